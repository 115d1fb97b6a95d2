/*
 * Shows one goods-insurance order and lets the user act on it. onCreate reads the order id and an
 * optional list item from the launching Intent, then asks the Controller for the detail. Results
 * come back as Messages to the handler, keyed by what. A detail reply fills the text views and, by
 * order status, reveals the buttons for paying, cancelling, claims, the policy PDF, buying again
 * or the refusal reason. Click handlers start payment, dialing, the buy flow, a PDF download or a
 * cancel request, and cancel and download results return through the same handler.
 */
package com.ixnolin.consignor.insurance.goods.picc;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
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

/**
 * description : 保险订单详情
 */
@ContentView(R.layout.goods_insurance_details)
public class GoodsInsuranceDetails extends BaseActivity {

    /**
     * Fields marked with ViewInject are bound to layout views by the x.view().inject call in
     * onCreate, so they are null before it runs.
     */
    @ViewInject(R.id.order_no)
    private TextView morderNo;
    @ViewInject(R.id.order_state)
    private TextView orderState;
    @ViewInject(R.id.insurance_name)
    private TextView insuranceName;
    @ViewInject(R.id.insurance_id)
    private TextView insuranceId;
    @ViewInject(R.id.created_time)
    private TextView createdTime;
    @ViewInject(R.id.start_time)
    private TextView startTime;
    @ViewInject(R.id.goods_name)
    private TextView goodsName;
    @ViewInject(R.id.goods_heavy)
    private TextView goodsHeavy;
    @ViewInject(R.id.packing_type)
    private TextView packingType;
    @ViewInject(R.id.goods_type)
    private TextView goodsType;
    @ViewInject(R.id.insurance_amount)
    private TextView insuranceAmount;
    @ViewInject(R.id.car_number)
    private TextView carNumber;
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
    @ViewInject(R.id.id_card)
    private TextView id_card;
    @ViewInject(R.id.insurance_fee)
    private TextView insuranceFee;
    @ViewInject(R.id.ydb)
    private TextView ydbt;
    @ViewInject(R.id.paid)
    private TextView paidt;
    @ViewInject(R.id.transport_tools)
    private TextView transport_tools;
    /**
     * initDate only ever sets these action buttons to VISIBLE by status, except the cancel-policy
     * button, so their starting visibility comes from the layout.
     */
    @ViewInject(R.id.btn_cancle)
    Button btnCancle;
    @ViewInject(R.id.btn_pay)
    Button btnPay;
    @ViewInject(R.id.title_right)
    TextView tvRight;
    @ViewInject(R.id.reasons_for_refusing_to_protect)
    Button btnReason;
    @ViewInject(R.id.btn_buy)
    Button btnBuy;
    @ViewInject(R.id.btn_claims)
    Button btnClaims;
    @ViewInject(R.id.btn_cancle_insurance)
    Button btnCancleInsu;

    @ViewInject(R.id.electronic_insurance_policy1)
    Button btnPlicy;
    @ViewInject(R.id.refuse_reason)
    TextView refuse_reason;


    /**
     * Created in onCreate with the handler, which is where the detail, download and cancel results
     * handled below arrive.
     */
    private Controller mController;

    @ViewInject(R.id.layout_insurancePolicy)
    RelativeLayout relativeLayout;

    @ViewInject(R.id.tv_clause)
    TextView tvClause;

    @ViewInject(R.id.rl_arrivedDate)
    RelativeLayout rlArrived;

    @ViewInject(R.id.tv_arrivedDate)
    TextView tvArrivedDate;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the layout named in ContentView and the ViewInject fields; it must come before
        // every use of those views below.
        x.view().inject(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.insurance_details);
        ((TextView) findViewById(R.id.call_phone_95519)).setText(R.string.call_phone_95518);

        // A missing id extra becomes 0, which is still sent to insuranceDetail. The insurance
        // extra may be absent, leaving insurance null; btn_pay then pays from the loaded detail
        // instead.
        insuranceid = getIntent().getLongExtra("insuranceid", 0);
        insurance = (Insurance) getIntent().getSerializableExtra("insurance");
        // The detail request starts at once; its reply is handled as message 0, the only place
        // myInsuranceDetail is set.
        mController = new Controller(this, handler);
        mController.insuranceDetail(insuranceid);

