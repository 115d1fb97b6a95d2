/*
 * Lists saved addresses, each as two lines. The first is the name and phone joined by two spaces,
 * and the second is the address and its detail joined by one space.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CommentAdd;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史地址：收件人、电话和地址。
 */
public class MoreAddAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts empty. setList may replace it with null, which getCount reports as 0.
	 */
	private List<CommentAdd> list = new ArrayList<CommentAdd>();

	public MoreAddAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps the caller's list (null counts as empty); does not notify.
	 */
	public void setList(List<CommentAdd> list) {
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
		// Only a new row inflates the layout, and a recycled row is refilled below.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_more_add, null);
		}
		// Under Java string concatenation, a null part appears in the row as the text "null".
		CommentAdd model = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(model.getName() + "  " + model.getPhone());
		((TextView) convertView.findViewById(R.id.content)).setText(model.getAdd() + " " + model.getDetailadd());
		return convertView;
	}
}
