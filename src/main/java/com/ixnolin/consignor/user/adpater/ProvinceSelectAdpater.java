/*
 * Lays out provinces as checkable cells, three to a row, and checks each cell from its Province's
 * check flag. In LIMIT_CONT mode the names in arrLimitCont get a separate background and text
 * color and are made focusable; in LIMIT_NO mode every cell keeps its original look. The adapter
 * holds the caller's list by reference, so setDate swaps in a new list and refreshes, while
 * getProvinces returns the list currently shown.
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

public class ProvinceSelectAdpater  extends BaseAdapter {

    public static final int LIMIT_NO=0;
    public static final int LIMIT_CONT=1;

    //新疆，西藏，青海
    public String[]arrLimitCont=new String[]{"新疆","西藏","青海省"};

    private List<Province> provinces;
    private Context mContext;
    public int limitMode;
    /**
     * Screen width in pixels, read once in the constructor and used to size each cell.
     */
    private int wNwidth;

    public ProvinceSelectAdpater(Activity context, List<Province> provinces){
        this.mContext=context;
        this.provinces=provinces;
        WindowManager wm = context.getWindowManager();
        wNwidth = wm.getDefaultDisplay().getWidth();
        limitMode=LIMIT_NO;
    }

    public ProvinceSelectAdpater(Activity context, List<Province> provinces,int limitMode){
        this.mContext=context;
        this.provinces=provinces;
        WindowManager wm = context.getWindowManager();
        wNwidth = wm.getDefaultDisplay().getWidth();
        this.limitMode=limitMode;
    }

    public List<Province> getProvinces(){
        return this.provinces;
    }

    @Override
    public int getCount() {
        return  provinces.size();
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
        if (convertView==null){
            convertView=View.inflate(this.mContext,R.layout.provinec_item,null);
            viewHoder=new ViewHoder();
            // The width gives three equal columns after 70dp of horizontal space is taken off. On
            // a 1080px screen where 70dp is 210px, each cell is (1080 - 210) / 3 = 290px wide.
            int textViewWith = (wNwidth- Utils.dip2px(mContext,70))/3;
            viewHoder.textView= (CheckedTextView) convertView.findViewById(R.id.text);
            viewHoder.textView.getLayoutParams().width = textViewWith;
            // The inflated background and text colors are saved so each bind can restore them
            // before any limit styling. Without this, a recycled cell that once showed a
            // restricted province would keep that look.
            viewHoder.defaultBg = viewHoder.textView.getBackground();
            viewHoder.defaultTextColors = viewHoder.textView.getTextColors();
            convertView.setTag(viewHoder);
        }else{
            viewHoder= (ViewHoder) convertView.getTag();
        }

        Province province= provinces.get(position);
            viewHoder.textView.setText(province.getName());
        viewHoder.textView.setFocusable(false);
        viewHoder.textView.setBackgroundDrawable(viewHoder.defaultBg);
        viewHoder.textView.setTextColor(viewHoder.defaultTextColors);
            if (province.isCheck()){
                viewHoder.textView.setChecked(true);
            }else{
                viewHoder.textView.setChecked(false);
            }
        // Matching is by exact name against the three entries, so a province whose name differs
        // from these strings is not styled.
        if(limitMode==LIMIT_CONT){
            if(arrLimitCont[0].equals(province.getName())||arrLimitCont[1].equals(province.getName())||arrLimitCont[2].equals(province.getName())){
                viewHoder.textView.setBackgroundResource(R.drawable.provinec_item_limit_bg);
                viewHoder.textView.setTextColor(mContext.getResources().getColor(R.color.text_color5));
                viewHoder.textView.setFocusable(true);
            }
        }
        return convertView;
    }

    public void  setDate(List<Province> citys){
        this.provinces=citys;
        notifyDataSetChanged();
    }

    public class ViewHoder{
        CheckedTextView textView;
        Drawable defaultBg;
        ColorStateList defaultTextColors;
    }
}
