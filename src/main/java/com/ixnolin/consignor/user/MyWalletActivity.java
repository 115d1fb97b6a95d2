/*
 * Shows the user's wallet screen: a parallax list whose header displays the balance, credit and
 * ceb figures, with menu rows below that lead to recharge, statement, password and withdrawal
 * screens. Both onCreate and pull-to-refresh call getWalletInfo and hasXY on a Controller, which
 * replies through the shared handler; its message codes update the header views and the cached
 * wallet field. EventBus events from other screens either trigger a new balance request or swap
 * the cached wallet. The wallet field stays null until the first successful balance reply, and
 * item clicks refuse to navigate until then.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CardUpdateEvent;
import com.ixnolin.consignor.bean.Wallet;
import com.ixnolin.consignor.user.adpater.MyWalletAdpter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.ParallaxListView;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.mywallet)
public class MyWalletActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView money;
    private TextView points;
    private TextView ceb;
    private ProgressBar progressBar;
    private View cebLayout;
    private ImageView arrow;
    private TextView open;
    @ViewInject(R.id.mlistView)
    private ParallaxListView mListView;
    @Override
    public void stopHandler() {
        // Clears every queued message and callback on the handler, so replies still waiting are
        // never delivered.
        handler.removeCallbacksAndMessages(null);
    }

    private Wallet wallet;
    private Controller controller;
    /**
     * Runs on the thread that created the activity. Each reply hides the progress bar first, so
     * with two requests in flight the bar disappears at the first reply, whichever one it is.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(View.GONE);
            switch (msg.what) {
                case 58://是否开通协议
                    // Only the exact string "true" counts as opened; null or any other object
                    // gives false. The result is stored in the application so that the balance
                    // case and the next onCreate can read it.
                    boolean hasxy = "true".equals(msg.obj);
                    if(hasxy){
                        MyApplication.getInstance().setHasxy(true);
                        // Credit can only be shown once a wallet reply has arrived; if the
                        // agreement reply comes first, case 0 shows the credit instead by reading
                        // the stored flag.
                        if(wallet != null){
                            points.setText(Utils.formatNumber2DecimalMax(wallet.getCreditBalance()));
                        }
                    }else{
                        MyApplication.getInstance().setHasxy(false);
                        points.setText("未开通");
                    }
                    break;
                case 0// 获取我的钱包余额成功
                    :
                    wallet = (Wallet) msg.obj;
                    money.setText(Utils.formatNumber(wallet
                            .getBalance()));
                    // This reads the stored flag, not this reply. Because hasXY and getWalletInfo
                    // are requested together, the agreement reply also writes the credit balance
                    // if it arrives after the balance.
                    if(MyApplication.getInstance().isHasxy()){
                        points.setText(Utils.formatNumber2DecimalMax(wallet.getCreditBalance()));
                    }
                    if(!wallet.isOpenCeb()){
                        open.setVisibility(View.VISIBLE);
                    }
                    // The listener is set again on every reply, and setOnClickListener replaces
                    // the earlier listener rather than adding another.
                    if(wallet.isOpenCeb()){
                        open.setVisibility(View.GONE);
                        arrow.setVisibility(View.VISIBLE);
                        cebLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyWalletActivity.this,UserRuleActivity.class);
                                intent.putExtra("title","光大虚拟账户");
                                intent.putExtra("url",getString(R.string.ceb_detail));
                                startActivity(intent);
                            }
                        });
                    }else{
                        open.setVisibility(View.VISIBLE);
                        arrow.setVisibility(View.GONE);
                        open.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyWalletActivity.this,UserRuleActivity.class);
                                intent.putExtra("title","开通");
                                intent.putExtra("url",getString(R.string.ceb_open));
                                startActivity(intent);
                            }
                        });
                    }

                    ceb.setText(Utils.formatNumber(wallet.getCebBalance()));
                    break;
                case 1// 获取我的钱包余额失败
                :
                    String obj = (String) msg.obj;
                    ToastUtil.showToast(MyWalletActivity.this, obj);
                    break;


            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mListView from its @ViewInject annotation, so it must run before
        // mListView is used below.
        x.view().inject(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.my_wallet);
        progressBar = (ProgressBar) findViewById(R.id.refresh_progress);
        // The header is inflated on its own, so its views are looked up on view, not on the
        // activity.
        View view = View.inflate(this, R.layout.my_wallet_top, null);
        ceb = (TextView) view.findViewById(R.id.ceb);
        arrow = (ImageView) view.findViewById(R.id.arrow);
        open = (TextView) view.findViewById(R.id.open);

        // Adding the header before setAdapter shifts the adapter rows by one: position 0 in
        // onItemClick is the header, and the menu rows start at 1.
        mListView.addHeaderView(view);
        mListView.setAdapter(new MyWalletAdpter(this, getResources().getStringArray(R.array.wallet), getResources().obtainTypedArray(R.array.wallet_icon)));
        money = (TextView) view.findViewById(R.id.money);
        points = (TextView) view.findViewById(R.id.points);

        RelativeLayout head = (RelativeLayout) view.findViewById(R.id.header_layout);
        mListView.setParallaxLayout(head);

        cebLayout = view.findViewById(R.id.ceb_layout);

        // Pull-to-refresh repeats the same two requests as onCreate and shows the progress bar
        // again, which the first reply hides.
        mListView.setOnRefreshListener(new ParallaxListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progressBar.setVisibility(View.VISIBLE);
                controller.getWalletInfo(MyApplication.getUser_2()
                        .getUsreId());
                controller.hasXY();
            }
        });
        mListView.setOnItemClickListener(this);
        // The Controller must exist before the listeners above can fire and before the requests
        // below are sent.
        controller = new Controller(this, handler);
        controller.getWalletInfo(MyApplication.getUser_2().getUsreId());
        controller.hasXY();
        EventBus.getDefault().register(this);
        // Reads the flag stored by an earlier agreement reply. The reply to the hasXY request
        // above may later overwrite this text.
        if (!MyApplication.getInstance().isHasxy()){
            points.setText("未开通");
            points.setTextSize(20);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // The header height limit follows the screen width: a display 1080 px wide gives
            // 1080/1.31 = 824.4, truncated to 824. This runs on every gain of focus, so it is
            // reapplied after returning from another screen.
            int maxHeight= (int) (width/1.31);
            mListView.setViewBounds(maxHeight);
        }
    }

    /**
     * Any posted RechargeActivity object triggers a balance reload; the agreement flag is not
     * requested again.
     */
    public void onEventMainThread(RechargeActivity activity) {
        controller.getWalletInfo(MyApplication.getUser_2().getUsreId());
    }

    /**
     * Only an entry keyed by BudinBankCar's simple class name replaces the cached wallet. The
     * header text is not redrawn here; the new wallet is used by later item clicks.
     */
    public void onEventMainThread(Map<String, Wallet> map) {
        for (String key : map.keySet()) {
            if (BudinBankCar.class.getSimpleName().equals(key)) {
                wallet = map.get(key);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Only the update value 3 reloads the balance; all other values are ignored.
     */
    public void onEventMainThread(CardUpdateEvent event) {
        if(event.mValue == 3){
            controller.getWalletInfo(MyApplication.getUser_2().getUsreId());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.points:  //借款额度
                ToastUtil.showToast(this, R.string.development);
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards every menu row, because the recharge row passes the wallet itself.
        if (wallet == null) {
            ToastUtil.showToast(this, getString(R.string.pull_to_refresh_pull_date));
        } else {
            Intent intent = null;
            switch (position) {
                // Sets recharge type 1 on the cached wallet object before passing it as an extra.
                case 1: // 充值
                    intent = new Intent(this, RechargeActivity.class);
                    wallet.setRechargeType(1);
                    intent.putExtra("wallet", wallet);
                    break;
                case 2://交易明细
                    intent = new Intent(this, IncomeStatementList.class);
                    break;
                case 3://修改支付密码
                    intent = new Intent(this, ChangePayPwd.class);
                    break;
                case 4://忘记支付密码
                    intent = new Intent(this, ForgetPayPwd.class);
                    break;
                // The withdrawal screen is started directly, which leaves intent null, so the
                // check below does not start a second screen.
                case 5:
                    startActivity(new Intent(this, WithdrawalsActivity.class));
                    break;
            }
            if (null != intent)
                startActivity(intent);
        }
    }
}
