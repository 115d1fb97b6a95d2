/*
 * Shows one insurance order fetched by id and lets the user download its policy PDF or dial
 * support. onCreate reads insuranceid from the intent and asks Controller for the detail. handler
 * receives the detail as what 0, keeps it in myInsuranceDetail and fills the views through
 * initDate. The policy button shows a progress overlay and asks Controller to download using that
 * stored detail, and what 34 returns a local file path that openPdf opens. Every reply dismisses
 * the overlay first, and what 1 shows an error text.
 */
package com.ixnolin.consignor.insurance.goods.life;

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
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.MyInsuranceDetail;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.FileUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.goods_life_insurance_details)
public class GoodsLifeInsuranceDetails extends BaseActivity {

    @ViewInject(R.id.order_no)
    private TextView morderNo;
    @ViewInject(R.id.order_state)
    private TextView orderState;
    @ViewInject(R.id.insurance_id)
    private TextView insuranceId;
    @ViewInject(R.id.insurance_name)
    private TextView insuranceName;
    @ViewInject(R.id.start_time)
    private TextView startTime;
    @ViewInject(R.id.created_time)
    private TextView createdTime;
    @ViewInject(R.id.goods_name)
    private TextView goodsName;
    @ViewInject(R.id.goods_type)
    private TextView goodsType;
    @ViewInject(R.id.packing_type)
    private TextView packingType;
    @ViewInject(R.id.insurance_amount)
    private TextView insuranceAmount;
    @ViewInject(R.id.start_address)
    private TextView startAddress;
    @ViewInject(R.id.end_address)
    private TextView end_address;
    @ViewInject(R.id.contact_phone)
    private TextView contactPhone;
    @ViewInject(R.id.stat_time)
    private TextView statTime;
    @ViewInject(R.id.insurance_fee)
    private TextView insuranceFee;
    @ViewInject(R.id.name)
    private TextView mName;
    @ViewInject(R.id.id_card)
    private TextView id_card;
    private TextView waybill;
    private Controller mController;

    @ViewInject(R.id.paid)
    private TextView paidt;
    @ViewInject(R.id.ydb)
    private TextView ydbt;
    @ViewInject(R.id.car_number)
    private TextView carNumber;
    @ViewInject(R.id.goods_heavy)
    private TextView goodsHeavy;
    @ViewInject(R.id.layout_insurancePolicy)
    private RelativeLayout relativeLayout;
    /**
     * Last detail received on what 0; the policy download reads its path and order number, so that
     * click relies on the detail having arrived.
     */
    MyInsuranceDetail myInsuranceDetail;
    @ViewInject(R.id.currency)
    private TextView currency;
    @ViewInject(R.id.brand_model)
    private TextView brandModel;
    @ViewInject(R.id.nuclear_load_weight)
    private TextView nuclearLoadWeight;

