/*
 * The middle level of the FlatBuffers region tree: a city holds an id, a name and a vector of
 * RegionArea tables. RegionProvince reaches it through its citys vector. To write one, build each
 * area and then the areas vector, then the name string, and only after that start this table with
 * the resulting offsets.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RegionCity extends Table {
  public static RegionCity getRootAsRegionCity(ByteBuffer _bb) { return getRootAsRegionCity(_bb, new RegionCity()); }
  public static RegionCity getRootAsRegionCity(ByteBuffer _bb, RegionCity obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public RegionCity __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public int regionId() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String regionName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer regionNameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public RegionArea areas(int j) { return areas(new RegionArea(), j); }
  /**
   * Offset 8 is the areas vector; each slot holds a 4-byte relative offset to one RegionArea.
   * There is no bounds check, so j must stay below areasLength().
   */
  public RegionArea areas(RegionArea obj, int j) { int o = __offset(8); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  /**
   * This returns 0 when the city has no areas vector, so a loop up to this length simply skips a
   * missing list.
   */
  public int areasLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }

  /**
   * regionName and areas are offsets to objects that were already finished on the same builder.
   * Passing 0 for either leaves that field absent, because 0 is its default.
   */
  public static int createRegionCity(FlatBufferBuilder builder,
      int regionId,
      int regionName,
      int areas) {
    builder.startObject(3);
    RegionCity.addAreas(builder, areas);
    RegionCity.addRegionName(builder, regionName);
    RegionCity.addRegionId(builder, regionId);
    return RegionCity.endRegionCity(builder);
  }

  public static void startRegionCity(FlatBufferBuilder builder) { builder.startObject(3); }
  public static void addRegionId(FlatBufferBuilder builder, int regionId) { builder.addInt(0, regionId, 0); }
  public static void addRegionName(FlatBufferBuilder builder, int regionNameOffset) { builder.addOffset(1, regionNameOffset, 0); }
  public static void addAreas(FlatBufferBuilder builder, int areasOffset) { builder.addOffset(2, areasOffset, 0); }
  /**
   * The offsets are pushed in reverse because the builder grows downward, so data[0] reads back as
   * areas(0). An empty array yields a valid vector of length 0.
   */
  public static int createAreasVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * After this call, add exactly numElems offsets, last first, and then call builder.endVector()
   * to get the offset for addAreas.
   */
  public static void startAreasVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endRegionCity(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
