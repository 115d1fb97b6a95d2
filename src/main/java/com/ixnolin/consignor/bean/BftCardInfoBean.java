/*
 * Serializable card record filled from a BftCardInfo by copying its card number, bank name, status
 * and sign number. bankId is not set by the constructor and stays 0 until setBankId is called.
 * Status is kept as a raw string, and the nested enum pairs each named state with the string code
 * that string is compared against.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

public class BftCardInfoBean implements Serializable{

    private long   bankId;
    private String cardNo;
    private String bankName;
    private String status;
    private String signNumber;   //银联转账签约码
    public static String BFT_CARD_INFO_BEAN = "BftCardInfoBean";

    public enum BftCardInfoBeanStatus {
        /**
         * Compare a status string with getState(). For example, NORMAL.getState() gives "0" and
         * NoBuid.getState() gives "-1".
         */
        NoBuid("-1"), NORMAL("0"), PAUSE("1"), TERMINATE("2");
        public String state;

        BftCardInfoBeanStatus(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * Each value is read once here, so later changes behind cardInfo are not reflected in this
     * bean.
     */
    public BftCardInfoBean(BftCardInfo cardInfo) {
        cardNo = cardInfo.cardNumber();
        bankName = cardInfo.bankName();
        status = cardInfo.status();
        signNumber = cardInfo.signNumber();
    }

    public String getSignNumber() {
        return signNumber;
    }

    public void setSignNumber(String signNumber) {
        this.signNumber = signNumber;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public long getBankId() {
        return bankId;
    }

    public void setBankId(long bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
