/*
 * Collects the details for a goods-transport insurance quote on one form, checks them, asks a
 * Controller for a price and passes the completed GoodsInsurance to BuyGoodsSecondInsurance.
 * Clicks on form fields either open selection dialogs or call Controller methods. The Controller
 * is built with this activity's handler, and the handler's message codes decide which list dialog
 * opens or refreshes, or whether a price dialog or a toast appears. The province, city and area
 * picker is one dialog moved through its stages by item clicks and handler messages, which share
 * the fields province, city, area, isCity and textView.
 */
package com.ixnolin.consignor.insurance.goods;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePopupWindow;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.GoodsInsurance;
import com.ixnolin.consignor.bean.Gprice;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.insurance.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.CarTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.widget.WheelView;
import com.ixnolin.consignor.view.widget.adapters.ArrayWheelAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 购买货运险 输入信息
 *
 */
public class BuyGoodsFristInsuranceStep extends BaseActivity {

    /**
     * Built in onCreate with this activity's handler; every Controller call on this screen goes
     * through this one instance.
     */
    private Controller controller;
    //商业险
    public static final String COMPREHENSIVE = "YDL001";
    //保鲜险
    public static final String FRESH = "YDB001";
    /**
     * These views are filled by ViewUtils.inject in onCreate and are null before that call.
     */
    @ViewInject(R.id.name)
    private EditText mName;
    @ViewInject(R.id.contact_phone)
    private EditText contactPhone;
    @ViewInject(R.id.stat_time)
    private TextView statTime;
    @ViewInject(R.id.start_address)
    private TextView startAddress;
    @ViewInject(R.id.end_address)
    private TextView endAddress;
    @ViewInject(R.id.goods_name)
    private EditText goodsName;
    @ViewInject(R.id.goods_type)
    private TextView goodsType;
    @ViewInject(R.id.drivers_no)
    private EditText carNumber;
    @ViewInject(R.id.packing_type)
    private TextView packingType;
    @ViewInject(R.id.insurance_amount)
    private EditText insuranceAmount;
    @ViewInject(R.id.goods_heavy)
    private EditText goodsHeavy;
    @ViewInject(R.id.id_card)
    private EditText idCard;
    @ViewInject(R.id.transport_tools)
    private TextView transportTools;
    /**
     * Holds the plate prefix chosen in the wheel dialog; it is joined with carNumber to form the
     * full plate.
     */
    @ViewInject(R.id.drivers_no_city)
    private TextView driversNoCity;

    /**
     * Created once in onCreate; its listener writes the chosen time into statTime.
     */
    private TimePopupWindow pwTime;
    private Date myDate;
    /**
     * Target of the address picker: set to startAddress or endAddress before the province list is
     * requested, then written when an area is picked or a city has no areas.
     */
    private TextView textView;
    /**
     * Shared by the goods-type, packing-type, price, province and car-type dialogs, so each
     * opening replaces the reference; handler code 8 checks it before opening the car-type dialog.
     */
    private Dialog dialog;
    List<Province> provinces;
    List<Province> citys;
    private ProvinceSelectAdpater provinceSelectAdpater;
    private CarType type;
    List<CarType> carTypes;
    /**
     * True once a city list has replaced the provinces in the picker; the picker's back button
     * reads it to return to provinces instead of closing.
     */
    private boolean isCity;
    /**
     * City, province and area hold the name picked at each stage and are joined with commas to
     * form the address text.
     */
    private String city;
    private String province;
    private String area;
    /**
     * Insurance type code sent with the quote; it starts as COMPREHENSIVE and only goods-type
     * items 0 and 1 change it.
     */
    private String TypeCode = COMPREHENSIVE;
    /**
     * Built when a quote is requested; showDiloag and its insure button add the price and discount
     * to this same object before it is sent on.
     */
    private GoodsInsurance goodsInsurance;
    /**
     * Assigned inside checkDate as a side effect of the plate-length check.
     */
    private String drvierNo;

    // 车牌开始
    String[] mProvinceDatas;


    String[] mLetters;


    /**
     * Wheels of the plate dialog, rebound each time showDialog runs.
     */
    private WheelView mProvince;
    private WheelView mLetter;
    //车牌结束

