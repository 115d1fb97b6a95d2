/*
 * Reads and builds a FlatBuffers table describing an app update: a required result table, seven
 * strings and one double size. getRootAsApkUpdate sets little-endian order and follows the root
 * offset, and the accessors return null or 0.0 for fields that were never written. Create every
 * string in the builder before startApkUpdate, because the table stores only their offsets.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ApkUpdate extends Table {
  public static ApkUpdate getRootAsApkUpdate(ByteBuffer _bb) { return getRootAsApkUpdate(_bb, new ApkUpdate()); }
  /**
   * Changing the byte order is a side effect on the caller's buffer, and it stays in place after
   * this call returns.
   */
  public static ApkUpdate getRootAsApkUpdate(ByteBuffer _bb, ApkUpdate obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ApkUpdate __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * Decodes the UTF-8 bytes into a new String on each call. md5AsByteBuffer instead gives a view
   * of the same bytes, or null when the field is absent.
   */
  public String md5() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer md5AsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public String update() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer updateAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public String newVersion() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer newVersionAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String apkUrl() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer apkUrlAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String updateLog() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer updateLogAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  /**
   * This is the only field that is not an offset. An absent value reads as 0.0, which cannot be
   * told apart from a size that really was zero.
   */
  public double targetSize() { int o = __offset(16); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * Unlike the boolean flag in AppUpgrade, this one is a string that callers must interpret
   * themselves.
   */
  public String forceUpdate() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer forceUpdateAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  public String createDate() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer createDateAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }

  public static int createApkUpdate(FlatBufferBuilder builder,
      int res,
      int md5,
      int update,
      int newVersion,
      int apkUrl,
      int updateLog,
      double targetSize,
      int forceUpdate,
      int createDate) {
    builder.startObject(9);
    // The 8-byte double goes first and the 4-byte offsets follow, which keeps padding down. Each
    // field's slot is fixed by its index, so this order does not change where readers find it.
    ApkUpdate.addTargetSize(builder, targetSize);
    ApkUpdate.addCreateDate(builder, createDate);
    ApkUpdate.addForceUpdate(builder, forceUpdate);
    ApkUpdate.addUpdateLog(builder, updateLog);
    ApkUpdate.addApkUrl(builder, apkUrl);
    ApkUpdate.addNewVersion(builder, newVersion);
    ApkUpdate.addUpdate(builder, update);
    ApkUpdate.addMd5(builder, md5);
    ApkUpdate.addRes(builder, res);
    return ApkUpdate.endApkUpdate(builder);
  }

  public static void startApkUpdate(FlatBufferBuilder builder) { builder.startObject(9); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addMd5(FlatBufferBuilder builder, int md5Offset) { builder.addOffset(1, md5Offset, 0); }
  public static void addUpdate(FlatBufferBuilder builder, int updateOffset) { builder.addOffset(2, updateOffset, 0); }
  public static void addNewVersion(FlatBufferBuilder builder, int newVersionOffset) { builder.addOffset(3, newVersionOffset, 0); }
  public static void addApkUrl(FlatBufferBuilder builder, int apkUrlOffset) { builder.addOffset(4, apkUrlOffset, 0); }
  public static void addUpdateLog(FlatBufferBuilder builder, int updateLogOffset) { builder.addOffset(5, updateLogOffset, 0); }
  public static void addTargetSize(FlatBufferBuilder builder, double targetSize) { builder.addDouble(6, targetSize, 0.0); }
  public static void addForceUpdate(FlatBufferBuilder builder, int forceUpdateOffset) { builder.addOffset(7, forceUpdateOffset, 0); }
  public static void addCreateDate(FlatBufferBuilder builder, int createDateOffset) { builder.addOffset(8, createDateOffset, 0); }
  public static int endApkUpdate(FlatBufferBuilder builder) {
    int o = builder.endObject();
    // Throws if addRes was skipped, so a table without its result can never be ended.
    builder.required(o, 4);  // res
    return o;
  }
  public static void finishApkUpdateBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
