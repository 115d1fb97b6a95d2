/*
 * Reads and builds a FlatBuffers table pairing a status name with a vector of
 * WaybillOrderStatusActionDtl tables. Readers enter through getRootAsWaybillOrderStatusAction and
 * index the actions by position. Writers must first create the name string and the action vector,
 * then call createWaybillOrderStatusAction, since objects cannot be started inside one another.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 运单状态及货主可做的操作
 */
public final class WaybillOrderStatusAction extends Table {
  public static WaybillOrderStatusAction getRootAsWaybillOrderStatusAction(ByteBuffer _bb) { return getRootAsWaybillOrderStatusAction(_bb, new WaybillOrderStatusAction()); }
  /**
   * Forces little-endian order on the passed buffer and resolves the root offset relative to its
   * current position.
   */
  public static WaybillOrderStatusAction getRootAsWaybillOrderStatusAction(ByteBuffer _bb, WaybillOrderStatusAction obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public WaybillOrderStatusAction __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Slot 4 is field 0; the result is null when the name was never written.
   */
  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns the name's raw UTF-8 bytes as a buffer view with element size 1, or null when absent.
   */
  public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public WaybillOrderStatusActionDtl action(int j) { return action(new WaybillOrderStatusActionDtl(), j); }
  /**
   * Elements are 4-byte offsets at j*4; j is not checked against actionLength().
   */
  public WaybillOrderStatusActionDtl action(WaybillOrderStatusActionDtl obj, int j) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int actionLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  public static int createWaybillOrderStatusAction(FlatBufferBuilder builder,
      int nameOffset,
      int actionOffset) {
    // Both offsets must already exist in the builder; the field index in each add method, not the
    // call order, picks the slot.
    builder.startObject(2);
    WaybillOrderStatusAction.addAction(builder, actionOffset);
    WaybillOrderStatusAction.addName(builder, nameOffset);
    return WaybillOrderStatusAction.endWaybillOrderStatusAction(builder);
  }

  public static void startWaybillOrderStatusAction(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  public static void addAction(FlatBufferBuilder builder, int actionOffset) { builder.addOffset(1, actionOffset, 0); }
  /**
   * Adds the offsets from last to first because the builder grows backwards, so data[0] becomes
   * element 0.
   */
  public static int createActionVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startActionVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endWaybillOrderStatusAction(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
