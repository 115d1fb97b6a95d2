/*
 * Holds a driver's quote for a consignor's shipment: route, distances, cargo size, fee, the truck,
 * and both parties' names and phones. The eighteen-argument constructor fills every field except
 * bond and goodsType, which have their own setters. consignorId, truckId, plateNumber, driverName
 * and driverMobile have no getter here.
 */
package com.ixnolin.consignor.bean;

/**
 * 司机报价
 */
public class QuotePrice {

    private String id;
    private long consignorId;
    private long truckId;
    private String destination;
    private long distance;
    private String origin;
    private long weight;
    private long bulk;
    private double fee;
    private String plateNumber;
    private String consignorName;
    private String consignorMobile;
    private String driverName;
    private String driverMobile;
    private long totalDistance;
    private String truckType;
    private long quteTime;
    private String avartUrl;
    /**
     * Stays 0.0 until setBond is called, because the constructor does not take it.
     */
    private double bond;
    private String goodsType;

    /**
     * Destination comes before distance and origin, so the two route strings are not adjacent in
     * the argument list. Passing them in origin-then-destination order compiles but swaps them.
     * Weight, bulk and both distances are whole longs, while fee and bond are doubles.
     */
    public QuotePrice(String id, long consignorId, long truckId, String destination, long distance,
            String origin, long weight, long bulk, double fee, String plateNumber,
            String consignorName, String consignorMobile, String driverName, String driverMobile,
            long totalDistance, String truckType, long quoteTime, String avartUrl) {
        this.id = id;
        this.consignorId = consignorId;
        this.truckId = truckId;
        this.destination = destination;
        this.distance = distance;
        this.origin = origin;
        this.weight = weight;
        this.bulk = bulk;
        this.fee = fee;
        this.plateNumber = plateNumber;
        this.consignorName = consignorName;
        this.consignorMobile = consignorMobile;
        this.driverName = driverName;
        this.driverMobile = driverMobile;
        this.totalDistance = totalDistance;
        this.truckType = truckType;
        // The quoteTime argument is kept in quteTime and read back by getQuteTime.
        this.quteTime = quoteTime;
        this.avartUrl = avartUrl;
    }

    public String getId() {
        return id;
    }

    public String getDestination() {
        return destination;
    }

    public long getDistance() {
        return distance;
    }

    public String getOrigin() {
        return origin;
    }

    public long getWeight() {
        return weight;
    }

    public long getBulk() {
        return bulk;
    }

    public double getFee() {
        return fee;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public String getConsignorMobile() {
        return consignorMobile;
    }

    public long getTotalDistance() {
        return totalDistance;
    }

    public String getTruckType() {
        return truckType;
    }

    public long getQuteTime() {
        return quteTime;
    }

    public String getAvartUrl() {
        return avartUrl;
    }

    public double getBond() {
        return bond;
    }

    public void setBond(double bond) {
        this.bond = bond;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
}
