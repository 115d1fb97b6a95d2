/*
 * Holds one shipment contract as a Serializable bean: consignor and driver details, truck, goods,
 * route, freight and tax figures, advance-credit limits, settlement type, insurance and contract
 * document links, and a nested bill. The 26-argument constructor fills the core order fields.
 * Every other field keeps its Java default (0, false or null) until its setter is called, except
 * billBean, which starts as a new OderBillBean. The class only stores values: no method computes,
 * checks or links one field to another. Serializing a Contract also serializes the object held in
 * billBean, so that object must itself be serializable or writing fails with
 * NotSerializableException.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * @describe 合同实体类
 */
public class Contract implements Serializable {

    /**
     * Filled from the constructor's first argument, ahead of id.
     */
    private String consignorMobile;     //设置联系电话
    private long id;                    //设置货源id
    /**
     * Set only through setReceivables and never by the constructor, so it reads 0.0 until then.
     */
    private double receivables;
    /**
     * The accessors are isShowAddFee and setShowAddFee, so bean tools that read accessors see a
     * property named showAddFee, while tools that read fields see isShowAddFee. The same split
     * applies to isShowAddBone, isGitInsurance and isPayOnline.
     */
    private boolean isShowAddFee;
    private boolean isShowAddBone;
    /**
     * Stored as a bare int with no validation. The codes it may take are not defined in this
     * class, and it is 0 until set.
     */
    private int settleAccountType;      //货款结算方式
    private String gitInsurancePdfpath;         //平台保险链接
    private boolean isGitInsurance;             //是否买了平台保险
    /**
     * carriageContractPdfpath and carriageContractUrl are separate fields with separate setters;
     * setting one leaves the other unchanged.
     */
    private String carriageContractPdfpath;     //运输合同链接
    private String carriageContractUrl;         //运输合同链接
    /**
     * Created along with each Contract, so getBillBean returns an object even when no bill was
     * supplied; only setBillBean(null) makes it null.
     */
    private OderBillBean billBean = new OderBillBean();
    /**
     * freighDiff and freighDiffWithTax are stored independently; neither is derived from the other
     * or from freigh.
     */
    private double freighDiff;
    private double freighDiffWithTax;

    public double getFreighDiff() {
        return freighDiff;
    }

    public void setFreighDiff(double freighDiff) {
        this.freighDiff = freighDiff;
    }

    public double getFreighDiffWithTax() {
        return freighDiffWithTax;
    }

    public void setFreighDiffWithTax(double freighDiffWithTax) {
        this.freighDiffWithTax = freighDiffWithTax;
    }

