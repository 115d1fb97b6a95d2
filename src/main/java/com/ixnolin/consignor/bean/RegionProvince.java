/*
 * The top level of the FlatBuffers region tree: a province holds an id, a name and a vector of
 * RegionCity tables, and each of those holds RegionArea tables. Trees are built bottom-up, with
 * areas, then cities, then provinces, since every child offset must exist before its parent
 * starts. Readers walk downward through citys(j) and then areas(j).
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RegionProvince extends Table {
  public static RegionProvince getRootAsRegionProvince(ByteBuffer _bb) { return getRootAsRegionProvince(_bb, new RegionProvince()); }
  public static RegionProvince getRootAsRegionProvince(ByteBuffer _bb, RegionProvince obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public RegionProvince __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public int regionId() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String regionName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer regionNameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public RegionCity citys(int j) { return citys(new RegionCity(), j); }
  /**
   * Field slot 8 is the citys vector; each 4-byte entry is followed via __indirect to a RegionCity
   * that shares the same buffer. j is not checked against citysLength().
   */
  public RegionCity citys(RegionCity obj, int j) { int o = __offset(8); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  /**
   * This returns 0 when the vector is missing, not -1 and not an error.
   */
  public int citysLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }

  /**
   * citys is the offset from createCitysVector or endVector, and regionName comes from
   * createString; both must be built before this call.
   */
  public static int createRegionProvince(FlatBufferBuilder builder,
      int regionId,
      int regionName,
      int citys) {
    builder.startObject(3);
    RegionProvince.addCitys(builder, citys);
    RegionProvince.addRegionName(builder, regionName);
    RegionProvince.addRegionId(builder, regionId);
    return RegionProvince.endRegionProvince(builder);
  }

  public static void startRegionProvince(FlatBufferBuilder builder) { builder.startObject(3); }
  public static void addRegionId(FlatBufferBuilder builder, int regionId) { builder.addInt(0, regionId, 0); }
  public static void addRegionName(FlatBufferBuilder builder, int regionNameOffset) { builder.addOffset(1, regionNameOffset, 0); }
  public static void addCitys(FlatBufferBuilder builder, int citysOffset) { builder.addOffset(2, citysOffset, 0); }
  /**
   * The loop runs backward because the builder writes from the end of the buffer; that way the
   * array order matches the index that citys(j) reads.
   */
  public static int createCitysVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * After this, add numElems city offsets, last first, and then call endVector to get the value
   * for addCitys.
   */
  public static void startCitysVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endRegionProvince(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
