/*
 * FlatBuffers accessor and builder for a payment callback record with eleven fields. They are a
 * required Result, a user id, an order number, amounts, balance, trade and pay types, a remark, a
 * creation date and point counts. Readers call getRootAsCcbDtl, and each accessor then looks up
 * its field's vtable slot, returning 0, 0.0 or null when the field is absent. Writers build the
 * Result and the three strings first, then add the fields and call endCcbDtl, which rejects a
 * table without res.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 建行回调
 */
@SuppressWarnings("unused")
public final class CcbDtl extends Table {
  public static CcbDtl getRootAsCcbDtl(ByteBuffer _bb) { return getRootAsCcbDtl(_bb, new CcbDtl()); }
  public static CcbDtl getRootAsCcbDtl(ByteBuffer _bb, CcbDtl obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public CcbDtl __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * Slot 4 is field 0. endCcbDtl requires it, so any table finished through endCcbDtl carries it.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * 用户id
   */
  public long id() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 运单号
   */
  public String orderNo() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns the raw UTF-8 bytes of orderNo as a view over the same buffer, or null when the field
   * is absent.
   */
  public ByteBuffer orderNoAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  /**
   * 支付金额
   */
  public double pay() { int o = __offset(10); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * 卡内余额
   */
  public double balance() { int o = __offset(12); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * 10:在线支付，11:余额支付,12:余额充值,13:银行卡充值
   */
  public long tradeType() { int o = __offset(14); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String remark() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer remarkAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public String createdDate() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer createdDateAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  /**
   * 使用积分
   */
  public long payPoints() { int o = __offset(20); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  /**
   * 剩余积分
   */
  public long restPoints() { int o = __offset(22); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  /**
   * 1：金额 2：积分
   */
  public long payType() { int o = __offset(24); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }

  /**
   * Adds the 8-byte longs and doubles first, then the 4-byte ints and offsets, so the fields pack
   * with little alignment padding. The order does not change what readers see.
   */
  public static int createCcbDtl(FlatBufferBuilder builder,
      int resOffset,
      long id,
      int orderNoOffset,
      double pay,
      double balance,
      long tradeType,
      int remarkOffset,
      int createdDateOffset,
      long payPoints,
      long restPoints,
      long payType) {
    builder.startObject(11);
    CcbDtl.addRestPoints(builder, restPoints);
    CcbDtl.addPayPoints(builder, payPoints);
    CcbDtl.addBalance(builder, balance);
    CcbDtl.addPay(builder, pay);
    CcbDtl.addPayType(builder, payType);
    CcbDtl.addCreatedDate(builder, createdDateOffset);
    CcbDtl.addRemark(builder, remarkOffset);
    CcbDtl.addTradeType(builder, tradeType);
    CcbDtl.addOrderNo(builder, orderNoOffset);
    CcbDtl.addId(builder, id);
    CcbDtl.addRes(builder, resOffset);
    return CcbDtl.endCcbDtl(builder);
  }

  public static void startCcbDtl(FlatBufferBuilder builder) { builder.startObject(11); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  /**
   * Stores id as a 32-bit int, and the mask keeps only the low 32 bits. For example, 4294967295 is
   * written as -1 and id() restores 4294967295 with the same mask, while 4294967296 would come
   * back as 0.
   */
  public static void addId(FlatBufferBuilder builder, long id) { builder.addInt(1, (int)(id & 0xFFFFFFFFL), 0); }
  public static void addOrderNo(FlatBufferBuilder builder, int orderNoOffset) { builder.addOffset(2, orderNoOffset, 0); }
  /**
   * Like every add method here, this passes the field's default value. The builder skips a value
   * equal to that default unless forceDefaults is on, and readers then get the accessor's default
   * anyway.
   */
  public static void addPay(FlatBufferBuilder builder, double pay) { builder.addDouble(3, pay, 0.0); }
  public static void addBalance(FlatBufferBuilder builder, double balance) { builder.addDouble(4, balance, 0.0); }
  public static void addTradeType(FlatBufferBuilder builder, long tradeType) { builder.addInt(5, (int)(tradeType & 0xFFFFFFFFL), 0); }
  public static void addRemark(FlatBufferBuilder builder, int remarkOffset) { builder.addOffset(6, remarkOffset, 0); }
  public static void addCreatedDate(FlatBufferBuilder builder, int createdDateOffset) { builder.addOffset(7, createdDateOffset, 0); }
  public static void addPayPoints(FlatBufferBuilder builder, long payPoints) { builder.addLong(8, payPoints, 0); }
  public static void addRestPoints(FlatBufferBuilder builder, long restPoints) { builder.addLong(9, restPoints, 0); }
  public static void addPayType(FlatBufferBuilder builder, long payType) { builder.addInt(10, (int)(payType & 0xFFFFFFFFL), 0); }
  public static int endCcbDtl(FlatBufferBuilder builder) {
    int o = builder.endObject();
    // Throws if slot 4, the res field, was not added.
    builder.required(o, 4);
    return o;
  }
  public static void finishCcbDtlBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
