/*
 * Shows account-book entries with their remark, date, signed amount and a balance or
 * payment-channel line that depends on the entry's type. The adapter keeps the list it was given
 * and reads it on each getView. addFrist, add and clear change that same list and then call
 * notifyDataSetChanged to redraw. getItem returns the entry at a position.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBook;
import com.ixnolin.consignor.utils.Utils;

import java.util.List;

/**
 * 收支明细
 */
public class IncomeStatementAdpater extends BaseAdapter {
	/**
	 * Shared with the caller: the constructor stores the reference, so the caller's list and this
	 * adapter's list are the same object.
	 */
	private List<AccountBook> accountBooks;
	private Context mContext;

	public IncomeStatementAdpater(Context context, List<AccountBook> accountBooks) {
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
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder = null;
		if (convertView == null) {
			viewHoder = new ViewHoder();
			convertView = View.inflate(mContext, R.layout.income_statement_item, null);
			viewHoder.status = (TextView) convertView.findViewById(R.id.status);
			viewHoder.date = (TextView) convertView.findViewById(R.id.date);
			viewHoder.consumption = (TextView) convertView.findViewById(R.id.consumption);
			viewHoder.balance = (TextView) convertView.findViewById(R.id.balance);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		AccountBook accountBook = accountBooks.get(position);
		viewHoder.status.setText(accountBook.getRemark());
		viewHoder.date.setText(accountBook.getCreatedDate());
		// Only a strictly positive pay gets the plus sign and app_color; zero takes the else
		// branch and is shown in blue without a sign.
		if (accountBook.getPay() > 0) {
			// 收入
			viewHoder.consumption.setText("+" + Utils.formatNumber(accountBook.getPay()));
			viewHoder.consumption.setTextColor(mContext.getResources().getColor(R.color.app_color));
		} else {
			viewHoder.consumption.setText(Utils.formatNumber(accountBook.getPay()));
			viewHoder.consumption.setTextColor(mContext.getResources().getColor(R.color.blue));
		}
		// Types 1, 5 and 7 show the balance, 2 and 6 show a payment-channel label, and any other
		// type clears the balance view.
		if (accountBook.getPayType() == 1 || accountBook.getPayType() == 7) {
			viewHoder.balance.setText(mContext.getString(R.string.yue) + ": " + Utils.formatNumber(accountBook.getBalance()));
		} else if (accountBook.getPayType() == 5) {
			viewHoder.balance.setText(mContext.getString(R.string.yue) + ": " + Utils.formatNumber(accountBook.getBalance()));
		} else if (accountBook.getPayType() == 2) {
			viewHoder.balance.setText("微信支付");
		} else if (accountBook.getPayType() == 6) {
			viewHoder.balance.setText("建行支付");
		} else {
			// Clearing is needed because a recycled row would otherwise keep the balance or
			// channel text of the entry it showed before.
			viewHoder.balance.setText("");
		}
		return convertView;
	}

	/**
	 * Puts the new entries in front of the current ones and keeps their order, e.g. current [C, D]
	 * plus [A, B] becomes [A, B, C, D].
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
