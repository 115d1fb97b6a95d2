/*
 * Loads a paged points ledger through the Controller and shows it in a pull-to-refresh list whose
 * footer loads the next page. Each request sends a first-id cursor, a last-id cursor, a page size
 * of 20 and a filter code. Replies come back on the Handler as what 0 with an AccountBookResult,
 * or what 1 with an error string. The handler decides from mAdpater and isOnRes whether a reply is
 * the first load, a pull-down refresh or a next page, and it updates firstId and lastId for later
 * requests. getAll, getIncome and getExpenditur clear the rows and reload with another filter.
 */
package com.ixnolin.consignor.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBookResult;
import com.ixnolin.consignor.user.adpater.IntegralListAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.IntegraPopuWindow;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 积分
 */
@ContentView(R.layout.integral_list)
public class IntegralList extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshListView.OnLoadNextListener, PullToRefreshBase.OnRefreshListener<ListView> {

    @ViewInject(R.id.mlistView)
    private PullToRefreshListView mListView;

    private IntegralListAdpater mAdpater;

    private Controller mController;

    /**
     * Filter codes sent as the last argument of userPointsBook; OrdersStateFilter holds the one in
     * use.
     */
    public static final String ALL = ""; //全部
    public static final String EXPENDITUR = "1"; //支出
    public static final String INCOME = "2"; //收入

    @ViewInject(R.id.money)
    private TextView money;

    private AccountBookResult result;

    /**
     * Page size sent with every request; a reply shorter than this is taken to be the last page.
     */
    private int num = 20;

    /**
     * firstId is the cursor used by pull-down refresh, and lastId is the cursor used by next-page
     * loads; lastId starts at num (20) until the first reply replaces it.
     */
    private long firstId = 0L;

    private long lastId = num;

    private IntegraPopuWindow myPopuWindow;

    private String OrdersStateFilter = ALL;

    private View emptyView;

    /**
     * True from onRefresh until its reply or error is handled, so the handler prepends rows
     * instead of appending them.
     */
    private boolean isOnRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.integral);
        (findViewById(R.id.title_right)).setVisibility(View.GONE);
        // Gives the list an empty adapter before any data arrives; mAdpater stays null, so the
        // handler treats the first reply as the initial load.
        mListView.setAdapter(new IntegralListAdpater(this, new ArrayList<>()));
        emptyView = View.inflate(this, R.layout.empty_view, null);
        ((TextView) emptyView.findViewById(R.id.value)).setText(R.string.no_income);
        mController = new Controller(this, handler);
        // First-page request with both cursors 0; the reply arrives on handler.
        mController.userPointsBook(0, 0, num, OrdersStateFilter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadNextListener(this);
        mListView.setOnRefreshListener(this);
    }

    @Event({R.id.back_btn, R.id.title_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_right:
                // The popup is created on the first tap and shown at once; later taps toggle it
                // between shown and dismissed.
                if (myPopuWindow == null) {
                    myPopuWindow = new IntegraPopuWindow(IntegralList.this);
                    myPopuWindow.setOutsideTouchable(true);
                    myPopuWindow.showPopupWindow(view, 0);
                } else {
                    if (myPopuWindow.isShowing()) {
                        myPopuWindow.dismiss();

                    } else {
                        myPopuWindow.showPopupWindow(view, 0);
                    }
                }
                break;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onLoadNext() {
        // The reply or error later moves the footer to HIDE or RESET.
        mListView.setState(CommonFooterView.State.LOADING);
        mController.userPointsBook(0, lastId, num, OrdersStateFilter);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Set before the request so the handler can recognise this reply as a refresh.
        isOnRes = true;
        mController.userPointsBook(firstId, 0, num, OrdersStateFilter);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops the pull indicator on every reply, including next-page loads and errors.
            mListView.onRefreshComplete();
            switch (msg.what) {
                case 0:
                    AccountBookResult result = (AccountBookResult) msg.obj;

                    // Initial load: sets the balance text and both cursors. An empty first reply
                    // shows emptyView and leaves mAdpater null, so the next reply is again handled
                    // here.
                    if (mAdpater == null) {
                        isOnRes = false;
                        IntegralList.this.money.setText(result.getPoints() + getString(R.string.an));
                        IntegralList.this.lastId = result.getLastId();
                        IntegralList.this.firstId = result.getFirstId();
                        if (result.getAccountBooks().size() == 0) {
                            mListView.setEmptyView(emptyView);
                        } else {
                            mAdpater = new IntegralListAdpater(IntegralList.this, result.getAccountBooks());
                            mListView.setAdapter(mAdpater);
                        }

                    } else {
                        // Refresh reply: only firstId advances, and the new rows go to the top;
                        // the break skips the footer update below, so the footer keeps its current
                        // state.
                        if (isOnRes) {
                            IntegralList.this.firstId = result.getFirstId();
                            isOnRes = false;
                            mAdpater.addFrist(result.getAccountBooks());
                            break;
                        } else {
                            // Next-page reply, or a reload after a filter change cleared the rows;
                            // in the cleared case this reply also sets firstId.
                            if (mAdpater.getCount() == 0) {
                                firstId = result.getFirstId();
                            }
                            lastId = result.getLastId();
                            mAdpater.add(result.getAccountBooks());
                        }
                    }

                    // For example, 12 rows is fewer than 20, so the footer is hidden; exactly 20
                    // rows resets it so another page can be requested.
                    if (result.getAccountBooks().size() < num) {
                        mListView.setState(CommonFooterView.State.HIDE);
                    } else {
                        mListView.setState(CommonFooterView.State.RESET);
                    }
                    break;
                case 1:
                    // The empty view is shown only if nothing is listed yet.
                    if (mAdpater == null || mAdpater.getCount() == 0) {
                        mListView.setEmptyView(emptyView);
                    }
                    String mesage = (String) msg.obj;
                    Log.d("ERROR", mesage);
                    // A failed refresh only clears the flag; a failed next page hides the footer.
                    if (isOnRes) {
                        isOnRes = false;
                    } else {
                        mListView.setState(CommonFooterView.State.HIDE);
                    }
                    ToastUtil.showToast(IntegralList.this, mesage);
                    break;
            }
        }
    };


    public void getAll() {
        // The request passes cursors 0 and 0 directly, and the cleared adapter makes the reply go
        // through the append path, which resets firstId and lastId.
        if (mAdpater != null)
            mAdpater.clear();
        OrdersStateFilter = ALL;
        mController.userPointsBook(0, 0, num, OrdersStateFilter);
    }

    public void getIncome() {
        if (mAdpater != null)
            mAdpater.clear();
        OrdersStateFilter = INCOME;
        mController.userPointsBook(0, 0, num, OrdersStateFilter);

    }

    public void getExpenditur() {
        if (mAdpater != null)
            mAdpater.clear();
        OrdersStateFilter = EXPENDITUR;
        mController.userPointsBook(0, 0, num, OrdersStateFilter);
    }

    @Override
    public void stopHandler() {
        // Drops queued replies so none reach the views after the screen stops.
        handler.removeCallbacksAndMessages(null);

    }
}
