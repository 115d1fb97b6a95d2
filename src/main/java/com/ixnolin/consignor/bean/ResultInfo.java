/*
 * A FlatBuffers response table for an insurance result: a required Result, the path of the policy,
 * an insurance order number and an int status. Readers wrap a ByteBuffer and decode each field
 * lazily; a missing string reads as null and a missing status as 0. Writers must first finish the
 * Result table and create both strings on the same builder, then start this table, add the fields
 * and end it. Ending it throws when res is absent.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 返回结果
 */
public final class ResultInfo extends Table {
  public static ResultInfo getRootAsResultInfo(ByteBuffer _bb) { return getRootAsResultInfo(_bb, new ResultInfo()); }
  public static ResultInfo getRootAsResultInfo(ByteBuffer _bb, ResultInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ResultInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  /**
   * Slot 4 holds an offset to a nested Result. The reused obj is repointed into the same buffer,
   * so nothing is copied.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * 保险单URL
   */
  public String policyPath() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer policyPathAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  /**
   * This returns null when absent. Each call decodes the UTF-8 bytes into a fresh String.
   */
  public String insuranceorderNo() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer insuranceorderNoAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  /**
   * This is signed, unlike the unsigned counters in Result, so a stored negative value reads back
   * as negative.
   */
  public int status() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public static int createResultInfo(FlatBufferBuilder builder,
      int res,
      int policyPath,
      int insuranceorderNo,
      int status) {
    // Four slots are reserved, which matches the field indexes 0 to 3 used by the add methods
    // below.
    builder.startObject(4);
    ResultInfo.addStatus(builder, status);
    ResultInfo.addInsuranceorderNo(builder, insuranceorderNo);
    ResultInfo.addPolicyPath(builder, policyPath);
    ResultInfo.addRes(builder, res);
    return ResultInfo.endResultInfo(builder);
  }

  public static void startResultInfo(FlatBufferBuilder builder) { builder.startObject(4); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addPolicyPath(FlatBufferBuilder builder, int policyPathOffset) { builder.addOffset(1, policyPathOffset, 0); }
  public static void addInsuranceorderNo(FlatBufferBuilder builder, int insuranceorderNoOffset) { builder.addOffset(2, insuranceorderNoOffset, 0); }
  /**
   * A status of 0 matches the default and is not stored, so it cannot be told apart from a missing
   * status on read.
   */
  public static void addStatus(FlatBufferBuilder builder, int status) { builder.addInt(3, status, 0); }
  public static int endResultInfo(FlatBufferBuilder builder) {
    int o = builder.endObject();
    // Slot 4 is the vtable position of field 0 (res); ending a table without it throws, and this
    // keeps res() from returning null on well-formed data.
    builder.required(o, 4);  // res
    return o;
  }
  /**
   * This marks the buffer root so that getRootAsResultInfo can locate this table; call it once,
   * after endResultInfo.
   */
  public static void finishResultInfoBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
