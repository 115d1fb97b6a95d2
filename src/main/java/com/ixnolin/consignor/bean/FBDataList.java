/*
 * Reads and builds a FlatBuffers table that holds a Result sub-table in slot 0 and a vector of
 * FBData tables in slot 1. Accessors return null, or 0 for the length, when a slot is absent from
 * the buffer. Building needs the child offsets first: create the FBData tables and the vector,
 * then either call createFBDataList or start, add and end the object by hand, and finish the
 * buffer.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 数据列表（货物类型、车型、车长、银行等）
 */
public final class FBDataList extends Table {
  public static FBDataList getRootAsFBDataList(ByteBuffer _bb) { return getRootAsFBDataList(_bb, new FBDataList()); }
  /**
   * The root int at the buffer's position is an offset relative to that position, so adding
   * position() gives the table's absolute start.
   */
  public static FBDataList getRootAsFBDataList(ByteBuffer _bb, FBDataList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public FBDataList __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public FBData DataList(int j) { return DataList(new FBData(), j); }
  /**
   * Each vector entry is a 4-byte offset, so entry j sits j * 4 bytes past the vector start; j is
   * not checked against DataListLength.
   */
  public FBData DataList(FBData obj, int j) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int DataListLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  public static int createFBDataList(FlatBufferBuilder builder,
      int resOffset,
      int DataListOffset) {
    builder.startObject(2);
    FBDataList.addDataList(builder, DataListOffset);
    FBDataList.addRes(builder, resOffset);
    return FBDataList.endFBDataList(builder);
  }

  public static void startFBDataList(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addDataList(FlatBufferBuilder builder, int DataListOffset) { builder.addOffset(1, DataListOffset, 0); }
  /**
   * Offsets are added from last to first because the FlatBuffers builder writes backward, which
   * leaves data[0] as the vector's first entry.
   */
  public static int createDataListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startDataListVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endFBDataList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishFBDataListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
