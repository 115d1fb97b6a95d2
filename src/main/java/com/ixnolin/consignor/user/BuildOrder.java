/*
 * Shows an order-confirmation screen built from a StayOrder and a Price passed in the launching
 * intent. The user can refine the start and end addresses, pick an arrival date, accept the
 * agreement and submit. Address fields get AMap Inputtips suggestions scoped to a city parsed from
 * the order's origin or destination. They can also be filled from a one-shot AMap location fix,
 * written into whichever field the last location button chose. Submission goes through Controller,
 * which replies through the shared handler; the completing reply closes the related source and
 * stay-order screens and opens the order list.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Order;
import com.ixnolin.consignor.bean.Price;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.user.adpater.GoodsInfo;
import com.ixnolin.consignor.user.adpater.MoneyInfoAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.ListViewForScrollView;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.wheel.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.build_order)
public class BuildOrder extends BaseActivity implements AMapLocationListener {

    /**
     * Request code for the SelectDate screen; onActivityResult only accepts results that carry
     * this code together with non-null data.
     */
    public static final int requestCode = 1;
    /**
     * City passed to Inputtips for end-address suggestions; it is set at the end of onCreate from
     * the second comma-separated part of the destination.
     */
    private String destinationCity;
    private String originCity;

    /**
     * Drops every pending message and callback of the shared handler, so queued Controller replies
     * are no longer handled after this call.
     */
    @Override
    public void stopHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Gives suggestions for the detailed end address: every text change starts a new Inputtips
     * query, and each successful reply replaces the dropdown adapter and its click listener.
     */
    class EndAdressTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String newText = s.toString().trim();
            // A new Inputtips object and listener are built per text change, and every reply
            // rebuilds the list, so the reply that arrives last is what the dropdown shows.
            Inputtips inputTips = new Inputtips(BuildOrder.this,
                    new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> tipList, int rCode) {


                            if (rCode == 1000) {// 正确返回
                                // A null list is ignored, which leaves the previous adapter and
                                // suggestions in place.
                                if (null != tipList) {


                                    List<String> listString = new ArrayList<String>();
                                    for (int i = 0; i < tipList.size(); i++) {
                                        // Only the tip names are kept, so picking an item puts
                                        // just the place name into the field.
                                        listString.add(tipList.get(i).getName());
                                    }


                                    final ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.route_inputs, listString);
                                    mEndAdressDetailed.setAdapter(aAdapter);
                                    // The listener is replaced along with each adapter because it
                                    // captures that adapter to look up the chosen item by
                                    // position.
                                    mEndAdressDetailed.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            String string = aAdapter.getItem(position);
                                            // Setting the text fires this watcher again, which
                                            // starts another suggestion query for the picked name.
                                            mEndAdressDetailed.setText(string);
                                        }
                                    });
                                    aAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
            try {
                // A query failure is only printed; the field keeps whatever suggestions it had.
                inputTips.requestInputtips(newText, destinationCity);
            } catch (com.amap.api.services.core.AMapException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon shows only while the field holds at least one character, whitespace
            // included, because the length is taken before any trimming.
            if (s.toString().length() > 0) {
                endClear.setVisibility(View.VISIBLE);
            } else {
                endClear.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Same flow as the end-address watcher, but scoped to originCity and feeding
     * StartAddressDetailed; here the success code and the null check are tested in one condition.
     */
    class StartAdressTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String newText = s.toString().trim();
            Inputtips inputTips = new Inputtips(BuildOrder.this,
                    new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> tipList, int rCode) {


                            if (rCode == 1000 && null != tipList) {// 正确返回
                                List<String> listString = new ArrayList<String>();
                                for (int i = 0; i < tipList.size(); i++) {
                                    listString.add(tipList.get(i).getName());
                                }
                                final ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.route_inputs, listString);
                                StartAddressDetailed.setAdapter(aAdapter);
                                StartAddressDetailed.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String string = aAdapter.getItem(position);
                                        StartAddressDetailed.setText(string);
                                    }
                                });
                                aAdapter.notifyDataSetChanged();
                            }
                        }
                    });
            try {
                inputTips.requestInputtips(newText, originCity);
            } catch (com.amap.api.services.core.AMapException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                stratClear.setVisibility(View.VISIBLE);
            } else {
                stratClear.setVisibility(View.GONE);
            }

        }
    }


    @ViewInject(R.id.star_address_clear)
    private ImageView stratClear;
    @ViewInject(R.id.end_address_clear)
    private ImageView endClear;
    /**
     * Goods-rows adapter, kept as a field so onActivityResult can push the chosen date into it.
     */
    private GoodsInfo goodsInfoAdpater;
    @ViewInject(R.id.end_address_detailed)
    private AutoCompleteTextView mEndAdressDetailed;
    @ViewInject(R.id.consignor)
    private TextView consignorName;
    @ViewInject(R.id.consignor_id)
    private TextView consignorId;
    @ViewInject(R.id.goods_info_list)
    private ListViewForScrollView mGoodsList;
    @ViewInject(R.id.money_info_list)
    private ListViewForScrollView mMoneyList;
    @ViewInject(R.id.remarks)
    private EditText mRemarks;
    @ViewInject(R.id.m_ck)
    private CheckBox checkBox;
    @ViewInject(R.id.start_address_detailed)
    private AutoCompleteTextView StartAddressDetailed;

    /**
     * Receives Controller replies for the submission: what 0 carries a text and closes the booking
     * flow, 1 carries a text that is only shown and logged, and 9 carries an Order that is only
     * logged. Every message first hides the progress HUD shown on submit.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            Intent intent;
            switch (msg.what) {
                case 0:
                    // finish only schedules the close, so the toast and the new activity below
                    // still run.
                    finish();
                    String message = (String) msg.obj;
                    // Closes the earlier source-list and stay-order screens if MyApplication still
                    // holds them, so going back from the order list does not land inside the
                    // booking flow.
                    Activity source = MyApplication.getInstance().getActivity("com.ixnolin.consignor.user.MySourceList");
                    if (source != null) {
                        source.finish();
                    }
                    Activity StayOrder = MyApplication.getInstance().getActivity("com.ixnolin.consignor.user.StayOrderActivity");
                    if (StayOrder != null) {
                        StayOrder.finish();
                    }
                    ToastUtil.showToast(BuildOrder.this, message);
                    intent = new Intent(BuildOrder.this, OrderListActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    message = (String) msg.obj;
                    ToastUtil.showToast(BuildOrder.this, message);
                    Log.d("BuildOrder", message);
                    break;
                case 9:
                    Order order = (Order) msg.obj;
                    Log.d("order", order.getOrderNo());
                    break;
                default:
                    break;
            }
        }

    };

    TimePopupWindow pwTime;
    @ViewInject(R.id.start_address)
    private TextView mStartAddress;
    @ViewInject(R.id.end_address)
    private TextView mEndAdress;
    private StayOrder stayOrder;
    @ViewInject(R.id.truck_id)
    private TextView truckIdCard;
    @ViewInject(R.id.car_number)
    private TextView truckCarNumber;
    private Price price;
    private Controller mController;
    /**
     * Arrival date chosen on SelectDate; it stays empty until a result arrives, and checkData
     * refuses submission while it is empty.
     */
    private String dateStr = "";
    /**
     * Field the next location fix writes into; the start_location or end_location click sets it
     * right before calling init.
     */
    private AutoCompleteTextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        View v = View.inflate(this, R.layout.add_down_goods, null);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.build_order);
        ((TextView) findViewById(R.id.title_right)).setText(R.string.help);
        mController = new Controller(this, handler);
        // Both extras are dereferenced at once, so launching without a StayOrder or price extra
        // fails here with a NullPointerException.
        stayOrder = (StayOrder) getIntent().getSerializableExtra("StayOrder");
        price = (Price) getIntent().getSerializableExtra("price");
        consignorName.setText(stayOrder.getConsignorName());
        // The consignor's ID number comes from the logged-in user held by MyApplication, not from
        // the order.
        consignorId.setText(stayOrder.getConsignorName() + "(身份证/机构代码证:  " + MyApplication.getUser_2().getIdCard() + ")");
        truckCarNumber.setText(price.getPlateNumber());
        truckIdCard.setText(price.getDriverName() + "(身份证/机构代码证:  " + price.getDriverIdCard() + ")");
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);

        mStartAddress.setText(stayOrder.getOrigin());
        mEndAdress.setText(stayOrder.getDestination());

        // Three money rows in fixed order: the freight fee, the order's bond, then the truck bond,
        // all handed to MoneyInfoAdpater as text.
        String[] moneys = {String.valueOf(price.getFee()), String.valueOf(stayOrder.getBond()),
                String.valueOf(price.getTruckBond())};

        // Volume wins over weight. With bulk 0 and weight 12, the row is the weight's text plus
        // the ton string. With any nonzero bulk, the row is the bulk plus the square unit whatever
        // the weight. With both at 0, it shows 0 with the ton unit.
        String weight;
        if (stayOrder.getBulk() != 0) {
            weight = String.valueOf(stayOrder.getBulk()) + this.getString(R.string.Square);
        } else {
            if (stayOrder.getWeight() != 0) {
                weight = String.valueOf(stayOrder.getWeight()) + this.getString(R.string.ton);
            } else {
                weight = String.valueOf(0) + this.getString(R.string.ton);
            }
        }

        // Five goods rows; the fifth starts blank and becomes the arrival-date row, filled later
        // through goodsInfoAdpater.setDate.
        String[] goods = {
                weight,
                stayOrder.getTruckType(), stayOrder.getLength() + "米", stayOrder.getGoodsType(),
                ""
        };
        goodsInfoAdpater = new GoodsInfo(this, goods);
        mGoodsList.setAdapter(goodsInfoAdpater);
        mGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Only position 4, the date row, reacts; it opens SelectDate for a result and
                // passes the current dateStr as the date extra.
                switch (position) {
                    case 4:
                        intent = new Intent(BuildOrder.this, SelectDate.class);
                        intent.putExtra("date", dateStr);
                        BuildOrder.this.startActivityForResult(intent, requestCode);
                        break;

                    default:
                        break;
                }
            }
        });
        mMoneyList.setAdapter(new MoneyInfoAdpater(this, moneys));
        StartAddressDetailed.addTextChangedListener(new StartAdressTextWatcher());
        mEndAdressDetailed.addTextChangedListener(new EndAdressTextWatcher());


        // The second comma-separated part of origin and destination becomes the suggestion city,
        // so an origin of A,B,C gives B; a value without a comma throws
        // ArrayIndexOutOfBoundsException here.
        originCity = stayOrder.getOrigin().split(",")[1];
        destinationCity = stayOrder.getDestination().split(",")[1];
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client exists only after a location button was pressed; nulling it keeps
        // the destroyed client from being reused.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();//销毁定位客户端。
        }
        mLocationClient = null;
    }

    @Event(value = {R.id.start_location, R.id.title_right, R.id.star_address_clear, R.id.end_address_clear, R.id.clause, R.id.call_phone, R.id.submit_order, R.id.end_location, R.id.back_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_location:
                // The target must be set before init, because onLocationChanged writes the address
                // into textView.
                textView = StartAddressDetailed;
                init();
                break;
            case R.id.star_address_clear:
                StartAddressDetailed.setText("");
                break;
            case R.id.end_address_clear:
                mEndAdressDetailed.setText("");
                break;
            case R.id.clause:
                UserRuleActivity.starUserRuleActivity(this, getString(R.string.rule), "http://agreement.example/transport_agreement.html");
                break;
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.title_right:
                // Opens the dialer with the service phone of the logged-in user; ACTION_DIAL only
                // fills in the number and does not place the call.
                Intent inAcList = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                inAcList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(inAcList);
                break;
            case R.id.call_phone:

                inAcList = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + price.getDriverMobile()));
                inAcList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(inAcList);
                break;
            case R.id.submit_order:
                Log.d("tag", "submit_order");
                // Arguments go in this order: bill id, truck id, fee, order bond, truck bond, a
                // fixed "0", arrival date, remarks, then the start and end detail addresses. The
                // reply arrives later on handler, which hides the HUD shown here.
                if (checkData()) {
                    MyProgress.showProgressHUD(this, getString(R.string.submint_now), true, null);
                    mController.addWaybillOrder(String.valueOf(stayOrder.getBillId()),
                            String.valueOf(price.getTruckId()),
                            String.valueOf(price.getFee()),
                            String.valueOf(stayOrder.getBond()),
                            String.valueOf(price.getTruckBond()),
                            "0", dateStr,
                            mRemarks.getText().toString(), StartAddressDetailed.getText().toString(), mEndAdressDetailed.getText().toString());
                }

                break;
            case R.id.end_location:
                textView = mEndAdressDetailed;
                init();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, agreement checkbox before date, so only the first missing item is
     * toasted.
     */
    private boolean checkData() {
        if (!checkBox.isChecked()) {
            Toast.makeText(this, "请阅读《驿道网络服务协议》", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(dateStr)) {
            Toast.makeText(this, "请选择到达时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Only year, month and day come from date; digits and colons are not pattern letters, so the
     * time part is copied literally and every result ends in 23:59:59.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
        return format.format(date);
    }

    /**
     * The first call builds a client for one high-accuracy fix with address lookup and mock
     * locations refused, then starts it. Later calls reuse that client and just start another
     * single fix.
     */
    private void init() {
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving低功耗模式，Device_Sensors仅设备模式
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

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 is used, and failed fixes are dropped without any message. Writing
            // the address into an AutoCompleteTextView also triggers its watcher and a suggestion
            // query.
            if (aMapLocation.getErrorCode() == 0) {

                String address = aMapLocation.getAddress();
                textView.setText(address);

            }

        }
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = this;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result under this request code is accepted, whatever the result code. The
        // date goes into dateStr for submission and into the goods list for display.
        if (requestCode == BuildOrder.requestCode && data != null) {
            String data1 = data.getStringExtra(SelectDate.DATE);
            dateStr = data1;
            goodsInfoAdpater.setDate(data1);
            dateStr = data1;
        }
    }
}
