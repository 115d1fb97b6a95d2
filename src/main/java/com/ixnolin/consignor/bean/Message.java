/*
 * Carries an int event code together with an optional string value, an order number and an id, as
 * a plain holder whose code is fixed when it is constructed.
 */
package com.ixnolin.consignor.bean;

public class Message {
    public static final int exit = 0;
    public static final int ADD_WAYBILL = 2;
    public static final int ADDLIST_PRICE_FOR_WAYBILL = 3;
    public static final int ORDER_HINT = 4;
    public static final int CCB_PAY_SUCCES = 5;
    public static final int REMIND_SETTLEMENT = 6;


    public static final int BFT_RECHARGE = 7;    //百付通充值
    public static final int BFT_RECHARGE_FINISH = 8;    //百付通充值完成

    /**
     * Set only in the constructor and has no setter, unlike value and id, so a Message keeps its
     * code for life.
     */
    private int message;

    public String value;
    public String orderNo;


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * id has a setter but no getter, so readers use the public field directly.
     */
    public int id;

    public void setId(int id) {
        this.id = id;
    }
    public Message(int message){
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
