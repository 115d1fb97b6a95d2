/*
 * Holds price and quote data for a waybill on top of the Price fields filled by the larger
 * constructor. This covers tax charge and ratios, service charge, total distance, least fare,
 * bond, rank, user level, return-credit settings and the consignor's contact details. Each member
 * is a plain getter or setter that stores or returns its own field, with no checks and no derived
 * values. The overriding accessors, and getBond, read this class's fields rather than anything
 * kept in Price.
 */
package com.ixnolin.consignor.bean;

public class WayBillPriceBean extends Price {
    /**
     * The capitalised name differs from the setter's parameter name, which is why
     * setWaybillTaxDiscountOffRatio can assign it without this.
     */
    private double WaybillTaxDiscountOffRatio ;
    private double serviceCharge; //服务费
    /**
     * This is separate from the distance passed to Price by the constructor; it stays 0 until
     * setTotalDistance is called.
     */
    private long totalDistance;//总里程

    private double waybillTaxCharge;
    private double waybillTaxChargeRatio;

    private double waybillTaxDiscountOff;
    private double quoteFee;

    private double leastFare;//最低运费
    /**
     * This is not filled by the constructor's bond argument, which goes only to Price; getBond
     * returns 0.0 until setBond is called.
     */
    private double bond;//保证金

    private double rankInfo;
    /**
     * Exposed through getUserLevel and setUserLevel despite the lower-case field name.
     */
    private long userlevel;
    private long returnCreditLevel;
    private double returnCreditRatio;
    private double returnLitteCredit;
    private double returnMaxCredit;

    private String consignorName;//发货人

    public long getReturnCreditLevel() {
        return returnCreditLevel;
    }

    public void setReturnCreditLevel(long returnCreditLevel) {
        this.returnCreditLevel = returnCreditLevel;
    }


    public double getReturnCreditRatio() {
        return returnCreditRatio;
    }

    public void setReturnCreditRatio(double returnCreditRatio) {
        this.returnCreditRatio = returnCreditRatio;
    }

    public double getReturnLitteCredit() {
        return returnLitteCredit;
    }

    public void setReturnLitteCredit(double returnLitteCredit) {
        this.returnLitteCredit = returnLitteCredit;
    }

    public double getReturnMaxCredit() {
        return returnMaxCredit;
    }

    public void setReturnMaxCredit(double returnMaxCredit) {
        this.returnMaxCredit = returnMaxCredit;
    }


    /**
     * Price's no-argument constructor runs, and every field here keeps its Java default: 0, 0.0 or
     * null.
     */
    public WayBillPriceBean() {
    }

    /**
     * All 22 arguments are passed to Price in the same order; none of this class's own fields are
     * set, so they keep their defaults until the setters are used.
     */
    public WayBillPriceBean(long consignorId, String id, long truckId, String origin,
                            String destination, long distance, long weight, double fee, long bulk, String plateNumber,
                            String driverName, String driverMobile, String goodsType, String avartUrl, String address,
                            String truckType, String loadStatus, double rank, double bond, double truckLength,
                            String driverIdCard, long totalOrders) {
        super(consignorId, id, truckId, origin, destination, distance, weight, fee, bulk,
                plateNumber, driverName, driverMobile, goodsType, avartUrl, address,
                truckType, loadStatus, rank, bond, truckLength, driverIdCard, totalOrders);
    }
    private String consignorMobile;//发货人mobile
    private String consignorIdCard;//发货人id card
    private long quoteTime;//quote time
    /**
     * Held as a long; this class attaches no meaning to particular values and stores whatever the
     * setter receives.
     */
    private long isReturnBond;
    private double receivables;

    public double getWaybillTaxChargeRatio() {
        return waybillTaxChargeRatio;
    }

    public void setWaybillTaxChargeRatio(double waybillTaxChargeRatio) {
        this.waybillTaxChargeRatio = waybillTaxChargeRatio;
    }

    public double getWaybillTaxDiscountOffRatio() {
        return WaybillTaxDiscountOffRatio;
    }

    public void setWaybillTaxDiscountOffRatio(double waybillTaxDiscountOffRatio) {
        WaybillTaxDiscountOffRatio = waybillTaxDiscountOffRatio;
    }

    /**
     * This overrides Price and returns only this class's leastFare, so a least fare held by Price
     * is not seen through this object.
     */
    @Override
    public double getLeastFare() {
        return leastFare;
    }

    @Override
    public void setLeastFare(double leastFare) {
        this.leastFare = leastFare;
    }

    public long getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(long totalDistance) {
        this.totalDistance = totalDistance;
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

    public String getConsignorIdCard() {
        return consignorIdCard;
    }

    public void setConsignorIdCard(String consignorIdCard) {
        this.consignorIdCard = consignorIdCard;
    }

    public long getQuoteTime() {
        return quoteTime;
    }

    public void setQuoteTime(long quoteTime) {
        this.quoteTime = quoteTime;
    }

    public long getIsReturnBond() {
        return isReturnBond;
    }

    public void setIsReturnBond(long isReturnBond) {
        this.isReturnBond = isReturnBond;
    }

    public double getReceivables() {
        return receivables;
    }

    public void setReceivables(double receivables) {
        this.receivables = receivables;
    }

    public void setQuoteFee(double quoteFee) {
        this.quoteFee = quoteFee;
    }

    /**
     * This overrides Price in the same way as getLeastFare: it reads and writes only this class's
     * waybillTaxCharge field.
     */
    @Override
    public double getWaybillTaxCharge() {
        return waybillTaxCharge;
    }

    @Override
    public void setWaybillTaxCharge(double waybillTaxCharge) {
        this.waybillTaxCharge = waybillTaxCharge;
    }

    public double getWaybillTaxDiscountOff() {
        return waybillTaxDiscountOff;
    }

    public void setWaybillTaxDiscountOff(double waybillTaxDiscountOff) {
        this.waybillTaxDiscountOff = waybillTaxDiscountOff;
    }



    public double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public double getRankInfo() {
        return rankInfo;
    }

    public void setRankInfo(double rankInfo) {
        this.rankInfo = rankInfo;
    }

    public double getBond() {
        return bond;
    }

    public void setBond(double bond) {
        this.bond = bond;
    }

    /**
     * This maps to the field userlevel; a new object returns 0 until setUserLevel is called.
     */
    public long getUserLevel() {
        return userlevel;
    }

    public void setUserLevel(long userlevel) {
        this.userlevel = userlevel;
    }
}
