/*
 * Lists the freight lines chosen for an order, with each row showing origin, destination and phone
 * number. When flag is on, every row shows a close icon. Tapping that icon hands the row's entry
 * to the ClearItemOnLister given to the constructor. The adapter's own remove drops an entry, and
 * setFreightLineInfoBeens and setFlag each trigger a full redraw.
 */
package com.ixnolin.consignor.map.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.FreightLineInfoBean;

import java.util.List;

/**
 * 专线下单
 */

public class ReleaseSpecialLineAdpater extends BaseAdapter {

    private ClearItemOnLister lister;

    private List<FreightLineInfoBean> freightLineInfoBeens;

    private boolean flag;

    public Context context;

    public void setFreightLineInfoBeens(List<FreightLineInfoBean> freightLineInfoBeens) {
        this.freightLineInfoBeens = freightLineInfoBeens;
        notifyDataSetChanged();
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }


    /**
     * The listener is also cast to Context and used to inflate rows. The object passed must
     * therefore both implement ClearItemOnLister and be a Context, or the cast throws
     * ClassCastException.
     */
    public ReleaseSpecialLineAdpater(List<FreightLineInfoBean> freightLineInfoBeens, ReleaseSpecialLineAdpater.ClearItemOnLister lister) {
        this.context = context;
        this.freightLineInfoBeens = freightLineInfoBeens;
        this.lister = lister;
        this.context = (Context) lister;
    }

    /**
     * Returns the list held by the adapter, the same list that remove changes.
     */
    public List<FreightLineInfoBean> getFreightLineInfoBeens() {
        return freightLineInfoBeens;
    }

    @Override
    public int getCount() {
        return freightLineInfoBeens.size();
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
        ViewHoder viewHoder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.release_special_line_item, null);
            viewHoder = new ViewHoder();

            viewHoder.startAddress = (TextView) convertView.findViewById(R.id.start_address);
            viewHoder.endAddress = (TextView) convertView.findViewById(R.id.end_address);
            viewHoder.imageView = (ImageView) convertView.findViewById(R.id.close);
            viewHoder.phones = (TextView) convertView.findViewById(R.id.phones);

            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        final FreightLineInfoBean bean = freightLineInfoBeens.get(position);

        viewHoder.startAddress.setText(bean.getOrigin());
        viewHoder.endAddress.setText(bean.getDestination());
        viewHoder.phones.setText(bean.getPhoneNumber());

        // The close icon's listener is set only in edit mode and captures the entry of the row
        // being bound. With flag off, the icon is simply hidden.
        if (flag) {
            viewHoder.imageView.setVisibility(View.VISIBLE);
            viewHoder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click only reports the entry. The adapter's list changes only if the
                    // listener then calls remove.
                    lister.remove(bean);
                }
            });
        } else {
            viewHoder.imageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * List.remove(Object) drops the first entry equal to the given one. If none matches, the list
     * stays the same but the view still redraws.
     */
    public void remove(FreightLineInfoBean freightLineInfoBean) {
        freightLineInfoBeens.remove(freightLineInfoBean);
        notifyDataSetChanged();
    }

    public interface ClearItemOnLister {
        void remove(FreightLineInfoBean freightLineInfoBean);
    }

    public class ViewHoder {
        TextView startAddress;
        TextView endAddress;
        ImageView imageView;
        TextView phones;
    }
}
