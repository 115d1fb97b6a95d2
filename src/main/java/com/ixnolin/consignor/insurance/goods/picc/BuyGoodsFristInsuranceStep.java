/*
 * Collects a goods-in-transit insurance order on one form, checks it, asks the server for a price
 * quote through Controller, and shows the quote in a bottom dialog whose confirm button passes the
 * filled GoodsInsurance on to BuyGoodsSecondInsurance. Taps go through one xUtils @Event handler.
 * The address, date and packing pickers report back through onActivityResult, while car types and
 * region lists come back from Controller as Handler messages. Recent goods names and insured
 * persons are kept as comma-joined strings in StringBuilders that initIvDown loads from
 * SettingsPerf; they are saved again when a quote (what 0) or a text message (what 1) arrives. The
 * form can be prefilled from a MyInsuranceDetail passed as the "arg" extra.
 */
package com.ixnolin.consignor.insurance.goods.picc;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivityAppCompet;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.GoodsInsurance;
import com.ixnolin.consignor.bean.Gprice;
import com.ixnolin.consignor.bean.MyInsuranceDetail;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.insurance.adpater.CarSelectAdpater;
import com.ixnolin.consignor.insurance.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.map.PackingTypeActivity;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.user.SelectDate;
import com.ixnolin.consignor.user.adpater.CarTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.widget.WheelView;
import com.ixnolin.consignor.wheel.TimePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 通过界面一天信息获取 金额
 */
