/*
 * Reads and writes a consignor audit record in the FlatBuffers binary format. The record holds a
 * nested Result table, two unsigned 32-bit counters, a signed user type and a set of strings such
 * as picture URLs, company name, address and an error message. To read,
 * getRootAsConsignorAuditInfo finds the table from the buffer's root offset, and each accessor
 * looks up its field through the vtable, returning 0 or null when the field is absent. To write,
 * create the strings and the Result table first, then start, add and end this object in one
 * builder scope, and finish the buffer last.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ConsignorAuditInfo extends Table {
  public static ConsignorAuditInfo getRootAsConsignorAuditInfo(ByteBuffer _bb) { return getRootAsConsignorAuditInfo(_bb, new ConsignorAuditInfo()); }
  /**
   * The little-endian int at the buffer's position is the root offset, relative to that position.
   * For example, position 0 holding 12 puts the table at byte 12. Setting the byte order changes
   * the caller's buffer.
   */
  public static ConsignorAuditInfo getRootAsConsignorAuditInfo(ByteBuffer _bb, ConsignorAuditInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Only rebinds position and buffer, so one instance can be reused across many tables to avoid
   * allocation.
   */
  public ConsignorAuditInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * Vtable slot 4 is field index 0, and each later field adds 2. __indirect follows the stored
   * relative offset to the nested table. Passing an existing Result reuses it, and null means the
   * field was never written.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * Masking reads the stored int as unsigned, so the bits 0xFFFFFFFF come back as 4294967295, not
   * -1.
   */
  public long consignorId() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * __string decodes the UTF-8 bytes into a new String on every call, so cache the value if it is
   * read often.
   */
  public String idCardPicUrl() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Exposes the raw UTF-8 bytes with element size 1, which avoids building a String.
   */
  public ByteBuffer idCardPicUrlAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public String businessLicensePicUrl() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer businessLicensePicUrlAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String taxRegistrationPicUrl() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer taxRegistrationPicUrlAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String avartPicUrl() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer avartPicUrlAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public String officePicUrl() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer officePicUrlAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  /**
   * Unlike consignorId, this is read as signed, so negative stored values stay negative.
   */
  public int userType() { int o = __offset(18); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String companyName() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer companyNameAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }
  public String address() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer addressAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }
  public String callingCardPicUrl() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer callingCardPicUrlAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }
  public String bussinessOfficePicUrl() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer bussinessOfficePicUrlAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  /**
   * Read unsigned in the same way as consignorId, with the same default of 0.
   */
  public long authStep() { int o = __offset(28); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String picBasePath() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer picBasePathAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }
  public String AuthErrorMsg() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer AuthErrorMsgAsByteBuffer() { return __vector_as_bytebuffer(32, 1); }
  public String idCardBackPic() { int o = __offset(34); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer idCardBackPicAsByteBuffer() { return __vector_as_bytebuffer(34, 1); }

  /**
   * Every int argument except userType must be an offset already returned by the same builder. A
   * builder cannot start a string or child table while this object is open.
   */
  public static int createConsignorAuditInfo(FlatBufferBuilder builder,
      int res,
      long consignorId,
      int idCardPicUrl,
      int businessLicensePicUrl,
      int taxRegistrationPicUrl,
      int avartPicUrl,
      int officePicUrl,
      int userType,
      int companyName,
      int address,
      int callingCardPicUrl,
      int bussinessOfficePicUrl,
      long authStep,
      int picBasePath,
      int AuthErrorMsg,
      int idCardBackPic) {
    // 16 is the field count and sizes the vtable; the add methods use slot indices 0 to 15.
    builder.startObject(16);
    ConsignorAuditInfo.addIdCardBackPic(builder, idCardBackPic);
    ConsignorAuditInfo.addAuthErrorMsg(builder, AuthErrorMsg);
    ConsignorAuditInfo.addPicBasePath(builder, picBasePath);
    ConsignorAuditInfo.addAuthStep(builder, authStep);
    ConsignorAuditInfo.addBussinessOfficePicUrl(builder, bussinessOfficePicUrl);
    ConsignorAuditInfo.addCallingCardPicUrl(builder, callingCardPicUrl);
    ConsignorAuditInfo.addAddress(builder, address);
    ConsignorAuditInfo.addCompanyName(builder, companyName);
    ConsignorAuditInfo.addUserType(builder, userType);
    ConsignorAuditInfo.addOfficePicUrl(builder, officePicUrl);
    ConsignorAuditInfo.addAvartPicUrl(builder, avartPicUrl);
    ConsignorAuditInfo.addTaxRegistrationPicUrl(builder, taxRegistrationPicUrl);
    ConsignorAuditInfo.addBusinessLicensePicUrl(builder, businessLicensePicUrl);
    ConsignorAuditInfo.addIdCardPicUrl(builder, idCardPicUrl);
    ConsignorAuditInfo.addConsignorId(builder, consignorId);
    ConsignorAuditInfo.addRes(builder, res);
    return ConsignorAuditInfo.endConsignorAuditInfo(builder);
  }

  public static void startConsignorAuditInfo(FlatBufferBuilder builder) { builder.startObject(16); }
  /**
   * addOffset skips a value equal to the default 0 unless forceDefaults is set, so passing 0
   * leaves the field absent and res() then returns null.
   */
  public static void addRes(FlatBufferBuilder builder, int res) { builder.addOffset(0, res, 0); }
  /**
   * The cast keeps only the low 32 bits, so values above 4294967295 lose their high bits. A value
   * of 0 is not written and reads back as the default.
   */
  public static void addConsignorId(FlatBufferBuilder builder, long consignorId) { builder.addInt(1, (int)consignorId, 0); }
  public static void addIdCardPicUrl(FlatBufferBuilder builder, int idCardPicUrl) { builder.addOffset(2, idCardPicUrl, 0); }
  public static void addBusinessLicensePicUrl(FlatBufferBuilder builder, int businessLicensePicUrl) { builder.addOffset(3, businessLicensePicUrl, 0); }
  public static void addTaxRegistrationPicUrl(FlatBufferBuilder builder, int taxRegistrationPicUrl) { builder.addOffset(4, taxRegistrationPicUrl, 0); }
  public static void addAvartPicUrl(FlatBufferBuilder builder, int avartPicUrl) { builder.addOffset(5, avartPicUrl, 0); }
  public static void addOfficePicUrl(FlatBufferBuilder builder, int officePicUrl) { builder.addOffset(6, officePicUrl, 0); }
  public static void addUserType(FlatBufferBuilder builder, int userType) { builder.addInt(7, userType, 0); }
  public static void addCompanyName(FlatBufferBuilder builder, int companyName) { builder.addOffset(8, companyName, 0); }
  public static void addAddress(FlatBufferBuilder builder, int address) { builder.addOffset(9, address, 0); }
  public static void addCallingCardPicUrl(FlatBufferBuilder builder, int callingCardPicUrl) { builder.addOffset(10, callingCardPicUrl, 0); }
  public static void addBussinessOfficePicUrl(FlatBufferBuilder builder, int bussinessOfficePicUrl) { builder.addOffset(11, bussinessOfficePicUrl, 0); }
  /**
   * Truncated to 32 bits like consignorId and read back unsigned by authStep().
   */
  public static void addAuthStep(FlatBufferBuilder builder, long authStep) { builder.addInt(12, (int)authStep, 0); }
  public static void addPicBasePath(FlatBufferBuilder builder, int picBasePath) { builder.addOffset(13, picBasePath, 0); }
  public static void addAuthErrorMsg(FlatBufferBuilder builder, int AuthErrorMsg) { builder.addOffset(14, AuthErrorMsg, 0); }
  public static void addIdCardBackPic(FlatBufferBuilder builder, int idCardBackPic) { builder.addOffset(15, idCardBackPic, 0); }
  /**
   * endObject writes the vtable and returns the table's offset, which is passed to finish or used
   * as a child field in another table.
   */
  public static int endConsignorAuditInfo(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset that getRootAsConsignorAuditInfo reads, so it must be the builder's
   * last step before its bytes are taken.
   */
  public static void finishConsignorAuditInfoBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
