/*
 * Reads and builds a FlatBuffers table for one balance entry: a required result table, an unsigned
 * 32-bit id and trade type, three strings, two doubles and two longs. getRootAsBalanceDetail finds
 * the table in a received buffer, and each accessor returns null or zero for a field that was
 * never written. To build one, the result table and the three strings must exist before
 * startBalanceDetail, and finishBalanceDetailBuffer must run before the bytes can be read back as
 * a root.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BalanceDetail extends Table {
  public static BalanceDetail getRootAsBalanceDetail(ByteBuffer _bb) { return getRootAsBalanceDetail(_bb, new BalanceDetail()); }
  public static BalanceDetail getRootAsBalanceDetail(ByteBuffer _bb, BalanceDetail obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public BalanceDetail __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * The signed 32-bit slot is masked into a long, so a stored -1 reads back as 4294967295 rather
   * than a negative id.
   */
  public long id() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public String orderNo() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer orderNoAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public double pay() { int o = __offset(10); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double balance() { int o = __offset(12); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * Uses the same unsigned reading as id, and 0 comes back both for an absent field and for a
   * stored zero.
   */
  public long tradeType() { int o = __offset(14); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public String remark() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer remarkAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public String createdDate() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer createdDateAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  /**
   * These are plain signed 64-bit values with no masking, unlike the 32-bit id and trade type.
   */
  public long payPoints() { int o = __offset(20); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long restPoints() { int o = __offset(22); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public static int createBalanceDetail(FlatBufferBuilder builder,
      int res,
      long id,
      int orderNo,
      double pay,
      double balance,
      long tradeType,
      int remark,
      int createdDate,
      long payPoints,
      long restPoints) {
    builder.startObject(10);
    // The 8-byte longs and doubles are added first, then the 4-byte ints and offsets, so the
    // backward-writing builder inserts less padding.
    BalanceDetail.addRestPoints(builder, restPoints);
    BalanceDetail.addPayPoints(builder, payPoints);
    BalanceDetail.addBalance(builder, balance);
    BalanceDetail.addPay(builder, pay);
    BalanceDetail.addCreatedDate(builder, createdDate);
    BalanceDetail.addRemark(builder, remark);
    BalanceDetail.addTradeType(builder, tradeType);
    BalanceDetail.addOrderNo(builder, orderNo);
    BalanceDetail.addId(builder, id);
    BalanceDetail.addRes(builder, res);
    return BalanceDetail.endBalanceDetail(builder);
  }

  public static void startBalanceDetail(FlatBufferBuilder builder) { builder.startObject(10); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  /**
   * Only the low 32 bits are kept. Because 0 equals the default, any id whose low bits are 0, such
   * as 0 or 4294967296, is not written unless the builder forces defaults.
   */
  public static void addId(FlatBufferBuilder builder, long id) { builder.addInt(1, (int)(id & 0xFFFFFFFFL), 0); }
  public static void addOrderNo(FlatBufferBuilder builder, int orderNoOffset) { builder.addOffset(2, orderNoOffset, 0); }
  public static void addPay(FlatBufferBuilder builder, double pay) { builder.addDouble(3, pay, 0.0); }
  public static void addBalance(FlatBufferBuilder builder, double balance) { builder.addDouble(4, balance, 0.0); }
  public static void addTradeType(FlatBufferBuilder builder, long tradeType) { builder.addInt(5, (int)(tradeType & 0xFFFFFFFFL), 0); }
  public static void addRemark(FlatBufferBuilder builder, int remarkOffset) { builder.addOffset(6, remarkOffset, 0); }
  public static void addCreatedDate(FlatBufferBuilder builder, int createdDateOffset) { builder.addOffset(7, createdDateOffset, 0); }
  public static void addPayPoints(FlatBufferBuilder builder, long payPoints) { builder.addLong(8, payPoints, 0L); }
  public static void addRestPoints(FlatBufferBuilder builder, long restPoints) { builder.addLong(9, restPoints, 0L); }
  public static int endBalanceDetail(FlatBufferBuilder builder) {
    int o = builder.endObject();
    // Throws when addRes was not called, so every BalanceDetail carries a result.
    builder.required(o, 4);  // res
    return o;
  }
  public static void finishBalanceDetailBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
