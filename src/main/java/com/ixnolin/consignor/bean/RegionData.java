/*
 * Reads and builds a FlatBuffers table that pairs a Result with a vector of RegionProvince tables.
 * Reading starts at getRootAsRegionData on a finished buffer. Building must go in builder order:
 * make the RegionProvince tables, then the dataList vector, then this table, then finish.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 省市区三级数据
 */
public final class RegionData extends Table {
  public static RegionData getRootAsRegionData(ByteBuffer _bb) { return getRootAsRegionData(_bb, new RegionData()); }
  /**
   * Sets the buffer to little-endian, as FlatBuffers requires; this also changes the byte order
   * for anyone else sharing that ByteBuffer. It then adds the root offset read at position() to
   * that position to locate the table.
   */
  public static RegionData getRootAsRegionData(ByteBuffer _bb, RegionData obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public RegionData __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * Vtable slot 4 is field 0. A zero slot means the field was never written, so null is returned
   * instead of a Result.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public RegionProvince dataList(int j) { return dataList(new RegionProvince(), j); }
  /**
   * Slot 6 is field 1. Each element is a 4-byte relative offset, hence j * 4, and __indirect
   * follows it to the province table. j is not checked, so callers must keep it below
   * dataListLength().
   */
  public RegionProvince dataList(RegionProvince obj, int j) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int dataListLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  public static int createRegionData(FlatBufferBuilder builder,
      int resOffset,
      int dataListOffset) {
    // Reserves two field slots. The vector and the Result must already be finished, because the
    // builder cannot nest objects.
    builder.startObject(2);
    RegionData.addDataList(builder, dataListOffset);
    RegionData.addRes(builder, resOffset);
    return RegionData.endRegionData(builder);
  }

  public static void startRegionData(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addDataList(FlatBufferBuilder builder, int dataListOffset) { builder.addOffset(1, dataListOffset, 0); }
  /**
   * Pushes the offsets from last to first because the builder writes back to front, so data[0]
   * ends up as element 0.
   */
  public static int createDataListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startDataListVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endRegionData(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset that getRootAsRegionData later reads at the buffer start.
   */
  public static void finishRegionDataBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
