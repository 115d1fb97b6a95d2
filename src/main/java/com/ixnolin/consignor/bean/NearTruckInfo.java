/*
 * Reads and writes one truck record stored as a FlatBuffers table inside a ByteBuffer. For
 * reading, getRootAsNearTruckInfo binds an instance to the table that the buffer's root offset
 * points at. Each accessor then asks __offset for its vtable slot and returns a default (0, 0.0,
 * false or null) when the field is absent. For writing, every string must be created in the
 * builder first, because only offsets can be added while a table is open. Then the caller either
 * calls createNearTruckInfo, or calls startNearTruckInfo, the add methods and endNearTruckInfo, in
 * that order.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NearTruckInfo extends Table {
  /**
   * Allocates a new wrapper on each call; the two-argument overload lets a caller reuse one
   * instance across many buffers.
   */
  public static NearTruckInfo getRootAsNearTruckInfo(ByteBuffer _bb) { return getRootAsNearTruckInfo(_bb, new NearTruckInfo()); }
  /**
   * Switches the buffer to little-endian as a side effect, then treats the int at the current
   * position as an offset relative to that position: with position 0 and a stored int of 12, the
   * table starts at byte 12.
   */
  public static NearTruckInfo getRootAsNearTruckInfo(ByteBuffer _bb, NearTruckInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Rebinds this wrapper to another table position without any bounds check, so one object can
   * walk many tables.
   */
  public NearTruckInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Stored as a 32-bit int and widened with a mask so it reads as unsigned: a stored -1 comes back
   * as 4294967295, and an absent field gives 0.
   */
  public long truckId() { int o = __offset(4); return o != 0 ? 0xFFFFFFFFL & (long)bb.getInt(o + bb_pos) : 0; }
  public double distance() { int o = __offset(6); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * String fields return null when absent, while numeric fields fall back to zero, so callers must
   * null-check only the strings.
   */
  public String driverName() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Exposes the raw UTF-8 bytes of the string without decoding; the 1 is the element size in
   * bytes.
   */
  public ByteBuffer driverNameAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public String driverMobile() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer driverMobileAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String plateNumber() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer plateNumberAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String origin() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer originAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public String destination() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer destinationAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public double longitude() { int o = __offset(18); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double latitude() { int o = __offset(20); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public String truckType() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer truckTypeAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }
  public double truckLength() { int o = __offset(24); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public String loadStatus() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer loadStatusAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  public String address() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer addressAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
  public String avart() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer avartAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }
  public double rank() { int o = __offset(32); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public int totalOrders() { int o = __offset(34); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * Reads a single byte, and any nonzero value counts as true.
   */
  public boolean bAdded() { int o = __offset(36); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public double deadWeight() { int o = __offset(38); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * Uses the same unsigned masking as truckId, so ids up to 4294967295 round-trip.
   */
  public long friendId() { int o = __offset(40); return o != 0 ? 0xFFFFFFFFL & (long)bb.getInt(o + bb_pos) : 0; }

  /**
   * The int offset arguments must come from strings already built in the same builder; passing 0
   * leaves that field unset, and it reads back as null.
   */
  public static int createNearTruckInfo(FlatBufferBuilder builder,
      long truckId,
      double distance,
      int driverNameOffset,
      int driverMobileOffset,
      int plateNumberOffset,
      int originOffset,
      int destinationOffset,
      double longitude,
      double latitude,
      int truckTypeOffset,
      double truckLength,
      int loadStatusOffset,
      int addressOffset,
      int avartOffset,
      double rank,
      int totalOrders,
      boolean bAdded,
      double deadWeight,
      long friendId) {
    // The 19 is the number of field slots and must be at least the highest slot index (18) plus
    // one.
    builder.startObject(19);
    // Fields are added from widest to narrowest: the 8-byte doubles, then the 4-byte ints and
    // offsets, then the 1-byte boolean, which keeps alignment padding small. The add order does
    // not change any slot index.
    NearTruckInfo.addDeadWeight(builder, deadWeight);
    NearTruckInfo.addRank(builder, rank);
    NearTruckInfo.addTruckLength(builder, truckLength);
    NearTruckInfo.addLatitude(builder, latitude);
    NearTruckInfo.addLongitude(builder, longitude);
    NearTruckInfo.addDistance(builder, distance);
    NearTruckInfo.addFriendId(builder, friendId);
    NearTruckInfo.addTotalOrders(builder, totalOrders);
    NearTruckInfo.addAvart(builder, avartOffset);
    NearTruckInfo.addAddress(builder, addressOffset);
    NearTruckInfo.addLoadStatus(builder, loadStatusOffset);
    NearTruckInfo.addTruckType(builder, truckTypeOffset);
    NearTruckInfo.addDestination(builder, destinationOffset);
    NearTruckInfo.addOrigin(builder, originOffset);
    NearTruckInfo.addPlateNumber(builder, plateNumberOffset);
    NearTruckInfo.addDriverMobile(builder, driverMobileOffset);
    NearTruckInfo.addDriverName(builder, driverNameOffset);
    NearTruckInfo.addTruckId(builder, truckId);
    // Added last because the boolean is the only 1-byte field.
    NearTruckInfo.addBAdded(builder, bAdded);
    return NearTruckInfo.endNearTruckInfo(builder);
  }

  /**
   * Must be followed by the add calls and endNearTruckInfo, with no other object started in
   * between.
   */
  public static void startNearTruckInfo(FlatBufferBuilder builder) { builder.startObject(19); }
  /**
   * The last argument is the default, and the builder skips values equal to it unless
   * forceDefaults is set, so an id of 0 takes no space. Only the low 32 bits are kept: 4294967297
   * is stored as 1.
   */
  public static void addTruckId(FlatBufferBuilder builder, long truckId) { builder.addInt(0, (int)(truckId & 0xFFFFFFFFL), 0); }
  public static void addDistance(FlatBufferBuilder builder, double distance) { builder.addDouble(1, distance, 0.0); }
  /**
   * Slot 2 is what the reader sees as vtable offset 8 (4 + 2 × index); every add method follows
   * the same mapping.
   */
  public static void addDriverName(FlatBufferBuilder builder, int driverNameOffset) { builder.addOffset(2, driverNameOffset, 0); }
  public static void addDriverMobile(FlatBufferBuilder builder, int driverMobileOffset) { builder.addOffset(3, driverMobileOffset, 0); }
  public static void addPlateNumber(FlatBufferBuilder builder, int plateNumberOffset) { builder.addOffset(4, plateNumberOffset, 0); }
  public static void addOrigin(FlatBufferBuilder builder, int originOffset) { builder.addOffset(5, originOffset, 0); }
  public static void addDestination(FlatBufferBuilder builder, int destinationOffset) { builder.addOffset(6, destinationOffset, 0); }
  public static void addLongitude(FlatBufferBuilder builder, double longitude) { builder.addDouble(7, longitude, 0.0); }
  public static void addLatitude(FlatBufferBuilder builder, double latitude) { builder.addDouble(8, latitude, 0.0); }
  public static void addTruckType(FlatBufferBuilder builder, int truckTypeOffset) { builder.addOffset(9, truckTypeOffset, 0); }
  public static void addTruckLength(FlatBufferBuilder builder, double truckLength) { builder.addDouble(10, truckLength, 0.0); }
  public static void addLoadStatus(FlatBufferBuilder builder, int loadStatusOffset) { builder.addOffset(11, loadStatusOffset, 0); }
  public static void addAddress(FlatBufferBuilder builder, int addressOffset) { builder.addOffset(12, addressOffset, 0); }
  public static void addAvart(FlatBufferBuilder builder, int avartOffset) { builder.addOffset(13, avartOffset, 0); }
  public static void addRank(FlatBufferBuilder builder, double rank) { builder.addDouble(14, rank, 0.0); }
  public static void addTotalOrders(FlatBufferBuilder builder, int totalOrders) { builder.addInt(15, totalOrders, 0); }
  /**
   * A false value equals the default, so it is normally not written, and the reader's absent-field
   * path yields false.
   */
  public static void addBAdded(FlatBufferBuilder builder, boolean bAdded) { builder.addBoolean(16, bAdded, false); }
  public static void addDeadWeight(FlatBufferBuilder builder, double deadWeight) { builder.addDouble(17, deadWeight, 0.0); }
  public static void addFriendId(FlatBufferBuilder builder, long friendId) { builder.addInt(18, (int)(friendId & 0xFFFFFFFFL), 0); }
  /**
   * Closes the table opened by startNearTruckInfo and returns its offset in the builder, for use
   * by an enclosing object or when finishing the buffer.
   */
  public static int endNearTruckInfo(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
