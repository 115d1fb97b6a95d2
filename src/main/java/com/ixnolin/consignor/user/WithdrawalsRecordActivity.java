/*
 * Shows the user's withdrawal records in a pull-to-refresh list that loads pages of num rows. Each
 * fetch goes through Controller.getWithdrawalsRecord with the firstId and lastId cursors. The
 * result comes back to the handler either as message 0 with a WithdrawalsRecordBeanList or as
 * message 1 with an error text. The handler builds the adapter on the first result, replaces the
 * data when isOnRes marks a pending refresh, and otherwise appends the loaded page. Tapping a row
 * opens IncomeStatementDetails for that record.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.WithdrawalsRecordBean;
import com.ixnolin.consignor.bean.WithdrawalsRecordBeanList;
import com.ixnolin.consignor.user.adpater.RecordAdapter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.income_statement)
public class WithdrawalsRecordActivity extends BaseActivity implements PullToRefreshListView.OnLoadNextListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Page size sent with each request; a result with fewer rows than this is treated as the last
     * page.
     */
    private int num = 15;
    /**
     * Cursors copied from the latest response; load-next sends both, while a refresh sends zeros
     * to start over.
     */
    private long firstId = 0;
    private long lastId = 0;
    /**
     * True from onRefresh until the handler gets a result or an error, so that result replaces the
     * list instead of being appended.
     */
    private boolean isOnRes;
    RecordAdapter adapter;
    WithdrawalsRecordBeanList list;
    ArrayList<WithdrawalsRecordBean> recordBeen;
    @ViewInject(R.id.mlistView)
    PullToRefreshListView listView;
    Controller controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before listView is used below; handler is already set because
        // field initializers run during construction, before onCreate.
        x.view().inject(this);
        controller = new Controller(this, handler);
        ((TextView) findViewById(R.id.title_tv)).setText("提现记录");
        ((TextView)findViewById(R.id.title_right)).setText(R.string.contact_customer_1);
        // First page: firstId is still 0, and because adapter is null the handler takes the
        // creation branch.
        controller.getWithdrawalsRecord(firstId, 0, num);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one higher than the index into recordBeen, so position 1
                // reads element 0.
                WithdrawalsRecordBean bean = recordBeen.get(position - 1);
                Intent intent = new Intent(WithdrawalsRecordActivity.this, IncomeStatementDetails.class);
                intent.putExtra("bean", bean);
                intent.putExtra("balanceId", bean.getId());
                intent.setAction("Withdrawals");
                startActivity(intent);
            }
        });
        listView.setOnLoadNextListener(this);
        listView.setOnRefreshListener(this);
        View emptyView = View.inflate(this, R.layout.no_car_empty_view, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.value);
        textView.setText("暂无提现信息");
        listView.setEmptyView(emptyView);

    }

    @Event(value = {R.id.back_btn, R.id.title_right})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_right:
                // ACTION_DIAL opens the dialer with the service number filled in; it does not
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for both success and failure, so the refresh header always stops.
            listView.onRefreshComplete();
            switch (msg.what) {
                case 0:
                    list = (WithdrawalsRecordBeanList) msg.obj;
                    // First result: the adapter is built around the same list that recordBeen
                    // holds, and both cursors are stored.
                    if (adapter == null) {
                        recordBeen = (ArrayList) list.getList();
                        //调用adapter
                        adapter = new RecordAdapter(WithdrawalsRecordActivity.this, recordBeen);
                        listView.setAdapter(adapter);
                        isOnRes = false;

                        lastId = list.getLastId();
                        firstId = list.getFirstId();
                    } else {
                        // A refresh result replaces the data and both ids. The footer is set here
                        // because the break skips the footer update below.
                        if (isOnRes) {
                            isOnRes = false;
                            recordBeen = (ArrayList) list.getList();
                            adapter.setList(list.getList());
                            adapter.notifyDataSetChanged();

                            lastId = list.getLastId();
                            firstId = list.getFirstId();
                            listView.setState(list.getList().size() < num ? CommonFooterView.State.HIDE : CommonFooterView.State.RESET);
                            break;
                        } else {
                            // Load-next result: only lastId advances, and firstId keeps the value
                            // from the first page or the last refresh.
                            lastId = list.getLastId();
                            recordBeen.addAll(list.getList());
                            adapter.addList((ArrayList) list.getList());
                        }
                    }
                    // With num at 15, a page of 15 rows leaves the footer ready for more, while a
                    // page of 9 rows hides it.
                    if (list.getList().size() < num) {
                        listView.setState(CommonFooterView.State.HIDE);
                    } else {
                        listView.setState(CommonFooterView.State.RESET);
                    }
                    break;
                case 1:
                    // Failure: shows the text in msg.obj, clears any pending refresh and resets
                    // the footer so load-next can be tried again.
                    ToastUtil.showToast(WithdrawalsRecordActivity.this, (String) msg.obj);
                    isOnRes = false;
                    listView.setState(CommonFooterView.State.RESET);
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void stopHandler() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        // Set before the request so the handler treats the result as a replacement.
        isOnRes = true;
        controller.getWithdrawalsRecord(0, 0, num);
    }

    @Override
    public void onLoadNext() {
        // The footer shows loading until the handler sets HIDE or RESET.
        listView.setState(CommonFooterView.State.LOADING);
        controller.getWithdrawalsRecord(firstId, lastId, num);

    }

}
