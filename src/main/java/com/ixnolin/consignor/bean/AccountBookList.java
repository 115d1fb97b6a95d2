/*
 * Reads and builds a FlatBuffers table holding a required result table, two unsigned 32-bit ids, a
 * balance, a points count and a vector of FBAccountBook tables. getRootAsAccountBookList finds the
 * table in a received buffer, and each accessor returns a default when its field was never
 * written. To build one, finish the child tables and the book vector first, then call
 * startAccountBookList, the add calls and endAccountBookList, and call finishAccountBookListBuffer
 * last.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AccountBookList extends Table {
  public static AccountBookList getRootAsAccountBookList(ByteBuffer _bb) { return getRootAsAccountBookList(_bb, new AccountBookList()); }
  /**
   * Sets little-endian order on the caller's buffer, then adds the root offset stored at the
   * current position to that position; for example, position 0 holding 24 puts the table at byte
   * 24.
   */
  public static AccountBookList getRootAsAccountBookList(ByteBuffer _bb, AccountBookList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public AccountBookList __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * The value is stored as a signed int and widened through the mask, so stored bits 0xFFFFFFFF
   * read back as 4294967295 instead of -1.
   */
  public long firstId() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public long lastId() { int o = __offset(8); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public double balance() { int o = __offset(10); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public long points() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public FBAccountBook bookList(int j) { return bookList(new FBAccountBook(), j); }
  /**
   * j should be in the range 0 to bookListLength() minus one. Each element is a 4-byte offset, so
   * element j sits j*4 bytes into the vector and is followed to its table.
   */
  public FBAccountBook bookList(FBAccountBook obj, int j) { int o = __offset(14); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int bookListLength() { int o = __offset(14); return o != 0 ? __vector_len(o) : 0; }

  public static int createAccountBookList(FlatBufferBuilder builder,
      int res,
      long firstId,
      long lastId,
      double balance,
      long points,
      int bookList) {
    builder.startObject(6);
    // The 8-byte fields are added before the 4-byte ones so the back-to-front builder inserts less
    // alignment padding.
    AccountBookList.addPoints(builder, points);
    AccountBookList.addBalance(builder, balance);
    AccountBookList.addBookList(builder, bookList);
    AccountBookList.addLastId(builder, lastId);
    AccountBookList.addFirstId(builder, firstId);
    AccountBookList.addRes(builder, res);
    return AccountBookList.endAccountBookList(builder);
  }

  public static void startAccountBookList(FlatBufferBuilder builder) { builder.startObject(6); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addFirstId(FlatBufferBuilder builder, long firstId) { builder.addInt(1, (int)(firstId & 0xFFFFFFFFL), 0); }
  public static void addLastId(FlatBufferBuilder builder, long lastId) { builder.addInt(2, (int)(lastId & 0xFFFFFFFFL), 0); }
  public static void addBalance(FlatBufferBuilder builder, double balance) { builder.addDouble(3, balance, 0.0); }
  public static void addPoints(FlatBufferBuilder builder, long points) { builder.addLong(4, points, 0L); }
  public static void addBookList(FlatBufferBuilder builder, int bookListOffset) { builder.addOffset(5, bookListOffset, 0); }
  /**
   * Offsets are pushed from last to first because the builder writes backwards, which leaves
   * data[0] as element 0. Each offset must belong to a table that has already ended.
   */
  public static int createBookListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startBookListVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endAccountBookList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    // Throws if addRes was not called, so every AccountBookList carries a result.
    builder.required(o, 4);  // res
    return o;
  }
  public static void finishAccountBookListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
