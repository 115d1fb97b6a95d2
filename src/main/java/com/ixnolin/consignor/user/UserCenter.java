/*
 * Personal-centre screen: a ListView whose header shows the current user from
 * MyApplication.getUser_2() along with four shortcut buttons, and whose rows come from
 * UserCenterAdpater. Two header badges show unread order and waybill counts. onCreate seeds them
 * from SettingsPerf, and later MessageCount events posted on EventBus update them while the
 * activity is registered, from onCreate until onDestroy. Tapping the order or waybill shortcut
 * hides its badge and resets the stored count to 0 before opening the list. Row clicks open the
 * account, wallet, points, identification and settings screens.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.MessageCount;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.user.adpater.UserCenterAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人中心页面
 */
@ContentView(R.layout.user_center)
public class UserCenter extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private Controller mController;// 控制层

    @ViewInject(R.id.back_btn)
    private ImageView backIndex;
    @ViewInject(R.id.mlistView)
    private ListView mListView;
    /**
     * Badges inside the header view, held as fields so the event handler and the click listener
     * can update them after onCreate.
     */
    private TextView identityQueryessage;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        backIndex.setImageResource(R.mipmap.back_index);
        findViewById(R.id.title_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.user_center);
        findViewById(R.id.company).setVisibility(View.GONE);

        // The header is inflated without a parent and added to the list, so its click listeners
        // are set on it directly rather than via the ListView item listener.
        View headerView = View.inflate(this, R.layout.user_center_top, null);
        headerView.findViewById(R.id.bookingcar).setOnClickListener(this);
        headerView.findViewById(R.id.query_car).setOnClickListener(this);
        headerView.findViewById(R.id.order_management).setOnClickListener(this);
        headerView.findViewById(R.id.identity_query).setOnClickListener(this);
        ((TextView) headerView.findViewById(R.id.user_name)).setText(MyApplication.getUser_2().getRealName());
        ((TextView) headerView.findViewById(R.id.phone_number)).setText(MyApplication.getUser_2().getMobileNo());
        ((RatingBar) headerView.findViewById(R.id.ratingbar)).setRating((float) MyApplication.getUser_2().getRank());
        ((TextView) headerView.findViewById(R.id.rating)).setText(String.valueOf(Utils.getDouble(MyApplication.getUser_2().getRank())));
        identityQueryessage = (TextView) headerView.findViewById(R.id.identity_query_message);
        message = (TextView) headerView.findViewById(R.id.message);
        RoundedImageView mUserPhoto = (RoundedImageView) headerView.findViewById(R.id.user_photo);
        Log.d("getAvartar",String.valueOf(MyApplication.getUser_2().getAvartar()));
        // Picasso shows default_header until the avatar loads, and keeps it there when the load
        // fails.
        Picasso.with(this).load(MyApplication.getUser_2().getAvartar()).placeholder(R.mipmap.default_header).into(mUserPhoto);
        // The header must be added before setAdapter; the header then takes list position 0, and
        // adapter rows start at 1.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(new UserCenterAdpater(this));
        mListView.setOnItemClickListener(this);
        // Registers this activity with MyApplication under its class name.
        MyApplication.getInstance().addActivity(this, UserCenter.class.getName());
        // A stored count of 0 or below hides the badge; for example, a stored 3 shows "3".
        if (SettingsPerf.getOrderMsgCount(this) > 0) {
            message.setVisibility(View.VISIBLE);
            message.setText(String.valueOf(SettingsPerf.getOrderMsgCount(this)));
        }else {
            message.setVisibility(View.GONE);
        }
        if(SettingsPerf.getWaybillMsgCount(this)>0) {
            identityQueryessage.setVisibility(View.VISIBLE);
            identityQueryessage.setText(String.valueOf(SettingsPerf.getWaybillMsgCount(this)));
        }else {
            identityQueryessage.setVisibility(View.GONE);
        }
        // From here on, every MessageCount posted to the default bus reaches onEventMainThread
        // until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions are shifted by the header at 0, so position 1 is the first adapter row; a
        // click on the header or on a row past 5 falls through and does nothing.
        switch (position) {

            case 1:// 账户管理
                Intent intent2 = new Intent(UserCenter.this,
                        AccountManagementActivity.class);
                startActivity(intent2);
                break;
            case 2:// 我的钱包
                Intent intent6 = new Intent(UserCenter.this,MyWalletActivity.class);
                startActivity(intent6);
                break;
            case 3:// 积分
                Intent intent3 = new Intent(UserCenter.this, IntegralList.class);
                startActivity(intent3);
                break;
            case 4:// 认证中心
                Intent intent4 = new Intent(UserCenter.this, IdentificationActivity.class);
                startActivity(intent4);
                break;
            case 5:// 系统设置
                Intent intent5 = new Intent(UserCenter.this, SettingActivity.class);
                startActivity(intent5);
                break;
        }
    }

    /**
     * Only back_btn is bound here; the header shortcuts go through onClick instead.
     */
    @Event(value = R.id.back_btn)
    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }


    /**
     * Required by BaseActivity; this screen has nothing to stop.
     */
    @Override
    public void stopHandler() {

    }


    /**
     * EventBus calls this on the main thread for each posted MessageCount. It applies the same
     * rule as onCreate, a badge only for counts above 0, but it takes the counts from the event
     * rather than SettingsPerf.
     */
    public void onEventMainThread(MessageCount messageCount) {
        if (messageCount.getOrderMsgCount() > 0) {
            message.setVisibility(View.VISIBLE);
            message.setText(String.valueOf(messageCount.getOrderMsgCount()));
        }else {
            message.setVisibility(View.GONE);
        }

        if(messageCount.getWaybillMsgCount()>0) {
            identityQueryessage.setVisibility(View.VISIBLE);
            identityQueryessage.setText(String.valueOf(messageCount.getWaybillMsgCount()));
        }else {
            identityQueryessage.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bookingcar:
                Intent intent = new Intent(UserCenter.this, AutoInsurance.class);
                startActivity(intent);
                break;
            case R.id.query_car:
                Intent intent1 = new Intent(UserCenter.this, CommonDrivers.class);
                startActivity(intent1);
                break;
            case R.id.order_management:
                // Hiding the badge and zeroing the stored count makes the badge stay hidden when
                // the screen is rebuilt. It shows again only for a later MessageCount event with a
                // positive count.
                message.setVisibility(View.GONE);
                SettingsPerf.setOrderMsgCount(UserCenter.this,0);
                Intent intent2 = new Intent(UserCenter.this, OrderListActivity.class);
                startActivity(intent2);
                break;
            case R.id.identity_query:
                // Same reset as the order badge, applied to the waybill count before opening
                // MySourceList.
                identityQueryessage.setVisibility(View.GONE);
                SettingsPerf.setWybillMsgCount(UserCenter.this,0);
                Intent intent3 = new Intent(UserCenter.this, MySourceList.class);
                startActivity(intent3);
                break;
        }
    }
}
