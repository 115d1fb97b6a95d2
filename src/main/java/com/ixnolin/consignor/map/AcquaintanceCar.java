/*
 * Books one chosen nearby truck: it reads the truck from the launching intent, collects route,
 * goods, units, fees, invoice and payment choices, and submits them as one OrderForm through the
 * map Controller. Every edit to fee, weight or price difference runs setFreight, which redraws the
 * total and adds invoice tax from a rate bean that the controller delivers asynchronously through
 * the handler. Address, date, remark, goods-type and invoice-title pickers are separate activities
 * whose results arrive in onActivityResult and are written both to views and to orderForm. Choice
 * dialogs share the dialog field and write into orderForm directly, so orderForm builds up state
 * until the publish click validates it with checkDate and submits.
 */
package com.ixnolin.consignor.map;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Bill;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.DelResultEvent;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.bean.OrderForm;
import com.ixnolin.consignor.bean.PayStateEvent;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.WaybillOrderBillRateBean;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.BookingCarPayPresenter;
import com.ixnolin.consignor.user.BuildBillByFreightActivity;
import com.ixnolin.consignor.user.SelectDate;
import com.ixnolin.consignor.user.adpater.CarTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.NumKeyBoardDialog;
import com.ixnolin.consignor.view.pay.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 预约用车的界面，需要将数据传给服务端
 */
