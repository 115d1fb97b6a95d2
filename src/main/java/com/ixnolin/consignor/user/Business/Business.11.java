package com.ixnolin.consignor.user.Business;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.gson.Gson;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBook;
import com.ixnolin.consignor.bean.AccountBookList;
import com.ixnolin.consignor.bean.AccountBookResult;
import com.ixnolin.consignor.bean.AllProvinceBean;
import com.ixnolin.consignor.bean.AreaBean;
import com.ixnolin.consignor.bean.BftCardInfo;
import com.ixnolin.consignor.bean.BftCardInfoBean;
import com.ixnolin.consignor.bean.CcbDtl;
import com.ixnolin.consignor.bean.CityBean;
import com.ixnolin.consignor.bean.ConsignorRegUser;
import com.ixnolin.consignor.bean.FBAccountBook;
import com.ixnolin.consignor.bean.GoodPrice;
import com.ixnolin.consignor.bean.Gprice;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.bean.InsuranceCommitResult;
import com.ixnolin.consignor.bean.MyResultInfo;
import com.ixnolin.consignor.bean.ProvinceBean;
import com.ixnolin.consignor.bean.RegionArea;
import com.ixnolin.consignor.bean.RegionCity;
import com.ixnolin.consignor.bean.RegionData;
import com.ixnolin.consignor.bean.RegionProvince;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.ResultInfo;
import com.ixnolin.consignor.bean.SRPay;
import com.ixnolin.consignor.bean.TInsuranceCargoData;
import com.ixnolin.consignor.bean.TInsuranceCargoDataList;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.bean.event.TInsuranceCargoDataBean;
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

/**
 * Each method posts formBody to a URL built from a string resource, decodes the reply and reports
 * through displayResult(code, data). The code tells the caller how to read data: 0 or a
 * method-specific success code carries a bean, and other codes mostly carry an error message
 * String.
 */
public class Business {

    /**
     * Passed to postHttp. onResponse gets the raw response and may throw IOException while reading
     * the body. onFailure gets a message String, which each method forwards with its failure code.
     */
    public interface OkhttpCallback{
        void onResponse(Response response) throws IOException;
        void onFailure(String msg);
    }

