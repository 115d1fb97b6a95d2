/*
 * Shows the amount due for a personal life insurance order and starts its payment. onCreate reads
 * the InsuranceCommit from the starting intent, prints its price, and creates a Controller that
 * reports back through the handler. The pay button hands a presenter built from that commit to the
 * payment screen. The handler reacts to message codes 52, 53 and 73; on 73 it replaces any open
 * AutoInsurance screen with a new one and closes this one. Leaving by the back, home or system
 * back keys always goes through a confirm dialog.
 */
package com.ixnolin.consignor.insurance.personal.life;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.InsurancePresenter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.pay.CustomDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.buy_goods_third_surance)
public class BuyPersonalInsuranceLifeThirdStep extends BaseActivity {
	/**
	 * Activity context the handler uses for toasts.
	 */
	private Context mContext = this;
	@ViewInject(R.id.title_tv)
	TextView titleTv;
	@ViewInject(R.id.title_right)
	TextView titleRight;
	private InsuranceCommit commit;

	private CustomDialog customDialog;
	private Intent intent;
	// 输入密码监听
	private CustomDialog.InputDialogListener inputDialogListener;
	
private Controller controller;
	


	/**
	 * Receives results posted by the Controller created in onCreate; every message first dismisses
	 * the progress HUD, even codes not matched below.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			MyProgress.dismisProgressHUD();
			switch (msg.what) {
				// Code 52 shows the text carried in msg.obj, then opens the password prompt; 53
				// opens the prompt without a toast.
				case 52 :
					ToastUtil.showToast(mContext, (String) msg.obj);
					DialogUtils.showPwdPromptDialog(BuyPersonalInsuranceLifeThirdStep.this, customDialog);
					break;
				case 53 :
					DialogUtils.showPwdPromptDialog(BuyPersonalInsuranceLifeThirdStep.this, customDialog);
					break;
				case 73:
					ToastUtil.showToast(BuyPersonalInsuranceLifeThirdStep.this, R.string.pay_free_success);
					// Looks up a live AutoInsurance instance by class name in the application's
					// activity registry, so it can be closed before a fresh one is started with
					// the BuyGoodsThirdSurance extra.
					AutoInsurance activity = (AutoInsurance) MyApplication.getInstance().getActivity(
							AutoInsurance.class.getName());

					if (activity != null) {
						activity.finish();
					}
					Intent intent1 = new Intent(BuyPersonalInsuranceLifeThirdStep.this, AutoInsurance.class);
					intent1.putExtra("BuyGoodsThirdSurance", "BuyGoodsThirdSurance");
					
					startActivity(intent1);
					// Closes this screen after starting the new one, so going back from
					// AutoInsurance does not return to the paid order.
					finish();
					
				break;
			}
		};
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// Registers under the class name, the same key form the handler uses to look up
		// AutoInsurance.
		MyApplication.getInstance().addActivity(this, getClass().getName());
		titleTv.setText(R.string.pay_insurance);
		titleRight.setText(R.string.help);
		// Precondition: the starting intent must carry an InsuranceCommit under INSURANCE_COMMIT,
		// because its price is read right away below.
		commit = (InsuranceCommit) getIntent().getSerializableExtra(InsuranceCommit.INSURANCE_COMMIT);
		
		// Builds the label from HTML so that only the currency sign and the price appear in the
		// orange font.
		Spanned money = Html.fromHtml(getString(R.string.your_pay_money) + ": <font color=#ff5001>" + getString(R.string.rmby)
				+ commit.getPrice() + "</font>");	
		((TextView) findViewById(R.id.money)).setText(money);
		// Created after the views are injected; its results arrive on the handler above.
		controller = new Controller(this, handler);
	}

	@Override
	public void stopHandler() {
	}

	@Event({R.id.back_btn, R.id.title_right, R.id.back_home, R.id.immediate_pay})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_right :
				// Opens the dialer with the waiter phone of the user from
				// MyApplication.getUser_2() filled in; ACTION_DIAL does not place the call itself.
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ MyApplication.getUser_2().getWaiterPhone()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.back_btn :
			case R.id.back_home :
				// Both back buttons and the system back key share exitActivity, so the screen
				// never closes without the prompt.
				exitActivity();
				break;
			case R.id.immediate_pay:
				initDialog();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}

	private void exitActivity() {
		// The determine callback is empty, so that choice only dismisses the prompt and keeps the
		// user here; cancel finishes the activity.
		DialogUtils.showPromptDialog(this, "提示", getString(R.string.order_prompt), "返回", "继续支付",new DialogUtils.PromptDialogListener() {
			@Override
			public void determine(View v) {
				
			}
			@Override
			public void cancel(View v) {
				finish();
			}
		});
	}
	
	private void initDialog(){
		// The presenter carries this activity and the order to the payment screen opened next.
		InsurancePresenter presenter = new InsurancePresenter();
		presenter.setData(this, commit, 4L);
		PayActivityNew.startPayActivity(this, false, 2, presenter);
	}


	
	
	/**
	 * Shows a full-width, centered dialog built from the balance_is_not_enough layout; its
	 * determine button only dismisses it.
	 */
	public void showDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.balance_is_not_enough);
		dialog.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// Stretches the dialog to the full display width.
		p.width = d.getWidth();
		dialog.getWindow().setAttributes(p);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

}
