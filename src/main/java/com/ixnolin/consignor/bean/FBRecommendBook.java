/*
 * Reads and writes a four-field FlatBuffers table: an unsigned 32-bit id, a double pay and two
 * strings. It follows the same pattern as the other tables here. Build the strings first, then
 * call createFBRecommendBook, or call start, the add methods and end in that order.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FBRecommendBook extends Table {
  public static FBRecommendBook getRootAsFBRecommendBook(ByteBuffer _bb) { return getRootAsFBRecommendBook(_bb, new FBRecommendBook()); }
  /**
   * Sets the buffer to little-endian and adds the root offset stored at its position to that
   * position to find the table.
   */
  public static FBRecommendBook getRootAsFBRecommendBook(ByteBuffer _bb, FBRecommendBook obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public FBRecommendBook __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Masking turns the stored unsigned 32-bit value into a non-negative long, so a stored -1 reads
   * back as 4294967295.
   */
  public long id() { int o = __offset(4); return o != 0 ? ((long)bb.getInt(o + bb_pos)) & 0xFFFFFFFFL : 0L; }
  public double pay() { int o = __offset(6); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0d; }
  public String friendNum() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer friendNumAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public String createdDate() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer createdDateAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }

  /**
   * pay is added first so the 8-byte double is aligned with the least padding. The two string
   * offsets and the 4-byte id follow, and both string offsets must come from the builder before
   * this call.
   */
  public static int createFBRecommendBook(FlatBufferBuilder builder,
      long id,
      double pay,
      int friendNum,
      int createdDate) {
    builder.startObject(4);
    FBRecommendBook.addPay(builder, pay);
    FBRecommendBook.addCreatedDate(builder, createdDate);
    FBRecommendBook.addFriendNum(builder, friendNum);
    FBRecommendBook.addId(builder, id);
    return FBRecommendBook.endFBRecommendBook(builder);
  }

  public static void startFBRecommendBook(FlatBufferBuilder builder) { builder.startObject(4); }
  /**
   * Truncates id to its low 32 bits; a result of 0 matches the default and is not written.
   */
  public static void addId(FlatBufferBuilder builder, long id) { builder.addInt(0, (int)(id & 0xFFFFFFFFL), 0); }
  public static void addPay(FlatBufferBuilder builder, double pay) { builder.addDouble(1, pay, 0.0); }
  public static void addFriendNum(FlatBufferBuilder builder, int friendNumOffset) { builder.addOffset(2, friendNumOffset, 0); }
  public static void addCreatedDate(FlatBufferBuilder builder, int createdDateOffset) { builder.addOffset(3, createdDateOffset, 0); }
  public static int endFBRecommendBook(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
