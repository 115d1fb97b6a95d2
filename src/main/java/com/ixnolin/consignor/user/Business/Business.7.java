package com.ixnolin.consignor.user.Business;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBook;
import com.ixnolin.consignor.bean.ApkUpdate;
import com.ixnolin.consignor.bean.BalanceDetail;
import com.ixnolin.consignor.bean.ConsignorAuditInfo;
import com.ixnolin.consignor.bean.ConsignorRegUser;
import com.ixnolin.consignor.bean.FBRegion;
import com.ixnolin.consignor.bean.FBRegionList;
import com.ixnolin.consignor.bean.InsuranceDetail;
import com.ixnolin.consignor.bean.MyConsignorAuditInfo;
import com.ixnolin.consignor.bean.MyInsuranceDetail;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.bean.WaybillOrderStatus;
import com.ixnolin.consignor.update.UpdateXutil3FileInfo;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.Contsant;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import okhttp3.RequestBody;
import okhttp3.Response;

// Request methods that send a form body to a server endpoint and turn the binary reply
// into callback results.
public class Business {

    /**
     * Every request here reports through one of these two methods. onFailure carries a message,
     * and onResponse receives the raw okhttp Response, whose body is read once.
     */
    public interface OkhttpCallback {
        void onFailure(String msg);
        void onResponse(Response response) throws IOException;
    }

