/*
 * Reads and writes an invoice record stored as a FlatBuffers table of 14 fields: a long id, twelve
 * strings covering invoice name, taxpayer number, billing address, phone, bank, account, recipient
 * and delivery address, the invoice type, and an unsigned 32-bit receiveType. Reading starts from
 * getRootAsbillInfo, which binds the table to a buffer; each accessor then looks up its field's
 * slot and returns 0 or null when the field was not written. Writing needs every string to be
 * created in the builder first, because no other object may be under construction while this table
 * is open. The resulting offsets are then passed to createbillInfo, or to startbillInfo, the add
 * methods and endbillInfo in that order.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 发票
*/
public final class billInfo extends Table {
    /**
     * Allocates a new billInfo on each call; use the two-argument form to reuse one object across
     * many reads.
     */
    public static billInfo getRootAsbillInfo(ByteBuffer _bb) { return getRootAsbillInfo(_bb, new billInfo()); }
    /**
     * Switches the caller's buffer to little-endian, then reads the root offset stored at the
     * buffer's current position and adds that position to get the table's start.
     */
    public static billInfo getRootAsbillInfo(ByteBuffer _bb, billInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    /**
     * Only stores the position and buffer, so rebinding an existing object to another table costs
     * no allocation.
     */
    public billInfo __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

    //id
    public long id() { int o = __offset(4); return o != 0 ? bb.getLong(bb_pos + o) : 0L; }

    //开票名称
    public String billName() { int o = __offset(6); return o != 0 ? __string(bb_pos + o) : null; }
    /**
     * Returns the raw UTF-8 bytes of the string without building a Java String, or null when the
     * field is absent.
     */
    public ByteBuffer billNameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }

