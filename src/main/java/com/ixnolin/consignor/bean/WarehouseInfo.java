/*
 * Reads and writes a FlatBuffers warehouse table of eight slots. The first two are a record id and
 * an owning user id, both signed 64-bit longs. The other six are strings for place, contace,
 * phone, address, company name and picture path. Readers return 0 or null for absent slots.
 * Strings must be created before startWarehouseInfo, and their offsets are passed in afterwards,
 * either one add call at a time or through createWarehouseInfo.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 仓库信息
 */
public final class WarehouseInfo extends Table {
  public static WarehouseInfo getRootAsWarehouseInfo(ByteBuffer _bb) { return getRootAsWarehouseInfo(_bb, new WarehouseInfo()); }
  /**
   * Sets little-endian order on the caller's buffer and adds the root offset stored at the current
   * position to that position to find the table.
   */
  public static WarehouseInfo getRootAsWarehouseInfo(ByteBuffer _bb, WarehouseInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public WarehouseInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Slot 0 sits at vtable offset 4; both ids are read whole as signed longs, with no unsigned
   * masking.
   */
  public long id() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public long userId() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public String place() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Gives the UTF-8 bytes of place without decoding them, or null when the slot is absent.
   */
  public ByteBuffer placeAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public String contace() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer contaceAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String phone() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer phoneAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String address() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer addressAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public String companyName() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer companyNameAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public String picPath() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer picPathAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }

  public static int createWarehouseInfo(FlatBufferBuilder builder,
      long id,
      long userId,
      int place,
      int contace,
      int phone,
      int address,
      int companyName,
      int picPath) {
    // The two 8-byte ids are added before the 4-byte string offsets to keep alignment padding
    // small; an id of 0 matches the default and is not written.
    builder.startObject(8);
    WarehouseInfo.addUserId(builder, userId);
    WarehouseInfo.addId(builder, id);
    WarehouseInfo.addPicPath(builder, picPath);
    WarehouseInfo.addCompanyName(builder, companyName);
    WarehouseInfo.addAddress(builder, address);
    WarehouseInfo.addPhone(builder, phone);
    WarehouseInfo.addContace(builder, contace);
    WarehouseInfo.addPlace(builder, place);
    return WarehouseInfo.endWarehouseInfo(builder);
  }

  public static void startWarehouseInfo(FlatBufferBuilder builder) { builder.startObject(8); }
  public static void addId(FlatBufferBuilder builder, long id) { builder.addLong(0, id, 0); }
  public static void addUserId(FlatBufferBuilder builder, long userId) { builder.addLong(1, userId, 0); }
  /**
   * Takes the offset of a string created earlier on the same builder; passing 0 leaves the slot
   * out, so place() returns null.
   */
  public static void addPlace(FlatBufferBuilder builder, int placeOffset) { builder.addOffset(2, placeOffset, 0); }
  public static void addContace(FlatBufferBuilder builder, int contaceOffset) { builder.addOffset(3, contaceOffset, 0); }
  public static void addPhone(FlatBufferBuilder builder, int phoneOffset) { builder.addOffset(4, phoneOffset, 0); }
  public static void addAddress(FlatBufferBuilder builder, int addressOffset) { builder.addOffset(5, addressOffset, 0); }
  public static void addCompanyName(FlatBufferBuilder builder, int companyNameOffset) { builder.addOffset(6, companyNameOffset, 0); }
  public static void addPicPath(FlatBufferBuilder builder, int picPathOffset) { builder.addOffset(7, picPathOffset, 0); }
  /**
   * No slot is required, so a table with nothing set is accepted and every reader returns its
   * default.
   */
  public static int endWarehouseInfo(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
