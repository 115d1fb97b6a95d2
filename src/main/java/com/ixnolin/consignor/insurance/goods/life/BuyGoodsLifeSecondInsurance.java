/*
 * Shows a read-only confirmation of a goods insurance order and submits it. onCreate reads a
 * GoodsInsurance from the launching intent and copies its fields into the injected views. Once the
 * agreement box is ticked, the submit button hands the same object to Controller, which reports
 * back through handler. A what of 0 carries an InsuranceCommit that is forwarded to
 * BuyGoodsLifeThirdSurance while this screen and the earlier step are closed, and a what of 1
 * carries an error text shown as a toast. stopHandler drops queued messages so a late result
 * cannot act on a closed screen.
 */
package com.ixnolin.consignor.insurance.goods.life;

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
import com.ixnolin.consignor.user.UserRuleActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.buy_life_goods_second_insurance)
public class BuyGoodsLifeSecondInsurance extends BaseActivity {

    /**
     * Order passed in by the caller; set once in onCreate and then sent unchanged as the payload
     * of the submit request.
     */
    private GoodsInsurance goodsInsurance;
    @ViewInject(R.id.goods_name)
    private TextView goodsName;
    @ViewInject(R.id.goods_type)
    private TextView goodsType;
    @ViewInject(R.id.packing_type)
    private TextView packingType;
    @ViewInject(R.id.transport_tools)
    private TextView mTransportTools;
    @ViewInject(R.id.insurance_amount)
    private TextView insuranceAmount;
    @ViewInject(R.id.start_address)
    private TextView startAddress;
    @ViewInject(R.id.end_address)
    private TextView end_address;
    @ViewInject(R.id.contact_phone)
    private TextView contactPhone;
    @ViewInject(R.id.modes_of_transportation)
    private TextView modesOfTransportation;
    @ViewInject(R.id.stat_time)
    private TextView statTime;
    @ViewInject(R.id.insurance_fee)
    private TextView insuranceFee;
    @ViewInject(R.id.name)
    private TextView mName;
    @ViewInject(R.id.id_card)
    private TextView mIdCard;
    @ViewInject(R.id.car_number)
    private TextView mCarNumber;
    @ViewInject(R.id.m_ck)
    private CheckBox mReadOkCb;
    /**
     * Built in onCreate with handler, so the results of its requests come back to handleMessage on
     * the thread that created this activity.
     */
    private Controller mController;
    @ViewInject(R.id.goods_heavy)
    private TextView goodsHeavy;
    @ViewInject(R.id.ydb)
    private TextView ydb;
    @ViewInject(R.id.paid)
    private TextView paid;
    @ViewInject(R.id.waybill)
    private TextView waybill;
    @ViewInject(R.id.currency)
    private TextView currency;
    @ViewInject(R.id.brand_model)
    private TextView brandModel;
    @ViewInject(R.id.nuclear_load_weight)
    private TextView nuclearLoadWeight;

    /**
     * Container for the second set of name, ID and phone fields; hidden when the order is not a
     * gift.
     */
    @ViewInject(R.id.gift)
    private View gift;
    @ViewInject(R.id.name_b)
    private TextView mNameB;
    @ViewInject(R.id.id_card_b)
    private TextView mIdCardB;
    @ViewInject(R.id.contact_phone_b)
    private TextView contactPhoneB;

