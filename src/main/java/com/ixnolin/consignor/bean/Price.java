/*
 * A mutable, serializable data holder for one freight price record: it links a consignor and a
 * truck, and carries route, load, fee, driver and truck details. It has no logic. Values arrive
 * through the full constructor or through the setters, and the getters hand them back unchanged.
 * Any field that the chosen constructor does not set keeps its Java default: 0, 0.0, false or
 * null.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the JVM computes one from the class shape. Adding,
 * removing or retyping a field changes that id, and data serialized before the change then fails
 * to deserialize.
 */
public class Price implements Serializable {
	/**
	 * These string constants are plain keys exposed on the class; no field or method here reads
	 * them.
	 */
	public static final String PRICE = "price";
	public static final String FEE = "fee";
	public static final String TRUCK_BOND = "truk_bond";
	private String id; //id
	/**
	 * Both ids are primitive longs, so an unset id reads as 0 rather than null.
	 */
	private long consignorId;   //物主ID
	private long truckId;   //车主ID
	private String origin;  //起点
	private String destination; //终点
	private long distance;
	private long weight;    //重量
	private double fee;     //运输费
	private long bulk;
	private String plateNumber; //车牌 号
	private String driverName;
	private String driverMobile;
	private String goodsType;  // 货物类型
	private String avartUrl;  //头像
	private String address; //车主地址
	private String truckType; //车辆类型
	private String loadStatus; //负载状态
	private double rank; //信用等级
	private double truckBond; //保证金
	/**
	 * The getter is named isCheck() and the setter setCheck(), so bean introspection sees this as
	 * a boolean property called "check", not "isCheck".
	 */
	private boolean isCheck; //标志位，
	private double truckLength;  //车长
	private double leastFare; //最低运费
	private String carriageContractUrl; //运输合同
	private double waybillTaxCharge; //运单税费
	/**
	 * This stays false unless setToAvgFare is called, because the full constructor never assigns
	 * it.
	 */
	private boolean toAvgFare; //运费是否平均分配 false 否，true 是的 默认false
	private String goodsUnits; //除去货物重量的其他单位
	private double goodsNumber;  // 货物重量或其他单位 例如件数
	private String driverIdCard;  // 司机证件号
	private long totalOrders; //历史交易次数

	/**
	 * Leaves every field at its default, so setter-driven or reflective code can create an empty
	 * record and fill it later.
	 */
	public Price() {

	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getAvartUrl() {
		return avartUrl;
	}

	public void setAvartUrl(String avartUrl) {
		this.avartUrl = avartUrl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTruckType() {
		return truckType;
	}

	public void setTruckType(String truckType) {
		this.truckType = truckType;
	}

	public String getLoadStatus() {
		return loadStatus;
	}

	public void setLoadStatus(String loadStatus) {
		this.loadStatus = loadStatus;
	}

	public long getTotalOrders() {
		return totalOrders;
	}

	public void setTotalOrders(long totalOrders) {
		this.totalOrders = totalOrders;
	}

	public double getRank() {
		return rank;
	}

	public void setRank(double rank) {
		this.rank = rank;
	}

	/**
	 * The first two parameters are consignorId then id, the reverse of the field order; their
	 * types differ (long and String), so swapped arguments fail to compile. This constructor
	 * leaves isCheck, leastFare, carriageContractUrl, waybillTaxCharge, toAvgFare, goodsUnits and
	 * goodsNumber at their defaults.
	 */
	public Price(long consignorId, String id, long truckId, String origin, String destination, long distance, long weight, double fee, long bulk, String plateNumber, String driverName, String driverMobile, String goodsType, String avartUrl, String address, String truckType, String loadStatus, double rank, double truckBond, double truckLength, String driverIdCard, long totalOrders) {
		this.consignorId = consignorId;
		this.id = id;
		this.truckId = truckId;
		this.origin = origin;
		this.destination = destination;
		this.distance = distance;
		this.weight = weight;
		this.fee = fee;
		this.bulk = bulk;
		this.plateNumber = plateNumber;
		this.driverName = driverName;
		this.driverMobile = driverMobile;
		this.goodsType = goodsType;
		this.avartUrl=avartUrl;
		this.address=address;
		this.truckType=truckType;
		this.loadStatus=loadStatus;
		this.rank=rank;
		this.truckBond=truckBond;
		this.truckLength=truckLength;
		this.driverIdCard=driverIdCard;
		this.totalOrders=totalOrders;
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

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getConsignorId() {
		return this.consignorId;
	}

	public void setConsignorId(long consignorId) {
		this.consignorId = consignorId;
	}

	public long getTruckId() {
		return this.truckId;
	}

	public void setTruckId(long truckId) {
		this.truckId = truckId;
	}

	public String getOrigin() {
		return this.origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDestination() {
		return this.destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public long getDistance() {
		return this.distance;
	}

	public void setDistance(long distance) {
		this.distance = distance;
	}

	public long getWeight() {
		return this.weight;
	}

	public void setWeight(long weight) {
		this.weight = weight;
	}


	public long getBulk() {
		return this.bulk;
	}

	public void setBulk(long bulk) {
		this.bulk = bulk;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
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

	public double getTruckLength() {
		return truckLength;
	}

	public void setTruckLength(double truckLength) {
		this.truckLength = truckLength;
	}

	public double getLeastFare() {
		return leastFare;
	}

	public void setLeastFare(double leastFare) {
		this.leastFare = leastFare;
	}

	public String getCarriageContractUrl() {
		return carriageContractUrl;
	}

	public void setCarriageContractUrl(String carriageContractUrl) {
		this.carriageContractUrl = carriageContractUrl;
	}

	public double getWaybillTaxCharge() {
		return waybillTaxCharge;
	}

	public void setWaybillTaxCharge(double waybillTaxCharge) {
		this.waybillTaxCharge = waybillTaxCharge;
	}

	public boolean isToAvgFare() {
		return toAvgFare;
	}

	public void setToAvgFare(boolean toAvgFare) {
		this.toAvgFare = toAvgFare;
	}

	/**
	 * This reads goodsUnits under the name getUnits, so property-based mapping exposes it as
	 * "units" and not "goodsUnits".
	 */
	public String getUnits() {
		return goodsUnits;
	}

	public void setUnits(String units) {
		this.goodsUnits = units;
	}

	public double getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(double goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * This writes the isCheck field through the check parameter, pairing with the isCheck() getter
	 * above.
	 */
	public void setCheck(boolean check) {
		isCheck = check;
	}

}
