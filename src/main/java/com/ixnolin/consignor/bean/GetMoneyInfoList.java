/*
 * Reads and writes a FlatBuffers table with a Result in slot 0, money, tax and taxRadio as doubles
 * in slots 1 to 3, and a vector of BankHistoryList tables in slot 4. Reading starts at
 * getRootAsGetMoneyInfoList, and each accessor returns 0 or null when its field is absent. Writing
 * needs the Result and the history vector to exist in the builder before the table starts. Ending
 * the table then checks that res was set.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class GetMoneyInfoList extends Table {
  public static GetMoneyInfoList getRootAsGetMoneyInfoList(ByteBuffer _bb) { return getRootAsGetMoneyInfoList(_bb, new GetMoneyInfoList()); }
  public static GetMoneyInfoList getRootAsGetMoneyInfoList(ByteBuffer _bb, GetMoneyInfoList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public GetMoneyInfoList __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public Result res() { return res(new Result()); }
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public double money() { int o = __offset(6); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  public double tax() { int o = __offset(8); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  public double taxRadio() { int o = __offset(10); return o != 0 ? bb.getDouble(o + bb_pos) : 0; }
  public BankHistoryList historyList(int j) { return historyList(new BankHistoryList(), j); }
  /**
   * j is not range-checked, so keep it below historyListLength(); passing obj lets one
   * BankHistoryList be reused across a loop.
   */
  public BankHistoryList historyList(BankHistoryList obj, int j) { int o = __offset(12); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int historyListLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }

  public static int createGetMoneyInfoList(FlatBufferBuilder builder,
      int res,
      double money,
      double tax,
      double taxRadio,
      int historyList) {
    builder.startObject(5);
    // The three doubles go in first and the two 4-byte offsets after, to keep alignment padding
    // low.
    GetMoneyInfoList.addTaxRadio(builder, taxRadio);
    GetMoneyInfoList.addTax(builder, tax);
    GetMoneyInfoList.addMoney(builder, money);
    GetMoneyInfoList.addHistoryList(builder, historyList);
    GetMoneyInfoList.addRes(builder, res);
    return GetMoneyInfoList.endGetMoneyInfoList(builder);
  }

  /**
   * startObject(5) must match the five slots 0 to 4; the fields can then be added in any order
   * before endGetMoneyInfoList.
   */
  public static void startGetMoneyInfoList(FlatBufferBuilder builder) { builder.startObject(5); }
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  public static void addMoney(FlatBufferBuilder builder, double money) { builder.addDouble(1, money, 0); }
  public static void addTax(FlatBufferBuilder builder, double tax) { builder.addDouble(2, tax, 0); }
  public static void addTaxRadio(FlatBufferBuilder builder, double taxRadio) { builder.addDouble(3, taxRadio, 0); }
  public static void addHistoryList(FlatBufferBuilder builder, int historyListOffset) { builder.addOffset(4, historyListOffset, 0); }
  public static int createHistoryListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startHistoryListVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endGetMoneyInfoList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    // Makes res mandatory: if it was never added, or was passed as offset 0 and so skipped as the
    // default, the builder throws instead of returning the table. The 4 is the vtable position of
    // slot 0.
    builder.required(o, 4);  
    return o;
  }
  public static void finishGetMoneyInfoListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
