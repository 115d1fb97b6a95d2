/*
 * Shows each array element's toString() as a centred, single-line text row for the wheel, and a
 * blank row in the same style for padding. Registered observers are held in a list.
 */
package com.ixnolin.consignor.view.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数组滚轮适配器：每项一个居中的 TextView，文字为 toString()
 * 高仿IOS滚动选择器
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final Context context;
	private final T[] items;
	private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// The index must be within 0..length-1, and a null element throws on toString().
		return textView(convertView, items[index].toString());
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return textView(convertView, "");
	}

	private TextView textView(View convertView, String text) {
		// Reuses convertView only when it is a TextView; the wheel passes null, so it gets a new
		// view each time.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// 8dp of padding at top and bottom.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		tv.setGravity(Gravity.CENTER);
		// setTextSize(float) takes sp units.
		tv.setTextSize(18);
		tv.setTextColor(0xff333333);
		tv.setSingleLine();
		tv.setText(text);
		return tv;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
