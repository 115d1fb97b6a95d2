/*
 * FlatBuffers accessor and builder for a table with two fields: a Result table in field 0 and a
 * vector of billInfo tables in field 1. Reading starts at getRootAsBillInfos, and res and
 * billLists then follow offsets into the same buffer on demand. Writing needs the Result and every
 * billInfo built first, then the vector, then this table, then finish.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 发票列表
 */
@SuppressWarnings("unused")
public final class BillInfos extends Table {
  public static BillInfos getRootAsBillInfos(ByteBuffer _bb) { return getRootAsBillInfos(_bb, new BillInfos()); }
  /**
   * Forces little-endian order on the caller's buffer, then reads the root offset stored at its
   * current position and adds that position to reach the table.
   */
  public static BillInfos getRootAsBillInfos(ByteBuffer _bb, BillInfos obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public BillInfos __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public billInfo billLists(int j) { return billLists(new billInfo(), j); }
  /**
   * Each vector element is a 4-byte offset, so element j sits j * 4 bytes past the vector start
   * and is followed with __indirect. An absent vector gives null.
   */
  public billInfo billLists(billInfo obj, int j) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int billListsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  public static int createBillInfos(FlatBufferBuilder builder,
      int res,
      int billListsOffset) {
    builder.startObject(2);
    BillInfos.addBillLists(builder, billListsOffset);
    BillInfos.addRes(builder, res);
    return BillInfos.endBillInfos(builder);
  }

  public static void startBillInfos(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addBillLists(FlatBufferBuilder builder, int billListsOffset) { builder.addOffset(1, billListsOffset, 0); }
  /**
   * Adds the offsets last to first because the builder writes back to front. For data {a, b, c} it
   * adds c, b, a, and readers see a, b, c.
   */
  public static int createBillListsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startBillListsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endBillInfos(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishBillInfosBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
