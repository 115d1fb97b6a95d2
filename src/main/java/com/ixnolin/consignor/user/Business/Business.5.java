package com.ixnolin.consignor.user.Business;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBook;
import com.ixnolin.consignor.bean.AccountBookList;
import com.ixnolin.consignor.bean.AccountBookResult;
import com.ixnolin.consignor.bean.FBAccountBook;
import com.ixnolin.consignor.bean.GoodPrice;
import com.ixnolin.consignor.bean.Gprice;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.bean.InsuranceCommitResult;
import com.ixnolin.consignor.bean.MgoodPrice;
import com.ixnolin.consignor.bean.MyResultInfo;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.ResultInfo;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.Contsant;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import okhttp3.RequestBody;
import okhttp3.Response;

// Sends insurance, points, account and ID-card requests and hands the replies to a display callback.
public class Business {

    /**
     * Callback for one POST. onFailure gets a message string and onResponse gets the raw reply;
     * onResponse may throw IOException, so any read or decode step inside it can end the handler
     * before the display callback is called.
     */
    public interface OkhttpCallback {
        void onFailure(String e);

        void onResponse(Response response) throws IOException;
    }


    /**
     * 读取商品的价格
     */
    public void getGoodPrice(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        // The URL is built from the getGoodPrice string resource. Every method here builds its URL
        // from exactly one resource id in the same way.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getGoodPrice});

        // Reply codes: errCode 0 sends display code 26 with an MgoodPrice; errCode 1073741831 goes
        // to toLoging; any other code sends display code 1 with the server message.
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
            @Override
            public void onFailure(String e) {
                callback.displayResult(1, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb;
                // bytes() reads the whole body into memory, and an OkHttp body can be read only
                // once. Do not read response.body() again after this line.
                bb = ByteBuffer.wrap(response.body().bytes());
                GoodPrice goodPrice = GoodPrice.getRootAsGoodPrice(bb);
                Result res = goodPrice.res();
                if (res.errCode() == 0) {
                    // Arguments are positional and must match the MgoodPrice constructor, which
                    // takes ypoints first. Gprice below takes price first, so fields cannot be
                    // copied between the two calls unchanged.
                    MgoodPrice mgoodPrice = new MgoodPrice(goodPrice.ypoints(), goodPrice.price(), goodPrice.discount(), goodPrice.discountPrice()
                            , goodPrice.discountPoints(), goodPrice.yblance(), goodPrice.blance(), goodPrice.points(), goodPrice.status());
                    callback.displayResult(26, mgoodPrice);
                } else if (res.errCode() == 1073741831) {
                    // The cast needs mContext to be an Activity whenever this code comes back. Any
                    // other Context throws ClassCastException here.
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });

    }
    /*
        身份证调用
     */
    public void idCardInquiry(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        // Same request pattern as getGoodPrice. On success it sends display code 27, with the
        // server's errMsg as the payload.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.idCardInquiry});

        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
            @Override
            public void onFailure(String e) {
                callback.displayResult(1, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb;
                bb = ByteBuffer.wrap(response.body().bytes());
                Result result = Result.getRootAsResult(bb);
                if (result.errCode() == 0) {
                    callback.displayResult(27, result.errMsg());
                } else if (result.errCode() == 1073741831) {
                    // Same Activity requirement as in getGoodPrice.
                    toLoging(result, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, result.errMsg());
                }
            }
        });

    }

