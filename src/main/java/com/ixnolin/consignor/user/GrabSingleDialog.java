/*
 * Shows one order, passed in the intent, and lets the user submit a quote with a price and a bond.
 * onCreate fills the labels from the order: rounded-down distances, colored fee and bond figures,
 * goods and truck details. onCreate creates the Controller last. The immediately_after click
 * checks authorization and both inputs, then opens a password dialog. The dialog's OK sends the
 * quote and shows a progress box. The handler closes the box, reopens the dialog when the quote
 * fails, and finishes the page when it succeeds.
 */
package com.ixnolin.consignor.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.pay.CustomDialog;

import java.text.DecimalFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.quote_activity)
public class GrabSingleDialog extends BaseActivity {
	/**
	 * Read from the intent in onCreate; every label and request below reads from it.
	 */
	private StayOrder stayOrder;
	private Controller controller;
	@ViewInject(R.id.price)
	private EditText mPrice;
	@ViewInject(R.id.bond)
	private EditText mBond;
	/**
	 * Replaced with a new dialog each time initDialog runs.
	 */
	CustomDialog customDialog;
	@Override
	public void stopHandler() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// A down touch on the root layout hides the soft keyboard. Returning true consumes that
		// touch; other actions are passed on.
		findViewById(R.id.layout).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					System.out.println("ACTION_DOWN");
					InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

					return true;
				}
				return false;
			}
		});
		// The order arrives as a Serializable extra under the key StayOrder.
		stayOrder = (StayOrder) getIntent().getSerializableExtra("StayOrder");
		DecimalFormat df =new DecimalFormat("#.##");


		// Dividing by 1000.0 and casting to int truncates, so 12800 becomes 12.8 and then 12.
		int sdistance =((int)(stayOrder.getTotalDistance()/1000.0));
		// HTML font tags color the distance, fee and bond numbers.
		Spanned spanned = Html.fromHtml(getResources().getString(R.string.total_mileage) + getResources().getString(R.string.about) +
				"<font color=#ff5001>" + sdistance + "</font>" +
				getString(R.string.Km_expected_freight) +
				"<font color=#ff5001>" + stayOrder.getFee() + getString(R.string.Yuan) +"</font>"
				+"," + getString(R.string.bond) +
				"<font color=#ff5001>" + stayOrder.getBond() +getString(R.string.Yuan)+"</font>");
		TextView free = (TextView) findViewById(R.id.free);
		free.setText(spanned);

		int sdistance2 =((int)(stayOrder.getDistance()/1000.0));
		String distance = getResources().getString(R.string.from_you) + sdistance2 + getResources().getString(R.string.have_goods);
		((TextView)findViewById(R.id.distance)).setText(distance);
		// Weight takes precedence over bulk. For example, weight 0 and bulk 30 shows the bulk with
		// the square unit, and if both are 0 only the goods type is shown.
		if (stayOrder.getWeight()!=0){
			((TextView)findViewById(R.id.goods)).setText(stayOrder.getGoodsType() + "    " + stayOrder.getWeight() +
					getResources().getString(R.string.ton));
		}else if(stayOrder.getBulk() != 0){
			((TextView)findViewById(R.id.goods)).setText(stayOrder.getGoodsType() + "    " + stayOrder.getBulk() +
					getResources().getString(R.string.Square));
		}else{
			((TextView)findViewById(R.id.goods)).setText(stayOrder.getGoodsType());
		}

		((TextView)findViewById(R.id.car_need)).setText(stayOrder.getTruckType() + "    " +stayOrder.getLength() +
				getResources().getString(R.string.mi));

		((TextView)findViewById(R.id.start_address)).setText(stayOrder.getOrigin());

		((TextView)findViewById(R.id.end_address)).setText(stayOrder.getDestination());


		// The handler below receives this Controller's what codes 52, 53 and 55.
		controller = new Controller(this,handler);

	}
	
	@Event({R.id.do_not_answer,R.id.immediately_after,R.id.call_phone})
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.call_phone:
			// Dialing and quoting both happen only when isAuther returns true.
			if (isAuther()) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+stayOrder.getConsignorMobile()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.do_not_answer:
			finish();
			break;
		case R.id.immediately_after:
			if (isAuther()) {
				double bondValue = Utils.parseNumber(mBond.getText().toString());
				// The price must be non-empty and parse to an integer of at least 0.
				if (TextUtils.isEmpty(mPrice.getText().toString())||Integer.parseInt(mPrice.getText().toString()) < 0) {
					ToastUtil.showToast(this, R.string.please_input_price);
				}else if (TextUtils.isEmpty(mBond.getText().toString())||bondValue < 1) {
					ToastUtil.showToast(this, R.string.please_input_bond);
				}else {
					initDialog();
				}
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 定义dialog
	 */
	public void  initDialog() {
		// The amount shown in the dialog is the bond text followed by the currency unit.
		customDialog = new CustomDialog(GrabSingleDialog.this, R.style.mmystyle,
				R.layout.customdialog, mBond.getText().toString()+getString(R.string.Yuan),"支付保证金(余额支付)");
		CustomDialog.InputDialogListener inputDialogListener=new CustomDialog.InputDialogListener() {

			@Override
			public void onOK(String pwd) {
				// Sends the order's bill id with the price, the bond and the password typed in the
				// dialog. The progress box opens after the request is made.
				controller.consignorQuotePrice(stayOrder.getBillId(), mPrice.getText().toString(), mBond.getText().toString(), pwd);
				MyProgress.showProgressHUD(GrabSingleDialog.this, "", true, null);
			}
		};
		customDialog.setListener(inputDialogListener);
		customDialog.show();
	}
	
	
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closes the progress box for every code, including unhandled ones.
			MyProgress.dismisProgressHUD();
			String message;
			switch (msg.what) {
			case 52:
				message = (String) msg.obj;
				ToastUtil.showToast(GrabSingleDialog.this, message);
				break;
			//报价失败
			case 53:
				message = (String) msg.obj;
				// A failed quote reopens the password dialog so the user can try again without
				// filling the form a second time.
				initDialog();
				ToastUtil.showToast(GrabSingleDialog.this, message);
				break;
			case 55:
				ToastUtil.showToast(GrabSingleDialog.this, "报价成功");
				// A successful quote closes the page.
				finish();
				break;

			default:
				break;
			}
		}
		
	};
}