    public void consignorAddBond(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.consignorAddBond);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                // A transport failure uses the same code 1 as a server-side error, so callers
                // cannot tell them apart by code.
                callback.displayResult(1,msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb;
                // bytes() reads the whole body into memory and may throw IOException, which the
                // interface allows to leave onResponse. The result is wrapped without a copy.
                bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrderStatus waybillOrderStatus = WaybillOrderStatus.getRootAsWaybillOrderStatus(bb);
                Result res = waybillOrderStatus.res();
                // Code 0 means success and passes errMsg through. Any code not matched above falls
                // to code 1 with the server's errMsg.
                if(res.errCode() == 0){
                    callback.displayResult(0,res.errMsg());
                }else if(res.errCode() == 0x40000007){
                    // Error code 0x40000007 goes to toLoging instead of displayResult, so the
                    // callback gets no code 1 for it. The cast needs mContext to be an Activity;
                    // any other Context throws ClassCastException here. This check comes before
                    // the generic else, so it must stay ahead of it.
                    toLoging(res, (Activity) mContext, callback);
                }else if (0x80000011L == res.errCode()) {
                    callback.displayResult(0x00000020,res.errMsg());
                } else {
                    callback.displayResult(1,res.errMsg());
                }
            }
        });
    }

    public void uploadPhoto(final Context mContext, RequestBody requestBody, final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext, R.string.uploadPhoto);
        postHttp(mContext, requestBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb;
                bb = ByteBuffer.wrap(response.body().bytes());
                // The object gets only 11 fields here. authStep, picBasePath, AuthErrorMsg and
                // idCardBackPic stay at their defaults, unlike in getConsignorAuditInfo.
                ConsignorAuditInfo truckAuditInfo = ConsignorAuditInfo.getRootAsConsignorAuditInfo(bb);
                Result res = truckAuditInfo.res();
                if(res.errCode() == 0){
                    MyConsignorAuditInfo myConsignorAuditInfo = new MyConsignorAuditInfo();
                    myConsignorAuditInfo.setIdCardPicUrl(truckAuditInfo.idCardPicUrl());
                    myConsignorAuditInfo.setAvartPicUrl(truckAuditInfo.avartPicUrl());
                    myConsignorAuditInfo.setBusinessLicensePicUrl(truckAuditInfo.businessLicensePicUrl());
                    myConsignorAuditInfo.setOfficePicUrl(truckAuditInfo.officePicUrl());
                    myConsignorAuditInfo.setTaxRegistrationPicUrl(truckAuditInfo.taxRegistrationPicUrl());
                    myConsignorAuditInfo.setConsignorId(truckAuditInfo.consignorId());
                    myConsignorAuditInfo.setUserType(truckAuditInfo.userType());
                    myConsignorAuditInfo.setCompanyName(truckAuditInfo.companyName());
                    myConsignorAuditInfo.setAddress(truckAuditInfo.address());
                    myConsignorAuditInfo.setCallingCardPicUrl(truckAuditInfo.callingCardPicUrl());
                    myConsignorAuditInfo.setBussinessOfficePicUrl(truckAuditInfo.bussinessOfficePicUrl());

                    System.out.println("uploadPhoto --> " + myConsignorAuditInfo);

                    // Upload success is reported as 0x00000027 (39), so callers can tell it apart
                    // from the plain code 0.
                    callback.displayResult(0x00000027,myConsignorAuditInfo);
                    Log.d("uploadPhoto","--->uploadPhoto");
                }else if(res.errCode() == 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    public void consignorCommitAuditInfo(final Context mContext, RequestBody requestBody, final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext, R.string.consignorCommitAuditInfo);
        postHttp(mContext, requestBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb;
                bb = ByteBuffer.wrap(response.body().bytes());
                // The reply is read as a ConsignorRegUser. The User built from it on success is
                // delivered as 0x0000002B (43).
                ConsignorRegUser consignorRegUser = ConsignorRegUser.getRootAsConsignorRegUser(bb);
                Result res = consignorRegUser.res();
                if(res.errCode() == 0){
                    consignorRegUser = ConsignorRegUser.getRootAsConsignorRegUser(bb);
                    User user = new User(consignorRegUser);
                    System.out.println("consignorCommitAuditInfo " + user.toString());
                    callback.displayResult(0x0000002B, user);
                }else if(res.errCode() == 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    public void companyCommitAuditInfo(final Context mContext, RequestBody requestBody, final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext, R.string.companyCommitAuditInfo);
        postHttp(mContext, requestBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb;
                bb = ByteBuffer.wrap(response.body().bytes());
                // This is the same reply shape as consignorCommitAuditInfo. The success code
                // 0x0000002C (44) is the only thing that tells the two submissions apart.
                ConsignorRegUser consignorRegUser = ConsignorRegUser.getRootAsConsignorRegUser(bb);
                Result res = consignorRegUser.res();
                if(res.errCode() == 0){
                    consignorRegUser = ConsignorRegUser.getRootAsConsignorRegUser(bb);
                    User user = new User(consignorRegUser);
                    System.out.println("companyCommitAuditInfo " + user.toString());
                    callback.displayResult(0x0000002C, user);
                }else if(res.errCode() == 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    public void getConsignorAuditInfo(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext, R.string.getConsignorAuditInfo);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb;
                bb = ByteBuffer.wrap(response.body().bytes());
                ConsignorAuditInfo truckAuditInfo = ConsignorAuditInfo.getRootAsConsignorAuditInfo(bb);
                Result res = truckAuditInfo.res();
                if(res.errCode() == 0){
                    MyConsignorAuditInfo myConsignorAuditInfo = new MyConsignorAuditInfo();
                    myConsignorAuditInfo.setIdCardPicUrl(truckAuditInfo.idCardPicUrl());
                    myConsignorAuditInfo.setAvartPicUrl(truckAuditInfo.avartPicUrl());
                    myConsignorAuditInfo.setBusinessLicensePicUrl(truckAuditInfo.businessLicensePicUrl());
                    myConsignorAuditInfo.setOfficePicUrl(truckAuditInfo.officePicUrl());
                    myConsignorAuditInfo.setTaxRegistrationPicUrl(truckAuditInfo.taxRegistrationPicUrl());
                    myConsignorAuditInfo.setConsignorId(truckAuditInfo.consignorId());
                    myConsignorAuditInfo.setUserType(truckAuditInfo.userType());
                    myConsignorAuditInfo.setCompanyName(truckAuditInfo.companyName());
                    myConsignorAuditInfo.setAddress(truckAuditInfo.address());
                    myConsignorAuditInfo.setCallingCardPicUrl(truckAuditInfo.callingCardPicUrl());
                    myConsignorAuditInfo.setBussinessOfficePicUrl(truckAuditInfo.bussinessOfficePicUrl());
                    // These four fields are copied only in this request, so callers reading auth
                    // state must use the result with code 40.
                    myConsignorAuditInfo.setAuthStep(truckAuditInfo.authStep());
                    myConsignorAuditInfo.setPicBasePath(truckAuditInfo.picBasePath());
                    myConsignorAuditInfo.setAuthErrorMsg(truckAuditInfo.AuthErrorMsg());
                    myConsignorAuditInfo.setIdCardBackPic(truckAuditInfo.idCardBackPic());

                    System.out.println("getConsignorAuditInfo --> " + myConsignorAuditInfo);

                    callback.displayResult(40,myConsignorAuditInfo);
                }else if(res.errCode() == 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    public void getApkUpdateInfo(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getApkUpdateInfo);
        // The base for the download link is built here on the calling thread, before the request
        // is sent, because mContext is needed for it.
        final String apkUrl = Contsant.appendRequesturl(mContext,"/ydypf/");
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                ApkUpdate fbApkUpdate = ApkUpdate.getRootAsApkUpdate(bb);
                // Unlike the other requests, this has no 0x40000007 branch, so that code ends in
                // the generic failure with code 1.
                Result res = fbApkUpdate.res();
                if (res.errCode() == 0) {
                    System.out.println("update " + fbApkUpdate.update());
                    System.out.println("newVersion " + fbApkUpdate.newVersion());
                    System.out.println("apkUrl " + fbApkUpdate.apkUrl());
                    System.out.println("updateLog " + fbApkUpdate.updateLog());
                    System.out.println("targetSize " + fbApkUpdate.targetSize());
                    System.out.println("forceUpdate " + fbApkUpdate.forceUpdate());
                    System.out.println("createDate " + fbApkUpdate.createDate());
                    System.out.println("md5 " + fbApkUpdate.md5());
                    // Boolean.valueOf is true only for "true" in any letter case. "TRUE" gives
                    // true, while "1", "yes" or null give false and take the no-update branch.
                    boolean isUpdate = Boolean.valueOf(fbApkUpdate.update());
                    if (isUpdate) {
                        UpdateXutil3FileInfo fileInfo = new UpdateXutil3FileInfo(
                                Boolean.valueOf(fbApkUpdate.forceUpdate()).booleanValue(),//updateModected,
                                Boolean.valueOf(fbApkUpdate.update()).booleanValue(),//updateExisted,
                                fbApkUpdate.newVersion(),//version,
                                apkUrl + fbApkUpdate.apkUrl(),//downURL,
                                fbApkUpdate.updateLog(),//info,
                                fbApkUpdate.md5(),//md5,
                                fbApkUpdate.targetSize()//fileSize
                        );
                        System.out.println(fileInfo.toString());
                        callback.displayResult(0, fileInfo);
                    } else {
                        UpdateXutil3FileInfo fileInfo = new UpdateXutil3FileInfo(
                                isUpdate
                        );
                        // Both branches report code 0, so the caller tells "update available" from
                        // "no update" by the fileInfo contents, not by the code.
                        callback.displayResult(0, fileInfo);
                    }
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    public void getBalanceDetail(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getBalanceDetail);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                BalanceDetail balanceDetail = BalanceDetail.getRootAsBalanceDetail(bb);
                Result res = balanceDetail.res();
                if (res.errCode() == 0) {
                    // The last constructor argument is always 1L. All other fields are copied from
                    // the reply. The result is delivered with code 42.
                    AccountBook accountBook = new AccountBook(balanceDetail.id(), balanceDetail.orderNo(),
                            balanceDetail.pay(),balanceDetail.balance(),
                            balanceDetail.tradeType(), balanceDetail.remark(),
                            balanceDetail.createdDate(), balanceDetail.payPoints(), balanceDetail.restPoints(),1L);
                    callback.displayResult(42,accountBook);
                }else if(res.errCode() == 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }  else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }
    public void getCiccProvince(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getCiccProvince);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FBRegionList fbRegionList = FBRegionList.getRootAsFBRegionList(bb);
                Result res = fbRegionList.res();
                // The list is created before the error check but is only delivered on success.
                List<Province> provinces = new ArrayList<Province>();
                if (res.errCode() == 0) {

                    // An empty RegionList still counts as success and delivers an empty list with
                    // code 4.
                    for (int i = 0; i < fbRegionList.RegionListLength(); i++) {
                        FBRegion fbRegion = fbRegionList.RegionList(i);
                        String id = String.valueOf(fbRegion.regionId());
                        String name = fbRegion.regionName();
                        // Integer.parseInt throws NumberFormatException when regionType is null or
                        // not numeric. The exception leaves onResponse, and no list is delivered
                        // for that reply.
                        int type = Integer.parseInt(fbRegion.regionType());
                        Province province = new Province();
                        province.setId(id);
                        // Every province built here is marked with delete flag 0. regionId is
                        // turned into a String to fit setId.
                        province.setDelete(0);
                        province.setType(type);
                        province.setName(name);
                        provinces.add(province);
                    }
                    System.out.println(provinces);
                    callback.displayResult(4, provinces);
                } else if(res.errCode() == 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }
    public void getCiccCity(final String provinceId,final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getCiccCity);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FBRegionList fbRegionList = FBRegionList.getRootAsFBRegionList(bb);
                Result res = fbRegionList.res();
                System.out.println("RegionListLength:"+fbRegionList.RegionListLength());
                List<Province> provinces = new ArrayList<Province>();
                if (res.errCode() == 0) {

                    for (int i = 0; i < fbRegionList.RegionListLength(); i++) {
                        FBRegion fbRegion = fbRegionList.RegionList(i);
                        fbRegion.longitude();
                        Province province = new Province();
                        province.setId(String.valueOf(fbRegion.regionId()));
                        province.setName(fbRegion.regionName());
                        // regionType is parsed the same way as for provinces, so one bad value
                        // drops the whole city list.
                        province.setType(Integer.parseInt(fbRegion.regionType()));
                        province.setLatitude(fbRegion.latitude());
                        province.setLongitude(fbRegion.longitude());
                        // parentId comes from the caller's provinceId argument, not from the
                        // reply. The caller must pass the id that the form body asked for, or the
                        // cities get linked to the wrong parent.
                        province.setParentId(provinceId);
                        provinces.add(province);
                    }
                    callback.displayResult(5, provinces);
                } else if(res.errCode() == 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }
    public void getCiccArea(final String citiesId,final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getCiccArea);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FBRegionList fbRegionList = FBRegionList.getRootAsFBRegionList(bb);
                Result res = fbRegionList.res();
                System.out.println("RegionListLength:"+fbRegionList.RegionListLength());
                List<Province> provinces = new ArrayList<Province>();

                if (res.errCode() == 0) {

                    for (int i = 0; i < fbRegionList.RegionListLength(); i++) {
                        FBRegion fbRegion = fbRegionList.RegionList(i);
                        Province province = new Province();
                        province.setId(String.valueOf(fbRegion.regionId()));
                        province.setName(fbRegion.regionName());
                        province.setType(Integer.parseInt(fbRegion.regionType()));
                        province.setLatitude(fbRegion.latitude());
                        province.setLongitude(fbRegion.longitude());
                        // parentId is the caller's citiesId, the same rule as in getCiccCity.
                        // Areas are reported with code 7, and an empty list is still a success.
                        province.setParentId(citiesId);
                        provinces.add(province);
                    }
                    callback.displayResult(7, provinces);
                } else if(res.errCode() == 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    public void personalInsuranceLifeDetail(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        String url = Contsant.appendRequesturl(mContext, R.string.personalInsuranceLifeDetail);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                InsuranceDetail accountBookList = InsuranceDetail.getRootAsInsuranceDetail(bb);
                Result res = accountBookList.res();
                if (res.errCode() == 0) {
                    // The arguments are positional and must match the MyInsuranceDetail
                    // constructor order exactly. Several of them are likely strings, so a swap
                    // would still compile.
                    MyInsuranceDetail myInsuranceDetail = new MyInsuranceDetail(
                            accountBookList.insuranceTime(),accountBookList.id(),accountBookList.orderNo(),
                            accountBookList.insuraceName(),accountBookList.policyNoLong(),
                            accountBookList.recognizeeName(),
                            accountBookList.orderCreateTime(),
                            accountBookList.goodsName(),accountBookList.weightOrCount(),
                            accountBookList.packQty(),accountBookList.goodType(),
                            accountBookList.insuredAmount(),accountBookList.deductible(),
                            accountBookList.transportType(),accountBookList.transport(),
                            accountBookList.registerNo(),accountBookList.fromLoc(),accountBookList.toLoc(),
                            accountBookList.departureDate(),accountBookList.recognizeePhone(),
                            accountBookList.cardNo(),accountBookList.price(),
                            accountBookList.discountPoints(), accountBookList.discountPrice(),
                            accountBookList.policyPath(),accountBookList.status());
                    myInsuranceDetail.setEndDate(accountBookList.endDate());
                    // days is turned into a string by concatenation. A value of 30 becomes "30".
                    myInsuranceDetail.setDayNums(""+accountBookList.days());
                    myInsuranceDetail.setReason(accountBookList.reason());
                    // Compay is always set to 4 for this request. It is not read from the reply.
                    myInsuranceDetail.setCompay(4L);
                    // Success is reported with the generic code 0, not a request-specific code, so
                    // the caller must know which request it made.
                    callback.displayResult(0,myInsuranceDetail);
                }else if(res.errCode() == 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }  else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

}