        SpannableString msp = new SpannableString(getString(R.string.insurance_clause));
        tvRight.setText("客服");

        // The colour span and the click span both cover index 2 to the end, so the first two
        // characters of the clause text stay plain; for a 10-character string, characters 2 to 9
        // are coloured and clickable.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_pge_bt_color_1)), 2, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the clause opens the rule page with the clause URL taken from resources.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(GoodsInsuranceDetails.this, InsuranceRuleActivity.class);
                intent.putExtra("url", getString(R.string.insurance_url));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //去除下划线
                ds.clearShadowLayer();
            }
        }, 2, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A zero highlight colour stops the link from showing a highlight when tapped;
        // LinkMovementMethod below is what lets the ClickableSpan receive taps at all.
        tvClause.setHighlightColor(0);
        tvClause.setText(msp);
        tvClause.setVisibility(View.VISIBLE);
        tvClause.setMovementMethod(LinkMovementMethod.getInstance());

        rlArrived.setVisibility(View.VISIBLE);

    }

    //保险详情数据
    MyInsuranceDetail myInsuranceDetail;
    //新订单列表数据
    Insurance insurance;
    //订单id
    private long insuranceid;


    /**
     * Dispatches Controller replies by what: 0 carries the detail object, 1 a message string, 34 a
     * downloaded file path and 70 a successful order cancel. Any other value only dismisses the
     * progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, so any reply, including an error string, closes a progress
            // dialog opened by a click handler.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    myInsuranceDetail = (MyInsuranceDetail) msg.obj;
                    initDate(myInsuranceDetail);
                    break;

                case 1:
                    String str = (String) msg.obj;
                    ToastUtil.showToast(GoodsInsuranceDetails.this, str);
                    break;

                // The downloaded file is handed to openPdf before the success toast is shown.
                case 34:
                    String path = (String) msg.obj;
                    File file = new File(path);
                    openPdf(file);
                    ToastUtil.showToast(GoodsInsuranceDetails.this, R.string.down_load_success);
                    break;
                case 70://取消订单成功
                    //发消息通知保险单列表刷新
                    DelInsuranceEvent deletInsuranceUpdata = new DelInsuranceEvent();
                    deletInsuranceUpdata.state = true;
                    EventBus.getDefault().post(deletInsuranceUpdata);

                    ToastUtil.showToast(GoodsInsuranceDetails.this, "取消成功！");
                    finish();
                    break;
            }
        }
    };

    /**
     * 打开pdf文件
     *
     * @param file
     */
    public void openPdf(File file) {
        // getUriByFile may return null, which ends in a failure toast without starting anything.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri path = FileUtil.getUriByFile(this, file);
        if (path == null) {
            ToastUtil.showToast(this, "打开失败");
        } else {

            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(this, R.string.no_pdf_system);
            }
        }

    }

    /**
     * xUtils routes clicks on every listed id to this private method; ids not matched in the
     * switch fall through to default and do nothing.
     */
    @Event(value = {R.id.back_btn, R.id.contact_customer_1, R.id.call_phone_95519, R.id.btn_cancle, R.id.btn_claims, R.id.btn_contact_customer,
            R.id.electronic_insurance_policy, R.id.title_right, R.id.btn_pay, R.id.btn_cancle_insurance, R.id.reasons_for_refusing_to_protect,
            R.id.btn_buy
            ,R.id.electronic_insurance_policy1
    }, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                //调用支付方式页面
                if (insurance != null) {
                    InsurancePresenter presenter = new InsurancePresenter();
                    presenter.setData(this, insurance, 1L);
                    PayActivityNew.startPayActivity(this, false, 2, presenter);
                } else {
                    // Otherwise a commit is built from the order id and the discounted price, the
                    // same value shown in the paid row. This reads myInsuranceDetail, so it
                    // depends on the detail reply having arrived.
                    InsurancePresenter presenter = new InsurancePresenter();
                    InsuranceCommit insuranceCommit = new InsuranceCommit();
                    insuranceCommit.setId(insuranceid);
                    insuranceCommit.setPrice(myInsuranceDetail.getDiscountPrice());
                    presenter.setData(this, insuranceCommit, 1L);
                    PayActivityNew.startPayActivity(this, false, 2, presenter);
                }

                break;
            case R.id.title_right:
            case R.id.btn_contact_customer:
            case R.id.contact_customer_1:
                // The number comes from the logged-in user's waiter phone. ACTION_DIAL only fills
                // in the dialer and needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.back_btn:
                finish();
                break;

            case R.id.btn_cancle:
                // Confirmation is wired to the negative button labelled 确定, while the positive
                // button only closes the dialog. Confirming sends the order cancel, and a
                // successful reply arrives as message 70.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                builder.setPositiveButton("关闭", null);
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelInsurance();
                    }
                }).setMessage("是否取消订单");
                builder.show();
                break;
            case R.id.btn_buy: //去购买
                // Passes the loaded detail as the arg extra of the first buy step; it is still
                // null if the detail reply has not arrived yet.
                Intent intent1=new Intent(this,BuyGoodsFristInsuranceStep.class);
                intent1.putExtra("arg",myInsuranceDetail);
                startActivity(intent1);
                break;
            case R.id.btn_claims:      //95518拨号
            case R.id.call_phone_95519:
                Intent myIntentDial2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + 95518));
                myIntentDial2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntentDial2);
                break;
            case R.id.electronic_insurance_policy:
            case R.id.electronic_insurance_policy1:
                // The progress dialog is shown as non-cancelable and is dismissed by whichever
                // message arrives next; a successful download arrives as message 34.
                MyProgress.showProgressHUD(GoodsInsuranceDetails.this, "", false, null);
                mController.downPolicyPath(myInsuranceDetail.getPolicyPath(), myInsuranceDetail.getOrderNo());
                break;
            //取消保险
            case R.id.btn_cancle_insurance:
                AlertDialog.Builder builderCancle = new AlertDialog.Builder(GoodsInsuranceDetails.this, R.style.MyAlertDialogStyle);
                builderCancle.setPositiveButton("关闭", null);
                // Uses the same button layout as the order cancel, but this one cancels the
                // policy, passing the id as a string, and shows a cancelable progress dialog.
                builderCancle.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyProgress.showProgressHUD(GoodsInsuranceDetails.this, "", true, null);
                        mController.canclePiccInsurance(String.valueOf(insuranceid));
                    }
                }).setMessage("是否取消保单");
                builderCancle.show();
                break;
            case R.id.reasons_for_refusing_to_protect:
                // A null or empty reason shows nothing; otherwise the reason is toasted with a
                // prefix.
                String reason = myInsuranceDetail.getReason();
                if(!TextUtils.isEmpty(reason))
                    ToastUtil.showToast(this, "拒保原因："+myInsuranceDetail.getReason());
                break;
            default:
                break;
        }
    }

    /**
     * Fills the screen from one detail reply. Apart from the cancel-policy button, it only makes
     * views visible and never hides a button shown earlier.
     */
    private void initDate(MyInsuranceDetail myInsuranceDetail) {

        morderNo.setText(getString(R.string.order_number) + ": " + myInsuranceDetail.getOrderNo());
        String orderStateString = "";
        // Status is cast to int. 1 shows cancel and pay, 2 shows claims, policy and buy, 3 sets
        // only the text, and 4 shows the refusal button. Any other value leaves the state text
        // empty.
        switch ((int) myInsuranceDetail.getStatus()) {
            case 1:
                orderStateString = getString(R.string.obligation);
                btnCancle.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                break;
            case 2:
                orderStateString = getString(R.string.ok_insurance);
                btnClaims.setVisibility(View.VISIBLE);
                btnPlicy.setVisibility(View.VISIBLE);
                btnBuy.setVisibility(View.VISIBLE);
                break;
            case 3:
                orderStateString = getString(R.string.und_erwriting);
                break;
            case 4:
                orderStateString = getString(R.string.refuse_insurance);
                btnReason.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        orderState.setText(orderStateString);

        //设置取消保单按钮可见或不可见
        if( (int) myInsuranceDetail.getStatus()==2||(3)==(int) myInsuranceDetail.getStatus()){
            if(myInsuranceDetail.isCanOperate()){
                btnCancleInsu.setVisibility(View.VISIBLE);
            }else{
                btnCancleInsu.setVisibility(View.GONE);
            }
        }


        insuranceName.setText(getString(R.string.insurance_name_t) + ": " + getString(R.string.insurance_name));
        startTime.setText(getString(R.string.guarantee_period) + ": " + myInsuranceDetail.getInsuranceTime() + " 起");

        // For a refused order the policy-number line is hidden, and the refusal reason is shown
        // under the refusal-reason label.
        if(myInsuranceDetail.getStatus()==4){
            insuranceId.setVisibility(View.GONE);
            refuse_reason.setVisibility(View.VISIBLE);
            refuse_reason.setText(getString(R.string.reasons_for_refusing_to_protect) + ": " + myInsuranceDetail.getReason());

        }else {
            // With no long policy number the line is hidden rather than showing an empty label.
            if( TextUtils.isEmpty(myInsuranceDetail.getPolicyNoLong())){
                insuranceId.setVisibility(View.GONE);
            }else{
                insuranceId.setVisibility(View.VISIBLE);
                insuranceId.setText(getString(R.string.insuranceorder_no) + ": " + myInsuranceDetail.getPolicyNoLong());

            }

        }

        createdTime.setText(getString(R.string.order_create_order) + ": " + myInsuranceDetail.getOrderCreateTime());
        goodsName.setText(myInsuranceDetail.getGoodsName());
        goodsHeavy.setText(myInsuranceDetail.getWeightOrCount());
        String goodTypeString = myInsuranceDetail.getGoodType();
        // Only these two codes get a label; any other code leaves the goods type text as the
        // layout set it.
        if ("550900".equals((goodTypeString))) {
            goodsType.setText("综合险");
        } else if ("230152".equals(goodTypeString)) {
            goodsType.setText("鲜活险");
        }

        packingType.setText(myInsuranceDetail.getPackQty());
        // Builds the insured amount followed by unit and currency strings from resources, with the
        // last one in parentheses.
        insuranceAmount.setText(myInsuranceDetail.getInsuredAmount() + getString(R.string.miollion) + getString(R.string.Yuan) + "(" + getString(R.string.rmby) + ")");

        carNumber.setText(myInsuranceDetail.getRegisterNo());

        startAddress.setText(myInsuranceDetail.getFromLoc());
        end_address.setText(myInsuranceDetail.getToLoc());
        statTime.setText(myInsuranceDetail.getDepartureDate());
        mName.setText(myInsuranceDetail.getRecognizeeName());
        contactPhone.setText(myInsuranceDetail.getRecognizeePhone());
        id_card.setText(myInsuranceDetail.getCardNo());
        insuranceFee.setText(getString(R.string.rmb) + String.valueOf(myInsuranceDetail.getPrice()));
        // The fee, the deduction with a leading minus sign and the discounted price in the paid
        // row each get the currency string as a prefix.
        ydbt.setText("-" + getString(R.string.rmb) + String.valueOf(myInsuranceDetail.getDiscountPoints()));
        paidt.setText(getString(R.string.rmb) + String.valueOf(myInsuranceDetail.getDiscountPrice()));

        tvArrivedDate.setText(myInsuranceDetail.getArrivedDate());

    }

    @Override
    public void stopHandler() {
        // Passing null removes all pending callbacks and messages, so no late Controller reply
        // reaches handleMessage after this.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends the order-level cancel for this id; a successful reply arrives as message 70, which
     * notifies the list and closes the screen.
     */
    private void cancelInsurance() {
        mController.cancelInsurance(insuranceid);
    }
}
