/*
 * Binds a list of order summaries to rows of one shared layout for the order list screen, and
 * turns each row's action buttons into calls back into OrderListActivity or into new screens.
 * getView inflates a row once and builds a holder that caches its views. On every bind it fills
 * the order fields, sets the status icon and button bar, and labels up to four buttons from the
 * order's action list. The holder records the row position before binding, because binding reads
 * the row's view type, which getItemViewType derives from the order status. The adapter keeps the
 * list it was given, so add, addFrist and clear change that same list and then refresh the rows.
 */
package com.ixnolin.consignor.user.adpater;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.WaybillOrderStatusActionDtlBean;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.user.CommentActivity;
import com.ixnolin.consignor.user.OrderListActivity;
import com.ixnolin.consignor.utils.WaybillOrderStatusEnum.OrderStatusAction;

import java.util.ArrayList;
import java.util.List;

public class OrderActionAdpater extends BaseAdapter {
	private String transport,stay,off_the_stocks,cancelled; 
	/**
	 * Returns the backing list itself, not a copy, so callers that change it share state with the
	 * adapter.
	 */
	public List<OrderSummary> getOrderSummarys() {
		return orderSummarys;
	}

	private OrderListActivity mContext;
	private List<OrderSummary> orderSummarys;

	/**
	 * Stores the caller's list by reference and reads four strings from resources once, at
	 * construction.
	 */
	public OrderActionAdpater(OrderListActivity context, List<OrderSummary> orderSummarys) {
		mContext = context;
		this.orderSummarys = orderSummarys;
		transport = context.getResources().getString(R.string.transport);
		stay = context.getResources().getString(R.string.start);
		off_the_stocks = context.getResources().getString(R.string.off_the_stocks);
		cancelled =context.getResources().getString(R.string.cancelled);
	}

	@Override
	public int getCount() {
		return orderSummarys.size();
	}

