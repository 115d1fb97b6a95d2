package com.ixnolin.consignor.view.widget;

/**
 * 滚动监听
 * 高仿IOS滚动选择器
 */
public interface OnWheelScrollListener {

	/**
	 * 滚动开始
	 * @param wheel
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动结束
	 * @param wheel
	 */
	void onScrollingFinished(WheelView wheel);
}
