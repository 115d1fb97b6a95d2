/*
 * Shows warehouse entries as rows of address, contact name and phone number. A holder kept as the
 * view's tag lets recycled rows skip the view lookups. The list passed to the constructor is kept
 * by reference, so addFrist and add change the caller's list and then redraw.
 */
package com.ixnolin.consignor.map.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.WarehouseInfoBean;

import java.util.List;

public class DownGoodsDetailsAdpater extends BaseAdapter {


    private Context context;
    private List<WarehouseInfoBean> freightLineInfoBeens;

    public DownGoodsDetailsAdpater(Context context,
                                   List<WarehouseInfoBean> freightLineInfoBeens) {

        this.context = context;
        this.freightLineInfoBeens = freightLineInfoBeens;
    }

    @Override
    public int getCount() {
        return freightLineInfoBeens.size();
    }


    @Override
    public WarehouseInfoBean getItem(int position) {
        return freightLineInfoBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id passed to item click listeners cannot tell rows apart;
        // callers should use the position.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoder viewHoder = null;
        // For a new row: inflate it, find its three text views once and keep them in the tag; a
        // reused row reads them back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.down_goods_details_item, null);

            viewHoder = new ViewHoder();

            viewHoder.address = (TextView) convertView.findViewById(R.id.address);
            viewHoder.name = (TextView) convertView.findViewById(R.id.name);
            viewHoder.phone = (TextView) convertView.findViewById(R.id.phone_number);

            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();

        }
        // Binding runs for new and reused rows alike, so every field is overwritten each time.
        WarehouseInfoBean freightLineInfoBean = freightLineInfoBeens.get(position);

        viewHoder.address.setText(freightLineInfoBean.getAddress());
        viewHoder.name.setText(freightLineInfoBean.getContace());
        viewHoder.phone.setText(freightLineInfoBean.getPhone());


        return convertView;
    }


    /**
     * Inserts the new entries ahead of the existing ones, keeping their order.
     */
    public void addFrist(List<WarehouseInfoBean> freightLineInfoBean) {
        this.freightLineInfoBeens.addAll(0, freightLineInfoBean);
        this.notifyDataSetChanged();
    }

    public void add(List<WarehouseInfoBean> freightLineInfoBean) {
        this.freightLineInfoBeens.addAll(freightLineInfoBean);
        this.notifyDataSetChanged();
    }

    class ViewHoder {
        TextView address, name, phone;
    }

}
