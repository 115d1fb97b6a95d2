/*
 * Shows a map and a pull-to-refresh list of nearby trucks for a signed-in consignor, and lets the
 * user filter them by destination cities, truck type and length, or pick a start address. The
 * activity is its own map location source: once the location layer activates it, a single-fix
 * location client reports the position, and onLocationChanged asks the truck Controller for trucks
 * around it. Results come back on handler, which redraws the markers and the list. The user
 * Controller answers on userhandler with region lists, filter options, tokens and message counts.
 * Filter strings, the camera-centre pair, the shared dialog and the isAutoBound, isCurrent and
 * isCity flags tie these paths together.
 */
package com.ixnolin.consignor.map;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.MessageCount;
import com.ixnolin.consignor.bean.Mprovince;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.UpToken;
import com.ixnolin.consignor.map.adpater.DirectionsAdpater;
import com.ixnolin.consignor.map.adpater.QueryCarAdpater;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.DriverDetail;
import com.ixnolin.consignor.user.SearchSource;
import com.ixnolin.consignor.user.SingleAutherActivity;
import com.ixnolin.consignor.user.UserCenter;
import com.ixnolin.consignor.user.adpater.CarTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.RoundedImageView;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.query_car)
public class QueryCar extends Activity implements LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,
        AMap.OnCameraChangeListener, AMap.OnMapClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener {

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Taken from mapView in init only while null. Every map call after onCreate relies on it being
     * set there.
     */
    private AMap aMap;
    @ViewInject(R.id.back_btn)
    private ImageView backBtn;
    @ViewInject(R.id.mlistView)
    private PullToRefreshListView mListView;
    @ViewInject(R.id.map)
    private MapView mapView;
    @ViewInject(R.id.start)
    private TextView startAdress;
    /**
     * Last fix with error code 0. After aMap.clear() wipes the location layer, handler passes it
     * back to mListener so the blue dot is drawn again.
     */
    AMapLocation aLocation;
    @ViewInject(R.id.title_right)
    private ImageView mRightBt;
    public static boolean isForeground = true;

    /**
     * False shows the map with its centre pin; true shows the truck list. It flips on each
     * title_right click.
     */
    private boolean isShow;
    /**
     * Last marker clicked; onMapClick hides its info window. It stays null until the first marker
     * click.
     */
    private Marker currentMarker;

    @ViewInject(R.id.center_point)
    private ImageView mCenterPoint;

    /**
     * Given by the map in activate and set to null in releaseLocation. Each use checks it for
     * null, because a location result can arrive after release.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * The location client reports to this activity's onLocationChanged through this field.
     */
    public AMapLocationListener mLocationListener = this;

    public AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient;

    /**
     * Replaced by the list that arrives with handler message 0, and emptied on message 1 when an
     * adapter exists.
     */
    private List<NearTruck> nearTrucks = new ArrayList<NearTruck>();

    private CarTypeSelectAdpater carTypeSelectAdpater;

    List<CarType> carTypes;

    public static final int AUTHSTEP_ZERO = 0;
    public static final int AUTHSTEP_ONE = 1;
    public static final int AUTHSTEP_TWO = 2;
    public static final int AUTHSTEP_THREE = 3;
    /**
     * Intent extra key that carries a marker's raw truck JSON to AcquaintanceCar.
     */
    public static final String TITLE = "title";
    /**
     * Sent unchanged as the range argument of every getNearTruckList call.
     */
    public static final int Range = 500000;
    /**
     * Sent unchanged as the count argument of every getNearTruckList call.
     */
    public static final int num = 100;

    /**
     * Loads regions, goods types, car types, tokens and message counts; it posts its answers to
     * userhandler.
     */
    private com.ixnolin.consignor.user.contoller.Controller userController;
    private GoodsTypeSelectAdpater goodsTypeSelectAdpater;

    /**
     * Loads nearby trucks and posts success (what 0) or failure (what 1) to handler.
     */
    private Controller mController;

    private GridView directions;

    private View emptyView;

    private ProvinceSelectAdpater provinceSelectAdpater;

    private QueryCarAdpater mQueryCarAdpater;

    /**
     * Top-level list from userhandler message 4. Both region dialogs restore it when cancel steps
     * back from the city level.
     */
    List<Province> provinces;

    /**
     * Lower-level list shown after a province or city is picked; message 5 and message 7 set it.
     */
    List<Province> citys;

    private TextView mTitle;

    /**
     * With province and area, forms the "province,city[,area]" text shown as the start and saved
     * as the user's location address.
     */
    private String city;

    private String area;

    private String province;

    /**
     * Item last clicked in the start-address dialog. The confirm button and the empty-area case
     * both move the camera to its latitude and longitude.
     */
    private Province mProvince;

    /**
     * Becomes true once a lower-level list has loaded. While true, cancel goes back to the
     * province list instead of closing the dialog.
     */
    private boolean isCity;

    /**
     * Set by the click handler just before getProvince, so userhandler message 4 opens the
     * start-address picker (true) or the destination picker (false).
     */
    private boolean isAddress;

    /**
     * True between onResume and onPause. Camera moves, pull refresh, car-type picks and location
     * fixes only reload trucks while it is set.
     */
    public boolean isCurrent;

    /**
     * Single field shared by every dialog. Each show method overwrites it, so dismiss always acts
     * on the dialog opened last, and userhandler checks isShowing on it before opening a filter
     * dialog.
     */
    Dialog dialog;

    @ViewInject(R.id.truckType)
    private TextView truckType;

    @ViewInject(R.id.driving_direction)
    private TextView drivingDirection;

    /**
     * Length options from userhandler message 18, with a "no limit" entry added at index 0.
     */
    private List<GoodsType> goodsTypes;

    /**
     * Runs mCallBack to clear toastVisible, which closes the double-back window.
     */
    private Handler mExitHandler = new Handler();

    /**
     * Empty means no destination filter. Otherwise it holds a JSON array of up to three Mprovince
     * entries built in showSelectCitysDilog.
     */
    private String filterCity = "";
    /**
     * Empty means any truck type; otherwise it holds the chosen CarType name.
     */
    private String filterTruckType = "";
    /**
     * Empty means any length; otherwise it holds the chosen length name with its last character
     * removed.
     */
    private String filterTruckLength = "";

    /**
     * Camera target when the camera last stopped moving. The filter dialogs and pull refresh
     * search around it, so it must be set by a first onCameraChangeFinish before they run.
     */
    private LatLng mMapCenterLatlng;
    /**
     * Centre of the last fetch that a camera move triggered. A new fetch happens only once the
     * camera stops more than DISTANCE from it.
     */
    private LatLng mMapPrevCenterLatlng;

    /**
     * Lets the first successful fix load trucks even if it arrives while isCurrent is false.
     */
    public boolean isFirst = true;

    private Context mContext = this;
    @ViewInject(R.id.message)
    private View message;

    /**
     * Asks the next truck result to reframe the camera. activate and every confirmed start address
     * set it, and handler clears it once it has been used.
     */
    private boolean isAutoBound = false;

    /**
     * Created on first use in queryAddress and reused for every later reverse-geocode request.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * Confirm button of the start-address dialog. Message 7 shows it and cancel back to province
     * level hides it.
     */
    private View determine;

    private Marker marker2;
    /**
     * Chosen destination cities. It survives between openings of the destination dialog, so
     * earlier choices reappear.
     */
    private List<Mprovince> mprovinces;
    private DirectionsAdpater directionsAdpater;
    private String uPname;
    /**
     * Minimum camera travel in metres (AMapUtils.calculateLineDistance returns metres) before a
     * camera stop triggers a fetch.
     */
    public static final int DISTANCE = 5000;
    public static final int TIME = 1000;
    /**
     * Intent extra key carrying the current auth step to SingleAutherActivity.
     */
    public static final String STEP = "step";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    /**
     * Receives truck results from mController, and also runs the token runnable posted with
     * postDelayed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Runs for every message, so the pull-to-refresh spinner stops on success and on
            // failure alike. Posted runnables do not reach handleMessage.
            mListView.onRefreshComplete();
            switch (msg.what) {
                case 0:
                    // clear() removes the location layer together with the truck markers. The
                    // style is set again and the last fix is passed back to restore the blue dot.
                    aMap.clear();
                    mListView.clearEmptyView();
                    getMyLocationStyle();
                    if (mListener != null && aLocation != null) {
                        mListener.onLocationChanged(aLocation);// 显示系统小蓝点
                    }

                    nearTrucks = (List<NearTruck>) msg.obj;
                    // Fits the camera to the results once, after a new fix or a chosen start
                    // address, and then clears the request so later camera moves do not refit.
                    if (isAutoBound) {
                        isAutoBound = false;
                        // d ends as the largest truck distance in the result, or 0 when the list
                        // is empty.
                        double d = 0;
                        for (NearTruck nearTruck : nearTrucks) {
                            if (d < nearTruck.getDistance()) {
                                d = nearTruck.getDistance();
                            }
                        }

                        // A square whose half-side is d has its corners d/sin(45°) away from the
                        // centre. For example, d = 3000 gives 3000 / 0.7071 / 1000 ≈ 4.243, which
                        // Utils.getLatlng turns into the corners at bearings 45 and 225.
                        float dealDist = (float) (d / Math.sin(Math.PI / 4) / 1000);
                        LatLng center = aMap.getCameraPosition().target;
                        LatLng northeast = Utils.getLatlng(dealDist, center, 45);
                        LatLng southwest = Utils.getLatlng(dealDist, center, 225);

                        try {
                        LatLngBounds latLngBounds = new LatLngBounds(southwest, northeast);
                        // Converts 10 dp of padding to pixels for the bounds update.
                        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, px));
                        } catch (com.amap.api.maps2d.AMapException e) {
                            e.printStackTrace();
                        }
                    }

                    // The markers' titles carry each truck as JSON, which getInfoWindow decodes.
                    initMark(nearTrucks);

                    // The adapter is created only once; each result replaces its list and attaches
                    // it again.
                    if (mQueryCarAdpater == null) {
                        mQueryCarAdpater = new QueryCarAdpater(QueryCar.this);
                    }
                    mQueryCarAdpater.setNearTrucks(nearTrucks);
                    mListView.setAdapter(mQueryCarAdpater);
                    // Hides the progress shown in onCreate; message 1 does the same.
                    MyProgress.dismisProgressHUD();
                    break;

                case 1:

                    // Failure, or no trucks: show the "no car" view, empty the list, remove the
                    // markers, and zoom to 12 instead of fitting bounds, since there is nothing to
                    // fit.
                    mListView.setEmptyView(emptyView);

                    if (mQueryCarAdpater != null) {
                        nearTrucks.clear();
                        mQueryCarAdpater.notifyDataSetChanged();
                    }
                    aMap.clear();

                    if (isAutoBound) {
                        isAutoBound = false;
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                    }
                    getMyLocationStyle();
                    if (mListener != null && aLocation != null) {
                        mListener.onLocationChanged(aLocation);// 显示系统小蓝点
                    }

                    // The failure text is only printed; no toast is shown for it.
                    String message = (String) msg.obj;
                    System.out.println("message:" + message);
                    MyProgress.dismisProgressHUD();
                    break;
            }

        }

    };

    /**
     * Receives user-controller results, keyed by message.what. Unknown codes are ignored.
     */
    private Handler userhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 is an error string shown as a toast.
                    String message = (String) msg.obj;
                    ToastUtil.showToast(QueryCar.this, message);
                    break;
                case 4:
                    // Message 4 is the province list; isAddress, set by the click that asked for
                    // it, decides which picker opens.
                    provinces = (List<Province>) msg.obj;
                    if (isAddress) {
                        showDilog();
                    } else {
                        showSelectCitysDilog();
                    }
                    break;
                case 5:
                    // Message 5 fills the open picker with the lower-level list and sets isCity,
                    // so cancel steps back rather than closing.
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(citys);

                    break;
                case 7:
                    // Message 7: an empty list means the clicked city has no lower level. The city
                    // itself is then accepted as the start, the camera moves to mProvince, and the
                    // dialog closes with a refit pending.
                    determine.setVisibility(View.VISIBLE);
                    citys = (List<Province>) msg.obj;
                    if (citys.size() == 0) {
                        String address = getResources().getString(R.string.start) + ":" + province + "," + city;
                        startAdress.setText(address);
                        isAutoBound = true;
                        LatLng marker1 = new LatLng(mProvince.getLatitude(), mProvince.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
                        LogUtil.i("QueryCar", "AREA_SUCCESS----" + province + "," + city);
                        MyApplication.getUser_2().setLoactionAddress(province + "," + city);
                        dialog.dismiss();
                    }
                    // Runs even for an empty list, clearing the adapter of the dialog that was
                    // just dismissed.
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 18:
                    // Index 0 becomes "no limit" with code "0", which showGoodSDilog's position-0
                    // branch relies on. The dialog opens only when none is showing, so a repeated
                    // answer does not stack dialogs.
                    goodsTypes = (List<GoodsType>) msg.obj;
                    goodsTypes.add(0, new GoodsType(getString(R.string.no_limit), "0"));
                    if (dialog == null || !dialog.isShowing()) {
                        showGoodSDilog();
                    }
                    break;
                case 8:
                    // Same pattern as message 18: a "no limit" CarType with id 0 goes at index 0,
                    // matching the position-0 branch in showCarTypeDilog.
                    carTypes = (List<CarType>) msg.obj;
                    carTypes.add(0, new CarType(getString(R.string.no_limit), 0));
                    if (dialog == null || !dialog.isShowing()) {
                        showCarTypeDilog();
                    }
                    break;
                case 30:
                    // Message 30 asks the user controller to renew the token.
                    userController.updateToken();
                    break;
                case 35:
                    UpToken upToken = (UpToken) msg.obj;
                    // Message 35 stores the renewed token.
                    SettingsPerf.putToken(QueryCar.this, upToken.getNewToken());
                    break;
                case 25:
                    // Message 25 adds each non-zero incoming count to the stored total, writes it
                    // back and puts the total on the object. For example, 3 stored plus 2 incoming
                    // gives 5. A zero count leaves its stored total and the object's 0 untouched,
                    // so the badge below follows only this object's counts.
                    MessageCount messageCount = (MessageCount) msg.obj;
                    long cnt = messageCount.getWaybillMsgCount();
                    if (cnt != 0) {
                        long cntReal = SettingsPerf
                                .getWaybillMsgCount(mContext)
                                + cnt;
                        SettingsPerf.setWybillMsgCount(mContext,
                                cntReal);
                        messageCount.setWaybillMsgCount(cntReal);// 运单 消息条数
                    }
                    cnt = messageCount.getOrderMsgCount();
                    if (cnt != 0) {
                        long cntReal = SettingsPerf
                                .getOrderMsgCount(mContext)
                                + cnt;
                        SettingsPerf.setOrderMsgCount(mContext,
                                cntReal);
                        messageCount
                                .setOrderMsgCount(cntReal);// 订单 消息条数
                    }
                    if (messageCount.getOrderMsgCount() > 0 || messageCount.getWaybillMsgCount() > 0) {
                        QueryCar.this.message.setVisibility(View.VISIBLE);
                    } else {
                        QueryCar.this.message.setVisibility(View.GONE);
                    }

                    // Passes the adjusted counts to EventBus subscribers.
                    EventBus.getDefault().post(messageCount);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Refreshes the token and reschedules itself every 960000 ms (16 minutes). onCreate schedules
     * the first run after the same delay, and onDestroy removes it. If updateToken throws, the
     * repost is skipped and the cycle stops.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                userController.updateToken();
                // The repost goes onto handler, so the refresh runs on the same thread as the
                // truck results, and onDestroy can cancel it with removeCallbacks.
                handler.postDelayed(this, 960000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Must be run again after every aMap.clear(), as well as during setUpMap.
     */
    private void getMyLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));//设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);
        // Accuracy circle filled with translucent blue (alpha 100 of 255).
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1.0f);//设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Adds one marker per truck, with the whole truck as JSON in its title. The icon is picked by
     * truck type and load status: empty gives the _hong icon, half-empty the _zhong icon, and any
     * other status the _man icon. A type matching no branch gets no icon.
     */
    private void initMark(List<NearTruck> nearTrucks) {
        for (int i = 0; i < nearTrucks.size(); i++) {
            NearTruck nearTruck = nearTrucks.get(i);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(nearTruck.getLatitude(), nearTruck.getLongitude()));
            Gson gson = new Gson();
            // render decodes this JSON back into a NearTruck, so the title must stay the full
            // serialized truck.
            String str = gson.toJson(nearTruck);
            markerOption.title(str);
            markerOption.draggable(true);
            // equals is called on the truck type and load status, so both must be non-null for
            // every truck.
            if (nearTruck.getTruckType().equals(getString(R.string.mian_bao_che))) {

                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.mian_bao_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.mian_bao_che_zhong));
                } else {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.mian_bao_che_man));
                }
            } else if (nearTruck.getTruckType().equals(
                    getResources().getString(R.string.xiao_huo_che))) {

                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiao_huo_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiao_huo_che_zhong));
                } else {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiao_huo_che_man));
                }
            } else if (nearTruck.getTruckType().equals(
                    getResources().getString(R.string.xiang_che))
                    || nearTruck.getTruckType().equals(
                    getResources().getString(R.string.xiang_shi))) {

                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_zhong));
                } else {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_man));
                }
            } else if (nearTruck.getTruckType().equals(
                    getResources().getString(R.string.wei_xian_bing_che))) {

                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.wei_xian_bing_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.wei_xian_bing_che_zhong));
                } else {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.wei_xian_bing_che_man));
                }
            } else if (nearTruck.getTruckType().equals(
                    getResources().getString(R.string.len_chang_che))
                    || nearTruck.getTruckType().equals(
                    getResources().getString(R.string.bao_weng_che))) {

                markerOption
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_man));

                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_zhong));
                } else {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_man));
                }
            } else if (nearTruck.getTruckType().equals(
                    getResources().getString(R.string.di_lan_che))
                    || nearTruck.getTruckType().equals(
                    getResources().getString(R.string.zhong_lang_che))) {

                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.di_lan_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.di_lan_che_zhong));
                } else {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.di_lan_che_man));
                }
            } else if (nearTruck.getTruckType().equals(
                    getResources().getString(R.string.gao_lang_che))) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_lan_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_lan_che_zhong));
                } else {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_lan_che_man));
                }
            } else if (nearTruck.getTruckType().equals(
                    getResources().getString(R.string.gao_di_ban_che))) {

                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_dei_ban_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_dei_ban_che_zhong));
                } else {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_dei_ban_che_man));
                }
            } else if (nearTruck.getTruckType().equals(
                    getResources().getString(R.string.bing_bang_che))) {

                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ping_ban_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ping_ban_che_zhong));
                } else {
                    markerOption
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ping_ban_che_man));
                }
            }
            // Icons are chosen from the resource strings, so changing those strings changes which
            // icon a truck gets.
            aMap.addMarker(markerOption);
        }

    }

    /**
     * Coming back to the activity, the badge is set from the stored totals that userhandler
     * message 25 keeps up to date.
     */
    @Override
    protected void onRestart() {
        if (SettingsPerf.getOrderMsgCount(this) > 0
                || SettingsPerf.getWaybillMsgCount(this) > 0) {
            message.setVisibility(View.VISIBLE);
        } else {
            message.setVisibility(View.GONE);
        }
        super.onRestart();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        EventBus.getDefault().register(this);
        findViewById(R.id.search).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.app_name);
        // Shown as the list's empty view when handler gets message 1.
        emptyView = View.inflate(this, R.layout.no_car_empty_view, null);
        backBtn.setImageResource(R.mipmap.index);
        mListView.setOnRefreshListener(this);
        // The map shows first; title_right switches to this list.
        mListView.setVisibility(View.GONE);
        mListView.setOnItemClickListener(this);
        mController = new Controller(this, handler);
        userController = new com.ixnolin.consignor.user.contoller.Controller(this, userhandler);
        mRightBt.setImageResource(R.mipmap.check_order);
        mapView.onCreate(savedInstanceState);
        mListView.setState(CommonFooterView.State.HIDE);
        // Registers with the application so its exit() in onKeyDown can close this activity.
        MyApplication.getInstance().addActivity(this, QueryCar.class.getName());
        init();
        isAuther();
        // Stays up until handler gets message 0 or 1.
        MyProgress.showProgressHUD(this, getString(R.string.loading), true, null);
        // The first token refresh runs 960000 ms after creation.
        handler.postDelayed(runnable, 960000L);
    }

    /**
     * Returns true only for an authorized, unexpired user. Otherwise it opens the matching dialog
     * and returns false, so each gated click shows the dialog again.
     */
    public boolean isAuther() {
        if (MyApplication.getUser_2().isAuth() && !MyApplication.getUser_2().isExpired()) {
            return true;
        } else {
            if (!MyApplication.getUser_2().isAuth()) {
                showAutherDialog();
            } else {
                showExpiredDialog();
            }
        }
        return false;
    }

    public void showAutherDialog() {
        // Replaces the shared dialog field, so later dismiss calls act on this dialog.
        dialog = new Dialog(QueryCar.this, R.style.dialog);
        dialog.setContentView(R.layout.auther_dialog);
        Button bt = (Button) dialog
                .findViewById(R.id.auther);
        TextView info = (TextView) dialog
                .findViewById(R.id.info);
        // At auth step 2 (the value of AUTHSTEP_TWO) the button is disabled and the text replaced.
        // Any other step makes the button open SingleAutherActivity with the step under STEP.
        if (MyApplication.getUser_2().getAuthStep() == 2) {
            info.setText(R.string.theirprofile_to_examine);
            bt.setEnabled(false);
        } else {
            bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QueryCar.this, SingleAutherActivity.class);
                    intent.putExtra(STEP, MyApplication.getUser_2().getAuthStep());
                    startActivity(intent);
                }
            });
        }
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog spans the full display width.
        lp.width = display.getWidth(); //设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Only informs the user; closing it just dismisses it and offers no other action.
     */
    public void showExpiredDialog() {
        dialog = new Dialog(QueryCar.this, R.style.dialog);
        dialog.setContentView(R.layout.expired_dialog);
        TextView info = (TextView) dialog
                .findViewById(R.id.info);
        TextView title = (TextView) dialog
                .findViewById(R.id.title);
        ImageView close = (ImageView) dialog
                .findViewById(R.id.close);
        title.setText(getString(R.string.member_expired));
        info.setText(getString(R.string.please_contact_the_proxy));
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.show();

    }

    /**
     * xUtils binds these view ids to this method. Every click goes through isAuther first and is
     * ignored while the user is unauthorized or expired.
     */
    @Event({R.id.search, R.id.title_right, R.id.back_btn, R.id.truckType, R.id.BookingCar, R.id.start, R.id.driving_direction})
    private void onClick(View view) {
        if (isAuther()) {
            switch (view.getId()) {
                case R.id.back_btn:
                    Intent intent = new Intent(this, UserCenter.class);
                    startActivity(intent);
                    break;
                case R.id.title_right:
                    // In list mode the centre pin and the map are hidden and the title icon
                    // changes.
                    isShow = !isShow;
                    if (isShow) {
                        mCenterPoint.setVisibility(View.GONE);
                        mRightBt.setImageResource(R.mipmap.register_order_icon);
                        mListView.setVisibility(View.VISIBLE);
                        mapView.setVisibility(View.GONE);
                    } else {
                        mCenterPoint.setVisibility(View.VISIBLE);
                        mRightBt.setImageResource(R.mipmap.check_order);
                        mListView.setVisibility(View.GONE);
                        mapView.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.truckType:
                    userController.getcargoOrder();
                    break;
                case R.id.start:
                    // Set before getProvince, so userhandler message 4 opens the start-address
                    // picker.
                    isAddress = true;
                    userController.getProvince();
                    break;
                case R.id.driving_direction:
                    isAddress = false;
                    userController.getProvince();
                    break;
                case R.id.BookingCar:
                    Intent intent1 = new Intent(this, BookingCar.class);
                    startActivity(intent1);
                    break;
                case R.id.search:
                    Intent intent2 = new Intent(this, SearchSource.class);
                    startActivity(intent2);
            }
        }
    }

    /**
     * The map is set up only on the first call. It then centres on the saved coordinates, which
     * must parse as numbers, or Double.parseDouble throws.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
            // Zoom is set before centring; this zoom stays until a result reframes the camera.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            setUpMap();
        }
        LatLng latLng = new LatLng(Double.parseDouble(SettingsPerf.getLatitude(this)), Double.parseDouble(SettingsPerf.getLongitude(this)));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * Three-level start-address picker. Type 3 (area) completes the address and closes; type 2
     * (city) shows the city and loads its areas; any other type counts as a province and loads its
     * cities.
     */
    public void showDilog() {
        provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
        dialog = CityDialogUtils.showCity(QueryCar.this, getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {
                // Confirm works only after a lower level has loaded. It takes province and city
                // with mProvince's coordinates, which is the last item clicked.
                if (isCity) {
                    startAdress.setText(province + "," + city);
                    LatLng marker1 = new LatLng(mProvince.getLatitude(), mProvince.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
                    dialog.dismiss();
                    // The camera move can end in a fetch through onCameraChangeFinish, and that
                    // result then fits the bounds because this flag is set.
                    isAutoBound = true;
                }
            }

            @Override
            public void cancel(View view) {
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
            public void itemClick(int position) {
                mProvince = provinceSelectAdpater.getItem(position);
                System.out.println("province" + mProvince.getType());
                if (isAddress) {
                    if (mProvince.getType() == 3) {
                        area = mProvince.getName();
                        String address = province + "," + city + "," + area;
                        startAdress.setText(address);
                        // Saves the full start address on the user object.
                        MyApplication.getUser_2().setLoactionAddress(province + "," + city + "," + area);
                        LatLng marker1 = new LatLng(mProvince.getLatitude(), mProvince.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
                        dialog.dismiss();
                        isAutoBound = true;
                    } else if (mProvince.getType() == 2) {
                        city = mProvince.getName();
                        mTitle.setText(province + "," + city);
                        userController.getArea(mProvince.getId());
                    } else {
                        province = mProvince.getName();
                        mTitle.setText(province);
                        userController.getCity(mProvince.getId());
                    }
                }
            }

        });
        // Read from the dialog returned by showCity, so cancel and the city level can change the
        // title and confirm button.
        mTitle = (TextView) dialog.findViewById(R.id.title);
        determine = dialog.findViewById(R.id.determine);
    }

    /**
     * Truck-type picker with no confirm step: each click applies at once and closes it.
     */
    public void showCarTypeDilog() {
        carTypeSelectAdpater = new CarTypeSelectAdpater(this, carTypes);
        dialog = CityDialogUtils.showCity(QueryCar.this, getString(R.string.truckType), carTypeSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {


            }

            @Override
            public void cancel(View view) {
                dialog.dismiss();
            }

            @Override
            public void itemClick(int position) {
                // Position 0 is the "no limit" entry added by message 8, so it clears the filter
                // and restores the label.
                if (position == 0) {
                    truckType.setText(getString(R.string.truckType));
                    filterTruckType = "";
                } else {
                    CarType type = carTypeSelectAdpater.getItem(position);
                    filterTruckType = type.getName();
                    truckType.setText(filterTruckType);
                }
                // Reloads only while resumed. It searches around mMapCenterLatlng, which must
                // already be set.
                if (isCurrent)
                    mController.getNearTruckList(mMapCenterLatlng.longitude, mMapCenterLatlng.latitude, Range, num, filterCity, filterTruckType, filterTruckLength);
                dialog.dismiss();
            }
        });
        mTitle = (TextView) dialog.findViewById(R.id.title);
    }


    /**
     * Builds a new view from the marker's JSON title each time AMap asks for an info window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View markview = View.inflate(this, R.layout.mark_view, null);
        render(marker, markview);

        return markview;
    }

    /**
     * Fills an info window from the NearTruck JSON in the marker title. Its order button passes
     * that raw JSON on, still gated on isAuther.
     */
    public void render(Marker marker, View view) {
        final String title = marker.getTitle();
        Gson gson = new Gson();

        view.findViewById(R.id.order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuther()) {
                    Intent intent = new Intent(QueryCar.this, AcquaintanceCar.class);
                    intent.putExtra(TITLE, title);
                    startActivity(intent);
                }
            }
        });

        NearTruck nearTruck = gson.fromJson(title, NearTruck.class);
        String car_number = getResources().getString(R.string.car_mark) + ": " + nearTruck.getPlateNumber();
        ((TextView) view.findViewById(R.id.car_card)).setText(car_number);
        String car_type = getResources().getString(R.string.car_type) + ": " + nearTruck.getTruckType();
        ((TextView) view.findViewById(R.id.car_type)).setText(car_type);
        TextView car_stat = (TextView) view.findViewById(R.id.car_stat);

        // Load status decides the badge: green for empty, yellow for half-empty, red for anything
        // else.
        if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
            car_stat.setBackgroundResource(R.drawable.empty_car);
            car_stat.setTextColor(Color.parseColor("#169e49"));
        } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
            car_stat.setBackgroundResource(R.drawable.half_empty_car);
            car_stat.setTextColor(Color.parseColor("#ffcc00"));
        } else {
            car_stat.setBackgroundResource(R.drawable.full_car);
            car_stat.setTextColor(Color.parseColor("#f75a53"));
        }

        car_stat.setText(nearTruck.getLoadStatus());
        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(R.string.end_address_t) + ": ");
        // The destination is a JSON array of Mprovince. Its city names are joined with commas, so
        // two entries with cities A and B give "…: A,B". An empty destination leaves only the
        // label.
        if (!TextUtils.isEmpty(nearTruck.getDestination())) {
            List<Mprovince> citys = new ArrayList<Mprovince>();
            citys = gson.fromJson(nearTruck.getDestination(), new TypeToken<List<Mprovince>>() {}.getType());
            for (int i = 0; i < citys.size(); i++) {
                if (i != citys.size() - 1) {
                    sb.append(citys.get(i).getCity() + ",");
                } else {
                    sb.append(citys.get(i).getCity());
                }
            }
        }

        ((TextView) view.findViewById(R.id.address)).setText(sb.toString());
        RoundedImageView carPhoto = (RoundedImageView) view.findViewById(R.id.car_photo);
        // Picasso loads an avatar only when a URL exists. Otherwise the image keeps its layout
        // default.
        if (!TextUtils.isEmpty(nearTruck.getAvart())) {
            Picasso.with(this).load(nearTruck.getAvart())
                    .placeholder(R.mipmap.default_car) // 先加载默认的图片
                    .into(carPhoto);
        }

        ((RatingBar) view
                .findViewById(R.id.ratingbar)).setRating((float) nearTruck
                .getRank());
        ((TextView) view.findViewById(R.id.rating)).setText(String
                .valueOf(Utils.getDouble(nearTruck.getRank())));
    }

    /**
     * AMap uses getInfoWindow's view for the whole window, so returning null here has no effect.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // 相机移动过程中调用
    }

    /**
     * Each time the camera stops, the centre pin is raised from 0 to -30 px over 500 ms. The fetch
     * check follows.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //相机移动结束时调用
        ValueAnimator animator = ValueAnimator.ofFloat(0, -30);
        animator.setTarget(mCenterPoint);
        animator.setDuration(500).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Log.d("onCameraChangeFinish", String.valueOf(animation.getAnimatedValue()));
                mCenterPoint.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        Log.d("filterTruckType", filterTruckType);
        Log.d("filterCity", filterCity);

        // The first stop seeds both centres with the same point, so it never triggers a fetch by
        // itself.
        if (mMapCenterLatlng == null || mMapPrevCenterLatlng == null) {
            mMapCenterLatlng = cameraPosition.target;
            mMapPrevCenterLatlng = cameraPosition.target;
        }

        // Fetches only when the camera stops more than 5000 m from the last fetch centre. For
        // example, two 3 km moves in one direction give 3000 m (no fetch) and then 6000 m (fetch,
        // and the reference resets). mMapCenterLatlng follows every stop either way.
        if (!cameraPosition.target.equals(mMapCenterLatlng)) {
            mMapCenterLatlng = cameraPosition.target;
            if (AMapUtils.calculateLineDistance(mMapCenterLatlng,
                    mMapPrevCenterLatlng) > DISTANCE) {
                mMapPrevCenterLatlng = mMapCenterLatlng;
                if (isCurrent) {
                    mController.getNearTruckList(mMapCenterLatlng.longitude,
                            mMapCenterLatlng.latitude, Range, num, filterCity,
                            filterTruckType, filterTruckLength);
                    // Reverse-geocodes the new centre so the start label shows its address.
                    queryAddress(mMapCenterLatlng);
                }
            }
        }
    }

    /**
     * Hides the info window of the last clicked marker, if any.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
        }
    }

    /**
     * Reloads around the last camera centre. When not resumed, no request is sent.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isCurrent) {
            mController.getNearTruckList(mMapCenterLatlng.longitude, mMapCenterLatlng.latitude, Range, num, filterCity, filterTruckType, filterTruckLength);
        }
    }

    /**
     * Registers this activity as the location source. Enabling the location layer makes the map
     * call activate, which starts the location request.
     */
    private void setUpMap() {
        getMyLocationStyle();
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        aMap.setInfoWindowAdapter(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From here on, camera stops, refreshes and location fixes may load trucks.
        isCurrent = true;
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Cleared before deactivate so callbacks arriving after pause do not fetch.
        isCurrent = false;
        deactivate();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }


    /**
     * Removes the pending token runnable so it cannot run after the activity is destroyed, then
     * releases the location client.
     */
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(runnable);
        releaseLocation();
        super.onDestroy();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * Only results with error code 0 are used. A good fix updates the start label, loads trucks on
     * the first fix or while resumed, saves the coordinates that init reads next time, and feeds
     * the map's blue dot.
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        System.out.println("onLocationChanged");
        if (aLocation != null) {
            if (aLocation.getErrorCode() == 0) {
                this.aLocation = aLocation;
                startAdress.setText(getResources().getString(R.string.start) + ": "
                        + aLocation.getAddress());

                if (isFirst || isCurrent) {
                    isFirst = false;
                    // Searches around the fix itself, not the camera centre.
                    mController.getNearTruckList(aLocation.getLongitude(), aLocation.getLatitude(), Range, num, filterCity, filterTruckType, filterTruckLength);
                }
                MyApplication.getUser_2().setLongitude(aLocation.getLongitude());
                MyApplication.getUser_2().setLatitude(aLocation.getLatitude());
                SettingsPerf.putLatitude(this, String.valueOf(aLocation
                        .getLatitude()));
                SettingsPerf.putLongitude(this,
                        String.valueOf(aLocation.getLongitude()));
                // City and address are saved as well, alongside the coordinates used by init.
                SettingsPerf.putCity(this, aLocation.getCity());
                SettingsPerf.putAddress(this, aLocation.getAddress());
                String lactionAddress = aLocation.getProvince() + "," + aLocation.getCity();
                LogUtil.i("QueryCar", "locationchange----" + lactionAddress);
                MyApplication.getUser_2().setLoactionAddress(lactionAddress);
                if (mListener != null && aLocation != null) {
                    mListener.onLocationChanged(aLocation);
                    // 显示系统小蓝点
                }
            }
        }
    }

    /**
     * Each call asks for a fresh fit of the camera to the trucks. The client is created once and
     * reused; with single-fix mode, each startLocation gives one result.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        System.out.println("activate");
        mListener = listener;
        isAutoBound = true;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // An address is needed because onLocationChanged shows aLocation.getAddress() and
            // saves the province and city.
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocation(true); // 设置为单次定位
            mLocationOption.setWifiActiveScan(true);
            // Mock locations are turned off.
            mLocationOption.setMockEnable(false);
            // 2000 * 3 = 6000 ms.
            mLocationOption.setInterval(2000 * 3);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        } else {
            mLocationClient.startLocation();
        }


    }

    @Override
    public void onBackPressed() {
        // Destroys the location client before the normal back handling.
        releaseLocation();
        super.onBackPressed();
    }

    /**
     * True during the 2000 ms after the first back press; a second back press in that window exits
     * the app.
     */
    private boolean toastVisible;

    private Runnable mCallBack = new Runnable() {

        @Override
        public void run() {
            toastVisible = false;
        }
    };


    /**
     * Only prints here; the location client is stopped in releaseLocation, not here.
     */
    @Override
    public void deactivate() {
        System.out.println("deactivate");
    }

    /**
     * The client is set to null after onDestroy so that the next activate builds a new one.
     */
    private void releaseLocation() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = null;

    }

    /**
     * Shows the info window, then, once the layout has run, shifts the popup so it sits centred on
     * the screen. Its icon moves the opposite way so it stays over the marker. For example, with
     * screen 1080, width 600 and left 100: shift = 240 − 100 = 140, icon −140, pivot x 300 − 140 =
     * 160.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        currentMarker = marker;
        marker.showInfoWindow();
        final View viewById = mapView.findViewById(R.id.re);
        final View icon = viewById.findViewById(R.id.icon);
        // Posted so the popup has been laid out and its left and width are known.
        viewById.post(new Runnable() {
            @Override
            public void run() {

                WindowManager wm1 = QueryCar.this.getWindowManager();
                int width1 = wm1.getDefaultDisplay().getWidth(); // 手机屏幕的宽度
                int left = viewById.getLeft();
                int viewWidth = viewById.getWidth();
                int viewHieght = viewById.getHeight();
                int transl = (width1 - viewWidth) / 2;
                viewById.setTranslationX(transl - left);
                icon.setTranslationX(-(transl - left));
                viewById.setVisibility(View.VISIBLE);
                viewById.setPivotY(viewHieght);
                viewById.setPivotX(viewWidth / 2 - (transl - left));
                // Grows from 30% to full size in 200 ms around the bottom pivot.
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1f);
                ObjectAnimator ob = ObjectAnimator.ofPropertyValuesHolder(viewById, pvhX, pvhY);
                ob.setDuration(200);
                ob.start();
            }
        });

        // Returning true consumes the click, so the map's own marker-click handling does not run.
        return true;
    }

    /**
     * The first back press shows a toast and opens a 2000 ms window. A second back press inside it
     * finishes this activity, closes the app's registered activities and ends the process. Other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!toastVisible && keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getApplication(), R.string.back_truck, Toast.LENGTH_SHORT).show();
            toastVisible = true;
            mExitHandler.postDelayed(mCallBack, 2000);
            return false;
        } else {
            if (toastVisible && keyCode == KeyEvent.KEYCODE_BACK) {
                mExitHandler.removeCallbacks(mCallBack);
                finish();
                MyApplication.getInstance().exit();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Length picker with no confirm step. Choosing anything other than "no limit" removes the last
     * character of the name, so "9.6m" becomes "9.6". An empty name would make substring throw.
     * This reload does not check isCurrent.
     */
    public void showGoodSDilog() {
        goodsTypeSelectAdpater = new GoodsTypeSelectAdpater(this, goodsTypes);
        dialog = CityDialogUtils.showCity(QueryCar.this, getString(R.string.dervice_length), goodsTypeSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {


            }

            @Override
            public void cancel(View view) {
                dialog.dismiss();
            }

            @Override
            public void itemClick(int position) {
                if (position == 0) {
                    filterTruckLength = "";
                } else {
                    GoodsType type = goodsTypeSelectAdpater.getItem(position);
                    String length = type.getTypeName();
                    filterTruckLength = length.substring(0, length.length() - 1);
                }
                mController.getNearTruckList(mMapCenterLatlng.longitude, mMapCenterLatlng.latitude, Range, num, filterCity, filterTruckType, filterTruckLength);
                dialog.dismiss();
            }

        });
        mTitle = (TextView) dialog.findViewById(R.id.title);
    }

    /**
     * Destination picker for up to three cities. Type-2 items are added to the chosen set, and any
     * other type counts as a province and loads its cities. Confirm turns the set into filterCity
     * and reloads.
     */
    public void showSelectCitysDilog() {
        if (mprovinces == null) {
            mprovinces = new ArrayList<Mprovince>();
        }
        directionsAdpater = new DirectionsAdpater(this, mprovinces);
        provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
        dialog = CityDialogUtils.showCitys(QueryCar.this, getString(R.string.whole_country), directionsAdpater, provinceSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {
                mprovinces = directionsAdpater.getMprovinces();
                // An empty set clears the filter; otherwise the set is serialized to JSON for the
                // request.
                if (mprovinces.size() == 0) {
                    filterCity = "";
                } else {
                    Gson gson = new Gson();
                    filterCity = gson.toJson(mprovinces);
                }
                mController.getNearTruckList(mMapCenterLatlng.longitude,
                        mMapCenterLatlng.latitude, Range, num, filterCity,
                        filterTruckType, filterTruckLength);
                dialog.dismiss();
            }

            @Override
            public void cancel(View view) {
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
                if (mProvince.getType() == 2) {
                    city = mProvince.getName();
                    // Uses the province picked last; the district stays empty.
                    Mprovince mprovince = new Mprovince(province, city, "");
                    // Duplicates are detected with contains, so Mprovince equality decides what
                    // counts as a repeat. A fourth city is refused.
                    if (directionsAdpater.getMprovinces().contains(mprovince)) {
                        ToastUtil.showToast(QueryCar.this, getString(R.string.directions_repeat_city));
                    } else if (directionsAdpater.getMprovinces().size() == 3) {
                        ToastUtil.showToast(QueryCar.this, getString(R.string.max_directions_city));
                    } else {
                        directionsAdpater.add(mprovince);
                    }
                } else {
                    province = mProvince.getName();
                    mTitle.setText(province);
                    userController.getCity(mProvince.getId());
                }
            }
        });

        mTitle = (TextView) dialog.findViewById(R.id.title);
        directions = (GridView) dialog.findViewById(R.id.directions);
        directions.setAdapter(directionsAdpater);
    }


    /**
     * Opens driver details for the tapped truck; NearTruck travels as a Serializable or Parcelable
     * extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DriverDetail.class);
        NearTruck truck = (NearTruck) parent.getItemAtPosition(position);
        intent.putExtra("Truck", truck);
        startActivity(intent);
    }

    /**
     * Starts an asynchronous reverse geocode within 100 m of the point. A non-empty formatted
     * address replaces the start label, and other results leave it unchanged.
     */
    private void queryAddress(LatLng latLng) {
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        if (!TextUtils.isEmpty(address)) {
                            startAdress.setText(address);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
        }
        // LatLonPoint takes latitude first, then longitude.
        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, 100, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

}
