/*
 * Lists title/value rows, with the titles taken from a string-array resource and the value at the
 * same position shown beside each one. Subclasses supply another title array through the protected
 * constructor.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;

/**
 * 账单详情：交易时间、订单号、备注 (R.array.income_statement_details_items). value must hold as many
 * entries as there are titles, in the same order.
 */
public class IncomeStatementDetailsAdpater extends BaseAdapter {
	private Context context;
	private String[] items;
	private String[] value;

	/**
	 * Uses the bill detail titles by default.
	 */
	public IncomeStatementDetailsAdpater(Context context, String[] value) {
		this(context, value, R.array.income_statement_details_items);
	}

	/**
	 * Same title/value rows with another array of titles.
	 */
	protected IncomeStatementDetailsAdpater(Context context, String[] value, int titles) {
		this.context = context;
		this.value = value;
		items = context.getResources().getStringArray(titles);
	}

	@Override
	public int getCount() {
		// The row count comes from the titles, so extra entries in value are never shown.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the value, not the title, for a row.
		return value[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is used, so each call looks up both TextViews again, whether the row is new or
		// recycled.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_title_value, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(items[position]);
		((TextView) convertView.findViewById(R.id.value)).setText(value[position]);
		return convertView;
	}
}