    private Handler handler = new Handler() {
        // Each case casts msg.obj to the type its code carries, which the compiler cannot check
        // for the generic lists.
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // The progress HUD is dismissed for every message code, so either a quote or a text
            // message ends the wait started by the quotation click.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                // 获取省市区
                case 4:
                    provinces = (List<Province>) msg.obj;
                    showProvinceDilog();
                    break;
                // Code 5 swaps in the city list and marks the city stage, so back returns to
                // provinces.
                case 5:
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(citys);
                    break;
                // Code 7 carries areas; an empty list ends picking at city level, writing for
                // example "A,B" into the target field. The adapter still receives the empty list
                // after the dialog is dismissed.
                case 7:
                    citys = (List<Province>) msg.obj;
                    if (citys.size() == 0) {
                        String address = province + "," + city;
                        textView.setText(address);
                        dialog.dismiss();
                    }
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 8:
                    // Code 8 carries car types; the car-type dialog opens only when the shared
                    // dialog is absent or not showing.
                    carTypes = (List<CarType>) msg.obj;
                    if (dialog != null && dialog.isShowing()) {
                        // a dialog is already open
                    } else {
                        showCarTypeDilog();
                    }
                    break;
                case 0:
                    // Code 0 carries the quote, which is logged and shown in the price dialog.
                    Gprice gprice = (Gprice) msg.obj;
                    Log.d("price", String.valueOf(gprice.getPrice()));
                    showDiloag(gprice);
                    break;
                case 1:
                    // Code 1 carries a text message shown as a toast.
                    String message = (String) msg.obj;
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
        setContentView(R.layout.buy_insurance_step);
        // Fields marked with ViewInject are filled here, so every use of them must come after this
        // line.
        ViewUtils.inject(this);
        TextView mTextView = (TextView) findViewById(R.id.title_right);
        mTextView.setText(R.string.help);
        // Prefills the contact phone with the mobile number of the user held by
        // MyApplication.getUser_2().
        contactPhone.setText(MyApplication.getUser_2().getMobileNo());
        TextView mTops = (TextView) findViewById(R.id.title_tv);
        mTops.setText(R.string.input_insurance);
        controller = new Controller(this, handler);
        // Type.ALL popup; the chosen date is formatted by getTime into statTime, the text that
        // checkDate later reads back.
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                statTime.setText(getTime(date));

            }
        });
        // Registers this activity with the application under its class name.
        MyApplication.getInstance().addActivity(this, BuyGoodsFristInsuranceStep.class.getName());
    }

    //选择时间
    public String getTime(Date date) {
        // Minute-precision pattern, so half past two in the afternoon formats with "14:30" as its
        // time; checkDate compares times using the same pattern string, so the two must match.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * The annotation binds the listed view ids to this method; the switch then dispatches by id,
     * and an id without a case does nothing.
     */
    @OnClick({2131558568, 2131558555, 2131558559, 2131558677, 2131558504, 2131558684, 2131558672, 2131558697, 2131558718})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_type:
                goodTypeDilog();
                break;
            case R.id.start_address:
                // Picks which address field the picker will write to before the province list is
                // requested.
                textView = startAddress;
                controller.getProvince();
                break;
            case R.id.end_address:
                textView = endAddress;
                controller.getProvince();
                break;

            case R.id.immediate_quotation:
                // Nothing is sent unless every check passes; the HUD then stays up until the
                // handler receives any message.
                if (checkDate()) {
                    MyProgress.showProgressHUD(this, "", false, null);
                    // Arguments are the user id, the literal "2", TypeCode, then the form texts in
                    // constructor order; the plate goes in as prefix plus number, the same string
                    // that checkDate measured.
                    goodsInsurance = new GoodsInsurance(MyApplication.getUser_2().getUsreId(), "2", TypeCode, mName.getText().toString(), contactPhone.getText().toString(), packingType.getText().toString(),
                            goodsName.getText().toString(), startAddress.getText().toString(),
                            statTime.getText().toString(), endAddress.getText().toString(),
                            insuranceAmount.getText().toString(), goodsHeavy.getText().toString(), driversNoCity.getText().toString() + carNumber.getText().toString(), idCard.getText().toString(), transportTools.getText().toString());
                    controller.insurancePICCGoodPrice(goodsInsurance);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.transport_tools:
                controller.getcargoOrder();
                break;
            case R.id.stat_time:
                // Opens the time popup at the bottom of the screen, starting from the current date
                // and time.
                pwTime.showAtLocation(statTime, Gravity.BOTTOM, 0, 0, new Date());
                break;
            case R.id.packing_type:
                packQtyTypeDilog();
                break;
            case R.id.drivers_no_city:
                showDialog();
                break;
            case R.id.title_right:
                // ACTION_DIAL opens the dialer with the server_phone number filled in; the user
                // still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+getString(R.string.server_phone)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the goodTypes array in a full-width grid dialog; GoodTypeListener writes the chosen
     * label and sets TypeCode.
     */
    public void goodTypeDilog() {
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.city_select_dialog);
        GridView mGiveView = (GridView) dialog.findViewById(R.id.mgridview);
        TextView mTitle = (TextView) dialog.findViewById(R.id.title);
        mTitle.setText(R.string.insurance_type_t);
        dialog.findViewById(R.id.back_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        GoodsTypeSelectAdpater stateSelectAdpater = new GoodsTypeSelectAdpater(
                this, getResources()
                .getStringArray(R.array.goodTypes));
        mGiveView.setAdapter(stateSelectAdpater);
        mGiveView.setOnItemClickListener(new GoodTypeListener(
                stateSelectAdpater, dialog));
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width.
        lp.width = (int) (display.getWidth());
        dialog.getWindow().setAttributes(lp);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    //包装类型
    public void packQtyTypeDilog() {
        // Uses the same layout as the goods-type dialog but lists packType items; only the chosen
        // label is kept.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.city_select_dialog);
        GridView mGiveView = (GridView) dialog.findViewById(R.id.mgridview);
        TextView mTitle = (TextView) dialog.findViewById(R.id.title);
        mTitle.setText(R.string.packing_type_t);
        dialog.findViewById(R.id.back_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        GoodsTypeSelectAdpater stateSelectAdpater = new GoodsTypeSelectAdpater(
                this, getResources().getStringArray(R.array.packType));
        mGiveView.setAdapter(stateSelectAdpater);
        mGiveView.setOnItemClickListener(new PackTypeListener(stateSelectAdpater,
                dialog));
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth());
        dialog.getWindow().setAttributes(lp);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Runs when a quote arrives and needs goodsInsurance to have been built by the quotation
     * click, because it first stores the price on that object.
     */
    public void showDiloag(final Gprice gprice) {
        goodsInsurance.setPrice(String.valueOf(gprice.getPrice()));
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.offer_dilog);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.check);
        TextView price = (TextView) dialog.findViewById(R.id.price);
        price.setText("  " + getString(R.string.rmb) + String.valueOf(gprice.getPrice()));
        TextView currencyNumber = (TextView) dialog.findViewById(R.id.currency);
        // Shows Ypoints twice, around the ybd and Yuan strings.
        currencyNumber.setText(gprice.getYpoints() + getString(R.string.ybd) + gprice.getYpoints() + getString(R.string.Yuan));
        TextView haveCurrency = (TextView) dialog.findViewById(R.id.have_currency);    //用户所拥有的意币
        // The have_yb label followed by the user's points.
        haveCurrency.setText(getString(R.string.have_yb) + gprice.getPoints());
        final TextView actualPrice = (TextView) dialog.findViewById(R.id.actual_price);
        actualPrice.setText(getString(R.string.rmb) + gprice.getPrice());
        dialog.findViewById(R.id.back_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // Shows Yblance while the box is checked and the full price while it is not.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    actualPrice.setText(getString(R.string.rmb) + gprice.getYblance());
                } else {
                    actualPrice.setText(getString(R.string.rmb) + gprice.getPrice());
                }
            }
        });
        // Called after the listener is attached, so a change to checked updates actualPrice to
        // Yblance; the insure button later reads the same box state.
        checkBox.setChecked(true);
        dialog.findViewById(R.id.insure).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // With a price of 100 and a Yblance of 90, a checked box records 90 and
                        // Ypoints, while an unchecked box records 100 and zero points.
                        if (checkBox.isChecked()) {
                            goodsInsurance.setDiscountPoints(gprice.getYpoints());
                            goodsInsurance.setDiscountPrice(gprice.getYblance());
                        } else {
                            goodsInsurance.setDiscountPoints(0L);
                            goodsInsurance.setDiscountPrice(gprice.getPrice());
                        }
                        goodsInsurance.setIsDiscount(checkBox.isChecked());
                        Intent intent = new Intent(BuyGoodsFristInsuranceStep.this, BuyGoodsSecondInsurance.class);
                        // Passed under the key GoodsInsurance.GOODSINSURANCE; putExtra accepts it
                        // only as a Serializable or Parcelable.
                        intent.putExtra(GoodsInsurance.GOODSINSURANCE, goodsInsurance);
                        startActivity(intent);
                    }
                });
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth());
        dialog.getWindow().setAttributes(lp);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Resets to the province stage and opens the picker over the provinces list; item clicks go to
     * ProvinceItemListener, which requests cities or areas.
     */
    public void showProvinceDilog() {
        isCity = false;
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.city_select_dialog);
        GridView mGiveView = (GridView) dialog.findViewById(R.id.mgridview);
        final TextView mTitle = (TextView) dialog.findViewById(R.id.title);
        mTitle.setText(R.string.whole_country);
        dialog.findViewById(R.id.back_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At the city or area stage, back reloads the provinces and the title
                        // instead of closing; at the province stage it closes the dialog.
                        if (isCity) {
                            isCity = false;
                            mTitle.setText(R.string.whole_country);
                            provinceSelectAdpater.setDate(provinces);
                        } else {
                            dialog.dismiss();
                        }

                    }
                });
        // Stored in a field because handler codes 5 and 7 replace its data, so it must be set
        // before those messages arrive.
        provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
        mGiveView.setAdapter(provinceSelectAdpater);
        mGiveView.setOnItemClickListener(new ProvinceItemListener(
                provinceSelectAdpater, dialog, mTitle));
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth());
        dialog.getWindow().setAttributes(lp);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Checks the fields in a fixed order, shows a toast only for the first failure and returns
     * true only when all checks pass; the ID card and transport tool fields are not checked.
     */
    public boolean checkDate() {
        boolean mgd = false;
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
        } else if (!CheckDate.dateDiff(getTime(new Date()), statTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
            ToastUtil.showToast(this, R.string.select_time_makes_two_time);
        } else if (TextUtils.isEmpty(goodsName.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_good_name);
        } else if (TextUtils.isEmpty(goodsType.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_good_type);
        } else if ((drvierNo = driversNoCity.getText().toString() + carNumber.getText().toString()).length() != 7) {
            ToastUtil.showToast(this, R.string.please_input_drivier_no);
        } else if (TextUtils.isEmpty(packingType.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_select_packing_type);
        } else if (TextUtils.isEmpty(insuranceAmount.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_insuranceAmount);
        } else if (Integer.parseInt(insuranceAmount.getText().toString()) < 10) {
            ToastUtil.showToast(this, R.string.insuranceAmount_more_than_ten);
        } else if (TextUtils.isEmpty(goodsHeavy.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_good_heavy);
        } else {
            mgd = true;
        }
        return mgd;
    }


    /**
     * 用户车型选择
     */
    public void showCarTypeDilog() {
        // Unlike the other list dialogs, this one sets no title and calls show without an
        // isShowing check.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.city_select_dialog);
        GridView mGiveView = (GridView) dialog
                .findViewById(R.id.mgridview);
        dialog.findViewById(R.id.back_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        CarTypeSelectAdpater carTypeSelectAdpater = new CarTypeSelectAdpater(
                this, carTypes);
        mGiveView.setAdapter(carTypeSelectAdpater);
        mGiveView.setOnItemClickListener(new CarTypesItemListener(
                carTypeSelectAdpater, dialog));
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth());
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }


    // 车牌开始

    public void showDialog() {
        // This local dialog shadows the field, so opening it leaves the shared reference, and the
        // check made by handler code 8, unchanged.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.select_custom_driver_no_dialog);
        mProvince = (WheelView) dialog.findViewById(R.id.id_province);
        mLetter = (WheelView) dialog.findViewById(R.id.id_city);
        // The arrays are reloaded on each opening; the confirm button indexes them with wheel
        // positions, so each array must match its wheel's adapter.
        mProvinceDatas = getResources().getStringArray(R.array.province_item);
        mLetters = getResources().getStringArray(R.array.letter);
        mProvince.setViewAdapter(new ArrayWheelAdapter<>(this, mProvinceDatas));
        mLetter.setViewAdapter(new ArrayWheelAdapter<>(this, mLetters));
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.determine).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prefix is the chosen province item followed by the chosen letter
                        // item.
                        String province = mProvinceDatas[mProvince.getCurrentItem()];
                        String letter = mLetters[mLetter.getCurrentItem()];
                        driversNoCity.setText(province + letter);
                        dialog.dismiss();
                    }
                });
        Window window = dialog.getWindow();
        // Slides in at the bottom with the mystyle animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth());
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    //车牌结束


    public class GoodTypeListener implements AdapterView.OnItemClickListener {
        private GoodsTypeSelectAdpater stateSelectAdpater;
        private Dialog dialog;

        public GoodTypeListener(GoodsTypeSelectAdpater stateSelectAdpater,
                                Dialog dialog) {
            this.stateSelectAdpater = stateSelectAdpater;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 selects COMPREHENSIVE and position 1 selects FRESH; any other position
            // changes only the label and keeps the previous TypeCode.
            switch (position) {
                case 0:
                    TypeCode = COMPREHENSIVE;
                    break;
                case 1:
                    TypeCode = FRESH;
                    break;
                default:
                    break;
            }
            goodsType.setText(stateSelectAdpater.getItem(position));
            dialog.dismiss();
        }

    }

    /**
     * Holds the adapter and dialog it was given; it only copies the chosen label into packingType.
     */
    public class PackTypeListener implements AdapterView.OnItemClickListener {
        private GoodsTypeSelectAdpater stateSelectAdpater;
        private Dialog dialog;

        public PackTypeListener(GoodsTypeSelectAdpater stateSelectAdpater,
                                Dialog dialog) {
            this.stateSelectAdpater = stateSelectAdpater;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            packingType.setText(stateSelectAdpater.getItem(position));
            dialog.dismiss();
        }

    }

    private class ProvinceItemListener implements
            AdapterView.OnItemClickListener {

        ProvinceSelectAdpater madpater;
        private Dialog dialog;
        private TextView mTitle;

        public ProvinceItemListener(ProvinceSelectAdpater adapter, Dialog dialog,
                                    TextView mTitle) {
            super();
            this.madpater = adapter;
            this.dialog = dialog;
            this.mTitle = mTitle;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The Province type decides the stage: 3 is an area, 2 is a city, and any other value
            // is treated as a province.
            Province mProvince = madpater.getItem(position);
            System.out.println("province" + mProvince.getType());
            // An area completes the address, writing for example "A,B,C" into the target field and
            // closing the picker.
            if (mProvince.getType() == 3) {
                area = mProvince.getName();
                String address = province + "," + city + "," + area;
                textView.setText(address);
                dialog.dismiss();
            } else if (mProvince.getType() == 2) {
                // A city shows "province,city" in the title and requests its areas, which handler
                // code 7 loads into the same dialog.
                city = mProvince.getName();
                mTitle.setText(province + "," + city);
                controller.getArea(mProvince.getId());
            } else {
                // A province requests its cities, which handler code 5 loads and marks as the city
                // stage.
                province = mProvince.getName();
                mTitle.setText(province);
                controller.getCity(mProvince.getId());
            }

        }
    }

    /**
     * Writes the chosen car type into the type field and its name into transportTools, then
     * dismisses the dialog it was given.
     */
    private class CarTypesItemListener implements
            AdapterView.OnItemClickListener {
        CarTypeSelectAdpater madpater;
        private Dialog dialog;

        public CarTypesItemListener(CarTypeSelectAdpater adapter, Dialog dialog) {
            super();
            this.madpater = adapter;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            type = madpater.getItem(position);
            String name = type.getName();
            transportTools.setText(name);
            dialog.dismiss();
        }
    }

}
