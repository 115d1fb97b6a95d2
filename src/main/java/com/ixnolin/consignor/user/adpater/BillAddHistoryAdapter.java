/*
 * Lists Bill entries by name and recognition text, each with an icon whose picture and behaviour
 * depend on modify mode. In modify mode a click on the icon hands the row position to the DelClick
 * callback, which owns the removal. The list starts empty until setmListBill supplies one.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Bill;

import java.util.ArrayList;
import java.util.List;

public class BillAddHistoryAdapter extends BaseAdapter {

	/**
	 * Neither this setter nor setmListBill refreshes the list, so the caller must call
	 * notifyDataSetChanged for the icons or rows to change.
	 */
	private boolean isModify;
	public void setModify(boolean isModify) {
		this.isModify = isModify;
	}

	private List<Bill> mListBill;
	private Context mContext;
	public BillAddHistoryAdapter(Context context) {
		mContext = context;
		mListBill=new ArrayList<Bill>();
	}
	
	public void setmListBill(List<Bill> list) {
		this.mListBill = list;
	}
	
	@Override
	public int getCount() {
		return mListBill.size();
	}

	@Override
	public Object getItem(int position) {
		return mListBill.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int index;
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == view ) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_billaddhistory, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_title);
			viewHolder.tvNo = (TextView) view.findViewById(R.id.tv_no);
			viewHolder.ivDel = (ImageView) view.findViewById(R.id.iv);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		index=position;
		
		// Icon picture follows the current mode each time a row is bound, so recycled rows pick up
		// a mode switch after a refresh.
		if (isModify) {
			viewHolder.ivDel.setImageResource(R.mipmap.order_generated_clear);
		}else {
			viewHolder.ivDel.setImageResource(R.mipmap.down_selection);
		}
		
		// Rebound on every bind so a recycled view reports its current position; outside modify
		// mode, or with no callback set, the click does nothing.
		viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isModify && delClick != null) {
					delClick.onClickDel(position);
				}
			}
		});
		final Bill bill = mListBill.get(position);
		viewHolder.tvName.setText(bill.getBillName());
		viewHolder.tvNo.setText(bill.getBillRecognition());
		return view;
	}

	public static class ViewHolder {
		private TextView tvName;
		private TextView tvNo;
		private ImageView ivDel;
	}
	
	public interface DelClick{
		void onClickDel(int position);
	}
	/**
	 * Optional callback; while it is null, icon clicks are ignored even in modify mode.
	 */
	private DelClick delClick;
	public void setDelClick(DelClick delClick) {
		this.delClick = delClick;
	}
}
