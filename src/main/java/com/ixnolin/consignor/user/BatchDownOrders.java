/*
 * Lets the user pick drivers from the truck friends list and send them in one batch to BookingCar.
 * The list is fetched once in onCreate through Controller.getTruckFriends. The handler builds a
 * new adapter from a successful reply, or shows the error text as a toast. Selection lives in the
 * adapter: the check-all box forwards to setSelect, the adapter reports counts back through
 * count(), and the booking button reads getSeletNumber and getIds from it.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.FriendResult;
import com.ixnolin.consignor.map.BookingCar;
import com.ixnolin.consignor.user.adpater.BatechDownOrdersAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.batch_down_orders)
public class BatchDownOrders extends BaseActivity implements
        BatechDownOrdersAdpater.SelectConuntListener {

    /**
     * Extra key under which the selected ids are passed to BookingCar.
     */
    public static String TRUCK_IDS = "truck_ids";
    BatechDownOrdersAdpater commonDriversAdpater;

    @ViewInject(R.id.mlistView)
    private PullToRefreshListView listView;
    private Controller mController;

    @ViewInject(R.id.check_all)
    CheckBox checkBox;

    @ViewInject(R.id.select_count)
    TextView select_count;

    @Override
    public void stopHandler() {

    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            // Stops the refresh indicator for every reply, success or error.
            listView.onRefreshComplete();// 加载数据后调用隐藏
            switch (msg.what) {
            case 0:
                FriendResult result = (FriendResult) msg.obj;
                // Each success reply replaces the adapter, which drops any earlier selection.
                commonDriversAdpater = new BatechDownOrdersAdpater(
                        result.getmFriends(), BatchDownOrders.this);
                listView.setAdapter(commonDriversAdpater);
                break;
            case 1:
                String error = (String) msg.obj;
                ToastUtil.showToast(BatchDownOrders.this, error);
                break;
            default:
                break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ((TextView) findViewById(R.id.title_tv)).setText("批量下单");
        // The footer stays hidden because this screen makes one fetch and never pages.
        listView.setState(CommonFooterView.State.HIDE);
        mController = new Controller(this, handler);
        mController.getTruckFriends(MyApplication.getUser_2().getUsreId(), 200, 0L,
                0L, "0");

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before the list arrives there is no adapter, so a check made then is not applied
                // to the drivers shown later.
                if (commonDriversAdpater != null) {
                    commonDriversAdpater.setSelect(isChecked);
                }
            }
        });
        // The label starts at zero selected, with the count in a highlight color.
        Spanned code = Html.fromHtml("已选择" + "<font color=#ff5001>" + 0 + "</font>"
                + "个司机");
        select_count.setText(code);
    }

    @Event({ R.id.back_btn, R.id.bookingCar })
    private void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            this.finish();
            break;
        case R.id.bookingCar:
            // Booking needs at least one selected driver; otherwise a toast asks the user to
            // choose one.
            if (commonDriversAdpater != null && commonDriversAdpater.getSeletNumber() != 0) {
                Intent intent = new Intent(this, BookingCar.class);
                intent.putExtra(TRUCK_IDS, commonDriversAdpater.getIds());
                startActivity(intent);
            } else {
                ToastUtil.showToast(BatchDownOrders.this, "请选择司机");
            }

            break;
        default:
            break;
        }
    }

    @Override
    public void count(int count) {
        Spanned code = Html.fromHtml("已选择" + "<font color=#ff5001>" + count + "</font>"
                + "个司机");
        select_count.setText(code);
    }
}
