package com.ixnolin.consignor.user.Business;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.BankCardBean;
import com.ixnolin.consignor.bean.BankHistoryList;
import com.ixnolin.consignor.bean.FBRecommendBook;
import com.ixnolin.consignor.bean.GetMoneyBean;
import com.ixnolin.consignor.bean.GetMoneyInfoList;
import com.ixnolin.consignor.bean.OrderSummaryStatus;
import com.ixnolin.consignor.bean.Recommend;
import com.ixnolin.consignor.bean.RecommendAwardResult;
import com.ixnolin.consignor.bean.RecommendBookList;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.UserPayFareInfo;
import com.ixnolin.consignor.bean.UserPayFareInfoBean;
import com.ixnolin.consignor.bean.WaybillOrderStatus;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.Contsant;
import com.ixnolin.consignor.utils.LogUtil;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests over HTTP and passes the parsed answer to a display callback.
 */
public class Business {

    /**
     * Each request method supplies its own callback to postHttp. onFailure gets only a text
     * reason, and onResponse may throw IOException while reading the body.
     */
    public interface OkhttpCallback {
        void onFailure(String reason);

        void onResponse(Response response) throws IOException;
    }

    /**
     * Posts formBody to the freight order URL. Success is reported as code 0 with no payload;
     * errors carry errMsg.
     */
    public void onCreatFreightOrder(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.onfreightorder);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // bytes() reads the whole body. An OkHttp response body can be consumed only once,
                // so the reply cannot be read again after this.
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                // The trailing "::2147483665" is literal text in the log line, not a second value.
                LogUtil.d("chc", "chc---i:" + res.errCode() + "::2147483665");
                // Order of checks: 0 first, then the two specific codes, and everything else falls
                // through to code 1 with the server text.
                if (res.errCode() == (0l)) {
                    callback.displayResult(0, null);
                } else if (res.errCode() == 1073741831L) {
                    // mContext must be an Activity whenever this code arrives, or the cast throws
                    // ClassCastException.
                    toLoging(res, (Activity) mContext, callback);
                } else if (2147483665L == res.errCode()) {
                    callback.displayResult(53, res.errMsg());
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Freight order paid through WeChat. The reply is JSON rather than a FlatBuffers Result, so it
     * has its own parsing path.
     */
    public void onCreatFreightOrderWX(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.onfreightorderWX);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(final String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
//                            成功：	{“errNo”,0，”data”:{微信返回的内容（以JSON包含的形势显示）}}
//                                失败：	{”errNo","xxx,","errMsg","xxxx"}
//                                data中有 weixindata则支付成功 否则是失败
                JSONObject jsonObject;
                try {
                    // string() consumes the body, as bytes() does in the FlatBuffers methods.
                    String responseData = response.body().string();
                    jsonObject = new JSONObject(responseData);
                    // Any reply without a data key ends here with the fixed text, before errNo is
                    // read. This includes the failure shape in the comment above.
                    if (!jsonObject.has("data")) {
                        callback.displayResult(57, "服务器错误");
                        return;
                    }
                } catch (JSONException e) {
                    callback.displayResult(57, e.getMessage());
                    e.printStackTrace();
                    return;
                }
                try {
                    JSONObject json_data = jsonObject.optJSONObject("data");
                    // optInt returns 0 when errNo is missing or not a number. A reply with data
                    // but no errNo therefore takes the success branch.
                    if (jsonObject.optInt("errNo") == 0) {
                        // Success needs both errNo 0 and a weixindata key inside data. The whole
                        // data object is passed on with code 56.
                        if (json_data.has("weixindata")) {
                            callback.displayResult(56, json_data);
                        } else {
                            // optString returns an empty string when errMsg is absent, so code 57
                            // may carry empty text here.
                            String temp = jsonObject.optString("errMsg");
                            callback.displayResult(57, temp);
                        }
                    } else {
                        String temp = jsonObject.getString("errMsg");

                        // 1073741831 fits in an int, so comparing it with optInt is exact.
                        if (jsonObject.optInt("errNo") == 1073741831) {
                            // Wraps the JSON errMsg in a FlatBuffers Result so that toLoging,
                            // which takes a Result, can handle this JSON reply the same way as the
                            // binary endpoints. The first value passed to createResult is 0;
                            // errMsg carries the server text.
                            FlatBufferBuilder builder = new FlatBufferBuilder(0);
                            int errMsg = builder.createString(temp);
                            int myfriendsobj = Result.createResult(builder, 0, errMsg);
                            // finishResultBuffer must run before dataBuffer() is read. Until the
                            // buffer is finished there is no root for getRootAsResult to find.
                            Result.finishResultBuffer(builder, myfriendsobj);
                            Result res = Result.getRootAsResult(builder.dataBuffer());
                            toLoging(res, (Activity) mContext, callback);
                        } else {
                            callback.displayResult(57, temp);
                        }
                    }
                } catch (JSONException e) {
                    // Reached when errNo is nonzero but errMsg is absent. The outcome is then code
                    // 57 with the exception message.
                    try {
                        e.printStackTrace();
                        String temp = jsonObject.getString("errMsg");
                        if (jsonObject.optInt("errNo") == 1073741831) {
                            FlatBufferBuilder builder = new FlatBufferBuilder(0);
                            int errMsg = builder.createString(temp);
                            int myfriendsobj = Result.createResult(builder, 0, errMsg);
                            Result.finishResultBuffer(builder, myfriendsobj);
                            Result res = Result.getRootAsResult(builder.dataBuffer());
                            toLoging(res, (Activity) mContext, callback);
                        } else {
                            callback.displayResult(57, temp);
                        }
                    } catch (JSONException ex) {
                        callback.displayResult(57, ex.getMessage());
                        ex.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Both outcomes deliver errMsg, and only the code differs: 58 for errCode 0, 59 for anything
     * else. No errCode leads to toLoging here.
     */
    public void hasXY(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.hasxyUrl);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if (res.errCode() == (0l)) {
                    callback.displayResult(58, res.errMsg());
                } else {
                    callback.displayResult(59, res.errMsg());
                }
            }
        });
    }