    @ViewInject(R.id.refuse_reason)
    TextView refuse_reason;
    /**
     * Defaults to 0 when the launching intent carries no insuranceid extra.
     */
    private long insuranceid;
    /**
     * Dismisses the overlay on every reply, including the reply to the detail load that onCreate
     * starts without showing one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 34:
                    // obj is the saved file's path; the file is opened before the success toast is
                    // shown.
                    String path = (String) msg.obj;
                    File file = new File(path);
                    openPdf(file);
                    ToastUtil.showToast(GoodsLifeInsuranceDetails.this, R.string.down_load_success);
                    break;
                case 0:
                    // obj is the detail; it is stored for later clicks before the views are
                    // filled.
                    myInsuranceDetail = (MyInsuranceDetail) msg.obj;
                    initDate(myInsuranceDetail);
                    break;
                case 1:
                    String error = (String) msg.obj;
                    ToastUtil.showToast(GoodsLifeInsuranceDetails.this, error);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        TextView  title = (TextView) findViewById(R.id.title_tv);
        title.setText(R.string.insurance_details);
        TextView callPhone = (TextView) findViewById(R.id.call_phone_95519);
        callPhone.setText(R.string.call_phone_95519);
        insuranceid = getIntent().getLongExtra("insuranceid", 0);
        mController = new Controller(this, mHandler);
        // The request is asynchronous, so the views keep their layout defaults until what 0
        // arrives.
        mController.insuranceDetail(insuranceid);
    }

    public void openPdf(File file) {
        // FileUtil resolves the file to a Uri; a null result ends here with a toast, and no intent
        // is sent.
        Uri uri = FileUtil.getUriByFile(GoodsLifeInsuranceDetails.this, file);
        if (uri == null) {
            ToastUtil.showToast(GoodsLifeInsuranceDetails.this, "打开失败");
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(uri, "application/pdf");
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException ae) {
            ToastUtil.showToast(GoodsLifeInsuranceDetails.this, R.string.no_pdf_system);
        }
    }

    @Event({R.id.back_btn, R.id.electronic_insurance_policy, R.id.contact_customer_1, R.id.call_phone_95519})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.electronic_insurance_policy:
                MyProgress.showProgressHUD(GoodsLifeInsuranceDetails.this, "", false, null);
                // Uses the stored detail's policy path and order number; the result comes back as
                // what 34 or as an error.
                mController.downPolicyPath(myInsuranceDetail.getPolicyPath(), myInsuranceDetail.getOrderNo());
                break;
            case R.id.contact_customer_1:
                // Dials the service phone taken from the logged-in user record; ACTION_DIAL only
                // fills in the dialer and does not place the call.
                Intent intents = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intents);
                break;
            case R.id.call_phone_95519:
                // Fixed number, opened in the dialer the same way as the support contact.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:95519"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }


    private void initDate(MyInsuranceDetail myInsuranceDetail) {
        /*************** 保单状态 ***************/
        morderNo.setText(getString(R.string.order_number) + ": " + myInsuranceDetail.getOrderNo());
        String orderStateText = "";
        // Status is cast to int for the switch; codes 1 to 4 each map to a label, and any other
        // value leaves the state text empty.
        switch ((int) myInsuranceDetail.getStatus()) {
            case 1:
                orderStateText = getString(R.string.obligation);
                break;
            case 2:
                orderStateText = getString(R.string.ok_insurance);
                // Only status 2 reveals the policy layout.
                relativeLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                orderStateText = getString(R.string.und_erwriting);
                break;
            case 4:
                orderStateText = getString(R.string.refuse_insurance);
                break;
        }
        orderState.setText(orderStateText);
        insuranceName.setText(getString(R.string.insurance_name_t) + ": " + getString(R.string.insurance_life_name));
        startTime.setText(getString(R.string.guarantee_period) + ": " + myInsuranceDetail.getInsuranceTime() + "时起");
        // For status 4 the policy number line keeps only its label, and the value from
        // getPolicyNoLong is shown as the refusal reason.
        if (myInsuranceDetail.getStatus() == 4) {
            insuranceId.setText(getString(R.string.insuranceorder_no) + ": ");
            refuse_reason.setVisibility(View.VISIBLE);
            refuse_reason.setText(getString(R.string.reasons_for_refusing_to_protect) + ": " + myInsuranceDetail.getPolicyNoLong());
        } else {
            insuranceId.setText(getString(R.string.insuranceorder_no) + ": " + myInsuranceDetail.getPolicyNoLong());
        }
        createdTime.setText(getString(R.string.order_create_order) + ": " + myInsuranceDetail.getOrderCreateTime());

        /*************** 保险商品信息 ***************/
        goodsName.setText(myInsuranceDetail.getGoodsName());
        goodsHeavy.setText(myInsuranceDetail.getWeightOrCount());
        String goodsTypeString = myInsuranceDetail.getGoodType();
        // The type code picks the type label and the currency label; any code other than the two
        // checked falls back to the fresh strings.
        if ("PH001".equals(goodsTypeString)) {
            goodsType.setText(R.string.common_goods);
            currency.setText(R.string.common_goods_currency);
        } else if ("YS001".equals(goodsTypeString)) {
            goodsType.setText(R.string.fragile);
            currency.setText(R.string.fragile_currency);
        } else {
            goodsType.setText(R.string.fresh);
            currency.setText(R.string.fresh_currency);
        }
        packingType.setText(myInsuranceDetail.getPackQty());
        // Same composition as on the confirmation screen: the amount, then the miollion and Yuan
        // strings, then the rmby string in parentheses.
        insuranceAmount.setText(myInsuranceDetail.getInsuredAmount() + getString(R.string.miollion) + getString(R.string.Yuan) + "(" + getString(R.string.rmby) + ")");
        startAddress.setText(myInsuranceDetail.getFromLoc());
        end_address.setText(myInsuranceDetail.getToLoc());
        statTime.setText(myInsuranceDetail.getDepartureDate());
        mName.setText(myInsuranceDetail.getRecognizeeName());
        contactPhone.setText(myInsuranceDetail.getRecognizeePhone());
        id_card.setText(myInsuranceDetail.getCardNo());
        insuranceFee.setText(getString(R.string.rmb) + myInsuranceDetail.getPrice());
        // A leading minus shows the points as a deduction; paid shows the discounted price.
        ydbt.setText("-" + getString(R.string.rmb) + myInsuranceDetail.getDiscountPoints());
        paidt.setText(getString(R.string.rmb) + myInsuranceDetail.getDiscountPrice());
        // The brand/model field is filled from the truck type value.
        brandModel.setText(myInsuranceDetail.getTruckType());
    }

    @Override
    public void stopHandler() {
        // Removes every pending message so that no reply is handled after the screen stops using
        // it.
        mHandler.removeCallbacksAndMessages(null);
    }

}
