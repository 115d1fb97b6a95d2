/*
 * Binds a list of NearTruck entries to list rows showing driver name and plate, truck type and
 * length, rank, address, load status and avatar. getView reuses row views through a ViewHoder tag
 * and rebinds every field and click listener for the current entry, since a recycled row still
 * carries the previous entry's state. Row buttons open AcquaintanceCar with the entry, dial the
 * driver, or call back into the hosting SearchDrivers activity, so the Context passed in must be
 * that activity for the callbacks. add, addFrist and clear change the shared list in place and
 * then refresh the view.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.map.AcquaintanceCar;
import com.ixnolin.consignor.user.SearchDrivers;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class SearchDriversAdpater extends BaseAdapter {

	/**
	 * Backing list, changed in place by add, addFrist and clear; getNearTrucks hands out this same
	 * instance.
	 */
	private List<NearTruck> nearTrucks;

	private Context mContext;

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	public class ViewHoder {
		TextView name, type, address, rating, car_stat;
		Button delete;
		Button btnPhone, btnAppointment;
		RoundedImageView userPhoto;
	}

	public SearchDriversAdpater(Context context, List<NearTruck> nearTrucks) {
		super();
		this.mContext = context;
		this.nearTrucks = nearTrucks;
	}

	@Override
	public int getCount() {
		return nearTrucks.size();
	}

	/**
	 * Puts the given entries ahead of the current ones in their own order, e.g. [C] plus [A, B]
	 * gives [A, B, C].
	 */
	public void addFrist(List<NearTruck> stayOrders) {
		nearTrucks.addAll(0, stayOrders);
		notifyDataSetChanged();
	}

	public List<NearTruck> getNearTrucks() {
		return nearTrucks;
	}

	/**
	 * Swaps the list without calling notifyDataSetChanged, so the caller must refresh the view
	 * afterwards.
	 */
	public void setNearTrucks(List<NearTruck> nearTrucks) {
		this.nearTrucks = nearTrucks;
	}

	public void add(List<NearTruck> stayOrders) {
		nearTrucks.addAll(stayOrders);
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		if (convertView == null) {
			viewHoder = new ViewHoder();
			convertView = View.inflate(mContext,
					R.layout.common_drivers_items_new, null);
			viewHoder.name = (TextView) convertView
					.findViewById(R.id.drivers_name);
			viewHoder.type = (TextView) convertView
					.findViewById(R.id.truckType);
			viewHoder.address = (TextView) convertView
					.findViewById(R.id.address);
			viewHoder.userPhoto = (RoundedImageView) convertView
					.findViewById(R.id.user_photo);
			viewHoder.delete = (Button) convertView.findViewById(R.id.delete);
			viewHoder.rating = (TextView) convertView.findViewById(R.id.rating);
			viewHoder.btnPhone = (Button) convertView
					.findViewById(R.id.contact_drivies);
			viewHoder.btnAppointment = (Button) convertView
					.findViewById(R.id.appointment);
			viewHoder.car_stat = (TextView) convertView
					.findViewById(R.id.car_stat);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		// Final so the click listeners below capture this row's entry rather than whatever the
		// recycled view showed before.
		final NearTruck friend = nearTrucks.get(position);
		viewHoder.type.setText(friend.getTruckType() + " "
				+ friend.getTruckLength()
				+ mContext.getString(R.string.mm));
		viewHoder.rating.setText(Utils.getDouble(friend.getRank()) + "分");
		DecimalFormat df = new DecimalFormat("#.##");
		String distancem = "";
		// Distance between the entry's coordinates and the current user's, each passed longitude
		// first. Below 1000 the value is formatted as is with the R.string.mm suffix; otherwise it
		// is divided by 1000 and gets R.string.km, e.g. 2345.678 gives 2.35 and 1500 gives 1.5,
		// since "#.##" keeps at most two decimals and drops trailing zeros.
		double distanced = Utils.getDistance(friend.getLongitude(),
				friend.getLatitude(), MyApplication.getUser_2().getLongitude(),
				MyApplication.getUser_2().getLatitude());
		if (distanced < 1000) {
			distancem = df.format(distanced);
			distancem = mContext.getResources().getString(R.string.distance)
					+ distancem
					+ mContext.getResources().getString(R.string.mm);
		} else {
			double mDistance = distanced / 1000;
			distancem = df.format(mDistance);
			distancem = mContext.getResources().getString(R.string.distance)
					+ distancem
					+ mContext.getResources().getString(R.string.km);
		}
		viewHoder.name.setText(friend.getDriverName() + " | "
				+ friend.getPlateNumber()
				+ " | " );
		String addr = friend.getAddress();
		if (TextUtils.isEmpty(addr)) {
			addr = mContext.getString(R.string.no_get_addr);
		}
		viewHoder.address.setText(addr);
		viewHoder.car_stat.setText(friend.getLoadStatus());
		// getLoadStatus must not be null here, as equals is called on it; a status matching
		// neither the empty nor the half-empty string gets the full style.
		if (friend.getLoadStatus().equals(
				mContext.getString(R.string.empty))) {
			viewHoder.car_stat.setBackgroundResource(R.drawable.empty_car);
			viewHoder.car_stat.setTextColor(Color.parseColor("#169e49"));
		} else if (friend.getLoadStatus().equals(
				mContext.getString(R.string.half_empty))) {
			viewHoder.car_stat.setBackgroundResource(R.drawable.half_empty_car);
			viewHoder.car_stat.setTextColor(Color.parseColor("#ffcc00"));
		} else {
			viewHoder.car_stat.setBackgroundResource(R.drawable.full_car);
			viewHoder.car_stat.setTextColor(Color.parseColor("#f75a53"));
		}
		viewHoder.btnAppointment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entries already added open AcquaintanceCar with the entry in the "NearTruck"
				// extra; others go to SearchDrivers.addPrivateTruck, and the cast throws unless
				// mContext is that activity.
				if (friend.isAdd()) {
					Intent intent = new Intent(mContext,
							AcquaintanceCar.class);
					intent.putExtra("NearTruck", friend);
					mContext.startActivity(intent);
				} else {
					SearchDrivers searchDrivers = (SearchDrivers) mContext;
					searchDrivers.addPrivateTruck(friend);
				}
			}
		});
		viewHoder.delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchDrivers searchDrivers = (SearchDrivers) mContext;
				searchDrivers.deleteTruck(friend);
			}
		});
		viewHoder.btnPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ friend.getDriverMobile()));
				// The new-task flag lets the dial screen start even when mContext is not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		// Each branch sets every button's visibility and the appointment label, so a recycled row
		// never keeps the other state's buttons.
		if (friend.isAdd()) {
			viewHoder.btnAppointment.setText(R.string.appointment_down_order);
			viewHoder.delete.setVisibility(View.GONE);
			viewHoder.btnPhone.setVisibility(View.VISIBLE);
		} else {
			viewHoder.delete.setVisibility(View.GONE);
			viewHoder.btnPhone.setVisibility(View.GONE);
			viewHoder.btnAppointment.setText("加入车队");
		}

		if (!TextUtils.isEmpty(friend.getAvart())) {
			Picasso.with(mContext).load(friend.getAvart())
					.placeholder(R.mipmap.default_car)
					.into(viewHoder.userPhoto);
		} else {
			// Cancels any pending load aimed at this recycled image view so it cannot replace the
			// default picture when it finishes.
			Picasso.with(mContext).cancelRequest(viewHoder.userPhoto);
			viewHoder.userPhoto.setImageResource(R.mipmap.default_car);
		}

		return convertView;
	}

	public void clear() {
		nearTrucks.clear();
		notifyDataSetChanged();
	}

}
