/*
 * Shows the details of one personal life insurance order and offers the actions that fit its
 * status. onCreate reads the order id and an optional Insurance from the Intent and asks
 * Controller for the details. Replies come back on the handler, whose what code picks the case: 0
 * fills the views through initDate, 1 shows an error text, and 34 opens a downloaded policy PDF.
 * The myInsuranceDetail field, set in case 0, is shared with the click handlers. Pay, cancel,
 * renew, call, policy download and refusal reason all read that field or the order id.
 */
package com.ixnolin.consignor.insurance.personal.life;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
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
import com.ixnolin.consignor.bean.Insurance;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.bean.MyInsuranceDetail;
import com.ixnolin.consignor.insurance.adpater.UserInfoAdapter;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.InsurancePresenter;
import com.ixnolin.consignor.user.InsuranceRuleActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.FileUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.ListViewForScrollView;
import com.ixnolin.consignor.view.MyProgress;

import java.io.File;
import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * desc:个人寿险订单详情
 **/
@ContentView(value = R.layout.personal_insurance_life_details)
public class BuyPersonalInsuranceLifeDetails extends BaseActivity {
    /**
     * Same object as this; the handler's toasts use it because inside the anonymous Handler, this
     * refers to the handler.
     */
    private Context mContext; // 上下文
    @ViewInject(R.id.user_info_list)
    private ListViewForScrollView userInfoList;
    /**
     * Holds the insured person's NAME, PHONE and IDCARD entries for UserInfoAdapter. Reusing the
     * map means a second load overwrites the same three keys rather than adding rows.
     */
    private HashMap<String, String> userInfoMap = new HashMap<>();
    /**
     * Order id from the "insuranceid" extra, or 0 when the extra is missing. The detail request,
     * the unpaid pay path and cancel all use it.
     */
    private long insuranceid;
    private Controller mController;
    private Intent intent;

    @ViewInject(R.id.car_number)
    private TextView mCarNumber;
    @ViewInject(R.id.start_address)
    private TextView startAddress;
    @ViewInject(R.id.end_address)
    private TextView end_address;
    /**
     * 从第一步跳转过来时不为空
     */
    Insurance insurance;

