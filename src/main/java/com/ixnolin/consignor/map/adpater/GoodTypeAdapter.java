/*
 * Supplies goods-type names to a list or grid as checkable text cells, each sized to a quarter of
 * the screen width after a 70 dp allowance. The caller fills the adapter with setList and controls
 * the delete icons through setEditable and setmCount. In edit mode, positions at or past mCount
 * show a delete icon, and earlier positions keep it hidden. The screen width is read once in the
 * constructor and reused for every new cell.
 */
package com.ixnolin.consignor.map.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GoodTypeAdapter extends BaseAdapter {
    Context context;
    List<GoodsType> list;
    private int mCount;
    private boolean isEditable; //是否可编辑

    private int wNwidth;

    public GoodTypeAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        // The context must be an Activity, or this cast throws; the width taken from its default
        // display is in pixels.
        WindowManager wm = ((Activity) context).getWindowManager();

        wNwidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Copies the given entries into the adapter's own list, replacing the earlier ones. It does
     * not notify observers, so the caller refreshes the view itself.
     */
    public void setList(List<GoodsType> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    public int getmCount() {
        return mCount;
    }

    /**
     * Positions below this count are treated as fixed entries that never show a delete icon, even
     * in edit mode.
     */
    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public boolean isEditable() {
        return isEditable;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.car_type_item, null);
            viewHoder = new ViewHoder();

            // Example: on a 1080 px wide screen, if Utils.dip2px turns 70 dp into 210 px, each
            // cell is (1080 - 210) / 4 = 217 px wide, because integer division drops the
            // remainder.
            int textViewWith = (wNwidth - Utils.dip2px(context, 70)) / 4;

            viewHoder.textView = (CheckedTextView) convertView.findViewById(R.id.text);
            viewHoder.textView.getLayoutParams().width = textViewWith;

            viewHoder.ivDel = (ImageView) convertView.findViewById(R.id.iv_del);

            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        // Visibility is set on every branch because a recycled cell may still carry the icon state
        // of the row it showed before.
        if (isEditable) {
            if (position >= mCount) {
                viewHoder.ivDel.setVisibility(View.VISIBLE);
            } else {
                viewHoder.ivDel.setVisibility(View.GONE);
            }
        } else {
            viewHoder.ivDel.setVisibility(View.GONE);
        }

        GoodsType goodsType = list.get(position);
        viewHoder.textView.setText(goodsType.getTypeName());

        return convertView;
    }

    public class ViewHoder {
        CheckedTextView textView;
        ImageView ivDel;
    }

}
