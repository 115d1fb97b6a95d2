/*
 * Passes each size change of the layout to one optional listener, after the superclass has handled
 * it.
 */
package com.ixnolin.consignor.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 尺寸变化时（如软键盘弹起、收起）通知 SizeChangeListener
 */
public class SizeChangeRelativeLayout extends RelativeLayout {

	public interface SizeChangeListener {
		void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	private SizeChangeListener mListener;

	public SizeChangeRelativeLayout(Context context) {
		super(context);
	}

	public SizeChangeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(SizeChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// This also fires on the first layout, when oldw and oldh are both 0.
		if (mListener != null) {
			mListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
