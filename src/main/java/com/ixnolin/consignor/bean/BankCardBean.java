/*
 * Describes one bank card by its id, bank, bank detail, holder name, mobile and card number, each
 * filled through a setter after default construction. Being Serializable, a whole card can be
 * written out in one piece, and GetMoneyBean keeps a list of these cards.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 提现用过的银行卡
 */
public class BankCardBean implements Serializable {

    private long id;
    private String bank;
    private String bankDetail;
    private String userName;
    private String mobile;
    private String cardNo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankDetail(String bankDetail) {
        this.bankDetail = bankDetail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
