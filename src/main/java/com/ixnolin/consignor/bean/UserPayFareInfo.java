/*
 * Reads and writes a FlatBuffers table with a required Result in slot 0, a fee and a remaining
 * balance as doubles, and points as an unsigned 32-bit int. Readers return null or 0 for absent
 * slots, so an unset fee and a fee of 0.0 look the same. Building runs startUserPayFareInfo, then
 * the add calls, then endUserPayFareInfo, which rejects a table without res.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 用户的费用、积分、余额信息
 */
public final class UserPayFareInfo extends Table {
    public static UserPayFareInfo getRootAsUserPayFareInfo(ByteBuffer _bb) {
        return getRootAsUserPayFareInfo(_bb, new UserPayFareInfo());
    }

    public static UserPayFareInfo getRootAsUserPayFareInfo(ByteBuffer _bb, UserPayFareInfo obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The first int at the buffer's position is the root offset relative to that position; the
        // buffer's byte order is changed for the caller too.
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public UserPayFareInfo __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public Result res() {
        return res(new Result());
    }

    public Result res(Result obj) {
        int o = __offset(4);
        return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null;
    }

    public double fee() {
        int o = __offset(6);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }

    public long points() {
        int o = __offset(8);
        return o != 0 ? (long) bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    public double remain() {
        int o = __offset(10);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }

    public static int createUserPayFareInfo(FlatBufferBuilder builder,
                                            int res,
                                            double fee,
                                            long points,
                                            double remain) {
        builder.startObject(4);
        // The 8-byte doubles are added first and the 4-byte values after, which keeps alignment
        // padding small.
        UserPayFareInfo.addRemain(builder, remain);
        UserPayFareInfo.addFee(builder, fee);
        UserPayFareInfo.addPoints(builder, points);
        UserPayFareInfo.addRes(builder, res);
        return UserPayFareInfo.endUserPayFareInfo(builder);
    }

    public static void startUserPayFareInfo(FlatBufferBuilder builder) {
        builder.startObject(4);
    }

    public static void addRes(FlatBufferBuilder builder, int resOffset) {
        builder.addOffset(0, resOffset, 0);
    }

    public static void addFee(FlatBufferBuilder builder, double fee) {
        builder.addDouble(1, fee, 0.0);
    }

    /**
     * Values above 32 bits lose their high bits: 4294967297 is stored as 1.
     */
    public static void addPoints(FlatBufferBuilder builder, long points) {
        builder.addInt(2, (int) (points & 0xFFFFFFFFL), 0);
    }

    public static void addRemain(FlatBufferBuilder builder, double remain) {
        builder.addDouble(3, remain, 0.0);
    }

    public static int endUserPayFareInfo(FlatBufferBuilder builder) {
        int o = builder.endObject();
        // Vtable offset 4 is slot 0, res. The builder throws if no non-zero res offset was added,
        // because addRes skips a zero offset as a default.
        builder.required(o, 4);  // res
        return o;
    }

    public static void finishUserPayFareInfoBuffer(FlatBufferBuilder builder, int offset) {
        builder.finish(offset);
    }
}
