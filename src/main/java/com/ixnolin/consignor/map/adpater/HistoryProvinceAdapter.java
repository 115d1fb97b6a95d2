/*
 * Shows previously chosen province names as text cells, each sized to a third of the screen width
 * after a 70 dp allowance. The list is swapped in whole by setHistoryProvinceList. getView
 * inflates a cell once and then reuses it by storing its TextView as the view tag.
 */
package com.ixnolin.consignor.map.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.HistoryProvince;
import com.ixnolin.consignor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HistoryProvinceAdapter extends BaseAdapter {
    private Context mContext;
    private List<HistoryProvince> historyProvinceList = new ArrayList<>();
    private int wNwidth;

    /**
     * The screen width is read here once, in pixels, and used for every newly inflated cell.
     */
    public HistoryProvinceAdapter(Activity mContext) {
        this.mContext = mContext;
        WindowManager wm = mContext.getWindowManager();
        wNwidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Keeps the caller's list itself rather than a copy and does not notify observers. Changes
     * show only after the caller refreshes the view.
     */
    public void setHistoryProvinceList(List<HistoryProvince> historyProvinceList) {
        this.historyProvinceList = historyProvinceList;
    }

    @Override
    public int getCount() {
        return historyProvinceList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyProvinceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView tvName;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.provinec_activity_item, null);
            tvName = (TextView) convertView.findViewById(R.id.text);
            tvName.setBackgroundResource(R.drawable.provinec_item_bg);
            // Example: with a 1080 px screen and 210 px for the 70 dp allowance, each cell is
            // (1080 - 210) / 3 = 290 px wide.
            int textViewWith = (wNwidth - Utils.dip2px(mContext, 70)) / 3;
            tvName.getLayoutParams().width = textViewWith;

            // The tag holds the TextView itself, so the branch below casts it straight back
            // without a separate holder class.
            convertView.setTag(tvName);

        } else {
            tvName = (TextView) convertView.getTag();
        }
        HistoryProvince historyProvince = historyProvinceList.get(position);
        tvName.setText(historyProvince.getName());
        return convertView;
    }
}
