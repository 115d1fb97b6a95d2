/*
 * Shows one warehouse user's company header and a paged pull-to-refresh list of that user's
 * warehouses, starting from the WarehouseInfoBean passed under WarehouseInfo.
 * Controller.getWarehouseByUser is called with the user id, firstId, lastId and num. onCreate
 * passes both ids as 0, onLoadNext passes lastId, and onRefresh passes firstId. Replies come back
 * to the handler as what 7 with a result or what 1 with an error. Tapping a row copies its
 * address, company and contact into the header and changes the number the call button dials.
 */
package com.ixnolin.consignor.map.special_line;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.WarehouseInfoBean;
import com.ixnolin.consignor.bean.WarehouseInfoResult;
import com.ixnolin.consignor.map.adpater.DownGoodsDetailsAdpater;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.down_goods_details)
public class DownGoodsDetails extends BaseActivity implements PullToRefreshListView.OnLoadNextListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    @ViewInject(R.id.mlistView)
    private PullToRefreshListView mListView;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.companyName)
    private TextView companyName;
    @ViewInject(R.id.name)
    private TextView name;
    private DownGoodsDetailsAdpater mAdpater;
    private Controller controller;
    private WarehouseInfoBean freightLine;
    /**
     * Page size: each request asks for 20 rows, and a shorter reply hides the paging footer.
     */
    private int num = 20;
    private long firstId = 0;
    private long lastId = num;
    /**
     * True from onRefresh until the next reply. It makes a result prepend instead of append.
     */
    private boolean isOnRes;

    @Override
    public void stopHandler() {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply ends the refresh animation before it is handled.
            mListView.onRefreshComplete();
            switch (msg.what) {
                case 1: // 网络请求失败
                    String message = (String) msg.obj;
                    ToastUtil.showToast(DownGoodsDetails.this, message);
                    // A failure clears the refresh flag, so the next result is appended. The
                    // footer is left as it was.
                    isOnRes = false;
                    break;
                case 7: // 获取仓库信息
                    WarehouseInfoResult result1 = (WarehouseInfoResult) msg.obj;
                    // First page: both cursors come from this reply, and the adapter is built
                    // around its list.
                    if (mAdpater == null) {
                        lastId = result1.getLastId();
                        firstId = result1.getFistId();
                        isOnRes = false;
                        mAdpater = new DownGoodsDetailsAdpater(DownGoodsDetails.this, result1.getWarehouseInfoBeans());
                        mListView.setAdapter(mAdpater);
                    } else {
                        // Refresh reply: rows go to the front. The break skips the footer update
                        // below.
                        if (isOnRes) {
                            firstId = result1.getFistId();
                            isOnRes = false;
                            mAdpater.addFrist(result1.getWarehouseInfoBeans());
                            break;
                        } else {
                            // Next page: lastId moves forward and the rows are appended.
                            lastId = result1.getLastId();
                            mAdpater.add(result1.getWarehouseInfoBeans());
                        }
                    }
                    // A page of 12 rows is below 20, so the footer is hidden. A full page of 20
                    // resets it so more can load.
                    if (result1.getWarehouseInfoBeans().size() < num) {
                        mListView.setState(CommonFooterView.State.HIDE);
                    } else {
                        mListView.setState(CommonFooterView.State.RESET);
                    }
                    Log.d("SUCCESS", "" + result1.getWarehouseInfoBeans().size());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ((TextView) findViewById(R.id.title_tv)).setText("公司详情");
        // The controller reports back through this handler, so every request below ends in
        // handleMessage.
        controller = new Controller(this, handler);
        freightLine = (WarehouseInfoBean) getIntent().getSerializableExtra("WarehouseInfo");
        // With both ids 0 this asks for the first page. Its reply builds the adapter.
        controller.getWarehouseByUser(String.valueOf(freightLine.getUserId()),0L, 0L, num);
        mListView.setOnLoadNextListener(this);
        mListView.setOnRefreshListener(this);
        address.setText(freightLine.getAddress());
        name.setText(freightLine.getContace()+" "+freightLine.getPhone());
        companyName.setText(freightLine.getCompanyName());
        mListView.setOnItemClickListener(this);
        // The call button starts with the passed-in contact's phone. A row tap can replace it.
        phoneNumber = freightLine.getPhone();
        Picasso.with(this)
                .load(freightLine.getPicPath())
                .placeholder(R.mipmap.zhuanxian_company_bg)
                .into(image);
    }

    String phoneNumber;
    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    @Event(value = {R.id.call_phone})
    private void onEvent(View view) {
        switch (view.getId()) {
            case R.id.call_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }


    public void onClick(View view) {
        finish();
    }

    @Override
    public void onLoadNext() {
        mListView.setState(CommonFooterView.State.LOADING);
        // Passes lastId with firstId 0, so the controller receives the cursor of the last page
        // appended.
        controller.getWarehouseByUser(String.valueOf(freightLine.getUserId()), 0L, lastId, num);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        isOnRes = true;
        // Passes firstId with lastId 0. isOnRes was set just before, so the reply is prepended.
        controller.getWarehouseByUser(String.valueOf(freightLine.getUserId()), firstId, 0L, num);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of adapter positions. The header name shows only the
        // contact here, without the phone that onCreate appends.
        WarehouseInfoBean item = mAdpater.getItem(position - 1);
        address.setText(item.getAddress());
        companyName.setText(item.getCompanyName());
        name.setText(item.getContace());
        phoneNumber = item.getPhone();
    }
}
