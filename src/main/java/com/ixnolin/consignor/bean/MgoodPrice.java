/*
 * Holds one price quote fixed at construction, with no setters. Its nine constructor arguments
 * follow a different order from Gprice's, so code that builds one from the other must map each
 * value by name, not by position.
 */
package com.ixnolin.consignor.bean;

/**
 * 实名查询的价格
 */
public class MgoodPrice {

    private long ypoints;
    private double price;
    private double discount;
    private double discountPrice;
    private long discountPoints;
    private double yblance;
    private double blance;
    private long points;
    private long status;

    /**
     * ypoints comes first here, ahead of price, unlike in Gprice.
     */
    public MgoodPrice(long ypoints, double price, double discount, double discountPrice,
            long discountPoints, double yblance, double blance, long points, long status) {
        this.ypoints = ypoints;
        this.price = price;
        this.discount = discount;
        this.discountPrice = discountPrice;
        this.discountPoints = discountPoints;
        this.yblance = yblance;
        this.blance = blance;
        this.points = points;
        this.status = status;
    }

    public long getYpoints() {
        return ypoints;
    }

    public double getPrice() {
        return price;
    }

    public long getDiscountPoints() {
        return discountPoints;
    }

    public double getYblance() {
        return yblance;
    }

    public long getPoints() {
        return points;
    }

    public long getStatus() {
        return status;
    }
}
