/*
 * Fills each calendar cell with its day of the month and shows today in bold. The context passed
 * in is not used.
 */
package com.ixnolin.consignor.user;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

/**
 * 日历格子：显示日期数字，今天加粗
 */
public class SampleDecorator implements CalendarCellDecorator {

	public SampleDecorator(Context context) {
	}

	@Override
	public void decorate(CalendarCellView cellView, Date date) {
		TextView day = cellView.getDayOfMonthTextView();
		day.setText(String.valueOf(date.getDate()));
		// The typeface is set on every call, so a reused cell drops the bold it had as today.
		day.setTypeface(null, cellView.isToday() ? Typeface.BOLD : Typeface.NORMAL);
	}
}
