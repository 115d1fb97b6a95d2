/*
 * Holds a price quote as a FlatBuffers root table of eleven fields: a required nested res table,
 * prices and balances as doubles, discount points and points as longs, an unsigned status and the
 * string tydp. Readers bind it with getRootAsGoodPrice and read each field through its vtable
 * slot, getting 0, 0.0 or null when the slot is empty. Writers create res and the tydp string
 * first. They then call createGoodPrice, or the start, add and end methods in turn, and finish the
 * buffer with finishGoodPriceBuffer.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class GoodPrice extends Table {
  public static GoodPrice getRootAsGoodPrice(ByteBuffer _bb) { return getRootAsGoodPrice(_bb, new GoodPrice()); }
  /**
   * Forces little-endian order on the caller's buffer and resolves the root offset relative to the
   * buffer's current position, so reading need not start at index 0.
   */
  public static GoodPrice getRootAsGoodPrice(ByteBuffer _bb, GoodPrice obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public GoodPrice __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * Slot 4 holds a relative offset; __indirect turns it into the absolute start of the nested
   * table, which is then bound to obj so callers can reuse one Result.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public double price() { int o = __offset(6); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double discount() { int o = __offset(8); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double discountPrice() { int o = __offset(10); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public long discountPoints() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public double blance() { int o = __offset(14); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public long points() { int o = __offset(16); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public double yblance() { int o = __offset(18); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public long ypoints() { int o = __offset(20); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  /**
   * A 32-bit field read without sign, so it yields values from 0 to 4294967295.
   */
  public long status() { int o = __offset(22); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public String tydp() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer tydpAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }

  public static int createGoodPrice(FlatBufferBuilder builder,
      int res,
      double price,
      double discount,
      double discountPrice,
      long discountPoints,
      double blance,
      long points,
      double yblance,
      long ypoints,
      long status,
      int tydp) {
    builder.startObject(11);
    // The eight-byte fields are added first and the three four-byte fields (tydp, status, res)
    // last, which keeps alignment padding small.
    GoodPrice.addYpoints(builder, ypoints);
    GoodPrice.addYblance(builder, yblance);
    GoodPrice.addPoints(builder, points);
    GoodPrice.addBlance(builder, blance);
    GoodPrice.addDiscountPoints(builder, discountPoints);
    GoodPrice.addDiscountPrice(builder, discountPrice);
    GoodPrice.addDiscount(builder, discount);
    GoodPrice.addPrice(builder, price);
    GoodPrice.addTydp(builder, tydp);
    GoodPrice.addStatus(builder, status);
    GoodPrice.addRes(builder, res);
    return GoodPrice.endGoodPrice(builder);
  }

  public static void startGoodPrice(FlatBufferBuilder builder) { builder.startObject(11); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addPrice(FlatBufferBuilder builder, double price) { builder.addDouble(1, price, 0.0); }
  public static void addDiscount(FlatBufferBuilder builder, double discount) { builder.addDouble(2, discount, 0.0); }
  public static void addDiscountPrice(FlatBufferBuilder builder, double discountPrice) { builder.addDouble(3, discountPrice, 0.0); }
  public static void addDiscountPoints(FlatBufferBuilder builder, long discountPoints) { builder.addLong(4, discountPoints, 0); }
  public static void addBlance(FlatBufferBuilder builder, double blance) { builder.addDouble(5, blance, 0.0); }
  public static void addPoints(FlatBufferBuilder builder, long points) { builder.addLong(6, points, 0); }
  public static void addYblance(FlatBufferBuilder builder, double yblance) { builder.addDouble(7, yblance, 0.0); }
  public static void addYpoints(FlatBufferBuilder builder, long ypoints) { builder.addLong(8, ypoints, 0); }
  /**
   * The int cast keeps only the low 32 bits, so 4294967296 would be stored and read back as 0.
   */
  public static void addStatus(FlatBufferBuilder builder, long status) { builder.addInt(9, (int)(status & 0xFFFFFFFF), 0); }
  public static void addTydp(FlatBufferBuilder builder, int tydpOffset) { builder.addOffset(10, tydpOffset, 0); }
  public static int endGoodPrice(FlatBufferBuilder builder) {
    int o = builder.endObject();
    // Throws if res was not added, because slot 4 is required.
    builder.required(o, 4);  // res
    return o;
  }
  public static void finishGoodPriceBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
