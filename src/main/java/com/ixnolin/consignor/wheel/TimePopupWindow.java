/*
 * A popup with a Cancel/OK bar above wheels for year (1990 to 2100), month, day, hour and minute;
 * YEAR_MONTH_DAY hides the last two. The wheels start at the current time, and a change of year or
 * month rebuilds the day wheel to that month's length. OK dismisses and sends a Date built from
 * the wheel indexes in the default time zone, with seconds and milliseconds zero. Hidden wheels
 * still count toward it, so hour and minute keep their start values.
 */
package com.ixnolin.consignor.wheel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixnolin.consignor.view.widget.adapters.ArrayWheelAdapter;
import com.ixnolin.consignor.wheel.lib.OnWheelChangedListener;
import com.ixnolin.consignor.wheel.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择弹窗：年、月、日（ALL 另有时、分），初始为当前时间，确定时回调所选时间
 */
public class TimePopupWindow extends PopupWindow {

	public enum Type {
		ALL, YEAR_MONTH_DAY
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	/**
	 * Year index i stands for START_YEAR + i, which gives 111 items.
	 */
	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	private final WheelView year, month, day, hour, minute;
	private OnTimeSelectListener timeSelectListener;

	public TimePopupWindow(Context context, Type type) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		LinearLayout bar = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText("取消");
		Button submit = new Button(context);
		submit.setText("确定");
		bar.addView(cancel);
		bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
		bar.addView(submit);
		root.addView(bar);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		// Wheels are added left to right in this order.
		year = wheel(context, row, numbers(START_YEAR, END_YEAR, "年"));
		month = wheel(context, row, numbers(1, 12, "月"));
		day = wheel(context, row, numbers(1, 31, "日"));
		hour = wheel(context, row, numbers(0, 23, "时"));
		minute = wheel(context, row, numbers(0, 59, "分"));
		if (type == Type.YEAR_MONTH_DAY) {
			hour.setVisibility(View.GONE);
			minute.setVisibility(View.GONE);
		}
		root.addView(row);
		Calendar c = Calendar.getInstance();
		year.setCurrentItem(c.get(Calendar.YEAR) - START_YEAR);
		// Calendar.MONTH is zero-based, which matches index 0 for "01月".
		month.setCurrentItem(c.get(Calendar.MONTH));
		// Sets the day wheel to the current month's length before its index is set; the listeners
		// are attached only later, so the calls above do not rebuild it.
		fitDays();
		// DAY_OF_MONTH starts at 1, so the index is one less.
		day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
		hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
		minute.setCurrentItem(c.get(Calendar.MINUTE));
		// Attached after the initial values are set, so startup triggers no rebuilds.
		OnWheelChangedListener fit = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				fitDays();
			}
		};
		year.addChangingListener(fit);
		month.addChangingListener(fit);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (timeSelectListener != null) {
					Calendar cal = Calendar.getInstance();
					cal.clear();
					// The month index is already zero-based as Calendar expects; the day is turned
					// back into a 1-based day by adding 1.
					cal.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
							hour.getCurrentItem(), minute.getCurrentItem());
					timeSelectListener.onTimeSelect(cal.getTime());
				}
			}
		});
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	private static String[] numbers(int from, int to, String unit) {
		String[] items = new String[to - from + 1];
		for (int i = from; i <= to; i++) {
			// Zero-pads values below 10 over the inclusive range, e.g. numbers(1, 3, "日") gives
			// "01日", "02日", "03日".
			items[i - from] = (i < 10 ? "0" + i : String.valueOf(i)) + unit;
		}
		return items;
	}

	private static WheelView wheel(Context context, LinearLayout row, String[] items) {
		WheelView wheel = new WheelView(context);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(context, items));
		// Zero width with weight 1 shares the row equally among visible wheels; GONE wheels take
		// no space.
		row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/** 日的范围随年月变化 */
	private void fitDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// The first day of the month makes every year and month valid; clear() zeroes the other
		// fields.
		c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
		// setViewAdapter clamps the day without notifying anyone, e.g. day index 30 (the 31st)
		// becomes 27 for February 2001.
		day.setViewAdapter(new ArrayWheelAdapter<String>(day.getContext(), numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日")));
	}

	/** 不显示年（仍按当前所选年计算） */
	public void setYearInvisible() {
		// The year wheel keeps its index, which submit still uses.
		year.setVisibility(View.GONE);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.timeSelectListener = listener;
	}
}
