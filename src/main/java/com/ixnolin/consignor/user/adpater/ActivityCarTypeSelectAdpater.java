/*
 * Lists car types by name in fixed-width cells, using the provinec_activity_item layout and one
 * ViewHoder per recycled cell. Cell width is derived from the screen width read once in the
 * constructor.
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

public class ActivityCarTypeSelectAdpater extends BaseAdapter {
    private Context mContext;
    private List<CarType> goodsTypes;
    private int wNwidth;

    public ActivityCarTypeSelectAdpater(Activity context, List<CarType> goodsTypes) {
        mContext = context;
        this.goodsTypes = goodsTypes;
        WindowManager wm = context.getWindowManager();
         // Screen width in pixels at construction time; later size changes are not picked up.
         wNwidth = wm.getDefaultDisplay().getWidth();


    }

    /**
     * Returns the list field itself, so callers see and affect the adapter's data.
     */
    public List<CarType> getGoodsTypes() {
        return goodsTypes;
    }

    @Override
    public int getCount() {
        return goodsTypes.size();
    }

    @Override
    public CarType getItem(int position) {
        return goodsTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.provinec_activity_item, null);
            viewHoder = new ViewHoder();
            // Width for four cells across: the screen width minus Utils.dip2px(mContext, 70),
            // divided by 4. If the screen is 1080 and that call returns 210, each cell is 870 / 4
            // = 217. The width is set only when a cell is first inflated.
            int textViewWith =   ( wNwidth -    Utils.dip2px(mContext, 70)) / 4;
            viewHoder.textView = (TextView) convertView.findViewById(R.id.text);
            viewHoder.textView.getLayoutParams().width = textViewWith;
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        CarType carType = goodsTypes.get(position);
        viewHoder.textView.setText(carType.getName());
        return convertView;
    }


    public class ViewHoder {
        TextView textView;
    }
}
