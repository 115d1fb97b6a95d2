/*
 * Wraps a FlatBuffers table of two slots, a Result table at slot 0 and a vector of
 * ConsignorPriceInfo tables at slot 1. Readers call getRootAsConsignorPriceList, then res(),
 * priceListsLength() and priceLists(j). Writers build each item, then the vector, before the
 * enclosing table is opened.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ConsignorPriceList extends Table {
  public static ConsignorPriceList getRootAsConsignorPriceList(ByteBuffer _bb) { return getRootAsConsignorPriceList(_bb, new ConsignorPriceList()); }
  public static ConsignorPriceList getRootAsConsignorPriceList(ByteBuffer _bb, ConsignorPriceList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ConsignorPriceList __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public ConsignorPriceInfo priceLists(int j) { return priceLists(new ConsignorPriceInfo(), j); }
  /**
   * Element j's offset lies 4·j bytes into the vector data, and __indirect follows it to the
   * item's table; with j = 2 it reads the int 8 bytes past the vector start. j is not checked, so
   * it must be below priceListsLength().
   */
  public ConsignorPriceInfo priceLists(ConsignorPriceInfo obj, int j) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int priceListsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  public static int createConsignorPriceList(FlatBufferBuilder builder,
      int res,
      int priceLists) {
    builder.startObject(2);
    ConsignorPriceList.addPriceLists(builder, priceLists);
    ConsignorPriceList.addRes(builder, res);
    return ConsignorPriceList.endConsignorPriceList(builder);
  }

  public static void startConsignorPriceList(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addPriceLists(FlatBufferBuilder builder, int priceListsOffset) { builder.addOffset(1, priceListsOffset, 0); }
  /**
   * Adds the offsets from last to first because the builder writes backward, which leaves data[0]
   * as element 0.
   */
  public static int createPriceListsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * After this, the caller adds numElems offsets in reverse order and then calls
   * builder.endVector().
   */
  public static void startPriceListsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endConsignorPriceList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishConsignorPriceListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
