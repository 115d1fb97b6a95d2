/*
 * Renders nearby trucks as list rows, with buttons to dial the driver or open AcquaintanceCar.
 * Each row shows the photo, plate, truck type and length, load status, driver name, rating,
 * destinations and distance. Data comes from setNearTrucks, which replaces the list, or from
 * addFrist and add, which insert at the front or append to the held list; each of these redraws.
 * getView inflates a row once, keeps its views in a ViewHoder tag, and rebinds every field and
 * listener on each call.
 */
package com.ixnolin.consignor.map.adpater;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Mprovince;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.map.AcquaintanceCar;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QueryCarAdpater extends BaseAdapter {

    private List<NearTruck> nearTrucks;
    private Context context;


    public QueryCarAdpater(Context context) {
        this.nearTrucks = nearTrucks;
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so addFrist and add change that same list object.
     */
    public QueryCarAdpater(Context context, List<NearTruck> nearTrucks) {
        this.nearTrucks = nearTrucks;
        this.context = context;
    }

    public void setNearTrucks(List<NearTruck> nearTrucks) {
        this.nearTrucks = nearTrucks;
        notifyDataSetChanged();
    }

    /**
     * Inserts the new trucks ahead of the current ones, keeping their given order: adding [A, B]
     * to [C] gives [A, B, C].
     */
    public void addFrist(List<NearTruck> stayOrders) {
        nearTrucks.addAll(0, stayOrders);
        notifyDataSetChanged();

    }

    public void add(List<NearTruck> stayOrders) {
        nearTrucks.addAll(stayOrders);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return nearTrucks.size();
    }

    @Override
    public Object getItem(int position) {
        return nearTrucks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.query_car_new_item, null);
            viewHoder = new ViewHoder();

            viewHoder.roundedImageView = (RoundedImageView) convertView.findViewById(R.id.car_photo);//头像
            viewHoder.mCarCard = (TextView) convertView.findViewById(R.id.car_card);//车牌
            viewHoder.mCarType = (TextView) convertView.findViewById(R.id.car_type);//车型
            viewHoder.mCarStat = (TextView) convertView.findViewById(R.id.car_stat);//车辆承载状态
            viewHoder.mReputation = (TextView) convertView.findViewById(R.id.reputation);
            viewHoder.mOrderBt = (Button) convertView.findViewById(R.id.order);
            viewHoder.mRoute = (TextView) convertView.findViewById(R.id.route);//运营城市
            viewHoder.mDistance = (TextView) convertView.findViewById(R.id.distance);
            viewHoder.callPhone = (ImageView) convertView.findViewById(R.id.call_phone);
            viewHoder.name = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        final NearTruck nearTruck = nearTrucks.get(position);

        // The listener is recreated on each bind so it captures this row's truck. The whole truck
        // is serialized with Gson and passed to AcquaintanceCar as a JSON string under the "title"
        // extra.
        viewHoder.mOrderBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                String str = gson.toJson(nearTruck);
                Intent intent = new Intent(context, AcquaintanceCar.class);
                intent.putExtra("title", str);
                context.startActivity(intent);
            }
        });

        String car_number = nearTruck.getPlateNumber();
        viewHoder.mCarCard.setText(car_number);
        String car_type = nearTruck.getTruckType();
        // Example: type "Flatbed" with length 9.6 shows "Flatbed / 9.6米".
        viewHoder.mCarType.setText(car_type+" / "+nearTruck.getTruckLength()+"米");


        viewHoder.callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in.
                // FLAG_ACTIVITY_NEW_TASK lets the dialer start even when the context is not an
                // Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + nearTruck.getDriverMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        //装载状态
        if (nearTruck.getLoadStatus().equals(context.getString(R.string.empty))) {
            // The load status is matched against the localized empty and half-empty strings, and
            // any other value gets the full-truck styling. The text colour is set on every branch
            // so a recycled row never keeps the previous colour.
            viewHoder.mCarStat.setBackgroundResource(R.drawable.empty_car);
            viewHoder.mCarStat.setTextColor(Color.parseColor("#34c845"));
        } else if (nearTruck.getLoadStatus().equals(context.getString(R.string.half_empty))) {
            viewHoder.mCarStat.setBackgroundResource(R.drawable.half_empty_car);
            viewHoder.mCarStat.setTextColor(Color.parseColor("#ffcc00"));
        } else {
            viewHoder.mCarStat.setBackgroundResource(R.drawable.full_car);
            viewHoder.mCarStat.setTextColor(Color.parseColor("#f75a53"));
        }
        viewHoder.mCarStat.setText(nearTruck.getLoadStatus());
        viewHoder.name.setText(nearTruck.getDriverName() + " · ");

        //运营城市
        StringBuffer sb = new StringBuffer();
        sb.append(context.getResources().getString(R.string.end_address_t) + ": ");

        // The destination holds a JSON array of Mprovince objects, and their city names are joined
        // after the label. Example: cities X and Y give "label: X,Y". An empty or null destination
        // clears the route text instead.
        if (!TextUtils.isEmpty(nearTruck.getDestination())) {
            List<Mprovince> islt = new ArrayList<Mprovince>();
            Gson gson = new Gson();
            List<Mprovince> citys = gson.fromJson(nearTruck.getDestination(), new TypeToken<List<Mprovince>>() {
            }.getType());


            // A comma is added after every city except the last, which is found by comparing the
            // index with size - 1.
            for (int i = 0; i < citys.size(); i++) {
                if (i == citys.size() - 1) {
                    sb.append(citys.get(i).getCity());
                } else {
                    sb.append(citys.get(i).getCity() + ",");
                }
            }

            viewHoder.mRoute.setText(sb.toString());
        } else {
            viewHoder.mRoute.setText("");
        }

        // The rating is wrapped in an HTML font tag and parsed with Html.fromHtml, so only the
        // number is drawn in the orange accent colour.
        String cint = "评分" + "<font color=#fe6418>" + Utils.getDouble(nearTruck.getRank()) + "</font>";
        Spanned testString1 = Html.fromHtml(cint);
        viewHoder.mReputation.setText(testString1);

        // String.valueOf logs "null" when the truck has no avatar value.
        Log.d("getAvart", String.valueOf(nearTruck.getAvart()));
        if (!TextUtils.isEmpty(nearTruck.getAvart())) {
            Picasso.with(context).load(nearTruck.getAvart()).placeholder(R.mipmap.default_car).into(viewHoder.roundedImageView);
        } else {
            viewHoder.roundedImageView.setImageResource(R.mipmap.default_car);
        }

        // The "#.##" pattern keeps at most two decimals and drops trailing zeros: 3.456 becomes
        // "3.46" and 2.0 becomes "2".
        DecimalFormat df = new DecimalFormat("#.##");
        String ju;
        // Distances under 1000 are shown as they are, with the R.string.mm unit. From 1000 up they
        // are divided by 1000 and shown with R.string.km: 12340 becomes "12.34" followed by the km
        // unit.
        if (nearTruck.getDistance() < 1000) {
            String distance = df.format(nearTruck.getDistance());
            ju = context.getResources().getString(R.string.distance) + distance + context.getResources().getString(R.string.mm);
        } else {
            double dis = nearTruck.getDistance();
            double diss = dis / 1000;
            String distance = df.format(diss);
            ju = context.getResources().getString(R.string.distance) + distance + context.getResources().getString(R.string.km);
        }

        viewHoder.mDistance.setText(ju);

        return convertView;
    }

    public class ViewHoder {

        RoundedImageView roundedImageView;
        TextView mCarType;
        TextView mCarCard;
        TextView mCarStat;
        TextView mReputation;
        Button mOrderBt;
        TextView mRoute;
        TextView mDistance;
        ImageView callPhone;
        TextView name;
    }

}
