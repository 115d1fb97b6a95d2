/*
 * Holds one waybill: the parties, truck and driver, route and distance, cargo, freight and bonds,
 * status with its history and logs, rating and comment, billing and tax figures, and a
 * status-action bean. Nearly every field is a plain property. The exceptions are the status
 * history, which starts empty and can be appended to from a comma-joined string or replaced whole,
 * the public receiptUploadPath, and getPriceUnbill, which derives a unit price through Utils.div.
 * Being Serializable, every non-null object held in a field must also be serializable for a whole
 * order to be written out.
 */
package com.ixnolin.consignor.bean;

import com.ixnolin.consignor.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运单详情
 */
public class Order implements Serializable {

    private long id;
    private String orderNo;
    private long consignorId;
    private String consignorName;
    private String consignorMobile;
    private long truckId;
    private String plateNumber;
    private String driverName;
    private String driverMobile;
    private String driverAvart;
    private String truckType;
    private double truckLength;
    /**
     * truckDeadWeight is a long while truckLength and rank are doubles, so a fractional dead
     * weight has to be converted by the caller before it is set.
     */
    private long truckDeadWeight;
    private long totalOrders;
    private double rank;
    private String goodsType;
    private String origin;
    private String destination;
    private long distance;
    private long distanceToDest;
    private double freight;  //运费
    /**
     * weight and bulk are longs and cannot hold fractions, whereas goodsNumber is a double.
     */
    private long weight;
    private long bulk;
    private String addTime;
    private double consignorBond;
    private double truckBond;
    private long orderStatus;
    /**
     * Starts as an empty ArrayList, so setStatusHistory(String) can append to it right away on a
     * new order.
     */
    private List<String> statusHistorys = new ArrayList<String>();
    private String comment;
    /**
     * commentTime is a long while addTime is a String, so the two times need different handling
     * when compared or shown.
     */
    private long commentTime;
    private double receivables;
    private String memo;
    /**
     * Unlike statusHistorys, this list starts null, so callers must check it before iterating.
     */
    private List<OrderLog> orderLogs;
    private double goodsNumber;
    private String goodsUnits;
    private String feeUnits;
    private String receivablesUnits;
    private long isBill;  //是否开票(1:是)
    private double truckFreigh;  //卡车端运费
    private double waybillTaxCharge;
    private double waybillTax;
    private double waybillTaxDiscountOff;
    private double leastFare;
    private int settleAccountType;
    private WaybillOrderStatusActionBean orderStatusActionBean;
    /**
     * Has no getter or setter; callers reach the field directly, and it is null until assigned.
     */
    public String receiptUploadPath;  //回单图片

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setConsignorId(long consignorId) {
        this.consignorId = consignorId;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public void setConsignorMobile(String consignorMobile) {
        this.consignorMobile = consignorMobile;
    }

    public void setTruckId(long truckId) {
        this.truckId = truckId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getDriverAvart() {
        return driverAvart;
    }

    public void setDriverAvart(String driverAvart) {
        this.driverAvart = driverAvart;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public double getTruckLength() {
        return truckLength;
    }

    public void setTruckLength(double truckLength) {
        this.truckLength = truckLength;
    }

    public void setTruckDeadWeight(long truckDeadWeight) {
        this.truckDeadWeight = truckDeadWeight;
    }

    public long getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(long totalOrders) {
        this.totalOrders = totalOrders;
    }

    public double getRank() {
        return rank;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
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

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setDistanceToDest(long distanceToDest) {
        this.distanceToDest = distanceToDest;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public long getBulk() {
        return bulk;
    }

    public void setBulk(long bulk) {
        this.bulk = bulk;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public double getConsignorBond() {
        return consignorBond;
    }

    public void setConsignorBond(double consignorBond) {
        this.consignorBond = consignorBond;
    }

    public double getTruckBond() {
        return truckBond;
    }

    public void setTruckBond(double truckBond) {
        this.truckBond = truckBond;
    }

    public long getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(long orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public double getReceivables() {
        return receivables;
    }

    public void setReceivables(double receivables) {
        this.receivables = receivables;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public List<OrderLog> getOrderLogs() {
        return orderLogs;
    }

    public void setOrderLogs(List<OrderLog> orderLogs) {
        this.orderLogs = orderLogs;
    }

    public double getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(double goodsNumber) {
        this.goodsNumber = goodsNumber;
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

    public void setReceivablesUnits(String receivablesUnits) {
        this.receivablesUnits = receivablesUnits;
    }

    public long getIsBill() {
        return isBill;
    }

    public void setIsBill(long isBill) {
        this.isBill = isBill;
    }

    public double getTruckFreigh() {
        return truckFreigh;
    }

    public void setTruckFreigh(double truckFreigh) {
        this.truckFreigh = truckFreigh;
    }

    public double getWaybillTaxCharge() {
        return waybillTaxCharge;
    }

    public void setWaybillTaxCharge(double waybillTaxCharge) {
        this.waybillTaxCharge = waybillTaxCharge;
    }

    public double getWaybillTax() {
        return waybillTax;
    }

    public void setWaybillTax(double waybillTax) {
        this.waybillTax = waybillTax;
    }

    public double getWaybillTaxDiscountOff() {
        return waybillTaxDiscountOff;
    }

    public void setWaybillTaxDiscountOff(double waybillTaxDiscountOff) {
        this.waybillTaxDiscountOff = waybillTaxDiscountOff;
    }

    public double getLeastFare() {
        return leastFare;
    }

    public void setLeastFare(double leastFare) {
        this.leastFare = leastFare;
    }

    public int getSettleAccountType() {
        return settleAccountType;
    }

    public void setSettleAccountType(int settleAccountType) {
        this.settleAccountType = settleAccountType;
    }

    public WaybillOrderStatusActionBean getOrderStatusActionBean() {
        return orderStatusActionBean;
    }

    public void setOrderStatusActionBean(WaybillOrderStatusActionBean orderStatusActionBean) {
        this.orderStatusActionBean = orderStatusActionBean;
    }

    /**
     * Adds the comma-separated statuses to the history.
     */
    public void setStatusHistory(String statusHistory) {
        // split(",") drops trailing empty strings but keeps inner ones: "1,2" adds "1" and "2",
        // "1,,2" adds "1", "" and "2", and "" adds one empty string. Each call appends, so calling
        // it twice with "1,2" leaves four entries; a null argument throws NullPointerException.
        statusHistorys.addAll(Arrays.asList(statusHistory.split(",")));
    }

    public void setStatusHistory(List<String> statusHistorys) {
        // Stores the caller's list itself rather than a copy, so later appends through
        // setStatusHistory(String) write into that list, and a null list makes them throw
        // NullPointerException.
        this.statusHistorys = statusHistorys;
    }

    public List<String> getStatusHistorys() {
        // Returns the live list, not a copy, so changes the caller makes show up in this order.
        return statusHistorys;
    }

    /**
     * 不含税单价：卡车端运费除以货物数量
     */
    public double getPriceUnbill() {
        // For example, a truckFreigh of 1200 and a goodsNumber of 40 give 30. The rounding, and
        // the result when goodsNumber is 0, come from Utils.div, which also receives the 10.
        return Utils.div(truckFreigh, goodsNumber, 10);
    }
}
