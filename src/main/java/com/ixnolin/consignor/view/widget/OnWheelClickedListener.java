package com.ixnolin.consignor.view.widget;

/**
 * 点击事件
 * 高仿IOS滚动选择器
 */
public interface OnWheelClickedListener {

	/**
	 * 点击事件
	 * @param wheel
	 * @param itemIndex
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
