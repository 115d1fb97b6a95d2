/*
 * Logs in with phone and password through the Controller and, on success, stores the returned user
 * and moves on to HomePageActivity. The click handler starts the login and shows a progress HUD.
 * The handler hides the HUD and reads msg.what: 0 carries a User in obj and 1 carries an error
 * string. On success the user is kept in MyApplication, its id and token go to SettingsPerf, and a
 * LoginUser row is saved through the xUtils DbManager. The screen also toggles password
 * visibility, links to the agreement and forgot-password pages, and closes on a LoginSucessEvent.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.LoginUser;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.bean.event.LoginSucessEvent;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_pwd_login)
public class PwdLoginActivity extends BaseActivity {
	@ViewInject(R.id.edit_phone)
	private EditText editPhone;
	@ViewInject(R.id.edit_pwd)
	private EditText editPwd;

	@ViewInject(R.id.show_pwd)
	private ImageView showPwdImage;
	/**
	 * Starts false, so the first tap on show_pwd switches to the visible icon and input type.
	 */
	private boolean showPwd;
	Controller controller;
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
					Intent intent = new Intent(PwdLoginActivity.this,
							HomePageActivity.class);
					startActivity(intent);
					// finish only schedules the close, so the saving steps below still run in this
					// call.
					finish();
					overridePendingTransition(R.anim.splash_alpha2,
							R.anim.splash_alpha);
					SettingsPerf.putId(PwdLoginActivity.this, user.getUsreId());
					SettingsPerf.putToken(PwdLoginActivity.this,
							user.getToken());
					Toast.makeText(PwdLoginActivity.this, R.string.login_success,
							Toast.LENGTH_SHORT).show();
					// The row keeps the id and the mobile number; the third field is a fixed "*"
					// and not the typed password.
					LoginUser loginUser = new LoginUser(user.getUsreId(),
							user.getMobileNo(), "*");
					DbManager db = x.getDb(MyApplication.getInstance()
							.getDaoConfig());
					// A database failure is only printed; the login still goes ahead, since the
					// screen has already moved on.
					try {
						db.saveOrUpdate(loginUser);
					} catch (DbException e) {
						System.out.println("e:" + e);
						e.printStackTrace();
					}
					break;
				case 1:
					String message = (String) msg.obj;
					Toast.makeText(PwdLoginActivity.this, message,
							Toast.LENGTH_SHORT).show();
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
		EventBus.getDefault().register(this);
		/* 初始化控制器 */
		controller = new Controller(this, handler);
	}

	@Event({R.id.back_btn, R.id.title_right, R.id.login, R.id.show_pwd,
			R.id.tv_agreement, R.id.tv_privacy_agreement, R.id.tv_forget})
	private void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.back_btn:
				onBackPressed();
				break;
			case R.id.title_right:// 验证码登录
				// Goes back instead of starting a new screen, so when this screen was opened from
				// PhoneLoginActivity the user returns to it.
				onBackPressed();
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
			case R.id.show_pwd:
				showPwd = !showPwd;
				if (showPwd) {
					showPwdImage.setImageResource(R.mipmap.show_pwd_ico);
					editPwd.setInputType(
							InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					String pwd = editPwd.getText().toString();
					// Changing the input type can reset the cursor, so it is moved back to the end
					// of the text.
					editPwd.setSelection(pwd.length());
				} else {
					showPwdImage.setImageResource(R.mipmap.hide_pwd_ico);
					editPwd.setInputType(
							InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					String pwd = editPwd.getText().toString();
					editPwd.setSelection(pwd.length());
				}
				break;
			case R.id.login:// 登录
				// Both fields must be non-empty. The phone is trimmed when sent, but the password
				// is sent exactly as typed.
				if (editPhone.getText().length() == 0
						|| editPwd.getText().length() == 0) {
					ToastUtil.showToast(this, "请输入账号、密码");
				} else {
					// Only the phone and the password are passed; the other four arguments are
					// null.
					controller.loginByToken(null, null, null, editPhone
									.getText().toString().trim(),
							editPwd.getText().toString(), null);
					MyProgress.showProgressHUD(this, null, true, null);
				}
				break;
			case R.id.tv_forget:// 忘记密码
				intent = new Intent(this, ForgetPwdActivity.class);
				startActivity(intent);
				break;
		}
	}

	public void onEventMainThread(LoginSucessEvent event) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Overrides the base hook with no action.
	 */
	@Override
	public void stopHandler() {
	}
}
