/*
 * Launch screen that places and brands the logo, runs an update check and, when that check lets it
 * continue, restores the saved login. updateXutil3 registers listeners, and the results that
 * continue call login. login loads the stored LoginUser from the xUtils database and starts a 50
 * ms TimeCount. Its onFinish sends the user to the guidance screen, the welcome screen or
 * auto-login, and auto-login goes through Controller.checkLogin, whose reply reaches handler. The
 * push extras saved in onCreate decide whether a successful login opens the home page or the
 * notification.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.LoginUser;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.receive.MyReceiver;
import com.ixnolin.consignor.update.UpdateXutil3Agent;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.IconUtil;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.squareup.picasso.Picasso;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SplashActivity extends Activity {

	private ImageView loadingLogo;

	private TextView companyText;


	private boolean falg = true;
	private Bundle bundle;
	private String extras ;

	private LoginUser loginUser;

	private Controller mController;

	private TimeCount time;

	/**
	 * Receives Controller results: what 0 carries a User on success, what 1 an error string. Both
	 * branches hide the progress HUD first and finish this screen, so going back does not return
	 * to the splash.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			MyProgress.dismisProgressHUD();

			switch (msg.what) {

			case 0:

				User user = (User) msg.obj;
				// Saving the id here is what lets a later login() find the LoginUser row under
				// this id.
				SettingsPerf.putId(SplashActivity.this, user.getUsreId());
				SettingsPerf.putToken(SplashActivity.this, user.getToken());
				MyApplication.setUser(user);
				// extras is non-null only when the launch intent carried the JPush EXTRA_EXTRA
				// string; then the whole bundle goes to MyReceiver instead of the home page.
				if(extras == null){
					Intent intent = new Intent(SplashActivity.this, HomePageActivity.class);
					startActivity(intent);
				}else{
					MyReceiver.openNotification(SplashActivity.this, bundle);
				}

				finish();

				// Called after startActivity and finish so the fade pair replaces the default
				// transition.
				overridePendingTransition(R.anim.splash_alpha2,
						R.anim.splash_alpha);

				ToastUtil.showToast(SplashActivity.this, R.string.login_success);

				break;

			case 1:

				String errorInfo = (String) msg.obj;

				Toast.makeText(SplashActivity.this, errorInfo, Toast.LENGTH_SHORT)
						.show();
				// A failed auto-login falls back to the welcome screen.
				Intent intent = new Intent(SplashActivity.this,
						WelcomeActivity.class);
				startActivity(intent);
				finish();

				overridePendingTransition(R.anim.splash_alpha2,
						R.anim.splash_alpha);
				break;

			default:
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		loadingLogo = (ImageView) findViewById(R.id.loading_logo);
		companyText = (TextView) findViewById(R.id.company_text);

		// Controller posts its results to handler, which the field initializer has already
		// created.
		mController = new Controller(this, handler);

		// login is reached only from the update listeners registered here.
		updateXutil3();
		judgeCompany();

		// bundle is kept for the handler's notification branch; extras stays null when there is no
		// bundle or no such key.
		bundle = getIntent().getExtras();

		if (bundle != null) {
			extras = bundle
					.getString(JPushInterface.EXTRA_EXTRA);

			System.out.println("bundle "+ (bundle == null? "null": bundle.toString()));
			System.out.println("extras "+ (extras == null? "null": extras.toString()));

		}


	}

	private void updateXutil3(){
		// Lets the check run on any network, not only Wi-Fi.
		UpdateXutil3Agent.setUpdateOnlyWifi(false);
		UpdateXutil3Agent.setUpdateListener(new UpdateXutil3Agent.UpdateXutil3Listener() {
			@Override
			public void onUpdateReturned(int updateStatus) {
				// Statuses 1, 2 and 3 all continue to login; any other status does nothing in this
				// listener.
				switch (updateStatus) {
					case 1:
						login();
						break;
					case 2:
						login();
						break;
					case 3:
						login();
						break;
					default:
						break;
				}
			}
		});

		UpdateXutil3Agent.setDialogListener(new UpdateXutil3Agent.UpdateXutil3ButtonListener() {
			@Override
			public void onClick(int updateStatus, boolean isForce) {
				// Status 5 closes the splash; status 6 closes it when the update is forced and
				// otherwise continues to login.
				switch (updateStatus) {
					case 5:
						finish();
						break;
					case 6:
						if (isForce) {
							// 当前版本强制更新，直接关闭应用
							finish();
						}else{
							login();
						}
						break;
					default:
						break;
				}
			}
		});

		// 启动更新
		UpdateXutil3Agent.update(SplashActivity.this);
	}


	public void judgeCompany() {
		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) loadingLogo
				.getLayoutParams();
		WindowManager wm = getWindowManager();
		// The top margin is one fifth of the display height, e.g. 1920 px gives 384 px.
		p.setMargins(0, wm.getDefaultDisplay().getHeight() / 5, 0, 0);
		loadingLogo.requestLayout();

		if (MyApplication.getUser_2() != null
				&& !TextUtils.isEmpty(MyApplication.getUser_2().getLogoPic())) {
			// If the remote image fails, Picasso shows the bundled logo instead.
			Picasso.with(this).load(MyApplication.getUser_2().getLogoPic())
					.error(R.mipmap.loading_logo_ydy).into(loadingLogo);
		} else {
			loadingLogo.setImageResource(R.mipmap.loading_logo_ydy);
		}

		PackageManager pm = getPackageManager();
		ActivityInfo activityInfo;
		try {
			activityInfo = pm.getActivityInfo(getComponentName(), 0);

			if (MyApplication.getUser_2() != null) {
				if (activityInfo.loadLabel(pm).toString()
						.equals(MyApplication.getUser_2().getCompanyName())) {

					if (MyApplication.getUser_2().getCompanyName()
							.equals(getString(R.string.company1))) {
						companyText.setText("copyright2015-2018示例公司版权所有");

					} else if (MyApplication.getUser_2().getCompanyName()
							.equals(getString(R.string.company2))) {
						companyText.setText("copyright2015-2018样例平台-样例通版权所有");

					}
				} else {

					String companyName = MyApplication.getUser_2()
							.getCompanyName();

					// company1 is compared to the stored name with a fixed suffix added, while
					// company2 is compared to the bare name.
					if (getString(R.string.company1).equals(
							MyApplication.getUser_2().getCompanyName() + "物流")) {
						IconUtil.setIcon(this, "main.normal");
					} else if (getString(R.string.company2).equals(
							MyApplication.getUser_2().getCompanyName())) {
						IconUtil.setIcon(this, "main.bglw");
					}

				}

			}

		} catch (PackageManager.NameNotFoundException e) {

		}
	}

	/**
	 * Reads the saved user, then waits 50 ms before choosing a screen. If the lookup throws, the
	 * exception is only printed and loginUser keeps its previous value.
	 */
	private void login() {

		String userId = SettingsPerf.getId(this);


		System.out.println("userId" + userId);

		try {
			DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
			loginUser = db.findById(LoginUser.class, userId);
		} catch (DbException e) {
			e.printStackTrace();
		}


		// Total time and interval are both 50 ms, so onFinish fires once after about 50 ms and
		// onTick does nothing.
		time = new TimeCount(50, 50);
		time.start();

	}

	/**
	 * One-shot delay whose onFinish picks the next screen.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发

			// The guidance check comes first and skips the login check entirely.
			if (SettingsPerf.isGuidance(SplashActivity.this)) {
				Intent intent = new Intent(SplashActivity.this,
						GuidanceAcitvity.class);
				startActivity(intent);
				finish();

			} else {
				if (loginUser != null) {

					// A stored user with no password goes to the welcome screen with the
					// change_pwd extra instead of auto-login.
					if (TextUtils.isEmpty(loginUser.getPwd())) {

						Intent intent = new Intent(SplashActivity.this,
								WelcomeActivity.class);
						intent.putExtra("change_pwd", "change_pwd");

						startActivity(intent);
						finish();

						overridePendingTransition(R.anim.splash_alpha2,
								R.anim.splash_alpha);

					} else {
						// The result arrives in handler as what 0 or 1.
						mController.checkLogin();
					}

				} else {

					Intent intent = new Intent(SplashActivity.this,
							WelcomeActivity.class);
					startActivity(intent);
					finish();

					overridePendingTransition(R.anim.splash_alpha2,
							R.anim.splash_alpha);
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

	}

	@Override
	public void onPause() {
		// Reports pause and resume to the JPush SDK along with the lifecycle.
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}
}
