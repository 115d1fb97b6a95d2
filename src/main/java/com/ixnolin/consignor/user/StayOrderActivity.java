/*
 * Shows one waybill, passed as the serializable extra "StayOrder", in a list header, with
 * selectable driver quotes listed below it. onCreate builds the header, then asks Controller for
 * the quotes. handler takes the prices (what 4), errors (what 1) or what 27, which shows its
 * message and reloads. onEventMainThread(OrderCheckEvent) rebuilds the selection summary, and
 * select-all calls it directly. The pay button sends the checked truck ids to carrierConfirmQuoter
 * for order type 3 and to AgreementActivity otherwise. A PayStateEvent with state 1 closes the
 * screen.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderCheckEvent;
import com.ixnolin.consignor.bean.PayStateEvent;
import com.ixnolin.consignor.bean.Price;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.map.BookingCar;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.adpater.StayOrderAdpater;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.stay_order)
public class StayOrderActivity extends BaseActivity implements StayOrderAdpater.OnItemChileClick {
	/* items */
	@ViewInject(R.id.mlistView)
	private ListView mListView;

	@ViewInject(R.id.cb_all)
	CheckBox checkBoxAll;
	@ViewInject(R.id.tv_orders)
	TextView tvOreders;
	private TextView tvTag;

	@ViewInject(R.id.btn_pay)
	Button btn;
	/* valuables declared */
	private StayOrder stayOrder;
	private StayOrderAdpater stayOrderAdpater;
	private Controller controller;
	private TextView driversA;

	/**
	 * what 4 replaces the adapter's prices and shows how many there are. what 1 shows an error.
	 * what 27 shows the message, empties the list and asks for the same bill's quotes again.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 4:

				List<Price> prices = (List<Price>) msg.obj;

				stayOrderAdpater.setPrices(prices);

				String drivers = getString(R.string.truck_offer);
				// Only the number sits inside the font tag, so Html.fromHtml colors just the
				// count.
				Spanned offerNum = Html.fromHtml("<font color=#ff5001>"
						+ prices.size() + "</font>" + drivers);
				driversA.setText(offerNum);

				break;
			case 1:

				String errorInfo = (String) msg.obj;
				ToastUtil.showToast(StayOrderActivity.this, errorInfo);

				break;

			case 27:

				String errorInfo1 = (String) msg.obj;
				ToastUtil.showToast(StayOrderActivity.this, errorInfo1);
				stayOrderAdpater.setPrices(new ArrayList<Price>());

				controller.getPriceLists(String.valueOf(stayOrder.getBillId()));

				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		// Lets the onEventMainThread methods receive events; onDestroy unregisters.
		EventBus.getDefault().register(this);

		// Registered here under the simple name and at the end of onCreate under the full class
		// name; onDestroy removes both keys.
		MyApplication.getInstance().addActivity(this,
				StayOrderActivity.class.getSimpleName());

		TextView titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.waybill);

		// Every header field below reads from this extra.
		stayOrder = (StayOrder) getIntent().getSerializableExtra("StayOrder");

		View view = View.inflate(this, R.layout.stay_order_top, null);

		((TextView) view.findViewById(R.id.order_no)).setText(getString(R.string.waybill_no) + ": "+
				stayOrder.getBillId());
		((TextView) view.findViewById(R.id.date)).setText(Utils
				.getDate(stayOrder.getAddTime()));
		((TextView) view.findViewById(R.id.start)).setText(stayOrder
				.getOrigin());
		((TextView) view.findViewById(R.id.end)).setText(stayOrder
				.getDestination());
		((TextView) view.findViewById(R.id.tv_remainder)).setText(getString(R.string.remainder_, stayOrder.getGoodsRemainNumber() + stayOrder.getGoodsUnits()));

		tvTag = (TextView) view.findViewById(R.id.tv_tag);
		// Order type 3 shows the tag and a confirm-quote label, and for this type btn_pay confirms
		// quotes directly instead of opening the agreement.
		if (stayOrder.getOrderType() == 3){
			tvTag.setVisibility(View.VISIBLE);
			btn.setText("确认报价");
		}else{
			tvTag.setVisibility(View.GONE);
			btn.setText("下单");
		}


		View look = view.findViewById(R.id.look);
		// The link to InformTruckList appears only when getSendNumber is non-zero.
		if (stayOrder.getSendNumber() == 0){

			look.setVisibility(View.GONE);
		} else{

			look.setVisibility(View.VISIBLE);

			look.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(StayOrderActivity.this, InformTruckList.class);
					intent.putExtra("billId", stayOrder.getBillId());
					intent.putExtra("bill", stayOrder);
					startActivity(intent);
				}
			});
		}

		String weight = stayOrder.getGoodsNumber() + stayOrder
				.getGoodsUnits();
		String memo = "";
		// A non-empty memo gets the " /" separator; an empty one adds nothing.
		if (stayOrder.getMemo().length() != 0) {
			memo = " /" + stayOrder.getMemo();
		} else {
			memo = stayOrder.getMemo();
		}

		// By default this is the total receivable in yuan. A unit that is set and lacks 车 switches
		// it to price + "元/" + unit. The segment is added to details only when getReceivables is
		// above zero.
		String receiverableStr = stayOrder.getReceivables() + "元";

		if (stayOrder.getReceivableUnit() !=null && !stayOrder.getReceivableUnit().contains("车")){
			receiverableStr = stayOrder.getReceivablePrice() + "元/" + stayOrder.getReceivableUnit();
		}

		((TextView) view.findViewById(R.id.details)).setText(stayOrder
				.getGoodsType() + " /" + weight + " /"
				+ stayOrder.getTruckType() + " /" + stayOrder.getLength()
				+ memo+ (stayOrder.getReceivables() > 0?" /代收货款：" + receiverableStr:""));

		// A fee unit without 车 shows the unit price per goods unit; otherwise the total fee is
		// shown.
		if (!stayOrder.getFeeUnits().contains("车")){

			((TextView) view.findViewById(R.id.freight_money)).setText(stayOrder.getPrice() +
					getString(R.string.Yuan) + "/" + stayOrder.getGoodsUnits());
		}else{

			((TextView) view.findViewById(R.id.freight_money)).setText(getString(R.string.total_freight_money)
					+ ": " + stayOrder.getFee() + getString(R.string.Yuan));
		}

		((TextView) view.findViewById(R.id.bond)).setText(getString(R.string.bond)
				+ ": " + stayOrder.getBond() + getString(R.string.Yuan));

		Spanned notice = Html.fromHtml(getString(R.string.notice) +
				"<font color=#ff5001>"
				+ stayOrder.getSendNumber() + "</font>"
				+ getString(R.string.a)+ getString(R.string.driver));
		((TextView) view.findViewById(R.id.notice)).setText(notice);

		// Kept so handler can fill in the quote count later.
		driversA = ((TextView) view.findViewById(R.id.drivers_number));

		// 数据
		controller = new Controller(this, handler);

		// Starts empty; quotes arrive through handler what 4.
		stayOrderAdpater = new StayOrderAdpater(this, new ArrayList<Price>(),
				stayOrder);

		/* 添加头部 */
		mListView.addHeaderView(view);

		// The header is added before this call, as older Android ListView versions require.
		mListView.setAdapter(stayOrderAdpater);

		stayOrderAdpater.setOnItemChileClick(this);

		// The answer comes back to handler as what 4, 1 or 27.
		controller.getPriceLists(String.valueOf(stayOrder.getBillId()));

		MyApplication.getInstance().addActivity(this,
				StayOrderActivity.class.getName());

	}

	/**
	 * xUtils binds these view ids to onClick through the annotation.
	 */
	@Event({ R.id.back_btn, R.id.go_ahead, R.id.btn_pay,
			R.id.cb_all})
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:

			finish();

			break;

		case R.id.go_ahead:// 立即叫车
			Intent intent1 = new Intent(this, BookingCar.class);
			break;
			
		case R.id.cb_all:
			
			// Select-all copies the box's state to every quote, then runs the summary method so
			// the count and labels match before the list redraws.
			List<Price> prices = stayOrderAdpater.getPrices();
			
			for (Price price: prices) {
				
				price.setCheck(checkBoxAll.isChecked());
			}

			onEventMainThread(new OrderCheckEvent());
			
			stayOrderAdpater.notifyDataSetChanged();
			
			
			break;
		case R.id.btn_pay:

			// Gathers checked truck ids both as a list and as a comma-joined string, e.g. trucks 7
			// and 9 give ["7","9"] and "7,9". argPrice ends as the last checked quote.
			List<Price> prices1 = stayOrderAdpater.getPrices();

			ArrayList<String> ids = new ArrayList<>();
			Price argPrice = null;
			StringBuilder idBuilder = new StringBuilder();
			for (Price price : prices1) {

				if (price.isCheck()) {
					ids.add(String.valueOf(price.getTruckId()));
					if (idBuilder.length() == 0){
						idBuilder.append(String.valueOf(price.getTruckId()));
					}else{

						idBuilder.append(",");
						idBuilder.append(String.valueOf(price.getTruckId()));
					}

					argPrice = price;
				}

			}

			// Nothing is sent when no quote is checked.
			if (ids.size() == 0) {
				ToastUtil.showToast(this, "请选择司机报价");
				return;
			}

			if (stayOrder.getOrderType() == 3){

				controller.carrierConfirmQuoter(stayOrder.getBillId(), idBuilder.toString());

			}else{
				Intent intent = new Intent(this, AgreementActivity.class);
				intent.putExtra("StayOrder", stayOrder);
				intent.putExtra("price", argPrice);

				intent.putStringArrayListExtra("list_id", ids);
				startActivity(intent);
			}
			
				
			break;
		}
	}

	/**
	 * Counts checked quotes in price and sums their goods numbers. It then syncs the select-all
	 * box and writes a summary with both figures colored.
	 */
	public void onEventMainThread(OrderCheckEvent event) {

		int price = 0;
		double totalNum = 0;

		StringBuilder stringBuilder = new StringBuilder();

		for (Price price2 : stayOrderAdpater.getPrices()) {

			if (price2.isCheck()) {

				if (price != 0) {
					stringBuilder.append(",");
				}
				price += 1;

				totalNum += price2.getGoodsNumber();
			}
		}

		// Compared with the adapter's own count, so the box is checked only when every quote is
		// checked; an empty list also counts as all checked.
		if (price == stayOrderAdpater.getCount()) {
			checkBoxAll.setChecked(true);
		} else {

			checkBoxAll.setChecked(false);
		}

		String content = "给" + price + "个司机下单 总承载" + totalNum + stayOrder.getGoodsUnits();

		SpannableString sp = new SpannableString(content);

		int priceLength = String.valueOf(price).length();

		ForegroundColorSpan priceSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.app_color));
		// The count starts at index 1, after the one-character prefix, e.g. 12 selected colors
		// indexes 1 to 3.
		sp.setSpan(priceSpan, 1, priceLength + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The second span stops one character before the end, leaving out a one-character unit.
		// E.g. totalNum 30.0 has length 4, so length is 5, and the span covers "30.0" exactly.
		int length = String.valueOf(totalNum).length() + 1;

		sp.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.app_color)), content.length() - length,
				content.length() - 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tvOreders.setText(sp);

	};

	@Override
	public void stopHandler() {

		// Drops every pending message and callback on handler so queued Controller results are not
		// handled afterwards.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);

		MyApplication.getInstance().removeActivity(
				StayOrderActivity.class.getSimpleName());
		MyApplication.getInstance().removeActivity(
				StayOrderActivity.class.getName());
	}

	public void onEventMainThread(PayStateEvent event) {
		// State 1 closes this screen; other states are ignored.
		if (event.state == 1) {

			finish();
		}
	}

	@Override
	public void onClickIndex(int index) {
		// 报价
		Price price = stayOrderAdpater.getPrices().get(index);
		// Confirms one quote, chosen by its index in the adapter's price list.
		controller.carrierConfirmQuoter(stayOrder.getBillId(), String.valueOf(price.getTruckId()));
	}
}
