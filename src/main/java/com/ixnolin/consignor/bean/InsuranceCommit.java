/*
 * Carries the data of one insurance submission for a waybill, in a Serializable bean that can be
 * passed between components. Either the full constructor fills every field in one step, or the
 * no-arg constructor is followed by setters. Most values are kept as raw strings, and the states
 * code is stored as a long.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

public class InsuranceCommit implements Serializable {

    /**
     * Typed long like states, so it compares directly with getStates(); the name marks this code
     * as the balance-shortfall state.
     */
    public static final long BALANCE_IS_NOT_ENOUGH = 3;

    /**
     * A text constant equal to the class's simple name, usable as a key wherever this object is
     * passed along.
     */
    public static String INSURANCE_COMMIT = "InsuranceCommit";

    /**
     * 运单Id
     */
    private long id;

    /**
     * 保费
     */
    private double price;

    /**
     * 险种
     */
    private String typeCode;

    /**
     * 被保险人
     */
    private String recognizeeName;

    /**
     * 承运个数
     */
    private String packQty;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 始发地
     */
    private String fromLoc;

    /**
     * 目的地
     */
    private String toLoc;

    /**
     * 起运日期
     */
    private String departureDate;

    /**
     * 保险金额
     */
    private String insuredAmount;

    /**
     * 结算单位
     */
    private String EndCurrencyID;

    /**
     * 手机号
     */
    private String recognizeePhone;

    /**
     * 投保状态
     */
    private long states;

    public long getStates() {
        return states;
    }

    public void setStates(long states) {
        this.states = states;
    }

    /**
     * Leaves the numeric fields at 0 and the strings null until setters fill them.
     */
    public InsuranceCommit() {
    }

    /**
     * Parameter order differs from field order: packQty comes before recognizeeName and typeCode,
     * and toLoc before fromLoc. Positional callers must follow this signature, not the field list.
     * Values are stored as given, with no parsing or checking, so insuredAmount stays a string
     * while price is a double.
     */
    public InsuranceCommit(long id, double price, String packQty, String recognizeeName, String typeCode, String goodsName, String toLoc, String fromLoc, String departureDate, String insuredAmount, String EndCurrencyID, String recognizeePhone, long states) {
        this.id = id;
        this.price = price;
        this.packQty = packQty;
        this.recognizeeName = recognizeeName;
        this.typeCode = typeCode;
        this.goodsName = goodsName;
        this.toLoc = toLoc;
        this.fromLoc = fromLoc;
        this.departureDate = departureDate;
        this.insuredAmount = insuredAmount;
        this.EndCurrencyID = EndCurrencyID;
        this.recognizeePhone = recognizeePhone;
        this.states = states;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getRecognizeeName() {
        return recognizeeName;
    }

    public void setRecognizeeName(String recognizeeName) {
        this.recognizeeName = recognizeeName;
    }

    public String getPackQty() {
        return packQty;
    }

    public void setPackQty(String packQty) {
        this.packQty = packQty;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getFromLoc() {
        return fromLoc;
    }

    public void setFromLoc(String fromLoc) {
        this.fromLoc = fromLoc;
    }

    public String getToLoc() {
        return toLoc;
    }

    public void setToLoc(String toLoc) {
        this.toLoc = toLoc;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getInsuredAmount() {
        return insuredAmount;
    }

    public void setInsuredAmount(String insuredAmount) {
        this.insuredAmount = insuredAmount;
    }

    /**
     * The accessor names keep the capital E of the field EndCurrencyID.
     */
    public String getEndCurrencyID() {
        return EndCurrencyID;
    }

    public void setEndCurrencyID(String EndCurrencyID) {
        this.EndCurrencyID = EndCurrencyID;
    }

    public String getRecognizeePhone() {
        return recognizeePhone;
    }

    /**
     * The phone number is stored as given, with no format check.
     */
    public void setRecognizeePhone(String recognizeePhone) {
        this.recognizeePhone = recognizeePhone;
    }
}
