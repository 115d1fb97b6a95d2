/*
 * Supplies a list or grid with single-text cells taken from one of two string-array resources,
 * starting with the province array. province() and letter() swap the backing array and notify
 * observers, so the attached view redraws with the new set. Each cell reuses its inflated layout
 * through a tagged holder, and its text color depends on whether the entry is found in the digit
 * string.
 */
package com.ixnolin.consignor.insurance.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;

public class CarSelectAdpater extends BaseAdapter {
	private Context context;
	private String[] date;
	private String num="0123456789"; 
	public CarSelectAdpater(Context context) {
		super();
		this.context=context;
		date=context.getResources().getStringArray(R.array.province_item);
	}
	public void province(){
		date=context.getResources().getStringArray(R.array.province_item);
		notifyDataSetChanged();
	}
	public void letter(){
		date=context.getResources().getStringArray(R.array.letter);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return date.length;
	}

	@Override
	public String getItem(int position) {
		return date[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot be used to tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder=null;
		// Only a fresh cell is inflated. A recycled cell brings its holder in the tag, so both
		// branches end with a holder whose textView is set.
		if (convertView==null) {
			convertView=View.inflate(context, R.layout.car_number_select_item, null);
			viewHoder=new ViewHoder();
			viewHoder. textView=(TextView) convertView.findViewById(R.id.province);
			convertView.setTag(viewHoder);
		} else {
			viewHoder=(ViewHoder) convertView.getTag();
		}
		// digit entries use the highlight color
		if (num.contains(date[position])) {
			viewHoder. textView.setTextColor(context.getResources().getColor(R.color.app_color));
		} else {
			viewHoder. textView.setTextColor(context.getResources().getColor(R.color.login_text_color));
		}
		viewHoder. textView.setText(date[position]);
		return convertView;
	}
	class ViewHoder{
		TextView textView;
	}
}
