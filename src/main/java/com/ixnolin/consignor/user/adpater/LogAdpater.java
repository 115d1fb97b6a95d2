/*
 * Shows an order's log entries as a timeline, each row with the summary text, the time and a point
 * marker. getView draws the entry at position 0 in blue with its own marker drawable. All later
 * entries use text_color2 and the plain marker, so whichever log entry sits first in the list is
 * the one that stands out.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderLog;

import java.util.List;

/**
 * 订单日志
 *
 */
public class LogAdpater extends BaseAdapter {
  private List<OrderLog> orderLogs;
  private Context context;

  public LogAdpater(Context context, List<OrderLog> orderLogs) {
    this.context = context;
    this.orderLogs = orderLogs;
  }

  @Override
  public int getCount() {
    return orderLogs.size();
  }

  @Override
  public Object getItem(int position) {
    return orderLogs.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Uses the position as the id, so ids follow list order rather than identifying a log entry.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHoder viewHoder = null;
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.log_item, null);
      viewHoder = new ViewHoder();
      viewHoder.content = (TextView) convertView.findViewById(R.id.content);
      viewHoder.date = (TextView) convertView.findViewById(R.id.date);
      viewHoder.point = convertView.findViewById(R.id.point);
      convertView.setTag(viewHoder);
    } else {
      viewHoder = (ViewHoder) convertView.getTag();
    }
    OrderLog orderLog = orderLogs.get(position);
    viewHoder.content.setText(orderLog.getOprSummay());
    viewHoder.date.setText(orderLog.getOprTime());

    // Both text colours and the marker are reset in each branch because recycled rows carry over
    // the style of the row they showed before.
    if (position == 0) {
      viewHoder.content.setTextColor(context.getResources().getColor(
          R.color.blue));
      viewHoder.date.setTextColor(context.getResources().getColor(R.color.blue));
      viewHoder.point.setBackgroundResource(R.drawable.log_pointl_1);
    } else {
      viewHoder.content.setTextColor(context.getResources().getColor(
          R.color.text_color2));
      viewHoder.date.setTextColor(context.getResources().getColor(
          R.color.text_color2));
      viewHoder.point.setBackgroundResource(R.drawable.log_pointl);
    }
    return convertView;
  }

  class ViewHoder {
    TextView content;
    TextView date;
    View point;
  }
}
