/*
 * Hosts the app's four main tabs as fragments stacked in one container and keeps the bottom tab
 * bar styled to match the visible one. onCreate injects views, asks for missing permissions, shows
 * tab 0, registers for EventBus events, and starts a Controller whose replies come back to the
 * handler field as message codes. EventBus events push order notifications, save orders locally,
 * reset the tab, or update the user's authentication state. A self-rescheduling runnable refreshes
 * the token every 960000 ms until onDestroy removes it. Back pressed twice within two seconds ends
 * the whole process.
 */
package com.ixnolin.consignor.map;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.ixnolin.consignor.BaseFragmentActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.MessageCount;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.bean.ToHomepageEvent;
import com.ixnolin.consignor.bean.UpToken;
import com.ixnolin.consignor.bean.event.RequestLocationEvent;
import com.ixnolin.consignor.map.fragment.FindCarFragment;
import com.ixnolin.consignor.map.fragment.HomePageFragment;
import com.ixnolin.consignor.map.fragment.OuterShipmentsFragment;
import com.ixnolin.consignor.map.fragment.UserCenterFragment;
import com.ixnolin.consignor.service.LocationService;
import com.ixnolin.consignor.user.GrabSingleDialog;
import com.ixnolin.consignor.user.OrderHintDialog;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckPermissionUtils;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description: 主界面
 */

