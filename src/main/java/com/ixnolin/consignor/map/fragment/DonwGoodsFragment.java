/*
 * Shows a paged list of warehouses for one city and lets the user switch city. Loading goes
 * through controller, whose results come back to mHandler and on to loadDate, which creates the
 * adapter on the first batch and appends later batches. place and lastId carry the current city
 * and paging position between requests. A city change arrives either as an EventProvince posted on
 * EventBus or from the province/city dialog, whose lists come from userController through
 * userHander; both paths clear the adapter and restart loading from position 0. The EventBus
 * registration made in onViewCreated is undone in onDestroy.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.WarehouseInfoBean;
import com.ixnolin.consignor.bean.WarehouseInfoResult;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.map.adpater.DownGoodsAdpater;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.map.special_line.AddDownGoods;
import com.ixnolin.consignor.map.special_line.DownGoodsDetails;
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

@ContentView(R.layout.down_goods_fragment)
public class DonwGoodsFragment extends Fragment {
    @ViewInject(R.id.banner)
    private ImageView banner;
    /**
     * Argument key written by newInstance and read back in onViewCreated.
     */
    public static final String DATA = "data";
    /**
     * Intent extra key under which a tapped row's WarehouseInfoBean is passed to DownGoodsDetails.
     */
    public static final String WAREHOUSE_INFO = "WarehouseInfo";

    @ViewInject(R.id.start_address)
    private TextView startAddress;

    @ViewInject(R.id.mListView)
    private PullToRefreshRecyclerView mListView;
    private DownGoodsAdpater adpater;

    private Controller controller;
    /**
     * Page size: each request asks for this many rows, and a later batch shorter than this ends
     * paging in loadDate.
     */
    private int num = 20;
    private long firstId = 0;
    /**
     * Paging cursor passed as the third argument of getWarehouseByCity on load-more. It starts at
     * num, but each result's getLastId() overwrites it in mHandler, so after the first result the
     * value from the result drives the next page.
     */
    private long lastId = num;
    private String city;
    private Activity activity;

    /**
     * Current city name used by every warehouse request; it is set from settings in onViewCreated
     * and replaced on each city change.
     */
    private String place = "";
    private com.ixnolin.consignor.user.contoller.Controller userController;
    private View determine;
    private TextView mTitle;
    private String province;
    private ProvinceSelectAdpater provinceSelectAdpater;

    private Dialog dialog;
    private List<Province> provinces;
    private boolean flag;
    /**
     * True while the dialog shows a province's cities rather than the province list; cancel uses
     * it to step back one level instead of closing.
     */
    private boolean isCity;
    List<Province> citys;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check is needed because onViewCreated can run again on the same instance when its
        // view is rebuilt, while unregister happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activity = getActivity();
        // getArguments() is null unless the fragment was built through newInstance, so a fragment
        // created directly would throw here.
        String data = getArguments().getString(DATA);

        findViews();
        // Both controllers report back by posting Messages to the handlers passed here; those
        // handlers are field initializers, so they already exist before any request is made.
        controller = new Controller(getActivity(), mHandler);
        userController = new com.ixnolin.consignor.user.contoller.Controller(activity, userHander);

        // Falls back to a fixed default city when settings hold none. Otherwise the city suffix
        // character is removed with replace, which drops every occurrence of it, not only the
        // trailing one.
        place = SettingsPerf.getCity(getContext());
        if (TextUtils.isEmpty(place)) {
            place = "东莞";
        } else if (place.endsWith("市")) {
            place = place.replace("市", "");
        }
        startAddress.setText(place);
        Picasso.with(getActivity())
                .load("http://pic.freight.example/img/consignor/zhuanxian_banner_09.png")
                .placeholder(R.mipmap.zhuanxian_banner)
                .into(banner);

        // First page: the third argument is 0 here rather than lastId, so a fresh load always
        // starts from the beginning.
        controller.getWarehouseByCity(place, 0, 0, num);

    }

    public static DonwGoodsFragment newInstance(String data) {

        DonwGoodsFragment item = new DonwGoodsFragment();
        Bundle b = new Bundle();
        b.putString(DATA, data);
        item.setArguments(b);
        return item;
    }


    @Event({R.id.send_goods, R.id.more, R.id.banner, R.id.auto_insurance, R.id.start_address_layout})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_address_layout:
                // type 3 matches the filter in onEventMainThread, which is where this fragment
                // handles a city delivered as an EventProvince.
                Intent intent = new Intent(getActivity(), SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                intent.setAction("event");
                intent.putExtra("type", 3);
                startActivityForResult(intent, 14152);
                break;
            case R.id.more:
                ToastUtil.showToast(activity, "当前城市未开放该功能，敬请期待");
                break;
            case R.id.send_goods:
                // A user whose type is 0 only gets a toast; any other type opens AddDownGoods.
                if (MyApplication.getUser_2().getUserType() == 0) {
                    ToastUtil.showToast(getActivity(), "公司用户才能添加落货地");
                    break;
                } else {

                    // intent was declared in the first case, and all cases of a switch share one
                    // scope, so later cases assign to it without redeclaring it.
                    intent = new Intent(activity, AddDownGoods.class);
                    startActivity(intent);
                }
                break;
            case R.id.banner:
                UserRuleActivity.starUserRuleActivity(getActivity(), "呼朋唤友,200万现金等你拿", "http://www.freight.example/ad/reward_activity.html");
                break;
            case R.id.auto_insurance:
                intent = new Intent(getActivity(), AutoInsurance.class);
                startActivity(intent);
                break;
        }
    }


    private void findViews() {
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(activity, mListView.getRecyclerView());
        loadMoreView.setLoadmoreString("正在加载..");
        loadMoreView.setLoadMorePadding(100);

        mListView.setLayoutManager(new LinearLayoutManager(activity));
        // Load-more continues from lastId for the current place. After a city change, the next
        // page uses the new place with whatever lastId the latest result set.
        mListView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                controller.getWarehouseByCity(place, 0, lastId, num);
            }
        });
        mListView.setEmptyView(View.inflate(activity, R.layout.list_fragment_empty_view, null));
        mListView.setLoadMoreFooter(loadMoreView);
    }

    /**
     * The first batch creates the adapter and wires row taps, and later batches are appended.
     * onFinishLoading's first argument says whether more pages may follow: a later batch of 7 with
     * num 20 gives 7 < 20, so a toast shows and paging stops, while a full batch of 20 keeps
     * paging on. The first batch leaves paging on whatever its size.
     */
    public void loadDate(List<WarehouseInfoBean> warehouseInfoBeens) {
        if (adpater == null) {

            adpater = new DownGoodsAdpater(getActivity(), warehouseInfoBeens);

            adpater.setLister(new DownGoodsAdpater.ItemClickLister() {

                @Override
                public void onItemClick(View v, int position) {

                    Intent intent = new Intent(getContext(), DownGoodsDetails.class);
                    // The bean is read from the adapter at tap time, so rows appended after the
                    // adapter was created are covered too.
                    WarehouseInfoBean bean = adpater.getWarehouseInfoBean(position);
                    intent.putExtra(WAREHOUSE_INFO, bean);
                    startActivity(intent);
                }
            });
            mListView.setAdapter(adpater);
            mListView.onFinishLoading(true, false);
        } else {
            if (warehouseInfoBeens.size() < num) {
                Toast.makeText(activity, "没有数据了", Toast.LENGTH_SHORT).show();
                adpater.addData(warehouseInfoBeens);
                mListView.onFinishLoading(false, false);
            } else {
                adpater.addData(warehouseInfoBeens);
                mListView.onFinishLoading(true, false);
            }

        }
    }


    /**
     * what 0 carries a WarehouseInfoResult whose ids become the paging cursor before its rows go
     * to loadDate. what 1 carries an error text that is shown as a toast. Other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    WarehouseInfoResult result = (WarehouseInfoResult) msg.obj;
                    firstId = result.getFistId();
                    lastId = result.getLastId();
                    Log.d("DonwGoodsFragment", "" + result.getWarehouseInfoBeans().size());
                    loadDate(result.getWarehouseInfoBeans());
                    break;
                case 1:
                    String message = (String) msg.obj;
                    Log.d("DonwGoodsFragment", "" + message);
                    ToastUtil.showToast(activity, message);
                    break;
            }
        }
    };


    /**
     * what 4 delivers the province list and opens the dialog. what 5 delivers a province's cities,
     * which replace the dialog's list and switch it to city level.
     */
    private Handler userHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {


                case 4:
                    provinces = (List<Province>) msg.obj;

                    showDilog();
                    break;

                case 5:
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(citys);

                    break;
            }
        }
    };

    /**
     * Builds a two-level picker over one ProvinceSelectAdpater whose data is swapped between
     * provinces and cities. An item of type 2 is a final choice: it sets place, restarts loading
     * at 0, clears old rows and closes the dialog. Any other item is a province, whose id goes to
     * userController.getCity so that its cities come back as message 5.
     */
    public void showDilog() {
        provinceSelectAdpater = new ProvinceSelectAdpater(activity, provinces);

        dialog = CityDialogUtils.showCity(activity, getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View v) {


            }

            @Override
            public void cancel(View v) {

                // Cancel at city level returns to the province list and resets the title; only
                // cancel at province level closes the dialog.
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
                final Province mProvince = provinceSelectAdpater.getItem(position);

                if (mProvince.getType() == 2) {

                    place = mProvince.getName();
                    controller.getWarehouseByCity(place, 0, 0, num);
                    if (adpater != null) {
                        adpater.clear();
                    }
                    startAddress.setText(mProvince.getName());
                    dialog.dismiss();
                } else {
                    province = mProvince.getName();
                    mTitle.setText(province);

                    userController.getCity(mProvince.getId());

                }
            }
        });
        // The title view lives inside the dialog, so it is looked up after showCity returns.
        // cancel and itemClick use it, and they run only after this assignment.
        mTitle = (TextView) dialog.findViewById(R.id.title);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each posted EventProvince. Only type 3, the value sent with the
     * picker intent in onClick, is handled, with the same reset steps as a type-2 dialog choice.
     */
    public void onEventMainThread(EventProvince event) {
        if (event.type == 3) {
            Province mProvince = event.province;
            place = mProvince.getName();
            controller.getWarehouseByCity(place, 0, 0, num);
            // adpater is still null if no result has arrived yet; in that case the next result
            // creates it.
            if (adpater != null) {
                adpater.clear();
            }
            startAddress.setText(mProvince.getName());
        }

    }
}
