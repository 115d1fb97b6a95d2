/*
 * Holds a list of NearTruck items together with fistId, lastId and an isFirst flag. It only stores
 * and returns them, with no checks. The list reference is kept as passed, so it may be null, and
 * later changes made by the caller show through.
 */
package com.ixnolin.consignor.bean;

import java.util.List;

public class NearTruckResult {
    private List<NearTruck> nearTrucks;
    private long fistId;
    private long lastId;
    private boolean isFirst;

    public List<NearTruck> getNearTrucks() {
        return nearTrucks;
    }

    public void setNearTrucks(List<NearTruck> nearTrucks) {
        this.nearTrucks = nearTrucks;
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

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }
}
