/*
 * Holds a fee, a remaining balance and a points count, all write-only here and zero until set.
 */
package com.ixnolin.consignor.bean;

/**
 * 用户账户信息（推荐费 余额 积分）
 */
public class UserPayFareInfoBean {

    private double fee;
    private double remain;
    private long points;

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setRemain(double remain) {
        this.remain = remain;
    }

    public void setPoints(long points) {
        this.points = points;
    }
}
