package com.ixnolin.consignor.user.Business;

import android.app.Activity;
import android.content.Context;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Friend;
import com.ixnolin.consignor.bean.FriendInfo;
import com.ixnolin.consignor.bean.FriendResult;
import com.ixnolin.consignor.bean.LocInfo;
import com.ixnolin.consignor.bean.OderBillBean;
import com.ixnolin.consignor.bean.OrderLocation;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.OrderSummaryStatus;
import com.ixnolin.consignor.bean.OrdersByConsignorIdResult;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.TruckFriends;
import com.ixnolin.consignor.bean.WaybillOrderLocation;
import com.ixnolin.consignor.bean.WaybillOrderStatus;
import com.ixnolin.consignor.bean.WaybillOrderStatusAction;
import com.ixnolin.consignor.bean.WaybillOrderStatusActionBean;
import com.ixnolin.consignor.bean.WaybillOrderStatusActionDtl;
import com.ixnolin.consignor.bean.WaybillOrderStatusActionDtlBean;
import com.ixnolin.consignor.bean.WaybillOrderSummary;
import com.ixnolin.consignor.bean.WaybillOrders;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.Contsant;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Business {

    /**
     * Loads one page of the consignor's waybill orders. Each server summary is copied into an
     * OrderSummary with its bill details and status actions. Delivers code 0 with an
     * OrdersByConsignorIdResult, code 1 on transport failure, code 29 on a server error.
     */
    public void getWaybillOrdersByConsignorId(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getWaybillOrdersByConsignorId);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                // A transport failure is always reported as code 1 with the failure message, the
                // same code some server errors use.
                callback.displayResult(1, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // bytes() reads the whole body into memory at once. The FlatBuffers root below
                // reads straight from this buffer, so every accessor call decodes from it.
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                // The FlatBuffers accessors decode lazily. Each call such as billLists(i) or
                // name() re-reads the buffer and can allocate a new object or string.
                WaybillOrders waybillOrders = WaybillOrders.getRootAsWaybillOrders(bb);
                Result res = waybillOrders.res();
                OrdersByConsignorIdResult result = new OrdersByConsignorIdResult();
                // Only errCode 0 fills and delivers the result. The not-logged-in code goes to
                // toLoging, which casts mContext to Activity, so callers must pass an Activity
                // context. Every other code reports errMsg.
                if (res.errCode() == 0) {
                    result.setFirstId(waybillOrders.fistId());
                    result.setLastId(waybillOrders.lastId());
                    result.setCurrentPage(waybillOrders.currentPage());
                    result.setPageSize(waybillOrders.pageSize());
                    result.setTotalPage(waybillOrders.totalPage());
                    List<OrderSummary> orderSummaries = new ArrayList<OrderSummary>();
                    for (int i = 0; i < waybillOrders.billListsLength(); i++) {
                        WaybillOrderSummary waybillOrderSummary = waybillOrders.billLists(i);
                        OrderSummary orderSummary = new OrderSummary();
                        orderSummary.setBulk(waybillOrderSummary.bulk());
                        orderSummary.setAddTime(waybillOrderSummary.addTime());
                        orderSummary.setConsignorBond(waybillOrderSummary.consignorBond());
                        orderSummary.setConsignorId(waybillOrderSummary.consignorId());
                        orderSummary.setConsignorMobile(waybillOrderSummary.consignorMobile());
                        orderSummary.setConsignorName(waybillOrderSummary.consignorName());
                        orderSummary.setDestination(waybillOrderSummary.destination());
                        orderSummary.setDistance(waybillOrderSummary.distance());
                        orderSummary.setDriverMobile(waybillOrderSummary.driverMobile());
                        orderSummary.setDriverName(waybillOrderSummary.driverName());
                        orderSummary.setFreight(waybillOrderSummary.freigh());
                        orderSummary.setWeight(waybillOrderSummary.weight());
                        orderSummary.setId(waybillOrderSummary.id());
                        orderSummary.setOrderNo(waybillOrderSummary.orderNo());
                        orderSummary.setOrderStatus(waybillOrderSummary.orderStatus());
                        orderSummary.setOrigin(waybillOrderSummary.origin());
                        orderSummary.setPlateNumber(waybillOrderSummary.plateNumber());
                        orderSummary.setTruckType(waybillOrderSummary.truckType());
                        orderSummary.setStatusHistory(waybillOrderSummary.statusHistory());
                        orderSummary.setRank(waybillOrderSummary.rank());
                        orderSummary.setTotalOrders(waybillOrderSummary.totalOrders());
                        orderSummary.setGoodType(waybillOrderSummary.goodsType());
                        orderSummary.setDriverAvart(waybillOrderSummary.driverAvart());

                        OderBillBean orderBillBean = new OderBillBean();
                        orderBillBean.setMailCharge(waybillOrderSummary.mailCharge());
                        orderBillBean.setTaxCharge(waybillOrderSummary.taxCharge());
                        orderBillBean.setAddValTaxCharge(waybillOrderSummary.addValTaxCharge());
                        orderBillBean.setIsBill(waybillOrderSummary.isBill());
                        orderBillBean.setReceiveName(waybillOrderSummary.receiveName());
                        orderBillBean.setReceiveMobile(waybillOrderSummary.receiveMobile());
                        orderBillBean.setReceiveAdress(waybillOrderSummary.receiveAdress());
                        orderBillBean.setReceiveAdressDtl(waybillOrderSummary.receiveAdressDtl());
                        orderBillBean.setBillType(waybillOrderSummary.billType());
                        orderBillBean.setBillName(waybillOrderSummary.billName());
                        orderBillBean.setBillRecognition(waybillOrderSummary.billRecognition());
                        orderBillBean.setBillAddress(waybillOrderSummary.billAddress());
                        orderBillBean.setBillAddressDtl(waybillOrderSummary.billAddressDtl());
                        orderBillBean.setBillPhone(waybillOrderSummary.billPhone());
                        orderBillBean.setBank(waybillOrderSummary.bank());
                        orderBillBean.setBankAcc(waybillOrderSummary.bankAcc());
                        orderBillBean.setBillstatus(waybillOrderSummary.billStatus());
                        orderBillBean.setReceiveType(waybillOrderSummary.receiveType());
                        orderSummary.setOderBillBean(orderBillBean);
                        // The order's payOnline flag is filled from isPayFare. The two names
                        // differ, but they carry the same value.
                        orderSummary.setPayOnline(waybillOrderSummary.isPayFare());

                        orderSummary.setSettleAccountType(waybillOrderSummary.settleAccountType());
                        orderSummary.setPayStatus(waybillOrderSummary.payStatus());
                        orderSummary.setRepaymentDate(waybillOrderSummary.repaymentDate());

                        orderSummary.setGoodsNumber(waybillOrderSummary.goodsNumber());
                        orderSummary.setGoodsUnits(waybillOrderSummary.goodsUnits());
                        orderSummary.setFeeUnits(waybillOrderSummary.feeUnits());
                        orderSummary.setReceivablesUnits(waybillOrderSummary.receivablesUnits());
                        orderSummary.setTruckFreigh(waybillOrderSummary.truckFreigh());
                        orderSummary.setWaybillTaxCharge(waybillOrderSummary.waybillTaxCharge());
                        orderSummary.setWaybillTax(waybillOrderSummary.waybillTax());
                        orderSummary.setWaybillTaxDiscountOff(waybillOrderSummary.waybillTaxDiscountOff());
                        orderSummary.setLeastFare(waybillOrderSummary.leastFare());
                        orderSummary.setOrderType(waybillOrderSummary.orderType());

                        WaybillOrderStatusActionBean actionBean = new WaybillOrderStatusActionBean();
                        // Every summary must carry orderStatusAction. A missing table gives null
                        // here and the name() call below fails for the whole page.
                        WaybillOrderStatusAction action = waybillOrderSummary.orderStatusAction();
                        actionBean.setName(action.name());

                        WaybillOrderStatusActionDtlBean statusActionDtlBean;

                        // An action with no details leaves the bean's list empty rather than null.
                        for (int j = 0; j < action.actionLength(); j++) {
                            statusActionDtlBean = new WaybillOrderStatusActionDtlBean();

                            WaybillOrderStatusActionDtl dtl = action.action(j);
                            statusActionDtlBean.setName(dtl.name());
                            statusActionDtlBean.setNameNo(dtl.nameNo());
                            // Depends on getActions() returning a list that already exists and can
                            // be changed, created by the bean itself.
                            actionBean.getActions().add(statusActionDtlBean);
                        }

                        orderSummary.setOrderStatusActionBean(actionBean);
                        orderSummaries.add(orderSummary);
                    }
                    // A page with no bills still reports code 0, with an empty list and the paging
                    // fields set.
                    result.setOrderSummarys(orderSummaries);
                    callback.displayResult(0, result);
                } else if (res.errCode() == 1073741831L) {
                    // 未登录
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    // Server-side errors from the list calls use code 29. Transport failures use
                    // code 1, so the display side can tell them apart.
                    callback.displayResult(29, res.errMsg());
                }
            }
        });
    }

    /**
     * Same mapping as getWaybillOrdersByConsignorId, plus grouping by repayment month for the
     * batch-pay list. The first order, and any order whose month differs from the one before, is
     * marked to show its month.
     */
    public void getBatchPayWaybillOrderList(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getBatchPayWaybillOrderList);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrders waybillOrders = WaybillOrders.getRootAsWaybillOrders(bb);
                Result res = waybillOrders.res();
                OrdersByConsignorIdResult result = new OrdersByConsignorIdResult();
                if (res.errCode() == 0) {
                    result.setFirstId(waybillOrders.fistId());
                    result.setLastId(waybillOrders.lastId());
                    result.setCurrentPage(waybillOrders.currentPage());
                    result.setPageSize(waybillOrders.pageSize());
                    result.setTotalPage(waybillOrders.totalPage());
                    List<OrderSummary> orderSummaries = new ArrayList<OrderSummary>();
                    // Created per response and used only on this callback's thread, because
                    // SimpleDateFormat keeps mutable state and is not safe to share between
                    // threads.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    for (int i = 0; i < waybillOrders.billListsLength(); i++) {
                        WaybillOrderSummary waybillOrderSummary = waybillOrders.billLists(i);
                        OrderSummary orderSummary = new OrderSummary();
                        orderSummary.setBulk(waybillOrderSummary.bulk());
                        orderSummary.setAddTime(waybillOrderSummary.addTime());
                        orderSummary.setConsignorBond(waybillOrderSummary.consignorBond());
                        orderSummary.setConsignorId(waybillOrderSummary.consignorId());
                        orderSummary.setConsignorMobile(waybillOrderSummary.consignorMobile());
                        orderSummary.setConsignorName(waybillOrderSummary.consignorName());
                        orderSummary.setDestination(waybillOrderSummary.destination());
                        orderSummary.setDistance(waybillOrderSummary.distance());
                        orderSummary.setDriverMobile(waybillOrderSummary.driverMobile());
                        orderSummary.setDriverName(waybillOrderSummary.driverName());
                        orderSummary.setFreight(waybillOrderSummary.freigh());
                        orderSummary.setWeight(waybillOrderSummary.weight());
                        orderSummary.setId(waybillOrderSummary.id());
                        orderSummary.setOrderNo(waybillOrderSummary.orderNo());
                        orderSummary.setOrderStatus(waybillOrderSummary.orderStatus());
                        orderSummary.setOrigin(waybillOrderSummary.origin());
                        orderSummary.setPlateNumber(waybillOrderSummary.plateNumber());
                        orderSummary.setTruckType(waybillOrderSummary.truckType());
                        orderSummary.setStatusHistory(waybillOrderSummary.statusHistory());
                        orderSummary.setRank(waybillOrderSummary.rank());
                        orderSummary.setTotalOrders(waybillOrderSummary.totalOrders());
                        orderSummary.setGoodType(waybillOrderSummary.goodsType());
                        orderSummary.setDriverAvart(waybillOrderSummary.driverAvart());

                        OderBillBean orderBillBean = new OderBillBean();
                        orderBillBean.setMailCharge(waybillOrderSummary.mailCharge());
                        orderBillBean.setTaxCharge(waybillOrderSummary.taxCharge());
                        orderBillBean.setAddValTaxCharge(waybillOrderSummary.addValTaxCharge());
                        orderBillBean.setIsBill(waybillOrderSummary.isBill());
                        orderBillBean.setReceiveName(waybillOrderSummary.receiveName());
                        orderBillBean.setReceiveMobile(waybillOrderSummary.receiveMobile());
                        orderBillBean.setReceiveAdress(waybillOrderSummary.receiveAdress());
                        orderBillBean.setReceiveAdressDtl(waybillOrderSummary.receiveAdressDtl());
                        orderBillBean.setBillType(waybillOrderSummary.billType());
                        orderBillBean.setBillName(waybillOrderSummary.billName());
                        orderBillBean.setBillRecognition(waybillOrderSummary.billRecognition());
                        orderBillBean.setBillAddress(waybillOrderSummary.billAddress());
                        orderBillBean.setBillAddressDtl(waybillOrderSummary.billAddressDtl());
                        orderBillBean.setBillPhone(waybillOrderSummary.billPhone());
                        orderBillBean.setBank(waybillOrderSummary.bank());
                        orderBillBean.setBankAcc(waybillOrderSummary.bankAcc());
                        orderBillBean.setBillstatus(waybillOrderSummary.billStatus());
                        orderBillBean.setReceiveType(waybillOrderSummary.receiveType());
                        orderSummary.setOderBillBean(orderBillBean);
                        orderSummary.setPayOnline(waybillOrderSummary.isPayFare());

                        orderSummary.setSettleAccountType(waybillOrderSummary.settleAccountType());
                        orderSummary.setPayStatus(waybillOrderSummary.payStatus());
                        orderSummary.setRepaymentDate(waybillOrderSummary.repaymentDate());

                        // 按还款月份分组：首条或月份变化时显示月份
                        try {
                            // The pattern is "yyyy-MM-dd" and DateFormat.parse(String) only needs
                            // the text to start with a date, so anything after the day is ignored.
                            // Text that does not start with a date throws ParseException. That is
                            // handled below and does not drop the order.
                            Date date = simpleDateFormat.parse(orderSummary.getRepaymentDate());
                            // Date.getMonth() counts from 0, so a March repayment gives 2 and is
                            // stored as "3". The month is stored as a string without zero padding,
                            // and the comparison below is a string comparison.
                            orderSummary.setRepaymentMonth(String.valueOf(date.getMonth() + 1));
                            if (i != 0) {
                                // This works only because orderSummaries.get(i - 1) is the item
                                // built in the previous pass. Every pass adds exactly one summary,
                                // even after a parse failure. Skipping an add would compare
                                // against the wrong order or go out of bounds.
                                if (!orderSummary.getRepaymentMonth().equals(orderSummaries.get(i - 1).getRepaymentMonth())) {
                                    // showMonth is set only when the month differs from the
                                    // previous order's, so the server order of the list decides
                                    // where month headers appear. The same month split by another
                                    // month gets a header each time.
                                    orderSummary.setShowMonth(true);
                                }
                            } else {
                                orderSummary.setShowMonth(true);
                            }
                        } catch (ParseException e) {
                            // On a parse failure the order is still added, with no month and
                            // showMonth left at the bean's default. The next order then compares
                            // its month against that unset value.
                            e.printStackTrace();
                        }

                        orderSummaries.add(orderSummary);
                    }
                    result.setOrderSummarys(orderSummaries);
                    callback.displayResult(0, result);
                } else if (res.errCode() == 1073741831L) {
                    // 未登录
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(29, res.errMsg());
                }
            }
        });
    }

    /**
     * 货主确认运单
     */
    public void consignorConfirmOrder(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.consignorConfirmOrder);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrderStatus waybillOrderStatus = WaybillOrderStatus.getRootAsWaybillOrderStatus(bb);
                Result res = waybillOrderStatus.res();
                if (res.errCode() == 0) {
                    String s = waybillOrderStatus.statusHistory();
                    String orderNo = waybillOrderStatus.orderNo();
                    int i = waybillOrderStatus.orderStatus();
                    // On success errMsg is passed along inside the status too, so the server's
                    // message can be shown with the new status and history.
                    OrderSummaryStatus summaryStatus = new OrderSummaryStatus(s, i, orderNo, res.errMsg());
                    // Code 10 marks a confirmation result. The display side must accept
                    // OrderSummaryStatus for it.
                    callback.displayResult(10, summaryStatus);
                } else if (res.errCode() == 1073741831L) {
                    // 未登录
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Fetches the recorded track points of an order. Each LocInfo becomes an OrderLocation with
     * coordinates, address and record time.
     */
    public void getOrderLocation(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getOrderLocation);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrderLocation location = WaybillOrderLocation.getRootAsWaybillOrderLocation(bb);
                Result res = location.res();
                if (res.errCode() == 0) {
                    List<OrderLocation> orderLocations = new ArrayList<OrderLocation>();
                    for (int i = 0; i < location.locsLength(); i++) {
                        LocInfo locs = location.locs(i);
                        OrderLocation orderLocation = new OrderLocation();
                        orderLocation.setLatitude(locs.latitude());
                        orderLocation.setLongitude(locs.longitude());
                        orderLocation.setAddress(locs.address());
                        orderLocation.setDate(locs.recTime());
                        orderLocations.add(orderLocation);
                    }
                    // Code 11 carries a List of OrderLocation in server order. The list is empty
                    // when no locations are returned.
                    callback.displayResult(11, orderLocations);
                } else if (res.errCode() == 1073741831L) {
                    // 未登录
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Sends feedback. Only success or failure is reported.
     */
    public void addFeedback(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.addFeedback);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                // This response is a bare Result at the root, not a table holding a res field like
                // the other calls.
                Result res = Result.getRootAsResult(bb);
                if (res.errCode() == 0) {
                    // Success carries no data. The second argument 0 is only a placeholder for the
                    // callback.
                    callback.displayResult(0, 0);
                } else if (res.errCode() == 1073741831L) {
                    // 未登录
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Fetches the consignor's truck friends as a FriendResult, with paging ids and one Friend per
     * FriendInfo.
     */
    public void getTruckFriends(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getTruckFriends);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                TruckFriends truckFriends = TruckFriends.getRootAsTruckFriends(bb);
                FriendResult result = new FriendResult();
                // firstId and lastId are read before errCode is checked. They reach the caller
                // only on success, because the result is delivered only in that branch.
                result.setFirstId(truckFriends.firstId());
                result.setLastId(truckFriends.lastId());
                Result res = truckFriends.res();
                if (res.errCode() == 0) {
                    List<Friend> mFriends = new ArrayList<Friend>();
                    for (int i = 0; i < truckFriends.friendsLength(); i++) {
                        FriendInfo friendInfo = truckFriends.friends(i);
                        Friend friend = new Friend();
                        friend.setTruckType(friendInfo.truckType());
                        friend.setDriverName(friendInfo.driverName());
                        friend.setMobile(friendInfo.mobile());
                        friend.setPlateNumber(friendInfo.plateNumber());
                        friend.setTruckId(friendInfo.truckId());
                        friendInfo.deadWeight();
                        friend.setLatitude(friendInfo.latitude());
                        friend.setLongitude(friendInfo.longitude());
                        friend.setAvart(friendInfo.avart());
                        friend.setTruckLength(friendInfo.truckLength());
                        friend.setRank(friendInfo.rank());
                        friend.setClientType(friendInfo.clientType());
                        friend.setAddress(friendInfo.address());
                        // The friend's weight comes from the double field deadWeightDbl.
                        friend.setWeight(friendInfo.deadWeightDbl());
                        friend.setId(friendInfo.id());
                        friend.setLoadStatus(friendInfo.loadStatus());
                        mFriends.add(friend);
                    }
                    result.setmFriends(mFriends);
                    callback.displayResult(0, result);
                } else if (res.errCode() == 1073741831L) {
                    // 未登录
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Receives the raw result of postHttp. onFailure gets a message when no usable response
     * arrived. onResponse may throw IOException because reading the body can fail.
     */
    public interface OkhttpCallback {
        /**
         * 异常时调用
         */
        void onFailure(String message);

        void onResponse(Response response) throws IOException;
    }

}
