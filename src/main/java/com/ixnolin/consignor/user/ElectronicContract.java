/*
 * Displays the electronic transport contract for one order. onCreate reads the order id and asks
 * the Controller for the contract. The handler fills the screen when a message with what 33 brings
 * a Contract back, and shows the String from a what 1 message as a toast. An intent flag decides
 * whether the appended-bond button is shown; that button opens AppendedBond for the same order id.
 */
package com.ixnolin.consignor.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Contract;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.electronic_contract)
public class ElectronicContract extends BaseActivity {
	@ViewInject(R.id.start_date) private TextView mStartDate;
	@ViewInject(R.id.end_date) private TextView mEndDate;
	@ViewInject(R.id.start_address) private TextView mStartAddress;
	@ViewInject(R.id.end_address) private TextView mEndAddress;
	@ViewInject(R.id.consignor_and_id) private TextView consignor_and_id;
	@ViewInject(R.id.truck_and_id) private TextView truck_and_id;
	@ViewInject(R.id.goods) private TextView goods;
	@ViewInject(R.id.contract_no) private TextView contractNo;
	@ViewInject(R.id.truck_name) private TextView truck_name;
	@ViewInject(R.id.consignor_name) private TextView consignor_name;
	@ViewInject(R.id.contract_terms) private TextView contract_terms;
	@ViewInject(R.id.free) private TextView free;
	@ViewInject(R.id.memo) private TextView memo;
	@ViewInject(R.id.consignor_bond) private TextView consignorBond;
	@ViewInject(R.id.truck_bond) private TextView truckBond;
	@ViewInject(R.id.appended_bond) private Button appendedBond;
	private String orderSummaryId;
	private Controller controller;
	
	/**
	 * Fills the route, dates, parties, amounts and goods from the contract. Money amounts are
	 * wrapped in an HTML font tag, so only the currency sign and amount after each label are
	 * coloured.
	 */
	private void initDate(Contract contract){
		mStartAddress.setText(contract.getOrigin() + contract.getOriginAddress());
		mEndAddress.setText(contract.getDestination() + contract.getDestinationAddress());
		mStartDate.setText(getString(R.string.start_date) + ": " + Utils.getDate(contract.getAddTime()));
		mEndDate.setText(getString(R.string.end_date) + ": " +Utils.getDate(contract.getArriveDate()));
		Spanned free_and = Html.fromHtml(getString(R.string.freight_money) + ": " + "<font color=#ff5001>" + 
				getString(R.string.rmby)  +contract.getFreigh() + "</font>");
		free.setText(free_and);
		// The memo is set only when non-empty; otherwise the layout's own text stays.
		if(!TextUtils.isEmpty(contract.getMemo())){
			memo.setText(contract.getMemo());
		}
		Spanned consignor = Html.fromHtml(getString(R.string.consignor_bond) + ": " + "<font color=#ff5001>" + 
				getString(R.string.rmby)  +contract.getConsignorBond() + "</font>");
		consignorBond.setText(consignor);
		Spanned truck = Html.fromHtml(getString(R.string.truck_bond) + ": " + "<font color=#ff5001>" + 
				 getString(R.string.rmby)  +contract.getTruckBond() + "</font>");
		truckBond.setText(truck);
		consignor_name.setText(contract.getConsignorName());
		consignor_and_id.setText(contract.getConsignorName() + "(身份证/机构代码证:  " + contract.getConsignorIdCard() + ")");
		truck_name.setText(contract.getPlateNumber());
		truck_and_id.setText(contract.getDriverName() + "(身份证/机构代码证:  " + contract.getDriverIdCard() + ")");
		// Bulk takes precedence over weight. A nonzero bulk is shown with the square unit;
		// otherwise a nonzero weight is shown with tons; otherwise 0 is shown with tons. For
		// example, bulk 0 and weight 12.5 gives 12.5 followed by the ton string.
		String goodsWeight = "";
		if(contract.getBulk() != 0){
			goodsWeight = String.valueOf(contract.getBulk()) + getString(R.string.Square);
		}else if(contract.getWeight() != 0){
			goodsWeight = String.valueOf(contract.getWeight()) + getString(R.string.ton);
		}else {
			goodsWeight = String.valueOf(0) + getString(R.string.ton);
		}
		goods.setText(getString(R.string.with_luck_goods) + ": " +  contract.getGoodsType() + "," + goodsWeight);
		contractNo.setText(getString(R.string.contract_no) + ": " +  contract.getOrderNo());
		// setFlags replaces every paint flag with underline alone, which clears anti-aliasing, so
		// the next line turns it back on.
		contract_terms.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		contract_terms.getPaint().setAntiAlias(true);//抗锯齿
	}
	/**
	 * Message 33 must carry a Contract and message 1 a String in obj; both are cast without a
	 * check.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String message = (String)msg.obj;
				ToastUtil.showToast(ElectronicContract.this, message);
				break;
			case 33:
				Contract contract = (Contract)msg.obj;
				initDate(contract);
			}
		}
	};
	/**
	 * Removes all pending messages and callbacks, so a late contract reply no longer reaches
	 * initDate.
	 */
	public void stopHandler(){
		handler.removeCallbacksAndMessages(null);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		orderSummaryId = getIntent().getStringExtra("OrderSummary_ID");
		// A missing extra or 0 hides the appended-bond button; any other value leaves it as the
		// layout defines it.
		int falg = getIntent().getIntExtra("falg", 0);
		if(falg == 0){
			appendedBond.setVisibility(View.GONE);
		}
		TextView titleTV = (TextView)findViewById(R.id.title_tv);
		titleTV.setText(R.string.electronic_contract);
		controller = new Controller(this, handler);
		// The controller is built with this handler just before this request, so the reply arrives
		// there.
		controller.getContract(orderSummaryId);
	}
	
	@Event(value={R.id.back_btn,R.id.appended_bond},type=View.OnClickListener.class)
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.appended_bond:
			Intent intent = new Intent(this, com.ixnolin.consignor.user.AppendedBond.class);
			// The same order id is passed on under the key Order.
			intent.putExtra("Order", orderSummaryId);
			startActivity(intent);
			break;
		}
	}
}
