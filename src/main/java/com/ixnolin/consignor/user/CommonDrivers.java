/*
 * Shows the user's team of trucks as a paged pull-to-refresh list, with a map whose markers can
 * open truck details. Every list request goes through Controller.getTruckFriends, and the answers
 * arrive on handler as messages: 0 carries a FriendResult page, 1 an error text and 38 a confirmed
 * deletion. The fields firstId and lastId are the paging cursors shared by the first load,
 * pull-down refresh (newer items, put at the top) and load-next (older items, appended). Setting
 * the adapter to null tells handler that the next page replaces the list instead of merging into
 * it.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Friend;
import com.ixnolin.consignor.bean.FriendResult;
import com.ixnolin.consignor.map.AcquaintanceCar;
import com.ixnolin.consignor.user.adpater.CommonDriversAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.RoundedImageView;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 常备车辆
 */
@ContentView(R.layout.common_drivers)
public class CommonDrivers extends BaseActivity implements AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter, PullToRefreshListView.OnLoadNextListener, PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener {
    @ViewInject(R.id.mlistView)
    private PullToRefreshListView mListView;
    private CommonDriversAdpater commonDriversAdpater;
    private AMap aMap;
    @ViewInject(R.id.map)
    private MapView mapView;
    @ViewInject(R.id.search)
    private ImageView search;
    @ViewInject(R.id.title_right)
    private ImageView mRightBt;
    private boolean isShow = true;
    private View emptyView;
    private Controller controller;
    /**
     * Page size sent with every request; a page shorter than this hides the load-more footer.
     */
    private int num = 5;
    /**
     * Cursor for pull-down refresh: 0 on the first request and after an event reload, then taken
     * from each first page and from any refresh result whose first id is not 0.
     */
    private long firstId = 0;
    /**
     * Cursor for load-next; it starts at num, but the first successful page overwrites it with
     * that page's last id.
     */
    private long lastId = num;
    /**
     * Set only by onRefresh, so that handler prepends the next page instead of appending it;
     * cleared once a page is handled.
     */
    private boolean isOnRes;
    /**
     * The truck passed to the latest deleteTruck call, kept so the delete-success message can find
     * it in the adapter.
     */
    private Friend friend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the class carries ContentView, xUtils sets the layout and fills the ViewInject
        // fields here, so every injected view is null before this line.
        x.view().inject(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.my_car_team);

        search.setVisibility(View.VISIBLE);
        search.setImageResource(R.mipmap.fleet_add);
        ((TextView) findViewById(R.id.title_right_text)).setText("批量");
        ((TextView) findViewById(R.id.title_right_text)).setVisibility(View.VISIBLE);
        mRightBt.setVisibility(View.INVISIBLE);
        // The MapView must get onCreate before getMap is called in init; onResume, onPause and
        // onDestroy are forwarded to it the same way further down.
        mapView.onCreate(savedInstanceState);
        init();

        emptyView = View.inflate(this, R.layout.no_car_empty_view, null);
        TextView info = (TextView) emptyView.findViewById(R.id.value);
        info.setText(R.string.no_team_car_info);
        findViewById(R.id.company).setVisibility(View.GONE);
        mListView.setEmptyView(emptyView);

