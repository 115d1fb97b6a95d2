/*
 * Shows trucks near a map point, both as markers on an AMap 2D map and as rows in a
 * pull-to-refresh list, and lets the user narrow them by start address, driving-direction cities
 * and truck type or length. Location fixes, large camera moves, pull-to-refresh, dialog choices
 * and EventBus events all call mController.getNearTruckList with a center point and the three
 * filter strings. Results come back on handler, which redraws the markers, the list and the
 * location dot. userhandler receives province, city, area and car type lists and drives the
 * selection dialogs. The flags isCurrent, isAutoBound, isAddress and isCity are shared by these
 * callbacks, and several queries read mMapCenterLatlng, which is set only once
 * onCameraChangeFinish has run.
 */
package com.ixnolin.consignor.map.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.ixnolin.consignor.bean.EventMProvince;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.EventSelectCarLengthOrCarType;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.Mprovince;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.map.AcquaintanceCar;
import com.ixnolin.consignor.map.BookingCar;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.map.SelectCarTypeAndCarLength;
import com.ixnolin.consignor.map.adpater.DirectionsAdpater;
import com.ixnolin.consignor.map.adpater.QueryCarAdpater;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.Business.Business;
import com.ixnolin.consignor.user.DriverDetail;
import com.ixnolin.consignor.user.SearchSource;
import com.ixnolin.consignor.user.UserCenter;
import com.ixnolin.consignor.user.adpater.CarTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.utils.CityDialogUtils;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.query_car)
public class FindCarFragment extends Fragment implements LocationSource, AMapLocationListener,
        AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener,
        AMap.OnMapClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    /**
     * Handed to the AMapLocationClient in activate, so each fix from the client is delivered to
     * onLocationChanged in this fragment.
     */
    public AMapLocationListener mLocationListener = this;

    /**
     * Threshold in meters for camera-driven queries. The center must end more than 5000 m from the
     * center of the last camera-triggered query. For example, a 3 km drag does not query, but a
     * second 3 km drag in the same direction puts the center about 6 km away and does.
     */
    public static final int DISTANCE = 5000;
    /**
     * Passed together with Range as the same pair of arguments on every getNearTruckList call in
     * this class.
     */
    public static final int num = 100;
    /**
     * 500000 m, or 500 km, sent as the range argument of each truck query.
     */
    public static final int Range = 500000;  //单位：米
    public static final int TIME = 1000;
    public static final String TITLE = "title";
    @ViewInject(R.id.back_btn)
    private ImageView backBtn;
    /**
     * Built once in activate the first time the client is created, then reused by later
     * startLocation calls.
     */
    public AMapLocationClientOption mLocationOption = null;

    private AMap aMap;

    /**
     * Set by activate and cleared by releaseLocation. Passing a fix to it draws the location dot,
     * which is why both handler branches pass aLocation to it again after aMap.clear().
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    /**
     * Center used by the last camera-triggered query. onCameraChangeFinish measures new centers
     * against it to apply DISTANCE.
     */
    private LatLng mMapPrevCenterLatlng ;
    /**
     * Zoom level used when the map is first set up and each time a result arrives while
     * isAutoBound is set.
     */
    private float zoom = 12f;
    /**
     * Latest query result. The marker loop and the list adapter both read it, and handler case 1
     * empties it in place.
     */
    private List<NearTruck> nearTrucks = new ArrayList<>();
    /**
     * Built in onViewCreated with handler as its callback, so every truck query result comes back
     * through handler.
     */
    private Controller mController;
    /**
     * Title view of whichever selection dialog was built last. Each show*Dilog method reassigns
     * it.
     */
    private TextView mTitle;
    /**
     * One field shared by the address, direction and car-type dialogs. userhandler case 8 opens
     * the car-type dialog only when this is null or not showing.
     */
    Dialog dialog;
    /**
     * Confirm button of the address dialog. userhandler case 7 makes it visible once the city
     * level is reached, and cancel hides it again.
     */
    private View determine;
    List<CarType> carTypes;
    List<Province> provinces;
    List<Province> citys;
    private ProvinceSelectAdpater provinceSelectAdpater;
    private CarTypeSelectAdpater carTypeSelectAdpater;
    @ViewInject(R.id.start)
    private TextView startAdress;
    /**
     * True when the start-address picker was opened. userhandler case 4 then opens the single-path
     * address dialog instead of the multi-city direction dialog, and itemClick in showDilog acts
     * only while it is true.
     */
    private boolean isAddress;
    /**
     * Becomes true when userhandler case 5 loads a city list into the dialog. While true, cancel
     * steps back to the province list instead of closing.
     */
    private boolean isCity;
    /**
     * area, province and city hold the names picked in the dialogs. They are joined with commas
     * into the displayed start address and the user's location address.
     */
    private String area;
    private String province;
    private String city;
    /**
     * Cast from getActivity in onViewCreated. The cast throws if the fragment is attached to any
     * other activity type.
     */
    private HomePageActivity mContext;

    /**
     * Empty string means no city filter. Otherwise it holds the JSON array of chosen Mprovince
     * entries.
     */
    private String filterCity = "";
    /**
     * Empty string means no type filter. Otherwise it holds a single type name or comma-joined
     * names.
     */
    private String filterTruckType = "";
    /**
     * Empty string means no length filter. Otherwise it holds comma-joined length names, each
     * without its last character.
     */
    private String filterTruckLength = "";
    private GridView directions;
    private DirectionsAdpater directionsAdpater;
    private List<GoodsType> goodsTypes;
    private GoodsTypeSelectAdpater goodsTypeSelectAdpater;

    /**
     * Lets the first successful fix start a query even if isCurrent is false at that moment.
     */
    public boolean isFirst = true;
    /**
     * Last fix with error code 0. Used to put the location dot back after the map is cleared, and
     * read by the runnable posted in onLocationChanged.
     */
    AMapLocation aLocation;
    /**
     * Set whenever the center jumps (activate, address choice, EventProvince). The next handler
     * result resets the zoom and clears the flag, so only that one result changes the camera.
     */
    private boolean isAutoBound = false;
    private QueryCarAdpater mQueryCarAdpater;
    private View emptyView;
    /**
     * Marker whose info window was opened last. onMapClick hides its window.
     */
    private Marker currentMarker;
    private Marker marker2;
    private boolean isShow;
    /**
     * Item last tapped in the address dialog. determine and userhandler case 7 read its
     * coordinates to move the camera.
     */
    private Province mProvince;
    public static final String KEY_TITLE = "title";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public static boolean isForeground = true;
    /**
     * Latest camera center, updated in onCameraChangeFinish. Refresh, dialog and event queries all
     * send this point.
     */
    private LatLng mMapCenterLatlng;
    private com.ixnolin.consignor.user.contoller.Controller userController;
    /**
     * Chosen direction cities. They are kept across openings of the direction dialog, so reopening
     * it shows the earlier choices.
     */
    private List<Mprovince> mprovinces;
    /**
     * Builds the custom location-dot style and applies it. Called in setUpMap and again after
     * every aMap.clear() in handler, so the dot keeps its icon and circle colors.
     */
    private void getMyLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Order matters here. The view fields exist only after injection in onCreateView,
     * mapView.onCreate receives the saved state before init() asks it for the map, and the
     * progress HUD shown at the end is dismissed by whichever handler branch runs first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroy. The onEventMainThread methods receive events only
        // between these two calls.
        EventBus.getDefault().register(this);
        mContext = (HomePageActivity) getActivity();
        View title = view.findViewById(R.id.search);
        title.setVisibility(View.VISIBLE);
        // Sets the default company label, then changes the header by comparing the user's company
        // name with string resources company1 to company4. Any unmatched or empty name takes the
        // last branch, which looks the same as the company1 branch.
        company.setText("货达通");
        if (!TextUtils.isEmpty(MyApplication.getUser_2().getCompanyName()) && MyApplication.getUser_2().getCompanyName().
                equals(getString(R.string.company1))) {
            this.title.setVisibility(View.GONE);
            company.setTextSize(20);
        } else if (!TextUtils.isEmpty(MyApplication.getUser_2().getCompanyName()) &&
                MyApplication.getUser_2().getCompanyName().equals(getString(R.string.company2))) {
            this.title.setText("星桥物流  -");

        } else if (!TextUtils.isEmpty(MyApplication.getUser_2().getCompanyName()) &&
                MyApplication.getUser_2().getCompanyName().equals(getString(R.string.company3))) {
            this.title.setText("云帆商务中心 -");
            this.title.setTextSize(16);
            // This local title is the search view found above, not the header field this.title, so
            // this branch also hides the search entry.
            title.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(MyApplication.getUser_2().getCompanyName()) &&
                MyApplication.getUser_2().getCompanyName().equals(getString(R.string.company4))) {
            this.title.setText("蓝海信息 -");
        } else {
            this.title.setVisibility(View.GONE);
            company.setTextSize(20);
        }

        // Inflated once and attached to the list only when handler receives case 1.
        emptyView = View.inflate(getContext(), R.layout.no_car_empty_view, null);
        mListView.setOnRefreshListener(this);
        // The list starts hidden behind the map. The title_right button switches between the two.
        mListView.setVisibility(View.GONE);
        mListView.setOnItemClickListener(this);
        mController = new Controller(mContext, handler);
        // Separate user-side controller whose results arrive on userhandler rather than handler.
        userController = new com.ixnolin.consignor.user.contoller.Controller(getActivity(), userhandler);
        mRightBt.setImageResource(R.mipmap.check_order);
        mapView.onCreate(savedInstanceState);
        // Keeps the load-more footer hidden. This screen only uses pull-down refresh.
        mListView.setState(CommonFooterView.State.HIDE);
        init();
        backBtn.setVisibility(View.GONE);
        MyProgress.showProgressHUD(mContext, getString(R.string.loading), true, null);
        Log.d("FindCarFragment", "onViewCreated");

    }

    /**
     * xUtils binds these view ids to this method. The whole switch runs only when the activity
     * reports authorization and Utils.checkHasUnPayOrder returns true. Otherwise taps on these
     * views do nothing here.
     */
    @Event({R.id.start, R.id.title_right, R.id.BookingCar, R.id.search, R.id.back_btn,R.id.truckType,R.id.driving_direction})
    private void onClick(View v) {
        if (mContext.isAuther() && Utils.checkHasUnPayOrder()) {
            switch (v.getId()) {
                case R.id.truckType:
                    // Opens the selector with the FIND_CAR_FRAGMENT action, which is the action
                    // onEventMainThread(EventSelectCarLengthOrCarType) checks before applying a
                    // selection.
                    SelectCarTypeAndCarLength.startSelectCarTypeAndCarLength(getActivity(), 3, 3, EventSelectCarLengthOrCarType.FIND_CAR_FRAGMENT, true);
                    break;
                case R.id.search://查找货源
                    Intent intent1 = new Intent(mContext, SearchSource.class);
                    startActivity(intent1);
                    break;
                case R.id.BookingCar:
                    Intent intent = new Intent(mContext, BookingCar.class);
                    startActivity(intent);
                    break;
                case R.id.back_btn:
                    Intent in = new Intent(mContext, UserCenter.class);
                    startActivity(in);
                    break;
                case R.id.title_right:
                    // Each tap flips between list mode and map mode. The list mode hides the map
                    // and the center pin and swaps the button icon.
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
                case R.id.start:
                    // Sets isAddress before opening the picker with type 4. Type 4 is also the
                    // value onEventMainThread(EventProvince) requires before it applies an
                    // address.
                    isAddress = true;
                    Intent intent4 = new Intent(mContext, SelectAddVActivity.class);
                    intent4.putExtra("type", 4);
                    intent4.putExtra("show", false);
                    intent4.setAction("event");
                    startActivity(intent4);
                    break;
                case R.id.driving_direction:
                    // Clears isAddress and opens the multi-select picker. EventMProvince results
                    // are applied by the last onEventMainThread method.
                    isAddress = false;
                    Intent intent5 = new Intent(mContext, SelectAddVActivity.class);
                    intent5.putExtra("ismore", true);
                    intent5.putExtra("showarea", false);
                    startActivity(intent5);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("FindCarFragment", "onCreateView");
        // Inflates the layout named by @ContentView and fills all @ViewInject fields, so those
        // fields can be used only after this returns.
        return x.view().inject(this, inflater, container);
    }

    /**
     * The null check wires the map, marker listener and setUpMap only once per aMap. The zoom
     * reset below runs on every call.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
            setUpMap();
        }
        LatLng lastLatLng = new LatLng(Double.parseDouble(SettingsPerf.getLatitude(getActivity())), Double.parseDouble(SettingsPerf.getLongitude(getActivity())));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));


    }


    /**
     * Three-level address picker. Tapping a province asks for its cities, and userhandler case 5
     * shows them. Tapping a city asks for its areas, and case 7 shows them or finishes when there
     * are none. Tapping an area finishes with the full address. Finishing sets the start label and
     * the user's location address, moves the camera to the item's coordinates, closes the dialog
     * and sets isAutoBound.
     */
    public void showDilog() {
        provinceSelectAdpater = new ProvinceSelectAdpater(getActivity(), provinces);
        dialog = CityDialogUtils.showCity(getActivity(), getString(R.string.whole_country), provinceSelectAdpater,
                new CityDialogUtils.DialogListener() {

                    @Override
                    public void determine(View v) {
                        // Confirms at the city level without an area. Before a city list is shown,
                        // isCity is false and the button does nothing.
                        if (isCity) {
                            startAdress.setText(province + "," + city);
                            LatLng latLng = new LatLng(mProvince.getLatitude(), mProvince.getLongitude());
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                            dialog.dismiss();
                            isAutoBound = true;
                        }
                    }

                    @Override
                    public void cancel(View v) {
                        // At the city level this returns to the province list and hides the
                        // confirm button. At the province level it closes the dialog.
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
                            // Type 3 items are handled as areas and end the selection. Type 2
                            // items are handled as cities and ask for areas. Any other type is
                            // handled as a province and asks for cities.
                            if (mProvince.getType() == 3) {
                                area = mProvince.getName();
                                String address = province + "," + city + "," + area;
                                startAdress.setText(address);
                                MyApplication.getUser_2().setLoactionAddress(province + "," + city + "," + area);
                                LatLng latLng = new LatLng(mProvince.getLatitude(), mProvince.getLongitude());
                                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                                // The camera move above may trigger onCameraChangeFinish, which
                                // queries only if the center moved more than DISTANCE. isAutoBound
                                // makes the next result reset the zoom.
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
        // The dialog's callbacks use mTitle and determine, so both are looked up right after the
        // dialog is built and before the user can tap.
        mTitle = (TextView) dialog.findViewById(R.id.title);
        determine = dialog.findViewById(R.id.determine);

    }

    /**
     * Single-choice truck-type dialog. Position 0 is the entry that userhandler case 8 inserts,
     * and choosing it clears the type filter. Any other position sets the filter to that type's
     * name. A new query is sent only while the fragment is current.
     */
    public void showCarTypeDilog() {
        carTypeSelectAdpater = new CarTypeSelectAdpater(getActivity(), carTypes);
        dialog = CityDialogUtils.showCity(getActivity(), getString(R.string.truckType), carTypeSelectAdpater,
                new CityDialogUtils.DialogListener() {
                    @Override
                    public void determine(View v) {
                    }

                    @Override
                    public void cancel(View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void itemClick(int position) {
                        if (position == 0) {
                            truckType.setText(getString(R.string.truckType));
                            filterTruckType = "";
                        } else {
                            CarType type = carTypeSelectAdpater.getItem(position);
                            String typeCode = type.getName();
                            filterTruckType = type.getName();
                            truckType.setText(filterTruckType);
                        }
                        if (isCurrent) {
                            mController.getNearTruckList(mMapCenterLatlng.longitude
                                    , mMapCenterLatlng.latitude, Range, num, filterCity, filterTruckType, filterTruckLength);
                        }
                        dialog.dismiss();
                    }


                });
        mTitle = (TextView) dialog.findViewById(R.id.title);

    }

    /**
     * Receives mController results. Every message ends the pull-to-refresh first. Case 0 carries a
     * List<NearTruck> and redraws the map and list. Case 1 carries a String, shows the empty view
     * and clears the old results.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mListView.onRefreshComplete();
            switch (msg.what) {
                case 0:
                    // Clearing the map removes the old markers, so the dot style is applied again
                    // and the last fix is passed back to the listener before the new markers are
                    // added.
                    aMap.clear();
                    mListView.clearEmptyView();
                    getMyLocationStyle();
                    if (mListener != null && aLocation != null) {
                        mListener.onLocationChanged(aLocation);
                    }
                    nearTrucks = (List<NearTruck>) msg.obj;
                    if (isAutoBound) {
                        isAutoBound = false;
                        // dist becomes the largest truck distance, or stays 0 for an empty list.
                        // Dividing by sin 45° and by 1000 gives the half-diagonal of a square
                        // whose half-side is dist. For example, 7071 gives 7071 / 0.7071 / 1000 =
                        // 10.
                        double dist = 0;
                        for (NearTruck nearTruck : nearTrucks) {
                            if (dist < nearTruck.getDistance()) {
                                dist = nearTruck.getDistance();
                            }
                        }
                        float dealDist = (float) (dist / Math.sin(Math.PI / 4) / 1000);
                        LatLng mLatlng = aMap.getCameraPosition().target;
                        // Corners are taken at angles 45 and 225 from the current target through
                        // Utils.getLatlng, using dealDist as the distance.
                        LatLng northeast = Utils.getLatlng(dealDist, mLatlng, 45);
                        LatLng southwest = Utils.getLatlng(dealDist, mLatlng, 225);
                        // The map library's AMapException is caught here, printed and otherwise
                        // ignored. In every case the camera is set back to the fixed zoom.
                        try {
                        LatLngBounds latLngBounds = new LatLngBounds(southwest, northeast);

                        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                                .getDisplayMetrics());
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
                        } catch (com.amap.api.maps2d.AMapException e) {
                            e.printStackTrace();
                        }
                    }

                    initMark(nearTrucks);
                    // The adapter is created once and reused. Later results replace its data, and
                    // it is set on the list again.
                    if (mQueryCarAdpater == null) {
                        mQueryCarAdpater = new QueryCarAdpater(mContext);
                    }
                    mQueryCarAdpater.setNearTrucks(nearTrucks);
                    mListView.setAdapter(mQueryCarAdpater);
                    MyProgress.dismisProgressHUD();

                    break;
                case 1:
                    // The list keeps its adapter but is emptied in place, so the empty view shows
                    // instead of stale rows.
                    mListView.setEmptyView(emptyView);
                    if (mQueryCarAdpater != null) {
                        nearTrucks.clear();
                        mQueryCarAdpater.notifyDataSetChanged();
                    }
                    aMap.clear();
                    // When the center had jumped, the zoom is reset even though no trucks were
                    // found, and the flag is used up.
                    if (isAutoBound) {
                        isAutoBound = false;
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
                    }
                    getMyLocationStyle();
                    if (mListener != null && aLocation != null) {
                        mListener.onLocationChanged(aLocation);
                    }
                    String message = (String) msg.obj;
                    System.out.println("message:" + message);

                    MyProgress.dismisProgressHUD();
                    break;
            }

        }
    };
    private String uPname;
    /**
     * Receives user controller results. Case 1 shows the String in a toast. Case 4 loads provinces
     * and opens the dialog that matches isAddress. Case 5 switches the open dialog to cities. Case
     * 7 handles the area level. Case 8 loads car types for the type dialog.
     */
    private Handler userhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String message = ((String) msg.obj);
                    ToastUtil.showToast(mContext, message);
                    break;
                case 4:
                    provinces = (List<Province>) msg.obj;
                    if (isAddress) {
                        showDilog();
                    } else {
                        showSelectCitysDilog();
                    }
                    break;
                case 5:
                    // Both show*Dilog methods request cities through getCity, so after this either
                    // dialog's cancel steps back to provinces.
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 7:
                    determine.setVisibility(View.VISIBLE);
                    citys = (List<Province>) msg.obj;
                    // With no areas for the chosen city, the selection ends at province and city,
                    // using mProvince's coordinates. Otherwise the areas replace the list. The
                    // confirm button becomes visible in both cases.
                    if (citys.size() == 0) {
                        String address = getResources().getString(R.string.start) + ":" + province + "," + city;
                        startAdress.setText(address);
                        isAutoBound = true;
                        LatLng latLng = new LatLng(mProvince.getLatitude(), mProvince.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        MyApplication.getUser_2().setLoactionAddress(province + "," + city);
                        dialog.dismiss();
                    }
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 8:
                    carTypes = (List<CarType>) msg.obj;
                    // Inserts the no-limit entry at index 0. showCarTypeDilog treats position 0 as
                    // clearing the type filter.
                    carTypes.add(0, new CarType(getString(R.string.no_limit), 0));
                    if (dialog == null || !dialog.isShowing()) {
                        showCarTypeDilog();
                    }
                    break;

            }

        }

    };
    /**
     * Calls updateToken, then reposts itself on handler to run again after 16 × 60 × 1000 = 960000
     * ms. If updateToken throws, the repost is skipped and the chain ends.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                userController.updateToken();

                handler.postDelayed(this, 16 * 60 * 1000);//每隔十六分钟刷新一次token
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @ViewInject(R.id.title_tv)
    private TextView title;
    @ViewInject(R.id.company)
    private TextView company;

    /**
     * Sets isCurrent, which gates queries from camera moves, the type dialog, pull-to-refresh and
     * fixes after the first one.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("FindCarFragment", "onResume");
        isCurrent = true;

        mapView.onResume();

    }

    /**
     * Shows the message view when either the stored order message count or the waybill message
     * count is above zero, and hides it otherwise.
     */
    protected void onRestart() {
        if (SettingsPerf.getOrderMsgCount(mContext) > 0 || SettingsPerf.getWaybillMsgCount(mContext) > 0) {
            message.setVisibility(View.VISIBLE);
        } else {
            message.setVisibility(View.GONE);
        }
    }

    /**
     * True from onResume until onPause. onEventMainThread(EventProvince) also sets it.
     */
    public boolean isCurrent;

    /**
     * Clearing isCurrent stops camera moves, refreshes and later fixes from querying while the
     * fragment is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        isCurrent = false;

        deactivate();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Destroys the map view, ends the EventBus registration made in onViewCreated, and destroys
     * the location client before the fragment itself is torn down.
     */
    @Override
    public void onDestroy() {
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseLocation();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map view saves its state into the same bundle that onViewCreated later passes to
        // mapView.onCreate.
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        System.out.println("onLocationChanged:" + aMapLocation.getCity());
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                aLocation = aMapLocation;
                startAdress.setText(getResources().getString(R.string.start) + ": " + aMapLocation.getAddress());
                if (isFirst || isCurrent) {
                    isFirst = false;
                    mController.getNearTruckList(aMapLocation.getLongitude(),
                            aMapLocation.getLatitude(), Range, num, filterCity, filterTruckType, filterTruckLength);
                }
                MyApplication.getUser_2().setLongitude(aMapLocation.getLongitude());
                MyApplication.getUser_2().setLatitude(aMapLocation.getLatitude());
                SettingsPerf.putLatitude(getActivity(), String.valueOf(aMapLocation.getLatitude()));
                SettingsPerf.putLongitude(getActivity(), String.valueOf(aMapLocation.getLongitude()));
                SettingsPerf.putCity(getActivity(), aMapLocation.getCity());
                SettingsPerf.putAddress(getActivity(), aMapLocation.getAddress());
                // Queued on handler, so it runs after this callback returns. It reads the field
                // aLocation, so it uses whichever fix is latest when it runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String loactionAddress;
                        List<Province> provinces = Business.getProvinceToDb(getActivity());
                        String province = aLocation.getProvince();
                        if (provinces != null && provinces.size() > 0)
                            for (int i = 0; i < provinces.size(); i++) {
                                Province p = provinces.get(i);
                                if (province.startsWith(p.getName())) {
                                    province = p.getName();
                                    break;
                                }
                            }
                        loactionAddress = province + "," + aLocation.getCity();
                        if (MyApplication.getUser_2() != null) {
                            MyApplication.getUser_2().setLoactionAddress(loactionAddress);
                        }
                    }
                });

                if (mListener != null && aMapLocation != null) {
                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点

                }

            }
        }

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        System.out.println("activate");
        mListener = listener;
        isAutoBound = true;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setWifiActiveScan(true);
            mLocationOption.setMockEnable(false);
            mLocationOption.setInterval(6000);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        } else {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        System.out.println("deactivate");
    }

    /**
     * Destroys the client and drops both references, so a later activate builds a new client.
     */
    private void releaseLocation() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    /**
     * marker点击时显示信息窗口并缩放弹出
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        currentMarker = marker;
        marker.showInfoWindow();
        final View viewById = mapView.findViewById(R.id.re);
        final View icon = viewById.findViewById(R.id.icon);
        viewById.post(new Runnable() {
            @Override
            public void run() {
                // transl is the left edge that centers the view on the screen, and translationX
                // moves it there. The icon shifts back by the same amount so it stays over the
                // marker, and the pivot sits at the bottom over the marker. For example, screen
                // 1080, view 600 and left 100 give transl 240, shift 140 and pivotX 160. The view
                // then grows from 0.3 to full scale over 200 ms.
                WindowManager wm1 = FindCarFragment.this.getActivity().getWindowManager();
                int width1 = wm1.getDefaultDisplay().getWidth();
                int left = viewById.getLeft();
                int viewWidth = viewById.getWidth();
                int viewHieght = viewById.getHeight();
                int transl = (width1 - viewWidth) / 2;
                viewById.setTranslationX(transl - left);
                icon.setTranslationX(-(transl - left));
                viewById.setVisibility(View.VISIBLE);
                viewById.setPivotY(viewHieght);
                viewById.setPivotX(viewWidth / 2 - (transl - left));
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f);//X轴缩放
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1f);//Y轴缩放
                //组合pvhX和pvhY生成属性动画ob
                ObjectAnimator ob = ObjectAnimator.ofPropertyValuesHolder(viewById, pvhX, pvhY);

                ob.setDuration(200);//动画执行时间
                ob.start();
            }
        });


        return true;
    }

    /**
     * 在地图窗口上显示自定义内容
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View viewInfowindow = View.inflate(mContext, R.layout.mark_view, null);
        render(marker, viewInfowindow);
        return viewInfowindow;
    }

    /**
     * 在地图窗口上显示默认内容
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition ca) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, -30f);
        animator.setTarget(mCenterPoint);
        animator.setDuration(500)
                .start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Log.d("onCameraChangeFinish", String.valueOf(animation.getAnimatedValue()));
                mCenterPoint.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        Log.d("filterTruckType", filterTruckType);
        Log.d("filterCity", filterCity);

        if (mMapCenterLatlng == null || mMapPrevCenterLatlng == null) {
            mMapCenterLatlng = ca.target;
            mMapPrevCenterLatlng = ca.target;
        }
        if (!ca.target.equals(mMapCenterLatlng)) {
            mMapCenterLatlng = ca.target;
            float calculateLineDistance = AMapUtils.calculateLineDistance(mMapCenterLatlng, mMapPrevCenterLatlng);

            if (calculateLineDistance > DISTANCE) {
                mMapPrevCenterLatlng = mMapCenterLatlng;
                if (isCurrent) {
                    mController.getNearTruckList(mMapCenterLatlng.longitude, mMapCenterLatlng.latitude, Range, num, filterCity, filterTruckType, filterTruckLength);
                    queryAddress(mMapCenterLatlng);
                }

            }
        }
    }

    private boolean toastVisible;
    private Handler mExitHandler = new Handler();
    private Runnable mCallBack = new Runnable() {
        @Override
        public void run() {
            toastVisible = false;
        }
    };

    /**
     * 地图点击事件
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
        }
    }

    /**
     * Registering this class as the location source and enabling the layer lets the map call
     * activate. Map clicks, camera changes and info windows are also routed back to this class.
     */
    private void setUpMap() {
        getMyLocationStyle();

        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setInfoWindowAdapter(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);

    }


    /**
     * 初始化mark
     */

    private void initMark(List<NearTruck> recomendTrucks) {
        for (int i = 0; i < recomendTrucks.size(); i++) {
            NearTruck nearTruck = recomendTrucks.get(i);

            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(nearTruck.getLatitude(), nearTruck.getLongitude()));
            Gson gson = new Gson();
            String str = gson.toJson(nearTruck);
            markerOption.title(str);
            markerOption.draggable(true);
            if (nearTruck.getTruckType().equals(getString(R.string.mian_bao_che))) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.mian_bao_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.mian_bao_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.mian_bao_che_man));
                }

            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.xiao_huo_che))) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiao_huo_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiao_huo_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiao_huo_che_man));
                }
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.xiang_che))) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_man));
                }
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.xiang_shi))) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_man));
                }
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.wei_xian_bing_che))) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.wei_xian_bing_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.wei_xian_bing_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.wei_xian_bing_che_man));
                }
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.len_chang_che))) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_man));
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_man));
                }
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.bao_weng_che))) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_man));
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_man));
                }
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.di_lan_che))) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.di_lan_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.di_lan_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.di_lan_che_man));
                }
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.zhong_lang_che))) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.di_lan_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.di_lan_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.di_lan_che_man));
                }
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.gao_lang_che))) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_lan_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_lan_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_lan_che_man));
                }
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.gao_di_ban_che))) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_dei_ban_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_dei_ban_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_dei_ban_che_man));
                }
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.bing_bang_che))) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ping_ban_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ping_ban_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ping_ban_che_man));
                }
            } else if (getResources().getString(R.string.guan_che).equals(nearTruck.getTruckType())) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.guan_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.guan_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.guan_che_man));
                }
            } else if (getResources().getString(R.string.ban_gua_che).equals(nearTruck.getTruckType())) {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ban_guao_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ban_guao_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ban_guao_che_man));
                }
            } else {
                if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_hong));
                } else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_zhong));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_man));
                }
            }
            aMap.addMarker(markerOption);

        }

    }

    /**
     * 显示cell内信息
     */

    public void render(Marker marker, View view) {
        final String title = marker.getTitle();
        Gson gson = new Gson();
        // Passes the raw JSON title under KEY_TITLE, and only when the activity reports
        // authorization.
        view.findViewById(R.id.acquaintance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext.isAuther()) {

                    Intent intent = new Intent(mContext, AcquaintanceCar.class);
                    intent.putExtra(KEY_TITLE, title);
                    startActivity(intent);
                }
            }
        });
        final NearTruck nearTruck = gson.fromJson(title, NearTruck.class);

        String plateNumber = nearTruck.getPlateNumber();
        String car_number = plateNumber;
        TextView car_card = (TextView) view.findViewById(R.id.car_card);
        car_card.setText(car_number);

        String truckType = nearTruck.getTruckType();
        String car_type = truckType;
        TextView carType = (TextView) view.findViewById(R.id.car_type);
        carType.setText(car_type);

        TextView car_stat = (TextView) view.findViewById(R.id.car_stat);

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

        String name = nearTruck.getDriverName();

        String address = nearTruck.getDestination();
        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(R.string.end_address_t) + ": ");
        // The destination is a JSON array of Mprovince. Its city names are joined with commas and
        // no trailing comma, so two entries with cities A and B give "A,B". An empty destination
        // leaves only the label.
        if (!TextUtils.isEmpty(address)) {
            List<Mprovince> citys = new ArrayList<Mprovince>();


            citys = gson.fromJson(address, new TypeToken<List<Mprovince>>() {
            }.getType());
            for (int i = 0; i < citys.size(); i++) {
                if (i != citys.size() - 1) {
                    sb.append(citys.get(i).getCity() + ",");
                } else {
                    sb.append(citys.get(i).getCity());
                }
            }
        }
        TextView carName = (TextView) view.findViewById(R.id.name);
        carName.setText(name + " · ");
        TextView endAdress = (TextView) view.findViewById(R.id.address);
        endAdress.setText(sb.toString());
        RoundedImageView car_photo = (RoundedImageView) view.findViewById(R.id.car_photo);
        String url = nearTruck.getAvart();
        // The avatar loads only when a URL is present. Otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getActivity()).load(url).placeholder(R.mipmap.default_car).into(car_photo);
        }
        DecimalFormat df = new DecimalFormat("#.##");
        double mDistance;
        String distance;
        // Distances under 1000 are shown in the meter unit, and larger ones are divided by 1000
        // and shown in the km unit, with at most two decimals. For example, 850 shows as "850" and
        // 1500 shows as "1.5".
        if (nearTruck.getDistance() < 1000) {
            mDistance = nearTruck.getDistance();
            String s = df.format(mDistance);
            distance = mContext.getResources().getString(R.string.distance) + s + mContext.getResources().getString(R.string.mm);
        } else {
            mDistance = (nearTruck.getDistance() / 1000);
            String s = df.format(mDistance);
            distance = mContext.getResources().getString(R.string.distance) + s + mContext.getResources().getString(R.string.km);
        }
        TextView tv_distance = (TextView) view.findViewById(R.id.distance);
        tv_distance.setText(distance);

        view.findViewById(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. FLAG_ACTIVITY_NEW_TASK starts it as a new task.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + nearTruck.getDriverMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // Html.fromHtml renders the font tag, so the rank number from Utils.getDouble appears in
        // color after the label.
        Spanned fromHtml = Html.fromHtml("评分<font color=#fe6418>" + String.valueOf(Utils.getDouble(nearTruck.getRank()) + "</font>"));
        TextView tv_evaluate = (TextView) view.findViewById(R.id.reputation);
        tv_evaluate.setText(fromHtml);
    }

    /**
     * 下拉开始刷新
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isCurrent)
            mController.getNearTruckList(mMapCenterLatlng.longitude, mMapCenterLatlng.latitude, Range, num, filterCity, filterTruckType, filterTruckLength);

    }


    /**
     * 根据地址选择地点
     */

    public void showSelectCitysDilog() {
        if (mprovinces == null) {
            mprovinces = new ArrayList<>();
        }
        directionsAdpater = new DirectionsAdpater(getActivity(), mprovinces);
        provinceSelectAdpater = new ProvinceSelectAdpater(getActivity(), provinces);
        dialog = CityDialogUtils.showCitys(getActivity(), getString(R.string.whole_country),
                directionsAdpater, provinceSelectAdpater, new CityDialogUtils.DialogListener() {
                    @Override
                    public void determine(View v) {
                        // Copies the adapter's chosen list back into mprovinces, so the next
                        // opening starts from it. An empty list clears the city filter.
                        mprovinces = directionsAdpater.getMprovinces();
                        if (mprovinces.size() == 0) {
                            filterCity = "";
                        } else {
                            Gson gson = new Gson();
                            filterCity = gson.toJson(mprovinces);
                        }
                        mController.getNearTruckList(mMapCenterLatlng.longitude, mMapCenterLatlng.latitude, Range, num, filterCity, filterTruckType, filterTruckLength);
                        dialog.dismiss();

                    }

                    @Override
                    public void cancel(View v) {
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
                        Province province = provinceSelectAdpater.getItem(position);
                        System.out.println("province" + province.getType());

                        if (province.getType() == 2) {
                            city = province.getName();
                            // Uses the province field set by the earlier province tap, together
                            // with the city just tapped.
                            Mprovince mprovince = new Mprovince(FindCarFragment.this.province, FindCarFragment.this.city, "");
                            // An entry already present, judged by contains, gives a toast. With
                            // three entries already chosen, a fourth also gives a toast, so the
                            // list never grows past three here.
                            if (directionsAdpater.getMprovinces().contains(mprovince)) {
                                ToastUtil.showToast(mContext, getString(R.string.directions_repeat_city));
                            } else if (directionsAdpater.getMprovinces().size() == 3) {
                                ToastUtil.showToast(mContext, getString(R.string.max_directions_city));
                            }else {
                                directionsAdpater.add(mprovince);
                            }
                        } else {
                            FindCarFragment.this.province = province.getName();
                            mTitle.setText(FindCarFragment.this.province);
                            userController.getCity(province.getId());
                        }
                    }

                });
        mTitle = (TextView) dialog.findViewById(R.id.title);
        directions = (GridView) dialog.findViewById(R.id.directions);
        directions.setAdapter(directionsAdpater);

    }

    /**
     * 跳转到司机详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, DriverDetail.class);
        NearTruck truck = (NearTruck) parent.getItemAtPosition(position);
        intent.putExtra("Truck", truck);
        startActivity(intent);
    }

    /**
     * Created on the first queryAddress call with its listener, then reused.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * Reverse-geocodes the point with a 100 m radius and the "autonavi" coordinate type. The
     * result arrives asynchronously, and the start label changes only when a non-empty formatted
     * address comes back.
     */
    private void queryAddress(LatLng latLng) {
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(mContext);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        if (!TextUtils.isEmpty(address))
                            startAdress.setText(address);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
        }
        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, 100f, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Handles only the FIND_CAR_FRAGMENT action. The label lists every chosen type name and then
     * every length name, each followed by a space. A list holding only the entry named 不限 gives an
     * empty filter. Otherwise type names are comma-joined, and length names are comma-joined with
     * their last character removed, so "4.2m" and "6.8m" become "4.2,6.8". The query runs without
     * checking isCurrent.
     */
    public void onEventMainThread(EventSelectCarLengthOrCarType eventSelectCarOrType) {
        if (eventSelectCarOrType.getAction() == EventSelectCarLengthOrCarType.FIND_CAR_FRAGMENT) {
            truckType.setText("");
            StringBuffer sb = new StringBuffer();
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
            truckType.append(sb.toString());
            StringBuffer carLenght = new StringBuffer();
            if (selectCarLength.size() == 1 && selectCarLength.get(0).getTypeName().equals("不限")) {

            } else {
                for (int i = 0; i < selectCarLength.size(); i++) {
                    String name = selectCarLength.get(i).getTypeName();
                    name = name.substring(0, name.length() - 1);
                    if (i == selectCarLength.size() - 1) {
                        carLenght.append(name);
                    } else {
                        carLenght.append(name + ",");
                    }
                }
            }
            StringBuffer carType = new StringBuffer();
            if (selectCarTypes.size() == 1 && selectCarTypes.get(0).getName().equals("不限")) {

            } else {
                for (int i = 0; i < selectCarTypes.size(); i++) {
                    if (i == selectCarTypes.size() - 1) {
                        carType.append(selectCarTypes.get(i).getName());
                    } else {
                        carType.append(selectCarTypes.get(i).getName() + ",");
                    }
                }
            }

            filterTruckType = carType.toString();
            filterTruckLength = carLenght.toString();
            mController.getNearTruckList(mMapCenterLatlng.longitude, mMapCenterLatlng.latitude, Range, num, filterCity, filterTruckType, filterTruckLength);
        }
    }

    List<GoodsType> selectCarLength;
    List<CarType> selectCarTypes;

    /**
     * For type 4 only. The address is built from its non-empty parts with commas, so province P,
     * city C and an empty area give "P,C". It marks the fragment current, stores the address,
     * moves the camera to the event's coordinates and sets isAutoBound. The camera move queries
     * through onCameraChangeFinish only when the center shifts more than DISTANCE.
     */
    public void onEventMainThread(EventProvince event) {
        if (event.type == 4) {
            Province province=event.province;
            StringBuilder stringBuilder=new StringBuilder();
            if (!TextUtils.isEmpty(event.strProvince)){
                stringBuilder.append(event.strProvince);
            }
            if (!TextUtils.isEmpty(event.strCity)){
                stringBuilder.append(","+event.strCity);
            }
            if (!TextUtils.isEmpty(event.strArea)){
                stringBuilder.append(","+event.strArea);
            }
            isCurrent=true;
            startAdress.setText(stringBuilder.toString());
            MyApplication.getUser_2().setLoactionAddress(stringBuilder.toString());
            LatLng latLng = new LatLng(province.getLatitude(), province.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            isAutoBound = true;
        }
    }

    /**
     * Type 1, a null list or an empty list clears the city filter. Any other list becomes its
     * JSON. A query then runs at the current center without checking isCurrent.
     */
    public void onEventMainThread(EventMProvince event) {
        if (event.type == 1) {
            filterCity = "";
        } else if (event.list != null && event.list.size() != 0) {
            Gson gson = new Gson();
            filterCity = gson.toJson(event.list);
        } else {
            filterCity = "";
        }
        mController.getNearTruckList(mMapCenterLatlng.longitude, mMapCenterLatlng.latitude, Range, num, filterCity, filterTruckType, filterTruckLength);
    }

    /**
     * Pin drawn over the map center. onCameraChangeFinish animates it, and list mode hides it.
     */
    @ViewInject(R.id.center_point)
    private ImageView mCenterPoint;   //中心点
    @ViewInject(R.id.title_right)
    private ImageView mRightBt;  //模式切换
    @ViewInject(R.id.driving_direction)
    private TextView drivingDirection;
    @ViewInject(R.id.truckType)
    private TextView truckType;//车型车长选择
    /**
     * Pull-to-refresh list of the same trucks the markers show. Its refresh calls onRefresh and
     * its taps call onItemClick.
     */
    @ViewInject(R.id.mlistView)
    private PullToRefreshListView mListView;
    /**
     * The fragment forwards its create, resume, pause, destroy and save-state calls to this view.
     */
    @ViewInject(R.id.map)
    private MapView mapView;
    /**
     * Badge view shown or hidden by onRestart according to the stored message counts.
     */
    @ViewInject(R.id.message)
    private View message;

}
