/*
 * Wraps a FlatBuffers table that holds a location record: longitude, latitude, an address string
 * and a recorded time. The record is read in place from a ByteBuffer and written through a
 * FlatBufferBuilder. Reading starts at getRootAsLocInfo, and each accessor looks up its field's
 * vtable slot, returning a default when the slot is absent. Writing takes startLocInfo, then the
 * add calls, then endLocInfo; the address string must be created in the builder first.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LocInfo extends Table {
  public static LocInfo getRootAsLocInfo(ByteBuffer _bb) { return getRootAsLocInfo(_bb, new LocInfo()); }
  /**
   * The int at the buffer's position is the offset to the root table, so adding the position gives
   * the table's absolute start. The buffer is switched to little-endian first because FlatBuffers
   * stores its data that way, and the switch stays on the caller's buffer.
   */
  public static LocInfo getRootAsLocInfo(ByteBuffer _bb, LocInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public LocInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * 经度
   */
  public double longitude() { int o = __offset(4); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * 纬度
   */
  public double latitude() { int o = __offset(6); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * 地址
   */
  public String address() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Gives the address bytes as a ByteBuffer, or null when the field is absent; 8 is the same
   * vtable slot that address() reads, and 1 is the byte width of each element.
   */
  public ByteBuffer addressAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  /**
   * 时间
   */
  public long recTime() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  /**
   * Fields go in largest first: recTime, then the two doubles, then the 4-byte offset.
   * addressOffset must come from a string built before this call, because nothing else can be
   * created while the table is open.
   */
  public static int createLocInfo(FlatBufferBuilder builder,
      double longitude,
      double latitude,
      int addressOffset,
      long recTime) {
    builder.startObject(4);
    LocInfo.addRecTime(builder, recTime);
    LocInfo.addLatitude(builder, latitude);
    LocInfo.addLongitude(builder, longitude);
    LocInfo.addAddress(builder, addressOffset);
    return LocInfo.endLocInfo(builder);
  }

  public static void startLocInfo(FlatBufferBuilder builder) { builder.startObject(4); }
  /**
   * Slots 0 to 3 map to the vtable offsets 4, 6, 8 and 10 that the accessors read. A value equal
   * to its default (0.0 or 0) is left unwritten unless the builder forces defaults, and it reads
   * back as that default.
   */
  public static void addLongitude(FlatBufferBuilder builder, double longitude) { builder.addDouble(0, longitude, 0.0); }
  public static void addLatitude(FlatBufferBuilder builder, double latitude) { builder.addDouble(1, latitude, 0.0); }
  public static void addAddress(FlatBufferBuilder builder, int addressOffset) { builder.addOffset(2, addressOffset, 0); }
  public static void addRecTime(FlatBufferBuilder builder, long recTime) { builder.addLong(3, recTime, 0); }
  public static int endLocInfo(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
