/*
 * Reads and writes one order record in the FlatBuffers binary format. The record is a flat table
 * of 79 optional slots holding ids, contact strings, money amounts, coordinates, flags and a
 * nested Result table. Writers first create the strings and the nested Result. They then call
 * startWaybillOrderContract, the add methods and endWaybillOrderContract, or use
 * createWaybillOrderContract to do those three steps in one call, and finish with
 * finishWaybillOrderContractBuffer. Readers wrap the finished buffer with
 * getRootAsWaybillOrderContract, and each accessor looks its slot up in the table's vtable,
 * falling back to the same default that the matching add method skips writing. Accessors read the
 * shared ByteBuffer on every call, so later changes to that buffer show through.
 */
package com.ixnolin.consignor.bean;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table view over a ByteBuffer. The inherited bb and bb_pos mark where this record starts, and
 * every accessor resolves its slot relative to that position. One instance can be re-pointed at
 * other records through __init, so callers can reuse it across many buffers instead of allocating
 * a new view each time.
 */
public final class WaybillOrderContract extends Table {
  /**
   * Allocates a fresh view on each call; the two-argument overload lets a caller reuse one object
   * when reading many buffers.
   */
  public static WaybillOrderContract getRootAsWaybillOrderContract(ByteBuffer _bb) { return getRootAsWaybillOrderContract(_bb, new WaybillOrderContract()); }
  /**
   * The four bytes at the buffer's current position hold the root offset, counted from that
   * position, so adding position() gives the absolute table start: position 16 with a stored
   * offset of 12 puts the table at 28. Little-endian order is required by the format, and setting
   * it changes the caller's buffer as a side effect. The buffer must hold a record finished by
   * finishWaybillOrderContractBuffer.
   */
  public static WaybillOrderContract getRootAsWaybillOrderContract(ByteBuffer _bb, WaybillOrderContract obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb); }
  /**
   * Re-targets this view without any validation, so a wrong _i makes later reads return misread
   * data or throw IndexOutOfBoundsException.
   */
  public WaybillOrderContract __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Allocates a new Result on every call; the overload below lets a caller reuse one.
   */
  public Result res() { return res(new Result()); }
  /**
   * Slot 0 sits at vtable offset 4, because a slot's vtable offset is 4 + 2 × its field index. A
   * nonzero __offset means the field was written, and __indirect then follows the stored relative
   * offset to the nested table's start, where obj is pointed. Returns null when the writer passed
   * offset 0 or never called addRes.
   */
  public Result res(Result obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * The 4 stored bytes are widened with a mask so they read as unsigned: stored bits 0xFFFFFFFF
   * come back as 4294967295 rather than -1. A missing slot yields 0, the same default that addId
   * skips writing.
   */
  public long id() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  /**
   * Decodes the UTF-8 string that the slot points to into a new String on every call. Null means
   * the slot was not written, or the writer passed offset 0.
   */
  public String orderNo() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns the raw UTF-8 bytes as a ByteBuffer view, avoiding String decoding; the second
   * argument is the element size of one byte. Null when the slot is absent.
   */
  public ByteBuffer orderNoAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  /**
   * Same unsigned 32-bit widening as id, read from slot 3 at vtable offset 10.
   */
  public long consignorId() { int o = __offset(10); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  /**
   * Slot 4 at vtable offset 12; null when absent, like the other string accessors.
   */
  public String consignorName() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorNameAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public String consignorMobile() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorMobileAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public String consignorIdCard() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer consignorIdCardAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  /**
   * Eight-byte double read in place. A missing slot and a written 0.0 both read as 0.0, because
   * the builder omits values equal to the default unless it forces defaults.
   */
  public double consignorBond() { int o = __offset(18); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public long truckId() { int o = __offset(20); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public String plateNumber() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer plateNumberAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }
  public String driverName() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer driverNameAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }
  public String driverMobile() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer driverMobileAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  public String driverIdCard() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer driverIdCardAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
  /**
   * Slot 13 at vtable offset 30 (4 + 2 × 13).
   */
  public double truckBond() { int o = __offset(30); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public String goodsType() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer goodsTypeAsByteBuffer() { return __vector_as_bytebuffer(32, 1); }
  public String origin() { int o = __offset(34); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer originAsByteBuffer() { return __vector_as_bytebuffer(34, 1); }
  public String destination() { int o = __offset(36); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer destinationAsByteBuffer() { return __vector_as_bytebuffer(36, 1); }
  public String originAddress() { int o = __offset(38); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer originAddressAsByteBuffer() { return __vector_as_bytebuffer(38, 1); }
  public String destinationAddress() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer destinationAddressAsByteBuffer() { return __vector_as_bytebuffer(40, 1); }
  /**
   * Slot 19 at vtable offset 42 (4 + 2 × 19); a double, with 0.0 as the absent value.
   */
  public double freigh() { int o = __offset(42); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public long weight() { int o = __offset(44); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public long bulk() { int o = __offset(46); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  /**
   * Full signed 64-bit read with no masking, unlike the unsigned 32-bit fields; it pairs with
   * addAddTime, which writes through addLong.
   */
  public long addTime() { int o = __offset(48); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long arriveDate() { int o = __offset(50); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String memo() { int o = __offset(52); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer memoAsByteBuffer() { return __vector_as_bytebuffer(52, 1); }
  /**
   * Booleans take one byte: any nonzero byte reads as true, and an absent slot reads as false.
   */
  public boolean isPayFare() { int o = __offset(54); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public double truckLength() { int o = __offset(56); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public String truckType() { int o = __offset(58); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer truckTypeAsByteBuffer() { return __vector_as_bytebuffer(58, 1); }
  public double receivables() { int o = __offset(60); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * Unsigned 32-bit read, so a value written as -1 through addReceivablesStatus comes back as
   * 4294967295.
   */
  public long receivablesStatus() { int o = __offset(62); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public boolean isShowAddFee() { int o = __offset(64); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public boolean isShowAddBond() { int o = __offset(66); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  /**
   * Signed 32-bit read, so negative values survive the round trip unchanged, unlike the masked
   * unsigned fields such as receivablesStatus.
   */
  public int settleAccountType() { int o = __offset(68); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String gitInsurancePdfpath() { int o = __offset(70); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer gitInsurancePdfpathAsByteBuffer() { return __vector_as_bytebuffer(70, 1); }
  public String carriageContractUrl() { int o = __offset(72); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer carriageContractUrlAsByteBuffer() { return __vector_as_bytebuffer(72, 1); }
  public double mailCharge() { int o = __offset(74); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double taxCharge() { int o = __offset(76); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double addValTaxCharge() { int o = __offset(78); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public long billStatus() { int o = __offset(80); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  /**
   * Stored as an unsigned 32-bit integer, not a one-byte boolean, so values other than 0 and 1 can
   * come back.
   */
  public long isBill() { int o = __offset(82); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public String receiveName() { int o = __offset(84); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer receiveNameAsByteBuffer() { return __vector_as_bytebuffer(84, 1); }
  public String receiveMobile() { int o = __offset(86); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer receiveMobileAsByteBuffer() { return __vector_as_bytebuffer(86, 1); }
  public String receiveAdress() { int o = __offset(88); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer receiveAdressAsByteBuffer() { return __vector_as_bytebuffer(88, 1); }
  public String receiveAdressDtl() { int o = __offset(90); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer receiveAdressDtlAsByteBuffer() { return __vector_as_bytebuffer(90, 1); }
  public String billType() { int o = __offset(92); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer billTypeAsByteBuffer() { return __vector_as_bytebuffer(92, 1); }
  public String billName() { int o = __offset(94); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer billNameAsByteBuffer() { return __vector_as_bytebuffer(94, 1); }
  public String billRecognition() { int o = __offset(96); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer billRecognitionAsByteBuffer() { return __vector_as_bytebuffer(96, 1); }
  public String billAddress() { int o = __offset(98); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer billAddressAsByteBuffer() { return __vector_as_bytebuffer(98, 1); }
  public String billAddressDtl() { int o = __offset(100); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer billAddressDtlAsByteBuffer() { return __vector_as_bytebuffer(100, 1); }
  public String billPhone() { int o = __offset(102); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer billPhoneAsByteBuffer() { return __vector_as_bytebuffer(102, 1); }
  public String bank() { int o = __offset(104); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer bankAsByteBuffer() { return __vector_as_bytebuffer(104, 1); }
  public String bankAcc() { int o = __offset(106); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer bankAccAsByteBuffer() { return __vector_as_bytebuffer(106, 1); }
  public long receiveType() { int o = __offset(108); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public double billFee() { int o = __offset(110); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * One-byte boolean in slot 54, at vtable offset 112.
   */
  public boolean isGitInsurance() { int o = __offset(112); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public String carriageContractPdfpath() { int o = __offset(114); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer carriageContractPdfpathAsByteBuffer() { return __vector_as_bytebuffer(114, 1); }
  public double waybillTax() { int o = __offset(116); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double waybillTaxDiscountOff() { int o = __offset(118); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double orderRemainFare() { int o = __offset(120); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double orderRemainCredit() { int o = __offset(122); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public String repaymentDate() { int o = __offset(124); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer repaymentDateAsByteBuffer() { return __vector_as_bytebuffer(124, 1); }
  public String goodsUnits() { int o = __offset(126); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer goodsUnitsAsByteBuffer() { return __vector_as_bytebuffer(126, 1); }
  public String feeUnits() { int o = __offset(128); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer feeUnitsAsByteBuffer() { return __vector_as_bytebuffer(128, 1); }
  public String receivablesUnits() { int o = __offset(130); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer receivablesUnitsAsByteBuffer() { return __vector_as_bytebuffer(130, 1); }
  /**
   * Double in slot 64; absent reads as 0.0, the same as a real zero.
   */
  public double goodsNumber() { int o = __offset(132); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public long returnCreditLevel() { int o = __offset(134); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public double returnCreditRatio() { int o = __offset(136); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double returnLitteCredit() { int o = __offset(138); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double returnMaxCredit() { int o = __offset(140); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double truckFreigh() { int o = __offset(142); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double consignorFreigh() { int o = __offset(144); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double leastFare() { int o = __offset(146); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double waybillTaxCharge() { int o = __offset(148); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * Coordinates are plain doubles. An absent slot yields 0.0, which cannot be told apart from a
   * real zero coordinate.
   */
  public double originLat() { int o = __offset(150); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double originLng() { int o = __offset(152); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double destinationLat() { int o = __offset(154); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double destinationLng() { int o = __offset(156); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double freighDiff() { int o = __offset(158); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * Last slot, index 78, at vtable offset 160. endObject drops unwritten trailing slots from the
   * vtable, so when this value was skipped, __offset finds the slot past the vtable's end and
   * returns 0, and the accessor reads 0.0.
   */
  public double freighDiffWithTax() { int o = __offset(160); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }

  /**
   * Builds a full record in one call. Each int argument for a string or for res must be an offset
   * the builder already returned, for example from createString, before this call, because the
   * builder refuses to create other objects while a table is open. Pass 0 to leave such a slot
   * out. Returns the table's offset, for use as a root or as a field of a parent table.
   */
  public static int createWaybillOrderContract(FlatBufferBuilder builder,
      int res,
      long id,
      int orderNo,
      long consignorId,
      int consignorName,
      int consignorMobile,
      int consignorIdCard,
      double consignorBond,
      long truckId,
      int plateNumber,
      int driverName,
      int driverMobile,
      int driverIdCard,
      double truckBond,
      int goodsType,
      int origin,
      int destination,
      int originAddress,
      int destinationAddress,
      double freigh,
      long weight,
      long bulk,
      long addTime,
      long arriveDate,
      int memo,
      boolean isPayFare,
      double truckLength,
      int truckType,
      double receivables,
      long receivablesStatus,
      boolean isShowAddFee,
      boolean isShowAddBond,
      int settleAccountType,
      int gitInsurancePdfpath,
      int carriageContractUrl,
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
      double billFee,
      boolean isGitInsurance,
      int carriageContractPdfpath,
      double waybillTax,
      double waybillTaxDiscountOff,
      double orderRemainFare,
      double orderRemainCredit,
      int repaymentDate,
      int goodsUnits,
      int feeUnits,
      int receivablesUnits,
      double goodsNumber,
      long returnCreditLevel,
      double returnCreditRatio,
      double returnLitteCredit,
      double returnMaxCredit,
      double truckFreigh,
      double consignorFreigh,
      double leastFare,
      double waybillTaxCharge,
      double originLat,
      double originLng,
      double destinationLat,
      double destinationLng,
      double freighDiff,
      double freighDiffWithTax) {
    // Opens a table with 79 slots, indices 0–78, matching the vtable offsets 4–160 read by the
    // accessors.
    builder.startObject(79);
    // Fields go in widest first: the 8-byte doubles and longs, then the 4-byte ints and offsets,
    // then the 1-byte booleans. This keeps alignment padding small. Where a reader finds each
    // value depends only on the slot index inside each add method, not on this order.
    WaybillOrderContract.addFreighDiffWithTax(builder, freighDiffWithTax);
    WaybillOrderContract.addFreighDiff(builder, freighDiff);
    WaybillOrderContract.addDestinationLng(builder, destinationLng);
    WaybillOrderContract.addDestinationLat(builder, destinationLat);
    WaybillOrderContract.addOriginLng(builder, originLng);
    WaybillOrderContract.addOriginLat(builder, originLat);
    WaybillOrderContract.addWaybillTaxCharge(builder, waybillTaxCharge);
    WaybillOrderContract.addLeastFare(builder, leastFare);
    WaybillOrderContract.addConsignorFreigh(builder, consignorFreigh);
    WaybillOrderContract.addTruckFreigh(builder, truckFreigh);
    WaybillOrderContract.addReturnMaxCredit(builder, returnMaxCredit);
    WaybillOrderContract.addReturnLitteCredit(builder, returnLitteCredit);
    WaybillOrderContract.addReturnCreditRatio(builder, returnCreditRatio);
    WaybillOrderContract.addGoodsNumber(builder, goodsNumber);
    WaybillOrderContract.addOrderRemainCredit(builder, orderRemainCredit);
    WaybillOrderContract.addOrderRemainFare(builder, orderRemainFare);
    WaybillOrderContract.addWaybillTaxDiscountOff(builder, waybillTaxDiscountOff);
    WaybillOrderContract.addWaybillTax(builder, waybillTax);
    WaybillOrderContract.addBillFee(builder, billFee);
    WaybillOrderContract.addAddValTaxCharge(builder, addValTaxCharge);
    WaybillOrderContract.addTaxCharge(builder, taxCharge);
    WaybillOrderContract.addMailCharge(builder, mailCharge);
    WaybillOrderContract.addReceivables(builder, receivables);
    WaybillOrderContract.addTruckLength(builder, truckLength);
    // The two 8-byte longs sit among the doubles because they share the same width and alignment.
    WaybillOrderContract.addArriveDate(builder, arriveDate);
    WaybillOrderContract.addAddTime(builder, addTime);
    WaybillOrderContract.addFreigh(builder, freigh);
    WaybillOrderContract.addTruckBond(builder, truckBond);
    WaybillOrderContract.addConsignorBond(builder, consignorBond);
    // From here on the values are 4 bytes wide: unsigned ints truncated to 32 bits, the signed
    // settleAccountType, and offsets to strings or to the nested Result.
    WaybillOrderContract.addReturnCreditLevel(builder, returnCreditLevel);
    WaybillOrderContract.addReceivablesUnits(builder, receivablesUnits);
    WaybillOrderContract.addFeeUnits(builder, feeUnits);
    WaybillOrderContract.addGoodsUnits(builder, goodsUnits);
    WaybillOrderContract.addRepaymentDate(builder, repaymentDate);
    WaybillOrderContract.addCarriageContractPdfpath(builder, carriageContractPdfpath);
    WaybillOrderContract.addReceiveType(builder, receiveType);
    WaybillOrderContract.addBankAcc(builder, bankAcc);
    WaybillOrderContract.addBank(builder, bank);
    WaybillOrderContract.addBillPhone(builder, billPhone);
    WaybillOrderContract.addBillAddressDtl(builder, billAddressDtl);
    WaybillOrderContract.addBillAddress(builder, billAddress);
    WaybillOrderContract.addBillRecognition(builder, billRecognition);
    WaybillOrderContract.addBillName(builder, billName);
    WaybillOrderContract.addBillType(builder, billType);
    WaybillOrderContract.addReceiveAdressDtl(builder, receiveAdressDtl);
    WaybillOrderContract.addReceiveAdress(builder, receiveAdress);
    WaybillOrderContract.addReceiveMobile(builder, receiveMobile);
    WaybillOrderContract.addReceiveName(builder, receiveName);
    WaybillOrderContract.addIsBill(builder, isBill);
    WaybillOrderContract.addBillStatus(builder, billStatus);
    WaybillOrderContract.addCarriageContractUrl(builder, carriageContractUrl);
    WaybillOrderContract.addGitInsurancePdfpath(builder, gitInsurancePdfpath);
    WaybillOrderContract.addSettleAccountType(builder, settleAccountType);
    WaybillOrderContract.addReceivablesStatus(builder, receivablesStatus);
    WaybillOrderContract.addTruckType(builder, truckType);
    WaybillOrderContract.addMemo(builder, memo);
    WaybillOrderContract.addBulk(builder, bulk);
    WaybillOrderContract.addWeight(builder, weight);
    WaybillOrderContract.addDestinationAddress(builder, destinationAddress);
    WaybillOrderContract.addOriginAddress(builder, originAddress);
    WaybillOrderContract.addDestination(builder, destination);
    WaybillOrderContract.addOrigin(builder, origin);
    WaybillOrderContract.addGoodsType(builder, goodsType);
    WaybillOrderContract.addDriverIdCard(builder, driverIdCard);
    WaybillOrderContract.addDriverMobile(builder, driverMobile);
    WaybillOrderContract.addDriverName(builder, driverName);
    WaybillOrderContract.addPlateNumber(builder, plateNumber);
    WaybillOrderContract.addTruckId(builder, truckId);
    WaybillOrderContract.addConsignorIdCard(builder, consignorIdCard);
    WaybillOrderContract.addConsignorMobile(builder, consignorMobile);
    WaybillOrderContract.addConsignorName(builder, consignorName);
    WaybillOrderContract.addConsignorId(builder, consignorId);
    WaybillOrderContract.addOrderNo(builder, orderNo);
    WaybillOrderContract.addId(builder, id);
    // res is just another 4-byte offset, in slot 0; where it falls in this sequence has no effect
    // on where readers look for it.
    WaybillOrderContract.addRes(builder, res);
    // The one-byte booleans are placed after every wider field. A false value equals the default
    // and is skipped like any other default.
    WaybillOrderContract.addIsGitInsurance(builder, isGitInsurance);
    WaybillOrderContract.addIsShowAddBond(builder, isShowAddBond);
    WaybillOrderContract.addIsShowAddFee(builder, isShowAddFee);
    WaybillOrderContract.addIsPayFare(builder, isPayFare);
    // Closes the table, writing a vtable or sharing a matching one, and returns its offset. The
    // bytes cannot be read as a root until finishWaybillOrderContractBuffer is called.
    return WaybillOrderContract.endWaybillOrderContract(builder);
  }

  /**
   * Starts a manual build. Every string and nested table to be referenced must already exist, and
   * the build must end with endWaybillOrderContract before another object is created.
   */
  public static void startWaybillOrderContract(FlatBufferBuilder builder) { builder.startObject(79); }
  /**
   * Offset 0 equals the default and is dropped, so res() then returns null.
   */
  public static void addRes(FlatBufferBuilder builder, int resOffset) { builder.addOffset(0, resOffset, 0); }
  /**
   * Masks to the low 32 bits before the int cast. 4294967295 is stored as bits 0xFFFFFFFF and
   * reads back intact. 4294967296 truncates to 0, equals the default and is skipped unless
   * defaults are forced, so id() reads 0. Values outside 0..4294967295 therefore do not
   * round-trip.
   */
  public static void addId(FlatBufferBuilder builder, long id) { builder.addInt(1, (int)(id & 0xFFFFFFFFL), 0); }
  public static void addOrderNo(FlatBufferBuilder builder, int orderNoOffset) { builder.addOffset(2, orderNoOffset, 0); }
  public static void addConsignorId(FlatBufferBuilder builder, long consignorId) { builder.addInt(3, (int)(consignorId & 0xFFFFFFFFL), 0); }
  public static void addConsignorName(FlatBufferBuilder builder, int consignorNameOffset) { builder.addOffset(4, consignorNameOffset, 0); }
  public static void addConsignorMobile(FlatBufferBuilder builder, int consignorMobileOffset) { builder.addOffset(5, consignorMobileOffset, 0); }
  public static void addConsignorIdCard(FlatBufferBuilder builder, int consignorIdCardOffset) { builder.addOffset(6, consignorIdCardOffset, 0); }
  /**
   * A value of 0.0 equals the default and is skipped unless the builder forces defaults, so
   * readers cannot tell it from an unset field.
   */
  public static void addConsignorBond(FlatBufferBuilder builder, double consignorBond) { builder.addDouble(7, consignorBond, 0.0); }
  public static void addTruckId(FlatBufferBuilder builder, long truckId) { builder.addInt(8, (int)(truckId & 0xFFFFFFFFL), 0); }
  public static void addPlateNumber(FlatBufferBuilder builder, int plateNumberOffset) { builder.addOffset(9, plateNumberOffset, 0); }
  public static void addDriverName(FlatBufferBuilder builder, int driverNameOffset) { builder.addOffset(10, driverNameOffset, 0); }
  public static void addDriverMobile(FlatBufferBuilder builder, int driverMobileOffset) { builder.addOffset(11, driverMobileOffset, 0); }
  public static void addDriverIdCard(FlatBufferBuilder builder, int driverIdCardOffset) { builder.addOffset(12, driverIdCardOffset, 0); }
  public static void addTruckBond(FlatBufferBuilder builder, double truckBond) { builder.addDouble(13, truckBond, 0.0); }
  public static void addGoodsType(FlatBufferBuilder builder, int goodsTypeOffset) { builder.addOffset(14, goodsTypeOffset, 0); }
  public static void addOrigin(FlatBufferBuilder builder, int originOffset) { builder.addOffset(15, originOffset, 0); }
  public static void addDestination(FlatBufferBuilder builder, int destinationOffset) { builder.addOffset(16, destinationOffset, 0); }
  public static void addOriginAddress(FlatBufferBuilder builder, int originAddressOffset) { builder.addOffset(17, originAddressOffset, 0); }
  public static void addDestinationAddress(FlatBufferBuilder builder, int destinationAddressOffset) { builder.addOffset(18, destinationAddressOffset, 0); }
  public static void addFreigh(FlatBufferBuilder builder, double freigh) { builder.addDouble(19, freigh, 0.0); }
  public static void addWeight(FlatBufferBuilder builder, long weight) { builder.addInt(20, (int)(weight & 0xFFFFFFFFL), 0); }
  public static void addBulk(FlatBufferBuilder builder, long bulk) { builder.addInt(21, (int)(bulk & 0xFFFFFFFFL), 0); }
  /**
   * The full 64-bit value is written unmasked, and its reader uses getLong.
   */
  public static void addAddTime(FlatBufferBuilder builder, long addTime) { builder.addLong(22, addTime, 0L); }
  public static void addArriveDate(FlatBufferBuilder builder, long arriveDate) { builder.addLong(23, arriveDate, 0L); }
  public static void addMemo(FlatBufferBuilder builder, int memoOffset) { builder.addOffset(24, memoOffset, 0); }
  /**
   * Written as one byte; false equals the default and is skipped.
   */
  public static void addIsPayFare(FlatBufferBuilder builder, boolean isPayFare) { builder.addBoolean(25, isPayFare, false); }
  public static void addTruckLength(FlatBufferBuilder builder, double truckLength) { builder.addDouble(26, truckLength, 0.0); }
  public static void addTruckType(FlatBufferBuilder builder, int truckTypeOffset) { builder.addOffset(27, truckTypeOffset, 0); }
  public static void addReceivables(FlatBufferBuilder builder, double receivables) { builder.addDouble(28, receivables, 0.0); }
  public static void addReceivablesStatus(FlatBufferBuilder builder, long receivablesStatus) { builder.addInt(29, (int)(receivablesStatus & 0xFFFFFFFFL), 0); }
  public static void addIsShowAddFee(FlatBufferBuilder builder, boolean isShowAddFee) { builder.addBoolean(30, isShowAddFee, false); }
  public static void addIsShowAddBond(FlatBufferBuilder builder, boolean isShowAddBond) { builder.addBoolean(31, isShowAddBond, false); }
  /**
   * Written as a plain signed int with no masking, matching the signed read in
   * settleAccountType().
   */
  public static void addSettleAccountType(FlatBufferBuilder builder, int settleAccountType) { builder.addInt(32, settleAccountType, 0); }
  public static void addGitInsurancePdfpath(FlatBufferBuilder builder, int gitInsurancePdfpathOffset) { builder.addOffset(33, gitInsurancePdfpathOffset, 0); }
  public static void addCarriageContractUrl(FlatBufferBuilder builder, int carriageContractUrlOffset) { builder.addOffset(34, carriageContractUrlOffset, 0); }
  public static void addMailCharge(FlatBufferBuilder builder, double mailCharge) { builder.addDouble(35, mailCharge, 0.0); }
  public static void addTaxCharge(FlatBufferBuilder builder, double taxCharge) { builder.addDouble(36, taxCharge, 0.0); }
  public static void addAddValTaxCharge(FlatBufferBuilder builder, double addValTaxCharge) { builder.addDouble(37, addValTaxCharge, 0.0); }
  public static void addBillStatus(FlatBufferBuilder builder, long billStatus) { builder.addInt(38, (int)(billStatus & 0xFFFFFFFFL), 0); }
  public static void addIsBill(FlatBufferBuilder builder, long isBill) { builder.addInt(39, (int)(isBill & 0xFFFFFFFFL), 0); }
  public static void addReceiveName(FlatBufferBuilder builder, int receiveNameOffset) { builder.addOffset(40, receiveNameOffset, 0); }
  public static void addReceiveMobile(FlatBufferBuilder builder, int receiveMobileOffset) { builder.addOffset(41, receiveMobileOffset, 0); }
  public static void addReceiveAdress(FlatBufferBuilder builder, int receiveAdressOffset) { builder.addOffset(42, receiveAdressOffset, 0); }
  public static void addReceiveAdressDtl(FlatBufferBuilder builder, int receiveAdressDtlOffset) { builder.addOffset(43, receiveAdressDtlOffset, 0); }
  public static void addBillType(FlatBufferBuilder builder, int billTypeOffset) { builder.addOffset(44, billTypeOffset, 0); }
  public static void addBillName(FlatBufferBuilder builder, int billNameOffset) { builder.addOffset(45, billNameOffset, 0); }
  public static void addBillRecognition(FlatBufferBuilder builder, int billRecognitionOffset) { builder.addOffset(46, billRecognitionOffset, 0); }
  public static void addBillAddress(FlatBufferBuilder builder, int billAddressOffset) { builder.addOffset(47, billAddressOffset, 0); }
  public static void addBillAddressDtl(FlatBufferBuilder builder, int billAddressDtlOffset) { builder.addOffset(48, billAddressDtlOffset, 0); }
  public static void addBillPhone(FlatBufferBuilder builder, int billPhoneOffset) { builder.addOffset(49, billPhoneOffset, 0); }
  public static void addBank(FlatBufferBuilder builder, int bankOffset) { builder.addOffset(50, bankOffset, 0); }
  public static void addBankAcc(FlatBufferBuilder builder, int bankAccOffset) { builder.addOffset(51, bankAccOffset, 0); }
  public static void addReceiveType(FlatBufferBuilder builder, long receiveType) { builder.addInt(52, (int)(receiveType & 0xFFFFFFFFL), 0); }
  public static void addBillFee(FlatBufferBuilder builder, double billFee) { builder.addDouble(53, billFee, 0.0); }
  public static void addIsGitInsurance(FlatBufferBuilder builder, boolean isGitInsurance) { builder.addBoolean(54, isGitInsurance, false); }
  /**
   * The first argument is the slot index, and it must match the reader's vtable offset of 4 + 2 ×
   * index: here 55 maps to 114, the offset used by carriageContractPdfpath().
   */
  public static void addCarriageContractPdfpath(FlatBufferBuilder builder, int carriageContractPdfpathOffset) { builder.addOffset(55, carriageContractPdfpathOffset, 0); }
  public static void addWaybillTax(FlatBufferBuilder builder, double waybillTax) { builder.addDouble(56, waybillTax, 0.0); }
  public static void addWaybillTaxDiscountOff(FlatBufferBuilder builder, double waybillTaxDiscountOff) { builder.addDouble(57, waybillTaxDiscountOff, 0.0); }
  public static void addOrderRemainFare(FlatBufferBuilder builder, double orderRemainFare) { builder.addDouble(58, orderRemainFare, 0.0); }
  public static void addOrderRemainCredit(FlatBufferBuilder builder, double orderRemainCredit) { builder.addDouble(59, orderRemainCredit, 0.0); }
  public static void addRepaymentDate(FlatBufferBuilder builder, int repaymentDateOffset) { builder.addOffset(60, repaymentDateOffset, 0); }
  public static void addGoodsUnits(FlatBufferBuilder builder, int goodsUnitsOffset) { builder.addOffset(61, goodsUnitsOffset, 0); }
  public static void addFeeUnits(FlatBufferBuilder builder, int feeUnitsOffset) { builder.addOffset(62, feeUnitsOffset, 0); }
  public static void addReceivablesUnits(FlatBufferBuilder builder, int receivablesUnitsOffset) { builder.addOffset(63, receivablesUnitsOffset, 0); }
  public static void addGoodsNumber(FlatBufferBuilder builder, double goodsNumber) { builder.addDouble(64, goodsNumber, 0.0); }
  public static void addReturnCreditLevel(FlatBufferBuilder builder, long returnCreditLevel) { builder.addInt(65, (int)(returnCreditLevel & 0xFFFFFFFFL), 0); }
  public static void addReturnCreditRatio(FlatBufferBuilder builder, double returnCreditRatio) { builder.addDouble(66, returnCreditRatio, 0.0); }
  public static void addReturnLitteCredit(FlatBufferBuilder builder, double returnLitteCredit) { builder.addDouble(67, returnLitteCredit, 0.0); }
  public static void addReturnMaxCredit(FlatBufferBuilder builder, double returnMaxCredit) { builder.addDouble(68, returnMaxCredit, 0.0); }
  public static void addTruckFreigh(FlatBufferBuilder builder, double truckFreigh) { builder.addDouble(69, truckFreigh, 0.0); }
  public static void addConsignorFreigh(FlatBufferBuilder builder, double consignorFreigh) { builder.addDouble(70, consignorFreigh, 0.0); }
  public static void addLeastFare(FlatBufferBuilder builder, double leastFare) { builder.addDouble(71, leastFare, 0.0); }
  public static void addWaybillTaxCharge(FlatBufferBuilder builder, double waybillTaxCharge) { builder.addDouble(72, waybillTaxCharge, 0.0); }
  public static void addOriginLat(FlatBufferBuilder builder, double originLat) { builder.addDouble(73, originLat, 0.0); }
  public static void addOriginLng(FlatBufferBuilder builder, double originLng) { builder.addDouble(74, originLng, 0.0); }
  public static void addDestinationLat(FlatBufferBuilder builder, double destinationLat) { builder.addDouble(75, destinationLat, 0.0); }
  public static void addDestinationLng(FlatBufferBuilder builder, double destinationLng) { builder.addDouble(76, destinationLng, 0.0); }
  public static void addFreighDiff(FlatBufferBuilder builder, double freighDiff) { builder.addDouble(77, freighDiff, 0.0); }
  /**
   * Highest slot, 78. A slot index must stay below the count of 79 given to both startObject
   * calls.
   */
  public static void addFreighDiffWithTax(FlatBufferBuilder builder, double freighDiffWithTax) { builder.addDouble(78, freighDiffWithTax, 0.0); }
  /**
   * Closes the open table and returns its offset. No field is checked as required, so any omitted
   * slot simply reads back as its default.
   */
  public static int endWaybillOrderContract(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset in front of the table so that getRootAsWaybillOrderContract can find
   * it, without a file identifier. The finished bytes can then be taken from the builder, for
   * example through dataBuffer() or sizedByteArray().
   */
  public static void finishWaybillOrderContractBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
