/*
 * Shows the payment step for a committed insurance order, where the InsuranceCommit from the
 * intent supplies the price shown and the id sent with the payment password. Tapping pay opens a
 * full-width notice dialog when the commit state is 3. Otherwise it opens a CustomDialog whose OK
 * callback shows a progress overlay and calls Controller.insurancePICCGoodPay. The handler field
 * dismisses that overlay on every reply, toasts the message string for what 0 and 1, and on what
 * 33 replaces any registered AutoInsurance with a new one before finishing. Back, back_home and
 * back_btn all go through a confirmation prompt instead of closing directly.
 */
package com.ixnolin.consignor.insurance.goods;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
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
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.pay.CustomDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class BuyGoodsThirdSurance extends BaseActivity {
	/**
	 * Used as both the key and the value of the extra put on the AutoInsurance intent after a
	 * successful payment.
	 */
	public static final String BuyGoodsThirdSurance_2 = "BuyGoodsThirdSurance";
	private CustomDialog.InputDialogListener inputDialogListener;

	private CustomDialog customDialog;
	private InsuranceCommit commit;
	private Controller controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_goods_third_surance);
		ViewUtils.inject(this);
		commit = (InsuranceCommit) getIntent().getSerializableExtra(InsuranceCommit.INSURANCE_COMMIT);
		// The price sits inside a font tag, so Html.fromHtml colours only the amount; for example,
		// a price of 12.5 shows the label and a colon, then the rmb string with 12.5 in that
		// colour.
		Spanned spanned = Html.fromHtml(getString(R.string.your_pay_money) + ": <font color=#ff5001>" + getString(R.string.rmb) + commit.getPrice() + "</font>");
		TextView money = (TextView) findViewById(R.id.money);
		money.setText(spanned);
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText(R.string.pay_insurance);
		controller = new Controller(this, handler);

	}

	@OnClick({ R.id.immediate_pay, R.id.back_home, R.id.back_btn })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_home:
			exitActivity();
			break;
		case R.id.back_btn:
			exitActivity();
			break;
		case R.id.immediate_pay:
			// A state of exactly 3 shows the notice dialog and does not start payment; every other
			// state opens the password dialog.
			if (commit.getStates() == 3L) {
				showDialog();
			} else
				initDialog();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		exitActivity();
		return;
	}

	/**
	 * Shows a two-button prompt; the determine callback does nothing and leaves the user here,
	 * while the cancel callback finishes the activity.
	 */
	private void exitActivity() {
		DialogUtils.showPromptDialog(this, "提示", getString(R.string.order_prompt), "返回", "继续支付", new DialogUtils.PromptDialogListener() {
			@Override
			public void determine(View view) {
			}

			@Override
			public void cancel(View view) {
				finish();
			}
		});
	}

	/**
	 * 
	 * 初始化dialog
	 */
	private void initDialog() {
		// A new dialog and listener are built on every tap, replacing the previous values of both
		// fields; the dialog shows the price followed by the Yuan string.
		customDialog = new CustomDialog(this, R.style.mmystyle, R.layout.customdialog, commit.getPrice() + getString(R.string.Yuan));
		inputDialogListener = new CustomDialog.InputDialogListener() {
			@Override
			public void onOK(String pwd) {
				// The overlay shown here is dismissed in handleMessage whatever reply code comes
				// back.
				MyProgress.showProgressHUD(BuyGoodsThirdSurance.this, "", false, null);
				controller.insurancePICCGoodPay(commit.getId(), pwd);
			}
		};
		customDialog.setListener(inputDialogListener);
		customDialog.show();
	}

	/**
	 * All three callbacks are empty, so attaching this watcher changes nothing.
	 */
	public class MyOnFocusChangeListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed before the switch so the overlay from onOK closes on any reply, including
			// codes with no case below.
			MyProgress.dismisProgressHUD();
			String message;
			switch (msg.what) {
			case 1:
				message = (String) msg.obj;
				ToastUtil.showToast(BuyGoodsThirdSurance.this, message);
				break;
			case 0:
				message = (String) msg.obj;
				ToastUtil.showToast(BuyGoodsThirdSurance.this, message);
				break;
			case 33:
				ToastUtil.showToast(BuyGoodsThirdSurance.this, R.string.pay_free_success);
				// Finishes any AutoInsurance already registered, so the newly started one does not
				// sit above an older copy.
				AutoInsurance autoInsurance = (AutoInsurance) MyApplication.getInstance().getActivity(AutoInsurance.class.getName());
				if (autoInsurance != null) {
					autoInsurance.finish();
				}
				Intent intent = new Intent(BuyGoodsThirdSurance.this, AutoInsurance.class);
				intent.putExtra(BuyGoodsThirdSurance_2, BuyGoodsThirdSurance_2);
				startActivity(intent);
				finish();
				break;
			}
		};
	};

	/**
	 * Builds a new Dialog on each call; its determine button only dismisses it.
	 */
	public void showDialog() {
		// 创建dialog
		final Dialog dialog = new Dialog(this, R.style.dialog);
		// 设置自定义dialog界面
		dialog.setContentView(R.layout.balance_is_not_enough);
		// 注册事件
		dialog.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 设置dialog展示的位置
		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// Stretches the dialog to the full pixel width of the default display.
		p.width = d.getWidth();
		dialog.getWindow().setAttributes(p);
		// 展示dialog
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}
}
