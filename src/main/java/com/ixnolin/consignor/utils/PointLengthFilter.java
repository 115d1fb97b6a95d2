/*
 * Builds the text an edit would produce and rejects the edit when it leaves more digits after the
 * first point than allowed.
 */
package com.ixnolin.consignor.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制小数点后的位数，如 new PointLengthFilter(3) 只允许三位小数
 */
public class PointLengthFilter implements InputFilter {

	private final int decimalDigits;

	public PointLengthFilter(int decimalDigits) {
		this.decimalDigits = decimalDigits;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// For example, with 2 allowed digits and dest "1.23", typing "4" at the end gives "1.234".
		// The point is at index 1 and 5-1-1=3 is more than 2, so "" rejects the input. Returning
		// null keeps the edit.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		int point = result.indexOf('.');
		if (point >= 0 && result.length() - point - 1 > decimalDigits) {
			return "";
		}
		return null;
	}
}
