/*
 * Shows a confirmation of the goods insurance order passed in through the Intent, and submits it
 * once the user has ticked the rules checkbox. onCreate copies the GoodsInsurance fields into the
 * injected views. The submit click hands the same object to Controller. Controller answers on the
 * handler: what 0 carries an InsuranceCommit that opens the payment screen, and what 1 carries an
 * error text to toast. On success both this screen and BuyGoodsLifeFristInsuranceStep are
 * finished.
 */
package com.ixnolin.consignor.insurance.goods.newlife;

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
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.InsurancePresenter;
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

@ContentView(R.layout.buy_life_goods_second_insurance)
public class BuyGoodsLifeSecondInsurance extends BaseActivity {

    @ViewInject(R.id.goods_name)
    private TextView goodsName;
    @ViewInject(R.id.packing_type)
    private TextView packingType;
    @ViewInject(R.id.insurance_amount)
    private TextView insuranceAmount;
    @ViewInject(R.id.start_address)
    private TextView startAddress;
    @ViewInject(R.id.end_address)
    private TextView end_address;
    @ViewInject(R.id.stat_time)
    private TextView statTime;
    @ViewInject(R.id.paid)
    private TextView paid;
    @ViewInject(R.id.currency)
    private TextView currency;
    @ViewInject(R.id.insurance_fee)
    private TextView insuranceFee;
    @ViewInject(R.id.modes_of_transportation)
    private TextView modesOfTransportation;
    @ViewInject(R.id.name)
    private TextView mName;
    @ViewInject(R.id.contact_phone)
    private TextView contactPhone;
    @ViewInject(R.id.id_card)
    private TextView mIdCard;
    @ViewInject(R.id.brand_model)
    private TextView brandModel;
    @ViewInject(R.id.goods_heavy)
    private TextView goodsHeavy;

    @ViewInject(R.id. name_b)
    private TextView mNameB;
    @ViewInject(R.id. contact_phone_b)
    private TextView contactPhoneB;
    @ViewInject(R.id. id_card_b)
    private TextView mIdCardB;
    @ViewInject(R.id. transport_tools)
    private TextView mTransportTools; //运输工具

    /**
     * Must be checked before submitting; otherwise the submit branch of onClick shows a toast and
     * returns early.
     */
    @ViewInject(R.id.m_ck)
    //已阅读保险细则
    private CheckBox mReadOkCb;

    /**
     * Set once in onCreate from the Intent extra, then read by both the rules link and the submit
     * call.
     */
    private GoodsInsurance goodsInsurance;
    /**
     * Built with the handler, so its request results come back as messages on this activity's
     * handler.
     */
    private Controller mController;

    /**
     * Receives Controller results on the main thread; stopHandler empties its queue, so replies
     * still pending at that point are dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    InsuranceCommit commit = (InsuranceCommit) msg.obj;
                    Log.d("commit", String.valueOf(commit.getPrice()));
                    InsurancePresenter presenter = new InsurancePresenter();
                    // The presenter carries the commit and the fixed 12L into the payment screen
                    // opened on the next line.
                    presenter.setData(BuyGoodsLifeSecondInsurance.this, commit, 12L);
                    PayActivityNew.startPayActivity(BuyGoodsLifeSecondInsurance.this, false, 2,presenter);
                    // Broadcasts a one-entry map whose only key is INSURANCE_COMMIT and whose
                    // value is null, so the key is the only information the event carries.
                    Map<String, Object> map = new HashMap<>();
                    map.put(InsuranceCommit.INSURANCE_COMMIT, null);
                    EventBus.getDefault().post(map);

                    // Looks up the first step activity by class name and finishes it too, so
                    // leaving payment does not return to that form; a null result means it is no
                    // longer registered.
                    Activity act = MyApplication.getInstance().getActivity(BuyGoodsLifeFristInsuranceStep.class.getName());
                    if (act != null) act.finish();
                    BuyGoodsLifeSecondInsurance.this.finish();
                    break;
                case 1:
                    String errorMsg = (String) msg.obj;
                    ToastUtil.showToast(BuyGoodsLifeSecondInsurance.this, errorMsg);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mController = new Controller(this, handler);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.confirm_insurance_list);
        // The starting Intent must carry a GoodsInsurance under GOODSINSURANCE, because every
        // setText below reads from it.
        goodsInsurance = (GoodsInsurance) getIntent().getSerializableExtra(GoodsInsurance.GOODSINSURANCE);
        goodsName.setText(goodsInsurance.getGoodsName());
        packingType.setText(goodsInsurance.getPackQty());
        // Builds the text as the insured amount followed by the miollion and Yuan strings, then
        // rmby in brackets; for example, an amount of 5 gives "5" followed by those resources in
        // that order.
        insuranceAmount.setText(goodsInsurance.getInsuredAmount()+getString(R.string.miollion)+getString(R.string.Yuan)+"("+getString(R.string.rmby)+")");
        startAddress.setText(goodsInsurance.getFromLoc());
        end_address.setText(goodsInsurance.getToLoc());
        statTime.setText(goodsInsurance.getDepartureDate());

        mName.setText(goodsInsurance.getRecognizeeName());
        contactPhone.setText(goodsInsurance.getRecognizeePhone());
        mIdCard.setText(goodsInsurance.getCardNo());
        // The weight or count is joined directly to the unit field, with no space between them.
        goodsHeavy.setText(goodsInsurance.getWeigthOrCount() + goodsInsurance.unit);
        paid.setText(getString(R.string.rmb)+ goodsInsurance.getPrice());
        brandModel.setText(goodsInsurance.getBrandModel());       //品牌型号
    }

    @Event({R.id.clause, R.id.sumit_inurance_list, R.id.back_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.clause:
                //保险细则
                Intent intent = new Intent(BuyGoodsLifeSecondInsurance.this, InsuranceRuleActivity.class);
                String url;
                // A type code of exactly PH001 selects the common rules page; any other code
                // selects the fragile goods page.
                if (goodsInsurance.getTypeCode().equals("PH001")) {
                    url = getString(R.string.insurance_common_url);
                } else {
                    url = getString(R.string.insurance_fragile_url);
                }
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.sumit_inurance_list:
                if (!mReadOkCb.isChecked()){
                    Toast.makeText(this, getString(R.string.please_reader_ok)+getString(R.string.insurance), Toast.LENGTH_SHORT).show();
                    return;
                }
                // No result is returned here; it arrives later on the handler as what 0 or what 1.
                mController.insuranceTjChinaLifeCommit(goodsInsurance);
                break;
        }
    }

    /**
     * Removes every queued message and callback from the handler, so a controller reply still
     * pending when this runs is never handled.
     */
    @Override
    public void stopHandler() {
        handler.removeCallbacksAndMessages(null);
    }
}
