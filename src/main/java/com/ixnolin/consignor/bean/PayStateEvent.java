/*
 * A mutable event that carries a payment state and the screen type it applies to. Constants give
 * the success state and the two type codes, for bond top-up and for freight.
 */
package com.ixnolin.consignor.bean;

/**
 * 支付状态通知变更事件
 */
public class PayStateEvent {
    public int state;
    public int payState ;     // 支付状态
    public int mPayType ;     //　具体页面
    /**
     * This success code is 1, while PayBillStatuEvent uses 2, so the two events' states cannot be
     * compared directly.
     */
    public static final int PAY_STATE_SUCCESS = 1;
    public static final int TYPE_ADD_BON = 0x7b;//增加保证金
    public static final int TYPE_ADD_FEIGHT = 0xdf; //增加运费
}
