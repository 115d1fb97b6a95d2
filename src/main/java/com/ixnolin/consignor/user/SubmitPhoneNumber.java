/*
 * Collects a phone number, and for mobile numbers also an SMS verification code, then hands both
 * to Controller for submission. onCreate reads the title and mobileType extras and switches to
 * landline mode when mobileType is 3. It builds the Controller around the activity's Handler, and
 * registers an SMS receiver that fills in the code field. Button clicks validate the input before
 * calling the Controller. Results come back as Handler messages: code 0 leaves for AddTellPhone,
 * code 2 starts the 60-second resend countdown, and codes 1 and 3 only show a toast.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.receive.SMSBroadcastReceiver;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.submit_phone_number)
public class SubmitPhoneNumber extends BaseActivity {

    /**
     * Intent extra keys read in onCreate. The caller puts the screen title under TITLE and an int
     * under MOBILE_TYPE, which defaults to 0 when absent.
     */
    public static String TITLE = "title";
    public static String MOBILE_TYPE = "mobileType";
    @ViewInject(R.id.cell_phone)
    public EditText cellPhone;
    public Controller controller;
    @ViewInject(R.id.message_layout)
    public View messageLayout;
    @ViewInject(R.id.line)
    View line;
    /**
     * Set from the MOBILE_TYPE extra. The value 3 turns off the code check, so isCheckeMessage
     * stays true for every other type and is passed to Controller on submit.
     */
    public int mobileType;
    public boolean isCheckeMessage = true;
    /**
     * 验证码控件
     **/
    @ViewInject(R.id.message_code)
    private EditText mMessageCode;
    /**
     * 获取验证码控件
     **/
    @ViewInject(R.id.get_code)
    private TextView mGetCode;
    /**
     * Countdown for the get-code button, created in onCreate and cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * 短信广播接收者
     **/
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    /**
     * Receives the result messages of the Controller it is passed to; msg.obj carries a String
     * text for codes 0, 1 and 3.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Closes this screen and opens AddTellPhone after showing the fixed text and the
                // returned message.
                case 0: // 添加成功
                    Toast.makeText(SubmitPhoneNumber.this, "添加成功", Toast.LENGTH_SHORT)
                            .show();
                    String message = (String) msg.obj;
                    Toast.makeText(SubmitPhoneNumber.this, message,
                            Toast.LENGTH_SHORT).show();
                    finish();
                    Intent intent = new Intent(SubmitPhoneNumber.this,
                            AddTellPhone.class);
                    startActivity(intent);
                    break;

                case 1: // 添加失败

                    String message2 = (String) msg.obj;
                    Toast.makeText(SubmitPhoneNumber.this, message2,
                            Toast.LENGTH_SHORT).show();
                    break;
                // Starting the countdown here disables the get-code button only after a send
                // succeeds, so a failed send (code 3) leaves it clickable.
                case 2:// 短信发送成功
                    time.start();
                    Toast.makeText(SubmitPhoneNumber.this,
                            R.string.message_send_success, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 3:// 验证码发送失败
                    String message3 = (String) msg.obj;
                    Toast.makeText(SubmitPhoneNumber.this, message3,
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        String title = this.getIntent()
                .getStringExtra(SubmitPhoneNumber.TITLE);
        mobileType = this.getIntent().getIntExtra(
                SubmitPhoneNumber.MOBILE_TYPE, 0);
        // Landline mode hides the code row and its divider and clears isCheckeMessage, so
        // checkDate and the Controller skip the code.
        if (mobileType == 3) {
            messageLayout.setVisibility(View.GONE);
            isCheckeMessage = false;
            cellPhone.setHint("请输入座机号");
            line.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.title_tv)).setText(title);
        controller = new Controller(this, handler);
        // 60000 ms total with a tick every 1000 ms drives the once-per-second label in
        // TimeCount.onTick.
        time = new TimeCount(60000, 1000);
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // An ordered broadcast reaches higher-priority receivers first, so this asks for the SMS
        // ahead of lower-priority ones.
        intentFilter.setPriority(Integer.MAX_VALUE);
        this.registerReceiver(mSMSBroadcastReceiver, intentFilter);
        // Whatever text the receiver passes to onReceived replaces the code field's contents.
        mSMSBroadcastReceiver.setOnReceivedMessageListener(
                new SMSBroadcastReceiver.MessageListener() {
                    @Override
                    public void onReceived(String message) {
                        mMessageCode.setText(message);
                    }
                });
    }

    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver in onCreate; cancelling the timer stops onTick and onFinish
        // from touching views after destruction.
        this.unregisterReceiver(mSMSBroadcastReceiver);
        time.cancel();
        super.onDestroy();
    }

    @Event({R.id.submit, R.id.back_btn, R.id.get_code})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // 提交表单
                if (checkDate()) {
                    // checkDate has already validated the number, and the code as well when
                    // isCheckeMessage is true.
                    controller.updateContacts(cellPhone.getText().toString(),
                            mMessageCode.getText().toString(), mobileType,
                            isCheckeMessage);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.get_code:
                String phone = cellPhone.getText().toString();
                // The code is requested only for a number that passes CheckDate.isMobile, whatever
                // mobileType is.
                if (CheckDate.isMobile(phone)) {
                    controller.getCheckCodeSMS(phone, 3);
                } else {
                    Toast.makeText(SubmitPhoneNumber.this, "请输入正确的手机号码",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void stopHandler() {

    }


    /**
     * 检查数据
     */
    private boolean checkDate() {
        // Landline mode (type 3) skips the mobile format check, so any text, even empty, passes
        // this step.
        if (mobileType != 3 && !CheckDate.isMobile(cellPhone.getText().toString())) {
            Toast.makeText(SubmitPhoneNumber.this, "请输入正确的手机号码",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // An empty code fails only when code checking is on; its content is not checked here.
        if (isCheckeMessage
                && (mMessageCode.getText().toString().length() == 0)) {
            Toast.makeText(this, R.string.mMessageCode_error, Toast.LENGTH_SHORT)
                    .show();
            return false;
        }

        return true;
    }

    /**
     * 时间计数器
     **/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables the button with the re-acquire text once the 60 seconds run out.
            mGetCode.setText(R.string.re_acquisition);
            mGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mGetCode.setClickable(false);
            // Integer division floors the remaining time, so 59999 ms shows as 59 followed by the
            // seconds string.
            mGetCode.setText(millisUntilFinished / 1000
                    + getResources().getString(R.string.seconds));
        }
    }
}
