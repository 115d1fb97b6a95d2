/*
 * Reads and writes a FlatBuffers table with four fields: an offset to a Result table in slot 0,
 * the longs firstId and lastId in slots 1 and 2, and a vector of WarehouseInfo table offsets in
 * slot 3. Readers enter through getRootAsWarehouseList, and each accessor looks up its vtable
 * slot, returning null or 0 when the field is absent. Writers must build the Result and the
 * warehouses vector first. They then call either createWarehouseList or startWarehouseList, the
 * add methods and endWarehouseList, and finally finishWarehouseListBuffer.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WarehouseList extends Table {
  public static WarehouseList getRootAsWarehouseList(ByteBuffer _bb) { return getRootAsWarehouseList(_bb, new WarehouseList()); }
  /**
   * The root offset stored at the buffer's current position is relative to that position, so
   * position() is added to it to find the table; setting LITTLE_ENDIAN also changes the order of
   * the caller's buffer for later reads.
   */
  public static WarehouseList getRootAsWarehouseList(ByteBuffer _bb, WarehouseList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public WarehouseList __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * Vtable offsets 4, 6, 8 and 10 are slots 0 to 3 (4 + 2 × slot); __indirect follows the stored
   * offset to the child table, and passing an obj lets callers reuse one accessor instead of
   * allocating.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public long firstId() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public long lastId() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public WarehouseInfo warehouses(int j) { return warehouses(new WarehouseInfo(), j); }
  /**
   * Each element is a 4-byte offset, so element j sits at __vector(o) + j * 4; j must lie in 0 to
   * warehousesLength() - 1, as no bound check is made here.
   */
  public WarehouseInfo warehouses(WarehouseInfo obj, int j) { int o = __offset(10); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int warehousesLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }

  public static int createWarehouseList(FlatBufferBuilder builder,
      int res,
      long firstId,
      long lastId,
      int warehousesOffset) {
    // The two 8-byte longs are added before the 4-byte offsets so the builder needs less alignment
    // padding; res and warehousesOffset must already exist, because no other object can be built
    // while this one is open.
    builder.startObject(4);
    WarehouseList.addLastId(builder, lastId);
    WarehouseList.addFirstId(builder, firstId);
    WarehouseList.addWarehouses(builder, warehousesOffset);
    addRes(builder, res);
    return WarehouseList.endWarehouseList(builder);
  }

  public static void startWarehouseList(FlatBufferBuilder builder) { builder.startObject(4); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  /**
   * With a default of 0, a firstId of 0 is normally not written, and the reader then returns 0
   * through its absent-field branch.
   */
  public static void addFirstId(FlatBufferBuilder builder, long firstId) { builder.addLong(1, firstId, 0); }
  public static void addLastId(FlatBufferBuilder builder, long lastId) { builder.addLong(2, lastId, 0); }
  public static void addWarehouses(FlatBufferBuilder builder, int warehousesOffset) { builder.addOffset(3, warehousesOffset, 0); }
  /**
   * The builder writes backwards, so offsets are pushed from last to first; for data {a, b, c}, c,
   * b and a are pushed, and warehouses(0) reads back a.
   */
  public static int createWarehousesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * After this, the caller must add the element offsets in reverse order and then call
   * builder.endVector() to get the vector offset.
   */
  public static void startWarehousesVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endWarehouseList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset that getRootAsWarehouseList later reads at the buffer's position.
   */
  public static void finishWarehouseListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
