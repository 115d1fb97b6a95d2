/*
 * Holds a list of StayOrder items together with two long ids, fistId and lastId, and a total page
 * count. Unlike the neighbouring beans it does not implement Serializable.
 */
package com.ixnolin.consignor.bean;

import java.util.List;

public class StayOrderResult
{
    private List<StayOrder> stayOrders;
    private long fistId;

    public long getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(long totalPage) {
        this.totalPage = totalPage;
    }

    private long lastId;
    private long totalPage;

    /**
     * totalPage is not a constructor argument and stays 0 until setTotalPage is called. The list
     * reference is stored as given, so later changes the caller makes to it show through
     * getStayOrders.
     */
    public StayOrderResult(List<StayOrder> stayOrders,long fistId,long lastId)
    {
        this.stayOrders = stayOrders;
        this.fistId = fistId;
        this.lastId = lastId;
    }

    public List<StayOrder> getStayOrders()
    {
        return stayOrders;
    }

    public void setStayOrders(List<StayOrder> stayOrders)
    {
        this.stayOrders = stayOrders;
    }

    public  long getFistId()
    {
        return fistId;
    }

    public void setFistId(long fistId)
    {
        this.fistId = fistId;
    }

    public long getLastId()
    {
        return lastId;
    }

    public void setLastId(long lastId)
    {
        this.lastId = lastId;
    }
}
