/*
 * A subclass of the view.widget wheel that adds an overload taking this package's change listener.
 * That listener is wrapped in the base listener type, so callbacks receive this subclass instance.
 */
package com.ixnolin.consignor.wheel.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 时间、选项弹窗用的滚轮，即 view.widget.WheelView，另接本包的改变监听
 * 高仿IOS滚动选择器
 */
public class WheelView extends com.ixnolin.consignor.view.widget.WheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChangingListener(final OnWheelChangedListener listener) {
		addChangingListener(new com.ixnolin.consignor.view.widget.OnWheelChangedListener() {
			@Override
			public void onChanged(com.ixnolin.consignor.view.widget.WheelView view, int oldValue, int newValue) {
				// Passes WheelView.this as the lib type instead of the base-typed argument.
				listener.onChanged(WheelView.this, oldValue, newValue);
			}
		});
	}
}
