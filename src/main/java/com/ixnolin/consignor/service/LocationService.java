/*
 * Runs a one-shot, high-accuracy AMap location fix as a started service and, on success, spreads
 * the result across the app. onCreate builds the client and starts it, and the client calls
 * onLocationChanged with the fix. That callback stores the coordinates, city and address in
 * SettingsPerf and in the user held by MyApplication, and sends the position to the server through
 * Controller. It then posts a GetLocationEvent and stops the service. onDestroy releases the
 * client, so each start/stop cycle works with a fresh client.
 */
package com.ixnolin.consignor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.bean.GetLocationEvent;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.Business.Business;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.SettingsPerf;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LocationService extends Service implements AMapLocationListener {

    /**
     * Created in onCreate and set back to null in releaseLocation; the null check in onCreate
     * relies on that pairing.
     */
    private AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Points at this service, so the client delivers its fixes to onLocationChanged below.
     */
    public AMapLocationListener mLocationListener = this;

    private Controller mController;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service can't be bound; callers must use startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A client that still exists is only restarted, keeping the options it was given before.
        if (mLocationClient == null) {
            // 初始化定位
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(mLocationListener);

            // 初始化
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否需要显示地址信息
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
            // 启动定位
            mLocationClient.startLocation();

        } else {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("chc", "onLocationChanged-----chc----onDestroy");
        // Releasing here frees the client both when stopSelf ends the service after a fix and when
        // the service is stopped from outside before a fix arrives.
        releaseLocation();
    }

    /**
     * 销毁定位
     */
    private void releaseLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Cleared even when already null, so a later onCreate builds a new client.
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        LogUtil.i("chc", "onLocationChanged-----chc----:" + aLocation.getCity());
        if (aLocation != null) {
            // Error code 0 marks a successful fix. Any other code is dropped without storing
            // anything or calling stopSelf, so the service keeps running.
            if (aLocation.getErrorCode() == 0) {
                if (MyApplication.getUser_2() != null) {
                    MyApplication.getUser_2().setLongitude(aLocation.getLongitude());
                    MyApplication.getUser_2().setLatitude(aLocation.getLatitude());
                }
                // Coordinates are stored as text through String.valueOf, e.g. 31.2304 becomes
                // "31.2304".
                SettingsPerf.putLatitude(getApplicationContext(), String.valueOf(aLocation.getLatitude()));
                SettingsPerf.putLongitude(getApplicationContext(), String.valueOf(aLocation.getLongitude()));

                SettingsPerf.putCity(getApplicationContext(), aLocation.getCity());
                SettingsPerf.putAddress(getApplicationContext(), aLocation.getAddress());
                // A new Controller is built for every fix. Its Handler is bound to the looper of
                // the thread running this callback.
                mController = new Controller(this, new Handler());
                mController.sendTruckPos(SettingsPerf.getId(this), aLocation.getLatitude(),
                        aLocation.getLongitude(),
                        aLocation.getAddress());
                // Normalises the reported province to the name in the local province table. The
                // first entry whose name is a prefix of it wins, so a fix of "广东省" matched against
                // a table entry "广东" becomes "广东".
                List<Province> list = Business.getProvinceToDb(this);
                String s = aLocation.getProvince();
                // With a null or empty table, the province text is kept as the fix reported it.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Province p = list.get(i);
                        if (s.startsWith(p.getName())) {
                            s = p.getName();
                            break;
                        }
                    }
                }
                // Joined as "province,city", e.g. "广东,深圳市".
                String lactionAddress = s + "," + aLocation.getCity();
                if (MyApplication.getUser_2() != null) {
                    MyApplication.getUser_2().setLoactionAddress(lactionAddress);
                }
                GetLocationEvent event = new GetLocationEvent();
                // The event carries only this state value; the location data itself stays in
                // SettingsPerf and the user object.
                event.state = 11;
                EventBus.getDefault().post(event);
                // Stopping leads to onDestroy, which releases the client.
                stopSelf();
            }
        }
    }
}
