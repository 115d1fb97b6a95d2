package com.ixnolin.consignor.user.Business;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.ConsignorRegUser;
import com.ixnolin.consignor.bean.FBData;
import com.ixnolin.consignor.bean.FBDataList;
import com.ixnolin.consignor.bean.FBRegion;
import com.ixnolin.consignor.bean.FBRegionList;
import com.ixnolin.consignor.bean.Order;
import com.ixnolin.consignor.bean.OrderLog;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.bean.WaybillOrderInfo;
import com.ixnolin.consignor.bean.WaybillOrderLogInfo;
import com.ixnolin.consignor.bean.WaybillOrderStatusAction;
import com.ixnolin.consignor.bean.WaybillOrderStatusActionBean;
import com.ixnolin.consignor.bean.WaybillOrderStatusActionDtl;
import com.ixnolin.consignor.bean.WaybillOrderStatusActionDtlBean;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.Contsant;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

//网络访问模块
public class Business {
    private Context context;

    //okhttp联网回调函数接口
    public interface OkhttpCallback {
        void onFailure(String msg);
        void onResponse(Response response) throws IOException;
    }

    public void save(Context mContext,RequestBody body,final Controller.DisplayCallback callback) {
        final String postUrl = Contsant.appendRequesturl(mContext, R.string.jsontest);

        postHttp(mContext,body,postUrl, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }
            @Override
            public void onResponse(final Response response) throws IOException {
                System.out.println("response:"+response);
                System.out.println("response.code():"+response.code());



            }
        });
    }
    //获取三级菜单
    public void getArea(final String citiesId, final Context mContext, RequestBody body,final Controller.DisplayCallback callback){
        // Result code 7 carries the province list. Failures, including transport errors, use code
        // 1 with a message string.
        final String postUrl = Contsant.appendRequesturl(mContext, R.string.getArea);

        postHttp(mContext,body,postUrl, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);

            }
            @Override
            public void onResponse(final Response response) throws IOException {

                // The whole body is read into memory and wrapped, because the generated accessors
                // decode straight from this buffer.
                ByteBuffer bb=ByteBuffer.wrap(response.body().bytes());
                FBRegionList fbRegionList=FBRegionList.getRootAsFBRegionList(bb);

                Result res=fbRegionList.res();
                System.out.println("RegionListLength:"+fbRegionList.RegionListLength());

                List<Province> provinces=new ArrayList<>();
                // Each region is written to the local database as soon as it is parsed, so
                // getAreaToDb can serve this level from the cache next time.
                DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());

                    if(res.errCode()==0L){

                        for(int i=0;i<fbRegionList.RegionListLength();i++)
                        {
                            FBRegion fbRegion=fbRegionList.RegionList(i);
                            Province province=new Province();
                            province.setId(String.valueOf(fbRegion.regionId()));
                            province.setName(fbRegion.regionName());
                            // regionType arrives as text and must hold a decimal integer, or
                            // parseInt throws and the callback is never reached.
                            province.setType(Integer.parseInt(fbRegion.regionType()));
                            province.setLatitude(fbRegion.latitude());
                            province.setLongitude(fbRegion.longitude());
                            // parentId is not part of the response. It is taken from the request
                            // argument, and getAreaToDb looks rows up by exactly this value.
                            province.setParentId(citiesId);
                            provinces.add(province);
                            // A failed save is only logged. The province still stays in the list
                            // sent to the callback.
                            try {
                                db.save(province);
                            } catch (DbException e) {
                                e.printStackTrace();
                                Log.d("DbException",e.toString());
                            }
                        }
                        callback.displayResult(7,provinces);

                    }else if(res.errCode()==1073741831L){
                        toLoging(res,(Activity) mContext,callback);

                    }else {
                        callback.displayResult(1,res.errMsg());

                    }

            }
        });
    }

    public void getAreaToDb(final String citiesId, final Context mContext, RequestBody body,final Controller.DisplayCallback callback) {
        // Cached children of citiesId are shown first, and the network fetch then runs in both
        // branches. When the cache has rows, the callback can get code 7 twice: cached rows first,
        // then fresh ones.
        DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
        try {
            List<Province> provinces = db.selector(Province.class)
                    .where("parentId", "=", citiesId)
                    .findAll();

            if (provinces==null || provinces.size() == 0) {
                getArea(citiesId, context, body, callback);
            } else {
                callback.displayResult(7, provinces);
                getArea(citiesId, context, body, callback);
            }
        } catch (DbException e) {
            e.printStackTrace();

        }
    }
    //获取车辆类型
    public void getcargoOrder(final Context mContext,RequestBody body,final Controller.DisplayCallback callback){
        // Result code 8 carries the car type list. The local table is read inside the response
        // handler to decide whether this call should report at all.
        final String postUrl =Contsant.appendRequesturl(mContext, R.string.getTruckType);

        postHttp(mContext,body,postUrl, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }
            @Override
            public void onResponse(final Response response) throws IOException {
                ByteBuffer bb=ByteBuffer.wrap(response.body().bytes());
                FBDataList fbDataList=FBDataList.getRootAsFBDataList(bb);

                Result res=fbDataList.res();
                System.out.println("RegionListLength:"+fbDataList.DataListLength());
                List<CarType> carTypes=new ArrayList<>();
                DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
                List<CarType> carTypesDb = db.findAll(CarType.class);
                // needUpdata is true only when the table already holds rows. An empty or missing
                // table means this response is the first data the screen will see.
                boolean needUpdata=true;
                if(carTypesDb ==null || carTypesDb.size() ==0){
                    needUpdata=false;
                }

                    if(res.errCode()==0L){
                        if(needUpdata){
                            // The old rows are dropped before saving, so types removed on the
                            // server do not stay behind next to the new ones.
                            db.dropTable(CarType.class);
                        }
                        for (int i = 0; i < fbDataList.DataListLength(); i++) {
                            FBData fbData = fbDataList.DataList(i);
                            int id=(int)fbData.dataId();
                            String name=fbData.dataName();
                            CarType goodsType=new CarType(name,id);
                                try {
                                    db.save(goodsType);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            carTypes.add(goodsType);
                        }
                        // When the table already had rows, getcargoOrderToDb has shown them, so
                        // this refresh only rewrites the table and sends no second code 8.
                        if(!needUpdata)
                            callback.displayResult(8,carTypes);

                    }else if(res.errCode()==1073741831L){
                        toLoging(res,(Activity) mContext,callback);

                    }else {
                        callback.displayResult(1,res.errMsg());

                    }

            }
        });
    }

    //获取车辆类型先从本地数据获取，然后更新数据库
    public void getcargoOrderToDb(final Context mContext,RequestBody body,final Controller.DisplayCallback callback){

        // The fetch is started in both branches. With cached rows, code 8 is sent right away from
        // the cache, and getcargoOrder then stays silent because it finds the table non-empty.
        DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
        try {
            List<CarType> carTypes = db.findAll(CarType.class);

            if (carTypes==null || carTypes.size() == 0) {
                getcargoOrder(mContext, body, callback);
            } else {
                getcargoOrder(mContext, body, callback);
                callback.displayResult(8, carTypes);
            }
        } catch (DbException e) {
            e.printStackTrace();

        }
    }
    //完善个人信息
    public void modifyCargoUserInfo(final Context mContext,RequestBody body,final Controller.DisplayCallback callback){
        // On success the updated user is sent with code 0.
        final String postUrl = Contsant.appendRequesturl(mContext, R.string.modifyCargoUserInfo);

        postHttp(mContext,body,postUrl, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }
            @Override
            public void onResponse(final Response response) throws IOException {
                ByteBuffer bb=ByteBuffer.wrap(response.body().bytes());
                // The error code is checked before the payload is used. Reading the root again
                // from the same buffer works because root lookup reads at the buffer's position
                // and does not advance it.
                Result res=ConsignorRegUser.getRootAsConsignorRegUser(bb).res();
                if(res.errCode()==0L){
                    ConsignorRegUser consignorRegUser=ConsignorRegUser.getRootAsConsignorRegUser(bb);
                    User user = new User(consignorRegUser);
                    callback.displayResult(0,user);
                }else if(res.errCode()==1073741831L){
                    toLoging(res,(Activity) mContext,callback);
                }else {
                    callback.displayResult(1,res.errMsg());
                }

            }
        });
    }

    //生成运单
    public void addWaybillOrder(final Context mContext,RequestBody body,final Controller.DisplayCallback callback){
        // The response root here is a bare Result. Success is reported as code 0 with the server's
        // message, not with an object.
        final String postUrl = Contsant.appendRequesturl(mContext, R.string.addWaybillOrder);

        postHttp(mContext,body,postUrl, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }
            @Override
            public void onResponse(final Response response) throws IOException {
                ByteBuffer bb=ByteBuffer.wrap(response.body().bytes());
                Result res=Result.getRootAsResult(bb);

                if(res.errCode()==0L){

                    callback.displayResult(0,res.errMsg());
                }else if(res.errCode()==1073741831L){
                    toLoging(res,(Activity) mContext,callback);

                }else {
                    callback.displayResult(1,res.errMsg());

                }
            }
        });
    }

    //获取运单
    public void getWaybillOrder(final Context mContext,RequestBody body,final Controller.DisplayCallback callback){
        // Result code 9 carries one fully built Order, including its log entries and the status
        // actions.
        final String postUrl = Contsant.appendRequesturl(mContext, R.string.getWaybillOrder);

        postHttp(mContext,body,postUrl, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }
            @Override
            public void onResponse(final Response response) throws IOException {
                ByteBuffer bb=ByteBuffer.wrap(response.body().bytes());
                WaybillOrderInfo waybillInfo=WaybillOrderInfo.getRootAsWaybillOrderInfo(bb);
                Result res=waybillInfo.res();

                if(res.errCode()==0L){

                    Order order=new Order();
                    order.setAddTime(waybillInfo.addTime());
                    order.setBulk(waybillInfo.bulk());
                    order.setConsignorBond(waybillInfo.consignorBond());
                    order.setConsignorId(waybillInfo.consignorId());
                    order.setConsignorMobile(waybillInfo.consignorMobile());
                    order.setDestination(waybillInfo.destination());
                    order.setOrigin(waybillInfo.origin());
                    order.setConsignorName(waybillInfo.consignorName());
                    order.setTruckBond(waybillInfo.truckBond());
                    order.setTruckId(waybillInfo.truckId());
                    order.setDriverMobile(waybillInfo.driverMobile());
                    order.setDriverName(waybillInfo.driverName());
                    order.setTruckId(waybillInfo.truckId());
                    order.setFreight(waybillInfo.freigh());
                    order.setWeight(waybillInfo.weight());
                    order.setDistance(waybillInfo.distance());
                    order.setId(waybillInfo.id());
                    order.setDistanceToDest(waybillInfo.distanceToDest());
                    order.setOrderNo(waybillInfo.orderNo());
                    order.setPlateNumber(waybillInfo.plateNumber());
                    order.setOrderStatus(waybillInfo.orderStatus());
                    order.setStatusHistory(waybillInfo.statusHistory());
                    order.setGoodsType(waybillInfo.goodsType());
                    order.setComment(waybillInfo.comment());
                    order.setCommentTime(waybillInfo.commentTime());
                    order.setRank(waybillInfo.rank());
                    order.setConsignorBond(waybillInfo.consignorBond());
                    order.setTruckBond(waybillInfo.truckBond());
                    order.setTruckType(waybillInfo.truckType());
                    order.setTruckLength(waybillInfo.truckLength());
                    order.setReceivables(waybillInfo.receivables());
                    order.setMemo(waybillInfo.memo());
                    order.setDriverAvart(waybillInfo.truckAvart());
                    order.setTotalOrders(waybillInfo.truckTotalOrders());
                    order.setTruckDeadWeight(waybillInfo.truckDeadWeight());
                    // receiptUploadPath is assigned directly instead of through a setter.
                    order.receiptUploadPath = waybillInfo.receiptUploadPath();
                    List<OrderLog> orderLogs = new ArrayList<OrderLog>();
                    // Log entries keep the order in which the response lists them.
                    for(int i=0;i<waybillInfo.orderLogLength();i++)
                    {
                        WaybillOrderLogInfo waybillOrderLogInfo = waybillInfo.orderLog(i);
                        OrderLog orderLog = new OrderLog();
                        orderLog.setOperator(waybillOrderLogInfo.operator());
                        orderLog.setId(waybillOrderLogInfo.id());
                        orderLog.setOprSummay(waybillOrderLogInfo.oprSummay());
                        orderLog.setOrderNo(waybillOrderLogInfo.orderNo());
                        orderLog.setOprTime(waybillOrderLogInfo.oprTime());
                        orderLogs.add(orderLog);
                    }
                    order.setOrderLogs(orderLogs);
                    order.setGoodsNumber(waybillInfo.goodsNumber());
                    order.setGoodsUnits(waybillInfo.goodsUnits());
                    order.setFeeUnits(waybillInfo.feeUnits());
                    order.setReceivablesUnits(waybillInfo.receivablesUnits());
                    order.setIsBill(waybillInfo.isBill());
                    order.setTruckFreigh(waybillInfo.truckFreigh());
                    order.setWaybillTaxCharge(waybillInfo.waybillTaxCharge());
                    order.setWaybillTax(waybillInfo.waybillTax());
                    order.setWaybillTaxDiscountOff(waybillInfo.waybillTaxDiscountOff());
                    order.setLeastFare(waybillInfo.leastFare());
                    order.setSettleAccountType(waybillInfo.settleAccountType());

                    // The status action block is read without a null check, so a success response
                    // must include orderStatusAction.
                    WaybillOrderStatusActionBean waybillOrderStatusActionBean = new WaybillOrderStatusActionBean();
                    WaybillOrderStatusAction waybillOrderStatusAction = waybillInfo.orderStatusAction();
                    waybillOrderStatusActionBean.setName(waybillOrderStatusAction.name());
                    for(int i=0;i<waybillOrderStatusAction.actionLength();i++) {
                        WaybillOrderStatusActionDtlBean waybillOrderStatusActionDtl = new WaybillOrderStatusActionDtlBean();
                        WaybillOrderStatusActionDtl waybillOrderStatusActionDtl1 = waybillOrderStatusAction.action(i);
                        waybillOrderStatusActionDtl.setName(waybillOrderStatusActionDtl1.name());
                        waybillOrderStatusActionDtl.setNameNo(waybillOrderStatusActionDtl1.nameNo());
                        // Each action's name and nameNo are added to the bean's own list, in
                        // response order.
                        waybillOrderStatusActionBean.getActions().add(waybillOrderStatusActionDtl);

                    }
                    order.setOrderStatusActionBean(waybillOrderStatusActionBean);

                    callback.displayResult(9,order);
                }else if(res.errCode()==1073741831L){
                    toLoging(res,(Activity) mContext,callback);

                }else {
                    callback.displayResult(1,res.errMsg());

                }
            }
        });
    }

}