@ContentView(R.layout.buy_insurance_step)
public class BuyGoodsFristInsuranceStep extends BaseActivityAppCompet
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * 综合类接口编号
     */
    public static final String COMPREHENSIVE = "YDL001";
    /**
     * 鲜活类编号
     */
    public static final String FRESH = "YDB001";
    /**
     * 前台鲜活编码
     */
    public static final String RETURN_FRESH = "230152";
    /**
     * 前台综合编码
     */
    public static final String RETURN_COMPREHENSIVE = "550900";

    @ViewInject(R.id.scrollView)
    private ScrollView mScrollView;
    @ViewInject(R.id.contact_phone)
    private EditText contactPhone;// 联系电话
    @ViewInject(R.id.drivers_no)
    private TextView carNumber;
    @ViewInject(R.id.goods_type)
    private TextView goodsType;
    @ViewInject(R.id.packing_type)
    private TextView packingType;
    @ViewInject(R.id.goods_heavy)
    private EditText goodsHeavy;
    @ViewInject(R.id.insurance_amount)
    private EditText insuranceAmount;
    @ViewInject(R.id.goods_name)
    private EditText goodsName;
    @ViewInject(R.id.end_address)
    private TextView endAddress;
    @ViewInject(R.id.start_address)
    private TextView startAddress;
    /**
     * This is the section shown or hidden by onCheckedChanged when the gift accident-insurance
     * checkbox changes.
     */
    @ViewInject(R.id.insurance)
    private View insurance;
    @ViewInject(R.id.stat_time)
    private TextView statTime;
    /**
     * Its text is sent as the arrival date through setArrivedDate; its row, rlEndTime, is made
     * visible only after a start time comes back from the picker.
     */
    @ViewInject(R.id.end_time)
    private TextView tvEndTime;
    @ViewInject(R.id.transport_tools)
    private TextView transportTools;// 选择车辆
    /**
     * When checked, checkDate also checks the three truck* fields and the quote request copies
     * them; when unchecked, they are ignored.
     */
    @ViewInject(R.id.check)
    private CheckBox checkBox;// 是否赠送意外险
    @ViewInject(R.id.id_card)
    private EditText idCard; // 被保险人身份证号
    @ViewInject(R.id.name)
    private EditText mName; // 被保险人姓名
    @ViewInject(R.id.tv_unit)
    private TextView tvUnit;
    // 车主信息
    @ViewInject(R.id.truck_name)
    private EditText truckName; // 货物人身意外险购买人姓名
    @ViewInject(R.id.truck_phone)
    private EditText truckPhone; // 货物人身意外险购买人电话
    @ViewInject(R.id.truck_id_no)
    private EditText truckIDNo;// 货物人身意外险购买人身份证号码
    @ViewInject(R.id.rl_end_time)
    RelativeLayout rlEndTime;

    // popupwindow
    @ViewInject(R.id.iv_down)
    private ImageView ivDown;
    @ViewInject(R.id.iv_p_down)
    private ImageView ivAccidentDown;

    /**
     * Request code for the start-time picker. onActivityResult compares against this constant by
     * qualified name because its own parameter of the same name hides it.
     */
    public static final int requestCode = 1;
    /**
     * Product code sent with every quote. It starts as COMPREHENSIVE and becomes FRESH only
     * through item 1 of goodTypeDilog or through a prefilled goodType equal to RETURN_FRESH.
     */
    private String TypeCode = COMPREHENSIVE;
    /**
     * Becomes true once a city list has been loaded into the region dialog (handler what 5). The
     * dialog's determine and cancel actions branch on it.
     */
    private boolean isCity;
    private String province;
    /**
     * Address target: the click handler points it at startAddress or endAddress before opening the
     * picker, and both the address result and the region dialog write into whichever view it
     * holds.
     */
    private TextView textView;
    /**
     * Shared by every picker dialog. Each new dialog replaces it, so the listeners always dismiss
     * the dialog that is current at that moment.
     */
    private Dialog dialog;
    private TextView mTitle;
    private String city;
    private String area;
    private View determine;
    List<CarType> carTypes;
    List<Province> citys;
    List<Province> provinces;
    private WheelView mProvince;
    private ProvinceSelectAdpater provinceSelectAdpater;
    private WheelView mLetter;
    String[] mProvinceDatas;
    String[] mLetters;
    private CarType type;
    /**
     * Rebuilt on each quote tap. The price dialogs then set price and discount fields on this same
     * instance before sending it to the next screen.
     */
    private GoodsInsurance goodsInsurance;
    private TimePopupWindow pwTime;

    private Date myDate;
    private String drvierNo;

    private Controller controller;

    MyInsuranceDetail myInsuranceDetail;

    /**
     * Start time picked by the user. It is passed as DATE_MIN to the end-time picker and stays
     * null until a start time has been chosen.
     */
    private Date mStartTime;
    /**
     * Unit text added directly after the weight in the quote request. It is set from the first
     * entry of R.array.unit, from a prefilled weight, or from the unit dialog.
     */
    private String mUnit;
    private Dialog dialogPrice;
    /**
     * Latest quote. The coin checkbox listener in the price dialog reads this field instead of a
     * captured value, so a reused dialog always shows the newest quote.
     */
    private Gprice mGprice;
    private CheckBox cbCoin;
    private TextView tvCost, tvCoin, tvPay;

    // historic
    StringBuilder mNamesBuilder = new StringBuilder();

    /**
     * These three builders hold parallel comma lists: entry i of the names matches entry i of the
     * phones and the IDs. The popup and putUserNameList depend on that alignment.
     */
    StringBuilder mInsuranceNamesBuilder = new StringBuilder();
    StringBuilder mInsurancePhonesBuilder = new StringBuilder();
    StringBuilder mInsuranceIDsBuilder = new StringBuilder();


    /**
     * Last formatted start time. It is sent as the "date" extra to both date pickers.
     */
    private String dateStr = "";
    PopupWindow window;

    /**
     * Receives Controller results on the main thread. Every message first hides the progress HUD.
     * Codes: 0 quote, 1 text to toast, 4 provinces, 5 cities, 7 areas, 8 car types; any other code
     * is ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            final String message;
            switch (msg.what) {
                case 0:
                    Gprice gprice = (Gprice) msg.obj;
                    mGprice = gprice;
                    Log.d("price", String.valueOf(gprice.getPrice()));
                    // A successful quote first stores the entered goods name, the insured person
                    // and the truck person in history, then shows the dialog. initPrice comes
                    // after showPriceDialog because the dialog creates tvCost and the other views
                    // on its first showing.
                    putNameList(goodsName.getText().toString());
                    putUserNameList(mName.getText().toString(), contactPhone.getText().toString(), idCard.getText().toString());
                    putUserNameList(truckName.getText().toString(), truckPhone.getText().toString(), truckIDNo.getText().toString());
                    showPriceDialog(gprice);
                    initPrice(gprice);
                    break;
                case 4:
                    provinces = (List<Province>) msg.obj;
                    showProvinceDilog();
                    break;
                case 5:
                    // After this, the region dialog's determine button accepts "province,city" and
                    // its cancel button steps back to the province list.
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 7:
                    citys = (List<Province>) msg.obj;
                    // An empty area list means the city is the last level, so the address is
                    // written as "province,city" and the dialog closes. Either way the determine
                    // button becomes visible.
                    if (citys.size() == 0) {
                        String address = province + "," + city;
                        textView.setText(address);
                        dialog.dismiss();
                    }
                    determine.setVisibility(View.VISIBLE);
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 8:
                    carTypes = (List<CarType>) msg.obj;
                    // If another picker dialog is already open, the car type list is stored but no
                    // second dialog is stacked on top of it.
                    if (dialog != null && dialog.isShowing()) {
                        break;
                    }
                    showCarTypeDilog();
                    break;
                case 1:
                    message = (String) msg.obj;
                    putNameList(goodsName.getText().toString());
                    putUserNameList(mName.getText().toString(), contactPhone.getText().toString(), idCard.getText().toString());
                    putUserNameList(truckName.getText().toString(), truckPhone.getText().toString(), truckIDNo.getText().toString());
                    ToastUtil.showToast(BuyGoodsFristInsuranceStep.this, message);
                    break;
                default:
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The "arg" extra is optional. When it is absent, initView fills only the defaults taken
        // from the logged-in user.
        myInsuranceDetail = (MyInsuranceDetail) getIntent()
                .getSerializableExtra("arg");
        // Loads saved history and sets the dropdown arrows. It must follow injection because it
        // changes the visibility of the injected arrows.
        initIvDown();
        ((TextView) findViewById(R.id.title_right)).setText(R.string.help);
        // This default phone is set before initView, so a prefilled detail can still replace it.
        contactPhone.setText(MyApplication.getUser_2().getMobileNo());
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.input_insurance);
        // Controller posts its results to handler, so every server call started from this screen
        // ends in handleMessage.
        controller = new Controller(this, handler);

        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
        // 时间选择后回调
        pwTime.setYearInvisible();
        // Writes the picked time straight into statTime using the same pattern as getTime.
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                statTime.setText(getTime(date));
            }
        });
        MyApplication.getInstance().addActivity(this,
                BuyGoodsFristInsuranceStep.class.getName());
        // The listener is registered before initView, so when initView's setChecked(true) changes
        // the state it goes through onCheckedChanged and shows the accident section.
        checkBox.setOnCheckedChangeListener(this);

        initView();
    }

    /**
     * Formats as "yyyy-MM-dd HH:mm", the pattern that checkDate and onActivityResult also use, so
     * the texts they compare and parse have the same shape.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Does nothing when there is no logged-in user. Otherwise the user's own name, ID and phone
     * fill both the insured and the truck fields, and a passed detail then overwrites the insured
     * data.
     */
    private void initView() {
        User user = MyApplication.getUser_2();
        if (user != null) {

            checkBox.setChecked(true);
            if (!TextUtils.isEmpty(user.getRealName())) {
                mName.setText(user.getRealName());
                truckName.setText(user.getRealName());
            }

            if (!TextUtils.isEmpty(user.getIdCard())) {
                idCard.setText(user.getIdCard());
                truckIDNo.setText(user.getIdCard());
            }
            if (!TextUtils.isEmpty(user.getMobileNo())) {
                truckPhone.setText(user.getMobileNo());
            }

            // The first entry of the unit array is the default unit until something else chooses
            // one.
            String[] array = getResources().getStringArray(R.array.unit);
            if (array != null && array.length > 0) {
                mUnit = array[0];
                tvUnit.setText(mUnit);
            }
            if (myInsuranceDetail != null) {
                mName.setText(myInsuranceDetail.getRecognizeeName()); //被保人
                contactPhone.setText(myInsuranceDetail.getRecognizeePhone()); //联系电话
                startAddress.setText(myInsuranceDetail.getFromLoc());
                endAddress.setText(myInsuranceDetail.getToLoc());
                goodsName.setText(myInsuranceDetail.getGoodsName());
                // Only a goodType equal to RETURN_FRESH selects the fresh product; any other
                // value, null included, falls back to comprehensive.
                if (RETURN_FRESH.equals(myInsuranceDetail.getGoodType())) {
                    goodsType.setText("鲜活");
                    TypeCode = FRESH;
                } else {
                    goodsType.setText("综合");
                    TypeCode = COMPREHENSIVE;
                }
                carNumber.setText(myInsuranceDetail.getRegisterNo());
                packingType.setText(myInsuranceDetail.getPackQty());
                insuranceAmount.setText(myInsuranceDetail.getInsuredAmount());
                // A stored weight is split into number and unit by removing digits and the decimal
                // point. For example,
                // "20kg" gives unit "kg" and number "20". This is the same form that the quote
                // request builds as number plus unit.
                String heavy = myInsuranceDetail.getWeightOrCount();
                String tempUnit = heavy.replaceAll("[0-9.]", "");
                mUnit = tempUnit;
                tvUnit.setText(mUnit);
                // tempUnit is removed as literal text, not as a regular expression.
                String tempheavy = heavy.replace(tempUnit, "");
                goodsHeavy.setText(tempheavy);
                idCard.setText(myInsuranceDetail.getCardNo()); //身份证
                // The truck fields are blanked, so with the gift box checked the user must type
                // the accident-insurance buyer again before checkDate lets the quote through.
                truckName.setText("");
                truckIDNo.setText("");
                truckPhone.setText("");
            }
        }
    }

    /**
     * One handler serves every clickable view listed here and switches on the view id.
     */
    @Event({R.id.drivers_no, R.id.goods_type, R.id.start_address, R.id.end_address
            , R.id.immediate_quotation, R.id.give_info, R.id.iv_down
            , R.id.stat_time, R.id.packing_type, R.id.transport_tools, R.id.iv_1_down
            , R.id.iv_p_down, R.id.end_time, R.id.back_btn, R.id.title_right, R.id.tv_unit})
    private void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_unit:
                showUnitDilog();
                break;
            // Opens the end-time picker with the start time as its lower bound and a range value
            // of 15; the result comes back under request code 546.
            case R.id.end_time:
                intent = new Intent(this, SelectDate.class);
                intent.putExtra("date", dateStr);
                intent.setAction("time");
                intent.putExtra(SelectDate.DATE_MIN, mStartTime); //起运时间
                intent.putExtra(SelectDate.SETRANGE, 15);
                startActivityForResult(intent, 546);
                break;
            case R.id.goods_type:
                goodTypeDilog();
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_right:
                // Dials the service phone number stored on the current user.
                Intent in = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                break;
            case R.id.drivers_no:
                showSelectCarNumber();
                break;
            case R.id.start_address:
                // The target view is chosen before launch. Start and end share request code 5957,
                // and only the incometype value of 1 or 2 tells the picker which address it is.
                textView = startAddress;
                intent = new Intent(BuyGoodsFristInsuranceStep.this,
                        SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                intent.putExtra("incometype", 1);
                startActivityForResult(intent, 5957);
                break;
            case R.id.end_address:
                textView = endAddress;
                intent = new Intent(BuyGoodsFristInsuranceStep.this,
                        SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                intent.putExtra("incometype", 2);
                startActivityForResult(intent, 5957);
                break;
            case R.id.immediate_quotation:
                // The request is built only after checkDate passes. Weight and unit are joined
                // without a separator; for example "20" and "kg" become "20kg", the same form
                // initView splits again.
                if (checkDate()) {
                    MyProgress.showProgressHUD(BuyGoodsFristInsuranceStep.this, "", false, null);
                    goodsInsurance = new GoodsInsurance(MyApplication
                            .getUser_2().getUsreId(), "2", TypeCode,
                            mName.getText().toString(),
                            contactPhone.getText().toString(), packingType
                            .getText().toString(), goodsName.getText()
                            .toString(),
                            startAddress.getText().toString(),
                            statTime.getText().toString(),
                            endAddress.getText().toString(),
                            insuranceAmount.getText().toString(),
                            goodsHeavy.getText().toString() + mUnit,
                            carNumber.getText().toString(),
                            idCard.getText().toString(), ""
                    );
                    // The gift flag is always sent, but the truck person's data is copied only
                    // while the box is checked.
                    goodsInsurance.setGift(checkBox.isChecked());
                    if (checkBox.isChecked()) {
                        goodsInsurance.setTruckName(truckName.getText().toString()); // 货物人身意外险购买人姓名
                        goodsInsurance.setTruckPhone(truckPhone.getText().toString());//货物人身意外险购买人电话
                        goodsInsurance.setTruckIDNo(truckIDNo.getText().toString());// 货物人身意外险购买人身份证号码
                    }
                    goodsInsurance.setArrivedDate(tvEndTime.getText().toString());
                    // The HUD shown above stays up until handler receives the quote or error
                    // message and hides it.
                    controller.insurancePICCGoodPrice(goodsInsurance);
                }
                break;
            case R.id.give_info:
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(BuyGoodsFristInsuranceStep.this, R.style.MyAlertDialogStyle);
                mBuilder.setTitle("附赠险说明");
                mBuilder.setMessage("赠送的意外险保单待货运险承保后自动\n生成\n赠送意外险保险时间为5天,意外险保险\n起始时间与货运险起运时间相同"
                );
                mBuilder.setPositiveButton("我知道了", null);
                mBuilder.show();
                break;
            // Three arrows share one popup; onClickShowUsers chooses the list and the target
            // fields from the id of the tapped view.
            case R.id.iv_p_down:
            case R.id.iv_1_down:
            case R.id.iv_down:
                onClickShowUsers(view);
                break;
            // Opens the start-time picker under requestCode, with the last chosen start passed as
            // the "date" extra.
            case R.id.stat_time:
                intent = new Intent(this, SelectDate.class);
                intent.putExtra(SelectDate.DATE_TITLE, "请选择日期");
                intent.putExtra("date", dateStr);
                intent.setAction("time");
                startActivityForResult(intent, requestCode);
                break;
            case R.id.packing_type:
                Intent intentPack = new Intent(this, PackingTypeActivity.class);
                startActivityForResult(intentPack, 358);
                break;
            // Asks the server for car types; the list arrives as handler what 8, which opens
            // showCarTypeDilog.
            case R.id.transport_tools:
                controller.getcargoOrder();
                break;
        }
    }

    /**
     * Item 0 sets the comprehensive code and item 1 the fresh code. Any other index changes only
     * the label and keeps the previous TypeCode.
     */
    public void goodTypeDilog() {
        final GoodsTypeSelectAdpater stateSelectAdpater = new GoodsTypeSelectAdpater(
                this, getResources().getStringArray(R.array.goodTypes));
        dialog = CityDialogUtils.showCity(this,
                getString(R.string.insurance_type_t), stateSelectAdpater,
                new CityDialogUtils.DialogListener() {

                    @Override
                    public void determine(View v) {

                    }

                    @Override
                    public void cancel(View v) {
                        dialog.dismiss();

                    }

                    @Override
                    public void itemClick(int id) {
                        switch (id) {
                            case 0:
                                TypeCode = COMPREHENSIVE;
                                break;
                            case 1:
                                TypeCode = FRESH;
                                break;
                        }
                        goodsType.setText(stateSelectAdpater.getItem(id));
                        dialog.dismiss();

                    }
                });
    }

    /**
     * Shows the packing types from R.array.packType in the shared dialog and writes the tapped
     * item into packingType.
     */
    public void packQtyTypeDilog() {
        final GoodsTypeSelectAdpater stateSelectAdpater = new GoodsTypeSelectAdpater(
                this, getResources().getStringArray(R.array.packType));
        dialog = CityDialogUtils.showCity(this,
                getString(R.string.packing_type_t), stateSelectAdpater,
                new CityDialogUtils.DialogListener() {

                    @Override
                    public void determine(View v) {

                    }

                    @Override
                    public void cancel(View v) {
                        dialog.dismiss();

                    }

                    @Override
                    public void itemClick(int id) {

                        packingType.setText(stateSelectAdpater.getItem(id));
                        dialog.dismiss();

                    }
                });
    }

    /**
     * Offers the preset units as a grid plus a free-text field. A preset tap takes effect at once;
     * a typed unit takes effect through the determine button, which is visible only while the
     * field is not empty.
     */
    private void showUnitDilog() {
        final String[] array = getResources().getStringArray(R.array.unit);
        final GoodsTypeSelectAdpater unitAdapter = new GoodsTypeSelectAdpater(
                this, array);
        dialog = CityDialogUtils.showCity(this,
                getString(R.string.title_unit), unitAdapter,
                new CityDialogUtils.DialogListener() {

                    @Override
                    public void determine(View v) {
                        // The typed unit is read from the dialog at confirm time, so it replaces
                        // any preset chosen earlier.
                        mUnit = ((EditText) dialog.findViewById(R.id.edit_unit)).getText().toString();
                        tvUnit.setText(mUnit);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel(View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void itemClick(int id) {
                        mUnit = unitAdapter.getItem(id);
                        tvUnit.setText(mUnit);
                        dialog.dismiss();
                    }
                });

        // These views belong to the dialog returned by showCity, so they can only be found after
        // that call. The grid height is set to wrap its content.
        GridView gridView = (GridView) dialog.findViewById(R.id.mgridview);
        gridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final TextView tvDetermine = (TextView) dialog.findViewById(R.id.determine);
        EditText editUnit = (EditText) dialog.findViewById(R.id.edit_unit);
        editUnit.setVisibility(View.VISIBLE);
        editUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tvDetermine.setVisibility(View.VISIBLE);

                } else {
                    tvDetermine.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // If the current unit is not a preset, for example a unit typed earlier, it is put back
        // into the edit field so the user sees it. A null unit is left out.
        boolean listContains = false;
        for (String unit : array) {
            if (unit.equals(mUnit)) {
                listContains = true;
                break;
            }
        }
        if (!listContains && mUnit != null) {
            editUnit.setText(mUnit);
        }
    }

    /**
     * 显示报价
     *
     * @param gprice
     */
    public void showDiloag(final Gprice gprice) {
        // Alternative quote dialog. It shows the full price and the coin offset; the checkbox
        // switches the payable amount between getYblance and getPrice, and the insure button
        // copies that choice into goodsInsurance.
        goodsInsurance.setPrice(String.valueOf(gprice.getPrice()));
        dialog = new Dialog(BuyGoodsFristInsuranceStep.this, R.style.dialog);
        dialog.setContentView(R.layout.offer_dilog);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.check);
        ((TextView) dialog.findViewById(R.id.price)).setText("  " + getString(R.string.rmb)
                + String.valueOf(gprice.getPrice()));
        ((TextView) dialog.findViewById(R.id.currency)).setText(gprice
                .getYpoints()
                + getString(R.string.ybd)
                + gprice.getYpoints()
                + getString(R.string.Yuan));
        ((TextView) dialog.findViewById(R.id.have_currency))
                .setText(getString(R.string.have_yb) + gprice.getPoints());
        final TextView actualPrice = (TextView) dialog
                .findViewById(R.id.actual_price);
        actualPrice.setText(getString(R.string.rmb) + gprice.getPrice());
        dialog.findViewById(R.id.back_btn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked) {
                    actualPrice.setText(getString(R.string.rmb)
                            + gprice.getYblance());
                } else {
                    actualPrice.setText(getString(R.string.rmb)
                            + gprice.getPrice());
                }

            }
        });
        // Checked only after the listener is attached, so the first display already shows the
        // discounted balance.
        checkBox.setChecked(true);

        dialog.findViewById(R.id.insure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Without the coin discount, the discount points are zero and the discount price
                // equals the full price.
                if (checkBox.isChecked()) {
                    goodsInsurance.setDiscountPoints(gprice.getYpoints());
                    goodsInsurance.setDiscountPrice(gprice.getYblance());
                } else {
                    goodsInsurance.setDiscountPoints(0l);
                    goodsInsurance.setDiscountPrice(gprice.getPrice());
                }
                goodsInsurance.setIsDiscount(checkBox.isChecked());
                Intent intent = new Intent(BuyGoodsFristInsuranceStep.this,
                        BuyGoodsSecondInsurance.class);
                intent.putExtra(GoodsInsurance.GOODSINSURANCE, goodsInsurance);
                startActivity(intent);

            }
        });

        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager wm = BuyGoodsFristInsuranceStep.this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is stretched to the full display width.
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Three-level region picker. Tapping a province requests its cities (what 5), tapping a city
     * requests its areas (what 7), and tapping an area writes "province,city,area" and closes. Any
     * item type other than 2 or 3 is treated as a province.
     */
    public void showProvinceDilog() {
        provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
        dialog = CityDialogUtils.showCity(BuyGoodsFristInsuranceStep.this,
                getString(R.string.whole_country), provinceSelectAdpater,
                new CityDialogUtils.DialogListener() {

                    @Override
                    public void determine(View v) {
                        // Confirm works only at city level, where it writes "province,city"; on
                        // the province list it does nothing.
                        if (isCity) {
                            String address = province + "," + city;
                            textView.setText(address);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void cancel(View v) {
                        // At city level, cancel goes back to the province list and hides determine
                        // instead of closing the dialog.
                        if (isCity) {
                            isCity = false;
                            determine.setVisibility(View.GONE);
                            mTitle.setText(R.string.whole_country);
                            provinceSelectAdpater.setDate(provinces);
                        } else {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void itemClick(int id) {
                        Province mProvince = provinceSelectAdpater.getItem(id);
                        System.out.println("province" + mProvince.getType());
                        if (mProvince.getType() == 3) {
                            area = mProvince.getName();
                            String address = province + "," + city + "," + area;
                            textView.setText(address);
                            dialog.dismiss();
                        } else if (mProvince.getType() == 2) {
                            city = mProvince.getName();
                            mTitle.setText(province + "," + city);
                            controller.getArea(mProvince.getId());
                        } else {
                            province = mProvince.getName();
                            mTitle.setText(province);
                            controller.getCity(mProvince.getId());
                        }
                    }
                }

        );
        // mTitle and determine come from this dialog. Handler what 7 shows determine, so it relies
        // on this method having run first.
        mTitle = (TextView) dialog.findViewById(R.id.title);
        determine = dialog.findViewById(R.id.determine);
    }

    /**
     * Checks fields one at a time in a fixed order; the first failure shows its toast and returns
     * false, and true is returned only when every check passes.
     */
    public boolean checkDate() {
        boolean b = false;
        if (TextUtils.isEmpty(mName.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_insurance_name);
        } else if (!CheckDate.isMobile(contactPhone.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_correct_tellphone);
        } else if (TextUtils.isEmpty(startAddress.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_select_start_city);
        } else if (TextUtils.isEmpty(endAddress.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_select_end_city);
        } else if (TextUtils.isEmpty(statTime.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_select_start_time);
        } else if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
            ToastUtil.showToast(this, "请选择到达时间");
        } else if (!CheckDate.dateDiff(getTime(new Date()),
                statTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
            ToastUtil.showToast(this,
                    R.string.select_time_makes_two_time);
        } else if (TextUtils.isEmpty(goodsName.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_good_name);
        } else if (TextUtils.isEmpty(goodsType.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_good_type);
        } else {
            drvierNo = carNumber.getText().toString();
            // The plate must be exactly 7 characters, the same length at which showSelectCarNumber
            // accepts input.
            if (drvierNo.length() != 7) {
                ToastUtil.showToast(this, R.string.please_input_drivier_no);
            } else if (TextUtils.isEmpty(packingType.getText().toString())) {
                ToastUtil.showToast(this, R.string.please_select_packing_type);
            } else if (TextUtils
                    .isEmpty(insuranceAmount.getText().toString())) {
                ToastUtil.showToast(this, R.string.please_input_insuranceAmount);
            } else {
                try {
                    // The amount must parse as an int and be at least 10. For example "9" gives
                    // the too-small toast, while "10.5" throws NumberFormatException and gives the
                    // input prompt.
                    if (Integer.parseInt(insuranceAmount.getText().toString()) < 10) {
                        ToastUtil.showToast(this, R.string.insuranceAmount_more_than_ten);
                        return b;
                    }
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(this, R.string.please_input_insuranceAmount);
                    return b;
                }
                String goodNum = goodsHeavy.getText().toString();
                if (TextUtils.isEmpty(goodsHeavy.getText().toString())) {
                    ToastUtil.showToast(this, R.string.please_input_good_heavy);
                } else {
                    // A value that fails to parse leaves num at 0 and is rejected. For example
                    // "abc" and "0" fail, and ".5" parses to 0.5 but is still rejected because it
                    // starts with a dot.
                    double num = 0d;
                    try {
                        num = Double.parseDouble(goodNum);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    boolean isRealNum = num == 0d || goodNum.startsWith(".");
                    if (isRealNum) {
                        ToastUtil.showToast(this, "请输入正确的货物重量或件数");
                    } else {
                        // The accident buyer is checked only with the gift box ticked: name not
                        // empty, phone, ID number, then name format, each stopping at its own
                        // toast.
                        if (checkBox.isChecked()) {
                            if (TextUtils.isEmpty(truckName.getText().toString())) {
                                ToastUtil.showToast(BuyGoodsFristInsuranceStep.this, "请输入人身意外险购买人姓名");
                                return b;
                            }
                            if (!CheckDate.isMobile(truckPhone.getText().toString())) {
                                ToastUtil.showToast(BuyGoodsFristInsuranceStep.this, "请输入人身意外险购买人电话");
                                return b;
                            }
                            if (!CheckDate.isCredentialsNum(truckIDNo.getText().toString())) {
                                ToastUtil.showToast(BuyGoodsFristInsuranceStep.this, "请输入人身意外险购买人身份证号码");
                                return b;
                            }
                            if (!Utils.isName(BuyGoodsFristInsuranceStep.this, null, truckName.getText().toString())) {
                                ToastUtil.showToast(BuyGoodsFristInsuranceStep.this, "请输入正确的名字");
                                return b;
                            }
                        }

                        // The insured name's format is checked last, so a bad name is reported
                        // only after everything else passes.
                        if (!Utils.isName(BuyGoodsFristInsuranceStep.this, null, mName.getText().toString())) {
                            ToastUtil.showToast(BuyGoodsFristInsuranceStep.this, "请输入正确的名字");
                        } else {
                            b = true;
                        }
                    }
                }
            }
        }
        return b;
    }

    /**
     * Tapping a car type stores it in type and shows its name in transportTools.
     */
    public void showCarTypeDilog() {
        final CarTypeSelectAdpater carTypeSelectAdpater = new CarTypeSelectAdpater(
                this, carTypes);
        dialog = CityDialogUtils.showCity(this, null, carTypeSelectAdpater,
                new CityDialogUtils.DialogListener() {

                    @Override
                    public void determine(View v) {
                    }

                    @Override
                    public void cancel(View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void itemClick(int id) {
                        type = carTypeSelectAdpater.getItem(id);
                        String name = type.getName();
                        transportTools.setText(name);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Handles the gift checkbox. Scrolling is posted so it runs after the newly shown section has
     * been laid out, when fullScroll can reach the real bottom.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            insurance.setVisibility(View.VISIBLE);
            insurance.post(new Runnable() {

                @Override
                public void run() {
                    // The form scrolls to the bottom only if the checkbox is currently inside the
                    // visible scroll area.
                    if (isVisible(checkBox)) {
                        mScrollView.fullScroll(View.FOCUS_DOWN);
                    }

                }
            });
        } else {
            insurance.setVisibility(View.GONE);
        }
    }

    /**
     * getLocalVisibleRect returns whether any part of the view is visible; the ScrollView's hit
     * rect is passed in as the rectangle it fills.
     */
    private boolean isVisible(View view) {
        Rect scrollBounds = new Rect();
        mScrollView.getHitRect(scrollBounds);
        return view.getLocalVisibleRect(scrollBounds);
    }

    /**
     * Builds a new full-width PopupWindow each time and keeps it in window, which the list's item
     * click dismisses.
     */
    public void onClickShowUsers(View v) {
        Utils.dip2px(this, 220);
        // 创建PopupWindow显示的具体内容
        window = new PopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View contentView = getPopupContentView(v);
        window.setContentView(contentView);
        // 设置PopupWindow外部区域是否可触摸
        window.setOutsideTouchable(true);
        window.setFocusable(true); // 设置PopupWindow可获得焦点
        window.setBackgroundDrawable(new BitmapDrawable()); // 设置背景
        // 设置PopupWindow的显示位置
        window.showAsDropDown(v);
    }


    /**
     * The goods arrow lists saved goods names; both person arrows list the saved insured names. A
     * tap fills the matching fields and closes the popup.
     */
    View getPopupContentView(final View view) {

        List<String> list;
        if (view.getId() == R.id.iv_down) {
            list = getNames();
        } else {
            list = getUserNames();
        }
        View contentView = View.inflate(this, R.layout.pop_names_list, null);
        ListView listView = (ListView) contentView.findViewById(R.id.list_users);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_list_names, android.R.id.text1);
        adapter.addAll(list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {

                if (view.getId() == R.id.iv_down) {
                    String user = (String) adapter.getItem(position);
                    goodsName.setText(user);
                    goodsName.setSelection(goodsName.getText().length());
                } else if (view.getId() == R.id.iv_1_down) {
                    String user = (String) adapter.getItem(position);
                    mName.setText(user);
                    mName.setSelection(mName.getText().length());

                    // The tapped position indexes the phone and ID lists, so a person's name,
                    // phone and ID all come from the same entry of the parallel lists.
                    String phone = getUserPhones().get(position);
                    contactPhone.setText(phone);

                    String mid = getUserIDs().get(position);
                    idCard.setText(mid);
                } else if (view.getId() == R.id.iv_p_down) {
                    String user = (String) adapter.getItem(position);
                    truckName.setText(user);
                    truckName.setSelection(truckName.getText().length());

                    String phone = getUserPhones().get(position);
                    truckPhone.setText(phone);

                    String mid = getUserIDs().get(position);
                    truckIDNo.setText(mid);
                }
                window.dismiss();
            }
        });

        return contentView;
    }

    /**
     * Splits the saved goods names and drops empty entries; for example "a,,b" gives [a, b], and
     * an empty builder gives an empty list.
     */
    List<String> getNames() {
        String[] users = mNamesBuilder.toString().split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < users.length; i++) {
            if (!TextUtils.isEmpty(users[i])) {
                list.add(users[i]);
            }
        }
        return list;
    }

    /**
     * Appends the name, removes duplicates keeping the first occurrence, drops the oldest when
     * more than five remain, and saves the result. For example, saved "a,b,c,d,e" plus "f" is
     * saved as "b,c,d,e,f". The in-memory builder is left untrimmed here.
     */
    private void putNameList(String usr) {
        if (mNamesBuilder.length() > 0) {
            mNamesBuilder.append(",");
        }
        mNamesBuilder.append(usr);
        List<String> list = new ArrayList<>();
        String[] names = mNamesBuilder.toString().split(",");
        for (int i = 0; i < names.length; i++) {
            if (!list.contains(names[i])) {
                list.add(names[i]);
            }
        }
        if (list.size() > 5) {
            list.remove(0);
        }
        LogUtil.i("chc", "chc---size" + list.size());
        SettingsPerf.putGoodNames(this, TextUtils.join(",", list));
    }

    List<String> getUserNames() {
        String[] users = mInsuranceNamesBuilder.toString().split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < users.length; i++) {
            if (!TextUtils.isEmpty(users[i])) {
                list.add(users[i]);
            }
        }
        return list;
    }

    /**
     * An empty name is skipped. The phone and ID are stored at the name's position in the
     * de-duplicated list: a new name appends them, an existing name replaces them. For example,
     * names "A,B" with phones "p1,p2" plus B with p3 give phones "p1,p3".
     */
    private void putUserNameList(String usr, String phone, String id) {
        if (!TextUtils.isEmpty(usr)) {
            if (mInsuranceNamesBuilder.length() > 0) {
                mInsuranceNamesBuilder.append(",");
            }
            mInsuranceNamesBuilder.append(usr);

            List<String> list = new ArrayList<>();
            String[] names = mInsuranceNamesBuilder.toString().split(",");
            for (int i = 0; i < names.length; i++) {
                if (!list.contains(names[i])) {
                    list.add(names[i]);
                }
            }
            List<String> listPhone = getUserPhones();
            List<String> listId = getUserIDs();
            // indexOf beyond the last phone index means the name has no phone yet, so it is a new
            // entry.
            if (list.indexOf(usr) > listPhone.size() - 1) {
                listPhone.add(phone);
                listId.add(id);
            } else {
                int index = list.indexOf(usr);
                listPhone.set(index, phone);
                listId.set(index, id);
            }
            // Trimming removes index 0 from all three lists together, keeping names, phones and
            // IDs aligned.
            if (list.size() > 5) {
                list.remove(0);
                listPhone.remove(0);
                listId.remove(0);
            }
            LogUtil.i("chc", "chc---size" + list.size());
            SettingsPerf.putInsuranceNames(this, TextUtils.join(",", list));
            SettingsPerf.putInsurancePhones(this, TextUtils.join(",", listPhone));
            SettingsPerf.putInsuranceIDs(this, TextUtils.join(",", listId));
            // Reloading from the saved strings resets the builders to the trimmed lists and
            // updates the arrows.
            initIvDown();
        }
    }

    /**
     * Clears all four builders and refills them from SettingsPerf. The goods arrow follows the
     * goods history; both person arrows follow the single insured-name history.
     */
    void initIvDown() {
        mInsuranceNamesBuilder = new StringBuilder();
        mInsurancePhonesBuilder = new StringBuilder();
        mInsuranceIDsBuilder = new StringBuilder();
        mNamesBuilder = new StringBuilder();

        String names = SettingsPerf.getGoodNames(this);
        mNamesBuilder.append(names);
        if (!TextUtils.isEmpty(names)) {
            ivDown.setVisibility(View.VISIBLE);
        } else {
            ivDown.setVisibility(View.GONE);
        }
        String mInsuranceName = SettingsPerf.getInsuranceNames(this);
        mInsuranceNamesBuilder.append(mInsuranceName);
        if (!TextUtils.isEmpty(mInsuranceName)) {
            ivAccidentDown.setVisibility(View.VISIBLE);
            ivInsuraceDown.setVisibility(View.VISIBLE);
        } else {
            ivAccidentDown.setVisibility(View.GONE);
            ivInsuraceDown.setVisibility(View.GONE);
        }
        mInsurancePhonesBuilder.append(SettingsPerf.getInsurancePhones(this));
        mInsuranceIDsBuilder.append(SettingsPerf.getInsuranceIDs(this));
    }

    List<String> getUserPhones() {
        // A limit of -1 keeps empty and trailing entries, so positions stay aligned with the
        // names; for example "p1,," gives ["p1", "", ""]. An empty list is returned when no names
        // are saved.
        String[] users = mInsurancePhonesBuilder.toString().split(",", -1);
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(SettingsPerf.getInsuranceNames(this))) {
            return list;
        }
        for (int i = 0; i < users.length; i++) {
            list.add(users[i]);
        }
        return list;
    }

    /**
     * Arrow beside the insured name; initIvDown shows or hides it together with the accident-buyer
     * arrow.
     */
    @ViewInject(R.id.iv_1_down)
    private ImageView ivInsuraceDown;

    List<String> getUserIDs() {
        String[] users = mInsuranceIDsBuilder.toString().split(",", -1);
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(SettingsPerf.getInsuranceNames(this))) {
            return list;
        }
        for (int i = 0; i < users.length; i++) {
            list.add(users[i]);
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both date pickers share parsing. The chosen text is parsed, adjusted against the current
        // time by Utils.getInsuranceSelectDate, and formatted again through Utils.getDate before
        // it is shown.
        if ((requestCode == BuyGoodsFristInsuranceStep.requestCode || requestCode == 546) && data != null) {
            String date = data.getStringExtra(SelectDate.DATE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date selectDate = null;
            try {
                selectDate = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date nowdate = new Date();
            selectDate = Utils.getInsuranceSelectDate(selectDate, nowdate);
            date = Utils.getDate(selectDate);
            // Only the start picker saves mStartTime and dateStr and reveals the arrival-time row;
            // the end picker just sets its text.
            if (BuyGoodsFristInsuranceStep.requestCode == requestCode) {
                mStartTime = selectDate;
                statTime.setText(date);
                rlEndTime.setVisibility(View.VISIBLE);
                dateStr = date;
            } else {
                tvEndTime.setText(date);
            }

        }
        // The address picker returns an EventProvince, shown as "province,city" with ",area" added
        // only when an area is present, in whichever view textView points at.
        if (requestCode == 5957) {
            if (resultCode == RESULT_OK && data != null) {
                EventProvince eventProvince = (EventProvince) data
                        .getSerializableExtra("name_pro");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(eventProvince.strProvince);
                stringBuilder.append(",").append(eventProvince.strCity);
                if (!TextUtils.isEmpty(eventProvince.strArea)) {
                    stringBuilder.append(",").append(eventProvince.strArea);

                }

                textView.setText(stringBuilder.toString());
            }
        } else if (requestCode == 358) {
            if (resultCode == RESULT_OK && data != null) {
                String type = data.getStringExtra("name_result");
                if (!TextUtils.isEmpty(type)) {
                    packingType.setText(type);
                }
            }
        }
    }

    /**
     * Creates the bottom price dialog once and only shows it again on later quotes. Its listeners
     * read mGprice and goodsInsurance at click time, so they follow the newest quote.
     */
    private void showPriceDialog(Gprice mGPrice) {
        mGprice = mGPrice;
        goodsInsurance.setPrice(String.valueOf(mGprice.getPrice()));
        if (dialogPrice == null) {
            dialogPrice = new AlertDialog.Builder(this, R.style.dialog).setView(R.layout.dialog_insurance_price).show();
            dialogPrice.setCanceledOnTouchOutside(false);
            dialogPrice.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogPrice.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogPrice.getWindow().setAttributes(lp);
            tvCost = (TextView) dialogPrice.findViewById(R.id.tv_cost);
            tvCoin = (TextView) dialogPrice.findViewById(R.id.tv_coin);
            cbCoin = (CheckBox) dialogPrice.findViewById(R.id.cb_coin);
            tvPay = (TextView) dialogPrice.findViewById(R.id.tv_pay);
            ((TextView) dialogPrice.findViewById(R.id.name)).setText(R.string.chinese_people_s_insurance);
            ((TextView) dialogPrice.findViewById(R.id.type)).setText(R.string.insurance_type_v);
            // Toggling coins recomputes the payable amount from the current quote.
            cbCoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    initPrice(mGprice);
                }
            });
            dialogPrice.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPrice.dismiss();
                }
            });
            dialogPrice.findViewById(R.id.sumit_inurance_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPrice.dismiss();
                    // Submitting copies the coin choice into goodsInsurance the same way
                    // showDiloag does, then opens the second step with it.
                    if (cbCoin.isChecked()) {
                        goodsInsurance.setDiscountPoints(mGprice.getYpoints());
                        goodsInsurance.setDiscountPrice(mGprice.getYblance());
                    } else {
                        goodsInsurance.setDiscountPoints(0l);
                        goodsInsurance.setDiscountPrice(mGprice.getPrice());
                    }
                    goodsInsurance.setIsDiscount(cbCoin.isChecked());
                    Intent intent = new Intent(BuyGoodsFristInsuranceStep.this,
                            BuyGoodsSecondInsurance.class);
                    intent.putExtra(GoodsInsurance.GOODSINSURANCE, goodsInsurance);
                    startActivity(intent);
                }
            });
        } else {
            dialogPrice.show();
        }
    }

    /**
     * Does nothing until showPriceDialog has created the views. The payable amount is getYblance
     * with coins checked and getPrice without them.
     */
    private void initPrice(Gprice gprice) {
        if (tvCost != null) {
            tvCost.setText("  " + getString(R.string.rmb)
                    + String.valueOf(gprice.getPrice()));
            tvCoin.setText("共" + gprice.getPoints() + ",可用" + gprice.getYpoints() + getString(R.string.ybd) + gprice.getYpoints() + getString(R.string.Yuan));
            if (cbCoin.isChecked()) {
                tvPay.setText("  " + getString(R.string.rmb)
                        + String.valueOf(gprice.getYblance()));
            } else {
                tvPay.setText("  " + getString(R.string.rmb)
                        + String.valueOf(gprice.getPrice()));
            }
        }
    }


    /**
     * Plate keypad: the title text acts as the input buffer. The first character comes from
     * province keys and later ones from letter keys, determine is relabelled to delete the last
     * character, and at 7 characters the plate is written to carNumber and the dialog closes.
     */
    public void showSelectCarNumber() {
        // The shared dialog is reused only when it is open; otherwise a new keypad dialog replaces
        // it.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.car_number_select_dialog);
        }

        GridView mGridView = (GridView) dialog.findViewById(R.id.mgridview);
        final TextView mTitle = (TextView) dialog.findViewById(R.id.title);
        final TextView determine = (TextView) dialog.findViewById(R.id.determine);
        final TextView prompt = (TextView) dialog.findViewById(R.id.prompt);
        determine.setText(R.string.delete);
        final CarSelectAdpater adapter = new CarSelectAdpater(this);
        dialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTitle.getText().toString();
                if (text.length() != 0) {
                    mTitle.setText(text.substring(0, text.length() - 1));
                }
            }
        });
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps are ignored once 7 characters are entered.
                if (mTitle.getText().toString().length() != 7) {
                    mTitle.append(adapter.getItem(position));
                }

            }
        });
        mTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    prompt.setVisibility(View.GONE);
                } else {
                    prompt.setVisibility(View.VISIBLE);
                }

                // The keypad follows the length: empty shows provinces and hides delete, one
                // character switches to letters and shows delete, and lengths 2 to 6 keep the
                // letter keys.
                if (s.length() == 0) {
                    adapter.province();
                    determine.setVisibility(View.GONE);
                } else if (s.length() == 1) {
                    adapter.letter();
                    determine.setVisibility(View.VISIBLE);
                } else if (s.length() == 7) {
                    carNumber.setText(s.toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }


}
