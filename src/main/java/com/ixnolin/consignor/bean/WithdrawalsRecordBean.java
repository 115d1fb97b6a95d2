/*
 * Holds one withdrawal record: amount, tax, creation date text, order number, info and a status
 * code. The order number and info have setters only.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 提现记录
 */
public class WithdrawalsRecordBean implements Serializable {

    private long id;
    private double money;
    private double tax;
    /**
     * Kept as text exactly as set, not parsed into a date.
     */
    private String createdDate;
    private String orderNo;
    private String info;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * The orderNo and info fields are write-only here and have no getters.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
