/*
 * Holds withdrawal figures, namely a tax, an amount and a tax ratio, together with the bank cards
 * that can receive the money.
 */
package com.ixnolin.consignor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现信息
 */
public class GetMoneyBean {

    private double tax;
    private double money;
    private double taxRadio;
    /**
     * Starts as an empty list rather than null; with no setter, callers fill it by adding to the
     * list that getCards returns.
     */
    private List<BankCardBean> cards = new ArrayList<BankCardBean>();

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getTaxRadio() {
        return taxRadio;
    }

    public void setTaxRadio(double taxRadio) {
        this.taxRadio = taxRadio;
    }

    public List<BankCardBean> getCards() {
        return cards;
    }
}
