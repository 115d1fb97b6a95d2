/*
 * Reads and writes a FlatBuffers wallet table of thirteen slots: a Result reference, four strings
 * for bank name, account, deposit bank and icon, five doubles for balances and points, and three
 * flags. Each reader maps its slot to vtable offset 4 plus twice the slot number and returns null,
 * 0.0 or false when the slot is absent. Strings and the Result must be built before
 * startWalletInfo, because the builder cannot nest objects; their offsets are then passed to the
 * add methods or to createWalletInfo. No slot is required, so an empty table reads entirely as
 * defaults.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 钱包信息
 */
public final class WalletInfo extends Table {
    public static WalletInfo getRootAsWalletInfo(ByteBuffer _bb) {
        return getRootAsWalletInfo(_bb, new WalletInfo());
    }

    /**
     * Changes the caller's buffer to little-endian and locates the root table from the int stored
     * at the buffer's current position.
     */
    public static WalletInfo getRootAsWalletInfo(ByteBuffer _bb, WalletInfo obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public WalletInfo __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public Result res() {
        return res(new Result());
    }

    public Result res(Result obj) {
        int o = __offset(4);
        // Follows the stored relative offset to the nested Result and reuses the given object, so
        // a caller can avoid an allocation per read.
        return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null;
    }

    public String bankName() {
        int o = __offset(6);
        // Returns null when the slot is absent; __string decodes the UTF-8 bytes into a new String
        // on each call.
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer bankNameAsByteBuffer() {
        // Returns the raw UTF-8 bytes without decoding them, or null if the slot is absent; the 1
        // is the element size in bytes.
        return __vector_as_bytebuffer(6, 1);
    }

    public String account() {
        int o = __offset(8);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer accountAsByteBuffer() {
        return __vector_as_bytebuffer(8, 1);
    }

    public String bankOfDeposit() {
        int o = __offset(10);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer bankOfDepositAsByteBuffer() {
        return __vector_as_bytebuffer(10, 1);
    }

    public double balance() {
        // An absent value and 0.0 read the same, since the default 0.0 is never written.
        int o = __offset(12);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }

    public String bankIcon() {
        int o = __offset(14);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer bankIconAsByteBuffer() {
        return __vector_as_bytebuffer(14, 1);
    }

    public double points() {
        int o = __offset(16);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }

    public double creditBalance() {
        int o = __offset(18);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }

    public boolean credit() {
        int o = __offset(20);
        // Reads one byte at vtable offset 20, which is slot 8; any non-zero byte counts as true.
        return o != 0 && 0 != bb.get(o + bb_pos);
    }

    public boolean isSignCcb() {
        int o = __offset(22);
        return o != 0 && 0 != bb.get(o + bb_pos);
    }

    public double ccbBalance() {
        int o = __offset(24);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }

    public boolean isOpenCeb() {
        int o = __offset(26);
        return o != 0 && 0 != bb.get(o + bb_pos);
    }

    public double cebBalance() {
        int o = __offset(28);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }

    public static int createWalletInfo(FlatBufferBuilder builder,
                                       int res,
                                       int bankName,
                                       int account,
                                       int bankOfDeposit,
                                       double balance,
                                       int bankIcon,
                                       double points,
                                       double creditBalance,
                                       boolean credit,
                                       boolean isSignCcb,
                                       double ccbBalance,
                                       boolean isOpenCeb,
                                       double cebBalance) {
        // Fields go in by size, so less alignment padding is needed: doubles first, then 4-byte
        // offsets, then the 1-byte flags.
        builder.startObject(13);
        WalletInfo.addCebBalance(builder, cebBalance);
        WalletInfo.addCcbBalance(builder, ccbBalance);
        WalletInfo.addCreditBalance(builder, creditBalance);
        WalletInfo.addPoints(builder, points);
        WalletInfo.addBalance(builder, balance);
        WalletInfo.addBankIcon(builder, bankIcon);
        WalletInfo.addBankOfDeposit(builder, bankOfDeposit);
        WalletInfo.addAccount(builder, account);
        WalletInfo.addBankName(builder, bankName);
        WalletInfo.addRes(builder, res);
        WalletInfo.addIsOpenCeb(builder, isOpenCeb);
        WalletInfo.addIsSignCcb(builder, isSignCcb);
        WalletInfo.addCredit(builder, credit);
        return WalletInfo.endWalletInfo(builder);
    }

    public static void startWalletInfo(FlatBufferBuilder builder) {
        builder.startObject(13);
    }

    public static void addRes(FlatBufferBuilder builder, int resOffset) {
        builder.addOffset(0, resOffset, 0);
    }

    public static void addBankName(FlatBufferBuilder builder, int bankNameOffset) {
        builder.addOffset(1, bankNameOffset, 0);
    }

    public static void addAccount(FlatBufferBuilder builder, int accountOffset) {
        builder.addOffset(2, accountOffset, 0);
    }

    public static void addBankOfDeposit(FlatBufferBuilder builder, int bankOfDepositOffset) {
        builder.addOffset(3, bankOfDepositOffset, 0);
    }

    public static void addBalance(FlatBufferBuilder builder, double balance) {
        builder.addDouble(4, balance, 0.0);
    }

    public static void addBankIcon(FlatBufferBuilder builder, int bankIconOffset) {
        builder.addOffset(5, bankIconOffset, 0);
    }

    public static void addPoints(FlatBufferBuilder builder, double points) {
        builder.addDouble(6, points, 0.0);
    }

    public static void addCreditBalance(FlatBufferBuilder builder, double creditBalance) {
        builder.addDouble(7, creditBalance, 0.0);
    }

    /**
     * A false flag equals the default and is not written, so it reads back false from the absent
     * slot.
     */
    public static void addCredit(FlatBufferBuilder builder, boolean credit) {
        builder.addBoolean(8, credit, false);
    }

    public static void addIsSignCcb(FlatBufferBuilder builder, boolean isSignCcb) {
        builder.addBoolean(9, isSignCcb, false);
    }

    public static void addCcbBalance(FlatBufferBuilder builder, double ccbBalance) {
        builder.addDouble(10, ccbBalance, 0.0);
    }

    public static void addIsOpenCeb(FlatBufferBuilder builder, boolean isOpenCeb) {
        builder.addBoolean(11, isOpenCeb, false);
    }

    public static void addCebBalance(FlatBufferBuilder builder, double cebBalance) {
        builder.addDouble(12, cebBalance, 0.0);
    }

    /**
     * Unlike UserPayFareInfo, no required check runs here, so a table without res is accepted and
     * res() returns null.
     */
    public static int endWalletInfo(FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }

    /**
     * Writes the root offset so that getRootAsWalletInfo can find this table; call it once, after
     * endWalletInfo.
     */
    public static void finishWalletInfoBuffer(FlatBufferBuilder builder, int offset) {
        builder.finish(offset);
    }
}
