/*
 * Requests an SMS verification code for the typed phone number and, once the Controller reports
 * success through the handler, opens VerificationCodeActivity with that number. The click handler
 * and the handler share the progress HUD and btnGetCode's clickable state: a request shows the HUD
 * and disables the button, and each reply hides the HUD and re-enables the button. The Controller
 * is built in onCreate around this activity's handler, so it exists before any click. The screen
 * also links to password login and to the agreement pages, and it closes itself when a
 * LoginSucessEvent arrives over EventBus.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.event.LoginSucessEvent;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_phone_login)
public class PhoneLoginActivity extends BaseActivity {
    private Controller mController;
    @ViewInject(R.id.edit_phone)
    EditText editPhone;
    @ViewInject(R.id.btn_get_code)
    Button btnGetCode;
    /**
     * Receives the Controller's replies: what 2 means the code was sent, and what 3 carries an
     * error string in obj.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The HUD is hidden before the switch, so even a reply with an unknown what clears it.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 2:// 手机验证码短信发送成功
                    ToastUtil.showToast(PhoneLoginActivity.this, R.string.message_send_success);
                    btnGetCode.setClickable(true);
                    // The phone field is read again at this moment, so the number passed on is
                    // whatever the field holds when the reply arrives, including any edit made
                    // while the request was pending.
                    toInputCode();
                    break;

                case 3:// 失败

                    // obj must be a String here; any other type throws ClassCastException.
                    String message = (String) msg.obj;
                    // The button is disabled when a code is requested and re-enabled on success
                    // or failure.
                    btnGetCode.setClickable(true);
                    Toast.makeText(PhoneLoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread can close this
        // screen after a login completes.
        EventBus.getDefault().register(this);
        // Built after injection, so btnGetCode is already set before any reply can reach the
        // handler.
        mController = new Controller(this, handler);
    }

    public void onEventMainThread(LoginSucessEvent event) {
        finish();
    }

    /**
     * The handled ids are listed as raw resource numbers, and the switch below matches them by
     * R.id name; an id missing from this list never reaches onClick.
     */
    @Event({2131689904, 2131690297, 2131689903, 2131689899, 2131689901, 2131689905, 2131689906})
    private void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.title_right:
                startActivity(new Intent(this, PwdLoginActivity.class));
                break;
            case R.id.btn_get_code:// 获取验证码
                // Only an empty field is rejected; the text is not trimmed, so a field of spaces
                // counts as input.
                if (editPhone.getText().length() == 0) {
                    ToastUtil.showToast(this, "请输入手机号码");
                    return;
                }
                mController.getCheckCodeSMS(editPhone.getText().toString(), 3);
                // Blocks repeated requests until the reply message re-enables it.
                btnGetCode.setClickable(false);
                MyProgress.showProgressHUD(this, null, true, null);
                // The code screen is opened by the handler once the success message arrives.
                break;
            case R.id.tv_to_pwd:// 密码登陆
                intent = new Intent(this, PwdLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_agreement:// 查看用户协议
                intent = new Intent(this, UserRuleActivity.class);
                intent.putExtra("title", getString(R.string.rule_title));
                intent.putExtra("url", getString(R.string.agreement_url));
                startActivity(intent);
                break;
            case R.id.tv_privacy_agreement:
                intent = new Intent(this, UserRuleActivity.class);
                intent.putExtra("title", "运的易隐私协议");
                intent.putExtra("url", getString(R.string.privacy_url));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The number goes in the extra under the key phone.
     */
    private void toInputCode() {
        String phone = editPhone.getText().toString();
        Intent intent = new Intent(this, VerificationCodeActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    /**
     * Overrides the base hook with no action.
     */
    @Override
    public void stopHandler() {
    }
}
