/*
 * Lists the labels of the R.array.settings resource with a value beside two rows: "V" plus the
 * given version code on the first, and the current user's getWaiterPhone value on the last, where
 * the separator line is also hidden.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;

public class SetAdpater extends BaseAdapter {
	private Context context;
	/**
	 * Loaded once in the constructor; its length fixes the row count.
	 */
	String[] strings;
	private String versionCode;

	public SetAdpater(Context context, String versionCode) {
		super();
		this.context = context;
		this.strings = context.getResources().getStringArray(R.array.settings);
		this.versionCode = versionCode;
	}

	@Override
	public int getCount() {

		return strings.length;
	}

	@Override
	public Object getItem(int position) {

		return strings[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.set_item, null);
			viewHoder = new ViewHoder();
			viewHoder.textView = (TextView) convertView.findViewById(R.id.text);
			viewHoder.value = (TextView) convertView.findViewById(R.id.value);
			viewHoder.line = convertView.findViewById(R.id.line);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();

		}
		// The last-row test runs first, so a one-item array shows the phone rather than the
		// version. The other branches set text and line visibility explicitly because a recycled
		// view may still hold either value or a hidden line.
		if (position == strings.length - 1) {
			viewHoder.line.setVisibility(View.GONE);
			viewHoder.value.setText(MyApplication.getUser_2().getWaiterPhone());
		} else if (position == 0) {
			viewHoder.value.setText("V" + versionCode);
			viewHoder.line.setVisibility(View.VISIBLE);
		} else {
			viewHoder.value.setText("");
			viewHoder.line.setVisibility(View.VISIBLE);

		}
		viewHoder.textView.setText(strings[position]);
		return convertView;
	}

	class ViewHoder {
		TextView textView;
		TextView value;
		View line;
	}
}
