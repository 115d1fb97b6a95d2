/*
 * Maps a freight line record onto a fourteen-field FlatBuffers table: two signed 64-bit numbers
 * and twelve strings. Readers get a position from getRootAsFreightLineInfo or from a parent table
 * calling __init. Each accessor then looks its field up through the vtable, returning 0 for the
 * numbers and null for absent strings. Writers must create all twelve strings in the builder
 * first. Then they call createFreightLineInfo, or startFreightLineInfo, the add methods and
 * endFreightLineInfo in that order.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FreightLineInfo extends Table {
  public static FreightLineInfo getRootAsFreightLineInfo(ByteBuffer _bb) { return getRootAsFreightLineInfo(_bb, new FreightLineInfo()); }
  public static FreightLineInfo getRootAsFreightLineInfo(ByteBuffer _bb, FreightLineInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Stores the table position and buffer that every accessor below reads from; a call replaces
   * both.
   */
  public FreightLineInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Read as a full signed 64-bit value with no masking, unlike the 32-bit ids in the other tables
   * here.
   */
  public long id() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String origin() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer originAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public String destination() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer destinationAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public long userId() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String companyName() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer companyNameAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String userName() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer userNameAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public String phoneNumber() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer phoneNumberAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public String address() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer addressAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  /**
   * Each string accessor decodes the stored UTF-8 bytes into a new String on every call, so
   * callers that read a field repeatedly may want to keep the result.
   */
  public String avart() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer avartAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }
  public String idCardPic() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer idCardPicAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }
  public String officePic() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer officePicAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }
  public String desc() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer descAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  public String bussDescript() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer bussDescriptAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
  public String descriptPic() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer descriptPicAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }

  /**
   * The two 8-byte longs are added before the twelve 4-byte string offsets, which keeps padding to
   * a minimum. An argument of 0 leaves its string field absent, and its accessor returns null.
   */
  public static int createFreightLineInfo(FlatBufferBuilder builder,
      long id,
      int origin,
      int destination,
      long userId,
      int companyName,
      int userName,
      int phoneNumber,
      int address,
      int avart,
      int idCardPic,
      int officePic,
      int desc,
      int bussDescript,
      int descriptPic) {
    // Fourteen fields, slots 0 through 13, matching vtable offsets 4 through 30.
    builder.startObject(14);
    FreightLineInfo.addUserId(builder, userId);
    FreightLineInfo.addId(builder, id);
    FreightLineInfo.addDescriptPic(builder, descriptPic);
    FreightLineInfo.addBussDescript(builder, bussDescript);
    FreightLineInfo.addDesc(builder, desc);
    FreightLineInfo.addOfficePic(builder, officePic);
    FreightLineInfo.addIdCardPic(builder, idCardPic);
    FreightLineInfo.addAvart(builder, avart);
    FreightLineInfo.addAddress(builder, address);
    FreightLineInfo.addPhoneNumber(builder, phoneNumber);
    FreightLineInfo.addUserName(builder, userName);
    FreightLineInfo.addCompanyName(builder, companyName);
    FreightLineInfo.addDestination(builder, destination);
    FreightLineInfo.addOrigin(builder, origin);
    return FreightLineInfo.endFreightLineInfo(builder);
  }

  public static void startFreightLineInfo(FlatBufferBuilder builder) { builder.startObject(14); }
  /**
   * An id of 0 equals the default and is not written unless the builder forces defaults; id()
   * still returns 0 in that case.
   */
  public static void addId(FlatBufferBuilder builder, long id) { builder.addLong(0, id, 0L); }
  public static void addOrigin(FlatBufferBuilder builder, int originOffset) { builder.addOffset(1, originOffset, 0); }
  public static void addDestination(FlatBufferBuilder builder, int destinationOffset) { builder.addOffset(2, destinationOffset, 0); }
  /**
   * userId is stored as a signed long, so negative values round-trip unchanged.
   */
  public static void addUserId(FlatBufferBuilder builder, long userId) { builder.addLong(3, userId, 0L); }
  public static void addCompanyName(FlatBufferBuilder builder, int companyNameOffset) { builder.addOffset(4, companyNameOffset, 0); }
  public static void addUserName(FlatBufferBuilder builder, int userNameOffset) { builder.addOffset(5, userNameOffset, 0); }
  public static void addPhoneNumber(FlatBufferBuilder builder, int phoneNumberOffset) { builder.addOffset(6, phoneNumberOffset, 0); }
  public static void addAddress(FlatBufferBuilder builder, int addressOffset) { builder.addOffset(7, addressOffset, 0); }
  public static void addAvart(FlatBufferBuilder builder, int avartOffset) { builder.addOffset(8, avartOffset, 0); }
  public static void addIdCardPic(FlatBufferBuilder builder, int idCardPicOffset) { builder.addOffset(9, idCardPicOffset, 0); }
  public static void addOfficePic(FlatBufferBuilder builder, int officePicOffset) { builder.addOffset(10, officePicOffset, 0); }
  public static void addDesc(FlatBufferBuilder builder, int descOffset) { builder.addOffset(11, descOffset, 0); }
  public static void addBussDescript(FlatBufferBuilder builder, int bussDescriptOffset) { builder.addOffset(12, bussDescriptOffset, 0); }
  /**
   * Slot 13 is the last field, read at vtable offset 30 (4+2×13) by descriptPic().
   */
  public static void addDescriptPic(FlatBufferBuilder builder, int descriptPicOffset) { builder.addOffset(13, descriptPicOffset, 0); }
  /**
   * The returned offset goes into a parent table, or to builder.finish when this table is the
   * buffer's root.
   */
  public static int endFreightLineInfo(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
