/*
 * A horizontal-style progress bar whose range is 0 to 100; the one-argument constructor passes
 * null attributes to the same setup.
 */
package com.ixnolin.consignor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 运单进度条：水平样式，最大值 100
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context) {
		this(context, null);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}
}
