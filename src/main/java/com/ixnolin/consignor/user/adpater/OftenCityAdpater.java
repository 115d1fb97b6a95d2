/*
 * Shows Province entries as city_item rows, each with its parent name and name joined by a dash, a
 * delete button and a divider line. Pressing delete removes the entry from the list held by
 * reference and redraws right away. getCitys therefore returns the list with removals and with
 * entries added through add.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Province;

import java.util.List;

public class OftenCityAdpater extends BaseAdapter {

	private Context mContext;
	private List<Province> citys;
	
	public OftenCityAdpater(Context context,List<Province> citys) {
		this.mContext = context;
		this.citys = citys;
	}

	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public Object getItem(int position) {
		return citys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.city_item, null);
			viewHoder = new ViewHoder();
			viewHoder.textView = (TextView)convertView.findViewById(R.id.text);
			viewHoder.mDelete = (Button)convertView.findViewById(R.id.delete);
			viewHoder.mLine = convertView.findViewById(R.id.line);
			convertView.setTag(viewHoder);
		}else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		
		Province city = citys.get(position);
		// Delete is shown only when getDelete() returns 0.
		if(city.getDelete() == 0){
			viewHoder.mDelete.setVisibility(View.VISIBLE);
		}else{
			viewHoder.mDelete.setVisibility(View.GONE);
		}
		// The listener removes the position captured at this bind; notifyDataSetChanged then
		// rebinds the visible rows, so later clicks use updated positions.
		viewHoder.mDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				citys.remove(position);
				notifyDataSetChanged();
			}
		});
		// The divider is hidden only under the last row, e.g. at position 2 of 3 entries.
		if (position == citys.size()-1) {
			viewHoder.mLine.setVisibility(View.GONE);
		}else {
			viewHoder.mLine.setVisibility(View.VISIBLE);
		}
		viewHoder.textView.setText(city.getuPname()+"-"+city.getName());
		return convertView;
	}

	class ViewHoder{
		TextView textView;
		Button mDelete;
		View mLine;
	}

	public List<Province> getCitys() {
		return citys;
	}
	
	/**
	 * Appends the city and redraws at once.
	 */
	public void add(Province city){
		citys.add(city);
		notifyDataSetChanged();
	}
}
