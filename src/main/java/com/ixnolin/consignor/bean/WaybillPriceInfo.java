/*
 * Reads and writes a FlatBuffers table of waybill pricing data with 49 fields: a nested Result
 * table, strings, unsigned 32-bit numbers, doubles, one signed 64-bit time and one boolean.
 * Readers wrap a ByteBuffer with getRootAsWaybillPriceInfo. Each accessor then looks up its field
 * through the table's vtable and falls back to 0, false or null when the field was never written.
 * Writers must first build every string and the Result table. Then they either call
 * createWaybillPriceInfo, or call startWaybillPriceInfo, the add methods and endWaybillPriceInfo
 * in that order, and finally finishWaybillPriceInfoBuffer to make the table the buffer's root.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds only the position and buffer inherited from Table, so __init can point one instance at
 * different tables. Every accessor reads straight from that shared buffer. Fields stored as
 * unsigned 32-bit come back as long by masking the stored int with 0xFFFFFFFFL, so a stored -1
 * reads as 4294967295.
 */
public final class WaybillPriceInfo extends Table {
  /**
   * Allocates a new wrapper on every call; the two-argument form lets a loop reuse one instance.
   */
  public static WaybillPriceInfo getRootAsWaybillPriceInfo(ByteBuffer _bb) { return getRootAsWaybillPriceInfo(_bb, new WaybillPriceInfo()); }
  /**
   * Sets little-endian order on the caller's buffer itself, since FlatBuffers data is
   * little-endian. It then reads the root offset stored at the buffer's current position and adds
   * that position to find the table: position 8 holding 12 puts the table at byte 20. The buffer's
   * position is left unchanged.
   */
  public static WaybillPriceInfo getRootAsWaybillPriceInfo(ByteBuffer _bb, WaybillPriceInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Points this wrapper at the table starting at byte _i of _bb. No bounds or format check is
   * made, so a wrong offset gives meaningless field values rather than an error.
   */
  public WaybillPriceInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  //错误码
  public Result res() { return res(new Result()); }
  /**
   * Vtable offset 4 is slot 0; offset = 4 + 2 × slot for every field below. A zero lookup means
   * the field is absent and null is returned. Otherwise __indirect follows the stored relative
   * offset to the nested table and obj is re-pointed there, so passing the same obj twice
   * overwrites the first result.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  //保价信息id
  public String id() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns the id string's raw UTF-8 bytes without decoding them, or null when absent; 1 is the
   * element size in bytes. The first argument must equal the vtable offset that id() uses, here 6.
   */
  public ByteBuffer idAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  //货主ID
  public long consignorId() { int o = __offset(8); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  //车辆ID
  public long truckId() { int o = __offset(10); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  //起点
  public String origin() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Offset 12 is slot 4, the slot addOrigin writes.
   */
  public ByteBuffer originAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  //终点
  public String destination() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Offset 14 is slot 5 (4 + 2 × 5), the slot addDestination writes.
   */
  public ByteBuffer destinationAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  //总运程
  public long totalDistance() { int o = __offset(16); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  //剩余运程
  public long distance() { int o = __offset(18); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  //货物重量
  public long weight() { int o = __offset(20); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  //货物体积
  public long bulk() { int o = __offset(22); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  //运费
  public double fee() { int o = __offset(24); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  //所需保证金
  public double bond() { int o = __offset(26); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }

  //车牌号
  public String plateNumber() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Offset 28 is slot 12, matching addPlateNumber.
   */
  public ByteBuffer plateNumberAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
  //司机姓名
  public String driverName() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer driverNameAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }
  //司机电话号码
  public String driverMobile() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer driverMobileAsByteBuffer() { return __vector_as_bytebuffer(32, 1); }
  //司机身份证号
  public String driverIdCard() { int o = __offset(34); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Offset 34 is slot 15, matching addDriverIdCard.
   */
  public ByteBuffer driverIdCardAsByteBuffer() { return __vector_as_bytebuffer(34, 1); }
  //司机等级
  public double rank() { int o = __offset(36); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  //司机总运单量
  public long totalOrders() { int o = __offset(38); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }

  //货主姓名
  public String consignorName() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Offset 40 is slot 18 (4 + 2 × 18), matching addConsignorName.
   */
  public ByteBuffer consignorNameAsByteBuffer() { return __vector_as_bytebuffer(40, 1); }
  //货主电话号码
  public String consignorMobile() { int o = __offset(42); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorMobileAsByteBuffer() { return __vector_as_bytebuffer(42, 1); }
  //货主身份证号
  public String consignorIdCard() { int o = __offset(44); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorIdCardAsByteBuffer() { return __vector_as_bytebuffer(44, 1); }
  //报价时间
  public long quoteTime() { int o = __offset(46); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  //车辆类型
  public String truckType() { int o = __offset(48); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Offset 48 is slot 22, matching addTruckType.
   */
  public ByteBuffer truckTypeAsByteBuffer() { return __vector_as_bytebuffer(48, 1); }
  //车长
  public double truckLength() { int o = __offset(50); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }

  //货物种类
  public String goodsType() { int o = __offset(52); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer goodsTypeAsByteBuffer() { return __vector_as_bytebuffer(52, 1); }
  //头像地址
  public String avartUrl() { int o = __offset(54); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer avartUrlAsByteBuffer() { return __vector_as_bytebuffer(54, 1); }
  //地址
  public String address() { int o = __offset(56); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer addressAsByteBuffer() { return __vector_as_bytebuffer(56, 1); }
  //装货状态
  public String loadStatus() { int o = __offset(58); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Offset 58 is slot 27, matching addLoadStatus.
   */
  public ByteBuffer loadStatusAsByteBuffer() { return __vector_as_bytebuffer(58, 1); }
  //是否支持可退保证金
  public long isReturnBond() { int o = __offset(60); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  //保价系数
  public double rankInfo() { int o = __offset(62); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }

  //可收款
  public double receivables() { int o = __offset(64); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  //运费
  public double quoteFee() { int o = __offset(66); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  //保证金
  public double quoteBond() { int o = __offset(68); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  //货运合同协议地址
  public String carriageContractUrl() { int o = __offset(70); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Offset 70 is slot 33, the slot addCarriageContractUrl writes.
   */
  public ByteBuffer carriageContractUrlAsByteBuffer() { return __vector_as_bytebuffer(70, 1); }
  /**
   * 计算得到的运单税费
   */
  public double waybillTaxCharge() { int o = __offset(72); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 是否需要使用【全国行业运单最低平均价】保价
   */
  public boolean toAvgFare() { int o = __offset(74); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  /**
   * 减免的运单税费
   */
  public double waybillTaxDiscountOff() { int o = __offset(76); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }

  /**
   * 服务费
   */
  public double serviceCharge() { int o = __offset(78); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 货主等级
   */
  public long userLevel() { int o = __offset(80); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 货主当月缴纳押金
   */
  public double consignorBond() { int o = __offset(82); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 信誉等级
   */
  public long returnCreditLevel() { int o = __offset(84); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 信誉系数
   */
  public double returnCreditRatio() { int o = __offset(86); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 信誉额度最小值（保证金）
   */
  public double returnLitteCredit() { int o = __offset(88); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 信誉额度最大值（保证金）
   */
  public double returnMaxCredit() { int o = __offset(90); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 货物计量单位
   */
  public String goodsUnits() { int o = __offset(92); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Offset 92 is slot 44. The returned buffer shares memory with the table, so writing through it
   * changes the serialized string.
   */
  public ByteBuffer goodsUnitsAsByteBuffer() { return __vector_as_bytebuffer(92, 1); }
  /**
   * 货物总数量
   */
  public double goodsNumber() { int o = __offset(94); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 运单税费费率
   */
  public double waybillTaxChargeRatio() { int o = __offset(96); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 运单税费减免系数
   */
  public double waybillTaxDiscountOffRatio() { int o = __offset(98); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 最低平均运费
   */
  public double leastFare() { int o = __offset(100); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }

  /**
   * Builds a complete table in one call. Each int parameter for a string or res must be an offset
   * already returned by this same builder, for example from createString, because no other object
   * may be open while a table is being built. Passing 0 for one of them leaves that field absent,
   * so its getter returns null.
   */
  public static int createWaybillPriceInfo(FlatBufferBuilder builder,
      int res,
      int id,
      long consignorId,
      long truckId,
      int origin,
      int destination,
      long totalDistance,
      long distance,
      long weight,
      long bulk,
      double fee,
      double bond,
      int plateNumber,
      int driverName,
      int driverMobile,
      int driverIdCard,
      double rank,
      long totalOrders,
      int consignorName,
      int consignorMobile,
      int consignorIdCard,
      long quoteTime,
      int truckType,
      double truckLength,
      int goodsType,
      int avartUrl,
      int address,
      int loadStatus,
      long isReturnBond,
      double rankInfo,
      double receivables,
      double quoteFee,
      double quoteBond,
      int carriageContractUrl,
      double waybillTaxCharge,
      boolean toAvgFare,
      double waybillTaxDiscountOff,
      double serviceCharge,
      long userLevel,
      double consignorBond,
      long returnCreditLevel,
      double returnCreditRatio,
      double returnLitteCredit,
      double returnMaxCredit,
      int goodsUnits,
      double goodsNumber,
      double waybillTaxChargeRatio,
      double waybillTaxDiscountOffRatio,
      double leastFare) {
    // 49 is the slot count, one per field, slots 0 to 48. A new field would take slot 49, read at
    // vtable offset 102, and this count would have to rise here and in startWaybillPriceInfo.
    builder.startObject(49);
    // Fields are added largest first: 8-byte doubles and the long, then 4-byte ints and offsets,
    // then the 1-byte boolean. This lets the builder insert less alignment padding. The order
    // changes neither slot numbers nor how readers find fields.
    WaybillPriceInfo.addLeastFare(builder, leastFare);
    WaybillPriceInfo.addWaybillTaxDiscountOffRatio(builder, waybillTaxDiscountOffRatio);
    WaybillPriceInfo.addWaybillTaxChargeRatio(builder, waybillTaxChargeRatio);
    WaybillPriceInfo.addGoodsNumber(builder, goodsNumber);
    WaybillPriceInfo.addReturnMaxCredit(builder, returnMaxCredit);
    WaybillPriceInfo.addReturnLitteCredit(builder, returnLitteCredit);
    WaybillPriceInfo.addReturnCreditRatio(builder, returnCreditRatio);
    WaybillPriceInfo.addConsignorBond(builder, consignorBond);
    WaybillPriceInfo.addServiceCharge(builder, serviceCharge);
    WaybillPriceInfo.addWaybillTaxDiscountOff(builder, waybillTaxDiscountOff);//减免的运单税费
    WaybillPriceInfo.addWaybillTaxCharge(builder, waybillTaxCharge);//计算得到的运单税费
    WaybillPriceInfo.addQuoteBond(builder, quoteBond);//保证金
    WaybillPriceInfo.addQuoteFee(builder, quoteFee);//运费
    WaybillPriceInfo.addReceivables(builder, receivables);//可收款
    WaybillPriceInfo.addRankInfo(builder, rankInfo);
    WaybillPriceInfo.addTruckLength(builder, truckLength);
    WaybillPriceInfo.addQuoteTime(builder, quoteTime);
    WaybillPriceInfo.addRank(builder, rank);
    WaybillPriceInfo.addBond(builder, bond);
    WaybillPriceInfo.addFee(builder, fee);
    WaybillPriceInfo.addGoodsUnits(builder, goodsUnits);
    WaybillPriceInfo.addReturnCreditLevel(builder, returnCreditLevel);
    WaybillPriceInfo.addUserLevel(builder, userLevel);
    WaybillPriceInfo.addCarriageContractUrl(builder, carriageContractUrl);
    WaybillPriceInfo.addIsReturnBond(builder, isReturnBond);
    WaybillPriceInfo.addLoadStatus(builder, loadStatus);
    WaybillPriceInfo.addAddress(builder, address);
    WaybillPriceInfo.addAvartUrl(builder, avartUrl);
    WaybillPriceInfo.addGoodsType(builder, goodsType);
    WaybillPriceInfo.addTruckType(builder, truckType);
    WaybillPriceInfo.addConsignorIdCard(builder, consignorIdCard);
    WaybillPriceInfo.addConsignorMobile(builder, consignorMobile);
    WaybillPriceInfo.addConsignorName(builder, consignorName);
    WaybillPriceInfo.addTotalOrders(builder, totalOrders);
    WaybillPriceInfo.addDriverIdCard(builder, driverIdCard);
    WaybillPriceInfo.addDriverMobile(builder, driverMobile);
    WaybillPriceInfo.addDriverName(builder, driverName);
    WaybillPriceInfo.addPlateNumber(builder, plateNumber);
    WaybillPriceInfo.addBulk(builder, bulk);
    WaybillPriceInfo.addWeight(builder, weight);
    WaybillPriceInfo.addDistance(builder, distance);
    WaybillPriceInfo.addTotalDistance(builder, totalDistance);
    WaybillPriceInfo.addDestination(builder, destination);
    WaybillPriceInfo.addOrigin(builder, origin);
    WaybillPriceInfo.addTruckId(builder, truckId);
    WaybillPriceInfo.addConsignorId(builder, consignorId);
    WaybillPriceInfo.addId(builder, id);
    // res and id come after the other offsets; this order is valid because each add records its
    // own slot index.
    WaybillPriceInfo.addRes(builder, res);
    // The boolean goes last as the only 1-byte field. A false value equals the default, so it is
    // not stored and toAvgFare() reads false from the missing slot.
    WaybillPriceInfo.addToAvgFare(builder, toAvgFare);
    // The returned offset is readable only after finishWaybillPriceInfoBuffer, or after it is
    // stored in a parent table that is finished.
    return WaybillPriceInfo.endWaybillPriceInfo(builder);
  }

  /**
   * Must be matched by endWaybillPriceInfo, with no other object started in between. The add calls
   * between the two may come in any order.
   */
  public static void startWaybillPriceInfo(FlatBufferBuilder builder) { builder.startObject(49); }
  /**
   * Slot 0, read back by res() at vtable offset 4. An offset of 0 equals the default, so nothing
   * is stored.
   */
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addId(FlatBufferBuilder builder, int idOffset) { builder.addOffset(1, idOffset, 0); }
  /**
   * Keeps only the low 32 bits. 4294967297 is stored as 1. 4294967296 becomes 0, which equals the
   * default and is not written, so consignorId() then reads 0.
   */
  public static void addConsignorId(FlatBufferBuilder builder, long consignorId) { builder.addInt(2, (int)(consignorId & 0xFFFFFFFFL), 0); }
  public static void addTruckId(FlatBufferBuilder builder, long truckId) { builder.addInt(3, (int)(truckId & 0xFFFFFFFFL), 0); }
  public static void addOrigin(FlatBufferBuilder builder, int originOffset) { builder.addOffset(4, originOffset, 0); }
  public static void addDestination(FlatBufferBuilder builder, int destinationOffset) { builder.addOffset(5, destinationOffset, 0); }
  /**
   * Same truncation as addConsignorId: values above 4294967295 wrap around without any error.
   */
  public static void addTotalDistance(FlatBufferBuilder builder, long totalDistance) { builder.addInt(6, (int)(totalDistance & 0xFFFFFFFFL), 0); }
  public static void addDistance(FlatBufferBuilder builder, long distance) { builder.addInt(7, (int)(distance & 0xFFFFFFFFL), 0); }
  public static void addWeight(FlatBufferBuilder builder, long weight) { builder.addInt(8, (int)(weight & 0xFFFFFFFFL), 0); }
  public static void addBulk(FlatBufferBuilder builder, long bulk) { builder.addInt(9, (int)(bulk & 0xFFFFFFFFL), 0); }
  /**
   * Any value comparing equal to 0, including -0.0, is skipped as the default, so fee() returns
   * +0.0 for it.
   */
  public static void addFee(FlatBufferBuilder builder, double fee) { builder.addDouble(10, fee, 0); }
  public static void addBond(FlatBufferBuilder builder, double bond) { builder.addDouble(11, bond, 0); }

  /**
   * Slots 12 to 15 hold string offsets. Each must come from the same builder and be created before
   * startWaybillPriceInfo.
   */
  public static void addPlateNumber(FlatBufferBuilder builder, int plateNumberOffset) { builder.addOffset(12, plateNumberOffset, 0); }
  public static void addDriverName(FlatBufferBuilder builder, int driverNameOffset) { builder.addOffset(13, driverNameOffset, 0); }
  public static void addDriverMobile(FlatBufferBuilder builder, int driverMobileOffset) { builder.addOffset(14, driverMobileOffset, 0); }
  public static void addDriverIdCard(FlatBufferBuilder builder, int driverIdCardOffset) { builder.addOffset(15, driverIdCardOffset, 0); }
  public static void addRank(FlatBufferBuilder builder, double rank) { builder.addDouble(16, rank, 0); }
  public static void addTotalOrders(FlatBufferBuilder builder, long totalOrders) { builder.addInt(17, (int)(totalOrders & 0xFFFFFFFFL), 0); }

  public static void addConsignorName(FlatBufferBuilder builder, int consignorNameOffset) { builder.addOffset(18, consignorNameOffset, 0); }
  public static void addConsignorMobile(FlatBufferBuilder builder, int consignorMobileOffset) { builder.addOffset(19, consignorMobileOffset, 0); }
  public static void addConsignorIdCard(FlatBufferBuilder builder, int consignorIdCardOffset) { builder.addOffset(20, consignorIdCardOffset, 0); }
  /**
   * quoteTime is the only signed 64-bit field. No masking is applied, so quoteTime() returns the
   * stored value unchanged, negative values included.
   */
  public static void addQuoteTime(FlatBufferBuilder builder, long quoteTime) { builder.addLong(21, quoteTime, 0); }
  public static void addTruckType(FlatBufferBuilder builder, int truckTypeOffset) { builder.addOffset(22, truckTypeOffset, 0); }
  public static void addTruckLength(FlatBufferBuilder builder, double truckLength) { builder.addDouble(23, truckLength, 0); }

  /**
   * These parameter names drop the Offset suffix, but they still take builder offsets, not string
   * values.
   */
  public static void addGoodsType(FlatBufferBuilder builder, int goodType) { builder.addOffset(24, goodType, 0); }
  public static void addAvartUrl(FlatBufferBuilder builder, int avartUrl) { builder.addOffset(25, avartUrl, 0); }
  public static void addAddress(FlatBufferBuilder builder, int address) { builder.addOffset(26, address, 0); }
  public static void addLoadStatus(FlatBufferBuilder builder, int loadStatus) { builder.addOffset(27, loadStatus, 0); }
  /**
   * isReturnBond is stored as an unsigned 32-bit number, not a boolean. Values from 0 to
   * 4294967295 read back unchanged through isReturnBond().
   */
  public static void addIsReturnBond(FlatBufferBuilder builder, long isReturnBond) { builder.addInt(28, (int)(isReturnBond & 0xFFFFFFFFL), 0); }
  public static void addRankInfo(FlatBufferBuilder builder, double rankInfo) { builder.addDouble(29, rankInfo, 0); }

  /**
   * Slots 30 to 32 are read by receivables(), quoteFee() and quoteBond() at vtable offsets 64, 66
   * and 68.
   */
  public static void addReceivables(FlatBufferBuilder builder, double receivables) { builder.addDouble(30, receivables, 0); }
  public static void addQuoteFee(FlatBufferBuilder builder, double quoteFee) { builder.addDouble(31, quoteFee, 0); }
  public static void addQuoteBond(FlatBufferBuilder builder, double quoteBond) { builder.addDouble(32, quoteBond, 0); }
  /**
   * Slot 33, read by carriageContractUrl() at vtable offset 70.
   */
  public static void addCarriageContractUrl(FlatBufferBuilder builder, int carriageContractUrlOffset) { builder.addOffset(33, carriageContractUrlOffset, 0); }
  //计算得到的运单税费
  public static void addWaybillTaxCharge(FlatBufferBuilder builder, double waybillTaxCharge) { builder.addDouble(34, waybillTaxCharge, 0); }
  /**
   * 是否需要使用【全国行业运单最低平均价】保价
   */
  public static void addToAvgFare(FlatBufferBuilder builder, boolean toAvgFare) { builder.addBoolean(35, toAvgFare, false); }
  /**
   * 减免的运单税费
   */
  public static void addWaybillTaxDiscountOff(FlatBufferBuilder builder, double waybillTaxDiscountOff) { builder.addDouble(36, waybillTaxDiscountOff, 0); }

  /**
   *服务费
   */
  public static void addServiceCharge(FlatBufferBuilder builder, double serviceCharge) { builder.addDouble(37, serviceCharge, 0); }
  /**
   * 货主等级
   */
  public static void addUserLevel(FlatBufferBuilder builder, long userLevel) { builder.addInt(38, (int)(userLevel & 0xFFFFFFFFL), 0); }
  /**
   * 货主当月缴纳押金
   */
  public static void addConsignorBond(FlatBufferBuilder builder, double consignorBond) { builder.addDouble(39, consignorBond, 0); }
  /**
   * 信誉等级
   */
  public static void addReturnCreditLevel(FlatBufferBuilder builder, long returnCreditLevel) { builder.addInt(40, (int)(returnCreditLevel & 0xFFFFFFFFL), 0); }
  /**
   * 信誉系数
   */
  public static void addReturnCreditRatio(FlatBufferBuilder builder, double returnCreditRatio) { builder.addDouble(41, returnCreditRatio, 0); }
  /**
   * 信誉额度最小值（保证金）
   */
  public static void addReturnLitteCredit(FlatBufferBuilder builder, double returnLitteCredit) { builder.addDouble(42, returnLitteCredit, 0); }
  /**
   * 信誉额度最大值（保证金）
   */
  public static void addReturnMaxCredit(FlatBufferBuilder builder, double returnMaxCredit) { builder.addDouble(43, returnMaxCredit, 0); }
  /**
   * 货物计量单位
   */
  public static void addGoodsUnits(FlatBufferBuilder builder, int goodsUnits) { builder.addOffset(44, goodsUnits, 0); }
  /**
   * 货物总数量
   */
  public static void addGoodsNumber(FlatBufferBuilder builder, double goodsNumber) { builder.addDouble(45, goodsNumber, 0); }
  /**
   * 运单税费费率
   */
  public static void addWaybillTaxChargeRatio(FlatBufferBuilder builder, double waybillTaxChargeRatio) { builder.addDouble(46, waybillTaxChargeRatio, 0); }
  /**
   * 运单税费减免系数
   */
  public static void addWaybillTaxDiscountOffRatio(FlatBufferBuilder builder, double waybillTaxDiscountOffRatio) { builder.addDouble(47, waybillTaxDiscountOffRatio, 0); }
  /**
   * 最低平均运费
   */
  public static void addLeastFare(FlatBufferBuilder builder, double leastFare) { builder.addDouble(48, leastFare, 0); }
  /**
   * endObject writes a vtable for the fields added since startWaybillPriceInfo, or reuses an
   * identical one, and returns the table's offset. No field is checked as required, so a table
   * with nothing set is valid and every getter returns its default.
   */
  public static int endWaybillPriceInfo(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset that getRootAsWaybillPriceInfo reads later. No file identifier is
   * written. After this call the builder's finished bytes, for example from sizedByteArray(), form
   * a readable buffer.
   */
  public static void finishWaybillPriceInfoBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
