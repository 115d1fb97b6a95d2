/*
 * Holds one store order: its ids, store and customer names, amount, discount, points, add time,
 * status, a rank value and a list of BeanTMOrderDetail items. It is a Serializable bean filled by
 * a single all-fields constructor and changed afterwards through setters. Identity rests on the
 * order number alone, because equals and hashCode both use orderNo. Two objects with the same
 * number therefore count as one in hash-based collections even when their other fields differ.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：扫店家付款码生成的订单类
 */

public class GroupPurchaseOrder implements Serializable {
    /**
     * Constant key string equal to the class's simple name, shared by every instance.
     */
    public static final String GROUP_PURCHASE_ORDER = "GroupPurchaseOrder";
    /**
     * id : 1
     * orderNo : 20170621230827000001
     * storeId : 100000
     * storeName
     * storeAddress
     * customName
     * amount : 100
     * canUsePoints : 1000
     * remainPoints : 1900
     * addTime : 1498055664000
     * orderStatus : 02
     */

    private long id;
    private String orderNo;
    private long storeId;
    private String storeName;
    private String storeAddress;
    private String tellerId;
    private String customName;
    private double amount;
    private double discount;
    private long remainPoints;
    private long canUsePoints;
    private long addTime;
    private long orderStatus;

    /**
     * Set by the constructor and setRank; equals and hashCode do not use it.
     */
    private double rank;

    private List<BeanTMOrderDetail> goodsList;

    public List<BeanTMOrderDetail> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the caller's list itself, not a copy, as the constructor also does, so later changes
     * to that list show through getGoodsList.
     */
    public void setGoodsList(List<BeanTMOrderDetail> goodsList) {
        this.goodsList = goodsList;
    }

    public double getRank() {
        return rank;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    /**
     * Parameter order matters: amount and discount are both doubles, and remainPoints comes before
     * canUsePoints as longs, so swapped arguments compile without error. orderNo should be
     * non-null for equals to work on this object.
     */
    public GroupPurchaseOrder(long id, String orderNo, long storeId, String storeName,
                              String storeAddress, String tellerId, String customName,
                              double amount,double discount ,long remainPoints, long canUsePoints,
                              long addTime, long orderStatus,double rank,List<BeanTMOrderDetail> goodsList) {
        this.id = id;
        this.orderNo = orderNo;
        this.storeId = storeId;
        this.storeName = storeName;
        this.storeAddress = storeAddress;
        this.tellerId = tellerId;
        this.customName = customName;
        this.amount = amount;
        this.discount = discount;
        this.remainPoints = remainPoints;
        this.canUsePoints = canUsePoints;
        this.addTime = addTime;
        this.orderStatus = orderStatus;
        this.rank = rank;
        this.goodsList = goodsList;

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTellerId() {
        return tellerId;
    }

    public void setTellerId(String tellerId) {
        this.tellerId = tellerId;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getCanUsePoints() {
        return canUsePoints;
    }

    public void setCanUsePoints(long canUsePoints) {
        this.canUsePoints = canUsePoints;
    }

    public long getRemainPoints() {
        return remainPoints;
    }

    public void setRemainPoints(long remainPoints) {
        this.remainPoints = remainPoints;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(long orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof GroupPurchaseOrder) {
            GroupPurchaseOrder tempOrder =(GroupPurchaseOrder )obj;
            // Throws NullPointerException if this order's orderNo is null, while a null orderNo on
            // the other object gives false. Subclass instances pass the instanceof check, and a
            // null argument returns false.
            return this.getOrderNo().equals(tempOrder.getOrderNo());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses 0 for a null orderNo and the string's hash otherwise, so orders that equals treats
        // as equal always share a hash.
        return orderNo == null ? 0 : orderNo.hashCode();
    }
}
