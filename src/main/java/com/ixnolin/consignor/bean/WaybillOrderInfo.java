/*
 * Reads and writes one binary record of 78 slots in a little-endian ByteBuffer, using the
 * FlatBuffers runtime. Reading starts at getRootAsWaybillOrderInfo, which points an instance at
 * the root table. Each accessor then looks up its slot in the table's vtable and either decodes
 * the value in place or returns a default when the slot is absent. Writing runs the other way.
 * Strings, vectors and nested tables are built first. Then either createWaybillOrderInfo or
 * startWaybillOrderInfo, the add methods and endWaybillOrderInfo lay out the table, and
 * finishWaybillOrderInfoBuffer writes the root offset that the reader later follows. Reader and
 * writer share only the slot numbering, which must stay in step.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The class keeps no state of its own beyond the bb and bb_pos fields inherited from Table, so one
 * instance can be pointed at another record with __init. Accessors read from the buffer on every
 * call, so any change to the underlying bytes shows up in later reads.
 */
@SuppressWarnings("unused")
public final class WaybillOrderInfo extends Table {
    /**
     * Allocates a fresh accessor on each call; the two-argument form lets a loop reuse one
     * instance instead.
     */
    public static WaybillOrderInfo getRootAsWaybillOrderInfo(ByteBuffer _bb) {
        return getRootAsWaybillOrderInfo(_bb, new WaybillOrderInfo());
    }

