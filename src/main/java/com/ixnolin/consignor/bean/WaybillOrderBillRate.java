/*
 * Reads and writes a waybill fare record as a FlatBuffers table: a nested Result, an unsigned
 * 32-bit id and three doubles for least fare, waybill tax and its discount. Readers open a buffer
 * with getRootAsWaybillOrderBillRate and read fields on demand, getting 0 or null for any field
 * not written. Writers build the Result first, then use createWaybillOrderBillRate or start, add
 * and end, and finish with finishWaybillOrderBillRateBuffer.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/// 运单运费信息
@SuppressWarnings("unused")
public final class WaybillOrderBillRate extends Table {
  public static WaybillOrderBillRate getRootAsWaybillOrderBillRate(ByteBuffer _bb) { return getRootAsWaybillOrderBillRate(_bb, new WaybillOrderBillRate()); }
  public static WaybillOrderBillRate getRootAsWaybillOrderBillRate(ByteBuffer _bb, WaybillOrderBillRate obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public WaybillOrderBillRate __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public long id() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * Slot 2, vtable offset 8; an absent field reads as 0.0, so a missing fare and a real zero fare
   * look the same.
   */
  public double leastFare() { int o = __offset(8); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  public double waybillTax() { int o = __offset(10); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  public double waybillTaxDiscountOff() { int o = __offset(12); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }

  public static int createWaybillOrderBillRate(FlatBufferBuilder builder,
      int res,
      long id,
      double leastFare,
      double waybillTax,
      double waybillTaxDiscountOff) {
    // The doubles are added before the 4-byte id and the res offset, so the 8-byte values are laid
    // down together first, which keeps alignment padding low.
    builder.startObject(5);
    WaybillOrderBillRate.addWaybillTaxDiscountOff(builder, waybillTaxDiscountOff);
    WaybillOrderBillRate.addWaybillTax(builder, waybillTax);
    WaybillOrderBillRate.addLeastFare(builder, leastFare);
    WaybillOrderBillRate.addId(builder, id);
    WaybillOrderBillRate.addRes(builder, res);
    return WaybillOrderBillRate.endWaybillOrderBillRate(builder);
  }

  public static void startWaybillOrderBillRate(FlatBufferBuilder builder) { builder.startObject(5); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  /**
   * Keeps only the low 32 bits, so id 4294967296 is stored as 0 and, matching the default, may be
   * omitted entirely.
   */
  public static void addId(FlatBufferBuilder builder, long id) { builder.addInt(1, (int)(0xFFFFFFFFL & id), (int)0); }
  public static void addLeastFare(FlatBufferBuilder builder, double leastFare) { builder.addDouble(2, leastFare, 0.0); }
  public static void addWaybillTax(FlatBufferBuilder builder, double waybillTax) { builder.addDouble(3, waybillTax, 0.0); }
  public static void addWaybillTaxDiscountOff(FlatBufferBuilder builder, double waybillTaxDiscountOff) { builder.addDouble(4, waybillTaxDiscountOff, 0.0); }
  public static int endWaybillOrderBillRate(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishWaybillOrderBillRateBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
