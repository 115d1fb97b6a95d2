/*
 * Lists GoodsType entries by type name, in cells sized to a third of the screen width minus a
 * margin. The screen width is read once in the constructor, and getView uses it only when it
 * inflates a new cell. getGoodsTypes hands out the same list the adapter reads from.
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

public class GoodsTypeSelectAdpater extends BaseAdapter {
  private Context mContext;
  private List<GoodsType> goodsTypes;
  private int wNwidth;

  public GoodsTypeSelectAdpater(Activity context, List<GoodsType> goodsTypes) {
    mContext = context;
    this.goodsTypes = goodsTypes;
    WindowManager wm = context.getWindowManager();
    wNwidth = wm.getDefaultDisplay().getWidth();
  }

  /**
   * Returns the live list, not a copy, so changes to it show up the next time the adapter is
   * redrawn.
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

  public class ViewHoder {
    TextView textView;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHoder viewHoder = null;
    if (convertView == null) {
      convertView = View.inflate(mContext, R.layout.provinec_item, null);
      viewHoder = new ViewHoder();
      // Example: a 1080 px display with Utils.dip2px(mContext, 70) returning 210 gives (1080 -
      // 210) / 3 = 290 px, and integer division drops any remainder. Recycled cells keep the width
      // set here.
      int textViewWith = (wNwidth - Utils.dip2px(mContext, 70)) / 3;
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
}
