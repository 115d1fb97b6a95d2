/*
 * Shows a balance screen: a header with the balance and a recharge button sits above a menu list,
 * all inside a pull-to-refresh parallax list. The data comes from controller.queryCcbIndex. That
 * call runs in onCreate, on pull-to-refresh and when an EventBus Message with code 7 arrives. The
 * handler stores a success result in bean and a failure text in value. The recharge button and
 * list item 2 read these two fields to decide whether to ask for a bound card, ask for a refresh,
 * or open the next screen.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivityAppCompet;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CcbIndexBean;
import com.ixnolin.consignor.user.adpater.MyWalletAdpter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.ParallaxListView;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 保付通
 */
@ContentView(R.layout.protect_pay_pass)
public class ProtectPayPass extends BaseActivityAppCompet implements
		AdapterView.OnItemClickListener {
	private Controller controller;
	@ViewInject(R.id.mlistView)
	private ParallaxListView mListView;
	private TextView moneyTv;
	/**
	 * Holds the last failure text from message 1; null until one arrives and after a success. The recharge
	 * button and list item 2 compare it to the no-card text to decide the bind-card state.
	 */
	private String value = null;
	/**
	 * Last successful index result; null until the first message 0 arrives.
	 */
	CcbIndexBean bean;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// A success clears value, so an earlier no-card failure stops blocking
					// recharge.
					bean = (CcbIndexBean) msg.obj;
					value = null;
					moneyTv.setText(Utils.get2Decimal(bean.getBalance()));
					break;
				case 1:
					value = (String) msg.obj;
					ToastUtil.showToast(ProtectPayPass.this, value);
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
		controller = new Controller(this, handler);
		((TextView) findViewById(R.id.title_tv)).setText("保付通");
		View view = View.inflate(this, R.layout.protect_pay_pass_top, null);
		moneyTv = (TextView) view.findViewById(R.id.money);
		view.findViewById(R.id.recharge).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The no-card check comes first. If a failure arrives after a success,
						// bean stays set, but the bind-card prompt still shows while value holds
						// that text.
						if ("用户没有绑卡！".equals(value)) {
							ToastUtil.showToast(ProtectPayPass.this, "请先绑定银行卡");
						} else {
							// bean stays null until the first successful query, so a recharge tap
							// before then only asks the user to refresh.
							if (bean == null) {
								ToastUtil.showToast(ProtectPayPass.this,
										getString(R.string.pull_to_refresh_pull_date));
							} else {
								Intent intent = new Intent(ProtectPayPass.this,
										BftRechargeActivity.class);
								intent.putExtra("card_no", bean.getCardNo());
								startActivity(intent);
							}
						}
					}
				});
		// The header is added before setAdapter, as older ListView versions require.
		mListView.addHeaderView(view);
		mListView.setAdapter(new MyWalletAdpter(this, getResources()
				.getStringArray(R.array.protect_pay_pass_array),
				getResources().obtainTypedArray(
						R.array.protect_pay_pass_array_icon)));
		RelativeLayout head = (RelativeLayout) view
				.findViewById(R.id.header_layout);
		mListView.setParallaxLayout(head);
		mListView.setOnRefreshListener(new ParallaxListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				controller.queryCcbIndex();
			}
		});
		mListView.setOnItemClickListener(this);
		// The first query is made directly; the refresh listener set above repeats it on demand.
		controller.queryCcbIndex();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			// 按屏幕宽度计算头图最大高度
			WindowManager wm = this.getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int bili = 131;
			// bili * 0.01 is 1.31, so the height is the width divided by 1.31; a display 1080
			// pixels wide gives 824.4, truncated to 824.
			int maxHeight = (int) (width / (bili * 0.01));
			mListView.setViewBounds(maxHeight);
		}

	}

	/**
	 * Only code 7 is acted on, reloading the balance; other codes are ignored.
	 */
	public void onEventMainThread(com.ixnolin.consignor.bean.Message message) {
		switch (message.getMessage()) {
			case 7:
				controller.queryCcbIndex();
				break;

		}
	}

	@Event({R.id.back_btn})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				finish();
				break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent intent = null;
		// Only positions 1 and 2 open a screen; any other tap leaves intent null and does nothing.
		switch (position) {
			case 1:
				intent = new Intent(this, BFTIncomeStatementList.class);
				break;
			case 2:
				// Uses the same no-card test as the recharge button. Before any reply, value is
				// null, so the bound-card screen opens.
				if ("用户没有绑卡！".equals(value)) {
					intent = new Intent(this, BudinBankCar.class);
				} else {
					intent = new Intent(this, BudinBankCardSucces.class);
				}
				break;

		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
