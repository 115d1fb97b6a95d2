/*
 * Shows a fixed list of strings, passed in as an array, as equal-width text cells, three to a row.
 * The constructor reads the screen width once. When getView first inflates a cell, it sets the
 * TextView width to a third of that width less a 70dp margin, and recycled cells keep that width
 * through their tagged holder.
 */
package com.ixnolin.consignor.insurance.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class GoodsTypeSelectAdpater extends BaseAdapter {
	private List<String> carState;
	private int wNwidth;
	private Context mContext;

	public GoodsTypeSelectAdpater(Activity context, String[] strings) {
		super();
		mContext = context;
		WindowManager wm = context.getWindowManager();
		wNwidth = wm.getDefaultDisplay().getWidth();
		// Arrays.asList wraps the given array without copying. getProvinces therefore returns a
		// fixed-size list backed by the caller's array, and add or remove on it throws
		// UnsupportedOperationException.
		carState = Arrays.asList(strings);
	}

	public List<String> getProvinces() {
		return carState;
	}

	@Override
	public int getCount() {
		return carState.size();
	}

	@Override
	public String getItem(int position) {
		return carState.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes if the order of the array changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.provinec_item, null);
			viewHoder = new ViewHoder();
			// three items per row, 70dp reserved for margins
			int textViewWith = (wNwidth - Utils.dip2px(mContext, 70F)) / 3;
			viewHoder.textView = (TextView) convertView.findViewById(R.id.text);
			viewHoder.textView.getLayoutParams().width = textViewWith;
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		String string = carState.get(position);
		viewHoder.textView.setText(string);
		return convertView;
	}

	public class ViewHoder {
		TextView textView;
	}

}
