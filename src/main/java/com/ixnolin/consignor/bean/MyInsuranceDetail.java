/*
 * Holds one insurance policy record: order and policy numbers, the insured person and phone,
 * goods, route, dates, amounts, price, points, status, a policy path, and truck, cargo and trip
 * details. It implements Serializable, and all of its fields are primitives or strings, so Java
 * serialization can write the whole object. The only constructor fills the first twenty-six
 * fields. The rest (reason, identifyType, the truck, cargo and trip fields, canOperate and
 * arrivedDate) keep null, 0 or false until their setters run. There is no no-argument constructor.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class's structure, so adding,
 * removing or changing members changes that id and instances serialized before the change can no
 * longer be read back.
 */
public class MyInsuranceDetail implements Serializable {
    
    /**
     * Kept as a plain string alongside orderCreateTime and departureDate; this class never derives
     * one time from another.
     */
    private String insuranceTime;//旧版本时间字段
    private long id;
    private String orderNo;
    private String insuraceName;
    private String policyNoLong;
    private String recognizeeName;
    private String orderCreateTime;
    private String goodsName;
    private String weightOrCount;
    private String packQty;
    private String goodType;
    /**
     * insuredAmount and deductible are strings, unlike price, so they stay as received text and
     * are never parsed or compared here.
     */
    private String insuredAmount;
    private String deductible;
    private String transportType;
    private String transport;
    private String registerNo;
    private String fromLoc;
    private String toLoc;
    private String departureDate;
    private String recognizeePhone;
    private String cardNo;
    /**
     * price, discountPoints and discountPrice are stored independently; no discounted total or
     * points rule is computed from them in this class.
     */
    private double price;
    private long discountPoints;
    private double discountPrice;
    private String policyPath;
    /**
     * A raw long status with no allowed values defined here, so any number, including 0 from the
     * default, is accepted.
     */
    private long status;
    //原因
    private String reason;
    //关联标识
    private String identifyType;
    private String truckName;
    private String truckType;
    private String truckWeight;
    private String cargoNo;
    private String viaLoc;
    /**
     * Not set by the constructor, so it stays 0 until setCompay is called.
     */
    private long compay;
    private String dayNums;
    private String endDate;
    /**
     * An int that stays 0 until setPeopleNum runs, which is also what an unset count reads as.
     */
    private int peopleNum;
    private boolean canOperate;//是否可以操作（如延保）
    private String arrivedDate;//到达日期
    
