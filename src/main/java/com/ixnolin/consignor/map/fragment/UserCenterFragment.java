/*
 * Shows the signed-in user's profile summary (avatar, name, role, phone, verification state), an
 * unread order-message badge and wallet figures, and routes taps to the related screens. Profile
 * fields are read from MyApplication.getUser_2() and the badge count from SettingsPerf once the
 * view is created. Wallet data is requested through Controller, which reports back to handler with
 * message 0, and the request is repeated in onResume. EventBus MessageCount events keep the badge
 * current between registration in onViewCreated and unregistration in onDestroy.
 */
package com.ixnolin.consignor.map.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.MessageCount;
import com.ixnolin.consignor.bean.Wallet;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.map.CalculatingMileageActivity;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.user.AccountManagementActivity;
import com.ixnolin.consignor.user.CommonDrivers;
import com.ixnolin.consignor.user.IntegralList;
import com.ixnolin.consignor.user.MyWalletActivity;
import com.ixnolin.consignor.user.OrderListActivity;
import com.ixnolin.consignor.user.SettingActivity;
import com.ixnolin.consignor.user.SingleAutherActivity;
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

@ContentView(R.layout.my_fragment)
public class UserCenterFragment extends Fragment{

    @ViewInject(R.id.userName)
    TextView tvUserName;

    @ViewInject(R.id.cell_phone)
    TextView tvPhone;

    @ViewInject(R.id.tv_role)
    TextView tvRole;

    @ViewInject(R.id.tv_check_state)
    private TextView tvCheckState;

    @ViewInject(R.id.message)
    private TextView message;

    @ViewInject(R.id.user_photo)
    private RoundedImageView imageView;

    @ViewInject(R.id.tv_money)
    private TextView money;

    @ViewInject(R.id.tv_credit)
    private TextView tvCredit;

    @ViewInject(R.id.tv_integral)
    private TextView tvIntegral;

    private Wallet wallet;

    private Controller mController;
    /**
     * Cast of the host activity, so this fragment must be hosted by HomePageActivity; the wallet
     * click reads its isAuther() flag.
     */
    private HomePageActivity activity;



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = ((HomePageActivity)getActivity());
        // The avatar is loaded only when a user exists and the URL is non-empty; otherwise the
        // layout's own image stays, and the placeholder shows while Picasso loads.
        if (MyApplication.getUser_2() != null && !TextUtils.isEmpty(MyApplication.getUser_2().getAvartar())) {
            Picasso.with(getActivity()).load(MyApplication.getUser_2().getAvartar()).placeholder(R.mipmap.my_user_bg).into(this.imageView);
        }
        // A stored count of 3 shows a visible "3" badge; zero or a negative count hides the badge.
        if (SettingsPerf.getOrderMsgCount(getActivity()) > 0) {
            message.setVisibility(View.VISIBLE);
            message.setText(String.valueOf(SettingsPerf.getOrderMsgCount(getActivity())));
        } else {
            message.setVisibility(View.GONE);
        }
        if (MyApplication.getUser_2() != null) {
            setAuther(MyApplication.getUser_2().getAuthStep(),MyApplication.getUser_2().isAuth());
        }
        EventBus.getDefault().register(this);
        // The controller is given this fragment's handler so wallet results come back to it; it
        // must exist before getWallet runs at the end of this method, since getWallet does nothing
        // while mController is null.
        mController = new Controller(getActivity(), handler);
        if (MyApplication.getUser_2() != null) {
            if (!TextUtils.isEmpty(MyApplication.getUser_2().getRealName())) {
                tvUserName.setText(MyApplication.getUser_2().getRealName());
            } else {
                tvUserName.setText("未认证");
            }
            // A userType of 0 is labelled as an individual shipper; any other value is labelled as
            // a logistics company.
            if (MyApplication.getUser_2().getUserType() == 0) {
                tvRole.setText("个人货主");
            } else {
                tvRole.setText("物流公司");
            }
            tvPhone.setText(MyApplication.getUser_2().getMobileNo());
        }
        // onResume also calls getWallet each time the fragment returns to the foreground, so the
        // figures are refreshed after other screens close.
        getWallet();
    }



    /**
     * Only isCheck decides the label here; true shows the verified text, false the unverified
     * text.
     */
    public void setAuther(final long auther ,boolean isCheck ) {
        if(isCheck){
            tvCheckState.setText("已认证");
        }else{
            tvCheckState.setText("未认证");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields, so those
        // fields are null until this returns.
        return x.view().inject(this, inflater, container);
    }

    @Event({R.id.rl_name, R.id.ll_wallet, R.id.rl_integral, R.id.rl_auther, R.id.my_orders, R.id.my_car_team, R.id.my_insurance,
            R.id.my_distance, R.id.tv_call, R.id.tv_setting})
    private void onClickView(View view){
        switch (view.getId()){
            case R.id.rl_name:
                Intent intent = new Intent(getContext(), AccountManagementActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_wallet:
                // The wallet screen opens only when the host activity reports the user as
                // authenticated; otherwise the tap does nothing.
                if(activity.isAuther()){
                    intent = new Intent(getContext(), MyWalletActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_integral:
                intent = new Intent(getContext(), IntegralList.class);
                startActivity(intent);
                break;
            case R.id.rl_auther:
                intent = new Intent(getContext(), SingleAutherActivity.class);
                startActivity(intent);
                break;
            case R.id.my_orders:
                // The stored count is reset before the order list opens; the badge view is not
                // hidden here and changes only on the next view creation or MessageCount event.
                SettingsPerf.setOrderMsgCount(getContext(), 0);
                intent = new Intent(getContext(), OrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.my_car_team:
                intent = new Intent(getContext(), CommonDrivers.class);
                startActivity(intent);
                break;
            case R.id.my_insurance:
                // Insurance opens only when Utils.checkHasUnPayOrder() returns true; otherwise the
                // tap does nothing.
                if(Utils.checkHasUnPayOrder()){
                    intent = new Intent(getContext(), AutoInsurance.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_distance:
                intent = new Intent(getContext(), CalculatingMileageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_call:
                // ACTION_DIAL opens the dialer with the service number filled in; the call itself
                // is left to the user.
                intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_setting:
                intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers posted MessageCount events here on the main thread; this uses the same
     * show/hide rule as at view creation, but with the event's count.
     */
    public void onEventMainThread(MessageCount messageCount) {
        if (messageCount.getOrderMsgCount() > 0) {
            message.setVisibility(View.VISIBLE);
            message.setText(String.valueOf(messageCount.getOrderMsgCount()));
        } else {
            message.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        getWallet();
    }
    private void getWallet() {
        if (mController != null && MyApplication.getUser_2() != null) {
            mController.getWalletInfo(MyApplication.getUser_2().getUsreId());
        }
    }

    /**
     * Created when the fragment is constructed, so it runs on that thread's looper. Only message
     * 0, whose obj must be a Wallet, is handled: the balance goes through formatNumber, while
     * credit and points use formatNumber2DecimalMax.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    wallet = (Wallet) msg.obj;
                    money.setText(Utils.formatNumber(wallet.getBalance()));
                    tvCredit.setText(Utils.formatNumber2DecimalMax(wallet.getCreditBalance()));
                    tvIntegral.setText(Utils.formatNumber2DecimalMax(wallet.getPoints()));
                    break;
            }
        }
    };
}
