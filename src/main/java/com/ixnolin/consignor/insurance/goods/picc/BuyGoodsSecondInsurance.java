/*
 * Shows a read-only confirmation of a goods insurance application that arrives as a GoodsInsurance
 * extra, then submits it. onCreate copies the bean's fields into the labels. Submitting is allowed
 * only with the terms checkbox ticked and goes through Controller.insurancePICCGoodCommit. The
 * reply arrives on the handler: message 0 carries an InsuranceCommit that opens the payment step
 * and closes this screen and the first form step, and message 1 carries an error text. The clause
 * button opens the terms page.
 */
package com.ixnolin.consignor.insurance.goods.picc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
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

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @描述: 货物险确认投保信息
 */
@ContentView(R.layout.buy_goods_second_insurance)
public class BuyGoodsSecondInsurance extends BaseActivity {

	private Controller mController;

	@ViewInject(R.id.goods_name)
	private TextView goodsName;
	@ViewInject(R.id.goods_type)
	private TextView goodsType;
	@ViewInject(R.id.packing_type)
	private TextView packingType;
	@ViewInject(R.id.modes_of_transportation)
	private TextView modesOfTransportation;
	@ViewInject(R.id.start_address)
	private TextView startAddress;
	@ViewInject(R.id.end_address)
	private TextView end_address;

	@ViewInject(R.id.stat_time)
	private TextView statTime;

	@ViewInject(R.id.name)
	private TextView mName;
	@ViewInject(R.id.contact_phone)
	private TextView contactPhone;

	@ViewInject(R.id.goods_heavy)
	private TextView goodsHeavy;

	@ViewInject(R.id.insurance_amount)
	private TextView insuranceAmount;

	@ViewInject(R.id.insurance_fee)
	private TextView insuranceFee;

	@ViewInject(R.id.gift)
	private View gift;
	@ViewInject(R.id.name_b)
	private TextView mNameB;
	@ViewInject(R.id.id_card_b)
	private TextView mIdCardB;
	@ViewInject(R.id.contact_phone_b)
	private TextView contactPhoneB;
	@ViewInject(R.id.car_number)
	private TextView mCarNumber;
	@ViewInject(R.id.id_card)
	private TextView mIdCard;
	@ViewInject(R.id.m_ck)
	private CheckBox mReadOkCb;
	@ViewInject(R.id.transport_tools)
	private TextView mTransportTools;

	@ViewInject(R.id.paid)
	private TextView paid; // 应付

	@ViewInject(R.id.ydb)
	private TextView ydb;
	private GoodsInsurance goodsInsurance;

	@ViewInject(R.id.rl_arrivedDate)
	RelativeLayout rlArrived;

	@ViewInject(R.id.tv_arrivedDate)
	TextView tvArrivedDate;

