package com.ixnolin.consignor.view.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 控制适配器进行滚动的接口
 * 高仿IOS滚动选择器
 */
public interface WheelViewAdapter {
    /**
     * 项目数
     * @return 包含的项目的数量
     */
    public int getItemsCount();
    
    /**
     * 返回具体的实例 "view" 获取可见的项目
     * 
     * @param index 需要其View的项的索引
     * @param convertView 一个可以重用的转换视图，或空
     * @param parent 传递父视图
     * @return 相应的项目来自数据集的视图
     */
    public View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 获取“空视图”用于滚轮项目 (i.e. an empty view followed by actual item list
     * @param convertView 一个可以重用的转换视图，或空
     * @param parent 传递父视图
     * @return "空视图" 或空在没有空项需要时
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 注册观测
     * @param observer 要注册的视图
     * @see android.widget.Adapter#registerDataSetObserver(android.database.DataSetObserver)
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 取消注册观察者
     * @param observer 观察对象
     * @see android.widget.Adapter#unregisterDataSetObserver(android.database.DataSetObserver)
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
