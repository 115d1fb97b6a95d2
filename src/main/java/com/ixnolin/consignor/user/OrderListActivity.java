/*
 * Shows the consignor's waybill orders in a pull-to-refresh list. The list is filtered by status
 * tab and paged in blocks of num items, and the user can act on single orders. Every request goes
 * through Controller, and its replies arrive as Messages on handler, whose switch on msg.what
 * either builds or extends the adapter or patches the one row held in orderSummary. Action methods
 * must store that row in orderSummary before calling the controller, because status replies find
 * the row with indexOf. EventBus events and a reload intent trigger a full reload through
 * onRefreshAll.
 */
package com.ixnolin.consignor.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Order;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.OrderSummaryStatus;
import com.ixnolin.consignor.bean.OrdersByConsignorIdResult;
import com.ixnolin.consignor.bean.PayBillStatuEvent;
import com.ixnolin.consignor.bean.PayStateEvent;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.PayDialog;
import com.ixnolin.consignor.pay.presenter.ClosingPresenter;
import com.ixnolin.consignor.user.adpater.OrderActionAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ConfirmDialogUtil;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 
 * @Description: 订单列表界面
 */
@ContentView(R.layout.order_list)
public class OrderListActivity extends BaseActivity implements
		PullToRefreshListView.OnLoadNextListener,
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PayDialog.InputDialogListener {

	@ViewInject(R.id.mlistView)
	private PullToRefreshListView mListView;
	@ViewInject(R.id.title_right)
	private TextView tvRight;
	private OrderActionAdpater mAdpater;
	private Controller mController;
	private View emptyView;
	/**
	 * Row targeted by the last order action; status replies, showEditDialog, onOK and
	 * getOrderDetail all read it.
	 */
	private OrderSummary orderSummary;
	/**
	 * Page size: each request asks for num items, and a reply with fewer than num hides the
	 * load-more footer.
	 */
	private int num = 20;
	private List<TextView> textViews;
	/**
	 * Paging cursors taken from list replies: onLoadNext sends lastId, and onRefresh sends
	 * firstId; the starting lastId of num is overwritten by the first reply.
	 */
	private long firstId = 0, lastId = num;
	/**
	 * Status codes passed as the filter argument of getWaybillOrdersByConsignorId; ALL is the
	 * starting filter.
	 */
	private static final int ALL = 0;
	public static final int STAY = 3;
	public static final int TRANSPORT = 2;
	public static final int OFF_THE_STOCKS = 4;
	public static final int CANCELLED = 11;
	public static final int STATE_TOPAY = 5;// 待付款
	public int OrdersStateFilter = ALL;
	/**
	 * Set before a refresh or full reload so the next list reply is prepended and a failure keeps
	 * the current list, instead of either being treated as the next page.
	 */
	private boolean isOnRes;
	private Dialog dialog;
	/**
	 * Fee and goods count captured by the arrival dialog button, sent with the password in onOK.
	 */
	private String fee,goodNum;
	/**
	 * Password dialog created by inputPwd; case 32 hands it to the password prompt.
	 */
	private PayDialog mPayDialog;

	/**
	 * Receives Controller replies on the thread that created the activity, so views are updated
	 * directly in handleMessage.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every reply, whatever its code, ends the pull-to-refresh animation and the progress
			// overlay that onOK shows.
			mListView.onRefreshComplete();
			MyProgress.dismisProgressHUD();
			// Row-update replies are dropped when no adapter exists or the targeted row is no
			// longer listed, e.g. after a filter change cleared it, so the get(index) calls below
			// never receive -1.
			if ((msg.what == 9 || msg.what == 10 || (msg.what >= 20 && msg.what <= 24)) && (mAdpater == null || mAdpater.getOrderSummarys().indexOf(orderSummary) == -1)) return;
			switch (msg.what) {

			case 0:
				OrdersByConsignorIdResult result = (OrdersByConsignorIdResult) msg.obj;
				if (result.getOrderSummarys().size() == 0) {
					mListView.setEmptyView(emptyView);
				} else {
					mListView.clearEmptyView();
				}
				// First reply: both cursors come from it, and the adapter is built around its
				// list.
				if (mAdpater == null) {
					lastId = result.getLastId();
					firstId = result.getFirstId();
					isOnRes = false;
					mAdpater = new OrderActionAdpater(OrderListActivity.this,
							result.getOrderSummarys());
					mListView.setAdapter(mAdpater);
				} else {
					// Refresh reply: items are prepended and firstId moves; lastId is reset only
					// when the list had been emptied by onRefreshAll. The break skips the footer
					// update below.
					if (isOnRes) {
						firstId = result.getFirstId();
						isOnRes = false;
						if (mAdpater.getOrderSummarys().isEmpty()) {
							lastId = result.getLastId();
						}
						mAdpater.addFrist(result.getOrderSummarys());
						break;
					}
					// Page reply, including the first page after filter() cleared the adapter:
					// items are appended and lastId advances.
					lastId = result.getLastId();
					mAdpater.add(result.getOrderSummarys());
				}
				// With num 20, a reply of 12 items means there is no further page, so the footer
				// hides; a reply of exactly 20 keeps load-more available.
				if (result.getOrderSummarys().size() < num) {
					mListView.setState(CommonFooterView.State.HIDE);
				} else {
					mListView.setState(CommonFooterView.State.RESET);
				}
				Log.d("SUCCESS", "" + result.getOrderSummarys().size());
				break;
			case 1:
				String obj = (String) msg.obj;
				ToastUtil.showToast(OrderListActivity.this, obj);
				break;
			// Failure reply: during a refresh the current list stays; otherwise the empty view
			// shows and paging stops.
			case 29:
				if (isOnRes) {
					isOnRes = false;
				} else {
					mListView.setEmptyView(emptyView);
					mListView.setState(CommonFooterView.State.HIDE);
				}
				String failure = (String) msg.obj;
				ToastUtil.showToast(OrderListActivity.this, failure);
				break;
			// Full order detail: copies status, history, freight and action data into the targeted
			// row.
			case 9:
				Order order1 = (Order) msg.obj;
				int index1 = mAdpater.getOrderSummarys().indexOf(orderSummary);
				mAdpater.getOrderSummarys().get(index1)
						.setOrderStatus(order1.getOrderStatus());
				mAdpater.getOrderSummarys().get(index1)
						.setStatusHistory(order1.getStatusHistorys());
				mAdpater.getOrderSummarys().get(index1)
						.setFreight(order1.getFreight());
				mAdpater.getOrderSummarys().get(index1)
						.setOrderStatusActionBean(order1.getOrderStatusActionBean());
				mAdpater.notifyDataSetChanged();
				break;
			// Action reply: patches status and history of the targeted row, then asks for the full
			// order through getOrderDetail.
			case 10:
				OrderSummaryStatus summaryStatus = (OrderSummaryStatus) msg.obj;
				int index2 = mAdpater.getOrderSummarys().indexOf(orderSummary);
				mAdpater.getOrderSummarys().get(index2)
						.setOrderStatus(summaryStatus.getOrderStatus());
				mAdpater.getOrderSummarys().get(index2)
						.setStatusHistory(summaryStatus.getStatusHistory());
				mAdpater.notifyDataSetChanged();
				//获取详情
				getOrderDetail();
				ToastUtil.showToast(OrderListActivity.this, summaryStatus.getMessage());
				break;
			// Cases 20 to 24 repeat the handling of case 10 for other action replies.
			case 20:
				OrderSummaryStatus summaryStatus2 = (OrderSummaryStatus) msg.obj;
				int index21 = mAdpater.getOrderSummarys().indexOf(orderSummary);
				mAdpater.getOrderSummarys().get(index21)
						.setOrderStatus(summaryStatus2.getOrderStatus());
				mAdpater.getOrderSummarys().get(index21)
						.setStatusHistory(summaryStatus2.getStatusHistory());
				mAdpater.notifyDataSetChanged();
				//获取详情
				getOrderDetail();
				ToastUtil.showToast(OrderListActivity.this, summaryStatus2.getMessage());
				break;
			case 21:
				OrderSummaryStatus summaryStatus3 = (OrderSummaryStatus) msg.obj;
				int index3 = mAdpater.getOrderSummarys().indexOf(orderSummary);
				mAdpater.getOrderSummarys().get(index3)
						.setOrderStatus(summaryStatus3.getOrderStatus());
				mAdpater.getOrderSummarys().get(index3)
						.setStatusHistory(summaryStatus3.getStatusHistory());
				mAdpater.notifyDataSetChanged();
				//获取详情
				getOrderDetail();
				ToastUtil.showToast(OrderListActivity.this, summaryStatus3.getMessage());
				break;
			case 22:
				OrderSummaryStatus summaryStatus4 = (OrderSummaryStatus) msg.obj;
				int index4= mAdpater.getOrderSummarys().indexOf(orderSummary);
				mAdpater.getOrderSummarys().get(index4)
						.setOrderStatus(summaryStatus4.getOrderStatus());
				mAdpater.getOrderSummarys().get(index4)
						.setStatusHistory(summaryStatus4.getStatusHistory());
				mAdpater.notifyDataSetChanged();
				//获取详情
				getOrderDetail();
				ToastUtil.showToast(OrderListActivity.this, summaryStatus4.getMessage());
				break;
			// This reply also carries the freight, taken from its consignor freight.
			case 23:
				OrderSummaryStatus summaryStatus5 = (OrderSummaryStatus) msg.obj;
				int index5= mAdpater.getOrderSummarys().indexOf(orderSummary);
				mAdpater.getOrderSummarys().get(index5)
						.setOrderStatus(summaryStatus5.getOrderStatus());
				mAdpater.getOrderSummarys().get(index5)
						.setStatusHistory(summaryStatus5.getStatusHistory());
				mAdpater.getOrderSummarys().get(index5)
						.setFreight(summaryStatus5.getConsignorFreigh());
				mAdpater.notifyDataSetChanged();
				//获取详情
				getOrderDetail();
				ToastUtil.showToast(OrderListActivity.this, summaryStatus5.getMessage());
				break;
			case 24:
				OrderSummaryStatus summaryStatus6 = (OrderSummaryStatus) msg.obj;
				int index6= mAdpater.getOrderSummarys().indexOf(orderSummary);
				mAdpater.getOrderSummarys().get(index6)
						.setOrderStatus(summaryStatus6.getOrderStatus());
				mAdpater.getOrderSummarys().get(index6)
						.setStatusHistory(summaryStatus6.getStatusHistory());
				mAdpater.notifyDataSetChanged();
				//获取详情
				getOrderDetail();
				ToastUtil.showToast(OrderListActivity.this, summaryStatus6.getMessage());
				break;
			// Shows the password prompt tied to the last PayDialog created by inputPwd.
			case 32:
				DialogUtils.showPwdPromptDialog(OrderListActivity.this, mPayDialog);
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
		// The six tabs are kept in order so filter() can recolour them all.
		textViews = new ArrayList<>();
		textViews.add((TextView) findViewById(R.id.all));
		textViews.add((TextView) findViewById(R.id.stay));
		textViews.add((TextView) findViewById(R.id.transport));
		textViews.add((TextView) findViewById(R.id.off_the_stocks));
		textViews.add((TextView) findViewById(R.id.cancelled));
		textViews.add((TextView) findViewById(R.id.tv_pay));
		TextView title_mid = (TextView) findViewById(R.id.title_tv);
		title_mid.setText(R.string.order_management);
		tvRight.setText("批量结算");
		mListView.setOnLoadNextListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		// Controller posts its results to handler, so it must exist before the first request,
		// which sends both cursors as 0.
		mController = new Controller(this, handler);
		mController.getWaybillOrdersByConsignorId(
				SettingsPerf.getId(OrderListActivity.this), 0, 0, num,
				OrdersStateFilter);
		// Lets the onEventMainThread methods receive events; onDestroy undoes it.
		EventBus.getDefault().register(this);
		emptyView = View.inflate(this, R.layout.no_car_empty_view, null);
		((TextView) emptyView.findViewById(R.id.value))
				.setText(R.string.your_no_order);
		MyApplication.getInstance().addActivity(OrderListActivity.this, OrderListActivity.class.getName());
	}

	/**
	 * Bound through the xUtils Event annotation. Each tab sets the status filter and reloads
	 * through filter(), and the right title opens the batch settlement list.
	 */
	@Event({ R.id.back_btn, R.id.all, R.id.stay, R.id.transport,
			R.id.off_the_stocks, R.id.cancelled, R.id.tv_pay, R.id.title_right})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			OrderListActivity.this.finish();
			break;
		case R.id.all:
			OrdersStateFilter = ALL;
			filter((TextView) v);
			break;
		case R.id.stay:
			OrdersStateFilter = STAY;
			filter((TextView) v);
			break;
		case R.id.transport:
			OrdersStateFilter = TRANSPORT;
			filter((TextView) v);
			break;
		case R.id.off_the_stocks:
			OrdersStateFilter = OFF_THE_STOCKS;
			filter((TextView) v);
			break;
		case R.id.cancelled:
			OrdersStateFilter = CANCELLED;
			filter((TextView) v);
			break;
		case R.id.tv_pay:
			OrdersStateFilter = STATE_TOPAY;
			filter((TextView) v);
			break;
		case R.id.title_right:
			Intent intent = new Intent(this, PayOrderListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * A row found by indexOf gets the new status and history in place; an order not in the list
	 * forces a full reload so that it appears.
	 */
	public void onEventMainThread(OrderSummary orderSummary) {
		if (mAdpater == null) {
			return;
		}
		int index = mAdpater.getOrderSummarys().indexOf(orderSummary);
		if (index >= 0) {
			mAdpater.getOrderSummarys().get(index)
					.setOrderStatus(orderSummary.getOrderStatus());
			mAdpater.getOrderSummarys().get(index)
					.setStatusHistory(orderSummary.getStatusHistorys());
			mAdpater.notifyDataSetChanged();
		} else {
			onRefreshAll();
		}
	}

	/**
	 * Only the one type and state pair tested here reloads the list; any other bill event is just
	 * logged.
	 */
	public void onEventMainThread(PayBillStatuEvent payState) {
		LogUtil.i("chc", "chc-------payBill"+payState.payState);
		if(payState.payType==1 &&payState.payState==2 ){
			onRefreshAll();
		}
	}
	
	/**
	 * A state of 1 for either of the two listed payment types reloads the list; other events are
	 * ignored.
	 */
	public void onEventMainThread(PayStateEvent payState) {
		
		if ((payState.mPayType == 223
			  || 123 == payState.mPayType)
				&& payState.payState == 1) {
			onRefreshAll();
		}
	}

	/**
	 * Clears the rows first, so the reply, arriving with isOnRes false, takes the append path and
	 * sets lastId afresh. Only the tapped tab keeps the highlight colour.
	 */
	public void filter(TextView v) {
		if (mAdpater != null) {
			mAdpater.clear();
		}
		mController
				.getWaybillOrdersByConsignorId(
						SettingsPerf.getId(OrderListActivity.this), 0, 0, num,
						OrdersStateFilter);
		for (int i = 0; i < textViews.size(); i++) {
			textViews.get(i).setTextColor(
					getResources().getColor(R.color.login_text_color));
		}
		v.setTextColor(getResources().getColor(R.color.app_color));
	}

	/**
	 * Shows the loading footer and asks for the page after lastId; the handler appends it.
	 */
	@Override
	public void onLoadNext() {
		mListView.setState(CommonFooterView.State.LOADING);
		mController.getWaybillOrdersByConsignorId(
				SettingsPerf.getId(OrderListActivity.this), 0, lastId, num,
				OrdersStateFilter);
	}

	/**
	 * Undoes the EventBus and application registrations made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		MyApplication.getInstance().removeActivity(OrderListActivity.class.getName());
		super.onDestroy();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Sends firstId as the first cursor and 0 as the second; because isOnRes is set, the handler
	 * prepends the reply.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		isOnRes = true;
		mController
				.getWaybillOrdersByConsignorId(
						SettingsPerf.getId(OrderListActivity.this), firstId, 0,
						num, OrdersStateFilter);
	}

	/**
	 * Full reload: empties the list and fetches from cursor 0 with isOnRes set, so the handler
	 * prepends into the empty adapter and also resets lastId.
	 */
	private void onRefreshAll() {
		isOnRes = true;
		if (mAdpater != null) {
			mAdpater.clear();
		}
		mController.getWaybillOrdersByConsignorId(SettingsPerf.getId(this), 0,
				0, num, OrdersStateFilter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is one ahead of the adapter index, so position 1 opens item 0.
		OrderSummary orderSummary = mAdpater.getItem(position - 1);
		orderSummary.getOrderNo();
		Intent i = new Intent(OrderListActivity.this, OrderTracking.class);
		i.putExtra("OrderSummary", orderSummary);
		startActivity(i);
	}

	/**
	 * 取消订单
	 */
	public void consignorCancelOrder(OrderSummary orderSummary) {
		// Remembers the row so the status reply can patch it.
		this.orderSummary = orderSummary;
		mController.consignorCancelOrder(orderSummary.getOrderNo());
	}

	/**
	 * 确认取消
	 */
	public void consignorConfirmCancel(OrderSummary orderSummary) {
		this.orderSummary = orderSummary;
		mController.consignorConfirmCancel(orderSummary.getOrderNo());
	}

	public void consignorConfirmOrder(OrderSummary orderSummary) {
		this.orderSummary = orderSummary;
		mController.consignorConfirmOrder(orderSummary.getOrderNo());
	}

	/**
	 * Loading is confirmed on AgreementActivity with the order number; the row is still remembered
	 * for later replies.
	 */
	public void consignorConfirmLoad(OrderSummary orderSummary) {
		this.orderSummary = orderSummary;
		Intent intent = new Intent(OrderListActivity.this,
				AgreementActivity.class);
		intent.setAction("comfirm_load");
		intent.putExtra("OrderSummary_ID", orderSummary.getOrderNo());
		startActivity(intent);
	}
	
	/**
	 * Arrival takes three steps: showEditDialog collects fee and quantity, inputPwd asks for the
	 * password, and onOK sends everything.
	 */
	public void consignorConfirmArrived(OrderSummary orderSummary) {
		this.orderSummary = orderSummary;
		showEditDialog();
	}
	
	private void inputPwd() {
		mPayDialog = new PayDialog(this, this);
		mPayDialog.setTitle("输入支付密码以确认货物送达");
		mPayDialog.show();
	}
	
	public void paymentBond(OrderSummary orderSummary, String pwd) {
		this.orderSummary = orderSummary;
		mController.paymentBond(orderSummary, pwd);
	}
	
	/**
	 * Payment runs in PayActivityNew, with a ClosingPresenter holding the order number and
	 * freight.
	 */
	public void onPay(OrderSummary orderSummary) {
		ClosingPresenter presenter = new ClosingPresenter();
		presenter.setData(this, orderSummary.getOrderNo(), orderSummary.getFreight());
		PayActivityNew.startPayActivity(this, false, 12, presenter);
	}

	/**
	 * A null token removes every pending callback and message, so queued replies are dropped.
	 */
	@Override
	public void stopHandler() {
		handler.removeCallbacksAndMessages(null);
	}
	
	public void initDialog(OrderSummary order) {
		PayDialog mPayDialog = new PayDialog(this, this);
		mPayDialog.setTitle("输入支付密码以确认货物送达");
		mPayDialog.show();
	}

	/**
	 * Called by PayDialog with the entered password; the progress overlay stays up until any
	 * handler reply arrives.
	 */
	@Override
	public void onOK(String pwd) {
		mController.consignorConfirmArrived(orderSummary.getOrderNo(), pwd, fee,goodNum);
		MyProgress.showProgressHUD(this, getString(R.string.submint_now), true, null);
	}

	/**
	 * Builds a full-width bottom dialog for confirming delivery. When the fee units contain 车, the
	 * freight is edited directly; otherwise the unit price is fixed and freight follows quantity
	 * times price. Both watchers show the freight refund, plus the tax refund for billed orders.
	 */
	private void showEditDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_input_freight);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);  // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		final RelativeLayout rlPrice = (RelativeLayout) dialog.findViewById(R.id.rl_price);
		final View vLine = dialog.findViewById(R.id.v_line);
		final TextView tvUnit = (TextView) dialog.findViewById(R.id.tv_unit);
		final TextView tvUnitPrice = (TextView) dialog.findViewById(R.id.tv_unit_price);
		final TextView tvUnitFeight = (TextView) dialog.findViewById(R.id.tv_unit_freight);
		final EditText editFreight = (EditText) dialog.findViewById(R.id.edit_freight);
		final EditText editNum = (EditText) dialog.findViewById(R.id.edit_good_num);
		final EditText editPrice = (EditText) dialog.findViewById(R.id.edit_price_money);
		TextView tvTips = (TextView) dialog.findViewById(R.id.tv_freight_tips);
		final TextView tvBack = (TextView) dialog.findViewById(R.id.tv_back);
		// The refund line shows only when the settlement type is 1.
		if (orderSummary.getSettleAccountType() != 1) {
			tvBack.setVisibility(View.GONE);
		}
		editNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// An empty field counts as 0. A quantity above the original is reset to the
				// original, which fires this watcher again with a valid value.
				double num = Utils.parseNumber((arg0.length() == 0 ? "0" : arg0.toString()));
				if(num > orderSummary.getGoodsNumber()) {
					ToastUtil.showToast(OrderListActivity.this, "不能大于原来的数量");
					editNum.setText(String.valueOf(orderSummary.getGoodsNumber()));
				} else {
					// Unit-price mode only. Example: price 50 and quantity 10 give all 500; with
					// truck freight 600 the refund is 100, and at tax 0.09 less a 0.02 discount
					// the tax refund is 7. Below the least fare, the fixed tax charge is shown
					// instead.
					if(rlPrice.getVisibility() != View.GONE) {//计算退款
						double price = orderSummary.getGoodsPrice();
						double all = Utils.mul(price, num);// 输入的总运费
						double back = orderSummary.getTruckFreigh() - all;
						double backBill = back*( orderSummary.getWaybillTax() - orderSummary.getWaybillTaxDiscountOff());
						if(all < orderSummary.getLeastFare()) {
							backBill = orderSummary.getWaybillTaxCharge();
						}
						if(orderSummary.getOderBillBean() != null && orderSummary.getOderBillBean().getIsBill() == 1) {
							tvBack.setText(getString(R.string.back_feight, Utils.formatNumber2DecimalMax(back)) +",税费："+Utils.formatNumber2DecimalMax(backBill)+ getString(R.string.Yuan));
						} else {
							tvBack.setText(getString(R.string.back_feight, Utils.formatNumber2DecimalMax(back)));
						}
						// Writing the freight field fires its own watcher, which rechecks it and
						// rewrites the refund text.
						editFreight.setText(Utils.get2Decimal(all));
					}
				}
			}
		});
		editFreight.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Putting 0 back re-enters this watcher with a value it can check.
				if(arg0.length() == 0) {
					editFreight.setText("0");
				} else {
					double all = Utils.parseNumber(editFreight.getText()
							.toString());
					// Freight can only go down; anything above the original is reset to it.
					if (all > orderSummary.getTruckFreigh()) {
						ToastUtil.showToast(OrderListActivity.this, "不能大于原来的运费");
						editFreight.setText(Utils.get2DecimalMax(orderSummary
								.getTruckFreigh()));
					} else {
						double dif = orderSummary.getTruckFreigh() - all;
						// A reduction under 1 snaps back to the full freight, e.g. 599.5 against
						// 600 becomes 600; a difference of 0, or of 1 and more, goes on to the
						// refund text.
						if((Math.abs(dif) < 1) && (0 < Math.abs(dif))) {
							editFreight.setText(Utils.get2DecimalMax(orderSummary.getTruckFreigh()));
						}else {
							double back = orderSummary.getTruckFreigh() - all;
							double backBill = back*( orderSummary.getWaybillTax() - orderSummary.getWaybillTaxDiscountOff());
							if(all < orderSummary.getLeastFare()) {
								backBill = orderSummary.getWaybillTaxCharge();
							}
							if(orderSummary.getOderBillBean() != null && orderSummary.getOderBillBean().getIsBill() == 1) {
								tvBack.setText(getString(R.string.back_feight, Utils.formatNumber2DecimalMax(back)) +",税费："+Utils.formatNumber2DecimalMax(backBill)+ getString(R.string.Yuan));
							} else {
								tvBack.setText(getString(R.string.back_feight, Utils.formatNumber2DecimalMax(back)));
							}
						}
					}
				}
			}
		});
		dialog.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Orders whose fee units contain 车 send the freight field as the fee; the others
				// send the unit price field.
				fee = orderSummary.getFeeUnits().contains("车") ? editFreight.getText().toString() : editPrice.getText().toString();
				goodNum = editNum.getText().toString();
				inputPwd();
				dialog.dismiss();
			}
		});
		tvUnit.setText(orderSummary.getGoodsUnits());
		tvUnitPrice.setText("元/"+orderSummary.getGoodsUnits());
		if(orderSummary.getFeeUnits().contains("车")) {
			tvUnitFeight.setText("元/"+orderSummary.getFeeUnits());
		} else {
			tvUnitFeight.setText("元");
		}
		if(orderSummary.getFeeUnits().contains("车")) {//车
			rlPrice.setVisibility(View.GONE);
			vLine.setVisibility(View.GONE);
			tvTips.setVisibility(View.VISIBLE);
			double freight = orderSummary.getTruckFreigh();
			// Firing the freight watcher with the full freight shows a zero refund at once.
			editFreight.setText(Utils.get2Decimal(freight));
		} else {
			tvTips.setVisibility(View.VISIBLE);
			tvTips.setText("(不含税)");
			tvTips.setTextColor(getResources().getColor(R.color.text_color2));
			editFreight.setEnabled(false);
			editPrice.setText(Utils.get2Decimal(orderSummary.getGoodsPrice()));
			editPrice.setEnabled(false);
			editFreight.setTextColor(getResources().getColor(R.color.text_color4));
		}
		// Set last, after the watchers and the mode visibility, so the quantity watcher fires in
		// the right mode and fills the freight and refund text from the start.
		editNum.setText(Utils.get3DecimalMax(orderSummary.getGoodsNumber()));
		dialog.show();
	}

	/**
	 * The confirm dialog is built once and reused; its click reads orderSummary when tapped, so it
	 * acts on the last row selected.
	 */
	private void showDialog() {
		if (dialog == null) {
			dialog = new ConfirmDialogUtil().getDialog(this, "取消", "确认装货",
					"确认装货！", "确认司机已经装货，准备出发", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					mController.consignorConfirmLoad(orderSummary
							.getOrderNo());
				}
			});
		}
		dialog.show();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		boolean isReload = intent.getBooleanExtra("reload", false);
		// A reload extra of true refreshes everything; mController is checked because only
		// onCreate sets it.
		if (isReload && mController != null) {
			onRefreshAll();
		}
		LogUtil.i("chc", "chc--------"+ getClass().getSimpleName()+"onNewIntent"+isReload);
	}
	
	/*
	 * 获取订单详情
	 */
	private void getOrderDetail() {
		// Fetches the full order for the row last acted on, so orderSummary must already be set.
		mController.getWaybillOrder(orderSummary.getOrderNo());
	}
}
