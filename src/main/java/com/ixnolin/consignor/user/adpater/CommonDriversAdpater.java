/*
 * Lists saved drivers with truck details, distance, load status or an unregistered label, an
 * avatar and three actions. The appointment button opens AcquaintanceCar with a NearTruck built
 * from the row's truck fields. The phone button opens the dialer, and delete confirms through a
 * prompt dialog before asking the hosting CommonDrivers activity to remove the truck. The Context
 * passed in must be that activity for delete to work.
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
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Friend;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.map.AcquaintanceCar;
import com.ixnolin.consignor.user.CommonDrivers;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class CommonDriversAdpater extends BaseAdapter{

	private Context mContext;
	/**
	 * Shared with the caller by reference; addFrist and add change it in place and refresh, while
	 * setmFriends swaps it without refreshing.
	 */
	private List<Friend> mFriends;
	public List<Friend> getmFriends() {
		return mFriends;
	}
	public void setmFriends(List<Friend> mFriends) {
		this.mFriends = mFriends;
	}
	public CommonDriversAdpater(Context mContext, List<Friend> mFriends) {
		this.mContext = mContext;
		this.mFriends = mFriends;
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
	
	public void addFrist(List<Friend> mFriends){
		this.mFriends.addAll(0,mFriends);
		notifyDataSetChanged();
	}
	public void add(List<Friend> mFriends){
		this.mFriends.addAll(mFriends);
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder=null;
		if(convertView==null){
			viewHoder=new ViewHoder();
			convertView=View.inflate(mContext, R.layout.common_drivers_items_new, null);
			viewHoder.name=(TextView)convertView.findViewById(R.id.drivers_name);
			viewHoder.type=(TextView)convertView.findViewById(R.id.truckType);
			
			viewHoder.car_stat=(TextView)convertView.findViewById(R.id.car_stat);
			viewHoder.address=(TextView)convertView.findViewById(R.id.address);
			viewHoder.bt=(Button)convertView.findViewById(R.id.appointment);
			viewHoder.userPhoto=(RoundedImageView)convertView.findViewById(R.id.user_photo);
			viewHoder.delete=(Button)convertView.findViewById(R.id.delete);
			viewHoder.rating=(TextView) convertView.findViewById(R.id.rating);
			viewHoder.tellphone=(Button)convertView.findViewById(R.id.contact_drivies);
			convertView.setTag(viewHoder);
		}else{
			viewHoder=(ViewHoder)convertView.getTag();
		}
		
		final  Friend  friend=mFriends.get(position);
		// Truck text joins type, length with its unit and weight with its unit using " | "
		// separators.
		viewHoder.type.setText(friend.getTruckType()+" | "+friend.getTruckLength()+mContext.getString(R.string.mm)+" | "+
		friend.getWeight()+mContext.getString(R.string.ton));
		
		

				String meter;
    			DecimalFormat df=new DecimalFormat("#.##");
    			// Distance between the row's coordinates and the current user's coordinates.
    			// Values under 1000 use the R.string.mm unit; larger ones are divided by 1000 and
    			// use R.string.km. "#.##" keeps up to two decimals and drops trailing zeros, so
    			// 2500 becomes "2.5" and 850.126 becomes "850.13".
    			double  distanced = Utils.getDistance(friend.getLongitude(), friend.getLatitude(),MyApplication.getUser_2().getLongitude(),
    					MyApplication.getUser_2().getLatitude());
    			if(distanced<1000){

     				 String	 format = df.format(distanced);
     				 meter=mContext.getResources().getString(R.string.distance)+format+mContext.getResources().getString(R.string.mm) ;
     			}else{
     				 double	mDistance=distanced/1000;
     				String format = df.format(mDistance);
     				meter=mContext.getResources().getString(R.string.distance)+format+mContext.getResources().getString(R.string.km) ;
     			}


		// Client type 0 shows load status and rating; any other type shows a fixed label in the
		// rating field on the full_car background and hides the status.
		if(friend.getClientType()==0){
			// Made visible again because a recycled row may have been hidden by the other branch.
			viewHoder.car_stat.setVisibility(View.VISIBLE);
			viewHoder.car_stat.setText(friend.getLoadStatus());
			viewHoder.rating.setText(Utils.getDouble(friend.getRank())+"分");
			// Clears the background the other branch may have left on a recycled row.
			viewHoder.rating.setBackgroundResource(0);
			// getLoadStatus must not be null here, or equals throws.
			if(friend.getLoadStatus().equals(mContext.getString(R.string.empty))){
				viewHoder.car_stat.setBackgroundResource(R.drawable.empty_car);
				viewHoder.car_stat.setTextColor(Color.parseColor("#169e49"));
			}else if(friend.getLoadStatus().equals(mContext.getString(R.string.half_empty))){
				viewHoder.car_stat.setBackgroundResource(R.drawable.half_empty_car);
				viewHoder.car_stat.setTextColor(Color.parseColor("#ffcc00"));
			}else{
				viewHoder.car_stat.setBackgroundResource(R.drawable.full_car);
				viewHoder.car_stat.setTextColor(Color.parseColor("#f75a53"));
			}
		}else{
			viewHoder.rating.setBackgroundResource(R.drawable.full_car);
			viewHoder.rating.setText("未注册");
			viewHoder.car_stat.setVisibility(View.GONE);
		}
		String addr=friend.getAddress();

		viewHoder.name.setText(friend.getDriverName()+" | "+friend.getPlateNumber()+" | ");
		
		// Without an address, the placeholder text is shown and the distance is left out.
		if(TextUtils.isEmpty(addr)){
			addr=mContext.getString(R.string.no_get_addr);
			meter="";
		}
		viewHoder.address.setText(addr+"   "+meter);
		
		// The NearTruck carries only the truck length, type and id under the "NearTruck" extra
		// key.
		viewHoder.bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,AcquaintanceCar.class);
				NearTruck nearTruck=new NearTruck();
				nearTruck.setTruckLength(friend.getTruckLength());
				nearTruck.setTruckType(friend.getTruckType());
			   nearTruck.setTruckId(friend.getTruckId());
			   intent.putExtra("NearTruck", nearTruck);
			   mContext.startActivity(intent);
			}
		});
		
		viewHoder.tellphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + friend.getMobile()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});

			// Only the automatic client type shows the appointment button and may load an avatar
			// URL.
			if(friend.getClientType()==Friend.CLIENT_TYPE_AUTOMATIC){
				//头像
				viewHoder.bt.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(friend.getAvart())){
					Picasso.with(mContext)
					  .load(friend.getAvart()).placeholder(R.mipmap.default_car).into(viewHoder.userPhoto);
				}else{
					// Cancels any pending Picasso load for this recycled view so an image from an
					// earlier row cannot replace the default picture later.
					Picasso.with(mContext).cancelRequest(viewHoder.userPhoto);
					viewHoder.userPhoto.setImageResource(R.mipmap.default_car);
				}
			}else{
				viewHoder.bt.setVisibility(View.GONE);
				Picasso.with(mContext).cancelRequest(viewHoder.userPhoto);
				viewHoder.userPhoto.setImageResource(R.mipmap.default_car);
			}
		viewHoder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Casts at click time, so a non-CommonDrivers Context fails only when delete is
				// tapped.
				final CommonDrivers commonDrivers=(CommonDrivers)mContext;
				DialogUtils.showPromptDialog(commonDrivers, mContext.getString(R.string.prompt),
						mContext.getString(R.string.prompt_delete_truck),
						new DialogUtils.PromptDialogListener() {

							@Override
							public void determine(View v) {
								// Runs only on confirm; this adapter's list is not changed here,
								// so the activity must update the list and refresh the adapter.
								commonDrivers.deleteTruck(friend);
							}

							@Override
							public void cancel(View v) {
							}
						});
			}
		});

		return convertView;
	}
	
	public class ViewHoder{
		TextView name;
		TextView type;
		TextView car_stat;
		TextView address;
		Button bt;
		Button tellphone;
		RoundedImageView userPhoto;
		Button delete;
		TextView rating;
	}
}
