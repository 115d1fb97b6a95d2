/*
 * Reads and writes one consignor user record in the FlatBuffers binary format, directly over a
 * ByteBuffer and without copying it into Java fields. Reading starts at getRootAsConsignorRegUser,
 * which finds the table. Each accessor then looks up its field's slot in the table's vtable and
 * returns a default (0, false, 0.0 or null) when the field was not written. Writing has two
 * routes: pass prebuilt offsets to createConsignorRegUser, or call startConsignorRegUser, then the
 * add methods, then endConsignorRegUser. Either route ends with finishConsignorRegUserBuffer.
 * Strings and the nested Result must be built in the same builder before the table is started.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A lightweight cursor: the inherited bb and bb_pos fields point at one table inside a shared
 * buffer, and the accessors decode fields on demand from those two values.
 */
public final class ConsignorRegUser extends Table {
  public static ConsignorRegUser getRootAsConsignorRegUser(ByteBuffer _bb) { return getRootAsConsignorRegUser(_bb, new ConsignorRegUser()); }
  /**
   * Reads the 4-byte root offset stored at the buffer's current position and adds that position to
   * get an absolute table address. For example, position 0 holding 12 places the table at byte 12.
   * It also switches the caller's buffer to little-endian, as the format requires.
   */
  public static ConsignorRegUser getRootAsConsignorRegUser(ByteBuffer _bb, ConsignorRegUser obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Re-points an existing instance at another table so callers can walk many records without
   * allocating a new object each time.
   */
  public ConsignorRegUser __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * Slot 4 belongs to field index 0; vtable slots run 4 + 2 × index. __indirect follows the stored
   * relative offset to the nested Result table and reuses the passed object. It returns null when
   * the record has no Result.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * The field is stored as 32 bits and read as unsigned. A stored 0xFFFFFFFF reads as int -1, and
   * masking widens it to 4294967295 instead of a negative long.
   */
  public long userId() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * __string decodes the stored UTF-8 bytes into a new String on every call, so callers reading
   * the same field repeatedly may want to keep the result.
   */
  public String mobileNo() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Gives the raw UTF-8 bytes of the same field without decoding; the 1 is the element size in
   * bytes.
   */
  public ByteBuffer mobileNoAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public String avartar() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer avartarAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String token() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer tokenAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String realName() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer realNameAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public String idCard() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer idCardAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public String deviceId() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer deviceIdAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  public String jpushId() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer jpushIdAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }
  public String cities() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer citiesAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }
  public String cargoType() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer cargoTypeAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }
  public String address() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer addressAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  public String fax() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer faxAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
  public String isAuth() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer isAuthAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }
  public String isPerfect() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer isPerfectAsByteBuffer() { return __vector_as_bytebuffer(32, 1); }
  /**
   * Any nonzero stored byte counts as true; an absent field reads as false.
   */
  public boolean forceUpdate() { int o = __offset(34); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  /**
   * Field index 16 maps to slot 36 (4 + 2 × 16); the value is a little-endian 8-byte double.
   */
  public double rank() { int o = __offset(36); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public long totalOrders() { int o = __offset(38); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public long waybillMsgCount() { int o = __offset(40); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public long orderMsgCount() { int o = __offset(42); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public long authStep() { int o = __offset(44); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public boolean isExpired() { int o = __offset(46); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  /**
   * Unlike the other 32-bit counters, userType is read as signed, so a stored 0xFFFFFFFF comes
   * back as -1.
   */
  public int userType() { int o = __offset(48); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String agentPhone() { int o = __offset(50); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer agentPhoneAsByteBuffer() { return __vector_as_bytebuffer(50, 1); }
  public long loginDays() { int o = __offset(52); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String basePath() { int o = __offset(54); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer basePathAsByteBuffer() { return __vector_as_bytebuffer(54, 1); }
  public String companyName() { int o = __offset(56); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer companyNameAsByteBuffer() { return __vector_as_bytebuffer(56, 1); }
  public String proxyIcon() { int o = __offset(58); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer proxyIconAsByteBuffer() { return __vector_as_bytebuffer(58, 1); }
  public String logoPic() { int o = __offset(60); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer logoPicAsByteBuffer() { return __vector_as_bytebuffer(60, 1); }
  public String consignorLoginPic() { int o = __offset(62); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorLoginPicAsByteBuffer() { return __vector_as_bytebuffer(62, 1); }
  public String waiterPhone() { int o = __offset(64); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer waiterPhoneAsByteBuffer() { return __vector_as_bytebuffer(64, 1); }
  public String aboutUsPath() { int o = __offset(66); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer aboutUsPathAsByteBuffer() { return __vector_as_bytebuffer(66, 1); }
  public String agreement() { int o = __offset(68); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer agreementAsByteBuffer() { return __vector_as_bytebuffer(68, 1); }

  /**
   * Builds the whole table in one call. Every offset argument must already come from this builder,
   * and 0 for an offset means the field is left out. Any scalar equal to its default (0, false,
   * 0.0) is not written, and the reader reports the same default anyway.
   */
  public static int createConsignorRegUser(FlatBufferBuilder builder,
      int resOffset,
      long userId,
      int mobileNoOffset,
      int avartarOffset,
      int tokenOffset,
      int realNameOffset,
      int idCardOffset,
      int deviceIdOffset,
      int jpushIdOffset,
      int citiesOffset,
      int cargoTypeOffset,
      int addressOffset,
      int faxOffset,
      int isAuthOffset,
      int isPerfectOffset,
      boolean forceUpdate,
      double rank,
      long totalOrders,
      long waybillMsgCount,
      long orderMsgCount,
      long authStep,
      boolean isExpired,
      int userType,
      int agentPhoneOffset,
      long loginDays,
      int basePathOffset,
      int companyNameOffset,
      int proxyIconOffset,
      int logoPicOffset,
      int consignorLoginPicOffset,
      int waiterPhoneOffset,
      int aboutUsPathOffset,
      int agreementOffset) {
    // 33 is the number of field slots, indices 0 through 32. It must cover the highest index used
    // by the add methods.
    builder.startObject(33);
    // The 8-byte double goes in first, then the 4-byte offsets and ints, with the 1-byte booleans
    // last. Adding larger fields first keeps alignment padding small in the table body.
    ConsignorRegUser.addRank(builder, rank);
    ConsignorRegUser.addAgreement(builder, agreementOffset);
    ConsignorRegUser.addAboutUsPath(builder, aboutUsPathOffset);
    ConsignorRegUser.addWaiterPhone(builder, waiterPhoneOffset);
    ConsignorRegUser.addConsignorLoginPic(builder, consignorLoginPicOffset);
    ConsignorRegUser.addLogoPic(builder, logoPicOffset);
    ConsignorRegUser.addProxyIcon(builder, proxyIconOffset);
    ConsignorRegUser.addCompanyName(builder, companyNameOffset);
    ConsignorRegUser.addBasePath(builder, basePathOffset);
    ConsignorRegUser.addLoginDays(builder, loginDays);
    ConsignorRegUser.addAgentPhone(builder, agentPhoneOffset);
    ConsignorRegUser.addUserType(builder, userType);
    ConsignorRegUser.addAuthStep(builder, authStep);
    ConsignorRegUser.addOrderMsgCount(builder, orderMsgCount);
    ConsignorRegUser.addWaybillMsgCount(builder, waybillMsgCount);
    ConsignorRegUser.addTotalOrders(builder, totalOrders);
    ConsignorRegUser.addIsPerfect(builder, isPerfectOffset);
    ConsignorRegUser.addIsAuth(builder, isAuthOffset);
    ConsignorRegUser.addFax(builder, faxOffset);
    ConsignorRegUser.addAddress(builder, addressOffset);
    ConsignorRegUser.addCargoType(builder, cargoTypeOffset);
    ConsignorRegUser.addCities(builder, citiesOffset);
    ConsignorRegUser.addJpushId(builder, jpushIdOffset);
    ConsignorRegUser.addDeviceId(builder, deviceIdOffset);
    ConsignorRegUser.addIdCard(builder, idCardOffset);
    ConsignorRegUser.addRealName(builder, realNameOffset);
    ConsignorRegUser.addToken(builder, tokenOffset);
    ConsignorRegUser.addAvartar(builder, avartarOffset);
    ConsignorRegUser.addMobileNo(builder, mobileNoOffset);
    ConsignorRegUser.addUserId(builder, userId);
    ConsignorRegUser.addRes(builder, resOffset);
    // Both booleans are added after all wider fields so their single bytes don't force padding
    // before 4- or 8-byte values.
    ConsignorRegUser.addIsExpired(builder, isExpired);
    ConsignorRegUser.addForceUpdate(builder, forceUpdate);
    return ConsignorRegUser.endConsignorRegUser(builder);
  }

  /**
   * Begins a table for manual building. Add calls can follow in any order, but no string or nested
   * table can be created until endConsignorRegUser, because the builder rejects nested
   * construction.
   */
  public static void startConsignorRegUser(FlatBufferBuilder builder) { builder.startObject(33); }
  /**
   * A zero offset matches the default and is not recorded, so res() later returns null.
   */
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  /**
   * Keeps only the low 32 bits. For example, 4294967296 (2^32) becomes 0, equals the default, is
   * not written, and reads back as 0.
   */
  public static void addUserId(FlatBufferBuilder builder, long userId) { builder.addInt(1, (int)(userId & 0xFFFFFFFFL), 0); }
  public static void addMobileNo(FlatBufferBuilder builder, int mobileNoOffset) { builder.addOffset(2, mobileNoOffset, 0); }
  public static void addAvartar(FlatBufferBuilder builder, int avartarOffset) { builder.addOffset(3, avartarOffset, 0); }
  public static void addToken(FlatBufferBuilder builder, int tokenOffset) { builder.addOffset(4, tokenOffset, 0); }
  public static void addRealName(FlatBufferBuilder builder, int realNameOffset) { builder.addOffset(5, realNameOffset, 0); }
  public static void addIdCard(FlatBufferBuilder builder, int idCardOffset) { builder.addOffset(6, idCardOffset, 0); }
  public static void addDeviceId(FlatBufferBuilder builder, int deviceIdOffset) { builder.addOffset(7, deviceIdOffset, 0); }
  public static void addJpushId(FlatBufferBuilder builder, int jpushIdOffset) { builder.addOffset(8, jpushIdOffset, 0); }
  public static void addCities(FlatBufferBuilder builder, int citiesOffset) { builder.addOffset(9, citiesOffset, 0); }
  public static void addCargoType(FlatBufferBuilder builder, int cargoTypeOffset) { builder.addOffset(10, cargoTypeOffset, 0); }
  public static void addAddress(FlatBufferBuilder builder, int addressOffset) { builder.addOffset(11, addressOffset, 0); }
  public static void addFax(FlatBufferBuilder builder, int faxOffset) { builder.addOffset(12, faxOffset, 0); }
  public static void addIsAuth(FlatBufferBuilder builder, int isAuthOffset) { builder.addOffset(13, isAuthOffset, 0); }
  public static void addIsPerfect(FlatBufferBuilder builder, int isPerfectOffset) { builder.addOffset(14, isPerfectOffset, 0); }
  /**
   * A false value equals the default and is not stored; forceUpdate() still returns false for it.
   */
  public static void addForceUpdate(FlatBufferBuilder builder, boolean forceUpdate) { builder.addBoolean(15, forceUpdate, false); }
  /**
   * A rank of 0.0 is not stored, so an explicit zero and a missing rank cannot be told apart when
   * reading.
   */
  public static void addRank(FlatBufferBuilder builder, double rank) { builder.addDouble(16, rank, 0.0); }
  /**
   * Same 32-bit truncation as userId; values up to 4294967295 round-trip through totalOrders()
   * unchanged.
   */
  public static void addTotalOrders(FlatBufferBuilder builder, long totalOrders) { builder.addInt(17, (int)(totalOrders & 0xFFFFFFFFL), 0); }
  public static void addWaybillMsgCount(FlatBufferBuilder builder, long waybillMsgCount) { builder.addInt(18, (int)(waybillMsgCount & 0xFFFFFFFFL), 0); }
  public static void addOrderMsgCount(FlatBufferBuilder builder, long orderMsgCount) { builder.addInt(19, (int)(orderMsgCount & 0xFFFFFFFFL), 0); }
  public static void addAuthStep(FlatBufferBuilder builder, long authStep) { builder.addInt(20, (int)(authStep & 0xFFFFFFFFL), 0); }
  public static void addIsExpired(FlatBufferBuilder builder, boolean isExpired) { builder.addBoolean(21, isExpired, false); }
  /**
   * Stored as a plain signed int with no masking, matching the signed read in userType().
   */
  public static void addUserType(FlatBufferBuilder builder, int userType) { builder.addInt(22, userType, 0); }
  /**
   * Slot index 23 places this field at vtable slot 50, the slot agentPhone() looks up.
   */
  public static void addAgentPhone(FlatBufferBuilder builder, int agentPhoneOffset) { builder.addOffset(23, agentPhoneOffset, 0); }
  public static void addLoginDays(FlatBufferBuilder builder, long loginDays) { builder.addInt(24, (int)(loginDays & 0xFFFFFFFFL), 0); }
  public static void addBasePath(FlatBufferBuilder builder, int basePathOffset) { builder.addOffset(25, basePathOffset, 0); }
  public static void addCompanyName(FlatBufferBuilder builder, int companyNameOffset) { builder.addOffset(26, companyNameOffset, 0); }
  public static void addProxyIcon(FlatBufferBuilder builder, int proxyIconOffset) { builder.addOffset(27, proxyIconOffset, 0); }
  public static void addLogoPic(FlatBufferBuilder builder, int logoPicOffset) { builder.addOffset(28, logoPicOffset, 0); }
  public static void addConsignorLoginPic(FlatBufferBuilder builder, int consignorLoginPicOffset) { builder.addOffset(29, consignorLoginPicOffset, 0); }
  public static void addWaiterPhone(FlatBufferBuilder builder, int waiterPhoneOffset) { builder.addOffset(30, waiterPhoneOffset, 0); }
  public static void addAboutUsPath(FlatBufferBuilder builder, int aboutUsPathOffset) { builder.addOffset(31, aboutUsPathOffset, 0); }
  /**
   * Index 32 is the last slot, which is why startObject is given 33.
   */
  public static void addAgreement(FlatBufferBuilder builder, int agreementOffset) { builder.addOffset(32, agreementOffset, 0); }
  /**
   * endObject writes the vtable, or reuses an identical one already in the buffer, and returns the
   * table's offset. That offset can be passed to finishConsignorRegUserBuffer or stored as a field
   * of another table.
   */
  public static int endConsignorRegUser(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset in front of the data so getRootAsConsignorRegUser can find this table;
   * no file identifier is added.
   */
  public static void finishConsignorRegUserBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
