/*
 * Serializable holder for an order's invoice data. It keeps the charges (mail, tax, value-added
 * tax, fee) as doubles and the billing flag, delivery type and invoice status as long codes.
 * Recipient contact details and the invoice party's tax and bank details are kept as strings. It
 * only stores values: no method computes a total, relates the charges to each other or checks that
 * a code is in range, so the meaning of each code value is set by the code that fills it in.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * fields changes it, and instances serialized before the change can no longer be read.
 */
public class OderBillBean implements Serializable {
    private double mailCharge;          //邮寄费
    private double taxCharge;           //税费
    private double addValTaxCharge;     //增值税
    /**
     * Held as a long rather than a boolean, so any value is accepted; it is 0 until set.
     */
    private long isBill;                //是否需要开票
    private String receiveName;        //接票人姓名
    private String receiveMobile;        //接票人手机号
    private String receiveAdress;       //接票行政区域
    private String receiveAdressDtl;    //接票详细地址
    /**
     * A numeric code for the delivery method, like billstatus, whose allowed values are not
     * checked anywhere in this class.
     */
    private long receiveType;       //发票投递方式
    private long billstatus;            //发票状态
    /**
     * Stored on its own; nothing here derives it from mailCharge, taxCharge or addValTaxCharge, so
     * setting one does not update the others.
     */
    private double  fee;                //费用

    public double getMailCharge() {
        return mailCharge;
    }

    public void setMailCharge(double mailCharge) {
        this.mailCharge = mailCharge;
    }

    public double getTaxCharge() {
        return taxCharge;
    }

    public void setTaxCharge(double taxCharge) {
        this.taxCharge = taxCharge;
    }

    public double getAddValTaxCharge() {
        return addValTaxCharge;
    }

    public void setAddValTaxCharge(double addValTaxCharge) {
        this.addValTaxCharge = addValTaxCharge;
    }

    public long getIsBill() {
        return isBill;
    }

    public void setIsBill(long isBill) {
        this.isBill = isBill;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getReceiveAdress() {
        return receiveAdress;
    }

    public void setReceiveAdress(String receiveAdress) {
        this.receiveAdress = receiveAdress;
    }

    public String getReceiveAdressDtl() {
        return receiveAdressDtl;
    }

    public void setReceiveAdressDtl(String receiveAdressDtl) {
        this.receiveAdressDtl = receiveAdressDtl;
    }

    /**
     * A second group of fields for the invoice party, declared between the accessors. billType is
     * a String, unlike the long codes above.
     */
    private String billType;
    private String billName;
    private String billRecognition;
    private String billAddress;
    private String billAddressDtl;
    private String billPhone;
    /**
     * Bank name and account are kept exactly as given, with no formatting or masking.
     */
    private String bank;
    private String bankAcc;

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillName() {
        return billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public String getBillRecognition() {
        return billRecognition;
    }

    public void setBillRecognition(String billRecognition) {
        this.billRecognition = billRecognition;
    }

    public String getBillAddress() {
        return billAddress;
    }

    public void setBillAddress(String billAddress) {
        this.billAddress = billAddress;
    }

    public String getBillAddressDtl() {
        return billAddressDtl;
    }

    public void setBillAddressDtl(String billAddressDtl) {
        this.billAddressDtl = billAddressDtl;
    }

    public String getBillPhone() {
        return billPhone;
    }

    public void setBillPhone(String billPhone) {
        this.billPhone = billPhone;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAcc() {
        return bankAcc;
    }

    public void setBankAcc(String bankAcc) {
        this.bankAcc = bankAcc;
    }

    /**
     * The lowercase 's' in the getter and setter names gives a bean property of "billstatus",
     * which any name-based mapping must match.
     */
    public long getBillstatus() {
        return billstatus;
    }

    public void setBillstatus(long billstatus) {
        this.billstatus = billstatus;
    }

    public long getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(long receiveType) {
        this.receiveType = receiveType;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }
}
