/*
 * Holds one warehouse's details, all fixed by the constructor and read through getters. The place
 * field has no getter.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 仓库信息
 */
public class WarehouseInfoBean implements Serializable {

    /**
     * The warehouse's own id, distinct from userId.
     */
    private long id;
    private String place;
    private String contace;
    private String phone;
    private String address;
    private String companyName;
    private long userId;
    private String picPath;

    /**
     * Every field is assigned here and none has a setter, so an instance cannot change after
     * construction.
     */
    public WarehouseInfoBean(long id, String place, String contace, String phone, String address,
            String companyName, long userId, String picPath) {
        this.id = id;
        this.place = place;
        this.contace = contace;
        this.phone = phone;
        this.address = address;
        this.companyName = companyName;
        this.userId = userId;
        this.picPath = picPath;
    }

    public long getId() {
        return id;
    }

    public String getContace() {
        return contace;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getUserId() {
        return userId;
    }

    public String getPicPath() {
        return picPath;
    }
}
