/*
 * Reads and writes a location list as a FlatBuffers table: a nested Result, a plate number string
 * and a vector of LocInfo tables. Readers open the buffer with getRootAsWaybillOrderLocation and
 * index locs from 0 to locsLength() - 1; missing fields come back as null or 0. Writers make the
 * Result, the plate string, every LocInfo and the locs vector before createWaybillOrderLocation or
 * the start, add and end calls, then finish the buffer.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/// 位置信息列表
@SuppressWarnings("unused")
public final class WaybillOrderLocation extends Table {
  public static WaybillOrderLocation getRootAsWaybillOrderLocation(ByteBuffer _bb) { return getRootAsWaybillOrderLocation(_bb, new WaybillOrderLocation()); }
  public static WaybillOrderLocation getRootAsWaybillOrderLocation(ByteBuffer _bb, WaybillOrderLocation obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public WaybillOrderLocation __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * Decodes the stored UTF-8 bytes into a new String on each call; returns null when no plate was
   * written.
   */
  public String plateNumber() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Gives the raw string bytes as a buffer view without decoding, or null when the field is
   * absent.
   */
  public ByteBuffer plateNumberAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public LocInfo locs(int j) { return locs(new LocInfo(), j); }
  public LocInfo locs(LocInfo obj, int j) { int o = __offset(8); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int locsLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }

  public static int createWaybillOrderLocation(FlatBufferBuilder builder,
      int res,
      int plateNumber,
      int locs) {
    builder.startObject(3);
    WaybillOrderLocation.addLocs(builder, locs);
    WaybillOrderLocation.addPlateNumber(builder, plateNumber);
    WaybillOrderLocation.addRes(builder, res);
    return WaybillOrderLocation.endWaybillOrderLocation(builder);
  }

  public static void startWaybillOrderLocation(FlatBufferBuilder builder) { builder.startObject(3); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addPlateNumber(FlatBufferBuilder builder, int plateNumberOffset) { builder.addOffset(1, plateNumberOffset, 0); }
  public static void addLocs(FlatBufferBuilder builder, int locsOffset) { builder.addOffset(2, locsOffset, 0); }
  /**
   * Adds offsets from last to first because the builder grows backwards, so data[0] ends up as
   * locs(0).
   */
  public static int createLocsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startLocsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endWaybillOrderLocation(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishWaybillOrderLocationBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