    /**
     * Runs on the main thread, so every reply from Controller can touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so any reply, error included, clears the progress HUD
            // whichever request showed it.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    // Stored before initDate so that later clicks (pay, buy, policy, reason) read
                    // the loaded data.
                    myInsuranceDetail = (MyInsuranceDetail) msg.obj;
                    initDate(myInsuranceDetail);
                    break;
                case 1:
                    String errorinfo = (String) msg.obj;
                    ToastUtil.showToast(mContext, errorinfo);
                    break;
                case 34:
                    // For what 34, obj is a local file path, wrapped in a File and handed to
                    // openPdf.
                    String path = (String) msg.obj;
                    File file = new File(path);
                    openPdf(file);
                    ToastUtil.showToast(mContext, R.string.down_load_success);
                    break;
            }
        }
    };
    @ViewInject(R.id.layout_insurancePolicy)
    RelativeLayout relativeLayout;

    @ViewInject(R.id.electronic_insurance_policy1)
    Button btnPlicy;
    @ViewInject(R.id.insurance_name)
    TextView insuranceName;
    @ViewInject(R.id.insurance_start_time)
    TextView insuranceStartTime;
    @ViewInject(R.id.insurance_amount)
    TextView insuranceAmount;
    @ViewInject(R.id.day_nums)
    TextView dayNums;
    @ViewInject(R.id.start_time)
    TextView startTime;
    @ViewInject(R.id.end_time)
    TextView endTime;
    @ViewInject(R.id.insurance_fee)
    TextView insuranceFee;
    @ViewInject(R.id.paid)
    TextView paid;
    @ViewInject(R.id.created_time)
    TextView createdTime;
    @ViewInject(R.id.insurance_id)
    TextView insuranceId;
    @ViewInject(R.id.refuse_reason)
    TextView refuse_reason;
    @ViewInject(R.id.title_tv)
    TextView titleTv;
    @ViewInject(R.id.title_right)
    TextView titleRight;
    @ViewInject(R.id.order_no)
    TextView morderNo;
    @ViewInject(R.id.order_state)
    TextView orderState;
    @ViewInject(R.id.ydb)
    TextView ydb;
    @ViewInject(R.id.tv_clause)
    TextView tvClause;
    @ViewInject(R.id.btn_pay)
    Button btnPay;
    @ViewInject(R.id.btn_buy)
    Button btnBuy;
    @ViewInject(R.id.btn_claims)
    Button btnClaims;
    @ViewInject(R.id.reasons_for_refusing_to_protect)
    Button btnReason;

    @ViewInject(R.id.btn_cancle)
    Button btnCancle;


    @Override
    public void stopHandler() {
        // Drops every queued message and callback of this handler, so no late Controller reply
        // reaches the views after this is called.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any @ViewInject field is used; until then titleTv and the other views
        // are null.
        x.view().inject(this);
        // Registers this screen in the app's activity registry under its class name, so other
        // screens can look it up there.
        MyApplication.getInstance().addActivity(this, this.getClass().getName());
        mContext = this;
        titleTv.setText(R.string.insurance_details);
        ((TextView)findViewById(R.id.call_phone_95519)).setText(getResources().getString(R.string.call_phone_95519));
        insuranceid = getIntent().getLongExtra("insuranceid",0);
        // Set only when the first step opens this screen; null otherwise. The pay button's branch
        // depends on it.
        insurance = (Insurance) getIntent().getSerializableExtra("insurance");
        mController = new Controller(this, handler);
        // Asynchronous: the result arrives later as handler message 0 (detail) or 1 (error text).
        mController.personalInsuranceLifeDetail(insuranceid);
        SpannableString msp = new SpannableString(getString(R.string.insurance_clause));
        // The colour covers from index 2 to the end, so the first two characters keep the default
        // colour. For an 8-character text, characters 2 to 7 are coloured.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_pge_bt_color_1)), 2, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 2-to-end range as the colour, so only the coloured part is tappable and opens the
        // clause page.
        msp.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BuyPersonalInsuranceLifeDetails.this,
                        InsuranceRuleActivity.class);
                intent.putExtra("url", getString(R.string.personal_insurance_life_url));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline and shadow that ClickableSpan draws by default, leaving
                // only the colour span's look.
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 2, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight colour of 0 is fully transparent, so tapping the link draws no background
        // over it.
        tvClause.setHighlightColor(0);
        tvClause.setText(msp);
        tvClause.setVisibility(View.VISIBLE);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, and
        // the link would not react.
        tvClause.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private MyInsuranceDetail myInsuranceDetail;

    /**
     * xUtils binds each listed view id to this method; an id missing from the layout simply gets
     * no listener.
     */
    @Event({R.id.btn_pay, R.id.btn_cancle, R.id.btn_buy, R.id.btn_claims, R.id.electronic_insurance_policy, R.id.call_phone_95519, R.id.btn_contact_customer, R.id.contact_customer_1, R.id.reasons_for_refusing_to_protect, R.id.back_btn
            , R.id.electronic_insurance_policy1
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // 从第一步跳转过来
                if (insurance != null) {
                    InsurancePresenter presenter = new InsurancePresenter();
                    presenter.setData(this, insurance, 4L);
                    PayActivityNew.startPayActivity(this, false, 2, presenter);
                } else {
                    // 未支付，点击立即支付,实例化
                    InsurancePresenter presenter = new InsurancePresenter();
                    InsuranceCommit commit = new InsuranceCommit();
                    commit.setId(insuranceid);
                    // Charges discountPrice, the same amount shown in the paid field, not the
                    // undiscounted price.
                    commit.setPrice(myInsuranceDetail.getDiscountPrice());
                    presenter.setData(this, commit, 4L);
                    PayActivityNew.startPayActivity(this, false, 2, presenter);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_cancle:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                dialog.setPositiveButton("关闭", null);
                // The positive button only closes the dialog; only the negative button actually
                // cancels the order.
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelInsurance();
                    }
                }).setMessage("是否取消订单");
                dialog.show();
                break;
            case R.id.btn_buy:
                intent = new Intent(this, BuyPersonalInsuranceLifeFristStep.class);
                // Hands the loaded detail to the first step under the key "arg".
                intent.putExtra("arg", myInsuranceDetail);
                startActivity(intent);
                break;
            case R.id.btn_contact_customer:
            case R.id.contact_customer_1:
                intent = new Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:"
                                + MyApplication.getUser_2().getWaiterPhone()));
                // A dial intent only opens the dialer with the number filled in, so it needs no
                // call permission.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btn_claims:
            case R.id.call_phone_95519:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"95519"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.electronic_insurance_policy:
            case R.id.electronic_insurance_policy1:
                // Guards against a tap before the detail reply has arrived, when there is no
                // policy path to download yet.
                if (myInsuranceDetail == null) {
                    break;
                }
                // The HUD is dismissed by the handler when message 34 or an error reply arrives.
                MyProgress.showProgressHUD(this, "", false, null);
                mController.downPolicyPath(myInsuranceDetail.getPolicyPath(), myInsuranceDetail.getOrderNo());
                break;
            case R.id.reasons_for_refusing_to_protect:
                if (!TextUtils.isEmpty(myInsuranceDetail.getReason())) {
                    ToastUtil.showToast(this, "拒保原因：" + myInsuranceDetail.getReason());
                }
                break;
        }
    }

    /**
     * 打开Pdf文件
     *
     * @param file
     */
    public void openPdf(File file) {
        // A null Uri from FileUtil means the file cannot be offered to other apps, so the user
        // only gets a failure toast.
        Uri path = FileUtil.getUriByFile(this, file); // uri路径
        if (path == null) {
            ToastUtil.showToast(this, "打开失败");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(mContext, R.string.no_pdf_system);
            }
        }

    }

    /**
     * Fills every view from one detail reply. Buttons are only switched to visible here, so each
     * status turns on its own actions. A status other than 1 to 4 leaves the state text empty and
     * shows no action buttons.
     */
    private void initDate(MyInsuranceDetail myInsuranceDetail) {
        morderNo.setText(getString(R.string.order_number) + ": " + myInsuranceDetail.getOrderNo());
        String orderString = "";
        // Status 1 shows cancel and pay, 2 shows claims and buy again, 3 shows only its text, and
        // 4 shows the refusal-reason button.
        switch ((int) myInsuranceDetail.getStatus()) {
            case 1:
                orderString = getString(R.string.obligation);
                btnCancle.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                break;
            case 2:
                orderString = getString(R.string.ok_insurance);
                btnClaims.setVisibility(View.VISIBLE);
                btnBuy.setVisibility(View.VISIBLE);
                break;
            case 3:
                orderString = getString(R.string.und_erwriting);
                break;
            case 4:
                orderString = getString(R.string.refuse_insurance);
                btnReason.setVisibility(View.VISIBLE);
                break;
        }
        orderState.setText(orderString);
        insuranceName.setText(getString(R.string.insurance_name_t) + ": " + getString(R.string.personal_insurance_life_name));
        String insurdate = myInsuranceDetail.getInsuranceTime();
        insuranceStartTime.setText(getString(R.string.guarantee_period) + ": " + insurdate);
        createdTime.setText(getString(R.string.order_create_order) + ": " + myInsuranceDetail.getOrderCreateTime());
        // For a refused order (status 4) the policy number row is hidden and the refusal reason
        // row is shown instead.
        if (4L == myInsuranceDetail.getStatus()) {
            insuranceId.setVisibility(View.GONE);
            insuranceId.setText(getString(R.string.insuranceorder_no) + ": " + "");
            refuse_reason.setVisibility(View.VISIBLE);
            refuse_reason.setText(getString(R.string.reasons_for_refusing_to_protect) + ": " + myInsuranceDetail.getReason());
        } else {
            // The policy number row stays as the layout left it unless a non-empty number is
            // present.
            if (!TextUtils.isEmpty(myInsuranceDetail.getPolicyNoLong())) {
                insuranceId.setVisibility(View.VISIBLE);
                insuranceId.setText(getString(R.string.insuranceorder_no) + ": " + myInsuranceDetail.getPolicyNoLong());
            }
        }
        // Html.fromHtml renders the unit smaller; an amount of 10 reads "10万元/人" with "人" in small
        // text.
        insuranceAmount.setText(Html.fromHtml(myInsuranceDetail.getInsuredAmount() + "万元/<small>人</small>"));
        insurdate = myInsuranceDetail.getDepartureDate();
        startTime.setText(insurdate);
        endTime.setText(myInsuranceDetail.getEndDate());
        insuranceFee.setText(getString(R.string.rmb) + String.valueOf(myInsuranceDetail.getPrice()));
        // The points discount is shown as a negative amount between the full price above and the
        // paid amount below.
        ydb.setText("-"+getString(R.string.rmb) +String.valueOf( myInsuranceDetail.getDiscountPoints()));
        paid.setText(getString(R.string.rmb)  + String.valueOf(myInsuranceDetail.getDiscountPrice()));
        dayNums.setText(myInsuranceDetail.getDayNums() + "天");
        userInfoMap.put("NAME", myInsuranceDetail.getRecognizeeName());
        userInfoMap.put("PHONE", myInsuranceDetail.getRecognizeePhone());
        userInfoMap.put("IDCARD", myInsuranceDetail.getCardNo());
        userInfoList.setAdapter(new UserInfoAdapter(mContext, userInfoMap));
        mCarNumber.setText(myInsuranceDetail.getRegisterNo());
        startAddress.setText(myInsuranceDetail.getFromLoc());
        end_address.setText(myInsuranceDetail.getToLoc());
    }
    /**
     * 取消订单
     */
    private void cancelInsurance() {
        // Sends the cancel request for the order id taken from the Intent.
        mController.cancelInsurance(insuranceid);
    }
}
