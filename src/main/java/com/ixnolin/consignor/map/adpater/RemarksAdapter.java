/*
 * Adapts a list of remark items to grid cells, each a checkable text showing the item's name.
 * setList replaces the contents, and the caller must then call notifyDataSetChanged for the grid
 * to update.
 */
package com.ixnolin.consignor.map.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.RemarksBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用备注（装卸方式）格子，每格一个可勾选的 CheckedTextView (R.id.text)。
 */
public class RemarksAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Owned by the adapter: setList copies into it, so later changes to the caller's list do not
	 * show.
	 */
	private List<RemarksBean> list = new ArrayList<>();

	public RemarksAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies the items; does not notify.
	 */
	public void setList(List<RemarksBean> list) {
		// Clearing first replaces rather than appends; passing null makes addAll throw after the
		// list is already cleared.
		this.list.clear();
		this.list.addAll(list);
	}

	@Override
	public int getCount() {
		return list.size();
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
		// Recycled cells are reused and only their text is rebound.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_remarks, null);
		}
		((CheckedTextView) convertView.findViewById(R.id.text)).setText(list.get(position).name);
		return convertView;
	}
}
