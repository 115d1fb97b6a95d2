/*
 * Shows a consignor's freight transport agreement in one of three modes, chosen by the launching
 * intent's action. No action builds a new order from a StayOrder and Price. "show" displays an
 * existing contract read-only, and "comfirm_load" displays it and lets the consignor finish
 * loading and pay. Network work goes through a Controller that answers with Message codes to the
 * handler, which stores the WayBillPriceBean or Contract and redraws the view. Price, invoice and
 * settlement choices live in fields shared by listeners, initData and the pay methods, and
 * initData must run again whenever they change.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Bill;
import com.ixnolin.consignor.bean.Contract;
import com.ixnolin.consignor.bean.GoodsInsurance;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.PayStateEvent;
import com.ixnolin.consignor.bean.Price;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.bean.WayBillPriceBean;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.bean.PayResult;
import com.ixnolin.consignor.pay.presenter.AddFreightPayPresenter;
import com.ixnolin.consignor.pay.presenter.BondPayPresenter;
import com.ixnolin.consignor.pay.presenter.FreightPresenter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.FileUtil;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.CreditDialog;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.NumKeyBoardDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_agreement)
public class AgreementActivity extends BaseActivity implements AMapLocationListener,CreditDialog.CreditDialogListener {

    @ViewInject(R.id.tv_time)
    TextView tvTime;
    @ViewInject(R.id.tv_date)
    TextView tvDate;

    @ViewInject(R.id.tv_start)
    TextView tvStart;
    @ViewInject(R.id.tv_end)
    TextView tvEnd;
    @ViewInject(R.id.start_address_detailed)
    AutoCompleteTextView autoCompleteTextView;
    @ViewInject(R.id.end_address_detailed)
    AutoCompleteTextView editEnd;
    @ViewInject(R.id.btn_commit)
    Button btn;
    @ViewInject(R.id.tv_tips)
    TextView tvTips;

    @ViewInject(R.id.tv_driver)
    TextView tvDriver;
    @ViewInject(R.id.tv_consignor)
    TextView tvConsignor;
    @ViewInject(R.id.m_ck)
    CheckBox checkBox;
    @ViewInject(R.id.tv_remarks)
    TextView tvRemarks;

    @ViewInject(R.id.tv_car_lenght)
    TextView tvLength;
    @ViewInject(R.id.tv_car_type)
    TextView tvType;

    @ViewInject(R.id.tv_money)
    TextView tvMoney;
    @ViewInject(R.id.tv_bond)
    TextView tvBond;
    @ViewInject(R.id.tv_payment)
    TextView tvPayment;

    @ViewInject(R.id.tv_num)
    TextView tvNum;
    @ViewInject(R.id.tv_good_type)
    TextView tvGoodType;
    @ViewInject(R.id.tv_consignor_bond)
    TextView tvConsignorBond;

    @ViewInject(R.id.tv_clause)
    TextView tvClause;

    @ViewInject(R.id.tv_bill_money)
    TextView tvBillMoney;//补贴
    @ViewInject(R.id.tv_favourable)
    TextView tvFavourable;

    @ViewInject(R.id.tv_apply_bill_state)
    TextView tvApplyBillState;

    @ViewInject(R.id.cb_bill)
    CheckBox cbBill;

    @ViewInject(R.id.tv_pay_online)
    TextView tvPayOnline;

    @ViewInject(R.id.cb_pay_online)
    CheckBox cbPayOnline;

    @ViewInject(R.id.ll_clause)
    LinearLayout linearLayout;

    @ViewInject(R.id.rg_pay_mod)
    RadioGroup rgPayMod;
    @ViewInject(R.id.rb_single)
    RadioButton rbSingle;
    @ViewInject(R.id.rb_month)
    RadioButton rbMonth;
    @ViewInject(R.id.rb_quarter)
    RadioButton rbQuarter;
    @ViewInject(R.id.rb_year)
    RadioButton rbYear;
    @ViewInject(R.id.tv_add_to)
    TextView tvAddTo;
    @ViewInject(R.id.tv_add_to_bone)
    TextView tvAddBone;
    @ViewInject(R.id.tv_remain)
    TextView tvRemain;//信用账户余额

    @ViewInject(R.id.tl)
    TableLayout tableLayout;

    @ViewInject(R.id.row_payment)
    TableRow tableRowPayment;
    @ViewInject(R.id.tr_remain)
    TableRow trRemain; //信用账户余额
    @ViewInject(R.id.tr_price_difference)
    TableRow tableRowDifference;
    @ViewInject(R.id.tr_balance_date)
    TableRow trDate;
    @ViewInject(R.id.tr_pay_mod)
    TableRow tableRowPayMod;
    @ViewInject(R.id.tr_bill)
    TableRow tableRowBill;
    @ViewInject(R.id.tr_addto)
    TableRow trAddTo;
    @ViewInject(R.id.tr_car_type)
    TableRow trCarType;
    @ViewInject(R.id.rl_money)
    RelativeLayout rlMoney;
    /**
     * Editable freight difference entry. The text watcher, the invoice listener and initData each
     * read it as a double, and an empty or non-numeric value counts as 0.
     */
    @ViewInject(R.id.tv_price_difference)
    EditText editDifference;
    @ViewInject(R.id.star_address_clear)
    ImageView ivStartClear;
    @ViewInject(R.id.end_address_clear)
    ImageView ivEndClear;
    @ViewInject(R.id.iv_bill_more)
    ImageView ivBillMore;

    @ViewInject(R.id.start_location)
    ImageView ivLocation;

    /**
     * Request code for the arrival-date picker. onActivityResult matches the literal 1 here, while
     * the settlement-date picker uses 322 and the invoice screens use 1089.
     */
    public static final int requestCode = 1;
    /**
     * Intent extra holding a list of string ids. When present it is forwarded to both the price
     * request and the order submission; otherwise ids stays null.
     */
    public static final String LIST_ID = "list_id";
    public static final String IS_SHOWE_ADD = "isshowadd";
    /**
     * Action for the read-only contract view. onCreate, the radio listener, the settlement-date
     * click and the payment event handler all compare against it.
     */
    public static final String ACTION_SHOWE = "show";
    /**
     * Uses the read-only layout of ACTION_SHOWE, but the commit button is shown and pays for the
     * loaded contract.
     */
    public static final String ACTION_COMFIRM_LOAD = "comfirm_load";//确认装货
    Contract contract;
    Bill bill;
    private StayOrder stayOrder;
    private Price price;
    private boolean isShowAdd;
    /**
     * Arrival date as returned by SelectDate. It stays empty until a date is chosen, and check()
     * refuses submission while it is empty. On commit it is parsed as yyyy-MM-dd and compared with
     * paymentDate.
     */
    private String dateStr = "";
    /**
     * Filled 30 or 90 days ahead when month or quarter is picked, or set by the 322 picker. Commit
     * clears it unless month or quarter is checked.
     */
    private String paymentDate = "";//结算日期
    /**
     * Starts at 0 and becomes 1 once onCreate checks the single-trip button. pay() sends only
     * values below 2 to the online payment screen.
     */
    int settleAccountType;//结算方式 1.单程 2.1个月 3.1个季度 4.1年
    private boolean isApplyBill;//是否申请发票
    private String orderSummaryId;
    private CreditDialog creditDialog;
    /**
     * Defaults to online. cbPayOnline and the keyboard dialog toggle it, and the confirm-load
     * commit path forces it to true.
     */
    private boolean isPayOnline = true;
    /**
     * Set from the credit dialog's checkbox and passed on to the freight presenters and to
     * payFreightByOrder.
     */
    private boolean isBackToTruck;
    private String originCity;//始发城市
    private String destinationCity;//目的城市
    /**
     * Stays null unless the intent carries LIST_ID.
     */
    List<String> ids = null;

    /**
     * Coordinates kept as strings and empty until a successful location fix. They are sent with
     * new orders, the online payment presenter and payFreightByOrder.
     */
    private String originAddrLat = "";
    private String originAddrLng = "";
    /**
     * Null until handler message 72 arrives. While it is null, initData and the price listeners do
     * nothing or skip their money updates.
     */
    private WayBillPriceBean billPriceBean;//订单价格相关的信息


    /**
     * Bound to the looper of the thread that constructs the activity. Every message first hides
     * the progress HUD. msg.obj carries a String, a Contract or a WayBillPriceBean depending on
     * the code.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            MyProgress.dismisProgressHUD();
            switch (msg.what) {

                // Submission succeeded: closes this screen and any registered MySourceList and
                // StayOrderActivity, shows the returned text and opens the order list.
                case 0:
                    finish();
                    String message = (String) msg.obj;
                    Activity source = MyApplication
                            .getInstance().getActivity(MySourceList.class.getName());
                    if (source != null) {
                        source.finish();
                    }
                    Activity stayOrderActivity = MyApplication
                            .getInstance().getActivity(StayOrderActivity.class.getName());
                    if (stayOrderActivity != null) {
                        stayOrderActivity.finish();
                    }
                    ToastUtil.showToast(AgreementActivity.this, message);
                    Intent intent = new Intent(AgreementActivity.this, OrderListActivity.class);
                    startActivity(intent);
                    break;
                // msg.obj is the path of a downloaded file, which is opened as a PDF.
                case 34:
                    String filename = (String) msg.obj;
                    File file = new File(filename);
                    openPdf(file);
                    ToastUtil.showToast(AgreementActivity.this, R.string.down_load_success);

                    break;
                case 33://合同详情
                    // The contract is drawn first and then stored in the field, which onClick, the
                    // pay methods and the credit callbacks read later.
                    Contract contract = (Contract) msg.obj;
                    initDate(contract);
                    AgreementActivity.this.contract = contract;
                    break;
                case 22://确认成功
                    // Posts a paid-state event and an empty OrderSummary so that subscribed
                    // screens can refresh, then closes.
                    ToastUtil.showToast(AgreementActivity.this, "确认成功");
                    PayStateEvent payEvent = new PayStateEvent();
                    payEvent.state = 1;
                    EventBus.getDefault().post(payEvent);
                    EventBus.getDefault().post(new OrderSummary());
                    finish();

                    break;
                case 1:
                    // Failure text from a request. It is shown and logged, and the screen stays
                    // open.
                    String msgStr = (String) msg.obj;
                    ToastUtil.showToast(AgreementActivity.this, msgStr);
                    Log.d("BuildOrder", msgStr);
                    break;
                case 72://获取金额以及其他相关信息成功
                    // Stores the price info and redraws. initOrderData hides the truck type row
                    // and the table before filling.
                    billPriceBean = (WayBillPriceBean) msg.obj;
                    initOrderData();
                    break;
                case 73:
                    // Works like case 0, but first posts a paid-state event, and it shows a fixed
                    // success toast instead of a returned text.
                    PayStateEvent event = new PayStateEvent();
                    event.state = 1;
                    EventBus.getDefault().post(event);
                    Activity source1 = MyApplication
                            .getInstance().getActivity(MySourceList.class.getName());
                    if (source1 != null) {
                        source1.finish();
                    }
                    Activity stayOrderActivity1 = MyApplication
                            .getInstance().getActivity(StayOrderActivity.class.getName());
                    if (stayOrderActivity1 != null) {
                        stayOrderActivity1.finish();
                    }
                    finish();
                    ToastUtil.showToast(AgreementActivity.this, "提交成功");
                    Intent intent1 = new Intent(AgreementActivity.this, OrderListActivity.class);
                    startActivity(intent1);
                    break;
            }

        }
    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient对象
    private AMapLocationClient mLocationClient;
    //声明AMapLocationListener接口
    public AMapLocationListener mLocationListener = this;
    /**
     * Issues the network requests. It is built in onCreate with the handler, so its replies arrive
     * as the message codes above.
     */
    private Controller mController;
    /**
     * Number-entry dialogs, each created on first use and then reused.
     */
    private NumKeyBoardDialog keyBoardDialog;
    private NumKeyBoardDialog addFreightDialog;
    private NumKeyBoardDialog addBoneDialog;

    /**
     * Overrides the base hook with no action.
     */
    @Override
    public void stopHandler() {

    }

    /**
     * Injects views, then registers with EventBus and with the app's activity registry. It then
     * sets up a mode from the intent action. Show and confirm-load fetch the contract by
     * OrderSummary_ID and lock every input. Any other action, including none, shows a progress HUD
     * and requests price info for the StayOrder. Listeners are attached afterwards in every mode,
     * and rb_single is checked so settleAccountType starts at 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Pairs with the unregister in onDestroy; onEventMainThread receives the PayStateEvent
        // posts.
        EventBus.getDefault().register(this);
        // Registered under the simple class name, the same key that removeActivity uses in
        // onDestroy.
        MyApplication.getInstance().addActivity(this, AgreementActivity.class.getSimpleName());
        ((TextView) findViewById(R.id.title_tv)).setText("货物运输协议");
        ((TextView) findViewById(R.id.title_right)).setText(R.string.help);

        mController = new Controller(this, handler);
        isShowAdd = getIntent().getBooleanExtra(IS_SHOWE_ADD, false);
        if (ACTION_SHOWE.equals(getIntent().getAction()) || ACTION_COMFIRM_LOAD.equals(getIntent().getAction())) {
            tableRowDifference.setVisibility(View.GONE);//隐藏价格差异
            editDifference.setEnabled(false);
            orderSummaryId = getIntent().getStringExtra("OrderSummary_ID");
            // The contract loads asynchronously and arrives as message 33, which calls initDate.
            mController.getContract(orderSummaryId);
            autoCompleteTextView.setEnabled(false);
            autoCompleteTextView.setHint("详细地址（无）");
            editEnd.setEnabled(false);
            editEnd.setHint("详细地址（无）");
            ivLocation.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            tvClause.setVisibility(View.VISIBLE);

            SpannableString msp = new SpannableString("查看《货物运输协议》");
            // Colors the text from index 2 to the end, leaving the first two characters plain. The
            // same range becomes clickable below.
            msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_pge_bt_color_1)), 2, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Reads contract at click time, so before message 33 arrives the order number
                    // part is empty.
                    UserRuleActivity.starUserRuleActivity(AgreementActivity.this, "运输协议"
                            , "https://www.freight-agreement.example/hyt/hyt-web/app-web/index.html#/agreement/consignor_transport_agreement?orderNo="
                                    + (contract != null ? contract.getOrderNo() : ""));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Removes the underline and shadow that default link drawing adds, so only the
                    // color span shows.
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, 2, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight avoids a colored flash when the span is pressed. The
            // LinkMovementMethod set below is what makes the ClickableSpan respond.
            tvClause.setHighlightColor(Color.TRANSPARENT);
            tvClause.setText(msp);

            tvClause.setVisibility(View.VISIBLE);

            tvClause.setMovementMethod(LinkMovementMethod.getInstance());


            // Turns the time field into plain text without its compound drawables and stops
            // clicks, because the arrival date comes from the contract.
            tvTime.setTextColor(getResources().getColor(R.color.text_color));
            tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvTime.setClickable(false);
            rlMoney.setClickable(false);
            rgPayMod.setEnabled(false);
            cbBill.setEnabled(false);
            rbMonth.setEnabled(false);
            rbYear.setEnabled(false);
            rbQuarter.setEnabled(false);
            rbSingle.setEnabled(false);
            // Confirm-load reuses the read-only layout but shows the commit button as the
            // finish-loading action, while the settlement date stays unclickable.
            if (ACTION_COMFIRM_LOAD.equals(getIntent().getAction())) {
                btn.setVisibility(View.VISIBLE);
                btn.setText("完成装货");
                tvDate.setClickable(false);
            }
        } else {
            MyProgress.showProgressHUD(AgreementActivity.this, "", true, null);
            // stayOrder is required here because its bill id is read at once, so a missing
            // StayOrder extra throws. price may be absent, in which case an empty truck id is
            // sent.
            stayOrder = (StayOrder) getIntent().getSerializableExtra("StayOrder");
            price = (Price) getIntent().getSerializableExtra("price");
            autoCompleteTextView.addTextChangedListener(new StartAdressTextWatcher());
            editEnd.addTextChangedListener(new EndAdressTextWatcher());
            // Checks the serializable extra first, then reads the same key as a string list.
            if (getIntent().getSerializableExtra(LIST_ID) != null) {
                ids = (getIntent().getStringArrayListExtra(LIST_ID));
            }
            mController.getWaybillPriceInfo(stayOrder.getBillId(), price == null ? "" : String.valueOf(price.getTruckId()), ids);
        }

        // Shows the date row by default, then each case adjusts it. Single trip sets type 1 in
        // every mode and hides the date. Except in show mode, month and quarter set type 2 or 3
        // and prefill the settlement date 30 or 90 days from today, while year sets type 4 and
        // leaves the date untouched.
        rgPayMod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                trDate.setVisibility(View.VISIBLE);
                switch (checkedId) {
                    case R.id.rb_single:
                        settleAccountType = 1;
                        trDate.setVisibility(View.GONE);
                        break;
                    case R.id.rb_month:
                        if (!ACTION_SHOWE.equals(getIntent().getAction())) {
                            settleAccountType = 2;
                            Calendar now = Calendar.getInstance();
                            now.add(Calendar.DATE, 30);
                            paymentDate = Utils.getDateYMD(now.getTimeInMillis());
                            tvDate.setText(paymentDate);
                        }

                        break;
                    case R.id.rb_quarter:
                        if (!ACTION_SHOWE.equals(getIntent().getAction())) {
                            settleAccountType = 3;
                            Calendar now1 = Calendar.getInstance();
                            now1.add(Calendar.DATE, 90);
                            paymentDate = Utils.getDateYMD(now1.getTimeInMillis());
                            tvDate.setText(paymentDate);
                        }
                        break;
                    case R.id.rb_year:
                        if (!ACTION_SHOWE.equals(getIntent().getAction())) {
                            settleAccountType = 4;
                        }
                        break;

                }
            }
        });
        // No button is checked before this call, so checking rb_single fires the listener above
        // and sets settleAccountType to 1 with the date row hidden.
        rgPayMod.check(R.id.rb_single);

        // Only the new-order mode edits the freight difference, so the watcher is attached only
        // when there is no action.
        if (TextUtils.isEmpty(getIntent().getAction())) {

            editDifference.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An empty or non-numeric entry leaves difference at 0.
                    double difference = 0;
                    try {
                        difference = Double.parseDouble(editDifference.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (billPriceBean == null) {
                        return;
                    }
                    // Crossing the minimum fare toggles whether invoicing is allowed. With fee
                    // 1200 and least fare 1500, a difference of 300 gives 1500 and sets toAvgFare
                    // to true; lowering it to 200 clears it again. A fee already at or above the
                    // minimum is left unchanged.
                    if (billPriceBean.getFee() < billPriceBean.getLeastFare()) {//未满最小运费
                        if ((billPriceBean.getFee() + difference) >= billPriceBean.getLeastFare()) {
                            billPriceBean.setToAvgFare(true);//设置成大于最小运费，可以补贴
                        } else {
                            if (billPriceBean.isToAvgFare()) {
                                billPriceBean.setToAvgFare(false);
                            }
                        }
                    }

                    // initData re-renders the view. Because it resets cbBill to unchecked, each
                    // edit here also clears an earlier invoice choice.
                    if (cbBill.isChecked()) {
                        initData();
                    } else {
                        initData();
                    }
                }
            });

        }

        // Keeps isApplyBill in step with the box and redraws the amounts for the invoice choice.
        // With no difference entered, the precomputed charges from billPriceBean are used;
        // otherwise they are recomputed from fee plus difference.
        cbBill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AgreementActivity.this.isApplyBill = isChecked;
                double difference = 0;
                try {
                    difference = Double.parseDouble(editDifference.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isChecked) {
                    tvApplyBillState.setText("已申请");
                    if (billPriceBean != null) {
                        tvBillMoney.setVisibility(View.VISIBLE);
                        if (editDifference.getText().length() == 0) {
                            tvBillMoney.setText(getResources().getString(R.string.subsidy, Utils.formatNumber2DecimalMax(billPriceBean.getWaybillTaxDiscountOff())));
                            tvMoney.setText(getString(R.string.rmb) + Utils.formatNumber2DecimalMax(billPriceBean.getWaybillTaxCharge()
                                    + billPriceBean.getServiceCharge() + billPriceBean.getFee()));
                        } else {
                            // Example: fee 1000, difference 200 and a discount ratio of 0.05 give
                            // a shown discount of 60.
                            double tmpDiscount = Utils.mul(billPriceBean.getFee() + difference
                                    , billPriceBean.getWaybillTaxDiscountOffRatio());

                            tvBillMoney.setText(getResources().getString(R.string.subsidy, Utils.formatNumber2DecimalMax(tmpDiscount)));

                            // The total is (fee + difference) × (1 + tax ratio) plus the service
                            // charge. Fee 1000, difference 200, tax ratio 0.1 and service 50 give
                            // 1200 + 120 + 50 = 1370.
                            double tmpAllUnFee = Utils.add(billPriceBean.getFee(), difference);
                            double tmpAllFee = Utils.add(Utils.mul(tmpAllUnFee, billPriceBean.getWaybillTaxChargeRatio())
                                    , tmpAllUnFee);


                            tvMoney.setText(getString(R.string.rmb) + Utils.formatNumber2DecimalMax(billPriceBean.getServiceCharge() + tmpAllFee));

                        }
                    }
                } else {
                    tvApplyBillState.setText("不开发票");

                    // When unchecked, the subsidy line stays visible only while invoicing is
                    // allowed.
                    if (billPriceBean != null && billPriceBean.isToAvgFare()) {
                        tvBillMoney.setVisibility(View.VISIBLE);
                    } else {
                        tvBillMoney.setVisibility(View.GONE);
                    }
                    if (billPriceBean != null) {
                        if (editDifference.getText().length() == 0) {
                            tvMoney.setText(getString(R.string.rmb) + Utils.formatNumber2DecimalMax(billPriceBean.getWaybillTaxCharge() + billPriceBean.getServiceCharge() + billPriceBean.getFee()));
                        } else {
                            double tmpAllUnFee = Utils.add(billPriceBean.getFee(), difference);
                            double tmpAllFee = Utils.add(Utils.mul(tmpAllUnFee, billPriceBean.getWaybillTaxChargeRatio())
                                    , tmpAllUnFee);
                            tvMoney.setText(getString(R.string.rmb) + Utils.formatNumber2DecimalMax(billPriceBean.getServiceCharge() + tmpAllFee));
                        }
                    }
                    // When unchecked, the subsidy line shows tax charge plus service charge rather
                    // than the discount. With a difference, the tax is (fee + difference) × tax
                    // ratio, so 1200 × 0.1 + 50 gives 170.
                    if (billPriceBean != null) {
                        if (editDifference.getText().length() == 0) {
                            tvBillMoney.setText(getResources().getString(R.string.subsidy, Utils.formatNumber2DecimalMax(billPriceBean.getWaybillTaxCharge() + billPriceBean.getServiceCharge())));
                        } else {
                            double tmpAllUnFee = Utils.add(billPriceBean.getFee(), difference);
                            double tmpFee = Utils.mul(tmpAllUnFee, billPriceBean.getWaybillTaxChargeRatio());

                            tvBillMoney.setText(getResources().getString(R.string.subsidy, Utils.formatNumber2DecimalMax(billPriceBean.getServiceCharge() + tmpFee)));
                        }
                    }
                }
            }
        });


        // Offline shows only the bare fee and hides the subsidy line. Online restores the subsidy
        // line when an invoice was applied. initData then redraws; once price info exists, that
        // can replace the amount set here and unchecks cbBill.
        cbPayOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPayOnline = isChecked;
                if (isChecked) {
                    tvPayOnline.setVisibility(View.VISIBLE);
                    tvPayOnline.setText("通过平台支付");
                    if (isApplyBill) {
                        tvBillMoney.setVisibility(View.VISIBLE);
                    } else {
                        tvBillMoney.setVisibility(View.GONE);
                    }
                    tableRowDifference.setVisibility(View.VISIBLE);

                } else {
                    tvPayOnline.setText("通过线下支付");
                    if (billPriceBean != null) {
                        tvMoney.setText(getString(R.string.rmb) + Utils.formatNumber2DecimalMax(billPriceBean.getFee()));
                    }
                    tvBillMoney.setVisibility(View.GONE);
                    tableRowDifference.setVisibility(View.VISIBLE);
                }
                initData();
            }
        });
    }

    /**
     * Routes the final payment. Online with settleAccountType 0 or 1 goes to the payment screen.
     * Anything else goes to the balance payment in confirm-load mode, or to an order submission
     * otherwise. For example, online with month (2) in confirm-load mode goes to
     * offline_confirm_load. remainCredit and money come from the credit dialog, or are empty when
     * the dialog is skipped.
     */
    public void pay(String remainCredit, String money) {
        if (isPayOnline && settleAccountType < 2) {
            onLinePay(remainCredit, money);
        } else {
            if (ACTION_COMFIRM_LOAD.equals(getIntent().getAction())) {
                offline_confirm_load(remainCredit, money);
            } else {
                offlinePay(remainCredit, money);
            }
        }

    }

    /**
     * Submits the order through the controller, and the reply comes back as a handler message. An
     * offline order sends settlement type 0 and no bill. The account deduction is sent only for
     * types above 0. Nothing is sent while billPriceBean is null.
     */
    public void offlinePay(String remainCredit, String money) {

        MyProgress.showProgressHUD(AgreementActivity.this, getString(R.string.submint_now), true, null);
        int settleAccountType1 = settleAccountType;
        if (!isPayOnline) {
            settleAccountType1 = 0;
            bill = null;
        }
        // isInsurance stays 0, so every insurance argument becomes an empty string and
        // goodsInsurance is never read.
        int isInsurance = 0;
        GoodsInsurance goodsInsurance = null;
        if (billPriceBean != null) {
            String action = getIntent().getAction();
            LogUtil.i("AgreementActivity", "-------------------action:" + action);
            // Needs stayOrder and price to be set, as they are in new-order mode. The difference
            // text is sent only when the action is empty.
            mController.onCreatFreightAInsuranceOrder(MyApplication.getUser_2().getUsreId(),
                    stayOrder.getBillId(),
                    String.valueOf(price.getTruckId()),
                    String.valueOf(billPriceBean.getFee()), String.valueOf(stayOrder.getBond()),
                    String.valueOf(price.getTruckBond()), "0", tvTime.getText().toString(),
                    autoCompleteTextView.getText().toString(), editEnd.getText().toString(),
                    isPayOnline,
                    0,
                    "",
                    stayOrder.getMemo(),
                    isInsurance != 0 ? goodsInsurance.getInsuranceCompany() : "",
                    isInsurance != 0 ? goodsInsurance.getTypeCode() : "",
                    isInsurance != 0 ? goodsInsurance.getRecognizeeName() : "",
                    isInsurance != 0 ? goodsInsurance.getPackQty() : "",
                    isInsurance != 0 ? goodsInsurance.getGoodsName() : "",
                    isInsurance != 0 ? goodsInsurance.getInsuredAmount() : "",
                    isInsurance != 0 ? goodsInsurance.getRecognizeePhone() : "",
                    isInsurance != 0 ? goodsInsurance.getTydp() : "",
                    isInsurance != 0 ? goodsInsurance.getDepartureDate() : "",
                    false,
                    bill,
                    settleAccountType1,//结算方式
                    isInsurance != 0 ? goodsInsurance.getArrivedDate() : "",//货运险到达日期
                    settleAccountType1 > 0 ? remainCredit : "",//账户扣款
                    paymentDate,//结算日期
                    ids,
                    originAddrLat,
                    originAddrLng,
                    money,
                    TextUtils.isEmpty(action) ? editDifference.getText().toString().trim() : ""
            );
        }
    }

    /**
     * Pays the outstanding balance of a loaded contract through FreightPresenter, and an empty
     * remainCredit becomes "0". A local Price and StayOrder are built from the contract, shadowing
     * the fields, with money recorded as the order credit. Success shows a toast and closes the
     * screen; failure does nothing here.
     */
    public void offline_confirm_load(String remainCredit, String money) {
        FreightPresenter presenter = new FreightPresenter();
        remainCredit = TextUtils.isEmpty(remainCredit) ? "0" : remainCredit;
        presenter.setData(this, MyApplication.getUser_2().getUsreId(), contract.getFreigh(), settleAccountType, remainCredit, contract.getOrderNo());
        Price price = new Price();
        price.setPlateNumber(contract.getPlateNumber());
        StayOrder stayOrder = new StayOrder(contract.getOrderNo());
        stayOrder.setConsignorName(contract.getConsignorName());
        stayOrder.setConsignorMobile(contract.getConsignorMobile());
        stayOrder.setGoodsUnits(contract.getGoodsUnits());
        stayOrder.setGoodsNumber(contract.getGoodsNumber());
        stayOrder.setOrderCredit(money);
        presenter.setPrice(price);
        presenter.setStayOrder(stayOrder);
        presenter.setSubsidyTruck(isBackToTruck);
        presenter.payBalance(this, "", new PayResult() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(AgreementActivity.this, "确认成功");
                finish();
            }

            @Override
            public void onFailure(PayResult.Result errCode) {

            }
        });
    }

    /**
     * Sets up the presenter as offline_confirm_load does, plus the origin coordinates. Instead of
     * paying directly, it opens PayActivityNew with pay type 9 and the presenter. contract must
     * already be loaded.
     */
    public void onLinePay(String remainCredit, String money) {
        FreightPresenter presenter = new FreightPresenter();
        remainCredit = TextUtils.isEmpty(remainCredit) ? "0" : remainCredit;
        presenter.setData(this, MyApplication.getUser_2().getUsreId(), contract.getFreigh(), settleAccountType, remainCredit, contract.getOrderNo());

        presenter.originAddrLat = originAddrLat;
        presenter.originAddrLng = originAddrLng;
        presenter.setSubsidyTruck(isBackToTruck);
        Price price = new Price();
        price.setPlateNumber(contract.getPlateNumber());
        StayOrder stayOrder = new StayOrder(contract.getOrderNo());
        stayOrder.setConsignorName(contract.getConsignorName());
        stayOrder.setConsignorMobile(contract.getConsignorMobile());
        stayOrder.setGoodsUnits(contract.getGoodsUnits());
        stayOrder.setGoodsNumber(contract.getGoodsNumber());
        stayOrder.setOrderCredit(money);
        presenter.setPrice(price);
        presenter.setStayOrder(stayOrder);
        PayActivityNew.startPayActivity(AgreementActivity.this, false, 9, presenter);
    }

    /**
     * Runs after message 72: hides the truck type row and the table layout, then fills the view.
     */
    private void initOrderData() {
        trCarType.setVisibility(View.GONE);
        tableLayout.setVisibility(View.GONE);
        initData();
    }

    /**
     * Fills the new-order view from billPriceBean. It does nothing without a StayOrder or before
     * the price info has arrived.
     */
    private void initData() {
        // Money rules: with a positive difference the total is (fee + difference) × (1 + tax
        // ratio) + service charge; otherwise it is tax charge + service charge + fee. The
        // difference is read only while its row is visible.
        if (stayOrder != null && billPriceBean != null) {
            cbPayOnline.setVisibility(View.VISIBLE);
            tvGoodType.setText(billPriceBean.getGoodsType());
            String waybillGoodsInfo = billPriceBean.getGoodsNumber() + billPriceBean.getUnits();
            if (billPriceBean.getReceivables() > 0) {
                tableRowPayment.setVisibility(View.VISIBLE);
                tvPayment.setText(getString(R.string.rmb) + billPriceBean.getReceivables());
            } else {
                tableRowPayment.setVisibility(View.GONE);
            }
            tvStart.setText(billPriceBean.getOrigin());
            tvEnd.setText(billPriceBean.getDestination());
            tvNum.setText(waybillGoodsInfo);//货物数量和单位
            tvType.setText(billPriceBean.getTruckType());
            tvLength.setText(billPriceBean.getTruckLength() + "米");
            double subsidy = 0;//运费差异金额
            if (tableRowDifference.getVisibility() == View.VISIBLE) {
                try {
                    if (editDifference.getText().length() != 0) {
                        subsidy = Double.parseDouble(editDifference.getText().toString().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (subsidy > 0) {
                double tmpAllUnFee = Utils.add(billPriceBean.getFee(), subsidy);
                double tmpAllFee = Utils.add(Utils.mul(tmpAllUnFee, billPriceBean.getWaybillTaxChargeRatio())
                        , tmpAllUnFee);
                tvMoney.setText(getString(R.string.rmb) + Utils.formatNumber2DecimalMax(billPriceBean.getServiceCharge() + tmpAllFee));

            } else {
                tvMoney.setText(getString(R.string.rmb) + Utils.formatNumber2DecimalMax(billPriceBean.getWaybillTaxCharge()
                        + billPriceBean.getServiceCharge() + billPriceBean.getFee()));
            }

            tvBond.setText(getString(R.string.rmb) + billPriceBean.getTruckBond());
            tvConsignor.setText(billPriceBean.getConsignorName() + " " + billPriceBean.getConsignorIdCard());
            tvDriver.setText(billPriceBean.getDriverName() + " " + billPriceBean.getDriverIdCard());
            tvRemarks.setText(stayOrder.getMemo());
            tvConsignorBond.setText(getString(R.string.rmb) + billPriceBean.getBond());

            // Expects origin and destination as comma-separated text with at least two parts, and
            // takes the second part as the city, so "a,b,c" yields "b". Text without a comma
            // throws here.
            originCity = billPriceBean.getOrigin().split(",")[1];
            destinationCity = billPriceBean.getDestination().split(",")[1];


            // Online shows the payment mode and invoice rows, and reopens the date row only for
            // month or quarter. Offline hides all three rows.
            if (isPayOnline) {//线上
                tableRowPayMod.setVisibility(View.VISIBLE);
                tableRowBill.setVisibility(View.VISIBLE);
                if (rgPayMod.getCheckedRadioButtonId() == R.id.rb_month || rgPayMod.getCheckedRadioButtonId() == R.id.rb_quarter) {
                    trDate.setVisibility(View.VISIBLE);
                }
            } else {
                tableRowPayMod.setVisibility(View.GONE);
                tableRowBill.setVisibility(View.GONE);
                trDate.setVisibility(View.GONE);
            }

            // When invoicing is not allowed, the amount computed above stands. When it is allowed,
            // the amount is recomputed: online uses the same formulas and offline shows the bare
            // fee. In both cases cbBill ends unchecked, which runs its listener if it was checked.
            if (!billPriceBean.isToAvgFare()) {//不可开发票
                cbBill.setChecked(false);
                cbBill.setEnabled(false);
                tvApplyBillState.setClickable(false);
                tvApplyBillState.setText("不可开发票");
                tvBillMoney.setVisibility(View.GONE);
                tvFavourable.setVisibility(View.GONE);
            } else {//可以开发票
                tvFavourable.setVisibility(View.VISIBLE);
                if (isPayOnline) {//线上运费
                    if (subsidy > 0) {
                        double tmpAllUnFee = Utils.add(billPriceBean.getFee(), subsidy);
                        double tmpAllFee = Utils.add(Utils.mul(tmpAllUnFee, billPriceBean.getWaybillTaxChargeRatio())
                                , tmpAllUnFee);
                        tvMoney.setText(getString(R.string.rmb) + Utils.formatNumber2DecimalMax(billPriceBean.getServiceCharge() + tmpAllFee));
                    } else {
                        tvMoney.setText(getString(R.string.rmb) + Utils.formatNumber2DecimalMax(billPriceBean.getWaybillTaxCharge()
                                + billPriceBean.getServiceCharge() + billPriceBean.getFee()));
                    }

                } else {
                    tvFavourable.setVisibility(View.GONE);
                    tvMoney.setText(getString(R.string.rmb) + Utils.formatNumber2DecimalMax(billPriceBean.getFee()));
                }
                if (subsidy > 0) {
                    double tmpAllUnFee = Utils.add(billPriceBean.getFee(), subsidy);
                    double tmpFee = Utils.mul(tmpAllUnFee, billPriceBean.getWaybillTaxChargeRatio());

                    tvBillMoney.setText(getResources().getString(R.string.subsidy, Utils.formatNumber2DecimalMax(billPriceBean.getServiceCharge() + tmpFee)));
                } else {
                    tvBillMoney.setText(getResources().getString(R.string.subsidy, Utils.formatNumber2DecimalMax(billPriceBean.getWaybillTaxCharge() + billPriceBean.getServiceCharge())));
                }

                tvBillMoney.setVisibility(View.VISIBLE);
                cbBill.setChecked(false);
                cbBill.setEnabled(true);
                tvApplyBillState.setClickable(true);
                tvApplyBillState.setText("不开发票");
            }

            // Payment modes unlock by user level. Level 0 allows only single trip, 1 adds month, 2
            // adds quarter, and 3 or more adds year.
            rbMonth.setEnabled(false);
            rbQuarter.setEnabled(false);

            rbYear.setEnabled(false);
            if (billPriceBean.getUserLevel() > 0) {
                rbMonth.setEnabled(true);
            }
            if (billPriceBean.getUserLevel() > 1) {
                rbQuarter.setEnabled(true);
            }
            if (billPriceBean.getUserLevel() > 2) {
                rbYear.setEnabled(true);
            }
        }
    }

    /**
     * Fills the read-only view from a contract; a null contract leaves the view unchanged. It runs
     * from message 33 before the field is updated.
     */
    private void initDate(Contract contract) {
        if (contract != null) {

            tvTips.setText("合同编号：" + contract.getOrderNo());
            String num = contract.getGoodsNumber() + contract.getGoodsUnits();
            tvGoodType.setText(contract.getGoodsType());
            tvNum.setText(num);
            tvStart.setText(contract.getOrigin());
            tvEnd.setText(contract.getDestination());
            autoCompleteTextView.setText(contract.getOriginAddress());
            editEnd.setText(contract.getDestinationAddress());

            tvType.setText(contract.getTruckType());

            tvLength.setText(contract.getTruckLength() + "米");

            tvMoney.setText(getString(R.string.rmb) + contract.getFreigh());
            tvBond.setText(getString(R.string.rmb) + contract.getTruckBond());
            tvConsignorBond.setText(getString(R.string.rmb) + contract.getConsignorBond());
            tvDriver.setText(contract.getDriverName() + " " + contract.getDriverIdCard());
            tvConsignor.setText(contract.getConsignorName() + " " + contract.getConsignorIdCard());
            tvRemarks.setText(contract.getMemo());
            tvTime.setText(Utils.getDateYMD(contract.getArriveDate()));
            if (contract.isShowAddBone()) {
                tvAddBone.setVisibility(View.VISIBLE);
            }
            if (contract.isShowAddFee()) {
                tvAddTo.setVisibility(View.VISIBLE);
            }

            if (contract.isPayOnline()) {//线上
                tvPayOnline.setText("通过平台支付");
            } else {
                tvPayOnline.setText("通过线下支付");
                tableRowBill.setVisibility(View.GONE);
                tableRowPayMod.setVisibility(View.GONE);
            }
            if (contract.getFreighDiff() > 0) {
                tableRowDifference.setVisibility(View.VISIBLE);
                editDifference.setText(Utils.get2DecimalMax(contract.getFreighDiff()));
            }
            if (contract.getReceivables() > 0) {
                tableRowPayment.setVisibility(View.VISIBLE);
                tvPayment.setText(getString(R.string.rmb) + contract.getReceivables());
            } else {
                tableRowPayment.setVisibility(View.GONE);
            }

            // Checking a button here fires the radio listener. In confirm-load mode, month or
            // quarter would prefill the date, but tvDate is set from the contract right after, so
            // the contract's repayment date is what shows. Values outside 1 to 4 keep the
            // single-trip selection from onCreate.
            int id = contract.getSettleAccountType();
            switch (id) {
                case 1:
                    rgPayMod.check(R.id.rb_single);
                    break;
                case 2:
                    rgPayMod.check(R.id.rb_month);
                    break;
                case 3:
                    rgPayMod.check(R.id.rb_quarter);
                    break;
                case 4:
                    rgPayMod.check(R.id.rb_year);
                    break;
            }
            tvDate.setText(contract.getRepaymentDate());
            // Needs a bill bean on the contract. isBill 0 hides the invoice row. Otherwise
            // checking the box runs its listener, which sets the applied text first, and the
            // billstatus text for 2, 3 or 4 then overrides it.
            if (contract.getBillBean().getIsBill() == 0) {
                tableRowBill.setVisibility(View.GONE);
                ivBillMore.setVisibility(View.GONE);
            } else {
                tableRowBill.setVisibility(View.VISIBLE);
                cbBill.setChecked(true);
                ivBillMore.setVisibility(View.VISIBLE);
                if (contract.getBillBean().getBillstatus() == 2) {//开票中
                    tvApplyBillState.setText("开票中");
                } else if (contract.getBillBean().getBillstatus() == 3) {//已开票
                    tvApplyBillState.setText("已开票");
                } else if (contract.getBillBean().getBillstatus() == 4) {//不可开发票
                    tvApplyBillState.setText("运费低于1500不可开发票");
                }
            }
            // The checkbox is hidden but keeps its layout space, so the state text alone shows the
            // invoice status.
            cbBill.setVisibility(View.INVISIBLE);
            // The credit row appears only for a positive remaining credit. It shows the credit and
            // balance amounts, with the font color tags rendered by Html.fromHtml.
            if (contract.getOrderRemainCredit() > 0) {//信用额度
                trRemain.setVisibility(View.VISIBLE);
                Spanned spanned = Html.fromHtml("信用账户<font color=#ff5001>"
                        + getString(R.string.rmb) + Utils.get2DecimalMax(contract.getOrderRemainCredit()) + "</font>;余额<font color=#ff5001>"
                        + getString(R.string.rmb) + Utils.get2DecimalMax(contract.getOrderRemainFare()) + "</font>");

                tvRemain.setText(spanned);
            } else {
                trRemain.setVisibility(View.GONE);
            }


        }
    }

    /**
     * xUtils routes clicks from each listed id to this method.
     */
    @Event(value = {R.id.tv_time, R.id.start_location, R.id.star_address_clear
            , R.id.end_address_clear, R.id.btn_commit, R.id.tv_add_to, R.id.tv_date
            , R.id.tv_apply_bill_state, R.id.iv_bill_more, R.id.cb_bill, R.id.tv_add_to_bone
            , R.id.labe, R.id.clause,R.id.back_btn,R.id.title_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // In confirm-load mode, an online contract either offers the credit dialog or pays
                // directly. An offline contract reports payment through payFreightByOrder with
                // empty fields.
                if (ACTION_COMFIRM_LOAD.equals(getIntent().getAction())) {

                    if (contract.isPayOnline()) {//线上
                        // The contract's credit level is truncated to an int and compared with one
                        // less than the settlement type. Level 1 with monthly (2) gives 1 >= 1 and
                        // shows the dialog; level 0 with monthly gives 0 >= 1 and pays at once.
                        // Type 1 needs level 0 or more.
                        int deductCreditLevel = (int) contract.getReturnCreditLevel();
                        int payType = contract.getSettleAccountType();
                        isPayOnline = true;
                        settleAccountType = payType;
                        if (deductCreditLevel >= payType - 1) {
                            showCreditDialog();
                        } else {
                            pay("", "");
                        }
                    } else {
                        String[] ss = new String[]{
                                "20210427151746894928",
                                "20210427151740845163",
                                "20210427151740316940",
                                "20210427151734235127",
                                "20210427151728224700",
                                "20210427151716843694",
                                "20210427151710777921",
                                "20210427151710190384",
                                "20210427151658812900",
                                "20210427151652812314",
                                "20210427151652226440",
                                "20210427151640792346",
                                "20210427151640213064",
                                "20210427151628775889",
                                "20210427151628188724",
                                "20210427151616765344",
                                "20210427151616164615",
                                "20210427151604688928",
                                "20210427151604082286",
                                "20210427151552663053",
                                "20210427151552084242",
                                "20210427151540639163",
                                "20210427151540045629",
                                "20210427151528730603",
                                "20210427151522674466",
                                "20210427151516596701",
                                "20210427151516064480",
                                "20210427151509999239",
                                "20210427151458636603",
                                "20210427151452546892",
                                "20210427151446546317",
                                "20210427151445958558",
                                "20210427151439941392",
                                "20210427151433921909",
                                "20210427151422552546"
                                , "20210427150943725879","20210427150932295885","20210427150926297569","20210427150920274230","20210427150919690249","20210427150908216450","20210427150907646124","20210427150856207991","20210427150850193162","20210427150849448065","20210427150843473009","20210427150832011393","20210427150826017816","20210427150825468128","20210427135750652586"
                        };

                        // The reply arrives as a handler message. The origin coordinates are empty
                        // unless a fix was taken.
                        mController.payFreightByOrder(contract.getOrderNo(), MyApplication.getUser_2().getUsreId(), false, "", "", "", "", "", "", "", "", "", "", 0, "", "0", originAddrLat, originAddrLng,"0",isBackToTruck);

                    }
                } else {
                    // New-order mode requires the agreement box to be ticked and an arrival date
                    // before anything is sent.
                    if (!checkBox.isChecked()) {
                        ToastUtil.showToast(AgreementActivity.this, "请先阅读货物运输协议");
                        return;
                    }
                    if (check()) {

                        // A settlement date applies only to month and quarter, so it is cleared
                        // for single trip and year.
                        if (rgPayMod.getCheckedRadioButtonId() != R.id.rb_month && rgPayMod.getCheckedRadioButtonId() != R.id.rb_quarter) {
                            paymentDate = "";
                        }
                        if (isPayOnline) {//线上
                            if (billPriceBean.getReturnCreditLevel() >= 2) {
                            } else if (billPriceBean.getReturnCreditLevel() >= 1) {
                                if ((rgPayMod.getCheckedRadioButtonId() == R.id.rb_month) || (rgPayMod.getCheckedRadioButtonId() == R.id.rb_single)) {
                                }

                            } else if (billPriceBean.getReturnCreditLevel() >= 0) {
                                if ((rgPayMod.getCheckedRadioButtonId() == R.id.rb_single)) {
                                }
                            }
                            // Both dates are parsed as yyyy-MM-dd. A settlement date earlier than
                            // the arrival date stops the submission, while an unparsable date is
                            // logged and ignored.
                            if (!TextUtils.isEmpty(dateStr) && !TextUtils.isEmpty(paymentDate)) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date dateArrive = simpleDateFormat.parse(dateStr);
                                    Date datePayment = simpleDateFormat.parse(paymentDate);
                                    if (datePayment.before(dateArrive)) {
                                        ToastUtil.showToast(AgreementActivity.this, "结算日期不能早于到达时间");
                                        return;
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // In this mode submission goes through offlinePay, and the online choice
                        // travels inside it as isPayOnline.
                        offlinePay("", "");
                    }
                }

                break;
            case R.id.tv_time:
                // Date picker seeded with the current arrival date; the result returns on request
                // code 1.
                Intent intent = new Intent(this, SelectDate.class);
                intent.putExtra("date", dateStr);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.start_location:
                init();
                break;
            case R.id.star_address_clear:
                autoCompleteTextView.getText().clear();
                break;
            case R.id.end_address_clear:
                editEnd.getText().clear();
                break;
            case R.id.tv_add_to://追加运费
                showAddFreightDialog();
                break;
            case R.id.tv_date:
                // Settlement-date picker with a range of 30 days for month and 90 otherwise; it
                // does nothing in show mode.
                if (!ACTION_SHOWE.equals(getIntent().getAction())) {
                    Intent intent1 = new Intent(this, SelectDate.class);
                    intent1.putExtra(SelectDate.DATE_TITLE, "选择结算日期");
                    if (rgPayMod.getCheckedRadioButtonId() == R.id.rb_month) {
                        intent1.putExtra(SelectDate.SETRANGE, 30);
                    } else {
                        intent1.putExtra(SelectDate.SETRANGE, 90);
                    }
                    intent1.putExtra("date", paymentDate);
                    startActivityForResult(intent1, 322);
                }
                break;
            case R.id.tv_apply_bill_state:
            case R.id.iv_bill_more:
                // Once an invoice has been applied for (billstatus above 1), its details open.
                // Otherwise, including new-order mode with no contract, the invoice builder opens
                // and returns on 1089.
                if (contract != null && contract.getBillBean().getBillstatus() > 1) {//已申请，可查看详情
                    Intent intent1 = new Intent(this, BillDetailsActivity.class);
                    intent1.putExtra("OrderSummary", contract.getBillBean());
                    intent1.putExtra("OrderSummary_ID", contract.getOrderNo());
                    intent1.putExtra("url", contract.getCarriageContractPdfpath());
                    intent1.putExtra("url", "https://www.freight-agreement.example/hyt/hyt-web/app-web/index.html#/agreement/consignor_transport_agreement?orderNo="
                            + (contract != null ? contract.getOrderNo() : ""));
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(this, BuildBillByFreightActivity.class);
                    if (bill != null) {
                        intent1.putExtra("bill", bill);
                        intent1.putExtra("add", stayOrder.getOrigin());
                    }
                    intent1.putExtra("url", "https://www.freight-agreement.example/hyt/hyt-web/app-web/index.html#/agreement/consignor_transport_agreement");
                    if (billPriceBean != null) {
                        intent1.putExtra("DiscountOff", billPriceBean.getWaybillTaxDiscountOff());
                    }
                    startActivityForResult(intent1, 1089);
                }
                break;
            case R.id.cb_bill:
                // Runs after the check state has already flipped, so only a newly ticked box opens
                // the builder, with the previous bill passed in for editing.
                if (cbBill.isChecked()) {
                    Intent intent12 = new Intent(this, BuildBillByFreightActivity.class);
                    if (bill != null) {
                        intent12.putExtra("input_bill", bill);
                    }
                    intent12.putExtra("url", "https://www.freight-agreement.example/hyt/hyt-web/app-web/index.html#/agreement/consignor_transport_agreement");
                    if (billPriceBean != null) {
                        intent12.putExtra("DiscountOff", billPriceBean.getWaybillTaxDiscountOff());
                    }
                    startActivityForResult(intent12, 1089);
                }

                break;
            case R.id.tv_add_to_bone:
                showAddBoneDialog();
                break;
            case R.id.labe:
                // Tapping the label toggles the agreement box that the commit check reads.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            case R.id.clause:
                UserRuleActivity.starUserRuleActivity(this, "运输协议"
                        , "https://www.freight-agreement.example/hyt/hyt-web/app-web/index.html#/agreement/consignor_transport_agreement?orderNo="
                                + (contract != null ? contract.getOrderNo() : ""));
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.title_right:
                // Dials the service phone number stored on the logged-in user.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;

        }
    }

    /**
     * Built once and reused. A blank or zero amount is ignored; otherwise a bond payment presenter
     * for the contract opens PayActivityNew with pay type 5. The entry must be numeric for
     * parseDouble.
     */
    private void showAddBoneDialog() {

        if (addBoneDialog == null) {
            addBoneDialog = new NumKeyBoardDialog(this, R.style.dialog, "追加保证金"
                    , false
                    , "保证金（元）"
                    , "请输入已经协商追加的保证金"
            );
            addBoneDialog.setOnFinishListener(new NumKeyBoardDialog.OnFinishListener() {
                @Override
                public void onFinish(String str, boolean isPayOnlineTmp) {

                    if (contract == null || TextUtils.isEmpty(str)
                            || Double.parseDouble(str) == 0) {//金额为0
                        return;
                    }

                    BondPayPresenter bookingCarPayPresenter = new BondPayPresenter();
                    bookingCarPayPresenter.setData(AgreementActivity.this, str, contract.getOrderNo());
                    PayActivityNew.startPayActivity(AgreementActivity.this, false, 5, bookingCarPayPresenter);

                }
            });
        }
        addBoneDialog.show();
    }

    /**
     * Creates a new dialog each time. Its callbacks come back to abandon, confirm, TextChanged,
     * setRate and setCheckChange, and confirm dismisses it.
     */
    private void showCreditDialog() {
        creditDialog = new CreditDialog(this, R.style.dialog, this);
        creditDialog.show();
    }

    /**
     * Built once, so the tax and discount values and the subsidy layout come from the contract as
     * it was at first open. Needs a loaded contract with a bill bean, and the payment opens with
     * type 11.
     */
    private void showAddFreightDialog() {


        if (addFreightDialog == null) {
            addFreightDialog = new NumKeyBoardDialog(this, R.style.dialog, "追加运费"
                    , false
                    , "运费（元）"
                    , "请输入已经协商追加的运费"
            );
            addFreightDialog.setSubsidyValue(contract.getWaybillTax(), contract.getWaybillTaxDiscountOff());
            if (contract.getBillBean().getIsBill() == 1) {
                addFreightDialog.setSubsidyLayoutVisibility(View.VISIBLE);
            } else {
                addFreightDialog.setSubsidyLayoutVisibility(View.GONE);
            }

            addFreightDialog.setOnFinishListener(new NumKeyBoardDialog.OnFinishListener() {
                @Override
                public void onFinish(String str, boolean isPayOnlineTmp) {

                    if (contract == null || TextUtils.isEmpty(str)
                            || Double.parseDouble(str) == 0) {//金额为0
                        return;
                    }
                    AddFreightPayPresenter addFreightPayPresenter = new AddFreightPayPresenter();
                    addFreightPayPresenter.setData(AgreementActivity.this, str, contract.getOrderNo());
                    PayActivityNew.startPayActivity(AgreementActivity.this, false, 11, addFreightPayPresenter);
                }
            });
        }
        addFreightDialog.show();

    }

    /**
     * Sets the amount and the online flag together. A non-empty amount replaces price's fee and
     * the shown money, then initData redraws. The dialog's check starts from whether the online
     * text is visible.
     */
    private void showDialog() {
        if (keyBoardDialog == null) {
            keyBoardDialog = new NumKeyBoardDialog(this, R.style.dialog, "", true, "", "");
            keyBoardDialog.setOnFinishListener(new NumKeyBoardDialog.OnFinishListener() {
                @Override
                public void onFinish(String str, boolean isPayOnlineTmp) {
                    if (!TextUtils.isEmpty(str)) {
                        AgreementActivity.this.price.setFee(Double.parseDouble(str));
                        tvMoney.setText(getString(R.string.rmb) + str);
                    }
                    isPayOnline = isPayOnlineTmp;
                    if (isPayOnlineTmp) {
                        tvPayOnline.setVisibility(View.VISIBLE);
                        tvPayOnline.setText("通过平台支付");
                    } else {
                        tvPayOnline.setText("通过线下支付");
                    }
                    initData();
                }
            });
        }
        if (tvPayOnline.getVisibility() == View.VISIBLE) {
            keyBoardDialog.setCheck(true);
        } else {
            keyBoardDialog.setCheck(false);
        }

        keyBoardDialog.show();
    }


    /**
     * The credit dialog was declined, so the payment goes ahead without credit and remainCredit
     * becomes "0" in onLinePay and offline_confirm_load.
     */
    @Override
    public void abandon() {
        pay("", "");
    }

    /**
     * Checks the credit amount against the contract's minimum and maximum, then pays with the
     * returned subsidy added. For example, 100 with a return ratio of 0.1 gives 10 back and sends
     * "110.0" as remainCredit with "100" as money. An out-of-range amount only shows the limits
     * and keeps the dialog open.
     */
    @Override
    public void confirm(String money) {

        if (TextUtils.isEmpty(money)) {
            Toast.makeText(AgreementActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        //返还的运费补贴
        double returnCreditRatio = contract.getReturnCreditRatio();
        double returnMoney = Double.parseDouble(money) * returnCreditRatio;
        double amountPayable = returnMoney + Double.parseDouble(money);
        if (Double.parseDouble(money) < contract.getReturnLitteCredit() || Double.parseDouble(money) > contract.getReturnMaxCredit()) {
            Toast.makeText(AgreementActivity.this, "最大额度为" + contract.getReturnMaxCredit() + "元,"
                    + "最小" + contract.getReturnLitteCredit(), Toast.LENGTH_SHORT).show();
        } else {
            pay(String.valueOf(amountPayable), money);
            creditDialog.dismiss();
        }
    }

    /**
     * Live preview of the returned subsidy, so 200 at ratio 0.05 previews 10. An out-of-range
     * amount blanks the preview and shows the limits.
     */
    @Override
    public void TextChanged(double money) {
        //返还的运费补贴
        double returnCreditRatio = contract.getReturnCreditRatio();
        double returnMoney = money * returnCreditRatio;
        if (money < contract.getReturnLitteCredit() || money > contract.getReturnMaxCredit()) {
            creditDialog.setReturnMoney(new SpannableString(""));
            Toast.makeText(AgreementActivity.this, "最大额度为" + Utils.get2DecimalMax(contract.getReturnMaxCredit()) + "元,"
                    + "最小" + contract.getReturnLitteCredit(), Toast.LENGTH_SHORT).show();
        } else {
            Spanned spanned = Html.fromHtml("返还运费补贴:" + "<font color=#ff5001>"
                    + Utils.get2DecimalMax(returnMoney) + "</font>元");
            creditDialog.setReturnMoney(spanned);

        }
    }

    /**
     * Credit amount for a chosen percentage of the freight net of the taxed difference. Freight
     * 1000, taxed difference 200 and rate 50 give 800 × 50 / 100 = 400, computed by Utils.div with
     * 2 as its last argument.
     */
    @Override
    public void setRate(int rate) {
        //信用额度
        double credit = Utils.div((contract.getConsignorFreigh() - contract.getFreighDiffWithTax()) * rate, 100, 2);
        creditDialog.setText(Utils.get2DecimalMax(credit));
    }

    /**
     * Stored for the freight presenters and for payFreightByOrder.
     */
    @Override
    public void setCheckChange(boolean isChecked) {
        isBackToTruck = isChecked;
    }


    /**
     * Location is requested only from the locate button.
     */
    private void init() {
        initLocation();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // The client is created once and kept until onDestroy. It asks for a single high-accuracy
        // fix with an address, and later calls only restart the same client. Results arrive in
        // onLocationChanged.
        if (null == mLocationClient) {
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
            //设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置是否只定位一次
            mLocationOption.setOnceLocation(true);
            //设置是否强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(6000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } else {
            mLocationClient.startLocation();
        }


    }

    /**
     * Error code 0 means a successful fix. The coordinates are then kept as strings, and the
     * address fills the start field, whose watcher shows the clear icon. A failed fix changes
     * nothing.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {

            String address = aMapLocation.getAddress();

            originAddrLat = String.valueOf(aMapLocation.getLatitude());
            originAddrLng = String.valueOf(aMapLocation.getLongitude());
            autoCompleteTextView.setText(address);

        }

    }

    /**
     * Routes picker and invoice results by request code. When the invoice builder returns no data,
     * the box is unticked only if no earlier bill is kept, so a cancelled edit keeps the previous
     * bill.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            String date = data.getStringExtra(SelectDate.DATE);
            dateStr = date;
            tvTime.setText(dateStr);
        } else if (1089 == requestCode) {
            if (data != null) {
                // A returned bill is kept for submission and re-editing, and ticking the box runs
                // its listener to redraw the amounts.
                bill = (Bill) data.getSerializableExtra("bill");
                isApplyBill = true;
                cbBill.setChecked(true);
            } else {
                isApplyBill = false;
                if (bill == null) {
                    cbBill.setChecked(false);
                }
            }
        } else if (322 == requestCode) {//结算时间
            if (data != null) {
                String date = data.getStringExtra(SelectDate.DATE);
                paymentDate = date;
                tvDate.setText(paymentDate);
            }
        }
    }

    /**
     * Only the arrival date is required; the addresses and the freight difference are optional.
     */
    private boolean check() {
        if (TextUtils.isEmpty(dateStr)) {
            ToastUtil.showToast(this, "请选择到达时间");
            return false;
        }

        return true;
    }

    /**
     * Undoes onCreate's registrations and releases the location client, so no fix is delivered
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().removeActivity(AgreementActivity.class.getSimpleName());
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * After a payment of type 223 or 123 succeeds, the read-only view reloads the contract so
     * totals and invoice state refresh; other modes ignore the event.
     */
    public void onEventMainThread(PayStateEvent event) {
        if ((event.mPayType == 223
                || 123 == event.mPayType
        )
                && event.payState == 1) {
            if (ACTION_SHOWE.equals(getIntent().getAction())) {
                orderSummaryId = getIntent().getStringExtra("OrderSummary_ID");
                mController.getContract(orderSummaryId);
            }
        }
    }

    /**
     * 作用：打开pdf
     */
    public void openPdf(File file) {
        // A null URI from FileUtil ends with a failure toast, and a missing PDF viewer is caught
        // and reported instead of crashing.
        Uri path = FileUtil.getUriByFile(this, file);
        if (path == null) {
            ToastUtil.showToast(this, "打开失败");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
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
     * Shows the start address clear icon only while the field has text.
     */
    class StartAdressTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                ivStartClear.setVisibility(View.VISIBLE);
            } else {
                ivStartClear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the end address clear icon only while the field has text.
     */
    class EndAdressTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                ivEndClear.setVisibility(View.VISIBLE);
            } else {
                ivEndClear.setVisibility(View.GONE);
            }
        }
    }
}
