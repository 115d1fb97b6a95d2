/*
 * Shows a list of order summaries and picks one of four row layouts for each order from its
 * numeric status. getItemViewType maps the status to a type. On first use, getView inflates that
 * type's layout, creates the matching holder, binds it and stores it as the view's tag; on reuse
 * it reads the tag back and only rebinds. Buttons in a row call back into the owning
 * CompanyOrderListActivity to confirm loading, arrival or cancellation, or they start the dialler
 * or another screen. The caller's list is kept by reference, and addFrist, add and clear change it
 * in place before refreshing.
 */
package com.ixnolin.consignor.map.adpater;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.map.special_line.CompanyOrderListActivity;
import com.ixnolin.consignor.user.AppendedBond;
import com.ixnolin.consignor.user.CommentActivity;

import java.util.List;

public class CompanyOrderAdpater extends BaseAdapter {
	/**
	 * Returns the backing list itself rather than a copy, so edits made through it show on screen
	 * only after notifyDataSetChanged.
	 */
	public List<OrderSummary> getOrderSummarys() {
		return orderSummarys;
	}

	private List<OrderSummary> orderSummarys;
	private CompanyOrderListActivity mContext;
	private String transport;
	private String stay;
	private String off_the_stocks;
	private String cancelled;

	public CompanyOrderAdpater(CompanyOrderListActivity mContext,
			List<OrderSummary> orderSummarys) {
		this.mContext = mContext;
		this.orderSummarys = orderSummarys;
		transport = mContext.getResources().getString(R.string.transport);
		stay = mContext.getResources().getString(R.string.start);
		off_the_stocks = mContext.getResources().getString(
				R.string.off_the_stocks);
		cancelled = mContext.getResources().getString(R.string.cancelled);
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
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Statuses not listed below keep this default and use the waiting layout. For example,
		// status 9 returns 3, status 5 returns 2, status 12 returns 4 and status 11 returns 11.
		int i = 3;

		// The long status is narrowed to int so it can drive the switch.
		int orderStatus = (int) orderSummarys.get(position).getOrderStatus();
		switch (orderStatus) {
		case 3:
		case 4:
		case 5:
		case 6:
		case 13:
		case 14:
			i = 2;
			break;
		case 0:
		case 2:
		case 1:
		case 8:
		case 7:
			i = 3;
			break;
		case 12:
			i = 4;
			break;
		case 11:
			i = 11;
		}
		return i;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHoder baseViewHoder = null;
		int itemViewType = getItemViewType(position);

		OrderSummary orderSummary = orderSummarys.get(position);

		// For a new row: inflate the layout for the type, look up its views once, bind the order,
		// and keep the holder as the tag so reused rows skip the lookups.
		if (convertView == null) {
			switch (itemViewType) {
			case 3:
				convertView = View.inflate(mContext,
						R.layout.company_order_item_type1, null);
				ViewHoderStay viewHoderStay = new ViewHoderStay();
				// The waiting holder uses its two-argument findView, which finds its three buttons
				// before the shared text fields.
				viewHoderStay.findView(convertView, orderSummary);
				viewHoderStay.setDate(orderSummary, mContext.getString(R.string.stay));
				baseViewHoder = viewHoderStay;
				convertView.setTag(baseViewHoder);

				break;
			case 4:
				convertView = View.inflate(mContext,
						R.layout.company_order_item_type3, null);
				ViewHoderOffTheStocks viewHoderOffTheStocks = new ViewHoderOffTheStocks();
				viewHoderOffTheStocks.findView(convertView);
				viewHoderOffTheStocks.setDate(orderSummary, "");
				baseViewHoder = viewHoderOffTheStocks;
				convertView.setTag(baseViewHoder);

				break;
			case 2:

				convertView = View.inflate(mContext,
						R.layout.company_order_item_type2, null);
				ViewHoderTransport viewHoderTransport = new ViewHoderTransport();
				viewHoderTransport.findView(convertView);
				viewHoderTransport.setDate(orderSummary, mContext.getString(R.string.transport));
				baseViewHoder = viewHoderTransport;

				convertView.setTag(baseViewHoder);
				break;
			case 11:
				convertView = View.inflate(mContext,
						R.layout.company_order_item_type4, null);
				ViewHoderCancelled viewHoderCancelled = new ViewHoderCancelled();
				viewHoderCancelled.findView(convertView);
				viewHoderCancelled.setDate(orderSummary, "");
				baseViewHoder = viewHoderCancelled;

				convertView.setTag(baseViewHoder);
				break;
			}

		} else {
			// The list recycles views separately for each view type, so the tag on a reused view
			// always belongs to the holder class this case casts to.
			switch (itemViewType) {
			case 3:
				ViewHoderStay viewHoderStay = (ViewHoderStay) convertView
						.getTag();
				viewHoderStay.setDate(orderSummary, mContext.getString(R.string.stay));

				break;
			case 4:
				ViewHoderOffTheStocks viewHoderOffTheStocks = (ViewHoderOffTheStocks) convertView
						.getTag();
				viewHoderOffTheStocks.setDate(orderSummary, "");
				break;
			case 2:
				ViewHoderTransport viewHoderTransport = (ViewHoderTransport) convertView
						.getTag();
				viewHoderTransport.setDate(orderSummary, mContext.getString(R.string.transport));
				break;
			case 11:
				ViewHoderCancelled viewHoderCancelled = (ViewHoderCancelled) convertView
						.getTag();
				viewHoderCancelled.setDate(orderSummary, "");
				break;
			}
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// The types returned are 2, 3, 4 and 11, and each must be lower than this count, so the
		// count is 12 even though only four layouts are used.
		return 12;
	}

	/**
	 * Inserts the new orders ahead of the existing ones, keeping their order, then redraws.
	 */
	public void addFrist(List<OrderSummary> orderSummarys) {
		this.orderSummarys.addAll(0, orderSummarys);
		this.notifyDataSetChanged();
	}

	public void clear() {
		this.orderSummarys.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Appends to the end, then redraws.
	 */
	public void add(List<OrderSummary> orderSummarys) {
		this.orderSummarys.addAll(orderSummarys);
		this.notifyDataSetChanged();
	}

	/**
	 * Holds the text fields that every row layout shares. setDate writes to all of them, so each
	 * layout needs every one of these ids.
	 */
	class BaseViewHoder {

		OrderSummary orderSummary;
		TextView orderNo;
		TextView state;
		TextView startAddress;
		TextView endAddress;
		TextView goods;
		TextView free;
		TextView orederDate;
		TextView LicensePlate;

		public void findView(View convertView) {

			orderNo = (TextView) convertView.findViewById(R.id.order_no);
			state = (TextView) convertView.findViewById(R.id.order_state);
			startAddress = (TextView) convertView.findViewById(R.id.start_address);
			endAddress = (TextView) convertView.findViewById(R.id.end_address);
			goods = (TextView) convertView.findViewById(R.id.goods);
			free = (TextView) convertView.findViewById(R.id.free);
			orederDate = (TextView) convertView.findViewById(R.id.orederdate);
			LicensePlate = (TextView) convertView.findViewById(R.id.license_plate);

		}

		/**
		 * Stores the order so that the subclasses' click handlers act on whichever order was bound
		 * last. Each field is then written as a label, a colon and the value, and the freight line
		 * adds a currency label before the number.
		 */
		public void setDate(OrderSummary orderSummary, String state) {
			this.orderSummary = orderSummary;
			this.orderNo.setText(mContext.getString(R.string.order_number)+": "
					+ orderSummary.getOrderNo());
			this.state.setText(state);
			this.startAddress.setText(mContext.getString(R.string.start)+ ": "
					+ orderSummary.getOrigin());
			this.endAddress.setText(mContext.getString(R.string.end) + ": "
					+ orderSummary.getDestination());
			this.goods.setText(mContext.getString(R.string.goods)+ ": "
					+ orderSummary.getGoodType());
			this.free.setText(mContext.getString(R.string.freight_money)+ ": "
					+ mContext.getString(R.string.rmby)
					+ String.valueOf(orderSummary.getFreight()));
			this.orederDate.setText(mContext.getString(R.string.order_create_order) + ": "
					+ orderSummary.getAddTime());
			this.LicensePlate.setText(mContext.getString(R.string.shipper)
					+ ": " + orderSummary.getConsignorName());

		}
	}

	/**
	 * Row for waiting orders: a dial button, a cancel or agree button, and a loading confirmation.
	 */
	class ViewHoderStay extends BaseViewHoder implements
			android.view.View.OnClickListener {
		Button mContactShipper;
		Button mComplain_driver;
		Button mConfirmation;

		/**
		 * Finds this row's three buttons, then the shared text fields through the base method.
		 */
		public void findView(View convertView, OrderSummary orderSummary) {
			mContactShipper = (Button) convertView
					.findViewById(R.id.contact_drivies);
			mComplain_driver = (Button) convertView
					.findViewById(R.id.cancelled_order);
			mConfirmation = (Button) convertView
					.findViewById(R.id.confirmation_of_the_deal);

			super.findView(convertView);
		}

		@Override
		public void setDate(OrderSummary orderSummary, String state) {
			super.setDate(orderSummary, state);

			// Status 8 turns the cancel button into an agree button, and status 7 hides it.
			if (orderSummary.getOrderStatus() == 8) {
				mComplain_driver.setText(R.string.agree);
			} else {
				mComplain_driver.setText(R.string.cancelled_order);
			}
			
			if (orderSummary.getOrderStatus() == 7) {
				mComplain_driver.setVisibility(View.GONE);
			} else {
				mComplain_driver.setVisibility(View.VISIBLE);
			}

			// The confirm button shows a loading confirmation only for statuses 0, 13 and 4; for
			// any other status it is hidden.
			if (orderSummary.getOrderStatus() == 0
					|| orderSummary.getOrderStatus() == 13
					|| orderSummary.getOrderStatus() == 4) {
				mConfirmation.setVisibility(View.VISIBLE);
				mConfirmation.setText(R.string.complete_loading);
			} else {
				mConfirmation.setVisibility(View.GONE);
			}

			// Listeners are set again on every bind. This holder is the listener and reads
			// orderSummary at click time, so a recycled row acts on its latest order.
			mContactShipper.setOnClickListener(this);
			mComplain_driver.setOnClickListener(this);
			mConfirmation.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.contact_drivies:
				// Opens the dialler with the consignor's mobile number filled in. The DIAL action
				// leaves the user to place the call.
				android.content.Intent intent = new android.content.Intent(
						"android.intent.action.DIAL", Uri.parse("tel:"
								+ orderSummary.getConsignorMobile()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				break;
			case R.id.cancelled_order:

				// The same button agrees to a cancellation at status 8 and otherwise requests one,
				// matching the label set in setDate.
				if (orderSummary.getOrderStatus() == 8L) {
					mContext.truckConfirmCancel(orderSummary);
				} else {
					mContext.truckCancelOrder(orderSummary);
				}

				break;
			case R.id.confirmation_of_the_deal:
				mContext.truckConfirmLoad(orderSummary);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Row for statuses 3, 4, 5, 6, 13 and 14.
	 */
	class ViewHoderTransport extends BaseViewHoder implements
			android.view.View.OnClickListener {
		Button mContactDrivies;
		Button mConfirmation;
		Button mAddBond;

		@Override
		public void findView(View convertView) {
			mContactDrivies = (Button) convertView
					.findViewById(R.id.contact_shipper);
			mConfirmation = (Button) convertView
					.findViewById(R.id.confirmation_of_the_deal);
			mAddBond = (Button) convertView.findViewById(R.id.contact_drivies);
			super.findView(convertView);
		}

		@Override
		public void setDate(OrderSummary orderSummary, String state) {
			super.setDate(orderSummary, state);
			// Statuses 14 and 6 show a delivery confirmation, statuses 13 and 4 show a loading
			// confirmation, and statuses 3 and 5 hide the button.
			if (orderSummary.getOrderStatus() == 14
					|| orderSummary.getOrderStatus() == 6) {
				mConfirmation
						.setText(R.string.confirmation_delivery);
				mConfirmation.setVisibility(View.VISIBLE);
			} else if (orderSummary.getOrderStatus() == 13
					|| orderSummary.getOrderStatus() == 4) {
				mConfirmation.setVisibility(View.VISIBLE);
				mConfirmation.setText(R.string.complete_loading);

			} else {
				mConfirmation.setVisibility(View.GONE);
			}

			mAddBond.setOnClickListener(this);
			mContactDrivies.setOnClickListener(this);
			mConfirmation.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.contact_drivies:
				// Opens AppendedBond and passes the order number under the "Order" extra.
				Intent intent = new Intent(mContext, AppendedBond.class);
				intent.putExtra("Order", orderSummary.getOrderNo());
				mContext.startActivity(intent);
				break;
			case R.id.confirmation_of_the_deal:
				// Chooses the activity call from the status, in step with the label chosen in
				// setDate.
				if (orderSummary.getOrderStatus() == 4
						|| orderSummary.getOrderStatus() == 13) {
					mContext.truckConfirmLoad(orderSummary);
				} else {
					mContext.truckConfirmArrived(orderSummary);
				}

				break;
			case R.id.contact_shipper:
				android.content.Intent intent2 = new android.content.Intent(
						"android.intent.action.DIAL", Uri.parse("tel:"
								+ orderSummary.getConsignorMobile()));
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent2);

			default:
				break;
			}
		}

	}

	/**
	 * Row for status 12, with a button for commenting on the driver.
	 */
	class ViewHoderOffTheStocks extends BaseViewHoder implements
			android.view.View.OnClickListener {
		Button mContactDrivies;
		Button mComplain_driver;
		ImageView imageView;

		@Override
		public void findView(View convertView) {
			mContactDrivies = (Button) convertView
					.findViewById(R.id.contact_drivies);
			mComplain_driver = (Button) convertView
					.findViewById(R.id.evaluation_drivers);
			imageView = (ImageView) convertView.findViewById(R.id.image);
			super.findView(convertView);
		}

		@Override
		public void setDate(OrderSummary orderSummary, String state) {
			super.setDate(orderSummary, state);
			mComplain_driver.setOnClickListener(this);

			// The comment button is hidden when the order's status history contains the string
			// "9".
			if (orderSummary.getStatusHistorys().contains(String.valueOf(9))) {
				mComplain_driver.setVisibility(View.GONE);
			} else {
				mComplain_driver.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.evaluation_drivers:
				Intent intent = new Intent(mContext, CommentActivity.class);
				// Passes the whole order to CommentActivity under "OrderSummary", which needs
				// OrderSummary to be Serializable or Parcelable.
				intent.putExtra("OrderSummary", orderSummary);
				mContext.startActivity(intent);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Row for status 11, bound with an empty state label.
	 */
	class ViewHoderCancelled extends BaseViewHoder {
		ImageView imageView;
		TextView textView;

		public void findView(View convertView, OrderSummary orderSummary) {
			super.findView(convertView);
			imageView = (ImageView) convertView.findViewById(R.id.image);
			textView = (TextView) convertView.findViewById(R.id.cancel_reason);
		}

	}
}
