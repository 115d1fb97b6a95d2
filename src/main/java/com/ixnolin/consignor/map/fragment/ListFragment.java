/*
 * Shows a paged list of freight-line companies for an origin and destination pair, and lets the
 * user change either end, select companies and book them. On view creation it registers with
 * EventBus, builds two controllers that answer through the two Handlers, and starts a one-shot
 * AMap location; the first successful fix sets Origin and requests the first page. Each page
 * result goes through handler what 5 into loadDate, which creates the adapter once and appends
 * later pages, with lastId as the paging cursor. The flag field decides whether a place chosen
 * through an EventProvince event or the province/city dialog sets Origin or Destination; each
 * change clears the list and requests again from 0.
 */
package com.ixnolin.consignor.map.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.FreightLineInfoBean;
import com.ixnolin.consignor.bean.FreightLineInfoBeanResult;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.map.CompanyBookingCar;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.map.adpater.ListFragmentAdpater;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.map.special_line.NewCompanyDetails;
import com.ixnolin.consignor.user.UserRuleActivity;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.DemoLoadMoreView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils reads this layout when onCreateView calls x.view().inject.
 */
@ContentView(R.layout.list_fragment)
public class ListFragment extends Fragment implements CheckBox.OnCheckedChangeListener, AMapLocationListener {

    public static final String DATA = "data";
    /**
     * Extra key under which the tapped FreightLineInfoBean is passed to NewCompanyDetails.
     */
    public static final String FREIGHTLINEINFOBEAN = "FREIGHT_LINE_INFO_BEAN";
    private HomePageActivity activity;

    @ViewInject(R.id.start_address)
    private TextView startAddress;


    @ViewInject(R.id.banner)
    private ImageView banner;


    @ViewInject(R.id.end_address)
    private TextView endAddress;

    @ViewInject(R.id.check)
    private CheckBox checkBox;

    @ViewInject(R.id.mListView)
    private PullToRefreshRecyclerView mPtrrv;

    private ListFragmentAdpater adpater;

    /**
     * Page size sent with every request; loadDate also uses it as the end test, so a page with
     * fewer than 10 items stops paging.
     */
    private int num = 10;

    private Controller controller;

    /**
     * Both are overwritten from each page result in handler; only lastId is sent back, as the
     * cursor for load-more. lastId starts at 10 because num is initialised first.
     */
    private long firstId = 0;
    private long lastId = num;


