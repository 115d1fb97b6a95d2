/*
 * Runs the truck-booking form, where a shipper enters origin, destination, goods type, amount and
 * unit, freight, bond, collected payment and remarks, then submits them as an order. Pickers
 * return values through onActivityResult into whichever TextView the shared textView field points
 * at, while car types and lengths arrive as an EventBus event that fills selectCarTypes and
 * selectCarLength. On submit, checkDate validates the form, the selections are joined into comma
 * strings and an OrderForm is built. A bond under one yuan goes straight to controller.addWaybill,
 * and a larger one goes to the pay screen. Replies come back through handler, while userhandler
 * drives the region and type pickers.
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
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.EventSelectCarLengthOrCarType;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.OrderForm;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.map.special_line.SeachSelectSpecialLine;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.BookingCarPayPresenter;
import com.ixnolin.consignor.user.BatchDownOrders;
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 预约派车页面
 */
@ContentView(R.layout.booking_car)
public class BookingCar extends BaseActivity implements
        AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener, DistrictSearch.OnDistrictSearchListener, CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.origin_text)
    private TextView mOriginText;
    @ViewInject(R.id.destination_text)
    private TextView mDestinationText;
    @ViewInject(R.id.company_numer)
    private TextView companyNumer;
    /**
     * Holds the goods unit. The fee and payment unit labels carry it with a "元/" prefix, and
     * submit strips that prefix again.
     */
    @ViewInject(R.id.company)
    private TextView company;
    @ViewInject(R.id.need_car_text)
    private TextView mCarTypeText;
    @ViewInject(R.id.weight_et)
    private EditText mWieght;
    @ViewInject(R.id.memo_et)
    private TextView mMemo;
    @ViewInject(R.id.fee_et)
    private EditText mFee;
    @ViewInject(R.id.goods_type_text)
    private TextView mGoodsTypeText;
    /**
     * Shown only when truck ids arrive in the intent, and holds how many ids there are.
     */
    @ViewInject(R.id.drivers_number)
    TextView driversNumber;
    @ViewInject(R.id.drivers_number_layout)
    View drivers_number_layout;
    @ViewInject(R.id.bond)
    private EditText mBond;
    /**
     * Collected-payment amount; getStrPayment reads this text when the order is sent.
     */
    @ViewInject(R.id.tv_payment)
    EditText tvPayment;
    /**
     * Submit button. It is made unclickable after a send and clickable again in onResume or when
     * handler reports a failure.
     */
    @ViewInject(R.id.sendAlldrivers)
    private Button sendAlldrivers;
    @ViewInject(R.id.tv_unit_f)
    TextView tvUnitF;
    @ViewInject(R.id.tv_unit_payment)
    TextView tvPaymentUnit;
    private TextView mTitle;
    /**
     * One reference shared by the region, goods and car type pickers and the bond info dialog, so
     * the last one shown replaces it. userhandler checks isShowing on it before opening another
     * picker.
     */
    Dialog dialog, unitDialog;
    TextView tvDialogTitle;
    ListView lvUnit;
    /**
     * Request codes 0 and 1 for the car type and car length pickers; they must stay distinct from
     * 293, 324 and 5957 used in onActivityResult.
     */
    private int REQUESTCODE = 0;
    private int REQUESTCODE2 = 1;
    /**
     * Target field for the next picker result. It is set before a picker starts, and
     * onActivityResult (5957, 324), showDilog and showGoodSDilog write into it.
     */
    private TextView textView;
    List<Province> provinces;
    List<GoodsType> goodsTypes;
    List<Province> citys;
    List<CarType> carTypes;
    /**
     * Region parts gathered level by level in showDilog; OriginCity is captured only when the
     * target field is the origin.
     */
    private String province, city, area, OriginCity;
    private Controller controller;
    /**
     * True once a city list has been loaded into the region dialog, so cancel steps back to
     * provinces instead of closing.
     */
    private boolean isCity;
    private GoodsTypeSelectAdpater goodsTypeSelectAdpater;
    private ProvinceSelectAdpater provinceSelectAdpater;
    private CarTypeSelectAdpater carTypeSelectAdpater;
    private CustomDialog customDialog;
    /**
     * Comma-separated truck ids from the intent; when non-empty the order is sent to those trucks
     * and flagged as a friend order.
     */
    public String idS;
    private com.ixnolin.consignor.user.contoller.Controller userController;
    private NumKeyBoardDialog numKeyBoardDialog;
    private String strPayment;
    /**
     * Both lists stay null until the BOOKING_CAR event arrives; checkDate requires each to be
     * non-empty.
     */
    List<CarType> selectCarTypes;
    List<GoodsType> selectCarLength;

    @Override
    protected void onResume() {
        super.onResume();
        sendAlldrivers.setClickable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the application under its simple class name.
        MyApplication.getInstance().addActivity(this, BookingCar.class.getSimpleName());
        // Each controller posts its replies to its own handler: order calls go to handler, region
        // and type lookups go to userhandler.
        controller = new Controller(this, handler);
        userController = new com.ixnolin.consignor.user.contoller.Controller(this, userhandler);
        // Injection must run before any @ViewInject field is touched, such as
        // drivers_number_layout just below.
        x.view().inject(this);

        idS = getIntent().getStringExtra(BatchDownOrders.TRUCK_IDS);

        if (!TextUtils.isEmpty(idS)) {
            drivers_number_layout.setVisibility(View.VISIBLE);
            // For example "12,34,56" splits into three ids, so "3" is shown.
            String[] strs = idS.split(",");
            driversNumber.setText(String.valueOf(strs.length));
        }
        ((TextView) findViewById(R.id.title_right)).setText(R.string.help);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.appointment_car);
        // The origin starts with the user's stored location address.
        mOriginText.setText(MyApplication.getUser_2().getLoactionAddress());
        // Needed for onEventMainThread to receive the car selection; onDestroy unregisters.
        EventBus.getDefault().register(this);

        mWieght.setFocusable(true);
        mWieght.setFocusableInTouchMode(true);
        mWieght.requestFocus();
        mWieght.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 去掉开头的0
                if (s.toString().startsWith("0") && s.length() > 1 && s.charAt(1) != '.') {
                    // setText re-enters this watcher, so leading zeros are removed one per pass
                    // until a lone zero, a zero before a decimal point or none remain, e.g. "007"
                    // becomes "07" and then "7".
                    String value = s.toString().substring(1);
                    mWieght.setText(value);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity goes away so EventBus keeps no reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * xUtils binds this method as the click handler for the listed views, and the switch
     * dispatches on R.id constants.
     */
    @Event({2131689899, 2131689723, 2131689698, 2131689701, 2131689711, 2131689707, 2131689722, 2131689709, 2131689901,
            2131689716, 2131690426, 2131689718, 2131689721, 2131689719, 2131689705, 2131689713, 2131689744})
    private void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_unit_payment://代收货款单位
                // The choices follow the current goods unit, for example "吨" gives "元/吨" and
                // "元/整车".
                List<String> listUnitPayment = new ArrayList<>();
                listUnitPayment.add("元/" + company.getText().toString());
                listUnitPayment.add("元/整车");
                showUnitDialog(2, listUnitPayment);

                break;
            case R.id.tv_unit_f://运费单位
                List<String> listF = new ArrayList<>();

                listF.add("元/" + company.getText().toString());
                listF.add("元/整车");
                showUnitDialog(1, listF);

                break;
            case R.id.origin:
                // Result lands in the origin field; origin and destination share request 5957 and
                // differ only in textView and incometype.
                textView = mOriginText;
                intent = new Intent(this, SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                intent.putExtra("incometype", 1);
                intent.putExtra("show", false);
                startActivityForResult(intent, 5957);
                break;

            case R.id.destination:
                textView = mDestinationText;
                intent = new Intent(this, SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                intent.putExtra("incometype", 2);
                intent.putExtra("show", false);
                startActivityForResult(intent, 5957);
                break;
            case R.id.company://货物单位

                // Type 0 means that picking a goods unit also rewrites the fee and payment unit
                // labels.
                String[] sunit = getResources().getStringArray(R.array.simple_unit);
                List<String> listUnit = Arrays.asList(sunit);
                showUnitDialog(0, listUnit);

                break;

            case R.id.need_car:

                // Cleared first because onEventMainThread appends to this text instead of
                // replacing it.
                mCarTypeText.setText("");
                // The selection comes back as an EventSelectCarLengthOrCarType event tagged
                // BOOKING_CAR, not through onActivityResult.
                SelectCarTypeAndCarLength.startSelectCarTypeAndCarLength(this, 3, 3,
                        EventSelectCarLengthOrCarType.BOOKING_CAR, false);

                break;
            case R.id.goods_type:

                textView = mGoodsTypeText;
                intent = new Intent(this, GoodsTypeActivity.class);

                startActivityForResult(intent, 324);

                break;
            case R.id.bond_info:

                showExpiredDialog();

                break;
            case R.id.memo_et:
                intent = new Intent(this, RemarksActivity.class);
                intent.putExtra("remarks", mMemo.getText().toString());
                // The current remarks are passed in so the editor opens with them; the result
                // returns under request 293.
                startActivityForResult(intent, 293);

                break;
            case R.id.sendAlldrivers:

                if (checkDate()) {
                    // When the bond tip setting is on, this press only shows the bond info dialog,
                    // which stores the tip setting; nothing is sent until submit is pressed again.
                    if (SettingsPerf.getShowBondTips(MyApplication.getInstance())) {
                        showExpiredDialog();
                    } else {
                        //车长
                        StringBuffer carLenght = new StringBuffer();
                        //只选了不限时不传车长
                        if (selectCarLength.size() == 1 && selectCarLength.get(0).getTypeName().equals("不限")) {

                        } else {
                            for (int i = 0; i < selectCarLength.size(); i++) {
                                String name = selectCarLength.get(i).getTypeName();
                                //将车长后面拼接的米去掉
                                name = name.substring(0, name.length() - 1);
                                // The last entry gets no trailing comma.
                                if (i == selectCarLength.size() - 1) {
                                    carLenght.append(name);
                                    continue;
                                }
                                carLenght.append(name + ",");
                            }
                        }


                        //车型
                        StringBuffer carType = new StringBuffer();
                        //只选了不限时不传车型
                        if (selectCarTypes.size() == 1 && selectCarTypes.get(0).getName().equals("不限")) {

                        } else {
                            for (int i = 0; i < selectCarTypes.size(); i++) {
                                if (i == (selectCarTypes.size() - 1)) {
                                    carType.append(selectCarTypes.get(i).getName());
                                    continue;
                                }
                                carType.append(selectCarTypes.get(i).getName() + ",");
                            }
                        }

                        // Destination is passed before origin, and the fourth argument is empty.
                        OrderForm orderForm = new OrderForm(mDestinationText.getText().toString(), mOriginText.getText().toString(),
                                carType.toString(), "", mWieght.getText().toString(), mMemo.getText().toString(), mFee.getText().toString(), false,
                                carLenght.toString(), mGoodsTypeText.getText().toString());
                        orderForm.setGoodsUnits(company.getText().toString());
                        // "元/吨" becomes "吨" and "元/整车" becomes "整车"; the fee unit below is handled
                        // the same way.
                        String paymentUnit = tvPaymentUnit.getText().toString().replace("元/", "");
                        orderForm.setReceivablesUnits(paymentUnit);
                        // checkDate rejects a weight that does not parse, so the goods number is
                        // set before the order is submitted.
                        try {
                            orderForm.setGoodsNumber(Double.parseDouble(mWieght.getText().toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        String feeUnit = tvUnitF.getText().toString().replace("元/", "");
                        orderForm.setFeeUnits(feeUnit);
                        orderForm.setFee(mFee.getText().toString());
                        orderForm.setmBond(mBond.getText().toString());
                        // No ids means an open order with an empty truck id; otherwise the ids go
                        // along with the friend flag.
                        if (TextUtils.isEmpty(idS)) {
                            orderForm.setTruckId("");
                        } else {
                            orderForm.setTruckId(idS);
                            orderForm.setIsFriend(true);
                        }
                        double bondValue = Utils.parseNumber(mBond.getText().toString());
                        //保证金不小于1元时进入支付页面
                        if (TextUtils.isEmpty(mBond.getText().toString()) || bondValue < 1) {
                            controller.addWaybill(orderForm, "", "", getStrPayment());
                        } else {
                            BookingCarPayPresenter bookingCarPayPresenter = new BookingCarPayPresenter();
                            bookingCarPayPresenter.setData(this, orderForm, mFee.getText().toString(), mBond.getText().toString(), 1, getStrPayment());
                            PayActivityNew.startPayActivity(this, false, 8, bookingCarPayPresenter);

                        }
                        // Blocks a second send until handler reports a failure or the activity
                        // resumes.
                        sendAlldrivers.setClickable(false);
                    }
                }

                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_right:
                // ACTION_DIAL opens the dialer with the service phone filled in; the user still
                // places the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.special_line: // 指定路线

                // Starts the special-line search screen without waiting for a result.
                Intent in = new Intent(this, SeachSelectSpecialLine.class);
                startActivity(in);
                break;
        }
    }


    /**
     * Asks for a payment password in a dialog showing the bond in yuan. OK submits the order with
     * that password and shows progress until handler answers; handler case 32 reopens the password
     * prompt on this same customDialog.
     */
    public void initDialog(final OrderForm orderForm) {
        customDialog = new CustomDialog(this, R.style.mmystyle, R.layout.customdialog, mBond.getText().toString() + getString(R.string.Yuan), "支付保证金(余额支付)");
        CustomDialog.InputDialogListener inputDialogListener = new CustomDialog.InputDialogListener() {
            @Override
            public void onOK(String pwd) {

                controller.addWaybill(orderForm, pwd, "", getStrPayment());
                MyProgress.showProgressHUD(BookingCar.this, getString(R.string.submint_now), true, null);

            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    /**
     * Fields are checked in screen order, and only the first failure shows a toast. A weight that
     * parses to zero ("0", "0.0") is rejected. A weight that does not parse is rejected too.
     */
    public boolean checkDate() {
        boolean isCheckDate = false;
        if (TextUtils.isEmpty(mOriginText.getText().toString())) {
            Toast.makeText(this, R.string.start_address_isnull, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mDestinationText.getText().toString())) {
            Toast.makeText(this, R.string.destination_isnull, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mGoodsTypeText.getText().toString())) {
            Toast.makeText(this, R.string.goods_type_isnull, Toast.LENGTH_SHORT).show();
        } else if (selectCarTypes == null || selectCarTypes.size() == 0) {
            Toast.makeText(this, R.string.need_car_isNULL, Toast.LENGTH_SHORT).show();
        } else if (selectCarLength == null || selectCarLength.size() == 0) {
            Toast.makeText(this, R.string.please_select_car_long, Toast.LENGTH_SHORT).show();
        } else if (mWieght.getText().length() < 1) {
            Toast.makeText(this, "请输入重量或体积", Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (Double.parseDouble(mWieght.getText().toString()) == 0) {
                    Toast.makeText(this, "请输入重量或体积", Toast.LENGTH_SHORT).show();
                } else {
                    isCheckDate = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Text that is not a number fails validation here.
                Toast.makeText(this, "请输入重量或体积", Toast.LENGTH_SHORT).show();
            }
        }
        return isCheckDate;
    }


    /**
     * Three-level region picker. A province tap asks userController.getCity, which fills cities
     * through userhandler case 5; a city tap asks getArea, which fills areas through case 7; an
     * area tap writes the full address into textView and closes.
     */
    public void showDilog() {
        provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
        dialog = CityDialogUtils.showCity(this, getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {
            }

            @Override
            public void cancel(View view) {
                // Cancel from the city level goes back to the province list and title; from
                // provinces it closes the dialog.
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
                Province mProvince = (Province) provinceSelectAdpater.getItem(position);
                System.out.println("province" + mProvince.getType());
                // Type 3 completes the pick, so province "A", city "B" and area "C" give "A,B,C".
                if (mProvince.getType() == 3) {
                    area = mProvince.getName();
                    String address = province + "," + city + "," + area;
                    textView.setText(address);
                    dialog.dismiss();
                } else if (mProvince.getType() == 2) {
                    city = mProvince.getName();
                    // Remembers the origin city only when the target field is the origin.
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
        });
        // mTitle is read after showCity returns and is updated later by cancel and itemClick.
        mTitle = (TextView) dialog.findViewById(R.id.title);
    }


    @Override
    public void showExpiredDialog() {
        // Bond info dialog, centered and stretched to the screen width; showing it also stores "1"
        // as the bond tip setting.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.bond_info_dialog);
        dialog.findViewById(R.id.close_icon_white).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参值
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);     //设置生效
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
        LatLonPoint centerpoint = resutl.getDistrict().get(0).getCenter();
        centerpoint.getLatitude();
        centerpoint.getLongitude();
        String name = resutl.getDistrict().get(0).getName();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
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
     * Lists goods types from userhandler case 6 and writes the tapped name into textView.
     */
    public void showGoodSDilog() {
        goodsTypeSelectAdpater = new GoodsTypeSelectAdpater(this, goodsTypes);
        dialog = CityDialogUtils.showCity(this, null, goodsTypeSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {
            }

            @Override
            public void cancel(View view) {
                dialog.dismiss();
            }

            @Override
            public void itemClick(int position) {
                GoodsType type = (GoodsType) goodsTypeSelectAdpater.getItem(position);
                String name = type.getTypeName();
                textView.setText(name);
                dialog.dismiss();
            }
        });
        mTitle = (TextView) dialog.findViewById(R.id.title);
    }

    /**
     * Writes the tapped car type straight into mCarTypeText and ignores textView.
     */
    public void showCarTypeDilog() {
        carTypeSelectAdpater = new CarTypeSelectAdpater(this, carTypes);
        dialog = CityDialogUtils.showCity(this, getString(R.string.truckType), carTypeSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {
            }

            @Override
            public void cancel(View view) {
                dialog.dismiss();
            }

            @Override
            public void itemClick(int position) {
                CarType type = (CarType) carTypeSelectAdpater.getItem(position);
                String name = type.getName();

                mCarTypeText.setText(name);
                dialog.dismiss();
            }
        });
        mTitle = (TextView) dialog.findViewById(R.id.title);
    }

    private Handler handler = new Handler() {
        // Every reply first dismisses the progress view. Case 0 opens the success page with the
        // first returned order if any and finishes either way; case 1 re-enables submit and shows
        // the message; case 32 shows the password prompt.
        public void handleMessage(android.os.Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    List<StayOrder> stayOrders = (List<StayOrder>) msg.obj;
                    if (stayOrders != null && stayOrders.size() > 0) {
                        Intent intent = new Intent(BookingCar.this, PublishSuccessActivity.class);
                        intent.putExtra("way_bill", stayOrders.get(0));
                        startActivity(intent);
                    }
                    finish();
                    break;
                case 1:
                    sendAlldrivers.setClickable(true);
                    String message = (String) msg.obj;
                    Toast.makeText(BookingCar.this, message, Toast.LENGTH_SHORT).show();
                    break;
                case 32:
                    DialogUtils.showPwdPromptDialog(BookingCar.this, customDialog);
                    break;
            }
        }
    };

    @Override
    public void stopHandler() {
        // Drops queued replies so none is handled after the activity stops.
        this.handler.removeCallbacksAndMessages(null);
    }

    private Handler userhandler = new Handler() {
        // Cases 8 and 18 open the car type and car length selectors under REQUESTCODE and
        // REQUESTCODE2; 6 and 4 load goods types and provinces; 5 loads cities and 7 loads areas
        // into the open region dialog.
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {
                case 8:
                    intent = new Intent(getApplicationContext(), SelectCarOrTypeActivity.class);
                    intent.setAction("car");
                    intent.putExtra("has_all", false);
                    intent.putExtra("title", "选择车型");
                    intent.putExtra("push_event", false);
                    startActivityForResult(intent, REQUESTCODE);
                    break;
                case 6:
                    goodsTypes = (List<GoodsType>) msg.obj;
                    // Opens the picker only when no shared dialog is showing, so a repeated reply
                    // does not stack a second one.
                    if (dialog == null || !dialog.isShowing()) {
                        showGoodSDilog();
                    }
                    break;
                case 4:
                    provinces = (List<Province>) msg.obj;

                    if (dialog == null || !dialog.isShowing()) {
                        showDilog();
                    }
                    break;

                case 7:
                    citys = (List<Province>) msg.obj;
                    // No areas means the city ends the pick: "A,B" is written and the dialog
                    // closes, and the adapter then gets the empty list.
                    if (citys.size() == 0) {
                        String address = province + "," + city;
                        textView.setText(address);
                        dialog.dismiss();
                    }
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 5:
                    // Marks the city level so cancel returns to provinces.
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(citys);

                    break;

                case 18:

                    intent = new Intent(getApplicationContext(), SelectCarOrTypeActivity.class);
                    intent.setAction("type");
                    intent.putExtra("has_all", false);
                    intent.putExtra("title", "选择车长");
                    intent.putExtra("push_event", false);
                    startActivityForResult(intent, REQUESTCODE2);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5957) { // 手动选择地址
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                EventProvince eventProvince = (EventProvince) data.getSerializableExtra("name_pro");
                // Joins province and city, and adds the area only when it is present, so an empty
                // area gives "A,B".
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(eventProvince.strProvince);
                stringBuilder.append(",").append(eventProvince.strCity);
                if (!TextUtils.isEmpty(eventProvince.strArea)) {
                    stringBuilder.append(",").append(eventProvince.strArea);
                }
                textView.setText(stringBuilder.toString());
            }
        } else if (requestCode == REQUESTCODE) { // 选择车型
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                // The chosen car type name replaces the car field text.
                CarType carType = (CarType) data.getSerializableExtra("result_car");
                String name = carType.getName();
                mCarTypeText.setText(name);
            }
        } else if (requestCode == REQUESTCODE2) { // 选择车长
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }

                GoodsType goodsType = (GoodsType) data.getSerializableExtra("result_type");
                String name = goodsType.getTypeName();
            }
        } else if (requestCode == 293) { //备注
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }

                // Replaces the remarks shown on the form with the text the editor returned.
                String remarks = data.getStringExtra("remarks");
                mMemo.setText(remarks);
            }
        } else if (requestCode == 324) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                // Goods type from GoodsTypeActivity goes into textView, which the goods_type click
                // set to mGoodsTypeText.
                String type = data.getStringExtra("name_result");
                textView.setText(type);
            }
        }
    }

    /**
     * The keypad dialog is built once and reused. On finish an empty amount clears both fields,
     * and "50" stores "50" and shows "50元"; an unchecked box clears both whatever was typed.
     * Reopening prefills the stored amount.
     */
    private void showNumKeyDialog() {
        if (numKeyBoardDialog == null) {
            numKeyBoardDialog = new NumKeyBoardDialog(this, R.style.dialog, "是否代收货款", true, "金额（元）", "请输入");
            numKeyBoardDialog.setOnFinishListener(new NumKeyBoardDialog.OnFinishListener() {
                @Override
                public void onFinish(String txt, boolean isCheck) {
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

    public void onEventMainThread(EventSelectCarLengthOrCarType eventSelectCarOrType) {
        // Only BOOKING_CAR events are handled, so selections made for other screens leave this
        // form unchanged.
        if (eventSelectCarOrType.getAction() == EventSelectCarLengthOrCarType.BOOKING_CAR) {

            StringBuffer sb = new StringBuffer();

            // Names are appended space-separated, types first and then lengths, so type "A" with
            // length "4.2米" adds "A 4.2米 ".
            selectCarTypes = (List<CarType>) eventSelectCarOrType.getValues().get(EventSelectCarLengthOrCarType.CAR_TYPE);
            if (selectCarTypes != null && selectCarTypes.size() > 0) {
                for (int i = 0; i < selectCarTypes.size(); i++) {
                    sb.append(selectCarTypes.get(i).getName() + " ");
                }
            }

            selectCarLength = (List<GoodsType>) eventSelectCarOrType.getValues().get(EventSelectCarLengthOrCarType.CAR_LENGTH);
            if (selectCarLength != null && selectCarLength.size() > 0) {
                for (int i = 0; i < selectCarLength.size(); i++) {
                    sb.append(selectCarLength.get(i).getTypeName() + " ");
                }
            }

            mCarTypeText.append(sb.toString());
        }
    }

    /**
     * Returns the payment field text as shown and keeps a copy in strPayment; an empty field
     * returns "" and leaves strPayment as it was.
     */
    private String getStrPayment() {
        if (tvPayment.getText().length() > 0) {
            strPayment = tvPayment.getText().toString();
            return strPayment;
        } else {
            return "";
        }
    }


    private void showUnitDialog(int type, List<String> listUnit) {
        // Built on first use and reused later; the list and the title view are looked up once
        // here.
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
            // Shown before its window is pinned to the bottom at full width.
            unitDialog.show();
            // 设置相关位置
            Window window = unitDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        } else {
            unitDialog.show();
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_simple, listUnit) {
        };

        // A new adapter and listener are set on each call, so the type and list below belong to
        // the latest call.
        lvUnit.setAdapter(arrayAdapter);

        lvUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 0 sets the goods unit and copies it into both price units, 1 sets the fee
                // unit, and any other type sets the collected-payment unit.
                if (type == 0) {//货物单位，同步运费和代收货款单位
                    company.setText(listUnit.get(position));
                    tvUnitF.setText("元/" + listUnit.get(position));
                    tvPaymentUnit.setText("元/" + listUnit.get(position));
                } else if (type == 1) {
                    tvUnitF.setText(listUnit.get(position));
                } else {
                    tvPaymentUnit.setText(listUnit.get(position));
                }
                unitDialog.dismiss();
            }
        });
    }

}
