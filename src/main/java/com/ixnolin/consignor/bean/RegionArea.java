/*
 * A leaf node of a FlatBuffers region tree, holding one area's numeric id and its name. RegionCity
 * reaches it through its areas vector. The name string has to be created on the builder before
 * this table is started.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RegionArea extends Table {
  public static RegionArea getRootAsRegionArea(ByteBuffer _bb) { return getRootAsRegionArea(_bb, new RegionArea()); }
  public static RegionArea getRootAsRegionArea(ByteBuffer _bb, RegionArea obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public RegionArea __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public int regionId() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * This returns null when the field is missing. The UTF-8 bytes are decoded into a new String on
   * each call.
   */
  public String regionName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * This returns a view of the raw UTF-8 name bytes without decoding them, or null if the field is
   * missing.
   */
  public ByteBuffer regionNameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }

  /**
   * regionName is the offset returned by builder.createString, not text; that offset must already
   * exist before startObject runs.
   */
  public static int createRegionArea(FlatBufferBuilder builder,
      int regionId,
      int regionName) {
    builder.startObject(2);
    RegionArea.addRegionName(builder, regionName);
    RegionArea.addRegionId(builder, regionId);
    return RegionArea.endRegionArea(builder);
  }

  public static void startRegionArea(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addRegionId(FlatBufferBuilder builder, int regionId) { builder.addInt(0, regionId, 0); }
  public static void addRegionName(FlatBufferBuilder builder, int regionNameOffset) { builder.addOffset(1, regionNameOffset, 0); }
  /**
   * No field is required, so a table with neither field present still ends without error.
   */
  public static int endRegionArea(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
