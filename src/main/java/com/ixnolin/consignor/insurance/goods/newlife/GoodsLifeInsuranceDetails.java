/*
 * Loads one goods insurance order by id and shows its details, with buttons that depend on its
 * status. onCreate reads the id, the isTj flag and an Insurance from the Intent, then asks
 * Controller for the detail. On the handler, what 0 stores the returned MyInsuranceDetail and
 * fills the views through initDate, what 1 toasts an error, and what 34 opens a downloaded policy
 * file as a PDF. In onClick, the pay and policy branches read the stored detail, so they depend on
 * that reply having arrived. The refusal dialog reads the Insurance from the Intent.
 */
package com.ixnolin.consignor.insurance.goods.newlife;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Insurance;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.bean.MyInsuranceDetail;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.InsurancePresenter;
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
    @ViewInject(R.id.mScroll)   ScrollView mScrollView;
    @ViewInject(R.id.order_state)   private TextView orderState;
    @ViewInject(R.id.insurance_name)  private TextView insuranceName;                //保险名称
    @ViewInject(R.id.insurance_id)  private TextView insuranceId;           //保单号
    @ViewInject(R.id.start_time)  private TextView startTime;             //保修时间
    @ViewInject(R.id.goods_name)  private TextView goodsName;
    @ViewInject(R.id.packing_type)private TextView packingType;
    @ViewInject(R.id.insurance_amount)   private TextView insuranceAmount;
    @ViewInject(R.id.start_address)   private TextView startAddress;
    @ViewInject(R.id.end_address)   private TextView end_address;
    @ViewInject(R.id.stat_time)   private TextView statTime;
    @ViewInject(R.id.paid)  private TextView paidt;
    @ViewInject(R.id.currency)  private TextView currency;
    @ViewInject(R.id.name)   private TextView mName;
    @ViewInject(R.id.contact_phone)  private TextView contactPhone;
    @ViewInject(R.id.id_card)   private TextView id_card;
    @ViewInject(R.id.refuse_reason)     TextView refuse_reason;     //拒保原因
    @ViewInject(R.id.brand_model)   private TextView brandModel;      //品牌型号
    @ViewInject(R.id.goods_heavy)private TextView goodsHeavy;   //货物重量个数
    @ViewInject(R.id.goods_type)private TextView goodsType;   //货物类别
    @ViewInject(R.id.car_number)    private TextView  carNumber;   //车牌号
    @ViewInject(R.id.nuclear_load_weight)   private TextView nuclearLoadWeight;         //核定载重
    @ViewInject(R.id.insurance_fee)   private TextView insuranceFee;     //保险费用
    @ViewInject(R.id.ydb)    private TextView ydbt;    //ydb抵扣
    private TextView waybill;
    @ViewInject(R.id.electronic_insurance_policy1)   Button btnPlicy;    //电子保单
    @ViewInject(R.id.btn_contact_customer)   Button btnClaims;    //联系客服
    @ViewInject(R.id.btn_pay)   Button btnPay;    //支付
    @ViewInject(R.id.layout_insurancePolicy)    private RelativeLayout   relativeLayout; //关于投保人
    @ViewInject(R.id.reasons_for_refusing_to_protect)    Button btnCancle; //拒保原因
    @ViewInject(R.id.ll_bottom)  LinearLayout llBottom;
    @ViewInject(R.id.created_time)    private TextView  createdTime;             //创建时间
    @ViewInject(R.id.order_no)    private TextView  morderNo;             //订单号


    /**
     * Read only by the refusal dialog, which shows its insurance order number.
     */
    Insurance insurance;

    private Controller mController;
    /**
     * Id from the Intent, or 0 if absent; it is sent with the detail request and reused as the id
     * of the payment commit.
     */
    private long insuranceid;
    /**
     * When true, initDate replaces the default insurance name with the fixed text.
     */
    private boolean isTj = false; //是否是天津模式
    /**
     * Null until the detail reply arrives as what 0; the pay and policy branches of onClick read
     * it.
     */
    MyInsuranceDetail myInsuranceDetail; //我的保险详情
    /**
     * Intent extra key under which callers pass the isTj flag.
     */
    public static final String IS_TJ = "isTj";

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Hides the progress indicator shown before a policy download; this runs for every
            // kind of message.
            MyProgress.dismisProgressHUD();
            switch (msg.what){
                case 0:
                    myInsuranceDetail=(MyInsuranceDetail)msg.obj;
                    initDate(myInsuranceDetail);
                    break;
                case 1:
                    String err=(String)msg.obj;
                    ToastUtil.showToast(GoodsLifeInsuranceDetails.this,err);
                    break;
                case 34://打开保单
                    // msg.obj is the local path of the downloaded policy; the success toast below
                    // is shown whether or not opening the file works.
                    String dFilePath = (String) msg.obj;
                    File file = new File(dFilePath);
                    openPdf(file);
                    ToastUtil.showToast(GoodsLifeInsuranceDetails.this, R.string.down_load_success);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.insurance_details);
        ((TextView) findViewById(R.id.call_phone_95519)).setText(R.string.call_phone_95519);

        insuranceid = getIntent().getLongExtra("insuranceid",0);
        isTj = getIntent().getBooleanExtra(IS_TJ,false);
        insurance = (Insurance)getIntent().getSerializableExtra(Insurance.Insurance);
        mController=new Controller(this,handler);
        // The reply lands on the handler as what 0 with the detail, or what 1 with an error text.
        mController.insuranceDetail(insuranceid);
    }

    /**
     * 打开PDF文件
     * @param file
     */
    public void openPdf(File file){
        // FileUtil maps the file to a Uri; a null result is reported with a toast and nothing is
        // started.
        Uri path = FileUtil.getUriByFile(this,file);
        if (path == null){
            ToastUtil.showToast(this,"打开失败");
        }else {
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path,"application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // If no installed app handles application/pdf, ActivityNotFoundException is caught and
            // reported with the no_pdf_system toast instead of crashing.
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException e){
                ToastUtil.showToast(this,R.string.no_pdf_system);
            }
        }
    }

    @Event({R.id.back_btn, R.id.btn_pay, R.id.electronic_insurance_policy1, R.id.electronic_insurance_policy, R.id.btn_contact_customer, R.id.reasons_for_refusing_to_protect, R.id.call_phone_95519})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.btn_pay:
                //付款
                InsuranceCommit insuranceCommit = new InsuranceCommit();
                insuranceCommit.setId(insuranceid);
                // The amount charged is the discount price, the same value shown in the paid
                // field, not the full price.
                insuranceCommit.setPrice(myInsuranceDetail.getDiscountPrice()); //DiscountPrice
                InsurancePresenter presenter = new InsurancePresenter();
                // Same payment hand-off as the confirmation screen: the commit and fixed 12L go
                // into the presenter, then PayActivityNew opens with false and 2.
                presenter.setData(this, insuranceCommit, 12L);
                PayActivityNew.startPayActivity(this, false, 2,presenter);
                break;
            // Both policy buttons fall through to one download; the local path comes back on the
            // handler as what 34.
            case R.id.electronic_insurance_policy1:
                //电子保单
            case R.id.electronic_insurance_policy:
                MyProgress.showProgressHUD(this, "", false, null);
                mController.downPolicyPath(myInsuranceDetail.getPolicyPath(), myInsuranceDetail.getOrderNo());
                break;
            case R.id.btn_contact_customer :
                //联系客服
                Intent intentA = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intentA.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentA);
                break;
            case R.id.reasons_for_refusing_to_protect:
               //弹窗
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                builder.setPositiveButton("我知道了", null);
                builder.setMessage(insurance.getInsuranceorderNo()+"，保费已退回").setTitle(getString(R.string.reasons_for_refusing_to_protect));
                builder.show();
                break;
            case R.id.call_phone_95519:
                 //客服电话
                Intent intentB = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "95519"));
                intentB.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentB);
                break;
        }
    }


    private void initDate(MyInsuranceDetail data) {
        morderNo.setText("订单号: " + data.getOrderNo());
        // Statuses 1 to 4 each set a label and reveal their own controls: 1 the pay button, 2 the
        // policy button, 3 nothing extra, and 4 the bottom bar with the refusal and contact
        // buttons. Any other value leaves the label empty and the buttons as laid out.
        String status = "";
        switch ((int)data.getStatus()){
            case 1:   status = getString(R.string.obligation);
                      btnPay.setVisibility(View.VISIBLE);
                      break;
            case 2:
                status = getString(R.string.ok_insurance);
                btnPlicy.setVisibility(View.VISIBLE);
                break;
            case 3:
                status = getString(R.string.und_erwriting);
                break;
            case 4:
                status = getString(R.string.refuse_insurance);
                llBottom.setVisibility(View.VISIBLE);
                btnCancle.setVisibility(View.VISIBLE);
                btnClaims.setVisibility(View.VISIBLE);
                break;
        }
        orderState.setText(status);
        insuranceName.setText(getString(R.string.insurance_name_t)+": "+getString(R.string.insurance_life_name));

        // Overwrites the name set just above, so when isTj is true the fixed text is what shows.
        if (isTj){
            insuranceName.setText(getString(R.string.insurance_name_t)+": 中国人寿货运险");
        }

        startTime.setText(getString(R.string.guarantee_period)+": "+data.getInsuranceTime()+"时起");
        // For status 4, the policy number line keeps only its label and getPolicyNoLong fills the
        // refusal reason instead; every other status shows it as the policy number.
        if (data.getStatus() == 4){
            insuranceId.setText(getString(R.string.insuranceorder_no)+": ");
            refuse_reason.setText(getString(R.string.reasons_for_refusing_to_protect)+": "+data.getPolicyNoLong());
        }else {
            insuranceId.setText(getString(R.string.insuranceorder_no)+": "+data.getPolicyNoLong());
        }
        createdTime.setText(getString(R.string.order_create_order)+": "+data.getOrderCreateTime());

        goodsName.setText(data.getGoodsName());
        goodsHeavy.setText(data.getWeightOrCount());
        data.getGoodType();
        packingType.setText(data.getGoodType());
        // Built the same way as on the confirmation screen: the amount, then the miollion and Yuan
        // strings, then rmby in brackets.
        insuranceAmount.setText(data.getInsuredAmount()+getString(R.string.miollion)+getString(R.string.Yuan)+"("+getString(R.string.rmby)+")");
        startAddress.setText(data.getFromLoc());
        end_address.setText(data.getToLoc());
        statTime.setText(data.getDepartureDate());
        mName.setText(data.getRecognizeeName());
        contactPhone.setText(data.getRecognizeePhone());

        id_card.setText(data.getCardNo());
        // The three fee lines show the price, the discount points and the discount price as given,
        // with no sum worked out here; for example, discount points of 10 appear as "-" followed
        // by the rmb string and "10".
        insuranceFee.setText(getString(R.string.rmb)+ String.valueOf(data.getPrice()));             //保险费用
        ydbt.setText("-"+getString(R.string.rmb)+ String.valueOf(data.getDiscountPoints()));                             //YDB抵扣
        paidt.setText(getString(R.string.rmb)+ String.valueOf(data.getDiscountPrice()));
        // The brand model field shows the truck name from the detail.
        brandModel.setText(data.getTruckName());

    }



    /**
     * Clears all pending handler messages, so a detail or download reply still queued at that
     * point is never handled.
     */
    @Override
    public void stopHandler() {
        handler.removeCallbacksAndMessages(null);

    }
}
