/*
 * Shows a consignor's orders in a pull-to-refresh list with five filter tabs, and keeps each row's
 * status in step with later changes. Results arrive as Handler messages. What 0 carries a page of
 * orders that either builds the adapter, is prepended after a pull-down refresh, or is appended as
 * the next page. What 1 carries an error string. What 20 to 24 carry a status update for the order
 * last stored in orderSummary by the truck* or paymentBond methods. EventBus events delivered on
 * the main thread patch matching rows the same way. Tapping a row opens CompanyOrderDetails with
 * that order.
 */
package com.ixnolin.consignor.map.special_line;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.OrderSummaryStatus;
import com.ixnolin.consignor.bean.OrdersByConsignorIdResult;
import com.ixnolin.consignor.map.adpater.CompanyOrderAdpater;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.pay.CustomDialog;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.order_list)
public class CompanyOrderListActivity extends BaseActivity implements PullToRefreshListView.OnLoadNextListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    /**
     * Filter codes that onClick stores in OrdersStateFilter, one per tab.
     */
    private static final int ALL = 0;
    public static final int TRANSPORT = 2; // 运输
    public static final int CANCELLED = 11; // 已取消
    public static final int OFF_THE_STOCKS = 4;
    public static final int STAY = 3;
    @ViewInject(R.id.mlistView)
    private PullToRefreshListView mListView;
    private CompanyOrderAdpater mAdpater;
    private List<TextView> textViews;
    /**
     * Page size. A reply with fewer rows than this hides the paging footer.
     */
    private int num = 5;
    /**
     * Cursor ids taken from replies. firstId changes on the first page and on each refresh; lastId
     * changes on the first page and on each appended page.
     */
    private long firstId = 0;
    private long lastId = num;
    /**
     * True from onRefresh until the next success or failure reply. It makes a success reply
     * prepend instead of append.
     */
    private boolean isOnRes;
    public int OrdersStateFilter = ALL;
    /**
     * Order the last action was taken on. Status messages and OrderSummaryStatus events are
     * applied to the list row found by indexOf, so matching relies on OrderSummary.equals.
     */
    private OrderSummary orderSummary;
    private Button button;

    @Override
    public void stopHandler() {
        // Drops every queued message and callback, so no pending result reaches the views
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message ends the refresh animation first, whatever its type.
            mListView.onRefreshComplete();
            int index;
            // Status replies 20 to 24 are dropped when there is no adapter or the stored order is
            // no longer listed. The indexOf calls below therefore never return -1.
            if (msg.what >= 20 && msg.what <= 24 && (mAdpater == null || mAdpater.getOrderSummarys().indexOf(orderSummary) == -1)) return;
            switch (msg.what) {
                // This case sets only the status. Cases 21 to 24 also copy the status history.
                case 20:
                    OrderSummaryStatus orderSummaryStatus = (OrderSummaryStatus) msg.obj;
                    index = mAdpater.getOrderSummarys().indexOf(orderSummary);
                    mAdpater.getOrderSummarys().get(index).setOrderStatus(orderSummaryStatus.getOrderStatus());
                    mAdpater.notifyDataSetChanged();
                    ToastUtil.showToast(CompanyOrderListActivity.this, orderSummaryStatus.getMessage());
                    break;
                case 21:
                    OrderSummaryStatus orderSummaryStatus2 = (OrderSummaryStatus) msg.obj;
                    index = mAdpater.getOrderSummarys().indexOf(orderSummary);
                    mAdpater.getOrderSummarys().get(index).setOrderStatus(orderSummaryStatus2.getOrderStatus());
                    mAdpater.getOrderSummarys().get(index).setStatusHistory(orderSummaryStatus2.getStatusHistory());
                    mAdpater.notifyDataSetChanged();
                    ToastUtil.showToast(CompanyOrderListActivity.this, orderSummaryStatus2.getMessage());
                    break;
                case 22:
                    OrderSummaryStatus orderSummaryStatus3 = (OrderSummaryStatus) msg.obj;
                    index = mAdpater.getOrderSummarys().indexOf(orderSummary);
                    mAdpater.getOrderSummarys().get(index).setOrderStatus(orderSummaryStatus3.getOrderStatus());
                    mAdpater.getOrderSummarys().get(index).setStatusHistory(orderSummaryStatus3.getStatusHistory());
                    mAdpater.notifyDataSetChanged();
                    ToastUtil.showToast(CompanyOrderListActivity.this, orderSummaryStatus3.getMessage());
                    break;
                case 23:
                    OrderSummaryStatus orderSummaryStatus4 = (OrderSummaryStatus) msg.obj;
                    index = mAdpater.getOrderSummarys().indexOf(orderSummary);
                    mAdpater.getOrderSummarys().get(index).setOrderStatus(orderSummaryStatus4.getOrderStatus());
                    mAdpater.getOrderSummarys().get(index).setStatusHistory(orderSummaryStatus4.getStatusHistory());
                    mAdpater.notifyDataSetChanged();
                    ToastUtil.showToast(CompanyOrderListActivity.this, orderSummaryStatus4.getMessage());
                    break;
                case 24:
                    OrderSummaryStatus orderSummaryStatus6 = (OrderSummaryStatus) msg.obj;
                    index = mAdpater.getOrderSummarys().indexOf(orderSummary);
                    mAdpater.getOrderSummarys().get(index).setStatusHistory(orderSummaryStatus6.getStatusHistory());
                    mAdpater.getOrderSummarys().get(index).setOrderStatus(orderSummaryStatus6.getOrderStatus());
                    mAdpater.notifyDataSetChanged();
                    ToastUtil.showToast(CompanyOrderListActivity.this, orderSummaryStatus6.getMessage());
                    break;
                case 0: // 网络请求成功
                    OrdersByConsignorIdResult result = (OrdersByConsignorIdResult) msg.obj;
                    // First page: both cursors come from this reply, and the adapter is built
                    // around its list.
                    if (mAdpater == null) {
                        lastId = result.getLastId();
                        firstId = result.getFirstId();
                        isOnRes = false;
                        mAdpater = new CompanyOrderAdpater(CompanyOrderListActivity.this, result.getOrderSummarys());
                        mListView.setAdapter(mAdpater);
                    } else {
                        // Refresh reply: newer orders go to the front. The break skips the footer
                        // update, so the paging footer keeps its current state.
                        if (isOnRes) {
                            firstId = result.getFirstId();
                            isOnRes = false;
                            mAdpater.addFrist(result.getOrderSummarys());
                            break;
                        } else {
                            // Next page: lastId moves forward and the rows are appended.
                            lastId = result.getLastId();
                            mAdpater.add(result.getOrderSummarys());
                        }
                    }
                    // With num 5, a page of 3 rows hides the footer. A page of 5 resets it, so
                    // onLoadNext can fire again.
                    if (result.getOrderSummarys().size() < num) {
                        mListView.setState(CommonFooterView.State.HIDE);
                    } else {
                        mListView.setState(CommonFooterView.State.RESET);
                    }
                    Log.d("SUCCESS", "" + result.getOrderSummarys().size());
                    break;
                case 1: // 网络请求失败
                    String message = (String) msg.obj;

                    Log.d("ERROR", message);
                    // A failed refresh only clears the flag. A failed first or next page hides the
                    // footer instead.
                    if (isOnRes) {
                        isOnRes = false;
                    } else {
                        mListView.setState(CommonFooterView.State.HIDE);
                    }
                    ToastUtil.showToast(CompanyOrderListActivity.this, message);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The list follows the tab order all, stay, transport, off_the_stocks, cancelled. filter
        // recolours every entry in it.
        textViews = new ArrayList<>();
        textViews.add((TextView) findViewById(R.id.all));
        textViews.add((TextView) findViewById(R.id.stay));
        textViews.add((TextView) findViewById(R.id.transport));
        textViews.add((TextView) findViewById(R.id.off_the_stocks));
        textViews.add((TextView) findViewById(R.id.cancelled));

        ((TextView) findViewById(R.id.title_tv)).setText(R.string.order_management);
        mListView.setOnLoadNextListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // Shown by the list when the adapter has no rows.
        View emptyView = View.inflate(this, R.layout.no_car_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.value)).setText("暂无订单信息");
        mListView.setEmptyView(emptyView);
        // Lets the two onEventMainThread methods receive events. onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Each of these only records which order the next status update refers to. The update itself
     * arrives later through the handler or an OrderSummaryStatus event.
     */
    public void truckCancelOrder(OrderSummary orderSummary) {
        this.orderSummary = orderSummary;
    }

    public void truckConfirmCancel(OrderSummary orderSummary) {
        this.orderSummary = orderSummary;
    }

    public void truckConfirmLoad(OrderSummary orderSummary) {
        this.orderSummary = orderSummary;
    }

    public void truckConfirmArrived(OrderSummary orderSummary) {
        this.orderSummary = orderSummary;
    }

    public void truckConfirmOrder(OrderSummary orderSummary) {
        this.orderSummary = orderSummary;
    }

    CustomDialog customDialog;

    public void initDialog(OrderSummary orderSummary) {
    }

    public void paymentBond(OrderSummary orderSummary, String pwd) {
        this.orderSummary = orderSummary;
    }

    /**
     * xUtils binds this private method to the back button and the five tabs. Each tab sets
     * OrdersStateFilter and then calls filter.
     */
    @Event(value = {R.id.back_btn, R.id.all, R.id.stay, R.id.transport, R.id.off_the_stocks, R.id.cancelled})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.all:
                OrdersStateFilter = ALL;
                filter((TextView) view);
                break;
            case R.id.transport:
                OrdersStateFilter = TRANSPORT;
                filter((TextView) view);
                break;
            case R.id.cancelled:
                OrdersStateFilter = CANCELLED;
                filter((TextView) view);
                break;
            case R.id.off_the_stocks:
                OrdersStateFilter = OFF_THE_STOCKS;
                filter((TextView) view);
                break;
            case R.id.stay:
                OrdersStateFilter = STAY;
                filter((TextView) view);
                break;
        }
    }

    /**
     * Empties the list if an adapter exists. It then gives all five tabs the normal text colour
     * and the tapped tab the app colour, so only one tab is ever highlighted.
     */
    public void filter(TextView textView) {
        if (mAdpater != null) mAdpater.clear();
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextColor(getResources().getColor(R.color.login_text_color));
        }
        textView.setTextColor(getResources().getColor(R.color.app_color));
    }

    @Override
    public void onLoadNext() {
        // Shows the loading footer. The next success reply sets it to RESET or HIDE, and a failure
        // sets it to HIDE.
        mListView.setState(CommonFooterView.State.LOADING);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks the next reply as a refresh, so its rows are prepended and firstId is updated.
        isOnRes = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of adapter positions, so tapping position 1 opens item 0.
        OrderSummary item = mAdpater.getItem(position - 1);
        Intent intent = new Intent(this, CompanyOrderDetails.class);
        intent.putExtra("OrderSummary", item);
        startActivity(intent);
        Log.d("onItemClick", "onItemClick");
    }

    public void onEventMainThread(OrderSummary orderSummary) {
        // This event carries its own updated copy of the order. The copy is located by equality,
        // and its status and history are written onto the row the adapter holds.
        int index = mAdpater == null ? -1 : mAdpater.getOrderSummarys().indexOf(orderSummary);
        if (index == -1) return;
        mAdpater.getOrderSummarys().get(index).setOrderStatus(orderSummary.getOrderStatus());
        mAdpater.getOrderSummarys().get(index).setStatusHistory(orderSummary.getStatusHistorys());
        mAdpater.notifyDataSetChanged();
    }

    public void onEventMainThread(OrderSummaryStatus orderSummaryStatus) {
        // This event carries no order of its own, so it is applied to the row matching the stored
        // orderSummary.
        int index = mAdpater == null ? -1 : mAdpater.getOrderSummarys().indexOf(orderSummary);
        if (index != -1) {
            mAdpater.getOrderSummarys().get(index).setStatusHistory(orderSummaryStatus.getStatusHistory());
            mAdpater.getOrderSummarys().get(index).setOrderStatus(orderSummaryStatus.getOrderStatus());
            mAdpater.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregister first so no event arrives while the activity is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