	/**
	 * Controller's replies land here on the main thread: message 0 carries the InsuranceCommit
	 * built from the submission, and message 1 carries an error text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				InsuranceCommit commit = (InsuranceCommit) msg.obj;
				Log.d("commit", String.valueOf(commit.getPrice()));
				// The payment screen gets the commit rather than the original GoodsInsurance,
				// because it reads the commit's price and id.
				Intent intent = new Intent(BuyGoodsSecondInsurance.this, BuyGoodsThirdSurance.class);
				intent.putExtra(InsuranceCommit.INSURANCE_COMMIT, commit);
				startActivity(intent);
				// Map subscribers on the default EventBus receive a map whose only key is
				// INSURANCE_COMMIT, mapped to null.
				Map<String, Object> map = new HashMap<>();
				map.put(InsuranceCommit.INSURANCE_COMMIT,null);
				EventBus.getDefault().post(map);
				// The first step screen is found by class name in the application's registry and
				// closed as well, so going back from payment skips the whole form. It may already
				// be gone, which is why the null check is there.
				Activity activity = MyApplication.getInstance().getActivity(BuyGoodsFristInsuranceStep.class.getName());
				if(activity != null){
					activity.finish();
				}
				finish();
				break;
			case 1:
				String message= (String) msg.obj;
				ToastUtil.showToast(BuyGoodsSecondInsurance.this,message);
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

		mController = new Controller(this, handler);
		((TextView) findViewById(R.id.title_tv)).setText(R.string.confirm_insurance_list);
		// The extra must be present, because the lines below call getters on it without a null
		// check.
		goodsInsurance = (com.ixnolin.consignor.bean.GoodsInsurance) getIntent()
				.getSerializableExtra(GoodsInsurance.GOODSINSURANCE);
		goodsName.setText(goodsInsurance.getGoodsName());
		// Only the type code YDL001 gets the comprehensive label, and every other code shows the
		// fresh label.
		if (goodsInsurance.getTypeCode().equals("YDL001")) {// 综合
			goodsType.setText(R.string.comprehensive);
		} else {
			goodsType.setText(R.string.fresh);
		}
		packingType.setText(goodsInsurance.getPackQty());
		// The amount is followed by the miollion and Yuan strings and then the rmby string in
		// brackets. For example, 5 is shown as 5 followed by those strings.
		insuranceAmount.setText(goodsInsurance.getInsuredAmount() + getString(R.string.miollion)
				+ getString(R.string.Yuan) + "(" + getString(R.string.rmby) + ")");
		startAddress.setText(goodsInsurance.getFromLoc());
		end_address.setText(goodsInsurance.getToLoc());
		statTime.setText(goodsInsurance.getDepartureDate());
		mName.setText(goodsInsurance.getRecognizeeName());
		contactPhone.setText(goodsInsurance.getRecognizeePhone());
		insuranceFee.setText(getString(R.string.rmb) + goodsInsurance.getPrice());
		mCarNumber.setText(goodsInsurance.getRegisterNo());
		mIdCard.setText(goodsInsurance.getCardNo());
		goodsHeavy.setText(goodsInsurance.getWeigthOrCount());
		// The discount points are shown as a negative amount. paid shows the discount price as the
		// bean gives it; nothing is computed here.
		ydb.setText("-" + getString(R.string.rmb) + goodsInsurance.getDiscountPoints());
		paid.setText(getString(R.string.rmb) + goodsInsurance.getDiscountPrice());
		// When the gift flag is set, the three truck-driver fields are filled. Otherwise the whole
		// gift block is hidden.
		if (goodsInsurance.isGift()) {
			mNameB.setText(goodsInsurance.getTruckName());
			contactPhoneB.setText(goodsInsurance.getTruckPhone());
			mIdCardB.setText(goodsInsurance.getTruckIDNo());
		} else {
			gift.setVisibility(View.GONE);
		}

		// The arrival-date row is made visible here, whatever its visibility in the layout.
		rlArrived.setVisibility(View.VISIBLE);
		tvArrivedDate.setText(goodsInsurance.getArrivedDate());
	}

	@Event(value = { R.id.back_btn, R.id.sumit_inurance_list, R.id.clause })
	private void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.sumit_inurance_list:// 提交投保单
			// Submitting needs the terms checkbox ticked. If it isn't, a toast asks for it and
			// nothing is sent.
			if (!mReadOkCb.isChecked()) {
				Toast.makeText(this, getString(R.string.please_reader_ok) + getString(R.string.insurance),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The outcome comes back later through the handler, either as message 0 or as message
			// 1.
			mController.insurancePICCGoodCommit(goodsInsurance);
			break;
		case R.id.clause:// 保险条款
			intent = new Intent(this, InsuranceRuleActivity.class);
			// The terms address is passed under the key url.
			intent.putExtra("url", getString(R.string.insurance_url));
			startActivity(intent);
			break;
		}
	}

	@Override
	public void stopHandler() {
		// Drops queued Controller replies, so a late one cannot open the payment screen or show a
		// toast after this runs.
		handler.removeCallbacksAndMessages(null);
	}
}
