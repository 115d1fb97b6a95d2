/*
 * Represents one pending goods posting, used both as a full in-memory record and as a row in the
 * xUtils StayOrder table. Only billId, the key, and isNew carry @Column, so the table records just
 * which bills were pushed and whether they are new; every other field lives in memory only. Two
 * constructors fill the listing details, one with bond and avartUrl and one without, and the later
 * fields are filled by setters. equals and hashCode both use billId alone, and the two unit prices
 * are derived on demand from fee, receivables and goodsNumber.
 */
package com.ixnolin.consignor.bean;

import com.ixnolin.consignor.utils.Utils;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Objects;

/**
 * 待处理的货源（运单）；本地数据库只记下推送来的新货源的 billId
 */
@Table(name = "StayOrder")
public class StayOrder implements Serializable {

    /**
     * With autoGen set to false, billId comes from the order data rather than the database and
     * must be set before saving. The one-argument constructor builds objects that carry only this
     * key.
     */
    @Column(name = "billId", isId = true, autoGen = false)
    private String billId;
    private String origin;
    private String destination;
    private String truckType;
    private long weight;
    private long bulk;
    private double bond;
    private double fee;  //运费
    private String memo;
    private long addTime;
    private long priceNumber;
    private long sendNumber;
    private double longitude;
    private double latitude;
    private String consignorMobile;
    private String consignorName;
    private double distance;
    private double totalDistance;
    private String goodsType;
    private String length;  //车长
    private String avartUrl;
    private double receivables;  //代收货款
    private double consignorRank;
    private long delTime;  //失效时间
    private String goodsUnits;
    private String feeUnits;
    private double goodsNumber;
    private double goodsRemainNumber;
    private String receivableUnit;
    private int orderType;
    private String orderCredit;  //信用支付金额
    /**
     * Stored under the column name isNew and accessed through isNew() and setNew.
     */
    @Column(name = "isNew")
    private boolean isNew;  //是否为新推送的货源

    public StayOrder() {
    }

    /**
     * Every other field stays at its default (null, 0 or false), so the object carries just the
     * key. It still equals any StayOrder with the same billId.
     */
    public StayOrder(String billId) {
        this.billId = billId;
    }

    /**
     * Bond sits between bulk and fee, and both are doubles, so swapping them compiles unnoticed.
     * truckLength is stored in length. goodsNumber and the other later fields stay at their
     * defaults until their setters run, so the unit-price methods divide by a goodsNumber of 0
     * unless setGoodsNumber is called first.
     */
    public StayOrder(String billId, String origin, String destination, String truckType,
            long weight, long bulk, double bond, double fee, String memo, long addTime,
            long priceNumber, long sendNumber, double longitude, double latitude,
            String consignorMobile, String consignorName, double distance, double totalDistance,
            String goodsType, String truckLength, String avartUrl, double receivables) {
        this.billId = billId;
        this.origin = origin;
        this.destination = destination;
        this.truckType = truckType;
        this.weight = weight;
        this.bulk = bulk;
        this.bond = bond;
        this.fee = fee;
        this.memo = memo;
        this.addTime = addTime;
        this.priceNumber = priceNumber;
        this.sendNumber = sendNumber;
        this.longitude = longitude;
        this.latitude = latitude;
        this.consignorMobile = consignorMobile;
        this.consignorName = consignorName;
        this.distance = distance;
        this.totalDistance = totalDistance;
        this.goodsType = goodsType;
        this.length = truckLength;
        this.avartUrl = avartUrl;
        this.receivables = receivables;
    }

    /**
     * Same as the previous constructor but without bond and avartUrl, which stay 0.0 and null.
     * Here fee follows bulk directly in the argument list.
     */
    public StayOrder(String billId, String origin, String destination, String truckType,
            long weight, long bulk, double fee, String memo, long addTime, long priceNumber,
            long sendNumber, double longitude, double latitude, String consignorMobile,
            String consignorName, double distance, double totalDistance, String goodsType,
            String truckLength, double receivables) {
        this.billId = billId;
        this.origin = origin;
        this.destination = destination;
        this.truckType = truckType;
        this.weight = weight;
        this.bulk = bulk;
        this.fee = fee;
        this.memo = memo;
        this.addTime = addTime;
        this.priceNumber = priceNumber;
        this.sendNumber = sendNumber;
        this.longitude = longitude;
        this.latitude = latitude;
        this.consignorMobile = consignorMobile;
        this.consignorName = consignorName;
        this.distance = distance;
        this.totalDistance = totalDistance;
        this.goodsType = goodsType;
        this.length = truckLength;
        this.receivables = receivables;
    }

    public String getBillId() {
        return billId;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getTruckType() {
        return truckType;
    }

    public long getWeight() {
        return weight;
    }

    public long getBulk() {
        return bulk;
    }

    public double getBond() {
        return bond;
    }

    public void setBond(double bond) {
        this.bond = bond;
    }

    public double getFee() {
        return fee;
    }

    public String getMemo() {
        return memo;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getPriceNumber() {
        return priceNumber;
    }

    public long getSendNumber() {
        return sendNumber;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getConsignorMobile() {
        return consignorMobile;
    }

    public void setConsignorMobile(String consignorMobile) {
        this.consignorMobile = consignorMobile;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public double getDistance() {
        return distance;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getLength() {
        return length;
    }

    public String getAvartUrl() {
        return avartUrl;
    }

    public double getReceivables() {
        return receivables;
    }

    public double getConsignorRank() {
        return consignorRank;
    }

    public void setConsignorRank(double consignorRank) {
        this.consignorRank = consignorRank;
    }

    public long getDelTime() {
        return delTime;
    }

    public void setDelTime(long delTime) {
        this.delTime = delTime;
    }

    public String getGoodsUnits() {
        return goodsUnits;
    }

    public void setGoodsUnits(String goodsUnits) {
        this.goodsUnits = goodsUnits;
    }

    public String getFeeUnits() {
        return feeUnits;
    }

    public void setFeeUnits(String feeUnits) {
        this.feeUnits = feeUnits;
    }

    public double getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(double goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public double getGoodsRemainNumber() {
        return goodsRemainNumber;
    }

    public void setGoodsRemainNumber(double goodsRemainNumber) {
        this.goodsRemainNumber = goodsRemainNumber;
    }

    public String getReceivableUnit() {
        return receivableUnit;
    }

    public void setReceivableUnit(String receivableUnit) {
        this.receivableUnit = receivableUnit;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderCredit() {
        return orderCredit;
    }

    public void setOrderCredit(String orderCredit) {
        this.orderCredit = orderCredit;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * 运费单价：运费除以货物数量
     */
    public double getPrice() {
        // Hands the division to Utils.div with 10 as its last argument, so rounding and a zero
        // goodsNumber are handled there, not here. The value is recomputed on every call, so it
        // follows later calls to setGoodsNumber.
        return Utils.div(fee, goodsNumber, 10);
    }

    /**
     * 代收货款单价：代收货款除以货物数量
     */
    public double getReceivablePrice() {
        // Shares goodsNumber as the divisor with getPrice, so both unit prices change together
        // when the goods count is set.
        return Utils.div(receivables, goodsNumber, 10);
    }

    /**
     * Equal when the billIds are equal.
     */
    @Override
    public boolean equals(Object o) {
        // All other fields are ignored, so a key-only object built from a pushed billId matches
        // the full order in a list. Two null billIds count as equal.
        return o instanceof StayOrder && Objects.equals(billId, ((StayOrder) o).billId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping HashSet and HashMap lookups
        // consistent with equals. A null billId hashes to 0.
        return Objects.hashCode(billId);
    }
}
