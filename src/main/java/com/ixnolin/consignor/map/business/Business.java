/*
 * Turns app requests into authenticated POST calls and converts the server's replies into beans
 * handed back through Controller.DisplayCallback. Most endpoint methods resolve their URL from a
 * string resource and send the caller's form body through postHttp. In their OkhttpCallback they
 * read the whole 200 body as bytes, decode a root object whose Result carries errCode and errMsg,
 * and map it to a displayResult code plus payload. Network failures and non-200 statuses never
 * reach that decoding; postHttp turns them into onFailure messages, which each method forwards as
 * ERROR. In most methods a session error code bypasses the callback and goes to toLoging, which
 * toasts through the shared handler and then sends the user to the welcome screen.
 */
package com.ixnolin.consignor.map.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.ConsignorPriceInfo;
import com.ixnolin.consignor.bean.ConsignorPriceList;
import com.ixnolin.consignor.bean.FBData;
import com.ixnolin.consignor.bean.FBDataList;
import com.ixnolin.consignor.bean.FreightLineInfo;
import com.ixnolin.consignor.bean.FreightLineInfoBean;
import com.ixnolin.consignor.bean.FreightLineInfoBeanResult;
import com.ixnolin.consignor.bean.FreightLinesFB;
import com.ixnolin.consignor.bean.GeoNearTruck;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.bean.NearTruckInfo;
import com.ixnolin.consignor.bean.NearTruckResult;
import com.ixnolin.consignor.bean.PackingType;
import com.ixnolin.consignor.bean.Price;
import com.ixnolin.consignor.bean.RemarksBean;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.ShareInfoBean;
import com.ixnolin.consignor.bean.StayOderResult;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.bean.StayOrderResult;
import com.ixnolin.consignor.bean.WarehouseInfo;
import com.ixnolin.consignor.bean.WarehouseInfoBean;
import com.ixnolin.consignor.bean.WarehouseInfoResult;
import com.ixnolin.consignor.bean.WarehouseList;
import com.ixnolin.consignor.bean.WaybillInfo;
import com.ixnolin.consignor.bean.WaybillInfoList;
import com.ixnolin.consignor.bean.WaybillOrderBillRate;
import com.ixnolin.consignor.bean.WaybillOrderBillRateBean;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.WelcomeActivity;
import com.ixnolin.consignor.utils.Contsant;
import com.ixnolin.consignor.utils.ExampleUtil;
import com.ixnolin.consignor.utils.OkHttpUtil;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An intermediary to connect the map model type and server.
 */
public class Business {

    /**
     * Result codes passed as the first argument of displayResult, so one callback can tell which
     * operation produced the payload. SUCCESS is also compared with the server's errCode in most
     * methods, so changing its value would change which replies count as success there.
     * getNearTruckList, getWaybillList and getSentTrucks compare with a literal 0 instead.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;
    public static final int SHORT_MESSAGE_SUCCESS = 2;
    public static final int SHORT_MESSAGE_ERROR = 3;
    /**
     * Reported only by getPriceLists, with a List of Price objects as payload.
     */
    public static final int PRICE_LIST_SUCCESS = 4;
    /**
     * Reported by both getFreightLines and getFreightLinesByUser, so the caller must know which
     * request it made to interpret the payload.
     */
    public static final int GET_FREIGHTLINES_SUCCESS = 5;
    public static final int REMOVE_FREIGHT_LINE = 6;
    public static final int WARE_HOUSE_BYUSER = 7;
    public static final int REMOVED_WAREHOUSE_SUCCESS = 8;
    public static final int GET_WAYBILL_ORDER_SUCCESS = 9;
    /**
     * Reported by both waybillToTop and updateContacts with a null payload, so a shared callback
     * cannot tell the two apart by code alone.
     */
    public static final int WAYBILLTOTOP_SUCCESS = 10;
    public static final int TRUCK_CANCEL_ORDER = 20;
    public static final int TRUCK_CONFIRM_CANCEL = 21;
    public static final int TRUCK_CONFIRM_LOAD = 22;
    public static final int TRUCK_CONFIRM_ARRIVED = 23;
    public static final int TRUCK_CONFIRM_ORDER = 24;
    /**
     * Reported by updateWaybillStatus, whose payload is the list position the caller passed in,
     * not data from the reply.
     */
    public static final int DEL_BILL_SUCCESS = 25;
    /**
     * Reported by wayBillShareInfo, whose payload is a ShareInfoBean parsed from JSON rather than
     * from the binary reply used elsewhere.
     */
    public static final int CODE_SHARE_INFO_SUCCESS = 26;
    /**
     * Reported by carrierConfirmQuoter; its payload on success is still the server's errMsg
     * string.
     */
    public static final int CARRIERCONFIRMQUOTE_SUCCESS = 27;
    public static final int WAYBILLORDERBILLRATE_SUCCESS = 28;

    /**
     * HTTP status codes checked in postHttp, not server errCode values. 600 is turned into the
     * be_overdue resource text, and 200 is the only status whose body reaches an endpoint's
     * decoder.
     */
    public static final int BE_OVERDUE = 600;
    public static final int SUCCESS_CODE = 200;

