/*
 * Collects a freight order from the form and submits it to the companies whose ids arrive in the
 * launching intent. The fields cover origin, destination, goods type, truck type and length,
 * quantity and unit, fee, bond, collected payment and remarks. Most choices come from other
 * activities started for a result, or from list dialogs filled with data that userController
 * delivers to userhandler. The shared field textView names the label the next choice is written
 * into, so it has to be set before its picker opens. Submitting validates the form, then sends it
 * to the bond payment screen when the bond is at least 1, or straight to controller.addWaybill,
 * whose reply reaches handler.
 */
package com.ixnolin.consignor.map;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixnolin.consignor.BaseActivityAppCompet;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.DelResultEvent;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.OrderForm;
import com.ixnolin.consignor.bean.PayStateEvent;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.map.special_line.SeachSelectSpecialLine;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.BookingCarPayPresenter;
import com.ixnolin.consignor.user.adpater.CarTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.NumKeyBoardDialog;
import com.ixnolin.consignor.view.pay.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.company_booking_car)
public class CompanyBookingCar extends BaseActivityAppCompet implements
        AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener,
        DistrictSearch.OnDistrictSearchListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Submits the order and reports back through handler; userController fetches picker data and
     * reports through userhandler.
     */
    private Controller controller;
    private com.ixnolin.consignor.user.contoller.Controller userController;
    @ViewInject(R.id.destination_text)
    private TextView mDestinationText;
    @ViewInject(R.id.origin_text)
    private TextView mOriginText;
    @ViewInject(R.id.goods_type_text)
    private TextView mGoodsTypeText;
    @ViewInject(R.id.weight_et)
    private EditText mWieght;
    @ViewInject(R.id.memo_et)
    private TextView mMemo;

    @ViewInject(R.id.fee_et)
    private EditText mFee;
    @ViewInject(R.id.bond)
    private EditText mBond;
    @ViewInject(R.id.company)
    private TextView company;
    @ViewInject(R.id.need_car_long_text)
    private TextView needCarLongText;
    @ViewInject(R.id.need_car_text)
    private TextView mCarTypeText;
    @ViewInject(R.id.company_numer)
    private TextView companyNumer;
    /**
     * Count taken from the intent extra (0 when absent); it is only displayed.
     */
    private int company_number;
    private CustomDialog customDialog;

    private TextView mTitle;
    /**
     * Shared by the province, goods type, car type and bond info dialogs; each one replaces this
     * reference, so a listener's dismiss acts on whichever dialog was assigned last.
     */
    Dialog dialog;
    @ViewInject(R.id.tv_payment)
    EditText tvPayment;
    @ViewInject(R.id.tv_unit_payment)
    TextView tvPaymentUnit;
    @ViewInject(R.id.tv_unit_f)
    TextView tvUnitF;
    List<GoodsType> goodsTypes;
    List<Province> citys;
    List<CarType> carTypes;
    List<Province> provinces;
    private CarTypeSelectAdpater carTypeSelectAdpater;
    private GoodsTypeSelectAdpater goodsTypeSelectAdpater;
    private ProvinceSelectAdpater provinceSelectAdpater;

    /**
     * Target label for the next selection; onClick sets it before opening the origin, destination,
     * goods type or truck length picker, and onActivityResult and the dialog item clicks write
     * into it.
     */
    private TextView textView;
    /**
     * province, city and area build up the three levels picked in the province dialog; isCity
     * turns true once a city list is shown, so Cancel steps back to the province list instead of
     * closing.
     */
    private String province;
    private String city;
    private String area;
    private boolean isCity;
    private String OriginCity;
    private NumKeyBoardDialog numKeyBoardDialog;
    /**
     * Collected-payment amount; getStrPayment refreshes it from tvPayment before submission.
     */
    String strPayment;
    ListView lvUnit;
    TextView tvDialogTitle;
    Dialog unitDialog;

    /**
     * Request codes for the car type and truck length pickers; the other pickers use the literals
     * 5957, 324 and 293, and all five must stay distinct for onActivityResult to route results.
     */
    private int REQUESTCODE = 0;
    private int REQUESTCODE2 = 1;
    /**
     * Created during field initialisation on the main thread, so replies from controller are
     * handled on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every reply closes the progress HUD first, including the HUD opened by initDialog's
            // OK.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    // Success: posts the same refresh event as onEventMainThread (type 13,
                    // resultState 1) before leaving the screen.
                    DelResultEvent event = new DelResultEvent();
                    event.type = 13;
                    event.resultState = 1;
                    EventBus.getDefault().post(event);
                    List<StayOrder> stayOrders = (List<StayOrder>) msg.obj;
                    // The success page opens only for a non-empty list and gets its first order;
                    // the activity finishes either way.
                    if (stayOrders != null && stayOrders.size() > 0) {
                        Intent intent = new Intent(CompanyBookingCar.this,
                                PublishSuccessActivity.class);
                        intent.putExtra("way_bill", stayOrders.get(0));
                        startActivity(intent);
                    }
                    CompanyBookingCar.this.finish();
                    break;
                case 1:
                    String message = (String) msg.obj;
                    Toast.makeText(CompanyBookingCar.this, message,
                            Toast.LENGTH_SHORT).show();
                    break;
                // Shows the password prompt using customDialog, which initDialog builds.
                case 32:
                    DialogUtils.showPwdPromptDialog(CompanyBookingCar.this,
                            customDialog);
                    break;

            }
        }

    };
    /**
     * Handles userController replies: 4 provinces, 5 cities, 7 areas, 6 goods types; 8 and 18 open
     * SelectCarOrTypeActivity in "car" or "type" mode.
     */
    private Handler userhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    provinces = (List<Province>) msg.obj;
                    // The isShowing check keeps a second reply from stacking another province
                    // dialog on top of an open one.
                    if (dialog == null || !dialog.isShowing())
                        showDilog();
                    break;
                case 5:
                    // Marks the city level so Cancel in showDilog returns to provinces.
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 8:
                    Intent intent = new Intent(getApplicationContext(),
                            SelectCarOrTypeActivity.class);
                    intent.setAction("car");
                    intent.putExtra("has_all", false);
                    intent.putExtra("title", "选择车型");
                    intent.putExtra("push_event", false);
                    startActivityForResult(intent, REQUESTCODE);
                    break;
                case 6:
                    goodsTypes = (List<GoodsType>) msg.obj;
                    if (dialog == null || !dialog.isShowing())
                        showGoodSDilog();
                    break;
                case 18:
                    Intent intent2 = new Intent(getApplicationContext(),
                            SelectCarOrTypeActivity.class);
                    intent2.setAction("type");
                    intent2.putExtra("push_event", false);
                    intent2.putExtra("has_all", false);
                    intent2.putExtra("title", "选择车长");
                    startActivityForResult(intent2, REQUESTCODE2);
                    break;
                case 7:
                    citys = (List<Province>) msg.obj;
                    // A city with no areas ends the pick at two levels: province "P" and city "C"
                    // write "P,C" and close the dialog.
                    if (citys.size() == 0) {
                        String add = province + "," + city;
                        textView.setText(add);
                        dialog.dismiss();
                    }
                    provinceSelectAdpater.setDate(citys);
                    break;
            }
        }
    };
    /**
     * Replaced in onCreate by the intent extra, which can be null; the submit branch turns null or
     * empty into "".
     */
    private String company_ids = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this,
                CompanyBookingCar.class.getSimpleName());
        controller = new Controller(this, handler);
        userController = new com.ixnolin.consignor.user.contoller.Controller(
                this, userhandler);
        // Must come before any bound view is used, such as companyNumer just below.
        x.view().inject(this);
        EventBus.getDefault().register(this);
        company_ids = getIntent().getStringExtra("companyIds");
        company_number = getIntent().getIntExtra("company_number", 0);
        companyNumer.setText(String.valueOf(company_number));
        // After 150 ms, on the timer's thread, hides the soft keyboard for the weight field's
        // window, so the focus requested at the end of onCreate doesn't leave it open.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) CompanyBookingCar.this
                        .getSystemService(CompanyBookingCar.this.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        CompanyBookingCar.this.mWieght.getWindowToken(), 0);
            }
        }, 150);
        ((TextView) findViewById(R.id.title_right)).setText(R.string.help);
        ((TextView) findViewById(R.id.title_tv)).setText("发布货源");
        // Origin starts as the user's stored location address, so submission can pass with only a
        // destination chosen.
        mOriginText.setText(MyApplication.getUser_2().getLoactionAddress());
        mWieght.setFocusable(true);
        mWieght.setFocusableInTouchMode(true);
        mWieght.requestFocus();
    }

    /**
     * xUtils routes clicks on the listed ids here; ids with no case below, such as volume and
     * heavy, do nothing in this method.
     */
    @Event(value = {R.id.special_line, R.id.destination, R.id.origin,
            R.id.goods_type, R.id.memo_et, R.id.need_car_long,
            R.id.sendAlldrivers, R.id.back_btn, R.id.bond_info,
            R.id.need_car, R.id.title_right, R.id.company, R.id.tv_layout_paytype,
            R.id.tv_unit_f, R.id.tv_unit_payment, R.id.volume, R.id.heavy})
    private void onClick(View view) {
        List<String> listUnits;
        Intent intent;
        switch (view.getId()) {
            case R.id.title_right:
                // Dials the service phone from the user record; ACTION_DIAL only opens the dialer,
                // so no call permission is used.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(call);
                break;
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.origin:
                // Origin and destination share request code 5957 and differ only in incometype (1
                // or 2); textView decides which label receives the result.
                textView = mOriginText;
                intent = new Intent(this, SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                intent.putExtra("show", false);
                intent.putExtra("incometype", 1);
                startActivityForResult(intent, 5957);
                break;
            case R.id.destination:
                textView = mDestinationText;
                intent = new Intent(this, SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                intent.putExtra("show", false);
                intent.putExtra("incometype", 2);
                startActivityForResult(intent, 5957);
                break;
            case R.id.company:
                // Type 0 unit picker, filled from the simple_unit resource array.
                listUnits = Arrays.asList(getResources().getStringArray(R.array.simple_unit));
                showUnitDialog(0, listUnits);
                break;
            case R.id.need_car:
                // The reply arrives through userhandler.
                userController.getcargoOrder();
                break;
            case R.id.need_car_long:
                // The truck length result comes back under REQUESTCODE2 and is written to
                // needCarLongText directly, not through textView.
                textView = needCarLongText;
                userController.getTruckLength();
                break;
            case R.id.goods_type:
                textView = mGoodsTypeText;
                intent = new Intent(this, GoodsTypeActivity.class);
                startActivityForResult(intent, 324);
                break;
            case R.id.special_line:
                Intent in = new Intent(this, SeachSelectSpecialLine.class);
                startActivity(in);
                break;
            case R.id.bond_info:
                showExpiredDialog();
                break;
            case R.id.memo_et:
                intent = new Intent(this, RemarksActivity.class);
                intent.putExtra("remarks", mMemo.getText().toString());
                startActivityForResult(intent, 293);
                break;


            case R.id.tv_unit_f:
                // Freight and payment unit pickers offer two entries: the current goods unit
                // prefixed with 元/, and the 元/整车 entry.
                listUnits = new ArrayList<>();
                listUnits.add("元/" + company.getText().toString());
                listUnits.add("元/整车");
                showUnitDialog(1, listUnits);
                break;

            case R.id.tv_unit_payment:
                listUnits = new ArrayList<>();
                listUnits.add("元/" + company.getText().toString());
                listUnits.add("元/整车");
                showUnitDialog(2, listUnits);
                break;
            case R.id.sendAlldrivers:
                // Submission stops early when the unpaid-order check fails or checkDate rejects
                // the form.
                if (!Utils.checkHasUnPayOrder()) {
                    return;
                }
                if (!checkDate()) {
                    return;
                }


                // When the stored bond-tip setting says so, this click shows the bond info dialog
                // and submits nothing; showExpiredDialog writes that setting.
                if (SettingsPerf.getShowBondTips(MyApplication.getInstance())) {
                    showExpiredDialog();
                    return;
                }

                String strNeedLong = "";

                // Drops the last character of the chosen truck length; "9.6m" becomes "9.6", and
                // an empty label stays "".
                if (!TextUtils.isEmpty(needCarLongText.getText().toString())) {
                    strNeedLong = needCarLongText.getText().toString();
                    strNeedLong = strNeedLong
                            .substring(0, strNeedLong.length() - 1);
                }

                // Note the argument order: destination comes before origin, and the fourth
                // argument is an empty string.
                OrderForm orderForm = new OrderForm(
                        mDestinationText.getText().toString(),
                        mOriginText.getText().toString(), mCarTypeText.getText().toString(),
                        "", mWieght
                        .getText().toString(), mMemo.getText().toString(),
                        mFee.getText().toString(), false, strNeedLong, mGoodsTypeText.getText().toString());
                orderForm.setGoodsUnits(company.getText().toString());
                // Unit labels are stored without the 元/ prefix: "元/整车" becomes "整车".
                String strUnitPayment = tvPaymentUnit.getText().toString()
                        .replace("元/", "");
                orderForm.setReceivablesUnits(strUnitPayment);
                try {
                    // A non-numeric quantity leaves the goods number unset; the exception is
                    // printed and submission carries on.
                    orderForm.setGoodsNumber(Double.parseDouble(mWieght
                            .getText().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String strFeeUnit = tvUnitF.getText().toString()
                        .replace("元/", "");
                orderForm.setFeeUnits(strFeeUnit);
                orderForm.setFee(mFee.getText().toString());
                orderForm.setmBond(mBond.getText().toString());
                orderForm.setTruckId("");
                if (TextUtils.isEmpty(company_ids)) {
                    company_ids = "";
                }
                // An empty bond, or one that parses below 1 (0.5, say), skips the payment screen
                // and goes to addWaybill.
                double bondValue = Utils.parseNumber(mBond.getText().toString());
                // A bond of at least 1 goes through the bond payment screen first
                if (!TextUtils.isEmpty(mBond.getText().toString())
                        && !(bondValue < 1)) {
                    // On the payment path the company ids ride on the form itself;
                    // BookingCarPayPresenter gets the form, fee, bond and payment, and the method
                    // returns without calling controller.
                    orderForm.setCompany_ids(company_ids);
                    BookingCarPayPresenter bookingCarPayPresenter = new BookingCarPayPresenter();
                    bookingCarPayPresenter.setData(this, orderForm, mFee.getText().toString(), mBond.getText().toString(),
                            BookingCarPayPresenter.COMPANY_BOOKING_CAR, getStrPayment());
                    PayActivityNew.startPayActivity(this, false, 8, bookingCarPayPresenter);
                    return;
                }
                // Direct submission with empty strings for the two middle arguments; the outcome
                // comes back to handler.
                controller.addWaybill(orderForm, "", "", getStrPayment(), company_ids);
                break;
        }
    }

    /**
     * Builds a password dialog showing the bond amount with the currency string; OK submits the
     * form to addWaybill2Company with the entered password and the current company_ids, and shows
     * a HUD that the next handler message closes.
     */
    public void initDialog(final OrderForm orderForm) {
        customDialog = new CustomDialog(CompanyBookingCar.this,
                R.style.mmystyle, R.layout.customdialog, this.mBond.getText().toString()
                + getString(R.string.Yuan), "支付保证金(余额支付)");
        CustomDialog.InputDialogListener inputDialogListener = new CustomDialog.InputDialogListener() {

            @Override
            public void onOK(String pwd) {
                controller.addWaybill2Company(orderForm, pwd, company_ids, "");
                MyProgress.showProgressHUD(CompanyBookingCar.this,
                        getString(R.string.submint_now), true, null);
            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    /**
     * Returns true only when both origin and destination are non-empty; origin is checked first,
     * so at most one toast appears per call.
     */
    public boolean checkDate() {
        boolean flage = false;
        if (TextUtils.isEmpty(mOriginText.getText().toString())) {
            Toast.makeText(CompanyBookingCar.this, R.string.start_address_isnull,
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mDestinationText.getText().toString())) {
            Toast.makeText(CompanyBookingCar.this, R.string.destination_isnull,
                    Toast.LENGTH_SHORT).show();

        } else {
            flage = true;
        }
        return flage;
    }

    /**
     * Builds the province dialog from provinces; each tapped item's type chooses the level, and
     * the lists for the next level come back through userhandler.
     */
    public void showDilog() {
        provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
        dialog = CityDialogUtils.showCity(this, getString(R.string.whole_country),
                provinceSelectAdpater, new CityDialogUtils.DialogListener() {

                    @Override
                    public void determine(View view) {
                    }

                    @Override
                    public void cancel(View view) {
                        // isCity stays true after the area list arrives (case 7 leaves it alone),
                        // so Cancel from areas also jumps straight back to provinces.
                        if (isCity) {
                            isCity = false;
                            mTitle.setText(R.string.whole_country);
                            provinceSelectAdpater.setDate(provinces);
                        } else {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void itemClick(int position) {
                        Province mProvince = provinceSelectAdpater.getItem(position);
                        System.out.println("province" + mProvince.getType());
                        // Type 3 is an area and completes the pick: province "P", city "C" and
                        // area "A" write "P,C,A" and close the dialog.
                        if (mProvince.getType() == 3) {
                            area = mProvince.getName();
                            String add = province + "," + city + "," + area;
                            textView.setText(add);
                            dialog.dismiss();
                        } else if (mProvince.getType() == 2) {
                            city = mProvince.getName();
                            // Compares the view objects, so OriginCity is recorded only while the
                            // origin label is the target.
                            if (textView.equals(mOriginText))
                                OriginCity = city;
                            mTitle.setText(province + "," + city);
                            // The area list arrives as userhandler case 7.
                            userController.getArea(mProvince.getId());
                        } else {
                            province = mProvince.getName();
                            mTitle.setText(province);
                            // Any type other than 2 or 3 is treated as a province; its cities
                            // arrive as userhandler case 5.
                            userController.getCity(mProvince.getId());
                        }

                    }
                });
        // Title view of the dialog just built; the cancel handler above resets its text.
        mTitle = (TextView) dialog.findViewById(R.id.title);
    }

    @Override
    public void showExpiredDialog() {
        // Reassigns the shared dialog field, sizes the window to the full display width, and
        // records the tip setting as "1" every time it is shown.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.bond_info_dialog);
        dialog.findViewById(R.id.close_icon_white).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        SettingsPerf.putShowBondTips(MyApplication.getInstance(), "1");
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onDistrictSearched(DistrictResult resutl) {
        DistrictItem districtItem = resutl.getDistrict().get(0);
        LatLonPoint centerPoint = districtItem.getCenter();
        double latitude = centerPoint.getLatitude();
        double longitude = centerPoint.getLongitude();
        String city = districtItem.getName();

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The volume and heavy switches act as opposites on the unit label: volume on or heavy off
        // sets a grey R.string.Square label with no arrow, and the reverse sets R.string.ton in
        // app colour with an arrow.
        switch (buttonView.getId()) {
            case R.id.volume:
                if (isChecked) {
                    company.setCompoundDrawables(null, null, null, null);
                    company.setText(R.string.ton);
                    company.setText(R.string.Square);
                    company.setTextColor(Color.parseColor("#999999"));
                } else {
                    Drawable imgarrow = getResources().getDrawable(
                            R.mipmap.nav_arrow);
                    // setCompoundDrawables draws using the drawable's own bounds, so without
                    // setBounds the arrow would have zero size.
                    imgarrow.setBounds(0, 0, imgarrow.getMinimumWidth(),
                            imgarrow.getMinimumHeight());
                    company.setCompoundDrawables(null, null, imgarrow, null);
                    company.setText(R.string.ton);
                    company.setTextColor(getResources().getColor(
                            R.color.app_color));
                }
                break;

            case R.id.heavy:
                if (isChecked) {
                    Drawable imgarrow = getResources().getDrawable(
                            R.mipmap.nav_arrow);
                    imgarrow.setBounds(0, 0, imgarrow.getMinimumWidth(),
                            imgarrow.getMinimumHeight());
                    company.setCompoundDrawables(null, null, imgarrow, null);
                    company.setText(R.string.ton);
                    company.setTextColor(getResources().getColor(
                            R.color.app_color));
                } else {
                    company.setCompoundDrawables(null, null, null, null);
                    company.setText(R.string.ton);
                    company.setText(R.string.Square);
                    company.setTextColor(Color.parseColor("#999999"));
                }
                break;
        }

    }

    /**
     * Goods type dialog with no title; a tapped item writes its type name into textView and
     * closes.
     */
    public void showGoodSDilog() {
        goodsTypeSelectAdpater = new GoodsTypeSelectAdpater(this,
                goodsTypes);
        dialog = CityDialogUtils.showCity(this, null,
                goodsTypeSelectAdpater, new CityDialogUtils.DialogListener() {

                    @Override
                    public void determine(View view) {
                    }

                    @Override
                    public void cancel(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void itemClick(int position) {
                        GoodsType mGoodsType = goodsTypeSelectAdpater.getItem(position);
                        String province = mGoodsType.getTypeName();
                        textView.setText(province);
                        dialog.dismiss();
                    }
                });
        mTitle = (TextView) dialog.findViewById(R.id.title);

    }

    /**
     * Car type dialog filled from carTypes; the chosen name goes straight to mCarTypeText,
     * whatever textView holds.
     */
    public void showCarTypeDilog() {
        carTypeSelectAdpater = new CarTypeSelectAdpater(this,
                carTypes);
        dialog = CityDialogUtils.showCity(this, getString(R.string.truckType),
                carTypeSelectAdpater, new CityDialogUtils.DialogListener() {

                    @Override
                    public void determine(View view) {
                    }

                    @Override
                    public void cancel(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void itemClick(int position) {
                        CarType mCarType = carTypeSelectAdpater.getItem(position);
                        String province = mCarType.getName();
                        mCarTypeText.setText(province);
                        dialog.dismiss();
                    }
                });
        mTitle = (TextView) dialog.findViewById(R.id.title);

    }

    /**
     * Routes picker results by request code; each branch acts only on RESULT_OK with non-null
     * data.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5957) {
            if (resultCode == RESULT_OK && data != null) {
                EventProvince eventProvince = (EventProvince) data
                        .getSerializableExtra("name_pro");
                // Builds "province,city" and adds ",area" only when an area came back: "P", "C"
                // and an empty area give "P,C".
                StringBuilder builder = new StringBuilder();
                builder.append(eventProvince.strProvince);
                builder.append(",").append(eventProvince.strCity);
                if (!TextUtils.isEmpty(eventProvince.strArea)) {
                    builder.append(",").append(eventProvince.strArea);
                }
                textView.setText(builder.toString());
            }
        } else if (requestCode == REQUESTCODE) {
            if (resultCode == RESULT_OK && data != null) {
                CarType mCarType = (CarType) data
                        .getSerializableExtra("result_car");
                String province = mCarType.getName();
                mCarTypeText.setText(province);

            }
        } else if (requestCode == REQUESTCODE2) {
            if (resultCode == RESULT_OK && data != null) {
                GoodsType delGoodsType = (GoodsType) data
                        .getSerializableExtra("result_type");
                String type = delGoodsType.getTypeName();
                needCarLongText.setText(type);
            }
        } else if (requestCode == 324) {
            if (resultCode == RESULT_OK && data != null) {
                String name = data.getStringExtra("name_result");
                // textView was set to the goods type label when this picker was opened.
                textView.setText(name);
            }
        } else if (requestCode == 293) {
            if (resultCode == RESULT_OK && data != null) {
                String remarks = data.getStringExtra("remarks");
                mMemo.setText(remarks);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep delivering
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付状态为1时发出刷新事件
     */
    public void onEventMainThread(PayStateEvent event) {
        // EventBus calls this on the main thread because of the onEventMainThread name, so a
        // payment that succeeds after the bond screen raises the same refresh event as a direct
        // submission.
        if (event.state == 1) {
            DelResultEvent event2 = new DelResultEvent();
            event2.type = 13;
            event2.resultState = 1;
            EventBus.getDefault().post(event2);
        }

    }



    /**
     * 显示键盘框
     */
    private void showNumKeyDialog() {
        // The dialog is created once and reused; each time it is shown it is prefilled with the
        // last amount.
        if (numKeyBoardDialog == null) {
            numKeyBoardDialog = new NumKeyBoardDialog(this, R.style.dialog,
                    "是否代收货款", true, "金额（元）", "请输入");
            numKeyBoardDialog
                    .setOnFinishListener(new NumKeyBoardDialog.OnFinishListener() {
                        @Override
                        public void onFinish(String txt, boolean isCheck) {
                            if (TextUtils.isEmpty(txt)) {
                                tvPayment.setText("");
                                strPayment = "";
                            } else {
                                strPayment = txt;
                                tvPayment.setText(txt + "元");
                            }
                            // An unchecked box clears the amount even when text was entered;
                            // checked with "50" gives tvPayment "50元" and strPayment "50".
                            if (isCheck == false) {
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
     * Reads tvPayment as displayed, suffix included, so "50元" is returned as is; an empty field
     * returns "" and leaves the field unchanged.
     */
    private String getStrPayment() {
        String strPayment = "";
        if (tvPayment.getText().length() > 0) {
            this.strPayment = tvPayment.getText().toString();
            strPayment = this.strPayment;
        }
        return strPayment;
    }

    /**
     * 单位选择dialog（type==0发布单位，type==1运费单位，type==2代收货款单位）
     */
    private void showUnitDialog(final int type, final List<String> listUnit) {
        // The dialog and its views are built on the first call only; the width and bottom gravity
        // set then carry over to later shows.
        if (unitDialog == null) {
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
            Window window = unitDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        } else {
            unitDialog.show();
        }

        // The adapter and click listener are rebuilt on every call, so each tap uses the type and
        // list of the most recent call.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.item_simple, listUnit) {
        };
        lvUnit.setAdapter(adapter);
        lvUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 0) {//使用单位
                    // A new goods unit also resets the freight and payment unit labels to 元/ plus
                    // that unit, replacing any earlier whole-vehicle choice.
                    company.setText(listUnit.get(position));
                    tvUnitF.setText("元/" + listUnit.get(position));
                    tvPaymentUnit.setText("元/" + listUnit.get(position));
                } else if (type == 1) {//运费单位
                    tvUnitF.setText(listUnit.get(position));
                } else {//代收货款单位
                    tvPaymentUnit.setText(listUnit.get(position));
                }
                unitDialog.dismiss();
            }
        });
    }


}
