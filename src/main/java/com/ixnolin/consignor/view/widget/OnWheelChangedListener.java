package com.ixnolin.consignor.view.widget;

/**
 * 滚动监听
 * 高仿IOS滚动选择器
 */
public interface OnWheelChangedListener {

	/**
	 * 改变事件
	 * @param view
	 * @param oldValue
	 * @param newValue
	 */
	void onChanged(WheelView view, int oldValue, int newValue);
}