@ContentView(R.layout.home_page_activity)
public class HomePageActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    public static final int TIME = 1000;
    /**
     * Runs only mCallBack, which closes the two-second window for the second Back press.
     */
    private Handler mExitHandler = new Handler();
    /**
     * Despite its name this is a FrameLayout; setTabSelection adds every tab fragment into this
     * container id.
     */
    @ViewInject(R.id.view_pager)
    private FrameLayout mViewPager;

    @ViewInject(R.id.find_car)
    private TextView findCar;
    @ViewInject(R.id.my)
    private TextView myText;
    @ViewInject(R.id.special_line)
    private TextView specialLine;
    @ViewInject(R.id.tv_shipments)
    private TextView tvShipments;
    @ViewInject(R.id.message)
    private TextView messageText;


    //地图初始化
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Only read in onDestroy, where it is stopped if it is non-null.
     */
    private AMapLocationClient mlocationClient;
    //全部货源
    private OuterShipmentsFragment shipmentsFragment;
    //找车
    private FindCarFragment findCarFragment;
    //专线
    private HomePageFragment homePageFragment;
    //个人中心
    private UserCenterFragment userCenterFragment;

    private FragmentManager fragmentManager;
    private Controller userController;
    private Dialog dialog;
    private boolean toastVisible;

    /**
     * Set by ToHomepageEvent so that onResume switches to tab 0 once more; onResume clears it
     * after use.
     */
    private boolean toIndex = false;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything touches the annotated views, since the tab TextViews stay null
        // until injected.
        x.view().inject(this);
        initPermission();
        // Must be assigned before setTabSelection, which opens its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        setTabSelection(0);

        EventBus.getDefault().register(this);


        MyApplication.getInstance().addActivity(HomePageActivity.this,HomePageActivity.class.getName());

        // The Controller sends its results to handler, which field initialisation has already
        // created before onCreate runs; each reply arrives as one of the msg.what codes handled
        // there.
        userController = new Controller(this, handler);
        // The first token refresh runs after 960000 ms (16 minutes); runnable then schedules each
        // later one itself.
        handler.postDelayed(runnable, 960000);

        userController.getUserMsgCount();


        userController.getNoPaymentWaybillOrderCount();

        Intent serviceIntent  = new Intent(this, LocationService.class);
        startService(serviceIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-back-to-exit. A first Back shows a hint, sets toastVisible and returns false, so
        // the activity stays open. The else branch handles every other case: any key other than a
        // first Back. While toastVisible is still true, a second Back there ends the process.
        if (!toastVisible && keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getApplication(), R.string.back_truck, Toast.LENGTH_SHORT).show();
            toastVisible = true;

            // After 2000 ms mCallBack resets toastVisible, so a second Back must come within two
            // seconds to exit.
            mExitHandler.postDelayed(mCallBack, 2000);
        } else {
            if (toastVisible && keyCode == KeyEvent.KEYCODE_BACK) {
                // Cancels the pending reset so it cannot fire after the exit has started.
                mExitHandler.removeCallbacks(mCallBack);
                finish();
                MyApplication.getInstance().exit();

                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return super.onKeyDown(keyCode, event);
        }

        // Returning false without calling super keeps the first Back from closing the activity.
        return false;
    }

    private Runnable mCallBack = new Runnable() {
        @Override
        public void run() {
            toastVisible = false;
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Restyles the tab bar the same way setTabSelection does, but never shows or hides
        // fragments.
        clearSelection();
        switch (position) {
            case 0:
                tvShipments.setTextColor(getResources().getColor(R.color.app_color));
                Drawable shipment = getResources().getDrawable(R.mipmap.goods_release_press);
                shipment.setBounds(0, 0, shipment.getMinimumWidth(), shipment.getMinimumHeight());
                tvShipments.setCompoundDrawables(null, shipment, null, null);
                break;
            case 1:
                findCar.setTextColor(getResources().getColor(R.color.app_color));
                Drawable tools = getResources().getDrawable(R.mipmap.zhuanxian_car_press);
                tools.setBounds(0, 0, tools.getMinimumWidth(), tools.getMinimumHeight());
                findCar.setCompoundDrawables(null, tools, null, null);
                break;
            case 2:
                specialLine.setTextColor(getResources().getColor(R.color.app_color));
                Drawable home = getResources().getDrawable(R.mipmap.zhuanxian_icon_press);
                home.setBounds(0, 0, home.getMinimumWidth(), home.getMinimumHeight());
                specialLine.setCompoundDrawables(null, home, null, null);
                break;
            case 3:
                myText.setTextColor(getResources().getColor(R.color.app_color));
                Drawable my = getResources().getDrawable(R.mipmap.zhuanxian_my_press);
                my.setBounds(0, 0, my.getMinimumWidth(), my.getMinimumHeight());
                myText.setCompoundDrawables(null, my, null, null);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A ToHomepageEvent that arrived while paused already called setTabSelection(0); this
        // applies tab 0 again on return.
        if (toIndex) {
            setTabSelection(0);
        }
        toIndex = false;
    }

    /**
     * Only hides the badge view; the counts saved in SettingsPerf by message 25 stay as they are.
     */
    public void clearMessage() {
        messageText.setVisibility(View.GONE);
    }

    @Event(value = {R.id.tv_shipments, R.id.find_car, R.id.special_line, R.id.my})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_shipments:
                setTabSelection(0);
                break;
            case R.id.find_car:
                setTabSelection(1);
                break;
            case R.id.special_line:
                setTabSelection(2);
                break;
            case R.id.my:
                setTabSelection(3);
                break;
        }
    }

    /**
     * Index 0 is all shipments, 1 find car, 2 special line, 3 user center. Each fragment is
     * created and added only the first time its tab is chosen, and shown after that. Because
     * hideFragments hides every existing fragment first, only the chosen one is visible. For
     * example, choosing 1 after 0 hides shipmentsFragment, then adds a new FindCarFragment. An
     * index outside 0 to 3 hides all fragments, greys every tab, and commits with nothing shown.
     */
    public void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding has to be queued before the add or show below, so that all changes land in one
        // committed transaction.
        hideFragments(transaction);
        clearSelection();
        clearSelection();
        switch (index) {
            case 0:
                if (shipmentsFragment == null) {
                    shipmentsFragment = new OuterShipmentsFragment();
                    transaction.add(R.id.view_pager, shipmentsFragment);
                } else {
                    transaction.show(shipmentsFragment);
                }

                tvShipments.setTextColor(getResources().getColor(R.color.app_color));
                Drawable shipment = getResources().getDrawable(R.mipmap.goods_release_press);
                shipment.setBounds(0, 0, shipment.getMinimumWidth(), shipment.getMinimumHeight());
                tvShipments.setCompoundDrawables(null, shipment, null, null);
                break;
            case 1:
                if (findCarFragment == null) {
                    findCarFragment = new FindCarFragment();
                    transaction.add(R.id.view_pager, findCarFragment);
                } else {
                    transaction.show(findCarFragment);
                }

                findCar.setTextColor(getResources().getColor(R.color.app_color));
                Drawable tools = getResources().getDrawable(R.mipmap.zhuanxian_car_press);
                tools.setBounds(0, 0, tools.getMinimumWidth(), tools.getMinimumHeight());
                findCar.setCompoundDrawables(null, tools, null, null);
                break;
            case 2:
                if (homePageFragment == null) {
                    homePageFragment = new HomePageFragment();
                    transaction.add(R.id.view_pager, homePageFragment);
                } else {
                    transaction.show(homePageFragment);
                }

                specialLine.setTextColor(getResources().getColor(R.color.app_color));
                Drawable home = getResources().getDrawable(R.mipmap.zhuanxian_icon_press);
                home.setBounds(0, 0, home.getMinimumWidth(), home.getMinimumHeight());
                specialLine.setCompoundDrawables(null, home, null, null);
                break;
            case 3:
                if (userCenterFragment == null) {
                    userCenterFragment = new UserCenterFragment();
                    transaction.add(R.id.view_pager, userCenterFragment);
                } else {
                    transaction.show(userCenterFragment);
                }

                myText.setTextColor(getResources().getColor(R.color.app_color));
                Drawable my = getResources().getDrawable(R.mipmap.zhuanxian_my_press);
                my.setBounds(0, 0, my.getMinimumWidth(), my.getMinimumHeight());
                myText.setCompoundDrawables(null, my, null, null);
                break;
        }
        // Nothing queued above takes effect until this commit.
        transaction.commit();
    }

    /**
     * Resets all four tabs to the plain colour and icon; the selected tab then gets its pressed
     * look. setBounds is needed because setCompoundDrawables draws only drawables that have bounds
     * set.
     */
    private void clearSelection() {
        tvShipments.setTextColor(getResources().getColor(R.color.login_text_color));
        Drawable shipment = getResources().getDrawable(R.mipmap.goods_release);
        shipment.setBounds(0, 0, shipment.getMinimumWidth(), shipment.getMinimumHeight());
        tvShipments.setCompoundDrawables(null, shipment, null, null);

        specialLine.setTextColor(getResources().getColor(R.color.login_text_color));
        Drawable home = getResources().getDrawable(R.mipmap.zhuanxian_icon);
        home.setBounds(0, 0, home.getMinimumWidth(), home.getMinimumHeight());
        specialLine.setCompoundDrawables(null, home, null, null);

        findCar.setTextColor(getResources().getColor(R.color.login_text_color));
        Drawable tools = getResources().getDrawable(R.mipmap.zhuanxian_car);
        tools.setBounds(0, 0, tools.getMinimumWidth(), tools.getMinimumHeight());
        findCar.setCompoundDrawables(null, tools, null, null);


        myText.setTextColor(getResources().getColor(R.color.login_text_color));
        Drawable my = getResources().getDrawable(R.mipmap.zhuanxian_my);
        my.setBounds(0, 0, my.getMinimumWidth(), my.getMinimumHeight());
        myText.setCompoundDrawables(null, my, null, null);
    }

    /**
     * A null check is needed because a fragment exists only after its tab has been selected once.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (shipmentsFragment != null) {
            transaction.hide(shipmentsFragment);
        }
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (findCarFragment != null) {
            transaction.hide(findCarFragment);
        }
        if (userCenterFragment != null) {
            transaction.hide(userCenterFragment);
        }
    }

    /**
     * Handles app messages by code. 2 fetches a waybill's detail by the value. 3 stores an order
     * made from the value. 4 and 6 open OrderHintDialog. 0 exits the app. Any other code is
     * ignored.
     */
    public void onEventMainThread(com.ixnolin.consignor.bean.Message message) {
        Log.d("ADD_WAYBILL", "------->ADD_WAYBILL");
        if (message.getMessage() == 2) {//消息推送根据订单编号查询订单详情数据 ，刷新头部消息数据
            userController.getWaybillDetail(message.value);
            Log.d("ADD_WAYBILL", "------->ADD_WAYBILL");
        } else if (message.getMessage() == 3) {
            Log.d("ADDLIST_PRICE_FOR_WAYBILL", "------->ADD_WAYBILL");
            DbManager utils = x.getDb(MyApplication.getInstance().getDaoConfig());
            try {
                StayOrder waybill = new StayOrder(message.value);
                // saveOrUpdate writes a new row or overwrites the one with the same key, so a
                // repeat message does not add a second copy.
                utils.saveOrUpdate(waybill);
            } catch (DbException e) {
                System.out.println("DbException:" + e);
                e.printStackTrace();
            }
        } else if (message.getMessage() == 4) {
            Intent intent = new Intent(HomePageActivity.this,
                    OrderHintDialog.class);
            intent.putExtra("value", message.value);
            // orderNo is attached only when it is non-empty, so the dialog may receive value
            // alone.
            if (!TextUtils.isEmpty(message.orderNo)) {
                intent.putExtra("orderNo", message.orderNo);
            }
            startActivity(intent);
        } else if (message.getMessage() == 0) {
            MyApplication.getInstance().exit();
        } else if (6 == message.getMessage()) {
            Intent intent = new Intent(HomePageActivity.this,
                    OrderHintDialog.class);
            // The action_pay action and the title extra set this apart from the plain code-4 hint
            // opened with the same dialog class.
            intent.setAction("action_pay");
            intent.putExtra("value", message.value);
            intent.putExtra("title", "支付提醒");
            startActivity(intent);
        }
    }


    /**
     * Receives Controller results on the main thread. Code 1 shows a toast, 25 updates the message
     * counts, 35 stores a new token, 30 asks for a token refresh, 54 shows an order, and 76 checks
     * for unpaid orders.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(HomePageActivity.this, message);
                    break;
                case 25://获取用户消息数量
                    MessageCount messageCount = (MessageCount) msg.obj;
                    long cnt = messageCount.getWaybillMsgCount();
                    // A zero count from the server leaves the stored total and the badge as they
                    // are. Otherwise the count is added to the saved total: a stored 3 plus a
                    // reported 2 saves and shows 5.
                    if (cnt != 0L) {
                        cnt = SettingsPerf.getWaybillMsgCount(HomePageActivity.this) + cnt;
                        SettingsPerf.setWybillMsgCount(HomePageActivity.this, cnt);
                        messageCount.setWaybillMsgCount(cnt);
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(String.valueOf(cnt));
                    }
                    // Order messages are added up the same way but show no badge here; the total
                    // reaches listeners only through the posted MessageCount.
                    long cnt2 = messageCount.getOrderMsgCount();
                    if (cnt2 != 0L) {
                        cnt2 = SettingsPerf.getOrderMsgCount(HomePageActivity.this) + cnt2;
                        SettingsPerf.setOrderMsgCount(HomePageActivity.this, cnt2);
                        messageCount.setOrderMsgCount(cnt2);
                    }

                    // Posted for every code-25 reply, even when both counts were zero and nothing
                    // was changed.
                    EventBus.getDefault().post(messageCount);
                    break;

                case 35:
                    UpToken upToken = (UpToken) msg.obj;
                    SettingsPerf.putToken(HomePageActivity.this, upToken.getNewToken());
                    break;
                case 30://更新Token
                    userController.updateToken();

                    break;

                case 54:
                    // The list must hold at least one order; only element 0 is passed to
                    // GrabSingleDialog.
                    List<StayOrder> stayOrders = (List<StayOrder>) msg.obj;
                    showDailog(stayOrders.get(0));
                    break;

                case 76:
                    //获取未支付运单数量
                    Utils.checkHasUnPayOrder();
                    break;
            }
        }
    };

    /**
     * Any String posted on the bus triggers a new count request; billId itself is never read.
     */
    public void onEventMainThread(String billId) {//刷新用户消息数量
        userController.getUserMsgCount();
    }

    public void onEventMainThread(JSONObject jsonObject) {
        Log.d("isAuth", jsonObject.toString());
        try {
            // Expects "action" to hold at least two parts joined by "&", such as "true&2", which
            // sets isAuth to true and authStep to 2. Only JSONException is caught here, so a
            // missing second part or a non-numeric step is not handled.
            String[] strs = jsonObject.getString("action").split("&");
            // Dismisses the dialog field only; showDailog(long) builds its own local Dialog, so
            // that dialog is never closed from here.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            MyApplication.getUser_2().setIsAuth(Boolean.parseBoolean(strs[0]));
            MyApplication.getUser_2().setAuthStep(Integer.parseInt(strs[1]));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onEventMainThread(ToHomepageEvent event) {
        toIndex = true;
        setTabSelection(0);
    }

    /**
     * Shows the login-streak dialog at most once per day-of-month value. Only the day of the month
     * is compared: a stored 14 and a current 15 show the dialog and store 15, while a matching 14
     * in another month shows nothing.
     */
    Runnable dailogRunnable = new Runnable() {
        @Override
        public void run() {
            Date date = new Date();
            int date1 = date.getDate();
            int day = SettingsPerf.getDate(HomePageActivity.this);
            if (day != date1) {
                showDailog(MyApplication.getUser_2().getLoginDays());
                SettingsPerf.putDate(HomePageActivity.this, date1);
            }
        }
    };


    /**
     * Wraps the order in an Intent extra under the key "StayOrder" and opens GrabSingleDialog with
     * it.
     */
    private void showDailog(StayOrder stayOrder) {
        Intent intent = new Intent(HomePageActivity.this, GrabSingleDialog.class);
        intent.putExtra("StayOrder", stayOrder);
        startActivity(intent);
    }

    /**
     * Shows the consecutive-login dialog for day. A count of 0 is shown as 1. Day 2 uses the day_2
     * image; day 3 uses day_3 and a cash-back line; any other value, including 4 or more, uses
     * day_1.
     */
    private void showDailog(long day) {
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.sign_day);
        if (day == 0)
            day = 1;
        Spanned dayText = Html.fromHtml("已连续登录<font color=#ff5001>" + day + "</font>天");

        ImageView image = (ImageView) dialog.findViewById(R.id.day_image);
        if (day == 2) {
            image.setImageResource(R.mipmap.day_2);
        } else if (day == 3) {
            image.setImageResource(R.mipmap.day_3);
            ((TextView)dialog.findViewById(R.id.text)).setText("返现3元已到账，请到我的钱包中查看");
        } else {
            image.setImageResource(R.mipmap.day_1);
        }

        dialog.findViewById(R.id.i_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.date);
        textView.setText(dayText);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        // Stretches the dialog to the full width of the default display, with Gravity.CENTER set
        // just above.
        lp.width = (int) (display.getWidth()); //设置宽度
        dialog.getWindow().setAttributes(lp);
        if (!dialog.isShowing())
            dialog.show();
    }


    @Override
    protected void onDestroy() {
        // Stopped before unregistering and removing the token runnable, which keeps later events
        // and refreshes from reaching a destroyed activity.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
        }
        EventBus.getDefault().unregister(this);
        // Cancels the next pending token refresh; runnable re-posts itself only when it runs.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void stopHandler() {
    }

    /**
     * Reschedules itself only after updateToken returns normally. If updateToken throws, the catch
     * skips postDelayed and periodic refreshes stop until the activity is created again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                userController.updateToken();
                handler.postDelayed(this, 960000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code sent by initPermission.
        switch (requestCode) {
            case 100:
                // Only fine location matters: once it is found granted, RequestLocationEvent is
                // posted once and the loop ends. Other permissions in the result, granted or not,
                // are ignored.
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            EventBus.getDefault().post(new RequestLocationEvent());
                            return;
                        }
                    }
                }
                break;
        }
    }

    private void initPermission() {
        String[] Permissions = CheckPermissionUtils.checkPermission(this);
        // An empty array from CheckPermissionUtils skips the system dialog; otherwise every
        // returned permission is asked for in one request under code 100.
        if (Permissions.length != 0) {
            ActivityCompat.requestPermissions(this, Permissions, 100);
        }
    }

    /**
     * Supplies fragments from a list to a FragmentStatePagerAdapter. Only the two-argument
     * constructor sets mList, so getItem and getCount need that constructor.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mList;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public PagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            // A null list becomes an empty one, which gives a count of 0 instead of a null list.
            if (null != list) {
                mList = list;
            } else {

                mList = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int arg0) {
            return mList.get(arg0);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "aaaa";
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
         * rebuilds all pages from mList.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