    /*
       身份有效性返回
    */
    public void idCardInquiryCallback(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        // Unlike idCardInquiry, there is no separate branch for 1073741831. Every nonzero errCode,
        // that one included, sends display code 1.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.idCardInquiryCallback});

        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
            @Override
            public void onFailure(String e) {
                callback.displayResult(1, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb;
                bb = ByteBuffer.wrap(response.body().bytes());
                Result result = Result.getRootAsResult(bb);
                if (result.errCode() == 0) {
                    callback.displayResult(28, result.errMsg());
                } else {
                    callback.displayResult(1, result.errMsg());
                }
            }
        });
    }

    /*
    * 获取用户的积分流水账
    * */
    public void userPointsBook(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        // Fetches the user's points ledger. On success it sends display code 0 with an
        // AccountBookResult.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.userPointsBook});
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        ByteBuffer bb;
                        bb = ByteBuffer.wrap(response.body().bytes());
                        AccountBookList accountBookList = AccountBookList.getRootAsAccountBookList(bb);
                        Result res = accountBookList.res();
                        AccountBookResult accountBookResult = new AccountBookResult();
                        // firstId, lastId and points are copied before errCode is checked. Only
                        // the success branch hands the result on, so these values are seen only on
                        // errCode 0.
                        accountBookResult.setFirstId(accountBookList.firstId());
                        accountBookResult.setLastId(accountBookList.lastId());
                        accountBookResult.setPoints(accountBookList.points());
                        List<AccountBook> accountBooks = new ArrayList<AccountBook>();
                        // The null check comes first so that errCode() is never called on a
                        // missing res in this branch or the next one.
                        if (res != null && res.errCode() == 0) {
                            // One AccountBook is built per entry, in server order. For example,
                            // bookListLength 3 gives entries 0, 1 and 2, and a length of 0 gives
                            // an empty list that is still sent with code 0.
                            for (int i = 0; i < accountBookList.bookListLength(); i++) {

                                FBAccountBook accountBook = accountBookList.bookList(i);
                                accountBook.orderNo();
                                // Positional arguments must follow the AccountBook constructor
                                // order, from id through payType.
                                AccountBook accountBook1 = new AccountBook(accountBook.id(), accountBook.orderNo()
                                        , accountBook.pay(), accountBook.balance(), accountBook.tradeType(), accountBook.remark()
                                        , accountBook.createdDate(), accountBook.payPoints(), accountBook.restPoints(), accountBook.payType());

                                accountBooks.add(accountBook1);
                            }
                            // The list is attached only after the loop has finished, so the
                            // callback never sees a partly filled ledger.
                            accountBookResult.setAccountBooks(accountBooks);
                            callback.displayResult(0, accountBookResult);
                        } else if (res != null && res.errCode() == 1073741831) {
                            // Same Activity requirement as in getGoodPrice.
                            toLoging(res, (Activity) mContext,callback);
                        } else {
                            callback.displayResult(1, res.errMsg());
                        }

                    }
                }

        );


    }

    /*
        问题上报
    * */
    public void reportBug(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.reportBug});
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // This reply goes only to standard output. No display code is sent on
                        // success, and callback is used only by onFailure.
                        System.out.println("response:" + response);
                    }
                }

        );
    }


    /*
        找回支付密码
    * */
    public void findPaymentPassword(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        // On errCode 0 this sends display code 0 with the server message, not a bean.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.findPaymentPassword});
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        ByteBuffer bb;
                        bb = ByteBuffer.wrap(response.body().bytes());
                        Result res = Result.getRootAsResult(bb);
                        if (res.errCode() == 0) {
                            callback.displayResult(0, res.errMsg());
                        } else if (res.errCode() == 1073741831) {
                            toLoging(res, (Activity) mContext, callback);
                        } else {
                            callback.displayResult(1, res.errMsg());
                        }
                    }
                }

        );
    }

    /*
      PICC获取费率
     */
    public void insurancePICCGoodPrice(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        // Rate query for one insurer. Codes: 0 sends display code 0 with a Gprice, 1073741831 goes
        // to toLoging, and anything else sends 1.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.insurancePICCGoodPrice});
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
            @Override
            public void onFailure(String e) {
                callback.displayResult(1, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb;
                bb = ByteBuffer.wrap(response.body().bytes());
                GoodPrice goodPrice = GoodPrice.getRootAsGoodPrice(bb);

                Result res = goodPrice.res();
                if (res.errCode() == 0) {
                    // The Gprice is built only after errCode 0 is confirmed. The ChinaLife and
                    // ChinaCont methods build it before the check.
                    Gprice gprice = new Gprice(goodPrice.price(), goodPrice.discount(), goodPrice.discountPoints(),
                            goodPrice.discountPrice(), goodPrice.yblance(), goodPrice.ypoints(),
                            goodPrice.blance(), goodPrice.points(), goodPrice.status());
                    callback.displayResult(0, gprice);
                } else if (res.errCode() == 1073741831) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }


        });
    }

    /*
      ChinaLife获取费率
     */
    public void insuranceChinaLifeGoodPrice(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        // Same codes as insurancePICCGoodPrice. Here the Gprice is filled from the reply before
        // errCode is read, but it is passed on only for errCode 0.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.insuranceChinaLifeGoodPrice});
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        ByteBuffer bb;
                        bb = ByteBuffer.wrap(response.body().bytes());
                        GoodPrice goodPrice = GoodPrice.getRootAsGoodPrice(bb);
                        Gprice gprice = new Gprice(goodPrice.price(), goodPrice.discount(), goodPrice.discountPoints(),
                                goodPrice.discountPrice(), goodPrice.yblance(), goodPrice.ypoints(),
                                goodPrice.blance(), goodPrice.points(), goodPrice.status());

                        // res is read after the Gprice fields. The order of reads does not change
                        // which display code is sent.
                        Result res = goodPrice.res();
                        if (res.errCode() == 0) {
                            callback.displayResult(0, gprice);
                        } else if (res.errCode() == 1073741831) {
                            toLoging(res, (Activity) mContext, callback);
                        } else {
                            callback.displayResult(1, res.errMsg());
                        }
                    }
                }

        );
    }

    /*
       ChinaCont获取费率
      */
    public void insuranceChinaContGoodPrice(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        // Same as the ChinaLife rate query, except that the reply's tydp field is also copied.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.insuranceChinaContGoodPrice});
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        ByteBuffer bb;
                        bb = ByteBuffer.wrap(response.body().bytes());
                        GoodPrice goodPrice = GoodPrice.getRootAsGoodPrice(bb);
                        Gprice gprice = new Gprice(goodPrice.price(), goodPrice.discount(), goodPrice.discountPoints(),
                                goodPrice.discountPrice(), goodPrice.yblance(), goodPrice.ypoints(),
                                goodPrice.blance(), goodPrice.points(), goodPrice.status());
                        // tydp is not a Gprice constructor argument, so it must be set here. Only
                        // the two ChinaCont rate methods set it.
                        gprice.setTydp(goodPrice.tydp());
                        Result res = goodPrice.res();
                        if (res.errCode() == 0) {
                            callback.displayResult(0, gprice);
                        } else if (res.errCode() == 1073741831) {
                            toLoging(res, (Activity) mContext, callback);
                        } else {
                            callback.displayResult(1, res.errMsg());
                        }
                    }
                }

        );
    }

    /*
      ChinaCont获取费率（第二个接口）
     */
    public void insuranceChinaContGoodPrice1(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        // Same decoding and codes as insuranceChinaContGoodPrice; only the URL resource differs.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.insuranceChinaContGoodPrice1});
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        ByteBuffer bb;
                        bb = ByteBuffer.wrap(response.body().bytes());
                        GoodPrice goodPrice = GoodPrice.getRootAsGoodPrice(bb);
                        Gprice gprice = new Gprice(goodPrice.price(), goodPrice.discount(), goodPrice.discountPoints(),
                                goodPrice.discountPrice(), goodPrice.yblance(), goodPrice.ypoints(),
                                goodPrice.blance(), goodPrice.points(), goodPrice.status());
                        gprice.setTydp(goodPrice.tydp());
                        Result res = goodPrice.res();
                        if (res.errCode() == 0) {
                            callback.displayResult(0, gprice);
                        } else if (res.errCode() == 1073741831) {
                            toLoging(res, (Activity) mContext, callback);
                        } else {
                            callback.displayResult(1, res.errMsg());
                        }
                    }
                }

        );
    }

    /*
       PICC获取数据id
    */
    public void insurancePICCGoodCommit(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        // Commit step for one insurer. Codes: 0 sends display code 0 with an InsuranceCommit,
        // 1073741831 goes to toLoging, and anything else sends 1.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.insurancePICCGoodCommit});
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        ByteBuffer bb;
                        bb = ByteBuffer.wrap(response.body().bytes());
                        InsuranceCommitResult insuranceCommitResult = InsuranceCommitResult.getRootAsInsuranceCommitResult(bb);
                        Result res = insuranceCommitResult.res();
                        if (res.errCode() == 0) {
                            // Thirteen positional arguments, from id through status. Their order
                            // must match the InsuranceCommit constructor, and the three commit
                            // methods must stay in step.
                            InsuranceCommit insuranceCommit = new InsuranceCommit(insuranceCommitResult.id(),
                                    insuranceCommitResult.price(), insuranceCommitResult.packQty(), insuranceCommitResult.recognizeeName(),
                                    insuranceCommitResult.typeCode(), insuranceCommitResult.goodsName(), insuranceCommitResult.toLoc(),
                                    insuranceCommitResult.fromLoc(), insuranceCommitResult.departureDate(), insuranceCommitResult.insuredAmount(),
                                    insuranceCommitResult.EndCurrencyID(), insuranceCommitResult.recognizeePhone(), insuranceCommitResult.status());
                            callback.displayResult(0, insuranceCommit);
                        } else if (res.errCode() == 1073741831) {
                            toLoging(res, (Activity) mContext, callback);

                        } else {
                            callback.displayResult(1, res.errMsg());
                        }

                    }
                }

        );
    }

    /*
       ChinaLife获取数据id
    */
    public void insuranceChinaLifeGoodCommit(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        // The URL comes from the insuranceTjChinaLifeCommit resource, whose name differs from this
        // method's name.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.insuranceTjChinaLifeCommit});
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        ByteBuffer bb;
                        bb = ByteBuffer.wrap(response.body().bytes());
                        InsuranceCommitResult insuranceCommitResult = InsuranceCommitResult.getRootAsInsuranceCommitResult(bb);

                        Result res = insuranceCommitResult.res();

                        if (res.errCode() == 0) {
                            InsuranceCommit insuranceCommit = new InsuranceCommit(insuranceCommitResult.id(),
                                    insuranceCommitResult.price(), insuranceCommitResult.packQty(), insuranceCommitResult.recognizeeName(),
                                    insuranceCommitResult.typeCode(), insuranceCommitResult.goodsName(), insuranceCommitResult.toLoc(),
                                    insuranceCommitResult.fromLoc(), insuranceCommitResult.departureDate(), insuranceCommitResult.insuredAmount(),
                                    insuranceCommitResult.EndCurrencyID(), insuranceCommitResult.recognizeePhone(), insuranceCommitResult.status());
                            callback.displayResult(0, insuranceCommit);
                        } else if (res.errCode() == 1073741831) {
                            toLoging(res, (Activity) mContext, callback);

                        } else {
                            callback.displayResult(1, res.errMsg());
                        }

                    }
                }

        );
    }

    /*
       ChinaCont获取数据id
    */
    public void insuranceChinaContGoodCommit(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        // Same decoding and codes as insurancePICCGoodCommit; only the URL resource differs.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.insuranceChinaContGoodCommit});
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        ByteBuffer bb;
                        bb = ByteBuffer.wrap(response.body().bytes());
                        InsuranceCommitResult insuranceCommitResult = InsuranceCommitResult.getRootAsInsuranceCommitResult(bb);
                        Result res = insuranceCommitResult.res();
                        if (res.errCode() == 0) {
                            InsuranceCommit insuranceCommit = new InsuranceCommit(insuranceCommitResult.id(),
                                    insuranceCommitResult.price(), insuranceCommitResult.packQty(), insuranceCommitResult.recognizeeName(),
                                    insuranceCommitResult.typeCode(), insuranceCommitResult.goodsName(), insuranceCommitResult.toLoc(),
                                    insuranceCommitResult.fromLoc(), insuranceCommitResult.departureDate(), insuranceCommitResult.insuredAmount(),
                                    insuranceCommitResult.EndCurrencyID(), insuranceCommitResult.recognizeePhone(), insuranceCommitResult.status());
                            callback.displayResult(0, insuranceCommit);
                        } else if (res.errCode() == 1073741831) {
                            toLoging(res, (Activity) mContext, callback);

                        } else {
                            callback.displayResult(1, res.errMsg());
                        }
                    }
                }

        );
    }


    /*
       PICC获取保险单
    */
    public void insurancePICCGoodPay(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        // Policy step. Codes: 0 sends display code 73 with a MyResultInfo, 1342177284 sends 32
        // with the server message, 1073741831 goes to toLoging, and anything else sends 1.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.insurancePICCGoodPay});
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        ByteBuffer bb;
                        bb = ByteBuffer.wrap(response.body().bytes());
                        ResultInfo resultInfo = ResultInfo.getRootAsResultInfo(bb);
                        Result res = resultInfo.res();
                        // errCode is logged for every reply, before it is branched on.
                        Log.d("errCode", "" + res.errCode());
                        if (res.errCode() == 0) {
                            // MyResultInfo takes policyPath, insuranceorderNo and status in that
                            // order.
                            MyResultInfo myResultInfo = new MyResultInfo(resultInfo.policyPath(), resultInfo.insuranceorderNo(), resultInfo.status());
                            callback.displayResult(73, myResultInfo);
                        } else if (1342177284 == res.errCode()) {
                            callback.displayResult(32, res.errMsg());
                        } else if (res.errCode() == 1073741831) {
                            toLoging(res, (Activity) mContext, callback);
                        } else {
                            callback.displayResult(1, res.errMsg());
                        }

                    }
                }

        );
    }


    /*
       ChinaLife获取保险单
    */
    public void insuranceChinaLifeGoodPay(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        // Same decoding and codes as insurancePICCGoodPay; only the URL resource differs.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.insuranceChinaLifeGoodPay});

        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        ByteBuffer bb;
                        bb = ByteBuffer.wrap(response.body().bytes());
                        ResultInfo resultInfo = ResultInfo.getRootAsResultInfo(bb);
                        Result res = resultInfo.res();
                        Log.d("errCode", "" + res.errCode());
                        if (res.errCode() == 0) {
                            MyResultInfo myResultInfo = new MyResultInfo(resultInfo.policyPath(), resultInfo.insuranceorderNo(), resultInfo.status());
                            callback.displayResult(73, myResultInfo);
                        } else if (1342177284 == res.errCode()) {
                            callback.displayResult(32, res.errMsg());
                        } else if (res.errCode() == 1073741831) {
                            toLoging(res, (Activity) mContext, callback);

                        } else {
                            callback.displayResult(1, res.errMsg());
                        }
                    }
                }

        );
    }

    /*
       ChinaCont获取保险单
    */
    public void insuranceChinaContGoodPay(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        // Same decoding and codes as insurancePICCGoodPay; only the URL resource differs.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.insuranceChinaContGoodPay});

        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        ByteBuffer bb;
                        bb = ByteBuffer.wrap(response.body().bytes());
                        ResultInfo resultInfo = ResultInfo.getRootAsResultInfo(bb);
                        Result res = resultInfo.res();
                        Log.d("errCode", "" + res.errCode());
                        if (res.errCode() == 0) {
                            MyResultInfo myResultInfo = new MyResultInfo(resultInfo.policyPath(), resultInfo.insuranceorderNo(), resultInfo.status());
                            callback.displayResult(73, myResultInfo);
                        } else if (1342177284 == res.errCode()) {
                            callback.displayResult(32, res.errMsg());
                        } else if (res.errCode() == 1073741831) {
                            // Same Activity requirement as in getGoodPrice.
                            toLoging(res, (Activity) mContext, callback);

                        } else {
                            callback.displayResult(1, res.errMsg());
                        }
                    }
                }

        );
    }
}
