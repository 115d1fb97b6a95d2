/*
 * Lists CarType names in three columns using the provinec_item layout, recycling cells through
 * ViewHoder.
 */
package com.ixnolin.consignor.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.utils.Utils;

import java.util.List;

public class BankAdpter extends BaseAdapter {
    private Context mContext;
    private int wNwidth;
    List<CarType> carTypes;
    public BankAdpter(Activity context, List<CarType> carTypes) {
        mContext = context;
        this.carTypes = carTypes;
        WindowManager wm = context.getWindowManager();
         // The screen width is read once here and reused for every cell.
         wNwidth = wm.getDefaultDisplay().getWidth();


    }

    /**
     * Returns carTypes, the list the adapter reads.
     */
    public List<CarType> getProvinces() {
        return carTypes;
    }

    @Override
    public int getCount() {
        return carTypes.size();
    }

    @Override
    public CarType getItem(int position) {
        return carTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.provinec_item, null);
            viewHoder = new ViewHoder();
            // Width for three cells across: the screen width minus Utils.dip2px(mContext, 70),
            // divided by 3. If the screen is 1080 and that call returns 210, each cell is 870 / 3
            // = 290. The width is applied only to newly inflated cells.
            int textViewWith =   ( wNwidth -    Utils.dip2px(mContext, 70)) / 3;
            viewHoder.textView = (TextView) convertView.findViewById(R.id.text);
            viewHoder.textView.getLayoutParams().width = textViewWith;
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        // Each row shows CarType.getName for the item at the same position.
        CarType province = carTypes.get(position);
        viewHoder.textView.setText(province.getName());
        return convertView;
    }


    public class ViewHoder {
        TextView textView;
    }
}
