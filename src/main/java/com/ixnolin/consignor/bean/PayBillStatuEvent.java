/*
 * A mutable event that pairs a payment type with a payment state, with constants for the bill type
 * and the success state.
 */
package com.ixnolin.consignor.bean;

/**
 * 支付运费，通知清除上个支付界面缓存，或者关闭界面
 */
public class PayBillStatuEvent {

    public int payState;

    public static final int TYPE_BILL = 1;
    public static final int PAY_STATE_SUCCESS = 2;

    public int payType;
}
