/*
 * Describes one driver in the consignor's fleet: the driver and truck identity, truck size and
 * load, last position, rating, and how the driver came to be listed. Every field is a plain
 * property with a getter and setter and no checks, so each value is exactly what the last setter
 * or filling code wrote. Being Serializable, a Friend can be written out whole, its check flag
 * included.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 熟车（车队中的司机）
 */
public class Friend implements Serializable {

    /**
     * clientType is meant to hold one of these two values, yet setClientType accepts any long; the
     * default 0 equals CLIENT_TYPE_AUTOMATIC, so a Friend whose client type was never filled reads
     * as the automatic kind.
     */
    public static final long CLIENT_TYPE_AUTOMATIC = 0;  //使用司机端的司机
    public static final long CLIENT_TYPE_MANUAL = 1;  //货主手动添加的司机
    private long id;
    private long truckId;
    private String driverName;
    private String mobile;
    private String plateNumber;
    private String truckType;
    private double truckLength;
    private String loadStatus;
    private double weight;  //载重(吨)
    /**
     * Latitude and longitude both default to 0.0, so an instance whose position was never set
     * reports 0,0 rather than an empty value.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String avart;
    private long clientType;
    private double rank;
    /**
     * Not transient, so unlike GoodsType.isDelete this flag survives Java serialization: a driver
     * selected before the object is serialized is still selected after it is read back.
     */
    private boolean check;  //批量下单时是否选中

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTruckId() {
        return truckId;
    }

    public void setTruckId(long truckId) {
        this.truckId = truckId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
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

    public String getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvart() {
        return avart;
    }

    public void setAvart(String avart) {
        this.avart = avart;
    }

    public long getClientType() {
        return clientType;
    }

    public void setClientType(long clientType) {
        this.clientType = clientType;
    }

    public double getRank() {
        return rank;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Changes only this object: every list holding the same reference sees the new value, but a
     * copy made earlier by deserialization does not.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
