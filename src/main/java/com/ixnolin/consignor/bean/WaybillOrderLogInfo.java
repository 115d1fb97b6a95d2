/*
 * Reads and writes one waybill operation log entry as a FlatBuffers table of an unsigned 32-bit id
 * and four strings: order number, operation time, summary and operator. Unlike the other tables in
 * these files it has no nested Result, so id takes slot 0. Readers open the buffer with
 * getRootAsWaybillOrderLogInfo and get null for any string not written. Writers create all four
 * strings first, then call createWaybillOrderLogInfo or start, add and end, and finish the buffer.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/// 运单操作日志
@SuppressWarnings("unused")
public final class WaybillOrderLogInfo extends Table {
  public static WaybillOrderLogInfo getRootAsWaybillOrderLogInfo(ByteBuffer _bb) { return getRootAsWaybillOrderLogInfo(_bb, new WaybillOrderLogInfo()); }
  public static WaybillOrderLogInfo getRootAsWaybillOrderLogInfo(ByteBuffer _bb, WaybillOrderLogInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public WaybillOrderLogInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /// 操作记录ID
  public long id() { int o = __offset(4); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /// 运单号
  public String orderNo() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns the order number's raw UTF-8 bytes as a buffer view, or null if absent, avoiding
   * String decoding.
   */
  public ByteBuffer orderNoAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  /// 操作时间
  public String oprTime() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer oprTimeAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  /// 操作描述
  public String oprSummay() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer oprSummayAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  /// 操作人 账号
  public String operator() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer operatorAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }

  public static int createWaybillOrderLogInfo(FlatBufferBuilder builder,
      long id,
      int orderNo,
      int oprTime,
      int oprSummay,
      int operator) {
    // Every string offset passed in must already exist, since the builder refuses to create
    // strings while this table is open.
    builder.startObject(5);
    WaybillOrderLogInfo.addOperator(builder, operator);
    WaybillOrderLogInfo.addOprSummay(builder, oprSummay);
    WaybillOrderLogInfo.addOprTime(builder, oprTime);
    WaybillOrderLogInfo.addOrderNo(builder, orderNo);
    WaybillOrderLogInfo.addId(builder, id);
    return WaybillOrderLogInfo.endWaybillOrderLogInfo(builder);
  }

  public static void startWaybillOrderLogInfo(FlatBufferBuilder builder) { builder.startObject(5); }
  /**
   * Slot 0 here, so id is found at vtable offset 4; only the low 32 bits are kept, and a zero id
   * may be omitted yet still read back as 0.
   */
  public static void addId(FlatBufferBuilder builder, long id) { builder.addInt(0, (int)(0xFFFFFFFFL & id), (int)0); }
  public static void addOrderNo(FlatBufferBuilder builder, int orderNoOffset) { builder.addOffset(1, orderNoOffset, 0); }
  public static void addOprTime(FlatBufferBuilder builder, int oprTimeOffset) { builder.addOffset(2, oprTimeOffset, 0); }
  public static void addOprSummay(FlatBufferBuilder builder, int oprSummayOffset) { builder.addOffset(3, oprSummayOffset, 0); }
  public static void addOperator(FlatBufferBuilder builder, int operatorOffset) { builder.addOffset(4, operatorOffset, 0); }
  public static int endWaybillOrderLogInfo(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishWaybillOrderLogInfoBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
