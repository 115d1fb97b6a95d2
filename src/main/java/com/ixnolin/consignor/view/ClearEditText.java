/*
 * Adds a tap-to-clear icon to a text field. The constructor picks the right-hand compound drawable
 * and sizes it. Text changes show or hide the icon, and an up event inside its area empties the
 * field. The other compound drawables stay in place each time the icon is toggled.
 */
package com.ixnolin.consignor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 右侧带清除图标的输入框：有内容时显示图标，点击图标清空。图标取 drawableRight，未设置时用系统图标。
 */
public class ClearEditText extends EditText {

	/**
	 * Kept even while hidden, because setClearIconVisible removes it from the compound drawables.
	 */
	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 of getCompoundDrawables is the right drawable, so a drawableRight set in XML is
		// reused as the icon.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// setCompoundDrawables draws with the bounds as given, so the icon needs explicit bounds;
		// a 20px text size gives a 24px square.
		int size = (int) (getTextSize() * 1.2f);
		mClearDrawable.setBounds(0, 0, size, size);
		setClearIconVisible(length() > 0);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The icon can only be tapped while it is shown. The hit band runs from the left edge of
		// the right compound padding to the inner right padding, covering the icon and its
		// drawable padding.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// The superclass constructor can set text before mClearDrawable is assigned, hence the
		// null check.
		if (mClearDrawable != null) {
			setClearIconVisible(text.length() > 0);
		}
	}
}