	@Override
	public OrderSummary getItem(int position) {
		return orderSummarys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids shift whenever addFrist inserts rows at the head.
		return position;
	}
	
	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoderAllState viewHoder;
		OrderSummary orderSummary = orderSummarys.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.order_item_all_type,
					null);
			viewHoder = new ViewHoderAllState();
			convertView.setTag(viewHoder);
			// findView runs only when a row is first inflated; recycled rows skip it, record their
			// new position and are refreshed by setDate and showBtn.
			viewHoder.findView(convertView, orderSummary, position);
			viewHoder.setDate(orderSummary, mContext.getString(R.string.stay)); 
			viewHoder.showBtn(orderSummary, position);
		} else {
			viewHoder = (ViewHoderAllState) convertView.getTag();
			// The position must be updated before setDate, because both setDate levels call
			// getItemViewType with it; a stale value would pick another row's status layout.
			viewHoder.position = position;
			viewHoder.setDate(orderSummary,
					mContext.getString(R.string.stay));
			viewHoder.showBtn(orderSummary, position);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType returns only 2, 3, 4, 11 or 17, so the count must stay above 17 for
		// every returned type to be a valid index.
		return 18;
	}

	@Override
	public int getItemViewType(int position) {
		// Collapses the status into a few row types: 5, 6, 13, 14 and 18 give 2; 12 gives 4; 11
		// and 17 keep their value; every other status, for example 9, falls to 3.
		int orderStatus = (int) orderSummarys.get(position).getOrderStatus();
		if (orderStatus == 5 || orderStatus == 6 || orderStatus == 13 || orderStatus == 14 || orderStatus == 18) {
			orderStatus = 2;

		} else {
			if (orderStatus == 3 || orderStatus == 4 ||orderStatus == 0||orderStatus ==1||orderStatus ==2||orderStatus ==7||orderStatus ==8) {
				orderStatus = 3;
			} else {
				if (orderStatus == 12) {
					orderStatus = 4;
				} else if (orderStatus == 11) {
					orderStatus = 11;
				} else if (orderStatus == 17) {
					orderStatus = 17;
				} else {
					orderStatus = 3;
				}
			}
		}
		return orderStatus;
	}

	/**
	 * Inserts the new orders ahead of the existing ones, keeping their own order, then redraws.
	 */
	public void addFrist(List<OrderSummary> orderSummarys) {
		this.orderSummarys.addAll(0, orderSummarys);
		this.notifyDataSetChanged();
	}

	public void clear() {
		this.orderSummarys.clear();
		this.notifyDataSetChanged();
	}

	public void add(List<OrderSummary> orderSummarys) {
		this.orderSummarys.addAll(orderSummarys);
		this.notifyDataSetChanged();
	}

	class ViewHoderAllState extends BaseViewHoder implements OnClickListener {
		Button btn0, btn1, btn2, btn3;
		ImageView ivState;
		TextView tvCancle;
		LinearLayout llBtn;

		/**
		 * Holds the four buttons in slot order, so the i-th action maps to the i-th button.
		 */
		List<Button> buttons;

		ViewHoderAllState() {
			super();
		}

		public void findView(View convertView, OrderSummary orderSummary,
				int position) {
			super.findView(convertView, position);
			btn0 = (Button) convertView.findViewById(R.id.btn_0);
			btn1 = (Button) convertView.findViewById(R.id.btn_1);
			btn2 = (Button) convertView.findViewById(R.id.btn_2);
			btn3 = (Button) convertView.findViewById(R.id.btn_3);
			ivState = (ImageView) convertView.findViewById(R.id.image);
			tvCancle = (TextView) convertView.findViewById(R.id.cancel_reason);
			llBtn = (LinearLayout) convertView.findViewById(R.id.ll_btn);
			buttons = new ArrayList<Button>();
			buttons.add(btn0);
			buttons.add(btn1);
			buttons.add(btn2);
			buttons.add(btn3);
			this.orderSummary = orderSummary;
			List<WaybillOrderStatusActionDtlBean> actions = orderSummary
					.getOrderStatusActionBean().getActions();
			
			// An order with more than four actions would make buttons.get throw, since the list
			// has four entries. Surplus buttons are not hidden here but by showBtn, which getView
			// calls right after.
			for (int i = 0; i < actions.size(); i++) {
				Button btn = buttons.get(i);
				WaybillOrderStatusActionDtlBean bean = actions.get(i);
				
				btn.setText(bean.getName());
				btn.setTag(bean.getNameNo());
				btn.setVisibility(View.VISIBLE);
			}
			// Every button shares this holder as its listener; onClick tells them apart by the tag
			// set from the action's nameNo.
			btn0.setOnClickListener(this);
			btn1.setOnClickListener(this);
			btn2.setOnClickListener(this);
			btn3.setOnClickListener(this);

		}

		@SuppressLint("ResourceAsColor") public void showBtn(OrderSummary orderSummary, int position) {
			List<WaybillOrderStatusActionDtlBean> actions = orderSummary
					.getOrderStatusActionBean().getActions();

			for (int i = 0; i < actions.size(); i++) {
				Button btn = buttons.get(i);
				WaybillOrderStatusActionDtlBean bean = actions.get(i);

				btn.setText(bean.getName());
				btn.setTag(bean.getNameNo());
				
				buttons.get(i).setVisibility(View.VISIBLE);
				
				// Highlight the actions the consignor is expected to take
				if(OrderStatusAction.CONSIGNOR_PAY_FREIGH.statusNo.equals(bean.getNameNo())
				|| OrderStatusAction.CONSIGNOR_COMMENT.statusNo.equals(bean.getNameNo())
				|| OrderStatusAction.CONSIGNOR_CONFIRM_ARRIVED.statusNo.equals(bean.getNameNo())
				|| OrderStatusAction.CONSIGNOR_CONFIRM_LOADING.statusNo.equals(bean.getNameNo())){
					btn.setBackgroundResource(R.drawable.appointment_bt_select3);
					
					btn.setTextColor(mContext.getResources().getColor(R.drawable.text_color_select));
				}else{
					// Both branches set the background and text color on every bind, so a recycled
					// button never keeps another order's highlight.
					btn.setBackgroundResource(R.drawable.appointment_bt_select2);
					btn.setTextColor(mContext.getResources().getColor(R.drawable.text_color_select2));
				}
				
			}
			// Hides the buttons past the action count; with two actions, btn2 and btn3 become
			// GONE.
			for (int i = actions.size(); i < buttons.size(); i++) {
				buttons.get(i).setVisibility(View.GONE);
			}
		}

		@Override
		public void setDate(OrderSummary orderSummary, String state) {
			super.setDate(orderSummary, state);
			int itemViewState = getItemViewType(position);
			// Both views are hidden first, so a recycled row does not keep the icon or cancel text
			// from a previous status.
			ivState.setVisibility(View.GONE);
			tvCancle.setVisibility(View.GONE);
			switch (itemViewState) {
			case 17:
				llBtn.setVisibility(View.VISIBLE);
				break;
			case 4:
				ivState.setVisibility(View.VISIBLE);
				ivState.setImageResource(R.mipmap.dingdan_ok);
				llBtn.setVisibility(View.VISIBLE);
				break;
			// Type 11 shows the cancel icon and the cancel-reason view and removes the whole
			// button bar.
			case 11:
				ivState.setVisibility(View.VISIBLE);
				ivState.setImageResource(R.mipmap.dingdan_cancel);
				tvCancle.setVisibility(View.VISIBLE);
				llBtn.setVisibility(View.GONE);
				break;
			default:
				llBtn.setVisibility(View.VISIBLE);
				break;
			}
		}

		@Override
		public void onClick(View v) {
			// orderSummary is the order last bound by setDate, so a click acts on the row's
			// current order, not on the one it was inflated with.
			if (OrderStatusAction.BUY_CARGO_INSURANCE.statusNo.equals(v
					.getTag().toString())) {
				Intent by_insurance = new Intent(mContext, AutoInsurance.class);
				mContext.startActivity(by_insurance);

			} else if (OrderStatusAction.CALL_CONSIGNOR.statusNo.equals(v
					.getTag().toString())) {

			} else if (OrderStatusAction.CALL_TRUCK.statusNo.equals(v
					.getTag().toString())) {
				// ACTION_DIAL opens the dialer with the driver's number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+orderSummary.getDriverMobile()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} else if (OrderStatusAction.COMPLAIN_CONSIGNOR.statusNo
					.equals(v.getTag().toString())) {

			} else if (OrderStatusAction.COMPLAIN_TRUCK.statusNo
					.equals(v.getTag().toString())) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+MyApplication.getUser_2().getWaiterPhone()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);

			} else if (OrderStatusAction.CONSIGNOR_APPLY_CANCEL.statusNo
					.equals(v.getTag().toString())) {
				// An order in status 7 takes the confirm-cancel path even though the tapped button
				// is the apply-cancel action.
				if(orderSummary.getOrderStatus()==7){
					mContext.consignorConfirmCancel(orderSummary);
				}else{
					mContext.consignorCancelOrder(orderSummary);
				}
			} else if (OrderStatusAction.CONSIGNOR_COMMENT.statusNo.equals(v
					.getTag().toString())) {
				Intent intent = new Intent(mContext, CommentActivity.class);
				intent.putExtra("OrderSummary", orderSummary);
				mContext.startActivity(intent);

			} else if (OrderStatusAction.CONSIGNOR_CONFIRM_ARRIVED.statusNo
					.equals(v.getTag().toString())) {
				mContext.consignorConfirmArrived(orderSummary);

			} else if (OrderStatusAction.CONSIGNOR_CONFIRM_CANCEL.statusNo
					.equals(v.getTag().toString())) {
				mContext.consignorConfirmCancel(orderSummary);

			} else if (OrderStatusAction.CONSIGNOR_CONFIRM_LOADING.statusNo
					.equals(v.getTag().toString())) {
				mContext.consignorConfirmLoad(orderSummary);

			} else if (OrderStatusAction.CONSIGNOR_PAY_FREIGH.statusNo
					.equals(v.getTag().toString())) {
				mContext.onPay(orderSummary);

			} else if (OrderStatusAction.RECEIVABLES.statusNo.equals(v
					.getTag().toString())) {

			}
		}
	}

	/**
	 * Holds the order fields shared by every row layout and the position of the row's current
	 * binding.
	 */
	class BaseViewHoder {
		TextView orderNo, state, startAddress,tvTag, endAddress, goods, free,LicensePlate,orederDate;
		RelativeLayout rlDate;
		/**
		 * Set by findView on first inflate and by getView on reuse, then read by setDate to look
		 * up the view type.
		 */
		int position;
		OrderSummary orderSummary;
		

		public void findView(View convertView, int position) {
			orderNo = (TextView) convertView.findViewById(R.id.order_no);
			state = (TextView) convertView.findViewById(R.id.order_state);
			startAddress = (TextView) convertView.findViewById(R.id.start_address);
			endAddress = (TextView) convertView.findViewById(R.id.end_address);
			goods = (TextView) convertView.findViewById(R.id.goods);
			free = (TextView) convertView.findViewById(R.id.free);
			orederDate = (TextView) convertView.findViewById(R.id.orederdate);
			LicensePlate = (TextView) convertView.findViewById(R.id.license_plate);
			tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
			rlDate = (RelativeLayout) convertView.findViewById(R.id.rl_order_time);
			this.position = position;
		}

		public void setDate(OrderSummary orderSummary, String state) {
			this.orderSummary = orderSummary;
			orderNo.setText(orderSummary.getOrderNo());
			
			this.state.setText(orderSummary.getOrderStatusActionBean().getName());
			startAddress.setText(mContext.getString(R.string.start)+
					": "+ orderSummary.getOrigin());
			endAddress.setText(mContext.getString(R.string.end)+
					": "+ orderSummary.getDestination());
			goods.setText(mContext.getString(R.string.goods)+
					": "+ orderSummary.getGoodType());
			StringBuilder stringBuilder = new StringBuilder(mContext.getString(R.string.freight_money)
					+ mContext.getString(R.string.rmb) + String.valueOf(orderSummary.getFreight()));
			// Appends a payment-mode label for settle types 0 to 3 (offline, then online per
			// order, monthly, quarterly); any other value adds nothing.
			switch (orderSummary.getSettleAccountType()) {
				case 0:
					stringBuilder.append("(线下支付)");
					break;
				case 1:
					stringBuilder.append("(单结 | 线上支付)");
					break;
				case 2:
					stringBuilder.append("(月结 | 线上支付)");
					break;
				case 3:
					stringBuilder.append("(季结 | 线上支付)");
					break;
			}
			SpannableString sp = new SpannableString(stringBuilder);
			// The colored span starts at index 2 and runs for the length of the currency sign plus
			// the amount. If the rmb string is one character and the amount prints as 120.0,
			// numLength is 6, so characters 2 to 7 are colored.
			int numLength = (mContext.getString(R.string.rmb) + String.valueOf(orderSummary.getFreight())).length();
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext
					.getResources().getColor(R.color.app_color));
			sp.setSpan(colorSpan, 2, numLength + 2,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			free.setText(sp);
			int itemViewState = getItemViewType(position);
			// Only type 17 rows show the settle-date block with the repayment date; the others
			// hide it, which also clears it on reused rows.
			if (itemViewState == 17) {
				orederDate.setText("结算日期: "+orderSummary.getRepaymentDate());
				rlDate.setVisibility(View.VISIBLE);
			}else{
				rlDate.setVisibility(View.GONE);
			}
			LicensePlate.setText(mContext.getString(R.string.car_mark)+": "+orderSummary.getPlateNumber());
			// Order type 3 shows the tag label; all other types hide it.
			if(orderSummary.getOrderType()==3){
				tvTag.setVisibility(View.VISIBLE);
	
			}else{
				tvTag.setVisibility(View.GONE);
			}
		}
	}
}
