package com.ixnolin.consignor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolin.consignor.user.SingleAutherActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the plain screens. Subclasses inject their own views (x.view().inject) and register
 * themselves in MyApplication where they need it; stopHandler runs in onDestroy.
 */
public class BaseActivity extends Activity {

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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopHandler();
	}

	public void stopHandler() {
	}

	/**
	 * True only for an authenticated, unexpired user; otherwise shows the auth dialog (or, when
	 * only expired, the expired dialog) and returns false.
	 */
	public boolean isAuther() {
		if (!MyApplication.getUser_2().isAuth()) {
			showAutherDialog();
			return false;
		} else if (MyApplication.getUser_2().isExpired()) {
			showExpiredDialog();
			return false;
		}
		return true;
	}

	public void showAutherDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.auther_dialog);
		Button bt = (Button) dialog.findViewById(R.id.auther);
		// 2：资料待审核
		if (MyApplication.getUser_2().getAuthStep() == 2) {
			((TextView) dialog.findViewById(R.id.info)).setText(R.string.theirprofile_to_examine);
			bt.setEnabled(false);
		} else {
			bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(BaseActivity.this, SingleAutherActivity.class);
					intent.putExtra(BaseFragmentActivity.STEP, MyApplication.getUser_2().getAuthStep());
					startActivity(intent);
					dialog.dismiss();
				}
			});
		}
		show(this, dialog);
	}

	public void showExpiredDialog() {
		showExpiredDialog(this);
	}

	/**
	 * 会员过期：dial the agency, or close. Shared with BaseActivityAppCompet.
	 */
	static void showExpiredDialog(final Activity activity) {
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(R.layout.expired_dialog);
		((TextView) dialog.findViewById(R.id.title)).setText(R.string.member_expired);
		((TextView) dialog.findViewById(R.id.info)).setText(R.string.please_contact_the_proxy);
		dialog.findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getAgencyPhone()));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);
			}
		});
		dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		show(activity, dialog);
	}

	/** Centred, screen-wide. */
	private static void show(Activity activity, Dialog d) {
		d.getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = d.getWindow().getAttributes();
		p.width = activity.getWindowManager().getDefaultDisplay().getWidth();
		d.getWindow().setAttributes(p);
		d.show();
	}
}