    //纳税人识别号
    public String billRecognition() { int o = __offset(8); return o != 0 ? __string(bb_pos + o) : null; }
    public ByteBuffer billRecognitionAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }

    //地址
    public String billAddress() { int o = __offset(10); return o != 0 ? __string(bb_pos + o) : null; }
    public ByteBuffer billAddressAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }

    /**
     * Slot 12 is field index 4; slot numbers run 4 + 2 × index, so each add method below must use
     * the matching index.
     */
    public String billAddressDtl() { int o = __offset(12); return o != 0 ? __string(bb_pos + o) : null; }
    public ByteBuffer billAddressDtlAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }

    //电话
    public String billPhone() { int o = __offset(14); return o != 0 ? __string(bb_pos + o) : null; }
    public ByteBuffer billPhoneAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }

    //银行
    public String bank() { int o = __offset(16); return o != 0 ? __string(bb_pos + o) : null; }
    public ByteBuffer bankAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }

    //银行账户
    public String bankAcc() { int o = __offset(18); return o != 0 ? __string(bb_pos + o) : null; }
    public ByteBuffer bankAccAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }

    //收件人
    public String receiveName() { int o = __offset(20); return o != 0 ? __string(bb_pos + o) : null; }
    public ByteBuffer receiveNameAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }

    //收件人电话
    public String receiveMobile() { int o = __offset(22); return o != 0 ? __string(bb_pos + o) : null; }
    public ByteBuffer receiveMobileAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }

    //地址
    public String receiveAdress() { int o = __offset(24); return o != 0 ? __string(bb_pos + o) : null; }
    public ByteBuffer receiveAdressAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }

    public String receiveAdressDtl() { int o = __offset(26); return o != 0 ? __string(bb_pos + o) : null; }
    public ByteBuffer receiveAdressDtlAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }

    //发票类型
    public String billType() { int o = __offset(28); return o != 0 ? __string(bb_pos + o) : null; }
    public ByteBuffer billTypeAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }

    /**
     * The stored int is masked into a long so it reads as unsigned: a stored -1 comes back as
     * 4294967295.
     */
    public long receiveType() { int o = __offset(30); return o != 0 ? bb.getInt(bb_pos + o) & 0xFFFFFFFFL : 0L; }

    /**
     * Every offset must already exist in the same builder; passing 0 for an offset leaves that
     * string absent, and its reader returns null.
     */
    public static int createbillInfo(FlatBufferBuilder builder,
                                     long id,
                                     int billNameOffset,
                                     int billRecognitionOffset,
                                     int billAddressOffset,
                                     int billAddressDtlOffset,
                                     int billPhoneOffset,
                                     int bankOffset,
                                     int bankAccOffset,
                                     int receiveNameOffset,
                                     int receiveMobileOffset,
                                     int receiveAdressOffset,
                                     int receiveAdressDtlOffset,
                                     int billTypeOffset,
                                     long receiveType) {
        // 14 is the number of field slots, and it must match startbillInfo and the highest index
        // used, 13.
        builder.startObject(14);
        // The 8-byte id goes first and the 4-byte values after it, so the builder adds less
        // alignment padding than with a mixed order.
        billInfo.addId(builder, id);
        billInfo.addReceiveType(builder, receiveType);
        billInfo.addBillType(builder, billTypeOffset);
        billInfo.addReceiveAdressDtl(builder, receiveAdressDtlOffset);
        billInfo.addReceiveAdress(builder, receiveAdressOffset);
        billInfo.addReceiveMobile(builder, receiveMobileOffset);
        billInfo.addReceiveName(builder, receiveNameOffset);
        billInfo.addBankAcc(builder, bankAccOffset);
        billInfo.addBank(builder, bankOffset);
        billInfo.addBillPhone(builder, billPhoneOffset);
        billInfo.addBillAddressDtl(builder, billAddressDtlOffset);
        billInfo.addBillAddress(builder, billAddressOffset);
        billInfo.addBillRecognition(builder, billRecognitionOffset);
        billInfo.addBillName(builder, billNameOffset);
        // Returns the table's offset in the builder, which the caller can pass to finish or store
        // in another table.
        return billInfo.endbillInfo(builder);
    }

    public static void startbillInfo(FlatBufferBuilder builder) { builder.startObject(14); }
    /**
     * An id equal to the default 0 is not written, and id() then returns 0 because the field is
     * absent, so both cases read the same.
     */
    public static void addId(FlatBufferBuilder builder, long id) { builder.addLong(0, id, 0L); }
    public static void addBillName(FlatBufferBuilder builder, int billNameOffset) { builder.addOffset(1, billNameOffset, 0); }
    public static void addBillRecognition(FlatBufferBuilder builder, int billRecognitionOffset) { builder.addOffset(2, billRecognitionOffset, 0); }
    public static void addBillAddress(FlatBufferBuilder builder, int billAddressOffset) { builder.addOffset(3, billAddressOffset, 0); }
    public static void addBillAddressDtl(FlatBufferBuilder builder, int billAddressDtlOffset) { builder.addOffset(4, billAddressDtlOffset, 0); }
    public static void addBillPhone(FlatBufferBuilder builder, int billPhoneOffset) { builder.addOffset(5, billPhoneOffset, 0); }
    public static void addBank(FlatBufferBuilder builder, int bankOffset) { builder.addOffset(6, bankOffset, 0); }
    public static void addBankAcc(FlatBufferBuilder builder, int bankAccOffset) { builder.addOffset(7, bankAccOffset, 0); }
    public static void addReceiveName(FlatBufferBuilder builder, int receiveNameOffset) { builder.addOffset(8, receiveNameOffset, 0); }
    public static void addReceiveMobile(FlatBufferBuilder builder, int receiveMobileOffset) { builder.addOffset(9, receiveMobileOffset, 0); }
    public static void addReceiveAdress(FlatBufferBuilder builder, int receiveAdressOffset) { builder.addOffset(10, receiveAdressOffset, 0); }
    public static void addReceiveAdressDtl(FlatBufferBuilder builder, int receiveAdressDtlOffset) { builder.addOffset(11, receiveAdressDtlOffset, 0); }
    public static void addBillType(FlatBufferBuilder builder, int billTypeOffset) { builder.addOffset(12, billTypeOffset, 0); }
    /**
     * Only the low 32 bits are kept, so 4294967296L is stored as 0 and is skipped as equal to the
     * default.
     */
    public static void addReceiveType(FlatBufferBuilder builder, long receiveType) { builder.addInt(13, (int)(receiveType & 0xFFFFFFFFL), 0); }
    /**
     * Closes the object opened by startbillInfo and writes its vtable; calling it without a
     * matching start is not supported by the builder.
     */
    public static int endbillInfo(FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
}
