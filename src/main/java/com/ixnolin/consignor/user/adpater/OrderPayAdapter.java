/*
 * Binds OrderSummary rows to a list of orders awaiting payment, with a checkbox on each row.
 * setmList copies the given orders into the adapter's own list, and getView fills a new or
 * recycled row from the order at that position. Rows flagged to start a month also show a month
 * header. Ticking a checkbox writes the new state back into that OrderSummary and posts an
 * OrderCheckEvent on the default EventBus, so listeners can read getmList to see which orders are
 * selected. setmList does not refresh the view, so callers call notifyDataSetChanged after it.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderCheckEvent;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderPayAdapter extends BaseAdapter {
	/**
	 * The list object is created once and never replaced; setmList clears and refills it, so the
	 * reference returned by getmList stays valid across updates.
	 */
	private List<OrderSummary> mList;
	private Context mContext;

	public OrderPayAdapter(Context context) {
		mList = new ArrayList<>();
		mContext = context;
	}

	public void setmList(List<OrderSummary> mList) {
		this.mList.clear();
		this.mList.addAll(mList);
	}

	public List<OrderSummary> getmList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Settings that are the same for every row are applied only when the row is inflated:
		// hiding the time and goods blocks, the fixed state text and hiding the date. Everything
		// that depends on the order is set below on every bind, because rows are reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.order_item_pay, null);
			convertView.findViewById(R.id.rl_order_time).setVisibility(
					View.GONE);
			convertView.findViewById(R.id.goods).setVisibility(View.GONE);

			viewHolder = new ViewHolder();

			viewHolder.tvMonth = (TextView) convertView
					.findViewById(R.id.tv_mon);
			viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb_pay);
			viewHolder.tvPayMod = (TextView) convertView
					.findViewById(R.id.tv_pay_mode);
			viewHolder.tvOrderId = (TextView) convertView
					.findViewById(R.id.order_no);

			viewHolder.tvStartAdd = (TextView) convertView
					.findViewById(R.id.start_address);
			viewHolder.tvEndAdd = (TextView) convertView
					.findViewById(R.id.end_address);
			viewHolder.tvFee = (TextView) convertView.findViewById(R.id.free);
			viewHolder.tvOrderDate = (TextView) convertView
					.findViewById(R.id.orederdate);
			viewHolder.tvState = (TextView) convertView
					.findViewById(R.id.order_state);
			viewHolder.tvState.setText("待付运费");

			viewHolder.tvOrderDate.setVisibility(View.GONE);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final OrderSummary bean = mList.get(position);
		// A row that shows the month header gets no top margin on R.id.ll, while other rows get
		// 15dp so orders within one month stay spaced apart. Both branches set the margin because
		// a reused row may still carry the other value.
		if (bean.isShowMonth()) {
			viewHolder.tvMonth.setText(bean.getRepaymentMonth() + "月");
			((LinearLayout.LayoutParams)convertView.findViewById(R.id.ll).getLayoutParams()).setMargins(0, 0, 0, 0);
			viewHolder.tvMonth.setVisibility(View.VISIBLE);
		} else {
			((LinearLayout.LayoutParams)convertView.findViewById(R.id.ll).getLayoutParams()).setMargins(0, Utils.dip2px(mContext, 15), 0, 0);
			viewHolder.tvMonth.setVisibility(View.GONE);
		}
		viewHolder.cb.setChecked(bean.isCheck());
		// The listener is replaced on each bind so that it captures this row's bean rather than
		// the order a recycled row showed before.
		viewHolder.cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bean.setCheck(((CheckBox) v).isChecked());
				EventBus.getDefault().post(new OrderCheckEvent());
			}
		});
		SpannableString sp = new SpannableString(mContext.getString(R.string.freight_money)
				+ mContext.getString(R.string.rmb)
				+ String.valueOf(bean.getFreight()));
		// numLength covers the currency text plus the amount, and the span starts at index 2. It
		// therefore colors exactly that tail only when freight_money is two characters long. For
		// example, with a one-character currency string and freight 120, numLength is 4 and
		// characters 2 to 5 are colored.
		int numLength = (mContext.getString(R.string.rmb)
				+ String.valueOf(bean.getFreight())).length();
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.app_color));
		sp.setSpan(colorSpan, 2, 2+numLength,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		viewHolder.cb.setText(sp);

        /*Payment type, 2: monthly settlement, 3: quarterly settlement*/
		switch (bean.getSettleAccountType()) {
		case 2:
			viewHolder.tvPayMod.setText("(月结)");
			break;
		case 3:
			viewHolder.tvPayMod.setText("(季结)");
			break;
		// Any other settlement type clears the text, so a reused row does not keep "(月结)" or
		// "(季结)".
		default:
			viewHolder.tvPayMod.setText("");
			break;
		}

		viewHolder.tvOrderId.setText("订单号：" + bean.getOrderNo());

		viewHolder.tvStartAdd.setText(bean.getOrigin());
		viewHolder.tvEndAdd.setText(bean.getDestination());
		String goodType = bean.getGoodType();
		String repaymentDate = bean.getRepaymentDate();
		String driverName = bean.getDriverName();
		// tvFee shows the goods type, settlement time and driver name joined by " | ", not a fee
		// amount.
		viewHolder.tvFee.setText(goodType + " | " + "结算时间:" + repaymentDate
				+ " | " + "司机:" + driverName);
		return convertView;
	}

	private static class ViewHolder {
		private TextView tvMonth;
		private TextView tvPayMod;
		private TextView tvOrderId;
		private TextView tvOrderDate;
		private TextView tvState;
		private TextView tvOrderTime;
		private TextView tvGoods;
		private TextView tvStartAdd;
		private TextView tvEndAdd;
		private TextView tvFee;
		private CheckBox cb;
	}
}
