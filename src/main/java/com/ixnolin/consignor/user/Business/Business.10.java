package com.ixnolin.consignor.user.Business;

import android.app.Activity;
import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.gson.Gson;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBook;
import com.ixnolin.consignor.bean.AccountBookList;
import com.ixnolin.consignor.bean.AccountBookResult;
import com.ixnolin.consignor.bean.Bill;
import com.ixnolin.consignor.bean.BillInfos;
import com.ixnolin.consignor.bean.CcbIndex;
import com.ixnolin.consignor.bean.CcbIndexBean;
import com.ixnolin.consignor.bean.CommData;
import com.ixnolin.consignor.bean.FBAccountBook;
import com.ixnolin.consignor.bean.FBCommData;
import com.ixnolin.consignor.bean.GetMoneyOrder;
import com.ixnolin.consignor.bean.GetMoneyOrderList;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.UploadPhoto;
import com.ixnolin.consignor.bean.UploadPhotoBean;
import com.ixnolin.consignor.bean.WithdrawalsRecordBean;
import com.ixnolin.consignor.bean.WithdrawalsRecordBeanList;
import com.ixnolin.consignor.bean.billInfo;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.Contsant;
import com.ixnolin.consignor.utils.LogUtil;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method posts its request body to a URL built from one string resource, using
 * postHttp. It then decodes the reply and reports it through DisplayCallback.displayResult(code,
 * payload). Network failure and a non-zero errCode usually report 1 with a message, and errCode
 * 1073741831 usually goes to toLoging.
 */
public class Business {

    /**
     * This is the callback given to postHttp. onFailure receives a message. onResponse receives
     * the Response and may throw IOException while the body is being read.
     */
    public interface OkhttpCallback {
        void onFailure(String mag);

        void onResponse(Response response) throws IOException;
    }

    /**
     * Only delConsignorBillList writes this field, and only its response handler reads it. Every
     * call on this instance shares the one value.
     */
    private int positon;



