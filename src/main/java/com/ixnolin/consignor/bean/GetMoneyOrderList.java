/*
 * Wraps a list response as a FlatBuffers root table: a required nested res table, a vector of
 * GetMoneyOrder tables, and the longs firstId and lastId. Readers call getRootAsGetMoneyOrderList
 * on a finished buffer and walk the vector with DataListLength and DataList. Writers build the
 * orders and res first, pack the order offsets with createDataListVector, then create the table
 * and finish the buffer.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class GetMoneyOrderList extends Table {
  public static GetMoneyOrderList getRootAsGetMoneyOrderList(ByteBuffer _bb) { return getRootAsGetMoneyOrderList(_bb, new GetMoneyOrderList()); }
  public static GetMoneyOrderList getRootAsGetMoneyOrderList(ByteBuffer _bb, GetMoneyOrderList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public GetMoneyOrderList __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public GetMoneyOrder DataList(int j) { return DataList(new GetMoneyOrder(), j); }
  /**
   * Each vector element is a 4-byte relative offset, so item j sits at the vector start plus j*4,
   * and __indirect follows it to the order table; j is not checked against DataListLength.
   */
  public GetMoneyOrder DataList(GetMoneyOrder obj, int j) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int DataListLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public long firstId() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public long lastId() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0; }

  public static int createGetMoneyOrderList(FlatBufferBuilder builder,
      int res,
      int DataList,
      long firstId,
      long lastId) {
    builder.startObject(4);
    GetMoneyOrderList.addLastId(builder, lastId);
    GetMoneyOrderList.addFirstId(builder, firstId);
    GetMoneyOrderList.addDataList(builder, DataList);
    GetMoneyOrderList.addRes(builder, res);
    return GetMoneyOrderList.endGetMoneyOrderList(builder);
  }

  public static void startGetMoneyOrderList(FlatBufferBuilder builder) { builder.startObject(4); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addDataList(FlatBufferBuilder builder, int DataListOffset) { builder.addOffset(1, DataListOffset, 0); }
  /**
   * The builder writes back to front, so offsets are added from the last index down, which leaves
   * data[0] first in the vector.
   */
  public static int createDataListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * After this call, add numElems offsets in reverse order and close the vector with
   * builder.endVector().
   */
  public static void startDataListVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addFirstId(FlatBufferBuilder builder, long firstId) { builder.addLong(2, firstId, 0); }
  public static void addLastId(FlatBufferBuilder builder, long lastId) { builder.addLong(3, lastId, 0); }
  public static int endGetMoneyOrderList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    // Throws if the res slot is empty, so addRes must be called between start and end.
    builder.required(o, 4);  // res
    return o;
  }
  public static void finishGetMoneyOrderListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