    /**
     * Receives Controller results; the what code picks the branch, and the type of msg.obj depends
     * on that code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Success: obj is the committed order, whose price is logged before it is
                    // passed on.
                    InsuranceCommit commit = (InsuranceCommit) msg.obj;
                    Log.d("commit", String.valueOf(commit.getPrice()));
                    // The next screen is started before this one finishes, so it is already on the
                    // stack when finish runs.
                    Intent intent = new Intent(BuyGoodsLifeSecondInsurance.this, BuyGoodsLifeThirdSurance.class);
                    intent.putExtra(InsuranceCommit.INSURANCE_COMMIT, commit);
                    startActivity(intent);
                    // Broadcasts a map holding the INSURANCE_COMMIT key with a null value on the
                    // default EventBus, so subscribers receive the key and no commit object.
                    Map<String, Object> map = new HashMap<>();
                    map.put(InsuranceCommit.INSURANCE_COMMIT, null);
                    EventBus.getDefault().post(map);
                    // Closes the first step if MyApplication still tracks it by class name, so
                    // neither earlier step stays on the back stack.
                    Activity activity = MyApplication.getInstance().getActivity(BuyGoodsLifeFristInsuranceStep.class.getName());
                    if (activity != null) {
                        activity.finish();
                    }
                    finish();
                    break;
                case 1:
                    // Failure: obj is a message string shown as it is.
                    String error = (String) msg.obj;
                    ToastUtil.showToast(BuyGoodsLifeSecondInsurance.this, error);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any field below is read; until then the @ViewInject fields are
        // null.
        x.view().inject(this);
        mController = new Controller(this, handler);
        TextView  title = (TextView) findViewById(R.id.title_tv);
        title.setText(R.string.confirm_insurance_list);
        // Every setText below dereferences this object, so the screen depends on the extra being
        // present.
        goodsInsurance = (GoodsInsurance) getIntent().getSerializableExtra(GoodsInsurance.GOODSINSURANCE);

        goodsName.setText(goodsInsurance.getGoodsName());
        // The type code selects both the type label and the currency label; any code other than
        // the two checked here falls through to the fragile strings.
        if (goodsInsurance.getTypeCode().equals("PH001")) {
            goodsType.setText(R.string.common_goods);
            currency.setText(R.string.common_goods_currency);
        } else if (goodsInsurance.getTypeCode().equals("XH001")) {
            goodsType.setText(R.string.fresh);
            currency.setText(R.string.fresh_currency);
        } else {
            goodsType.setText(R.string.fragile);
            currency.setText(R.string.fragile_currency);
        }

        packingType.setText(goodsInsurance.getPackQty());
        // Joins the amount with the unit strings: an amount of 5 becomes 5, then the miollion and
        // Yuan strings, then the rmby string in parentheses.
        insuranceAmount.setText(goodsInsurance.getInsuredAmount() + getString(R.string.miollion) + getString(R.string.Yuan) + "(" + getString(R.string.rmby) + ")");
        startAddress.setText(goodsInsurance.getFromLoc());
        end_address.setText(goodsInsurance.getToLoc());

        statTime.setText(goodsInsurance.getDepartureDate());
        mName.setText(goodsInsurance.getRecognizeeName());
        contactPhone.setText(goodsInsurance.getRecognizeePhone());
        insuranceFee.setText(getString(R.string.rmb)+goodsInsurance.getPrice());
        mCarNumber.setText(goodsInsurance.getRegisterNo());
        mIdCard.setText(goodsInsurance.getCardNo());
        goodsHeavy.setText(goodsInsurance.getWeigthOrCount());
        // A leading minus sign shows the discount points as a deduction; paid shows the discounted
        // price.
        ydb.setText("-"+getString(R.string.rmb)+goodsInsurance.getDiscountPoints());
        paid.setText(getString(R.string.rmb)+goodsInsurance.getDiscountPrice());
        waybill.setText(goodsInsurance.getWaybill());
        brandModel.setText(goodsInsurance.getBrandModel());

        nuclearLoadWeight.setText(goodsInsurance.getNuclearLoadWeight()+getString(R.string.ton));
        // Gift orders show the truck party's name, phone and ID in the second block; other orders
        // hide that block entirely.
        if(goodsInsurance.isGift()){
            mNameB.setText(goodsInsurance.getTruckName());
            contactPhoneB.setText(goodsInsurance.getTruckPhone());
            mIdCardB.setText(goodsInsurance.getTruckIDNo());
        }else{
            gift.setVisibility(View.GONE);
        }
    }

    /**
     * Single click handler, bound by xUtils to these four IDs.
     */
    @Event({R.id.clause, R.id.clause_1, R.id.back_btn, R.id.sumit_inurance_list})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.clause:
                Intent intent = new Intent(this, InsuranceRuleActivity.class);
                intent.putExtra("url", getString(R.string.insurance_fragile_url));
                startActivity(intent);
                break;
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.sumit_inurance_list:
                // A toast blocks submission until the agreement box is ticked, and nothing is sent
                // in that case.
                if (!mReadOkCb.isChecked()) {
                    Toast.makeText(this, getString(R.string.please_reader_ok) + getString(R.string.insurance), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Asynchronous; the outcome arrives on handler as what 0 or 1.
                mController.insuranceChinaLifeGoodCommit(goodsInsurance);
                break;

            case R.id.clause_1:
                Intent intent1 = new Intent(this, UserRuleActivity.class);
                intent1.putExtra("url", getString(R.string.cargoInsurance_insurenotice));
                intent1.putExtra("title", "投保须知");
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void stopHandler() {
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
