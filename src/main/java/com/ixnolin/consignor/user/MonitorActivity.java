/*
 * Shows one order's recorded positions on an AMap 2D map. onCreate picks a red truck icon from the
 * truck-type extra, sets up the map centred on the saved location, and asks the Controller for the
 * order's locations. The reply arrives on the Handler: what 0x0b carries a list of OrderLocation
 * that initMark draws, and 0x001 carries an error text shown as a toast. initMark centres the
 * camera, drops points near (0, 0), adds one marker per point and joins the points with a red
 * geodesic line. The map's lifecycle calls are forwarded to MapView.
 */
package com.ixnolin.consignor.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderLocation;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单监控页面
 */
@ContentView(R.layout.monitor)
public class MonitorActivity extends BaseActivity implements AMap.OnMarkerClickListener, LocationSource {

    @ViewInject(R.id.map)
    private MapView mapView;

    private AMap aMap;
    /**
     * Route points in list order, filled by initMark and passed to the polyline.
     */
    private LatLng satLngs[];
    private Controller mController;
    /**
     * Drawable id for the marker icons; it stays 0 when the truck type is empty or matches no
     * name, and the default marker is then used.
     */
    private int res = 0;
    /**
     * Set by initMark and reused by activate to recentre the map.
     */
    private LatLng centerPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String orderNo = getIntent().getStringExtra("Order");

        String truckType = getIntent().getStringExtra("OrderTruckType");
        // Compares the extra with localized string resources; some icons serve two type names,
        // such as xiang_che and xiang_shi.
        if (!TextUtils.isEmpty(truckType)) {
            if (truckType.equals(getString(R.string.mian_bao_che))) {
                res = R.mipmap.mian_bao_che_hong;
            } else if (truckType.equals(getResources().getString(R.string.xiao_huo_che))) {
                res = R.mipmap.xiao_huo_che_hong;
            } else if (truckType.equals(getResources().getString(R.string.xiang_che)) || truckType.equals(getResources().getString(R.string.xiang_shi))) {
                res = R.mipmap.xiang_che_hong;
            } else if (truckType.equals(getResources().getString(R.string.wei_xian_bing_che))) {
                res = R.mipmap.wei_xian_bing_che_hong;
            } else if (truckType.equals(getResources().getString(R.string.len_chang_che)) || truckType.equals(getResources().getString(R.string.bao_weng_che))) {
                res = R.mipmap.len_chang_che_hong;
            } else if (truckType.equals(getResources().getString(R.string.di_lan_che)) || truckType.equals(getResources().getString(R.string.zhong_lang_che))) {
                res = R.mipmap.di_lan_che_hong;
            } else if (truckType.equals(getResources().getString(R.string.gao_lang_che))) {
                res = R.mipmap.gao_lan_che_hong;
            } else if (truckType.equals(getResources().getString(R.string.gao_di_ban_che))) {
                res = R.mipmap.gao_dei_ban_che_hong;
            } else if (truckType.equals(getResources().getString(R.string.bing_bang_che))) {
                res = R.mipmap.ping_ban_che_hong;
            } else if (getResources().getString(R.string.ban_gua_che).equals(truckType)) {
                res = R.mipmap.ban_guao_che_hong;
            }
        }

        // Must run before mapView is used, since mapView is injected here.
        x.view().inject(this);

        ((TextView) findViewById(R.id.title_tv)).setText(R.string.monitor);
        // MapView needs its onCreate before init calls getMap.
        mapView.onCreate(savedInstanceState);

        init();
        mController = new Controller(MonitorActivity.this, handler);
        mController.getOrderLocation(orderNo);

    }

    /**
     * Centres the map, removes outlier points, then draws markers and the route line; it edits the
     * list it is given.
     */
    private void initMark(List<OrderLocation> orderLocations) {

        // Takes the middle of the unfiltered list, for example index 3 of 7 points, as the first
        // camera target.
        int middlePoint = orderLocations.size() / 2;
        OrderLocation orderLocation1 = orderLocations.get(middlePoint);

        //设置地图中心
        centerPoint = new LatLng(orderLocation1.getLatitude(), orderLocation1.getLongitude());

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(centerPoint));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13f));

        //删除异常点
        for (int i = 0; i < orderLocations.size(); i++) {

            OrderLocation orderLocation = orderLocations.get(i);
            // A point is removed only when both latitude and longitude are below 0.1; i-- makes
            // the element that shifts into index i get checked as well.
            if (orderLocation.getLatitude() < 0.1 && orderLocation.getLongitude() < 0.1) {
                orderLocations.remove(i);
                i--;
            }
        }

        // Recentres on the middle of the cleaned list; if every point was removed, the first
        // centre stays.
        if (!orderLocations.isEmpty()) {
            OrderLocation middleLocation = orderLocations.get(orderLocations.size() / 2);
            centerPoint = new LatLng(middleLocation.getLatitude(), middleLocation.getLongitude());
        }
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(centerPoint));
        satLngs = new LatLng[orderLocations.size()];

        // Walks backward but writes satLngs at the same index, so the array keeps list order while
        // markers are added last to first.
        for (int i = orderLocations.size() - 1; i >= 0; i--) {
            OrderLocation orderLocation = orderLocations.get(i);
            LatLng fristLatlng = new LatLng(orderLocation.getLatitude(), orderLocation.getLongitude());
            satLngs[i] = fristLatlng;
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(fristLatlng);
            markerOption.title(orderLocation.getAddress());
            markerOption.draggable(true);
            if (res != 0) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(res));
            }
            aMap.addMarker(markerOption);
        }
        // A line needs at least two points.
        if (orderLocations.size() > 1) {
            Polyline polyline = aMap.addPolyline(new PolylineOptions().
                    add(satLngs).color(Color.RED));
            polyline.setGeodesic(true);
        }
    }

    /**
     * Runs the map setup only once, while aMap is still null; the start position comes from saved
     * latitude and longitude strings, and Double.parseDouble throws if either cannot be parsed.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
            aMap.setLocationSource(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
            LatLng latLng = new LatLng(Double.parseDouble(SettingsPerf.getLatitude(MonitorActivity.this)), Double
                    .parseDouble(SettingsPerf.getLongitude(MonitorActivity.this)));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    @Override
    protected void onResume() {

        super.onResume();
        // MapView must receive resume, pause and destroy along with the activity.
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0x001:
                    String mesage = (String) msg.obj;
                    ToastUtil.showToast(MonitorActivity.this, mesage);
                    break;
                case 0x0b:

                    // Unchecked cast; the Controller is expected to send a List<OrderLocation>
                    // with this code.
                    List<OrderLocation> orderLocations = (List<OrderLocation>) msg.obj;
                    initMark(orderLocations);

                    break;
            }
        }
    };

    @Override
    public void stopHandler() {
        // Drops queued replies so initMark never runs after the screen stops.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

        // Called by the map through LocationSource; instead of giving the listener a position, it
        // recentres on the route, and it does nothing before initMark has set centerPoint.
        if (centerPoint != null)
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(centerPoint));
    }

    @Override
    public void deactivate() {

    }
}
