/*
 * Event object carrying one public int state, which is 0 until assigned.
 */
package com.ixnolin.consignor.bean;

public class ToHomepageEvent {

    /** 选择首页 状态 */
    public int state;
}
