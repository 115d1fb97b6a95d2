/*
 * Holds one referral reward row, set once by the constructor. It has no accessors, so the four
 * fields cannot be read outside this class.
 */
package com.ixnolin.consignor.bean;

/**
 * 一条推荐奖励
 */
public class Recommend {

    private long id;
    private double pay;
    private String createdDate;
    private String friendNum;

    public Recommend(long id, double pay, String createdDate, String friendNum) {
        this.id = id;
        this.pay = pay;
        this.createdDate = createdDate;
        this.friendNum = friendNum;
    }
}