    /**
     * Assigns its 26 arguments to fields by position, with no null or range checks. Many
     * neighbouring parameters share a type (Strings for names, cards and addresses; longs for ids,
     * weight, bulk and times; doubles for bonds, freight and tax), so swapping two of them still
     * compiles, for example origin with originAddress. Fields outside this list, such as
     * receivables, truckType, the credit fields and the two freight splits, stay at their
     * defaults. Because this constructor is declared, the class has no no-argument constructor.
     */
    public Contract(String consignorMobile, long id, String orderNo, long consignorId, String consignorName, String consignorIdCard, double consignorBond, long truckId, String plateNumber, String driverName, String driverMobile, String driverIdCard, double truckBond, String goodsType, String originAddress, String destinationAddress, double freigh, long weight, long bulk, long addTime, long arriveDate, String memo, String origin, String destination, double waybillTax, double waybillTaxDiscountOff) {
        this.consignorMobile = consignorMobile;
        this.id = id;
        this.orderNo = orderNo;
        this.consignorId = consignorId;
        this.consignorName = consignorName;
        this.consignorIdCard = consignorIdCard;
        this.consignorBond = consignorBond;
        this.truckId = truckId;
        this.plateNumber = plateNumber;
        this.driverName = driverName;
        this.driverMobile = driverMobile;
        this.driverIdCard = driverIdCard;
        this.truckBond = truckBond;
        this.goodsType = goodsType;
        this.originAddress = originAddress;
        this.destinationAddress = destinationAddress;
        this.freigh = freigh;
        this.weight = weight;
        this.bulk = bulk;
        this.addTime = addTime;
        this.arriveDate = arriveDate;
        this.memo = memo;
        this.origin = origin;
        this.destination = destination;
        this.waybillTax = waybillTax;
        this.waybillTaxDiscountOff = waybillTaxDiscountOff;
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

    /**
     * origin and destination are separate from originAddress and destinationAddress; the
     * constructor sets all four from different arguments.
     */
    private String origin;
    private String destination;
    /**
     * waybillTax and waybillTaxDiscountOff are held as given; nothing here applies the discount to
     * the tax or to freigh.
     */
    private double waybillTax;
    private double waybillTaxDiscountOff;


    private String orderNo;     //订单号
    private long consignorId;   //委托人id
    private String consignorName;   //委托人姓名
    private String consignorIdCard; //委托人身份证
    private double consignorBond;   //委托人保证金
    private long truckId;       //车id
    private String plateNumber; //车牌
    private String driverName;  //驾驶人姓名
    private String driverMobile;//司机电话
    private String driverIdCard;//司机身份证
    private double truckBond;   //车保证金

    private String goodsType;   //货物类型
    private String originAddress;   //起运地地址
    private String destinationAddress;  //目的地
    private double freigh;      //运费
    /**
     * weight and bulk are longs, so a fractional amount cannot be kept here, unlike goodsNumber,
     * which is a double.
     */
    private long weight;        //货物重量
    private long bulk;          //货物体积
    /**
     * addTime and arriveDate are raw longs passed straight through; this class does no time
     * conversion.
     */
    private long addTime;       
    private long arriveDate;
    private String memo;        //备注
    /**
     * No field from here through consignorFreigh is set by the constructor; each one needs its
     * setter.
     */
    private String truckType;   //车类型
    private double truckLength; //车长度
    private boolean isPayOnline;    //是否网上支付
    private long returnCreditLevel;   //信用等级
    /**
     * Kept as a String, while addTime and arriveDate are longs; nothing here parses it or checks
     * its format.
     */
    private String repaymentDate ;      //还款日期
    private double orderRemainFare;        //订单剩余运费
    private double orderRemainCredit;      //订单额剩余的可预支的信用额度
    private String goodsUnits ;         //货物单位
    private double goodsNumber ;        //货物数量

    /**
     * The ratio and the minimum and maximum advance amounts are independent values. This class
     * does not clamp an amount between them or check that the minimum is below the maximum.
     */
    private double returnCreditRatio;   //可预支的比例
    private double returnLitteCredit;   //可预支的额度,最小值
    private double returnMaxCredit;     //可预支的额度,最大值
    /**
     * truckFreigh and consignorFreigh are not summed with freigh or checked against it.
     */
    private double truckFreigh; //车主运费
    private double consignorFreigh; //委托人运费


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

    public double getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(double goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsUnits() {
        return goodsUnits;
    }

    public void setGoodsUnits(String goodsUnits) {
        this.goodsUnits = goodsUnits;
    }

    public double getOrderRemainCredit() {
        return orderRemainCredit;
    }

    public void setOrderRemainCredit(double orderRemainCredit) {
        this.orderRemainCredit = orderRemainCredit;
    }

    public double getOrderRemainFare() {
        return orderRemainFare;
    }

    public void setOrderRemainFare(double orderRemainFare) {
        this.orderRemainFare = orderRemainFare;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public String getCarriageContractPdfpath() {
        return carriageContractPdfpath;
    }

    public void setCarriageContractPdfpath(String carriageContractPdfpath) {
        this.carriageContractPdfpath = carriageContractPdfpath;
    }

    public boolean isGitInsurance() {
        return isGitInsurance;
    }

    public void setGitInsurance(boolean gitInsurance) {
        isGitInsurance = gitInsurance;
    }

    /**
     * Returns the held object itself, so changes made through it alter this contract's bill.
     */
    public OderBillBean getBillBean() {
        return billBean;
    }

    /**
     * Replaces the bill outright. A null argument is stored, and later getBillBean calls return
     * null.
     */
    public void setBillBean(OderBillBean billBean) {
        this.billBean = billBean;
    }

    public String getCarriageContractUrl() {
        return carriageContractUrl;
    }

    public void setCarriageContractUrl(String carriageContractUrl) {
        this.carriageContractUrl = carriageContractUrl;
    }

    public String getGitInsurancePdfpath() {
        return gitInsurancePdfpath;
    }

    public void setGitInsurancePdfpath(String gitInsurancePdfpath) {
        this.gitInsurancePdfpath = gitInsurancePdfpath;
    }

    public int getSettleAccountType() {
        return settleAccountType;
    }

    public void setSettleAccountType(int settleAccountType) {
        this.settleAccountType = settleAccountType;
    }

    public boolean isShowAddBone() {
        return isShowAddBone;
    }

    public void setShowAddBone(boolean showAddBone) {
        isShowAddBone = showAddBone;
    }

    public boolean isShowAddFee() {
        return isShowAddFee;
    }

    public void setShowAddFee(boolean showAddFee) {
        isShowAddFee = showAddFee;
    }

    public double getReceivables() {
        return receivables;
    }

    public void setReceivables(double receivables) {
        this.receivables = receivables;
    }

    /**
     * Bean getter for isPayOnline; together with setPayOnline it forms a property named payOnline.
     */
    public boolean isPayOnline() {
        return isPayOnline;
    }

    public void setPayOnline(boolean payOnline) {
        isPayOnline = payOnline;
    }

    public double getTruckLength() {
        return truckLength;
    }

    public void setTruckLength(double truckLength) {
        this.truckLength = truckLength;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public long getId() {

        return id;
    }

    /**
     * Overwrites the id given to the constructor; no other field changes.
     */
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

    public String getConsignorIdCard() {
        return consignorIdCard;
    }

    public void setConsignorIdCard(String consignorIdCard) {
        this.consignorIdCard = consignorIdCard;
    }

    public double getConsignorBond() {
        return consignorBond;
    }

    public void setConsignorBond(double consignorBond) {
        this.consignorBond = consignorBond;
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

    public String getDriverIdCard() {
        return driverIdCard;
    }

    public void setDriverIdCard(String driverIdCard) {
        this.driverIdCard = driverIdCard;
    }

    public double getTruckBond() {
        return truckBond;
    }

    public void setTruckBond(double truckBond) {
        this.truckBond = truckBond;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public double getFreigh() {
        return freigh;
    }

    public void setFreigh(double freigh) {
        this.freigh = freigh;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public long getBulk() {
        return bulk;
    }

    public void setBulk(long bulk) {
        this.bulk = bulk;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(long arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }


}
