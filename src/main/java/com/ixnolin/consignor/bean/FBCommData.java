/*
 * Wraps a response envelope in FlatBuffers form: a required nested Result table and an optional
 * data string. Readers get it through getRootAsFBCommData. Writers build the Result and the string
 * first, then create this table and call finishFBCommDataBuffer so the root offset is written.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FBCommData extends Table {
    public static FBCommData getRootAsFBCommData(ByteBuffer _bb) {
        return getRootAsFBCommData(_bb, new FBCommData());
    }

    public static FBCommData getRootAsFBCommData(ByteBuffer _bb, FBCommData obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public FBCommData __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public Result res() {
        return res(new Result());
    }

    /**
     * 返回结果
     */
    public Result res(Result obj) {
        int o = __offset(4);
        // __indirect follows the stored offset to the nested Result table. Passing obj lets
        // callers reuse one Result instead of allocating a new one, and an absent field gives
        // null.
        return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null;
    }

    /**
     * 提交的数据
     */
    public String data() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer dataAsByteBuffer() {
        return __vector_as_bytebuffer(6, 1);
    }

    public static int createFBCommData(FlatBufferBuilder builder,
                                       int res,
                                       int data) {
        builder.startObject(2);
        FBCommData.addData(builder, data);
        FBCommData.addRes(builder, res);
        return FBCommData.endFBCommData(builder);
    }

    public static void startFBCommData(FlatBufferBuilder builder) {
        builder.startObject(2);
    }

    public static void addRes(FlatBufferBuilder builder, int resOffset) {
        builder.addOffset(0, resOffset, 0);
    }

    public static void addData(FlatBufferBuilder builder, int dataOffset) {
        builder.addOffset(1, dataOffset, 0);
    }

    public static int endFBCommData(FlatBufferBuilder builder) {
        int o = builder.endObject();
        // Makes the build fail when res (vtable offset 4) was not added, so every finished
        // FBCommData has a result.
        builder.required(o, 4); // res
        return o;
    }

    public static void finishFBCommDataBuffer(FlatBufferBuilder builder, int offset) {
        // Writes the root offset that getRootAsFBCommData reads; without it the buffer cannot be
        // read from its start.
        builder.finish(offset);
    }
}
