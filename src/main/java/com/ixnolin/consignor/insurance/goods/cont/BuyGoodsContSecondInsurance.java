/*
 * Shows a read-only confirmation of a goods insurance application passed in through the Intent,
 * and submits it only once the agreement box is checked. onCreate reads the GoodsInsurance extra
 * and copies its fields into the injected views. Clicks either close the screen, open the terms
 * page for the application's type, or hand the object to Controller. Results come back through the
 * handler field: what 0 moves on to the payment screen and closes this screen and the first step
 * screen, and what 1 shows the error text.
 */
package com.ixnolin.consignor.insurance.goods.cont;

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
 * 货物保险投保单确认与提交
 */

@ContentView(R.layout.buy_cont_goods_second_insurance)
public class BuyGoodsContSecondInsurance extends BaseActivity {

    /**
     * Set once in onCreate from the Intent extra and reused by onClick for the terms link and the
     * submit call; onCreate dereferences it at once, so starting this screen without the extra
     * fails immediately.
     */
    private GoodsInsurance goodsInsurance;
    /**
     * Submission in onClick is refused while this box is unchecked.
     */
    @ViewInject(R.id.m_ck)
    private CheckBox mReadOkCb;                 //同意投保的check box

    //其他view
    @ViewInject(R.id.goods_name)
    private TextView goodsName;
    @ViewInject(R.id.goods_type)
    private TextView goodsType;
    @ViewInject(R.id.packing_type)
    private TextView packingType;
    @ViewInject(R.id.insurance_amount)
    private TextView insuranceAmount;
    @ViewInject(R.id.goods_heavy)
    private TextView goodsHeavy;
    @ViewInject(R.id.insurance_fee)
    private TextView insuranceFee;
    @ViewInject(R.id.modes_of_transportation)
    private TextView modesOfTransportation;
    @ViewInject(R.id.start_address)
    private TextView startAddress;
    @ViewInject(R.id.mid_address)
    private TextView mid_address;
    @ViewInject(R.id.end_address)
    private TextView end_address;
    @ViewInject(R.id.stat_time)
    private TextView statTime;

    @ViewInject(R.id.car_number)
    private TextView mCarNumber;
    @ViewInject(R.id.id_card)
    private TextView mIdCard;
    @ViewInject(R.id.name)
    private TextView mName;
    @ViewInject(R.id.name_b)
    private TextView mNameB;
    @ViewInject(R.id.contact_phone)
    private TextView contactPhone;
    @ViewInject(R.id.contact_phone_b)
    private TextView contactPhoneB;
    @ViewInject(R.id.id_card_b)
    private TextView mIdCardB;
    @ViewInject(R.id.currency)
    private TextView currency;
    @ViewInject(R.id.ydb)
    private TextView ydb;
    @ViewInject(R.id.paid)
    private TextView paid;
    /**
     * Container for the second party's name, phone and ID card rows; it is hidden when the
     * application is not a gift.
     */
    @ViewInject(R.id.gift)
    private View gift;
    @ViewInject(R.id.rl_arrivedDate)
    RelativeLayout rlArrived;
    @ViewInject(R.id.tv_arrivedDate)
    TextView tvArrivedDate;
    @ViewInject(R.id.transport_tools)
    private TextView mTransportTools;
    @ViewInject(R.id.waybill)
    private TextView waybill;

    /**
     * Built in onCreate with the handler field, which is how submission results reach this screen.
     */
    private Controller mController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any view field is touched below, because the @ViewInject
        // fields stay null until then.
        x.view().inject(this);
        // handler is a field initializer, so it already exists when the activity is constructed
        // and is non-null here.
        mController = new Controller(this, handler);

        ((TextView) findViewById(R.id.title_tv)).setText(R.string.confirm_insurance_list);

