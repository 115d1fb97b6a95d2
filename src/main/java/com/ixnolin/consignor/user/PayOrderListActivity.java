/*
 * Lists orders waiting for batch payment, with a checkbox per row; it totals the checked rows and
 * starts payment for them. The Controller fetches the list and replies through handler, which
 * clears any selection before loading the result. Checkbox changes arrive as OrderCheckEvent,
 * which the select-all box also raises directly, and rebuild orderid and allAmount for the pay
 * button to read. A PayStateEvent with state 1 reloads the list after payment.
 */
package com.ixnolin.consignor.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderCheckEvent;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.OrdersByConsignorIdResult;
import com.ixnolin.consignor.bean.PayStateEvent;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.ClosingPresenter;
import com.ixnolin.consignor.user.adpater.OrderPayAdapter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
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

@ContentView(R.layout.activity_pay_order_list)
public class PayOrderListActivity extends BaseActivity {
    @ViewInject(R.id.mlistView)
    PullToRefreshListView listView;
    @ViewInject(R.id.title_tv)
    TextView tvTitle;
    OrderPayAdapter mAdapter;

    @ViewInject(R.id.rl_bottom)
    RelativeLayout rlBtn;
    @ViewInject(R.id.cb_all)
    CheckBox cbAll;
    @ViewInject(R.id.tv_orders)
    TextView tvOrders;
    private Controller mController;

    private View emptyView;

    @Override
    public void stopHandler() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        EventBus.getDefault().register(this);
        mController = new Controller(this, handler);
        tvTitle.setText("选择订单支付");
        emptyView = View.inflate(this, R.layout.no_car_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.value)).setText(R.string.your_no_order);
        // The progress dialog is dismissed by the handler when the reply arrives.
        MyProgress.showProgressHUD(this, "", true, null);

        mAdapter = new OrderPayAdapter(this);
        listView.setAdapter(mAdapter);
        onRefalsh();
        // The footer is hidden and pull-up has an empty handler, so the list loads in one request
        // with no paging.
        listView.setState(CommonFooterView.State.HIDE);
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the box's new state onto every row, then recomputes the totals by calling
                // the event handler directly instead of posting through EventBus.
                List<OrderSummary> list = mAdapter.getmList();
                for (OrderSummary summary : list) {
                    summary.setCheck(cbAll.isChecked());
                }
                mAdapter.notifyDataSetChanged();
                onEventMainThread(new OrderCheckEvent());
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefalsh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    private void onRefalsh() {
        mController.getBatchPayWaybillOrderList();
    }

    @Event(value = {R.id.btn_pay, R.id.back_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // orderid stays empty until at least one row is checked, and every reply resets it
                // to empty.
                if(TextUtils.isEmpty(orderid)){
                    ToastUtil.showToast(this,"请选择要结算的订单");
                }else{
                    ClosingPresenter presenter = new ClosingPresenter();
                    presenter.setData(this,orderid,allAmount);
                    // The presenter carries the comma-joined order numbers and the total shown in
                    // the bottom bar.
                    PayActivityNew.startPayActivity(this,false, 12,presenter);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    private String orderid;
    private double allAmount;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply, including codes not handled below, first ends the refresh, dismisses
            // the progress dialog and clears the whole selection, so a reload never keeps old ids
            // or totals.
            listView.onRefreshComplete();
            MyProgress.dismisProgressHUD();
            orderid = "";
            allAmount = 0;
            cbAll.setChecked(false);
            reset();
            for (OrderSummary summary : mAdapter.getmList()) {
                summary.setCheck(false);
            }
            mAdapter.notifyDataSetChanged();
            switch (msg.what) {
                case 0:
                    OrdersByConsignorIdResult result = (OrdersByConsignorIdResult) msg.obj;
                    // An empty result shows the empty view and hides the pay bar. The adapter
                    // takes the empty list.
                    if(result.getOrderSummarys().size() == 0){
                        listView.setEmptyView(emptyView);
                        mAdapter.setmList(result.getOrderSummarys());
                        mAdapter.notifyDataSetChanged();
                        rlBtn.setVisibility(View.GONE);
                    }else{
                        listView.clearEmptyView();
                        mAdapter.setmList(result.getOrderSummarys());
                        mAdapter.notifyDataSetChanged();
                        rlBtn.setVisibility(View.VISIBLE);
                    }
                    break;
                // Code 29 leads to the same empty state as an empty list, but with a new list in
                // the adapter.
                case 29://没数据
                    listView.setEmptyView(emptyView);
                    mAdapter.setmList(new ArrayList<OrderSummary>());
                    mAdapter.notifyDataSetChanged();
                    rlBtn.setVisibility(View.GONE);

                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PayStateEvent event) {
        if (event.state == 1) {
            onRefalsh();
            // After a successful payment, also requests the unpaid order count again.
            mController.getNoPaymentWaybillOrderCount();
        }
    }

    public void onEventMainThread(OrderCheckEvent event) {
        // Rebuilds the selection from scratch from the adapter rows. Order numbers are joined by
        // commas with no trailing comma, for example "A1,B2", and freight is summed through
        // Utils.add.
        StringBuilder ids = new StringBuilder();
        int orders = 0;
        double all = 0.00;
        List<OrderSummary> list = mAdapter.getmList();
        for (OrderSummary summary : list) {
            if (summary.isCheck()) {
                if (orders != 0) {
                    ids.append(",");
                }
                ids.append(summary.getOrderNo());
                orders++;
                all = Utils.add(all, summary.getFreight());
            }
        }
        orderid = ids.toString();
        // The select-all box follows the rows, so unchecking any one row also unchecks it.
        if (orders == mAdapter.getCount()) {
            cbAll.setChecked(true);
        } else {
            cbAll.setChecked(false);
        }
        // Label example: 2 orders totalling "150.5" give "2个订单 共150.5元", which is 12 chars. The
        // first span colours [0,1) for the count, and the second colours [12-5-1, 12-1) = [6,11),
        // which is the amount without the trailing 元.
        String ALL = Utils.get3DecimalMax(all);
        String text = orders + "个订单 共" + ALL + "元";
        SpannableString sp = new SpannableString(text);
        int start = 0;
        int end = String.valueOf(orders).length();
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.app_color));
        sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        end = ALL.length();
        span = new ForegroundColorSpan(getResources().getColor(R.color.app_color));
        sp.setSpan(span, text.length() - end - 1, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // allAmount is parsed back from the formatted text, so the amount handed to payment
        // matches what the label shows.
        allAmount = Double.parseDouble(ALL);
        tvOrders.setText(sp);
    }

    /**
     * Draws the same label for zero orders: in "0个订单 共0元" (8 chars), the spans cover [0,1) and
     * [6,7).
     */
    private void reset() {
        String text = "0" + "个订单 共" + "0" + "元";
        SpannableString sp = new SpannableString(text);
        int start = 0;
        int end = "0".length();
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.app_color));
        sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        end = "0".length();
        span = new ForegroundColorSpan(getResources().getColor(R.color.app_color));
        sp.setSpan(span, text.length() - end - 1, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        allAmount = 0;
        tvOrders.setText(sp);
    }
}
