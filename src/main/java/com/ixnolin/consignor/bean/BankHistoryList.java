/*
 * Reads and builds a FlatBuffers table for one bound bank card: an unsigned 32-bit id and five
 * strings. Unlike the sibling tables it has no result table and no required field, so any field
 * may be absent and reads as 0 or null.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 使用FlatBuffer生成的历史绑定银行卡数据bean
 */
public final class BankHistoryList extends Table {
  public static BankHistoryList getRootAsBankHistoryList(ByteBuffer _bb) { return getRootAsBankHistoryList(_bb, new BankHistoryList()); }
  /**
   * Sets little-endian order on the caller's buffer, then adds the root offset at the current
   * position to that position; for example, position 8 holding 20 gives a table at byte 28.
   */
  public static BankHistoryList getRootAsBankHistoryList(ByteBuffer _bb, BankHistoryList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Re-points this instance at another table, so a caller can reuse one object across many entries
   * instead of allocating a new one each time.
   */
  public BankHistoryList __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public long id() { int o = __offset(4); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public String bank() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer bankAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public String bankDetail() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer bankDetailAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public String userName() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer userNameAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String mobile() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer mobileAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  /**
   * Returns a new String decoded from UTF-8 on each call. cardNoAsByteBuffer instead gives a view
   * of the raw bytes, or null when the field is absent.
   */
  public String cardNo() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer cardNoAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }

  public static int createBankHistoryList(FlatBufferBuilder builder,
      long id,
      int bank,
      int bankDetail,
      int userName,
      int mobile,
      int cardNo) {
    builder.startObject(6);
    // The five string offsets are added before the 4-byte id. Every string must already exist in
    // the builder, because nothing else may be built while this table is open.
    BankHistoryList.addCardNo(builder, cardNo);
    BankHistoryList.addMobile(builder, mobile);
    BankHistoryList.addUserName(builder, userName);
    BankHistoryList.addBankDetail(builder, bankDetail);
    BankHistoryList.addBank(builder, bank);
    BankHistoryList.addId(builder, id);
    return BankHistoryList.endBankHistoryList(builder);
  }

  public static void startBankHistoryList(FlatBufferBuilder builder) { builder.startObject(6); }
  /**
   * A zero id equals the default, so it is not written and reads back through the absent path,
   * which still gives 0.
   */
  public static void addId(FlatBufferBuilder builder, long id) { builder.addInt(0, (int)(id & 0xFFFFFFFFL), 0); }
  public static void addBank(FlatBufferBuilder builder, int bankOffset) { builder.addOffset(1, bankOffset, 0); }
  public static void addBankDetail(FlatBufferBuilder builder, int bankDetailOffset) { builder.addOffset(2, bankDetailOffset, 0); }
  public static void addUserName(FlatBufferBuilder builder, int userNameOffset) { builder.addOffset(3, userNameOffset, 0); }
  public static void addMobile(FlatBufferBuilder builder, int mobileOffset) { builder.addOffset(4, mobileOffset, 0); }
  public static void addCardNo(FlatBufferBuilder builder, int cardNoOffset) { builder.addOffset(5, cardNoOffset, 0); }
  public static int endBankHistoryList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
