/*
 * Lays out one insurance record as a FlatBuffers table with fifteen fields, written through a
 * FlatBufferBuilder and read back on demand from a ByteBuffer. A reader object is positioned
 * either by getRootAsFBInsurance or by __init from an enclosing table. Each accessor then looks
 * its field up through the table's vtable and returns zero, false or null when the field is
 * absent. To write, build every string with the builder first. Then either call createFBInsurance,
 * or call startFBInsurance, the add methods and endFBInsurance in that order; both give back the
 * table's offset.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FBInsurance extends Table {
  public static FBInsurance getRootAsFBInsurance(ByteBuffer _bb) { return getRootAsFBInsurance(_bb, new FBInsurance()); }
  /**
   * Switches the caller's buffer to little-endian, which also changes it for any other code
   * sharing that buffer. It then reads the 32-bit root offset stored at the current position and
   * adds the position: a buffer at position 8 holding 24 there puts the table at 32. Passing an
   * existing obj reuses it instead of allocating.
   */
  public static FBInsurance getRootAsFBInsurance(ByteBuffer _bb, FBInsurance obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public FBInsurance __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Field n of the table sits at vtable offset 4+2n, so insuranceId is field 0 at offset 4. The
   * value is stored as an unsigned 32-bit number, and the mask undoes Java's sign: stored bytes FF
   * FF FF FF read as int -1 and come back as 4294967295.
   */
  public long insuranceId() { int o = __offset(4); return o != 0 ? ((long)bb.getInt(o + bb_pos)) & 0xFFFFFFFFL : 0L; }
  public String orderNo() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Gives the raw UTF-8 bytes of orderNo without decoding them into a String, or null when the
   * field is absent; every AsByteBuffer method here works the same way on its own field.
   */
  public ByteBuffer orderNoAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public int status() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String startTime() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer startTimeAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String insuranceorderNo() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer insuranceorderNoAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String insurancePerson() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer insurancePersonAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public double price() { int o = __offset(16); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0d; }
  public long points() { int o = __offset(18); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  /**
   * Any nonzero stored byte counts as true, not only 1.
   */
  public boolean isDiscount() { int o = __offset(20); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public String createdTime() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer createdTimeAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }
  public String policyPath() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer policyPathAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }
  public String truckType() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer truckTypeAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  public String truckWeight() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer truckWeightAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
  public String cargoNo() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer cargoNoAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }
  public long company() { int o = __offset(32); return o != 0 ? ((long)bb.getInt(o + bb_pos)) & 0xFFFFFFFFL : 0L; }

  /**
   * Fields are added largest first: the two 8-byte values, then the 4-byte ints and offsets, then
   * the one-byte boolean, so the builder inserts less alignment padding. The call order does not
   * change which slot a field lands in. The int string arguments are offsets already returned by
   * the builder, because it refuses to start a string while this object is open.
   */
  public static int createFBInsurance(FlatBufferBuilder builder,
      long insuranceId,
      int orderNo,
      int status,
      int startTime,
      int insuranceorderNo,
      int insurancePerson,
      double price,
      long points,
      boolean isDiscount,
      int createdTime,
      int policyPath,
      int truckType,
      int truckWeight,
      int cargoNo,
      long company) {
    // 15 is the field count and must cover the highest slot index used, 14.
    builder.startObject(15);
    FBInsurance.addPoints(builder, points);
    FBInsurance.addPrice(builder, price);
    FBInsurance.addCompany(builder, company);
    FBInsurance.addCargoNo(builder, cargoNo);
    FBInsurance.addTruckWeight(builder, truckWeight);
    FBInsurance.addTruckType(builder, truckType);
    FBInsurance.addPolicyPath(builder, policyPath);
    FBInsurance.addCreatedTime(builder, createdTime);
    FBInsurance.addInsurancePerson(builder, insurancePerson);
    FBInsurance.addInsuranceorderNo(builder, insuranceorderNo);
    FBInsurance.addStartTime(builder, startTime);
    FBInsurance.addStatus(builder, status);
    FBInsurance.addOrderNo(builder, orderNo);
    FBInsurance.addInsuranceId(builder, insuranceId);
    FBInsurance.addIsDiscount(builder, isDiscount);
    return FBInsurance.endFBInsurance(builder);
  }

  public static void startFBInsurance(FlatBufferBuilder builder) { builder.startObject(15); }
  /**
   * Keeps only the low 32 bits: 5000000000 is stored as 705032704, and 4294967296 becomes 0. A 0
   * equals the default, so the builder omits it unless it forces defaults, and the reader returns
   * 0 either way.
   */
  public static void addInsuranceId(FlatBufferBuilder builder, long insuranceId) { builder.addInt(0, (int)(insuranceId & 0xFFFFFFFFL), 0); }
  /**
   * An offset of 0 equals the default and leaves the field out, so orderNo() then returns null.
   */
  public static void addOrderNo(FlatBufferBuilder builder, int orderNoOffset) { builder.addOffset(1, orderNoOffset, 0); }
  public static void addStatus(FlatBufferBuilder builder, int status) { builder.addInt(2, status, 0); }
  public static void addStartTime(FlatBufferBuilder builder, int startTimeOffset) { builder.addOffset(3, startTimeOffset, 0); }
  public static void addInsuranceorderNo(FlatBufferBuilder builder, int insuranceorderNoOffset) { builder.addOffset(4, insuranceorderNoOffset, 0); }
  public static void addInsurancePerson(FlatBufferBuilder builder, int insurancePersonOffset) { builder.addOffset(5, insurancePersonOffset, 0); }
  public static void addPrice(FlatBufferBuilder builder, double price) { builder.addDouble(6, price, 0.0); }
  public static void addPoints(FlatBufferBuilder builder, long points) { builder.addLong(7, points, 0L); }
  public static void addIsDiscount(FlatBufferBuilder builder, boolean isDiscount) { builder.addBoolean(8, isDiscount, false); }
  public static void addCreatedTime(FlatBufferBuilder builder, int createdTimeOffset) { builder.addOffset(9, createdTimeOffset, 0); }
  public static void addPolicyPath(FlatBufferBuilder builder, int policyPathOffset) { builder.addOffset(10, policyPathOffset, 0); }
  public static void addTruckType(FlatBufferBuilder builder, int truckTypeOffset) { builder.addOffset(11, truckTypeOffset, 0); }
  public static void addTruckWeight(FlatBufferBuilder builder, int truckWeightOffset) { builder.addOffset(12, truckWeightOffset, 0); }
  public static void addCargoNo(FlatBufferBuilder builder, int cargoNoOffset) { builder.addOffset(13, cargoNoOffset, 0); }
  /**
   * Slot 14 is the field read at vtable offset 32 (4+2×14) by company().
   */
  public static void addCompany(FlatBufferBuilder builder, long company) { builder.addInt(14, (int)(company & 0xFFFFFFFFL), 0); }
  /**
   * Closes the open object, writes its vtable and returns the table's offset, ready to be stored
   * in a parent table or passed to builder.finish.
   */
  public static int endFBInsurance(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
