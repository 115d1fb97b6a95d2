/*
 * Numeric payment-type codes, some paired with a string name that equals the constant's own
 * identifier. The codes 1 to 12 are each used once. Card recharge (7) is declared out of numeric
 * order, and types 8 to 12 have no string name.
 */
package com.ixnolin.consignor.pay.bean;

public class PayConstant {

    public static final int TYPE_RECHARGE = 1;
    public static final String TYPE_RECHARGE_TEXT = "TYPE_RECHARGE";

    /**
     * Value 7 sits between 1 and 2 in the source, so pick any new code by checking every existing
     * value, not by following declaration order.
     */
    public static final int TYPE_CARD_RECHARGE = 7;
    /**
     * 卡券充值
     */
    public static final String TYPE_CARD_RECHARGE_TEXT = "TYPE_CARD_RECHARGE";

    public static final int TYPE_INSURANCE = 2;
    public static final String TYPE_INSURANCE_TEXT = "TYPE_INSURANCE";

    public static final int TYPE_GROUP_PURCHASE = 3;
    public static final String TYPE_GROUP_PURCHASE_TEXT = "TYPE_GROUP_PURCHASE";

    public static final int TYPE_GRAB_MARGIN = 4;
    public static final String TYPE_GRAB_MARGIN_TEXT = "TYPE_GRAB_MARGIN";

    public static final int TYPE_ORDER_MARGIN = 5;
    public static final String TYPE_ORDER_MARGIN_TEXT = "TYPE_ORDER_MARGIN";

    public static final int TYPE_PREPAID_RECHARGE = 6;
    public static final String TYPE_PREPAID_RECHARGE_TEXT = "TYPE_PREPAID_RECHARGE";


    /**
     * 预约用车费用支付方式
     */
    public static final int TYPE_BOOKING_CAR = 8;
    /**
     * 货主(运单)物流费用支付方式
     */
    public static final int TYPE_FREIGHT = 9;
    /**
     * 开具发票支付方式
     */
    public static final int TYPE_BILL = 10;
    /**
     * 货主申请加运费支付方式
     */
    public static final int TYPE_ADD_FEE = 11;
    /**
     * 批量结账支付方式
     */
    public static final int TYPE_CLOSING = 12;
}
