/*
 * Lists goods types by type name in the same cell layout as the other select adapters, recycling
 * cells through ViewHoder. Cell width comes from the screen width captured in the constructor.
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
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.utils.Utils;

import java.util.List;

public class ActivityGoodsTypeSelectAdpater extends BaseAdapter {
    private Context mContext;
    private List<GoodsType> goodsTypes;
    private int wNwidth;

    public ActivityGoodsTypeSelectAdpater(Activity context, List<GoodsType> goodsTypes) {
        mContext = context;
        this.goodsTypes = goodsTypes;
        WindowManager wm = context.getWindowManager();
         // Read once, so the width stays fixed for the life of this adapter.
         wNwidth = wm.getDefaultDisplay().getWidth();


    }

    /**
     * Hands back the list the adapter reads; changes to it show after notifyDataSetChanged.
     */
    public List<GoodsType> getGoodsTypes() {
        return goodsTypes;
    }

    @Override
    public int getCount() {
        return goodsTypes.size();
    }

    @Override
    public GoodsType getItem(int position) {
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
            // Four cells per line: (screen width minus Utils.dip2px(mContext, 70)) / 4 with
            // integer division. A 720 screen with that call returning 140 gives 145 per cell. Only
            // freshly inflated cells get this width, and recycled ones keep theirs.
            int textViewWith =   ( wNwidth -    Utils.dip2px(mContext, 70)) / 4;
            viewHoder.textView = (TextView) convertView.findViewById(R.id.text);
            viewHoder.textView.getLayoutParams().width = textViewWith;
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        GoodsType goodsType = goodsTypes.get(position);
        viewHoder.textView.setText(goodsType.getTypeName());
        return convertView;
    }


    public class ViewHoder {
        TextView textView;
    }
}
