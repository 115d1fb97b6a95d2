/*
 * Payment step for goods insurance, driven by the InsuranceCommit extra from the confirmation
 * screen. onCreate shows the price and creates a Controller that replies through the handler. The
 * pay button hands the commit to an InsurancePresenter and opens PayActivityNew. The back button,
 * the home button and the system back key all go through a confirm prompt. On handler message 73
 * the screen reopens AutoInsurance and finishes. Every other handled message shows a toast or the
 * password prompt.
 */
package com.ixnolin.consignor.insurance.goods.picc;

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
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.InsurancePresenter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.pay.CustomDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * @描述:货物险付款
 */
@ContentView(R.layout.buy_goods_third_surance)
public class BuyGoodsThirdSurance extends BaseActivity {

	/**
	 * Used as both the key and the value of the extra set when AutoInsurance is opened after
	 * payment.
	 */
	public static final String BuyGoodsThirdSurance_2 = "BuyGoodsThirdSurance";
	private InsuranceCommit commit;
	private CustomDialog customDialog;
	private Controller controller;
	private CustomDialog.InputDialogListener inputDialogListener;

	/**
	 * Every message first hides the progress HUD that initDialog's OK shows, and only then is its
	 * code handled.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			MyProgress.dismisProgressHUD();
			switch (msg.what) {
			case 1:
				String message = (String) msg.obj;
				ToastUtil.showToast(BuyGoodsThirdSurance.this, message);

				break;
			case 0:
				String message2 = (String) msg.obj;
				ToastUtil.showToast(BuyGoodsThirdSurance.this, message2);

				break;
			// Shows the password prompt around customDialog, which initDialog creates.
			case 32:
				DialogUtils.showPwdPromptDialog(BuyGoodsThirdSurance.this, customDialog);
				break;
			case 73:
				ToastUtil.showToast(BuyGoodsThirdSurance.this, R.string.pay_free_success);
				// 一个汽车保险界面
				AutoInsurance activity = (AutoInsurance) MyApplication.getInstance().getActivity(AutoInsurance.class.getName());
				if (activity != null) {
					activity.finish();
				}
				Intent intent = new Intent(BuyGoodsThirdSurance.this, AutoInsurance.class);
				intent.putExtra(BuyGoodsThirdSurance_2, BuyGoodsThirdSurance_2);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		commit = (InsuranceCommit) getIntent().getSerializableExtra(InsuranceCommit.INSURANCE_COMMIT);
		// Only the currency string and price sit inside the font tag, so Html.fromHtml colours
		// just the amount. For example, a price of 120 shows the label and a colon in plain text,
		// then the rmb string and 120 highlighted.
		Spanned spanned = Html.fromHtml(getString(R.string.your_pay_money) + ": <font color=#ff5001>"
				+ getString(R.string.rmb) + commit.getPrice() + "</font>");
		((TextView) findViewById(R.id.money)).setText(spanned);
		((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_insurance);
		// This controller is used for the password payment that initDialog starts, and its replies
		// reach the handler above.
		controller = new Controller(this, handler);
	}

	@Event(value = { R.id.back_btn, R.id.immediate_pay, R.id.back_home })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
		case R.id.back_home:
			exitActivity();
			break;
		case R.id.immediate_pay:
			// The presenter holds this screen and the commit, and the shared pay screen is started
			// with it.
			InsurancePresenter presenter = new InsurancePresenter();
			presenter.setData(this, commit, 1L);
			PayActivityNew.startPayActivity(this, false, 2, presenter);
			break;
		}
	}

	/**
	 * The system back key goes through the same confirm prompt instead of closing at once.
	 */
	@Override
	public void onBackPressed() {
		exitActivity();
	}

	private void exitActivity() {
		// Only the cancel callback closes the screen, and determine leaves the user on the payment
		// page.
		DialogUtils.showPromptDialog(BuyGoodsThirdSurance.this, "提示", getString(R.string.order_prompt), "返回", "继续支付",
				new DialogUtils.PromptDialogListener() {
					@Override
					public void determine(View v) {

					}

					@Override
					public void cancel(View v) {
						finish();
					}
				});
	}

	/**
	 * Builds the amount dialog showing the price followed by the Yuan string. Its OK shows a
	 * progress HUD and sends the commit id and the typed text to insurancePICCGoodPay, whose reply
	 * reaches the handler, and the handler hides the HUD.
	 */
	private void initDialog() {

		customDialog = new CustomDialog(this, R.style.mmystyle, R.layout.customdialog,
				commit.getPrice() + getString(R.string.Yuan), "");
		inputDialogListener = new CustomDialog.InputDialogListener() {
			@Override
			public void onOK(String inputText) {
				MyProgress.showProgressHUD(BuyGoodsThirdSurance.this, "", false, null);
				controller.insurancePICCGoodPay(commit.getId(), inputText,"");
			}
		};
		customDialog.setListener(inputDialogListener);
		customDialog.show();
	}

	public class MyOnFocusChangeListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * Shows a dialog built from the balance_is_not_enough layout, centred and stretched to the
	 * display width. Its determine button only dismisses it.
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
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);

		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	@Override
	public void stopHandler() {
		// Drops queued Controller replies, so a late success cannot restart AutoInsurance after
		// this runs.
		handler.removeCallbacksAndMessages(null);
	}
}