    /**
     * Points obj at the root table instead of allocating one; the value returned is obj itself.
     */
    public static WaybillOrderInfo getRootAsWaybillOrderInfo(ByteBuffer _bb, WaybillOrderInfo obj) {
        // Sets the byte order on the caller's buffer itself, so the buffer stays little-endian
        // after this returns. FlatBuffers data is little-endian, and on a buffer left at Java's
        // default big-endian order every multi-byte read would come back byte-swapped.
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The four bytes at the buffer's position hold the root table's offset relative to that
        // position. Position 0 with a stored 24 puts the table at 24; position 16 with the same 24
        // puts it at 40. The absolute getInt reads without moving the buffer's position.
        return obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    /**
     * Only records the absolute table start and the buffer, with no checks. A wrong _i shows up
     * later as meaningless values, or as IndexOutOfBoundsException from the buffer when an
     * accessor reads past its limit.
     */
    public WaybillOrderInfo __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    /**
     * Allocates a new accessor on each call.
     */
    public Result res() {
        return res(new Result());
    }

    /**
     * Slot n sits at vtable offset 4 + 2n, so slot 0 is at 4. A non-zero entry is the field's
     * distance from the table start. __indirect adds the relative offset stored there to reach the
     * nested table, and obj is pointed at it. When the slot is absent this returns null, so
     * callers must check before use.
     */
    public Result res(Result obj) {
        int o = __offset(4);
        return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null;
    }

    /**
     * Stored as 4 raw bytes. Masking with 0xFFFFFFFFL reads them as unsigned, so bits that would
     * be -1 as an int come back as 4294967295. An absent slot returns 0, and so does a slot
     * skipped at write time because it held the default 0.
     */
    public long id() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    /**
     * Slot 2 at vtable offset 8. Returns null when absent, which is distinct from an empty string
     * written on purpose. The text is decoded from UTF-8 on every call, so keep the result if it
     * is read often.
     */
    public String orderNo() {
        int o = __offset(8);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    /**
     * Gives the string's bytes (element size 1) as a ByteBuffer over the same data, which avoids
     * building a String. Like orderNo, it yields null when the slot is absent.
     */
    public ByteBuffer orderNoAsByteBuffer() {
        return __vector_as_bytebuffer(8, 1);
    }

    public long consignorId() {
        int o = __offset(10);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    public String consignorName() {
        int o = __offset(12);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer consignorNameAsByteBuffer() {
        return __vector_as_bytebuffer(12, 1);
    }

    public String consignorMobile() {
        int o = __offset(14);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer consignorMobileAsByteBuffer() {
        return __vector_as_bytebuffer(14, 1);
    }

    public long truckId() {
        int o = __offset(16);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    public String plateNumber() {
        int o = __offset(18);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer plateNumberAsByteBuffer() {
        return __vector_as_bytebuffer(18, 1);
    }

    public String driverName() {
        int o = __offset(20);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer driverNameAsByteBuffer() {
        return __vector_as_bytebuffer(20, 1);
    }

    public String driverMobile() {
        int o = __offset(22);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer driverMobileAsByteBuffer() {
        return __vector_as_bytebuffer(22, 1);
    }

    public String truckType() {
        int o = __offset(24);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer truckTypeAsByteBuffer() {
        return __vector_as_bytebuffer(24, 1);
    }

    /**
     * Doubles are read as 8 bytes straight from the table. An absent slot yields 0.0, so a stored
     * 0.0 cannot be told apart from a missing value.
     */
    public double truckLength() {
        int o = __offset(26);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public String goodsType() {
        int o = __offset(28);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer goodsTypeAsByteBuffer() {
        return __vector_as_bytebuffer(28, 1);
    }

    public String origin() {
        int o = __offset(30);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer originAsByteBuffer() {
        return __vector_as_bytebuffer(30, 1);
    }

    public String destination() {
        int o = __offset(32);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer destinationAsByteBuffer() {
        return __vector_as_bytebuffer(32, 1);
    }

    /**
     * Same unsigned read as id, here for slot 15 at vtable offset 34 (4 + 2 * 15).
     */
    public long distance() {
        int o = __offset(34);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    /**
     * Slots 16 and 17 sit at vtable offsets 36 and 38; neighbouring slots are always two vtable
     * bytes apart.
     */
    public long distanceToDest() {
        int o = __offset(36);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    public long distanceToLoad() {
        int o = __offset(38);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    public double freigh() {
        int o = __offset(40);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public long weight() {
        int o = __offset(42);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    public long bulk() {
        int o = __offset(44);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    /**
     * Returned as the stored text with no parsing or conversion here.
     */
    public String addTime() {
        int o = __offset(46);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer addTimeAsByteBuffer() {
        return __vector_as_bytebuffer(46, 1);
    }

    public double consignorBond() {
        int o = __offset(48);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public double truckBond() {
        int o = __offset(50);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public long orderStatus() {
        int o = __offset(52);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    public String statusHistory() {
        int o = __offset(54);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer statusHistoryAsByteBuffer() {
        return __vector_as_bytebuffer(54, 1);
    }

    public double rank() {
        int o = __offset(56);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public String comment() {
        int o = __offset(58);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer commentAsByteBuffer() {
        return __vector_as_bytebuffer(58, 1);
    }

    /**
     * The only 8-byte integer slot. It is read as a signed long without masking, unlike the 4-byte
     * integer fields, so the full 64-bit range, negatives included, round-trips.
     */
    public long commentTime() {
        int o = __offset(60);
        return o != 0 ? bb.getLong(o + bb_pos) : 0;
    }

    /**
     * Allocates a new element accessor per call; inside a loop bounded by orderLogLength() the
     * two-argument form avoids that.
     */
    public WaybillOrderLogInfo orderLog(int j) {
        return orderLog(new WaybillOrderLogInfo(), j);
    }

    /**
     * __vector(o) gives the absolute position of element 0, just past the length prefix. Each
     * element is a 4-byte relative offset, so element j sits j * 4 bytes beyond it, and __indirect
     * follows it to the element table. For j = 2 the offset is read at start + 8. Callers keep j
     * in 0..orderLogLength()-1. The result is null only when the whole vector is absent.
     */
    public WaybillOrderLogInfo orderLog(WaybillOrderLogInfo obj, int j) {
        int o = __offset(62);
        return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null;
    }

    /**
     * Reads the 32-bit element count stored before the vector's data. An absent vector reports 0,
     * so a loop bounded by this does nothing; orderLog itself returns null in that case.
     */
    public int orderLogLength() {
        int o = __offset(62);
        return o != 0 ? __vector_len(o) : 0;
    }

    public double receivables() {
        int o = __offset(64);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public long receivablesStatus() {
        int o = __offset(66);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    public String memo() {
        int o = __offset(68);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer memoAsByteBuffer() {
        return __vector_as_bytebuffer(68, 1);
    }

    public String truckAvart() {
        int o = __offset(70);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer truckAvartAsByteBuffer() {
        return __vector_as_bytebuffer(70, 1);
    }

    public long truckTotalOrders() {
        int o = __offset(72);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    public String consignorAvart() {
        int o = __offset(74);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer consignorAvartAsByteBuffer() {
        return __vector_as_bytebuffer(74, 1);
    }

    public long consignorTotalOrders() {
        int o = __offset(76);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    public long truckDeadWeight() {
        int o = __offset(78);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    public double waybillTaxCharge() {
        int o = __offset(80);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public String consignorContacts() {
        int o = __offset(82);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer consignorContactsAsByteBuffer() {
        return __vector_as_bytebuffer(82, 1);
    }

    public String goodsUnits() {
        int o = __offset(84);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer goodsUnitsAsByteBuffer() {
        return __vector_as_bytebuffer(84, 1);
    }

    public String feeUnits() {
        int o = __offset(86);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer feeUnitsAsByteBuffer() {
        return __vector_as_bytebuffer(86, 1);
    }

    public String receivablesUnits() {
        int o = __offset(88);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer receivablesUnitsAsByteBuffer() {
        return __vector_as_bytebuffer(88, 1);
    }

    public double goodsNumber() {
        int o = __offset(90);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public double truckFreigh() {
        int o = __offset(92);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public double waybillTax() {
        int o = __offset(94);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public double waybillTaxDiscountOff() {
        int o = __offset(96);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public double leastFare() {
        int o = __offset(98);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public long billStatus() {
        int o = __offset(100);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    public long isBill() {
        int o = __offset(102);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    /**
     * Unlike most integer slots, this one is signed: it is read and written without the
     * 0xFFFFFFFFL mask, so negative values come back as negatives.
     */
    public int settleAccountType() {
        int o = __offset(104);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public String consigneeName() {
        int o = __offset(106);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer consigneeNameAsByteBuffer() {
        return __vector_as_bytebuffer(106, 1);
    }

    public String consigneeMobile() {
        int o = __offset(108);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer consigneeMobileAsByteBuffer() {
        return __vector_as_bytebuffer(108, 1);
    }

    public double truckLongitude() {
        int o = __offset(110);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public double truckLatitude() {
        int o = __offset(112);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    /**
     * Coordinates are plain doubles with 0.0 as the absent default, so a point really at 0.0 reads
     * the same as a missing one.
     */
    public double originLat() {
        int o = __offset(114);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public double originLng() {
        int o = __offset(116);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public double destinationLat() {
        int o = __offset(118);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public double destinationLng() {
        int o = __offset(120);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    /**
     * Signed like settleAccountType, with no mask on read or write.
     */
    public int orderType() {
        int o = __offset(122);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public String originAddr() {
        int o = __offset(124);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer originAddrAsByteBuffer() {
        return __vector_as_bytebuffer(124, 1);
    }

    public String destinationAddr() {
        int o = __offset(126);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer destinationAddrAsByteBuffer() {
        return __vector_as_bytebuffer(126, 1);
    }

    public String waybillSenderMobile() {
        int o = __offset(128);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer waybillSenderMobileAsByteBuffer() {
        return __vector_as_bytebuffer(128, 1);
    }

    public String waybillReceiverMobile() {
        int o = __offset(130);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer waybillReceiverMobileAsByteBuffer() {
        return __vector_as_bytebuffer(130, 1);
    }

    public String goodsPic() {
        int o = __offset(132);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer goodsPicAsByteBuffer() {
        return __vector_as_bytebuffer(132, 1);
    }

    public String bondTips() {
        int o = __offset(134);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer bondTipsAsByteBuffer() {
        return __vector_as_bytebuffer(134, 1);
    }

    public String freighTips() {
        int o = __offset(136);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer freighTipsAsByteBuffer() {
        return __vector_as_bytebuffer(136, 1);
    }

    public long carriageContractId() {
        int o = __offset(138);
        return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0;
    }

    /**
     * Allocates on each call and follows the same null-when-absent rule as res, here for slot 68
     * at vtable offset 140.
     */
    public WaybillOrderStatusAction orderStatusAction() {
        return orderStatusAction(new WaybillOrderStatusAction());
    }

    public WaybillOrderStatusAction orderStatusAction(WaybillOrderStatusAction obj) {
        int o = __offset(140);
        return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null;
    }

    public double orderRemainFare() {
        int o = __offset(142);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public double orderRemainCredit() {
        int o = __offset(144);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    /**
     * Also signed and unmasked, matching addWaybillTaxChargePayBy.
     */
    public int waybillTaxChargePayBy() {
        int o = __offset(146);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public String consignorIdCard() {
        int o = __offset(148);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer consignorIdCardAsByteBuffer() {
        return __vector_as_bytebuffer(148, 1);
    }

    public String consignee() {
        int o = __offset(150);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer consigneeAsByteBuffer() {
        return __vector_as_bytebuffer(150, 1);
    }

    public String consigneePhone() {
        int o = __offset(152);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer consigneePhoneAsByteBuffer() {
        return __vector_as_bytebuffer(152, 1);
    }

    public String sendGoodsProofPath() {
        int o = __offset(154);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer sendGoodsProofPathAsByteBuffer() {
        return __vector_as_bytebuffer(154, 1);
    }

    public String receivedGoodsProofPath() {
        int o = __offset(156);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer receivedGoodsProofPathAsByteBuffer() {
        return __vector_as_bytebuffer(156, 1);
    }

    /**
     * This is the last slot, 77, at vtable offset 158 (4 + 2 * 77). startObject(78) reserves
     * exactly slots 0 through 77, so adding a field means raising that count in both places it
     * appears.
     */
    public String receiptUploadPath() {
        int o = __offset(158);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer receiptUploadPathAsByteBuffer() {
        return __vector_as_bytebuffer(158, 1);
    }

    /**
     * Builds a complete table in one call. Each int parameter that names a string, vector or table
     * must be an offset already returned by this builder and created before the call, because
     * nothing else can be built while the object is open. Passing 0 for such an offset leaves the
     * slot absent. Numeric arguments equal to 0 are not stored and read back as the default.
     */
    public static int createWaybillOrderInfo(FlatBufferBuilder builder,
            int res,
            long id,
            int orderNo,
            long consignorId,
            int consignorName,
            int consignorMobile,
            long truckId,
            int plateNumber,
            int driverName,
            int driverMobile,
            int truckType,
            double truckLength,
            int goodsType,
            int origin,
            int destination,
            long distance,
            long distanceToDest,
            long distanceToLoad,
            double freigh,
            long weight,
            long bulk,
            int addTime,
            double consignorBond,
            double truckBond,
            long orderStatus,
            int statusHistory,
            double rank,
            int comment,
            long commentTime,
            int orderLog,
            double receivables,
            long receivablesStatus,
            int memo,
            int truckAvart,
            long truckTotalOrders,
            int consignorAvart,
            long consignorTotalOrders,
            long truckDeadWeight,
            double waybillTaxCharge,
            int consignorContacts,
            int goodsUnits,
            int feeUnits,
            int receivablesUnits,
            double goodsNumber,
            double truckFreigh,
            double waybillTax,
            double waybillTaxDiscountOff,
            double leastFare,
            long billStatus,
            long isBill,
            int settleAccountType,
            int consigneeName,
            int consigneeMobile,
            double truckLongitude,
            double truckLatitude,
            double originLat,
            double originLng,
            double destinationLat,
            double destinationLng,
            int orderType,
            int originAddr,
            int destinationAddr,
            int waybillSenderMobile,
            int waybillReceiverMobile,
            int goodsPic,
            int bondTips,
            int freighTips,
            long carriageContractId,
            int orderStatusAction,
            double orderRemainFare,
            double orderRemainCredit,
            int waybillTaxChargePayBy,
            int consignorIdCard,
            int consignee,
            int consigneePhone,
            int sendGoodsProofPath,
            int receivedGoodsProofPath,
            int receiptUploadPath) {
        // Opens a table with 78 slots. Until endWaybillOrderInfo runs, no strings, vectors or
        // other tables may be created on this builder.
        builder.startObject(78);
        // The 8-byte doubles and the single long are added first, then the 4-byte ints and
        // offsets, each group in reverse slot order. Writing the wider values first keeps the
        // back-to-front buffer aligned with less padding. The order changes only the byte layout,
        // not what readers see, because every slot is found through the vtable.
        WaybillOrderInfo.addOrderRemainCredit(builder, orderRemainCredit);
        WaybillOrderInfo.addOrderRemainFare(builder, orderRemainFare);
        WaybillOrderInfo.addDestinationLng(builder, destinationLng);
        WaybillOrderInfo.addDestinationLat(builder, destinationLat);
        WaybillOrderInfo.addOriginLng(builder, originLng);
        WaybillOrderInfo.addOriginLat(builder, originLat);
        WaybillOrderInfo.addTruckLatitude(builder, truckLatitude);
        WaybillOrderInfo.addTruckLongitude(builder, truckLongitude);
        WaybillOrderInfo.addLeastFare(builder, leastFare);
        WaybillOrderInfo.addWaybillTaxDiscountOff(builder, waybillTaxDiscountOff);
        WaybillOrderInfo.addWaybillTax(builder, waybillTax);
        WaybillOrderInfo.addTruckFreigh(builder, truckFreigh);
        WaybillOrderInfo.addGoodsNumber(builder, goodsNumber);
        WaybillOrderInfo.addWaybillTaxCharge(builder, waybillTaxCharge);
        WaybillOrderInfo.addReceivables(builder, receivables);
        WaybillOrderInfo.addCommentTime(builder, commentTime);
        WaybillOrderInfo.addRank(builder, rank);
        WaybillOrderInfo.addTruckBond(builder, truckBond);
        WaybillOrderInfo.addConsignorBond(builder, consignorBond);
        WaybillOrderInfo.addFreigh(builder, freigh);
        WaybillOrderInfo.addTruckLength(builder, truckLength);
        // From here every value is 4 bytes wide: offsets to strings, vectors and tables built
        // earlier, and the 32-bit integers.
        WaybillOrderInfo.addReceiptUploadPath(builder, receiptUploadPath);
        WaybillOrderInfo.addReceivedGoodsProofPath(builder, receivedGoodsProofPath);
        WaybillOrderInfo.addSendGoodsProofPath(builder, sendGoodsProofPath);
        WaybillOrderInfo.addConsigneePhone(builder, consigneePhone);
        WaybillOrderInfo.addConsignee(builder, consignee);
        WaybillOrderInfo.addConsignorIdCard(builder, consignorIdCard);
        WaybillOrderInfo.addWaybillTaxChargePayBy(builder, waybillTaxChargePayBy);
        WaybillOrderInfo.addOrderStatusAction(builder, orderStatusAction);
        WaybillOrderInfo.addCarriageContractId(builder, carriageContractId);
        WaybillOrderInfo.addFreighTips(builder, freighTips);
        WaybillOrderInfo.addBondTips(builder, bondTips);
        WaybillOrderInfo.addGoodsPic(builder, goodsPic);
        WaybillOrderInfo.addWaybillReceiverMobile(builder, waybillReceiverMobile);
        WaybillOrderInfo.addWaybillSenderMobile(builder, waybillSenderMobile);
        WaybillOrderInfo.addDestinationAddr(builder, destinationAddr);
        WaybillOrderInfo.addOriginAddr(builder, originAddr);
        WaybillOrderInfo.addOrderType(builder, orderType);
        WaybillOrderInfo.addConsigneeMobile(builder, consigneeMobile);
        WaybillOrderInfo.addConsigneeName(builder, consigneeName);
        WaybillOrderInfo.addSettleAccountType(builder, settleAccountType);
        WaybillOrderInfo.addIsBill(builder, isBill);
        WaybillOrderInfo.addBillStatus(builder, billStatus);
        WaybillOrderInfo.addReceivablesUnits(builder, receivablesUnits);
        WaybillOrderInfo.addFeeUnits(builder, feeUnits);
        WaybillOrderInfo.addGoodsUnits(builder, goodsUnits);
        WaybillOrderInfo.addConsignorContacts(builder, consignorContacts);
        WaybillOrderInfo.addTruckDeadWeight(builder, truckDeadWeight);
        WaybillOrderInfo.addConsignorTotalOrders(builder, consignorTotalOrders);
        WaybillOrderInfo.addConsignorAvart(builder, consignorAvart);
        WaybillOrderInfo.addTruckTotalOrders(builder, truckTotalOrders);
        WaybillOrderInfo.addTruckAvart(builder, truckAvart);
        WaybillOrderInfo.addMemo(builder, memo);
        WaybillOrderInfo.addReceivablesStatus(builder, receivablesStatus);
        WaybillOrderInfo.addOrderLog(builder, orderLog);
        WaybillOrderInfo.addComment(builder, comment);
        WaybillOrderInfo.addStatusHistory(builder, statusHistory);
        WaybillOrderInfo.addOrderStatus(builder, orderStatus);
        WaybillOrderInfo.addAddTime(builder, addTime);
        WaybillOrderInfo.addBulk(builder, bulk);
        WaybillOrderInfo.addWeight(builder, weight);
        WaybillOrderInfo.addDistanceToLoad(builder, distanceToLoad);
        WaybillOrderInfo.addDistanceToDest(builder, distanceToDest);
        WaybillOrderInfo.addDistance(builder, distance);
        WaybillOrderInfo.addDestination(builder, destination);
        WaybillOrderInfo.addOrigin(builder, origin);
        WaybillOrderInfo.addGoodsType(builder, goodsType);
        WaybillOrderInfo.addTruckType(builder, truckType);
        WaybillOrderInfo.addDriverMobile(builder, driverMobile);
        WaybillOrderInfo.addDriverName(builder, driverName);
        WaybillOrderInfo.addPlateNumber(builder, plateNumber);
        WaybillOrderInfo.addTruckId(builder, truckId);
        WaybillOrderInfo.addConsignorMobile(builder, consignorMobile);
        WaybillOrderInfo.addConsignorName(builder, consignorName);
        WaybillOrderInfo.addConsignorId(builder, consignorId);
        WaybillOrderInfo.addOrderNo(builder, orderNo);
        WaybillOrderInfo.addId(builder, id);
        // Slot 0 comes last in this reverse order, directly before the table is closed and its
        // offset returned.
        WaybillOrderInfo.addRes(builder, res);
        return WaybillOrderInfo.endWaybillOrderInfo(builder);
    }

    public static void startWaybillOrderInfo(FlatBufferBuilder builder) {
        // Manual alternative to createWaybillOrderInfo: call this, then any subset of the add
        // methods in any order, then endWaybillOrderInfo. The count 78 must cover the highest slot
        // index used.
        builder.startObject(78);
    }

    public static void addRes(FlatBufferBuilder builder, int resOffset) {
        // An offset of 0 equals the default and records nothing. Any other offset is stored as the
        // distance from this field to the already-built table.
        builder.addOffset(0, resOffset, 0);
    }

    public static void addId(FlatBufferBuilder builder, long id) {
        // Keeps only the low 32 bits. 4294967295 is stored as the bits of -1 and read back by id()
        // as 4294967295. 4294967296 becomes 0, which equals the default, so nothing is written and
        // id() returns 0.
        builder.addInt(1, (int) (id & 0xFFFFFFFFL), 0);
    }

    public static void addOrderNo(FlatBufferBuilder builder, int orderNoOffset) {
        builder.addOffset(2, orderNoOffset, 0);
    }

    public static void addConsignorId(FlatBufferBuilder builder, long consignorId) {
        builder.addInt(3, (int) (consignorId & 0xFFFFFFFFL), 0);
    }

    public static void addConsignorName(FlatBufferBuilder builder, int consignorNameOffset) {
        builder.addOffset(4, consignorNameOffset, 0);
    }

    public static void addConsignorMobile(FlatBufferBuilder builder, int consignorMobileOffset) {
        builder.addOffset(5, consignorMobileOffset, 0);
    }

    public static void addTruckId(FlatBufferBuilder builder, long truckId) {
        builder.addInt(6, (int) (truckId & 0xFFFFFFFFL), 0);
    }

    public static void addPlateNumber(FlatBufferBuilder builder, int plateNumberOffset) {
        builder.addOffset(7, plateNumberOffset, 0);
    }

    public static void addDriverName(FlatBufferBuilder builder, int driverNameOffset) {
        builder.addOffset(8, driverNameOffset, 0);
    }

    public static void addDriverMobile(FlatBufferBuilder builder, int driverMobileOffset) {
        builder.addOffset(9, driverMobileOffset, 0);
    }

    public static void addTruckType(FlatBufferBuilder builder, int truckTypeOffset) {
        builder.addOffset(10, truckTypeOffset, 0);
    }

    public static void addTruckLength(FlatBufferBuilder builder, double truckLength) {
        // Both 0.0 and -0.0 compare equal to the default 0, so they are skipped unless the builder
        // forces defaults. truckLength() then returns plain 0.0.
        builder.addDouble(11, truckLength, 0);
    }

    public static void addGoodsType(FlatBufferBuilder builder, int goodsTypeOffset) {
        builder.addOffset(12, goodsTypeOffset, 0);
    }

    public static void addOrigin(FlatBufferBuilder builder, int originOffset) {
        builder.addOffset(13, originOffset, 0);
    }

    public static void addDestination(FlatBufferBuilder builder, int destinationOffset) {
        builder.addOffset(14, destinationOffset, 0);
    }

    public static void addDistance(FlatBufferBuilder builder, long distance) {
        builder.addInt(15, (int) (distance & 0xFFFFFFFFL), 0);
    }

    public static void addDistanceToDest(FlatBufferBuilder builder, long distanceToDest) {
        builder.addInt(16, (int) (distanceToDest & 0xFFFFFFFFL), 0);
    }

    public static void addDistanceToLoad(FlatBufferBuilder builder, long distanceToLoad) {
        builder.addInt(17, (int) (distanceToLoad & 0xFFFFFFFFL), 0);
    }

    public static void addFreigh(FlatBufferBuilder builder, double freigh) {
        builder.addDouble(18, freigh, 0);
    }

    public static void addWeight(FlatBufferBuilder builder, long weight) {
        builder.addInt(19, (int) (weight & 0xFFFFFFFFL), 0);
    }

    public static void addBulk(FlatBufferBuilder builder, long bulk) {
        builder.addInt(20, (int) (bulk & 0xFFFFFFFFL), 0);
    }

    public static void addAddTime(FlatBufferBuilder builder, int addTimeOffset) {
        builder.addOffset(21, addTimeOffset, 0);
    }

    public static void addConsignorBond(FlatBufferBuilder builder, double consignorBond) {
        builder.addDouble(22, consignorBond, 0);
    }

    public static void addTruckBond(FlatBufferBuilder builder, double truckBond) {
        builder.addDouble(23, truckBond, 0);
    }

    public static void addOrderStatus(FlatBufferBuilder builder, long orderStatus) {
        builder.addInt(24, (int) (orderStatus & 0xFFFFFFFFL), 0);
    }

    public static void addStatusHistory(FlatBufferBuilder builder, int statusHistoryOffset) {
        builder.addOffset(25, statusHistoryOffset, 0);
    }

    public static void addRank(FlatBufferBuilder builder, double rank) {
        builder.addDouble(26, rank, 0);
    }

    public static void addComment(FlatBufferBuilder builder, int commentOffset) {
        builder.addOffset(27, commentOffset, 0);
    }

    public static void addCommentTime(FlatBufferBuilder builder, long commentTime) {
        // Written as a full 64-bit value with no masking, matching commentTime().
        builder.addLong(28, commentTime, 0);
    }

    public static void addOrderLog(FlatBufferBuilder builder, int orderLogOffset) {
        // Takes the offset of the whole vector, from createOrderLogVector or from endVector after
        // startOrderLogVector, not the offset of a single element.
        builder.addOffset(29, orderLogOffset, 0);
    }

    /**
     * Each entry of data must be the offset of an element table already finished on this builder.
     * Elements are added from last to first because the builder grows downward, which leaves
     * data[0] at index 0 when read. The startVector arguments are element size 4, the count and
     * alignment 4. An empty array yields a valid vector of length 0.
     */
    public static int createOrderLogVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
        return builder.endVector();
    }

    public static void startOrderLogVector(FlatBufferBuilder builder, int numElems) {
        // Starts the same vector for callers that add elements one at a time. They then call
        // builder.addOffset for each element in reverse order and finish with builder.endVector(),
        // whose result goes to addOrderLog.
        builder.startVector(4, numElems, 4);
    }

    public static void addReceivables(FlatBufferBuilder builder, double receivables) {
        builder.addDouble(30, receivables, 0);
    }

    public static void addReceivablesStatus(FlatBufferBuilder builder, long receivablesStatus) {
        // Same low-32-bit masking as addId, so values from 4294967296 up wrap around.
        builder.addInt(31, (int) (receivablesStatus & 0xFFFFFFFFL), 0);
    }

    public static void addMemo(FlatBufferBuilder builder, int memoOffset) {
        builder.addOffset(32, memoOffset, 0);
    }

    public static void addTruckAvart(FlatBufferBuilder builder, int truckAvartOffset) {
        builder.addOffset(33, truckAvartOffset, 0);
    }

    public static void addTruckTotalOrders(FlatBufferBuilder builder, long truckTotalOrders) {
        builder.addInt(34, (int) (truckTotalOrders & 0xFFFFFFFFL), 0);
    }

    public static void addConsignorAvart(FlatBufferBuilder builder, int consignorAvartOffset) {
        builder.addOffset(35, consignorAvartOffset, 0);
    }

    public static void addConsignorTotalOrders(FlatBufferBuilder builder, long consignorTotalOrders) {
        builder.addInt(36, (int) (consignorTotalOrders & 0xFFFFFFFFL), 0);
    }

    public static void addTruckDeadWeight(FlatBufferBuilder builder, long truckDeadWeight) {
        builder.addInt(37, (int) (truckDeadWeight & 0xFFFFFFFFL), 0);
    }

    public static void addWaybillTaxCharge(FlatBufferBuilder builder, double waybillTaxCharge) {
        builder.addDouble(38, waybillTaxCharge, 0);
    }

    public static void addConsignorContacts(FlatBufferBuilder builder, int consignorContactsOffset) {
        builder.addOffset(39, consignorContactsOffset, 0);
    }

    public static void addGoodsUnits(FlatBufferBuilder builder, int goodsUnitsOffset) {
        builder.addOffset(40, goodsUnitsOffset, 0);
    }

    public static void addFeeUnits(FlatBufferBuilder builder, int feeUnitsOffset) {
        builder.addOffset(41, feeUnitsOffset, 0);
    }

    public static void addReceivablesUnits(FlatBufferBuilder builder, int receivablesUnitsOffset) {
        builder.addOffset(42, receivablesUnitsOffset, 0);
    }

    public static void addGoodsNumber(FlatBufferBuilder builder, double goodsNumber) {
        builder.addDouble(43, goodsNumber, 0);
    }

    public static void addTruckFreigh(FlatBufferBuilder builder, double truckFreigh) {
        builder.addDouble(44, truckFreigh, 0);
    }

    public static void addWaybillTax(FlatBufferBuilder builder, double waybillTax) {
        builder.addDouble(45, waybillTax, 0);
    }

    public static void addWaybillTaxDiscountOff(FlatBufferBuilder builder, double waybillTaxDiscountOff) {
        builder.addDouble(46, waybillTaxDiscountOff, 0);
    }

    public static void addLeastFare(FlatBufferBuilder builder, double leastFare) {
        builder.addDouble(47, leastFare, 0);
    }

    public static void addBillStatus(FlatBufferBuilder builder, long billStatus) {
        builder.addInt(48, (int) (billStatus & 0xFFFFFFFFL), 0);
    }

    public static void addIsBill(FlatBufferBuilder builder, long isBill) {
        builder.addInt(49, (int) (isBill & 0xFFFFFFFFL), 0);
    }

    public static void addSettleAccountType(FlatBufferBuilder builder, int settleAccountType) {
        // Passed through as a signed int with no mask, so settleAccountType() can return negative
        // values.
        builder.addInt(50, settleAccountType, 0);
    }

    public static void addConsigneeName(FlatBufferBuilder builder, int consigneeNameOffset) {
        builder.addOffset(51, consigneeNameOffset, 0);
    }

    public static void addConsigneeMobile(FlatBufferBuilder builder, int consigneeMobileOffset) {
        builder.addOffset(52, consigneeMobileOffset, 0);
    }

    public static void addTruckLongitude(FlatBufferBuilder builder, double truckLongitude) {
        builder.addDouble(53, truckLongitude, 0);
    }

    public static void addTruckLatitude(FlatBufferBuilder builder, double truckLatitude) {
        builder.addDouble(54, truckLatitude, 0);
    }

    public static void addOriginLat(FlatBufferBuilder builder, double originLat) {
        builder.addDouble(55, originLat, 0);
    }

    public static void addOriginLng(FlatBufferBuilder builder, double originLng) {
        builder.addDouble(56, originLng, 0);
    }

    public static void addDestinationLat(FlatBufferBuilder builder, double destinationLat) {
        builder.addDouble(57, destinationLat, 0);
    }

    public static void addDestinationLng(FlatBufferBuilder builder, double destinationLng) {
        builder.addDouble(58, destinationLng, 0);
    }

    public static void addOrderType(FlatBufferBuilder builder, int orderType) {
        builder.addInt(59, orderType, 0);
    }

    public static void addOriginAddr(FlatBufferBuilder builder, int originAddrOffset) {
        builder.addOffset(60, originAddrOffset, 0);
    }

    public static void addDestinationAddr(FlatBufferBuilder builder, int destinationAddrOffset) {
        builder.addOffset(61, destinationAddrOffset, 0);
    }

    public static void addWaybillSenderMobile(FlatBufferBuilder builder, int waybillSenderMobileOffset) {
        builder.addOffset(62, waybillSenderMobileOffset, 0);
    }

    public static void addWaybillReceiverMobile(FlatBufferBuilder builder, int waybillReceiverMobileOffset) {
        builder.addOffset(63, waybillReceiverMobileOffset, 0);
    }

    public static void addGoodsPic(FlatBufferBuilder builder, int goodsPicOffset) {
        builder.addOffset(64, goodsPicOffset, 0);
    }

    public static void addBondTips(FlatBufferBuilder builder, int bondTipsOffset) {
        builder.addOffset(65, bondTipsOffset, 0);
    }

    public static void addFreighTips(FlatBufferBuilder builder, int freighTipsOffset) {
        builder.addOffset(66, freighTipsOffset, 0);
    }

    public static void addCarriageContractId(FlatBufferBuilder builder, long carriageContractId) {
        builder.addInt(67, (int) (carriageContractId & 0xFFFFFFFFL), 0);
    }

    public static void addOrderStatusAction(FlatBufferBuilder builder, int orderStatusActionOffset) {
        // Expects the offset of a table finished before startObject. Reading slot 68 follows this
        // offset back to that table.
        builder.addOffset(68, orderStatusActionOffset, 0);
    }

    public static void addOrderRemainFare(FlatBufferBuilder builder, double orderRemainFare) {
        builder.addDouble(69, orderRemainFare, 0);
    }

    public static void addOrderRemainCredit(FlatBufferBuilder builder, double orderRemainCredit) {
        builder.addDouble(70, orderRemainCredit, 0);
    }

    public static void addWaybillTaxChargePayBy(FlatBufferBuilder builder, int waybillTaxChargePayBy) {
        // Signed int with no mask, like the other two signed slots, 50 and 59.
        builder.addInt(71, waybillTaxChargePayBy, 0);
    }

    public static void addConsignorIdCard(FlatBufferBuilder builder, int consignorIdCardOffset) {
        builder.addOffset(72, consignorIdCardOffset, 0);
    }

    public static void addConsignee(FlatBufferBuilder builder, int consigneeOffset) {
        builder.addOffset(73, consigneeOffset, 0);
    }

    public static void addConsigneePhone(FlatBufferBuilder builder, int consigneePhoneOffset) {
        builder.addOffset(74, consigneePhoneOffset, 0);
    }

    public static void addSendGoodsProofPath(FlatBufferBuilder builder, int sendGoodsProofPathOffset) {
        builder.addOffset(75, sendGoodsProofPathOffset, 0);
    }

    public static void addReceivedGoodsProofPath(FlatBufferBuilder builder, int receivedGoodsProofPathOffset) {
        builder.addOffset(76, receivedGoodsProofPathOffset, 0);
    }

    public static void addReceiptUploadPath(FlatBufferBuilder builder, int receiptUploadPathOffset) {
        builder.addOffset(77, receiptUploadPathOffset, 0);
    }

    public static int endWaybillOrderInfo(FlatBufferBuilder builder) {
        // endObject writes the vtable for the slots added since startObject, or shares an
        // identical one already in the buffer, and returns the table's offset. A parent passes
        // that value to its add method, or finishWaybillOrderInfoBuffer makes it the root.
        int o = builder.endObject();
        return o;
    }

    public static void finishWaybillOrderInfoBuffer(FlatBufferBuilder builder, int offset) {
        // Aligns the buffer and writes the root offset that getRootAsWaybillOrderInfo reads from
        // the first four bytes; no file identifier is added. The builder's bytes are ready for a
        // reader only after this call.
        builder.finish(offset);
    }
}
