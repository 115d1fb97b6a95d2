package com.ixnolin.consignor.user.Business;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import com.google.gson.Gson;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBook;
import com.ixnolin.consignor.bean.AccountBookList;
import com.ixnolin.consignor.bean.AccountBookResult;
import com.ixnolin.consignor.bean.AppUpgrade;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.FBAccountBook;
import com.ixnolin.consignor.bean.FBData;
import com.ixnolin.consignor.bean.FBDataList;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.MessageCount;
import com.ixnolin.consignor.bean.OrderSummaryStatus;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.UserMsgCount;
import com.ixnolin.consignor.bean.Wallet;
import com.ixnolin.consignor.bean.WalletInfo;
import com.ixnolin.consignor.bean.WaybillOrderStatus;
import com.ixnolin.consignor.pay.utils.PayOrder;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.Contsant;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Network calls for the consignor screens. Each method posts a form to one endpoint and reports
 * through Controller.DisplayCallback. The first argument of displayResult tells the receiver how
 * to read the second: 1 always carries an error message, and each success uses its own code.
 */
public class Business {

    /**
     * Callback for postHttp. onFailure receives a message that is passed on unchanged as a code-1
     * result.
     */
    public interface OkhttpCallback {
        void onFailure(String message);

        void onResponse(Response response) throws IOException;
    }

