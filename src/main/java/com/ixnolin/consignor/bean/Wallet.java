/*
 * Holds bank card details, balances and points for display, set once by the constructor. The
 * credit balance and recharge type are filled afterwards through setters.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 钱包信息
 */
public class Wallet implements Serializable {

    private String bankName;
    private String account;
    private String bankOfDeposit;
    private double balance;
    private String bankIcon;
    /**
     * Points are stored as a double, unlike the long points in UserPayFareInfoBean.
     */
    private double points;
    private boolean openCeb;
    private double cebBalance;
    private double creditBalance;
    /**
     * Has a setter but no getter here.
     */
    private int rechargeType;

    /**
     * The isOpenCeb argument is stored in openCeb. The creditBalance and rechargeType fields are
     * not set here, so they stay 0 until their setters run.
     */
    public Wallet(String bankName, String account, String bankOfDeposit, double balance,
            String bankIcon, double points, boolean isOpenCeb, double cebBalance) {
        this.bankName = bankName;
        this.account = account;
        this.bankOfDeposit = bankOfDeposit;
        this.balance = balance;
        this.bankIcon = bankIcon;
        this.points = points;
        this.openCeb = isOpenCeb;
        this.cebBalance = cebBalance;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccount() {
        return account;
    }

    public double getBalance() {
        return balance;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public double getPoints() {
        return points;
    }

    public boolean isOpenCeb() {
        return openCeb;
    }

    public double getCebBalance() {
        return cebBalance;
    }

    public double getCreditBalance() {
        return creditBalance;
    }

    public void setCreditBalance(double creditBalance) {
        this.creditBalance = creditBalance;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }
}