    private List<Province> provinces;
    List<Province> citys;
    private ProvinceSelectAdpater provinceSelectAdpater;
    private Dialog dialog;
    private View determine;
    private TextView mTitle;
    private com.ixnolin.consignor.user.contoller.Controller userController;
    /**
     * True while the dialog lists the cities of one province; cancel then goes back to the
     * province list instead of dismissing.
     */
    private boolean isCity;
    /**
     * The province name is kept so that a later city tap can show "province,city" in the dialog
     * title.
     */
    private String province, city;
    /**
     * Label that the next chosen place is written to; the start and end address clicks set it.
     */
    private TextView textView;
    /**
     * True means a chosen place sets Origin, false means it sets Destination; it is read from the
     * arguments and then set by the start/end address clicks.
     */
    private boolean flag;
    private String Origin;
    /**
     * An empty string stands for nationwide (全国), which is also the starting state.
     */
    private String Destination = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the @ContentView layout and fills the @ViewInject fields and @Event bindings.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids a second registration if the view is rebuilt while this instance
        // survives; the only unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The host must be a HomePageActivity; its isAuther() gates every click.
        activity = (HomePageActivity) getActivity();
        String data = getArguments().getString(DATA);
        controller = new Controller(getActivity(), handler);
        userController = new com.ixnolin.consignor.user.contoller.Controller(activity, userHander);
        // The answer comes back on userHander as what 58 and is stored in MyApplication.
        userController.hasXY();
        setLoaction();
        // newInstance puts no "flag" entry, so in that case getBoolean returns false and
        // selections start in destination mode.
        flag = getArguments().getBoolean("flag");
        findViews();
        TextView tv = (TextView) view.findViewById(R.id.send_goods);
        tv.setText("发布货源");
        // Loads the remote banner image and shows the local placeholder until it arrives.
        Picasso.with(getActivity())
                .load("http://images.app.example/img/consignor/zhuanxian_banner_09.png")
                .placeholder(R.mipmap.zhuanxian_banner)
                .into(banner);

    }

    /**
     * Asks for a single high-accuracy fix; the result is delivered to onLocationChanged.
     */
    public void setLoaction() {
        //初始化定位
        mlocationClient = new AMapLocationClient(activity);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置单次定位
        mLocationOption.setOnceLocation(true);
        // The options have to be applied before startLocation for the one-shot mode to take
        // effect.
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The client exists only after setLoaction has run, so it is null-checked before being
        // stopped and released.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    /**
     * Only DATA is put in the bundle, so the "flag" argument read in onViewCreated is false.
     */
    public static ListFragment newInstance(String data) {
        ListFragment item = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA, data);
        item.setArguments(bundle);
        return item;
    }

    /**
     * Receives controller results: what 5 carries a page of freight lines and what 1 an error text
     * that is shown as a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    // The result is kept and its ids are copied before the list is handed to
                    // loadDate, so the next load-more uses this page's lastId.
                    result = (FreightLineInfoBeanResult) msg.obj;
                    firstId = result.getFistId();
                    lastId = result.getLastId();
                    loadDate(result.getFreightLineInfoBean());
                    break;
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(activity, message);
                    break;
            }
        }
    };

    /**
     * Receives user-controller results: what 4 is the province list (it builds the dialog), what 5
     * the cities of one province, and what 58 the hasXY answer.
     */
    private Handler userHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    // Cities are only requested from a province tap in the dialog that case 4
                    // built, so the dialog adapter already exists when they arrive.
                    provinceSelectAdpater.setDate(citys);
                    break;

                case 4:
                    provinces = (List<Province>) msg.obj;
                    // In destination mode a 全国 entry is put at index 0; itemClick treats position
                    // 0 in that mode as nationwide.
                    if (!flag) provinces.add(0, new Province("全国"));
                    showDilog();
                    break;
                case 58:
                    // Only the exact string "true" counts as true; any other value, including
                    // null, stores false.
                    if ("true".equals(msg.obj)) {
                        MyApplication.getInstance().setHasxy(true);
                    } else {
                        MyApplication.getInstance().setHasxy(false);
                    }
                    break;
            }
        }
    };

    private FreightLineInfoBeanResult result;

    /**
     * xUtils binds this to the listed view ids; every tap is ignored unless activity.isAuther()
     * holds.
     */
    @Event(value = {R.id.start_address, R.id.end_address, R.id.send_goods, R.id.more, R.id.banner, R.id.auto_insurance})
    private void onClick(View view) {
        if (activity.isAuther()) {
            switch (view.getId()) {
                case R.id.start_address:
                    // Recording the mode and target label first lets onEventMainThread apply the
                    // returned place to Origin and startAddress; the origin picker gets hasAll
                    // false, while the destination picker gets true.
                    flag = true;
                    textView = startAddress;
                    Intent in = new Intent(getActivity(), SelectAddVActivity.class);
                    in.putExtra("hasAll", false);
                    in.setAction("event");
                    in.putExtra("type", 1);
                    // No onActivityResult is overridden here; the chosen place is applied in
                    // onEventMainThread when an EventProvince of type 1 is posted.
                    startActivityForResult(in, CODE_SELECT_ADD);
                    break;
                case R.id.end_address:
                    flag = false;
                    textView = endAddress;
                    Intent i = new Intent(getActivity(), SelectAddVActivity.class);
                    i.putExtra("hasAll", true);
                    i.setAction("event");
                    i.putExtra("type", 1);
                    startActivityForResult(i, CODE_SELECT_ADD);
                    break;
                case R.id.send_goods:
                    // At least one company must be ticked in the adapter, otherwise a toast asks
                    // for one and nothing is started.
                    List<FreightLineInfoBean> list = adpater == null ? null : adpater.getSelectfreightLineInfoBeanList();
                    if (list == null || list.size() == 0) {
                        ToastUtil.showToast(activity, "请指定专线公司");
                        return;
                    }
                    // Joins the user ids with commas and no trailing comma, e.g. ids 12, 34, 56
                    // give "12,34,56"; the count is sent separately.
                    StringBuffer sb = new StringBuffer();
                    for (int i1 = 0; i1 < list.size(); i1++) {
                        if (i1 == list.size() - 1)
                            sb.append(list.get(i1).getUserId());
                        else
                            sb.append(list.get(i1).getUserId() + ",");
                    }
                    Intent intent = new Intent(getActivity(), CompanyBookingCar.class);
                    intent.putExtra(COMPANY_IDS, sb.toString());
                    intent.putExtra(COMPANY_NUMBER, list.size());
                    startActivity(intent);
                    break;
                case R.id.more:
                    ToastUtil.showToast(activity, "当前城市未开放该功能，敬请期待");
                    break;
                case R.id.banner:
                    UserRuleActivity.starUserRuleActivity(getActivity(), "呼朋唤友,200万现金等你拿", "http://www.app.example/ad/reward_activity.html");
                    break;
                case R.id.auto_insurance:
                    Intent inte = new Intent(getActivity(), AutoInsurance.class);
                    startActivity(inte);
                    break;
            }
        }
    }


    /**
     * Sets up the list with swipe-refresh off, a linear layout, an empty view and a load-more
     * footer whose callback asks for the next page.
     */
    private void findViews() {
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(activity, mPtrrv.getRecyclerView());
        loadMoreView.setLoadmoreString("正在加载..");
        loadMoreView.setLoadMorePadding(100);
        mPtrrv.setSwipeEnable(false);
        mPtrrv.setLayoutManager(new LinearLayoutManager(activity));
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Load-more sends the current pair with lastId as cursor, so it continues from the
                // page last handled in handler.
                controller.getFreightLines(Origin, Destination, 0, lastId, num);

            }
        });
        mPtrrv.setEmptyView(View.inflate(activity, R.layout.list_fragment_empty_view, null));
        mPtrrv.setLoadMoreFooter(loadMoreView);
    }


    /**
     * Forwards the select-all checkbox to the adapter; there is nothing to tick before the first
     * page has created it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adpater != null) {
            adpater.setCheck(isChecked);
        }
    }

    public static final String COMPANY_IDS = "companyIds";
    public static final String COMPANY_NUMBER = "company_number";
    /**
     * The first call creates the adapter and always leaves paging on. Later calls append, and a
     * short page ends paging, e.g. 7 items against num 10 show "没有数据了" and call
     * onFinishLoading(false, false). After adpater.clear() the adapter still exists, so the first
     * page of a new query goes through the append branch as well.
     */
    public void loadDate(List<FreightLineInfoBean> freightLineInfoBeanList) {
        if (adpater == null) {
            adpater = new ListFragmentAdpater(activity, freightLineInfoBeanList);
            adpater.setLister(new ListFragmentAdpater.ItemClickLister() {
                @Override
                public void onItemClick(View v, int adapterPosition) {
                    if (activity.isAuther()) {
                        // The item is looked up by its adapter position and sent whole as an extra
                        // to the details screen.
                        FreightLineInfoBean merchant = adpater.FreightLineInfoBean(adapterPosition);
                        Intent intent = new Intent(getActivity(), NewCompanyDetails.class);
                        intent.putExtra(FREIGHTLINEINFOBEAN, merchant);
                        startActivity(intent);
                    }
                }
            });
            mPtrrv.setAdapter(adpater);
            mPtrrv.onFinishLoading(true, false);
            Log.d("loadDate", "set");
        } else {
            Log.d("loadDate", "add");
            if (freightLineInfoBeanList.size() < num) {
                Toast.makeText(activity, "没有数据了", Toast.LENGTH_SHORT).show();
                adpater.addData(freightLineInfoBeanList);
                mPtrrv.onFinishLoading(false, false);
            } else {
                adpater.addData(freightLineInfoBeanList);
                mPtrrv.onFinishLoading(true, false);
            }
        }

    }

    /**
     * 初始化Dilog的数据
     */
    public void showDilog() {
        // Builds the province dialog: a province tap asks userController for its cities, which
        // arrive as userHander what 5 and replace the list. A city tap sets Origin or Destination
        // according to flag, reloads from cursor 0, clears the list and updates the label.
        provinceSelectAdpater = new ProvinceSelectAdpater(activity, provinces);
        dialog = CityDialogUtils.showCity(activity, getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {

            }

            @Override
            public void cancel(View view) {
                // Cancel first steps back from a city list to the province list and only dismisses
                // the dialog when provinces are already shown.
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
                // Type 2 marks a city entry; any other entry is treated as a province, or as the
                // 全国 row.
                if (mProvince.getType() == 2) {
                    city = mProvince.getName();
                    mTitle.setText(province + "," + city);
                    if (flag) {
                        Origin = mProvince.getName();
                    } else {
                        Destination = mProvince.getName();
                    }


                    controller.getFreightLines(Origin, Destination, 0, 0, num);
                    adpater.clear();
                    textView.setText(mProvince.getName());
                    dialog.dismiss();
                } else {
                    // Position 0 in destination mode is the 全国 row added in case 4, so Destination
                    // becomes empty and the label reads 全国物流.
                    if (position == 0 && !flag) {
                        Destination = "";
                        controller.getFreightLines(Origin, Destination, 0, 0, num);
                        adpater.clear();
                        textView.setText("全国物流");
                        dialog.dismiss();
                    } else {
                        province = mProvince.getName();
                        mTitle.setText(province);
                        userController.getCity(mProvince.getId());
                    }

                }

            }
        });

        // The title is looked up after the dialog exists; the callbacks above use it to show the
        // province or "province,city".
        mTitle = (TextView) dialog.findViewById(R.id.title);


    }

    public static final int CODE_SELECT_ADD = 0x3748;

    /**
     * greenrobot EventBus calls this on the main thread by its method name. Only type 1 events are
     * handled: in origin mode 全国 is ignored, while in destination mode 全国 clears Destination.
     * After that the list is cleared and reloaded from 0.
     */
    public void onEventMainThread(EventProvince event) {
        if (event.type == 1) {
            if (flag) {
                if ("全国".equals(event.province.getName())) {
                    return;
                }
                Origin = event.province.getName();
            } else {
                if ("全国".equals(event.province.getName())) {
                    Destination = "";
                } else {
                    Destination = event.province.getName();
                }
            }

            if (adpater != null) {
                adpater.clear();
            }
            controller.getFreightLines(Origin, Destination, 0, 0, num);
            textView.setText("全国".equals(event.province.getName()) ? "全国物流" : event.province.getName());
        }

    }


    //定位回调
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location or a non-zero error code only logs and never requests data, so the list
        // stays empty until a place is chosen by hand.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                // The city is stored in SettingsPerf and read back, so Origin is what the settings
                // store returns.
                SettingsPerf.putCity(activity,amapLocation.getCity());
                Origin = SettingsPerf.getCity(getContext());
                // The select-all checkbox is wired only after the first successful fix. Toggles
                // are ignored while the adapter does not exist yet.
                checkBox.setOnCheckedChangeListener(this);
                // With no city the origin falls back to 东莞. Otherwise every 市 is removed, not only
                // a trailing one, e.g. 深圳市 becomes 深圳.
                if (TextUtils.isEmpty(Origin)) {
                    Origin = "东莞";
                } else {
                    if (Origin.endsWith("市")) {
                        Origin = Origin.replace("市", "");
                    }
                }
                startAddress.setText(Origin);
                // The first page for the located origin is requested with cursor 0.
                controller.getFreightLines(Origin, Destination, 0, 0, num);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Created in setLoaction and stopped and destroyed in onDestroy.
     */
    private AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
}
