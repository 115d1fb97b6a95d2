/*
 * Reads and builds a FlatBuffers table with four fields: a nested Result, two unsigned 32-bit ids
 * (first and last) and a vector of FriendInfo tables. Readers start from getRootAsTruckFriends on
 * a received buffer, then pull fields lazily through the vtable. Writers must build the Result and
 * the friends vector first, because FlatBuffers forbids starting one object inside another, and
 * only then call createTruckFriends or the start/add/end sequence.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 熟车（司机好友）列表
 */
public final class TruckFriends extends Table {
  public static TruckFriends getRootAsTruckFriends(ByteBuffer _bb) { return getRootAsTruckFriends(_bb, new TruckFriends()); }
  /**
   * Sets little-endian order on the caller's buffer, then adds the root offset stored at the
   * current position to that position to find the table; passing obj reuses it instead of
   * allocating.
   */
  public static TruckFriends getRootAsTruckFriends(ByteBuffer _bb, TruckFriends obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public TruckFriends __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * Vtable slot 4 is field 0; __offset returns 0 when the field was never written, giving null.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * The int is widened and masked as unsigned, so a stored -1 reads back as 4294967295; an absent
   * field reads as 0.
   */
  public long firstId() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public long lastId() { int o = __offset(8); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public FriendInfo friends(int j) { return friends(new FriendInfo(), j); }
  /**
   * Each vector element is a 4-byte offset, so element j lies at j*4; j is not range-checked and
   * must be below friendsLength().
   */
  public FriendInfo friends(FriendInfo obj, int j) { int o = __offset(10); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int friendsLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }

  public static int createTruckFriends(FlatBufferBuilder builder,
      int resOffset,
      long firstId,
      long lastId,
      int friendsOffset) {
    // The order of the add calls does not decide the slots, which come from the field indices 0-3
    // in the add methods.
    builder.startObject(4);
    TruckFriends.addFriends(builder, friendsOffset);
    TruckFriends.addLastId(builder, lastId);
    TruckFriends.addFirstId(builder, firstId);
    TruckFriends.addRes(builder, resOffset);
    return TruckFriends.endTruckFriends(builder);
  }

  public static void startTruckFriends(FlatBufferBuilder builder) { builder.startObject(4); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  /**
   * A value equal to the default 0 is left out by the builder and still reads back as 0 through
   * the absent-field path.
   */
  public static void addFirstId(FlatBufferBuilder builder, long firstId) { builder.addInt(1, (int)(0xFFFFFFFFL & firstId), (int)0); }
  public static void addLastId(FlatBufferBuilder builder, long lastId) { builder.addInt(2, (int)(0xFFFFFFFFL & lastId), (int)0); }
  public static void addFriends(FlatBufferBuilder builder, int friendsOffset) { builder.addOffset(3, friendsOffset, 0); }
  /**
   * The builder writes back to front, so adding from the last index down leaves data[0] as element
   * 0.
   */
  public static int createFriendsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startFriendsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endTruckFriends(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishTruckFriendsBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
