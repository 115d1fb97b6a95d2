/*
 * A FlatBuffers table for a recommended-driver list response. Reading it wraps a ByteBuffer and
 * decodes each field lazily, through the vtable, only when its accessor is called. Writing it
 * needs a FlatBufferBuilder, and the child Result, the FBRecommendBook tables and their vector
 * must all be finished before this object is started, because nesting is not allowed. An absent
 * scalar reads as 0, and an absent table or vector reads as null or length 0.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * （寻车）推荐司机，列表
 */
public final class RecommendBookList extends Table {
  public static RecommendBookList getRootAsRecommendBookList(ByteBuffer _bb) { return getRootAsRecommendBookList(_bb, new RecommendBookList()); }
  /**
   * The buffer's byte order is switched to little-endian in place, which changes the caller's
   * buffer. The root offset stored at the current position is then added to that position; for
   * example, with position 0 and a stored 12, the table starts at byte 12.
   */
  public static RecommendBookList getRootAsRecommendBookList(ByteBuffer _bb, RecommendBookList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public RecommendBookList __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * result
   */
  public Result res() { return res(new Result()); }
  /**
   * This returns null when res is missing. Passing in a Result to reuse saves one allocation for
   * each read.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * The field is an unsigned 32-bit value held in an int, and masking with 0xFFFFFFFFL restores
   * it; a stored -1 reads back as 4294967295.
   */
  public long firstId() { int o = __offset(6); return o != 0 ? ((long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL) : 0; }
  public long lastId() { int o = __offset(8); return o != 0 ? ((long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL) : 0; }
  /**
   * 累计实际支付金额
   */
  public double sumPay() { int o = __offset(10); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * 该次查询结果数量
   */
  public long count() { int o = __offset(12); return o != 0 ? ((long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL) : 0; }
  public FBRecommendBook recommendList(int j) { return recommendList(new FBRecommendBook(), j); }
  /**
   * Each vector slot is a 4-byte offset, hence j * 4. The index j is not checked against
   * recommendListLength(), so the caller must keep it below that length.
   */
  public FBRecommendBook recommendList(FBRecommendBook obj, int j) { int o = __offset(14); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int recommendListLength() { int o = __offset(14); return o != 0 ? __vector_len(o) : 0; }

  public static int createRecommendBookList(FlatBufferBuilder builder,
      int res,
      long firstId,
      long lastId,
      double sumPay,
      long count,
      int recommendList) {
    // The 8-byte double is added first and the 4-byte fields after it, so fewer padding bytes are
    // needed for alignment.
    builder.startObject(6);
    RecommendBookList.addSumPay(builder, sumPay);
    RecommendBookList.addRecommendList(builder, recommendList);
    RecommendBookList.addCount(builder, count);
    RecommendBookList.addLastId(builder, lastId);
    RecommendBookList.addFirstId(builder, firstId);
    RecommendBookList.addRes(builder, res);
    return RecommendBookList.endRecommendBookList(builder);
  }

  public static void startRecommendBookList(FlatBufferBuilder builder) { builder.startObject(6); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  /**
   * Only the low 32 bits are kept. For example, 4294967296 is stored as 0, and because 0 equals
   * the default it is skipped, so the field then reads as absent.
   */
  public static void addFirstId(FlatBufferBuilder builder, long firstId) { builder.addInt(1, (int) (0xFFFFFFFFL & firstId), 0); }
  public static void addLastId(FlatBufferBuilder builder, long lastId) { builder.addInt(2, (int) (0xFFFFFFFFL & lastId), 0); }
  public static void addSumPay(FlatBufferBuilder builder, double sumPay) { builder.addDouble(3, sumPay, 0.0); }
  public static void addCount(FlatBufferBuilder builder, long count) { builder.addInt(4, (int) (0xFFFFFFFFL & count), 0); }
  public static void addRecommendList(FlatBufferBuilder builder, int recommendListOffset) { builder.addOffset(5, recommendListOffset, 0); }
  /**
   * Elements are pushed from last to first because the builder writes downward; this is what makes
   * data[0] come out as element 0.
   */
  public static int createRecommendListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startRecommendListVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endRecommendBookList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    // Vtable slot 4 is field 0 (res), and the builder throws if it was not added.
    builder.required(o, 4);  // res
    return o;
  }
  public static void finishRecommendBookListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
