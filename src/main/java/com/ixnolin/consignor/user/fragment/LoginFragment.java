/*
 * Login screen inside WelcomeActivity: onViewCreated prefills the phone field from the LoginUser
 * stored under the saved id, registers an SMS receiver that writes incoming codes into the code
 * field, and creates a Controller around this fragment's Handler. Clicks validate input and ask
 * the controller to log in or send an SMS code; replies return as messages 0 to 3 that store the
 * user and open the home page, show a failure, start the 60-second resend countdown, or re-enable
 * the code button. The receiver is registered in onViewCreated and unregistered in onDestroyView,
 * and the timer is cancelled in onDestroy.
 */
package com.ixnolin.consignor.user.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.LoginUser;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.receive.SMSBroadcastReceiver;
import com.ixnolin.consignor.user.ForgetPwdActivity;
import com.ixnolin.consignor.user.WelcomeActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ClearEditText;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登陆界面
 *
 */
@ContentView(R.layout.login)
public class LoginFragment extends BackHandledFragment {
    /**
     * Cast in onViewCreated, so this fragment must sit in a WelcomeActivity or a
     * ClassCastException is thrown; toRegiest and toWelcome are called on it.
     */
    private WelcomeActivity activity;
    @ViewInject(R.id.cell_phone)
    private EditText mTellPhone;
    @ViewInject(R.id.pwd)
    private EditText mPwd;
    @ViewInject(R.id.get_code)
    private TextView mGetCode;//获取短信验证码
    @ViewInject(R.id.message_code)
    private EditText mMessageCode;//短信验证码内容
    @ViewInject(R.id.delAll_pwd)
    private ImageView delAllPwd;//清除密码的图片;
    @ViewInject(R.id.delAll_phone)
    private ImageView delALLPhone;//清楚手机号的图片
    /**
     * Non-null only between registration in onViewCreated and onDestroyView; nulling it there
     * stops a second unregister.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;//短信广播接收者

    private Controller mController;
    /**
     * Counts 60000 ms in 1000 ms ticks once started by handler case 2.
     */
    private TimeCount time;
    /**
     * Flipped by each show_pwd click; true means the visible-password input type was last applied.
     */
    private boolean showPwd;  //判断当前密码是否被显示
    @ViewInject(R.id.show_pwd)
    private ImageView showPwdImage;

    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Every reply, whatever its code, dismisses the progress HUD shown by the login or
            // get-code click.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0://登陆(获取身份信息)成功
                    // For code 0, msg.obj must be a User or this cast throws.
                    User user = (User) msg.obj;
                    MyApplication.setUser(user);//设置用户信息
                    System.out.println("userId" + user.getUsreId());
                    Intent intent = new Intent(activity, HomePageActivity.class);
                    startActivity(intent);
                    // The host is finished right after starting the home page, so back from there
                    // does not return to login.
                    activity.finish();
                    activity.overridePendingTransition(R.anim.splash_alpha2, R.anim.splash_alpha);
                    // The stored id is the key onViewCreated later passes to findById to prefill
                    // the phone number.
                    SettingsPerf.putId(activity, user.getUsreId());
                    SettingsPerf.putToken(activity, user.getToken());
                    Toast.makeText(activity, R.string.login_success, Toast.LENGTH_SHORT).show();
                    // The password is saved as "*", as the other logins save it, so the typed one is not kept.
                    LoginUser mLoginUser = new LoginUser(user.getUsreId(), mTellPhone.getText().toString(), "*");

                    DbManager utils = x.getDb(MyApplication.getInstance().getDaoConfig());
                    try {
                        // saveOrUpdate writes or replaces the LoginUser for this id; a DbException
                        // is only printed, so login still counts as done.
                        utils.saveOrUpdate(mLoginUser);
                    } catch (DbException e) {
                        System.out.println("e:" + e);
                        e.printStackTrace();
                    }
                    break;

