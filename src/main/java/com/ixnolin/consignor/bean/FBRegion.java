/*
 * Stores a region as a five-field FlatBuffers table: an unsigned 32-bit id, a name and a type
 * string, and a longitude and latitude pair of doubles. Readers are placed on the table by
 * getRootAsFBRegion, or by FBRegionList's vector accessor through __init. Writers build both
 * strings before calling createFBRegion, or startFBRegion followed by the add methods and
 * endFBRegion.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FBRegion extends Table {
  public static FBRegion getRootAsFBRegion(ByteBuffer _bb) { return getRootAsFBRegion(_bb, new FBRegion()); }
  public static FBRegion getRootAsFBRegion(ByteBuffer _bb, FBRegion obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public FBRegion __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public long regionId() { int o = __offset(4); return o != 0 ? ((long)bb.getInt(o + bb_pos)) & 0xFFFFFFFFL : 0L; }
  public String regionName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer regionNameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public String regionType() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer regionTypeAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  /**
   * An absent coordinate and a stored 0.0 both come back as 0.0, so these accessors cannot tell
   * the two apart.
   */
  public double longitude() { int o = __offset(10); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0d; }
  public double latitude() { int o = __offset(12); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0d; }

  /**
   * The two doubles go in first for 8-byte alignment, then the two string offsets and the id. The
   * returned offset is what FBRegionList.createRegionListVector expects in its array.
   */
  public static int createFBRegion(FlatBufferBuilder builder,
      long regionId,
      int regionName,
      int regionType,
      double longitude,
      double latitude) {
    // Five fields, slots 0 through 4.
    builder.startObject(5);
    FBRegion.addLatitude(builder, latitude);
    FBRegion.addLongitude(builder, longitude);
    FBRegion.addRegionType(builder, regionType);
    FBRegion.addRegionName(builder, regionName);
    FBRegion.addRegionId(builder, regionId);
    return FBRegion.endFBRegion(builder);
  }

  public static void startFBRegion(FlatBufferBuilder builder) { builder.startObject(5); }
  /**
   * Only the low 32 bits of regionId are kept, and a result of 0 is left out as the default.
   */
  public static void addRegionId(FlatBufferBuilder builder, long regionId) { builder.addInt(0, (int)(regionId & 0xFFFFFFFFL), 0); }
  public static void addRegionName(FlatBufferBuilder builder, int regionNameOffset) { builder.addOffset(1, regionNameOffset, 0); }
  public static void addRegionType(FlatBufferBuilder builder, int regionTypeOffset) { builder.addOffset(2, regionTypeOffset, 0); }
  public static void addLongitude(FlatBufferBuilder builder, double longitude) { builder.addDouble(3, longitude, 0.0); }
  public static void addLatitude(FlatBufferBuilder builder, double latitude) { builder.addDouble(4, latitude, 0.0); }
  /**
   * Returns the finished table's offset for use as an element of a region vector.
   */
  public static int endFBRegion(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
