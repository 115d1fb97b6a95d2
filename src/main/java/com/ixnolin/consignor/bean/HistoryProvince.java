/*
 * Holds one saved province and city choice as a row of the xUtils table HistoryProvince. Each
 * @Column field maps to the column it names, and the plain getters and setters let the ORM and
 * callers fill and read the row. The userId and saveType columns let one table keep separate
 * history per user and per kind of choice.
 */
package com.ixnolin.consignor.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 省市实体类
 */
@Table(name = "HistoryProvince")
public class HistoryProvince extends Province {

    /**
     * Named values for saveType: 1 for origin and 2 for destination. setSaveType accepts any int,
     * so nothing here keeps saveType within these two.
     */
    public static final int TYPE_ORIGIN = 1;
    public static final int TYPE_DESTINATION = 2;

    /**
     * The Java field is capitalized, but the stored column is named provinceId, and that is the
     * name database queries must use.
     */
    @Column(name = "provinceId")
    private String ProvinceId;        //省份Id

    @Column(name = "strProvince")
    private String strProvince;     //省

    @Column(name = "strCity")
    private String strCity;         //市

    @Column(name = "isCiss")
    private boolean isCiss;

    /**
     * Saved with each row, so history rows can be told apart by the user they belong to.
     */
    @Column(name = "userId")
    private String userId;

    @Column(name = "saveType")
    private int saveType;


    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getStrProvince() {
        return strProvince;
    }

    public void setStrProvince(String strProvince) {
        this.strProvince = strProvince;
    }

    public String getStrCity() {
        return strCity;
    }

    public void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    public boolean isCiss() {
        return isCiss;
    }

    public void setCiss(boolean ciss) {
        isCiss = ciss;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSaveType() {
        return saveType;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }


}
