/*
 * Shows a list of Province slots in which an empty slot is a null entry. A filled slot shows its
 * name and a delete icon that sets the slot to null, so the list size and positions stay the same.
 * A null slot shows blank text and an arrow icon with no click handler, and add writes a Province
 * or null into a given slot.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Province;

import java.util.List;

public class ConstantCityAdpater extends BaseAdapter {


	private List<Province> citys;

	public List<Province> getCitys() {
		return citys;
	}

	private String[] strings;
	private Context context;

	public ConstantCityAdpater(Context context, List<Province>citys){
		this.context=context;
		this.citys=citys;
	}

	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_constant_city_item, null);
			viewHoder = new ViewHoder();
			viewHoder.city = (TextView) convertView.findViewById(R.id.city);
			viewHoder.bt = (ImageView) convertView.findViewById(R.id.image_bt);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}


		Province province = citys.get(position);
		// A null entry is an empty slot, not an error.
		if (province != null) {
			viewHoder.city.setText(province.getName());
			viewHoder.bt.setImageResource(R.mipmap.personal_center_delete);
			viewHoder.bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deleting writes null through add instead of removing, so later slots keep
					// their positions.
					add(null,position);
				}
			});
		} else {
			// Removing the listener does not reset clickability, so clickable is cleared
			// explicitly for a recycled view that had a handler.
			viewHoder.bt.setOnClickListener(null);
			viewHoder.bt.setClickable(false);
			viewHoder.city.setText("");
			viewHoder.bt.setImageResource(R.mipmap.arraw_right);
		}



		return convertView;
	}

	/**
	 * Replaces the slot with List.set, so position must already exist (0 to size-1) and the list
	 * must support set; null empties the slot.
	 */
	public void add(Province priovice,int position){
		citys.set(position,priovice);
		notifyDataSetChanged();
	}


	class ViewHoder {
		ImageView bt;
		TextView city;

	}
}
