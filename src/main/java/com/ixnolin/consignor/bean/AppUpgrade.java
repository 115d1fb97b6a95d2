/*
 * Reads and builds a two-field FlatBuffers table: a result table and a forced-update flag. Unlike
 * the sibling tables, endAppUpgrade checks no required field, so res() may return null.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AppUpgrade extends Table {
  public static AppUpgrade getRootAsAppUpgrade(ByteBuffer _bb) { return getRootAsAppUpgrade(_bb, new AppUpgrade()); }
  public static AppUpgrade getRootAsAppUpgrade(ByteBuffer _bb, AppUpgrade obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public AppUpgrade __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * The flag is stored as one byte: any nonzero byte reads as true, and an absent field reads as
   * false.
   */
  public boolean forceUpdate() { int o = __offset(6); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }

  public static int createAppUpgrade(FlatBufferBuilder builder,
      int res,
      boolean forceUpdate) {
    builder.startObject(2);
    AppUpgrade.addRes(builder, res);
    // The 4-byte offset goes before the 1-byte flag so the builder pads less. Slot indices, not
    // call order, decide where each field is read.
    AppUpgrade.addForceUpdate(builder, forceUpdate);
    return AppUpgrade.endAppUpgrade(builder);
  }

  public static void startAppUpgrade(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addForceUpdate(FlatBufferBuilder builder, boolean forceUpdate) { builder.addBoolean(1, forceUpdate, false); }
  public static int endAppUpgrade(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishAppUpgradeBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
