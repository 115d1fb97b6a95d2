/*
 * Shows one checkbox per special-line entry and keeps each entry's check flag in step with its
 * box. The caller's list is held directly, so the caller sees the flags set on the entries without
 * any getter.
 */
package com.ixnolin.consignor.map.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.SelectSpecialLineBean;

import java.util.List;

public class SeachSelectSpecialLineAdpater extends BaseAdapter {

    private Context context;
    private List<SelectSpecialLineBean> selectSpecialLineBeans;

    public SeachSelectSpecialLineAdpater(Context context, List<SelectSpecialLineBean> selectSpecialLineBeans) {
        this.context = context;

        this.selectSpecialLineBeans = selectSpecialLineBeans;
    }

    @Override
    public int getCount() {
        return selectSpecialLineBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * position is final so the checkbox listener created below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoder viewHoder = null;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = View.inflate(context, R.layout.seach_select_special_item, null);
            viewHoder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        final SelectSpecialLineBean selectSpecialLineBean = selectSpecialLineBeans.get(position);

        // Clearing the listener before setChecked stops a recycled box from writing the new row's
        // stored state into the row it showed before.
        viewHoder.checkBox.setOnCheckedChangeListener(null);
        viewHoder.checkBox.setChecked(selectSpecialLineBean.isCheck());
        viewHoder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new state is written back to the entry at the captured position. No redraw
                // is requested because the box already shows that state.
                selectSpecialLineBeans.get(position).setCheck(b);
            }
        });

        return convertView;
    }

    class ViewHoder {
        CheckBox checkBox;
    }


}
