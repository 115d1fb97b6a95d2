/*
 * A popup with a Cancel/OK bar above a single wheel of strings. setPicker fills the wheel. Cancel
 * only dismisses. OK dismisses and then reports the wheel's current index as the first of three
 * positions, with the other two always 0. The content is built in code, fills the width and wraps
 * its height, and the popup is focusable with a transparent background.
 */
package com.ixnolin.consignor.wheel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixnolin.consignor.view.widget.adapters.ArrayWheelAdapter;
import com.ixnolin.consignor.wheel.lib.WheelView;

import java.util.ArrayList;

/**
 * 单列选项弹窗，确定时回调所选位置（另两列恒为 0）
 */
public class OptionsPopupWindow extends PopupWindow {

	/**
	 * Only options1 carries a value from this popup; option2 and options3 are always 0.
	 */
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final WheelView options1;
	private OnOptionsSelectListener optionsSelectListener;

	public OptionsPopupWindow(Context context) {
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
		// A zero-width spacer with weight 1 takes the free width, pushing Cancel to the left and
		// OK to the right.
		bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
		bar.addView(submit);
		root.addView(bar);
		options1 = new WheelView(context);
		root.addView(options1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first; the wheel's index is still read afterwards.
				dismiss();
				if (optionsSelectListener != null) {
					// Before setPicker has been called the wheel has no adapter, so this reports
					// 0.
					optionsSelectListener.onOptionsSelect(options1.getCurrentItem(), 0, 0);
				}
			}
		});
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setPicker(ArrayList<String> optionsItems) {
		// Copies the list into an array and sets a new adapter on each call; the wheel clamps its
		// previous index, e.g. 5 becomes 2 for a three-item list.
		options1.setViewAdapter(new ArrayWheelAdapter<String>(options1.getContext(), optionsItems.toArray(new String[optionsItems.size()])));
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.optionsSelectListener = listener;
	}
}
