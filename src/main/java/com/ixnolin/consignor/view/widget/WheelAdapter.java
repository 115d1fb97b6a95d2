package com.ixnolin.consignor.view.widget;

/**
 * 转轮适应器
 * 高仿IOS滚动选择器
 */
public interface WheelAdapter {

	/**
	 * 获取项目数量
	 *
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * 按索引获取一个项目
	 *
	 * @param index item index
	 * @return 项目描述
	 */
	String getItem(int index);

	/**
	 * 获取项目的最大长度
	 *
	 * @return the maximum item length
	 */
	int getMaximumLength();

}
