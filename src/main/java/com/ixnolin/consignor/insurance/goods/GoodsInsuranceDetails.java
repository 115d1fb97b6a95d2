/*
 * Shows a stored goods insurance order. onCreate reads an insurance id from the intent and asks
 * Controller for its details, which arrive in the handler as what 0 and fill the views through
 * initDate, while errors arrive as what 1 and are toasted. The policy button asks Controller to
 * download from the detail's policy path, and a what 34 reply carrying a file path opens that file
 * in an external PDF viewer. The detail field is set only by the what 0 reply, so the policy
 * button relies on that reply having arrived.
 */
package com.ixnolin.consignor.insurance.goods;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.MyInsuranceDetail;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

/**
 * 
 * 保险详情
 * 
 * 
 */
public class GoodsInsuranceDetails extends BaseActivity {
	@ViewInject(R.id.name)
	private TextView mName;
	@ViewInject(R.id.contact_phone)
	private TextView contactPhone;
	@ViewInject(R.id.end_address)
	private TextView end_address;
	@ViewInject(R.id.ydb)
	private TextView ydbt;
	@ViewInject(R.id.paid)
	private TextView paidt;

	@ViewInject(R.id.insurance_amount)
	private TextView insuranceAmount;
	@ViewInject(R.id.start_address)
	private TextView startAddress;
	@ViewInject(R.id.transport_tools)
	private TextView transport_tools;
	@ViewInject(R.id.id_card)
	private TextView id_card;
	@ViewInject(R.id.car_number)
	private TextView carNumber;
	@ViewInject(R.id.stat_time)
	private TextView statTime;
	@ViewInject(R.id.insurance_fee)
	private TextView insuranceFee;
	@ViewInject(R.id.goods_heavy)
	private TextView goodsHeavy;
	@ViewInject(R.id.insurance_name)
	private TextView insuranceName;
	@ViewInject(R.id.start_time)
	private TextView startTime;
	@ViewInject(R.id.created_time)
	private TextView createdTime;
	@ViewInject(R.id.goods_name)
	private TextView goodsName;
	@ViewInject(R.id.packing_type)
	private TextView packingType;
	@ViewInject(R.id.goods_type)
	private TextView goodsType;
	@ViewInject(R.id.order_no)
	private TextView morderNo;
	@ViewInject(R.id.order_state)
	private TextView orderState;
	@ViewInject(R.id.insurance_id)
	private TextView insuranceId;
	/**
	 * Made visible by initDate only for status 2; nothing in this class hides it again.
	 */
	@ViewInject(R.id.layout_insurancePolicy)
	RelativeLayout relativeLayout;

	/**
	 * Falls back to 0 when the intent has no insuranceid extra, and that 0 is still sent to
	 * Controller.
	 */
	private long insuranceid;

	private Controller mController;

