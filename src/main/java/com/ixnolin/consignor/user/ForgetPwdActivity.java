/*
 * Resets the login password from four inputs: a phone number, a 6-character ID entry, a new
 * password and an SMS code. onCreate builds the Controller on this activity's handler, registers
 * an SMS receiver that fills the code field, and links three clear buttons to their text fields.
 * get_code sends the typed phone number to the Controller straight away. change sends all four
 * fields, but only after chekDate passes them in order. The handler starts the 60-second resend
 * countdown on case 2, finishes the page on case 0 and shows toasts for the other cases. onDestroy
 * unregisters the receiver and cancels the timer.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.receive.SMSBroadcastReceiver;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.ClearEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 忘记密码界面
 */
@ContentView(R.layout.forget_pwd)
public class ForgetPwdActivity extends BaseActivity {

    //手机号码
    @ViewInject(R.id.cell_phone)
    private EditText mTellPhone;
    /**
     * Holds the ID entry; chekDate requires exactly 6 characters here.
     */
    @ViewInject(R.id.user_card)
    private EditText userCar;
    @ViewInject(R.id.pwd)
    private EditText mPwd;
    //验证码
    @ViewInject(R.id.message_code)
    private EditText mMessageCode;
    //同意复选框
    @ViewInject(R.id.m_ck)
    private CheckBox mReadOkCb;
    @ViewInject(R.id.get_code)
    private TextView mGetCode;
    @ViewInject(R.id.show_pwd)
    private ImageView showPwdImage;
    @ViewInject(R.id.delAll_card)
    private ImageView delAllCard;
    @ViewInject(R.id.delAll_new_pwd)
    private ImageView delAllNewPwd;
    @ViewInject(R.id.delAll_phone)
    private ImageView delAllPhone;

    /**
     * Lives from onCreate to onDestroy and writes each code it receives into mMessageCode.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    private static final String ACTION="android.provider.Telephony.SMS_RECEIVED";


    /**
     * Built in onCreate with the handler below, whose what codes 0 to 3 are handled there.
     */
    private Controller mController;

