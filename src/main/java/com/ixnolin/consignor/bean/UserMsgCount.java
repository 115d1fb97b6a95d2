/*
 * Reads and writes a FlatBuffers table holding a Result reference in slot 0 and two unsigned
 * 32-bit message counts in slots 1 and 2. Readers look up each slot in the vtable and return null
 * or 0 when it is absent. Writers call startUserMsgCount, then the add calls, endUserMsgCount and
 * finishUserMsgCountBuffer, and the Result must be built before the table starts.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class UserMsgCount extends Table {
  public static UserMsgCount getRootAsUserMsgCount(ByteBuffer _bb) { return getRootAsUserMsgCount(_bb, new UserMsgCount()); }
  /**
   * Switches the caller's buffer to little-endian, then adds the int at its position to that
   * position: a stored 12 at position 0 puts the table at 12.
   */
  public static UserMsgCount getRootAsUserMsgCount(ByteBuffer _bb, UserMsgCount obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public UserMsgCount __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * Masking reads the stored bits as unsigned, so a stored -1 comes back as 4294967295.
   */
  public long waybillMsgCount() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public long orderMsgCount() { int o = __offset(8); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }

  public static int createUserMsgCount(FlatBufferBuilder builder,
      int res,
      long waybillMsgCount,
      long orderMsgCount) {
    builder.startObject(3);
    UserMsgCount.addOrderMsgCount(builder, orderMsgCount);
    UserMsgCount.addWaybillMsgCount(builder, waybillMsgCount);
    UserMsgCount.addRes(builder, res);
    return UserMsgCount.endUserMsgCount(builder);
  }

  public static void startUserMsgCount(FlatBufferBuilder builder) { builder.startObject(3); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  /**
   * Keeps only the low 32 bits, so 4294967296 is written as 0, which equals the default and is
   * left out.
   */
  public static void addWaybillMsgCount(FlatBufferBuilder builder, long waybillMsgCount) { builder.addInt(1, (int)(waybillMsgCount & 0xFFFFFFFFL), 0); }
  public static void addOrderMsgCount(FlatBufferBuilder builder, long orderMsgCount) { builder.addInt(2, (int)(orderMsgCount & 0xFFFFFFFFL), 0); }
  public static int endUserMsgCount(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishUserMsgCountBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
