/*
 * Shows provinces as checkable cells, four per line, with each cell's checked state taken from
 * Province.isCheck. In LIMIT_CONT mode, cells whose name exactly matches an entry of arrLimitCont
 * get a limit background and text colour. Because cells are recycled, each cell's original
 * background and text colours are saved when it is inflated. They are restored on every bind
 * before any limit styling is applied. setDate swaps in a new province list and redraws.
 */
package com.ixnolin.consignor.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.utils.Utils;

import java.util.List;

public class ActivityProvinceSelectAdpater extends BaseAdapter {

    public static final int LIMIT_NO = 0;
    public static final int LIMIT_CONT = 1;
    /**
     * LIMIT_NO unless the three-argument constructor passes another mode; only LIMIT_CONT changes
     * styling.
     */
    public int limitMode;
    /**
     * Compared for equality with Province.getName, so a name must match an entry exactly to be
     * styled.
     */
    public String[] arrLimitCont = new String[]{"新疆", "西藏", "青海省"};
    private Context mContext;
    private List<Province> provinces;
    private int wNwidth;

    public ActivityProvinceSelectAdpater(Activity context, List<Province> provinces) {
        this.mContext = context;
        this.provinces = provinces;
        WindowManager wm = context.getWindowManager();
        wNwidth = wm.getDefaultDisplay().getWidth();
        limitMode = LIMIT_NO;

    }

    public ActivityProvinceSelectAdpater(Activity context, List<Province> provinces,int mode) {
        this.mContext = context;
        this.provinces = provinces;
        WindowManager wm = context.getWindowManager();
        wNwidth = wm.getDefaultDisplay().getWidth();
        limitMode = mode;
    }

    public List<Province> getProvinces() {
        return provinces;
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Province getItem(int position) {
        return provinces.get(position);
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
            int textViewWith =   ( wNwidth -    Utils.dip2px(mContext, 70)) / 4;
            viewHoder.textView = (CheckedTextView) convertView.findViewById(R.id.text);
            viewHoder.textView.getLayoutParams().width = textViewWith;
            // Saved once per inflated cell so that a recycled cell styled as limited can be
            // restored.
            viewHoder.defaultBackground = viewHoder.textView.getBackground();
            viewHoder.defaultTextColors = viewHoder.textView.getTextColors();
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        Province province = provinces.get(position);
        viewHoder.textView.setText(province.getName());
        // Every bind first returns the cell to non-focusable with its saved look. Without this, a
        // recycled limited cell would carry its styling to another province.
        viewHoder.textView.setFocusable(false);
        viewHoder.textView.setBackgroundDrawable(viewHoder.defaultBackground);
        viewHoder.textView.setTextColor(viewHoder.defaultTextColors);

        if (province.isCheck()) {
            viewHoder.textView.setChecked(true);
          
        } else {
            viewHoder.textView.setChecked(false);

        }
        // In LIMIT_CONT mode a province named 西藏 gets the limit background, text_color5 and
        // focusable set. Any other name keeps the defaults restored above.
        if(limitMode == LIMIT_CONT) {
            if (    arrLimitCont[0].equals(province.getName())
                    ||  arrLimitCont[1].equals(province.getName())
                    ||  arrLimitCont[2].equals(province.getName())
            ) {
                viewHoder.textView.setBackgroundResource(R.drawable.provinec_item_limit_bg);
                viewHoder.textView.setTextColor(mContext.getResources().getColor(R.color.text_color5));
                viewHoder.textView.setFocusable(true);

            }
        }



        return convertView;
    }


    /**
     * Replaces the list by reference and redraws.
     */
    public void setDate(List<Province> citys) {
        this.provinces = citys;
        notifyDataSetChanged();
    }

    public class ViewHoder {
        CheckedTextView textView;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;
    }
}
