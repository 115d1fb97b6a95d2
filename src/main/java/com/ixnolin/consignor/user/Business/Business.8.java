package com.ixnolin.consignor.user.Business;

import android.app.Activity;
import android.content.Context;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.ConsignorPriceInfo;
import com.ixnolin.consignor.bean.ConsignorPriceList;
import com.ixnolin.consignor.bean.Contract;
import com.ixnolin.consignor.bean.GoodPrice;
import com.ixnolin.consignor.bean.Gprice;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.bean.InsuranceCommitResult;
import com.ixnolin.consignor.bean.MyResultInfo;
import com.ixnolin.consignor.bean.OderBillBean;
import com.ixnolin.consignor.bean.QuotePrice;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.ResultInfo;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.bean.WayBillPriceBean;
import com.ixnolin.consignor.bean.WaybillInfo;
import com.ixnolin.consignor.bean.WaybillInfoList;
import com.ixnolin.consignor.bean.WaybillOrderContract;
import com.ixnolin.consignor.bean.WaybillPriceInfo;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.Contsant;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *  用户相关业务类
 */
public class Business {
    /**
     * Bridge between postHttp and each request below. onFailure receives a message when the call
     * itself fails. onResponse receives the raw response and may throw IOException while the body
     * is read.
     */
    public interface OkhttpCallback {
        void onFailure(String msg);
        void onResponse(Response p) throws IOException;
    };

