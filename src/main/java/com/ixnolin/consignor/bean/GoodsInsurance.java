/*
 * Holds the fields of an insurance-policy request as a mutable Serializable bean, most of them
 * kept as strings. The constructor fills fifteen core values: user, insured party, goods, route,
 * dates, amount, registration, card and transport. Everything else starts at its default,
 * including location ids, waybill, discount data and truck details. Those fields are set later
 * through setters or, for unit, insuredNature and insuredIdentifyType, by writing the public
 * fields directly. No setter checks or converts the value it is given.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 生成保险单时的请求实体类
 */
public class GoodsInsurance implements Serializable{

//		userId:				用户ID
//		userType			用户类型
//		recognizeeName		被保险人名称
//		recognizeePhone		被保险人电话
//		packQty				货物数量
//		goodsName			货物名称
//		fromLocId			开始位置ID
//		toLocId 		    到达位置ID
//		insuredAmount		投保金额
//		weigthOrCount		重量/体积
//		transport			承运工具
    private String userId;
    private String userType;
    private String typeCode;
    private String recognizeeName;
    private String recognizeePhone;
    private String packQty;
    private String goodsName;
    private String fromLoc;
    private String departureDate;
    private String toLoc;
    private String insuredAmount;
    private String weigthOrCount;
    private String registerNo;
    private String cardNo;
    private String transport;
    /**
     * The truck fields start as empty strings, not null, so their getters return "" until a setter
     * changes them; the constructor does not touch them.
     */
    private String truckName = "";
    private String truckPhone = "";
    private String truckIDNo = "";

    public String getTruckName() {
        return truckName;
    }

    /**
     * Accepts null, after which getTruckName returns null instead of the initial empty string.
     */
    public void setTruckName(String truckName) {
        this.truckName = truckName;
    }

    public String getTruckPhone() {
        return truckPhone;
    }

    public void setTruckPhone(String truckPhone) {
        this.truckPhone = truckPhone;
    }

    public String getTruckIDNo() {
        return truckIDNo;
    }

    public void setTruckIDNo(String truckIDNo) {
        this.truckIDNo = truckIDNo;
    }

    /**
     * Sets only the fifteen values passed in, in this parameter order. They are all strings, so
     * swapping two arguments still compiles, and fields not listed here keep their defaults.
     */
    public GoodsInsurance(String userId, String userType, String typeCode, String recognizeeName,
                          String recognizeePhone, String packQty, String goodsName,
                          String fromLoc, String departureDate, String toLoc,
                          String insuredAmount, String weigthOrCount, String registerNo,
                          String cardNo, String transport) {

        this.userId = userId;
        this.userType = userType;
        this.typeCode = typeCode;
        this.recognizeeName = recognizeeName;
        this.recognizeePhone = recognizeePhone;
        this.packQty = packQty;
        this.goodsName = goodsName;
        this.fromLoc = fromLoc;
        this.departureDate = departureDate;
        this.toLoc = toLoc;
        this.insuredAmount = insuredAmount;
        this.weigthOrCount = weigthOrCount;
        this.registerNo = registerNo;
        this.cardNo = cardNo;
        this.transport = transport;
    }


    // 货物名称
    private String name;
    // 规格型号
    private String brandModel;
    // 货物价格
    private String price;
    // 包装方式单位
    public String unit;
    // 证件类型
    private String identifyType;
    // 被保险人性质
    public String insuredNature;
    // 被保险人证件类型
    public String insuredIdentifyType;

    /**
     * These start at 0 and 0.0 until set; together with the two booleans they are the only
     * non-string data fields.
     */
    private long discountPoints;
    private double discountPrice;
    // 是否是用积分兑换赠险
    private boolean isDiscount;
    // 是否是赠险
    private boolean isGift;

    // 折扣
    private String tydp;

    // 运单ID
    private String waybill;
    /**
     *出发地
     */
    private String fromLocId;
    /**
     *经由地
     */
    private String viaLoc;
    /**
     * Like fromLocId and toLocId, this is not set by the constructor, so it stays null until
     * setViaLocId is called.
     */
    private String viaLocId;
    /**
     *目的地
     */
    private String toLocId;

    // 保险公司
    private String insuranceCompany;

    // 到达时间
    private String arrivedDate;

    /**
     * Null until setWaybill is called, because the constructor takes no waybill.
     */
    public String getWaybill() {
        return waybill;
    }

    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }

    /**
     * Static and shared by every instance; it holds the string "goodsInsurance" rather than any
     * per-object data.
     */
    public static String GOODSINSURANCE = "goodsInsurance";
    public String getBrandModel() {
        return brandModel;
    }

    /**
     * False until setGift(true) is called, since a boolean field defaults to false.
     */
    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    /**
     * Returns a field declared further down the class, which Java allows.
     */
    public String getNuclearLoadWeight() {
        return nuclearLoadWeight;
    }

    public void setNuclearLoadWeight(String nuclearLoadWeight) {
        this.nuclearLoadWeight = nuclearLoadWeight;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public long getDiscountPoints() {
        return discountPoints;
    }

    public void setDiscountPoints(long discountPoints) {
        this.discountPoints = discountPoints;
    }

    // 核载重量
    private String nuclearLoadWeight;

    /**
     * False until setIsDiscount(true) is called; this setter keeps the is prefix, unlike setGift.
     */
    public boolean isDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getWeigthOrCount() {
        return weigthOrCount;
    }

    public void setWeigthOrCount(String weigthOrCount) {
        this.weigthOrCount = weigthOrCount;
    }

    /**
     * name is set only through setName and is separate from goodsName, which the constructor
     * fills.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * price is kept as a string, while discountPrice is a double; this class derives neither from
     * the other.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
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

    public String getRecognizeePhone() {
        return recognizeePhone;
    }

    public void setRecognizeePhone(String recognizeePhone) {
        this.recognizeePhone = recognizeePhone;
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

    /**
     * Null unless setFromLocId was called; the constructor stores only the place name, in fromLoc.
     */
    public String getFromLocId() {
        return fromLocId;
    }

    public void setFromLocId(String fromLocId) {
        this.fromLocId = fromLocId;
    }

    public String getViaLoc() {
        return viaLoc;
    }

    public void setViaLoc(String viaLoc) {
        this.viaLoc = viaLoc;
    }

    public String getViaLocId() {
        return viaLocId;
    }

    public void setViaLocId(String viaLocId) {
        this.viaLocId = viaLocId;
    }

    public String getToLocId() {
        return toLocId;
    }

    public void setToLocId(String toLocId) {
        this.toLocId = toLocId;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    /**
     * Returned exactly as stored; no numeric parsing or range check happens here.
     */
    public String getInsuredAmount() {
        return insuredAmount;
    }

    public void setInsuredAmount(String insuredAmount) {
        this.insuredAmount = insuredAmount;
    }

    /**
     * Holds the raw string given; nothing here parses it as a number.
     */
    public String getTydp() {
        return tydp;
    }

    public void setTydp(String tydp) {
        this.tydp = tydp;
    }

    public String getIdentifyType() {
        return identifyType;
    }

    public void setIdentifyType(String identifyType) {
        this.identifyType = identifyType;
    }

    /**
     * Null until set, whereas departureDate comes from the constructor.
     */
    public String getArrivedDate() {
        return arrivedDate;
    }

    public void setArrivedDate(String arrivedDate) {
        this.arrivedDate = arrivedDate;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }
}
