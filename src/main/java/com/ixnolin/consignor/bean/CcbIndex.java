/*
 * FlatBuffers accessor and builder for a balance query reply holding a required Result, a balance
 * and a card number. getRootAsCcbIndex sets little-endian order and locates the table, and the
 * accessors return 0.0 or null for absent fields. To write one, build the Result and the card
 * number string first, then call createCcbIndex, whose endCcbIndex throws when res is missing.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 查询余额
 */
@SuppressWarnings("unused")
public final class CcbIndex extends Table {
  public static CcbIndex getRootAsCcbIndex(ByteBuffer _bb) { return getRootAsCcbIndex(_bb, new CcbIndex()); }
  public static CcbIndex getRootAsCcbIndex(ByteBuffer _bb, CcbIndex obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public CcbIndex __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public double balance() { int o = __offset(6); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * 卡号
   */
  public String cardNo() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Gives the card number's UTF-8 bytes without building a String, or null when the field is
   * absent.
   */
  public ByteBuffer cardNoAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }

  public static int createCcbIndex(FlatBufferBuilder builder,
      int resOffset,
      double balance,
      int cardNoOffset) {
    builder.startObject(3);
    // The 8-byte balance goes in before the 4-byte offsets to keep alignment padding small.
    CcbIndex.addBalance(builder, balance);
    CcbIndex.addCardNo(builder, cardNoOffset);
    CcbIndex.addRes(builder, resOffset);
    return CcbIndex.endCcbIndex(builder);
  }

  public static void startCcbIndex(FlatBufferBuilder builder) { builder.startObject(3); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addBalance(FlatBufferBuilder builder, double balance) { builder.addDouble(1, balance, 0.0); }
  public static void addCardNo(FlatBufferBuilder builder, int cardNoOffset) { builder.addOffset(2, cardNoOffset, 0); }
  public static int endCcbIndex(FlatBufferBuilder builder) {
    int o = builder.endObject();
    builder.required(o, 4);
    return o;
  }
  public static void finishCcbIndexBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
