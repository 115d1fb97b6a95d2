/*
 * Builds the rows of a nearby-truck list: plate, truck type and length, load status badge, driver
 * name, route, rating, avatar and distance. A phone icon opens the dialer with the driver's
 * number. getView reads each NearTruck from the held list, parses its destination JSON with Gson
 * to build the route text, and loads the avatar with Picasso. addFrist and add grow the same list
 * the caller passed in and then redraw.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Mprovince;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 派车
 */
public class InformTruckListAdpater extends BaseAdapter {
  private List<NearTruck> nearTrucks;
  private Context activity;

  public InformTruckListAdpater(Context activity, List<NearTruck> nearTrucks) {
    this.activity = activity;
    this.nearTrucks = nearTrucks;
  }

  @Override
  public int getCount() {
    return nearTrucks.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  public class ViewHoder {
    RoundedImageView roundedImageView;
    TextView mCarCard;
    TextView mCarType;
    TextView mCarStat;
    TextView mReputation;
    TextView mRoute;
    ImageView callPhone;
    TextView mDistance;
    TextView name;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHoder viewHoder = null;
    if (convertView == null) {
      convertView = View.inflate(activity, R.layout.inform_truck_item, null);
      viewHoder = new ViewHoder();
      viewHoder.roundedImageView = (RoundedImageView) convertView
          .findViewById(R.id.car_photo);
      viewHoder.mCarCard = (TextView) convertView.findViewById(R.id.car_card);// 车牌
      viewHoder.mCarType = (TextView) convertView.findViewById(R.id.car_type);// 车型
      viewHoder.mCarStat = (TextView) convertView.findViewById(R.id.car_stat);// 空车，半空，满载

      viewHoder.mReputation = (TextView) convertView
          .findViewById(R.id.reputation);// 评分
      viewHoder.mRoute = (TextView) convertView.findViewById(R.id.route);// 路线
      viewHoder.mDistance = (TextView) convertView.findViewById(R.id.distance);// 距离

      viewHoder.callPhone = (ImageView) convertView
          .findViewById(R.id.call_phone);// 电话
      viewHoder.name = (TextView) convertView.findViewById(R.id.name);
      convertView.setTag(viewHoder);
    } else {
      viewHoder = (ViewHoder) convertView.getTag();
    }
    // Declared final so the click listener below can capture it. The listener is set on every
    // bind, so a recycled row dials the truck it now shows.
    final NearTruck nearTruck = nearTrucks.get(position);
    String car_number = nearTruck.getPlateNumber();
    viewHoder.mCarCard.setText(car_number.trim());
    String car_type = nearTruck.getTruckType();
    viewHoder.mCarType.setText(car_type + " / "
        + nearTruck.getTruckLength() + "米");
    viewHoder.callPhone.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
            + nearTruck.getDriverMobile()));
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
      }
    });
    // The load status string is matched against the empty and half_empty string resources, and any
    // other value gets the full-load badge and red text. Background and colour are set in every
    // branch so recycled rows lose their old badge.
    if (nearTruck.getLoadStatus().equals(activity.getString(R.string.empty))) {
      viewHoder.mCarStat.setBackgroundResource(R.drawable.empty_car);
      viewHoder.mCarStat.setTextColor(Color.parseColor("#34c845"));
    } else if (nearTruck.getLoadStatus().equals(
        activity.getString(R.string.half_empty))) {
      viewHoder.mCarStat.setBackgroundResource(R.drawable.half_empty_car);
      viewHoder.mCarStat.setTextColor(Color.parseColor("#ffcc00"));
    } else {
      viewHoder.mCarStat.setBackgroundResource(R.drawable.full_car);
      viewHoder.mCarStat.setTextColor(Color.parseColor("#f75a53"));
    }
    viewHoder.mCarStat.setText(nearTruck.getLoadStatus());
    viewHoder.name.setText(nearTruck.getDriverName() + " · ");
    StringBuffer sb = new StringBuffer();
    // The label prefix is used only when a destination exists; with no destination the route shows
    // the bare address and sb is discarded.
    sb.append(activity.getResources().getString(R.string.end_address_t) + ": ");
    if (!TextUtils.isEmpty(nearTruck.getDestination())) {
      List<Mprovince> citys = new ArrayList<Mprovince>();
      Gson gson = new Gson();
      citys = gson.fromJson(nearTruck.getDestination(),
          new TypeToken<List<Mprovince>>() {
          }.getType());
      // Joins the parsed cities with commas and no trailing comma, so two entries with cities A
      // and B give the label, a colon, then "A,B".
      for (int i = 0; i < citys.size(); i++) {
        if (i != citys.size() - 1) {
          sb.append(citys.get(i).getCity() + ",");
        } else {
          sb.append(citys.get(i).getCity());
        }
      }
      viewHoder.mRoute.setText(sb.toString());
    } else {
      viewHoder.mRoute.setText(nearTruck.getAddress());

    }
    // The rank value is wrapped in a font tag so that Html.fromHtml renders only the number in
    // colour after the fixed label.
    Spanned spanned = Html.fromHtml("评分<font color=#fe6418>"
        + String.valueOf(Utils.getDouble(nearTruck.getRank()) + "</font>"));
    viewHoder.mReputation.setText(spanned);
    Log.d("getAvart", String.valueOf(nearTruck.getAvart()));
    if (!TextUtils.isEmpty(nearTruck.getAvart())) {
      Picasso.with(activity).load(nearTruck.getAvart())
          .placeholder(R.mipmap.default_car).into(viewHoder.roundedImageView);
    } else {

      // Set explicitly because a recycled row may still hold the previous truck's avatar.
      viewHoder.roundedImageView.setImageResource(R.mipmap.default_car);
    }
    String distance;
    DecimalFormat df = new DecimalFormat("#.##");
    // Below 1000 the raw distance is shown with the mm resource suffix. Otherwise it is divided by
    // 1000 and shown with the km suffix. The #.## pattern keeps at most two decimals and drops
    // trailing zeros, so 850 shows as 850 and 12000 as 12.
    if (nearTruck.getDistance() < 1000) {
    	String format = df.format(nearTruck.getDistance());
      distance = "距装货地" + format
          + activity.getResources().getString(R.string.mm);
    } else {
      double mDistance = nearTruck.getDistance() / 1000;
    	String format = df.format(mDistance);
      distance = "距装货地" + format
          + activity.getResources().getString(R.string.km);
    }
    viewHoder.mDistance.setText(distance);

    return convertView;
  }

  public void addFrist(List<NearTruck> nearTrucks) {
    this.nearTrucks.addAll(0, nearTrucks);
    notifyDataSetChanged();
  }

  public void add(List<NearTruck> nearTrucks) {
    this.nearTrucks.addAll(nearTrucks);
    notifyDataSetChanged();
  }

}
