/*
 * Lists warehouses as cards showing address, contact, company name and a picture loaded with
 * Picasso, along with a call icon. The adapter keeps its own list and copies in the items passed
 * to the constructor and to addData. All rows share one layout, whose resource id also serves as
 * the view type. A card tap goes from the holder to onItemClick, which passes the adapter position
 * to an optional listener.
 */
package com.ixnolin.consignor.map.adpater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.WarehouseInfoBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DownGoodsAdpater extends RecyclerView.Adapter {

	/**
	 * Created here so that the constructor's addData has a list to copy into; the caller's list
	 * itself is never kept.
	 */
	private List<WarehouseInfoBean> stayOrders = new ArrayList<>();
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private ItemClickLister lister;
	public View loadView;
	private boolean isLoad;

	public DownGoodsAdpater(Context context, List<WarehouseInfoBean> stayOrders) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		addData(stayOrders);
	}

	public List<WarehouseInfoBean> getStayOrders() {
		return stayOrders;
	}

	public void setLoad(boolean load) {
		isLoad = load;
	}

	public void addData(List<WarehouseInfoBean> mDemos) {
		stayOrders.addAll(mDemos);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// The layout id serves as the view type, so onCreateViewHolder can inflate viewType
		// directly.
		return R.layout.list_fragment_down_goods_item;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Passing parent supplies the layout params, while false leaves adding the view to the
		// RecyclerView.
		View view = mLayoutInflater.inflate(viewType, parent, false);
		// 布局构造ViewHolder

		return new DemoVH(view);

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// 数据绑定到ViewHolder上
		((DemoVH) holder).bind(stayOrders, position);
	}

	public void setLister(ItemClickLister lister) {
		this.lister = lister;
	}

	@Override
	public int getItemCount() {
		return stayOrders.size();
	}

	public void clear() {
		stayOrders.clear();
		notifyDataSetChanged();
	}

	public List<WarehouseInfoBean> getmDemos() {
		return stayOrders;
	}

	public WarehouseInfoBean getWarehouseInfoBean(int position) {

		if (stayOrders != null) {
			// A position outside the list throws instead of returning null.
			return stayOrders.get(position);
		}
		return null;
	}

	// 通过ViewHolder来构造Item的View
	class DemoVH extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView address;
		private TextView companyName;
		private TextView name;
		private ImageView callPhone;
		private ImageView image;

		public DemoVH(View itemView) {
			super(itemView);
			address = (TextView) itemView.findViewById(R.id.address);
			companyName = (TextView) itemView.findViewById(R.id.companyName);
			name = ((TextView) itemView.findViewById(R.id.name));
			callPhone = (ImageView) itemView.findViewById(R.id.call_phone);
			image = (ImageView) itemView.findViewById(R.id.image);
			// The tap reads getAdapterPosition at click time, so it reflects any moves since
			// binding; the value can be NO_POSITION (-1) while a layout is pending.
			itemView.setOnClickListener(this);
		}

		public void bind(List<WarehouseInfoBean> demo, int position) {

			final WarehouseInfoBean bean = demo.get(position);

			address.setText(bean.getAddress());
			name.setText(bean.getContace());
			companyName.setText(bean.getCompanyName());

			// Each bind makes a new listener that captures this row's bean, so a recycled card
			// dials the right phone number.
			callPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					android.content.Intent intent = new android.content.Intent(
							"android.intent.action.DIAL", Uri.parse("tel:"
							+ bean.getPhone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			});

			// With no picture path, any pending load is cancelled and the placeholder is shown.
			if (!TextUtils.isEmpty(bean.getPicPath())) {
				// The placeholder shows until the picture arrives, and a new into() on a recycled
				// ImageView replaces that view's earlier request.
				Picasso.with(mContext).load(bean.getPicPath())
						.placeholder(R.mipmap.zhuanxian_company_bg).into(image);
			} else {
				Picasso.with(mContext).cancelRequest(image);
				image.setImageResource(R.mipmap.zhuanxian_company_bg);
			}


		}

		@Override
		public void onClick(View v) {
			onItemClick(v, getAdapterPosition());
		}
	}

	public void onItemClick(View v, int adapterPosition) {
		// Taps made before setLister has been called are ignored.
		if (lister != null) {
			lister.onItemClick(v, adapterPosition);
		}
	}

	public interface ItemClickLister {
		void onItemClick(View v, int adapterPosition);
	}

	public interface ILoadCallback {
		void onLoad();
	}

	/**
	 * Holder that stores its item view in the adapter's public loadView field when it is created.
	 */
	class LoadMoreVH extends RecyclerView.ViewHolder {

		public LoadMoreVH(View itemView) {
			super(itemView);
			loadView = itemView;
		}
	}
}
