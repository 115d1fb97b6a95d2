/*
 * Holds one price quote fixed at construction, plus a tydp string that only setTydp fills
 * afterwards. The constructor takes nine values by position, so swapping two of the same type,
 * such as the two balances or two of the points values, still compiles but stores them in the
 * wrong fields.
 */
package com.ixnolin.consignor.bean;

/**
 * 保险价格
 */
public class Gprice {

    private double price;
    private double discount;
    private long discountPoints;
    private double discountPrice;
    private double yblance;
    private long ypoints;
    private double blance;
    private long points;
    private long status;
    /**
     * Not part of the constructor, so it stays null until setTydp is called.
     */
    private String tydp;

    public Gprice(double price, double discount, long discountPoints, double discountPrice,
            double yblance, long ypoints, double blance, long points, long status) {
        this.price = price;
        this.discount = discount;
        this.discountPoints = discountPoints;
        this.discountPrice = discountPrice;
        this.yblance = yblance;
        this.ypoints = ypoints;
        this.blance = blance;
        this.points = points;
        this.status = status;
    }

    public double getPrice() {
        return price;
    }

    public double getYblance() {
        return yblance;
    }

    public long getYpoints() {
        return ypoints;
    }

    public long getPoints() {
        return points;
    }

    public String getTydp() {
        return tydp;
    }

    public void setTydp(String tydp) {
        this.tydp = tydp;
    }
}
