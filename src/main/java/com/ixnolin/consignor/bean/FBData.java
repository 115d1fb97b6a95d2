/*
 * Reads and builds a FlatBuffers table pairing a numeric id with a name string. A reader gets it
 * through getRootAsFBData and gets 0 or null for absent fields. A writer creates the name string
 * first, then adds both fields between startFBData and endFBData, or uses createFBData.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FBData extends Table {
    public static FBData getRootAsFBData(ByteBuffer _bb) {
        return getRootAsFBData(_bb, new FBData());
    }

    public static FBData getRootAsFBData(ByteBuffer _bb, FBData obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public FBData __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public long dataId() {
        int o = __offset(4);
        // Reads an unsigned 32-bit value; the mask turns a stored -1 into 4294967295.
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L;
    }

    public String dataName() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer dataNameAsByteBuffer() {
        return __vector_as_bytebuffer(6, 1);
    }

    public static int createFBData(FlatBufferBuilder builder,
                                   long dataId,
                                   int dataName) {
        builder.startObject(2);
        FBData.addDataName(builder, dataName);
        FBData.addDataId(builder, dataId);
        return FBData.endFBData(builder);
    }

    public static void startFBData(FlatBufferBuilder builder) {
        builder.startObject(2);
    }

    public static void addDataId(FlatBufferBuilder builder, long dataId) {
        // Stores only the low 32 bits, so dataId 4294967297 is written as 1.
        builder.addInt(0, (int) (dataId & 0xFFFFFFFFL), 0);
    }

    public static void addDataName(FlatBufferBuilder builder, int dataNameOffset) {
        builder.addOffset(1, dataNameOffset, 0);
    }

    public static int endFBData(FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
}
