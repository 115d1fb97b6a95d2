/*
 * Reads and writes a FlatBuffers table of 18 fields describing a driver and truck: ids, text such
 * as name, mobile, plate, truck type, load status, address and avart, plus length, weights,
 * position, rank and order counts. getRootAsFriendInfo or __init points an instance at a table
 * inside a ByteBuffer. Each accessor then looks its field up through the vtable, returning 0 or
 * null when the field is absent. To write one, every string is first turned into an offset in the
 * builder, then createFriendInfo (or startFriendInfo, the add methods and endFriendInfo) records
 * the fields.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 親密关系实体信息
 */
@SuppressWarnings("unused")
public final class FriendInfo extends Table {
  public static FriendInfo getRootAsFriendInfo(ByteBuffer _bb) { return getRootAsFriendInfo(_bb, new FriendInfo()); }
  /**
   * Sets little-endian order on the buffer and adds the root offset read at its position to that
   * position to locate the table.
   */
  public static FriendInfo getRootAsFriendInfo(ByteBuffer _bb, FriendInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public FriendInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Field slot n lives at vtable offset 4 + 2n, so slot 0 (id) reads offset 4; a zero from
   * __offset means the field is absent and the default is returned.
   */
  public long id() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public long truckId() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  /**
   * __string follows the stored offset and decodes the UTF-8 bytes into a String on each call.
   */
  public String driverName() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Gives the string's raw bytes as a ByteBuffer view without decoding; the 1 is the byte size of
   * each element, and an absent field gives null.
   */
  public ByteBuffer driverNameAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public String mobile() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer mobileAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String plateNumber() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer plateNumberAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String truckType() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer truckTypeAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public double truckLength() { int o = __offset(16); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  public String loadStatus() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer loadStatusAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  /**
   * Stored as a 32-bit int and masked with 0xFFFFFFFFL so it reads as unsigned: stored bits
   * 0xFFFFFFFF come back as 4294967295, not -1.
   */
  public long deadWeight() { int o = __offset(20); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public double longitude() { int o = __offset(22); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  public double latitude() { int o = __offset(24); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  public String address() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer addressAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  public String avart() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer avartAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
  public long clientType() { int o = __offset(30); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public double rank() { int o = __offset(32); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  public long totalOrders() { int o = __offset(34); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String consignorContacts() { int o = __offset(36); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorContactsAsByteBuffer() { return __vector_as_bytebuffer(36, 1); }
  /**
   * A separate double in slot 17 at vtable offset 38, read independently of the integer deadWeight
   * in slot 8.
   */
  public double deadWeightDbl() { int o = __offset(38); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }

  /**
   * The int parameters are offsets of strings already created in the same builder; the long
   * parameters deadWeight, clientType and totalOrders are narrowed to 32 bits when stored.
   */
  public static int createFriendInfo(FlatBufferBuilder builder,
      long id,
      long truckId,
      int driverName,
      int mobile,
      int plateNumber,
      int truckType,
      double truckLength,
      int loadStatus,
      long deadWeight,
      double longitude,
      double latitude,
      int address,
      int avart,
      long clientType,
      double rank,
      long totalOrders,
      int consignorContacts,
      double deadWeightDbl) {
    // The 18 passed here must cover slots 0 to 17 used by the add methods below.
    builder.startObject(18);
    // Adds all 8-byte values (the doubles, then the two longs) before the 4-byte ints and offsets
    // so alignment padding stays small; the order does not change which slot each value lands in.
    FriendInfo.addDeadWeightDbl(builder, deadWeightDbl);
    FriendInfo.addRank(builder, rank);
    FriendInfo.addLatitude(builder, latitude);
    FriendInfo.addLongitude(builder, longitude);
    FriendInfo.addTruckLength(builder, truckLength);
    FriendInfo.addTruckId(builder, truckId);
    FriendInfo.addId(builder, id);
    FriendInfo.addConsignorContacts(builder, consignorContacts);
    FriendInfo.addTotalOrders(builder, totalOrders);
    FriendInfo.addClientType(builder, clientType);
    FriendInfo.addAvart(builder, avart);
    FriendInfo.addAddress(builder, address);
    FriendInfo.addDeadWeight(builder, deadWeight);
    FriendInfo.addLoadStatus(builder, loadStatus);
    FriendInfo.addTruckType(builder, truckType);
    FriendInfo.addPlateNumber(builder, plateNumber);
    FriendInfo.addMobile(builder, mobile);
    FriendInfo.addDriverName(builder, driverName);
    return FriendInfo.endFriendInfo(builder);
  }

  public static void startFriendInfo(FlatBufferBuilder builder) { builder.startObject(18); }
  public static void addId(FlatBufferBuilder builder, long id) { builder.addLong(0, id, 0); }
  public static void addTruckId(FlatBufferBuilder builder, long truckId) { builder.addLong(1, truckId, 0); }
  public static void addDriverName(FlatBufferBuilder builder, int driverNameOffset) { builder.addOffset(2, driverNameOffset, 0); }
  public static void addMobile(FlatBufferBuilder builder, int mobileOffset) { builder.addOffset(3, mobileOffset, 0); }
  public static void addPlateNumber(FlatBufferBuilder builder, int plateNumberOffset) { builder.addOffset(4, plateNumberOffset, 0); }
  public static void addTruckType(FlatBufferBuilder builder, int truckTypeOffset) { builder.addOffset(5, truckTypeOffset, 0); }
  public static void addTruckLength(FlatBufferBuilder builder, double truckLength) { builder.addDouble(6, truckLength, 0); }
  public static void addLoadStatus(FlatBufferBuilder builder, int loadStatusOffset) { builder.addOffset(7, loadStatusOffset, 0); }
  /**
   * Keeps only the low 32 bits: 4294967296 becomes 0, which matches the default and is not
   * written, so deadWeight() reads 0; 4294967295 is stored as -1 and reads back as 4294967295.
   */
  public static void addDeadWeight(FlatBufferBuilder builder, long deadWeight) { builder.addInt(8, (int) (long) deadWeight, 0); }
  public static void addLongitude(FlatBufferBuilder builder, double longitude) { builder.addDouble(9, longitude, 0); }
  public static void addLatitude(FlatBufferBuilder builder, double latitude) { builder.addDouble(10, latitude, 0); }
  public static void addAddress(FlatBufferBuilder builder, int addressOffset) { builder.addOffset(11, addressOffset, 0); }
  public static void addAvart(FlatBufferBuilder builder, int avartOffset) { builder.addOffset(12, avartOffset, 0); }
  public static void addClientType(FlatBufferBuilder builder, long clientType) { builder.addInt(13, (int) (long) clientType, 0); }
  public static void addRank(FlatBufferBuilder builder, double rank) { builder.addDouble(14, rank, 0); }
  public static void addTotalOrders(FlatBufferBuilder builder, long totalOrders) { builder.addInt(15, (int) (long) totalOrders, 0); }
  public static void addConsignorContacts(FlatBufferBuilder builder, int consignorContactsOffset) { builder.addOffset(16, consignorContactsOffset, 0); }
  public static void addDeadWeightDbl(FlatBufferBuilder builder, double deadWeightDbl) { builder.addDouble(17, deadWeightDbl, 0); }
  /**
   * endObject writes the vtable for the fields added since startFriendInfo and returns the table's
   * offset, which a parent table or vector then refers to.
   */
  public static int endFriendInfo(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
