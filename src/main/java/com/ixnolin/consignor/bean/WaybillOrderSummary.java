/*
 * Reads and writes one FlatBuffers table of 75 fields holding unsigned and signed integers,
 * doubles, UTF-8 strings, one boolean and one nested WaybillOrderStatusAction table. A reader gets
 * a view with getRootAsWaybillOrderSummary or __init, then calls accessors. Each accessor looks up
 * its slot in the table's vtable and reads in place from the shared ByteBuffer, returning a
 * default when the slot is absent. A writer first builds every string and the nested table in a
 * FlatBufferBuilder, then either calls createWaybillOrderSummary with all values or calls
 * startWaybillOrderSummary, any add methods, and endWaybillOrderSummary, in that order. Reader
 * vtable offsets and writer slot indices must stay in step: slot n is read at vtable offset 4 +
 * 2n.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds only the buffer and table position inherited from Table, so one instance can be re-pointed
 * at another table with __init instead of allocating. No values are copied out of the buffer, so
 * changes to the buffer's bytes show through every later accessor call.
 */
public final class WaybillOrderSummary extends Table {
  /**
   * Allocates a fresh view on each call; the overload below takes a reusable object, which saves
   * an allocation per buffer when many are read in turn.
   */
  public static WaybillOrderSummary getRootAsWaybillOrderSummary(ByteBuffer _bb) { return getRootAsWaybillOrderSummary(_bb, new WaybillOrderSummary()); }
  /**
   * Sets the caller's ByteBuffer to little-endian, the FlatBuffers wire order, and leaves it that
   * way. The int at the current position is the root offset relative to that position: with
   * position 8 and a stored 24, the table starts at absolute index 32. The buffer's position is
   * not advanced.
   */
  public static WaybillOrderSummary getRootAsWaybillOrderSummary(ByteBuffer _bb, WaybillOrderSummary obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Stores the absolute table start without any check; _i must point at a table of this type
   * inside _bb, or every accessor reads unrelated bytes.
   */
  public WaybillOrderSummary __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * __offset(4) reads vtable entry 0 and yields 0 when the vtable is too short or the entry is
   * zero, meaning the field was never written, and then 0 is returned. The stored int is read
   * signed and masked into a long, so a stored 0xFFFFFFFF returns 4294967295 rather than -1.
   */
  public long id() { int o = __offset(4); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * Decodes the UTF-8 bytes into a new String on every call, so repeated reads allocate each time.
   * Returns null when slot 1 was never added.
   */
  public String orderNo() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns a view over the string's raw bytes, with element size 1, without decoding them. It is
   * null when the field is absent, like the String accessor.
   */
  public ByteBuffer orderNoAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  /**
   * Vtable offset 8 is slot 2, from 4 + 2 × 2, which is the slot addConsignorId writes.
   */
  public long consignorId() { int o = __offset(8); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String consignorName() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorNameAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public String consignorMobile() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorMobileAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String consignorAvart() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorAvartAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  /**
   * Offset 16 maps to slot 6, the slot addTruckId writes; a slot shift on either side would make
   * this read another field's bytes.
   */
  public long truckId() { int o = __offset(16); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String plateNumber() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer plateNumberAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  public String driverName() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer driverNameAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }
  public String driverMobile() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer driverMobileAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }
  public String driverAvart() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer driverAvartAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }
  public String truckType() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer truckTypeAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  public String goodsType() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer goodsTypeAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
  public String origin() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer originAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }
  public String destination() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer destinationAsByteBuffer() { return __vector_as_bytebuffer(32, 1); }
  /**
   * Read as unsigned 32-bit, so the range is 0 to 4294967295. An absent field and a stored 0 both
   * return 0.
   */
  public long distance() { int o = __offset(34); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * Reads 8 bytes as a double with no mask. An absent field and 0.0 both return 0.0, and the
   * writer normally omits 0.0 anyway, so the two cases cannot be told apart here.
   */
  public double freigh() { int o = __offset(36); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * Same unsigned read as distance. A value of 4294967296 passed to addWeight is stored as 0 and
   * so reads back as 0.
   */
  public long weight() { int o = __offset(38); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public long bulk() { int o = __offset(40); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * Slot 19 holds an offset to a string, not a number. The text is returned exactly as written,
   * with no parsing.
   */
  public String addTime() { int o = __offset(42); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer addTimeAsByteBuffer() { return __vector_as_bytebuffer(42, 1); }
  public double consignorBond() { int o = __offset(44); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double truckBond() { int o = __offset(46); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * Returns the unsigned status number from slot 22. Absent reads as 0, so a stored 0 cannot be
   * told from a missing field.
   */
  public long orderStatus() { int o = __offset(48); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String statusHistory() { int o = __offset(50); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer statusHistoryAsByteBuffer() { return __vector_as_bytebuffer(50, 1); }
  /**
   * Slot 24 is a double. It defaults to 0.0 like every other double accessor.
   */
  public double rank() { int o = __offset(52); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public long totalOrders() { int o = __offset(54); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public double receivables() { int o = __offset(56); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public long receivablesStatus() { int o = __offset(58); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public double mailCharge() { int o = __offset(60); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double taxCharge() { int o = __offset(62); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double addValTaxCharge() { int o = __offset(64); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public long billStatus() { int o = __offset(66); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * Unlike isPayFare, this flag-like field is a 32-bit unsigned integer. Any value up to
   * 4294967295 round-trips, not just 0 and 1.
   */
  public long isBill() { int o = __offset(68); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String receiveName() { int o = __offset(70); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer receiveNameAsByteBuffer() { return __vector_as_bytebuffer(70, 1); }
  public String receiveMobile() { int o = __offset(72); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer receiveMobileAsByteBuffer() { return __vector_as_bytebuffer(72, 1); }
  public String receiveAdress() { int o = __offset(74); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer receiveAdressAsByteBuffer() { return __vector_as_bytebuffer(74, 1); }
  public String receiveAdressDtl() { int o = __offset(76); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer receiveAdressDtlAsByteBuffer() { return __vector_as_bytebuffer(76, 1); }
  public String billType() { int o = __offset(78); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer billTypeAsByteBuffer() { return __vector_as_bytebuffer(78, 1); }
  public String billName() { int o = __offset(80); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer billNameAsByteBuffer() { return __vector_as_bytebuffer(80, 1); }
  public String billRecognition() { int o = __offset(82); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer billRecognitionAsByteBuffer() { return __vector_as_bytebuffer(82, 1); }
  public String billAddress() { int o = __offset(84); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer billAddressAsByteBuffer() { return __vector_as_bytebuffer(84, 1); }
  public String billAddressDtl() { int o = __offset(86); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer billAddressDtlAsByteBuffer() { return __vector_as_bytebuffer(86, 1); }
  public String billPhone() { int o = __offset(88); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer billPhoneAsByteBuffer() { return __vector_as_bytebuffer(88, 1); }
  public String bank() { int o = __offset(90); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer bankAsByteBuffer() { return __vector_as_bytebuffer(90, 1); }
  public String bankAcc() { int o = __offset(92); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer bankAccAsByteBuffer() { return __vector_as_bytebuffer(92, 1); }
  public long receiveType() { int o = __offset(94); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  /**
   * Reads a single byte from slot 46. Any nonzero byte is true, and an absent field reads as
   * false.
   */
  public boolean isPayFare() { int o = __offset(96); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public String consignorContacts() { int o = __offset(98); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorContactsAsByteBuffer() { return __vector_as_bytebuffer(98, 1); }
  /**
   * Unlike the other integer accessors, this one and payStatus return the int signed with no mask,
   * so a stored 0xFFFFFFFF reads back as -1.
   */
  public int settleAccountType() { int o = __offset(100); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int payStatus() { int o = __offset(102); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String repaymentDate() { int o = __offset(104); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer repaymentDateAsByteBuffer() { return __vector_as_bytebuffer(104, 1); }
  public String goodsUnits() { int o = __offset(106); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer goodsUnitsAsByteBuffer() { return __vector_as_bytebuffer(106, 1); }
  public String feeUnits() { int o = __offset(108); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer feeUnitsAsByteBuffer() { return __vector_as_bytebuffer(108, 1); }
  public String receivablesUnits() { int o = __offset(110); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer receivablesUnitsAsByteBuffer() { return __vector_as_bytebuffer(110, 1); }
  /**
   * Slot 54 is a double, so fractional counts are kept. An absent field returns 0.0.
   */
  public double goodsNumber() { int o = __offset(112); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double truckFreigh() { int o = __offset(114); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double waybillTaxCharge() { int o = __offset(116); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double waybillTax() { int o = __offset(118); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double waybillTaxDiscountOff() { int o = __offset(120); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double leastFare() { int o = __offset(122); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public String originAddr() { int o = __offset(124); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer originAddrAsByteBuffer() { return __vector_as_bytebuffer(124, 1); }
  public String destinationAddr() { int o = __offset(126); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer destinationAddrAsByteBuffer() { return __vector_as_bytebuffer(126, 1); }
  /**
   * The four coordinate accessors here read doubles from slots 62 to 65. A coordinate of exactly
   * 0.0 is normally not written and reads the same as an absent one.
   */
  public double originLat() { int o = __offset(128); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double originLng() { int o = __offset(130); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double destinationLat() { int o = __offset(132); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double destinationLng() { int o = __offset(134); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public String waybillSenderMobile() { int o = __offset(136); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer waybillSenderMobileAsByteBuffer() { return __vector_as_bytebuffer(136, 1); }
  public String waybillReceiverMobile() { int o = __offset(138); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer waybillReceiverMobileAsByteBuffer() { return __vector_as_bytebuffer(138, 1); }
  /**
   * Offset 140 is slot 68, from 4 + 2 × 68. The value is read unsigned like the other long
   * accessors.
   */
  public long orderType() { int o = __offset(140); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String carriageContractShipperName() { int o = __offset(142); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer carriageContractShipperNameAsByteBuffer() { return __vector_as_bytebuffer(142, 1); }
  public double orderFare() { int o = __offset(144); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double orderCredit() { int o = __offset(146); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double freighDiff() { int o = __offset(148); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * Offset 150 is slot 73, a string slot; it returns null when the field was never added.
   */
  public String arriveDate() { int o = __offset(150); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer arriveDateAsByteBuffer() { return __vector_as_bytebuffer(150, 1); }
  /**
   * Allocates a new WaybillOrderStatusAction view on each call. The overload below reuses a
   * caller's object instead.
   */
  public WaybillOrderStatusAction orderStatusAction() { return orderStatusAction(new WaybillOrderStatusAction()); }
  /**
   * Offset 152 is slot 74, the last one. __indirect follows the stored relative offset to the
   * nested table's absolute start, and obj is re-pointed at it, overwriting whatever it viewed
   * before. Returns null, leaving obj untouched, when the field is absent.
   */
  public WaybillOrderStatusAction orderStatusAction(WaybillOrderStatusAction obj) { int o = __offset(152); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }

  /**
   * Writes every field in one call. Each int parameter for a string or orderStatusAction is an
   * offset from an object already finished in the same builder; it must be created before this
   * call, because the builder cannot build a string or table while this one is open. Any value
   * equal to its default (0, 0.0, false, or offset 0) is skipped unless the builder forces
   * defaults, so its accessor reports absent and returns the default. The long parameters keep
   * only their low 32 bits.
   */
  public static int createWaybillOrderSummary(FlatBufferBuilder builder,
      long id,
      int orderNo,
      long consignorId,
      int consignorName,
      int consignorMobile,
      int consignorAvart,
      long truckId,
      int plateNumber,
      int driverName,
      int driverMobile,
      int driverAvart,
      int truckType,
      int goodsType,
      int origin,
      int destination,
      long distance,
      double freigh,
      long weight,
      long bulk,
      int addTime,
      double consignorBond,
      double truckBond,
      long orderStatus,
      int statusHistory,
      double rank,
      long totalOrders,
      double receivables,
      long receivablesStatus,
      double mailCharge,
      double taxCharge,
      double addValTaxCharge,
      long billStatus,
      long isBill,
      int receiveName,
      int receiveMobile,
      int receiveAdress,
      int receiveAdressDtl,
      int billType,
      int billName,
      int billRecognition,
      int billAddress,
      int billAddressDtl,
      int billPhone,
      int bank,
      int bankAcc,
      long receiveType,
      boolean isPayFare,
      int consignorContacts,
      int settleAccountType,
      int payStatus,
      int repaymentDate,
      int goodsUnits,
      int feeUnits,
      int receivablesUnits,
      double goodsNumber,
      double truckFreigh,
      double waybillTaxCharge,
      double waybillTax,
      double waybillTaxDiscountOff,
      double leastFare,
      int originAddr,
      int destinationAddr,
      double originLat,
      double originLng,
      double destinationLat,
      double destinationLng,
      int waybillSenderMobile,
      int waybillReceiverMobile,
      long orderType,
      int carriageContractShipperName,
      double orderFare,
      double orderCredit,
      double freighDiff,
      int arriveDate,
      int orderStatusAction) {
    // The slot count must cover every index the add methods use, 0 through 74, and must match the
    // count in startWaybillOrderSummary.
    builder.startObject(75);
    // Values are added widest first: all 8-byte doubles through addFreigh, then 4-byte offsets and
    // ints, then the 1-byte boolean last. This way each value lands aligned with little or no
    // padding. Call order does not change which slot a value ends up in, since each add names its
    // slot.
    WaybillOrderSummary.addFreighDiff(builder, freighDiff);
    WaybillOrderSummary.addOrderCredit(builder, orderCredit);
    WaybillOrderSummary.addOrderFare(builder, orderFare);
    WaybillOrderSummary.addDestinationLng(builder, destinationLng);
    WaybillOrderSummary.addDestinationLat(builder, destinationLat);
    WaybillOrderSummary.addOriginLng(builder, originLng);
    WaybillOrderSummary.addOriginLat(builder, originLat);
    WaybillOrderSummary.addLeastFare(builder, leastFare);
    WaybillOrderSummary.addWaybillTaxDiscountOff(builder, waybillTaxDiscountOff);
    WaybillOrderSummary.addWaybillTax(builder, waybillTax);
    WaybillOrderSummary.addWaybillTaxCharge(builder, waybillTaxCharge);
    WaybillOrderSummary.addTruckFreigh(builder, truckFreigh);
    WaybillOrderSummary.addGoodsNumber(builder, goodsNumber);
    WaybillOrderSummary.addAddValTaxCharge(builder, addValTaxCharge);
    WaybillOrderSummary.addTaxCharge(builder, taxCharge);
    WaybillOrderSummary.addMailCharge(builder, mailCharge);
    WaybillOrderSummary.addReceivables(builder, receivables);
    WaybillOrderSummary.addRank(builder, rank);
    WaybillOrderSummary.addTruckBond(builder, truckBond);
    WaybillOrderSummary.addConsignorBond(builder, consignorBond);
    WaybillOrderSummary.addFreigh(builder, freigh);
    // From here on every value is 4 bytes wide, both offsets and ints, added in descending slot
    // order from 74 down to 0.
    WaybillOrderSummary.addOrderStatusAction(builder, orderStatusAction);
    WaybillOrderSummary.addArriveDate(builder, arriveDate);
    WaybillOrderSummary.addCarriageContractShipperName(builder, carriageContractShipperName);
    WaybillOrderSummary.addOrderType(builder, orderType);
    WaybillOrderSummary.addWaybillReceiverMobile(builder, waybillReceiverMobile);
    WaybillOrderSummary.addWaybillSenderMobile(builder, waybillSenderMobile);
    WaybillOrderSummary.addDestinationAddr(builder, destinationAddr);
    WaybillOrderSummary.addOriginAddr(builder, originAddr);
    WaybillOrderSummary.addReceivablesUnits(builder, receivablesUnits);
    WaybillOrderSummary.addFeeUnits(builder, feeUnits);
    WaybillOrderSummary.addGoodsUnits(builder, goodsUnits);
    WaybillOrderSummary.addRepaymentDate(builder, repaymentDate);
    // payStatus and settleAccountType are passed as plain ints and stored unmasked, unlike the
    // long-typed integer fields around them.
    WaybillOrderSummary.addPayStatus(builder, payStatus);
    WaybillOrderSummary.addSettleAccountType(builder, settleAccountType);
    WaybillOrderSummary.addConsignorContacts(builder, consignorContacts);
    WaybillOrderSummary.addReceiveType(builder, receiveType);
    WaybillOrderSummary.addBankAcc(builder, bankAcc);
    WaybillOrderSummary.addBank(builder, bank);
    WaybillOrderSummary.addBillPhone(builder, billPhone);
    WaybillOrderSummary.addBillAddressDtl(builder, billAddressDtl);
    WaybillOrderSummary.addBillAddress(builder, billAddress);
    WaybillOrderSummary.addBillRecognition(builder, billRecognition);
    WaybillOrderSummary.addBillName(builder, billName);
    WaybillOrderSummary.addBillType(builder, billType);
    WaybillOrderSummary.addReceiveAdressDtl(builder, receiveAdressDtl);
    WaybillOrderSummary.addReceiveAdress(builder, receiveAdress);
    WaybillOrderSummary.addReceiveMobile(builder, receiveMobile);
    WaybillOrderSummary.addReceiveName(builder, receiveName);
    WaybillOrderSummary.addIsBill(builder, isBill);
    WaybillOrderSummary.addBillStatus(builder, billStatus);
    WaybillOrderSummary.addReceivablesStatus(builder, receivablesStatus);
    WaybillOrderSummary.addTotalOrders(builder, totalOrders);
    WaybillOrderSummary.addStatusHistory(builder, statusHistory);
    WaybillOrderSummary.addOrderStatus(builder, orderStatus);
    WaybillOrderSummary.addAddTime(builder, addTime);
    WaybillOrderSummary.addBulk(builder, bulk);
    WaybillOrderSummary.addWeight(builder, weight);
    WaybillOrderSummary.addDistance(builder, distance);
    WaybillOrderSummary.addDestination(builder, destination);
    WaybillOrderSummary.addOrigin(builder, origin);
    WaybillOrderSummary.addGoodsType(builder, goodsType);
    WaybillOrderSummary.addTruckType(builder, truckType);
    WaybillOrderSummary.addDriverAvart(builder, driverAvart);
    WaybillOrderSummary.addDriverMobile(builder, driverMobile);
    WaybillOrderSummary.addDriverName(builder, driverName);
    WaybillOrderSummary.addPlateNumber(builder, plateNumber);
    WaybillOrderSummary.addTruckId(builder, truckId);
    WaybillOrderSummary.addConsignorAvart(builder, consignorAvart);
    WaybillOrderSummary.addConsignorMobile(builder, consignorMobile);
    WaybillOrderSummary.addConsignorName(builder, consignorName);
    WaybillOrderSummary.addConsignorId(builder, consignorId);
    WaybillOrderSummary.addOrderNo(builder, orderNo);
    WaybillOrderSummary.addId(builder, id);
    // The one-byte boolean goes after every wider field, so no 4- or 8-byte value has to be padded
    // to realign after it.
    WaybillOrderSummary.addIsPayFare(builder, isPayFare);
    // Returns the offset of the finished table. The caller can store it in another object or pass
    // it to the builder's finish method to make it the buffer's root.
    return WaybillOrderSummary.endWaybillOrderSummary(builder);
  }

  /**
   * Opens a 75-slot table for building field by field. Between this and endWaybillOrderSummary,
   * only add calls for this table may be made; strings and the nested table must already exist.
   */
  public static void startWaybillOrderSummary(FlatBufferBuilder builder) { builder.startObject(75); }
  /**
   * Keeps only the low 32 bits before storing: 4294967297 becomes 1, and 4294967296 becomes 0.
   * Zero equals the default, so it is not written at all.
   */
  public static void addId(FlatBufferBuilder builder, long id) { builder.addInt(0, (int) (0xFFFFFFFFL & id), 0); }
  /**
   * Slot 1 takes an offset from an earlier string creation in this builder. Passing 0 matches the
   * default, so the field stays absent and orderNo() returns null.
   */
  public static void addOrderNo(FlatBufferBuilder builder, int orderNoOffset) { builder.addOffset(1, orderNoOffset, 0); }
  public static void addConsignorId(FlatBufferBuilder builder, long consignorId) { builder.addInt(2, (int) (0xFFFFFFFFL & consignorId), 0); }
  public static void addConsignorName(FlatBufferBuilder builder, int consignorNameOffset) { builder.addOffset(3, consignorNameOffset, 0); }
  public static void addConsignorMobile(FlatBufferBuilder builder, int consignorMobileOffset) { builder.addOffset(4, consignorMobileOffset, 0); }
  public static void addConsignorAvart(FlatBufferBuilder builder, int consignorAvartOffset) { builder.addOffset(5, consignorAvartOffset, 0); }
  public static void addTruckId(FlatBufferBuilder builder, long truckId) { builder.addInt(6, (int) (0xFFFFFFFFL & truckId), 0); }
  public static void addPlateNumber(FlatBufferBuilder builder, int plateNumberOffset) { builder.addOffset(7, plateNumberOffset, 0); }
  public static void addDriverName(FlatBufferBuilder builder, int driverNameOffset) { builder.addOffset(8, driverNameOffset, 0); }
  public static void addDriverMobile(FlatBufferBuilder builder, int driverMobileOffset) { builder.addOffset(9, driverMobileOffset, 0); }
  public static void addDriverAvart(FlatBufferBuilder builder, int driverAvartOffset) { builder.addOffset(10, driverAvartOffset, 0); }
  public static void addTruckType(FlatBufferBuilder builder, int truckTypeOffset) { builder.addOffset(11, truckTypeOffset, 0); }
  public static void addGoodsType(FlatBufferBuilder builder, int goodsTypeOffset) { builder.addOffset(12, goodsTypeOffset, 0); }
  public static void addOrigin(FlatBufferBuilder builder, int originOffset) { builder.addOffset(13, originOffset, 0); }
  public static void addDestination(FlatBufferBuilder builder, int destinationOffset) { builder.addOffset(14, destinationOffset, 0); }
  /**
   * Values above 4294967295 wrap to their low 32 bits; negative longs become large unsigned
   * numbers, for example -1 reads back as 4294967295.
   */
  public static void addDistance(FlatBufferBuilder builder, long distance) { builder.addInt(15, (int) (0xFFFFFFFFL & distance), 0); }
  /**
   * Writes 8 bytes into slot 16 unless the value equals 0.0. A negative or NaN double is stored as
   * given.
   */
  public static void addFreigh(FlatBufferBuilder builder, double freigh) { builder.addDouble(16, freigh, 0.0); }
  public static void addWeight(FlatBufferBuilder builder, long weight) { builder.addInt(17, (int) (0xFFFFFFFFL & weight), 0); }
  public static void addBulk(FlatBufferBuilder builder, long bulk) { builder.addInt(18, (int) (0xFFFFFFFFL & bulk), 0); }
  public static void addAddTime(FlatBufferBuilder builder, int addTimeOffset) { builder.addOffset(19, addTimeOffset, 0); }
  public static void addConsignorBond(FlatBufferBuilder builder, double consignorBond) { builder.addDouble(20, consignorBond, 0.0); }
  public static void addTruckBond(FlatBufferBuilder builder, double truckBond) { builder.addDouble(21, truckBond, 0.0); }
  public static void addOrderStatus(FlatBufferBuilder builder, long orderStatus) { builder.addInt(22, (int) (0xFFFFFFFFL & orderStatus), 0); }
  /**
   * Takes a string offset like the other offset adders; the history text is stored whole and
   * returned unparsed by statusHistory().
   */
  public static void addStatusHistory(FlatBufferBuilder builder, int statusHistoryOffset) { builder.addOffset(23, statusHistoryOffset, 0); }
  public static void addRank(FlatBufferBuilder builder, double rank) { builder.addDouble(24, rank, 0.0); }
  public static void addTotalOrders(FlatBufferBuilder builder, long totalOrders) { builder.addInt(25, (int) (0xFFFFFFFFL & totalOrders), 0); }
  public static void addReceivables(FlatBufferBuilder builder, double receivables) { builder.addDouble(26, receivables, 0.0); }
  public static void addReceivablesStatus(FlatBufferBuilder builder, long receivablesStatus) { builder.addInt(27, (int) (0xFFFFFFFFL & receivablesStatus), 0); }
  public static void addMailCharge(FlatBufferBuilder builder, double mailCharge) { builder.addDouble(28, mailCharge, 0.0); }
  public static void addTaxCharge(FlatBufferBuilder builder, double taxCharge) { builder.addDouble(29, taxCharge, 0.0); }
  public static void addAddValTaxCharge(FlatBufferBuilder builder, double addValTaxCharge) { builder.addDouble(30, addValTaxCharge, 0.0); }
  public static void addBillStatus(FlatBufferBuilder builder, long billStatus) { builder.addInt(31, (int) (0xFFFFFFFFL & billStatus), 0); }
  /**
   * Stored as a masked 32-bit integer in slot 32, not as a byte like addIsPayFare.
   */
  public static void addIsBill(FlatBufferBuilder builder, long isBill) { builder.addInt(32, (int) (0xFFFFFFFFL & isBill), 0); }
  public static void addReceiveName(FlatBufferBuilder builder, int receiveNameOffset) { builder.addOffset(33, receiveNameOffset, 0); }
  public static void addReceiveMobile(FlatBufferBuilder builder, int receiveMobileOffset) { builder.addOffset(34, receiveMobileOffset, 0); }
  public static void addReceiveAdress(FlatBufferBuilder builder, int receiveAdressOffset) { builder.addOffset(35, receiveAdressOffset, 0); }
  public static void addReceiveAdressDtl(FlatBufferBuilder builder, int receiveAdressDtlOffset) { builder.addOffset(36, receiveAdressDtlOffset, 0); }
  public static void addBillType(FlatBufferBuilder builder, int billTypeOffset) { builder.addOffset(37, billTypeOffset, 0); }
  public static void addBillName(FlatBufferBuilder builder, int billNameOffset) { builder.addOffset(38, billNameOffset, 0); }
  public static void addBillRecognition(FlatBufferBuilder builder, int billRecognitionOffset) { builder.addOffset(39, billRecognitionOffset, 0); }
  public static void addBillAddress(FlatBufferBuilder builder, int billAddressOffset) { builder.addOffset(40, billAddressOffset, 0); }
  public static void addBillAddressDtl(FlatBufferBuilder builder, int billAddressDtlOffset) { builder.addOffset(41, billAddressDtlOffset, 0); }
  public static void addBillPhone(FlatBufferBuilder builder, int billPhoneOffset) { builder.addOffset(42, billPhoneOffset, 0); }
  public static void addBank(FlatBufferBuilder builder, int bankOffset) { builder.addOffset(43, bankOffset, 0); }
  public static void addBankAcc(FlatBufferBuilder builder, int bankAccOffset) { builder.addOffset(44, bankAccOffset, 0); }
  public static void addReceiveType(FlatBufferBuilder builder, long receiveType) { builder.addInt(45, (int) (0xFFFFFFFFL & receiveType), 0); }
  /**
   * Slot 46 stores one byte. false equals the default and is left out, which reads back as false
   * anyway.
   */
  public static void addIsPayFare(FlatBufferBuilder builder, boolean isPayFare) { builder.addBoolean(46, isPayFare, false); }
  public static void addConsignorContacts(FlatBufferBuilder builder, int consignorContactsOffset) { builder.addOffset(47, consignorContactsOffset, 0); }
  /**
   * The parameter is already an int, so it is stored with no mask and read back signed by
   * settleAccountType().
   */
  public static void addSettleAccountType(FlatBufferBuilder builder, int settleAccountType) { builder.addInt(48, settleAccountType, 0); }
  public static void addPayStatus(FlatBufferBuilder builder, int payStatus) { builder.addInt(49, payStatus, 0); }
  public static void addRepaymentDate(FlatBufferBuilder builder, int repaymentDateOffset) { builder.addOffset(50, repaymentDateOffset, 0); }
  public static void addGoodsUnits(FlatBufferBuilder builder, int goodsUnitsOffset) { builder.addOffset(51, goodsUnitsOffset, 0); }
  public static void addFeeUnits(FlatBufferBuilder builder, int feeUnitsOffset) { builder.addOffset(52, feeUnitsOffset, 0); }
  public static void addReceivablesUnits(FlatBufferBuilder builder, int receivablesUnitsOffset) { builder.addOffset(53, receivablesUnitsOffset, 0); }
  /**
   * Slot 54 holds a double; 0.0 is skipped as the default.
   */
  public static void addGoodsNumber(FlatBufferBuilder builder, double goodsNumber) { builder.addDouble(54, goodsNumber, 0.0); }
  public static void addTruckFreigh(FlatBufferBuilder builder, double truckFreigh) { builder.addDouble(55, truckFreigh, 0.0); }
  public static void addWaybillTaxCharge(FlatBufferBuilder builder, double waybillTaxCharge) { builder.addDouble(56, waybillTaxCharge, 0.0); }
  public static void addWaybillTax(FlatBufferBuilder builder, double waybillTax) { builder.addDouble(57, waybillTax, 0.0); }
  public static void addWaybillTaxDiscountOff(FlatBufferBuilder builder, double waybillTaxDiscountOff) { builder.addDouble(58, waybillTaxDiscountOff, 0.0); }
  public static void addLeastFare(FlatBufferBuilder builder, double leastFare) { builder.addDouble(59, leastFare, 0.0); }
  /**
   * Slot 60 takes a string offset. It is separate from the origin string in slot 13, and each is
   * read by its own accessor.
   */
  public static void addOriginAddr(FlatBufferBuilder builder, int originAddrOffset) { builder.addOffset(60, originAddrOffset, 0); }
  public static void addDestinationAddr(FlatBufferBuilder builder, int destinationAddrOffset) { builder.addOffset(61, destinationAddrOffset, 0); }
  public static void addOriginLat(FlatBufferBuilder builder, double originLat) { builder.addDouble(62, originLat, 0.0); }
  public static void addOriginLng(FlatBufferBuilder builder, double originLng) { builder.addDouble(63, originLng, 0.0); }
  public static void addDestinationLat(FlatBufferBuilder builder, double destinationLat) { builder.addDouble(64, destinationLat, 0.0); }
  public static void addDestinationLng(FlatBufferBuilder builder, double destinationLng) { builder.addDouble(65, destinationLng, 0.0); }
  public static void addWaybillSenderMobile(FlatBufferBuilder builder, int waybillSenderMobileOffset) { builder.addOffset(66, waybillSenderMobileOffset, 0); }
  public static void addWaybillReceiverMobile(FlatBufferBuilder builder, int waybillReceiverMobileOffset) { builder.addOffset(67, waybillReceiverMobileOffset, 0); }
  /**
   * Low 32 bits of orderType go into slot 68, matching vtable offset 140 in orderType().
   */
  public static void addOrderType(FlatBufferBuilder builder, long orderType) { builder.addInt(68, (int) (0xFFFFFFFFL & orderType), 0); }
  public static void addCarriageContractShipperName(FlatBufferBuilder builder, int carriageContractShipperNameOffset) { builder.addOffset(69, carriageContractShipperNameOffset, 0); }
  public static void addOrderFare(FlatBufferBuilder builder, double orderFare) { builder.addDouble(70, orderFare, 0.0); }
  public static void addOrderCredit(FlatBufferBuilder builder, double orderCredit) { builder.addDouble(71, orderCredit, 0.0); }
  /**
   * Slot 72 is the last double slot; createWaybillOrderSummary adds it first.
   */
  public static void addFreighDiff(FlatBufferBuilder builder, double freighDiff) { builder.addDouble(72, freighDiff, 0.0); }
  public static void addArriveDate(FlatBufferBuilder builder, int arriveDateOffset) { builder.addOffset(73, arriveDateOffset, 0); }
  /**
   * Slot 74 holds an offset to a WaybillOrderStatusAction table, which must be finished in this
   * builder before this table is started.
   */
  public static void addOrderStatusAction(FlatBufferBuilder builder, int orderStatusActionOffset) { builder.addOffset(74, orderStatusActionOffset, 0); }
  /**
   * endObject writes this table's vtable and returns the table's offset, passed back unchanged.
   * Any subset of fields may have been added; with none, every accessor returns its default.
   */
  public static int endWaybillOrderSummary(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
