/*
 * Lists withdrawal records as expense rows, each showing amount plus tax as a negative figure, the
 * creation date and a processing status. The backing list is the one passed to the constructor.
 * addList appends and setList replaces its contents without refreshing, so callers call
 * notifyDataSetChanged afterwards; addFrist inserts at the top and refreshes itself.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.WithdrawalsRecordBean;
import com.ixnolin.consignor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
	ArrayList<WithdrawalsRecordBean> recordBeen;
	Context mContext;
	public RecordAdapter(Context context, ArrayList<WithdrawalsRecordBean> recordBeen) {
		this.recordBeen=recordBeen;
		mContext=context;
	}

	public void addList(ArrayList<WithdrawalsRecordBean> recordBeen){
		this.recordBeen.addAll(recordBeen);
	}
	public void addFrist(List<WithdrawalsRecordBean> recordBeen){
		this.recordBeen.addAll(0, recordBeen);
		notifyDataSetChanged();
	}
	public void setList(List<WithdrawalsRecordBean> recordBeen){
		this.recordBeen.clear();
		this.recordBeen.addAll(recordBeen);
	}
	
	@Override
	public int getCount() {
		return recordBeen.size();
	}

	@Override
	public Object getItem(int position) {
		return recordBeen.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		if (convertView==null) {
			viewHoder=new ViewHoder();
			convertView=View.inflate(mContext, R.layout.income_statement_item, null);
			viewHoder.status=(TextView)convertView.findViewById(R.id.status);
			viewHoder.date=(TextView) convertView.findViewById(R.id.date);
			viewHoder.consumption=(TextView) convertView.findViewById(R.id.consumption);
			viewHoder.balance =(TextView) convertView.findViewById(R.id.balance);
			convertView.setTag(viewHoder);
		}else {
			viewHoder=(ViewHoder)convertView.getTag();
		}
		WithdrawalsRecordBean recordBean=recordBeen.get(position);
		// The amount shown is money plus tax with a leading minus; for example, money 100 and tax
		// 2 give "-" followed by the formatted 102.
		viewHoder.consumption.setText("-"+Utils.formatNumber(recordBean.getMoney()+recordBean.getTax()));
		viewHoder.consumption.setTextColor(mContext.getResources().getColor(R.color.blue));
        viewHoder.status.setText("支出-提现");
		viewHoder.date.setText(recordBean.getCreatedDate());
		// Status 1 means in progress and is shown in red; 2 means failed and 3 means completed,
		// both in text_color2. Any other value leaves the balance view as it was.
		if (recordBean.getStatus()==1) {
			viewHoder.balance.setText("处理中");
			viewHoder.balance.setTextColor(mContext.getResources().getColor(R.color.red));
		}else if (recordBean.getStatus()==2) {
			viewHoder.balance.setText("失败");
			viewHoder.balance.setTextColor(mContext.getResources().getColor(R.color.text_color2));
		}else if (recordBean.getStatus()==3) {
			viewHoder.balance.setText("已完成");
			viewHoder.balance.setTextColor(mContext.getResources().getColor(R.color.text_color2));
		}
		return convertView;
	}
	
	public class ViewHoder{
		TextView status;
		TextView date;
		TextView consumption;
		TextView balance;
	}
}
