/*
 * Lets the signed-in user change the payment password, which needs the old password, a new numeric
 * one and an SMS code. Button taps go through onClick to a Controller that is built with this
 * activity's handler. Replies come back as messages, and their what value picks the reaction. A
 * successful code request starts a 60-second countdown that keeps the code button disabled. An SMS
 * receiver registered in onCreate and removed in onDestroy can fill the code field, and the
 * progress overlay shown on submit is closed by whichever message arrives next.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

@ContentView(R.layout.change_pay_pwd)
public class ChangePayPwd extends BaseActivity {

	private Controller controller;
	@ViewInject(R.id.get_code)
	private TextView getCode;
	@ViewInject(R.id.pwd)
	private EditText mNewPwd;
	@ViewInject(R.id.oldpwd)
	private EditText mOldPwd;
	@ViewInject(R.id.message_code)
	private EditText messageCheck;	
	/**
	 * Countdown started after an SMS code is sent; it keeps the get-code button blocked until it
	 * ends.
	 */
	private TimeCount time;

	@ViewInject(R.id.show_pwd)
	private ImageView showNewPwd;
	@ViewInject(R.id.show_oldpwd)
	private ImageView showOldPwd;

	/**
	 * Standard broadcast action for an incoming SMS, which the receiver registered in onCreate
	 * listens for.
	 */
	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

	private SMSBroadcastReceiver mSMSBroadcastReceiver;

	/**
	 * Visibility state of each password field, false (masked) at start and flipped on each tap of
	 * its eye icon.
	 */
	private boolean showNewPwdFlag;
	private boolean showOldPwdFlag;
	@ViewInject(R.id.delAll_pwd)
	private ImageView delAllPwd;
	@ViewInject(R.id.delAll_new_pwd)
	private ImageView delAllNewPwd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		controller = new Controller(this, handler);
		((TextView) findViewById(R.id.title_right)).setText(R.string.help);
		((TextView) findViewById(R.id.title_tv))
				.setText(R.string.chang_pay_pwd);

		// 60000 ms in total with a tick every 1000 ms, so the button counts down for about 60
		// seconds.
		time = new TimeCount(60000, 1000);

		mSMSBroadcastReceiver = new SMSBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(ACTION);
		// Highest possible priority, so this receiver is ordered ahead of others listening for the
		// same broadcast.
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mSMSBroadcastReceiver, intentFilter);
		mSMSBroadcastReceiver
				.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {

					@Override
					public void onReceived(String message) {
						// Whatever text the receiver hands over replaces the contents of the code
						// field.
						messageCheck.setText(message);
					}
				});
		
		ClearEditText.clearAll(mOldPwd, delAllPwd);
		ClearEditText.clearAll(mNewPwd, delAllNewPwd);
	}

	@Event({ R.id.show_oldpwd, R.id.show_pwd, R.id.title_right, R.id.back_btn,
			R.id.forget_pay_pwd, R.id.change, R.id.get_code,R.id.delAll_pwd,R.id.delAll_new_pwd })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.title_right:
			// Opens the dialer with the signed-in user's service phone number; the call itself is
			// not placed.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ MyApplication.getUser_2().getWaiterPhone()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.show_pwd:
			showNewPwdFlag = !showNewPwdFlag;
			showPwd(showNewPwdFlag, mNewPwd, showNewPwd);
			break;
		case R.id.delAll_pwd:
			// Clears the field only when it holds text, so an empty field is left untouched.
			if(!TextUtils.isEmpty(mOldPwd.getText().toString())){
				mOldPwd.setText(null);
			}
			break;
		case R.id.show_oldpwd:
			showOldPwdFlag = !showOldPwdFlag;
			showPwd(showOldPwdFlag, mOldPwd, showOldPwd);
			break;
		case R.id.delAll_new_pwd:
			if(!TextUtils.isEmpty(mNewPwd.getText().toString())){
				mNewPwd.setText(null);
			}
			break;
		case R.id.get_code:
			// Requests an SMS code for the user's mobile number; the countdown starts only when
			// the handler later gets what 2.
			controller.getCheckCodeSMS(MyApplication.getUser_2()
					.getMobileNo(), 3);
			break;
		case R.id.change:
			if (CheckDate()) {
				// The overlay stays up until the handler receives the reply and dismisses it.
				MyProgress.showProgressHUD(this,
						getString(R.string.submint_now), true, null);
				controller.modifyPaymentPassword(
						MyApplication.getUser_2().getUsreId(), mOldPwd
								.getText().toString(), mNewPwd.getText()
								.toString(), messageCheck.getText().toString());
			}
			break;
		case R.id.forget_pay_pwd:
			Intent intent1 = new Intent(this, ForgetPayPwd.class);
			startActivity(intent1);
			break;
		}
	}

	/**
	 * 处理显示与隐藏密码
	 * 
	 * @param flag
	 * @param mPwd
	 * @param imageView
	 */
	public void showPwd(boolean flag, EditText mPwd, ImageView imageView) {
		// Visible mode is a plain number field, and masked mode adds the number-password
		// variation. In both modes the cursor is put back at the end of the current text after the
		// input type changes.
		if (flag) {
			imageView.setImageResource(R.mipmap.show_pwd_ico);
			mPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
			String pwd = mPwd.getText().toString();
			mPwd.setSelection(pwd.length());
		} else {
			imageView.setImageResource(R.mipmap.hide_pwd_ico);
			mPwd.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			String pwd = mPwd.getText().toString();
			mPwd.setSelection(pwd.length());
		}
	}

	/**
	 * Checks run in order, and the first failure shows its toast and returns false: the old
	 * password must be non-empty, the new one at least 6 characters, and the SMS code non-empty.
	 * For example, old "1" with new "12345" fails at the length check even when the code is
	 * filled.
	 */
	public boolean CheckDate() {

		if (TextUtils.isEmpty(mOldPwd.getText().toString())) {
			Toast.makeText(this, R.string.old_pwd_length_error,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (mNewPwd.getText().toString().length() < 6) {
			Toast.makeText(this, R.string.please_input_sex_number,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(messageCheck.getText().toString())) {
			Toast.makeText(this, R.string.please_input_meesage,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Runs before the switch, so the overlay closes for every reply, including code-send
			// results.
			MyProgress.dismisProgressHUD();
			switch (msg.what) {
			case 0:
				ToastUtil.showToast(ChangePayPwd.this, R.string.pwd_change_success);
				finish();
				break;
			case 1:
				String message = (String) msg.obj;
				ToastUtil.showToast(ChangePayPwd.this, message);
				break;
			// Code sent: the countdown starts, and get-code stays disabled until onFinish.
			case 2:
				// 计时开始计时
				time.start();
				ToastUtil.showToast(ChangePayPwd.this, R.string.message_send_success);
				break;
			// Error text comes from msg.obj and is shown with a plain Toast rather than ToastUtil.
			case 3:
				String message1 = (String) msg.obj;
				Toast.makeText(ChangePayPwd.this, message1,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void stopHandler() {
		// Drops every pending message and posted runnable on this handler, so replies that arrive
		// late are ignored.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver and cancels the timer so that neither touches views after the
		// activity is gone.
		unregisterReceiver(mSMSBroadcastReceiver);
		time.cancel();
		super.onDestroy();
	}

	/*
	 * 计时类 让按钮变成灰色，不可点击 计时结束后可点击
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			// 参数依次为总时长,和计时的时间间隔
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Re-enables the button and shows the re-acquire label.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			getCode.setText(R.string.re_acquisition);
			getCode.setClickable(true);
		}

		/**
		 * Shows the whole seconds left; for example, 42500 ms gives 42 followed by the seconds
		 * suffix. Clickability is set to false again on each tick.
		 */
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getCode.setClickable(false);
			getCode.setText(millisUntilFinished / 1000
					+ ChangePayPwd.this.getResources().getString(R.string.seconds));
		}
	}
}
