/*
 * Reads and writes one price record as a FlatBuffers table of 42 slots holding strings, unsigned
 * 32-bit counts, signed 64-bit times, doubles and one boolean. Reading starts at
 * getRootAsConsignorPriceInfo, or at a parent table that calls __init with a position. Each
 * accessor then looks up its slot in the vtable and falls back to null, zero or false when the
 * slot is absent. Writing runs the other way. Every string is first built in the
 * FlatBufferBuilder. Then startConsignorPriceInfo, the add methods and endConsignorPriceInfo lay
 * out the table, and finishConsignorPriceInfoBuffer marks it as the root.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds only the buffer and position inherited from Table (bb, bb_pos), so one instance can be
 * rebound to many records with __init instead of allocating a new one per record.
 */
public final class ConsignorPriceInfo extends Table {
  /**
   * Allocates a fresh accessor on each call; use the two-argument form with a kept instance to
   * avoid allocation in a loop.
   */
  public static ConsignorPriceInfo getRootAsConsignorPriceInfo(ByteBuffer _bb) { return getRootAsConsignorPriceInfo(_bb, new ConsignorPriceInfo()); }
  /**
   * Switches the caller's buffer to little-endian, as FlatBuffers data is stored, and leaves that
   * order set on it. It then reads the root offset at the current position and adds that position:
   * with position 0 and a stored 12, the table starts at byte 12. The buffer must have been
   * finished with finishConsignorPriceInfoBuffer so that this first int really is the root offset.
   */
  public static ConsignorPriceInfo getRootAsConsignorPriceInfo(ByteBuffer _bb, ConsignorPriceInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Binds this accessor to the table at absolute position _i without copying anything, so later
   * reads see whatever the buffer holds at that moment.
   */
  public ConsignorPriceInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  // 编号
  public String id() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Slot 0 sits at vtable offset 4 + 2·0 = 4, the same number id() reads. This returns the
   * string's bytes as a buffer view with element size 1 instead of decoding a String, or null when
   * the field was never written.
   */
  public ByteBuffer idAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  // 委托人id
  public long consignorId() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  // 车主id
  public long truckId() { int o = __offset(8); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  // 出发地
  public String origin() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Origin is slot 3, so its vtable offset is 4 + 2·3 = 10. A getter and its add method must agree
   * on slot and offset, or a reader finds another field or none.
   */
  public ByteBuffer originAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  // 目的地
  public String destination() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Destination uses slot 4 and offset 12; like every string getter here it decodes UTF-8 into a
   * new String on each call, so hot loops may prefer the ByteBuffer form.
   */
  public ByteBuffer destinationAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  // 运输总里程
  public long totalDistance() { int o = __offset(14); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  // 已行驶里程
  public long distance() { int o = __offset(16); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  // 载重
  public long weight() { int o = __offset(18); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  // 体积
  public long bulk() { int o = __offset(20); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  // 预算运费
  public double fee() { int o = __offset(22); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  // 保证金
  public double bond() { int o = __offset(24); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  // 车牌号
  public String plateNumber() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * The 32-bit counts above (totalDistance, distance, weight, bulk) widen the stored int through
   * the 0xFFFFFFFFL mask, so a stored -1 reads back as 4294967295 rather than a negative number.
   */
  public ByteBuffer plateNumberAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  // 司机姓名
  public String driverName() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer driverNameAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
  // 司机手机号
  public String driverMobile() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer driverMobileAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }
  // 司机身份证号
  public String driverIdCard() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * An absent string field reads as null, not as an empty string, so callers must check each of
   * these getters before use.
   */
  public ByteBuffer driverIdCardAsByteBuffer() { return __vector_as_bytebuffer(32, 1); }
  // 车主等级
  public double rank() { int o = __offset(34); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  // 订单总量
  public long totalOrders() { int o = __offset(36); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  // 委托人姓名
  public String consignorName() { int o = __offset(38); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorNameAsByteBuffer() { return __vector_as_bytebuffer(38, 1); }
  // 委托人手机号
  public String consignorMobile() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorMobileAsByteBuffer() { return __vector_as_bytebuffer(40, 1); }
  // 委托人身份证号
  public String consignorIdCard() { int o = __offset(42); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * quoteTime() just below reads a signed 64-bit value with no mask, unlike the 32-bit counts, and
   * returns 0 when the field is absent.
   */
  public ByteBuffer consignorIdCardAsByteBuffer() { return __vector_as_bytebuffer(42, 1); }
  // 上报时间
  public long quoteTime() { int o = __offset(44); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  // 运送车型
  public String truckType() { int o = __offset(46); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer truckTypeAsByteBuffer() { return __vector_as_bytebuffer(46, 1); }

  //车长
  public double truckLength() { int o = __offset(48); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }

  // 货物类型
  public String goodsType() { int o = __offset(50); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer goodsTypeAsByteBuffer() { return __vector_as_bytebuffer(50, 1); }
  // 头像url

  public String avartUrl() { int o = __offset(52); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer avartUrlAsByteBuffer() { return __vector_as_bytebuffer(52, 1); }

  //地址
  public String address() { int o = __offset(54); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer addressAsByteBuffer() { return __vector_as_bytebuffer(54, 1); }

  //装卸货状态
  public String loadStatus() { int o = __offset(56); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * isReturnBond() below is stored as an unsigned 32-bit int like the counts, not as a boolean,
   * and reads 0 when absent.
   */
  public ByteBuffer loadStatusAsByteBuffer() { return __vector_as_bytebuffer(56, 1); }

  //是否退保
  public long isReturnBond() { int o = __offset(58); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }

  //车主等级
  public double rankInfo() { int o = __offset(60); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }

  //代收货款
  public double receivables() { int o = __offset(62); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }

  //报价运费
  public double quoteFee() { int o = __offset(64); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }

  //报价保证金
  public double quoteBond() { int o = __offset(66); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }

  //失效时间
  public long invalidTime() { int o = __offset(68); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  // 最低运费
  public double leastFare() { int o = __offset(70); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }

  // 运单合同
  public String carriageContractUrl() { int o = __offset(72); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * toAvgFare() below treats any nonzero byte as true, and an absent field as false.
   */
  public ByteBuffer carriageContractUrlAsByteBuffer() { return __vector_as_bytebuffer(72, 1); }
  // 是否平均吨
  public boolean toAvgFare() { int o = __offset(74); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  // 开票税点
  public double waybillTaxCharge() { int o = __offset(76); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  // 委托人联系方式
  public String consignorContacts() { int o = __offset(78); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorContactsAsByteBuffer() { return __vector_as_bytebuffer(78, 1); }
  //拟用车型
  public String sendTruckType() { int o = __offset(80); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer sendTruckTypeAsByteBuffer() { return __vector_as_bytebuffer(80, 1); }
  //车长
  public String sendTruckLength() { int o = __offset(82); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer sendTruckLengthAsByteBuffer() { return __vector_as_bytebuffer(82, 1); }
  //货量单位
  public String goodsUnits() { int o = __offset(84); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * goodsNumber() below reads the last slot of the 42 the builder opens; any new field would need
   * slot 42 and vtable offset 88, plus a larger startObject count.
   */
  public ByteBuffer goodsUnitsAsByteBuffer() { return __vector_as_bytebuffer(84, 1); }
  //货量
  public double goodsNumber() { int o = __offset(86); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * Builds a whole record in one call. Every int parameter that names a string field must be an
   * offset the builder already returned, for example from createString, because nested objects
   * can't be created while this table is open. Passing 0 for such an offset leaves the field out,
   * so its getter returns null.
   */
  public static int createConsignorPriceInfo(FlatBufferBuilder builder,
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
      long invalidTime,
      double leastFare,
      int carriageContractUrl,
      boolean toAvgFare,
      double waybillTaxCharge,
      int consignorContacts,
      int sendTruckType,
      int sendTruckLength,
      int goodsUnits,
      double goodsNumber) {
    // Opens the table with room for slots 0 to 41, the full range used by the add methods.
    builder.startObject(42);
    // 8-byte doubles and longs go in first, then the 4-byte ints and offsets, then the 1-byte
    // boolean. This keeps alignment padding small inside the table; the order changes only the
    // layout, not what the getters return.
    ConsignorPriceInfo.addGoodsNumber(builder, goodsNumber);
    ConsignorPriceInfo.addWaybillTaxCharge(builder, waybillTaxCharge);
    ConsignorPriceInfo.addLeastFare(builder, leastFare);
    ConsignorPriceInfo.addInvalidTime(builder, invalidTime);
    ConsignorPriceInfo.addQuoteBond(builder, quoteBond);
    ConsignorPriceInfo.addQuoteFee(builder, quoteFee);
    ConsignorPriceInfo.addReceivables(builder, receivables);
    ConsignorPriceInfo.addRankInfo(builder, rankInfo);
    ConsignorPriceInfo.addTruckLength(builder, truckLength);
    ConsignorPriceInfo.addQuoteTime(builder, quoteTime);
    ConsignorPriceInfo.addRank(builder, rank);
    ConsignorPriceInfo.addBond(builder, bond);
    ConsignorPriceInfo.addFee(builder, fee);
    ConsignorPriceInfo.addGoodsUnits(builder, goodsUnits);
    ConsignorPriceInfo.addSendTruckLength(builder, sendTruckLength);
    ConsignorPriceInfo.addSendTruckType(builder, sendTruckType);
    ConsignorPriceInfo.addConsignorContacts(builder, consignorContacts);
    ConsignorPriceInfo.addCarriageContractUrl(builder, carriageContractUrl);
    ConsignorPriceInfo.addIsReturnBond(builder, isReturnBond);
    ConsignorPriceInfo.addLoadStatus(builder, loadStatus);
    ConsignorPriceInfo.addAddress(builder, address);
    ConsignorPriceInfo.addAvartUrl(builder, avartUrl);
    ConsignorPriceInfo.addGoodsType(builder, goodsType);
    ConsignorPriceInfo.addTruckType(builder, truckType);
    ConsignorPriceInfo.addConsignorIdCard(builder, consignorIdCard);
    ConsignorPriceInfo.addConsignorMobile(builder, consignorMobile);
    ConsignorPriceInfo.addConsignorName(builder, consignorName);
    ConsignorPriceInfo.addTotalOrders(builder, totalOrders);
    ConsignorPriceInfo.addDriverIdCard(builder, driverIdCard);
    ConsignorPriceInfo.addDriverMobile(builder, driverMobile);
    ConsignorPriceInfo.addDriverName(builder, driverName);
    ConsignorPriceInfo.addPlateNumber(builder, plateNumber);
    ConsignorPriceInfo.addBulk(builder, bulk);
    ConsignorPriceInfo.addWeight(builder, weight);
    ConsignorPriceInfo.addDistance(builder, distance);
    ConsignorPriceInfo.addTotalDistance(builder, totalDistance);
    ConsignorPriceInfo.addDestination(builder, destination);
    ConsignorPriceInfo.addOrigin(builder, origin);
    ConsignorPriceInfo.addTruckId(builder, truckId);
    ConsignorPriceInfo.addConsignorId(builder, consignorId);
    ConsignorPriceInfo.addId(builder, id);
    // The boolean goes last, after all 4-byte values, since a single byte needs no alignment
    // padding.
    ConsignorPriceInfo.addToAvgFare(builder, toAvgFare);
    // Returns the table's offset, which can be placed in a parent vector or passed to
    // finishConsignorPriceInfoBuffer.
    return ConsignorPriceInfo.endConsignorPriceInfo(builder);
  }

  /**
   * Step-by-step alternative to createConsignorPriceInfo: call this, then any subset of the add
   * methods, then endConsignorPriceInfo. Fields that are skipped read back as their defaults.
   */
  public static void startConsignorPriceInfo(FlatBufferBuilder builder) { builder.startObject(42); }
  /**
   * Offset fields store a reference to data written earlier; an offset of 0 equals the default and
   * is not written.
   */
  public static void addId(FlatBufferBuilder builder, int idOffset) { builder.addOffset(0, idOffset, 0); }
  /**
   * Stores only the low 32 bits, which consignorId() masks back. Values from 0 to 4294967295
   * round-trip, while 4294967297 & 0xFFFFFFFF gives 1. Zero equals the default and is not written,
   * but it still reads back as 0.
   */
  public static void addConsignorId(FlatBufferBuilder builder, long consignorId) { builder.addInt(1, (int)(consignorId & 0xFFFFFFFFL), 0); }
  public static void addTruckId(FlatBufferBuilder builder, long truckId) { builder.addInt(2, (int)(truckId & 0xFFFFFFFFL), 0); }
  public static void addOrigin(FlatBufferBuilder builder, int originOffset) { builder.addOffset(3, originOffset, 0); }
  public static void addDestination(FlatBufferBuilder builder, int destinationOffset) { builder.addOffset(4, destinationOffset, 0); }
  public static void addTotalDistance(FlatBufferBuilder builder, long totalDistance) { builder.addInt(5, (int)(totalDistance & 0xFFFFFFFFL), 0); }
  public static void addDistance(FlatBufferBuilder builder, long distance) { builder.addInt(6, (int)(distance & 0xFFFFFFFFL), 0); }
  public static void addWeight(FlatBufferBuilder builder, long weight) { builder.addInt(7, (int)(weight & 0xFFFFFFFFL), 0); }
  public static void addBulk(FlatBufferBuilder builder, long bulk) { builder.addInt(8, (int)(bulk & 0xFFFFFFFFL), 0); }
  /**
   * A double equal to 0.0 is dropped as the default, so fee() cannot tell an explicit 0.0 from a
   * fee never set.
   */
  public static void addFee(FlatBufferBuilder builder, double fee) { builder.addDouble(9, fee, 0.0); }
  public static void addBond(FlatBufferBuilder builder, double bond) { builder.addDouble(10, bond, 0.0); }
  public static void addPlateNumber(FlatBufferBuilder builder, int plateNumberOffset) { builder.addOffset(11, plateNumberOffset, 0); }
  public static void addDriverName(FlatBufferBuilder builder, int driverNameOffset) { builder.addOffset(12, driverNameOffset, 0); }
  public static void addDriverMobile(FlatBufferBuilder builder, int driverMobileOffset) { builder.addOffset(13, driverMobileOffset, 0); }
  public static void addDriverIdCard(FlatBufferBuilder builder, int driverIdCardOffset) { builder.addOffset(14, driverIdCardOffset, 0); }
  public static void addRank(FlatBufferBuilder builder, double rank) { builder.addDouble(15, rank, 0.0); }
  public static void addTotalOrders(FlatBufferBuilder builder, long totalOrders) { builder.addInt(16, (int)(totalOrders & 0xFFFFFFFFL), 0); }
  public static void addConsignorName(FlatBufferBuilder builder, int consignorNameOffset) { builder.addOffset(17, consignorNameOffset, 0); }
  public static void addConsignorMobile(FlatBufferBuilder builder, int consignorMobileOffset) { builder.addOffset(18, consignorMobileOffset, 0); }
  public static void addConsignorIdCard(FlatBufferBuilder builder, int consignorIdCardOffset) { builder.addOffset(19, consignorIdCardOffset, 0); }
  /**
   * Signed 64-bit and unmasked, so negative values round-trip; 0 is dropped as the default.
   */
  public static void addQuoteTime(FlatBufferBuilder builder, long quoteTime) { builder.addLong(20, quoteTime, 0L); }
  public static void addTruckType(FlatBufferBuilder builder, int truckTypeOffset) { builder.addOffset(21, truckTypeOffset, 0); }
  public static void addTruckLength(FlatBufferBuilder builder, double truckLength) { builder.addDouble(22, truckLength, 0.0); }
  public static void addGoodsType(FlatBufferBuilder builder, int goodsTypeOffset) { builder.addOffset(23, goodsTypeOffset, 0); }
  public static void addAvartUrl(FlatBufferBuilder builder, int avartUrlOffset) { builder.addOffset(24, avartUrlOffset, 0); }
  public static void addAddress(FlatBufferBuilder builder, int addressOffset) { builder.addOffset(25, addressOffset, 0); }
  public static void addLoadStatus(FlatBufferBuilder builder, int loadStatusOffset) { builder.addOffset(26, loadStatusOffset, 0); }
  public static void addIsReturnBond(FlatBufferBuilder builder, long isReturnBond) { builder.addInt(27, (int)(isReturnBond & 0xFFFFFFFFL), 0); }
  public static void addRankInfo(FlatBufferBuilder builder, double rankInfo) { builder.addDouble(28, rankInfo, 0.0); }
  public static void addReceivables(FlatBufferBuilder builder, double receivables) { builder.addDouble(29, receivables, 0.0); }
  public static void addQuoteFee(FlatBufferBuilder builder, double quoteFee) { builder.addDouble(30, quoteFee, 0.0); }
  public static void addQuoteBond(FlatBufferBuilder builder, double quoteBond) { builder.addDouble(31, quoteBond, 0.0); }
  public static void addInvalidTime(FlatBufferBuilder builder, long invalidTime) { builder.addLong(32, invalidTime, 0L); }
  public static void addLeastFare(FlatBufferBuilder builder, double leastFare) { builder.addDouble(33, leastFare, 0.0); }
  public static void addCarriageContractUrl(FlatBufferBuilder builder, int carriageContractUrlOffset) { builder.addOffset(34, carriageContractUrlOffset, 0); }
  /**
   * Slot 35 maps to vtable offset 4 + 2·35 = 74, which toAvgFare() reads; false is the default and
   * is not stored.
   */
  public static void addToAvgFare(FlatBufferBuilder builder, boolean toAvgFare) { builder.addBoolean(35, toAvgFare, false); }
  public static void addWaybillTaxCharge(FlatBufferBuilder builder, double waybillTaxCharge) { builder.addDouble(36, waybillTaxCharge, 0.0); }
  public static void addConsignorContacts(FlatBufferBuilder builder, int consignorContactsOffset) { builder.addOffset(37, consignorContactsOffset, 0); }
  public static void addSendTruckType(FlatBufferBuilder builder, int sendTruckTypeOffset) { builder.addOffset(38, sendTruckTypeOffset, 0); }
  public static void addSendTruckLength(FlatBufferBuilder builder, int sendTruckLengthOffset) { builder.addOffset(39, sendTruckLengthOffset, 0); }
  public static void addGoodsUnits(FlatBufferBuilder builder, int goodsUnitsOffset) { builder.addOffset(40, goodsUnitsOffset, 0); }
  /**
   * Slot 41 gives vtable offset 4 + 2·41 = 86, the offset goodsNumber() reads.
   */
  public static void addGoodsNumber(FlatBufferBuilder builder, double goodsNumber) { builder.addDouble(41, goodsNumber, 0.0); }
  public static int endConsignorPriceInfo(FlatBufferBuilder builder) {
    // endObject writes the vtable for the slots added since the table was opened and returns the
    // table's offset, measured from the end of the buffer.
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset ahead of the data, which getRootAsConsignorPriceInfo reads first. The
   * finished bytes are then taken from the builder's dataBuffer().
   */
  public static void finishConsignorPriceInfoBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
