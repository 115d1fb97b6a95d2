/*
 * Holds one line of the account ledger: the order it belongs to, the amount paid, the balance
 * after it, the points paid and left, a trade type, a pay type, a remark and a creation date. The
 * fields are private, there are no setters, and both constructors run before any getter is called,
 * so a record keeps its values once it is built.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 账单明细
 */
public class AccountBook implements Serializable {

    private long id;
    private String orderNo;
    private double pay;
    private double balance;
    private long tradeType;  //交易类型(1:收入，2:支出,3:余额)
    private String remark;
    private String createdDate;
    private long payPoints;
    private long restPoints;
    private long payType;

    public AccountBook(long id, String orderNo, double pay, double balance, long tradeType,
            String remark, String createdDate, long payPoints, long restPoints, long payType) {
        this.id = id;
        this.orderNo = orderNo;
        this.pay = pay;
        this.balance = balance;
        this.tradeType = tradeType;
        this.remark = remark;
        this.createdDate = createdDate;
        this.payPoints = payPoints;
        this.restPoints = restPoints;
        this.payType = payType;
    }

    /**
     * Hands each of the ten CcbDtl accessor results straight to the full constructor, in that
     * constructor's parameter order; a null ccbDtl throws NullPointerException before anything is
     * stored.
     */
    public AccountBook(CcbDtl ccbDtl) {
        this(ccbDtl.id(), ccbDtl.orderNo(), ccbDtl.pay(), ccbDtl.balance(), ccbDtl.tradeType(), ccbDtl.remark(),
                ccbDtl.createdDate(), ccbDtl.payPoints(), ccbDtl.restPoints(), ccbDtl.payType());
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getPay() {
        return pay;
    }

    public double getBalance() {
        return balance;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public long getPayPoints() {
        return payPoints;
    }

    public long getPayType() {
        return payType;
    }
}
