/*
 * Runs a paid identity query on an entered name and ID number. Submit validates the form, shows a
 * progress HUD and asks the Controller for the price. Results come back through the handler by
 * msg.what. 26 opens a payment dialog. 27 waits three seconds on a worker thread, then asks for
 * the query result. 28 parses the JSON result and opens IdentificationResult or shows a toast. 1
 * shows an error message. The dialog's confirm button sends the query with either the discounted
 * amount or the full price, depending on its checkbox.
 */
package com.ixnolin.consignor.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.MgoodPrice;
import com.ixnolin.consignor.bean.QuerCard;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.identification_fragment)
public class IdentificationActivity extends BaseActivity {

	@ViewInject(R.id.user_name)
	private EditText mName;

	@ViewInject(R.id.rule)
	private TextView rule;

	@ViewInject(R.id.explain)
	private TextView explain;

	@ViewInject(R.id.user_id)
	private EditText userId;
	/**
	 * Agreement checkbox; checkDate refuses to submit until it is ticked.
	 */
	@ViewInject(R.id.m_ck)
	private CheckBox checkBox;

	private Controller mController;

	/**
	 * Price data from message 26, kept so the dialog's listeners can read it.
	 */
	private MgoodPrice mgoodPrice;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		TextView mTitle = (TextView) findViewById(R.id.title_tv);
		mTitle.setText(R.string.identity_query);
		// The Controller reports back through handler, so handler must exist before any submit.
		mController = new Controller(this, handler);
		// Underlines the rule text so it reads as a link to the agreement page.
		rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		rule.getPaint().setAntiAlias(true);
	}

	@Event({ R.id.back_btn, R.id.sumbit, R.id.rule })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.sumbit:
			if (checkDate()) {
				// The HUD is not cancelable; it stays until the handler receives any message.
				MyProgress.showProgressHUD(this, "", false, null);
				mController.getGoodPrice();
			}
			break;
		case R.id.rule:
			//弹出网页数据
			UserRuleActivity.starUserRuleActivity(this,getString(R.string.rule),"https://www.consignor-app.example/agreement.html");
			break;
		default:
			break;
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread and may show dialogs and
	 * start activities.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// The HUD is dismissed for every message, even unknown ones, which is why case 27
			// shows it again.
			MyProgress.dismisProgressHUD();
			switch (msg.what) {
				// price of the ID card query
				case 26:
					 mgoodPrice = (MgoodPrice)msg.obj;
					showAutherDialog(mgoodPrice);
					break;
				// query submitted, poll its result after a delay
				case 27:
					MyProgress.showProgressHUD(IdentificationActivity.this, "", false, null);
					String Post_message= (String)msg.obj;
					// A final copy is needed so the anonymous thread can capture the submitted
					// message.
					final String finalMessage = Post_message;
					new Thread() {
						public void run() {
							try {
								// The wait runs on a worker thread so the UI thread is not
								// blocked. The Controller is then asked for the result, which the
								// code handles as message 28.
								Thread.sleep(3000L);
								mController.idCardInquiryCallback(finalMessage);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						};
					}.start();
					break;
				// query result
				case 28:
					String messageCallback = (String)msg.obj;
					// A null or empty body means no matching person was found, so only a toast is
					// shown.
					if (!TextUtils.isEmpty(messageCallback)) {
						Gson gson = new Gson();
						// Gson maps the JSON to QuerCard. IdentificationResult reads it back with
						// getSerializableExtra under the same "QuerCard" key, so the keys must
						// match.
						QuerCard person = gson.fromJson(messageCallback, QuerCard.class);
						Intent intent = new Intent(IdentificationActivity.this, IdentificationResult.class);
						intent.putExtra("QuerCard", person);
						startActivity(intent);
					}else {
						ToastUtil.showToast(IdentificationActivity.this,R.string.check_no_man);
					}
					Log.d("message", messageCallback);
					break;

				// network error
				case 1:
					String message = (String) msg.obj;
					ToastUtil.showToast(IdentificationActivity.this, message);
					Log.d("messageERROR", message);
					break;
				default:
					break;
			}

			;
		}
	};

	public void showAutherDialog(MgoodPrice mgoodPrice) {
		final Dialog dialog = new Dialog(IdentificationActivity.this, R.style.dialog);
		dialog.setContentView(R.layout.pay_ment_dialog);
		TextView price = (TextView) dialog.findViewById(R.id.price);
		price.setText(getString(R.string.rmb)+mgoodPrice.getPrice());

		TextView currency = (TextView) dialog.findViewById(R.id.currency);
		currency.setText(mgoodPrice.getYpoints()+getString(R.string.ydbd)+mgoodPrice.getYpoints()+getString(R.string.Yuan));

		TextView have_currency = (TextView) dialog.findViewById(R.id.have_currency);
		have_currency.setText(getString(R.string.have_yb)+mgoodPrice.getPoints());
		// This dialog checkbox shadows the agreement checkbox field; it chooses between the
		// discounted and full payment.
		final CheckBox checkBox = (CheckBox)dialog.findViewById(R.id.check);
		final TextView money = (TextView)dialog.findViewById(R.id.money);
		dialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Checked sends getYblance with getDiscountPoints. Unchecked sends getPrice with 0
				// points. The status is sent as a string by concatenation.
				if (checkBox.isChecked()){
					mController.idCardInquiry(mName.getText().toString(),userId.getText().toString(),mgoodPrice.getStatus()+"", mgoodPrice.getYblance(),mgoodPrice.getDiscountPoints(),checkBox.isChecked());

				}else {
					mController.idCardInquiry(mName.getText().toString(), userId.getText().toString(), mgoodPrice.getStatus() + "", mgoodPrice.getPrice(), 0,checkBox.isChecked());
				}
			}
		});
		// Attached before setChecked(true) below, so when that call changes the state the money
		// label is filled right away.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					money.setText(getString(R.string.rmb)+mgoodPrice.getYblance());

				}else {
					money.setText(getString(R.string.rmb)+mgoodPrice.getPrice());

				}
			}
		});
		checkBox.setChecked(true);
		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// Stretches the dialog to the full display width.
		p.width = (int) (d.getWidth());
		dialog.getWindow().setAttributes(p);

		dialog.show();
	}



	/**
	 * Checks run in order and stop at the first failure with its own toast. A missing agreement
	 * tick is therefore reported before any name or ID error.
	 */
	private boolean checkDate() {

		if (!checkBox.isChecked()) {
			ToastUtil.showToast(IdentificationActivity.this, R.string.please_read);
			return false;
		}

		if (!CheckDate.isRealName(mName.getText().toString())) {
			ToastUtil.showToast(IdentificationActivity.this, R.string.please_input_ok_realname);
			return false;
		}
		if (!CheckDate.isCredentialsNum(userId.getText().toString())) {
			ToastUtil.showToast(IdentificationActivity.this, R.string.please_input_ok_user_card);
			return false;
		}
		return true;
	}

	@Override
	public void stopHandler() {
		// A null token removes every pending message and callback, so nothing queued reaches
		// handleMessage after stopping.
		handler.removeCallbacksAndMessages(null);
	}

}
