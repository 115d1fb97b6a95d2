/*
 * Base for the app's fragment activities: it adds slide transitions, Umeng page tracking on pause
 * and resume, and a member check that shows a dialog. Subclasses must implement stopHandler, which
 * onDestroy calls after super.onDestroy. isAuther reads the user from MyApplication.getUser_2()
 * and, when it fails, opens one of two full-width centred dialogs stored in the shared dialog
 * field.
 */
package com.ixnolin.consignor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.user.SingleAutherActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragmentActivity extends FragmentActivity{

	/**
	 * Set by the first of the three transition helpers and never reset, so only that first call
	 * applies its own animation. onPause still overrides the animation on every pause.
	 */
	boolean anim = false;
	public static  final String STEP = "step";
	public static  final int AUTHSTEP_ZERO = 0;
	public static  final int AUTHSTEP_ONE = 1;
	public static  final int AUTHSTEP_TWO = 2;
	public static  final int AUTHSTEP_THREE = 3;
	static Activity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopHandler();
	}

	public abstract void  stopHandler();

	public void finishInTransisition(){
		// Calls Activity.finish directly, so any finish override in a subclass is skipped.
		super.finish();
		if(!anim){
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			anim = true;
		}

	}

	public void startActivityInTransition(Intent intent){
		super.startActivity(intent);
		if(!anim){
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			anim = true;
		}

	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
		// Runs after super.onPause on every pause, so it replaces the animation chosen by the
		// helpers.
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
	public void startActivityResultInTransition(Intent intent, int resultid){
		super.startActivityForResult(intent,resultid);
		if(!anim){
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			anim = true;
		}

	}

	/**
	 * Returns true only for a user who is authorised and not expired. An unauthorised user gets
	 * the auth dialog, and an authorised but expired user gets the expired dialog.
	 */
	public boolean isAuther(){
		if(!MyApplication.getUser_2().isAuth()||MyApplication.getUser_2().isExpired()){
			if(!MyApplication.getUser_2().isAuth()){
				showAutherDialog();
			}else{
				showExpiredDialog();
			}
			return false;
		}else{
			return true;
		}


	}
	/**
	 * Each show method overwrites this field, so a click handler dismisses whichever dialog was
	 * shown last.
	 */
	private Dialog dialog;
	public void showAutherDialog(){
		dialog = new Dialog(this,R.style.dialog);
		dialog.setContentView(R.layout.auther_dialog);
		Button bt = (Button) dialog.findViewById(R.id.auther);
		TextView info = (TextView) dialog.findViewById(R.id.info);
		// 2：资料待审核
		if(MyApplication.getUser_2().getAuthStep() == 2)
		{
			// At step 2 the button is disabled and gets no listener. Every other step opens
			// SingleAutherActivity.
			info.setText(R.string.theirprofile_to_examine);
			bt.setEnabled(false);
		}
		else
		{
			bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(BaseFragmentActivity.this, SingleAutherActivity.class);
					// The step is read when the button is clicked, not when the dialog is built.
					intent.putExtra(STEP, MyApplication.getUser_2().getAuthStep());
					BaseFragmentActivity.this.startActivity(intent);
					dialog.dismiss();
				}
			});
		}


		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		p.width = d.getWidth();    //宽度设置为屏幕
		dialog.getWindow().setAttributes(p);     //设置生效
		dialog.show();
	}

	public void showExpiredDialog(){
		dialog = new Dialog(this,R.style.dialog);
		dialog.setContentView(R.layout.expired_dialog);
		TextView info = (TextView) dialog.findViewById(R.id.info);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		ImageView close = (ImageView) dialog.findViewById(R.id.close);
		dialog.findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// ACTION_DIAL only opens the dialer with the agency number filled in; it does not
				// place the call.
				Intent i=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+MyApplication.getUser_2().getAgencyPhone()));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});
		title.setText(getString(R.string.member_expired));
		info.setText(getString(R.string.please_contact_the_proxy));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		p.width = d.getWidth();    //宽度设置为屏幕
		dialog.getWindow().setAttributes(p);     //设置生效
		dialog.show();
	}



	@Override
	protected void onResume() {
		// Umeng is told about the resume before super.onResume.
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
