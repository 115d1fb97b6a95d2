/*
 * Changes the login password. The user types the old password, a new one and a repeat, and onClick
 * sends the old and new passwords to the Controller once CheckDate passes. Replies reach the
 * handler given to the Controller. On success it waits one second, opens WelcomeActivity flagged
 * with CHANGE_PWD, posts an EventBus Message(0) and closes. Each of the three fields has its own
 * clear icon and its own show/hide flag, which showPwd applies.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ClearEditText;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.change_pwd)
public class ChangePwdActivity extends BaseActivity {

	@ViewInject(R.id.new_pwd)
	private EditText mNewPwd;

	@ViewInject(R.id.oldpwd)
	private EditText mOldPwd;
	private Controller controller;
	@ViewInject(R.id.repeat_new_pwd)
	private EditText mRepeatNewPwd;
	/**
	 * Extra key and value passed to WelcomeActivity after a successful change.
	 */
	public static final String CHANGE_PWD = "change_pwd";

	@ViewInject(R.id.delAll_old_pwd)
	private ImageView delALLOldPwd;
	@ViewInject(R.id.delAll_new_pwd)
	private ImageView delALLNewPwd;
	@ViewInject(R.id.delAll_new_pwd_repeat)
	private ImageView delALLNewPwdRepeated;
	@ViewInject(R.id.show_new_pwd)
	private ImageView showNewPwd;
	@ViewInject(R.id.show_old_pwd)
	private ImageView showOldPwd;
	@ViewInject(R.id.show_repeat_new_pwd)
	private ImageView showRepeatNew_pwd;
	/**
	 * Show/hide state for each field, false (masked) until its eye icon is first tapped.
	 */
	private boolean showNewPwdFlag;
	private boolean showOldPwdFlag;
	private boolean showRepeatPwdFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		controller = new Controller(this, handler);
		((TextView) findViewById(R.id.title_right)).setText(R.string.help);
		((TextView) findViewById(R.id.title_tv)).setText(R.string.chang_pwd);
		ClearEditText.clearAll(mOldPwd, delALLOldPwd);
		ClearEditText.clearAll(mNewPwd, delALLNewPwd);
		ClearEditText.clearAll(mRepeatNewPwd, delALLNewPwdRepeated);
	}

	@Event({ R.id.back_btn, R.id.change, R.id.delAll_old_pwd, R.id.title_right,
			R.id.show_new_pwd, R.id.show_old_pwd, R.id.delAll_new_pwd,
			R.id.delAll_new_pwd_repeat, R.id.show_repeat_new_pwd })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.delAll_new_pwd:
			// Clearing happens only when the field holds text.
			if (!TextUtils.isEmpty(mNewPwd.getText().toString())) {
				mNewPwd.setText(null);
			}
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.title_right:
			// Opens the dialer with the signed-in user's service phone number.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ MyApplication.getUser_2().getWaiterPhone()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.change:
			// Only the old and new passwords are sent; the repeat field is used by CheckDate
			// alone.
			if (CheckDate()) {
				// The handler closes this overlay when the reply arrives.
				MyProgress.showProgressHUD(this,
						getString(R.string.submint_now), true, null);
				controller.modifyPassword(
						MyApplication.getUser_2().getUsreId(), mOldPwd
								.getText().toString(), mNewPwd.getText()
								.toString());
			}
			break;
		case R.id.delAll_old_pwd:
			if (!TextUtils.isEmpty(mOldPwd.getText().toString())) {
				mOldPwd.setText(null);
			}
			break;
		case R.id.show_old_pwd:
			showOldPwdFlag = !showOldPwdFlag;
			showPwd(showOldPwdFlag, mOldPwd, showOldPwd);
			break;
		case R.id.show_new_pwd:
			showNewPwdFlag = !showNewPwdFlag;
			showPwd(showNewPwdFlag, mNewPwd, showNewPwd);
			break;
		case R.id.delAll_new_pwd_repeat:
			if (!TextUtils.isEmpty(mRepeatNewPwd.getText().toString())) {
				mRepeatNewPwd.setText(null);
			}
			break;
		case R.id.show_repeat_new_pwd:
			showRepeatPwdFlag = !showRepeatPwdFlag;
			showPwd(showRepeatPwdFlag, mRepeatNewPwd, showRepeatNew_pwd);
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
		// These fields use text input rather than the number input of the payment screen. The
		// visible-password variation applies when shown and the password variation when hidden,
		// and the cursor is moved to the end after the type change.
		if (flag) {
			imageView.setImageResource(R.mipmap.show_pwd_ico);
			mPwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			String pwd = mPwd.getText().toString();
			mPwd.setSelection(pwd.length());
		} else {
			imageView.setImageResource(R.mipmap.hide_pwd_ico);
			mPwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			String pwd = mPwd.getText().toString();
			mPwd.setSelection(pwd.length());
		}
	}

	/**
	 * Returns true only if the new password has at least 6 characters and the repeat equals it
	 * exactly; the old password is not checked here. For example, new "abc123" with repeat "abc12"
	 * passes the length check, fails equality and shows pwd_not_equals.
	 */
	public boolean CheckDate() {
		boolean status = false;
		if (mNewPwd.getText().toString().length() < 6) {
			Toast.makeText(this, R.string.pwd_length_error, Toast.LENGTH_SHORT)
					.show();
		} else if (!mRepeatNewPwd.getText().toString()
				.equals(mNewPwd.getText().toString())) {
			Toast.makeText(this, R.string.pwd_not_equals, Toast.LENGTH_SHORT)
					.show();
		} else {
			status = true;
		}
		return status;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Every reply closes the overlay first.
			MyProgress.dismisProgressHUD();
			switch (msg.what) {
			case 0:
				ToastUtil.showToast(ChangePwdActivity.this, R.string.pwd_change_success);
				// The 1000 ms delay leaves the success toast on screen before switching. The
				// runnable is posted on this handler, so stopHandler also drops it while it is
				// pending.
				postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent(ChangePwdActivity.this,
								WelcomeActivity.class);
						// The key and the value are both CHANGE_PWD.
						intent.putExtra(CHANGE_PWD, CHANGE_PWD);
						startActivity(intent);
						// Posted after WelcomeActivity is started and before this screen finishes.
						EventBus.getDefault().post(
								new com.ixnolin.consignor.bean.Message(0));
						finish();
					}
				}, 1000);
				break;
			case 1:
				String message = (String) msg.obj;
				// Failure text comes from msg.obj.
				ToastUtil.showToast(ChangePwdActivity.this, message);
				break;
			}
		}
	};

	@Override
	public void stopHandler() {
		handler.removeCallbacksAndMessages(null);
	}
}
