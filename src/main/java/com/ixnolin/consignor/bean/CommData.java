/*
 * Holds three contact phone numbers behind getters alone; any number not filled stays null.
 */
package com.ixnolin.consignor.bean;

/**
 * 常用联系电话（json）
 */
public class CommData {

    private String mobile1;
    private String mobile2;
    private String mobile3;

    public String getMobile1() {
        return mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public String getMobile3() {
        return mobile3;
    }
}
