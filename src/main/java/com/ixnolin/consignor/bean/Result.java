/*
 * A FlatBuffers table holding a status code and a message; RecommendBookList and ResultInfo embed
 * it as their res field. Reading goes through a ByteBuffer and decodes each field on demand.
 * Writing needs the message string created first, then a start, the adds, and an end.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 返回结果
 */
public final class Result extends Table {
  public static Result getRootAsResult(ByteBuffer _bb) { return getRootAsResult(_bb, new Result()); }
  public static Result getRootAsResult(ByteBuffer _bb, Result obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Result __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * 返回码
   */
  public long errCode() { int o = __offset(4); return o != 0 ? ((long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL) : 0; }
  /**
   * This returns null when no message was written, so callers must handle a missing text.
   */
  public String errMsg() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer errMsgAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }

  public static int createResult(FlatBufferBuilder builder,
      long errCode,
      int errMsg) {
    // Two field slots are reserved. The message offset is added before the code, and both are 4
    // bytes, so no padding is needed.
    builder.startObject(2);
    Result.addErrMsg(builder, errMsg);
    Result.addErrCode(builder, errCode);
    return Result.endResult(builder);
  }

  public static void startResult(FlatBufferBuilder builder) { builder.startObject(2); }
  /**
   * The unsigned code is reduced to its low 32 bits. A code of 0 equals the default and is not
   * written, so it reads back as absent but still returns 0.
   */
  public static void addErrCode(FlatBufferBuilder builder, long errCode) { builder.addInt(0, (int) (0xFFFFFFFFL & errCode), 0); }
  public static void addErrMsg(FlatBufferBuilder builder, int errMsgOffset) { builder.addOffset(1, errMsgOffset, 0); }
  public static int endResult(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * This writes the root offset so that getRootAsResult can later find the table from the start of
   * the buffer.
   */
  public static void finishResultBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
