/*
 * Lists freight lines as origin-to-destination rows, separated by a divider that is hidden after
 * the last row. The adapter edits the list it was given: addFrist inserts a batch at the front and
 * add appends one at the end. Both refresh the view.
 */
package com.ixnolin.consignor.map.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.FreightLineInfoBean;

import java.util.List;

public class CompanyDetailsAdpater extends BaseAdapter {
    private Context context;

    public CompanyDetailsAdpater(Context context, List<FreightLineInfoBean> freightLineInfoBeens) {
        this.context = context;
        // The list is stored as passed, so appends and inserts also change the caller's list.
        this.freightLineInfoBeens = freightLineInfoBeens;
    }

    private List<FreightLineInfoBean> freightLineInfoBeens;

    @Override
    public int getCount() {
        return freightLineInfoBeens.size();
    }

    @Override
    public FreightLineInfoBean getItem(int position) {
        return freightLineInfoBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder vh=null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.company_details_item, null);
            vh=new ViewHoder();
            vh.startAddress=(TextView)convertView.findViewById(R.id.start_address);
            vh.endAddress=(TextView)convertView.findViewById(R.id.end_address);
            vh.line=(View)convertView.findViewById(R.id.line);
            convertView.setTag(vh);
        }else{
            vh=(ViewHoder) convertView.getTag();
        }
        FreightLineInfoBean bean=freightLineInfoBeens.get(position);
        vh.startAddress.setText(bean.getOrigin());
        vh.endAddress.setText(bean.getDestination());
      // The divider is decided again on every bind. With three lines, positions 0 and 1 show it
      // and position 2 hides it. After an append, the old last row is rebound and its divider
      // reappears.
      if(position==freightLineInfoBeens.size()-1){
          vh.line.setVisibility(View.GONE);
      }else {
          vh.line.setVisibility(View.VISIBLE);

      }

        return convertView;

    }
    /**
     * Inserts the whole batch before the current first item, keeping the batch's own order. With
     * existing [A, B] and batch [X, Y], the result is [X, Y, A, B].
     */
    public void addFrist(List<FreightLineInfoBean> freightLineInfoBean) {
        freightLineInfoBeens.addAll(0,freightLineInfoBean);
        notifyDataSetChanged();
    }
    public void add(List<FreightLineInfoBean> freightLineInfoBean) {
        freightLineInfoBeens.addAll(freightLineInfoBean);
        notifyDataSetChanged();
    }
    class ViewHoder{
        TextView startAddress;
        TextView endAddress;
        View line;
    }
}