                case 1://登陆失败
                    String str = (String) msg.obj;
                    ToastUtil.showToast(activity, str);
                    break;
                case 2: //获取短信验证码成功
                    // The countdown starts only once the send is confirmed; onTick keeps the
                    // button unclickable until onFinish.
                    time.start();
                    ToastUtil.showToast(activity, R.string.message_send_success);
                    break;
                case 3://获取短信失败
                    String strs = (String) msg.obj;
                    // The click disabled the button and no countdown will run, so it is re-enabled
                    // here for a retry.
                    mGetCode.setClickable(true);
                    ToastUtil.showToast(activity, strs);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching mGetCode after the fragment is
        // destroyed.
        if (time != null)
            time.cancel();
    }

    @Override
    public void onDestroyView() {
        if (mSMSBroadcastReceiver != null) {
            // Must pair with the registerReceiver in onViewCreated, or the receiver outlives the
            // view.
            activity.unregisterReceiver(mSMSBroadcastReceiver);
            mSMSBroadcastReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (WelcomeActivity) getActivity();
        TextView right = (TextView) view.findViewById(R.id.title_right);
        right.setText(R.string.help);
        TextView mTextView = (TextView) view.findViewById(R.id.title_tv);
        mTextView.setText(R.string.login);
        mController = new Controller(activity, handler);
        String mUserId = SettingsPerf.getId(activity);
        LoginUser loginUser = null;
        try {
            DbManager utils = x.getDb(MyApplication.getInstance().getDaoConfig());
            // If no id was saved, no row matches, or the database throws, loginUser stays null and
            // the phone field is left as the layout set it.
            loginUser = utils.findById(LoginUser.class, mUserId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (loginUser != null) {
            mTellPhone.setText(loginUser.getLoginName());
        }
        time = new TimeCount(60000, 1000);
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority asks the system to deliver the SMS_RECEIVED broadcast to this
        // receiver ahead of lower-priority ones.
        intentFilter.setPriority(Integer.MAX_VALUE);
        activity.registerReceiver(mSMSBroadcastReceiver, intentFilter);
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            // The code the receiver extracts is written straight into the code field, so the user
            // need not type it.
            public void onReceived(String smsCode) {
                mMessageCode.setText(smsCode);
            }
        });
        ClearEditText.clearAll(mTellPhone, delALLPhone);
        ClearEditText.clearAll(mPwd, delAllPwd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = x.view().inject(this, inflater, container);
        return mView;
    }

    @Event({R.id.regiest, R.id.forget_pwd, R.id.title_right
            , R.id.login, R.id.get_code, R.id.delAll_phone, R.id.delAll_pwd, R.id.show_pwd})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right: ///呼叫服务热线
                // ACTION_DIAL only opens the dialer with the service number filled in; it places
                // no call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.server_phone)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.show_pwd:
                showPwd = showPwd ? false : true;
                if (showPwd) {
                    showPwdImage.setImageResource(R.mipmap.show_pwd_ico);
                    // After changing the input type the cursor is put back at the end of the text,
                    // in both branches.
                    mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    String pwd = mPwd.getText().toString();
                    mPwd.setSelection(pwd.length());
                } else {
                    showPwdImage.setImageResource(R.mipmap.hide_pwd_ico);
                    mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    String pwd = mPwd.getText().toString();
                    mPwd.setSelection(pwd.length());
                }
                break;
            case R.id.login://登陆
                if (checkLoginData()) {
                    // The HUD is shown as not cancellable and is closed by the handler when the
                    // login reply arrives.
                    MyProgress.showProgressHUD(activity, getResources().getString(R.string.loading_login), false, null);
                    mController.login(mTellPhone.getText().toString(), mPwd.getText().toString(), mMessageCode.getText().toString());
                }
                break;
            case R.id.delAll_pwd://清空密码
                if (!TextUtils.isEmpty(mPwd.getText().toString()))
                    mPwd.setText(null);
                break;
            case R.id.get_code://获取短信验证码
                mController.getCheckCodeSMS(mTellPhone.getText().toString(), 3);
                // Disabled at once to block repeat requests; handler case 2 then runs the
                // countdown and case 3 makes it clickable again.
                mGetCode.setClickable(false);
                MyProgress.showProgressHUD(activity, null, true, null);
                break;
            case R.id.delAll_phone://清空手机号
                if (!TextUtils.isEmpty(mTellPhone.getText().toString())) {
                    mTellPhone.setText(null);
                }
                break;
            case R.id.regiest://跳转到注册界面
                // The host activity performs the switch to the registration view.
                activity.toRegiest();
                break;
            case R.id.forget_pwd://跳转到忘记密码界面
                Intent intents = new Intent(activity, ForgetPwdActivity.class);
                startActivity(intents);
                break;
        }

    }

    /**
     * 检查登陆数据
     */
    public boolean checkLoginData() {
        // Checks run in order and only the first failure is toasted; for example phone "138" with
        // password "12345" gives the password toast, since its trimmed length 5 is under 6. The
        // code field is tested untrimmed, so a lone space passes.
        boolean isLegal = false;
        if (mTellPhone.getText().toString().trim().length() < 1) {//电话号为空
            Toast.makeText(activity, R.string.please_input_correct_tellphone, Toast.LENGTH_SHORT).show();
        } else if (mPwd.getText().toString().trim().length() < 6) {//密码小于6位
            Toast.makeText(activity, R.string.please_input_correct_pwd, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mMessageCode.getText().toString())) {//验证码未填写
            Toast.makeText(activity, R.string.please_input_meesage, Toast.LENGTH_SHORT).show();
        } else {
            isLegal = true;
        }

        return isLegal;
    }

    /**
     * Drives the get-code button's countdown label and re-enables the button when time runs out.
     */
    class TimeCount extends CountDownTimer {//自定义一个类继承于抽象类

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            //第一个长整型参数表示倒计时的总时长，第二个长整型参数表示间隔的时间，这两个参数单位是毫秒
        }

        @Override
        public void onFinish() {
            // Restores the button for another request after the full 60 seconds.
            mGetCode.setText(R.string.re_acquisition);
            mGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetCode.setClickable(false);
            // Integer division drops the remainder: 59400 ms left shows 59 followed by the seconds
            // string.
            mGetCode.setText(millisUntilFinished / 1000
                    + getResources().getString(R.string.seconds));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back sends the host to its welcome view through toWelcome(null) and reports the press as
        // handled by returning true.
        activity.toWelcome(null);
        return true;
    }
}
