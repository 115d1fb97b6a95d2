/*
 * Shows a paged, pull-to-refresh list of the user's waybills filtered by the billStatus argument,
 * backed by MySourceAdptare. onViewCreated registers on EventBus, reads the locally stored
 * StayOrder rows and asks the Controller for page 1. Every Controller reply comes back through
 * handler, which builds or extends the adapter and flags rows that also exist in the local table
 * as new. Row buttons call back into this fragment through the adapter's listener. Successful
 * deletes and resends are broadcast as DelResultEvent so that fragment instances reload after a
 * short delay. The page, pageSize and totalPage fields are shared by onLoadNext, onReflashAll and
 * the reply handler.
 */
package com.ixnolin.consignor.user.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.DelResultEvent;
import com.ixnolin.consignor.bean.ShareInfoBean;
import com.ixnolin.consignor.bean.StayOderResult;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.MySourceList;
import com.ixnolin.consignor.user.ReviseGoodsActivity;
import com.ixnolin.consignor.user.StayOrderActivity;
import com.ixnolin.consignor.user.adpater.MySourceAdptare;
import com.ixnolin.consignor.utils.ConfirmDialogUtil;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.MyCallBack;
import com.ixnolin.consignor.utils.ShareDialogUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.XUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.source_fragment)
public class SourceFragment extends Fragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, MySourceAdptare.onItemBtnClick, PullToRefreshListView.OnLoadNextListener {
    /**
     * Defaults to "0" and is replaced by the "billStatus" argument; the value "1" turns off item
     * clicks and changes how delete events are handled.
     */
    private String billStatus = "0";
    @ViewInject(R.id.mlistView)
    private PullToRefreshListView mListView;
    /**
     * One-based page counter; onLoadNext increments it, onReflashAll resets it to 1, and each
     * accepted reply overwrites it with the server's page.
     */
    private long page = 1L;
    private long pageSize = 20L;
    /**
     * Starts at 0, so a load-next before the first reply moves page to 2, which is greater than 0,
     * and only hides the footer.
     */
    private long totalPage = 0L;
    /**
     * Stays null until the first accepted reply, yet the row callbacks, the delete dialog and the
     * share dialog all index into it.
     */
    private MySourceAdptare mAdpater;
    private Activity activity;
    private Controller controller;
    private View emptyView;
    /**
     * Kept in a field because the reused delete dialog's listener reads it when clicked, not when
     * it was built.
     */
    private int delPosition;
    private Dialog dialog;
    /**
     * Local StayOrder rows used to flag matching server rows as new; stays null if the database
     * read throws.
     */
    List<StayOrder> all;

