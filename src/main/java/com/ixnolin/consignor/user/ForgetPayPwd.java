/*
 * Lets a user reset the payment password using an ID number, a new numeric password and an SMS
 * code. onCreate connects the Controller to this activity's handler, registers an SMS receiver
 * that fills the code field by itself, and links each clear button to its text field. The get_code
 * and change clicks show a progress box and pass the request to the Controller. The handler hides
 * that box, then starts the resend countdown, shows a message, or closes the page on success.
 * onDestroy unregisters the receiver and cancels the timer.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.receive.SMSBroadcastReceiver;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ClearEditText;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 忘记支付密码页面
 */
@ContentView(R.layout.forget_pay_pwd)
public class ForgetPayPwd extends BaseActivity {

    @ViewInject(R.id.idcard)
    private EditText idCard;
    @ViewInject(R.id.pwd)
    private EditText mNewPwd;
    @ViewInject(R.id.show_pwd)
    private ImageView showNewPwd;
    @ViewInject(R.id.message_code)
    private EditText messageCheck;
    @ViewInject(R.id.get_code)
    private TextView getCode;
    @ViewInject(R.id.delAll_card)
    private ImageView delAllCard;
    private boolean showOldPwdFlag;
    @ViewInject(R.id.delAll_new_pwd)
    private ImageView delAllNewPwd;
    /**
     * Tracks whether the new password is currently visible; each show_pwd click flips it and
     * passes it to showPwd.
     */
    private boolean showNewPwdFlag;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while this activity
     * exists.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    /**
     * The incoming-SMS broadcast action, and the only action in the receiver's filter.
     */
    private static final String ACTION="android.provider.Telephony.SMS_RECEIVED";
    private Controller controller;