    public void onDelCard(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback, final int index) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.delCard});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                // bytes() reads the whole body into memory and consumes it, so the body cannot be
                // read a second time in this handler.
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result m = Result.getRootAsResult(bb);
                // This method has no 1073741831 branch, so every non-zero errCode, that one
                // included, reports 1 with errMsg. Success reports 65 with the index captured when
                // the call was made.
                if (m.errCode() == 0) {
                    callback.displayResult(65, index);
                } else {
                    callback.displayResult(1, m.errMsg());
                }

            }
        });


    }

    //提现记录
    public void getWithdrawalsRecord(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getMoneyOrderList});
        postHttp(mContext, formBody, url, new OkhttpCallback() {

            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            public void onResponse(Response response) throws IOException {

                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                GetMoneyOrderList getMoneyInfoList = GetMoneyOrderList.getRootAsGetMoneyOrderList(bb);
                Result m = getMoneyInfoList.res();
                if (m.errCode() == 0) {
                    int num = getMoneyInfoList.DataListLength();
                    WithdrawalsRecordBeanList beanList = new WithdrawalsRecordBeanList();
                    // firstId and lastId are copied from the response unchanged. The records keep
                    // the order the server sent them in.
                    beanList.setFirstId(getMoneyInfoList.firstId());
                    beanList.setLastId(getMoneyInfoList.lastId());
                    for (int i = 0; i < num; i++) {
                        WithdrawalsRecordBean bean = new WithdrawalsRecordBean();
                        GetMoneyOrder list = getMoneyInfoList.DataList(i);
                        bean.setId(list.id());
                        bean.setCreatedDate(list.createdDate());
                        bean.setInfo(list.info());
                        bean.setMoney(list.money());
                        bean.setOrderNo(list.orderNo());
                        bean.setTax(list.tax());
                        // The cast narrows status() to fit the bean's int field.
                        bean.setStatus((int) list.status());
                        beanList.getList().add(bean);
                    }
                    callback.displayResult(0, beanList);

                } else {
                    callback.displayResult(1, m.errMsg());
                }

            }
        });
    }

    //信用金记录
    public void userCreditAccountBook(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getCreditBook});
        postHttp(mContext, formBody, url, new OkhttpCallback() {

            @Override
            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                AccountBookList accountBookList = AccountBookList.getRootAsAccountBookList(bb);
                Result res = accountBookList.res();
                AccountBookResult result = new AccountBookResult();
                // firstId and lastId are copied before the errCode check. The result object is
                // still passed on only when errCode is 0.
                result.setFirstId(accountBookList.firstId());
                result.setLastId(accountBookList.lastId());
                List accountBooks = new ArrayList<AccountBook>();
                if (res.errCode() == 0) {
                    for (int i = 0; i < accountBookList.bookListLength(); i++) {
                        FBAccountBook fbAccountBook = accountBookList.bookList(i);
                        String orderNo = fbAccountBook.orderNo();
                        AccountBook accountBook = new AccountBook(fbAccountBook.id(), fbAccountBook.orderNo(), fbAccountBook.pay(), fbAccountBook.balance(), fbAccountBook.tradeType(), fbAccountBook.remark(), fbAccountBook.createdDate(), fbAccountBook.payPoints(), fbAccountBook.restPoints(), fbAccountBook.payType());
                        accountBooks.add(accountBook);
                    }
                    result.setAccountBooks(accountBooks);
                    callback.displayResult(0, result);
                } else if (res.errCode() == 1073741831) {
                    // The cast requires mContext to be an Activity, and any other Context throws
                    // ClassCastException here. The same rule holds for every toLoging call in this
                    // class.
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }

            }
        });
    }

    public void thirdMallOrderBill(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.thirdMallOrderBill});
        postHttp(mContext, formBody, url, new OkhttpCallback() {

            @Override
            public void onFailure(String mag) {
                callback.displayResult(52, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result m = Result.getRootAsResult(bb);
                if (m.errCode() == 0) {
                    // Here both network failure and ordinary error codes report 52, not 1. Success
                    // carries errMsg rather than a data object.
                    callback.displayResult(66, m.errMsg());
                } else if (m.errCode() == 1073741831) {
                    toLoging(m, (Activity) mContext, callback);
                } else if (2147483665L == m.errCode()) {
                    callback.displayResult(53, m.errMsg());
                } else {
                    callback.displayResult(52, m.errMsg());
                }

            }
        });
    }

    public void consignorAddFedd(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.consignorAddFee});
        postHttp(mContext, formBody, url, new OkhttpCallback() {

            @Override
            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result m = Result.getRootAsResult(bb);
                if (m.errCode() == 0) {
                    callback.displayResult(0, m.errMsg());
                } else if (m.errCode() == 1073741831) {
                    toLoging(m, (Activity) mContext, callback);
                } else if (2147483665L == m.errCode()) {
                    // In this method the 2147483665 code reports 32. thirdMallOrderBill and
                    // batchPayWaybillOrder report 53 for the same code.
                    callback.displayResult(32, m.errMsg());
                } else {
                    callback.displayResult(1, m.errMsg());
                }
            }
        });
    }

    //修改常用联系人
    public void updateContacts(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.updateContacts});
        postHttp(mContext, formBody, url, new OkhttpCallback() {

            @Override
            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result m = Result.getRootAsResult(bb);
                if (m.errCode() == 0) {
                    callback.displayResult(0, m.errMsg());
                } else if (m.errCode() == 1073741831) {
                    toLoging(m, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, m.errMsg());
                }
            }
        });
    }

    //获取常用联系人
    public void getContacts(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getContacts});
        postHttp(mContext, formBody, url, new OkhttpCallback() {

            @Override
            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FBCommData fbCommData = FBCommData.getRootAsFBCommData(bb);
                Gson gson = new Gson();
                // The data string is parsed before errCode is checked, so it is parsed on error
                // responses too. Only the success branch passes the result on.
                CommData commData = gson.fromJson(fbCommData.data(), CommData.class);
                Result m = fbCommData.res();
                if (m.errCode() == 0) {
                    callback.displayResult(0, commData);
                } else if (m.errCode() == 1073741831) {
                    toLoging(m, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, m.errMsg());
                }

            }
        });
    }

    //获取移动端商家收票点列表
    public void getConsignorBillList(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getConsignorBillList});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            public void onResponse(Response response) throws IOException {

                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                BillInfos mBillInfos = BillInfos.getRootAsBillInfos(bb);

                Result result = mBillInfos.res();
                if (result.errCode() == 0) {
                    List<Bill> billList = new ArrayList<>();
                    for (int i = 0; i < mBillInfos.billListsLength(); i++) {
                        billInfo billInfosTemp = mBillInfos.billLists(i);
                        Bill bill = new Bill(true, billInfosTemp.receiveName(),
                                billInfosTemp.receiveMobile(),
                                billInfosTemp.receiveAdress(),
                                billInfosTemp.receiveAdressDtl(),
                                billInfosTemp.billType(),
                                billInfosTemp.billName(),
                                billInfosTemp.billRecognition(),
                                billInfosTemp.billAddress(),
                                billInfosTemp.billAddressDtl(),
                                billInfosTemp.billPhone(),
                                billInfosTemp.bank(),
                                billInfosTemp.bankAcc(),
                                billInfosTemp.receiveType());
                        // The Bill constructor takes no id, so the id is set afterwards.
                        bill.setId(billInfosTemp.id());
                        billList.add(bill);
                    }
                    callback.displayResult(0, billList);
                } else if (result.errCode() == 1073741831) {
                    toLoging(result, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, result.errMsg());
                }
            }

        });
    }

    //删除票点
    public void delConsignorBillList(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback, int position) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.delBill});

        // The success branch reads this field when the response arrives instead of capturing the
        // argument. A later call made before that response therefore changes the position that
        // gets reported.
        this.positon = position;

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result result = Result.getRootAsResult(bb);
                if (result.errCode() == 0) {
                    callback.displayResult(65, positon);
                } else if (result.errCode() == 1073741831) {
                    toLoging(result, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, result.errMsg());
                }
            }
        });
    }

    //上传照片返回照片地址
    public void commonuploadPhoto(final Context mContext, RequestBody requestBody, final Controller.DisplayCallback callback, final String type) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.commonuploadPhoto});
        // The same type also goes to postHttp inside ext. The response handler prefers the value
        // found on the request tag and falls back to this argument.
        Map ext = new HashMap();
        ext.put("type", type);
        postHttp(mContext, requestBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The tag is expected to be an Object[] whose first element is a Map. A non-null
                // "type" entry in that Map overrides the type argument. If any level is missing,
                // or the value is null, type is used instead. A first element that is not a Map,
                // or a value that is not a String, throws ClassCastException.
                Object tag = response.request().tag();

                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                UploadPhoto uploadPhoto = UploadPhoto.getRootAsUploadPhoto(bb);
                Result result = uploadPhoto.res();

                if (result.errCode() == 0) {
                    String typeTmp;
                    if (null != tag && tag instanceof Object[]) {
                        Object[] objects = (Object[]) tag;
                        if (objects.length > 0) {
                            Map map = (Map) objects[0];
                            if (map.containsKey("type")) {
                                if (null != map.get("type")) {
                                    typeTmp = (String) map.get("type");
                                    LogUtil.i("uBusiness", "-------photoType:" + typeTmp);
                                } else {
                                    typeTmp = type;
                                }
                            } else {
                                typeTmp = type;
                            }
                        } else {
                            typeTmp = type;
                        }
                    } else {
                        typeTmp = type;
                    }
                    UploadPhotoBean bean = new UploadPhotoBean(uploadPhoto.picPath(), uploadPhoto.picUrl());
                    bean.setPicType(typeTmp);
                    callback.displayResult(75, bean);
                } else if (result.errCode() == 1073741831) {
                    toLoging(result, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, result.errMsg());
                }

            }
        }, ext);
    }

    //ccb银行
    public void ccbPayCode(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.ccbInfoCode});
        postHttp(mContext, formBody, url, new OkhttpCallback() {

            @Override
            public void onFailure(String mag) {
                callback.displayResult(57, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String str;
                JSONObject jsonObject, jsonData;
                try {
                    str = response.body().string();
                    jsonObject = new JSONObject(str);
                    // This endpoint answers in JSON, not FlatBuffers. A body without "data"
                    // reports 57 with a fixed message.
                    if (!jsonObject.has("data")) {
                        callback.displayResult(57, "服务器错误");
                        return;
                    }
                    try {
                        jsonData = jsonObject.optJSONObject("data");
                        int errNo = jsonObject.optInt("errNo");
                        if (errNo == 0) {
                            // errNo 0 alone is not enough for 72. The data object must also hold
                            // "ccbdata", and then the whole data object is passed on. Otherwise
                            // errMsg goes out with 73.
                            if (jsonData.has("ccbdata")) {
                                callback.displayResult(72, jsonData);
                            } else {
                                String errMsg = jsonObject.optString("errMsg");
                                callback.displayResult(73, errMsg);
                            }
                        } else {
                            // getString throws JSONException when errMsg is absent. That goes to
                            // the catch below, which calls getString again, so the outer catch
                            // reports 57 with the exception message.
                            String mag = jsonObject.getString("errMsg");
                            if (jsonObject.optInt("errNo") == 1073741831) {
                                // The message is wrapped in a Result so that toLoging gets the
                                // same type as on the FlatBuffers endpoints. The string must be
                                // created before createResult, because a FlatBuffers table can
                                // refer only to objects already written. finishResultBuffer must
                                // also run before dataBuffer() is read.
                                FlatBufferBuilder bufferBuilder = new FlatBufferBuilder(0);
                                int error = bufferBuilder.createString(mag);
                                int o = Result.createResult(bufferBuilder, 0, error);
                                Result.finishResultBuffer(bufferBuilder, o);
                                Result m = Result.getRootAsResult(bufferBuilder.dataBuffer());
                                toLoging(m, (Activity) mContext, callback);
                            } else {
                                callback.displayResult(73, mag);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // This runs when the data block raised JSONException. Here an errNo other
                        // than 1073741831 reports 57, not the 73 used in the block above.
                        String mag = jsonObject.getString("errMsg");
                        if (jsonObject.optInt("errNo") == 1073741831) {
                            FlatBufferBuilder bufferBuilder = new FlatBufferBuilder(0);
                            int error = bufferBuilder.createString(mag);
                            int o = Result.createResult(bufferBuilder, 0, error);
                            Result.finishResultBuffer(bufferBuilder, o);
                            Result m = Result.getRootAsResult(bufferBuilder.dataBuffer());
                            toLoging(m, (Activity) mContext, callback);
                        } else {
                            callback.displayResult(57, mag);
                        }
                    }
                } catch (JSONException e) {
                    callback.displayResult(57, e.getMessage());
                    e.printStackTrace();
                }
            }

        });
    }

    //针对运输单的批量支付
    public void batchPayWaybillOrder(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.batchPayWaybillOrder});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result result = Result.getRootAsResult(bb);
                LogUtil.d("chc", "chc---i:" + result.errCode() + "::2147483665");
                if (result.errCode() == 0) {
                    // Success carries a null payload, so whoever receives 73 from here must not
                    // dereference it. ccbPayCode also uses 73, but for error messages.
                    callback.displayResult(73, null);
                } else if (result.errCode() == 1073741831) {
                    toLoging(result, (Activity) mContext, callback);
                } else if (2147483665L == result.errCode()) {
                    callback.displayResult(53, result.errMsg());
                } else {
                    callback.displayResult(1, result.errMsg());
                }
            }
        });
    }

    //针对运输单的未付款的数量
    public void getNoPaymentWaybillOrderCount(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getNoPaymentWaybillOrderCount});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result result = Result.getRootAsResult(bb);
                LogUtil.d("chc", "chc---i:" + result.errCode() + "::2147483665");
                if (result.errCode() == 0) {
                    // On success the count arrives as the text of errMsg. Text that is not a
                    // decimal int makes parseInt throw NumberFormatException out of this handler.
                    // The count is stored in MyApplication before the callback runs.
                    int errMsg = Integer.parseInt(result.errMsg());
                    MyApplication.getInstance().setNoPaymentWaybillOrderCount(errMsg);
                    callback.displayResult(76, errMsg);
                } else if (result.errCode() == 1073741831) {
                    // Besides 0, only this code is handled. Any other errCode, and a network
                    // failure aside, ends without a callback.
                    toLoging(result, (Activity) mContext, callback);
                }
            }
        });
    }

    //建行接口
    public void queryCcbIndex(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.queryCcbIndex});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                CcbIndex index = CcbIndex.getRootAsCcbIndex(bb);
                // When errCode is 0, the bean is built from the whole decoded table, not from
                // selected fields.
                if (index.res().errCode() == 0) {

                    CcbIndexBean bean = new CcbIndexBean(index);
                    callback.displayResult(0, bean);
                } else if (index.res().errCode() == 1073741831) {
                    toLoging(index.res(), (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, index.res().errMsg());
                }
            }
        });
    }


}