	/**
	 * Stays null until the what 0 reply is handled.
	 */
	MyInsuranceDetail myInsuranceDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_insurance_details);
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText(R.string.insurance_details);

		ViewUtils.inject(this);
		insuranceid = getIntent().getLongExtra("insuranceid", 0);
		mController = new Controller(this, handler);
		// The request goes out at once; the views keep their layout values until the reply fills
		// them.
		mController.insuranceDetail(insuranceid);
	}

	/**
	 * Opens the file through a file URI typed as PDF; if no installed app handles that type,
	 * ActivityNotFoundException is caught and a toast is shown instead.
	 */
	public void openPdf(File url) {
		Uri path = Uri.fromFile(url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showToast(this, R.string.no_pdf_system);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				myInsuranceDetail = (MyInsuranceDetail) msg.obj;
				initDate(myInsuranceDetail);
				break;
			case 1:
				String errMessage = (String) msg.obj;
				ToastUtil.showToast(GoodsInsuranceDetails.this, errMessage);
				break;
			case 34:
				// The reply carries a local file path string; the success toast is shown after the
				// viewer starts, and the case then falls through into default, which does nothing.
				String path = (String) msg.obj;
				File ff = new File(path);
				openPdf(ff);
				ToastUtil.showToast(GoodsInsuranceDetails.this, R.string.down_load_success);
			default:
				break;
			}
		}
	};

	@OnClick({ R.id.electronic_insurance_policy, R.id.back_btn, R.id.contact_customer_1 })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.electronic_insurance_policy:
			// Uses the policy path from the loaded detail; a tap before that detail arrives throws
			// NullPointerException.
			mController.downPolicyPath(myInsuranceDetail.getPolicyPath());
			break;
		case R.id.contact_customer_1:
			// ACTION_DIAL only fills the dialer with the number from the server_phone resource and
			// does not place the call.
			Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.server_phone)));
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1);
			break;
		case R.id.call_phone_95519:
			// The same dial intent, but with a number literal written in the code instead of a
			// resource.
			Intent intent1S = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "95518"));// 拨打电话的号码
			intent1S.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1S);
			break;
		}
	}

	/**
	 * Copies every field of the detail into the views, prefixing some with label strings, for
	 * example the order number shown as the order_number string, a colon and the number.
	 */
	private void initDate(MyInsuranceDetail myInsuranceDetail) {
		morderNo.setText(getString(R.string.order_number) + ": " + myInsuranceDetail.getOrderNo());
		String state = "";
		// The status is cast to int before the switch; values 1 to 4 each pick a label, and any
		// other value leaves the state text empty.
		int statetype = (int) myInsuranceDetail.getStatus();
		switch (statetype) {
		case 1:
			state = getString(R.string.obligation);
			break;
		case 2:
			state = getString(R.string.ok_insurance);
			relativeLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			state = getString(R.string.und_erwriting);
			break;
		case 4:
			state = getString(R.string.refuse_insurance);
			break;
		}
		orderState.setText(state);
		insuranceName.setText(myInsuranceDetail.getInsuraceName());
		startTime.setText(getString(R.string.guarantee_period) + ": " + myInsuranceDetail.getInsuranceTime());
		insuranceId.setText(getString(R.string.insuranceorder_no) + ": " + myInsuranceDetail.getPolicyNoLong());
		createdTime.setText(getString(R.string.order_create_order) + ": " + myInsuranceDetail.getOrderCreateTime());
		goodsName.setText(myInsuranceDetail.getGoodsName());
		goodsHeavy.setText(myInsuranceDetail.getWeightOrCount());
		String goodtype = myInsuranceDetail.getGoodType();
		// Only these two type codes set the goods type text, both to the same literal; any other
		// code leaves the view as the layout set it.
		if ("550900".equals(goodtype)) {
			goodsType.setText("???");
		} else if ("230152".equals(goodtype)) {
			goodsType.setText("???");
		}
		packingType.setText(myInsuranceDetail.getPackQty());
		// The amount text is built the same way as on the purchase confirmation step.
		insuranceAmount.setText(myInsuranceDetail.getInsuredAmount() + getString(R.string.miollion) + getString(R.string.Yuan) + "(" + getString(R.string.rmb)
				+ ")");
		transport_tools.setText(myInsuranceDetail.getTransport());
		carNumber.setText(myInsuranceDetail.getRegisterNo());
		startAddress.setText(myInsuranceDetail.getFromLoc());
		end_address.setText(myInsuranceDetail.getToLoc());
		statTime.setText(myInsuranceDetail.getDepartureDate());
		mName.setText(myInsuranceDetail.getRecognizeeName());
		contactPhone.setText(myInsuranceDetail.getRecognizeePhone());
		id_card.setText(myInsuranceDetail.getCardNo());
		// String.valueOf accepts primitives or objects, and a null object is printed as the text
		// null.
		insuranceFee.setText(getString(R.string.rmb) + String.valueOf(myInsuranceDetail.getPrice()));
		ydbt.setText(getString(R.string.rmb) + String.valueOf(myInsuranceDetail.getDiscountPoints()));
		paidt.setText(getString(R.string.rmb) + String.valueOf(myInsuranceDetail.getDiscountPrice()));
	}
}
