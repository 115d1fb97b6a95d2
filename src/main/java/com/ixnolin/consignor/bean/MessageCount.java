/*
 * Holds two message totals as longs, with plain getters and setters; both are 0 until set, and no
 * checks are made on the values.
 */
package com.ixnolin.consignor.bean;

/**
 * Desc：表示消息中心中的通知消息和调车消息总数
 */
public class MessageCount {
    /**
     * 通知消息数
     */
    private long orderMsgCount;
    /**
     * 调车消息数
     */
    private long waybillMsgCount;

    public long getOrderMsgCount() {
        return orderMsgCount;
    }

    public void setOrderMsgCount(long orderMsgCount) {
        this.orderMsgCount = orderMsgCount;
    }

    public long getWaybillMsgCount() {
        return waybillMsgCount;
    }

    public void setWaybillMsgCount(long waybillMsgCount) {
        this.waybillMsgCount = waybillMsgCount;
    }
}
