/*
 * Collects a goods-insurance form for a waybill and returns a quoted GoodsInsurance to the caller.
 * onCreate reads the "price", "order" and optional "good" extras and prefills the form, and
 * initData overwrites it from an existing policy when one is passed. Pickers and child activities
 * fill in the insurer, insurance kind, packing type and both dates, while TypeCode, isPersonType,
 * companyCardTypeVal and mStartTime carry these choices between callbacks. On submit, check()
 * validates the form, a GoodsInsurance is built and getPrice asks Controller for a quote. The
 * reply arrives in handler and, once confirmed, is set as the activity result before the screen
 * finishes.
 */
package com.ixnolin.consignor.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.GoodsInsurance;
import com.ixnolin.consignor.bean.Gprice;
import com.ixnolin.consignor.bean.Price;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.insurance.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.map.PackingTypeActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.wheel.OptionsPopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.acitivity_insurance)
public class InsuranceActivity extends BaseActivity {

    @ViewInject(R.id.layout_company)
    private RelativeLayout companyLayout;
    @ViewInject(R.id.layout_person)
    private RelativeLayout personLayout;
    @ViewInject(R.id.rg_type)
    private RadioGroup typeRadioGroup;
    @ViewInject(R.id.name_t)
    private TextView nameTxt;

    @ViewInject(R.id.title_tv)
    TextView tvTitle;
    @ViewInject(R.id.value)
    TextView tvInsurance;
    @ViewInject(R.id.labe)
    TextView tvTip;
    @ViewInject(R.id.tv_pay_money)
    TextView tvPayMoney;
    @ViewInject(R.id.ll_root)
    LinearLayout linearLayout;
    @ViewInject(R.id.id_card)
    private EditText idCard;
    @ViewInject(R.id.company_card)
    private EditText companyCard;
    @ViewInject(R.id.company_card_type)
    private TextView companyCardType;
    /**
     * Built lazily on the first tap of companyCardType and then reused for later taps.
     */
    Dialog cardTypeDialog;
    /**
     * companyCardTypeVal starts as COMPANY_CARD_INVALID until the user picks in the dialog or
     * initData restores it. Submit maps 1 to identify type "07" and 2 to "21", and leaves the type
     * empty while it is still -1.
     */
    private final int COMPANY_CARD_INVALID = -1;
    private final int COMPANY_CARD_INSTITUTIONAL = 1;
    private final int COMPANY_CARD_BUSINESS = 2;
    private int companyCardTypeVal = COMPANY_CARD_INVALID;

    private Price price;
    private StayOrder order;

