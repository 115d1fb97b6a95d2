/*
 * Lists the user-centre menu entries as text-only rows, reusing the wallet row layout with its
 * icon removed.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;

/**
 * 个人中心菜单，行名来自 R.array.user_center_items（账户管理、我的钱包、积分、认证中心、系统设置）。
 * UserCenter puts a header above, so row i is list position i + 1.
 */
public class UserCenterAdpater extends BaseAdapter {
	private Context context;
	private String[] items;

	public UserCenterAdpater(Context context) {
		this.context = context;
		// Read once here. Rows keep the resource order, and getItemId returns that same index.
		items = context.getResources().getStringArray(R.array.user_center_items);
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_wallet, null);
			// The icon is hidden only when a row is first inflated; recycled rows were made by
			// this same adapter, so they already lack it.
			convertView.findViewById(R.id.icon).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(items[position]);
		return convertView;
	}
}