    //计时器
    private TimeCount time;
    /**
     * Tracks whether the password is visible; each show_pwd click flips it before the input type
     * is chosen.
     */
    private boolean showPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ((TextView)findViewById(R.id.title_right)).setText(R.string.help);
        ((TextView)findViewById(R.id.title_tv)).setText(R.string.forget_pwd_tv);
        mController = new Controller(this, handler);
        // 60000 ms in total with a 1000 ms tick; it starts only from handler case 2.
        time=new TimeCount(60000, 1000);
        mSMSBroadcastReceiver=new SMSBroadcastReceiver();
        IntentFilter intentFilter=new IntentFilter(ACTION);
        // The maximum priority puts this receiver as early as possible in the order of SMS
        // broadcast delivery.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver,intentFilter);
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // The received text overwrites any code the user already typed.
                mMessageCode.setText(message);
            }
        });

        //清除按钮
        ClearEditText.clearAll(mTellPhone,delAllPhone);
        ClearEditText.clearAll(userCar,delAllCard);
        ClearEditText.clearAll(mPwd, delAllNewPwd);

    }

    /**
     * 绑定控件点击事件处理
     *
     * @param view
     */
    @Event({R.id.back_btn, R.id.title_right, R.id.show_pwd, R.id.delAll_new_pwd, R.id.get_code, R.id.change,
            R.id.delAll_card,R.id.delAll_phone})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_right:
                // Opens the dialer for the service number of the user stored in MyApplication;
                // nothing is called automatically.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.show_pwd:
                showPwd = !showPwd;
                // Visible mode uses the visible-password text variation. Hidden mode swaps in the
                // text password variation, and both keep the text class.
                if (showPwd) {
                    showPwdImage.setImageResource(R.mipmap.show_pwd_ico);
                    //密码可见的时候，设置输入密码类型为可见
                    mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    //光标不改变
                    String PwdValue = mPwd.getText().toString();
                    // Changing the input type moves the cursor, so it is put back at the end of
                    // the text.
                    mPwd.setSelection(PwdValue.length());

                } else {
                    //密码不可见的时候，设置输入类型为文本密码
                    showPwdImage.setImageResource(R.mipmap.hide_pwd_ico);
                    mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    String PwdValue = mPwd.getText().toString();
                    mPwd.setSelection(PwdValue.length());
                }
                break;
            case R.id.delAll_new_pwd:
                // The field is cleared only when it holds text.
                if (!TextUtils.isEmpty(mPwd.getText().toString())) {
                    mPwd.setText(null);
                }

                break;
            case R.id.get_code:
                System.out.println("get_code");
                // The code goes to whatever phone number is typed, with no check and no progress
                // box. The countdown waits for handler case 2.
                mController.getCheckCodeSMS(mTellPhone.getText().toString());
                break;

            case R.id.change:
                // Nothing is sent unless chekDate returns true.
                if (chekDate()){
                    // The argument order is phone, SMS code, ID entry, password. Note that this
                    // order differs from the payment-password call.
                    mController.findPassword(mTellPhone.getText().toString(), mMessageCode.getText().toString(), userCar.getText().toString(), mPwd.getText().toString());
                }
                break;
            case R.id.delAll_card:
                if (!TextUtils.isEmpty(userCar.getText().toString())) {
                    userCar.setText(null);
                }
                break;

            case R.id.delAll_phone:
                if (!TextUtils.isEmpty(mTellPhone.getText().toString())) {
                    mTellPhone.setText(null);
                }
                break;

        }

    }


    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Makes the button clickable again once the 60 seconds are over.
            mGetCode.setText(R.string.re_acquisition);
            mGetCode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mGetCode.setClickable(false);
            // Uses integer division, so 30999 ms left shows 30 followed by the seconds string.
            mGetCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.seconds));
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // No progress box is shown on this page, so the handler has none to close.
            switch (msg.what) {
                //修改密码成功
                case 0:
                    Toast.makeText(ForgetPwdActivity.this, R.string.pwd_change_success, Toast.LENGTH_SHORT).show();
                    // A successful reset closes the page.
                    finish();
                    break;
                case 1:
                    String message = (String) msg.obj;
                    Toast.makeText(ForgetPwdActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // The countdown starts only after this send-success code, so a failed request
                    // leaves the button usable.
                    time.start();
                    Toast.makeText(ForgetPwdActivity.this, R.string.message_send_success, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    String errorMessage = (String) msg.obj;
                    Toast.makeText(ForgetPwdActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }

        }

        ;
    };
    @Override
    public void onDestroy() {
    	// Unregistering and cancelling before super stops the receiver and timer from reaching
    	// views after teardown.
    	unregisterReceiver(mSMSBroadcastReceiver);
    	time.cancel();
    	super.onDestroy();
    }
    /**
     * 数据核对
     * @return
     */
    private boolean chekDate(){
        // The checks run in order and only the first failure shows a toast. The phone number is
        // trimmed before CheckDate.isMobile looks at it.
        if (!CheckDate.isMobile(mTellPhone.getText().toString().trim())) {
            Toast.makeText(ForgetPwdActivity.this, R.string.tellPhone_Error, Toast.LENGTH_SHORT).show();
        }else if (userCar.getText().toString().length()!=6) {
            Toast.makeText(ForgetPwdActivity.this,R.string.please_input_user_Crad,Toast.LENGTH_SHORT).show();
        }
        else if (mPwd.getText().toString().trim().length()<6) {
            Toast.makeText(ForgetPwdActivity.this,R.string.pwd_length_error,Toast.LENGTH_SHORT).show();
        }
        else if (mMessageCode.getText().toString().length()==0) {
            Toast.makeText(ForgetPwdActivity.this,R.string.mMessageCode_error,
                    Toast.LENGTH_SHORT).show();
        }else {
            return true;
        }
        return false;
    }
    public void stopHandler(){
    	// A null token removes every pending message and callback for this handler.
    	handler.removeCallbacksAndMessages(null);
    	
    }
}