    @ViewInject(R.id.name)
    private EditText mName;
    @ViewInject(R.id.contact_phone)
    private EditText contactPhone;
    @ViewInject(R.id.tv_time)
    private TextView tvTime;
    @ViewInject(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @ViewInject(R.id.end_time)
    private TextView tvEndTime;
    @ViewInject(R.id.edit_money)
    EditText editMoney;
    @ViewInject(R.id.tv_type)
    TextView tvType;
    @ViewInject(R.id.tv_insurance_type)
    TextView tvInsuranceType;
    @ViewInject(R.id.edit_goods)
    EditText editName;

    private Controller controller;

    OptionsPopupWindow optionsPopupWindow;

    /**
     * Holds "c" or "f" once a kind is picked or initData maps a stored code. At submit only "c" is
     * compared, so any other value, including this initial default, falls into the fresh branch.
     */
    private String TypeCode = "YDL001";
    /**
     * 保险代码
     */
    public static final String FRESH = "YDB001";
    /**
     * Submit sends one of these four codes, chosen by insurer and kind, and initData maps them
     * back to "c" or "f".
     */
    public static final String COMPREHENSIVE = "YDL001";
    public static final String CFRESH = "XH001";
    public static final String CCOMPREHENSIVE = "ZH001";
    public static final String RETURN_FRESH = "230152";
    public static final String RETURN_COMPREHENSIVE = "550900";
    /**
     * True while the person radio is checked. It decides the identify type sent ("01") and whether
     * check() demands a company card number.
     */
    private boolean isPersonType = true;

    GoodsInsurance goodsInsurance;

    /**
     * Last chosen departure date string, passed as the initial "date" to both date pickers.
     */
    private String dateStr = "";
    private Dialog dialog;

    @Override
    public void stopHandler() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Populates the @ViewInject fields and binds the @Event click handler; every view field
        // used below depends on this call.
        x.view().inject(this);
        tvTitle.setText("保单填写");
        // handler is a field initializer, so it already exists here even though it is declared
        // further down.
        controller = new Controller(this, handler);
        // order is dereferenced right below, so callers must pass the "order" extra; "good" may be
        // absent.
        price = (Price) getIntent().getSerializableExtra("price");
        order = (StayOrder) getIntent().getSerializableExtra("order");
        goodsInsurance = (GoodsInsurance) getIntent().getSerializableExtra("good");
        // By default, name and phone come from the order's consignor and the ID card from the
        // logged-in user; initData may replace all three.
        mName.setText(order.getConsignorName());
        contactPhone.setText(order.getConsignorMobile());
        idCard.setText(MyApplication.getUser_2().getIdCard());

        tvTip.setVisibility(View.GONE);
        linearLayout.setBackgroundResource(R.color.white);

        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The listener is registered before the check call below, so the initial selection already
        // sets the label, the visible layout and isPersonType.
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                switch (id) {
                    case R.id.rb_person:
                        nameTxt.setText(R.string.by_user_name);
                        personLayout.setVisibility(View.VISIBLE);
                        companyLayout.setVisibility(View.GONE);
                        isPersonType = true;
                        break;
                    case R.id.rb_company:
                        nameTxt.setText(R.string.by_company_name);
                        personLayout.setVisibility(View.GONE);
                        companyLayout.setVisibility(View.VISIBLE);
                        isPersonType = false;
                        break;
                }
            }
        });
        typeRadioGroup.check(R.id.rb_person);
        // Only attaches the click listener; the dialog itself is created on the first tap.
        initCompanyCardTypeDialog();
        if(goodsInsurance!=null){
            initData();
        }
  }

    /**
     * Restores a previously quoted policy into the form; onCreate calls it only when the "good"
     * extra is present.
     */
    private void initData() {
        if(goodsInsurance!=null){
            mName.setText(goodsInsurance.getRecognizeeName());
            contactPhone.setText(goodsInsurance.getRecognizeePhone());
            idCard.setText(goodsInsurance.getCardNo());
            // Company code "3" selects the second insurer label; every other code, including null,
            // shows the first.
            tvInsurance.setText("3".equals(goodsInsurance.getInsuranceCompany())?"中国大地":"中国人保");
            editName.setText(goodsInsurance.getGoodsName());
            tvType.setText(goodsInsurance.getPackQty());
            // Maps stored type codes back to the internal "c"/"f" flag. An unrecognised code
            // leaves TypeCode and the kind label unchanged.
            if(FRESH.equals(goodsInsurance.getTypeCode())||CFRESH.equals(goodsInsurance.getTypeCode())){
                TypeCode = "f";
                tvInsuranceType.setText("鲜活");
            }
            else if(COMPREHENSIVE.equals(goodsInsurance.getTypeCode())||CCOMPREHENSIVE.equals(goodsInsurance.getTypeCode())){
                TypeCode = "c";
                tvInsuranceType.setText("综合");
            }
            editMoney.setText(goodsInsurance.getInsuredAmount());
            tvTime.setText(goodsInsurance.getDepartureDate());
            // The end-time row is otherwise revealed only after a start date is picked, so it is
            // shown explicitly here. mStartTime stays null on this path.
            rlEndTime.setVisibility(View.VISIBLE);
            dateStr = goodsInsurance.getDepartureDate();
            tvEndTime.setText(goodsInsurance.getArrivedDate());
            // Company identify types are restored only for insurer "3". "07" and "21" select the
            // matching card type and switch the radio to company, which flips isPersonType through
            // the listener; any other identify type keeps the person selection.
            if("3".equals(goodsInsurance.getInsuranceCompany())){
                if("07".equals(goodsInsurance.getIdentifyType())){
                    companyCardTypeVal = COMPANY_CARD_INSTITUTIONAL;
                    companyCard.setText(goodsInsurance.getCardNo());
                    typeRadioGroup.check(R.id.rb_company);
                    companyCardType.setText(R.string.by_company_card_institutional);
                }
                else if("21".equals(goodsInsurance.getIdentifyType())){
                    companyCardTypeVal = COMPANY_CARD_BUSINESS;
                    companyCard.setText(goodsInsurance.getCardNo());
                    typeRadioGroup.check(R.id.rb_company);
                    companyCardType.setText(R.string.by_company_card_business);
                }
            }
            else{
                // For any other insurer the person/company choice is forced to person and then
                // hidden.
                typeRadioGroup.check(R.id.rb_person);
                typeRadioGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One handler serves every clickable view; xUtils binds it through the ids listed in the
     * annotation.
     */
    @Event({R.id.btn_submit, R.id.back_btn, R.id.value, R.id.tv_time, R.id.tv_type, R.id.end_time, R.id.tv_insurance_type})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_insurance_type:
                // A new popup is created on every tap. Position 0 maps to "c" and position 1 to
                // "f", matching the order the list entries are added below.
                optionsPopupWindow = new OptionsPopupWindow(this);
                final ArrayList<String> listtype = new ArrayList<>();
                listtype.add("综合");
                listtype.add("鲜活");
                optionsPopupWindow.setPicker(listtype);
                optionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        switch (options1) {
                            case 0:
                                TypeCode = "c";
                                break;
                            case 1:
                                TypeCode = "f";
                                break;
                        }
                        tvInsuranceType.setText(listtype.get(options1));
                    }
                });
                optionsPopupWindow.showAtLocation(tvInsuranceType, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_submit:
                // check() shows its own toast on failure, so nothing else is reported here.
                if (!check()) {
                    return;
                }
                // The progress HUD stays up until handler receives a message, which dismisses it
                // first.
                MyProgress.showProgressHUD(InsuranceActivity.this, "报价中", true, null);
                String code;
                // Insurer and kind together pick one of four codes. For example, the insurer that
                // getPrice tags "3" with TypeCode "c" gives CCOMPREHENSIVE, and the other insurer
                // with "f" gives FRESH.
                if (tvInsurance.getText().toString().contains("大地")) {
                    if ("c".equals(TypeCode)) {
                        code = InsuranceActivity.CCOMPREHENSIVE;
                    } else {
                        code = InsuranceActivity.CFRESH;
                    }
                } else {
                    if ("c".equals(TypeCode)) {
                        code = InsuranceActivity.COMPREHENSIVE;
                    } else {
                        code = InsuranceActivity.FRESH;
                    }
                }
                String weight = order.getGoodsNumber() + order.getGoodsUnits();
                // This repeats the lower bound on the amount that check() already applied.
                if (Double.parseDouble(editMoney.getText().toString()) >= 10) {
                    // The constructor fills the common fields and takes the ID card number as the
                    // card number; for company insureds the number is replaced below.
                    goodsInsurance = new GoodsInsurance(MyApplication.getUser_2().getUsreId(), "1", code,
                            mName.getText().toString(), contactPhone.getText().toString(),
                            tvType.getText().toString(), editName.getText().toString(),
                            order.getOrigin(), tvTime.getText().toString(), order.getDestination(),
                            editMoney.getText().toString(), weight, price.getPlateNumber(), idCard.getText().toString(), "");
                    goodsInsurance.setWaybill(order.getBillId());
                    // The identify type is "01" for a person, and "07" or "21" for a company
                    // depending on card type. A company with no card type chosen sends an empty
                    // string.
                    String type = "";
                    if (isPersonType) {
                        type = "01";
                    } else {
                        if (companyCardTypeVal == COMPANY_CARD_INSTITUTIONAL) {
                            type = "07";
                        } else if (companyCardTypeVal == COMPANY_CARD_BUSINESS) {
                            type = "21";
                        }
                        goodsInsurance.setCardNo(companyCard.getText().toString());
                    }
                    goodsInsurance.setIdentifyType(type);
                    // The gift flag and arrival date are not constructor arguments, so they are
                    // set separately here.
                    goodsInsurance.setGift(false);
                    goodsInsurance.setArrivedDate(tvEndTime.getText().toString());
                    // getPrice chooses the company code and the Controller request.
                    getPrice(goodsInsurance);
                }
                break;
            case R.id.value:
                // Index 1 is the insurer that getPrice tags "3", and only it shows the
                // person/company choice. Choosing the other insurer checks person before hiding
                // the radio group, so a hidden company selection cannot be submitted.
                optionsPopupWindow = new OptionsPopupWindow(this);
                final ArrayList<String> list = new ArrayList<>();
                list.add("中国人保");
                list.add("中国大地");
                optionsPopupWindow.setPicker(list);
                optionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        if (options1 == 1) {
                            tvInsurance.setText("中国大地");
                            typeRadioGroup.setVisibility(View.VISIBLE);
                        } else {
                            typeRadioGroup.check(R.id.rb_person);
                            tvInsurance.setText("中国人保");
                            typeRadioGroup.setVisibility(View.GONE);
                        }
                    }
                });
                optionsPopupWindow.showAtLocation(tvInsurance, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_type:
                Intent intentPack = new Intent(this, PackingTypeActivity.class);
                // Request code 358 is matched in onActivityResult, which copies the "name_result"
                // extra into tvType.
                startActivityForResult(intentPack, 358);
                break;
            case R.id.tv_time://出发时间
                // Request 359: the result becomes the departure date and also sets mStartTime and
                // dateStr.
                Intent stat_time = new Intent(this, SelectDate.class);
                stat_time.putExtra("date", dateStr);
                stat_time.putExtra(SelectDate.DATE_TITLE, "请选择日期");
                stat_time.setAction("time");
                startActivityForResult(stat_time, 359);
                break;
            case R.id.end_time://保险截止时间
                // Request 546: the end picker gets mStartTime as its minimum and SETRANGE 15.
                // mStartTime is null until a start date has been picked on this screen.
                Intent end_time = new Intent(this, SelectDate.class);
                end_time.putExtra("date", dateStr);
                end_time.setAction("time");
                end_time.putExtra(SelectDate.DATE_MIN, mStartTime);
                end_time.putExtra(SelectDate.SETRANGE, 15);
                startActivityForResult(end_time, 546);
                break;
        }
    }

    /**
     * Handles the packing type (358) and both dates (359 and 546); other request codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 358:
                // The packing type is taken only on RESULT_OK with a non-empty name, so a
                // cancelled picker keeps the old value.
                if (resultCode == RESULT_OK && null != data) {
                    String StrCityName = data.getStringExtra("name_result");
                    if (!TextUtils.isEmpty(StrCityName)) {
                        tvType.setText(StrCityName);
                    }
                }
                break;
            case 359:
            case 546:
                // Dates are processed whenever data is present, regardless of resultCode.
                if (null != data) {
                    String date = data.getStringExtra(SelectDate.DATE);
                    // The picker's string is parsed as "yyyy-MM-dd HH:mm". If parsing fails,
                    // selectDate stays null and is still passed on.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date selectDate = null;
                    try {
                        selectDate = sdf.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date nowdate = new Date();
                    // The picked date is adjusted against the current time by
                    // Utils.getInsuranceSelectDate and reformatted by Utils.getDate before it is
                    // shown.
                    selectDate = Utils.getInsuranceSelectDate(selectDate, nowdate);
                    date = Utils.getDate(selectDate);
                    // Only the start date updates mStartTime and dateStr and reveals the end-time
                    // row; the end date only sets its own label.
                    if (requestCode == 359) {
                        mStartTime = selectDate;
                        tvTime.setText(date);
                        rlEndTime.setVisibility(View.VISIBLE);
                        dateStr = date;
                        tvTime.setText(date);
                    } else {
                        tvEndTime.setText(date);
                    }
                }
                break;
        }
    }

    /**
     * Departure date as a Date, used as the lower bound for the end-date picker; only
     * onActivityResult sets it.
     */
    private Date mStartTime;

    /**
     * A list dialog for choosing the insurance kind. Positions 0 and 1 map to "c" and "f", and
     * both cancelling and picking an item dismiss the shared dialog field.
     */
    public void goodTypeDilog() {
        final GoodsTypeSelectAdpater stateSelectAdpater = new GoodsTypeSelectAdpater(
                InsuranceActivity.this, getResources().getStringArray(R.array.goodTypes));
        dialog = CityDialogUtils.showCity(InsuranceActivity.this,
                getString(R.string.insurance_type_t), stateSelectAdpater,
                new CityDialogUtils.DialogListener() {

                    @Override
                    public void cancel(View v) {
                        dialog.dismiss();
                    }

                    // Confirm does nothing here; a choice takes effect on item click.
                    @Override
                    public void determine(View v) {

                    }

                    @Override
                    public void itemClick(int position) {
                        switch (position) {
                            case 0:
                                TypeCode = "c";
                                break;
                            case 1:
                                TypeCode = "f";
                                break;
                        }
                        tvInsuranceType.setText(stateSelectAdpater.getItem(position));
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 检验数据的正常性
     *
     * @return true表示数据OK，false表示出现错误
     */
    private boolean check() {
        // Fields are checked in this order and only the first failure is toasted; isOk becomes
        // true only when every check passes.
        boolean isOk = false;
        if (editName.getText().length() < 1) {
            ToastUtil.showToast(this, "请输入货物");
        } else if (tvType.getText().length() < 1) {
            ToastUtil.showToast(this, "请选择货物类型");
        } else if (tvInsuranceType.getText().length() < 1) {
            ToastUtil.showToast(this, "请选择保险类型");
        } else if (tvInsurance.getText().length() < 1) {
            ToastUtil.showToast(this, "请选择保险公司");
        } else if (!isPersonType && companyCard.getText().length() < 1) {
            ToastUtil.showToast(this, "请输入证件号");
        } else if (idCard.getText().length() < 1) {
            ToastUtil.showToast(this, "请输入被保人身份证号");
        } else if (mName.getText().length() < 1) {
            ToastUtil.showToast(this, "请输入被保人名字");
        } else if (contactPhone.getText().length() < 1) {
            ToastUtil.showToast(this, "请输入被保人手机号码");
        } else if (tvTime.getText().length() < 1) {
            ToastUtil.showToast(this, "请选择起运时间");
        } else if (tvEndTime.getText().length() < 1) {
            ToastUtil.showToast(this, "请选择到达时间");
        } else if (editMoney.getText().length() < 1) {
            ToastUtil.showToast(this, "请输入保险金额");
        } else if (!isNumber(editMoney.getText().toString())) {
            ToastUtil.showToast(this, "请输入保险金额");
        } else if (Double.parseDouble(editMoney.getText().toString()) < 10) {
            ToastUtil.showToast(this, "保险金额不得少于10万");
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * Returns true exactly when Double.parseDouble accepts the string. parseDouble trims
     * surrounding whitespace, so " 12 " also counts as a number.
     */
    private boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Tags the insurer code before dispatch: "3" goes with insuranceChinaContGoodPrice1, and
     * anything else gets "1" with insurancePICCGoodPrice. The Controller was built with handler in
     * onCreate.
     */
    private void getPrice(GoodsInsurance goodsInsurance) {
        if (tvInsurance.getText().toString().contains("大地")) {
            goodsInsurance.setInsuranceCompany("3");
            controller.insuranceChinaContGoodPrice1(goodsInsurance);
        } else {
            goodsInsurance.setInsuranceCompany("1");
            controller.insurancePICCGoodPrice(goodsInsurance);
        }
    }

    /**
     * Created on the main thread's looper, so messages are handled there. what 0 carries a Gprice
     * and what 1 an error string; the HUD is dismissed for every message, including unknown ones.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    Gprice gprice = (Gprice) msg.obj;
                    Log.d("price", gprice.getPrice() + "");
                    tvPayMoney.setText(getString(R.string.rmb) + Utils.formatNumber2DecimalMax(gprice.getPrice()));
                    // The quote goes into the pending policy: tydp is copied, discount points are
                    // zeroed and the discount price is set to the full quoted price.
                    goodsInsurance.setTydp(gprice.getTydp());
                    goodsInsurance.setDiscountPoints(0L);
                    goodsInsurance.setDiscountPrice(gprice.getPrice());
                    // The dialog cannot be cancelled, so its button is the only way out. The
                    // button stamps the departure date, returns the policy as RESULT_OK under
                    // "goodsInsurance" and finishes.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(InsuranceActivity.this, R.style.MyAlertDialogStyle)
                            .setMessage("保单需要支付：￥" + Utils.formatNumber2DecimalMax(goodsInsurance.getDiscountPrice()))
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    goodsInsurance.setDepartureDate(tvTime.getText().toString());
                                    intent.putExtra("goodsInsurance", goodsInsurance);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }).setCancelable(false);
                    Dialog dialog = builder.create();
                    dialog.show();
                    break;
                case 1:
                    ToastUtil.showToast(InsuranceActivity.this, (String) msg.obj);
                    break;
            }
        }
    };
    /**
     * The dialog is built on the first tap and kept in cardTypeDialog, so later taps only show it
     * again. Each option sets companyCardTypeVal and its label, then dismisses the dialog.
     */
    private void initCompanyCardTypeDialog() {
        companyCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == cardTypeDialog) {
                    cardTypeDialog = new Dialog(InsuranceActivity.this, R.style.dialog);
                    cardTypeDialog.setContentView(R.layout.dialog_company_type);
                    TextView cardInstitutional = (TextView) cardTypeDialog.findViewById(R.id.card_institutional);
                    TextView cardBusiness = (TextView) cardTypeDialog.findViewById(R.id.card_business);

                    cardInstitutional.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            companyCardTypeVal = COMPANY_CARD_INSTITUTIONAL;
                            companyCardType.setText(R.string.by_company_card_institutional);
                            cardTypeDialog.dismiss();
                        }
                    });

                    cardBusiness.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            companyCardTypeVal = COMPANY_CARD_BUSINESS;
                            companyCardType.setText(R.string.by_company_card_business);
                            cardTypeDialog.dismiss();
                        }
                    });
                    cardTypeDialog.setCancelable(true);

                    // Centre gravity and full-width layout params are applied once, after the
                    // content view is set.
                    Window window = cardTypeDialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                }
                cardTypeDialog.show();
            }
        });
    }

}
