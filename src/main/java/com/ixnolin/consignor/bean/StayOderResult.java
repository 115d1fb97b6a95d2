/*
 * Carries one page of the user's posted goods: the StayOrder items, paging counters and a
 * billStatus string, each with a getter and setter. A field the source leaves out keeps its
 * default: null for the list and status, and 0 for the counters.
 */
package com.ixnolin.consignor.bean;

import java.util.List;

/**
 * 我的货源的一页
 */
public class StayOderResult {

    private List<StayOrder> stayOrders;
    private long page;
    private long pageSize;
    private long totalPage;
    private String billStatus;

    public List<StayOrder> getStayOrders() {
        return stayOrders;
    }

    public void setStayOrders(List<StayOrder> stayOrders) {
        this.stayOrders = stayOrders;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(long totalPage) {
        this.totalPage = totalPage;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }
}
