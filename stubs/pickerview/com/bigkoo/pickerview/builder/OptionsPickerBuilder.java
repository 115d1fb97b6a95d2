// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry serves:
// collects the options picker's settings and builds the picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
	public Context context;
	public OnOptionsSelectListener selectListener;
	public OnOptionsSelectChangeListener changeListener;
	public String title = "";
	public int option1, option2;
	public int cancelColor = 0xff057dff, submitColor = 0xff057dff;
	public boolean restoreItem;
	public String[] labels = {"", "", ""};

	public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
		this.context = context;
		this.selectListener = listener;
	}

	public OptionsPickerBuilder setTitleText(String title) {
		this.title = title;
		return this;
	}

	/** Kept for the caller; the stand-in's wheels use their own text size. */
	public OptionsPickerBuilder setContentTextSize(int size) {
		return this;
	}

	/** Kept for the caller; the stand-in's wheels use their own divider. */
	public OptionsPickerBuilder setDividerColor(int color) {
		return this;
	}

	public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
		this.option1 = option1;
		this.option2 = option2;
		return this;
	}

	public OptionsPickerBuilder setCancelColor(int color) {
		this.cancelColor = color;
		return this;
	}

	public OptionsPickerBuilder setSubmitColor(int color) {
		this.submitColor = color;
		return this;
	}

	/** true: turning the first column sets the second back to its first item. */
	public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
		this.restoreItem = restoreItem;
		return this;
	}

	/** Labels are always shown beside their column in the stand-in. */
	public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
		return this;
	}

	public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
		this.labels = new String[]{label1, label2, label3};
		return this;
	}

	public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
		this.changeListener = listener;
		return this;
	}

	public OptionsPickerView build() {
		return new OptionsPickerView(this);
	}
}
