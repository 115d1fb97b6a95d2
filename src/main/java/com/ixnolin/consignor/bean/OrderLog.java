/*
 * Serializable record of one operation on an order, holding an id, order number, operation time,
 * summary and operator, all stored as given.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

public class OrderLog implements Serializable {
    private long id;
    private String orderNo;
    private String oprTime;
    private String oprSummay;
    private String operator;

    /**
     * Joins only the time, summary and operator with colons, leaving out id and orderNo. A null
     * field prints as "null": for example, time "t", summary "s" and no operator give "t:s:null".
     */
    @Override
    public String toString() {
       return oprTime+":"+oprSummay+":"+operator;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOprTime() {
        return oprTime;
    }

    public void setOprTime(String oprTime) {
        this.oprTime = oprTime;
    }

    public String getOprSummay() {
        return oprSummay;
    }

    public void setOprSummay(String oprSummay) {
        this.oprSummay = oprSummay;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
