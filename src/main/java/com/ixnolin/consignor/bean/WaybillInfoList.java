/*
 * Reads and writes one page of a waybill list as a FlatBuffers table: a nested Result, first and
 * last ids, a vector of WaybillInfo tables, and the current page, page size and total page counts.
 * Readers open a received buffer with getRootAsWaybillInfoList and read each field on demand from
 * the shared ByteBuffer, getting 0 or null for fields never written. Writers build the Result,
 * every WaybillInfo and the waybills vector first, then call createWaybillInfoList or start, add
 * and end by hand, and finally finishWaybillInfoListBuffer.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/// 运单列表信息
@SuppressWarnings("unused")
public final class WaybillInfoList extends Table {
  public static WaybillInfoList getRootAsWaybillInfoList(ByteBuffer _bb) { return getRootAsWaybillInfoList(_bb, new WaybillInfoList()); }
  /**
   * Switches the caller's buffer to little-endian, the FlatBuffers byte order, then reads the root
   * offset stored at the current position and adds that position; e.g. position 0 holding 12
   * places the table at byte 12.
   */
  public static WaybillInfoList getRootAsWaybillInfoList(ByteBuffer _bb, WaybillInfoList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public WaybillInfoList __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * Passing obj lets a loop reuse one Result instead of allocating; returns null when the field
   * was never written.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * Slot 1 sits at vtable offset 6 (4 + 2 × slot); the int is masked to read as unsigned, so a
   * stored -1 comes back as 4294967295.
   */
  public long fistId() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public long lastId() { int o = __offset(8); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public WaybillInfo waybills(int j) { return waybills(new WaybillInfo(), j); }
  /**
   * Each vector element is a 4-byte relative offset, so element j is at vector start + 4j and is
   * followed to its table; j must stay below waybillsLength().
   */
  public WaybillInfo waybills(WaybillInfo obj, int j) { int o = __offset(10); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int waybillsLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  public long currentPage() { int o = __offset(12); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public long pageSize() { int o = __offset(14); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public long totalPage() { int o = __offset(16); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }

  public static int createWaybillInfoList(FlatBufferBuilder builder,
      int res,
      long fistId,
      long lastId,
      int waybills,
      long currentPage,
      long pageSize,
      long totalPage) {
    builder.startObject(7);
    WaybillInfoList.addTotalPage(builder, totalPage);
    WaybillInfoList.addPageSize(builder, pageSize);
    WaybillInfoList.addCurrentPage(builder, currentPage);
    WaybillInfoList.addWaybills(builder, waybills);
    WaybillInfoList.addLastId(builder, lastId);
    WaybillInfoList.addFistId(builder, fistId);
    WaybillInfoList.addRes(builder, res);
    return WaybillInfoList.endWaybillInfoList(builder);
  }

  public static void startWaybillInfoList(FlatBufferBuilder builder) { builder.startObject(7); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  /**
   * Only the low 32 bits are kept, so 4294967297 is written as 1; a value equal to the default 0
   * is left out unless the builder forces defaults, and reads back as 0 anyway.
   */
  public static void addFistId(FlatBufferBuilder builder, long fistId) { builder.addInt(1, (int)(0xFFFFFFFFL & fistId), (int)0); }
  public static void addLastId(FlatBufferBuilder builder, long lastId) { builder.addInt(2, (int)(0xFFFFFFFFL & lastId), (int)0); }
  public static void addWaybills(FlatBufferBuilder builder, int waybillsOffset) { builder.addOffset(3, waybillsOffset, 0); }
  /**
   * The builder writes back to front, so walking data from the end leaves data[0] at index 0; an
   * empty array yields a zero-length vector.
   */
  public static int createWaybillsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startWaybillsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addCurrentPage(FlatBufferBuilder builder, long currentPage) { builder.addInt(4, (int)(0xFFFFFFFFL & currentPage), (int)0); }
  public static void addPageSize(FlatBufferBuilder builder, long pageSize) { builder.addInt(5, (int)(0xFFFFFFFFL & pageSize), (int)0); }
  public static void addTotalPage(FlatBufferBuilder builder, long totalPage) { builder.addInt(6, (int)(0xFFFFFFFFL & totalPage), (int)0); }
  public static int endWaybillInfoList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishWaybillInfoListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