    public String getTruckName() {
        return truckName;
    }
    public void setTruckName(String truckName) {
        this.truckName = truckName;
    }
    public String getTruckType() {
        return truckType;
    }
    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }
    public String getTruckWeight() {
        return truckWeight;
    }
    public void setTruckWeight(String truckWeight) {
        this.truckWeight = truckWeight;
    }
    public String getCargoNo() {
        return cargoNo;
    }
    public void setCargoNo(String cargoNo) {
        this.cargoNo = cargoNo;
    }
    public String getViaLoc() {
        return viaLoc;
    }
    public void setViaLoc(String viaLoc) {
        this.viaLoc = viaLoc;
    }
    public long getCompay() {
        return compay;
    }
    public void setCompay(long compay) {
        this.compay = compay;
    }
    public String getDayNums() {
        return dayNums;
    }
    public void setDayNums(String dayNums) {
        this.dayNums = dayNums;
    }
    public String getEndDate() {
        return endDate;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    public int getPeopleNum() {
        return peopleNum;
    }
    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }
    /**
     * Assigns each argument to the field of the same name, in parameter order. Most parameters are
     * Strings, and the doubles and longs alternate, so swapped arguments of the same type still
     * compile. Callers must match the order exactly, for example fromLoc before toLoc, and price,
     * discountPoints, discountPrice in that order.
     */
    public MyInsuranceDetail(String insuranceTime, long id, String orderNo,
            String insuraceName, String policyNoLong, String recognizeeName,
            String orderCreateTime, String goodsName, String weightOrCount,
            String packQty, String goodType, String insuredAmount,
            String deductible, String transportType, String transport,
            String registerNo, String fromLoc, String toLoc,
            String departureDate, String recognizeePhone, String cardNo,
            double price, long discountPoints, double discountPrice,
            String policyPath, long status) {
        this.insuranceTime = insuranceTime;
        this.id = id;
        this.orderNo = orderNo;
        this.insuraceName = insuraceName;
        this.policyNoLong = policyNoLong;
        this.recognizeeName = recognizeeName;
        this.orderCreateTime = orderCreateTime;
        this.goodsName = goodsName;
        this.weightOrCount = weightOrCount;
        this.packQty = packQty;
        this.goodType = goodType;
        this.insuredAmount = insuredAmount;
        this.deductible = deductible;
        this.transportType = transportType;
        this.transport = transport;
        this.registerNo = registerNo;
        this.fromLoc = fromLoc;
        this.toLoc = toLoc;
        this.departureDate = departureDate;
        this.recognizeePhone = recognizeePhone;
        this.cardNo = cardNo;
        this.price = price;
        this.discountPoints = discountPoints;
        this.discountPrice = discountPrice;
        this.policyPath = policyPath;
        this.status = status;
    }
    /**
     * The accessors after the constructor cover the constructor-filled fields, one getter and
     * setter each, with no checks and no defensive copies.
     */
    public String getPolicyNoLong() {
        return policyNoLong;
    }
    public void setPolicyNoLong(String policyNoLong) {
        this.policyNoLong = policyNoLong;
    }
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public String getInsuraceName() {
        return insuraceName;
    }
    public void setInsuraceName(String insuraceName) {
        this.insuraceName = insuraceName;
    }
    public String getInsuranceTime() {
        return insuranceTime;
    }
    public void setInsuranceTime(String insuranceTime) {
        this.insuranceTime = insuranceTime;
    }
    public String getRecognizeeName() {
        return recognizeeName;
    }
    public void setRecognizeeName(String recognizeeName) {
        this.recognizeeName = recognizeeName;
    }
    public String getOrderCreateTime() {
        return orderCreateTime;
    }
    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }
    public String getGoodsName() {
        return goodsName;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public String getWeightOrCount() {
        return weightOrCount;
    }
    public void setWeightOrCount(String weightOrCount) {
        this.weightOrCount = weightOrCount;
    }
    public String getPackQty() {
        return packQty;
    }
    public void setPackQty(String packQty) {
        this.packQty = packQty;
    }
    public String getGoodType() {
        return goodType;
    }
    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }
    public String getInsuredAmount() {
        return insuredAmount;
    }
    public void setInsuredAmount(String insuredAmount) {
        this.insuredAmount = insuredAmount;
    }
    public String getDeductible() {
        return deductible;
    }
    public void setDeductible(String deductible) {
        this.deductible = deductible;
    }
    public String getTransportType() {
        return transportType;
    }
    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }
    public String getTransport() {
        return transport;
    }
    public void setTransport(String transport) {
        this.transport = transport;
    }
    public String getRegisterNo() {
        return registerNo;
    }
    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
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
    public String getRecognizeePhone() {
        return recognizeePhone;
    }
    public void setRecognizeePhone(String recognizeePhone) {
        this.recognizeePhone = recognizeePhone;
    }
    public String getCardNo() {
        return cardNo;
    }
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
    public double getPrice() {
        return price;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public long getDiscountPoints() {
        return discountPoints;
    }
    public void setDiscountPoints(long discountPoints) {
        this.discountPoints = discountPoints;
    }
    public double getDiscountPrice() {
        return discountPrice;
    }
    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }
    public String getPolicyPath() {
        return policyPath;
    }
    public void setPolicyPath(String policyPath) {
        this.policyPath = policyPath;
    }
    public long getStatus() {
        return status;
    }
    public void setStatus(long status) {
        this.status = status;
    }
    /**
     * reason and identifyType are filled only through these setters, so a freshly constructed
     * record returns null for both.
     */
    public String getReason() {
        return reason;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    public String getIdentifyType() {
        return identifyType;
    }
    public void setIdentifyType(String identifyType) {
        this.identifyType = identifyType;
    }
    /**
     * A boolean getter uses the is prefix, so bean-style property readers see this property as
     * canOperate.
     */
    public boolean isCanOperate() {
        return canOperate;
    }
    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }
    /**
     * Returned as the stored string; no date parsing is done, and there is no check against
     * departureDate or endDate.
     */
    public String getArrivedDate() {
        return arrivedDate;
    }
    public void setArrivedDate(String arrivedDate) {
        this.arrivedDate = arrivedDate;
    }
}