    //计时器
    private TimeCount time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The Controller is built with this activity's handler, whose what codes 0 to 3 are
        // handled below.
        controller = new Controller(this, handler);
        ((TextView)findViewById(R.id.title_right)).setText(R.string.help);
        ((TextView)findViewById(R.id.title_tv)).setText(R.string.forget_pay_pwd);
        // A 60-second countdown that ticks once per second; only handler case 2 starts it.
        time=new TimeCount(60000, 1000);
        mSMSBroadcastReceiver=new SMSBroadcastReceiver();
        IntentFilter intentFilter=new IntentFilter(ACTION);
        // The maximum priority puts this receiver as early as possible in the order of SMS
        // broadcast delivery.
        intentFilter.setPriority(Integer.MAX_VALUE);
        //注册receiver,收发短信
        registerReceiver(mSMSBroadcastReceiver,intentFilter);
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // Whatever text the receiver passes replaces the code field's current contents,
                // including anything the user typed.
                messageCheck.setText(message);
            }
        });
        //清除按钮
        ClearEditText.clearAll(idCard,delAllCard);
        ClearEditText.clearAll(mNewPwd, delAllNewPwd);
    }

    /**
     * 绑定控件点击事件处理
     * @param view
     */
    @Event({R.id.back_btn,R.id.change,R.id.delAll_card,R.id.delAll_new_pwd,R.id.message_code,R.id.get_code,
            R.id.pwd,R.id.title_right,R.id.show_pwd})
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_right:
                // Uses the service phone number of the user stored in MyApplication. ACTION_DIAL
                // only opens the dialer with the number filled in; it does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+MyApplication.getUser_2().getWaiterPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.show_pwd:
                showNewPwdFlag = !showNewPwdFlag;
                showPwd(showNewPwdFlag, mNewPwd, showNewPwd);
                break;
            case R.id.delAll_new_pwd:
                // The field is cleared only when it holds text, which avoids an empty setText.
                if (!TextUtils.isEmpty(mNewPwd.getText().toString())) {
                    mNewPwd.setText(null);
                }

                break;
            case R.id.get_code:
                //设置进度框
                MyProgress.showProgressHUD(this, "", true, null);
                // Requests the code for the stored user's mobile number, not a number typed on
                // this page. The timer starts only when the handler receives case 2, so the button
                // stays clickable if the request fails.
                controller.getCheckCodeSMS(MyApplication.getUser_2().getMobileNo(),3);
                break;

            case R.id.change:
                // The progress box appears only after every check passes, so a rejected form never
                // leaves it on screen.
                if (CheckDate()) {
                    //设置进度框
                    MyProgress.showProgressHUD(this, getString(R.string.submint_now), true, null);
                    // Sends the user id, ID number, new password and SMS code, in that order.
                    controller.findPaymentPassword(MyApplication.getUser_2().getUsreId(),idCard.getText().toString(), mNewPwd.getText().toString(), messageCheck.getText().toString());
                }

                break;
            case R.id.delAll_card:
                if (!TextUtils.isEmpty(idCard.getText().toString())) {
                    idCard.setText(null);
                }

                break;

        }
    }


    /**
     * 设置和隐藏密码框
     * @param showPwd
     * @param mPwd
     * @param showPwdImage
     */
    public void showPwd(boolean showPwd,EditText mPwd,ImageView showPwdImage ){

        // Setting the input type moves the cursor, so both branches put it back after the last
        // character.
        if (showPwd) {
            showPwdImage.setImageResource(R.mipmap.show_pwd_ico);
            //密码可见的时候，设置输入类型为普通数字
            mPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
            //光标不改变
            String PwdValue = mPwd.getText().toString();
            mPwd.setSelection(PwdValue.length());


        } else {
            //密码不可见的时候，设置输入类型为数字密码
            showPwdImage.setImageResource(R.mipmap.hide_pwd_ico);
            // Adding the password variation to the number class masks the digits; the visible
            // branch keeps the number class and drops only the variation.
            mPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            String PwdValue = mPwd.getText().toString();
            mPwd.setSelection(PwdValue.length());
        }
    }

    /**
     * 校验输入内容
     * @return
     */
    public boolean CheckDate(){

        // The checks run in order and only the first failure is shown. For example, a 5-character
        // ID shows the ID hint and returns false before the password is checked. Lengths are taken
        // from untrimmed text, so spaces count toward the minimum of 6.
        int idCardLength = idCard.getText().toString().length();
        if (idCardLength < 6) {
            ToastUtil.showToast(ForgetPayPwd.this, R.string.initial_idcard_ofter_six);
        } else if (mNewPwd.getText().toString().length()<6) {
            ToastUtil.showToast(ForgetPayPwd.this, R.string.please_input_sex_number);
        } else if (TextUtils.isEmpty(messageCheck.getText().toString())){
            Toast.makeText(ForgetPayPwd.this,R.string.please_input_meesage,Toast.LENGTH_SHORT).show();

        }else{
            return true;
        }
        // Every failing branch reaches this line after showing its toast.
        return false;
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
            // Makes the button clickable again so a new code can be requested.
            getCode.setText(R.string.re_acquisition);
            getCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getCode.setClickable(false);
            // Divides with integers to get whole seconds. For example, 45300 ms left shows 45
            // followed by the seconds string, and the button stays unclickable on every tick.
            getCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.seconds));
        }
    }
    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		// Runs before the switch, so the progress box closes for every code, including unknown
    		// ones.
    		MyProgress.dismisProgressHUD();
    		switch (msg.what) {
			//修改密码成功
			case 0:
                ToastUtil.showToast(ForgetPayPwd.this, R.string.pwd_change_success);
                // A successful reset closes the page.
                finish();
				break;
			case 1:
				String message = (String) msg.obj;
                ToastUtil.showToast(ForgetPayPwd.this, message);
				break;
			case 2:
				// Starting the countdown here, next to the sent-message toast, ties it to a
				// successful send rather than to the click.
				time.start();
                ToastUtil.showToast(ForgetPayPwd.this, R.string.message_send_success);
				break;
			case 3:
				String errorMessage = (String) msg.obj;
                Toast.makeText(ForgetPayPwd.this, errorMessage, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
    	};
    };
    public void stopHandler(){
    	// A null token removes every pending message and callback from this handler.
    	handler.removeCallbacksAndMessages(null);
    };
    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the timer cancelled before super, so neither can update
        // views after teardown.
        unregisterReceiver(mSMSBroadcastReceiver);
        time.cancel();
        super.onDestroy();
    }
}
