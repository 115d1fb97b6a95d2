/*
 * Shows a pull-to-refresh, paged list of waybill orders filtered by origin, destination, car
 * length and car type, and lets the user share one order. Requests go out through a Controller
 * built with the fragment's handler, which receives list results (what 0), error messages (what 1)
 * and share info (what 26). A second controller fills the province/city dialog through userHander.
 * Filter choices come back as EventBus events, which clear the adapter and call onRefresh to
 * reload from page 1, while load-more increments page and appends rows. The shared fields flag and
 * textView record which address label the latest picker targets, so onClick must set them before a
 * province event or dialog click uses them.
 */
package com.ixnolin.consignor.map.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.DelResultEvent;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.EventSelectCarLengthOrCarType;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.ShareInfoBean;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.bean.StayOrderResult;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.map.SelectCarTypeAndCarLength;
import com.ixnolin.consignor.map.adpater.SourceOfGoodsAdpater;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.UserRuleActivity;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.MyCallBack;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ShareDialogUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.XUtil;
import com.ixnolin.consignor.view.DemoLoadMoreView;
import com.ixnolin.consignor.view.MyProgress;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.source_of_goods_fragment)
public class SourceOfGoodsFragment extends Fragment {
    /**
     * Argument key written by newInstance and read back in onViewCreated.
     */
    public static final String DATA = "data";
    @ViewInject(R.id.mListView)
    private PullToRefreshRecyclerView mListView;
    @ViewInject(R.id.start_address)
    private TextView startAddress;
    @ViewInject(R.id.end_address)
    private TextView endAddress;
    @ViewInject(R.id.banner)
    private ImageView banner;

