/*
 * Searches trucks by the text typed into the search box and lists the results in a pull-to-refresh
 * list that pages through cursor ids. Each text change clears the list and asks for the first
 * page. Pulling down asks for entries newer than firstId, and reaching the end asks for the page
 * after lastId. addPrivateTruck and deleteTruck send requests through Controller. Every reply
 * comes back through handler, which dispatches on msg.what. Replies to add and delete post an
 * empty String on EventBus.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.bean.NearTruckResult;
import com.ixnolin.consignor.user.adpater.SearchDriversAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.search_drivers)
public class SearchDrivers extends BaseActivity implements PullToRefreshListView.OnLoadNextListener, PullToRefreshBase.OnRefreshListener<ListView>, TextWatcher {

    @ViewInject(R.id.mlistView)
    private PullToRefreshListView mListView;

    @ViewInject(R.id.clear)
    private ImageView clearView;

    @ViewInject(R.id.search_edit)
    private EditText searchEdit;

    @ViewInject(R.id.empty_view)
    private View empty;

    /**
     * Page size. lastId starts equal to num until the first reply replaces it with a real cursor.
     */
    private int num = 5;
    private long firstId = 0;
    private long lastId = num;
    /**
     * isFirst means the next reply replaces the list. isOnRes means the next reply answers a
     * pull-to-refresh and is prepended.
     */
    private boolean isFirst = false;
    private boolean isOnRes;
    private Controller controller;
    private SearchDriversAdpater mAdpater;
    private NearTruck nearTruck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        controller = new Controller(this, handler);
        mListView.setOnLoadNextListener(this);
        mListView.setOnRefreshListener(this);
        // No search is sent in onCreate. The first request comes from onTextChanged when the user
        // types.
        searchEdit.addTextChangedListener(this);
    }

    @Event({R.id.add, R.id.clear, R.id.search})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                Intent intent = new Intent(this, AddDrivers.class);
                intent.putExtra("title", getString(R.string.add_drivers));
                startActivity(intent);
                break;
            case R.id.clear:
                searchEdit.setText("");
                break;
            case R.id.search:
                finish();
                break;
        }
    }

    @Override
    public void onLoadNext() {
        // Passing 0 for the first cursor and lastId for the second asks for the page after the
        // last loaded entry.
        controller.searchTruck(searchEdit.getText().toString().trim(), num, 0L, lastId);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        isOnRes = true;
        // Passing firstId with 0 asks for entries newer than the top of the list. The handler
        // prepends them because isOnRes is set.
        controller.searchTruck(searchEdit.getText().toString().trim(), num, firstId, 0L);
    }

    public void addPrivateTruck(NearTruck truck) {
        MyProgress.showProgressHUD(this, "", true, null);
        // Kept so that the reply (what 37) can find this truck in the adapter's list and flag it
        // as added. If it has left that list by the time the reply arrives, nothing is flagged.
        this.nearTruck = truck;
        controller.addPrivateTruck(truck, "0");
    }


    /**
     * Shows no progress HUD. The reply comes back as what 38.
     */
    public void deleteTruck(NearTruck truck) {
        controller.deleteTruck(truck);
    }


    @Override
    public void stopHandler() {
        // Drops queued replies, so none are handled after the screen stops.
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            // Every reply ends the pull-to-refresh animation, whatever its type.
            mListView.onRefreshComplete();
            String message;
            switch (msg.what) {
                case 0:
                    NearTruckResult result = (NearTruckResult) msg.obj;
                    if (result.getNearTrucks().size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                    // The first reply creates the adapter and takes both cursors from the result.
                    if (mAdpater == null) {
                        isOnRes = false;
                        lastId = result.getLastId();
                        firstId = result.getFistId();
                        mAdpater = new SearchDriversAdpater(SearchDrivers.this, result.getNearTrucks());
                        mListView.setAdapter(mAdpater);

                    } else {

                        // A server-flagged first page also clears the list before the new rows are
                        // added.
                        if (result.isFirst()) {
                            isFirst = true;
                        }
                        LogUtil.i("SearchDrivers", "-----search:isFirst" + isFirst + ":::isOnRes:" + isOnRes + ";;;;" + result.getNearTrucks());
                        if (isFirst && mAdpater != null) {
                            mAdpater.clear();
                        }
                        // A refresh reply is prepended and moves only firstId. The break skips the
                        // footer update below, so the footer keeps its state.
                        if (isOnRes) {
                            firstId = result.getFistId();
                            isOnRes = false;
                            isFirst = false;
                            mAdpater.addFrist(result.getNearTrucks());
                            break;
                        } else {
                            lastId = result.getLastId();
                            mAdpater.add(result.getNearTrucks());
                        }
                    }
                    // A short page means there is nothing further to load. For example, 3 rows
                    // against num 5 hides the footer. A full page resets the footer, so the next
                    // load can fire.
                    if (result.getNearTrucks().size() < num) {
                        mListView.setState(CommonFooterView.State.HIDE);
                    } else {
                        mListView.setState(CommonFooterView.State.RESET);
                    }

                    // isFirst is reset here once its reply is applied. An empty replacement page
                    // keeps the footer hidden.
                    if (isFirst) {
                        isFirst = false;
                        if (result.getNearTrucks().size() == 0) {
                            mListView.setState(CommonFooterView.State.HIDE);
                        }
                    }

                    break;
                case 1:

                    // On failure the empty view appears only if nothing is listed. A failed
                    // refresh clears only isOnRes. Any other failure hides the footer, which stops
                    // further paging.
                    if (mAdpater == null || mAdpater.getCount() == 0)
                        empty.setVisibility(View.VISIBLE);

                    if (isOnRes) {
                        isOnRes = false;
                    } else {
                        mListView.setState(CommonFooterView.State.HIDE);
                    }
                    message = (String) msg.obj;
                    break;
                case 37:
                    if (mAdpater != null) {
                        // The truck kept by addPrivateTruck is found with indexOf, and that entry
                        // is flagged as added before the list is redrawn.
                        int index = mAdpater.getNearTrucks().indexOf(nearTruck);
                        if (index >= 0) {
                            mAdpater.getNearTrucks().get(index).setIsAdd(true);
                        }
                        mAdpater.notifyDataSetChanged();
                    }
                    EventBus.getDefault().post("");
                    message = (String) msg.obj;
                    ToastUtil.showToast(SearchDrivers.this, message);
                    break;
                case 38:
                    if (mAdpater != null) {
                        mAdpater.notifyDataSetChanged();
                    }
                    EventBus.getDefault().post("");
                    message = (String) msg.obj;
                    break;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change empties the list and sets isFirst, so the reply to the 0,0 request below
        // replaces the contents.
        if (mAdpater != null) {
            mAdpater.clear();
        }
        if (s.toString().length() > 0) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
        }
        isFirst = true;
        controller.searchTruck(searchEdit.getText().toString().trim(), num, 0L, 0L);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
