/*
 * Carries one page of a consignor's waybill list: the OrderSummary items plus firstId and lastId
 * bounds and paging counters. Only the id bounds and the list have getters. currentPage, pageSize
 * and totalPage can only be written here.
 */
package com.ixnolin.consignor.bean;

import java.util.List;

/**
 * 货主运单列表的一页
 */
public class OrdersByConsignorIdResult {

    private long firstId;
    private long lastId;
    private long currentPage;
    private long pageSize;
    private long totalPage;
    private List<OrderSummary> orderSummarys;

    public long getFirstId() {
        return firstId;
    }

    public void setFirstId(long firstId) {
        this.firstId = firstId;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalPage(long totalPage) {
        this.totalPage = totalPage;
    }

    public List<OrderSummary> getOrderSummarys() {
        return orderSummarys;
    }

    public void setOrderSummarys(List<OrderSummary> orderSummarys) {
        this.orderSummarys = orderSummarys;
    }
}