    /**
     * Server errCode that, in the methods that test for it, routes to toLoging instead of any
     * displayResult call.
     */
    public static final int SESSION_ERROR = 1073741831;
    /**
     * The single shared instance returned by getInstanc. It is created on first use and never
     * cleared by this class.
     */
    private static Business business;
    /**
     * Context captured by the first getInstanc call. Only the handler uses it, for toasts; each
     * request uses the Context passed to that method instead.
     */
    private Context context;
    /**
     * Texts handed to onFailure by postHttp: SERVICER_ERROR for any HTTP status other than the two
     * handled ones, NOT_NET_WORK when the call itself fails with an IOException.
     */
    public static final String SERVICER_ERROR = "服务器错误";
    public static final String NOT_NET_WORK = "网络不给力";


    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first calls getInstanc. toLoging posts to it, so the toast and the delayed screen
     * change run on that thread's loop rather than inside the network callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only toLoging sends messages to this handler, and it always sets obj to a Result, so
            // the cast holds. The toast shows the server's errMsg.
            Result res = (Result) msg.obj;
            ToastUtil.showToast(context, res.errMsg());
        }
    };


    /**
     * Private so that instances come only from getInstanc.
     */
    private Business(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance, building it on first use. The context argument matters only on
     * that first call and is ignored afterwards, so the first caller decides which context later
     * toasts use.
     */
    public static Business getInstanc(Context context) {
        if (business != null) {
            return business;
        } else {
            business = new Business(context);
        }
        return business;
    }

    /**
     * Requests nearby trucks. On errCode 0 it converts every entry of the decoded truck list into
     * a NearTruck and reports SUCCESS with the List; an empty truck list still reports SUCCESS
     * with an empty List. mContext must be an Activity, because the session-error branch casts it.
     */
    public void getNearTruckList(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        // Contsant.appendRequesturl builds the endpoint address from the given string resource.
        // Every endpoint method except MyPostHttp resolves its URL this way.
        String url = Contsant.appendRequesturl(mContext, R.string.getNearTruckList);

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // ResponseBody.bytes() reads the whole body into memory and closes it, so this
                // branch needs no separate close. The array is then wrapped and read as the root
                // GeoNearTruck.
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                GeoNearTruck geoNearTruck = GeoNearTruck.getRootAsGeoNearTruck(bb);
                Result res = geoNearTruck.res();
                System.out.println("truckListLength:" + geoNearTruck.truckListLength());
                // Any code other than 0 and SESSION_ERROR ends in ERROR with the server's errMsg
                // as payload.
                if (res.errCode()==0) {
                    List<NearTruck> nearTrucks = new ArrayList<>();
                    // Each NearTruckInfo is copied field by field into a plain NearTruck, so the
                    // delivered list does not hold the decoded entries themselves.
                    for (int i = 0; i < geoNearTruck.truckListLength(); i++) {
                        NearTruckInfo nearTruckInfo = geoNearTruck.truckList(i);
                        NearTruck nearTruck = new NearTruck();
                        nearTruck.setTruckId(nearTruckInfo.truckId());
                        nearTruck.setDestination(nearTruckInfo.destination());
                        nearTruck.setDistance(nearTruckInfo.distance());
                        nearTruck.setPlateNumber(nearTruckInfo.plateNumber());
                        nearTruck.setLatitude(nearTruckInfo.latitude());
                        nearTruck.setLongitude(nearTruckInfo.longitude());
                        nearTruck.setOrigin(nearTruckInfo.origin());
                        nearTruck.setTruckType(nearTruckInfo.truckType());
                        nearTruck.setLoadStatus(nearTruckInfo.loadStatus());
                        nearTruck.setTruckLength(nearTruckInfo.truckLength());
                        nearTruck.setAvart(nearTruckInfo.avart());
                        nearTruck.setRank(nearTruckInfo.rank());
                        nearTruck.setDriverName(nearTruckInfo.driverName());
                        nearTruck.setDriverMobile(nearTruckInfo.driverMobile());
                        nearTruck.setAddress(nearTruckInfo.address());
                        // Dead weight is copied here but not in getSentTrucks, which otherwise
                        // maps the same truck fields.
                        nearTruck.setDeadWeight(nearTruckInfo.deadWeight());
                        nearTrucks.add(nearTruck);
                    }
                    callback.displayResult(SUCCESS, nearTrucks);
                } else if (res.errCode() == SESSION_ERROR) {
                    // toLoging never calls the callback, so on a session error the caller receives
                    // no displayResult for this request.
                    toLoging(res, (Activity) mContext,callback);
                } else {
                    callback.displayResult(ERROR, res.errMsg());

                }
            }
        });

    }

    /**
     * Creates a waybill and returns the server's resulting waybill list as StayOrder objects. Only
     * constructor fields are filled: no rank, units or paging data, unlike getWaybillList.
     */
    public void addWaybill(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.addWaybill);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The reply root is a WaybillInfoList whose res holds the outcome; the waybill
                // entries are read only when that outcome is success.
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillInfoList waybillInfoList = WaybillInfoList.getRootAsWaybillInfoList(bb);
                Result res = waybillInfoList.res();
                if(res.errCode() == SUCCESS){
                    List<StayOrder> stayOrders = new ArrayList<>();
                    for(int i = 0; i < waybillInfoList.waybillsLength(); i++){
                        WaybillInfo info = waybillInfoList.waybills(i);
                        long addTime = info.addTime();
                        String billId = info.billId();
                        String destination = info.destination();
                        String origin = info.origin();
                        double latitude = info.latitude();
                        double longitude = info.longitude();
                        String memo = info.memo();
                        long sendNumber = info.sendNumber();
                        long priceNumber = info.priceNumber();
                        long weight = info.weight();
                        long bulk = info.bulk();
                        double fee = info.fee();
                        String truckType = info.sendTruckType();
                        String consignorName = info.consignorName();
                        String consignorMobile = info.consignorMobile();
                        double totalDistance = info.totalDistance();
                        String goodsType = info.goodsType();
                        double bond = info.bond();
                        String truckLength = info.sendTruckLength();
                        double distance = info.distance();
                        String avartUrl = info.avartUrl();
                        double receivables = info.receivables();

                        // StayOrder takes positional arguments with runs of the same type: weight
                        // and bulk are long, bond and fee are double, and longitude comes before
                        // latitude. Reordering here would swap values without a compile error.
                        StayOrder stayOrder = new StayOrder(billId, origin, destination, truckType, weight,
                                bulk, bond, fee, memo, addTime,priceNumber,sendNumber,
                                longitude, latitude, consignorMobile, consignorName, distance,totalDistance,
                                goodsType,truckLength,avartUrl,receivables);
                        stayOrders.add(stayOrder);
                    }
                    callback.displayResult(SUCCESS, stayOrders);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else if(2147483665L==res.errCode()){
                    // One further server code is reported with the local result code 32 instead of
                    // ERROR, still carrying errMsg, so the caller can branch on it. No constant in
                    // this class is named for 32.
                    callback.displayResult(32, res.errMsg());
                }
                else{
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });
    }

    /**
     * Same decoding and result mapping as addWaybill, including the extra code mapped to 32, but
     * posted to the addWaybill2Company URL.
     */
    public void addWaybill2Company(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.addWaybill2Company);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillInfoList waybillInfoList = WaybillInfoList.getRootAsWaybillInfoList(bb);
                Result res = waybillInfoList.res();
                if(res.errCode() == SUCCESS){
                    List<StayOrder> stayOrders = new ArrayList<>();
                    for(int i = 0; i < waybillInfoList.waybillsLength(); i++){
                        WaybillInfo info = waybillInfoList.waybills(i);
                        long addTime = info.addTime();
                        String billId = info.billId();
                        String destination = info.destination();
                        String origin = info.origin();
                        double latitude = info.latitude();
                        double longitude = info.longitude();
                        String memo = info.memo();
                        long sendNumber = info.sendNumber();
                        long priceNumber = info.priceNumber();
                        long weight = info.weight();
                        long bulk = info.bulk();
                        double fee = info.fee();
                        String truckType = info.sendTruckType();
                        String consignorName = info.consignorName();
                        String consignorMobile = info.consignorMobile();
                        double totalDistance = info.totalDistance();
                        String goodsType = info.goodsType();
                        double bond = info.bond();
                        String truckLength = info.sendTruckLength();
                        double distance = info.distance();
                        String avartUrl = info.avartUrl();
                        double receivables = info.receivables();

                        // The argument order matches addWaybill and the other StayOrder builders;
                        // change all of them together if the constructor changes.
                        StayOrder stayOrder = new StayOrder(billId, origin, destination, truckType, weight,
                                bulk, bond, fee, memo, addTime,priceNumber,sendNumber,
                                longitude, latitude, consignorMobile, consignorName, distance,totalDistance,
                                goodsType,truckLength,avartUrl,receivables);
                        stayOrders.add(stayOrder);
                    }
                    callback.displayResult(SUCCESS, stayOrders);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else if(2147483665L==res.errCode()){
                    callback.displayResult(32, res.errMsg());
                }else{
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });
    }

    /**
     * Fetches one page of waybills and wraps them in a StayOderResult with the page number, page
     * size and total pages from the reply. mBillStatus is not sent to the server; it is only
     * copied into the result so a caller loading several status lists can tell which one this page
     * belongs to.
     */
    public void getWaybillList(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback, final String mBillStatus) {
        String url = Contsant.appendRequesturl(mContext, R.string.getWaybillList);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillInfoList waybillInfoList = WaybillInfoList.getRootAsWaybillInfoList(bb);
                Result res = waybillInfoList.res();
                // Success is tested against a literal 0 here rather than SUCCESS; both are zero.
                if (res.errCode()==0) {
                    StayOderResult stayOderResult = new StayOderResult();
                    List<StayOrder> stayOrders = new ArrayList<>();
                    for (int i = 0; i < waybillInfoList.waybillsLength(); i++) {
                        WaybillInfo info = waybillInfoList.waybills(i);
                        long addTime = info.addTime();
                        // Logs each add time at debug level; it has no effect on the result.
                        Log.d("addTime",addTime+"");
                        String billId = info.billId();
                        String destination = info.destination();
                        String origin = info.origin();
                        double latitude = info.latitude();
                        double longitude = info.longitude();
                        String memo = info.memo();
                        long sendNumber = info.sendNumber();
                        long priceNumber = info.priceNumber();
                        long weight = info.weight();
                        long bulk = info.bulk();
                        double fee = info.fee();
                        String truckType = info.sendTruckType();
                        String truckLength = info.sendTruckLength();
                        String consignorName = info.consignorName();
                        String consignorMobile = info.consignorMobile();
                        double totalDistance = info.totalDistance();
                        String goodsType = info.goodsType();
                        double bond = info.bond();
                        double distance = info.distance();
                        String avartUrl = info.avartUrl();
                        double receivables = info.receivables();
                        StayOrder stayOrder = new StayOrder(billId, origin, destination, truckType, weight,bulk, bond,
                                fee, memo, addTime, priceNumber,sendNumber,
                                longitude, latitude, consignorMobile, consignorName, distance, totalDistance,
                                goodsType, truckLength, avartUrl, receivables);
                        // These fields are not taken by the StayOrder constructor and are set
                        // afterwards. Note that the reply's invalidTime is stored through
                        // setDelTime.
                        stayOrder.setConsignorRank(info.consignorRank());
                        stayOrder.setDelTime(info.invalidTime());
                        stayOrder.setGoodsUnits(info.goodsUnits());
                        stayOrder.setFeeUnits(info.feeUnits());
                        stayOrder.setGoodsNumber(info.goodsNumber());
                        stayOrder.setGoodsRemainNumber(info.goodsRemainNumber());
                        stayOrder.setReceivableUnit(info.receivablesUnits());
                        stayOrder.setOrderType(info.orderType());
                        stayOrders.add(stayOrder);
                    }
                    // Paging values come from the list root, not from any entry, so they are
                    // filled even when the page holds no waybills.
                    stayOderResult.setStayOrders(stayOrders);
                    stayOderResult.setPage(waybillInfoList.currentPage());
                    stayOderResult.setPageSize(waybillInfoList.pageSize());
                    stayOderResult.setTotalPage(waybillInfoList.totalPage());
                    // Echoes the caller's status string unchanged; a null mBillStatus is passed
                    // through as null.
                    stayOderResult.setBillStatus(mBillStatus);
                    callback.displayResult(SUCCESS,stayOderResult);
                } else if (res.errCode() == SESSION_ERROR) {
                    toLoging(res, (Activity) mContext,callback);
                } else {
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });
    }


    /**
     * Fetches quotes and builds a Price for each entry. It reports PRICE_LIST_SUCCESS rather than
     * SUCCESS, so a callback that also handles other requests can route this payload separately.
     */
    public void getPriceLists(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext, R.string.getPriceLists);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                ConsignorPriceList consignorPriceList = ConsignorPriceList.getRootAsConsignorPriceList(bb);
                Result res = consignorPriceList.res();
                // Both the success test and the session test read errCode from the same decoded
                // Result.
                if(res.errCode() == SUCCESS){
                    List<Price> prices = new ArrayList<>();
                    for(int i = 0; i < consignorPriceList.priceListsLength(); i++){
                        ConsignorPriceInfo info = consignorPriceList.priceLists(i);
                        String id = info.id();
                        long consignorId = info.consignorId();
                        long truckId = info.truckId();
                        String origin = info.origin();
                        String destination = info.destination();
                        long distance = info.distance();
                        long weight = info.weight();
                        long bulk = info.bulk();
                        double fee = info.fee();
                        String plateNumber = info.plateNumber();
                        String driverName = info.driverName();
                        double truckLength = info.truckLength();
                        String driverMobile = info.driverMobile();
                        double rank = info.rank();
                        String driverIdCard = info.driverIdCard();
                        String goodsType = info.goodsType();
                        String avartUrl = info.avartUrl();
                        String address = info.address();
                        String truckType = info.truckType();
                        String loadStatus = info.loadStatus();
                        double bond = info.bond();
                        // The Price constructor order differs from the order the fields are read:
                        // consignorId comes before id, fee before bulk, and rank, bond,
                        // truckLength, driverIdCard and totalOrders come last. Check the
                        // constructor signature before editing this call.
                        Price price = new Price(consignorId,id,truckId,origin,destination,distance,weight,fee,bulk,
                                plateNumber,driverName,driverMobile,goodsType,avartUrl,address,truckType,loadStatus,rank,bond,
                                truckLength,driverIdCard, info.totalOrders());
                        price.setLoadStatus(loadStatus);
                        price.setLeastFare(info.leastFare());
                        // The Price is added to the list before its remaining setters run. The
                        // list holds the same object, so the later values are still visible to the
                        // caller.
                        prices.add(price);
                        price.setCarriageContractUrl(info.carriageContractUrl());
                        price.setWaybillTaxCharge(info.waybillTaxCharge());
                        price.setToAvgFare(info.toAvgFare());
                        price.setUnits(info.goodsUnits());
                        price.setGoodsNumber(info.goodsNumber());

                    }
                    callback.displayResult(PRICE_LIST_SUCCESS,prices);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }


    public void consignorRank(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
    }

    /**
     * Builds a POST to url with four headers: the stored token, the app version, a mobile type of
     * "0" and the rt value. It then enqueues the request through OkHttpUtil and reduces the OkHttp
     * Callback to OkhttpCallback: status 200 goes to onResponse with the open Response, and every
     * other outcome goes to onFailure with display text.
     */
    public void postHttp(final Context mContext, RequestBody formBody, String url, final OkhttpCallback okhttpCallback)  {

        // Header values are read from SettingsPerf and ExampleUtil on every call, so a token saved
        // after login is used by the next request without rebuilding anything.
        Request request = new Request.Builder()
                .addHeader("token", SettingsPerf.getToken(mContext))
                .addHeader("YundeyiVersion", ExampleUtil.GetVersion(mContext))
                .addHeader("MobileType", "0")
                .addHeader("rt", SettingsPerf.getR())
                .url(url)
                .post(formBody)
                .build();

        // OkhttpCallback methods are called directly from inside this Callback and are not posted
        // to the handler. Anything an endpoint's displayResult touches must therefore cope with
        // running on the thread that delivers the response.
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException itself is not passed on; callers see only the fixed NOT_NET_WORK
                // text.
                okhttpCallback.onFailure(NOT_NET_WORK);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                switch (response.code()){
                    case BE_OVERDUE:
                        // The body is closed here because no one else will read it on this path.
                        // The 200 branch instead leaves the body to okhttpCallback, which must
                        // read or close it.
                        response.body().close();
                        okhttpCallback.onFailure(mContext.getString(R.string.be_overdue));
                    // Without this break the 600 case would fall into the 200 case and hand an
                    // already closed response to onResponse.
                    break;
                    case SUCCESS_CODE:
                        // In the endpoint methods, an IOException thrown while reading the body
                        // here propagates out of this OkHttp onResponse; onFailure is not called
                        // for it.
                        okhttpCallback.onResponse(response);
                    break;
                    // Covers every status that is neither 600 nor 200, including other 2xx codes,
                    // all reported with the same SERVICER_ERROR text.
                    default:
                        response.body().close();
                        okhttpCallback.onFailure(SERVICER_ERROR);
                }
            }
        });

    }

    /**
     * Posts without decoding the reply and reports SUCCESS with the raw Response object itself.
     * Whoever receives that payload must read and close its body.
     */
    public void MyPostHttp(final Context mContext, RequestBody formBody,final Controller.DisplayCallback callback) {
        String url = "url";
        postHttp(mContext,formBody,url,new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)  {
                callback.displayResult(SUCCESS,response);
            }
        });
    }

    /**
     * Handles a session error. It sends res to the handler, which toasts its errMsg; one second
     * later it clears the current user, opens WelcomeActivity with a "change_pwd" extra, posts an
     * EventBus Message(0) and finishes mContext. The callback parameter is not used. Callers cast
     * their own Context to Activity, so a non-Activity context fails at the call site with
     * ClassCastException.
     */
    private void toLoging(Result res, final Activity mContext,final Controller.DisplayCallback callback) {
        Message message = new Message();
        message.obj = res;
        // The message and the delayed runnable go to the same handler, and the message is sent
        // first, so the toast is handled before the navigation runs.
        handler.sendMessage(message);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user is cleared before WelcomeActivity starts, so the new screen starts with
                // no logged-in user.
                MyApplication.setUser(null);
                Intent intent = new Intent(mContext, WelcomeActivity.class);
                intent.putExtra("change_pwd", "change_pwd");
                mContext.startActivity(intent);
                // EventBus subscribers for bean.Message receive code 0 here, after the welcome
                // screen has been started and before mContext is finished.
                EventBus.getDefault().post(new com.ixnolin.consignor.bean.Message(0));
                mContext.finish();
            }
        }, 1000);
    }

    /**
     * Fetches freight lines and wraps them, with the reply's lastId and firstId, in a
     * FreightLineInfoBeanResult reported as GET_FREIGHTLINES_SUCCESS.
     */
    public void getFreightLines(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getFreightLines);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FreightLinesFB freight = FreightLinesFB.getRootAsFreightLinesFB(bb);
                // The list is created before the errCode check and is simply dropped on the error
                // paths.
                List<FreightLineInfoBean> freightLineInfoBeens = new ArrayList<FreightLineInfoBean>();
                Result res = freight.res();
                if(res.errCode() == SUCCESS){
                    for(int i = 0; i < freight.freightLinesLength(); i++){
                        FreightLineInfo freightLineInfo = freight.freightLines(i);
                        // Fourteen reply fields go to the constructor in the order they are read
                        // from FreightLineInfo; several are Strings in a row, so a swap would not
                        // be caught at compile time.
                        FreightLineInfoBean bean = new FreightLineInfoBean(freightLineInfo.id(),
                                freightLineInfo.origin(), freightLineInfo.destination(), freightLineInfo.userId(),
                                freightLineInfo.phoneNumber(), freightLineInfo.userName(), freightLineInfo.address(),
                                freightLineInfo.companyName(), freightLineInfo.avart(), freightLineInfo.idCardPic(),
                                freightLineInfo.officePic(), freightLineInfo.desc(), freightLineInfo.bussDescript(),
                                freightLineInfo.descriptPic()
                                );
                        freightLineInfoBeens.add(bean);
                    }
                    // This constructor takes lastId before firstId, the opposite of
                    // WarehouseInfoResult and StayOrderResult, which take the first id before the
                    // last.
                    FreightLineInfoBeanResult result = new FreightLineInfoBeanResult(freightLineInfoBeens, freight.lastId(), freight.firstId());
                    callback.displayResult(GET_FREIGHTLINES_SUCCESS, result);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });
    }

    /**
     * The reply root here is a bare Result rather than a list wrapper, so it is decoded with
     * Result.getRootAsResult. Success reports SUCCESS with a fixed confirmation text instead of
     * data.
     */
    public void addFreightLine(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.addFreightLine);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if(res.errCode() == SUCCESS){
                    callback.displayResult(SUCCESS,"添加成功");
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }

    /**
     * Same decoding as getFreightLines, except that every bean is marked with setAdd(true). The
     * same GET_FREIGHTLINES_SUCCESS code is reported.
     */
    public void getFreightLinesByUser(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getFreightLinesByUser);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FreightLinesFB freight = FreightLinesFB.getRootAsFreightLinesFB(bb);
                List<FreightLineInfoBean> freightLineInfoBeens = new ArrayList<FreightLineInfoBean>();
                Result res = freight.res();
                if(res.errCode() == SUCCESS){
                    for(int i = 0; i < freight.freightLinesLength(); i++){
                        FreightLineInfo freightLineInfo = freight.freightLines(i);
                        FreightLineInfoBean bean = new FreightLineInfoBean(freightLineInfo.id(),
                                freightLineInfo.origin(), freightLineInfo.destination(), freightLineInfo.userId(),
                                freightLineInfo.phoneNumber(), freightLineInfo.userName(), freightLineInfo.address(),
                                freightLineInfo.companyName(), freightLineInfo.avart(), freightLineInfo.idCardPic(),
                                freightLineInfo.officePic(), freightLineInfo.desc(), freightLineInfo.bussDescript(),
                                freightLineInfo.descriptPic()
                        );
                        // Every line returned for this request gets the add flag; getFreightLines
                        // leaves the flag at whatever FreightLineInfoBean sets by default.
                        bean.setAdd(true);
                        freightLineInfoBeens.add(bean);
                    }
                    FreightLineInfoBeanResult result = new FreightLineInfoBeanResult(freightLineInfoBeens, freight.lastId(), freight.firstId());
                    callback.displayResult(GET_FREIGHTLINES_SUCCESS,result);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }

    /**
     * Deletes a freight line and, on success, reports REMOVE_FREIGHT_LINE with a fixed text
     * payload instead of data from the reply.
     */
    public void removeFreightLine(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext, R.string.removeFreightLine);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if(res.errCode() == SUCCESS){
                    callback.displayResult(REMOVE_FREIGHT_LINE,"删除成功");
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }

    /**
     * Searches waybills and returns a StayOrderResult holding the list, the reply's fistId and
     * lastId, and the total page count. Beyond the constructor fields, only rank, goods number and
     * goods units are copied.
     */
    public void searchWaybillList(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.searchWaybillList);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillInfoList waybillInfoList = WaybillInfoList.getRootAsWaybillInfoList(bb);
                Result res = waybillInfoList.res();
                // Any errCode other than SUCCESS or SESSION_ERROR, including the code that
                // addWaybill maps to 32, ends here as plain ERROR.
                if(res.errCode() == SUCCESS){
                    List<StayOrder> stayOrders = new ArrayList<>();
                    for(int i = 0; i < waybillInfoList.waybillsLength(); i++){
                        WaybillInfo info = waybillInfoList.waybills(i);
                        long addTime = info.addTime();
                        Log.d("addTime",addTime+"");
                        String billId = info.billId();
                        String destination = info.destination();
                        String origin = info.origin();
                        double latitude = info.latitude();
                        double longitude = info.longitude();
                        String memo = info.memo();
                        long sendNumber = info.sendNumber();
                        long priceNumber = info.priceNumber();
                        long weight = info.weight();
                        long bulk = info.bulk();
                        double fee = info.fee();
                        String truckType = info.sendTruckType();
                        String truckLength = info.sendTruckLength();
                        String consignorName = info.consignorName();
                        String consignorMobile = info.consignorMobile();
                        double totalDistance = info.totalDistance();
                        String goodsType = info.goodsType();
                        double bond = info.bond();
                        double distance = info.distance();
                        String avartUrl = info.avartUrl();
                        double receivables = info.receivables();
                        StayOrder stayOrder = new StayOrder(billId, origin, destination, truckType, weight,
                                bulk, bond, fee, memo, addTime,priceNumber,sendNumber,
                                longitude, latitude, consignorMobile, consignorName, distance,totalDistance,
                                goodsType,truckLength,avartUrl,receivables);
                       stayOrder.setConsignorRank(info.consignorRank());
                       stayOrder.setGoodsNumber(info.goodsNumber());
                       stayOrder.setGoodsUnits(info.goodsUnits());
                        stayOrders.add(stayOrder);
                    }
                    // The first-id and last-id pair is passed first then last, the reverse of
                    // FreightLineInfoBeanResult.
                    StayOrderResult result = new StayOrderResult(stayOrders, waybillInfoList.fistId(), waybillInfoList.lastId());
                    result.setTotalPage(waybillInfoList.totalPage());
                    callback.displayResult(SUCCESS,result);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else {
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }

    /**
     * Adds a warehouse and, like addFreightLine, decodes a bare Result and reports SUCCESS with a
     * fixed text.
     */
    public void addWarehouse(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.addWarehouse);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                // The payload on success is the fixed text, not the server's errMsg, so any
                // message the server sends with success is not shown.
                if(res.errCode() == SUCCESS){
                    callback.displayResult(SUCCESS,"添加成功");
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }
    /**
     * Deletes a warehouse and reports REMOVED_WAREHOUSE_SUCCESS with a fixed text on success.
     */
    public void removedWarehouse(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext, R.string.removedWarehouse);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if(res.errCode() == SUCCESS){
                    callback.displayResult(REMOVED_WAREHOUSE_SUCCESS,"删除成功");
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }

    /**
     * Lists warehouses for a city as WarehouseInfoBean objects inside a WarehouseInfoResult, and
     * reports plain SUCCESS.
     */
    public void getWarehouseByCity(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext, R.string.getWarehouseByCity);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WarehouseList waybillInfoList = WarehouseList.getRootAsWarehouseList(bb);
                Result res = waybillInfoList.res();
                // Each WarehouseInfo entry is copied into a bean through an eight-argument
                // constructor; the order, from id to picPath, is the order read here.
                if(res.errCode() == SUCCESS){
                    List<WarehouseInfoBean> warehouseInfoBeens = new ArrayList<>();
                    for(int i = 0; i < waybillInfoList.warehousesLength(); i++){
                        WarehouseInfo info = waybillInfoList.warehouses(i);
                        WarehouseInfoBean bean = new WarehouseInfoBean(info.id(),
                        info.place(), info.contace(), info.phone(), info.address(),
                        info.companyName(), info.userId(),info.picPath());
                        warehouseInfoBeens.add(bean);
                    }
                    // firstId is passed before lastId, the order WarehouseInfoResult expects;
                    // getWarehouseByUser passes them the same way.
                    WarehouseInfoResult result = new WarehouseInfoResult(warehouseInfoBeens, waybillInfoList.firstId(), waybillInfoList.lastId());
                    callback.displayResult(SUCCESS,result);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else {
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }

    /**
     * Same decoding as getWarehouseByCity but reports WARE_HOUSE_BYUSER, so one callback can
     * handle both lists and tell them apart.
     */
    public void getWarehouseByUser(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext, R.string.getWarehouseByUser);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WarehouseList waybillInfoList = WarehouseList.getRootAsWarehouseList(bb);
                Result res = waybillInfoList.res();
                if(res.errCode() == SUCCESS){
                    List<WarehouseInfoBean> warehouseInfoBeens = new ArrayList<>();
                    for(int i = 0; i < waybillInfoList.warehousesLength(); i++){
                        WarehouseInfo info = waybillInfoList.warehouses(i);
                        WarehouseInfoBean bean = new WarehouseInfoBean(info.id(),
                                info.place(), info.contace(), info.phone(), info.address(),
                                info.companyName(), info.userId(),info.picPath());
                        warehouseInfoBeens.add(bean);
                    }
                    WarehouseInfoResult result = new WarehouseInfoResult(warehouseInfoBeens, waybillInfoList.firstId(), waybillInfoList.lastId());
                    callback.displayResult(WARE_HOUSE_BYUSER,result);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else {
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }

    /**
     * Sends a position to the sendConsignorPos endpoint and reports SUCCESS with a null payload.
     * This method has no session branch, so a session error shows up as ERROR with errMsg and does
     * not log the user out.
     */
    public void sendTruckPos(final Context mContext,RequestBody formBody,final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext,R.string.sendConsignorPos);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if(res.errCode() == SUCCESS){
                    callback.displayResult(SUCCESS,null);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }

    /**
     * Moves a waybill to the top and reports WAYBILLTOTOP_SUCCESS with a null payload, or ERROR
     * with errMsg.
     */
    public void waybillToTop(final Context mContext,RequestBody formBody,final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext,R.string.waybillToTop);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                res.errCode();
                // A session error is checked only after success, so toLoging runs only for that
                // exact code; every other failure code goes to ERROR.
                if(res.errCode() == SUCCESS){
                    callback.displayResult(WAYBILLTOTOP_SUCCESS,null);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }


    /**
     * Updates contacts but reports the same WAYBILLTOTOP_SUCCESS code as waybillToTop on success,
     * with a null payload.
     */
    public void updateContacts(final Context mContext,RequestBody formBody,final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext,R.string.updateContacts);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                res.errCode();
                if(res.errCode() == SUCCESS){
                    callback.displayResult(WAYBILLTOTOP_SUCCESS,null);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }

    /**
     * Posts to addWayBillTogether and reports SUCCESS with a null payload. As in sendTruckPos,
     * there is no session branch, so a session error arrives as ERROR.
     */
    public void addWayBillTogether(final Context mContext,RequestBody formBody,final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext,R.string.addWayBillTogether);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                res.errCode();
                if(res.errCode() == SUCCESS){
                    callback.displayResult(SUCCESS,null);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }

    /**
     * Fetches bill rates and hands the whole decoded root to WaybillOrderBillRateBean's
     * constructor, reported as WAYBILLORDERBILLRATE_SUCCESS. There is no session branch here.
     */
    public void getWaybillOrderBillRate(final Context mContext,RequestBody formBody,final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext,R.string.getWaybillOrderBillRate);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrderBillRate waybillOrderBillRate = WaybillOrderBillRate.getRootAsWaybillOrderBillRate(bb);
                Result res = waybillOrderBillRate.res();
                if(res.errCode() == SUCCESS){
                    WaybillOrderBillRateBean waybillOrderBillRateBean = new WaybillOrderBillRateBean(waybillOrderBillRate);
                    callback.displayResult(WAYBILLORDERBILLRATE_SUCCESS,waybillOrderBillRateBean);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }

    /**
     * Fetches remark options as FBData entries and turns each into a RemarksBean, reported as
     * SUCCESS with the List.
     */
    public void getRemarks(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext, R.string.getremarks);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FBDataList fbDataList = FBDataList.getRootAsFBDataList(bb);
                Result res = fbDataList.res();
                // The count printed here is read before errCode is checked; it is only console
                // output.
                System.out.println("RegionListLength:"+fbDataList.DataListLength());
                List<RemarksBean>remarksBeanList  = new ArrayList<>();
                if(res.errCode() == SUCCESS) {
                    for (int i = 0; i < fbDataList.DataListLength(); i++) {
                        FBData fbData = fbDataList.DataList(i);
                        // The numeric dataId becomes a String, for example 12 becomes "12".
                        // RemarksBean then takes the name first and the id second.
                        String id = String.valueOf(fbData.dataId());
                        String name = fbData.dataName();
                        RemarksBean remarksBean = new RemarksBean(name, id);
                        remarksBeanList.add(remarksBean);
                    }
                    callback.displayResult(SUCCESS,remarksBeanList);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }


    /**
     * Uses the same GeoNearTruck reply as getNearTruckList but wraps the trucks in a
     * NearTruckResult with the reply's fistId and lastId for paging. deadWeight is not copied
     * here.
     */
    public void getSentTrucks(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        String url = Contsant.appendRequesturl(mContext, R.string.getSentTrucks);

        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                GeoNearTruck geoNearTruck = GeoNearTruck.getRootAsGeoNearTruck(bb);
                Result res = geoNearTruck.res();
                System.out.println("truckListLength:" + geoNearTruck.truckListLength());
                System.out.println("res:" + res.errCode());
                // The paging ids are set before the errCode check, but the result object is
                // delivered only on the success path.
                NearTruckResult result = new NearTruckResult();
                result.setFistId(geoNearTruck.fistId());
                result.setLastId(geoNearTruck.lastId());
                // Success is tested against a literal 0, as in getNearTruckList.
                if (res.errCode()==0) {
                    List<NearTruck> nearTrucks = new ArrayList<>();
                    for (int i = 0; i < geoNearTruck.truckListLength(); i++) {
                        NearTruckInfo nearTruckInfo = geoNearTruck.truckList(i);
                        NearTruck nearTruck = new NearTruck();
                        nearTruck.setTruckId(nearTruckInfo.truckId());
                        nearTruck.setDestination(nearTruckInfo.destination());
                        nearTruck.setDistance(nearTruckInfo.distance());
                        nearTruck.setPlateNumber(nearTruckInfo.plateNumber());
                        nearTruck.setLatitude(nearTruckInfo.latitude());
                        nearTruck.setLongitude(nearTruckInfo.longitude());
                        nearTruck.setOrigin(nearTruckInfo.origin());
                        nearTruck.setTruckType(nearTruckInfo.truckType());
                        nearTruck.setLoadStatus(nearTruckInfo.loadStatus());
                        nearTruck.setTruckLength(nearTruckInfo.truckLength());
                        nearTruck.setAvart(nearTruckInfo.avart());
                        nearTruck.setRank(nearTruckInfo.rank());
                        nearTruck.setDriverName(nearTruckInfo.driverName());
                        nearTruck.setDriverMobile(nearTruckInfo.driverMobile());
                        nearTruck.setAddress(nearTruckInfo.address());
                        nearTrucks.add(nearTruck);
                    }
                    result.setNearTrucks(nearTrucks);
                    callback.displayResult(SUCCESS, result);
                } else if (res.errCode() == SESSION_ERROR) {
                    toLoging(res, (Activity) mContext,callback);
                } else {
                    callback.displayResult(ERROR, res.errMsg());

                }
            }
        });

    }


    /**
     * Mirrors getRemarks with PackingType objects and the same SUCCESS code, so a callback that
     * handles both must know which request it made.
     */
    public void getPackingType(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getpackingtype);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FBDataList fbDataList = FBDataList.getRootAsFBDataList(bb);
                Result res = fbDataList.res();
                System.out.println("RegionListLength:"+fbDataList.DataListLength());
                List<PackingType>packingTypes  = new ArrayList<>();
                // An empty data list on success reports SUCCESS with an empty List rather than
                // ERROR.
                if(res.errCode() == SUCCESS) {
                    for (int i = 0; i < fbDataList.DataListLength(); i++) {
                        FBData fbData = fbDataList.DataList(i);
                        String id = String.valueOf(fbData.dataId());
                        String name = fbData.dataName();
                        PackingType remarksBean = new PackingType(name, id);
                        packingTypes.add(remarksBean);
                    }
                    callback.displayResult(SUCCESS,packingTypes);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }


    /** 更新运单状态
     * @param mContext
     * @param formBody
     * @param callback
     * @param position
     */
    public void updateWaybillStatus(final Context mContext, RequestBody formBody,
                                    final Controller.DisplayCallback callback,final int position){
        // Updates a waybill's status. On success it reports DEL_BILL_SUCCESS with the position the
        // caller passed in; the server reply carries only the Result.
        String url = Contsant.appendRequesturl(mContext,R.string.updateWayBill);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                // position is captured from the method argument, so it still refers to the list
                // state at the time of the call when the reply arrives.
                if(res.errCode() == SUCCESS){
                    //删除运单成功
                    callback.displayResult(DEL_BILL_SUCCESS,position);
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }


    /**
     * 获取运单分享的信息
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void wayBillShareInfo(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        // This endpoint replies with JSON text instead of the binary format, so the body is read
        // with string(). An errNo of 0 yields a ShareInfoBean filled from the "data" object.
        String url = Contsant.appendRequesturl(mContext,R.string.waybillShareInfo);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                String jsonStr = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // optInt returns 0 when errNo is missing or not numeric, and 0 equals SUCCESS,
                    // so such a reply takes the success branch.
                    int code = jsonObject.optInt("errNo");
                    String msg = jsonObject.optString("errMsg");
                    if(code==SUCCESS){
                        ShareInfoBean bean = new ShareInfoBean();
                        // jsonObject is reassigned to the nested "data" object; the share fields
                        // below are read from that object, not from the top level.
                        jsonObject = jsonObject.optJSONObject("data");
                        // optString returns an empty string for a missing key, so absent share
                        // fields become "" in the bean rather than null.
                        bean.setShareDesc(jsonObject.optString("shareDesc"));
                        bean.setShareImgUrl(jsonObject.optString("shareImgUrl"));
                        bean.setShareTitle(jsonObject.optString("shareTitle"));
                        bean.setShareLink(jsonObject.optString("shareLink"));
                        callback.displayResult(CODE_SHARE_INFO_SUCCESS,bean);
                    }else{
                        callback.displayResult(ERROR,msg);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only printed here. No displayResult call
                    // follows, so the caller receives no result for this request.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 确认报价
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void carrierConfirmQuoter(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        // Confirms a quote and reports CARRIERCONFIRMQUOTE_SUCCESS with the server's errMsg as
        // payload even on success.
        String url = Contsant.appendRequesturl(mContext,R.string.carrierConfirmQuote);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR,message);
            }

            @Override
            public void onResponse(Response response)throws IOException  {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if(res.errCode() == SUCCESS){
                    callback.displayResult(CARRIERCONFIRMQUOTE_SUCCESS,res.errMsg());
                }else if(res.errCode() == SESSION_ERROR){
                    toLoging(res, (Activity) mContext,callback);
                }else{
                    callback.displayResult(ERROR,res.errMsg());
                }
            }
        });
    }

    /**
     * Contract between postHttp and the endpoint methods. onFailure receives text ready to show;
     * onResponse is called only for status 200, and the implementation is responsible for the
     * response body.
     */
    public interface OkhttpCallback{

        void onFailure(String message);

        /**
         * May throw IOException while reading the body; postHttp does not catch it, so it
         * propagates out of OkHttp's onResponse.
         */
        void onResponse(Response response) throws IOException;
    }

}