        // Controller posts its results to handler, so the list is filled in handleMessage rather
        // than here.
        controller = new Controller(CommonDrivers.this, handler);
        // First page: size num with both cursors 0.
        controller.getTruckFriends(MyApplication.getUser_2().getUsreId(), num, 0, 0, "");
        mListView.setOnLoadNextListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    /**
     * 收到事件后从头重新加载列表
     * @param action
     */
    public void onEventMainThread(String action){
        // Any String event reloads from scratch: firstId back to 0 and a null adapter make handler
        // treat the answer as a first page and build a new adapter.
        firstId = 0;
        commonDriversAdpater = null;
        controller.getTruckFriends(MyApplication.getUser_2().getUsreId(), num, firstId, 0, "");
    }
    /**
     * 初始化AMap对象
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            // 设置mark的点击事件
            aMap.setOnMarkerClickListener(this);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(5f));
            // 给地图设置infowindow
            aMap.setInfoWindowAdapter(this);
        }
    }

    /**
     * xUtils binds these four view ids to this method; the back button finishes the activity and
     * leaves intent null, so only the other three start a screen.
     */
    @Event({R.id.back_btn, R.id.search_driver, R.id.search, R.id.title_right_text})
    private void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_driver:
                intent = new Intent(CommonDrivers.this, SearchDrivers.class);
                break;
            case R.id.search://添加车辆
                intent = new Intent(CommonDrivers.this, AddDrivers.class);
                intent.putExtra("title", getString(R.string.add_drivers));
                break;
            case R.id.title_right_text:
                intent = new Intent(CommonDrivers.this, BatchDownOrders.class);
                break;

        }
        if (intent != null)
            startActivity(intent);

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker handling, which shows the window built by
        // getInfoWindow.
        return false;
    }

    /**
     * 地图添加标注
     *
     * @param mFriends
     */
    private void initMark(List<Friend> mFriends) {

        // Each marker's title holds the whole Friend serialized by Gson, because render reads the
        // truck back from that title when its info window opens.
        for (int i = 0; i < mFriends.size(); i++) {
            Friend nearTruck = mFriends.get(i);

            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(nearTruck.getLatitude(), nearTruck.getLongitude()));

            Gson gson = new Gson();
            String str = gson.toJson(nearTruck);
            markerOption.title(str);
            markerOption.draggable(true);
            // The icon is picked by comparing the truck type with localized type strings; some
            // pairs of types share one icon, and a type matching none keeps the map's default
            // marker icon.
            if (nearTruck.getTruckType().equals(getString(R.string.mian_bao_che))) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.mian_bao_che_hong));
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.xiao_huo_che))) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiao_huo_che_hong));
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.xiang_che)) ||
                    nearTruck.getTruckType().equals(getResources().getString(R.string.xiang_shi))) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiang_che_hong));
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.wei_xian_bing_che))) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.wei_xian_bing_che_hong));
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.len_chang_che)) ||
                    nearTruck.getTruckType().equals(getResources().getString(R.string.bao_weng_che))) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.len_chang_che_hong));
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.di_lan_che)) ||
                    nearTruck.getTruckType().equals(getResources().getString(R.string.zhong_lang_che))) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.di_lan_che_hong));
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.gao_lang_che))) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_lan_che_hong));
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.gao_di_ban_che))) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gao_dei_ban_che_hong));
            } else if (nearTruck.getTruckType().equals(getResources().getString(R.string.bing_bang_che))) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ping_ban_che_hong));
            }
            aMap.addMarker(markerOption);
        }
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // A new view is inflated for every info window and filled by render, so no state is kept
        // between two opened windows.
        View markview = View.inflate(this, R.layout.mark_view, null);
        render(marker, markview);
        return markview;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Rebuilds the Friend from the marker title JSON written in initMark and shows its plate
     * number and type; the order button forwards that same JSON string as the "title" extra to
     * AcquaintanceCar.
     */
    public void render(final Marker marker, View view) {
        final String title = marker.getTitle();
        Gson gson = new Gson();
        view.findViewById(R.id.order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommonDrivers.this, AcquaintanceCar.class);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        Friend nearTruck = gson.fromJson(title, Friend.class);
        String car_number = getResources().getString(R.string.car_mark) + ":" + nearTruck.getPlateNumber();
        ((TextView) view.findViewById(R.id.car_card)).setText(car_number);

        String car_type = getResources().getString(R.string.car_type) + ":" + nearTruck.getTruckType();
        ((TextView) view.findViewById(R.id.car_type)).setText(car_type);

        view.findViewById(R.id.address).setVisibility(View.INVISIBLE);

        RoundedImageView carPhoto = (RoundedImageView) view.findViewById(R.id.car_photo);
        // The avatar is loaded only for a non-empty URL; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(nearTruck.getAvart())) {
            Picasso.with(this).load(nearTruck.getAvart()).placeholder(R.mipmap.default_car).into(carPhoto);
        }

        view.findViewById(R.id.ratingbar).setVisibility(View.GONE);
        view.findViewById(R.id.rating).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so EventBus no longer calls onEventMainThread
        // on this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLoadNext() {
        // Load-next asks for items after lastId with firstId 0; handler appends them and moves
        // lastId.
        controller.getTruckFriends(MyApplication.getUser_2().getUsreId(), num, 0, lastId, "");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks the next result as a pull-down refresh so handler prepends it; the request asks
        // for items newer than firstId.
        isOnRes = true;
        controller.getTruckFriends(MyApplication.getUser_2().getUsreId(), num, firstId, 0, "");
    }

    /**
     * 删除车辆同步
     *
     * @param friend
     */
    public void deleteTruck(Friend friend) {
        // The truck is remembered before the request so message 38 in handler can remove that same
        // object from the list.
        this.friend = friend;
        controller.deleteTruck(friend);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The refresh indicator is stopped for every message, success or failure.
            mListView.onRefreshComplete();
            switch (msg.what) {
                case 0://获取常备车辆成功
                    FriendResult friendResult = (FriendResult) msg.obj;
                    // With no adapter this is a first page: both cursors come from it and a new
                    // adapter replaces the list content.
                    if (commonDriversAdpater == null) {
                        isOnRes = false;
                        lastId = friendResult.getLastId();
                        firstId = friendResult.getFirstId();
                        commonDriversAdpater = new CommonDriversAdpater(CommonDrivers.this, friendResult.getmFriends());
                        mListView.setAdapter(commonDriversAdpater);
                    } else {
                        if (isOnRes) {
                            // A refresh result with first id 0 keeps the old cursor, so the next
                            // refresh asks from the same point again.
                            if (friendResult.getFirstId() != 0) {
                                firstId = friendResult.getFirstId();
                            }
                            isOnRes = false;
                            commonDriversAdpater.addFrist(friendResult.getmFriends());
                            // 下拉刷新不改变底部加载状态
                            break;
                        } else {
                            lastId = friendResult.getLastId();
                            commonDriversAdpater.add(friendResult.getmFriends());
                        }
                    }
                    // A page shorter than num means no more items, so the footer is hidden; for
                    // example 3 trucks with num 5 hide it, while exactly 5 reset it for another
                    // load.
                    if (friendResult.getmFriends().size() < num) {
                        mListView.setState(CommonFooterView.State.HIDE);
                    } else {
                        mListView.setState(CommonFooterView.State.RESET);
                    }

                    break;
                case 1://fail
                    String meesage = (String) msg.obj;
                    ToastUtil.showToast(CommonDrivers.this, meesage);
                    break;
                case 38://删除车辆成功
                    if (commonDriversAdpater != null) {
                        // indexOf compares with equals, so removal depends on how Friend defines
                        // equality; if the truck is not found nothing is removed, but the list is
                        // still redrawn.
                        int index = commonDriversAdpater.getmFriends().indexOf(friend);
                        if (index >= 0) {
                            commonDriversAdpater.getmFriends().remove(index);
                        }
                        commonDriversAdpater.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent friend = new Intent(this, DriverDetail.class);
        // The clicked row's Friend goes whole under the "Friend" key to DriverDetail.
        Friend bean = (Friend) parent.getItemAtPosition(position);
        friend.putExtra("Friend", bean);
        startActivity(friend);
    }

    @Override
    public void stopHandler() {
        // Passing null removes every pending callback and message of handler, so results still
        // queued are dropped and never reach the list.
        handler.removeCallbacksAndMessages(null);
    }


}
