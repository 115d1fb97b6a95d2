/*
 * Holds one area's numeric id and display name, both set through setters after construction.
 */
package com.ixnolin.consignor.bean;

/**
 * 省市区（选择器用）
 */
public class AreaBean {

    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
