/*
 * Reads and builds one account-book entry in FlatBuffers binary form. Reading starts at
 * getRootAsFBAccountBook, which follows the root offset in a ByteBuffer. Each accessor then looks
 * its field up in the vtable and returns 0 or null when the field was not written. Building needs
 * a strict order on one FlatBufferBuilder: create the three strings, then call startFBAccountBook,
 * the add calls and endFBAccountBook, or do it all through createFBAccountBook. Slot n sits at
 * vtable offset 4 + 2n, so id (slot 0) reads at 4 and payType (slot 9) at 22.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FBAccountBook extends Table {
    public static FBAccountBook getRootAsFBAccountBook(ByteBuffer _bb) {
        return getRootAsFBAccountBook(_bb, new FBAccountBook());
    }

    public static FBAccountBook getRootAsFBAccountBook(ByteBuffer _bb, FBAccountBook obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // Switches the caller's buffer to little-endian, then adds the root offset to the current
        // position. With position 8 and a stored offset of 24, the table starts at 32.
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public FBAccountBook __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    /**
     * 表ID
     */
    public long id() {
        int o = __offset(4);
        // Stored as an unsigned 32-bit int; the mask widens it to a non-negative long, so a stored
        // -1 reads as 4294967295.
        return o != 0 ? bb.getInt(bb_pos + o) & 0xFFFFFFFFL : 0L;
    }

    /**
     * 订单号
     */
    public String orderNo() {
        int o = __offset(6);
        // __string follows the stored offset to the length-prefixed UTF-8 string; an absent field
        // gives null.
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer orderNoAsByteBuffer() {
        // Exposes the raw bytes of the orderNo string (element size 1) without decoding them;
        // gives null when the field is absent.
        return __vector_as_bytebuffer(6, 1);
    }

    /**
     * 收入或支出
     */
    public double pay() {
        int o = __offset(8);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0d;
    }

    /**
     * 余额
     */
    public double balance() {
        int o = __offset(10);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0d;
    }

    /**
     * 交易类型(1:收入，2:支出,3:余额)
     */
    public long tradeType() {
        int o = __offset(12);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L;
    }

    public String remark() {
        int o = __offset(14);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer remarkAsByteBuffer() {
        return __vector_as_bytebuffer(14, 1);
    }

    public String createdDate() {
        int o = __offset(16);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer createdDateAsByteBuffer() {
        return __vector_as_bytebuffer(16, 1);
    }

    public long payPoints() {
        int o = __offset(18);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public long restPoints() {
        int o = __offset(20);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public long payType() {
        int o = __offset(22);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L;
    }

    /**
     * orderNo, remark and createdDate are offsets returned earlier by this builder's createString.
     * They must already exist here, because a string cannot be built while a table is open.
     */
    public static int createFBAccountBook(FlatBufferBuilder builder,
                                          long id,
                                          int orderNo,
                                          double pay,
                                          double balance,
                                          long tradeType,
                                          int remark,
                                          int createdDate,
                                          long payPoints,
                                          long restPoints,
                                          long payType) {
        // Adds the 8-byte fields before the 4-byte ones, which keeps alignment padding small. The
        // slot numbers, not the order of the add calls, decide where each field is read back.
        builder.startObject(10);
        FBAccountBook.addRestPoints(builder, restPoints);
        FBAccountBook.addPayPoints(builder, payPoints);
        FBAccountBook.addBalance(builder, balance);
        FBAccountBook.addPay(builder, pay);
        FBAccountBook.addPayType(builder, payType);
        FBAccountBook.addCreatedDate(builder, createdDate);
        FBAccountBook.addRemark(builder, remark);
        FBAccountBook.addTradeType(builder, tradeType);
        FBAccountBook.addOrderNo(builder, orderNo);
        FBAccountBook.addId(builder, id);
        return FBAccountBook.endFBAccountBook(builder);
    }

    public static void startFBAccountBook(FlatBufferBuilder builder) {
        builder.startObject(10);
    }

    public static void addId(FlatBufferBuilder builder, long id) {
        // Keeps only the low 32 bits, so 4294967296 is stored as 0. A value equal to the default 0
        // is left out and reads back as 0 anyway.
        builder.addInt(0, (int) (id & 0xFFFFFFFFL), 0);
    }

    public static void addOrderNo(FlatBufferBuilder builder, int orderNoOffset) {
        builder.addOffset(1, orderNoOffset, 0);
    }

    public static void addPay(FlatBufferBuilder builder, double pay) {
        builder.addDouble(2, pay, 0.0);
    }

    public static void addBalance(FlatBufferBuilder builder, double balance) {
        builder.addDouble(3, balance, 0.0);
    }

    public static void addTradeType(FlatBufferBuilder builder, long tradeType) {
        builder.addInt(4, (int) (tradeType & 0xFFFFFFFFL), 0);
    }

    public static void addRemark(FlatBufferBuilder builder, int remarkOffset) {
        builder.addOffset(5, remarkOffset, 0);
    }

    public static void addCreatedDate(FlatBufferBuilder builder, int createdDateOffset) {
        builder.addOffset(6, createdDateOffset, 0);
    }

    public static void addPayPoints(FlatBufferBuilder builder, long payPoints) {
        builder.addLong(7, payPoints, 0L);
    }

    public static void addRestPoints(FlatBufferBuilder builder, long restPoints) {
        builder.addLong(8, restPoints, 0L);
    }

    public static void addPayType(FlatBufferBuilder builder, long payType) {
        builder.addInt(9, (int) (payType & 0xFFFFFFFFL), 0);
    }

    public static int endFBAccountBook(FlatBufferBuilder builder) {
        // Writes the vtable and returns the table's offset; unlike FBCommData, no field is
        // required here.
        int o = builder.endObject();
        return o;
    }
}
