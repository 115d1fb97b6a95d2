/*
 * Shows a fixed list of labelled goods fields, taking the labels from the goods_info_items string
 * array and the shown text from a parallel value array passed in by the caller. getView binds row
 * i to items[i] and value[i]. Only the last row gets an arrow, and it shows a placeholder prompt
 * when its value is empty. setDate rewrites one value and refreshes the list.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.R;

public class GoodsInfo extends BaseAdapter {
  private String[] items;
  private Context context;
  /**
   * Indexed in step with items, so it must hold at least items.length entries or getView fails on
   * the later rows.
   */
  private String[] value;

  public GoodsInfo(Context context, String[] value) {
    this.context = context;
    this.value = value;
    items = context.getResources().getStringArray(R.array.goods_info_items);
  }

  @Override
  public int getCount() {
    // The row count comes from the label resource, not from the value array.
    return items.length;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView,
      final ViewGroup parent) {
    ViewHoder viewHoder = null;
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.goods_info, null);
      viewHoder = new ViewHoder();
      viewHoder.title = (TextView) convertView.findViewById(R.id.title);
      viewHoder.value = (TextView) convertView.findViewById(R.id.value);
      viewHoder.arraw = (ImageView) convertView.findViewById(R.id.img_arraw);
      convertView.setTag(viewHoder);
    } else {
      viewHoder = (ViewHoder) convertView.getTag();
    }
    viewHoder.title.setText(items[position]);
    viewHoder.value.setText(value[position]);
    // Colour and arrow are set in both branches because convertView may be a recycled row that was
    // last shown as the final row.
    if (position == getCount() - 1) {
      viewHoder.arraw.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(value[position])) {
        viewHoder.value.setTextColor(context.getResources().getColor(
            R.color.app_color));
        viewHoder.value.setText(R.string.please_select);
      } else {
        viewHoder.value.setTextColor(context.getResources().getColor(
            R.color.text_color));
        viewHoder.value.setText(value[position]);
      }
    } else {
      viewHoder.arraw.setVisibility(View.GONE);
      viewHoder.value.setTextColor(context.getResources().getColor(
          R.color.text_color));
    }
    return convertView;
  }

  class ViewHoder {
    TextView title;
    TextView value;
    ImageView arraw;
  }

  public void setDate(String string) {
    // Writes index 4, the fifth row; this is the row with the arrow and placeholder only when
    // items has exactly five entries.
    value[4] = string;
    notifyDataSetChanged();
  }
}
