/*
 * Holds the fields of a shipment posting or order form as a mutable bean. Values come in through
 * the ten-argument constructor (route, truck, cargo size, memo, fee, friend flag and goods type),
 * through setters, or through the public fields. No method checks or derives anything, so what a
 * caller stores is exactly what is read back. Most sizes and amounts stay strings as entered,
 * while goods number, receivables and coordinates are doubles.
 */
package com.ixnolin.consignor.bean;

/**
 * 发货单（发布货源/下单时填写的内容）
 */
public class OrderForm {

    /**
     * The public fields from here through settleAccountType have no accessors apart from setDiff,
     * so callers read and write them directly.
     */
    public String arriveDate;  //到达日期
    public Bill bill;
    public String diff;  //运费差价
    public boolean isBill;
    public boolean isPayFree;
    public String repaymentDate;
    public String settleAccountType;  //货款结算方式
    private String origin;
    private String destination;
    private String truckType;
    private String truckLength;
    private String weight;
    private String bulk;
    private String memo;
    private String fee;
    private boolean friend;
    private String goodsType;
    /**
     * Starts as an empty string rather than null, so a form that never calls setmBond still
     * carries an empty value.
     */
    private String mBond = "";  //保证金（直接下单的表单不填，发送空值）
    private String truckId;
    private String goodsUnits;
    /**
     * A primitive double, so it reads 0 when never set.
     */
    private double goodsNumber;
    private String feeUnits;
    private String receivablesUnits;
    private double receivables;
    /**
     * Longitude and latitude have getters but no setters in this class, so nothing here moves them
     * off their default 0.0.
     */
    private double longitude;
    private double latitude;
    /**
     * Kept as one comma-separated string; this class does no splitting or checking of the ids.
     */
    private String company_ids;  //物流公司id，逗号分隔

    public OrderForm() {
    }

    /**
     * Argument order differs from field order: destination comes before origin, and truckLength
     * follows isFriend. Swapping two String arguments still compiles but silently swaps the
     * values, for example the two ends of the route.
     */
    public OrderForm(String destination, String origin, String truckType, String weight,
            String bulk, String memo, String fee, boolean isFriend, String truckLength,
            String goodsType) {
        this.destination = destination;
        this.origin = origin;
        this.truckType = truckType;
        this.weight = weight;
        this.bulk = bulk;
        this.memo = memo;
        this.fee = fee;
        // The isFriend parameter is stored in the friend field, which is read by isFriend() and
        // written by setIsFriend.
        this.friend = isFriend;
        this.truckLength = truckLength;
        this.goodsType = goodsType;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public String getTruckLength() {
        return truckLength;
    }

    public void setTruckLength(String truckLength) {
        this.truckLength = truckLength;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Bulk has a getter but no setter, so the ten-argument constructor is the only place in this
     * class that gives it a value.
     */
    public String getBulk() {
        return bulk;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setIsFriend(boolean friend) {
        this.friend = friend;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getmBond() {
        return mBond;
    }

    public void setmBond(String mBond) {
        this.mBond = mBond;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getGoodsUnits() {
        return goodsUnits;
    }

    public void setGoodsUnits(String goodsUnits) {
        this.goodsUnits = goodsUnits;
    }

    public double getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(double goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getFeeUnits() {
        return feeUnits;
    }

    public void setFeeUnits(String feeUnits) {
        this.feeUnits = feeUnits;
    }

    public String getReceivablesUnits() {
        return receivablesUnits;
    }

    public void setReceivablesUnits(String receivablesUnits) {
        this.receivablesUnits = receivablesUnits;
    }

    public double getReceivables() {
        return receivables;
    }

    public void setReceivables(double receivables) {
        this.receivables = receivables;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCompany_ids() {
        return company_ids;
    }

    public void setCompany_ids(String company_ids) {
        this.company_ids = company_ids;
    }
}
