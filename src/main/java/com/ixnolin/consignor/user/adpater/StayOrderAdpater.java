/*
 * Lists the Price entries for one StayOrder, each row showing driver, plate, avatar, goods count
 * and units, rank as a percentage, total orders, distance, truck type, fee, bond and load status.
 * The order's type decides the order button: for type 3 it reports the row position through
 * OnItemChileClick, as the submit text always does, while other types open AgreementActivity with
 * the price and the order. A checkbox per row writes its state into the Price and posts an
 * OrderCheckEvent on the default EventBus so subscribers can react to the selection.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderCheckEvent;
import com.ixnolin.consignor.bean.Price;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.user.AgreementActivity;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.List;

public class StayOrderAdpater extends BaseAdapter {

	private List<Price> prices;
	private Context context;
	/**
	 * The order every row belongs to; its type picks the order button's label and action.
	 */
	private StayOrder stayOrder;
	/**
	 * Optional; every use is null-checked, so clicks that need it do nothing until it is set.
	 */
	private OnItemChileClick onItemChileClick;

	public void setOnItemChileClick(OnItemChileClick onItemChileClick) {
		this.onItemChileClick = onItemChileClick;
	}

	public StayOrderAdpater(Context context, List<Price> prices,
			StayOrder stayOrder) {
		super();
		this.context = context;
		this.prices = prices;
		this.stayOrder = stayOrder;
	}

	@Override
	public int getCount() {

		return prices.size();
	}

	@Override
	public Object getItem(int position) {

		return prices.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.stay_order_item, null);
			viewHoder = new ViewHoder();
			viewHoder.yundeyi = (TextView) convertView
					.findViewById(R.id.yundeyi);
			viewHoder.carNumber = (TextView) convertView
					.findViewById(R.id.car_number);
			viewHoder.reputation = (TextView) convertView
					.findViewById(R.id.reputation);
			viewHoder.dealNumber = (TextView) convertView
					.findViewById(R.id.deal_number);
			viewHoder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			viewHoder.typeAndSize = (TextView) convertView
					.findViewById(R.id.type_size);
			viewHoder.state = (TextView) convertView.findViewById(R.id.car_stat);
			viewHoder.moneyFreight = (TextView) convertView
					.findViewById(R.id.money_freight);
			viewHoder.moneyMessage = (TextView) convertView
					.findViewById(R.id.money_message);
			viewHoder.callTell = (TextView) convertView
					.findViewById(R.id.cell_phone);
			viewHoder.downOrder = (TextView) convertView
					.findViewById(R.id.down_order);
			viewHoder.tvTax = (TextView) convertView.findViewById(R.id.tv_tax);
			viewHoder.tvSubmit = (TextView) convertView
					.findViewById(R.id.tv_to_company);
			viewHoder.userPhoto = (RoundedImageView) convertView
					.findViewById(R.id.user_photo);
			viewHoder.tvGoodNum = (TextView) convertView.findViewById(R.id.tv_good_num);
			viewHoder.checkBox= (CheckBox) convertView.findViewById(R.id.check);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		final Price price = prices.get(position);
		viewHoder.tvTax.setVisibility(View.VISIBLE);
		Picasso.with(context).load(price.getAvartUrl()).placeholder(R.mipmap.default_header)
				.into(viewHoder.userPhoto);
		viewHoder.tvGoodNum.setText("承载"+price.getGoodsNumber()+price.getUnits());
		viewHoder.carNumber.setText(price.getPlateNumber());
		NumberFormat nt = NumberFormat.getPercentInstance();// 创建百分比格式化对象
		nt.setMinimumFractionDigits(0);// 设置百分数精确度0即保留0位小数
		// Rank over 5 as a whole percentage, e.g. a rank of 4.3 gives 0.86 and shows as 86%.
		String score = nt.format(price.getRank() / 5.0);
		viewHoder.reputation.setText(context.getResources().getString(
				R.string.good_reputation)
				+ score);
		viewHoder.dealNumber.setText(context.getResources().getString(
				R.string.deal)
				+ price.getTotalOrders()
				+ context.getResources().getString(R.string.dan));
		// Assigned to a long without a cast, so getDistance is integral and the division drops the
		// remainder, e.g. 2999 shows as 2 before the R.string.km suffix.
		long l = price.getDistance() / 1000;
		viewHoder.distance.setText(context.getResources().getString(
				R.string.delivery_distance)
				+ l + context.getString(R.string.km));
		viewHoder.typeAndSize.setText(price.getTruckType());
		viewHoder.moneyFreight.setText(context.getResources().getString(
				R.string.rmbf)
				+ price.getFee());
		viewHoder.moneyMessage.setText(context.getResources().getString(
				R.string.rmbf)
				+ price.getTruckBond());
		viewHoder.yundeyi.setText(price.getDriverName());
		if (price.isToAvgFare()) {
			viewHoder.tvTax.setVisibility(View.VISIBLE);
		} else {
			viewHoder.tvTax.setVisibility(View.GONE);
		}
		viewHoder.tvSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onItemChileClick != null) {
					onItemChileClick.onClickIndex(position);
				}
			}
		});
		viewHoder.callTell.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ price.getDriverMobile()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		if (stayOrder.getOrderType() == 3) {
			viewHoder.downOrder.setText("确认报价");
		} else {
			viewHoder.downOrder.setText("给他下单");
		}
		viewHoder.downOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens unless Utils.checkHasUnPayOrder returns true; then type 3 orders
				// go to the callback with this row's position, and other types open
				// AgreementActivity with the "price" and "StayOrder" extras.
				if (!Utils.checkHasUnPayOrder()) {
					return;
				}
				if (stayOrder.getOrderType() == 3) {
					if (onItemChileClick != null) {
						onItemChileClick.onClickIndex(position);
					}
				} else {
					Intent intent = new Intent(context,
							AgreementActivity.class);
					intent.putExtra("price", price);
					intent.putExtra("StayOrder", stayOrder);
					context.startActivity(intent);
				}
			}
		});
		viewHoder.state.setText(price.getLoadStatus());
		// equals is called on the resource string, so a null load status falls through to the full
		// style instead of throwing.
		if (context.getString(R.string.empty).equals(price.getLoadStatus())) {
			viewHoder.state.setBackgroundResource(R.drawable.empty_car);
			viewHoder.state.setTextColor(Color.parseColor("#34c845"));
		} else if (context.getString(R.string.half_empty).equals(
				price.getLoadStatus())) {
			viewHoder.state.setBackgroundResource(R.drawable.half_empty_car);
			viewHoder.state.setTextColor(Color.parseColor("#ffcc00"));
		} else {
			viewHoder.state.setBackgroundResource(R.drawable.full_car);
			viewHoder.state.setTextColor(Color.parseColor("#f75a53"));
		}
		// Restored from the model on each bind since the box may be recycled; because a click
		// listener is used, not a checked-change listener, this call neither writes back nor posts
		// an event.
		viewHoder.checkBox.setChecked(price.isCheck());
		viewHoder.checkBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				price.setCheck(((CheckBox)v).isChecked());
				EventBus.getDefault().post(new OrderCheckEvent());
			}
		});
		return convertView;
	}

	/**
	 * Replaces the list and refreshes the view at once.
	 */
	public void setPrices(List<Price> prices) {
		this.prices = prices;
		notifyDataSetChanged();
	}

	public List<Price> getPrices() {
		return prices;
	}

	/**
	 * Receives the position of the row whose submit text, or order button on a type 3 order, was
	 * clicked.
	 */
	public interface OnItemChileClick {
		void onClickIndex(int index);
	}

	class ViewHoder {
		TextView yundeyi, carNumber, reputation, dealNumber, distance,
				typeAndSize, moneyMessage, moneyFreight, state, callTell,
				downOrder, tvTax, tvSubmit,tvGoodNum;
		RoundedImageView userPhoto;
		CheckBox checkBox;
	}
}
