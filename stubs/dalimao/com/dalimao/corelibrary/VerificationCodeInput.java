// Stand-in for the VerificationCodeInput widget (com.dalimao.corelibrary), which no registry serves:
// a row of one-digit EditText boxes; typing moves to the next box, delete on an empty box goes back,
// and the listener gets the whole code once every box is filled.
package com.dalimao.corelibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeInput extends LinearLayout {

	public interface Listener {
		void onComplete(String content);
	}

	private Listener listener;

	/** The box count comes from the layout's app:box attribute, 6 when it is not given. */
	public VerificationCodeInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		int box = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "box", 6);
		setGravity(Gravity.CENTER);
		for (int i = 0; i < box; i++) {
			final EditText e = new EditText(context);
			e.setGravity(Gravity.CENTER);
			e.setInputType(InputType.TYPE_CLASS_NUMBER);
			e.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
			e.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (s.length() > 0) {
						next();
					}
				}
			});
			e.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					int i = indexOfChild(v);
					if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
							&& e.length() == 0 && i > 0) {
						EditText prev = (EditText) getChildAt(i - 1);
						prev.getText().clear();
						prev.requestFocus();
						return true;
					}
					return false;
				}
			});
			addView(e, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	private void next() {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < getChildCount(); i++) {
			EditText e = (EditText) getChildAt(i);
			if (e.length() == 0) {
				e.requestFocus();
				return;
			}
			code.append(e.getText());
		}
		if (listener != null) {
			listener.onComplete(code.toString());
		}
	}

	public void setOnCompleteListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setEnabled(enabled);
		}
	}
}
