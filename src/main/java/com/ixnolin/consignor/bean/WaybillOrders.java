/*
 * Reads and builds a FlatBuffers table that holds one page of waybill order summaries, with a
 * result object, first and last ids and paging counters. Reading starts from
 * getRootAsWaybillOrders, which places a view on the buffer. Each accessor then looks up its
 * field's slot in the table's vtable. Building follows the start, add, end, finish sequence on one
 * FlatBufferBuilder. The result object and the summary vector must be built before the table is
 * started.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 订单列表
 */
public final class WaybillOrders extends Table {
  public static WaybillOrders getRootAsWaybillOrders(ByteBuffer _bb) { return getRootAsWaybillOrders(_bb, new WaybillOrders()); }
  /**
   * The root table's position is the int stored at the buffer's current position plus that
   * position. The caller's buffer is switched to little-endian here. Passing in obj reuses it and
   * avoids an allocation.
   */
  public static WaybillOrders getRootAsWaybillOrders(ByteBuffer _bb, WaybillOrders obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public WaybillOrders __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * Vtable offset 4 is field slot 0, so slot n is read at 4 + 2n. A zero offset means the field
   * was never written, and null is returned.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(bb_pos + o), bb) : null; }
  /**
   * The stored int is treated as unsigned. For example, a stored -1 masks to 4294967295.
   */
  public long fistId() { int o = __offset(6); return o != 0 ? (long)bb.getInt(bb_pos + o) & 0xFFFFFFFFL : 0; }
  public long lastId() { int o = __offset(8); return o != 0 ? (long)bb.getInt(bb_pos + o) & 0xFFFFFFFFL : 0; }
  public WaybillOrderSummary billLists(int j) { return billLists(new WaybillOrderSummary(), j); }
  /**
   * Element j is the 4-byte relative offset at the vector start plus j*4. It is followed to a
   * summary table. j is not checked against billListsLength.
   */
  public WaybillOrderSummary billLists(WaybillOrderSummary obj, int j) { int o = __offset(10); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int billListsLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  public long currentPage() { int o = __offset(12); return o != 0 ? (long)bb.getInt(bb_pos + o) & 0xFFFFFFFFL : 0; }
  public long pageSize() { int o = __offset(14); return o != 0 ? (long)bb.getInt(bb_pos + o) & 0xFFFFFFFFL : 0; }
  public long totalPage() { int o = __offset(16); return o != 0 ? (long)bb.getInt(bb_pos + o) & 0xFFFFFFFFL : 0; }
  /**
   * Unlike the other counters, totalRows is read as a signed int without masking.
   */
  public int totalRows() { int o = __offset(18); return o != 0 ? bb.getInt(bb_pos + o) : 0; }

  public static int createWaybillOrders(FlatBufferBuilder builder,
      int res,
      long fist_id,
      long last_id,
      int bill_lists,
      long current_page,
      long page_size,
      long total_page,
      int total_rows) {
    // Fields go in reverse slot order. Each one is a 4-byte int or offset, so alignment stays the
    // same. A value equal to its default 0 is normally not written, and the reader still returns
    // 0.
    builder.startObject(8);
    WaybillOrders.addTotalRows(builder, total_rows);
    WaybillOrders.addTotalPage(builder, total_page);
    WaybillOrders.addPageSize(builder, page_size);
    WaybillOrders.addCurrentPage(builder, current_page);
    WaybillOrders.addBillLists(builder, bill_lists);
    WaybillOrders.addLastId(builder, last_id);
    WaybillOrders.addFistId(builder, fist_id);
    WaybillOrders.addRes(builder, res);
    return WaybillOrders.endWaybillOrders(builder);
  }

  public static void startWaybillOrders(FlatBufferBuilder builder) { builder.startObject(8); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addFistId(FlatBufferBuilder builder, long fistId) { builder.addInt(1, (int)(fistId & 0xFFFFFFFFL), 0); }
  public static void addLastId(FlatBufferBuilder builder, long lastId) { builder.addInt(2, (int)(lastId & 0xFFFFFFFFL), 0); }
  public static void addBillLists(FlatBufferBuilder builder, int billListsOffset) { builder.addOffset(3, billListsOffset, 0); }
  /**
   * Offsets are added from last to first because the builder writes back to front. This leaves
   * data[0] as element 0.
   */
  public static int createBillListsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * After this, the caller adds the element offsets in reverse and calls endVector.
   */
  public static void startBillListsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addCurrentPage(FlatBufferBuilder builder, long currentPage) { builder.addInt(4, (int)(currentPage & 0xFFFFFFFFL), 0); }
  public static void addPageSize(FlatBufferBuilder builder, long pageSize) { builder.addInt(5, (int)(pageSize & 0xFFFFFFFFL), 0); }
  public static void addTotalPage(FlatBufferBuilder builder, long totalPage) { builder.addInt(6, (int)(totalPage & 0xFFFFFFFFL), 0); }
  public static void addTotalRows(FlatBufferBuilder builder, int totalRows) { builder.addInt(7, totalRows, 0); }
  public static int endWaybillOrders(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset that getRootAsWaybillOrders later reads.
   */
  public static void finishWaybillOrdersBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
