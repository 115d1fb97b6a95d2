/*
 * Reads and writes a four-field FlatBuffers table holding an unsigned 32-bit id and three strings:
 * name, code and pCode. getRootAsTInsuranceCargoData places a view over a buffer whose root is
 * this table, and each accessor then looks its field up in the vtable, falling back to 0 or null
 * when the field is absent. Writers build the three strings first and pass their offsets to
 * createTInsuranceCargoData.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TInsuranceCargoData extends Table {
  public static TInsuranceCargoData getRootAsTInsuranceCargoData(ByteBuffer _bb) { return getRootAsTInsuranceCargoData(_bb, new TInsuranceCargoData()); }
  /**
   * Sets the caller's buffer to little-endian, then adds the 32-bit root offset stored at the
   * current position to that position; passing obj reuses an instance instead of allocating one.
   */
  public static TInsuranceCargoData getRootAsTInsuranceCargoData(ByteBuffer _bb, TInsuranceCargoData obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public TInsuranceCargoData __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * The id is held as 32 raw bits and widened with & 0xFFFFFFFFL, so stored bits of -1 read back
   * as 4294967295.
   */
  public long id() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String name() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public String code() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer codeAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public String pCode() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer pCodeAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }

  public static int createTInsuranceCargoData(FlatBufferBuilder builder,
      long id,
      int name,
      int code,
      int PCode) {
    // Opens four slots. The name, code and PCode offsets must already exist, because the builder
    // rejects creating a string while an object is open.
    builder.startObject(4);
    TInsuranceCargoData.addPCode(builder, PCode);
    TInsuranceCargoData.addCode(builder, code);
    TInsuranceCargoData.addName(builder, name);
    TInsuranceCargoData.addId(builder, id);
    return TInsuranceCargoData.endTInsuranceCargoData(builder);
  }

  public static void startTInsuranceCargoData(FlatBufferBuilder builder) { builder.startObject(4); }
  /**
   * Slot 0 is read through __offset(4) in id(). Values above 4294967295 lose their high bits, and
   * 0 is not written because it equals the default.
   */
  public static void addId(FlatBufferBuilder builder, long id) { builder.addInt(0, (int)(id & 0xFFFFFFFFL), (int)0L); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(1, nameOffset, 0); }
  public static void addCode(FlatBufferBuilder builder, int codeOffset) { builder.addOffset(2, codeOffset, 0); }
  public static void addPCode(FlatBufferBuilder builder, int PCodeOffset) { builder.addOffset(3, PCodeOffset, 0); }
  public static int endTInsuranceCargoData(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