    /**
     * Result-only endpoint. Success sends code 0 with the server's errMsg as the payload, not an
     * error.
     */
    public void bindBankAccount(final Context mContext, RequestBody formBody, Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.bindBankAccount});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read in full and parsed as a flatbuffer root. Field accessors read
                // from this buffer, so each value is taken out before the callback runs.
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if (res.errCode() == 0) {
                    callback.displayResult(0, res.errMsg());
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    /**
     * Bank list endpoint. Each entry is mapped to a CarType of name and id and delivered as code
     * 12. An empty DataList on success still delivers an empty list.
     */
    public void getLlzfBanks(final Context mContext, RequestBody formBody,
                             Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.getLlzfBanks});

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FBDataList fbDataList = FBDataList.getRootAsFBDataList(bb);
                Result res = fbDataList.res();
                System.out.println("RegionListLength:" + fbDataList.DataListLength());
                List<CarType> carTypes = new ArrayList<>();
                if (res.errCode() == 0) {
                    for (int i = 0; i < fbDataList.DataListLength(); i++) {
                        FBData fbData = fbDataList.DataList(i);
                        // The id is kept as an int here. getTruckLength stores the same dataId
                        // field as a String.
                        int id = (int) fbData.dataId();
                        String name = fbData.dataName();
                        CarType goodsType = new CarType(name, id);
                        carTypes.add(goodsType);
                    }
                    callback.displayResult(12, carTypes);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    /**
     * This endpoint returns JSON, not a flatbuffer, and is judged by HTTP status instead of
     * errCode.
     */
    public void llzfInfoCode(Context mContext, RequestBody formBody,
                             Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.llzfInfoCode});

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                if (response.code() == 200) {
                    try {
                        String string = response.body().string();
                        Log.d("response", string);
                        JSONObject jsonObject = new JSONObject(string);
                        // Only the "data" member is turned into a PayOrder, delivered as code 16.
                        // If "data" is absent or the body is not valid JSON, no callback is made,
                        // so the caller gets no result at all.
                        if (jsonObject.has("data")) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            PayOrder payOrder = gson.fromJson(data, PayOrder.class);
                            callback.displayResult(16, payOrder);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.displayResult(1, "服务器错误");
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    /**
     * Success builds a Wallet from the flatbuffer fields and delivers it as code 0.
     */
    public void getWalletInfo(final Context mContext, RequestBody formBody,
                              Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.getWalletInfo});

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WalletInfo walletinfo = WalletInfo.getRootAsWalletInfo(bb);
                Result res = walletinfo.res();
                if (res.errCode() == 0) {
                    String bankname = walletinfo.bankName();
                    String account = walletinfo.account();
                    String bankOfDeposit = walletinfo.bankOfDeposit();
                    double money = walletinfo.balance();
                    String bankIcon = walletinfo.bankIcon();
                    double creditBalance = walletinfo.creditBalance();
                    Wallet wallet = new Wallet(bankname, account, bankOfDeposit,
                            money, bankIcon, walletinfo.points(), walletinfo.isOpenCeb(),
                            walletinfo.cebBalance());
                    // creditBalance is not a constructor argument, so it is set after
                    // construction.
                    wallet.setCreditBalance(creditBalance);
                    callback.displayResult(0, wallet);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    /**
     * Fetches truck lengths as GoodsType entries, stores each in the local xUtils database and
     * delivers the full list as code 18. getTruckLengthToDb reads that table back.
     */
    public void getTruckLength(final Context mContext, RequestBody formBody,
                               Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.getTruckLength});

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FBDataList fbDataList = FBDataList.getRootAsFBDataList(bb);
                Result res = fbDataList.res();
                System.out.println("RegionListLength:" + fbDataList.DataListLength());
                List<GoodsType> goodsTypes = new ArrayList<>();
                // The database handle is opened before errCode is checked, even when nothing will
                // be saved.
                DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
                if (res.errCode() == 0) {
                    for (int i = 0; i < fbDataList.DataListLength(); i++) {
                        FBData fbData = fbDataList.DataList(i);
                        String id = String.valueOf(fbData.dataId());
                        String name = fbData.dataName();
                        GoodsType goodsType = new GoodsType(name, id);
                        goodsTypes.add(goodsType);
                        // A failed save is only logged. The item stays in the delivered list, so
                        // the callback can contain items the cache lacks.
                        try {
                            db.save(goodsType);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.displayResult(18, goodsTypes);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    /**
     * Cache first: a null or empty table falls through to the network fetch, which fills the
     * table. Either source reports as code 18, so the receiver cannot tell them apart.
     */
    public void getTruckLengthToDb(Context mContext, RequestBody formBody, Controller.DisplayCallback callback) {
        DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
        try {
            List<GoodsType> goodsTypes = db.findAll(GoodsType.class);
            if (goodsTypes == null || goodsTypes.size() == 0) {
                getTruckLength(mContext, formBody, callback);
            } else {
                callback.displayResult(18, goodsTypes);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivers the forceUpdate flag as code 19.
     */
    public void getUpgradeFlag(final Context mContext, RequestBody formBody, Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.getUpgradeFlag});
        postHttp(mContext, formBody, url, new OkhttpCallback() {

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                AppUpgrade appUpgrade = AppUpgrade.getRootAsAppUpgrade(bb);
                Result res = appUpgrade.res();
                if (res.errCode() == 0) {
                    boolean b = appUpgrade.forceUpdate();
                    callback.displayResult(19, b);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    // Server errors here use code 30, not 1, so the caller can treat an upgrade
                    // check failure apart from others. Transport failures below still use 1.
                    callback.displayResult(30, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    /**
     * Order state changes in this class share one shape: history, order number and status are
     * wrapped in OrderSummaryStatus with errMsg as its message. Only the result code differs (20
     * cancel, 21 confirm cancel, 22 load, 23 arrived, 24 bond).
     */
    public void consignorCancelOrder(final Context mContext, RequestBody formBody,
                                     Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.consignorCancelOrder});

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrderStatus waybillOrderStatus = WaybillOrderStatus
                        .getRootAsWaybillOrderStatus(bb);
                Result res = waybillOrderStatus.res();
                if (res.errCode() == 0) {
                    String s = waybillOrderStatus.statusHistory();
                    String orderNo = waybillOrderStatus.orderNo();
                    int i = waybillOrderStatus.orderStatus();
                    OrderSummaryStatus orderSummaryStatus = new OrderSummaryStatus(s, i, orderNo, res.errMsg());
                    callback.displayResult(20, orderSummaryStatus);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    public void consignorConfirmCancel(final Context mContext, RequestBody formBody,
                                       Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.consignorConfirmCancel});

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrderStatus waybillOrderStatus = WaybillOrderStatus
                        .getRootAsWaybillOrderStatus(bb);
                Result res = waybillOrderStatus.res();
                if (res.errCode() == 0) {
                    String s = waybillOrderStatus.statusHistory();
                    String orderNo = waybillOrderStatus.orderNo();
                    int i = waybillOrderStatus.orderStatus();
                    OrderSummaryStatus orderSummaryStatus = new OrderSummaryStatus(s, i, orderNo, res.errMsg());
                    callback.displayResult(21, orderSummaryStatus);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    public void consignorConfirmLoad(final Context mContext, RequestBody formBody,
                                     Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.consignorConfirmLoad});

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrderStatus waybillOrderStatus = WaybillOrderStatus
                        .getRootAsWaybillOrderStatus(bb);
                Result res = waybillOrderStatus.res();
                if (res.errCode() == 0) {
                    String s = waybillOrderStatus.statusHistory();
                    String orderNo = waybillOrderStatus.orderNo();
                    int i = waybillOrderStatus.orderStatus();
                    OrderSummaryStatus orderSummaryStatus = new OrderSummaryStatus(s, i, orderNo, res.errMsg());
                    callback.displayResult(22, orderSummaryStatus);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    /**
     * Besides the usual status fields, this result also carries the consignor freight.
     */
    public void consignorConfirmArrived(final Context mContext, RequestBody formBody,
                                        Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.consignorConfirmArrived});

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrderStatus waybillOrderStatus = WaybillOrderStatus
                        .getRootAsWaybillOrderStatus(bb);
                Result res = waybillOrderStatus.res();
                if (res.errCode() == 0) {
                    String s = waybillOrderStatus.statusHistory();
                    String orderNo = waybillOrderStatus.orderNo();
                    int i = waybillOrderStatus.orderStatus();
                    OrderSummaryStatus orderSummaryStatus = new OrderSummaryStatus(s, i, orderNo, res.errMsg());
                    orderSummaryStatus.setConsignorFreigh(orderSummaryStatus.getTruckFreigh());
                    orderSummaryStatus.setConsignorFreigh(waybillOrderStatus.consignorFreigh());
                    callback.displayResult(23, orderSummaryStatus);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else if (res.errCode() == 2147483665L) {
                    callback.displayResult(32, res.errMsg());
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    /**
     * Unlike the other status calls, there is no login branch. Any nonzero errCode, including the
     * one sent to toLoging elsewhere, ends as code 1.
     */
    public void consignorRank(final Context mContext, RequestBody formBody,
                              Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.consignorRank});

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrderStatus waybillOrderStatus = WaybillOrderStatus
                        .getRootAsWaybillOrderStatus(bb);
                Result res = waybillOrderStatus.res();
                if (res.errCode() == 0) {
                    String s = waybillOrderStatus.statusHistory();
                    String orderNo = waybillOrderStatus.orderNo();
                    int i = waybillOrderStatus.orderStatus();
                    OrderSummaryStatus orderSummaryStatus = new OrderSummaryStatus(s, i, orderNo, res.errMsg());
                    // Code 0 here carries an OrderSummaryStatus. In bindBankAccount and
                    // modifyPaymentPassword code 0 carries a String, so the receiver must know
                    // which call it made.
                    callback.displayResult(0, orderSummaryStatus);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    /**
     * Same contract as bindBankAccount: code 0 with errMsg on success.
     */
    public void modifyPaymentPassword(final Context mContext, RequestBody formBody,
                                      Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.modifyPaymentPassword});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if (res.errCode() == 0) {
                    callback.displayResult(0, res.errMsg());
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    public void paymentBond(final Context mContext, RequestBody formBody,
                            Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.paymentBond});
        postHttp(mContext, formBody, url, new OkhttpCallback() {

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrderStatus waybillOrderStatus = WaybillOrderStatus
                        .getRootAsWaybillOrderStatus(bb);
                Result res = waybillOrderStatus.res();
                if (res.errCode() == 0) {
                    String s = waybillOrderStatus.statusHistory();
                    String orderNo = waybillOrderStatus.orderNo();
                    int i = waybillOrderStatus.orderStatus();
                    OrderSummaryStatus orderSummaryStatus = new OrderSummaryStatus(s, i, orderNo, res.errMsg());
                    callback.displayResult(24, orderSummaryStatus);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else if (2147483665L == res.errCode()) {
                    callback.displayResult(32, res.errMsg());
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    /**
     * Fetches one page of account book entries and delivers an AccountBookResult as code 0.
     */
    public void userAccountBook(Context mContext, RequestBody formBody,
                                Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.userAccountBook});

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                AccountBookList accountBookList = AccountBookList
                        .getRootAsAccountBookList(bb);
                Result res = accountBookList.res();
                AccountBookResult accountBookResult = new AccountBookResult();
                // firstId and lastId are copied before errCode is checked. On error the result
                // object is built but never delivered.
                accountBookResult.setFirstId(accountBookList.firstId());
                accountBookResult.setLastId(accountBookList.lastId());
                List<AccountBook> accountBooks = new ArrayList<>();
                if (res.errCode() == 0) {
                    // Entries are added in buffer order. An empty page on success still delivers
                    // an AccountBookResult with an empty list.
                    for (int i = 0; i < accountBookList.bookListLength(); i++) {
                        FBAccountBook fbAccountBook = accountBookList.bookList(i);
                        fbAccountBook.orderNo();
                        AccountBook accountBook = new AccountBook(
                                fbAccountBook.id(),
                                fbAccountBook.orderNo(),
                                fbAccountBook.pay(),
                                fbAccountBook.balance(),
                                fbAccountBook.tradeType(),
                                fbAccountBook.remark(),
                                fbAccountBook.createdDate(),
                                fbAccountBook.payPoints(),
                                fbAccountBook.restPoints(),
                                fbAccountBook.payType());
                        accountBooks.add(accountBook);
                    }
                    accountBookResult.setAccountBooks(accountBooks);
                    callback.displayResult(0, accountBookResult);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }

    /**
     * Delivers order and waybill message counts as code 25.
     */
    public void getUserMsgCount(Context mContext, RequestBody formBody,
                                Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.getUserMsgCount});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                UserMsgCount userMsgCount = UserMsgCount.getRootAsUserMsgCount(bb);
                Result res = userMsgCount.res();
                if (res.errCode() == 0) {
                    userMsgCount.orderMsgCount();
                    userMsgCount.waybillMsgCount();
                    MessageCount messageCount = new MessageCount();
                    messageCount.setOrderMsgCount(userMsgCount.orderMsgCount());
                    messageCount.setWaybillMsgCount(userMsgCount.waybillMsgCount());
                    callback.displayResult(25, messageCount);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }
        });
    }
}
