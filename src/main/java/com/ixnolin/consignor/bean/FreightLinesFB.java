/*
 * Reads and writes a FlatBuffers table holding a Result in slot 0, first and last ids as 64-bit
 * values in slots 1 and 2, and a vector of FreightLineInfo tables in slot 3. Reading starts at
 * getRootAsFreightLinesFB, after which each accessor looks its field up in the vtable and returns
 * 0 or null when the field was not written. Writing needs the Result and the vector built first,
 * since the builder cannot nest objects, then createFreightLinesFB and finally
 * finishFreightLinesFBBuffer.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class FreightLinesFB extends Table {
  public static FreightLinesFB getRootAsFreightLinesFB(ByteBuffer _bb) { return getRootAsFreightLinesFB(_bb, new FreightLinesFB()); }
  /**
   * Forces little-endian order on the caller's buffer and adds the 32-bit root offset stored at
   * its current position to that position to find the table.
   */
  public static FreightLinesFB getRootAsFreightLinesFB(ByteBuffer _bb, FreightLinesFB obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public FreightLinesFB __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public long firstId() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public long lastId() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public FreightLineInfo freightLines(int j) { return freightLines(new FreightLineInfo(), j); }
  /**
   * __vector skips the vector's length word and each element is a 4-byte offset, so element j sits
   * j * 4 bytes in; j is not checked, so callers keep it below freightLinesLength(), and passing
   * obj lets a loop reuse one object.
   */
  public FreightLineInfo freightLines(FreightLineInfo obj, int j) { int o = __offset(10); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int freightLinesLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }

  public static int createFreightLinesFB(FlatBufferBuilder builder,
      int res,
      long firstId,
      long lastId,
      int freightLines) {
    builder.startObject(4);
    // The two 8-byte ids go in before the 4-byte offsets, which keeps alignment padding low; a
    // value equal to the default 0 is not written and reads back as 0.
    FreightLinesFB.addLastId(builder, lastId);
    FreightLinesFB.addFirstId(builder, firstId);
    FreightLinesFB.addFreightLines(builder, freightLines);
    FreightLinesFB.addRes(builder, res);
    return FreightLinesFB.endFreightLinesFB(builder);
  }

  public static void startFreightLinesFB(FlatBufferBuilder builder) { builder.startObject(4); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addFirstId(FlatBufferBuilder builder, long firstId) { builder.addLong(1, firstId, 0); }
  public static void addLastId(FlatBufferBuilder builder, long lastId) { builder.addLong(2, lastId, 0); }
  public static void addFreightLines(FlatBufferBuilder builder, int freightLinesOffset) { builder.addOffset(3, freightLinesOffset, 0); }
  /**
   * Adds offsets from last to first because the builder fills its buffer from the end backwards,
   * leaving data[0] as element 0.
   */
  public static int createFreightLinesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startFreightLinesVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endFreightLinesFB(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishFreightLinesFBBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
