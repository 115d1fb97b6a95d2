/*
 * Reads and builds one money-order record as a FlatBuffers table of seven fields in a
 * little-endian buffer. Readers bind a position with getRootAsGetMoneyOrder or __init, and each
 * accessor looks up its vtable slot, falling back to 0, 0.0 or null when the slot is empty.
 * Writers create the three strings first. They then either call createGetMoneyOrder, or call
 * startGetMoneyOrder, the add methods and endGetMoneyOrder in that order.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class GetMoneyOrder extends Table {
  public static GetMoneyOrder getRootAsGetMoneyOrder(ByteBuffer _bb) { return getRootAsGetMoneyOrder(_bb, new GetMoneyOrder()); }
  /**
   * Sets the caller's buffer to little-endian, then adds the root offset stored at the buffer's
   * position to that position: position 16 holding 12 binds the table at 28.
   */
  public static GetMoneyOrder getRootAsGetMoneyOrder(ByteBuffer _bb, GetMoneyOrder obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public GetMoneyOrder __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Slot numbers run 4, 6, 8 and so on for fields 0, 1, 2; __offset gives 0 when the field was not
   * written, so the default comes back.
   */
  public long id() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public double money() { int o = __offset(6); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double tax() { int o = __offset(8); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public String createdDate() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer createdDateAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String orderNo() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer orderNoAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String info() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer infoAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  /**
   * Stored as a 32-bit int and widened without sign, so all-ones bits read back as 4294967295, not
   * -1.
   */
  public long status() { int o = __offset(16); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }

  public static int createGetMoneyOrder(FlatBufferBuilder builder,
      long id,
      double money,
      double tax,
      int createdDate,
      int orderNo,
      int info,
      long status) {
    // Eight-byte fields go in before the four-byte ones to keep alignment padding small.
    builder.startObject(7);
    GetMoneyOrder.addTax(builder, tax);
    GetMoneyOrder.addMoney(builder, money);
    GetMoneyOrder.addId(builder, id);
    GetMoneyOrder.addStatus(builder, status);
    GetMoneyOrder.addInfo(builder, info);
    GetMoneyOrder.addOrderNo(builder, orderNo);
    GetMoneyOrder.addCreatedDate(builder, createdDate);
    return GetMoneyOrder.endGetMoneyOrder(builder);
  }

  public static void startGetMoneyOrder(FlatBufferBuilder builder) { builder.startObject(7); }
  public static void addId(FlatBufferBuilder builder, long id) { builder.addLong(0, id, 0); }
  public static void addMoney(FlatBufferBuilder builder, double money) { builder.addDouble(1, money, 0.0); }
  public static void addTax(FlatBufferBuilder builder, double tax) { builder.addDouble(2, tax, 0.0); }
  public static void addCreatedDate(FlatBufferBuilder builder, int createdDateOffset) { builder.addOffset(3, createdDateOffset, 0); }
  public static void addOrderNo(FlatBufferBuilder builder, int orderNoOffset) { builder.addOffset(4, orderNoOffset, 0); }
  public static void addInfo(FlatBufferBuilder builder, int infoOffset) { builder.addOffset(5, infoOffset, 0); }
  public static void addStatus(FlatBufferBuilder builder, long status) { builder.addInt(6, (int)(status & 0xFFFFFFFF), 0); }
  public static int endGetMoneyOrder(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
