/*
 * Holds one point of a waybill's track: a latitude, a longitude, an address and a long date value,
 * each filled through its setter.
 */
package com.ixnolin.consignor.bean;

/**
 * 运单轨迹点
 */
public class OrderLocation {

    private double latitude;
    private double longitude;
    private String address;
    private long date;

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

    /**
     * Date can be written here, but this class offers no getter for it.
     */
    public void setDate(long date) {
        this.date = date;
    }
}
