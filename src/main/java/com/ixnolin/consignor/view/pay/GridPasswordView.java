/*
 * Shows a six-character password as a row of cells drawn over an invisible EditText that takes the
 * typing. Each text change redraws the cells from the input, then calls onChanged, and also
 * onMaxLength at exactly six characters. Visibility only changes how the cells render; the
 * keyboard type comes from setPasswordType.
 */
package com.ixnolin.consignor.view.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六格密码输入：一个透明的输入框接收输入，六个格子显示圆点（或明文）
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

	public interface OnPasswordChangedListener {
		/** 每次改变 */
		void onChanged(String psw);

		/** 输满六位 */
		void onMaxLength(String psw);
	}

	private static final int LENGTH = 6;
	private final EditText mInput;
	private final TextView[] mCells = new TextView[LENGTH];
	/**
	 * When true the cells show the typed characters, otherwise one dot per character.
	 */
	private boolean mVisible;
	private OnPasswordChangedListener mListener;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInput = new EditText(context);
		// A hidden cursor plus transparent text and background leave only the cells visible, and
		// long-click is turned off.
		mInput.setCursorVisible(false);
		mInput.setTextColor(Color.TRANSPARENT);
		mInput.setBackgroundColor(Color.TRANSPARENT);
		// The length filter caps the input at six characters, matching the number of cells.
		mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
		mInput.setLongClickable(false);
		// The input is added first and the cells second, so the cells draw on top while the input
		// fills the same area beneath them.
		addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout cells = new LinearLayout(context);
		GradientDrawable border = new GradientDrawable();
		border.setStroke(1, Color.GRAY);
		cells.setBackground(border);
		for (int i = 0; i < LENGTH; i++) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(20);
			cell.setTextColor(Color.BLACK);
			// Each cell gets its own drawable made from the border's constant state rather than
			// sharing one instance.
			cell.setBackground(border.getConstantState().newDrawable());
			mCells[i] = cell;
			// Zero width with weight 1 gives all six cells equal widths.
			cells.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Numeric password input by default.
		setPasswordType(PasswordType.NUMBER);
		mInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The cells are redrawn before the listener runs, so onChanged sees the display
				// already up to date.
				refresh();
				String psw = s.toString();
				if (mListener != null) {
					mListener.onChanged(psw);
					if (psw.length() == LENGTH) {
						mListener.onMaxLength(psw);
					}
				}
			}
		});
	}

	private void refresh() {
		String psw = mInput.getText().toString();
		for (int i = 0; i < LENGTH; i++) {
			// With input "12" and visibility off, this gives two dots followed by four empty
			// cells.
			mCells[i].setText(i < psw.length() ? (mVisible ? String.valueOf(psw.charAt(i)) : "●") : "");
		}
	}

	@Override
	public void togglePasswordVisibility() {
		setPasswordVisibility(!mVisible);
	}

	@Override
	public void setPasswordVisibility(boolean flag) {
		mVisible = flag;
		refresh();
	}

	@Override
	public void setPasswordType(PasswordType type) {
		switch (type) {
			case TEXT:
				mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				break;
			case TEXTVISIBLE:
				mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				break;
			case TEXTWEB:
				mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
				break;
			default:
				// NUMBER, and any type not listed above, uses a numeric password keyboard.
				mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				break;
		}
	}

	@Override
	public void setPassword(String pswStr) {
		mInput.setText(pswStr);
		// Moves the cursor to the end so that further typing appends.
		mInput.setSelection(mInput.length());
	}

	@Override
	public void clearPassword() {
		// Clearing also goes through the watcher, which blanks every cell and reports an empty
		// string.
		mInput.setText("");
	}

	@Override
	public String getPassWord() {
		return mInput.getText().toString();
	}

	@Override
	public void setOnPasswordChangedListener(OnPasswordChangedListener onPasswordChangedListener) {
		mListener = onPasswordChangedListener;
	}
}
