/*
 * Shows the confirmation step of a goods insurance purchase: it fills read-only text views from
 * the GoodsInsurance passed in the starting intent, and submits that object through Controller
 * once the agreement checkbox is ticked. Controller replies through the handler field, where what
 * 1 carries an error string to toast and what 0 carries an InsuranceCommit. That commit is
 * forwarded to BuyGoodsThirdSurance, and then this screen and the registered
 * BuyGoodsFristInsuranceStep activity are both closed. Views are bound by xUtils, so injection
 * must follow setContentView.
 */
package com.ixnolin.consignor.insurance.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.GoodsInsurance;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.user.InsuranceRuleActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 购买保险第二步 PICC
 * 
 * 
 */
public class BuyGoodsSecondInsurance extends BaseActivity {
	@ViewInject(R.id.contact_phone)
	private TextView contactPhone;
	@ViewInject(R.id.end_address)
	private TextView end_address;

	@ViewInject(R.id.modes_of_transportation)
	private TextView modesOfTransportation;
	@ViewInject(R.id.ydb)
	private TextView ydb;
	@ViewInject(R.id.goods_name)
	private TextView goodsName;
	@ViewInject(R.id.packing_type)
	private TextView packingType;
	@ViewInject(R.id.insurance_amount)
	private TextView insuranceAmount;
	@ViewInject(R.id.start_address)
	private TextView startAddress;
	@ViewInject(R.id.stat_time)
	private TextView statTime;
	@ViewInject(R.id.name)
	private TextView mName;
	@ViewInject(R.id.insurance_fee)
	private TextView insuranceFee;
	@ViewInject(R.id.paid)
	private TextView paid;
	@ViewInject(R.id.goods_type)
	private TextView goodsType;
	@ViewInject(R.id.transport_tools)
	private TextView mTransportTools;
	@ViewInject(R.id.car_number)
	private TextView mCarNumber;
	@ViewInject(R.id.id_card)
	private TextView mIdCard;
	@ViewInject(R.id.goods_heavy)
	private TextView goodsHeavy;
	@ViewInject(R.id.m_ck)
	private CheckBox mReadOkCb;

	private GoodsInsurance goodsInsurance;

	private Controller mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_goods_second_insurance);
		// Binds every @ViewInject field by looking its id up in the layout just set, which is why
		// it must come after setContentView.
		ViewUtils.inject(this);
		// The handler field already exists here because field initializers run before onCreate, so
		// Controller can post its replies to it.
		mController = new Controller(this, handler);
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText(R.string.confirm_insurance_list);
		// The caller must put a GoodsInsurance under GoodsInsurance.GOODSINSURANCE; if it is
		// absent, the next line throws NullPointerException.
		goodsInsurance = (GoodsInsurance) getIntent().getSerializableExtra(GoodsInsurance.GOODSINSURANCE);
		goodsName.setText(goodsInsurance.getGoodsName());
		// Only the exact code YDL001 shows the comprehensive label; any other code, including an
		// empty one, shows the fresh label, and a null code throws.
		if (goodsInsurance.getTypeCode().equals("YDL001")) {
			goodsType.setText(R.string.comprehensive);
		} else
			goodsType.setText(R.string.fresh);
		packingType.setText(goodsInsurance.getPackQty());
		// The raw insured amount is followed by unit strings, so an amount of 5 shows as 5, then
		// the miollion and Yuan strings, then rmby in brackets.
		insuranceAmount.setText(goodsInsurance.getInsuredAmount() + getString(R.string.miollion) + getString(R.string.Yuan) + "(" + getString(R.string.rmby)
				+ ")");
		startAddress.setText(goodsInsurance.getFromLoc());
		end_address.setText(goodsInsurance.getToLoc());
		statTime.setText(goodsInsurance.getDepartureDate());
		mName.setText(goodsInsurance.getRecognizeeName());
		contactPhone.setText(goodsInsurance.getRecognizeePhone());
		insuranceFee.setText(getString(R.string.rmb) + goodsInsurance.getPrice());
		mTransportTools.setText(goodsInsurance.getTransport());
		mCarNumber.setText(goodsInsurance.getRegisterNo());
		mIdCard.setText(goodsInsurance.getCardNo());
		goodsHeavy.setText(goodsInsurance.getWeigthOrCount());
		// Discount points are shown with a leading minus as a deduction, and paid shows the
		// discounted price.
		ydb.setText("-" + getString(R.string.rmb) + goodsInsurance.getDiscountPoints());
		paid.setText(getString(R.string.rmb) + goodsInsurance.getDiscountPrice());

	}

	@OnClick({ R.id.sumit_inurance_list, R.id.clause })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.clause:
			Intent intent = new Intent(this, InsuranceRuleActivity.class);
			startActivity(intent);
			break;
		case R.id.sumit_inurance_list:
			// Submission is blocked until the checkbox is ticked; the toast text joins two string
			// resources.
			if (!mReadOkCb.isChecked()) {
				Toast.makeText(this, getString(R.string.please_reader_ok) + getString(R.string.insurance), Toast.LENGTH_SHORT).show();
			} else
				mController.insurancePICCGoodCommit(goodsInsurance);
			break;
		}
	}

	/**
	 * Created without a Looper argument, so it runs on the thread that builds the activity, which
	 * is the main thread, and it may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String errMessage = (String) msg.obj;
				ToastUtil.showToast(BuyGoodsSecondInsurance.this, errMessage);
				break;
			case 0:
				InsuranceCommit commit = (InsuranceCommit) msg.obj;
				// Only the price is logged; the whole commit travels on as an intent extra that
				// the next screen reads with getSerializableExtra.
				Log.d("commit", String.valueOf(commit.getPrice()));
				Intent intent = new Intent(BuyGoodsSecondInsurance.this, BuyGoodsThirdSurance.class);
				intent.putExtra(InsuranceCommit.INSURANCE_COMMIT, commit);
				startActivity(intent);
				// Looks up the first step by class name in the application's activity registry; it
				// may already be gone, hence the null check. Finishing it here means neither
				// earlier step remains once the third step starts.
				Activity activity = MyApplication.getInstance().getActivity(BuyGoodsFristInsuranceStep.class.getName());
				if (activity != null) {
					activity.finish();
				}
				finish();
				break;
			default:
				break;
			}
		}

	};
}
