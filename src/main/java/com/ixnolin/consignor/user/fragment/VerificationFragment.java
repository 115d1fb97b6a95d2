/*
 * Login screen that offers one-tap carrier login through the JVerification SDK, plus links to
 * phone login, registration and the agreement pages. onCreateView binds a Controller to handler
 * and starts preLogin with a 5000 ms timeout, whose result is only logged. Tapping login applies a
 * custom full-screen UI and calls loginAuth; when it returns code 6000 the token goes to
 * controller.loginByToken. The handler's message 0 stores the user, saves its id and token,
 * records a LoginUser row and opens HomePageActivity, while message 1 shows an error text.
 */
package com.ixnolin.consignor.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.LoginUser;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.user.PhoneLoginActivity;
import com.ixnolin.consignor.user.UserRuleActivity;
import com.ixnolin.consignor.user.WelcomeActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.fragment_v_login)
public class VerificationFragment extends BackHandledFragment {

    /**
     * Created in onCreateView with handler, so every login reply lands in handleMessage.
     */
    Controller controller;

    @Override
    public boolean onBackPressed() {

        // Returns false unconditionally; what that means is left to BackHandledFragment's host.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        controller = new Controller(getContext(), handler);
        // Runs before the view is inflated and does not wait for the result; only the code and
        // message are logged.
        JVerificationInterface.preLogin(getActivity(), 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {
                LogUtil.d("VerificationFragment", "[" + code + "]message=" + content);
            }
        });

