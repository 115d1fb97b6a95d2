/*
 * Reads and writes a 25-field FlatBuffers table for a truck driver's session: a nested Result,
 * ids, strings, counts, two flags and two doubles. Reading starts at getRootAsTruckSession. From
 * there every accessor finds its field through the vtable and returns 0, false or null when the
 * field is absent. Writing needs every string and the Result built first. Then comes
 * createTruckSession, or the start, add and end calls. finishTruckSessionBuffer runs last and
 * records the root offset.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TruckSession extends Table {
  public static TruckSession getRootAsTruckSession(ByteBuffer _bb) { return getRootAsTruckSession(_bb, new TruckSession()); }
  /**
   * Switches the caller's buffer to little-endian, then adds the root offset stored at the current
   * position to that position. For example, data starting at position 16 with a stored offset of
   * 12 gives a table at 28.
   */
  public static TruckSession getRootAsTruckSession(ByteBuffer _bb, TruckSession obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Rebinds this view to table start _i; every accessor reads relative to bb_pos, so a second call
   * repoints the same object at another table.
   */
  public TruckSession __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * 结果
   */
  public Result res() { return res(new Result()); }
  /**
   * __indirect follows the stored relative offset to the nested table, and the passed obj is
   * rebound to it. Reusing one obj across calls therefore makes earlier results point at the later
   * table.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * truckId
   */
  public long truckId() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 用户名
   */
  public String driverName() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Gives the undecoded UTF-8 bytes of the string in vtable slot 8 as a view over the same buffer.
   * The 1 is the element size. The result is null when the field is absent.
   */
  public ByteBuffer driverNameAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  /**
   * 车牌号
   */
  public String plateNumber() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer plateNumberAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  /**
   * 联系手机
   */
  public String mobileNo() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer mobileNoAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  /**
   * 登录token
   */
  public String token() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer tokenAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  /**
   * 头像
   */
  public String avart() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer avartAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  /**
   * 审核状态 true通过
   */
  public boolean isCheck() { int o = __offset(18); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  /**
   * 评分
   */
  public double rank() { int o = __offset(20); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 总单数
   */
  public long totalOrders() { int o = __offset(22); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 车辆类型
   */
  public String truckType() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer truckTypeAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }
  /**
   * 车辆长度
   */
  public double truckLength() { int o = __offset(26); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  /**
   * 载重
   */
  public long deadWeight() { int o = __offset(28); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 运单未读消息数量
   */
  public long waybillMsgCount() { int o = __offset(30); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 订单未读消息数
   */
  public long orderMsgCount() { int o = __offset(32); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 车主填写完善信息步骤
   */
  public long authStep() { int o = __offset(34); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 是否证件过期
   */
  public boolean isExpired() { int o = __offset(36); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  /**
   * 城市s 逗号隔开
   */
  public String cities() { int o = __offset(38); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer citiesAsByteBuffer() { return __vector_as_bytebuffer(38, 1); }
  /**
   * 身份证
   */
  public String idCard() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer idCardAsByteBuffer() { return __vector_as_bytebuffer(40, 1); }
  /**
   * 行驶证过期日期
   */
  public String sdEXPCard() { int o = __offset(42); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer sdEXPCardAsByteBuffer() { return __vector_as_bytebuffer(42, 1); }
  /**
   * 代理手机号码
   */
  public String agentPhone() { int o = __offset(44); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer agentPhoneAsByteBuffer() { return __vector_as_bytebuffer(44, 1); }
  /**
   * 登陆天数
   */
  public long loginDays() { int o = __offset(46); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * 默认轨迹地址
   */
  public String basePath() { int o = __offset(48); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer basePathAsByteBuffer() { return __vector_as_bytebuffer(48, 1); }
  /**
   * 车队名称
   */
  public String companyName() { int o = __offset(50); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer companyNameAsByteBuffer() { return __vector_as_bytebuffer(50, 1); }
  /**
   * 代理icon 逗号隔开
   */
  public String proxyIcon() { int o = __offset(52); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer proxyIconAsByteBuffer() { return __vector_as_bytebuffer(52, 1); }

  /**
   * The int parameters for res and the strings are offsets made earlier by the same builder. An
   * offset of 0, a number of 0 or a flag of false equals its default, so that field is left out
   * and reads back as the default.
   */
  public static int createTruckSession(FlatBufferBuilder builder,
      int res,
      long truckId,
      int driverName,
      int plateNumber,
      int mobileNo,
      int token,
      int avart,
      boolean isCheck,
      double rank,
      long totalOrders,
      int truckType,
      double truckLength,
      long deadWeight,
      long waybillMsgCount,
      long orderMsgCount,
      long authStep,
      boolean isExpired,
      int cities,
      int idCard,
      int SDEXPCard,
      int agentPhone,
      long loginDays,
      int basePath,
      int companyName,
      int proxyIcon) {
    // Fields go in largest first: the two 8-byte doubles, then the 4-byte ints and offsets, then
    // the 1-byte booleans, which keeps alignment padding small. Slot numbers, not this order,
    // decide where each field is read from.
    builder.startObject(25);
    TruckSession.addTruckLength(builder, truckLength);
    TruckSession.addRank(builder, rank);
    TruckSession.addProxyIcon(builder, proxyIcon);
    TruckSession.addCompanyName(builder, companyName);
    TruckSession.addBasePath(builder, basePath);
    TruckSession.addLoginDays(builder, loginDays);
    TruckSession.addAgentPhone(builder, agentPhone);
    TruckSession.addSdEXPCard(builder, SDEXPCard);
    TruckSession.addIdCard(builder, idCard);
    TruckSession.addCities(builder, cities);
    TruckSession.addAuthStep(builder, authStep);
    TruckSession.addOrderMsgCount(builder, orderMsgCount);
    TruckSession.addWaybillMsgCount(builder, waybillMsgCount);
    TruckSession.addDeadWeight(builder, deadWeight);
    TruckSession.addTruckType(builder, truckType);
    TruckSession.addTotalOrders(builder, totalOrders);
    TruckSession.addAvart(builder, avart);
    TruckSession.addToken(builder, token);
    TruckSession.addMobileNo(builder, mobileNo);
    TruckSession.addPlateNumber(builder, plateNumber);
    TruckSession.addDriverName(builder, driverName);
    TruckSession.addTruckId(builder, truckId);
    TruckSession.addRes(builder, res);
    TruckSession.addIsExpired(builder, isExpired);
    TruckSession.addIsCheck(builder, isCheck);
    return TruckSession.endTruckSession(builder);
  }

  /**
   * Reserves 25 vtable slots. Slot k is read at vtable offset 4 + 2k, so truckId in slot 1 uses
   * __offset(6) and proxyIcon in slot 24 uses __offset(52).
   */
  public static void startTruckSession(FlatBufferBuilder builder) { builder.startObject(25); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  /**
   * Keeps only the low 32 bits: 4294967295L is stored as int -1 and reads back as 4294967295
   * through the mask in truckId(). 4294967296L becomes 0 and is dropped as the default.
   */
  public static void addTruckId(FlatBufferBuilder builder, long truckId) { builder.addInt(1, (int)(truckId & 0xFFFFFFFFL), (int)0L); }
  public static void addDriverName(FlatBufferBuilder builder, int driverNameOffset) { builder.addOffset(2, driverNameOffset, 0); }
  public static void addPlateNumber(FlatBufferBuilder builder, int plateNumberOffset) { builder.addOffset(3, plateNumberOffset, 0); }
  public static void addMobileNo(FlatBufferBuilder builder, int mobileNoOffset) { builder.addOffset(4, mobileNoOffset, 0); }
  public static void addToken(FlatBufferBuilder builder, int tokenOffset) { builder.addOffset(5, tokenOffset, 0); }
  public static void addAvart(FlatBufferBuilder builder, int avartOffset) { builder.addOffset(6, avartOffset, 0); }
  /**
   * Takes one byte, and the reader treats any nonzero byte as true. false is not written since it
   * equals the default.
   */
  public static void addIsCheck(FlatBufferBuilder builder, boolean isCheck) { builder.addBoolean(7, isCheck, false); }
  public static void addRank(FlatBufferBuilder builder, double rank) { builder.addDouble(8, rank, 0); }
  public static void addTotalOrders(FlatBufferBuilder builder, long totalOrders) { builder.addInt(9, (int)(totalOrders & 0xFFFFFFFFL), (int)0L); }
  public static void addTruckType(FlatBufferBuilder builder, int truckTypeOffset) { builder.addOffset(10, truckTypeOffset, 0); }
  public static void addTruckLength(FlatBufferBuilder builder, double truckLength) { builder.addDouble(11, truckLength, 0); }
  public static void addDeadWeight(FlatBufferBuilder builder, long deadWeight) { builder.addInt(12, (int)(deadWeight & 0xFFFFFFFFL), (int)0L); }
  public static void addWaybillMsgCount(FlatBufferBuilder builder, long waybillMsgCount) { builder.addInt(13, (int)(waybillMsgCount & 0xFFFFFFFFL), (int)0L); }
  public static void addOrderMsgCount(FlatBufferBuilder builder, long orderMsgCount) { builder.addInt(14, (int)(orderMsgCount & 0xFFFFFFFFL), (int)0L); }
  public static void addAuthStep(FlatBufferBuilder builder, long authStep) { builder.addInt(15, (int)(authStep & 0xFFFFFFFFL), (int)0L); }
  public static void addIsExpired(FlatBufferBuilder builder, boolean isExpired) { builder.addBoolean(16, isExpired, false); }
  public static void addCities(FlatBufferBuilder builder, int citiesOffset) { builder.addOffset(17, citiesOffset, 0); }
  public static void addIdCard(FlatBufferBuilder builder, int idCardOffset) { builder.addOffset(18, idCardOffset, 0); }
  public static void addSdEXPCard(FlatBufferBuilder builder, int SDEXPCardOffset) { builder.addOffset(19, SDEXPCardOffset, 0); }
  public static void addAgentPhone(FlatBufferBuilder builder, int agentPhoneOffset) { builder.addOffset(20, agentPhoneOffset, 0); }
  public static void addLoginDays(FlatBufferBuilder builder, long loginDays) { builder.addInt(21, (int)(loginDays & 0xFFFFFFFFL), (int)0L); }
  public static void addBasePath(FlatBufferBuilder builder, int basePathOffset) { builder.addOffset(22, basePathOffset, 0); }
  public static void addCompanyName(FlatBufferBuilder builder, int companyNameOffset) { builder.addOffset(23, companyNameOffset, 0); }
  public static void addProxyIcon(FlatBufferBuilder builder, int proxyIconOffset) { builder.addOffset(24, proxyIconOffset, 0); }
  /**
   * Closes the open object, writes its vtable and returns the table offset, which can then be used
   * as the root or as a child field.
   */
  public static int endTruckSession(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset that getRootAsTruckSession reads first; without it the buffer has no
   * entry point.
   */
  public static void finishTruckSessionBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
