/*
 * Reads and writes a three-field FlatBuffers table holding a nested Result, a signed 64-bit user
 * id and a new token string. Readers start from getRootAsUpdateToken. Writers build the Result and
 * the token string first, then call createUpdateToken and finish with finishUpdateTokenBuffer so
 * the root offset is recorded.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 更新token
 */
public final class UpdateToken extends Table {
  public static UpdateToken getRootAsUpdateToken(ByteBuffer _bb) { return getRootAsUpdateToken(_bb, new UpdateToken()); }
  public static UpdateToken getRootAsUpdateToken(ByteBuffer _bb, UpdateToken obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public UpdateToken __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * Read with getLong and no mask, so the full signed 64-bit range comes back unchanged, negative
   * values included.
   */
  public long userId() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public String newToken() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer newTokenAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }

  public static int createUpdateToken(FlatBufferBuilder builder,
      int res,
      long userId,
      int newTokenOffset) {
    builder.startObject(3);
    // The 8-byte userId is added before the two 4-byte offsets to keep padding small. A userId of
    // 0 equals the default, so it is not stored and reads back as 0.
    UpdateToken.addUserId(builder, userId);
    UpdateToken.addNewToken(builder, newTokenOffset);
    UpdateToken.addRes(builder, res);
    return UpdateToken.endUpdateToken(builder);
  }

  public static void startUpdateToken(FlatBufferBuilder builder) { builder.startObject(3); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addUserId(FlatBufferBuilder builder, long userId) { builder.addLong(1, userId, 0); }
  public static void addNewToken(FlatBufferBuilder builder, int newTokenOffset) { builder.addOffset(2, newTokenOffset, 0); }
  public static int endUpdateToken(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishUpdateTokenBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
