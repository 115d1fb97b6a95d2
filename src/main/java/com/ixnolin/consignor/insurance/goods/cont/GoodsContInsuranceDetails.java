/*
 * Shows the details of one goods-transport insurance order and lets the user pay for it, cancel
 * it, download its electronic policy or phone for help. onCreate reads the order id from the
 * launching Intent and asks the Controller for the details. The Controller reports back through a
 * Handler whose message codes select the response: loaded details, an error text, a downloaded
 * policy file or a successful cancellation. The loaded MyInsuranceDetail is kept in a field and
 * used later by the click handlers, so pay, policy download and refusal reason expect it to have
 * arrived first.
 */
package com.ixnolin.consignor.insurance.goods.cont;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.DelInsuranceEvent;
import com.ixnolin.consignor.bean.Insurance;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.bean.MyInsuranceDetail;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.InsurancePresenter;
import com.ixnolin.consignor.user.InsuranceRuleActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.FileUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 保险详情 */
@ContentView(R.layout.goods_cont_insurance_details)
public class GoodsContInsuranceDetails extends BaseActivity {
    @ViewInject(R.id.insurance_amount)
    private TextView insuranceAmount;
    @ViewInject(R.id.currency)
    private TextView currency;
    @ViewInject(R.id.stat_time)
    private TextView statTime;
    @ViewInject(R.id.car_number)
    private TextView carNumber;
    @ViewInject(R.id.start_address)
    private TextView startAddress;
    @ViewInject(R.id.end_address)
    private TextView end_address;
    @ViewInject(R.id.contact_phone)
    private TextView contactPhone;
    @ViewInject(R.id.name)
    private TextView mName;
    @ViewInject(R.id.order_no)
    private TextView morderNo;
    @ViewInject(R.id.start_time)
    private TextView startTime;
    @ViewInject(R.id.insurance_fee)
    private TextView insuranceFee;
    @ViewInject(R.id.btn_cancle)
    Button btnCancle;
    @ViewInject(R.id.btn_pay)
    Button btnPay;
    @ViewInject(R.id.btn_claims)
    Button btnClaims;
    @ViewInject(R.id.electronic_insurance_policy1)
    Button btnPlicy;

    @ViewInject(R.id.reasons_for_refusing_to_protect)
    Button btnReason;
    @ViewInject(R.id.btn_cancle_insurance)
    Button btnCancleInsu;
    @ViewInject(R.id.created_time)
    private TextView createdTime;
    @ViewInject(R.id.order_state)
    private TextView orderState;
    @ViewInject(R.id.id_card)
    private TextView id_card;
    @ViewInject(R.id.goods_name)
    private TextView goodsName;
    @ViewInject(R.id.mid_address)
    private TextView midAddress;
    @ViewInject(R.id.goods_heavy)
    private TextView goodsHeavy;
    @ViewInject(R.id.goods_type)
    private TextView goodsType;//货物类型
    @ViewInject(R.id.insurance_id)
    private TextView insuranceId;
    @ViewInject(R.id.insurance_name)
    private TextView insuranceName;
    @ViewInject(R.id.packing_type)
    private TextView packingType;
    /**
     * This field has no injection annotation, so it stays null unless something else assigns it;
     * initDate checks for null before writing to it.
     */
    private TextView waybill;
    @ViewInject(R.id.paid)
    private TextView paidt;
    @ViewInject(R.id.ydb)
    private TextView ydbt;
    @ViewInject(R.id.layout_insurancePolicy)
    private RelativeLayout relativeLayout;
    /**
     * Order id from the Intent extra "insuranceid", or 0 when the extra is missing; it is sent
     * with the detail, cancel and pay requests.
     */
    private long insuranceid;
    private Controller mController;

    @ViewInject(R.id.title_right)
    TextView tvRight;
    @ViewInject(R.id.tv_clause)
    TextView tvClause;
    @ViewInject(R.id.rl_arrivedDate)
    RelativeLayout rlArrived;
    @ViewInject(R.id.tv_arrivedDate)
    TextView tvArrivedDate;
    @ViewInject(R.id.refuse_reason)
    TextView refuse_reason;

    /**
     * Order passed in by the caller, possibly null; when present, paying uses it directly instead
     * of building an InsuranceCommit.
     */
    Insurance insurance;

