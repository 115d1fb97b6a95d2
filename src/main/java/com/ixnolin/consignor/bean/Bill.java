/*
 * Holds one invoice request: the receiver's contact details and address, the invoice title, type
 * and recognition code, and the registered address, phone and bank account. String fields start as
 * empty strings, id starts at -1 and isBill at true, so each constructor only overrides what it is
 * given. Identity for equals and hashCode rests on title, recognition code and type alone. Two
 * requests that differ only in receiver, address, bank details or id therefore count as the same
 * invoice in sets and maps.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 发票类
 */
public class Bill implements Serializable {
    /**
     * Defaults to true; only the 13- and 14-argument constructors and setBill can change it.
     */
    private boolean isBill = true;

    private String receiveName = "";//接收人名字
    private String receiveMobile = "";//接收人电话
    private String receiveAdress = "";//接收地址
    private String receiveAdressDtl = "";//接收地址详细信息

    private String billType = "";//发票类型 (eg: 1(普通发票) 2(增值发票))
    private String billName = "";//发票抬头名字
    private String billRecognition = "";//发票识别码
    private String billAddress = "";//发票注册地址
    private String billAddressDtl = "";//发票注册地址详细信息
    private String billPhone = "";//发票电话
    private String bank = "";//开户行
    private String bankAcc = "";//开户银行账号
    /**
     * Left at 0 by the no-arg and 13-argument constructors; only the 8- and 14-argument
     * constructors and setReceiveType assign it.
     */
    private long   receiveType;   //接收方式



    /**
     * Stays -1 until setId is called, since no constructor assigns it.
     */
    private long id = -1;

    /**
     * Values for billType. equals compares billType by string content, so a type must match "1" or
     * "2" exactly to be treated as the same kind.
     */
    public static final String COMMON_BILL = "1";//普通发票
    public static final String ADDED_VALUE_BILL = "2";//增值发票

    /**
     * String constant with the value "bill"; nothing in this class reads it.
     */
    public static final String BILL = "bill";


    public Bill() {
    }

    /**
     * Fills the receiver and basic invoice fields only. billAddress, billAddressDtl, billPhone,
     * bank and bankAcc stay empty and isBill stays true, while the int receiveType widens into the
     * long field.
     */
    public Bill(String receiveName, String receiveMobile, String receiveAdress, String receiveAdressDtl,
                String billType, String billName, String billRecognition,int receiveType) {
        this.receiveName = receiveName;
        this.receiveMobile = receiveMobile;
        this.receiveAdress = receiveAdress;
        this.receiveAdressDtl = receiveAdressDtl;
        this.billType = billType;
        this.billName = billName;
        this.billRecognition = billRecognition;
        this.receiveType = receiveType;
    }

    /**
     * Sets every field except receiveType and id, which keep 0 and -1.
     */
    public Bill(boolean isBill, String receiveName, String receiveMobile, String receiveAdress, String receiveAdressDtl,
                String billType, String billName, String billRecognition, String billAddress, String billAddressDtl,
                String billPhone, String bank, String bankAcc) {
        this.isBill = isBill;
        this.receiveName = receiveName;
        this.receiveMobile = receiveMobile;
        this.receiveAdress = receiveAdress;
        this.receiveAdressDtl = receiveAdressDtl;
        this.billType = billType;
        this.billName = billName;
        this.billRecognition = billRecognition;
        this.billAddress = billAddress;
        this.billAddressDtl = billAddressDtl;
        this.billPhone = billPhone;
        this.bank = bank;
        this.bankAcc = bankAcc;
    }




    /**
     * Same as the 13-argument constructor but also sets receiveType, so it fills every field
     * except id.
     */
    public Bill(boolean isBill, String receiveName, String receiveMobile, String receiveAdress, String receiveAdressDtl,
                String billType, String billName, String billRecognition, String billAddress, String billAddressDtl,
                String billPhone, String bank, String bankAcc,long receiveType) {
        this.isBill = isBill;
        this.receiveName = receiveName;
        this.receiveMobile = receiveMobile;
        this.receiveAdress = receiveAdress;
        this.receiveAdressDtl = receiveAdressDtl;
        this.billType = billType;
        this.billName = billName;
        this.billRecognition = billRecognition;
        this.billAddress = billAddress;
        this.billAddressDtl = billAddressDtl;
        this.billPhone = billPhone;
        this.bank = bank;
        this.bankAcc = bankAcc;
        this.receiveType = receiveType;
    }
    public boolean isBill() {
        return isBill;
    }

    public void setBill(boolean bill) {
        isBill = bill;
    }

    public String getReceiveAdress() {
        return receiveAdress;
    }

    public void setReceiveAdress(String receiveAdress) {
        this.receiveAdress = receiveAdress;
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


    public String getReceiveAdressDtl() {
        return receiveAdressDtl;
    }

    public void setReceiveAdressDtl(String receiveAdressDtl) {
        this.receiveAdressDtl = receiveAdressDtl;
    }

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

    public long getReceiveType() {
        return receiveType;
    }

    /**
     * Takes an int although the field and getter use long, so a receiveType outside the int range
     * can only come from the 14-argument constructor.
     */
    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    @Override
    public boolean equals(Object o) {
        // Starts false, so a null or non-Bill argument yields false.
        boolean flag=false;
        if (o instanceof Bill) {
            Bill bill=(Bill)o;
            // Compares title, recognition code and type by content. For example, two bills with
            // the same title, code "X1" and type "1" are equal even when their receivers and ids
            // differ.
            if (this.billName.equals(bill.getBillName()) && this.billRecognition.equals(bill.getBillRecognition())
                    && this.billType.equals(bill.getBillType())){
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal bills always get equal
        // hashes. A null field contributes 0 here instead of throwing.
        int result = billName != null ? billName.hashCode() : 0;
        result = 31 * result + (billRecognition != null ? billRecognition.hashCode() : 0);
        result = 31 * result + (billType != null ? billType.hashCode() : 0);
        return result;
    }
}
