/*
 * Reads and writes a three-field FlatBuffers table holding a nested Result and two strings, picUrl
 * and picPath. Each accessor checks the vtable and returns null when its field is absent. Writers
 * create both strings and the Result before createUploadPhoto, then call finishUploadPhotoBuffer
 * so getRootAsUploadPhoto can find the table.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class UploadPhoto extends Table {
  public static UploadPhoto getRootAsUploadPhoto(ByteBuffer _bb) { return getRootAsUploadPhoto(_bb, new UploadPhoto()); }
  public static UploadPhoto getRootAsUploadPhoto(ByteBuffer _bb, UploadPhoto obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public UploadPhoto __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * __indirect follows the stored relative offset to the nested table, and obj is rebound to it.
   * res() allocates a new Result on each call, while this overload lets callers reuse one.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public String picUrl() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer picUrlAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public String picPath() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer picPathAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }

  public static int createUploadPhoto(FlatBufferBuilder builder,
      int res,
      int picUrlOffset,
      int picPathOffset) {
    builder.startObject(3);
    // All three fields are 4-byte offsets, so they are added in reverse slot order with no padding
    // between them. Passing 0 for an offset leaves that field out, and it reads back as null.
    UploadPhoto.addPicPath(builder, picPathOffset);
    UploadPhoto.addPicUrl(builder, picUrlOffset);
    UploadPhoto.addRes(builder, res);
    return UploadPhoto.endUploadPhoto(builder);
  }

  public static void startUploadPhoto(FlatBufferBuilder builder) { builder.startObject(3); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addPicUrl(FlatBufferBuilder builder, int picUrlOffset) { builder.addOffset(1, picUrlOffset, 0); }
  public static void addPicPath(FlatBufferBuilder builder, int picPathOffset) { builder.addOffset(2, picPathOffset, 0); }
  public static int endUploadPhoto(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishUploadPhotoBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
