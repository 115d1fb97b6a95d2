/*
 * Pairs a goods type string with an int tag such as TYPE_CONSIGNMENT.
 */
package com.ixnolin.consignor.bean;

public class GoodTypeEvent {
    /**
     * 运单详情-选择货物类型
     */
    public static final int TYPE_CONSIGNMENT = 0x01;

    public String mGoodType;

    public int type;

}
