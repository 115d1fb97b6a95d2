/*
 * Holds one order's summary as a serializable bean: the consignor and driver, truck, route, goods,
 * fees, bonds, repayment details and a numeric order status. Most members are plain accessors. The
 * parts with behaviour are these: a goods unit price derived from freight and quantity, a status
 * history list that can be built from a comma-separated string, an action bean whose setter
 * ignores null, and equality and hashing based only on id.
 */
package com.ixnolin.consignor.bean;

import com.ixnolin.consignor.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单简单信息实体类
 */
public class OrderSummary implements Serializable {

    /**
     * Status codes are ints while orderStatus is a long, so a check such as getOrderStatus() ==
     * NEW_ORDER widens the constant and compares as expected.
     */
    public static final int NEW_ORDER = 0;
    public static final int DRIVERS_CONFIRM = 1;
    public static final int SHIPPER_CONFIRM = 2;
    public static final int DRIVERS_CONFIRM_LOADING = 3;
    public static final int SHIPPER_CONFIRM_LOADING = 4;
    public static final int DRIVERS_CONFIRM_SEND = 5;
    public static final int SHIPPER_CONFIRM_SEND = 6;
    public static final int DRIVERS_APPLY_CANCEL = 7;
    public static final int SHIPPER_APPLY_CANCEL = 8;
    public static final int DRIVERS_COMMENT = 9;
    public static final int SHIPPER_COMMENT = 10;
    public static final int CANCELLED = 11;
    public static final int COMPLETED = 12;
    public static final int ALL_CONFIRM = 13;
    public static final int ALL_CONFIRM_LOADING = 14;
    public static final int STATE_FOR_PAY = 17;//付款
    public static final int STATE_UN_RECEI = 18;//待收货

    public static final String ORDERSUMMARY = "OrderSummary";
    public static final String ORDERSUMMARY_ID = "OrderSummary_ID";
    public static final String CONTRACT = "contract";
    public static final String FLAG = "falg";
    /**
     * Sixteen labels, indexes 0 to 15; entries 0 to 14 follow the constants NEW_ORDER through
     * ALL_CONFIRM_LOADING by position, so ORDER_STATUS[(int) getOrderStatus()] gives the label for
     * those codes, and a code of 16 or more throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] ORDER_STATUS = new String[]{
            "新订单",
            "司机已确认",
            "货主已确认",
            "司机确认装货",
            "货主确认装货",
            "司机确认送达",
            "货主确认送达",
            "司机申请取消订单，等待货主同意",
            "货主申请取消订单，等待司机同意",
            "司机已评论",
            "货主已评论",
            "订单已取消",
            "订单已完成",
            "订单已生效",
            "双方已确认装货",
            "待付款"

    };
    private long id;
    private String orderNo;
    private long consignorId;//货主id
    private String consignorName;//货主姓名
    private String consignorMobile;//货主手机号
    private long truckId;//卡车id
    private String plateNumber;//车牌号
    private String driverName;//司机名称
    private String driverMobile;//司机手机号
    private String truckType;//卡车类型
    private String origin;//起始点
    private String destination;//目的地
    private double distance;  //路程
    private double freight;//运费
    private double bulk;//体积
    private double weight;//重量
    private String addTime;//添加时间
    private double consignorBond;//货主保证金
    private double truckBond;//卡车保证金
    private String goodType;
    private long orderStatus;
    private boolean isPayOnline;
    /**
     * Starts as an empty OderBillBean, so getOderBillBean() returns non-null unless
     * setOderBillBean(null) has been called.
     */
    private OderBillBean oderBillBean = new OderBillBean();
    private String goodsUnits;//货物单位
    private String feeUnits;//货主端运费单位
    private String receivablesUnits;
    private double goodsNumber;//货物数量
    private double goodsPrice;//货物金额
    /**
     * These five fee fields have no access modifier, so any class in the same package can read or
     * write them without going through the accessors.
     */
    double truckFreigh;//卡车端运费
    double waybillTaxCharge;//运单随车费用
    double waybillTax;//由司机端传过来的运单税费
    double waybillTaxDiscountOff;//含票点返点的税费,司机端传过来的
    double leastFare;//最低计费
    private String driverAvart;
    private double rank; //等级
    private long totalOrders; //总订单数
    private String repaymentDate;  //约定的还款日期
    private int payStatus;   //对应的还款状态
    private String repaymentMonth;
    private boolean showMonth;

    public String getDriverAvart() {
        return driverAvart;
    }