        goodsInsurance = (GoodsInsurance) getIntent().getSerializableExtra(GoodsInsurance.GOODSINSURANCE);
        goodsName.setText(goodsInsurance.getGoodsName());
        // A type code of "XH001" selects the fresh label and any other code the comprehensive
        // label; equals is called on getTypeCode(), so a null type code throws.
        if (goodsInsurance.getTypeCode().equals("XH001")) {
            goodsType.setText(R.string.fresh);
            currency.setText(R.string.comprehensive_currency);
        } else {
            goodsType.setText(R.string.comprehensive);
            currency.setText(R.string.comprehensive_currency);
        }
        packingType.setText(goodsInsurance.getPackQty());
        // The raw insured amount is followed by the unit, currency and bracketed currency strings;
        // for example, an amount of 5 shows as 5 followed by those three resource strings.
        insuranceAmount.setText(goodsInsurance.getInsuredAmount() + getString(R.string.miollion) + getString(R.string.Yuan) + "(" + getString(R.string.rmby) + ")");
        startAddress.setText(goodsInsurance.getFromLoc());
        mid_address.setText(goodsInsurance.getViaLoc());
        end_address.setText(goodsInsurance.getToLoc());
        statTime.setText(goodsInsurance.getDepartureDate());
        mName.setText(goodsInsurance.getRecognizeeName());
        contactPhone.setText(goodsInsurance.getRecognizeePhone());
        insuranceFee.setText(getString(R.string.rmb) + goodsInsurance.getPrice());
        mCarNumber.setText(goodsInsurance.getRegisterNo());
        mIdCard.setText(goodsInsurance.getCardNo());
        goodsHeavy.setText(goodsInsurance.getWeigthOrCount());
        // The discount is shown with a leading minus and the paid row shows the discounted price,
        // so the fee, the deduction and the amount due read in order.
        ydb.setText("-" + getString(R.string.rmb) + goodsInsurance.getDiscountPoints());
        paid.setText(getString(R.string.rmb) + goodsInsurance.getDiscountPrice());
        waybill.setText(goodsInsurance.getWaybill());
        // Gift applications fill the second block with the truck contact's name, phone and ID;
        // otherwise the whole block is hidden rather than left blank.
        if (goodsInsurance.isGift()) {
            mNameB.setText(goodsInsurance.getTruckName());
            contactPhoneB.setText(goodsInsurance.getTruckPhone());
            mIdCardB.setText(goodsInsurance.getTruckIDNo());
        } else {
            gift.setVisibility(View.GONE);
        }

        rlArrived.setVisibility(View.VISIBLE);
        tvArrivedDate.setText(goodsInsurance.getArrivedDate());
    }

    @Event({R.id.sumit_inurance_list, R.id.clause, R.id.back_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.clause:
                Intent intent = new Intent(BuyGoodsContSecondInsurance.this, InsuranceRuleActivity.class);
                // Chooses which terms URL the rule page loads, using the same type-code test as
                // onCreate.
                if (goodsInsurance.getTypeCode().equals("XH001")) {
                    intent.putExtra("url", getString(R.string.insurance_cont_xianhuo_url));
                } else {
                    intent.putExtra("url", getString(R.string.insurance_cont_zonghe_url));
                }
                startActivity(intent);
                break;
            case R.id.sumit_inurance_list:
                // Without the agreement box checked, a toast asks the user to read and accept, and
                // nothing is sent.
                if (!mReadOkCb.isChecked()) {
                    Toast.makeText(this, getString(R.string.please_reader_ok) + getString(R.string.insurance), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The outcome arrives later as a message on handler, not as a return value.
                mController.insuranceChinaContGoodCommit(goodsInsurance);
                break;

        }
    }

    @Override
    public void stopHandler() {
        // Removes every pending message and callback, so no queued submission result is handled
        // after this call.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Bound to the thread that constructs the activity; it reads msg.obj as an InsuranceCommit for
     * what 0 and as a String for what 1, and ignores other codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    InsuranceCommit commit = (InsuranceCommit) msg.obj;
                    Log.d("commit", commit.getPrice() + "");
                    Intent intent = new Intent(BuyGoodsContSecondInsurance.this, BuyGoodsContThirdSurance.class);
                    intent.putExtra(InsuranceCommit.INSURANCE_COMMIT, commit);
                    startActivity(intent);
                    // Posts a map whose INSURANCE_COMMIT key holds null on the default EventBus,
                    // so subscribers to Map events receive it.
                    Map<String, Object> map = new HashMap<>();
                    map.put(InsuranceCommit.INSURANCE_COMMIT, null);
                    EventBus.getDefault().post(map);
                    // The first step screen is looked up by class name in the application's
                    // activity registry and finished if present, so once payment starts neither
                    // input screen stays on the back stack.
                    Activity activity = MyApplication.getInstance().getActivity(BuyGoodsContFristInsuranceStep.class.getName());
                    if (activity != null) {
                        activity.finish();
                    }
                    finish();
                    break;
                case 1:
                    String str = (String) msg.obj;
                    ToastUtil.showToast(BuyGoodsContSecondInsurance.this, str);
                    break;
            }
        }
    };

}
