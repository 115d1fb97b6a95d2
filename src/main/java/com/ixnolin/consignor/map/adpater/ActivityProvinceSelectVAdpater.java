/*
 * Binds a list of Province items to checkable text rows, with the checked state taken from each
 * item's isCheck. In LIMIT_CONT mode the three names in arrLimitCont get a restricted background
 * and text colour, while other rows get back the look they had when inflated. setDate swaps in a
 * new list and refreshes.
 */
package com.ixnolin.consignor.map.adpater;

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

import java.util.List;

public class ActivityProvinceSelectVAdpater extends BaseAdapter {
    private List<Province> provinces;
    private Context mContext;
    /**
     * Display width captured at construction. getView does not read it.
     */
    private int wNwidth;
    public static final int LIMIT_NO = 0;
    public static final int LIMIT_CONT = 1;
    /**
     * 限制模式，限制新疆，西藏，青海省
     */
    public int limitMode;
    public String[] arrLimitCont = {"新疆", "西藏", "青海省"};
    /**
     * Set only by the first constructor. The limit-mode constructor leaves it false, so its rows
     * get the myback background.
     */
    private boolean isProvince;

    public List<Province> getProvinces() {
        return provinces;
    }

    public ActivityProvinceSelectVAdpater(Activity context, List<Province> Province, boolean isProvince) {
        mContext = context;
        provinces = Province;
        WindowManager wm = context.getWindowManager();
        // Default mode is no limiting. The second constructor takes limitMode directly.
        wNwidth = wm.getDefaultDisplay().getWidth();
        limitMode = ActivityProvinceSelectVAdpater.LIMIT_NO;
        this.isProvince = isProvince;
    }

    public ActivityProvinceSelectVAdpater(Activity context, List<Province> Province, int limitMode) {
        mContext = context;
        provinces = Province;
        WindowManager wm = context.getWindowManager();
        wNwidth = wm.getDefaultDisplay().getWidth();
        this.limitMode = limitMode;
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
        ViewHoder vh = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.provinec_v_activity_item, null);
            vh = new ViewHoder();
            vh.textView = (CheckedTextView) convertView.findViewById(R.id.text);
            // Non-province lists swap in the myback background before the defaults are saved, so
            // the saved background is the one restored later.
            if (isProvince == false) vh.textView.setBackgroundResource(R.drawable.myback);
            // The background and colours captured here belong to the inflated view. In limit mode
            // they undo the restricted styling when a recycled row is reused for an ordinary name.
            vh.normalBackground = vh.textView.getBackground();
            vh.normalTextColors = vh.textView.getTextColors();
            convertView.setTag(vh);
        } else {
            vh = (ViewHoder) convertView.getTag();
        }
        Province city = provinces.get(position);
        vh.textView.setText(city.getName());
        // Rows default to non-focusable. Only limited names below are made focusable.
        vh.textView.setFocusable(false);
        if (city.isCheck()) {
            vh.textView.setChecked(true);
        } else {
            vh.textView.setChecked(false);
        }
        // Outside LIMIT_CONT, styling is never changed after inflation, so nothing needs
        // restoring.
        if (limitMode == ActivityProvinceSelectVAdpater.LIMIT_CONT) {
            if (arrLimitCont[0].equals(city.getName()) || arrLimitCont[1].equals(city.getName()) || arrLimitCont[2].equals(city.getName())) {
                vh.textView.setBackgroundResource(R.drawable.provinec_item_limit_bg);
                vh.textView.setTextColor(mContext.getResources().getColor(R.color.text_color5));
                vh.textView.setFocusable(true);
            } else {
                vh.textView.setBackgroundDrawable(vh.normalBackground);
                vh.textView.setTextColor(vh.normalTextColors);
            }
        }
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it. Later edits to citys show up after the
     * next refresh.
     */
    public void setDate(List<Province> citys) {
        provinces = citys;
        notifyDataSetChanged();
    }

    public class ViewHoder {
        CheckedTextView textView;
        Drawable normalBackground;
        ColorStateList normalTextColors;
    }
}
