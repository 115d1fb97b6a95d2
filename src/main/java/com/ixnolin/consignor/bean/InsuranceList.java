/*
 * Holds a required Result plus a vector of FBInsurance tables, using the same FlatBuffers read and
 * build pattern as the other records. Readers get the length from insuranceListLength and fetch
 * items by index. Writers first finish each FBInsurance, then gather their offsets into a vector,
 * then build this table around the vector and a Result.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class InsuranceList extends Table {
  public static InsuranceList getRootAsInsuranceList(ByteBuffer _bb) { return getRootAsInsuranceList(_bb, new InsuranceList()); }
  public static InsuranceList getRootAsInsuranceList(ByteBuffer _bb, InsuranceList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public InsuranceList __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public FBInsurance insuranceList(int j) { return insuranceList(new FBInsurance(), j); }
  /**
   * __vector gives the start of the vector's data. Each element is a 4-byte relative offset, so
   * item j sits at that start plus j × 4, and __indirect resolves it to the item's table. j must
   * be below insuranceListLength().
   */
  public FBInsurance insuranceList(FBInsurance obj, int j) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  /**
   * Returns 0 when the vector is absent, so a loop bounded by this length handles a missing list
   * without a null check.
   */
  public int insuranceListLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  public static int createInsuranceList(FlatBufferBuilder builder,
      int resOffset,
      int insuranceListOffset) {
    builder.startObject(2);
    InsuranceList.addInsuranceList(builder, insuranceListOffset);
    InsuranceList.addRes(builder, resOffset);
    return InsuranceList.endInsuranceList(builder);
  }

  public static void startInsuranceList(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addInsuranceList(FlatBufferBuilder builder, int insuranceListOffset) { builder.addOffset(1, insuranceListOffset, 0); }
  /**
   * Elements are added from last to first because the builder writes backwards, which leaves
   * data[0] at index 0. An empty array produces a valid vector of length 0.
   */
  public static int createInsuranceListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * After this, the caller adds exactly numElems item offsets in reverse order and then calls
   * builder.endVector() to get the vector's offset.
   */
  public static void startInsuranceListVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  /**
   * Throws if res (slot 4) was not added; the list field stays optional.
   */
  public static int endInsuranceList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    builder.required(o, 4);  // res
    return o;
  }
  public static void finishInsuranceListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
