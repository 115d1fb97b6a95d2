/*
 * Reads and writes one waybill record stored as a FlatBuffers table. The builder methods lay a
 * record into a FlatBufferBuilder, and the accessors read fields straight out of a ByteBuffer
 * without copying the whole record. To read, getRootAsWaybillInfo points an instance at the table,
 * and each accessor looks up its vtable slot, returning null, 0 or false when the field was never
 * written. To write, first build every string and the sendTruckId vector, then call either
 * createWaybillInfo or startWaybillInfo, the add methods and endWaybillInfo, and finally
 * finishWaybillInfoBuffer. Slot numbers in the add methods and vtable offsets in the accessors
 * must stay paired, as index n maps to offset 4 + 2n.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 运单实体
 *
 */
public final class WaybillInfo extends Table {
  /**
   * Convenience overload that allocates a fresh accessor; use the two-argument form to reuse one
   * instance across many buffers.
   */
  public static WaybillInfo getRootAsWaybillInfo(ByteBuffer _bb) { return getRootAsWaybillInfo(_bb, new WaybillInfo()); }
  /**
   * Forces the buffer to little-endian, the FlatBuffers wire order, which also changes the order
   * of the caller's buffer. It reads the 32-bit root offset at the current position and adds the
   * position to find the table. For example, with position 0 and a stored root offset of 12, the
   * table starts at byte 12.
   */
  public static WaybillInfo getRootAsWaybillInfo(ByteBuffer _bb, WaybillInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Only records the table start and buffer and does no validation, so every later accessor trusts
   * that _i really points at a WaybillInfo table.
   */
  public WaybillInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * 运单号
   */
  public String billId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Exposes the raw UTF-8 bytes of billId with element size 1, which avoids decoding a String. The
   * library returns null when the field is absent.
   */
  public ByteBuffer billIdAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Vtable offset 6 is slot 1 (4 + 2 × 1), matching addConsignorName's index 1. Changing either
   * side alone makes the reader pick up the wrong field.
   */
  public String consignorName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorNameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  /**
   * Slot 2; the mobile number is kept as a string, so leading zeros and separators survive.
   */
  public String consignorMobile() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorMobileAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public String origin() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer originAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String destination() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer destinationAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String truckType() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer truckTypeAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  /**
   * 车辆长度
   */
  public double truckLength() { int o = __offset(16); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  public String goodsType() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer goodsTypeAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  /**
   * 重量
   */
  public long weight() { int o = __offset(20); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 体积
   */
  public long bulk() { int o = __offset(22); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * Reads an 8-byte double from slot 10. An absent field and a stored 0 both read as 0, because
   * the builder skips writing values equal to the default.
   */
  public double fee() { int o = __offset(24); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * Slot 11, read the same way as fee, with 0 for absent.
   */
  public double bond() { int o = __offset(26); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * Slot 12 string; it comes back null when unset, so callers must handle null rather than an
   * empty string.
   */
  public String memo() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer memoAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
  /**
   * 货主发送接单次数
   */
  public long sendNumber() { int o = __offset(30); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 货主发送议价接单次数
   */
  public long priceNumber() { int o = __offset(32); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 添加时间
   */
  public long addTime() { int o = __offset(34); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  /**
   * 经度
   */
  public double longitude() { int o = __offset(36); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 纬度
   */
  public double latitude() { int o = __offset(38); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 距离
   */
  public double distance() { int o = __offset(40); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 总距离
   */
  public double totalDistance() { int o = __offset(42); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 货主所属公司发送接单次数
   */
  public long sendCompanyNumber() { int o = __offset(44); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 货主所属公司发送议价接单次数
   */
  public long priceCompanyNumber() { int o = __offset(46); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 用户头像URL
   */
  public String avartUrl() { int o = __offset(48); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Byte view of the avartUrl string in slot 22; it is distinct from avartar in slot 42, and each
   * is written separately.
   */
  public ByteBuffer avartUrlAsByteBuffer() { return __vector_as_bytebuffer(48, 1); }
  /**
   * 货主评价
   */
  public double consignorRank() { int o = __offset(50); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 货主应收款
   */
  public double receivables() { int o = __offset(52); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 过期日期
   */
  public long invalidTime() { int o = __offset(54); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  /**
   * 发送方车辆类型
   */
  public String sendTruckType() { int o = __offset(56); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Byte view of sendTruckType in slot 26, independent of truckType in slot 5.
   */
  public ByteBuffer sendTruckTypeAsByteBuffer() { return __vector_as_bytebuffer(56, 1); }
  /**
   * 发送方车辆长度
   */
  public String sendTruckLength() { int o = __offset(58); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Unlike truckLength, which is a double, sendTruckLength is stored as a string, so any numeric
   * parsing happens in the caller.
   */
  public ByteBuffer sendTruckLengthAsByteBuffer() { return __vector_as_bytebuffer(58, 1); }
  /**
   * Slot 28 string, null when absent.
   */
  public String consignorContacts() { int o = __offset(60); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorContactsAsByteBuffer() { return __vector_as_bytebuffer(60, 1); }
  /**
   * goodsUnits, feeUnits and receivablesUnits are separate string slots (29 to 31) that sit beside
   * the numeric goodsNumber, fee and receivables values.
   */
  public String goodsUnits() { int o = __offset(62); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer goodsUnitsAsByteBuffer() { return __vector_as_bytebuffer(62, 1); }
  public String feeUnits() { int o = __offset(64); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer feeUnitsAsByteBuffer() { return __vector_as_bytebuffer(64, 1); }
  /**
   * Slot 31, read like the other unit strings.
   */
  public String receivablesUnits() { int o = __offset(66); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer receivablesUnitsAsByteBuffer() { return __vector_as_bytebuffer(66, 1); }
  /**
   * 货物数量
   */
  public double goodsNumber() { int o = __offset(68); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 货物剩余数量
   */
  public double goodsRemainNumber() { int o = __offset(70); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 起始地址
   */
  public String originAddr() { int o = __offset(72); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Byte view of the originAddr string in slot 34.
   */
  public ByteBuffer originAddrAsByteBuffer() { return __vector_as_bytebuffer(72, 1); }
  /**
   * 结束地址
   */
  public String destinationAddr() { int o = __offset(74); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Byte view of the destinationAddr string in slot 35.
   */
  public ByteBuffer destinationAddrAsByteBuffer() { return __vector_as_bytebuffer(74, 1); }
  /**
   * 发运地纬度
   */
  public double originLat() { int o = __offset(76); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 发运地经度
   */
  public double originLng() { int o = __offset(78); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 目的地纬度
   */
  public double destinationLat() { int o = __offset(80); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 目的地经度
   */
  public double destinationLng() { int o = __offset(82); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 运单类型，默认0
   */
  public int orderType() { int o = __offset(84); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * 货物图片
   */
  public String goodsPic() { int o = __offset(86); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Byte view of the goodsPic string in slot 41.
   */
  public ByteBuffer goodsPicAsByteBuffer() { return __vector_as_bytebuffer(86, 1); }
  /**
   * 头像URL
   */
  public String avartar() { int o = __offset(88); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Byte view of the avartar string in slot 42.
   */
  public ByteBuffer avartarAsByteBuffer() { return __vector_as_bytebuffer(88, 1); }
  /**
   * 添加时间字符串
   */
  public String addTimeStr() { int o = __offset(90); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Byte view of the addTimeStr string in slot 43; the numeric addTime in slot 15 is stored
   * independently, so the two can disagree.
   */
  public ByteBuffer addTimeStrAsByteBuffer() { return __vector_as_bytebuffer(90, 1); }
  /**
   * 关联发送表id列表
   */
  public long sendTruckId(int j) { int o = __offset(92); return o != 0 ? bb.getLong(__vector(o) + j * 8) : 0; }
  /**
   * Gives the element count of the sendTruckId vector, or 0 when the vector was never written.
   * sendTruckId(j) reads at vector start + j × 8 without a range check, so callers must keep 0 ≤ j
   * < this length.
   */
  public int sendTruckIdLength() { int o = __offset(92); return o != 0 ? __vector_len(o) : 0; }
  /**
   * Raw bytes of the sendTruckId vector with 8-byte elements, which are little-endian longs.
   */
  public ByteBuffer sendTruckIdAsByteBuffer() { return __vector_as_bytebuffer(92, 8); }
  /**
   * 过期标志位
   */
  public boolean isInvalid() { int o = __offset(94); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  /**
   * 司机确认运输次数
   */
  public long carrierConfirmNumber() { int o = __offset(96); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }

  /**
   * Builds a complete record in one call. The int parameters for strings and sendTruckId must be
   * offsets already created in this same builder before the call, because FlatBuffers cannot nest
   * object construction. Pass 0 for an offset to leave that field out.
   */
  public static int createWaybillInfo(FlatBufferBuilder builder,
      int billId,
      int consignorName,
      int consignorMobile,
      int origin,
      int destination,
      int truckType,
      double truckLength,
      int goodsType,
      long weight,
      long bulk,
      double fee,
      double bond,
      int memo,
      long sendNumber,
      long priceNumber,
      long addTime,
      double longitude,
      double latitude,
      double distance,
      double totalDistance,
      long sendCompanyNumber,
      long priceCompanyNumber,
      int avartUrl,
      double consignorRank,
      double receivables,
      long invalidTime,
      int sendTruckType,
      int sendTruckLength,
      int consignorContacts,
      int goodsUnits,
      int feeUnits,
      int receivablesUnits,
      double goodsNumber,
      double goodsRemainNumber,
      int originAddr,
      int destinationAddr,
      double originLat,
      double originLng,
      double destinationLat,
      double destinationLng,
      int orderType,
      int goodsPic,
      int avartar,
      int addTimeStr,
      int sendTruckId,
      boolean isInvalid,
      long carrierConfirmNumber) {
    // Opens a table with 47 slots, indices 0 to 46. The count must cover the highest index used by
    // any add method.
    builder.startObject(47);
    // The add order groups fields by size. All 8-byte doubles and longs come first, then 4-byte
    // ints and offsets, and the 1-byte boolean comes last, so the builder needs little alignment
    // padding between fields.
    WaybillInfo.addDestinationLng(builder, destinationLng);
    WaybillInfo.addDestinationLat(builder, destinationLat);
    WaybillInfo.addOriginLng(builder, originLng);
    WaybillInfo.addOriginLat(builder, originLat);
    WaybillInfo.addGoodsRemainNumber(builder, goodsRemainNumber);
    WaybillInfo.addGoodsNumber(builder, goodsNumber);
    WaybillInfo.addInvalidTime(builder, invalidTime);
    WaybillInfo.addReceivables(builder, receivables);
    WaybillInfo.addConsignorRank(builder, consignorRank);
    WaybillInfo.addTotalDistance(builder, totalDistance);
    WaybillInfo.addDistance(builder, distance);
    WaybillInfo.addLatitude(builder, latitude);
    WaybillInfo.addLongitude(builder, longitude);
    WaybillInfo.addAddTime(builder, addTime);
    WaybillInfo.addBond(builder, bond);
    WaybillInfo.addFee(builder, fee);
    WaybillInfo.addTruckLength(builder, truckLength);
    // The 4-byte group starts here: unsigned counts, offsets and orderType.
    WaybillInfo.addCarrierConfirmNumber(builder, carrierConfirmNumber);
    WaybillInfo.addSendTruckId(builder, sendTruckId);
    WaybillInfo.addAddTimeStr(builder, addTimeStr);
    WaybillInfo.addAvartar(builder, avartar);
    WaybillInfo.addGoodsPic(builder, goodsPic);
    WaybillInfo.addOrderType(builder, orderType);
    WaybillInfo.addDestinationAddr(builder, destinationAddr);
    WaybillInfo.addOriginAddr(builder, originAddr);
    WaybillInfo.addReceivablesUnits(builder, receivablesUnits);
    WaybillInfo.addFeeUnits(builder, feeUnits);
    WaybillInfo.addGoodsUnits(builder, goodsUnits);
    WaybillInfo.addConsignorContacts(builder, consignorContacts);
    WaybillInfo.addSendTruckLength(builder, sendTruckLength);
    WaybillInfo.addSendTruckType(builder, sendTruckType);
    WaybillInfo.addAvartUrl(builder, avartUrl);
    WaybillInfo.addPriceCompanyNumber(builder, priceCompanyNumber);
    WaybillInfo.addSendCompanyNumber(builder, sendCompanyNumber);
    WaybillInfo.addPriceNumber(builder, priceNumber);
    WaybillInfo.addSendNumber(builder, sendNumber);
    WaybillInfo.addMemo(builder, memo);
    WaybillInfo.addBulk(builder, bulk);
    // weight is truncated to its low 32 bits inside addWeight, so values over 4294967295 do not
    // survive the round trip.
    WaybillInfo.addWeight(builder, weight);
    WaybillInfo.addGoodsType(builder, goodsType);
    WaybillInfo.addTruckType(builder, truckType);
    WaybillInfo.addDestination(builder, destination);
    WaybillInfo.addOrigin(builder, origin);
    WaybillInfo.addConsignorMobile(builder, consignorMobile);
    WaybillInfo.addConsignorName(builder, consignorName);
    WaybillInfo.addBillId(builder, billId);
    // The single 1-byte field goes last, so no larger field follows it and needs re-alignment.
    WaybillInfo.addIsInvalid(builder, isInvalid);
    // Returns the table's offset within the builder; pass it to finishWaybillInfoBuffer or store
    // it as a child offset of another table.
    return WaybillInfo.endWaybillInfo(builder);
  }

  /**
   * Manual alternative to createWaybillInfo. Call it, add any subset of fields in any order, then
   * call endWaybillInfo. Fields left out read back as defaults.
   */
  public static void startWaybillInfo(FlatBufferBuilder builder) { builder.startObject(47); }
  /**
   * Offset fields use a default of 0, so passing 0 writes nothing and billId() later returns null.
   */
  public static void addBillId(FlatBufferBuilder builder, int billIdOffset) { builder.addOffset(0, billIdOffset, 0); }
  public static void addConsignorName(FlatBufferBuilder builder, int consignorNameOffset) { builder.addOffset(1, consignorNameOffset, 0); }
  public static void addConsignorMobile(FlatBufferBuilder builder, int consignorMobileOffset) { builder.addOffset(2, consignorMobileOffset, 0); }
  public static void addOrigin(FlatBufferBuilder builder, int originOffset) { builder.addOffset(3, originOffset, 0); }
  public static void addDestination(FlatBufferBuilder builder, int destinationOffset) { builder.addOffset(4, destinationOffset, 0); }
  public static void addTruckType(FlatBufferBuilder builder, int truckTypeOffset) { builder.addOffset(5, truckTypeOffset, 0); }
  /**
   * Skipped when truckLength equals the default 0, unless the builder forces defaults.
   */
  public static void addTruckLength(FlatBufferBuilder builder, double truckLength) { builder.addDouble(6, truckLength, 0); }
  public static void addGoodsType(FlatBufferBuilder builder, int goodsTypeOffset) { builder.addOffset(7, goodsTypeOffset, 0); }
  /**
   * The mask keeps the low 32 bits and weight() masks again on read, so the value round-trips as
   * unsigned. For example, -1 becomes 0xFFFFFFFF and reads back as 4294967295, while 4294967296
   * becomes 0, equals the default, is not stored, and reads as 0.
   */
  public static void addWeight(FlatBufferBuilder builder, long weight) { builder.addInt(8, (int) (0xFFFFFFFFL & weight), 0); }
  public static void addBulk(FlatBufferBuilder builder, long bulk) { builder.addInt(9, (int) (0xFFFFFFFFL & bulk), 0); }
  public static void addFee(FlatBufferBuilder builder, double fee) { builder.addDouble(10, fee, 0); }
  public static void addBond(FlatBufferBuilder builder, double bond) { builder.addDouble(11, bond, 0); }
  public static void addMemo(FlatBufferBuilder builder, int memoOffset) { builder.addOffset(12, memoOffset, 0); }
  /**
   * Stored as unsigned 32-bit, the same as weight.
   */
  public static void addSendNumber(FlatBufferBuilder builder, long sendNumber) { builder.addInt(13, (int) (0xFFFFFFFFL & sendNumber), 0); }
  public static void addPriceNumber(FlatBufferBuilder builder, long priceNumber) { builder.addInt(14, (int) (0xFFFFFFFFL & priceNumber), 0); }
  /**
   * addTime is a full 8-byte long in slot 15 with no masking.
   */
  public static void addAddTime(FlatBufferBuilder builder, long addTime) { builder.addLong(15, addTime, 0); }
  public static void addLongitude(FlatBufferBuilder builder, double longitude) { builder.addDouble(16, longitude, 0); }
  public static void addLatitude(FlatBufferBuilder builder, double latitude) { builder.addDouble(17, latitude, 0); }
  public static void addDistance(FlatBufferBuilder builder, double distance) { builder.addDouble(18, distance, 0); }
  public static void addTotalDistance(FlatBufferBuilder builder, double totalDistance) { builder.addDouble(19, totalDistance, 0); }
  /**
   * Slots 20 and 21 hold company-level counts, masked to unsigned 32-bit like sendNumber and
   * priceNumber.
   */
  public static void addSendCompanyNumber(FlatBufferBuilder builder, long sendCompanyNumber) { builder.addInt(20, (int) (0xFFFFFFFFL & sendCompanyNumber), 0); }
  public static void addPriceCompanyNumber(FlatBufferBuilder builder, long priceCompanyNumber) { builder.addInt(21, (int) (0xFFFFFFFFL & priceCompanyNumber), 0); }
  public static void addAvartUrl(FlatBufferBuilder builder, int avartUrlOffset) { builder.addOffset(22, avartUrlOffset, 0); }
  public static void addConsignorRank(FlatBufferBuilder builder, double consignorRank) { builder.addDouble(23, consignorRank, 0); }
  public static void addReceivables(FlatBufferBuilder builder, double receivables) { builder.addDouble(24, receivables, 0); }
  /**
   * invalidTime is an 8-byte long; the separate isInvalid flag in slot 45 is not derived from it
   * here.
   */
  public static void addInvalidTime(FlatBufferBuilder builder, long invalidTime) { builder.addLong(25, invalidTime, 0); }
  public static void addSendTruckType(FlatBufferBuilder builder, int sendTruckTypeOffset) { builder.addOffset(26, sendTruckTypeOffset, 0); }
  public static void addSendTruckLength(FlatBufferBuilder builder, int sendTruckLengthOffset) { builder.addOffset(27, sendTruckLengthOffset, 0); }
  public static void addConsignorContacts(FlatBufferBuilder builder, int consignorContactsOffset) { builder.addOffset(28, consignorContactsOffset, 0); }
  public static void addGoodsUnits(FlatBufferBuilder builder, int goodsUnitsOffset) { builder.addOffset(29, goodsUnitsOffset, 0); }
  public static void addFeeUnits(FlatBufferBuilder builder, int feeUnitsOffset) { builder.addOffset(30, feeUnitsOffset, 0); }
  public static void addReceivablesUnits(FlatBufferBuilder builder, int receivablesUnitsOffset) { builder.addOffset(31, receivablesUnitsOffset, 0); }
  /**
   * goodsNumber and goodsRemainNumber are doubles, so fractional quantities are kept.
   */
  public static void addGoodsNumber(FlatBufferBuilder builder, double goodsNumber) { builder.addDouble(32, goodsNumber, 0); }
  public static void addGoodsRemainNumber(FlatBufferBuilder builder, double goodsRemainNumber) { builder.addDouble(33, goodsRemainNumber, 0); }
  public static void addOriginAddr(FlatBufferBuilder builder, int originAddrOffset) { builder.addOffset(34, originAddrOffset, 0); }
  public static void addDestinationAddr(FlatBufferBuilder builder, int destinationAddrOffset) { builder.addOffset(35, destinationAddrOffset, 0); }
  public static void addOriginLat(FlatBufferBuilder builder, double originLat) { builder.addDouble(36, originLat, 0); }
  public static void addOriginLng(FlatBufferBuilder builder, double originLng) { builder.addDouble(37, originLng, 0); }
  public static void addDestinationLat(FlatBufferBuilder builder, double destinationLat) { builder.addDouble(38, destinationLat, 0); }
  public static void addDestinationLng(FlatBufferBuilder builder, double destinationLng) { builder.addDouble(39, destinationLng, 0); }
  /**
   * orderType is a signed int with no masking, so negative values round-trip unchanged; a stored 0
   * is indistinguishable from an absent field.
   */
  public static void addOrderType(FlatBufferBuilder builder, int orderType) { builder.addInt(40, orderType, 0); }
  public static void addGoodsPic(FlatBufferBuilder builder, int goodsPicOffset) { builder.addOffset(41, goodsPicOffset, 0); }
  public static void addAvartar(FlatBufferBuilder builder, int avartarOffset) { builder.addOffset(42, avartarOffset, 0); }
  public static void addAddTimeStr(FlatBufferBuilder builder, int addTimeStrOffset) { builder.addOffset(43, addTimeStrOffset, 0); }
  /**
   * Takes an offset returned by createSendTruckIdVector or by the builder's endVector.
   */
  public static void addSendTruckId(FlatBufferBuilder builder, int sendTruckIdOffset) { builder.addOffset(44, sendTruckIdOffset, 0); }
  /**
   * Writes the longs from last to first because the builder fills its buffer from the end
   * backwards. With data {5, 7}, 7 is added first and then 5, so sendTruckId(0) reads 5. An empty
   * array gives a valid zero-length vector. Call this before startWaybillInfo.
   */
  public static int createSendTruckIdVector(FlatBufferBuilder builder, long[] data) { builder.startVector(8, data.length, 8); for (int i = data.length - 1; i >= 0; i--) builder.addLong(data[i]); return builder.endVector(); }
  /**
   * Opens the vector for manual filling. The caller then adds numElems longs in reverse order and
   * closes it with the builder's endVector before starting the table.
   */
  public static void startSendTruckIdVector(FlatBufferBuilder builder, int numElems) { builder.startVector(8, numElems, 8); }
  /**
   * Default false, so false is not written. true is stored as one byte, and isInvalid() treats any
   * nonzero byte as true.
   */
  public static void addIsInvalid(FlatBufferBuilder builder, boolean isInvalid) { builder.addBoolean(45, isInvalid, false); }
  /**
   * Slot 46 is the highest index, which is why startObject reserves 47 slots.
   */
  public static void addCarrierConfirmNumber(FlatBufferBuilder builder, long carrierConfirmNumber) { builder.addInt(46, (int) (0xFFFFFFFFL & carrierConfirmNumber), 0); }
  /**
   * endObject writes or reuses the vtable and closes the table. Calling it without a matching
   * startObject fails inside the builder.
   */
  public static int endWaybillInfo(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset that getRootAsWaybillInfo later reads at the buffer position. After
   * finishing, the builder holds a complete buffer and should not be given more objects.
   */
  public static void finishWaybillInfoBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
};
