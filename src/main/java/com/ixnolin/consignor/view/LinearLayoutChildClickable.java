/*
 * LinearLayout that can stop touches from reaching its children. While child clicks are disabled,
 * onInterceptTouchEvent claims every event, so this layout handles them instead.
 */
package com.ixnolin.consignor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearLayoutChildClickable extends LinearLayout {

	private boolean isClickable = true;

	public LinearLayoutChildClickable(Context context) {
		super(context);
	}

	public LinearLayoutChildClickable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !isClickable;
	}

	public void setChildClickable(boolean clickable) {
		isClickable = clickable;
	}

}
