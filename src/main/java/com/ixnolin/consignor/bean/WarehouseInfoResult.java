/*
 * Holds a list of WarehouseInfoBean records together with two long ids, fistId and lastId, all set
 * through the constructor; each getter and setter returns or stores its field as is, with no
 * checks.
 */
package com.ixnolin.consignor.bean;

import java.util.List;

public class WarehouseInfoResult {
    /**
     * warehouseData list
     */
    private List<WarehouseInfoBean> warehouseInfoBeans;
    /**
     * warehouse firstId, lastId
     */
    private long fistId;
    private long lastId;

    /**
     * The list reference is stored as given rather than copied, so later changes to the caller's
     * list show through getWarehouseInfoBeans; a null list is accepted.
     */
    public WarehouseInfoResult(List<WarehouseInfoBean> warehouseInfoBeans, long fistId, long lastId) {
        this.warehouseInfoBeans = warehouseInfoBeans;
        this.fistId = fistId;
        this.lastId = lastId;
    }

    public List<WarehouseInfoBean> getWarehouseInfoBeans() {
        return warehouseInfoBeans;
    }

    public void setWarehouseInfoBeans(List<WarehouseInfoBean> warehouseInfoBeans) {
        this.warehouseInfoBeans = warehouseInfoBeans;
    }

    public long getFistId() {
        return fistId;
    }

    public void setFistId(long fistId) {
        this.fistId = fistId;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }
}
