/*
 * Describes one truck found near the user or by a search, with the driver and truck identity,
 * route ends, distance, position, truck size and load, rating, and fleet status. Each field is a
 * plain property with no checks. Being Serializable, a NearTruck can be written out whole.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 附近的车/查找到的车
 */
public class NearTruck implements Serializable {

    private long truckId;
    private String driverName;
    private String driverMobile;
    private String plateNumber;
    private String origin;
    private String destination;
    private double distance;
    /**
     * longitude is declared before latitude here, whereas Friend declares latitude first; both
     * default to 0.0 until set.
     */
    private double longitude;
    private double latitude;
    private String truckType;
    private double truckLength;
    private String loadStatus;
    private String address;
    private String avart;
    private double rank;
    /**
     * deadWeight is a double, whereas Order keeps truckDeadWeight as a long, so copying this value
     * into an Order drops any fraction.
     */
    private double deadWeight;
    /**
     * bAdded and add are separate fields: setbAdded changes only bAdded, setIsAdd changes only
     * add, and isAdd reads only add.
     */
    private boolean bAdded;
    private boolean add;  //是否已加入车队
    /**
     * Holds 0 until setFriendId is called.
     */
    private long friendId;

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

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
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

    public double getRank() {
        return rank;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public double getDeadWeight() {
        return deadWeight;
    }

    public void setDeadWeight(double deadWeight) {
        this.deadWeight = deadWeight;
    }

    /**
     * Under JavaBeans naming this defines a write-only property named bAdded, since no matching
     * getter exists.
     */
    public void setbAdded(boolean bAdded) {
        this.bAdded = bAdded;
    }

    public boolean isAdd() {
        return add;
    }

    /**
     * Named setIsAdd, so JavaBeans introspection pairs it with a property called isAdd and not
     * with the add property that isAdd reads; bean-based tools see add as read-only.
     */
    public void setIsAdd(boolean add) {
        this.add = add;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }
}
