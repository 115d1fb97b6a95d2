/*
 * Reads and builds a FlatBuffers table that pairs a Result with a vector of TInsuranceCargoData
 * tables, one per cargo insurance kind. Readers wrap a finished buffer with
 * getRootAsTInsuranceCargoDataList and then walk dataList up to dataListLength(). Writers must
 * finish the element tables and the vector before startTInsuranceCargoDataList, then end the
 * object and call the finish method so the root offset is in place.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 货物保险险种列表
 */
public final class TInsuranceCargoDataList extends Table {
  public static TInsuranceCargoDataList getRootAsTInsuranceCargoDataList(ByteBuffer _bb) { return getRootAsTInsuranceCargoDataList(_bb, new TInsuranceCargoDataList()); }
  /**
   * Forces little-endian order on the caller's buffer. The table then sits at the buffer position
   * plus the 32-bit root offset stored there.
   */
  public static TInsuranceCargoDataList getRootAsTInsuranceCargoDataList(ByteBuffer _bb, TInsuranceCargoDataList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public TInsuranceCargoDataList __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * Returns null when field 0 was never written, so callers must check before reading the Result.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public TInsuranceCargoData dataList(int j) { return dataList(new TInsuranceCargoData(), j); }
  /**
   * Reads field 1. __vector gives the first element, each element is a 4-byte offset at j * 4, and
   * an out-of-range j is not rejected here.
   */
  public TInsuranceCargoData dataList(TInsuranceCargoData obj, int j) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  /**
   * An absent vector reports length 0, so a loop bounded by this length does nothing when the
   * field is missing.
   */
  public int dataListLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  public static int createTInsuranceCargoDataList(FlatBufferBuilder builder,
      int resOffset,
      int dataListOffset) {
    // Reserves two slots. Both offsets use a default of 0, so passing 0 leaves that field out of
    // the table.
    builder.startObject(2);
    TInsuranceCargoDataList.addDataList(builder, dataListOffset);
    TInsuranceCargoDataList.addRes(builder, resOffset);
    return TInsuranceCargoDataList.endTInsuranceCargoDataList(builder);
  }

  public static void startTInsuranceCargoDataList(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addDataList(FlatBufferBuilder builder, int dataListOffset) { builder.addOffset(1, dataListOffset, 0); }
  /**
   * Iterates backwards because the builder prepends data, so the finished vector keeps the array's
   * order.
   */
  public static int createDataListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startDataListVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endTInsuranceCargoDataList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset that the getRoot methods read at the buffer position.
   */
  public static void finishTInsuranceCargoDataListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
