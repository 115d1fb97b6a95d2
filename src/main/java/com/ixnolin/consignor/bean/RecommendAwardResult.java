/*
 * Carries one page of referral rewards: id bounds, the sum of pay, a count and the Recommend
 * items. Every field has a setter and none has a getter.
 */
package com.ixnolin.consignor.bean;

import java.util.List;

/**
 * 推荐奖励的一页
 */
public class RecommendAwardResult {

    private long firstId;
    private long lastId;
    private double sumPay;
    private long conunt;
    private List<Recommend> recommends;

    public void setFirstId(long firstId) {
        this.firstId = firstId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public void setSumPay(double sumPay) {
        this.sumPay = sumPay;
    }

    public void setConunt(long conunt) {
        this.conunt = conunt;
    }

    public void setRecommends(List<Recommend> recommends) {
        this.recommends = recommends;
    }
}
