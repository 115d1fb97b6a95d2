/*
 * Shows point-ledger entries from AccountBook records: remark, date and a signed points change,
 * with a header area shown only above the first row. It keeps the caller's list, and addFrist, add
 * and clear edit that list in place before redrawing.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBook;

import java.util.List;

/**
 * 积分列表
 */
public class IntegralListAdpater extends BaseAdapter {
	private List<AccountBook> accountBooks;
	private Context mContext;

	public IntegralListAdpater(Context context, List<AccountBook> accountBooks) {
		mContext = context;
		this.accountBooks = accountBooks;
	}

	@Override
	public int getCount() {
		return accountBooks.size();
	}

	@Override
	public AccountBook getItem(int position) {
		return accountBooks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class ViewHoder {
		TextView status;
		TextView date;
		TextView consumption;
		TextView balance;
		View top;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder = null;
		if (convertView == null) {
			viewHoder = new ViewHoder();
			convertView = View.inflate(mContext, R.layout.integral_item, null);
			viewHoder.status = (TextView) convertView.findViewById(R.id.status);
			viewHoder.date = (TextView) convertView.findViewById(R.id.date);
			viewHoder.consumption = (TextView) convertView.findViewById(R.id.consumption);
			viewHoder.top = convertView.findViewById(R.id.top_layout);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		AccountBook accountBook = accountBooks.get(position);
		viewHoder.status.setText(accountBook.getRemark());
		viewHoder.date.setText(accountBook.getCreatedDate());
		// Only a positive point change gets the plus sign and app_color. Zero and negative values
		// are shown as String.valueOf gives them, in blue, e.g. 20 shows "+20" and -5 shows "-5".
		if (accountBook.getPayPoints() > 0) {
			// 收入
			viewHoder.consumption.setText("+" + String.valueOf(accountBook.getPayPoints()));
			viewHoder.consumption.setTextColor(mContext.getResources().getColor(R.color.app_color));
		} else {
			viewHoder.consumption.setText(String.valueOf(accountBook.getPayPoints()));
			viewHoder.consumption.setTextColor(mContext.getResources().getColor(R.color.blue));
		}
		// The header is toggled in both branches because a row recycled from position 0 would
		// otherwise keep it visible lower in the list.
		if (position == 0) {
			viewHoder.top.setVisibility(View.VISIBLE);
		} else {
			viewHoder.top.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Prepending shifts every existing entry down, so the header moves to whichever entry is now
	 * first.
	 */
	public void addFrist(List<AccountBook> accountBooks) {
		this.accountBooks.addAll(0, accountBooks);
		notifyDataSetChanged();
	}

	public void add(List<AccountBook> accountBooks) {
		this.accountBooks.addAll(accountBooks);
		notifyDataSetChanged();
	}

	public void clear() {
		accountBooks.clear();
		notifyDataSetChanged();
	}
}