    /**
     * 建行签约
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void ccbsign(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String postUrl = Contsant.appendRequesturl(mContext, R.string.ccbsign);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                // bytes() reads the whole body into memory. OkHttp bodies are one-shot, so the
                // body cannot be read again. wrap shares the array without copying, and the
                // FlatBuffers accessors read lazily from it.
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                BftCardInfo bftCard = BftCardInfo.getRootAsBftCardInfo(bb);

                // 0 is success, 0x40000007 is routed to toLoging, and every other code reports
                // errMsg with 1. Most methods below follow this same mapping.
                if (bftCard.res().errCode() == 0) {
                    BftCardInfoBean bftCardInfoBean = new BftCardInfoBean(bftCard);
                    callback.displayResult(0, bftCardInfoBean);
                } else if(bftCard.res().errCode()== 0x40000007){
                    // mContext must be an Activity whenever this code can come back. Any other
                    // Context throws ClassCastException at this cast, and only on this branch.
                    toLoging(bftCard.res(), (Activity) mContext, callback);
                }else {
                    callback.displayResult(1, bftCard.res().errMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
        });

    }

    /**
     * 查询建行签约信息
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void querycCcbInfo(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        // Same reply type and code mapping as ccbsign; only the URL differs.
        String postUrl = Contsant.appendRequesturl(mContext, R.string.querycCcbInfo);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                BftCardInfo bftCard = BftCardInfo.getRootAsBftCardInfo(bb);

                if (bftCard.res().errCode() == 0) {
                    BftCardInfoBean bftCardInfoBean = new BftCardInfoBean(bftCard);
                    callback.displayResult(0, bftCardInfoBean);
                } else if(bftCard.res().errCode()== 0x40000007){
                    toLoging(bftCard.res(), (Activity) mContext, callback);
                }else {
                    callback.displayResult(1, bftCard.res().errMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
        });

    }

    /**
     * 获取保价费用
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void getInsuranceCargoPrice(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String postUrl = Contsant.appendRequesturl(mContext, R.string.getInsuranceCargoPrice);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                GoodPrice goodPrice = GoodPrice.getRootAsGoodPrice(bb);

                // Gprice is filled from every field before the error check. On an error reply it
                // is discarded.
                Gprice gprice = new Gprice(goodPrice.price()
                        , goodPrice.discount()
                        , goodPrice.discountPoints()
                        , goodPrice.discountPrice()
                        , goodPrice.yblance()
                        , goodPrice.ypoints()
                        , goodPrice.blance()
                        , goodPrice.points()
                        , goodPrice.status()
                );
                Result res = goodPrice.res();
                if (res.errCode() == 0) {
                    callback.displayResult(0, gprice);
                } else if(res.errCode()== 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
        });

    }

    /**
     * 充值接口
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void recharge(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String postUrl = Contsant.appendRequesturl(mContext, R.string.bftrecharge);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                CcbDtl ccbDetal = CcbDtl.getRootAsCcbDtl(bb);
                // AccountBook is built before the code is checked, so it is created even for error
                // replies. It is passed on only with code 0.
                AccountBook accountBook = new AccountBook(ccbDetal);
                if (ccbDetal.res().errCode() == 0) {
                    callback.displayResult(0, accountBook);
                } else if(ccbDetal.res().errCode()== 0x40000007){
                    toLoging(ccbDetal.res(), (Activity) mContext, callback);
                }else if(ccbDetal.res().errCode()==0x80000011L){
                    // This code is reported as 32, separate from the generic failure code 1.
                    callback.displayResult(32, ccbDetal.res().errMsg());
                }else {
                    callback.displayResult(1, ccbDetal.res().errMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
        });

    }

    /**
     * 账单查询接口
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void bankBills(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String postUrl = Contsant.appendRequesturl(mContext, R.string.bankBills);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                AccountBookList accountBookList = AccountBookList.getRootAsAccountBookList(bb);
                Result res = accountBookList.res();
                AccountBookResult accountBookResult = new AccountBookResult();
                // firstId and lastId are read before the check, but they reach the caller only
                // inside a success result.
                accountBookResult.setFirstId(accountBookList.firstId());
                accountBookResult.setLastId(accountBookList.lastId());
                List<AccountBook> accountBooks = new ArrayList<AccountBook>();
                if (res.errCode() == 0) {
                    FBAccountBook fbAccountBook = null;
                    // An empty bookList still reports success with an empty list. Entries keep the
                    // server order; for example, three entries give a list of three with
                    // bookList(0) first.
                    for (int i = 0; i < accountBookList.bookListLength(); i++) {
                        fbAccountBook = accountBookList.bookList(i);
                        fbAccountBook.orderNo();
                        AccountBook accountBook = new AccountBook(fbAccountBook.id(),
                                fbAccountBook.orderNo(),
                                fbAccountBook.pay(),
                                fbAccountBook.balance(),
                                fbAccountBook.tradeType(),
                                fbAccountBook.remark(),
                                fbAccountBook.createdDate(),
                                fbAccountBook.payPoints(),
                                fbAccountBook.restPoints(),
                                fbAccountBook.payType()
                        );
                        accountBooks.add(accountBook);

                    }
                    accountBookResult.setAccountBooks(accountBooks);
                    callback.displayResult(0, accountBookResult);
                } else if(res.errCode()== 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
        });

    }

    /**
     * 建行统一下单
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void ccbSFTUnifiedorder(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        // This endpoint answers in JSON with errNo, errMsg and data keys rather than FlatBuffers.
        String postUrl = Contsant.appendRequesturl(mContext, R.string.ccbSFTUnifiedorder);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                String message = response.body().string();
                JSONObject jsonObject;
                String errMsg = null;
                try {
                    jsonObject = new JSONObject(message);
                    // A body without a data key ends here with code 57 and a fixed message,
                    // whatever errNo says.
                    if(!jsonObject.has("data")){
                        callback.displayResult(57, "服务器错误");
                        return;
                    }
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    // optInt returns 0 when errNo is missing or not a number, so such a reply
                    // takes the success branch.
                    if (jsonObject.optInt("errNo") == 0) {
                        Gson gson = new Gson();

                        SRPay sRPay = gson.fromJson(jsonData.toString(), SRPay.class);
                        // Success here uses code 77, not 0 as in the binary endpoints. The caller
                        // tells the payload type apart by this code.
                        callback.displayResult(77, sRPay);
                    } else {
                        // getString throws JSONException when errMsg is missing, which sends
                        // control to the catch block below.
                        errMsg = jsonObject.getString("errMsg");
                        if(jsonObject.optInt("errNo") == 0x40000007){
                            // Wraps errMsg in a FlatBuffers Result built in memory, so toLoging
                            // receives the same type the binary endpoints hand it. An initial size
                            // of 0 is allowed because the builder grows its buffer as data is
                            // added.
                            FlatBufferBuilder fbb = new FlatBufferBuilder(0);
                            // The string must be created before createResult. FlatBuffers needs
                            // child objects finished before the table that refers to them.
                            int errorInfo = fbb.createString(errMsg);//错误信息
                            final int result = Result.createResult(fbb, 0, errorInfo);
                            // Finishing writes the root offset. getRootAsResult reads dataBuffer()
                            // from its current position, so the table is only readable after this
                            // step.
                            Result.finishResultBuffer(fbb, result);
                            Result res = Result.getRootAsResult(fbb.dataBuffer());

                            toLoging(res, (Activity) mContext, callback);
                        }else {
                            callback.displayResult(57, errMsg);
                        }
                    }
                } catch (JSONException e) {
                    // Reached when parsing fails or a required key is missing. The error branch is
                    // repeated on a fresh parse of the same text.
                    try {
                        e.printStackTrace();
                        jsonObject = new JSONObject(message);
                        errMsg = jsonObject.getString("errMsg");
                        if(jsonObject.optInt("errNo") == 0x40000007){
                            FlatBufferBuilder fbb = new FlatBufferBuilder(0);
                            int errorInfo = fbb.createString(errMsg);//错误信息
                            final int result = Result.createResult(fbb, 0, errorInfo);
                            Result.finishResultBuffer(fbb, result);
                            Result res = Result.getRootAsResult(fbb.dataBuffer());

                            toLoging(res, (Activity) mContext, callback);
                        }else {

                            callback.displayResult(57, errMsg);
                        }
                    } catch (JSONException e1) {
                        // If the retry also throws, the message of the first exception is reported
                        // with code 57, not the message of e1.
                        callback.displayResult(57, e.getMessage());
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
        });

    }

    /**
     * 获取所有省、市、区的信息，并将得到的信息放入AllProvinceBean中
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void getRegionData(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String postUrl = Contsant.appendRequesturl(mContext, R.string.getRegionData);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    RegionData data = RegionData.getRootAsRegionData(
                            ByteBuffer.wrap(response.body().bytes()));
                    List<ProvinceBean> pList = new ArrayList<ProvinceBean>(); // 局部变量防止重复添加
                    List<String> mProvinceDatas = new ArrayList<String>();
                    List<String> mCitisDatasList = new ArrayList<String>();
                    // mAllCitys holds the same cList instances that are set on each province, so
                    // index i here matches index i in pList. A change to one list shows in both.
                    List<List<CityBean>> mAllCitys = new ArrayList<List<CityBean>>();
                    AllProvinceBean allProvinceBean = new AllProvinceBean();
                    // 省份数量
                    int provinceNum = data.dataListLength();
                    // A count of 0 at any level gives an empty list, not null. For example, a
                    // province with 2 cities of 3 areas each yields one ProvinceBean, two
                    // CityBeans and six AreaBeans.
                    for (int i = 0; i < provinceNum; i++) {
                        RegionProvince regionProvince = data.dataList(i);
                        ProvinceBean provinceBean = new ProvinceBean();
                        provinceBean.setId(regionProvince.regionId());
                        provinceBean.setName(regionProvince.regionName());
                        // 城市数量
                        int cityNum = regionProvince.citysLength();
                        List<CityBean> cList = new ArrayList<CityBean>(); // 局部变量
                        for (int j = 0; j < cityNum; j++) {
                            CityBean cityBean = new CityBean();
                            RegionCity regionCity = regionProvince.citys(j);
                            cityBean.setId(regionCity.regionId());
                            cityBean.setName(regionCity.regionName());
                            // 区县数量
                            int areaNum = regionCity.areasLength();
                            List<AreaBean> areaBeans = new ArrayList<AreaBean>();
                            for (int a = 0; a < areaNum; a++) {
                                AreaBean areaBean = new AreaBean();
                                RegionArea regionArea = regionCity.areas(a);
                                areaBean.setId(regionArea.regionId());
                                areaBean.setName(regionArea.regionName());
                                areaBeans.add(areaBean);
                            }
                            cityBean.setmArea(areaBeans);
                            cList.add(cityBean);
                        }
                        mAllCitys.add(cList);
                        provinceBean.setmCity(cList);
                        pList.add(provinceBean);
                    }
                    allProvinceBean.setmProvinces(pList);
                    allProvinceBean.setmAllCitys(mAllCitys);
                    // 79 is the success code for region data.
                    callback.displayResult(79, allProvinceBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
        });
    }

    /**
     * 检查登录状态
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void checkLogin(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String postUrl = Contsant.appendRequesturl(mContext, R.string.checkLogin);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                ConsignorRegUser hytUser = ConsignorRegUser.getRootAsConsignorRegUser(bb);
                Result res = hytUser.res();

                if (res.errCode() == 0) {
                    // getRootAs reads with absolute offsets and leaves the position of bb at 0, so
                    // reading the root again yields the same table as hytUser.
                    ConsignorRegUser consignorRegUser = ConsignorRegUser.getRootAsConsignorRegUser(bb);

                    User user = new User(consignorRegUser);
                    System.out.println("user " + user.toString());
                    callback.displayResult(0, user);
                } else if(res.errCode()== 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
        });

    }

    /**
     * 获取保险数据
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void getTInsuranceCargoData(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String postUrl = Contsant.appendRequesturl(mContext, R.string.getTInsuranceCargoData);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                TInsuranceCargoDataList accountBookList = TInsuranceCargoDataList.getRootAsTInsuranceCargoDataList(bb);
                Result res = accountBookList.res();
                List<TInsuranceCargoDataBean> accountBooks = new ArrayList<TInsuranceCargoDataBean>();
                if (res.errCode() == 0) {
                    TInsuranceCargoData fbAccountBook = null;
                    // An empty dataList still reports success, with an empty list.
                    for (int i = 0; i < accountBookList.dataListLength(); i++) {
                        fbAccountBook = accountBookList.dataList(i);
                        TInsuranceCargoDataBean accountBook = new TInsuranceCargoDataBean (fbAccountBook);
                        accountBooks.add(accountBook);

                    }
                    callback.displayResult(0, accountBooks);
                } else if(res.errCode()== 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
        });

    }

    /**
     * 保险下单
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void userBuyCargoInsurance(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String postUrl = Contsant.appendRequesturl(mContext, R.string.userBuyCargoInsurance);

        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                ResultInfo resultInfo = ResultInfo.getRootAsResultInfo(bb);
                Result res = resultInfo.res();
                Log.d("errCode", res.errCode()+"");
                if (res.errCode() == 0){
                    MyResultInfo myResultInfo = new MyResultInfo (
                            resultInfo.policyPath(),
                            resultInfo.insuranceorderNo(),
                            resultInfo.status()
                    );
                    // Success uses 73, not 0. insuranceTjChinaLifePay uses the same code for the
                    // same MyResultInfo shape.
                    callback.displayResult(73, myResultInfo);
                } else if(0x50000004L== res.errCode()){
                    // 0x50000004 (1342177284) gets its own code 32 instead of the generic 1. The
                    // branches test distinct values, so their order does not change the outcome.
                    callback.displayResult(32, res.errMsg());
                }else if(res.errCode()== 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
        });

    }

    /**
     * 国寿保险提交接口（第一步）
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void insuranceTjChinaLifeCommit(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String postUrl = Contsant.appendRequesturl(mContext, R.string.insuranceTjChinaLifeCommit);

        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                InsuranceCommitResult resultInfo = InsuranceCommitResult.getRootAsInsuranceCommitResult(bb);
                Result res = resultInfo.res();
                if (res.errCode() == 0){
                    InsuranceCommit insuranceCommit = new InsuranceCommit (
                            resultInfo.id(),
                            resultInfo.price(),
                            resultInfo.packQty(),
                            resultInfo.recognizeeName(),
                            resultInfo.typeCode(),
                            resultInfo.goodsName(),
                            resultInfo.toLoc(),
                            resultInfo.fromLoc(),
                            resultInfo.departureDate(),
                            resultInfo.insuredAmount(),
                            resultInfo.EndCurrencyID(),
                            resultInfo.recognizeePhone(),
                            resultInfo.status()
                    );
                    // Success returns code 0 with the whole InsuranceCommit, built from every
                    // field of the reply.
                    callback.displayResult(0, insuranceCommit);
                } else if(res.errCode()== 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
        });

    }

    /**
     * 国寿保险支付接口（第二步）
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void insuranceTjChinaLifePay(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String postUrl = Contsant.appendRequesturl(mContext, R.string.insuranceTjChinaLifePay);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                ResultInfo resultInfo = ResultInfo.getRootAsResultInfo(bb);
                Result res = resultInfo.res();
                System.out.println("errCode "+ res.errCode());
                if (res.errCode() == 0){
                    MyResultInfo myResultInfo = new MyResultInfo (
                            resultInfo.policyPath(),
                            resultInfo.insuranceorderNo(),
                            resultInfo.status()
                    );
                    // Same success code and payload shape as userBuyCargoInsurance.
                    callback.displayResult(73, myResultInfo);
                } else if(0x50000004L== res.errCode()){
                    callback.displayResult(53, res.errMsg());
                }else if(res.errCode()== 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }else {
                    // This method reports generic failures with 52, not 1. 0x50000004 maps to 53
                    // here but to 32 in userBuyCargoInsurance, so the caller must know which
                    // method it called.
                    callback.displayResult(52, res.errMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport failures also use 52 here, unlike the other methods, which use 1.
                callback.displayResult(52, msg);
            }
        });

    }

    /**
     * 修改运单信息接口
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void modifyWaybillInfo(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String postUrl = Contsant.appendRequesturl(mContext, R.string.modifyWaybillInfo);

        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                // The root here is Result itself, not a table holding a res field.
                Result res = Result.getRootAsResult(bb);
                Log.d("errCode", res.errCode()+"");
                // Success passes errMsg as the payload. 0x40000007 is not routed to toLoging here
                // and falls into the generic branch with 1.
                if (res.errCode() == 0){
                    callback.displayResult(0, res.errMsg());
                }else {
                    callback.displayResult(1, res.errMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
        });

    }
}
