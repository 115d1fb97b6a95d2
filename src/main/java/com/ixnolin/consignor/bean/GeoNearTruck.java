/*
 * Reads and writes a FlatBuffers table with a Result in slot 0, fistId and lastId as unsigned
 * 32-bit values in slots 1 and 2, and a vector of NearTruckInfo tables in slot 3. It follows the
 * same read path as FreightLinesFB, but its ids are 4 bytes wide rather than 8. The Result and the
 * truck vector must be built before the table is started, and finishGeoNearTruckBuffer makes the
 * table the buffer root.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
/**
 * 附近车源列表
 */
public final class GeoNearTruck extends Table {
  public static GeoNearTruck getRootAsGeoNearTruck(ByteBuffer _bb) { return getRootAsGeoNearTruck(_bb, new GeoNearTruck()); }
  public static GeoNearTruck getRootAsGeoNearTruck(ByteBuffer _bb, GeoNearTruck obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public GeoNearTruck __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * Masks the 32-bit value with 0xFFFFFFFFL, so it always reads in the range 0 to 4294967295.
   */
  public long fistId() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public long lastId() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public NearTruckInfo truckList(int j) { return truckList(new NearTruckInfo(), j); }
  /**
   * Index j is not range-checked, so keep it below truckListLength(); pass obj to reuse one
   * NearTruckInfo across a loop.
   */
  public NearTruckInfo truckList(NearTruckInfo obj, int j) { int o = __offset(10); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int truckListLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }

  public static int createGeoNearTruck(FlatBufferBuilder builder,
      int res,
      long fistId,
      long lastId,
      int truckList) {
    builder.startObject(4);
    // All four fields are 4 bytes wide, so the order of these adds saves no padding and does not
    // affect the slots.
    GeoNearTruck.addTruckList(builder, truckList);
    GeoNearTruck.addLastId(builder, lastId);
    GeoNearTruck.addFistId(builder, fistId);
    GeoNearTruck.addRes(builder, res);
    return GeoNearTruck.endGeoNearTruck(builder);
  }

  public static void startGeoNearTruck(FlatBufferBuilder builder) { builder.startObject(4); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  /**
   * (int) (long) keeps only the low 32 bits, so an id of 4294967296 is stored as 0 and then
   * skipped as the default.
   */
  public static void addFistId(FlatBufferBuilder builder, long fistId) { builder.addInt(1, (int) (long) fistId, 0); }
  public static void addLastId(FlatBufferBuilder builder, long lastId) { builder.addInt(2, (int) (long) lastId, 0); }
  public static void addTruckList(FlatBufferBuilder builder, int truckListOffset) { builder.addOffset(3, truckListOffset, 0); }
  /**
   * Offsets are added in reverse because the builder grows backwards, so data[0] ends up as
   * element 0.
   */
  public static int createTruckListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startTruckListVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endGeoNearTruck(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  public static void finishGeoNearTruckBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
