/*
 * Holds thirteen string values for a bank payment, each with a getter and setter that store and
 * return it unchanged. No constructor sets anything, so every field is null until its setter runs,
 * and nothing checks format or presence. Amounts such as PAYMENT are kept as text, so any numeric
 * handling happens wherever the value is read.
 */
package com.ixnolin.consignor.bean;

/**
 * 建行支付数据
 */

public class CCbData {

    /**
     * Accessor names keep the upper-case field names, as in getREMARK1 and setREMARK1. JavaBean
     * property names derived from them keep that exact spelling, because a name whose first two
     * letters are capitals is not decapitalized.
     */
    private String REMARK1;
    private String BRANCHID;
    private String REMARK2;
    private String TXCODE;
    private String ORDERID;
    private String POSID;
    private String PAYMENT;
    private String MAC;
    private String CURCODE;
    private String TYPE;
    private String GATEWAY;
    private String PUB;
    private String MERCHANTID;

    public String getREMARK1() {
        return REMARK1;
    }

    public void setREMARK1(String REMARK1) {
        this.REMARK1 = REMARK1;
    }

    public String getBRANCHID() {
        return BRANCHID;
    }

    public void setBRANCHID(String BRANCHID) {
        this.BRANCHID = BRANCHID;
    }

    public String getREMARK2() {
        return REMARK2;
    }

    public void setREMARK2(String REMARK2) {
        this.REMARK2 = REMARK2;
    }

    public String getTXCODE() {
        return TXCODE;
    }

    public void setTXCODE(String TXCODE) {
        this.TXCODE = TXCODE;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public String getPOSID() {
        return POSID;
    }

    public void setPOSID(String POSID) {
        this.POSID = POSID;
    }

    public String getPAYMENT() {
        return PAYMENT;
    }

    public void setPAYMENT(String PAYMENT) {
        this.PAYMENT = PAYMENT;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public String getCURCODE() {
        return CURCODE;
    }

    public void setCURCODE(String CURCODE) {
        this.CURCODE = CURCODE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getGATEWAY() {
        return GATEWAY;
    }

    public void setGATEWAY(String GATEWAY) {
        this.GATEWAY = GATEWAY;
    }

    public String getPUB() {
        return PUB;
    }

    public void setPUB(String PUB) {
        this.PUB = PUB;
    }

    public String getMERCHANTID() {
        return MERCHANTID;
    }

    public void setMERCHANTID(String MERCHANTID) {
        this.MERCHANTID = MERCHANTID;
    }
}
