/*
 * Reads and builds a FlatBuffers table with a required result table and four strings for card
 * number, bank name, sign number and status. getRootAsBftCardInfo finds the table, and each string
 * accessor returns null when its field was never written. To build one, create the result table
 * and the four strings first, then call the start, add and end methods, and call
 * finishBftCardInfoBuffer last.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BftCardInfo extends Table {
  public static BftCardInfo getRootAsBftCardInfo(ByteBuffer _bb) { return getRootAsBftCardInfo(_bb, new BftCardInfo()); }
  public static BftCardInfo getRootAsBftCardInfo(ByteBuffer _bb, BftCardInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public BftCardInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public String cardNumber() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer cardNumberAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public String bankName() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer bankNameAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public String signNumber() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer signNumberAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String status() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Status is kept as text rather than a number, so callers compare strings. The byte-buffer form
   * gives the raw UTF-8 bytes, or null when the field is absent.
   */
  public ByteBuffer statusAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }

  public static int createBftCardInfo(FlatBufferBuilder builder,
      int res,
      int cardNumber,
      int bankName,
      int signNumber,
      int status) {
    builder.startObject(5);
    // All five fields are 4-byte offsets, so the add order affects only the layout. Slots 0 to 4
    // decide where readers look.
    BftCardInfo.addStatus(builder, status);
    BftCardInfo.addSignNumber(builder, signNumber);
    BftCardInfo.addBankName(builder, bankName);
    BftCardInfo.addCardNumber(builder, cardNumber);
    BftCardInfo.addRes(builder, res);
    return BftCardInfo.endBftCardInfo(builder);
  }

  public static void startBftCardInfo(FlatBufferBuilder builder) { builder.startObject(5); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addCardNumber(FlatBufferBuilder builder, int cardNumberOffset) { builder.addOffset(1, cardNumberOffset, 0); }
  public static void addBankName(FlatBufferBuilder builder, int bankNameOffset) { builder.addOffset(2, bankNameOffset, 0); }
  public static void addSignNumber(FlatBufferBuilder builder, int signNumberOffset) { builder.addOffset(3, signNumberOffset, 0); }
  public static void addStatus(FlatBufferBuilder builder, int statusOffset) { builder.addOffset(4, statusOffset, 0); }
  public static int endBftCardInfo(FlatBufferBuilder builder) {
    int o = builder.endObject();
    // Throws if addRes was skipped, which makes res mandatory while the four strings stay
    // optional.
    builder.required(o, 4);  // res
    return o;
  }
  public static void finishBftCardInfoBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
