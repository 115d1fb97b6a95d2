/*
 * Shows one order's details for the consignor and keeps its status in step with other screens.
 * onCreate reads an OrderSummary from the intent and asks the Controller for the full Order, and
 * results come back as handler messages. setDate then fills every view from both order and
 * orderSummary, so it needs both to be non-null. Status replies, whether they come through the
 * handler or through EventBus, are copied into both objects, redrawn with setDate, and the updated
 * OrderSummary is posted on EventBus.
 */
package com.ixnolin.consignor.map.special_line;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Order;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.OrderSummaryStatus;
import com.ixnolin.consignor.user.adpater.LogAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ExampleUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.ListViewForScrollView;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.pay.CustomDialog;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.company_order_details)
public class CompanyOrderDetails extends BaseActivity {
    /**
     * Stays null until the handler gets code 9, so every path that dereferences it must run after
     * that message.
     */
    private Order order = null;



    @ViewInject(R.id.start_address)
    private TextView startAddress;
    @ViewInject(R.id.end_address)
    private TextView endAddress;
    @ViewInject(R.id.stat_bt)
    private Button mButton;



    @ViewInject(R.id.consignor_bond)
    private TextView consignorBond;


    @ViewInject(R.id.order_no)
    private TextView mOrderNo;



    @ViewInject(R.id.down_oder_time)
    private TextView downOderTime;
    @ViewInject(R.id.date)
    private TextView date;
    @ViewInject(R.id.order_state)
    private TextView mOrdeStat; // 订单状态


    @ViewInject(R.id.goods)
    private TextView mGoods;
    @ViewInject(R.id.charges)
    private TextView mCharges;


    @ViewInject(R.id.comment)
    private TextView mComment;


    @ViewInject(R.id.ratingbar)
    private RatingBar ratingBar;
    @ViewInject(R.id.rating)
    private TextView rating;

    @ViewInject(R.id.electronic_contract)
    private TextView mElectronic;

    @ViewInject(R.id.comment_content)
    private View commentContent;

    @ViewInject(R.id.log)
    private ListViewForScrollView logList;

    @ViewInject(R.id.monitor)
    private Button mMonitorBt;

    @ViewInject(R.id.truck_bond)
    private TextView truckBond;


    @ViewInject(R.id.shipper)
    private TextView mShipper;

    /**
     * Comes from the "OrderSummary" intent extra; its status fields are overwritten on each status
     * update and then posted on EventBus.
     */
    private OrderSummary orderSummary;

    private OrderSummaryStatus orderSummaryStatus;

    /**
     * Built in onCreate with this activity's handler, so its replies arrive as handler messages
     * rather than as return values.
     */
    private Controller mController;

