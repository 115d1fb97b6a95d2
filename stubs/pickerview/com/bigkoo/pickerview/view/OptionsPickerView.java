// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry serves:
// a bottom dialog with a cancel/submit bar and two linked NumberPicker columns.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView {
	private final OptionsPickerBuilder b;
	private List<?> items1;
	private List<? extends List<?>> items2;
	private Dialog dialog;
	private NumberPicker wheel1, wheel2;

	public OptionsPickerView(OptionsPickerBuilder builder) {
		this.b = builder;
	}

	/** Two linked columns: items2.get(i) lists the second column's items for items1.get(i). */
	public void setPicker(List<?> items1, List<? extends List<?>> items2) {
		// This stub takes only two lists. The library also has a setPicker with three lists, which
		// fills a third linked column.
		this.items1 = items1;
		this.items2 = items2;
	}

	public void show() {
		if (dialog == null) {
			build();
		}
		dialog.show();
	}

	private void build() {
		dialog = new Dialog(b.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(b.context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		LinearLayout bar = new LinearLayout(b.context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button cancel = new Button(b.context);
		cancel.setText("取消");
		cancel.setTextColor(b.cancelColor);
		cancel.setBackgroundColor(0);
		TextView title = new TextView(b.context);
		title.setText(b.title);
		title.setGravity(Gravity.CENTER);
		final Button submit = new Button(b.context);
		submit.setText("确定");
		submit.setTextColor(b.submitColor);
		submit.setBackgroundColor(0);
		bar.addView(cancel);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(submit);
		root.addView(bar);

		LinearLayout row = new LinearLayout(b.context);
		row.setGravity(Gravity.CENTER);
		wheel1 = new NumberPicker(b.context);
		wheel2 = new NumberPicker(b.context);
		wheel1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		wheel2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		row.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		addLabel(row, b.labels[0]);
		row.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		addLabel(row, b.labels[1]);
		root.addView(row);

		fill(wheel1, items1);
		wheel1.setValue(Math.min(b.option1, wheel1.getMaxValue()));
		fill(wheel2, second(wheel1.getValue()));
		wheel2.setValue(Math.min(b.option2, wheel2.getMaxValue()));
		wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				int keep = wheel2.getValue();
				fill(wheel2, second(newVal));
				wheel2.setValue(b.restoreItem ? 0 : Math.min(keep, wheel2.getMaxValue()));
				changed();
			}
		});
		wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				changed();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (b.selectListener != null) {
					// This stub has no third column, so the third position passed here is always
					// 0. The library passes the index selected in its third column.
					b.selectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, submit);
				}
			}
		});
		dialog.setContentView(root);
		Window w = dialog.getWindow();
		w.setGravity(Gravity.BOTTOM);
		w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void addLabel(LinearLayout row, String label) {
		TextView t = new TextView(b.context);
		t.setText(label);
		row.addView(t);
	}

	private List<?> second(int i) {
		return items2 != null && i < items2.size() ? items2.get(i) : null;
	}

	private void changed() {
		if (b.changeListener != null) {
			b.changeListener.onOptionsSelectChanged(wheel1.getValue(), wheel2.getValue(), 0);
		}
	}

	private static void fill(NumberPicker wheel, List<?> items) {
		int n = items == null ? 0 : items.size();
		String[] names = new String[Math.max(n, 1)];
		names[0] = "";
		for (int i = 0; i < n; i++) {
			names[i] = text(items.get(i));
		}
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(names.length - 1);
		wheel.setDisplayedValues(names);
		wheel.setWrapSelectorWheel(false);
	}

	/** An item shows its getName() when it has one, else its toString(). */
	private static String text(Object item) {
		// The library gets an item's text from getPickerViewText() when the item implements
		// IPickerViewData, and from toString() otherwise. This stub calls any public getName() by
		// reflection instead, so an item that only implements that interface shows its toString()
		// here.
		try {
			Method m = item.getClass().getMethod("getName");
			return String.valueOf(m.invoke(item));
		} catch (Exception e) {
			return String.valueOf(item);
		}
	}
}
