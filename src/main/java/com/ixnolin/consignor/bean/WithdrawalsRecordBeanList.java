/*
 * Holds one page of withdrawal records with its first and last ids. The list starts empty and is
 * handed out directly for callers to fill.
 */
package com.ixnolin.consignor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录的一页
 */
public class WithdrawalsRecordBeanList {

    private long firstId;
    private long lastId;
    /**
     * Never null; getList returns this list itself.
     */
    private List<WithdrawalsRecordBean> list = new ArrayList<WithdrawalsRecordBean>();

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

    public List<WithdrawalsRecordBean> getList() {
        return list;
    }
}
