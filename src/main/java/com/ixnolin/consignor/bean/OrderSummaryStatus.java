/*
 * Carries one order's status change: a history string, an int status code, the order number and a
 * message, which are set together in the constructor. The truck freight, consignor freight and
 * waybill tax are not constructor parameters. They stay 0.0 until their setters are called.
 */
package com.ixnolin.consignor.bean;

public class OrderSummaryStatus {
    private String StatusHistory;

    private String orderNo;

    private int OrderStatus;
    private String message;
    double truckFreigh;//卡车端运费
    double consignorFreigh;//货主端运费
    double waybillTax;//由司机端传过来的运单税费

    /**
     * The message has no setter, so it is fixed to the value given to the constructor.
     */
    public String getMessage() {
        return message;
    }

    public String getStatusHistory() {
        return StatusHistory;
    }

    public void setStatusHistory(String statusHistory) {
        this.StatusHistory = statusHistory;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    /**
     * This is the only constructor. Note that the argument order (statusHistory, orderStatus,
     * orderNo, message) differs from the order of the field declarations.
     */
    public OrderSummaryStatus(String statusHistory, int orderStatus, String orderNo, String message) {
        StatusHistory = statusHistory;
        OrderStatus = orderStatus;
        this.orderNo = orderNo;
        this.message = message;
    }

    public double getTruckFreigh() {
        return truckFreigh;
    }

    public void setTruckFreigh(double truckFreigh) {
        this.truckFreigh = truckFreigh;
    }

    public double getConsignorFreigh() {
        return consignorFreigh;
    }

    public void setConsignorFreigh(double consignorFreigh) {
        this.consignorFreigh = consignorFreigh;
    }

    public double getWaybillTax() {
        return waybillTax;
    }

    public void setWaybillTax(double waybillTax) {
        this.waybillTax = waybillTax;
    }
}
