/*
 * Reads and writes one insurance record stored as a FlatBuffers table inside a little-endian
 * ByteBuffer. Reading starts at getRootAsInsuranceDetail, which binds an instance to the root
 * table. Each accessor then asks the table's vtable for its field slot and returns 0, false or
 * null when the slot is absent. Writing calls startInsuranceDetail, then any of the add methods,
 * then endInsuranceDetail, which insists that res was set, and finally
 * finishInsuranceDetailBuffer; createInsuranceDetail runs that whole sequence in one call. Strings
 * and the nested Result must be written to the builder before the object is started, and their
 * offsets passed in.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class InsuranceDetail extends Table {
  public static InsuranceDetail getRootAsInsuranceDetail(ByteBuffer _bb) { return getRootAsInsuranceDetail(_bb, new InsuranceDetail()); }
  /**
   * Switches the caller's buffer to little-endian as a side effect. It then reads the 32-bit root
   * offset at the current position and adds that position, so position 16 holding the value 12
   * binds the table at 28. Passing obj reuses an existing instance instead of allocating a new
   * one.
   */
  public static InsuranceDetail getRootAsInsuranceDetail(ByteBuffer _bb, InsuranceDetail obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Only records where the table starts and which buffer it lives in; nothing is checked here.
   * That is why the same instance can be rebound to many records in turn.
   */
  public InsuranceDetail __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * The slot holds a relative offset, and __indirect follows it to the child Result table. The
   * result is the supplied obj rebound to that child, or null when res was never written.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * Vtable slots sit at 4 + 2 × field index, so field 1 (id) reads slot 6 and field 40 (truckName)
   * reads slot 84. A slot value of 0 means the field is absent and the default 0 is returned.
   */
  public long id() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  /**
   * __string decodes the stored UTF-8 bytes into a new String on every call; an absent field
   * yields null rather than an empty string.
   */
  public String orderNo() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Gives the raw UTF-8 bytes of the string (element size 1) without building a String, which
   * suits callers that only copy or hash the bytes.
   */
  public ByteBuffer orderNoAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public String insuraceName() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer insuraceNameAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String insuranceTime() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer insuranceTimeAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String policyNoLong() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer policyNoLongAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public String recognizeeName() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer recognizeeNameAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public String orderCreateTime() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer orderCreateTimeAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  public String goodsName() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer goodsNameAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }
  public String weightOrCount() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer weightOrCountAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }
  public String packQty() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer packQtyAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }
  public String goodType() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer goodTypeAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  public String insuredAmount() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer insuredAmountAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
  public String deductible() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer deductibleAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }
  public String transportType() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer transportTypeAsByteBuffer() { return __vector_as_bytebuffer(32, 1); }
  public String transport() { int o = __offset(34); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer transportAsByteBuffer() { return __vector_as_bytebuffer(34, 1); }
  public String registerNo() { int o = __offset(36); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer registerNoAsByteBuffer() { return __vector_as_bytebuffer(36, 1); }
  public String fromLoc() { int o = __offset(38); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer fromLocAsByteBuffer() { return __vector_as_bytebuffer(38, 1); }
  public String viaLoc() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer viaLocAsByteBuffer() { return __vector_as_bytebuffer(40, 1); }
  public String toLoc() { int o = __offset(42); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer toLocAsByteBuffer() { return __vector_as_bytebuffer(42, 1); }
  public String departureDate() { int o = __offset(44); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer departureDateAsByteBuffer() { return __vector_as_bytebuffer(44, 1); }
  public String startTime() { int o = __offset(46); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer startTimeAsByteBuffer() { return __vector_as_bytebuffer(46, 1); }
  public String recognizeePhone() { int o = __offset(48); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer recognizeePhoneAsByteBuffer() { return __vector_as_bytebuffer(48, 1); }
  public String cardNo() { int o = __offset(50); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer cardNoAsByteBuffer() { return __vector_as_bytebuffer(50, 1); }
  /**
   * The builder omits a double equal to its default 0, so a price written as 0 and a price never
   * written both read back as 0.
   */
  public double price() { int o = __offset(52); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  public long discountPoints() { int o = __offset(54); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public double discountPrice() { int o = __offset(56); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  public String policyPath() { int o = __offset(58); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer policyPathAsByteBuffer() { return __vector_as_bytebuffer(58, 1); }
  /**
   * The field is stored as a 32-bit int and masked after widening, so it reads as unsigned: stored
   * bits of all ones come back as 4294967295, not -1.
   */
  public long status() { int o = __offset(60); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String truckType() { int o = __offset(62); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer truckTypeAsByteBuffer() { return __vector_as_bytebuffer(62, 1); }
  public String truckWeight() { int o = __offset(64); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer truckWeightAsByteBuffer() { return __vector_as_bytebuffer(64, 1); }
  public String cargoNo() { int o = __offset(66); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer cargoNoAsByteBuffer() { return __vector_as_bytebuffer(66, 1); }
  /**
   * Read as an unsigned 32-bit value in the same way as status.
   */
  public long company() { int o = __offset(68); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String endDate() { int o = __offset(70); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer endDateAsByteBuffer() { return __vector_as_bytebuffer(70, 1); }
  /**
   * Unsigned 32-bit read like status; an absent field gives 0.
   */
  public long days() { int o = __offset(72); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public long peopleNum() { int o = __offset(74); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String reason() { int o = __offset(76); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer reasonAsByteBuffer() { return __vector_as_bytebuffer(76, 1); }
  public String identifyType() { int o = __offset(78); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer identifyTypeAsByteBuffer() { return __vector_as_bytebuffer(78, 1); }
  /**
   * Any nonzero stored byte reads as true; a missing field reads as false.
   */
  public boolean canOperate() { int o = __offset(80); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public String arrivedDate() { int o = __offset(82); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer arrivedDateAsByteBuffer() { return __vector_as_bytebuffer(82, 1); }
  public String truckName() { int o = __offset(84); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer truckNameAsByteBuffer() { return __vector_as_bytebuffer(84, 1); }

  /**
   * All offset arguments must come from objects already finished in this builder, because a table
   * cannot be built while another is open. Passing 0 for an optional offset leaves that field out,
   * since 0 is its default. The adds run from 8-byte fields (doubles and longs) through 4-byte
   * offsets and ints to the 1-byte boolean, which keeps alignment padding small. The field order
   * in the buffer does not affect how accessors find fields.
   */
  public static int createInsuranceDetail(FlatBufferBuilder builder,
      int resOffset,
      long id,
      int orderNoOffset,
      int insuraceNameOffset,
      int insuranceTimeOffset,
      int policyNoLongOffset,
      int recognizeeNameOffset,
      int orderCreateTimeOffset,
      int goodsNameOffset,
      int weightOrCountOffset,
      int packQtyOffset,
      int goodTypeOffset,
      int insuredAmountOffset,
      int deductibleOffset,
      int transportTypeOffset,
      int transportOffset,
      int registerNoOffset,
      int fromLocOffset,
      int viaLocOffset,
      int toLocOffset,
      int departureDateOffset,
      int startTimeOffset,
      int recognizeePhoneOffset,
      int cardNoOffset,
      double price,
      long discountPoints,
      double discountPrice,
      int policyPathOffset,
      long status,
      int truckTypeOffset,
      int truckWeightOffset,
      int cargoNoOffset,
      long company,
      int endDateOffset,
      long days,
      long peopleNum,
      int reasonOffset,
      int identifyTypeOffset,
      boolean canOperate,
      int arrivedDateOffset,
      int truckNameOffset) {
    // Opens a table with 41 slots, matching field indices 0 to 40 used by the add methods; an
    // index outside that range would not fit the vtable.
    builder.startObject(41);
    InsuranceDetail.addDiscountPrice(builder, discountPrice);
    InsuranceDetail.addDiscountPoints(builder, discountPoints);
    InsuranceDetail.addPrice(builder, price);
    InsuranceDetail.addId(builder, id);
    InsuranceDetail.addTruckName(builder, truckNameOffset);
    InsuranceDetail.addArrivedDate(builder, arrivedDateOffset);
    InsuranceDetail.addIdentifyType(builder, identifyTypeOffset);
    InsuranceDetail.addReason(builder, reasonOffset);
    InsuranceDetail.addPeopleNum(builder, peopleNum);
    InsuranceDetail.addDays(builder, days);
    InsuranceDetail.addEndDate(builder, endDateOffset);
    InsuranceDetail.addCompany(builder, company);
    InsuranceDetail.addCargoNo(builder, cargoNoOffset);
    InsuranceDetail.addTruckWeight(builder, truckWeightOffset);
    InsuranceDetail.addTruckType(builder, truckTypeOffset);
    InsuranceDetail.addStatus(builder, status);
    InsuranceDetail.addPolicyPath(builder, policyPathOffset);
    InsuranceDetail.addCardNo(builder, cardNoOffset);
    InsuranceDetail.addRecognizeePhone(builder, recognizeePhoneOffset);
    InsuranceDetail.addStartTime(builder, startTimeOffset);
    InsuranceDetail.addDepartureDate(builder, departureDateOffset);
    InsuranceDetail.addToLoc(builder, toLocOffset);
    InsuranceDetail.addViaLoc(builder, viaLocOffset);
    InsuranceDetail.addFromLoc(builder, fromLocOffset);
    InsuranceDetail.addRegisterNo(builder, registerNoOffset);
    InsuranceDetail.addTransport(builder, transportOffset);
    InsuranceDetail.addTransportType(builder, transportTypeOffset);
    InsuranceDetail.addDeductible(builder, deductibleOffset);
    InsuranceDetail.addInsuredAmount(builder, insuredAmountOffset);
    InsuranceDetail.addGoodType(builder, goodTypeOffset);
    InsuranceDetail.addPackQty(builder, packQtyOffset);
    InsuranceDetail.addWeightOrCount(builder, weightOrCountOffset);
    InsuranceDetail.addGoodsName(builder, goodsNameOffset);
    InsuranceDetail.addOrderCreateTime(builder, orderCreateTimeOffset);
    InsuranceDetail.addRecognizeeName(builder, recognizeeNameOffset);
    InsuranceDetail.addPolicyNoLong(builder, policyNoLongOffset);
    InsuranceDetail.addInsuranceTime(builder, insuranceTimeOffset);
    InsuranceDetail.addInsuraceName(builder, insuraceNameOffset);
    InsuranceDetail.addOrderNo(builder, orderNoOffset);
    InsuranceDetail.addRes(builder, resOffset);
    // The single-byte boolean goes last so it does not force padding before the wider fields added
    // earlier.
    InsuranceDetail.addCanOperate(builder, canOperate);
    // Returns the table's offset within the builder. It can be passed to
    // finishInsuranceDetailBuffer or stored as a child offset in another table.
    return InsuranceDetail.endInsuranceDetail(builder);
  }

  /**
   * Must be paired with endInsuranceDetail, with only add calls for this table in between.
   */
  public static void startInsuranceDetail(FlatBufferBuilder builder) { builder.startObject(41); }
  /**
   * An offset of 0 equals the default and is not stored. endInsuranceDetail would then reject the
   * table, because res is required.
   */
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addId(FlatBufferBuilder builder, long id) { builder.addLong(1, id, 0); }
  public static void addOrderNo(FlatBufferBuilder builder, int orderNoOffset) { builder.addOffset(2, orderNoOffset, 0); }
  public static void addInsuraceName(FlatBufferBuilder builder, int insuraceNameOffset) { builder.addOffset(3, insuraceNameOffset, 0); }
  public static void addInsuranceTime(FlatBufferBuilder builder, int insuranceTimeOffset) { builder.addOffset(4, insuranceTimeOffset, 0); }
  public static void addPolicyNoLong(FlatBufferBuilder builder, int policyNoLongOffset) { builder.addOffset(5, policyNoLongOffset, 0); }
  public static void addRecognizeeName(FlatBufferBuilder builder, int recognizeeNameOffset) { builder.addOffset(6, recognizeeNameOffset, 0); }
  public static void addOrderCreateTime(FlatBufferBuilder builder, int orderCreateTimeOffset) { builder.addOffset(7, orderCreateTimeOffset, 0); }
  public static void addGoodsName(FlatBufferBuilder builder, int goodsNameOffset) { builder.addOffset(8, goodsNameOffset, 0); }
  public static void addWeightOrCount(FlatBufferBuilder builder, int weightOrCountOffset) { builder.addOffset(9, weightOrCountOffset, 0); }
  public static void addPackQty(FlatBufferBuilder builder, int packQtyOffset) { builder.addOffset(10, packQtyOffset, 0); }
  public static void addGoodType(FlatBufferBuilder builder, int goodTypeOffset) { builder.addOffset(11, goodTypeOffset, 0); }
  public static void addInsuredAmount(FlatBufferBuilder builder, int insuredAmountOffset) { builder.addOffset(12, insuredAmountOffset, 0); }
  public static void addDeductible(FlatBufferBuilder builder, int deductibleOffset) { builder.addOffset(13, deductibleOffset, 0); }
  public static void addTransportType(FlatBufferBuilder builder, int transportTypeOffset) { builder.addOffset(14, transportTypeOffset, 0); }
  public static void addTransport(FlatBufferBuilder builder, int transportOffset) { builder.addOffset(15, transportOffset, 0); }
  public static void addRegisterNo(FlatBufferBuilder builder, int registerNoOffset) { builder.addOffset(16, registerNoOffset, 0); }
  public static void addFromLoc(FlatBufferBuilder builder, int fromLocOffset) { builder.addOffset(17, fromLocOffset, 0); }
  public static void addViaLoc(FlatBufferBuilder builder, int viaLocOffset) { builder.addOffset(18, viaLocOffset, 0); }
  public static void addToLoc(FlatBufferBuilder builder, int toLocOffset) { builder.addOffset(19, toLocOffset, 0); }
  public static void addDepartureDate(FlatBufferBuilder builder, int departureDateOffset) { builder.addOffset(20, departureDateOffset, 0); }
  public static void addStartTime(FlatBufferBuilder builder, int startTimeOffset) { builder.addOffset(21, startTimeOffset, 0); }
  public static void addRecognizeePhone(FlatBufferBuilder builder, int recognizeePhoneOffset) { builder.addOffset(22, recognizeePhoneOffset, 0); }
  public static void addCardNo(FlatBufferBuilder builder, int cardNoOffset) { builder.addOffset(23, cardNoOffset, 0); }
  public static void addPrice(FlatBufferBuilder builder, double price) { builder.addDouble(24, price, 0); }
  public static void addDiscountPoints(FlatBufferBuilder builder, long discountPoints) { builder.addLong(25, discountPoints, 0); }
  public static void addDiscountPrice(FlatBufferBuilder builder, double discountPrice) { builder.addDouble(26, discountPrice, 0); }
  public static void addPolicyPath(FlatBufferBuilder builder, int policyPathOffset) { builder.addOffset(27, policyPathOffset, 0); }
  /**
   * Only the low 32 bits are kept, so 4294967295 is stored as the int -1 and read back as
   * 4294967295. A value of 4294967296 becomes 0, which matches the default and is not stored at
   * all.
   */
  public static void addStatus(FlatBufferBuilder builder, long status) { builder.addInt(28, (int)(status & 0xFFFFFFFFL), 0); }
  public static void addTruckType(FlatBufferBuilder builder, int truckTypeOffset) { builder.addOffset(29, truckTypeOffset, 0); }
  public static void addTruckWeight(FlatBufferBuilder builder, int truckWeightOffset) { builder.addOffset(30, truckWeightOffset, 0); }
  public static void addCargoNo(FlatBufferBuilder builder, int cargoNoOffset) { builder.addOffset(31, cargoNoOffset, 0); }
  public static void addCompany(FlatBufferBuilder builder, long company) { builder.addInt(32, (int)(company & 0xFFFFFFFFL), 0); }
  public static void addEndDate(FlatBufferBuilder builder, int endDateOffset) { builder.addOffset(33, endDateOffset, 0); }
  public static void addDays(FlatBufferBuilder builder, long days) { builder.addInt(34, (int)(days & 0xFFFFFFFFL), 0); }
  public static void addPeopleNum(FlatBufferBuilder builder, long peopleNum) { builder.addInt(35, (int)(peopleNum & 0xFFFFFFFFL), 0); }
  public static void addReason(FlatBufferBuilder builder, int reasonOffset) { builder.addOffset(36, reasonOffset, 0); }
  public static void addIdentifyType(FlatBufferBuilder builder, int identifyTypeOffset) { builder.addOffset(37, identifyTypeOffset, 0); }
  /**
   * false equals the default and is not written, so the field is simply absent and reads back as
   * false.
   */
  public static void addCanOperate(FlatBufferBuilder builder, boolean canOperate) { builder.addBoolean(38, canOperate, false); }
  public static void addArrivedDate(FlatBufferBuilder builder, int arrivedDateOffset) { builder.addOffset(39, arrivedDateOffset, 0); }
  public static void addTruckName(FlatBufferBuilder builder, int truckNameOffset) { builder.addOffset(40, truckNameOffset, 0); }
  /**
   * endObject writes the vtable and returns the table's offset. required then checks vtable slot 4
   * and throws if res was never added, so every record produced here carries a Result.
   */
  public static int endInsuranceDetail(FlatBufferBuilder builder) {
    int o = builder.endObject();
    builder.required(o, 4);  // res
    return o;
  }
  /**
   * Writes the root offset in front of the data. After this the builder's bytes can be read back
   * with getRootAsInsuranceDetail.
   */
  public static void finishInsuranceDetailBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