@ContentView(R.layout.acquaintance_carr)
public class AcquaintanceCar extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request code shared by both address pickers; onActivityResult tells origin from destination
     * through the textView field, which onClick sets before launching.
     */
    public static final int REQUEST_CODE = 5957;

    @ViewInject(R.id.company)
    private TextView company;//货物单位
    @ViewInject(R.id.need_car_text)
    private TextView needCarLongText;//需要车长文本
    @ViewInject(R.id.settlement)
    private TextView settlement;//结算方式
    @ViewInject(R.id.settlement_date)
    private TextView settlementDate;//结算日期
    /**
     * Bound to the same view id as needCarLongText, so both fields read and write one view, which
     * onActivityResult fills with the chosen arrival date.
     */
    @ViewInject(R.id.need_car_text)
    private TextView mCarTypeText;//用车时间文本
    @ViewInject(R.id.origin_text)
    private TextView mOriginText;//发货地址
    @ViewInject(R.id.destination_text)
    private TextView mDestinationText;//收货地址
    @ViewInject(R.id.check)
    private CheckBox checkBox;

    @ViewInject(R.id.fee_et)
    private EditText mFee;//运费
    @ViewInject(R.id.goods_type_text)
    private TextView mGoodsTypeText;//货物类型
    @ViewInject(R.id.memo_et)
    private TextView mMemo;//备注

    @ViewInject(R.id.weight_et)
    private EditText mWieght;//重量

    @ViewInject(R.id.bond)
    private EditText mBond;//保证金

    @ViewInject(R.id.total_amount)
    private TextView totalAmount;//总金额

    @ViewInject(R.id.sendAlldrivers)
    private Button sendAlldrivers;//发布运单
    /**
     * Filled by userhandler message 4 and reused when the province dialog backs out of the city
     * level.
     */
    List<Province> provinces;//所有省份
    /**
     * Holds whichever sub-list was loaded last, cities (message 5) or areas (message 7), since
     * both are stored here.
     */
    List<Province> citys;//所选城市
    /**
     * Map-side controller; its replies come back through handler, including the rate bean (28) and
     * the submit result (0 or 1).
     */
    private Controller controller;
    private CustomDialog customDialog;
    /**
     * Id of the truck being booked, copied from nearTruck in onCreate and put on the order at
     * submit.
     */
    private String truckId;
    /**
     * Raw "title" extra; when present it is parsed as JSON into nearTruck.
     */
    private String date;
    @ViewInject(R.id.pay_mode)
    private TextView payMode;//支付方式
    @ViewInject(R.id.invoice_title)
    TextView invoiceTitle;
    @ViewInject(R.id.invoice_t_t)
    View invoiceTt;
    /**
     * Order under construction; dialogs and activity results write into it as the user picks, and
     * submit fills the remaining fields from the views.
     */
    private  OrderForm orderForm;
    /**
     * True while the province dialog shows cities or areas, so its cancel button steps back to the
     * province list instead of closing.
     */
    private boolean isCity;
    /**
     * textView is the address view a picker result will be written into; mTitle is the title view
     * of the list dialog currently open.
     */
    private TextView textView, mTitle;
    /**
     * Shared by the pay-mode, settlement, bond and list dialogs; userhandler only opens a new list
     * dialog when this one is absent or hidden.
     */
    Dialog dialog;
    List<GoodsType> goodsTypes;//货物类型
    List<CarType> carTypes;//所有车型
    private ProvinceSelectAdpater provinceSelectAdpater;
    private CarTypeSelectAdpater carTypeSelectAdpater;
    private GoodsTypeSelectAdpater goodsTypeSelectAdpater;
    private String area;
    private String city;
    private String province;
    /**
     * Set only when a city is picked while the origin view is the target.
     */
    private String OriginCity;
    /**
     * Request code for the settlement-date picker; it is shadowed by the parameter of the same
     * name inside onActivityResult.
     */
    public static final int requestCode = 1;
    /**
     * Request code for the arrival-date picker.
     */
    public static final int requestCode2 = 2;

    @ViewInject(R.id.edit_diff)
    EditText editDiff;

    private NumKeyBoardDialog numKeyBoardDialog;
    /**
     * Collection amount last entered in the number keyboard; blank means no collection.
     */
    String strPayment;
    @ViewInject(R.id.tv_payment)
    EditText tvPayment;
    @ViewInject(R.id.tv_unit_f)
    TextView tvUnitF;
    @ViewInject(R.id.tv_unit_payment)
    TextView tvPaymentUnit;
    /**
     * Unit picker built once and reused for goods unit, freight unit and collection unit, with its
     * list swapped on each call.
     */
    Dialog unitDialog;
    ListView lvUnit;
    TextView tvDialogTitle;


    private String dateStr = "";
    private String paymentDate = "";


    /**
     * Last total computed by setFreight, tax included when the invoice box is on; the invoice
     * checkbox compares it against the minimum fare.
     */
    double freightAmount=0;

    /**
     * Submit disables the publish button; returning from another screen, such as the payment or
     * picker screens, re-enables it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sendAlldrivers.setClickable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run first, because the listeners registered below use the injected views.
        x.view().inject(this);
        // Registration lets onEventMainThread receive PayStateEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        controller = new Controller(this, handler);
        userController = new com.ixnolin.consignor.user.contoller.Controller(this, userhandler);
        // Asynchronous request; the rate bean arrives later as handler message 28, and invoice
        // options stay blocked until then.
        controller.getWaybillOrderBillRate();

        // The truck comes either as a JSON string under "title" or as a serializable extra;
        // without either, nearTruck stays null and the next line throws.
        date = getIntent().getStringExtra("title");
        if (date != null) {
            Gson gson = new Gson();
            nearTruck = gson.fromJson(date, NearTruck.class);
        } else {
            nearTruck = (NearTruck) getIntent().getSerializableExtra("NearTruck");
        }
        mOriginText.setText(nearTruck.getOrigin());
        orderForm = new OrderForm();
        // Vets each toggle: the box is turned back off if the rate bean has not arrived or the
        // current total is below its minimum fare, for example total 80 with leastFare 100;
        // otherwise it shows or hides the invoice-title row, records isBill and redraws the total.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && waybillOrderBillRateBean == null) {
                    buttonView.setChecked(false);
                } else if (isChecked && freightAmount < waybillOrderBillRateBean.leastFare) {
                    Toast.makeText(AcquaintanceCar.this, "运费低于" + waybillOrderBillRateBean.leastFare + "无法开发票", Toast.LENGTH_SHORT).show();
                    buttonView.setChecked(false);
                }else{
                    if (isChecked) {
                        invoiceTt.setVisibility(View.VISIBLE);
                        orderForm.isBill=true;
                    } else {
                        orderForm.isBill=false;
                        invoiceTt.setVisibility(View.GONE);
                    }
                    setFreight();
                }
            }
        });
        mWieght.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setFreight();
            }
        });
        // A price difference is only allowed once weight and fee are both filled; otherwise the
        // edit is wiped and the user is prompted.
        editDiff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sNum = s.toString();
                if (!TextUtils.isEmpty(mWieght.getText().toString()) && !TextUtils.isEmpty(mFee.getText().toString())) {
                    setFreight();
                }else{
                    s.clear();
                    ToastUtil.showToast(AcquaintanceCar.this, "请先输入货物重量和运费");
                }
            }
        });
        mFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Weight must come before fee: a fee typed with an empty weight is cleared straight
            // away.
            @Override
            public void afterTextChanged(Editable s) {
                String weiNum = mWieght.getText().toString();
                if (TextUtils.isEmpty(weiNum)) {
                    mFee.getText().clear();
                    ToastUtil.showToast(AcquaintanceCar.this, "请先输入货物重量");
                } else {
                    setFreight();
                }
            }
        });
        ((TextView) findViewById(R.id.title_right)).setText(R.string.help);
        ((TextView) findViewById(R.id.title_tv)).setText("预约用车");
            truckId = String.valueOf(nearTruck.getTruckId());
        mWieght.setFocusable(true);
        mWieght.setFocusableInTouchMode(true);
        mWieght.requestFocus();
    }

    /**
     * Recomputes the total from fee, weight and difference and stores it in freightAmount. The
     * branch depends on the freight unit label: for a whole-truck label, fee plus difference, e.g.
     * 1000 + 50 = 1050; otherwise weight times fee plus difference, e.g. 10 × 100 + 50 = 1050.
     * With the invoice box checked, the amount rises by itself times (waybillTax −
     * waybillTaxDiscountOff); with 0.10 and 0.04 that is 1050 + 63 = 1113.
     */
    private void setFreight() {
        boolean isBill = checkBox.isChecked();
        String feeText = mFee.getText().toString();
        String diff = editDiff.getText().toString();
        double diffd = 0;
        double totoMoney = 0;
        if(TextUtils.isEmpty(feeText)){
            feeText="0";
        }
        // A blank or unparsable difference counts as 0; the parse error is only printed.
        if (!TextUtils.isEmpty(diff)) {
            try {
                diffd = Double.parseDouble(diff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            diffd= 0;
        }

        // tvUnitF reads "元/整车" after whole-truck pricing is picked in the unit dialog; any other
        // label is treated as a price per goods unit.
        if (tvUnitF.getText().toString().contains("整车")) {
            if (!TextUtils.isEmpty(feeText)) {
                freightAmount = Utils.parseNumber(feeText);
            }else{
                freightAmount=0;
            }
            freightAmount = Utils.add(freightAmount, diffd);
            if (isBill) {
                // Tax is read from the rate bean only here and in the per-unit branch, both behind
                // the checkbox, which the listener keeps off until the bean is present.
                totoMoney = Utils.add(freightAmount, Utils.mul(freightAmount, Utils.sub(waybillOrderBillRateBean.waybillTax, waybillOrderBillRateBean.waybillTaxDiscountOff)));
            }else{
                totoMoney=freightAmount;
            }
            freightAmount = totoMoney;
        } else {
            String weiNum = mWieght.getText().toString();
            // A fee or weight that fails to parse lands in the catch, leaving totoMoney at 0, so
            // the total shows 0.
            try {
                freightAmount = Double.parseDouble(feeText);
                double weiNumdou;
                if(TextUtils.isEmpty(weiNum)){
                    weiNumdou=0;
                }else{
                    weiNumdou = Double.valueOf(weiNum);
                }
                double allCount = Utils.mul(weiNumdou, freightAmount);
                allCount = Utils.add(allCount, diffd);
                if (isBill) {
                    totoMoney = Utils.add(allCount, Utils.mul(allCount, Utils.sub(waybillOrderBillRateBean.waybillTax, waybillOrderBillRateBean.waybillTaxDiscountOff)));
                }else{
                    totoMoney=allCount;
                }
                freightAmount = totoMoney;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        totalAmount.setText(String.valueOf(Utils.getDouble(totoMoney)));
    }

    /**
     * xUtils binds every listed view id to this one handler; each case below reads or writes the
     * shared fields.
     */
    @Event(value = {R.id.settlement_t, R.id.pay_mode_t, R.id.settlement_date_t, R.id.memo_et, R.id.sendAlldrivers,
            R.id.goods_type, R.id.bond_info, R.id.invoice_t, R.id.destination, R.id.origin, R.id.company, R.id.need_car, R.id.invoice_t_t, R.id.tv_unit_payment, R.id.back_btn, R.id.title_right, R.id.tv_unit_f})
    private void
    onClick(View view) {
        switch (view.getId()) {
            case R.id.origin://发货地址
                // Remembers which address view the shared picker result belongs to.
                textView = mOriginText;
                Intent intent1 = new Intent(this, SelectAddVActivity.class);
                intent1.putExtra("hasAll", false);
                intent1.putExtra("show", false);
                intent1.putExtra("incometype", 1);
               startActivityForResult(intent1,REQUEST_CODE);
                break;
            case R.id.destination://收货地址
                textView = mDestinationText;
                Intent intent2 = new Intent(this, SelectAddVActivity.class);
                intent2.putExtra("hasAll", false);
                intent2.putExtra("show", false);
                intent2.putExtra("incometype", 2);
               startActivityForResult(intent2,REQUEST_CODE);
                break;
            case R.id.company:
                // Goods-unit choices come from a resource array and are shown in the unit dialog
                // as type 0.
                List<String> lists = Arrays.asList(getResources().getStringArray(R.array.simple_unit));
                showUnitDialog(0, lists);
                break;
            case R.id.need_car://选择用车时间
                Intent intent3 = new Intent(this, SelectDate.class);
                intent3.putExtra(SelectDate.DATE_TITLE, "选择送达时间");
                intent3.putExtra("date", dateStr);
                // The chosen date comes back under requestCode2 and becomes orderForm.arriveDate.
                startActivityForResult(intent3, requestCode2);
                break;
            case R.id.goods_type:
                Intent intent = new Intent(this, GoodsTypeActivity.class);
                startActivityForResult(intent, 324);

                break;
            case R.id.tv_unit_f:
                // Freight unit choices: per current goods unit, for example "元/吨", or per whole
                // truck.
                List<String> listUnitF = new ArrayList<>();
                listUnitF.add("元/" + company.getText().toString());
                listUnitF.add("元/整车");
                showUnitDialog(1, listUnitF);
                break;
            case R.id.bond_info:
                showExpiredDialog();
                break;
            case R.id.memo_et:
                Intent intentReamks = new Intent(this, RemarksActivity.class);
                intentReamks.putExtra("remarks", mMemo.getText().toString());
                startActivityForResult(intentReamks, 293);
                break;
            case R.id.sendAlldrivers://发布运单
                // checkDate shows a toast for the first missing field and stops the submit.
                if (checkDate()) {
                    // When the stored bond-tip flag reports true, the bond dialog is shown and
                    // this tap submits nothing; the user has to tap publish again.
                    if (SettingsPerf.getShowBondTips(MyApplication.getInstance())) {
                        showExpiredDialog();
                        return;
                    }
                    // The order goes to this one truck, so its own length is sent; need_car_text
                    // holds the arrival date.
                    String needTruckLength = String.valueOf(nearTruck.getTruckLength());
                    orderForm.setDestination(mDestinationText.getText().toString());
                    orderForm.setOrigin(mOriginText.getText().toString());
                    orderForm.setTruckType(nearTruck.getTruckType());
                    orderForm.setWeight(mWieght.getText().toString());
                    orderForm.setMemo(mMemo.getText().toString());
                    orderForm.setFee(mFee.getText().toString());
                    orderForm.setIsFriend(true);

                    orderForm.setTruckLength(needTruckLength);
                    orderForm.setGoodsType(mGoodsTypeText.getText().toString());
                    orderForm.setGoodsUnits(company.getText().toString());

                    // Unit labels are stored without the "元/" prefix, so "元/吨" becomes "吨" and
                    // "元/整车" becomes "整车".
                    String sReceivablesUnit = tvPaymentUnit.getText().toString().replace("元/", "");
                    orderForm.setReceivablesUnits(sReceivablesUnit);

                    // The collection amount is parsed from its view text; if parsing throws, the
                    // error is printed and receivables keep whatever value orderForm already has.
                    try {
                        orderForm.setReceivables(Double.valueOf(tvPayment.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        orderForm.setGoodsNumber(Double.parseDouble(mWieght.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String sTvUnit = tvUnitF.getText().toString().replace("元/", "");
                    orderForm.setFeeUnits(sTvUnit);
                    orderForm.setFee(mFee.getText().toString());


                    orderForm.setTruckId(truckId);
                    //线下支付时结算方式为0
                    if (!orderForm.isPayFree) {
                        orderForm.settleAccountType = "0";
                    }

                    //差价
                    orderForm.setDiff(editDiff.getText().toString());
                    // Sends the order; the reply arrives in handler as message 0 on success or 1
                    // on failure.
                    controller.addWayBillTogether(orderForm);
                    // Blocks repeat submits until handler message 1 or onResume enables the button
                    // again.
                    sendAlldrivers.setClickable(false);
                }
                break;
            case R.id.pay_mode_t:
                showDilogPayMode();
                break;
            case R.id.settlement_t:
                showDilogPayType();
                break;
            case R.id.settlement_date_t:
                // A settlement type must be chosen first, because it sets how far ahead the date
                // picker reaches.
                if (TextUtils.isEmpty(orderForm.settleAccountType)) {
                    ToastUtil.showToast(AcquaintanceCar.this, "请先选择结算方式");
                } else {
                    Intent intent5 = new Intent(this, SelectDate.class);
                    intent5.putExtra("date", dateStr);
                    // Quarterly settlement ("3") allows a 90-day range; single and monthly allow
                    // 30.
                    if ("3".equals(orderForm.settleAccountType)) {
                        intent5.putExtra(SelectDate.SETRANGE, 90);
                    } else {
                        intent5.putExtra(SelectDate.SETRANGE, 30);
                    }
                    // Uses the literal 1 (same value as the requestCode field); the reply sets
                    // orderForm.repaymentDate.
                    startActivityForResult(intent5, 1);
                }
                break;
            case R.id.invoice_t:
                // Toggling through the checkbox runs its listener, so the same rate and
                // minimum-fare checks apply to taps on this row.
                boolean isChecked = checkBox.isChecked();
                checkBox.setChecked(!isChecked);
                break;
            case R.id.invoice_t_t:
                Intent intentInvoice = new Intent(this, BuildBillByFreightActivity.class);
                // The chosen invoice title comes back under 1089 and is stored as orderForm.bill.
                startActivityForResult(intentInvoice,1089);
                break;
            case R.id.tv_unit_payment:
                List<String> listUnit = new ArrayList<>();
                listUnit.add("元/" + company.getText().toString());
                listUnit.add("元/整车");
                showUnitDialog(2, listUnit);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_right:
                // Opens the dialer prefilled with the service phone of the current user; nothing
                // is dialled without the user.
                Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentCall);
                break;
        }
    }

    /**
     * 支付方式弹出框
     */
    private void showDilogPayMode() {
        // Clearing the field first means a fresh dialog is built on every call, with listeners
        // that capture the current orderForm.
        dialog = null;
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.select_custom_paymode_dialog);

            //线上
            dialog.findViewById(R.id.line_up).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payMode.setText("线上");
                    // Online payment makes a settlement type required in checkDate; offline
                    // payment makes the submit send "0".
                    orderForm.isPayFree = true;
                    dialog.dismiss();

                }
            });
            //线下
            dialog.findViewById(R.id.line_donw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payMode.setText("线下");
                    orderForm.isPayFree = false;
                    dialog.dismiss();

                }
            });
            //取消
            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            // Anchors the sheet to the bottom of the screen at full display width.
            Window mWindow = dialog.getWindow();
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.setWindowAnimations(R.style.mystyle); // 添加动画

            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度

            WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = d.getWidth(); // 宽度设置为全屏
            dialog.getWindow().setAttributes(p); // 设置生效

        }

        dialog.show();
    }

    /**
     * Builds a fresh settlement sheet each call; each choice writes its code into
     * orderForm.settleAccountType: single "1", monthly "2", quarterly "3".
     */
    private void showDilogPayType() {
        dialog = null;
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.select_custom_paytype_dialog);

            //单结
            dialog.findViewById(R.id.settlement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settlement.setText("单结");
                    orderForm.settleAccountType = "1";
                    dialog.dismiss();

                }
            });
            //月结
            dialog.findViewById(R.id.settlement_month).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settlement.setText("月结");
                    orderForm.settleAccountType = "2";
                    dialog.dismiss();

                }
            });
            //季结
            dialog.findViewById(R.id.settlement_quarter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settlement.setText("季结");
                    orderForm.settleAccountType = "3";
                    dialog.dismiss();

                }
            });
            //取消
            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });


            Window mWindow = dialog.getWindow();
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.setWindowAnimations(R.style.mystyle); // 添加动画

            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度

            WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = d.getWidth(); // 宽度设置为全屏
            dialog.getWindow().setAttributes(p); // 设置生效

        }

        dialog.show();
    }

    /**
     * Hands the order, fee, bond and collection amount to a BookingCarPayPresenter and opens the
     * payment screen with that presenter.
     */
    public void initDialog(OrderForm orderForm) {
        BookingCarPayPresenter payPresenter = new BookingCarPayPresenter();
        payPresenter.setData(this,orderForm,mFee.getText().toString(),
                mBond.getText().toString(),1,getStrPayment());
        PayActivityNew.startPayActivity(this,false,8,payPresenter);

    }

    /**
     * Truck being booked, set once in onCreate; its id, type and length go into the order.
     */
    NearTruck nearTruck = null;


    /**
     * Checks fields in a fixed order and stops at the first gap, showing its toast. Because
     * mCarTypeText and needCarLongText share one view, both the arrival-time check and the
     * car-length check test the chosen arrival date. An invoice title is required only when the
     * invoice box is checked, and a settlement type only for online payment.
     */
    public boolean checkDate() {
        if (TextUtils.isEmpty(mOriginText.getText().toString())) {
            Toast.makeText(this, R.string.start_address_isnull, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mDestinationText.getText().toString())) {
            Toast.makeText(this, R.string.destination_isnull, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mGoodsTypeText.getText().toString())) {
            Toast.makeText(this, R.string.goods_type_isnull, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mCarTypeText.getText().toString())) {
            Toast.makeText(this, "请选择送达时间", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(needCarLongText.getText().toString())) {
            Toast.makeText(this, R.string.please_select_car_long, Toast.LENGTH_SHORT).show();
            return false;
        } else if (checkBox.isChecked() && orderForm.bill == null) {
            Toast.makeText(this, "请填写发票抬头", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mFee.getText().toString())) {
            Toast.makeText(this, "请填写运费", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(payMode.getText().toString())) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return false;
        } else if (orderForm.isPayFree && TextUtils.isEmpty(orderForm.settleAccountType)) {
            Toast.makeText(this, "请选择结算方式", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void showExpiredDialog() {
        // Builds the bond explanation dialog anew on each call, centred and full width.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.bond_info_dialog);
        dialog.findViewById(R.id.close_icon_white).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为全屏
        dialog.getWindow().setAttributes(p); // 设置生效
        dialog.show();
        // Writes "1" to the bond-tip setting after showing, which the publish click reads before
        // deciding whether to show this dialog.
        SettingsPerf.putShowBondTips(MyApplication.getInstance(), "1");
    }

    /**
     * Null until handler message 28 delivers it; supplies minimum fare and tax rates to the
     * invoice logic.
     */
    WaybillOrderBillRateBean waybillOrderBillRateBean;//运费设置

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress indicator is dismissed for every reply, whatever its code.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 1:
                    // Failure path: makes publishing possible again and shows the server message
                    // carried in msg.obj.
                    sendAlldrivers.setClickable(true);
                    String mssg = (String) msg.obj;

                    Toast.makeText(AcquaintanceCar.this, mssg, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(AcquaintanceCar.this, "发布成功", Toast.LENGTH_SHORT).show();
                    // Success closes the booking screen.
                    finish();
                    break;
                case 32:
                    DialogUtils.showPwdPromptDialog(AcquaintanceCar.this, customDialog);
                    break;
                case 28:
                    waybillOrderBillRateBean = (WaybillOrderBillRateBean) msg.obj;
                    break;
            }
        }
    };

    private com.ixnolin.consignor.user.contoller.Controller userController;
    private Handler userhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6://获总所有货物类型
                    goodsTypes = (List<GoodsType>) msg.obj;
                    // A new goods-type list dialog is opened only if no shared dialog is on
                    // screen, so a repeated reply does not stack dialogs.
                    if (dialog == null || !dialog.isShowing()) {
                        showGoodSDilog();
                    }
                    break;
                case 4://获总所有省份
                    provinces = (List<Province>) msg.obj;
                    if (dialog == null || !dialog.isShowing()) {
                        showDilog();
                    }

                    break;
                case 5://获总所有市
                    // Marks the city level so cancel in the province dialog returns to provinces.
                    isCity = true;
                    citys = (List<Province>) msg.obj;

                    // Reuses the open province dialog's adapter; it must have been created by
                    // showDilog before this reply arrives.
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 7://获总县
                    citys = (List<Province>) msg.obj;

                    // An empty area list means the city has no lower level, so "province,city"
                    // becomes the address and the dialog closes.
                    if (citys.size() == 0) {

                        String place = province + "," + city;
                        textView.setText(place);

                        dialog.dismiss();
                    }

                    provinceSelectAdpater.setDate(citys);

                    break;
                case 8:
                    carTypes = (List<CarType>) msg.obj;
                    if (dialog == null || !dialog.isShowing()) {
                        showCarTypeDilog();
                    }

                    break;
            }
        }

    };

    /**
     * Drill-down address picker over province, city and area levels. Each tap updates the dialog
     * title and asks userController for the next level; types 3 (area) and 2 (city) are handled,
     * and anything else is treated as a province. The chosen names are joined with commas, e.g.
     * "A,B,C", and written into the target view, which must have been set in textView beforehand.
     */
    public void showDilog() {

        provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
        dialog = CityDialogUtils.showCity(this, getString(R.string.whole_country),
                provinceSelectAdpater, new CityDialogUtils.DialogListener() {

                    @Override
                    public void itemClick(int position) {
                        Province mProvince = provinceSelectAdpater.getItem(position);
                        System.out.println("province" + mProvince.getType());
                        if (mProvince.getType() == 3) {
                            area = mProvince.getName();
                            String place = province + "," + city + "," + area;
                            textView.setText(place);
                            dialog.dismiss();

                        } else if (mProvince.getType() == 2) {

                            city = mProvince.getName();
                            if (textView.equals(mOriginText)) {
                                OriginCity = city;
                            }
                            mTitle.setText(province + "," + city);
                            userController.getArea(mProvince.getId());

                        } else {
                            province = mProvince.getName();
                            mTitle.setText(province);
                            userController.getCity(mProvince.getId());
                        }
                    }

                    @Override
                    public void determine(View view) {

                    }

                    @Override
                    public void cancel(View view) {
                        // isCity is set when cities load but not when areas load, so cancel from
                        // either level goes straight back to the province list.
                        if (isCity) {
                            isCity = false;
                            mTitle.setText(R.string.whole_country);

                            provinceSelectAdpater.setDate(provinces);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        // The title view is looked up after the dialog is built, and itemClick uses it to show the
        // chosen path.
        mTitle = (TextView) dialog.findViewById(R.id.title);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

            case R.id.heavy:
                if (isChecked) {
                    company.setText(R.string.ton);
                } else {
                    company.setText(R.string.Square);
                }
                break;

            case R.id.volume:
                if (isChecked) {
                    company.setText(R.string.Square);
                } else {
                    company.setText(R.string.ton);
                }
                break;
        }
    }


    /**
     * List dialog of goods types from userhandler message 6; a tap writes the type name into the
     * goods-type view and closes the dialog.
     */
    public void showGoodSDilog() {

        goodsTypeSelectAdpater = new GoodsTypeSelectAdpater(this, goodsTypes);
        dialog = CityDialogUtils.showCity(this, getString(R.string.goods_type), goodsTypeSelectAdpater,
                new CityDialogUtils.DialogListener() {

                    @Override
                    public void itemClick(int position) {
                        GoodsType goodsType = goodsTypeSelectAdpater.getItem(position);
                        String itemName = goodsType.getTypeName();
                        mGoodsTypeText.setText(itemName);
                        dialog.dismiss();
                    }

                    @Override
                    public void determine(View view) {

                    }

                    @Override
                    public void cancel(View view) {
                        dialog.dismiss();
                    }
                });
        mTitle = (TextView) dialog.findViewById(R.id.title);

    }


    /**
     * List dialog of car types from userhandler message 8; the chosen name is written to
     * mCarTypeText, the same view that shows the arrival date.
     */
    public void showCarTypeDilog() {

        carTypeSelectAdpater = new CarTypeSelectAdpater(this, carTypes);
        dialog = CityDialogUtils.showCity(this, getString(R.string.truckType), carTypeSelectAdpater,
                new CityDialogUtils.DialogListener() {

                    @Override
                    public void itemClick(int position) {
                        CarType itemCarType = carTypeSelectAdpater.getItem(position);
                        String itemName = itemCarType.getName();
                        mCarTypeText.setText(itemName);
                        dialog.dismiss();
                    }

                    @Override
                    public void determine(View view) {

                    }

                    @Override
                    public void cancel(View view) {
                        dialog.dismiss();
                    }
                });
        mTitle = (TextView) dialog.findViewById(R.id.title);
    }


    @Override
    public void stopHandler() {
        // Drops pending replies on the map-side handler only; userhandler keeps its queue.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE){
            if(resultCode==RESULT_OK){
                if(data!=null){
                    EventProvince eventProvince = (EventProvince) data.getSerializableExtra("name_pro");
                    // Joins the picked place as "province,city" and adds ",area" only when an area
                    // exists.
                    StringBuilder builders=new StringBuilder();
                    builders.append(eventProvince.strProvince);
                    builders.append(",").append(eventProvince.strCity);
                    if(!TextUtils.isEmpty(eventProvince.strArea)){
                        builders.append(",").append(eventProvince.strArea);
                    }
                    textView.setText(builders.toString());

                }
            }
        }else if (requestCode == 293) {
            if (resultCode == RESULT_OK && data != null) {
                String remarks = data.getStringExtra("remarks");
                mMemo.setText(remarks);
            }
        } else if (requestCode == 324) {
            if (resultCode == RESULT_OK && data != null) {
                String name = data.getStringExtra("name_result");
                mGoodsTypeText.setText(name);
            }
        } else if (1 == requestCode && data != null) {
            String date = data.getStringExtra(SelectDate.DATE);
            orderForm.repaymentDate = date;
            settlementDate.setText(date);
        } else if (1089 == requestCode && data != null) {
            if (data != null) {
                orderForm.bill = (Bill) data.getSerializableExtra("bill");
                invoiceTitle.setText(orderForm.bill.getBillName());
            }
        }else if (requestCode2== requestCode && data != null) {
            String date = data.getStringExtra(SelectDate.DATE);
            orderForm.arriveDate = date;
            mCarTypeText.setText(date);
        }
    }

    /**
     * EventBus calls this on the main thread; a PayStateEvent with state 1 is turned into a
     * DelResultEvent of type 13 with resultState 1 for other subscribers.
     */
    public void onEventMainThread(PayStateEvent setPayPswEvent) {
        if (setPayPswEvent.state == 1) {
            DelResultEvent delResultEvent = new DelResultEvent();
            delResultEvent.type = 13;
            delResultEvent.resultState = 1;
            EventBus.getDefault().post(delResultEvent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示数字键盘
     */
    private void showNumKeyDialog() {
        // Built once; later calls reuse it and only preload the last amount.
        if (null == numKeyBoardDialog) {
            numKeyBoardDialog = new NumKeyBoardDialog(this, R.style.dialog, "是否代收货款", true, "金额（元）", "请输入");
            numKeyBoardDialog.setOnFinishListener(new NumKeyBoardDialog.OnFinishListener() {
                @Override
                public void onFinish(String txt, boolean isCheck) {
                    // An empty entry or an unticked box clears the amount; otherwise the view
                    // shows the number followed by "元" while strPayment keeps only the number.
                    if (TextUtils.isEmpty(txt)) {
                        tvPayment.setText("");
                        strPayment = "";
                    } else {
                        strPayment = txt;
                        tvPayment.setText(txt + "元");
                    }
                    if (!isCheck) {
                        strPayment = "";
                        tvPayment.setText("");
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(strPayment)) {
            numKeyBoardDialog.setEditMoney(strPayment);
        }
        numKeyBoardDialog.show();
    }

    /**
     * 获取代收的现金
     *
     * @return
     */
    private String getStrPayment() {
        String sPayment = "";
        if (tvPayment.getText().length() > 0) {
            strPayment = tvPayment.getText().toString();
            sPayment = strPayment;
        }
        return sPayment;
    }

    /**
     * 显示单位选择dialog 0 货物单位  1 运费  2 代收货款
     */
    private void showUnitDialog(final int type, final List<String> listUnit) {
        // First use builds the dialog and shows it before adjusting its window to bottom and full
        // width; later uses only show it again.
        if (null == unitDialog) {
            unitDialog = new Dialog(this, R.style.mmystyle);
            unitDialog.setContentView(R.layout.dialog_units);
            unitDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unitDialog.dismiss();
                }
            });
            tvDialogTitle = (TextView) unitDialog.findViewById(R.id.tv_title);
            lvUnit = (ListView) unitDialog.findViewById(R.id.lv);
            unitDialog.show();
            Window mWindow = unitDialog.getWindow();
            mWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(lp);
        } else {
            unitDialog.show();
        }

        // The list and click handler are replaced on every call, so the one dialog serves all
        // three unit types with the current choices.
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this, R.layout.item_simple, listUnit) {

        };
        lvUnit.setAdapter(unitAdapter);
        lvUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a goods unit such as "吨" also resets the freight and collection labels
                // to "元/吨", which returns setFreight to per-unit pricing.
                if (type == 0) {
                    company.setText(listUnit.get(position));
                    tvUnitF.setText("元/" + listUnit.get(position));
                    tvPaymentUnit.setText("元/" + listUnit.get(position));
                } else if (type == 1) {
                    tvUnitF.setText(listUnit.get(position));
                    // A new freight unit can switch setFreight between per-unit and whole-truck
                    // totals, so the total is recomputed whenever a fee is present.
                    if (mFee.getText().length() > 0) {
                        String fee = mFee.getText().toString();
                        if(!TextUtils.isEmpty(fee)){
                            setFreight();
                        }
                    }
                } else {
                    tvPaymentUnit.setText(listUnit.get(position));
                }
                unitDialog.dismiss();
            }
        });
    }

}
