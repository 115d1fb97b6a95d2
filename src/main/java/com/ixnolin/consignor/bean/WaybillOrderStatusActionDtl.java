/*
 * Reads and builds a FlatBuffers table holding two strings, an action name and its number. It is
 * read as an element of WaybillOrderStatusAction's action vector or as a root. Both strings must
 * be created in the builder before createWaybillOrderStatusActionDtl runs.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 一个操作：名称和编号
 */
public final class WaybillOrderStatusActionDtl extends Table {
  public static WaybillOrderStatusActionDtl getRootAsWaybillOrderStatusActionDtl(ByteBuffer _bb) { return getRootAsWaybillOrderStatusActionDtl(_bb, new WaybillOrderStatusActionDtl()); }
  public static WaybillOrderStatusActionDtl getRootAsWaybillOrderStatusActionDtl(ByteBuffer _bb, WaybillOrderStatusActionDtl obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public WaybillOrderStatusActionDtl __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Slot 4 is field 0 and slot 6 is field 1; each getter returns null when its field is absent.
   */
  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public String nameNo() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * A view of the number's UTF-8 bytes, or null when the field is absent.
   */
  public ByteBuffer nameNoAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }

  /**
   * The nameNo field is added first, but the slots come from the indices 0 and 1 in the add
   * methods.
   */
  public static int createWaybillOrderStatusActionDtl(FlatBufferBuilder builder,
      int nameOffset,
      int nameNoOffset) {
    builder.startObject(2);
    WaybillOrderStatusActionDtl.addNameNo(builder, nameNoOffset);
    WaybillOrderStatusActionDtl.addName(builder, nameOffset);
    return WaybillOrderStatusActionDtl.endWaybillOrderStatusActionDtl(builder);
  }

  public static void startWaybillOrderStatusActionDtl(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  public static void addNameNo(FlatBufferBuilder builder, int nameNoOffset) { builder.addOffset(1, nameNoOffset, 0); }
  public static int endWaybillOrderStatusActionDtl(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
