/*
 * Copies an account balance and a card number out of a CcbIndex once, at construction; no setters
 * exist.
 */
package com.ixnolin.consignor.bean;

/**
 * 建行账户信息
 */
public class CcbIndexBean {

    private double balance;
    private String cardNo;

    public CcbIndexBean(CcbIndex index) {
        balance = index.balance();
        cardNo = index.cardNo();
    }

    public double getBalance() {
        return balance;
    }

    public String getCardNo() {
        return cardNo;
    }
}