    /**
     * The Controller gets handler before the first request, so the reply to getWaybillList is
     * handled there; the adapter is re-attached when the view is recreated while this instance
     * still holds it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activity = getActivity();
        // Inflated with no parent; it is attached through setEmptyView only when the adapter holds
        // no rows.
        emptyView = View.inflate(activity, R.layout.no_car_empty_view, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.value);
        textView.setText("暂无货源信息");
        controller = new Controller(activity, handler);
        //如果有暂存订单  全局变量拿到list

        DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
        try {
            all = db.findAll(StayOrder.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Without arguments the fragment keeps the default status "0".
        if (getArguments() != null) {
            billStatus = getArguments().getString("billStatus", "0");
        }
        //获取货源
        controller.getWaybillList("", billStatus, page, pageSize);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadNextListener(this);
        mListView.setOnRefreshListener(this);
        if (mAdpater != null) {
            mListView.setAdapter(mAdpater);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    /**
     * Row clicks are ignored for status "1". The list position is shifted down by one before
     * indexing, so clicking position 3 opens adapter row 2 and position 0 maps to no row. The
     * local row is deleted and its new flag cleared before StayOrderActivity opens, and the
     * activity starts even when the delete throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!"1".equals(billStatus)) {
            DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
            Intent intent = new Intent(activity, StayOrderActivity.class);
            StayOrder stayOrder = mAdpater.getStayOrders().get(position - 1);
            try {
                db.deleteById(StayOrder.class, mAdpater.getStayOrders().get(position - 1).getBillId());
                if (all != null) {
                    // Removal from the cached list depends on StayOrder equality matching the
                    // adapter's instance.
                    all.remove(stayOrder);
                }
                mAdpater.getStayOrders().get(position - 1).setNew(false);
                mAdpater.notifyDataSetChanged();
            } catch (DbException e) {
                e.printStackTrace();
            }
            intent.putExtra("StayOrder", stayOrder);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(int position) {
        showDialog(position);
    }

    @Override
    public void onReBuyClick(int position) {
        // The order object itself is posted on EventBus, leaving the follow-up to whatever
        // subscribes to StayOrder events.
        StayOrder stayOrder = mAdpater.getStayOrders().get(position);
        EventBus.getDefault().post(stayOrder);
    }

    @Override
    public void onResendClick(int position) {
        String billId = mAdpater.getStayOrders().get(position).getBillId();
        controller.waybillToTop(billId);
    }

    @Override
    public void onShare(int position) {
        // Stored because showShareDialog reads it only after the share info reply reaches handler;
        // the progress shown here is dismissed at the top of handleMessage.
        sharePositin = position;
        String billId = mAdpater.getStayOrders().get(position).getBillId();
        MyProgress.showProgressHUD(getActivity(), "", true, null);
        controller.wayBillShareInfo(billId);
    }
    int sharePositin;
    @Override
    public void onRevise(int position) {
        StayOrder stayOrder = mAdpater.getStayOrders().get(position);
        Intent intent = new Intent(getContext(), ReviseGoodsActivity.class);
        intent.putExtra("bill", stayOrder);
        startActivity(intent);
    }


    /**
     * The dialog is built once and reused, so its listener always acts on the latest delPosition.
     * The position goes to updateWaybillStatus with status "1" so the reply can remove that row.
     */
    private void showDialog(int position) {
        delPosition = position;
        if (dialog == null) {
            dialog = new ConfirmDialogUtil().getDialog(getActivity(), "取消", "删除", "删除", "是否删除这条货源", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    String billId = mAdpater.getStayOrders().get(delPosition).getBillId();
                    controller.updateWaybillStatus(billId, "1", delPosition);
                }
            });
        }

        dialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 12 is posted by handler after a delete (message 25) and reaches this instance too. With
     * status "1" a resultState of 1 reloads after 1000 ms. Otherwise a reload happens only when
     * this fragment sits in HomePageActivity and the event came from a fragment in MySourceList
     * (comeFrom 33). Type 13 comes from message 10 and reloads after 1000 ms whatever the status.
     */
    public void onEventMainThread(DelResultEvent event) {
        LogUtil.i("chc", "chc-------------------onEventMainThread" + event.type + "::" + event.resultState);
        if (event.type == 12 ) {
            if("1".equals(billStatus)){
                if (event.resultState == 1) {
                    LogUtil.i("chc","chc---------del"+billStatus);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onReflashAll();
                        }
                    },1000);

                }
            }else {
                if(getActivity() instanceof HomePageActivity && event.comeFrom == 33){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onReflashAll();
                        }
                    },600);
                }
            }
        }else if(event.type == 13){
            if (event.resultState == 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onReflashAll();
                    }
                },1000);

            }
        }
    }

    /**
     * Reloads only when the posted String is exactly "billId"; any other String event is ignored.
     */
    public void onEventMainThread(String billId) {
        if ("billId".equals(billId)) {
            onReflashAll();
        }
    }

    /**
     * With totalPage 3 and page 3, page becomes 4 and the footer is hidden without a request. Page
     * then stays past totalPage until a refresh or reply resets it.
     */
    @Override
    public void onLoadNext() {
        mListView.setState(CommonFooterView.State.LOADING);
        page++;
        if (page <= totalPage) {
            controller.getWaybillList("", billStatus, page, pageSize);
        } else {
            mListView.setState(CommonFooterView.State.HIDE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        onReflashAll();
    }

    /**
     * The adapter is emptied before the request, so the list shows nothing until the page-1 reply
     * refills it.
     */
    private void onReflashAll() {
        page = 1L;
        if (mAdpater != null) {
            mAdpater.clear();
            mAdpater.notifyDataSetChanged();
        }
        controller.getWaybillList("", billStatus, page, pageSize);
    }

    /**
     * Every message first ends the pull-to-refresh animation and dismisses the progress HUD,
     * whatever its what code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mListView.onRefreshComplete();
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 25://删除成功
                    DelResultEvent event = new DelResultEvent();
                    event.type = 12;
                    event.resultState = 1;
                    if (getActivity() instanceof MySourceList) {
                        event.comeFrom = 33;
                    }
                    EventBus.getDefault().post(event);
                    // The object carries the row index that showDialog passed to
                    // updateWaybillStatus, and that row is removed locally.
                    int postion = (int) msg.obj;
                    mAdpater.remove(postion);
                    mAdpater.notifyDataSetChanged();
                    ToastUtil.showToast(getActivity(), "删除成功");
                    break;
                case 10:
                    DelResultEvent event1 = new DelResultEvent();
                    event1.type = 13;
                    event1.resultState = 1;
                    EventBus.getDefault().post(event1);
                    ToastUtil.showToast(getActivity(), "重发成功");
                    break;
                case 0:
                    StayOderResult result = (StayOderResult) msg.obj;
                    // Replies for another billStatus are dropped, leaving paging and rows
                    // unchanged.
                    if (billStatus.equals(result.getBillStatus())) {
                        totalPage = result.getTotalPage();//更新totalPage
                        //本地暂存的订单标记为new，图标才会显示
                        if (all != null && all.size() != 0 && result.getStayOrders().size() != 0) {
                            for (int i = 0; i < all.size(); i++) {
                                StayOrder stayOrder = all.get(i);
                                if (result.getStayOrders().contains(stayOrder)) {
                                    result.getStayOrders().get(result.getStayOrders().indexOf(stayOrder)).setNew(true);
                                }
                            }
                        }
                        if (result.getStayOrders().size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        // The server's page and pageSize replace the local values, so the next
                        // onLoadNext continues from what the server reported.
                        page = result.getPage();//设置当前page
                        pageSize = result.getPageSize();//设置当前pageSize
                        if (mAdpater == null) {
                            mAdpater = new MySourceAdptare(activity, result.getStayOrders());
                            mListView.setAdapter(mAdpater);
                        } else {
                            // A page-1 reply replaces the rows, and later pages are appended.
                            if (page == 1) {
                                mAdpater.clear();
                            }
                            mAdpater.add(result.getStayOrders());
                            mAdpater.notifyDataSetChanged();
                        }
                        if (mAdpater.getStayOrders().size() == 0) {
                            mListView.setEmptyView(emptyView);
                        } else {
                            mListView.clearEmptyView();
                        }
                        // A short page counts as the last one. With pageSize 20, a reply of 7 rows
                        // hides the footer, while exactly 20 resets it so another load can start.
                        if (result.getStayOrders().size() < pageSize) {
                            mListView.setState(CommonFooterView.State.HIDE);
                        } else {
                            mListView.setState(CommonFooterView.State.RESET);
                        }
                        // The row-button listener is re-attached after every accepted reply.
                        mAdpater.setOnItemBtnClick(SourceFragment.this);
                    }
                    break;
                case 1:
                    // The error text from msg.obj is shown as a toast, and the empty view appears
                    // only when no rows are loaded.
                    if (mAdpater == null || mAdpater.getCount() == 0){
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    String message = (String) msg.obj;
                    ToastUtil.showToast(getActivity(), message);
                    break;

                case 26://获取分享信息
                    // loadPic starts an asynchronous download, but showShareDialog runs right away
                    // with isLoadFinish and picFile as they stand at that moment.
                    bean = (ShareInfoBean) msg.obj;
                    loadPic(bean.getShareImgUrl());
                    showShareDialog();
                    break;
            }
        }
    };
    private Dialog shareDialog;
    private String picFile;
    ShareInfoBean bean;

    /**
     * Downloads to a fixed file path. Success records the saved path and sets isLoadFinish, and an
     * error clears the flag.
     */
    private void loadPic(String imgUrl) {
        XUtil.DownLoadFile(imgUrl, "/mnt/sdcard/truck/sharePic.png", new MyCallBack<File>() {
            @Override
            public void onSuccess(File result) {
                super.onSuccess(result);
                picFile = result.getPath();
                isLoadFinish = true;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                isLoadFinish = false;
            }
        });
    }

    private boolean isLoadFinish;


    /**
     * The link is the shared base link followed by "?billId=", the bill id of the row at
     * sharePositin, "&user_id=" and the current user's id.
     */
    private void showShareDialog() {
        shareDialog = new ShareDialogUtil().getDialog(getActivity(), bean.getShareTitle(), bean.getShareDesc(),
                bean.getShareLink() + "?billId=" + mAdpater.getStayOrders().get(sharePositin).getBillId()
                        + "&user_id=" + MyApplication.getUser_2().getUsreId(), isLoadFinish, picFile, bean.getShareImgUrl());
        shareDialog.show();
    }

}
