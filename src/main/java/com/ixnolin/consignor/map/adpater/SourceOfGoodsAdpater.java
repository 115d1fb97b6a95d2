/*
 * Shows a scrolling list of pending freight orders, one card per StayOrder, for a RecyclerView.
 * Callers fill or replace the internal list through the constructor, addData, setNewData or clear,
 * and each of these triggers a full refresh. The RecyclerView then asks for a layout per position,
 * inflates it into a DemoVH, and bind fills that card from the order at its position. Taps on a
 * card or its share button go through DemoVH.onClick to the adapter's onItemClick and on to the
 * registered ItemClickLister, while the phone icon opens the dialer directly.
 */
package com.ixnolin.consignor.map.adpater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SourceOfGoodsAdpater extends RecyclerView.Adapter {
    /**
     * Backing list that all views read from; the constructor and addData copy entries into it with
     * addAll, so the caller's list is not kept.
     */
    private List<StayOrder> stayOrders = new ArrayList<>();
    private Context mContext;
    private boolean isLoad;
    private LayoutInflater mLayoutInflater;
    public View loadView;

    public SourceOfGoodsAdpater(Context context, List<StayOrder> stayOrders) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // Runs after mLayoutInflater is set, and the first refresh happens here.
        addData(stayOrders);
    }

    /**
     * Returns the live backing list, not a copy; changing it directly does not notify the
     * RecyclerView.
     */
    public List<StayOrder> getStayOrders() {
        return stayOrders;
    }

    public void setLoad(boolean load) {
        this.isLoad = load;
    }

    public void addData(List<StayOrder> stayOrderList) {
        stayOrders.addAll(stayOrderList);
        notifyDataSetChanged();
    }

    public void setNewData(List<StayOrder> stayOrders1) {
        stayOrders.clear();
        stayOrders.addAll(stayOrders1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value is a layout resource id, which onCreateViewHolder inflates directly
        // as the view type.
        return position == stayOrders.size() ?
                R.layout.recycler_view_load : R.layout.new_source_of_goods_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type is wrapped in DemoVH, so the inflated layout must contain the ids DemoVH
        // looks up, including btn_share, or the constructor fails on the null button.
        View view = mLayoutInflater.inflate(viewType, parent, false);
        return new DemoVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DemoVH) holder).bind(stayOrders, position);
    }

    private ItemClickLister lister;

    public void setLister(ItemClickLister itemClickLister) {
        this.lister = itemClickLister;
    }

    @Override
    public int getItemCount() {
        return stayOrders.size();
    }


    public void clear() {
        stayOrders.clear();
        notifyDataSetChanged();
    }

    public List<StayOrder> getmDemos() {
        return stayOrders;
    }

    /**
     * Returns the order at the given position; an index outside the list throws from List.get.
     */
    public StayOrder FreightLineInfoBean(int position) {
        return stayOrders != null ? stayOrders.get(position) : null;
    }

    public interface ItemClickLister {
        void onItemClick(View v, int positions);
    }

    /**
     * item点击分发
     *
     * @param v
     * @param adapterPosition
     */
    public void onItemClick(View v, int adapterPosition) {
        // Clicks are dropped silently when no listener has been set through setLister.
        if (lister != null) lister.onItemClick(v, adapterPosition);
    }


    class DemoVH extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private Button btnShare;
        private TextView startAddress;
        private TextView endAddress;
        private ImageView callPhone;

        private RoundedImageView image;
        private TextView name;
        private TextView totalDistance;
        private TextView freight;
        private TextView cashDeposit;
        private TextView carLengthAndCarType;
        private TextView dateText;

        public DemoVH(View itemView) {
            super(itemView);
            startAddress = (TextView) itemView.findViewById(R.id.start_address);
            endAddress = (TextView) itemView.findViewById(R.id.end_address);
            callPhone = (ImageView) itemView.findViewById(R.id.call_phone);

            image = (RoundedImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            totalDistance = (TextView) itemView.findViewById(R.id.total_distance);
            freight = (TextView) itemView.findViewById(R.id.freight);
            cashDeposit = (TextView) itemView.findViewById(R.id.cash_deposit);
            carLengthAndCarType = (TextView) itemView.findViewById(R.id.car_length_and_car_type);
            dateText = (TextView) itemView.findViewById(R.id.date);

            btnShare = (Button) itemView.findViewById(R.id.btn_share);
            // The holder itself handles both the share button and the whole row, so both report
            // the same adapter position to the listener.
            btnShare.setOnClickListener(this);
            itemView.setOnClickListener(this);


        }


        public void bind(List<StayOrder> demo, int position) {
            final StayOrder bean = demo.get(position);
            // Shows the middle part when the comma-separated origin has exactly three parts,
            // otherwise the last part, e.g. "A,B,C" shows "B" and "A,B" shows "B"; a value with no
            // comma is shown whole.
            String[] strs = bean.getOrigin().split(",");
            if (strs.length == 3) {
                startAddress.setText(strs[1]);
            } else {
                startAddress.setText(strs[strs.length - 1]);
            }
            String[] destinations = bean.getDestination().split(",");
            if (destinations.length == 3) {
                endAddress.setText(destinations[1]);
            } else {
                endAddress.setText(destinations[destinations.length - 1]);
            }
            // The default header is set first so a recycled card does not show the previous
            // order's avatar while Picasso loads the new one.
            image.setImageResource(R.mipmap.default_header);
            Picasso.with(mContext).load(bean.getAvartUrl()).placeholder(R.mipmap.zhuanxian_company_bg).into(image);
            //拨打电话
            callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getConsignorMobile()));
                    // The new-task flag lets startActivity work when mContext is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            DecimalFormat df = new DecimalFormat("#.##");
            DecimalFormat rankFormat = new DecimalFormat("#.#");
            String distance;
            String tmp;
            //装货地离量算点距离
            if (bean.getDistance() < 1000) {
                distance = df.format(bean.getDistance());
                Spanned spanned1 = Html.fromHtml(bean.getConsignorName() + " • " + rankFormat.format(bean.getConsignorRank()) + "分<font color=#999999>" + " • 距装货地" + distance + "m </font>");
                name.setText(spanned1);
            } else {
                double tmpDistance = bean.getDistance() / 1000;
                tmp = df.format(tmpDistance);
                Spanned spanned1 = Html.fromHtml(bean.getConsignorName() + " • " + rankFormat.format(bean.getConsignorRank()) + "分<font color=#999999>" + " • 距装货地" + tmp + "km </font>");
                name.setText(spanned1);
            }
            //更新时间
            Date nowDate = new Date();
            Date addDate = new Date(bean.getAddTime());
            long diff = nowDate.getTime() - addDate.getTime();
            // diffHours is the hour part left over after whole days, so 26 hours gives diffDays 1
            // and diffHours 2.
            long diffminutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            // Whole days win, then leftover hours; anything under one hour shows "刚刚", e.g. 90
            // minutes shows 1 with the up_time string and 40 minutes shows "刚刚".
            if (diffDays != 0) {
                dateText.setText(diffDays + mContext.getResources().getString(R.string.day1));
            } else if (diffHours != 0) {
                dateText.setText(diffHours + mContext.getResources().getString(R.string.up_time));
            } else {
                dateText.setText("刚刚");
            }

            //总里程
            if (bean.getTotalDistance() < 1000) {
                tmp = df.format(bean.getTotalDistance());
                totalDistance.setText("总里程约" + tmp + "m");
            } else {
                tmp = df.format(bean.getTotalDistance() / 1000);
                totalDistance.setText("总里程约" + tmp + "km");
            }

            freight.setText(mContext.getResources().getString(R.string.total_freight_money) + mContext.getString(R.string.rmb) + bean.getFee());
            cashDeposit.setText("保证金" + mContext.getString(R.string.rmb) + bean.getBond());
            String goodNum = bean.getGoodsNumber() + bean.getGoodsUnits();
            // Joins goods type, length, truck type and the number with its unit into one
            // slash-separated line.
            carLengthAndCarType.setText(bean.getGoodsType() + "/" + bean.getLength() + "/" + bean.getTruckType() + "/" +goodNum);
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the holder's current position, not the one it had when
            // bound.
            onItemClick(v, getAdapterPosition());
        }
    }


    class LoadMoreVH extends RecyclerView.ViewHolder {
        public LoadMoreVH(View itemView) {
            super(itemView);
            // Stores the row's view in the adapter's public loadView field so other code can reach
            // it.
            loadView = itemView;
        }
    }


}
