/*
 * Shows warehouse contacts, one per row with contact name, phone and address, plus a close icon.
 * Tapping the icon does not remove anything by itself: it passes the row's bean to the
 * ClearItemOnLister supplied by the owner. Removing from the list happens through remove, which
 * edits the list given to the constructor and refreshes the view.
 */
package com.ixnolin.consignor.map.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.WarehouseInfoBean;

import java.util.List;

public class AddDownGoodsAdpater extends BaseAdapter {
    private Context context;
    private List<WarehouseInfoBean> warehouseInfoBeans;
    private ClearItemOnLister lister;

    public AddDownGoodsAdpater(Context context, List<WarehouseInfoBean> warehouseInfoBeans, ClearItemOnLister clearItemOnLister) {
        this.context = context;
        // The caller's list is held directly, so remove changes that same list.
        this.warehouseInfoBeans = warehouseInfoBeans;
        this.lister=clearItemOnLister;
    }

    @Override
    public int getCount() {
        return warehouseInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return warehouseInfoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder vh = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.add_down_goods_item, null);
            vh = new ViewHoder();
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.phone = (TextView) convertView.findViewById(R.id.phone);
            vh.address = (TextView) convertView.findViewById(R.id.address);
            vh.close = (ImageView) convertView.findViewById(R.id.close);
            convertView.setTag(vh);
        } else {
            vh = (ViewHoder) convertView.getTag();
        }
        final WarehouseInfoBean bean = warehouseInfoBeans.get(position);
        vh.name.setText(bean.getContace());
        vh.phone.setText(bean.getPhone());
        vh.address.setText(bean.getAddress());
        // A new listener is attached on every bind, so a recycled row always reports the bean now
        // at its position, not the one it first showed.
        vh.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lister.remove(bean);
            }
        });

        return convertView;
    }

    /**
     * Removes by List.remove(Object), so equality decides which entry goes, and only the first
     * match is removed. An absent bean leaves the list unchanged, though the view still refreshes.
     */
    public void remove(WarehouseInfoBean bean){
        warehouseInfoBeans.remove(bean);
        notifyDataSetChanged();
    }

    class ViewHoder {
        TextView name;
        TextView phone;
        TextView address;
        ImageView close;
    }
    /**
     * Callback for a row's close icon. The implementer decides whether to call remove.
     */
    public interface ClearItemOnLister{
        void remove(WarehouseInfoBean bean);
    }
}
