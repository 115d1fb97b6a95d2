/*
 * Reads and writes a waybill's current status as a FlatBuffers table: a nested Result, order
 * number, a signed status code, a status history string, receivables with an unsigned status, and
 * three double amounts for freight and fees. Readers open the buffer with
 * getRootAsWaybillOrderStatus and read any of the nine slots on demand, getting 0, 0.0 or null
 * when a field was not written. Writers build the Result and the two strings first, then use
 * createWaybillOrderStatus or start, add and end, and finish the buffer.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/// 订单当前状态
@SuppressWarnings("unused")
public final class WaybillOrderStatus extends Table {
  public static WaybillOrderStatus getRootAsWaybillOrderStatus(ByteBuffer _bb) { return getRootAsWaybillOrderStatus(_bb, new WaybillOrderStatus()); }
  public static WaybillOrderStatus getRootAsWaybillOrderStatus(ByteBuffer _bb, WaybillOrderStatus obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public WaybillOrderStatus __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /// 订单编码
  public String orderNo() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer orderNoAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  /// 运单当前转态
  public int orderStatus() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /// 运单历史状态
  public String statusHistory() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Raw bytes of the history string without decoding, or null when no history was written.
   */
  public ByteBuffer statusHistoryAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  /// 应收款
  public double receivables() { int o = __offset(12); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /// 应收款状态
  public long receivablesStatus() { int o = __offset(14); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /// 运费
  public double truckFreigh() { int o = __offset(16); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /// 货主服务费
  public double consignorFreigh() { int o = __offset(18); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /// 车主服务费
  public double waybillTax() { int o = __offset(20); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }

  public static int createWaybillOrderStatus(FlatBufferBuilder builder,
      int res,
      int orderNo,
      int orderStatus,
      int statusHistory,
      double receivables,
      long receivablesStatus,
      double truckFreigh,
      double consignorFreigh,
      double waybillTax) {
    // Nine slots, 0 to 8, so the last field lives at vtable offset 20 (4 + 2 × 8).
    builder.startObject(9);
    // The four 8-byte doubles go in before the 4-byte ints and offsets, so they are laid down
    // first and need little padding.
    WaybillOrderStatus.addWaybillTax(builder, waybillTax);
    WaybillOrderStatus.addConsignorFreigh(builder, consignorFreigh);
    WaybillOrderStatus.addTruckFreigh(builder, truckFreigh);
    WaybillOrderStatus.addReceivables(builder, receivables);
    WaybillOrderStatus.addReceivablesStatus(builder, receivablesStatus);
    WaybillOrderStatus.addStatusHistory(builder, statusHistory);
    WaybillOrderStatus.addOrderStatus(builder, orderStatus);
    WaybillOrderStatus.addOrderNo(builder, orderNo);
    WaybillOrderStatus.addRes(builder, res);
    return WaybillOrderStatus.endWaybillOrderStatus(builder);
  }

  public static void startWaybillOrderStatus(FlatBufferBuilder builder) { builder.startObject(9); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addOrderNo(FlatBufferBuilder builder, int orderNoOffset) { builder.addOffset(1, orderNoOffset, 0); }
  /**
   * Stored as a plain signed int with no masking, so a negative status such as -1 round-trips as
   * -1, unlike the unsigned receivablesStatus.
   */
  public static void addOrderStatus(FlatBufferBuilder builder, int orderStatus) { builder.addInt(2, orderStatus, 0); }
  public static void addStatusHistory(FlatBufferBuilder builder, int statusHistoryOffset) { builder.addOffset(3, statusHistoryOffset, 0); }
  public static void addReceivables(FlatBufferBuilder builder, double receivables) { builder.addDouble(4, receivables, 0.0); }
  /**
   * Masked to 32 bits: 4294967295 is written as -1 in the buffer and read back by
   * receivablesStatus() as 4294967295.
   */
  public static void addReceivablesStatus(FlatBufferBuilder builder, long receivablesStatus) { builder.addInt(5, (int)(0xFFFFFFFFL & receivablesStatus), (int)0); }
  public static void addTruckFreigh(FlatBufferBuilder builder, double truckFreigh) { builder.addDouble(6, truckFreigh, 0.0); }
  public static void addConsignorFreigh(FlatBufferBuilder builder, double consignorFreigh) { builder.addDouble(7, consignorFreigh, 0.0); }
  public static void addWaybillTax(FlatBufferBuilder builder, double waybillTax) { builder.addDouble(8, waybillTax, 0.0); }
  public static int endWaybillOrderStatus(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset that getRootAsWaybillOrderStatus reads at the buffer position; call it
   * once, after endWaybillOrderStatus returns this table's offset.
   */
  public static void finishWaybillOrderStatusBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
