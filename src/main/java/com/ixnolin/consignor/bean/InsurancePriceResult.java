/*
 * Holds a required Result and a double price, read and written with the same FlatBuffers pattern
 * as the other records. getRootAsInsurancePriceResult binds to the root table, and res and price
 * read their slots. Building goes through createInsurancePriceResult or the start, add and end
 * calls, followed by finishInsurancePriceResultBuffer.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class InsurancePriceResult extends Table {
  public static InsurancePriceResult getRootAsInsurancePriceResult(ByteBuffer _bb) { return getRootAsInsurancePriceResult(_bb, new InsurancePriceResult()); }
  public static InsurancePriceResult getRootAsInsurancePriceResult(ByteBuffer _bb, InsurancePriceResult obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public InsurancePriceResult __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * Returns 0 both when price was never written and when it was written as 0, because the builder
   * omits the default.
   */
  public double price() { int o = __offset(6); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }

  public static int createInsurancePriceResult(FlatBufferBuilder builder,
      int resOffset,
      double price) {
    builder.startObject(2);
    InsurancePriceResult.addPrice(builder, price);
    InsurancePriceResult.addRes(builder, resOffset);
    return InsurancePriceResult.endInsurancePriceResult(builder);
  }

  public static void startInsurancePriceResult(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addPrice(FlatBufferBuilder builder, double price) { builder.addDouble(1, price, 0); }
  /**
   * endObject closes the table; required then throws when slot 4 (res) is missing, so a price
   * never comes without its Result.
   */
  public static int endInsurancePriceResult(FlatBufferBuilder builder) {
    int o = builder.endObject();
    builder.required(o, 4);  // res
    return o;
  }
  public static void finishInsurancePriceResultBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