    /**
     * A Handler made without a Looper binds to the thread that builds the activity, the main
     * thread, so handleMessage may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so any message, even one with an unlisted code, takes down
            // the loading or submitting HUD.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 1:
                    // For code 1 the Controller puts the error text in msg.obj as a String.
                    String error = (String) msg.obj;
                    ToastUtil.showToast(CompanyOrderDetails.this, error);
                    break;
                case 9: // 订单最新数据
                    order = (Order) msg.obj;
                    setDate();
                    break;

                // Codes 22, 23 and 24 share one body. They copy status and history into both order
                // and orderSummary, redraw, broadcast orderSummary and toast the server message.
                // The only difference is whether the post comes before or after setDate. They
                // dereference order, so they rely on code 9 having arrived first.
                case 22:
                    orderSummaryStatus = (OrderSummaryStatus) msg.obj;
                    order.setOrderStatus(orderSummaryStatus.getOrderStatus());
                    order.setStatusHistory(orderSummaryStatus.getStatusHistory());
                    orderSummary.setOrderStatus(orderSummaryStatus.getOrderStatus());
                    orderSummary.setStatusHistory(orderSummaryStatus.getStatusHistory());
                    EventBus.getDefault().post(orderSummary);
                    setDate();
                    ToastUtil.showToast(CompanyOrderDetails.this, orderSummaryStatus.getMessage());
                    break;
                case 23:
                    orderSummaryStatus = (OrderSummaryStatus) msg.obj;
                    order.setOrderStatus(orderSummaryStatus.getOrderStatus());
                    order.setStatusHistory(orderSummaryStatus.getStatusHistory());
                    orderSummary.setOrderStatus(orderSummaryStatus.getOrderStatus());
                    orderSummary.setStatusHistory(orderSummaryStatus.getStatusHistory());
                    setDate();
                    EventBus.getDefault().post(orderSummary);
                    ToastUtil.showToast(CompanyOrderDetails.this, orderSummaryStatus.getMessage());
                    break;
                case 24:
                    orderSummaryStatus = (OrderSummaryStatus) msg.obj;
                    order.setOrderStatus(orderSummaryStatus.getOrderStatus());
                    order.setStatusHistory(orderSummaryStatus.getStatusHistory());
                    orderSummary.setOrderStatus(orderSummaryStatus.getOrderStatus());
                    orderSummary.setStatusHistory(orderSummaryStatus.getStatusHistory());
                    setDate();
                    EventBus.getDefault().post(orderSummary);
                    ToastUtil.showToast(CompanyOrderDetails.this, orderSummaryStatus.getMessage());
                    break;

            }
        }
    };

    /**
     * Rebuilds every view from order and orderSummary on each call, so it is safe to call again
     * after any status change. Views it does not set in a branch keep their earlier state.
     */
    private void setDate() {
        mShipper.setText(getString(R.string.shipper) + ": " + order.getConsignorName());
        date.setText(Utils.getDate(order.getCommentTime()));
        mComment.setText(getString(R.string.comment) + ": " + order.getComment());
        ratingBar.setRating((float) order.getRank());
        rating.setText(String.valueOf(order.getRank()));
        startAddress.setText(order.getOrigin());
        endAddress.setText(order.getDestination());
        mOrderNo.setText(getString(R.string.order_no) + ": " + order.getOrderNo());
        downOderTime.setText(getString(R.string.down_oder_time) + ": " + order.getAddTime());
        // A non-zero weight wins over volume. For example, weight 0 with bulk 12 gives the goods
        // type, then 12, then the Square unit. When both are zero only the goods type is shown.
        if (order.getWeight() != 0) {
            mGoods.setText(getString(R.string.goods) + ": " + order.getGoodsType() + order.getWeight() + getResources().getString(R.string.ton));
        } else {
            if (order.getBulk() != 0) {
                mGoods.setText(getString(R.string.goods) + ": " + order.getGoodsType() + order.getBulk() + getResources().getString(R.string.Square));
            } else {
                mGoods.setText(getString(R.string.goods) + ": " + order.getGoodsType());
            }
        }
        // Html.fromHtml turns the font tag into a coloured span so only the amount is highlighted,
        // not the label.
        String charges = getString(R.string.charges) + ": " + "<font color=#ff5001>" + getString(R.string.rmby) + order.getFreight() + "</font>";
        Spanned html = Html.fromHtml(charges);
        mCharges.setText(html);
        // The pattern "0.0#" keeps one to two decimals: 3 becomes "3.0", 12.5 stays "12.5" and
        // 1.234 becomes "1.23".
        DecimalFormat df = new DecimalFormat("0.0#");
        String consignorBonds = getString(R.string.truck_bond) + ": " + "<font color=#ff5001>" + getString(R.string.rmby) + df.format(order.getTruckBond()) + "</font>";
        Spanned spanned = Html.fromHtml(consignorBonds);
        truckBond.setText(spanned);

        String consignBond = getString(R.string.consignor_bond) + ": " + "<font color=#ff5001>" + getString(R.string.rmby) + df.format(order.getConsignorBond()) + "</font>";
        Spanned spanneds = Html.fromHtml(consignBond);
        consignorBond.setText(spanneds);


        logList.setAdapter(new LogAdpater(CompanyOrderDetails.this, order.getOrderLogs()));

        // Maps status codes to four labels. Codes outside these sets, such as 9 or 10, leave the
        // previous label in place. Once hidden, the contract view is not made visible again by
        // this method.
        int orderStatus = (int) order.getOrderStatus();
        if (orderStatus == 3 || orderStatus == 4 || orderStatus == 5 || orderStatus == 6 || orderStatus == 13 || orderStatus == 14) {
            mOrdeStat.setText(Html.fromHtml(getString(R.string.order_stats) + ": " + "<font color=#ff5001>" + getString(R.string.transport) + "</font>"));
        } else if (orderStatus == 0 || orderStatus == 2 || orderStatus == 1 || orderStatus == 8 || orderStatus == 7) {
            mOrdeStat.setText(Html.fromHtml(getString(R.string.order_stats) + ": " + "<font color=#ff5001>" + getString(R.string.stay) + "</font>"));
            mElectronic.setVisibility(View.GONE);
        } else if (orderStatus == 12) {
            mOrdeStat.setText(Html.fromHtml(getString(R.string.order_stats) + ": " + "<font color=#ff5001>" + getString(R.string.off_the_stocks) + "</font>"));
        } else if (orderStatus == 11) {
            mOrdeStat.setText(Html.fromHtml(getString(R.string.order_stats) + ": " + "<font color=#ff5001>" + getString(R.string.cancelled) + "</font>"));
            mElectronic.setVisibility(View.GONE);
        }

        // orderSummary's status is tested first. Summary status 0, 13 or 4 shows complete_loading.
        // Otherwise order status 14 or 13, or summary status 6, shows confirmation_delivery.
        // Anything else hides the button but keeps its layout space, since INVISIBLE is used
        // rather than GONE.
        if (orderSummary.getOrderStatus() == 0 || orderSummary.getOrderStatus() == 13 || orderSummary.getOrderStatus() == 4) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(R.string.complete_loading);
        } else if (order.getOrderStatus() == 14 || orderSummary.getOrderStatus() == 6 || order.getOrderStatus() == 13 || orderSummary.getOrderStatus() == 4) {
            mButton.setVisibility(View.VISIBLE);
            // 确认配送
            mButton.setText(R.string.confirmation_delivery);
        } else if (order.getOrderStatus() == 13 || orderSummary.getOrderStatus() == 4) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(R.string.complete_loading);
        } else {
            mButton.setVisibility(View.INVISIBLE);
        }



        // The comment block is hidden once the history holds String.valueOf(10), and nothing here
        // shows it again.
        if (order.getStatusHistorys().contains(String.valueOf(10))) {
            commentContent.setVisibility(View.GONE);
        }
    }

    /**
     * 停止handler发送事件
     */
    @Override
    public void stopHandler() {
        // A null token clears every pending message and callback, so replies still queued are not
        // delivered to handleMessage and cannot touch views afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils injection must follow super.onCreate so the @ContentView layout is set and the
        // @ViewInject fields are filled before any findViewById or setText.
        x.view().inject(this);
        // If the extra is missing, orderSummary is null and the getOrderNo call below fails.
        orderSummary = (OrderSummary) getIntent().getSerializableExtra("OrderSummary");
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.order_details);
        // The HUD stays up until the handler receives its first message, the order's code 9 or 1.
        MyProgress.showProgressHUD(CompanyOrderDetails.this, getString(R.string.data_loading), true, null);
        mController = new Controller(this, handler);
        mController.getWaybillOrder(orderSummary.getOrderNo());

        // Registered last. Status events that arrive before code 9 are dropped by the null check
        // in onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus holds no reference to a finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * xUtils routes clicks on these three ids here. The monitor id has no case, so its clicks do
     * nothing.
     */
    @Event(value = {R.id.back_btn, R.id.stat_bt, R.id.monitor})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.stat_bt:
                // The connectivity check comes before any status test, so with no network only the
                // fixed toast is shown.
                if (!ExampleUtil.isConnected(CompanyOrderDetails.this)) {
                    ToastUtil.showToast(CompanyOrderDetails.this, "网络不给力");
                    break;
                }
                // The branches repeat setDate's button tests. In the two later branches the
                // submitting HUD is shown, and it stays up until the next handler message
                // dismisses it.
                if (orderSummary.getOrderStatus() == 0 || orderSummary.getOrderStatus() == 13 || orderSummary.getOrderStatus() == 4) {
                    // nothing is submitted for these states
                } else if (order.getOrderStatus() == 14 || orderSummary.getOrderStatus() == 6) {
                    MyProgress.showProgressHUD(CompanyOrderDetails.this, getString(R.string.submint_now), true, null);
                } else if (order.getOrderStatus() == 13 || orderSummary.getOrderStatus() == 4) {
                    MyProgress.showProgressHUD(CompanyOrderDetails.this, getString(R.string.submint_now), true, null);
                }
                break;
        }
    }

    /**
     * By EventBus's onEventMainThread naming, this runs on the main thread for each posted
     * OrderSummaryStatus. It does the same copy and redraw as handler codes 22 to 24, without the
     * toast.
     */
    public void onEventMainThread(OrderSummaryStatus orderSummaryStatus) {
        // Events that arrive before the order is loaded are ignored, because setDate needs order.
        if (order == null) {
            return;
        }
        order.setOrderStatus(orderSummaryStatus.getOrderStatus());
        order.setStatusHistory(orderSummaryStatus.getStatusHistory());
        orderSummary.setOrderStatus(orderSummaryStatus.getOrderStatus());
        orderSummary.setStatusHistory(orderSummaryStatus.getStatusHistory());
        setDate();
        EventBus.getDefault().post(orderSummary);
    }

    CustomDialog customDialog;

    public void initDialog(final OrderSummary orderSummary) {
    }


}
