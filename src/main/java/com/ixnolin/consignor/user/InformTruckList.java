/*
 * Lists the trucks already notified for a bill, paged through a map Controller that reports to the
 * handler with message 0 (a NearTruckResult) or message 1 (an error string). Each request carries
 * the bill id and a position taken from the bill passed in the intent, or from stored settings
 * when no bill was passed. The handler builds the adapter on the first result, prepends pull-down
 * results and appends load-next results. After a success it rewrites the notice line with the
 * adapter's row count.
 */
package com.ixnolin.consignor.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.NearTruckResult;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.adpater.InformTruckListAdpater;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView (R.layout.inform_truck_list)
public class InformTruckList extends BaseActivity implements PullToRefreshListView.OnLoadNextListener, PullToRefreshBase.OnRefreshListener<ListView> {

	@ViewInject(R.id.mlistView)
	private PullToRefreshListView mListView;
	@ViewInject(R.id.notice)
	private TextView notice;
	private Controller mController;
	private InformTruckListAdpater mAdpater;
	private boolean isOnRes;
	// Page size; a shorter page means there are no further pages.
	private int num = 20;
	// Cursor sent as the first argument on pull-down; updated from the first response and from
	// each pull-down response.
	private long firstId = 0;
	// Cursor for load-next; it starts at num until the first response replaces it.
	private long lastId = num;
	@ViewInject(R.id.empty_view)
	private View emptyView;
	@ViewInject(R.id.value)
	private TextView tvEmpty;
	private String billid;
	StayOrder stayOrder;
	@Override
	public void stopHandler() {
		// Removes every pending callback and message, so queued controller results are not handled
		// afterwards.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText("\u901a\u77e5\u53f8\u673a");
		mListView.setOnLoadNextListener(this);
		mListView.setOnRefreshListener(this);
		mController = new Controller(InformTruckList.this, handler);
		billid = getIntent().getStringExtra("billId");
		stayOrder = (StayOrder) getIntent().getSerializableExtra("bill");
		// First page, with both cursors at 0; the bill's coordinates are used whenever a bill
		// extra was passed, otherwise the stored ones.
		mController.getSentTrucks(0, 0, num,
				stayOrder != null ? String.valueOf(stayOrder.getLongitude()) : SettingsPerf.getLongitude(this),
				stayOrder != null ? String.valueOf(stayOrder.getLatitude()) : SettingsPerf.getLatitude(this),
				billid);
		// The empty view is attached but hidden with blank text until a response shows whether the
		// list is empty.
		mListView.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);
		tvEmpty.setText("");
	}
	@Event(R.id.back_btn)
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Set before the request so the handler prepends the reply instead of appending it.
		isOnRes = true;
		mController.getSentTrucks(firstId, 0, num,
				stayOrder != null ? String.valueOf(stayOrder.getLongitude()) : SettingsPerf.getLongitude(this),
				stayOrder != null ? String.valueOf(stayOrder.getLatitude()) : SettingsPerf.getLatitude(this),
				billid);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onLoadNext() {
		// Shows the loading footer, then asks for the page after lastId; the handler appends that
		// page.
		mListView.setState(CommonFooterView.State.LOADING);
		mController.getSentTrucks(0, lastId, num,
				stayOrder != null ? String.valueOf(stayOrder.getLongitude()) : SettingsPerf.getLongitude(this),
				stayOrder != null ? String.valueOf(stayOrder.getLatitude()) : SettingsPerf.getLatitude(this),
				billid);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ends the pull-down indicator for every message, success or error.
			mListView.onRefreshComplete();
			switch (msg.what) {
			case 0:
				NearTruckResult results = (NearTruckResult) msg.obj;
				// 首次进入
				if (mAdpater == null) {
					// The first result also clears any pending pull-down flag, so a later result
					// is not taken as a prepend.
					isOnRes = false;
					lastId = results.getLastId();
					firstId = results.getFistId();
					mAdpater = new InformTruckListAdpater(InformTruckList.this, results.getNearTrucks());
					mListView.setAdapter(mAdpater);
					// 非首次刷新
				} else {
					// 下拉
					if (isOnRes) {
						firstId = results.getFistId();
						isOnRes = false;
						mAdpater.addFrist(results.getNearTrucks());
						notice.setText(Html.fromHtml(InformTruckList.this.getString(R.string.notice) + "<font color=#ff5001>"
								+ mAdpater.getCount() + "</font>" + InformTruckList.this.getString(R.string.a)
								+ InformTruckList.this.getString(R.string.driver)));
						// A pull-down result leaves here, skipping the footer and
						// empty-view updates below.
						break;
						// 上拉
					} else {
						lastId = results.getLastId();
						mAdpater.add(results.getNearTrucks());
					}
				}
				// Example: with num 20, a page of 20 trucks resets the footer for another load,
				// while 7 trucks hides it.
				if (results.getNearTrucks().size() < num) {
					// 隐藏加载状态
					mListView.setState(CommonFooterView.State.HIDE);
					// 继续加载状态
				} else {
					mListView.setState(CommonFooterView.State.RESET);
				}
				Spanned notices = null;
				// The notice counts every row in the adapter, not just this page, and wraps the
				// count in a colored font tag rendered by Html.fromHtml.
				notices = Html.fromHtml(InformTruckList.this.getString(R.string.notice) + "<font color=#ff5001>"
						+ mAdpater.getCount() + "</font>" + InformTruckList.this.getString(R.string.a)
						+ InformTruckList.this.getString(R.string.driver));

				notice.setText(notices);
				//判空
				if (mAdpater == null || mAdpater.getCount() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				break;
			case 1:
				String str = (String) msg.obj;
				// A failed pull-down only clears its flag, while a failed first or next load hides
				// the footer; the empty view appears only if nothing has been loaded.
				if (isOnRes == true) {
					isOnRes = false;
				} else {
					mListView.setState(CommonFooterView.State.HIDE);
				}
				if (mAdpater == null || mAdpater.getCount() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				}
				ToastUtil.showToast(InformTruckList.this, str);
				break;
			default:
				break;
			}
		};
	};
}
