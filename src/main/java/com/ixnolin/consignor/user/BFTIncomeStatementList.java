/*
 * Shows the user's account book entries in a pull-to-refresh list that pages by id, with a popup
 * that filters by entry type. Every fetch goes through Controller.bankBills(firstId, lastId, num,
 * filter). The reply arrives on the handler as what 0 with an AccountBookResult or as what 1 with
 * an error string. The handler chooses to build, prepend to or append to the adapter from two
 * pieces of shared state: whether the adapter exists yet, and the isOnRes flag that onRefresh
 * sets. firstId and lastId are cursors taken from replies, used by refresh and load-more
 * respectively.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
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
import com.ixnolin.consignor.bean.AccountBook;
import com.ixnolin.consignor.bean.AccountBookResult;
import com.ixnolin.consignor.user.adpater.IncomeStatementAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.view.MyPopuWindow;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.bft_income)
public class BFTIncomeStatementList extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshListView.OnLoadNextListener,
		PullToRefreshBase.OnRefreshListener<ListView>,
		MyPopuWindow.FilterListener {

	@ViewInject(R.id.title_right)
	private TextView titleRight;
	/**
	 * Page size sent with every request, and also the threshold for deciding that the last page
	 * has been reached.
	 */
	private int num = 20;
	/**
	 * Cursor sent as the first bankBills argument on pull-to-refresh; it is updated from replies.
	 */
	private long firstId = 0;
	private long lastId = num;
	@ViewInject(R.id.listView)
	private PullToRefreshListView mListView;
	private IncomeStatementAdpater mAdpater;
	private Controller mController;
	private AccountBookResult result;
	/**
	 * Set by onRefresh so that the next success reply is prepended instead of appended; both reply
	 * cases clear it.
	 */
	private boolean isOnRes;
	private View emptyView;
	private String OrdersStateFilter = ALL;
	public final static String ALL = "";
	public final static String EXPENDITUR = "1";// 支出
	public final static String INCOME = "2";// 收入

	private MyPopuWindow myPopuWindow;
	public String key = "1";

	public String type = "3";

	@SuppressWarnings("deprecation")
	@Override
	public void stopHandler() {
		// Drops every queued message and callback, so no pending reply reaches handleMessage after
		// this call.
		handler.removeCallbacksAndMessages(null);
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Called before the switch so the refresh indicator stops for both success and error
			// replies.
			mListView.onRefreshComplete();// 加载数据后调用隐藏
			switch (msg.what) {

			case 0:
				result = (AccountBookResult) msg.obj;
				// First reply only: both cursors are taken from it and the adapter is built from
				// its rows.
				if (mAdpater == null) {
					isOnRes = false;
					lastId = result.getLastId();
					firstId = result.getFirstId();
					mAdpater = new IncomeStatementAdpater(BFTIncomeStatementList.this,
							result.getAccountBooks());
					mListView.setAdapter(mAdpater);
				} else {
					if (isOnRes) {// 下拉刷新
						firstId = result.getFirstId();
						isOnRes = false;
						mAdpater.addFrist(result.getAccountBooks());
						// Leaves the switch early, so a refresh never changes the footer state set
						// by the last page load.
						break;
					} else {// 加载更多
						// An empty adapter means this reply is a first page, so the refresh cursor
						// must be reset from it as well.
						if (mAdpater.getCount() == 0) {
							firstId = result.getFirstId();
						}
						lastId = result.getLastId();
						mAdpater.add(result.getAccountBooks());
					}
				}
				// A short page means there are no more rows. With num at 20, a reply of 12 rows
				// hides the footer, while 20 rows resets it so the next scroll can load again.
				if (result.getAccountBooks().size() < num) {
					mListView.setState(CommonFooterView.State.HIDE);// 加载数据后调用隐藏
				} else {
					mListView.setState(CommonFooterView.State.RESET);
				}
				break;
			case 1:
				// The placeholder appears while the adapter has no rows. A failed refresh only
				// clears its flag, while a failed load hides the footer.
				mListView.setEmptyView(emptyView);
				String error = (String) msg.obj;
				Log.d("ERROR", error);
				if (isOnRes) {
					isOnRes = false;
				} else {
					mListView.setState(CommonFooterView.State.HIDE);// 加载数据后调用隐藏
				}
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
		((TextView) findViewById(R.id.title_tv)).setText(R.string.income_statement);
		((TextView) findViewById(R.id.title_right)).setText(R.string.all);
		mController = new Controller(this, handler);
		// Initial page: both cursors are 0 and the current filter is used.
		mController.bankBills(0, 0, num, OrdersStateFilter);
		mListView.setOnItemClickListener(this);
		mListView.setOnLoadNextListener(this);
		mListView.setOnRefreshListener(this);
		emptyView = View.inflate(this, R.layout.empty_view, null);
		((TextView) emptyView.findViewById(R.id.value)).setText(R.string.no_income);
	}

	@Event({ R.id.back_btn, R.id.title_right })
	private void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;

		case R.id.title_right:
			// The popup is built and shown on the first tap; later taps toggle it open or closed.
			if (myPopuWindow == null) {
				myPopuWindow = new MyPopuWindow(this, titleRight,
						BFTIncomeStatementList.this);
				myPopuWindow.setOutsideTouchable(true);
				myPopuWindow.setFocusable(true);
				myPopuWindow.showPopupWindow(v, 0);
			} else if (myPopuWindow.isShowing()) {
				myPopuWindow.dismiss();// 关闭
			} else {
				myPopuWindow.showPopupWindow(v, 0);
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, IncomeStatementDetails.class);
		// The adapter index is the list position minus one, so a tap at position 3 opens item 2.
		AccountBook accountBook = mAdpater.getItem(position - 1);
		intent.putExtra("AccountBook", accountBook);
		startActivity(intent);

	}

	@Override
	public void onLoadNext() {
		// The footer shows loading, then the page after lastId is fetched; the reply appends
		// through the load-more branch.
		mListView.setState(CommonFooterView.State.LOADING);
		mController.bankBills(0, lastId, num, OrdersStateFilter);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The flag must be set before the request so that the reply takes the prepend branch.
		isOnRes = true;
		mController.bankBills(firstId, 0, num, OrdersStateFilter);
	}

	@Override
	public void getAll() {
		if (mAdpater != null) {
			// The adapter stays non-null, so the reply goes through the load-more branch. That
			// branch appends rows, updates lastId, and takes firstId when the list was empty.
			mAdpater.clear();
		}
		OrdersStateFilter = ALL;
		mController.bankBills(0, 0, num, OrdersStateFilter);
	}

	@Override
	public void getIncome() {
		if (mAdpater != null) {
			mAdpater.clear();
		}
		// Same reset as getAll but with the income code; the first page arrives through the
		// load-more branch.
		OrdersStateFilter = INCOME;
		mController.bankBills(0, 0, num, OrdersStateFilter);
	}

	@Override
	public void getExpenditur() {
		if (mAdpater != null) {
			mAdpater.clear();
		}
		// Same reset again, with the expenditure code.
		OrdersStateFilter = EXPENDITUR;
		mController.bankBills(0, 0, num, OrdersStateFilter);
	}
}
