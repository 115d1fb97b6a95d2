/*
 * Shows a list of cities. Each row has a label of fixed width and a delete control that removes
 * its entry from the shared list. The screen width is read once at construction and used to size
 * the labels so that three fit across after 70dp is taken off. The list is held by reference, so
 * add, the delete click and any other holder of the list all change the same object.
 */
package com.ixnolin.consignor.map.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Mprovince;
import com.ixnolin.consignor.utils.Utils;

import java.util.List;

public class DirectionsAdpater extends BaseAdapter {
	private Context context;
	private List<Mprovince> mprovinces;
	private int wNwidth;

	public DirectionsAdpater(Activity context, List<Mprovince> mprovinces) {

		this.context = context;
		this.mprovinces = mprovinces;
		WindowManager wm = context.getWindowManager();
		// Width of the default display in pixels, read once here and reused for every row.
		wNwidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {
		return mprovinces.size();
	}

	@Override
	public Object getItem(int position) {
		return mprovinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void add(Mprovince mprovince) {
		mprovinces.add(mprovince);
		this.notifyDataSetChanged();
	}

	public List<Mprovince> getMprovinces() {
		return mprovinces;
	}

	/**
	 * Replaces the list without refreshing the view, so the caller must call notifyDataSetChanged.
	 */
	public void setMprovinces(List<Mprovince> mprovinces) {
		this.mprovinces = mprovinces;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHoder viewHoder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.provinecs_item, null);

			viewHoder = new ViewHoder();

			// For example, on a screen 1080 pixels wide where dip2px turns 70 into 210, each label
			// gets (1080 - 210) / 3 = 290 pixels.
			int textViewWith = (wNwidth - Utils.dip2px(context, 70)) / 3;

			viewHoder.value = (TextView) convertView.findViewById(R.id.text);

			viewHoder.value.getLayoutParams().width = textViewWith;
			viewHoder.delete = convertView.findViewById(R.id.delete);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}

		final Mprovince mprovince = mprovinces.get(position);

		viewHoder.value.setText(mprovince.getCity());
		// A new listener is made on each bind and captures this row's entry. remove(Object) drops
		// the first element equal to it, then the list redraws.
		viewHoder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mprovinces.remove(mprovince);
				DirectionsAdpater.this.notifyDataSetChanged();
			}
		});

		return convertView;
	}

	class ViewHoder {
		TextView value;
		View delete;
	}
}