    /**
     * Differs from onCreatFreightAInsuranceOrderV2 only in the URL resource. Both report success
     * as code 73.
     */
    public void onCreatFreightAInsuranceOrder(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.onfreightandPay);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                LogUtil.d("chc", "chc---i:" + res.errCode() + "::2147483665");
                if (res.errCode() == (0l)) {
                    callback.displayResult(73, null);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else if (2147483665L == res.errCode()) {
                    callback.displayResult(53, res.errMsg());
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Same handling as onCreatFreightAInsuranceOrder, posted to the onfreightunPay URL.
     */
    public void onCreatFreightAInsuranceOrderV2(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.onfreightunPay);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                LogUtil.d("chc", "chc---i:" + res.errCode() + "::2147483665");
                if (res.errCode() == (0l)) {
                    callback.displayResult(73, null);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else if (2147483665L == res.errCode()) {
                    callback.displayResult(53, res.errMsg());
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * The Result is nested inside UserPayFareInfo, so errCode is read from info.res().
     */
    public void getuserPayFareInfo(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getuserPayFareInfo);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                UserPayFareInfo info = UserPayFareInfo.getRootAsUserPayFareInfo(bb);
                Result res = info.res();
                if (res.errCode() == (0l)) {
                    //用户账户信息（推荐费 余额 积分）
                    UserPayFareInfoBean bean = new UserPayFareInfoBean();
                    // fee, remain and points are copied only when errCode is 0. Otherwise no bean
                    // is built.
                    bean.setFee(info.fee());
                    bean.setRemain(info.remain());
                    bean.setPoints(info.points());
                    callback.displayResult(60, bean);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Same response handling as onCreatFreightOrderWX, posted to the weixinPayCode URL.
     */
    public void weixinPayCode(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.weixinPayCode);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                // Network failure uses code 57 here, the same code as parse and server errors,
                // instead of 1.
                callback.displayResult(57, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                //成功：	{“errNo”,0，”data”:{微信返回的内容（以JSON包含的形势显示）}}
                //失败：	{”errNo","xxx,","errMsg","xxxx"}
                //data中有 weixindata则支付成功 否则是失败
                JSONObject jsonObject;
                try {
                    String responseData = response.body().string();
                    jsonObject = new JSONObject(responseData);
                    if (!jsonObject.has("data")) {
                        callback.displayResult(57, "服务器错误");
                        return;
                    }
                } catch (JSONException e) {
                    callback.displayResult(57, e.getMessage());
                    e.printStackTrace();
                    return;
                }
                try {
                    JSONObject json_data = jsonObject.optJSONObject("data");
                    if (jsonObject.optInt("errNo") == 0) {
                        if (json_data.has("weixindata")) {
                            callback.displayResult(56, json_data);
                        } else {
                            String temp = jsonObject.optString("errMsg");
                            callback.displayResult(57, temp);
                        }
                    } else {
                        String temp = jsonObject.getString("errMsg");
                        if (jsonObject.optInt("errNo") == 1073741831) {
                            FlatBufferBuilder builder = new FlatBufferBuilder(0);
                            int errMsg = builder.createString(temp);
                            int myfriendsobj = Result.createResult(builder, 0, errMsg);
                            Result.finishResultBuffer(builder, myfriendsobj);
                            Result res = Result.getRootAsResult(builder.dataBuffer());

                            toLoging(res, (Activity) mContext, callback);
                        } else {
                            callback.displayResult(57, temp);

                        }
                    }
                } catch (JSONException e) {
                    try {
                        e.printStackTrace();
                        String temp = jsonObject.getString("errMsg");
                        if (jsonObject.optInt("errNo") == 1073741831) {
                            FlatBufferBuilder builder = new FlatBufferBuilder(0);
                            int errMsg = builder.createString(temp);
                            int myfriendsobj = Result.createResult(builder, 0, errMsg);
                            Result.finishResultBuffer(builder, myfriendsobj);
                            Result res = Result.getRootAsResult(builder.dataBuffer());

                            toLoging(res, (Activity) mContext, callback);
                        } else {
                            callback.displayResult(57, temp);

                        }
                    } catch (JSONException ex) {
                        callback.displayResult(57, ex.getMessage());
                        ex.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Unlike the other WeChat calls, there is no errNo check. Any reply with a data object is
     * delivered as code 56.
     */
    public void weixinInfoCode(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.weixinInfoCode);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(57, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    String responseData = response.body().string();
                    Log.d("response", responseData);
                    JSONObject jsonObject = new JSONObject(responseData);
                    // When the reply has no data key, no callback is made at all.
                    if (jsonObject.has("data")) {
                        JSONObject json_data = jsonObject.getJSONObject("data");
                        callback.displayResult(56, json_data);
                    }

                } catch (JSONException e) {
                    callback.displayResult(57, e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /*
    * 推荐单
     * */
    public void recommendBook(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.recommendBook);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                RecommendBookList recomendList = RecommendBookList.getRootAsRecommendBookList(bb);
                final Result res = recomendList.res();
                // The summary fields are copied before errCode is checked, but the result is only
                // delivered on success.
                RecommendAwardResult result = new RecommendAwardResult();
                result.setFirstId(recomendList.firstId());
                result.setLastId(recomendList.lastId());
                result.setSumPay(recomendList.sumPay());
                result.setConunt(recomendList.count());
                recomendList.sumPay();
                recomendList.count();
                List<Recommend> recommends = new ArrayList<Recommend>();
                if (res.errCode() == (0l)) {
                    // With zero entries, an empty recommends list is still delivered with code 0.
                    for (int i = 0; i < recomendList.recommendListLength(); i++) {
                        FBRecommendBook fbAccountBook = recomendList.recommendList(i);
                        // Each entry keeps id, pay, createdDate and friendNum in that constructor
                        // order.
                        Recommend recommend = new Recommend(fbAccountBook.id(), fbAccountBook.pay(), fbAccountBook.createdDate(), fbAccountBook.friendNum());
                        recommends.add(recommend);
                    }
                    result.setRecommends(recommends);

                    callback.displayResult(0, result);
                } else if (res.errCode() == 1073741831L) {

                    // Only errCode 1073741831 is sent to toLoging. The 2147483665 case used
                    // elsewhere is not distinguished here and falls to code 1.
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /*
    * 获取提现信息
    * */
    public void getMoney(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.togetMoney);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                GetMoneyInfoList getMoneyInfoList = GetMoneyInfoList.getRootAsGetMoneyInfoList(bb);
                Result result = getMoneyInfoList.res();
                // The int literal 0 is widened for the comparison, so this matches the 0L checks
                // elsewhere.
                if (result.errCode() == 0) {
                    GetMoneyBean bean = new GetMoneyBean();
                    bean.setTax(getMoneyInfoList.tax());
                    bean.setMoney(getMoneyInfoList.money());
                    bean.setTaxRadio(getMoneyInfoList.taxRadio());
                    // Each history entry becomes one BankCardBean appended to the bean's card
                    // list. With no entries, the bean is delivered with no cards added.
                    int size = getMoneyInfoList.historyListLength();
                    for (int i = 0; i < size; i++) {
                        BankCardBean cardBean = new BankCardBean();
                        BankHistoryList list = getMoneyInfoList.historyList(i);
                        cardBean.setBank(list.bank());
                        cardBean.setBankDetail(list.bankDetail());
                        cardBean.setCardNo(list.cardNo());
                        cardBean.setId(list.id());
                        cardBean.setMobile(list.mobile());
                        cardBean.setUserName(list.userName());
                        bean.getCards().add(cardBean);
                    }
                    callback.displayResult(0, bean);
                } else {
                    callback.displayResult(1, result.errMsg());
                }
            }
        });
    }

    /*
    * 获取提现手续费费率
    * */
    public void ongetMoneyTax(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getMoneyTax);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result result = Result.getRootAsResult(bb);
                if (result.errCode() == 0) {
                    // On success, the text in errMsg is what gets delivered with code 63.
                    callback.displayResult(63, result.errMsg());
                } else {
                    callback.displayResult(1, result.errMsg());
                }
            }
        });
    }

    /*
    * 提现
    * */

    public void onWithdrawals(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.onWithdrawals);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result result = Result.getRootAsResult(bb);
                if (result.errCode() == 0) {
                    // Success delivers errMsg with code 64. Unrecognised errors use code 52 here,
                    // not 1.
                    callback.displayResult(64, result.errMsg());
                } else if (result.errCode() == 1073741831L) {
                    toLoging(result, (Activity) mContext, callback);
                } else if (2147483665L == result.errCode()) {
                    callback.displayResult(53, result.errMsg());
                } else {
                    callback.displayResult(52, result.errMsg());
                }
            }
        });
    }

    /**
     * Success and failure both pass errMsg, with code 0 or 1.
     */
    public void onAddCard(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.addCard);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result result = Result.getRootAsResult(bb);
                if (result.errCode() == 0) {
                    callback.displayResult(0, result.errMsg());
                } else {
                    callback.displayResult(1, result.errMsg());
                }
            }
        });
    }


    /**
     * A successful reply carries the order state. It is bundled into OrderSummaryStatus and
     * delivered with code 22.
     */
    public void consignorConfirmLoadV2(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.consignorConfirmLoad);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrderStatus waybillOrderStatus = WaybillOrderStatus.getRootAsWaybillOrderStatus(bb);
                Result res = waybillOrderStatus.res();
                if (res.errCode() == (0)) {
                    String status = waybillOrderStatus.statusHistory();
                    String num = waybillOrderStatus.orderNo();
                    int type = waybillOrderStatus.orderStatus();
                    // errMsg is kept as the last field so the caller also receives the server text
                    // on success.
                    OrderSummaryStatus orderSummaryStatus = new OrderSummaryStatus(status, type, num,
                            res.errMsg());//返回状态0 就是成功
                    callback.displayResult(22, orderSummaryStatus);

                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else if (2147483665L == res.errCode()) {
                    callback.displayResult(53, res.errMsg());
                } else {

                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Posts to the onfreightandInsuranceorder URL. Success is code 0 with no payload, as in
     * onCreatFreightOrder, rather than the 73 used by the other insurance calls.
     */
    public void onCreatFreightAInsuranceOrderCopy(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.onfreightandInsuranceorder);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
                callback.displayResult(1, reason);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                LogUtil.d("chc", "chc---i:" + res.errCode() + "::2147483665");
                if (res.errCode() == (0l)) {
                    callback.displayResult(0, null);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else if (2147483665L == res.errCode()) {
                    callback.displayResult(53, res.errMsg());
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

}
