/*
 * Builds and reads a root FlatBuffers table that holds a res table and a vector of FBRegion
 * tables. To write, first build every FBRegion and the res table, then the vector from their
 * offsets. Next build this table, and finally call finishFBRegionListBuffer. getRootAsFBRegionList
 * later finds the table through the root offset that finish writes.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FBRegionList extends Table {
  public static FBRegionList getRootAsFBRegionList(ByteBuffer _bb) { return getRootAsFBRegionList(_bb, new FBRegionList()); }
  public static FBRegionList getRootAsFBRegionList(ByteBuffer _bb, FBRegionList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public FBRegionList __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * __indirect follows the relative offset stored in the field to the child table, and obj is
   * repositioned there; the result is null when res is absent.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public FBRegion RegionList(int j) { return RegionList(new FBRegion(), j); }
  /**
   * __vector(o) gives the position of the first element, and each element is a 4-byte offset, so j
   * = 2 reads at start+8 before __indirect follows it. j must stay between 0 and
   * RegionListLength()-1, because nothing here checks it.
   */
  public FBRegion RegionList(FBRegion obj, int j) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int RegionListLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  public static int createFBRegionList(FlatBufferBuilder builder,
      int res,
      int RegionList) {
    builder.startObject(2);
    FBRegionList.addRegionList(builder, RegionList);
    FBRegionList.addRes(builder, res);
    return FBRegionList.endFBRegionList(builder);
  }

  public static void startFBRegionList(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addRegionList(FlatBufferBuilder builder, int RegionListOffset) { builder.addOffset(1, RegionListOffset, 0); }
  /**
   * The builder writes from the back of its buffer toward the front, so adding offsets from the
   * last element to the first leaves data[0] as element 0. Both the element size and the alignment
   * are 4 bytes.
   */
  public static int createRegionListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * After this call, the caller adds exactly numElems offsets in reverse order and closes the
   * vector with builder.endVector().
   */
  public static void startRegionListVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endFBRegionList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset that getRootAsFBRegionList reads at the buffer's start; call it only
   * after endFBRegionList.
   */
  public static void finishFBRegionListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
