/*
 * Backs a list of drivers and trucks in which each row has a visible checkbox for multi-selection.
 * The SelectConuntListener given to the constructor is also cast to Context for inflating rows,
 * reading string resources, loading images and starting the dialer, so it must be a Context.
 * Ticking a row stores the flag on its Friend and reports the new checked total through count.
 * setSelect ticks or clears every row at once, and getIds joins the truck ids of the checked rows
 * for the caller.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Friend;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class BatechDownOrdersAdpater extends BaseAdapter{

	/**
	 * Backing list shared with the caller by reference; the checked flags live on the Friend
	 * objects themselves, so they survive view recycling.
	 */
	private List<Friend> mFriends;
	public List<Friend> getmFriends() {
		return mFriends;
	}
	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must refresh the view
	 * afterwards.
	 */
	public void setmFriends(List<Friend> mFriends) {
		this.mFriends = mFriends;
	}
	
	/**
	 * Callback that receives the number of checked rows after any single checkbox change or a
	 * setSelect call.
	 */
	public interface SelectConuntListener{
		void count(int i);
	}
	
	/**
	 * Every Context use in getView casts this field, so passing a listener that is not a Context
	 * throws ClassCastException when the first row is built.
	 */
	SelectConuntListener conuntListener;
	public BatechDownOrdersAdpater(List<Friend> mFriends,SelectConuntListener conuntListener) {
		this.mFriends = mFriends;
		this.conuntListener=conuntListener;
	}



	@Override
	public int getCount() {
		return mFriends.size();
	}

	@Override
	public Friend getItem(int position) {
		return mFriends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Inserts the new items ahead of the existing ones, keeping their given order; the backing
	 * list must support addAll at an index.
	 */
	public void addFrist(List<Friend> mFriends){
		this.mFriends.addAll(0,mFriends);
		notifyDataSetChanged();
	}
	public void add(List<Friend> mFriends){
		this.mFriends.addAll(mFriends);
		notifyDataSetChanged();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder=null;
		if(convertView==null){
			viewHoder=new ViewHoder();
			// Row layout is shared with other driver lists, so the checkbox is shown below and the
			// appointment and delete buttons are hidden for this selection screen.
			convertView=View.inflate((Context)conuntListener, R.layout.common_drivers_items_new, null);
			viewHoder.name=(TextView)convertView.findViewById(R.id.drivers_name);
			viewHoder.type=(TextView)convertView.findViewById(R.id.truckType);
			viewHoder.checkBox=(CheckBox)convertView.findViewById(R.id.check);
			
			
			viewHoder.checkBox.setVisibility(View.VISIBLE);

			
			
			viewHoder.car_stat=(TextView)convertView.findViewById(R.id.car_stat);
			viewHoder.address=(TextView)convertView.findViewById(R.id.address);
			convertView.findViewById(R.id.appointment).setVisibility(View.GONE);
			viewHoder.userPhoto=(RoundedImageView)convertView.findViewById(R.id.user_photo);
			convertView.findViewById(R.id.delete).setVisibility(View.GONE);
			viewHoder.rating=(TextView) convertView.findViewById(R.id.rating);
			viewHoder.tellphone=(Button)convertView.findViewById(R.id.contact_drivies);
			convertView.setTag(viewHoder);
		}else{
			viewHoder=(ViewHoder)convertView.getTag();
		}
		
		final Friend  friend=mFriends.get(position);
		// Builds "type length+unit weight+unit" from the truck fields and two unit string
		// resources, separated by single spaces.
		viewHoder.type.setText(friend.getTruckType()+" "+friend.getTruckLength()+((Context)conuntListener).getString(R.string.mm)+" "+
		friend.getWeight()+((Context)conuntListener).getString(R.string.ton));
		
                    String meter;
    			DecimalFormat df=new DecimalFormat("#.##");
    			double  distanced = Utils.getDistance(friend.getLongitude(), friend.getLatitude(),MyApplication.getUser_2().getLongitude(),
    					MyApplication.getUser_2().getLatitude());
    			if(distanced<1000){

     				 String	 format = df.format(distanced);
     				 meter=((Context)conuntListener).getResources().getString(R.string.distance)+format+((Context)conuntListener).getResources().getString(R.string.mm) ;
     			}else{
     				 double	mDistance=distanced/1000;
     				String format = df.format(mDistance);
     				meter=((Context)conuntListener).getResources().getString(R.string.distance)+format+((Context)conuntListener).getResources().getString(R.string.km) ;
     			}
				// The listener is bound before setChecked on purpose: if setChecked fires on a
				// recycled row, it already writes to the current position with the value it just
				// read, so no other row's flag is changed, although the count is reported again.
				viewHoder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Uses the final position captured for this binding and not the Friend
						// reference, so it reads the list at click time.
						mFriends.get(position).setCheck(isChecked);
						conuntListener.count(getSeletNumber());
					}
				});
				viewHoder.checkBox.setChecked(friend.isCheck());
		// Rating text is whatever Utils.getDouble returns for the rank, followed by a fixed
		// suffix.
		viewHoder.rating.setText(Utils.getDouble(friend.getRank())+"分");
		
		String addr=friend.getAddress()	;
		viewHoder.name.setText(friend.getDriverName()+" | "+friend.getPlateNumber()+" | ");
		
			
			
		// A null or empty address is replaced by the no_get_addr string.
		if(TextUtils.isEmpty(addr) ){
			addr=((Context)conuntListener).getString(R.string.no_get_addr);
		}
		viewHoder.address.setText(addr);
		viewHoder.tellphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				// ACTION_DIAL only opens the dialer with the number filled in; no call is placed
				// and no call permission is used.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + friend.getMobile()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((Context)conuntListener).startActivity(intent);
			}
		});
		//头像
			if(friend.getClientType()==Friend.CLIENT_TYPE_AUTOMATIC){
				// Only rows of the automatic client type with a non-empty avatar URL load an image
				// through Picasso, with the default picture as placeholder; every other row shows
				// the default picture directly.
				if(!TextUtils.isEmpty(friend.getAvart())){
					Picasso.with((Context)conuntListener)
					  .load(friend.getAvart()).placeholder(R.mipmap.default_car).into(viewHoder.userPhoto);
				}else{
					viewHoder.userPhoto.setImageResource(R.mipmap.default_car);
				}
			}else{
				viewHoder.userPhoto.setImageResource(R.mipmap.default_car);
			}
		
			viewHoder.car_stat.setText(friend.getLoadStatus());
			// Load status is compared with the localized empty and half_empty strings; any other
			// value, including full, gets the third style. getLoadStatus must not be null here, or
			// equals throws.
			if(friend.getLoadStatus().equals(((Context)conuntListener).getString(R.string.empty))){
				viewHoder.car_stat.setBackgroundResource(R.drawable.empty_car);
				viewHoder.car_stat.setTextColor(Color.parseColor("#169e49"));
			}else if(friend.getLoadStatus().equals(((Context)conuntListener).getString(R.string.half_empty))){
				viewHoder.car_stat.setBackgroundResource(R.drawable.half_empty_car);
				viewHoder.car_stat.setTextColor(Color.parseColor("#ffcc00"));
			}else{
				viewHoder.car_stat.setBackgroundResource(R.drawable.full_car);
				viewHoder.car_stat.setTextColor(Color.parseColor("#f75a53"));
			}


		return convertView;
	}
	
	
	public class ViewHoder{
		TextView name;
		TextView type;
		TextView car_stat;
		TextView address;
		
		CheckBox checkBox;
		Button tellphone;
		RoundedImageView userPhoto;
		TextView rating;
		
	}
	
	
	/**
	 * Sets every row to the same flag, so the reported count is either the list size or 0, then
	 * redraws all checkboxes.
	 */
	public void setSelect(boolean check) {
		for (int i = 0; i < mFriends.size(); i++) {
			mFriends.get(i).setCheck(check);		
		}
		conuntListener.count(getSeletNumber());
		notifyDataSetChanged();
	}
	/**
	 * Walks the whole list on each call, so each checkbox change costs one pass over the list.
	 */
	public int getSeletNumber() {
		int number = 0;
		for (int i = 0; i < mFriends.size(); i++) {
			Friend 	favorite = mFriends.get(i);
			if(favorite.isCheck())
				number++;
		}
		return number;
	}
	/**
	 * Example: checked rows with truck ids 12 and 34 give "12,34"; with nothing checked the buffer
	 * stays empty and "" is returned.
	 */
	public String getIds(){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mFriends.size(); i++) {
			Friend 	favorite = mFriends.get(i);
			if(favorite.isCheck()){
				sb.append(favorite.getTruckId()+",");
			}	
		}
		// Strips the single trailing comma left by the loop.
		if(sb.toString().endsWith(","))
		    sb.delete(sb.length()-1, sb.length());
		return sb.toString();
	}
	
}
