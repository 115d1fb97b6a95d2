package com.ixnolin.consignor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * AppCompat twin of BaseActivity for the screens that need the support library (support
 * fragments, AppCompat theme). Same transitions and analytics as the other bases.
 */
public class BaseActivityAppCompet extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * The membership-expired prompt; CompanyBookingCar, the one screen here that publishes,
	 * shows its own.
	 */
	public void showExpiredDialog() {
	}
}
