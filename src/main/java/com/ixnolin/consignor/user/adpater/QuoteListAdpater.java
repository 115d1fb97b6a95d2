/*
 * Renders each QuotePrice as a quote card: waybill id, route, goods with volume or weight, truck
 * type, loading range, total mileage, freight, bond, quote time, and the consignor's name and
 * avatar. getView fills a reused row from the quote at that position and builds the colored
 * figures as small HTML strings passed through Html.fromHtml. The phone button opens the dialer
 * with the consignor's mobile number. The list passed in is kept by reference, so changes the
 * caller makes appear after notifyDataSetChanged.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.QuotePrice;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class QuoteListAdpater extends BaseAdapter {

	private List<QuotePrice> quotePrices;
	private Context context;
	
	public QuoteListAdpater(Context context, List<QuotePrice> quotePrices) {
		this.context = context;
		this.quotePrices = quotePrices;
	}

	@Override
	public int getCount() {
		return quotePrices.size();
	}

	@Override
	public QuotePrice getItem(int position) {
		return quotePrices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		if (convertView==null) {
			convertView=View.inflate(context, R.layout.quote_item, null);
			
			viewHoder=new ViewHoder();
			viewHoder.orderNo= (TextView) convertView.findViewById(R.id.order_no);
			viewHoder.mDate=(TextView) convertView.findViewById(R.id.date);
			viewHoder.mStartAddress= (TextView) convertView.findViewById(R.id.start_address);
			viewHoder.mEndAddress= (TextView) convertView.findViewById(R.id.end_address);
			viewHoder.mHeavy= (TextView) convertView.findViewById(R.id.heavy);
			viewHoder.mNeedCard= (TextView) convertView.findViewById(R.id.nead_car);
			viewHoder.mRange_loading= (TextView) convertView.findViewById(R.id.range_loading);
			viewHoder.totalMileage=(TextView) convertView.findViewById(R.id.total_mileage);
			viewHoder.mPrice= (TextView) convertView.findViewById(R.id.notice);
			viewHoder.userPhoto= (RoundedImageView) convertView.findViewById(R.id.user_photo);
			viewHoder.userName= (TextView) convertView.findViewById(R.id.name);
			viewHoder.call_Phone= (ImageButton) convertView.findViewById(R.id.call_phone);

			viewHoder.mBond=(TextView) convertView.findViewById(R.id.m_bond);


			convertView.setTag(viewHoder);
		}else{
			viewHoder= (ViewHoder) convertView.getTag();
		}
		final QuotePrice quotePrice =  quotePrices.get(position);
		
		viewHoder.orderNo.setText(context.getString(R.string.waybill_id)+": "+quotePrice.getId());
		viewHoder.mStartAddress.setText(quotePrice.getOrigin());
		viewHoder.mEndAddress.setText(quotePrice.getDestination());
		
		 String heavy;
		 Spanned mRange_loading;
		// Volume takes precedence over weight. A quote with bulk 3 and weight 10 shows 3 with the
		// Square unit; one with bulk 0 and weight 10 shows 10 with the ton unit; one with both at
		// zero shows 0 tons.
		if (quotePrice.getBulk()!=0) {
			heavy=context.getString(R.string.transport_goods)+": "+quotePrice.getGoodsType()+" "+quotePrice.getBulk()+context.getString(R.string.Square);
		}else if (quotePrice.getWeight()!=0) {
            heavy=context.getString(R.string.transport_goods)+": "+quotePrice.getGoodsType()+" "+quotePrice.getWeight()+context.getString(R.string.ton);
		}else {
            heavy=context.getString(R.string.transport_goods)+": "+quotePrice.getGoodsType()+" "+0+context.getString(R.string.ton);
		}
		viewHoder.mHeavy.setText(heavy);

		viewHoder.mNeedCard.setText(context.getString(R.string.demand_model)+": "+quotePrice.getTruckType());
		// The distance is divided by 1000 before the km label is appended, and the font tag colors
		// only the number and unit, leaving the label in the default color.
		mRange_loading=Html.fromHtml(context.getString(R.string.range_loading)+": <font color=#FB744F>"+quotePrice.getDistance()/1000+context.getString(R.string.km)+"</font>");
        viewHoder.mRange_loading.setText(mRange_loading);


        // The same Spanned variable is reused for each formatted field, and every value is passed
        // to setText before it is overwritten.
        mRange_loading=Html.fromHtml(context.getString(R.string.total_mileage)+": <font color=#FB744F>"+context.getResources().getString(R.string.about)+ quotePrice.getTotalDistance()/1000+ context.getString(R.string.km)+"</font>");
		viewHoder.totalMileage.setText(mRange_loading);

		mRange_loading=Html.fromHtml(context.getString(R.string.total_freight_money)+": <font color=#FB744F>"+quotePrice.getFee()+context.getString(R.string.Yuan));
		viewHoder.mPrice.setText(mRange_loading);


		mRange_loading=Html.fromHtml(context.getString(R.string.bond)+": <font color=#FB744F>"+quotePrice.getBond()+context.getString(R.string.Yuan));
		viewHoder.mBond.setText(mRange_loading);

		viewHoder.mDate.setText(Utils.getDate(quotePrice.getQuteTime()));
		viewHoder.userName.setText(quotePrice.getConsignorName());


        // The default header image shows until the consignor's avatar has loaded.
        Picasso.with(context).load(quotePrice.getAvartUrl()).placeholder(R.mipmap.default_header).into(viewHoder.userPhoto);


        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed from
        // here. The listener is set on each bind to capture this row's quotePrice.
        viewHoder.call_Phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + quotePrice.getConsignorMobile()));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's views, found once at inflate, so later binds avoid repeated findViewById
	 * calls.
	 */
	class ViewHoder{
		TextView orderNo;
		TextView mDate;
		TextView mStartAddress;
		TextView mEndAddress;
		TextView mHeavy;
		TextView mNeedCard;
		TextView mRange_loading;
		TextView totalMileage;
		TextView mPrice;
		TextView userName;
		TextView mBond;
		RoundedImageView userPhoto;
		ImageButton call_Phone;
	}
}