    public void setDriverAvart(String driverAvart) {
        this.driverAvart = driverAvart;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public double getRank() {
        return rank;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public long getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(long totalOrders) {
        this.totalOrders = totalOrders;
    }

    /**
     * Appends rather than replaces: calling this twice with "a,b" leaves four entries.
     * String.split drops trailing empties, so "a,b," adds two entries, and "a,,b" adds three with
     * an empty middle one. A null argument throws NullPointerException. The list currently held
     * must accept additions.
     */
    public void setStatusHistory(String Shistory) {
        String[] strs = Shistory.split(",");
        List<String> listStr = Arrays.asList(strs);
        this.statusHistorys.addAll(listStr);
    }

    /**
     * Stores the caller's list itself, so later changes made through either reference show in
     * both, and a later setStatusHistory(String) appends to that same list.
     */
    public void setStatusHistory(List<String> listH) {
        this.statusHistorys = listH;
    }

    public List<String> getStatusHistorys() {
        return this.statusHistorys;
    }

    /**
     * Initialised at construction, before any setter can run, so getStatusHistorys() starts as an
     * empty list, not null.
     */
    private List<String> statusHistorys = new ArrayList<String>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getConsignorId() {
        return consignorId;
    }

    public void setConsignorId(long consignorId) {
        this.consignorId = consignorId;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public String getConsignorMobile() {
        return consignorMobile;
    }

    public void setConsignorMobile(String consignorMobile) {
        this.consignorMobile = consignorMobile;
    }

    public long getTruckId() {
        return truckId;
    }

    public void setTruckId(long truckId) {
        this.truckId = truckId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getBulk() {
        return bulk;
    }

    public void setBulk(double bulk) {
        this.bulk = bulk;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public double getConsignorBond() {
        return consignorBond;
    }

    public void setConsignorBond(double consignorBond) {
        this.consignorBond = consignorBond;
    }

    public double getTruckBond() {
        return truckBond;
    }

    public void setTruckBond(double truckBond) {
        this.truckBond = truckBond;
    }

    public long getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(long orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isPayOnline() {
        return isPayOnline;
    }

    public void setPayOnline(boolean payOnline) {
        isPayOnline = payOnline;
    }

    public OderBillBean getOderBillBean() {
        return oderBillBean;
    }

    public void setOderBillBean(OderBillBean oderBillBean) {
        this.oderBillBean = oderBillBean;
    }

    public int getSettleAccountType() {
        return settleAccountType;
    }

    public void setSettleAccountType(int settleAccountType) {
        this.settleAccountType = settleAccountType;
    }

    private int settleAccountType;  //货款类型


    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public String getRepaymentMonth() {
        return repaymentMonth;
    }

    public void setRepaymentMonth(String repaymentMonth) {
        this.repaymentMonth = repaymentMonth;
    }

    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isShowMonth() {
        return showMonth;
    }

    public void setShowMonth(boolean showMonth) {
        this.showMonth = showMonth;
    }

    public String getGoodsUnits() {
        return goodsUnits;
    }

    public void setGoodsUnits(String goodsUnits) {
        this.goodsUnits = goodsUnits;
    }

    public String getFeeUnits() {
        return feeUnits;
    }

    public void setFeeUnits(String feeUnits) {
        this.feeUnits = feeUnits;
    }

    public String getReceivablesUnits() {
        return receivablesUnits;
    }

    public void setReceivablesUnits(String receivablesUnits) {
        this.receivablesUnits = receivablesUnits;
    }

    public double getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(double goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    /**
     * Recomputes and caches the unit price on each call unless feeUnits contains "车". For example,
     * with feeUnits "吨", truckFreigh 0 and freight 1200, it calls Utils.div(1200, goodsNumber, 10)
     * and stores the result in goodsPrice.
     */
    public double getGoodsPrice() {
        // feeUnits must be set before this is called, since a null feeUnits throws
        // NullPointerException here.
        if(!feeUnits.contains("车")){
            // The truck-side freight wins whenever it is non-zero. The consignor-side freight is
            // used only when truckFreigh is exactly 0.0.
            if(truckFreigh!=0){
                goodsPrice = Utils.div(truckFreigh,goodsNumber,10);
            }else{
                goodsPrice = Utils.div(freight,goodsNumber,10);
            }
        }
        // When feeUnits contains "车", no division happens. There is also no setter for goodsPrice,
        // so the result is whatever the field already holds: 0.0 for a new object unless something
        // writes the field directly.
        return goodsPrice;
    }

    public double getTruckFreigh() {
        return truckFreigh;
    }

    public void setTruckFreigh(double truckFreigh) {
        this.truckFreigh = truckFreigh;
    }

    public double getWaybillTaxCharge() {
        return waybillTaxCharge;
    }

    public void setWaybillTaxCharge(double waybillTaxCharge) {
        this.waybillTaxCharge = waybillTaxCharge;
    }

    public double getWaybillTax() {
        return waybillTax;
    }

    public void setWaybillTax(double waybillTax) {
        this.waybillTax = waybillTax;
    }

    public double getWaybillTaxDiscountOff() {
        return waybillTaxDiscountOff;
    }

    public void setWaybillTaxDiscountOff(double waybillTaxDiscountOff) {
        this.waybillTaxDiscountOff = waybillTaxDiscountOff;
    }

    public double getLeastFare() {
        return leastFare;
    }

    public void setLeastFare(double leastFare) {
        this.leastFare = leastFare;
    }

    public WaybillOrderStatusActionBean getOrderStatusActionBean() {
        return orderStatusActionBean;
    }

    public void setOrderStatusActionBean(WaybillOrderStatusActionBean orderStatusActionBean) {
        // A null argument is ignored and the previous bean is kept, so this setter cannot clear
        // the field once it has been set.
        if (orderStatusActionBean != null) {
            this.orderStatusActionBean = orderStatusActionBean;
        }
    }

    private WaybillOrderStatusActionBean orderStatusActionBean;  //行为实体

    public long getOrderType() {
        return orderType;
    }

    public void setOrderType(long orderType) {
        this.orderType = orderType;
    }

    private long orderType;//0正常运单1点上装货

    @Override
    public boolean equals(Object o) {
        // Orders are equal when their ids match, whatever the other fields hold, so collections
        // treat two snapshots of one order as the same element.
        if (o instanceof OrderSummary) {
            OrderSummary orderSummary = (OrderSummary) o;
            return this.getId() == orderSummary.getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, matching equals. For
        // example, id 0x100000001 gives 1 ^ 1 = 0, the same hash as id 0.
        return (int) (id ^ (id >>> 32));
    }
}
