/*
 * Binds a list of StayOrder records to rows built from my_source_item, filling in route, age,
 * goods details, freight, bond and notified-driver count. getView reuses inflated rows through a
 * cached holder. On each bind it sets which action controls are visible, depending on whether the
 * order has a delete time. Most row buttons pass the row position to the single onItemBtnClick
 * listener set through setOnItemBtnClick, while the look text starts InformTruckList itself. The
 * list given to the constructor is held by reference, shared through getStayOrders and changed in
 * place by remove, clear and add.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.user.InformTruckList;
import com.ixnolin.consignor.utils.Utils;

import java.util.Date;
import java.util.List;

public class MySourceAdptare extends BaseAdapter{

	private Context context;
	/**
	 * Backing list held by reference, so changes made here or by the caller change what the rows
	 * show.
	 */
	private List<StayOrder> stayOrders;
	public MySourceAdptare(Context context,List<StayOrder> stayOrders) {
		super();
		this.context = context;
		this.stayOrders = stayOrders;
	}
	@Override
	public int getCount() {
		return stayOrders.size();
	}
	
	public List<StayOrder> getStayOrders() {
		return stayOrders;
	}
	@Override
	public Object getItem(int position) {
		return stayOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when a row is removed.
		return position;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHoder viewHolder = null;
		// A new row is inflated and its child views are looked up once, then cached in the view
		// tag; a recycled row takes the cached holder instead of searching again.
		if (view == null) {
			view = View.inflate(context, R.layout.my_source_item, null);
			viewHolder = new ViewHoder();
			viewHolder.start = (TextView) view.findViewById(R.id.start);
			viewHolder.end = (TextView) view.findViewById(R.id.end);
			viewHolder.time = (TextView) view.findViewById(R.id.time);
			viewHolder.details = (TextView) view.findViewById(R.id.details);
			viewHolder.freightMoney = (TextView) view.findViewById(R.id.freight_money);
			viewHolder.notice = (TextView) view.findViewById(R.id.notice);
			viewHolder.bond = (TextView) view.findViewById(R.id.bond);
			viewHolder.new_price = (TextView) view.findViewById(R.id.new_price);
			viewHolder.look = (TextView)view.findViewById(R.id.look);
			viewHolder.tvDel = (TextView)view.findViewById(R.id.tv_del);
			viewHolder.btnReBuy = (Button)view.findViewById(R.id.btn_rebuy);
			viewHolder.tvRe = (TextView)view.findViewById(R.id.tv_re);
			viewHolder.resend = (Button)view.findViewById(R.id.resend);
			viewHolder.rlLook = (RelativeLayout)view.findViewById(R.id.rl_look);
			viewHolder.btnShare = (Button)view.findViewById(R.id.btn_share);
			viewHolder.tvTag = (TextView)view.findViewById(R.id.tv_tag);
			viewHolder.revise = (Button)view.findViewById(R.id.revise);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHoder) view.getTag();
		}
		// Position must be below getCount(); the same stayOrder is captured by the look listener
		// below.
		final StayOrder stayOrder = stayOrders.get(position);
		
		// The shown time is the delete time when one is set (above 0), otherwise the add time,
		// both in milliseconds as Date.setTime expects.
		long time = stayOrder.getAddTime();
		if (stayOrder.getDelTime()>0) {
			time = stayOrder.getDelTime();
		}
		
		Date d1 = new Date();
		long d2 = d1.getTime();
		Date d3 = new Date();
		d3.setTime(time);
			    
		// On the same local calendar day the age is relative: under 60 minutes it prints whole
		// minutes plus source_time, e.g. 45; otherwise whole hours by truncating division, e.g.
		// 150 minutes gives 2 plus the hours-ago suffix. Any other day prints Utils.getDate(time).
		if (d1.getMonth() == d3.getMonth() && d1.getYear() == d3.getYear()
				&& d1.getDate() == d3.getDate()) {
			if ((int) ((d2 - time) / (1000 * 60)) < 60) {
				viewHolder.time.setText(String.valueOf((int) ((d2 - time) / (1000 * 60))) + context.getString(R.string.source_time));
			}else {
				viewHolder.time.setText(String.valueOf((int) ((d2 - time) / (1000 * 60*60))) + "小时前");
			}
		} else if (d1.getYear() == d3.getYear()) {
			viewHolder.time.setText(Utils.getDate(time));
		} else {
			viewHolder.time.setText(Utils.getDate(time));
		}
		
		
		viewHolder.start.setText(stayOrder.getOrigin());
		viewHolder.end.setText(stayOrder.getDestination());
		
		// look appears only when getSendNumber() is not 0; its click opens InformTruckList with
		// the bill id and the whole order as extras, so StayOrder travels as a Serializable or
		// Parcelable extra.
		if (stayOrder.getSendNumber() == 0) {
			viewHolder.look.setVisibility(View.GONE);
		}else {
			viewHolder.look.setVisibility(View.VISIBLE);
			viewHolder.look.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,InformTruckList.class);
					intent.putExtra("billId", stayOrder.getBillId());
					intent.putExtra("bill", stayOrder);
					context.startActivity(intent);
				}
			});
		}
		
		if(stayOrder.isNew()){
			viewHolder.new_price.setVisibility(View.VISIBLE);
		}else{
			viewHolder.new_price.setVisibility(View.GONE);
		}
		
		// Without a delete time (below 1) the row gets resend, share, revise, notice and the look
		// area, plus the delete text only while priceNumber is below 1. With a delete time only
		// rebuy shows, and this block runs after the look and new_price settings above so it
		// overrides them.
		if (stayOrder.getDelTime() < 1) {
			if (stayOrder.getPriceNumber() < 1) {
				viewHolder.tvDel.setVisibility(View.VISIBLE);
			}else {
				viewHolder.tvDel.setVisibility(View.GONE);
			}
			viewHolder.resend.setVisibility(View.VISIBLE);
			viewHolder.btnReBuy.setVisibility(View.GONE);
			viewHolder.rlLook.setVisibility(View.VISIBLE);
			viewHolder.btnShare.setVisibility(View.VISIBLE);
			viewHolder.notice.setVisibility(View.VISIBLE);
			viewHolder.revise.setVisibility(View.VISIBLE);
		}else {
			viewHolder.btnReBuy.setVisibility(View.VISIBLE);
			viewHolder.notice.setVisibility(View.GONE);
			viewHolder.look.setVisibility(View.GONE);
			viewHolder.resend.setVisibility(View.GONE);
			viewHolder.tvDel.setVisibility(View.GONE);
			viewHolder.new_price.setVisibility(View.GONE);
			viewHolder.rlLook.setVisibility(View.GONE);
			viewHolder.btnShare.setVisibility(View.GONE);
			viewHolder.revise.setVisibility(View.GONE);
		}
		
		// Listeners are set again on every bind because a recycled row may now stand for another
		// position; each only forwards the captured position and does nothing while no
		// onItemBtnClick is set.
		viewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onItemBtnClick != null) {
					onItemBtnClick.onClick(position);
				}
			}
		});
		
		viewHolder.btnReBuy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onItemBtnClick != null) {
					onItemBtnClick.onReBuyClick(position);
				}
			}
		});
		
		viewHolder.resend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onItemBtnClick != null) {
					onItemBtnClick.onResendClick(position);
				}
			}
		});
		
		viewHolder.revise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onItemBtnClick != null) {
					onItemBtnClick.onRevise(position);
				}
			}
		});
		
		viewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onItemBtnClick != null) {
					onItemBtnClick.onShare(position);
				}
			}
		});
		
		// carry joins goods number and units with no space; memo gets a leading separator only
		// when non-empty, and getMemo must not return null here.
		String carry = stayOrder.getGoodsNumber() + stayOrder.getGoodsUnits();
		String memo = "";
		if (stayOrder.getMemo().length() != 0) {
			memo = " /" + stayOrder.getMemo();
		}else {
			memo = stayOrder.getMemo();
		}
		
		// reStr defaults to the total receivable in yuan; a receivable unit without the per-truck
		// character switches it to the unit price from Utils.get2DecimalMax followed by yuan per
		// that unit.
		String reStr = "";
		reStr = stayOrder.getReceivables() + "元";
		if (stayOrder.getReceivableUnit() != null) {
			if (stayOrder.getReceivableUnit().contains("车")) {
				// 若是以车收费
				reStr = reStr;
			}else {
				// 以吨 方收费
				reStr = Utils.get2DecimalMax(stayOrder.getReceivablePrice()) + "元/" + stayOrder.getReceivableUnit();
			}
		}
		
		// Type, quantity, truck type and length are joined with separators; R.string.mi is
		// appended unless the length already contains the metre character, and the receivable part
		// appears only when receivables are above 0.
		viewHolder.details.setText(stayOrder.getGoodsType() + " /" + carry + " /" + stayOrder.getTruckType() + " /" 
				+ stayOrder.getLength() + 
				(stayOrder.getLength()!=null&&stayOrder.getLength().contains("米")?"":context.getString(R.string.mi)) + 
				memo + (stayOrder.getReceivables()>0.0?(" /代收货款：" + reStr):""));
		// A fee unit without the per-truck character shows the price per goods unit, otherwise the
		// total fee; getFeeUnits must not return null.
		if (!stayOrder.getFeeUnits().contains("车")) {
			viewHolder.freightMoney.setText(Utils.get2DecimalMax(stayOrder.getPrice()) + 
					context.getString(R.string.Yuan) + "/" + 
					stayOrder.getGoodsUnits());
		}else {
			viewHolder.freightMoney.setText(context.getString(R.string.total_freight_money) + ": " + Utils.get2DecimalMax(stayOrder.getFee()) + 
					context.getString(R.string.Yuan));
		}
		
		
		viewHolder.bond.setText(context.getString(R.string.bond) + ": " + stayOrder.getBond() + context.getString(R.string.Yuan));
		// Html.fromHtml renders the send count in the given font color inside the notice sentence.
		Spanned html = Html.fromHtml(context.getString(R.string.notice)+ "<font color=" + "#ff5001" + ">" +stayOrder.getSendNumber() + "</font>" + context.getString(R.string.a) + context.getString(R.string.driver));
		viewHolder.notice.setText(html);

		if (stayOrder.getOrderType() == 3) {
			viewHolder.tvTag.setVisibility(View.VISIBLE);
		}else {
			viewHolder.tvTag.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	public void remove(int position){
		stayOrders.remove(position);
		notifyDataSetChanged();
	}
	
	/**
	 * clear and add change the shared list without notifyDataSetChanged, unlike remove, so the
	 * caller must call it for the rows to refresh.
	 */
	public void clear(){
		this.stayOrders.clear();
	}
	
	public void add(List<StayOrder> mStayOrders){
		this.stayOrders.addAll(mStayOrders);
	}
	
	class ViewHoder {
		TextView start;
		TextView end;
		TextView time;
		TextView details;
		TextView freightMoney;
		TextView notice;
		TextView bond;
		TextView new_price;
		TextView look;
		TextView tvDel;
		Button btnReBuy;
		TextView tvRe;
		Button resend;
		RelativeLayout rlLook;
		Button btnShare;
		TextView tvTag;
		Button revise;
	}
	
	
	/**
	 * Single receiver for row button clicks; while null those clicks are ignored.
	 */
	private onItemBtnClick onItemBtnClick;
	
	
	public void setOnItemBtnClick(MySourceAdptare.onItemBtnClick onItemBtnClick) {
		this.onItemBtnClick = onItemBtnClick;
	}
	
	/**
	 * Each callback gets the row position, which indexes getStayOrders(): onClick comes from the
	 * delete text, the others from the rebuy, resend, share and revise buttons.
	 */
	public interface onItemBtnClick{
		void onClick(int position);
		void onReBuyClick(int position);
		void onResendClick(int position);
		void onShare(int position);
		void onRevise(int position);
	}
}
