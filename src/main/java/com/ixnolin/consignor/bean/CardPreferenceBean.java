/*
 * Read-only card offer record. The constructor sets status, price, discount and points, and there
 * are no setters, so the values stay fixed after creation.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 银行卡优惠信息
 */

public class CardPreferenceBean implements Serializable {

    private long status;//状态 0:指定金额返利  1:指定天数返利 2:无优惠
    private double price;//指定金额
    private double discount;//折扣
    private long points; //返积分

    public CardPreferenceBean(long status, double price, double discount, long points) {
        this.status = status;
        this.price = price;
        this.discount = discount;
        this.points = points;
    }

    public long getStatus() {
        return status;
    }

    public double getPrice() {
        return price;
    }

    public double getDiscount() {
        return discount;
    }

    public long getPoints() {
        return points;
    }

    /**
     * Lists all four fields, for example CardPreferenceBean{status=2, price=0.0, discount=0.0,
     * points=0}.
     */
    @Override
    public String toString() {
        return "CardPreferenceBean{" +
                "status=" + status +
                ", price=" + price +
                ", discount=" + discount +
                ", points=" + points +
                '}';
    }
}