          /**
           * Requests a price for personalInsuranceLifePrice. The callback gets code 0 with a
           * Gprice on success, or code 1 with a message on any failure. Login expiry is the
           * exception and is handed to toLoging.
           */
          public void personalInsuranceLifePrice(Context mContext, RequestBody formBody, final Controller.DisplayCallback
            callback) {

        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.personalInsuranceLifePrice});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                // bytes() reads the whole response body into memory. The accessors below then read
                // their fields from this buffer, using the root type that belongs to this
                // endpoint.
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                GoodPrice goodPrice = GoodPrice.getRootAsGoodPrice(bb);
                // Every price field is read and the Gprice is built before errCode is checked. On
                // a non-zero code this object is simply dropped and only the error message is
                // reported.
                Gprice tmpPr = new Gprice(
                        goodPrice.price(),
                        goodPrice.discount(),
                        goodPrice.discountPoints(),goodPrice.discountPrice(),
                        goodPrice.yblance(),goodPrice.ypoints(),
                        goodPrice.blance(),goodPrice.points(),goodPrice.status());
                Result res = goodPrice.res();
                if (res.errCode() == 0) {
                    callback.displayResult(0, tmpPr);
                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Submits the personalInsuranceLifeCommit form. The callback gets code 0 with an
     * InsuranceCommit on success, or code 1 with a message on failure. Login expiry is handed to
     * toLoging.
     */
    public void personalInsuranceLifeCommit(Context mContext, RequestBody
            formBody, final Controller.DisplayCallback callback) {

        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.personalInsuranceLifeCommit});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                InsuranceCommitResult insuranceCommitResult = InsuranceCommitResult.getRootAsInsuranceCommitResult(bb);
                Result res = insuranceCommitResult.res();
                if (res.errCode() == 0) {
                    // Unlike the price request, the InsuranceCommit is built only after errCode
                    // has been confirmed as 0.
                    InsuranceCommit insuranceCommit = new InsuranceCommit(insuranceCommitResult.id(),
                            insuranceCommitResult.price(),
                            insuranceCommitResult.packQty(),
                            insuranceCommitResult.recognizeeName(),
                            insuranceCommitResult.typeCode(),
                            insuranceCommitResult.goodsName(),
                            insuranceCommitResult.toLoc(),
                            insuranceCommitResult.fromLoc(),
                            insuranceCommitResult.departureDate(),
                            insuranceCommitResult.insuredAmount(),
                            insuranceCommitResult.EndCurrencyID(),
                            insuranceCommitResult.recognizeePhone(),insuranceCommitResult.status());
                    callback.displayResult(0, insuranceCommit);
                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Pays for personalInsuranceLifePay. Outcomes are 73 for success, 53 for 0x50000004 and 52 for
     * everything else, with login expiry handled separately.
     */
    public void personalInsuranceLifePay(Context mContext, RequestBody
            formBody, final Controller.DisplayCallback callback) {

        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.personalInsuranceLifePay});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                // For the pay request, a failed call is reported with code 52 rather than 1. This
                // matches the generic server-error branch below, so the caller sees one failure
                // code for both cases.
                callback.displayResult(52, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                ResultInfo resultInfo = ResultInfo.getRootAsResultInfo(bb);
                Result res = resultInfo.res();
                System.out.println("errCode "+res.errCode());
                if (res.errCode() == 0) {
                    MyResultInfo info = new MyResultInfo(resultInfo.policyPath(),
                            resultInfo.insuranceorderNo(),resultInfo.status());
                    // On success the caller gets code 73 with the policy path, insurance order
                    // number and status.
                    callback.displayResult(73, info);
                } else if (0x50000004L == res.errCode()) {
                    callback.displayResult(53, res.errMsg());

                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(52, res.errMsg());
                }
            }
        });
    }


    /**
     * Loads waybill details as a list of StayOrder. Success is reported with code 54, not 0.
     */
    public void getWaybillDetail(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getWaybillDetail});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                WaybillInfoList waybillInfoList = WaybillInfoList.getRootAsWaybillInfoList(bb);
                Result res = waybillInfoList.res();
                if (res.errCode() == 0) {
                    List<StayOrder> orders = new ArrayList<StayOrder>();
                    for (int i = 0; i < waybillInfoList.waybillsLength(); i++) {
                        WaybillInfo waybillInfo = waybillInfoList.waybills(i);

                        long addTime = waybillInfo.addTime();
                        String billId = waybillInfo.billId();
                        String destination = waybillInfo.destination();
                        String origin = waybillInfo.origin();
                        double lat = waybillInfo.latitude();
                        double lon = waybillInfo.longitude();
                        String memo =waybillInfo.memo();
                        long sendNumber = waybillInfo.sendNumber();
                        long priceNumber = waybillInfo.priceNumber();
                        long weight = waybillInfo.weight();
                        long bulk = waybillInfo.bulk();
                        double fee = waybillInfo.fee();
                        double distance = waybillInfo.distance();
                        double totalDistance = waybillInfo.totalDistance();
                        String sendTruckType = waybillInfo.sendTruckType();
                        String consignorMobile = waybillInfo.consignorMobile();
                        String consignorName = waybillInfo.consignorName();
                        String goodsType = waybillInfo.goodsType();
                        String sendTruckLength = waybillInfo.sendTruckLength();
                        double receivables = waybillInfo.receivables();
                        // StayOrder takes its arguments by position, and many neighbours share a
                        // type, so a swap compiles silently. Note that lon goes before lat. For
                        // example, longitude 113.3 and latitude 23.1 are passed as (..., 113.3,
                        // 23.1, ...).
                        StayOrder order = new StayOrder(billId, origin, destination,sendTruckType, weight, bulk, fee,
                                memo,addTime ,priceNumber,
                                sendNumber,lon,lat,consignorMobile,consignorName,distance,totalDistance,goodsType,
                                sendTruckLength,receivables);
                        // The bond is not a constructor parameter, so it has to be set after
                        // construction.
                        order.setBond(waybillInfo.bond());
                        orders.add(order);
                    }
                    // An empty waybills vector still counts as success and yields an empty list.
                    callback.displayResult(54, orders);
                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Sends a quote. Success is 55 with no payload, 0x80000011 is 53, and other server errors are
     * 52. A failed call is reported as 1.
     */
    public void consignorQuotePrice(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.consignorQuotePrice});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                Result res = Result.getRootAsResult(bb);
                // This endpoint's body is a bare Result root, not a wrapper with a res() field.
                // Success carries no payload, so the callback gets code 55 and null.
                if (res.errCode() == 0) {
                    callback.displayResult(55, null);
                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else if (0x80000011L == res.errCode()) {
                    callback.displayResult(53, res.errMsg());
                } else {
                    callback.displayResult(52, res.errMsg());
                }
            }
        });
    }

    /**
     * Loads quote lists as QuotePrice objects. Success is reported with code 0, and an empty
     * priceLists vector gives an empty list.
     */
    public void getQuotePriceLists(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getQuotePriceLists});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                ConsignorPriceList priceList = ConsignorPriceList.getRootAsConsignorPriceList(bb);

                Result res = priceList.res();
                if (res.errCode() == 0) {
                    List<QuotePrice> prices = new ArrayList<QuotePrice>();
                    for (int i = 0; i < priceList.priceListsLength(); i++) {
                        ConsignorPriceInfo info = priceList.priceLists(i);
                        info.goodsType();
                        QuotePrice tmpPrice = new QuotePrice(
                                info.id(),
                                info.consignorId(),
                                info.truckId(),
                                info.destination(),
                                info.distance(),
                                info.origin(),
                                info.weight(),
                                info.bulk(),
                                info.fee(),
                                info.plateNumber(),
                                info.consignorName(),
                                info.consignorMobile(),
                                info.driverName(),
                                info.driverMobile(),
                                info.totalDistance(),
                                info.truckType(),
                                info.quoteTime(),
                                info.avartUrl());
                        // Bond and goods type are not constructor parameters, so they are set
                        // after construction.
                        tmpPrice.setBond(info.bond());
                        tmpPrice.setGoodsType(info.goodsType());
                        prices.add(tmpPrice);
                    }
                    callback.displayResult(0, prices);
                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Loads a contract. Success is reported with code 33 and the filled Contract, and any other
     * failure except login expiry is reported as 1.
     */
    public void getContract(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getContract});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                WaybillOrderContract orderContract = WaybillOrderContract.getRootAsWaybillOrderContract(bb);

                Result res = orderContract.res();
                if (res.errCode() == 0) {
                    Contract contract = new Contract(
                            orderContract.consignorMobile(),
                            orderContract.id(),
                            orderContract.orderNo(),
                            orderContract.consignorId(),
                            orderContract.consignorName(),
                            orderContract.consignorIdCard(),
                            orderContract.consignorBond(),
                            orderContract.truckId(),
                            orderContract.plateNumber(),
                            orderContract.driverName(),
                            orderContract.driverMobile(),
                            orderContract.driverIdCard(),
                            orderContract.truckBond(),
                            orderContract.goodsType(),
                            orderContract.originAddress(),
                            orderContract.destinationAddress(),
                            orderContract.freigh(),
                            orderContract.weight(),
                            orderContract.bulk(),
                            orderContract.addTime(),
                            orderContract.arriveDate(),
                            orderContract.memo(),
                            orderContract.origin(),
                            orderContract.destination(),
                            orderContract.waybillTax(),
                            orderContract.waybillTaxDiscountOff()
                            );
                    contract.setTruckLength(orderContract.truckLength());
                    contract.setTruckType(orderContract.truckType());
                    contract.setPayOnline(orderContract.isPayFare());
                    contract.setReceivables(orderContract.receivables());
                    contract.setShowAddBone(orderContract.isShowAddBond());
                    contract.setShowAddFee(orderContract.isShowAddFee());
                    contract.setSettleAccountType(orderContract.settleAccountType());
                    contract.setGitInsurancePdfpath(orderContract.gitInsurancePdfpath());
                    contract.setCarriageContractUrl(orderContract.carriageContractUrl());
                    contract.setRepaymentDate(orderContract.repaymentDate());
                    contract.setOrderRemainCredit(orderContract.orderRemainCredit());
                    contract.setOrderRemainFare(orderContract.orderRemainFare());

                    // The invoice fields are gathered into their own OderBillBean, which
                    // setBillBean attaches to the contract below, instead of being set on the
                    // contract directly.
                    OderBillBean billBean = new OderBillBean();
                    billBean.setMailCharge(orderContract.mailCharge());
                    billBean.setTaxCharge(orderContract.taxCharge());
                    billBean.setAddValTaxCharge(orderContract.addValTaxCharge());
                    billBean.setBillstatus(orderContract.billStatus());
                    billBean.setIsBill(orderContract.isBill());
                    billBean.setReceiveName(orderContract.receiveName());
                    billBean.setReceiveMobile(orderContract.receiveMobile());
                    billBean.setReceiveAdress(orderContract.receiveAdress());
                    billBean.setReceiveAdressDtl(orderContract.receiveAdressDtl());
                    billBean.setBillType(orderContract.billType());
                    billBean.setBillName(orderContract.billName());
                    billBean.setBillRecognition(orderContract.billRecognition());
                    billBean.setBillAddress(orderContract.billAddress());
                    billBean.setBillAddressDtl(orderContract.billAddressDtl());
                    billBean.setBillPhone(orderContract.billPhone());
                    billBean.setBank(orderContract.bank());
                    billBean.setBankAcc(orderContract.bankAcc());
                    billBean.setReceiveType(orderContract.receiveType());
                    // The bean's fee comes from billFee(), not from the waybill's fee.
                    billBean.setFee(orderContract.billFee());
                    contract.setGitInsurance(orderContract.isGitInsurance());
                    contract.setBillBean(billBean);
                    contract.setCarriageContractPdfpath(orderContract.carriageContractPdfpath());
                    contract.setGoodsNumber(orderContract.goodsNumber());
                    contract.setGoodsUnits(orderContract.goodsUnits());
                    contract.setReturnCreditLevel(orderContract.returnCreditLevel());
                    contract.setReturnCreditRatio(orderContract.returnCreditRatio());
                    contract.setReturnLitteCredit(orderContract.returnLitteCredit());
                    contract.setReturnMaxCredit(orderContract.returnMaxCredit());
                    contract.setTruckFreigh(orderContract.truckFreigh());
                    contract.setConsignorFreigh(orderContract.consignorFreigh());
                    contract.setFreighDiff(orderContract.freighDiff());
                    contract.setFreighDiffWithTax(orderContract.freighDiffWithTax());
                    callback.displayResult(33, contract);
                }else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }


    /**
     * 货源-获取报价信息
     * @param mContext
     * @param formBody  参数
     * @param isbatch   是否获取整车车型车长信息
     * @param callback  异步回调
     */
    public void getWaybillPriceInfo(Context mContext, RequestBody formBody, boolean isbatch, final Controller.DisplayCallback callback) {
        // isbatch only chooses which endpoint is called. Both responses are decoded below with the
        // same WaybillPriceInfo root, so both services must return that structure.
        String url = Contsant.appendRequesturl(mContext,
                new int[]{isbatch ? R.string.getWaybillPriceInfoBatch : R.string.getWaybillPriceInfo});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }

            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                WaybillPriceInfo waybillPriceInfo = WaybillPriceInfo.getRootAsWaybillPriceInfo(bb);
                Result res = waybillPriceInfo.res();
                if (res.errCode() == 0) {
                    WayBillPriceBean tempBean = new WayBillPriceBean();
                    tempBean.setId(waybillPriceInfo.id());
                    tempBean.setConsignorId(waybillPriceInfo.consignorId());
                    tempBean.setTruckId(waybillPriceInfo.truckId());
                    tempBean.setOrigin(waybillPriceInfo.origin());
                    tempBean.setDestination(waybillPriceInfo.destination());
                    tempBean.setTotalDistance(waybillPriceInfo.totalDistance());
                    tempBean.setDistance(waybillPriceInfo.distance());
                    tempBean.setWeight(waybillPriceInfo.weight());
                    tempBean.setBulk(waybillPriceInfo.bulk());
                    tempBean.setFee(waybillPriceInfo.fee());
                    // The names cross here. The consignor's bond is stored with setBond, and the
                    // quote's own bond() is stored with setTruckBond. Keep this pairing when
                    // editing.
                    tempBean.setBond(waybillPriceInfo.consignorBond());
                    tempBean.setPlateNumber(waybillPriceInfo.plateNumber());
                    tempBean.setDriverName(waybillPriceInfo.driverName());
                    tempBean.setDriverMobile(waybillPriceInfo.driverMobile());
                    tempBean.setDriverIdCard(waybillPriceInfo.driverIdCard());
                    tempBean.setRank(waybillPriceInfo.rank());
                    tempBean.setTotalOrders(waybillPriceInfo.totalOrders());
                    tempBean.setConsignorName(waybillPriceInfo.consignorName());
                    tempBean.setConsignorMobile(waybillPriceInfo.consignorMobile());
                    tempBean.setConsignorIdCard(waybillPriceInfo.consignorIdCard());
                    tempBean.setQuoteTime(waybillPriceInfo.quoteTime());
                    tempBean.setTruckType(waybillPriceInfo.truckType());
                    tempBean.setTruckLength(waybillPriceInfo.truckLength());
                    tempBean.setGoodsType(waybillPriceInfo.goodsType());
                    tempBean.setAvartUrl(waybillPriceInfo.avartUrl());

                    tempBean.setAddress(waybillPriceInfo.address());
                    tempBean.setLoadStatus(waybillPriceInfo.loadStatus());
                    tempBean.setIsReturnBond(waybillPriceInfo.isReturnBond());
                    tempBean.setRankInfo(waybillPriceInfo.rankInfo());
                    tempBean.setReceivables(waybillPriceInfo.receivables());

                    tempBean.setQuoteFee(waybillPriceInfo.quoteFee());
                    tempBean.setTruckBond(waybillPriceInfo.bond());
                    tempBean.setCarriageContractUrl(waybillPriceInfo.carriageContractUrl());
                    tempBean.setWaybillTaxCharge(waybillPriceInfo.waybillTaxCharge());
                    tempBean.setToAvgFare(waybillPriceInfo.toAvgFare());
                    tempBean.setWaybillTaxDiscountOff(waybillPriceInfo.waybillTaxDiscountOff());
                    tempBean.setServiceCharge(waybillPriceInfo.serviceCharge());

					tempBean.setUserLevel(waybillPriceInfo.userLevel());
                    tempBean.setReturnCreditLevel(waybillPriceInfo.returnCreditLevel());
                    tempBean.setReturnCreditRatio(waybillPriceInfo.returnCreditRatio());
                    tempBean.setReturnLitteCredit(waybillPriceInfo.returnLitteCredit());
                    tempBean.setReturnMaxCredit(waybillPriceInfo.returnMaxCredit());

                    tempBean.setGoodsNumber(waybillPriceInfo.goodsNumber());
                    // goodsUnits() is stored through setUnits, not through a setter of the
                    // matching name.
                    tempBean.setUnits(waybillPriceInfo.goodsUnits());

                    tempBean.setWaybillTaxChargeRatio(waybillPriceInfo.waybillTaxChargeRatio());
                    tempBean.setWaybillTaxDiscountOffRatio(waybillPriceInfo.waybillTaxDiscountOffRatio());
                    tempBean.setLeastFare(waybillPriceInfo.leastFare());

                    // On success the caller gets code 72 with the filled bean. Any failure other
                    // than login expiry is reported as 1.
                    callback.displayResult(72, tempBean);
                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }


}
