/*
 * Links an EditText to a delete view. The view starts hidden, clears the text when tapped, and is
 * shown only while the field has focus and is not empty. Both text changes and focus changes
 * update it.
 */
package com.ixnolin.consignor.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框旁的"清除"按钮：有内容且获得焦点时显示，点击清空
 */
public class ClearEditText {

	private ClearEditText() {
	}

	public static void clearAll(final EditText editText, final View delView) {
		// The view starts hidden even if the field already holds text. It appears on the next edit
		// or focus gain.
		delView.setVisibility(View.GONE);
		delView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing fires afterTextChanged with length 0, which hides the delete view
				// again.
				editText.setText("");
			}
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				delView.setVisibility(s.length() > 0 && editText.hasFocus() ? View.VISIBLE : View.GONE);
			}
		});
		// An EditText keeps only one focus listener, so calling this replaces any listener set
		// earlier.
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				delView.setVisibility(hasFocus && !TextUtils.isEmpty(editText.getText()) ? View.VISIBLE : View.GONE);
			}
		});
	}
}
