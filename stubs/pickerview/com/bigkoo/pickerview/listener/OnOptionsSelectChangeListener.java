// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry serves:
// told the current positions each time a column of the options picker is turned.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
	void onOptionsSelectChanged(int options1, int options2, int options3);
}