        return x.view().inject(this, inflater, container);

    }

    /**
     * The progress HUD from toJLogin is dismissed first for every message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    User user = (User) msg.obj;
                    MyApplication.setUser(user);
                    System.out.println("userId" + user.getUsreId());
                    Intent intent = new Intent(getActivity(), HomePageActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.splash_alpha2, R.anim.splash_alpha);
                    // The user id and token are saved to SettingsPerf after the home screen has
                    // been started.
                    SettingsPerf.putId(getActivity(), user.getUsreId());
                    SettingsPerf.putToken(getActivity(), user.getToken());

                    Toast.makeText(getActivity(), R.string.login_success, Toast.LENGTH_SHORT).show();
                    LoginUser loginUser = new LoginUser(user.getUsreId(), user.getMobileNo(), "*");
                    DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
                    try {
                        // saveOrUpdate writes or replaces the row keyed by its id, so repeated
                        // logins of one user keep a single row.
                        db.saveOrUpdate(loginUser);
                    } catch (DbException e) {
                        System.out.println("e:" + e);
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    String message = (String) msg.obj;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * xUtils binds this handler to every listed view id. The other_reg branch casts the host to
     * WelcomeActivity, so the fragment must be hosted there.
     */
    @Event(value = {R.id.other_reg, R.id.other_login, R.id.iv_close, R.id.login, R.id.tv_privacy_agreement, R.id.tv_agreement})
    private void onClick(View view) {
        switch (view.getId()) {
            //小图标关闭
            case R.id.iv_close:
                getActivity().finish();
                break;
            case R.id.other_login:
                startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
                break;
            case R.id.other_reg:
                ((WelcomeActivity) getActivity()).toRegiest();
                break;
            case R.id.tv_agreement: //用户协议
                Intent intent = new Intent(getActivity(), UserRuleActivity.class);
                intent.putExtra("title", getString(R.string.rule_title));
                intent.putExtra("url", getString(R.string.agreement_url));
                startActivity(intent);
                break;
            case R.id.tv_privacy_agreement:
                Intent intent2 = new Intent(getActivity(), UserRuleActivity.class);
                intent2.putExtra("title", "运的易隐私协议");
                intent2.putExtra("url", getString(R.string.privacy_url));
                startActivity(intent2);
                break;
            case R.id.login:

                toJLogin();
                break;
        }

    }

    private void toJLogin() {

        // The custom UI has to be set before loginAuth opens the authorization page for it to take
        // effect.
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig());
        JVerificationInterface.loginAuth(getActivity(), new VerifyListener() {
            @Override
            public void onResult(final int code, final String token, final String operator) {
                Log.e("welcome", "onResult: code=" + code + ",operator=" + operator);
                String message = "operator=" + operator + ",code=" + code + "\ncontent=" + token;
                // The SDK callback is moved onto the UI thread before it touches views or shows
                // toasts.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Only code 6000 continues to token login and shows a HUD that handler
                        // later dismisses; 6002 does nothing, and any other code shows a toast
                        // suggesting another login method.
                        if (code == 6000) {
                            MyProgress.showProgressHUD(getActivity(), "登录中", true, null);
                            controller.loginByToken(token, null, null, null,null,null);
                        } else if (code == 6002) {

                        } else {
                            ToastUtil.showToast(getActivity(), "您当前环境不支持一健登录，请开启手机流量或使用其它登录方式");
                        }
                    }
                });
            }

        });
    }

    /**
     * Builds the authorization page with its elements stacked top to bottom at offsets 103 (logo),
     * 190 (number) and 255 (login button). The custom text link is placed with a 340 dp top margin
     * converted by dip2px.
     */
    private JVerifyUIConfig getFullScreenPortraitConfig() {
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();

        uiConfigBuilder.setSloganTextColor(0xffd0d0d9);
        uiConfigBuilder.setAppPrivacyOne("运的易服务协议", getString(R.string.agreement_url));
        uiConfigBuilder.setAppPrivacyTwo("隐私政策", getString(R.string.privacy_url));

        uiConfigBuilder.setLogoOffsetY(103);
        uiConfigBuilder.setNumFieldOffsetY(190);
        uiConfigBuilder.setPrivacyState(true);
        // 方式一，使用自己的icon
        uiConfigBuilder.setLogoImgPath("ic_icon");
        uiConfigBuilder.setNavTransparent(true);
        //方式一，使用自己的icon
        uiConfigBuilder.setNavReturnImgPath("close_icon");
        uiConfigBuilder.setNavReturnBtnHeight(20);
        uiConfigBuilder.setNavReturnBtnWidth(20);

        uiConfigBuilder.setCheckedImgPath(null);

        uiConfigBuilder.setNumberColor(0xff222328);

        // 登录按钮文字
        uiConfigBuilder.setLogBtnImgPath("button_regiest_select");
        uiConfigBuilder.setLogBtnTextColor(0xffffffff);
        uiConfigBuilder.setLogBtnText("一键登录");
        uiConfigBuilder.setLogBtnOffsetY(255);
        uiConfigBuilder.setLogBtnWidth(300);
        uiConfigBuilder.setLogBtnHeight(45);

        // 设置协议颜色
        uiConfigBuilder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);

        //隐私栏标题信息
        uiConfigBuilder.setPrivacyText("若您的手机号未注册，将为您直接注册，注册即视为同意《", "》、《", "》、《", "》");

        // The checkbox is hidden while setPrivacyState(true) above sets the agreement state, so
        // users see only the agreement text.
        uiConfigBuilder.setPrivacyCheckboxHidden(true);
        uiConfigBuilder.setPrivacyTextCenterGravity(true);

        uiConfigBuilder.setPrivacyTextSize(10);

        //其他登录
        RelativeLayout.LayoutParams layoutParamPhoneLogin = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamPhoneLogin.setMargins(0, Utils.dip2px(getActivity(), 340), 0, 0);
        layoutParamPhoneLogin.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamPhoneLogin.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tvPhoneLogin = new TextView(getActivity());
        tvPhoneLogin.setText("手机号码或密码登录");
        tvPhoneLogin.setTextSize(15);
        tvPhoneLogin.setLayoutParams(layoutParamPhoneLogin);
        // Tapping the added text opens PhoneLoginActivity and then dismisses the SDK's
        // authorization page; the dismiss result is ignored.
        uiConfigBuilder.addCustomView(tvPhoneLogin, false, new JVerifyUIClickCallback() {

            @Override
            public void onClicked(Context context, View view) {
                startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
                JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                    @Override
                    public void onResult(int code, String content) {

                    }
                });
            }
        });


        return uiConfigBuilder.build();
    }
}
