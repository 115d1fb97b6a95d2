/*
 * Shows a list with one row per name. Each row is inflated from item_my_wallet and gets the name
 * plus the drawable at the same index of the TypedArray.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.R;

/**
 * 钱包菜单：每行一个图标和名称，icons 与 names 按下标对应。
 */
public class MyWalletAdpter extends BaseAdapter {
	private Context context;
	private String[] names;
	private TypedArray icons;

	public MyWalletAdpter(Context context, String[] names, TypedArray icons) {
		this.context = context;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		// The row count comes from names alone, so icons must hold at least as many entries as
		// names for getView to find a drawable for every row.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the layout, so only the icon and text are set again; both are
		// reset on every call so a reused row never keeps another row's values.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_wallet, null);
		}
		((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(icons.getDrawable(position));
		((TextView) convertView.findViewById(R.id.text)).setText(names[position]);
		return convertView;
	}
}
