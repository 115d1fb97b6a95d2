/*
 * Lists saved VAT invoice details, each as two lines: company name and tax number joined by two
 * spaces, then address and detail joined by one space. It reuses the address row layout.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.ValueAddModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史增值税发票信息：单位名称、税号和地址。
 */
public class MoreValueAddAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts empty. setList may replace it with null, which getCount reports as 0.
	 */
	private List<ValueAddModel> list = new ArrayList<ValueAddModel>();

	public MoreValueAddAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps the caller's list (null counts as empty); does not notify.
	 */
	public void setList(List<ValueAddModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row inflates the shared address row layout, and a recycled row is refilled
		// below.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_more_add, null);
		}
		// Under Java string concatenation, a null part appears in the row as the text "null".
		ValueAddModel model = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(model.getCompayName() + "  " + model.getNumber());
		((TextView) convertView.findViewById(R.id.content)).setText(model.getAdd() + " " + model.getDetailadd());
		return convertView;
	}
}
