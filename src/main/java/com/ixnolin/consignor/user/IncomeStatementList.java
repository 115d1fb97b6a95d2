/*
 * Shows a user's account book entries in two tabs, a balance list and a credit list, both paged
 * through a Controller that posts results back to the handler as message 0 (an AccountBookResult)
 * or message 1 (an error string). The key field picks which tab's request and list are used, and
 * type and OrdersStateFilter hold the filter chosen from the title-bar popup. One adapter is
 * shared between the tabs: a tab change nulls it, so the next result builds a fresh adapter on
 * that tab's list. Filter changes and refreshes only clear the adapter, so their results are
 * appended to it. Paging moves forward from lastId in pages of num entries.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBook;
import com.ixnolin.consignor.bean.AccountBookResult;
import com.ixnolin.consignor.user.adpater.IncomeStatementAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyPopuWindow;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 	收支明细
 *	筛选：""：全部   1：支出   2：收入
 */
@ContentView(R.layout.income_statement)
public class IncomeStatementList extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshListView.OnLoadNextListener, PullToRefreshBase.OnRefreshListener<ListView>, MyPopuWindow.FilterListener{

	@ViewInject(R.id.mCreditlistView)
	private PullToRefreshListView mCreditlistView;
	@ViewInject(R.id.mlistView)
	private PullToRefreshListView mBalancelistView;
	/**
	 * The list of the current tab, reassigned from key on each successful result; null until the
	 * first result arrives.
	 */
	private PullToRefreshListView mListView;
	private Controller mController;
	private IncomeStatementAdpater mAdpater;
	/**
	 * When true, the handler prepends the next result and then clears the flag.
	 */
	private boolean isOnRes;
	/**
	 * Page size; a result shorter than this means there are no further pages.
	 */
	private int num = 20;
	private long firstId = 0;
	/**
	 * Paging cursor for load-next requests; it starts at num and is replaced by each response's
	 * last id.
	 */
	private long lastId = num;
	public static final String ALL = "";
	public static final String EXPENDITUR = "1";
	public static final String INCOME = "2";
	private MyPopuWindow myPopuWindow;
	/**
	 * Filter code sent with every request: ALL, EXPENDITUR or INCOME.
	 */
	private String OrdersStateFilter = "";
	/**
	 * Tab selector, "1" for balance and "2" for credit; it is only ever assigned string literals,
	 * so the == comparisons below match the same interned constants.
	 */
	public String key = "1";
	/**
	 * Popup filter in its own codes: "3" all, "1" income, "2" expenditure, unlike the request
	 * codes held in OrdersStateFilter.
	 */
	public String type = "3";
	private View emptyView2;
	private View emptyView;
	@ViewInject(R.id.title_right)
	private TextView titleRight;
	private AccountBookResult result;
	private TabHost tabHost ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText(R.string.income_statement);
		titleRight.setText(R.string.all);		
		initTabHost();
		mController = new Controller(this, handler);
		// Unless the screen opens on the credit tab, the first page loads for the balance tab with no filter.
		if (!"Credit".equals(getIntent().getAction())) {
			mController.userAccountBook(0, 0, num, OrdersStateFilter);
		}
		mBalancelistView.setOnItemClickListener(this);
		mBalancelistView.setOnLoadNextListener(this);
		mBalancelistView.setOnRefreshListener(this);
		mCreditlistView.setOnItemClickListener(this);
		mCreditlistView.setOnLoadNextListener(this);
		mCreditlistView.setOnRefreshListener(this);
		emptyView = View.inflate(this, R.layout.empty_view, null);
		TextView text=(TextView) emptyView.findViewById(R.id.value);
		text.setText(R.string.no_income);
		emptyView2 = View.inflate(this, R.layout.empty_view, null);
		TextView text2=(TextView) emptyView2.findViewById(R.id.value);
		text2.setText(R.string.no_income);
		// Switching to the second tab fires the tab-change listener, which sets key to "2" and
		// loads the first credit page through reflash, so this must run after the controller is
		// created.
		if ("Credit".equals(getIntent().getAction())) {
			tabHost.setCurrentTab(1);
			
		}
	}
	@Event({R.id.back_btn,R.id.title_right})
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.title_right:
			// The popup is built on the first tap and gets this activity as its filter listener;
			// later taps toggle it between shown and dismissed.
			if (myPopuWindow==null) {
				myPopuWindow= new MyPopuWindow(IncomeStatementList.this, titleRight, IncomeStatementList.this);
				myPopuWindow.setOutsideTouchable(true);
				myPopuWindow.setFocusable(true);
				myPopuWindow.showPopupWindow(view, 0);
			} else if (myPopuWindow != null && myPopuWindow.isShowing()) {
				myPopuWindow.dismiss();
			} else {
				myPopuWindow.showPopupWindow(view, 0);
			}
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(this, IncomeStatementDetails.class);

		// The list position is shifted down by one before indexing the adapter, so list position 1
		// opens the first entry.
		AccountBook accountBook = mAdpater.getItem(position - 1);
		intent.putExtra("AccountBook", accountBook);
		startActivity(intent);
	}

	@Override
	public void onLoadNext() {
		
		// Both the current list and the credit list show the loading footer, whichever tab is
		// active.
		if (mListView != null) {
			//加载中
			mListView.setState(CommonFooterView.State.LOADING);
		}
		if (mCreditlistView != null) {
			mCreditlistView.setState(CommonFooterView.State.LOADING);
		}
		// Requests the page after lastId for the active tab with the current filter; the handler
		// then appends it.
		if ("1".equals(key)) {
			mController.userAccountBook(0, lastId, num, OrdersStateFilter);
		} else if ("2".equals(key)) {
			mController.userCreditAccountBook(0, lastId, num, OrdersStateFilter);
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// A pull-down reloads the first page with the current filter rather than fetching entries
		// newer than firstId.
		reflash();
	}

	@Override
	public void getAll() {
		
		// The adapter is cleared but kept, so the reply takes the append branch in the handler and
		// refills the same list from cursor 0.
		if (mAdpater != null) {
			mAdpater.clear();
		}
		type = "3";
		titleRight.setText(R.string.all);
		OrdersStateFilter = ALL;
		if (key == "1") {
			mController.userAccountBook(0, 0, num, OrdersStateFilter);
		}
		 if (key == "2"){
			mController.userCreditAccountBook(0, 0, num, OrdersStateFilter);
		}
	}

	@Override
	public void getIncome() {
		

		if (mAdpater != null) {
			mAdpater.clear();
		}
		// type uses "1" for income while the request code INCOME is "2"; reflash maps between the
		// two.
		type = "1";
		titleRight.setText(R.string.income);
		OrdersStateFilter = INCOME;
		if (key == "1") {
			mController.userAccountBook(0, 0, num, OrdersStateFilter);
		}
		if (key == "2") {
			mController.userCreditAccountBook(0, 0, num, OrdersStateFilter);
		}
	}

	@Override
	public void getExpenditur() {
		
		if (mAdpater != null) {
			mAdpater.clear();
		}
		type = "2";
		titleRight.setText(R.string.expenditure);
		OrdersStateFilter = EXPENDITUR;
		if (key == "1") {
			mController.userAccountBook(0, 0, num, OrdersStateFilter);
		}
		if (key == "2") {
			mController.userCreditAccountBook(0, 0, num, OrdersStateFilter);
		}
	}

	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Both lists end their refresh indicator on every message, since either tab may have
			// started one.
			mBalancelistView.onRefreshComplete();
			mCreditlistView.onRefreshComplete();
			switch (msg.what) {
			case 0:
				AccountBookResult result = (AccountBookResult) msg.obj;
				if (key=="1") {

					// The result is bound to the list of the tab that is active when it arrives.
					mListView = mBalancelistView;
				}
				if (key == "2") {
					mListView = mCreditlistView;
				}
				// 首次进入
				if (mAdpater == null) {
					// On the first result, after start or after a tab change nulled the adapter,
					// both cursors are seeded and a new adapter is bound.
					lastId = result.getLastId();
					firstId = result.getFirstId();
					
					mAdpater = new IncomeStatementAdpater(IncomeStatementList.this,result.getAccountBooks());
					mListView.setAdapter(mAdpater);
					// 非首次刷新
				} else {
					// 下拉
					if (isOnRes) {
						firstId = result.getFirstId();
						isOnRes = false;
						mAdpater.addFrist(result.getAccountBooks());
						// Prepended results leave here, skipping the footer update below.
						break;
						// 上拉
					} else {
						lastId = result.getLastId();
						mAdpater.add(result.getAccountBooks());
					}
				}
				// Example: with num 20, a page of 20 entries resets the footer for another load,
				// while 13 entries hides it as the last page.
				if (result.getAccountBooks().size() < num) {
					// 隐藏加载状态
					mListView.setState(CommonFooterView.State.HIDE);
					// 继续加载状态
				} else {
					mListView.setState(CommonFooterView.State.RESET);
				}

				break;
			case 1:
				// On error each list gets its own empty view: each view is added to the window
				// filling it (-1 is MATCH_PARENT on both axes) and then attached to its list.
				mCreditlistView.clearEmptyView();
				mBalancelistView.clearEmptyView();
				addContentView(emptyView, new ViewGroup.LayoutParams(-1, -1));
				addContentView(emptyView2, new ViewGroup.LayoutParams(-1, -1));
				mCreditlistView.setEmptyView(emptyView2);
				mBalancelistView.setEmptyView(emptyView);
				String str = (String) msg.obj;
				Log.d("ERROR", str);

				// A failed pull-down only clears its flag; any other failure hides both loading
				// footers.
				if (isOnRes == true) {
					isOnRes = false;
				} else {
					mBalancelistView.setState(CommonFooterView.State.HIDE);
					mCreditlistView.setState(CommonFooterView.State.HIDE);
				}
				ToastUtil.showToast(IncomeStatementList.this, str);
				break;
			default:
				break;
			}
		}
		
	};
	private void initTabHost() {
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		LayoutInflater il = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View tab01 = il.inflate(R.layout.balance_payment_record, null);
		View tab02 = il.inflate(R.layout.credit_payment_record, null);
		// Tabs are added before the change listener is registered, so building them does not
		// trigger a load.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tab01).setContent(R.id.tab01));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tab02).setContent(R.id.tab02));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				// Clearing and then nulling the adapter makes the next result build a new adapter
				// bound to the newly selected tab's list.
				if (mAdpater != null) {
					mAdpater.clear();
				}
				mAdpater = null;
				switch (tabId) {
				case "tab1":
					key = "1";
					break;
				case "tab2":
					key = "2";
					break;
				default:
					break;
				}
				reflash();
			}
		});
	}
	/**
	 * Reloads the first page (cursor 0) of the active tab, translating type into a request code.
	 */
	private void reflash() {
		if (mAdpater != null) {
			mAdpater.clear();
		}
		if ("1".equals(key)) {
			// Example: type "1" (income) sends "2", which matches INCOME, and type "2"
			// (expenditure) sends "1", which matches EXPENDITUR; type "3" sends OrdersStateFilter,
			// which getAll sets to ALL.
			if ("3".equals(type)) {
				mController.userAccountBook(0, 0, num, OrdersStateFilter);
			}
			if ("1".equals(type)) {

				mController.userAccountBook(0, 0, num, "2");
			}
			if ("2".equals(type)) {

				mController.userAccountBook(0, 0, num, "1");
			}
		} else if ("2".equals(key)) {
			if ("3".equals(type)) {
				mController.userCreditAccountBook(0, 0, num, OrdersStateFilter);
			}
			if ("1".equals(type)) {

				mController.userCreditAccountBook(0, 0, num, "2");
			}
			if ("2".equals(type)) {

				mController.userCreditAccountBook(0, 0, num, "1");
			}
		}
	}

	@Override
	public void stopHandler() {
		// Passing null removes every pending callback and message, so queued controller results
		// are not handled afterwards.
		handler.removeCallbacksAndMessages(null);
	}
}
