/*
 * Shows GoodsType entries as city_item rows with the type name, a delete button and a divider
 * line. Pressing delete removes the entry from the list held by reference and redraws right away.
 * getGoodsTypes therefore returns the list with removals and with entries added through add.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.GoodsType;

import java.util.List;

public class OftenGoodsTypeAdpater extends BaseAdapter {

	private Context mContext;
	private List<GoodsType> goodsTypes;
	
	public OftenGoodsTypeAdpater(Context context,List<GoodsType> goodsTypes) {
		this.mContext = context;
		this.goodsTypes = goodsTypes;
	}

	@Override
	public int getCount() {
		return goodsTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsTypes.get(position);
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
		
		GoodsType goodsType = goodsTypes.get(position);
		// Delete is shown only when isDelete() is true.
		if(goodsType.isDelete()){
			viewHoder.mDelete.setVisibility(View.VISIBLE);
		}else{
			viewHoder.mDelete.setVisibility(View.GONE);
		}
		// The listener removes the position captured at this bind; notifyDataSetChanged then
		// rebinds the visible rows, so later clicks use updated positions.
		viewHoder.mDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goodsTypes.remove(position);
				notifyDataSetChanged();
			}
		});
		// The divider is hidden only under the last row, e.g. at position 4 of 5 entries.
		if (position == goodsTypes.size()-1) {
			viewHoder.mLine.setVisibility(View.GONE);
		}else {
			viewHoder.mLine.setVisibility(View.VISIBLE);
		}
		viewHoder.textView.setText(goodsType.getTypeName());
		return convertView;
	}

	class ViewHoder{
		TextView textView;
		Button mDelete;
		View mLine;
	}

	public List<GoodsType> getGoodsTypes() {
		return goodsTypes;
	}
	
	/**
	 * Appends the goods type and redraws at once.
	 */
	public void add(GoodsType goodsTp){
		goodsTypes.add(goodsTp);
		notifyDataSetChanged();
	}
}
