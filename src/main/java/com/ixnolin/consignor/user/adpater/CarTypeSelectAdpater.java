/*
 * Shows CarType names in cells whose width is a third of the screen width minus a 70dp margin. The
 * screen width is read once from the Activity's display in the constructor, and each newly
 * inflated cell gets the derived width.
 */
package com.ixnolin.consignor.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.utils.Utils;

import java.util.List;

public class CarTypeSelectAdpater extends BaseAdapter {

	private Context mContext;
	private List<CarType> goodsTypes;
	public List<CarType> getGoodsTypes() {
		return goodsTypes;
	}
	/**
	 * Display width in pixels captured at construction; it is not read again on rotation.
	 */
	private int wNwidth;
	public CarTypeSelectAdpater(Activity context,List<CarType> goodtypes) {
		this.mContext = context;
		this.goodsTypes = goodtypes;
		WindowManager wm = context.getWindowManager();
		wNwidth = wm.getDefaultDisplay().getWidth();
	}
	@Override
	public int getCount() {
		return goodsTypes.size();
	}
	@Override
	public CarType getItem(int position) {
		return goodsTypes.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder=null;
		if(convertView==null){
			convertView=View.inflate(mContext, R.layout.provinec_item, null);
			viewHoder=new ViewHoder();
			// Example: if Utils.dip2px returns 210 for 70 on a 1080-pixel-wide display, each cell
			// is (1080-210)/3 = 290 pixels wide.
			int text_width=(wNwidth-Utils.dip2px(mContext, 70))/3;
			viewHoder.textView=(TextView)convertView.findViewById(R.id.text);
            // Width is set only when a cell is inflated; recycled cells keep the width they
            // already have.
            viewHoder.textView.getLayoutParams().width=text_width;
            convertView.setTag(viewHoder);
		}else{
			viewHoder=(ViewHoder)convertView.getTag();
		}	
		final  CarType type=goodsTypes.get(position);
		viewHoder.textView.setText(type.getName());
		return convertView;
	}
	public class ViewHoder{
		TextView textView;
	}

}