    /**
     * Stays null until the Handler receives message 0; the clause link checks for null, but the
     * pay, policy and reason clicks read it directly.
     */
    MyInsuranceDetail myInsuranceDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any view field or findViewById is used, or those calls would
        // hit null views.
        x.view().inject(this);

        ((TextView) findViewById(R.id.title_tv)).setText(R.string.insurance_details);
        ((TextView) findViewById(R.id.call_phone_95519)).setText(R.string.call_phone_95590);

        insuranceid = getIntent().getLongExtra("insuranceid", 0);
        insurance = (Insurance) getIntent().getSerializableExtra("insurance");
        // The handler field is set by its initializer when the object is built, so it is non-null
        // here; the Controller posts its replies to it.
        mController = new Controller(this, handler);
        // Starts the asynchronous detail request; the result reaches initDate through handler case
        // 0.
        mController.insuranceDetail(insuranceid);
        tvRight.setText("客服" );

        rlArrived.setVisibility(View.VISIBLE);

        // Colours and links the clause text from index 2 to the end, so the first two characters
        // stay plain; for a 10-character string both spans cover characters 2 to 9.
        SpannableString msp = new SpannableString(getString(R.string.insurance_clause));
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_pge_bt_color_1)), 2, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A tap before the details arrive does nothing, because the goods type that picks
                // the URL is unknown.
                if (myInsuranceDetail != null) {
                    Intent intent = new Intent(GoodsContInsuranceDetails.this, InsuranceRuleActivity.class);
                    String goodType = myInsuranceDetail.getGoodType();
                    // Only the code "XH001" gets the first URL; any other goods type, including
                    // null, opens the second one.
                    if ("XH001".equals(goodType)) {
                        intent.putExtra("url", getString(R.string.insurance_cont_xianhuo_url));
                    } else {
                        intent.putExtra("url", getString(R.string.insurance_cont_zonghe_url));
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 2, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight colour of 0 is fully transparent, so tapping the link shows no press
        // highlight.
        tvClause.setHighlightColor(0);
        tvClause.setText(msp);
        tvClause.setVisibility(View.VISIBLE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan and
        // the link would never fire.
        tvClause.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Receives every Controller reply on the main thread; the message code chooses what to do with
     * msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress indicator is dismissed for every reply, including unknown codes, so a
            // shown spinner never outlives the request.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    // Stores the detail before filling the views, so later clicks can read it.
                    myInsuranceDetail = (MyInsuranceDetail) msg.obj;
                    initDate(myInsuranceDetail);
                    break;
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(GoodsContInsuranceDetails.this, message);
                    break;
                case 34:// 保单下载完成
                    // msg.obj is taken as the file path of the downloaded policy.
                    File file = new File((String) msg.obj);
                    openPdf(file);
                    ToastUtil.showToast(GoodsContInsuranceDetails.this, R.string.down_load_success);
                    break;
                case 70:// 取消成功
                    // Posts a DelInsuranceEvent with state true so EventBus subscribers can react
                    // to the cancellation before this screen closes.
                    DelInsuranceEvent event = new DelInsuranceEvent();
                    event.state = true;
                    EventBus.getDefault().post(event);
                    ToastUtil.showToast(GoodsContInsuranceDetails.this, "取消成功！");
                    finish();
                    break;
            }
        }
    };

    /**
     * Opens a local PDF in another app through ACTION_VIEW with the PDF MIME type.
     */
    public void openPdf(File file){
        // FileUtil turns the file into a Uri; a null result stops here with a failure toast and no
        // Intent.
        Uri uri = FileUtil.getUriByFile(GoodsContInsuranceDetails.this,file);
        if (uri == null){
            ToastUtil.showToast(GoodsContInsuranceDetails.this, "打开失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ActivityNotFoundException is thrown when no installed app can view PDFs, and the toast
        // reports that instead of crashing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(GoodsContInsuranceDetails.this, R.string.no_pdf_system);
        }
    }

    /**
     * xUtils routes clicks on all listed view ids to this one method, which branches on the id.
     */
    @Event(value = {R.id.back_btn, R.id.btn_pay,
            R.id.btn_cancle,
            R.id.electronic_insurance_policy,
            R.id.contact_customer_1,
            R.id.call_phone_95519,
            R.id.btn_contact_customer,
            R.id.title_right,
            R.id.btn_cancle_insurance,
            R.id.btn_claims,
            R.id.electronic_insurance_policy1,
            R.id.reasons_for_refusing_to_protect
    })
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn: // 返回
                finish();
                break;
            case R.id.btn_pay: // 去支付 支付接口
                // With an Insurance from the caller, that object is handed to the presenter;
                // otherwise a minimal InsuranceCommit is built from the id and the loaded detail.
                if (insurance != null) {
                    InsurancePresenter presenter = new InsurancePresenter();
                    presenter.setData(this, insurance, 12L);
                    PayActivityNew.startPayActivity(this, false, 2, presenter);
                } else {
                    InsurancePresenter presenter = new InsurancePresenter();
                    InsuranceCommit insuranceCommit = new InsuranceCommit();
                    insuranceCommit.setId(insuranceid);
                    // The amount charged is the detail's discounted price, the same value shown as
                    // paid in initDate.
                    insuranceCommit.setPrice(myInsuranceDetail.getDiscountPrice());
                    presenter.setData(this, insuranceCommit, 12L);
                    PayActivityNew.startPayActivity(this, false, 2, presenter);
                }

                break;
            case R.id.title_right:
            case R.id.btn_contact_customer:
            case R.id.contact_customer_1:// 联系客服
                // ACTION_DIAL only fills in the dialler with the service number from the current
                // user; the user still has to place the call.
                Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                break;
            case R.id.btn_cancle:// 取消订单
                // The confirm action sits on the negative button; the positive button has a null
                // listener and only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                builder.setPositiveButton("关闭", null);
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelInsurance();
                            }
                        })
                        .setMessage("是否取消订单");
                builder.show();
                break;
            case R.id.btn_claims:
            case R.id.call_phone_95519:// 理赔
                // Both the claims button and the phone link open the dialler on the same fixed
                // number.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:95590"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.electronic_insurance_policy1:
            case R.id.electronic_insurance_policy:// 电子保单
                // The progress indicator stays up until the Controller replies; case 34 then
                // dismisses it and opens the file.
                MyProgress.showProgressHUD(GoodsContInsuranceDetails.this, "", false, null);
                // The download uses the policy path and order number from the loaded detail.
                mController.downPolicyPath(myInsuranceDetail.getPolicyPath(),myInsuranceDetail.getOrderNo());
                break;

            case R.id.btn_cancle_insurance: // 取消保单
                AlertDialog.Builder builderCancle = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                builderCancle.setPositiveButton("关闭", null);
                // As with order cancellation, the confirm action is on the negative button; a
                // successful reply arrives as message 70.
                builderCancle.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MyProgress.showProgressHUD(GoodsContInsuranceDetails.this, "", true, null);
                                mController.cancleContInsurance(String.valueOf(insuranceid));

                            }
                        })
                        .setMessage("是否取消保单");
                builderCancle.show();
                break;

            case R.id.reasons_for_refusing_to_protect: // 拒保原因
                // A blank or null reason shows no toast, so the tap has no effect.
                if (!TextUtils.isEmpty(myInsuranceDetail.getReason())) {
                    ToastUtil.showToast(GoodsContInsuranceDetails.this,"拒保原因："+ myInsuranceDetail.getReason());
                }
                break;
        }
    }

    /**
     * Fills every detail view from one server response and shows the action buttons the order
     * status allows.
     */
    private void initDate(MyInsuranceDetail myInsuranceDetail) {
        //订单号
        morderNo.setText(getString(R.string.order_number) + ": " + myInsuranceDetail.getOrderNo());
        //订单状态
        String statusText = "";
        // Status 1 is awaiting payment, 2 insured, 3 underwriting and 4 refused; any other value
        // leaves the status text empty and changes no button.
        switch ((int) myInsuranceDetail.getStatus()) {
            case 1:  //待支付
                statusText = getString(R.string.obligation);
                // The switch only makes buttons visible and never hides them, so other buttons
                // keep the visibility they already had.
                btnCancle.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                break;
            case 2: //承保成功
                statusText = getString(R.string.ok_insurance);
                btnClaims.setVisibility(View.VISIBLE);
                btnPlicy.setVisibility(View.VISIBLE);
                break;
            case 3: //核保中
                statusText = getString(R.string.und_erwriting);
                break;
            case 4: //拒保
                statusText = getString(R.string.refuse_insurance);
                btnReason.setVisibility(View.VISIBLE);
                break;
        }
        orderState.setText(statusText);

        // The cancel-policy button is decided only for status 2 or 3, visible when the server
        // allows the action and gone otherwise; for other statuses it is left as it is.
        if ((int) myInsuranceDetail.getStatus() ==2 || 3 == (int) myInsuranceDetail.getStatus()){
            if (myInsuranceDetail.isCanOperate()){
                btnCancleInsu.setVisibility(View.VISIBLE);
            }else {
                btnCancleInsu.setVisibility(View.GONE);
            }
        }

        //保险名称
        insuranceName.setText(getString(R.string.insurance_name_t) + ": " + getString(R.string.insurance_cont_name));
        //保障期
        startTime.setText(getString(R.string.guarantee_period) + ": " + myInsuranceDetail.getInsuranceTime() + " 起");
        //保单号
        if (myInsuranceDetail.getStatus() == 4) {
            // A refused order hides the policy number row and shows the refusal reason in its
            // place.
            insuranceId.setVisibility(View.GONE);
            refuse_reason.setVisibility(View.VISIBLE);
            refuse_reason.setText(getString(R.string.reasons_for_refusing_to_protect) + ": " + myInsuranceDetail.getReason() + "");
        } else {
            // Without a policy number the row is hidden instead of showing a label with an empty
            // value.
            if (TextUtils.isEmpty(myInsuranceDetail.getPolicyNoLong())) {
                insuranceId.setVisibility(View.GONE);
            } else {
                insuranceId.setVisibility(View.VISIBLE);
                insuranceId.setText(getString(R.string.insuranceorder_no) + ": " + myInsuranceDetail.getPolicyNoLong());
            }

        }

        //创建时间
        createdTime.setText(getString(R.string.order_create_order) + ": " + myInsuranceDetail.getOrderCreateTime());
        //货物名称
        goodsName.setText(myInsuranceDetail.getGoodsName());
        //货物数量
        goodsHeavy.setText(myInsuranceDetail.getWeightOrCount());
        //货物类型
        String goodType = myInsuranceDetail.getGoodType();
        // Only "XH001" and "ZH001" set the goods type and currency labels; any other code leaves
        // both as the layout had them.
        if ("XH001".equals(goodType)) {
            goodsType.setText(R.string.fresh);
            currency.setText(R.string.comprehensive_currency);
        } else if ("ZH001".equals(goodType)) {
            goodsType.setText(R.string.comprehensive);
            currency.setText(R.string.comprehensive_currency);
        }
        //包装方式
        packingType.setText(myInsuranceDetail.getPackQty());
        //保额
        insuranceAmount.setText(myInsuranceDetail.getInsuredAmount() + getString(R.string.miollion) + getString(R.string.Yuan) + "(" + getString(R.string.rmby) + ")");
        //车牌号
        carNumber.setText(myInsuranceDetail.getRegisterNo());
        //起运地
        startAddress.setText(myInsuranceDetail.getFromLoc());
        //中转地
        midAddress.setText(myInsuranceDetail.getViaLoc());
        //目的地
        end_address.setText(myInsuranceDetail.getToLoc());
        //起运时间
        statTime.setText(myInsuranceDetail.getDepartureDate());
        // 被保险人
        mName.setText(myInsuranceDetail.getRecognizeeName());
        //联系电话
        contactPhone.setText(myInsuranceDetail.getRecognizeePhone());
        //证件号
        id_card.setText(myInsuranceDetail.getCardNo());
        //保费
        insuranceFee.setText(getString(R.string.rmb) + String.valueOf(myInsuranceDetail.getPrice()));
        //优点币
        ydbt.setText("-" + getString(R.string.rmb) + String.valueOf(myInsuranceDetail.getDiscountPoints()));
        //已付款
        paidt.setText(getString(R.string.rmb) + String.valueOf(myInsuranceDetail.getDiscountPrice()));
        //运单号（该视图未注入，可能为空）
        if (waybill != null) {
            // The guard keeps this line from throwing while the field is null.
            waybill.setText(myInsuranceDetail.getCargoNo());
        }
        // 到站时间
        tvArrivedDate.setText(myInsuranceDetail.getArrivedDate());
    }
    /**
     * Removes every pending message and callback, since a null token matches all, so a Controller
     * reply still queued is dropped instead of updating views or calling finish.
     */
    @Override
    public void stopHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends the order-cancel request for the current id without showing a progress indicator; any
     * reply arrives through the same handler.
     */
    private void cancelInsurance() {
        mController.cancelInsurance(insuranceid);
    }

}
