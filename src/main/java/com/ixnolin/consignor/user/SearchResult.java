/*
 * Runs a waybill search described by the SearchData intent extra and lists the results 20 at a
 * time in a pull-to-refresh list. It uses the same cursor scheme as the driver search. onCreate
 * sends the first request with both cursors at 0. Pulling down asks for entries newer than
 * firstId, and loading the next page asks for entries after lastId. Replies come back through
 * handler, which ends the refresh animation and then builds, prepends or appends to the adapter.
 */
package com.ixnolin.consignor.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.NearTruckResult;
import com.ixnolin.consignor.bean.SearchData;
import com.ixnolin.consignor.map.adpater.QueryCarAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.search_result)
public class SearchResult extends BaseActivity implements PullToRefreshListView.OnLoadNextListener, PullToRefreshBase.OnRefreshListener<ListView> {

    @ViewInject(R.id.mlistView)
    private PullToRefreshListView mListView;

    private Controller controller;
    private SearchData searchData;
    private int num = 20;
    private long firstId = 0;
    /**
     * Starts equal to num until the first reply supplies the real cursor.
     */
    private long lastId = num;
    private boolean isOnRes;
    private QueryCarAdpater mAdpater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        controller = new Controller(this, handler);
        searchData = (SearchData) getIntent().getSerializableExtra("SearchData");
        // Both cursors at 0 ask for the first page. The reply creates the adapter.
        controller.getQueryWaybill(searchData,num,0,0);
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText(R.string.search_result);
        mListView.setOnLoadNextListener(this);
        mListView.setOnRefreshListener(this);
        // This view is shown while the list has no rows.
        View emptyView = View.inflate(this, R.layout.no_car_empty_view, null);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.value);
        emptyTextView.setText("没有找到符合条件的结果");
        mListView.setEmptyView(emptyView);
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }
    @Override
    public void onLoadNext() {
        // 0 for the first cursor and lastId for the second fetches the page after the last loaded
        // row.
        controller.getQueryWaybill(searchData, num, 0, lastId);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        isOnRes = true;
        // The handler prepends this reply because isOnRes is set.
        controller.getQueryWaybill(searchData,num, firstId, 0);
    }
    @Override
    public void stopHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mListView.onRefreshComplete();
            switch (msg.what) {
                case 0:
                    NearTruckResult stayOrderResult = (NearTruckResult) msg.obj;
                    // The first reply creates the adapter and takes both cursors from the result.
                    if (mAdpater == null) {
                        isOnRes = false;
                        lastId = stayOrderResult.getLastId();
                        firstId = stayOrderResult.getFistId();
                        mAdpater = new QueryCarAdpater(SearchResult.this, stayOrderResult.getNearTrucks());
                        mListView.setAdapter(mAdpater);
                    } else {
                        // A refresh reply is prepended and moves only firstId. The break leaves
                        // the footer as it was.
                        if (isOnRes) {
                            firstId = stayOrderResult.getFistId();
                            isOnRes = false;
                            mAdpater.addFrist(stayOrderResult.getNearTrucks());
                            break;
                        } else {
                            lastId = stayOrderResult.getLastId();
                            mAdpater.add(stayOrderResult.getNearTrucks());
                        }
                    }
                    // A page shorter than num, for example 7 rows against 20, hides the footer so
                    // no further load fires. A full page resets it.
                    if (stayOrderResult.getNearTrucks().size() < num) {
                        mListView.setState(CommonFooterView.State.HIDE);
                    } else {
                        mListView.setState(CommonFooterView.State.RESET);
                    }
                    break;
                // Failures show the message and clear isOnRes. Cursors and footer stay as they were.
                case 1:
                    isOnRes = false;
                    String message = (String) msg.obj;
                    ToastUtil.showToast(SearchResult.this, message);
                    break;
            }
        }
    };
}
