/*
 * Adapts a list of cargo insurance types to rows showing each item's name, reusing recycled row
 * views.
 */
package com.ixnolin.consignor.insurance.goods.newlife.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.event.TInsuranceCargoDataBean;

import java.util.List;

/**
 * 货物类型（国寿货运险险种）列表，每行显示名称。
 */
public class LifeGoodsTypeAdpater extends BaseAdapter {
	private Context mContext;
	private List<TInsuranceCargoDataBean> list;

	public LifeGoodsTypeAdpater(Context context, List<TInsuranceCargoDataBean> list) {
		mContext = context;
		// The list is kept by reference, so the caller's later changes show after
		// notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TInsuranceCargoDataBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no view is recycled; the name is rebound on every call, so reused
		// rows show the right text.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_life_goods_type, null);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(list.get(position).name);
		return convertView;
	}
}