    /**
     * One-based page index: onRefresh resets it to 1, load-more increments it before requesting,
     * and a failed load-more decrements it again.
     */
    private int page = 1;
    /**
     * True only while a load-more request is outstanding, so the error case knows whether to roll
     * page back.
     */
    private boolean isLoadingMore;
    /**
     * Page size sent with every request, and also the batch size loadDate compares a result
     * against.
     */
    private int num = 10;
    /**
     * Total page count from the last successful result; loadDate stops paging once page reaches
     * it.
     */
    private long totalPage;
    private long firstId = 0;
    private long lastId = num;
    public static final String FREIGHTLINEINFOBEAN = "FREIGHT_LINE_INFO_BEAN";
    /**
     * True when the origin label opened the picker and false for the destination label; decides
     * whether a chosen place updates Origin or Destination.
     */
    private boolean flag;
    /**
     * Label that the current picker writes its result into; onClick sets it before opening the
     * picker.
     */
    private TextView textView;
    private Controller controller;
    private SourceOfGoodsAdpater adpater;
    /**
     * Origin sent with every search; the handlers below never set it to the nationwide choice.
     */
    private String Origin;
    /**
     * Destination sent with every search; an empty string stands for the nationwide choice.
     */
    private String Destination = "";
    private Activity activity;
    private Dialog dialog;
    List<Province> citys;
    private View determine;
    private List<Province> provinces;
    private ProvinceSelectAdpater provinceSelectAdpater;
    /**
     * True while the dialog lists the cities of one province, so cancel steps back to the province
     * list instead of closing.
     */
    private boolean isCity;
    private TextView mTitle;
    private String province;
    private String city;
    private Dialog shareDialog;
    private String picFile;
    private boolean isLoadFinish;//保存文件操作成功还是失败
    /**
     * Adapter position of the order whose share button was pressed; showShareDialog reads that
     * order's billId later, after the share info and image have arrived.
     */
    int sharePositin;
    ShareInfoBean bean;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply ends the progress HUD and the refresh spinner, including the share-info
            // reply that follows the HUD shown on a share click.
            MyProgress.dismisProgressHUD();
            mListView.setOnRefreshComplete();
            switch (msg.what) {
                case 0:
                    StayOrderResult result = (StayOrderResult) msg.obj;
                    isLoadingMore = false;
                    firstId = result.getFistId();
                    lastId = result.getLastId();
                    totalPage = result.getTotalPage();
                    loadDate(result.getStayOrders());
                    break;
                case 1:
                    // A failed load-more undoes its page++ so the next scroll retries the same
                    // page; a failed refresh leaves page at 1.
                    if (isLoadingMore) {
                        page--;
                        isLoadingMore = false;
                    }
                    String message = (String) msg.obj;
                    Log.d("SourceOfGoodsFragment", message + "");
                    ToastUtil.showToast(activity, message);
                    break;
                case 26:
                    bean = (ShareInfoBean) msg.obj;
                    // The download runs in the background; loadPic opens the share dialog once
                    // it has succeeded or failed.
                    loadPic(bean.getShareImgUrl());
                    break;
            }
        }
    };
    private com.ixnolin.consignor.user.contoller.Controller userController;
    /**
     * Receives the province list (what 4) and the city list of one province (what 5) from
     * userController.
     */
    private Handler userHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    provinces = (List<Province>) msg.obj;
                    // Puts a "全国" entry at position 0, which the dialog's itemClick treats as
                    // clearing the destination.
                    provinces.add(0, new Province("全国"));
                    showDilog();
                    break;
                case 5:
                    // Switches the dialog to the city level before showing the cities, so cancel
                    // knows to go back rather than close.
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(citys);
                    break;
            }
        }
    };
    @ViewInject(R.id.send_goods)
    private TextView mCarTypeText;
    List<GoodsType> selectCarLength;
    List<CarType> selectCarTypes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        return view;
    }

    /**
     * Comma-joined filters sent with each search; an empty string means no car type or car length
     * restriction.
     */
    String carTypeSt = "";
    String carLengthSt = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        activity = getActivity();
        getArguments().getString(DATA);
        findViews();
        // The controller must exist before onRefresh below sends the first request.
        controller = new Controller(getActivity(), handler);
        userController = new com.ixnolin.consignor.user.contoller.Controller(
                activity, userHander);
        // A saved city such as "东莞市" loses its "市" and becomes "东莞"; an empty setting falls back
        // to "东莞".
        Origin = SettingsPerf.getCity(getContext());
        if (TextUtils.isEmpty(Origin)) {
            Origin = "东莞";
        }else if (Origin.endsWith("市")) {
            Origin = Origin.replace("市", "");
        }
        startAddress.setText(Origin);
        endAddress.setText("全国货源");
        Picasso.with(getActivity()).load("http://pic.hauler-app.example/img/consignor/zhuanxian_banner_09.png").placeholder(R.mipmap.zhuanxian_banner).into(banner);
        onRefresh();
    }

    /**
     * Applies a car type and length choice made for this fragment: it rebuilds both filter
     * strings, reloads from page 1 and shows the chosen names on the send_goods label.
     */
    public void onEventMainThread(EventSelectCarLengthOrCarType eventSelectCarOrType) {
        if (eventSelectCarOrType.getAction() == EventSelectCarLengthOrCarType.SOURCE_OF_GOODS_FRAGMENT) {
            // Display text of every chosen type and length name, each followed by a space.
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
            // Builds the length filter, left empty when the only choice is "不限"; each name loses
            // its last character, so "4.2米" and "9.6米" give "4.2,9.6".
            StringBuffer carLenght = new StringBuffer();
            if (selectCarLength != null && !(selectCarLength.size() == 1 && selectCarLength.get(0).getTypeName().equals("不限"))) {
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
            // Builds the type filter the same way but keeps the names whole, so types A and B give
            // "A,B".
            if (selectCarTypes != null && !(selectCarTypes.size() == 1 && selectCarTypes.get(0).getName().equals("不限"))) {
                for (int i = 0; i < selectCarTypes.size(); i++) {
                    if (i == selectCarTypes.size() - 1) {
                        carType.append(selectCarTypes.get(i).getName());
                    } else {
                        carType.append(selectCarTypes.get(i).getName() + ",");
                    }
                }
            }

            // Clearing first lets the first page under the new filter replace the old rows.
            if (adpater != null)
                adpater.clear();
            carLengthSt = carLenght.toString();
            carTypeSt = carType.toString();
            onRefresh();
            // The label was emptied when the selector opened, so appending leaves only the new
            // selection's names.
            mCarTypeText.append(sb.toString());
        }
    }

    /**
     * Creates the fragment with its data string stored under DATA.
     */
    public static SourceOfGoodsFragment newInstance(String data) {
        SourceOfGoodsFragment item = new SourceOfGoodsFragment();
        Bundle b = new Bundle();
        b.putString(DATA, data);
        item.setArguments(b);
        return item;
    }

    @Event({R.id.start_address, R.id.end_address, R.id.more, R.id.send_goods, R.id.banner, R.id.auto_insurance})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_address:
                // Marks the origin as the picker target; the matching event handler reads flag and
                // writes into textView.
                flag = true;
                textView = startAddress;
                Intent intent = new Intent(getActivity(), SelectAddVActivity.class);
                // hasAll is false for the origin and true for the destination, and the event
                // handler also ignores a "全国" pick for the origin.
                intent.putExtra("hasAll", false);
                intent.setAction("event");
                intent.putExtra("type", 2);
                intent.putExtra("showAllProvince", true);
                // The type 2 extra matches the only event type the EventProvince handler acts on.
                startActivityForResult(intent, 14152);
                break;
            case R.id.end_address:
                flag = false;
                textView = endAddress;
                Intent intent1 = new Intent(getActivity(), SelectAddVActivity.class);
                intent1.putExtra("hasAll", true);
                intent1.setAction("event");
                intent1.putExtra("type", 2);
                intent1.putExtra("showAllProvince", true);
                startActivityForResult(intent1, 14152);
                break;
            case R.id.more:
                ToastUtil.showToast(activity, "当前城市未开放该功能，敬请期待");
                break;
            case R.id.send_goods:
                // Emptied here so the selection event can append fresh names.
                mCarTypeText.setText("");
                SelectCarTypeAndCarLength.startSelectCarTypeAndCarLength(getActivity(),
                        3,
                        3
                        , EventSelectCarLengthOrCarType.SOURCE_OF_GOODS_FRAGMENT
                        , true);
                break;
            case R.id.banner:
                UserRuleActivity.starUserRuleActivity(getActivity()
                        , "呼朋唤友,200万现金等你拿", "http://www.hauler-app.example/ad/reward_activity.html");
                break;
            case R.id.auto_insurance:
                Intent intent2 = new Intent(getActivity(), AutoInsurance.class);
                startActivity(intent2);
                break;
        }
    }




    /**
     * Wires the list: a load-more footer, linear layout, paging, an empty view and pull-to-refresh
     * routed to onRefresh.
     */
    private void findViews() {
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(activity, mListView.getRecyclerView());
        loadMoreView.setLoadmoreString("正在加载..");
        loadMoreView.setLoadMorePadding(100);
        mListView.setLayoutManager(new LinearLayoutManager(activity));
        mListView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request and rolled back by the handler if the
                // request fails.
                page++;
                isLoadingMore = true;
                getData();
            }
        });
        mListView.setEmptyView(View.inflate(activity, R.layout.list_fragment_empty_view, null));
        mListView.setLoadMoreFooter(loadMoreView);
        mListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SourceOfGoodsFragment.this.onRefresh();
            }
        });
    }

    /**
     * Shows one result batch: the first batch creates and attaches the adapter, and later batches
     * replace or append depending on page.
     */
    public void loadDate(List<StayOrder> stayOrders) {
        // The first batch always leaves load-more enabled, whatever totalPage says.
        if (adpater == null) {
            adpater = new SourceOfGoodsAdpater(getActivity(), stayOrders);
            adpater.setLister(new SourceOfGoodsAdpater.ItemClickLister() {
                @Override
                public void onItemClick(View v, int adapterPosition) {
                    switch (v.getId()) {
                        case R.id.btn_share:
                            sharePositin = adapterPosition;
                            String billId = adpater.getStayOrders().get(adapterPosition).getBillId();
                            MyProgress.showProgressHUD(getActivity(), "", true, null);
                            controller.wayBillShareInfo(billId);
                            break;
                    }
                }
            });
            mListView.setAdapter(adpater);
            mListView.onFinishLoading(true, false);
        } else {
            // Paging stops once page reaches totalPage with a batch no larger than num; with num
            // 10, totalPage 3 and page 3 returning 4 rows, the toast shows, the rows are appended
            // and load-more is disabled.
            if (stayOrders.size() <= num&&page>=totalPage) {
                Toast.makeText(activity, "没有数据了", Toast.LENGTH_SHORT).show();
                if (page == 1) {
                    adpater.setNewData(stayOrders);
                } else {
                    adpater.addData(stayOrders);
                }
                mListView.onFinishLoading(false, false);
            } else {
                // Page 1 means a refresh, so the rows replace the list instead of extending it.
                if (page == 1) {
                    adpater.setNewData(stayOrders);
                } else {
                    adpater.addData(stayOrders);
                }
                mListView.onFinishLoading(true, false);
            }
        }
    }

    /**
     * Builds a two-level province/city dialog over the list delivered to userHander.
     */
    public void showDilog() {
        provinceSelectAdpater = new ProvinceSelectAdpater(activity, provinces);
        dialog = CityDialogUtils.showCity(activity, getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {

            @Override
            public void determine(View view) {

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
                // Type 2 items are cities: the city becomes Origin or Destination according to
                // flag and a search starts right away.
                if (mProvince.getType() == 2) {
                    city = mProvince.getName();
                    mTitle.setText(province + "," + city);
                    if (flag) {
                        Origin = mProvince.getName();
                    } else {
                        Destination = mProvince.getName();
                    }
                    controller.searchWaybillList(Origin, Destination, 0L, 0L, num, carLengthSt, carTypeSt);
                    adpater.clear();
                    textView.setText(mProvince.getName());
                    dialog.dismiss();
                } else {
                    // Position 0 is the "全国" entry added in userHander, and it clears only the
                    // destination.
                    if (position == 0) {
                        Destination = "";
                        controller.searchWaybillList(Origin, Destination, 0L, 0L, num, carLengthSt, carTypeSt);
                        textView.setText("全国物流");
                        adpater.clear();
                        dialog.dismiss();
                    } else {
                        // For a province, its name is kept for the title and its cities are
                        // fetched; they come back through userHander case 5.
                        province = mProvince.getName();
                        mTitle.setText(province);
                        userController.getCity(mProvince.getId());
                    }
                }
            }
        });
        // Taken from the finished dialog; itemClick and cancel both write to this title.
        mTitle  = (TextView) dialog.findViewById(R.id.title);

    }

    /**
     * Applies a place chosen in SelectAddVActivity to whichever label flag names, then reloads
     * from page 1.
     */
    public void onEventMainThread(EventProvince event) {
        if (event.type == 2) {
            if (flag) {
                // The origin cannot be nationwide, so a "全国" pick is ignored and nothing reloads.
                if ("全国".equals(event.province.getName())) {
                    return;
                }
                Origin = event.province.getName();
            } else {
                if ("全国".equals(event.province.getName())) {
                    Destination = "";
                } else
                    Destination = event.province.getName();
            }
            if (adpater != null)
                adpater.clear();
            onRefresh();

            // A nationwide pick shows "全国货源"; any other pick shows the place name.
            textView.setText("全国".equals(event.province.getName()) ? "全国货源"
                    : event.province.getName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Downloads the share image to a fixed path on external storage; either outcome opens the
     * share dialog, and isLoadFinish tells it whether the download succeeded.
     */
    private void loadPic(String imgUrl) {
            XUtil.DownLoadFile(imgUrl,
                    "/mnt/sdcard/truck/sharePic.png", new MyCallBack<File>() {
                        @Override
                        public void onSuccess(File result) {
                            super.onSuccess(result);
                            isLoadFinish = true;
                            picFile = result.getPath();
                            showShareDialog();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            isLoadFinish = false;
                            showShareDialog();
                        }
                    });
    }

    /**
     * Needs bean from handler case 26 and sharePositin from the share click; with share link L,
     * billId B7 and user id U3 the link becomes L?billId=B7&user_id=U3.
     */
    private void showShareDialog() {
        shareDialog = new ShareDialogUtil().getDialog(getActivity(),
                bean.getShareTitle(),
                bean.getShareDesc(),
                bean.getShareLink()+"?billId="+adpater.getStayOrders().get(sharePositin).getBillId()+"&user_id=" + MyApplication.getUser_2().getUsreId(),
                isLoadFinish, picFile, bean.getShareImgUrl());
        shareDialog.show();
    }

    /**
     * Restarts from page 1 and clears isLoadingMore so a failure is not counted against a
     * load-more.
     */
    private void onRefresh(){
        page = 1;
        isLoadingMore = false;
        getData();
    }

    /**
     * Requests one page of num rows with the current origin, destination and car filters; the
     * reply reaches handler as what 0 or 1.
     */
    private void getData() {
        controller.searchWaybillList(Origin, Destination, page, num, carLengthSt, carTypeSt);
    }

    /**
     * Only a type 13 event with resultState 1 triggers a reload, which runs on the main handler
     * after 1200 ms.
     */
    public void onEventMainThread(DelResultEvent event) {
        if (event.type == 13) {
            if (event.resultState == 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 1200);
            }
        }
    }
}
