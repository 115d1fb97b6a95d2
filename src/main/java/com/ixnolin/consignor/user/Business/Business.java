package com.ixnolin.consignor.user.Business;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.ConsignorRegUser;
import com.ixnolin.consignor.bean.FBData;
import com.ixnolin.consignor.bean.FBDataList;
import com.ixnolin.consignor.bean.FBRegion;
import com.ixnolin.consignor.bean.FBRegionList;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.bean.event.LoginSucessEvent;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.Contsant;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class Business {
    /**
     * The same value serves two roles: the server errCode that means success, and the callback
     * code for plain success.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;
    /**
     * Codes are SUCCESS plus an offset. With SUCCESS at 0 the value equals the offset, e.g.
     * SHORT_MESSAGE_SUCCESS is 0 + 2 = 2. The codes only tell callback results apart and are not
     * sent to the server.
     */
    public static final int SHORT_MESSAGE_SUCCESS = SUCCESS + 2;
    public static final int SHORT_MESSAGE_ERROR = SUCCESS + 3;
    public static final int PROVINCE_SUCCESS = SUCCESS + 4;
    public static final int CITY_SUCCESS = SUCCESS + 5;
    public static final int GOODS_TYPE_SUCCESS = SUCCESS + 6;
    public static final int AREA_SUCCESS = SUCCESS + 7;

    public static final int CARGO_ORDER_SUCCESS = SUCCESS + 8;
    public static final int GET_WAYBILL_ORDER_SUCCESS = SUCCESS + 9;
    public static final int CONSIGNOR_CONFRIRMORDER_SUCCESS = SUCCESS + 10;
    public static final int GET_ORDER_LOCATION_SUCCESS = SUCCESS + 11;
    public static final int GET_BANK_LIST = SUCCESS + 12;//  获取银行列表成功
    public static final int LL_INFO_SUCCED = SUCCESS + 16;
    public static final int LL_INFO_ERROR = SUCCESS + 17;
    public static final int NEED_CAR_LONG_SUCCESS = SUCCESS + 18;
    public static final int UPGRADE_FLAG_SUCCESS = SUCCESS + 19;
    public static final int CONSIGNOR_CANCEL_ORDER_SUCCESS = SUCCESS + 20;
    public static final int CONSIGNOR_CONFIRM_CANCEL = SUCCESS + 21;
    public static final int CONSIGNOR_CONFIRM_LOAD = SUCCESS + 22;
    public static final int CONSIGNOR_CONFIRM_ARRIVED = SUCCESS + 23;
    public static final int PAYMENTBOND_SUCCESS = SUCCESS + 24;
    public static final int USERMSGCOUNT_SUCCESS = SUCCESS + 25;
    public static final int GET_GOODPRIC_SUCCESS = SUCCESS + 26;
    public static final int IDCARDINQUIRY_SUCCESS = SUCCESS + 27;
    public static final int ID_CARDINQUIRY_CALLBACK_SUCCESS = SUCCESS + 28;
    public static final int WAYBILLORDERS_ERROR = SUCCESS + 29;
    public static final int UPGRADE_FLAG_ERROR = SUCCESS + 30;
    public static final int CANCELINSURANCE_SUCCESS = SUCCESS + 31;// 取消保险
    public static final int PAY_ERROR = SUCCESS + 32;//支付错误
    public static final int CONTRACT_SUCCESS = SUCCESS + 33;//合同
    public static final int DOWNLOAD_SUCCESS = SUCCESS + 34;
    public static final int UPDATETOKEN = SUCCESS + 35;//更新token
    public static final int UPDATETOKEN_ERROR = SUCCESS + 36;//更新失败
    public static final int ADD_PRIVATE_TRUCK_SUCCESS = SUCCESS + 37;//添加车辆成功
    public static final int DELETE_PRIVATE_TRUCK = SUCCESS + 38;//删除车辆成功

    public static final int UPLOADPHOTO_SUCCESS = SUCCESS + 39;
    public static final int GETCONSIGNORAUDITINFO_SUCCESS = SUCCESS + 40;//获取实名认证信息
    public static final int BILL_SUCCESS = SUCCESS + 42;//获取运费信息
    public static final int CONSIGNORCOMMIT_SUCCESS = SUCCESS + 43;//个人实名认证
    public static final int COMPANYCOMMIT_SUCCESS = SUCCESS + 44;//企业实名认证
    public static final int Withdrawals_SUCCESS = SUCCESS + 64;

    public static final int PAY_OTHER_ERROR = SUCCESS + 52;//支付错误
    public static final int PAY_PASSWORD_ERROR = SUCCESS + 53;//支付密码错误

    public static final int WABILL_DETAIL = SUCCESS + 54;

    public static final int TRUCKQUOTE_PRICE_SUCCESS = SUCCESS + 55;//获取自有车队运价

    //获取授权信息
    public static final int WEIXIN_INFO_SUCCED = SUCCESS + 56;//获取微信筛选信息
    public static final int WEIXIN_INFO_ERROR = SUCCESS + 57;//获取微信筛选信息失败
    public static final int XY_SUCCESS = SUCCESS + 58;//协议
    public static final int XY_ERROR = SUCCESS + 59;//协议失败
    public static final int XYINFO_SUCCESS = SUCCESS + 60;//协议
    public static final int GETTAX_SUCCESS = SUCCESS + 63;
    public static final int GETWAYBILLPRICE_SUCESS = SUCCESS + 72;//根据接口获取运价
    /**
     * 银行卡支付状态
     */
    public static final int PAY_SUCCESS = SUCCESS + 73;
    //  获取到省份历史数据
    public static final int GET_HISTORY_PROVINCE_SUCCESS = SUCCESS + 73;
    //  上传图片成功
    public static final int UPLOAD_PHOTO_SUCCESS = SUCCESS + 75;
    //  获取未支付的账单数据
    public static final int UNPAY_COUNT_SUCCESS = SUCCESS + 76;
    //  查看数据
    public static final int SR_SUCCED = SUCCESS + 77;
    public static final int SR_ERROR = SUCCESS + 78;

    public static final int REGIONDATA_SUCCESS = SUCCESS + 79;//关于历史地区
    public static final int CANCLEPiccInsurance_SUCCESS = SUCCESS + 70;//取消保险
    public static final int UPDATE_PICC_INS_SUCCESS = SUCCESS + 71;//更新保险
    public static final int SAVE_HISTORY_PROVINCE_SUCCESS = SUCCESS + 74;
    public static final int DEL_SUCCESS = SUCCESS + 65;//删除车辆

    public static final int CCB_INFO_SUCCED = SUCCESS + 72;   //获取建行筛选信息
    public static final int CCB_INFO_ERROR = SUCCESS + 73; //获取 建行筛选 失败

    /**
     * These are HTTP-level statuses. They are separate from the errCode values inside the response
     * body, which are compared with SUCCESS and SESSION_ERROR.
     */
    public static final int SUCCESS_CODE = 200;   //返回错误码
    public static final int BE_OVERDUE = 600;     //令牌过期
    public static final String SERVICER_ERROR = "服务器错误";//服务器异常
    public static final String NOT_NET_WORK = "网络不给力";
    /**
     * The value is above Integer.MAX_VALUE, so the constant must be a long and the literal needs
     * its L suffix to compile.
     */
    public static final long ERROR_PAYMENT_NOT_CORRECT = SUCCESS + 2147483665l;//支付方式错误
    public static final long MSG_PAY_PASSWORD_ERRO = SUCCESS + 1342177284l;//支付密码错误
    /**
     * Every response handler checks errCode against this value and, on a match, hands over to
     * toLoging instead of the callback's error path.
     */
    public final static int SESSION_ERROR = SUCCESS + 1073741831;
    /**
     * Media type for JSON request bodies sent as UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static Business business;
    private Context context;
    private int positon;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this instance. So the
     * first getInstanc call must run on a Looper thread such as the main thread, or construction
     * throws.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 更新ui
            Result res = (Result) msg.obj;
            ToastUtil.showToast(context, res.errMsg());
        }
    };

    private Business(Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton without synchronization. The first caller's context is kept for the whole
     * process, and the context argument of every later call is ignored.
     */
    public static Business getInstanc(Context context) {
        if (business != null) {
            return business;
        } else {
            business = new Business(context);
            return business;
        }
    }

    /**
     * 获取验证码
     *
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void getCheckCodeSMS(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getCheckCodeSMS});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // bytes() reads the whole body into memory and consumes it, so the response cannot
                // be read a second time.
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                // An errCode of SUCCESS (0) means the request worked. The callback then gets
                // SHORT_MESSAGE_SUCCESS with an empty string, not ERROR or SUCCESS.
                if (res.errCode() == SUCCESS) {
                    callback.displayResult(SHORT_MESSAGE_SUCCESS, "");
                } else if (res.errCode() == SESSION_ERROR) {
                    // toLoging casts the caller's context to Activity, so every method here needs
                    // an Activity as mContext. Any other Context type throws ClassCastException
                    // the moment the server answers with SESSION_ERROR.
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    // Server refusals come back as SHORT_MESSAGE_ERROR with the server's text,
                    // while transport failures come back as ERROR.
                    callback.displayResult(SHORT_MESSAGE_ERROR, res.errMsg());
                }
            }
        });
    }

    /**
     * 获取验证码-新版
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void getCheckCodeSMS4Model(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getCheckCodeSMS4Model});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if (res.errCode() == SUCCESS) {
                    callback.displayResult(SHORT_MESSAGE_SUCCESS, "");
                } else if (res.errCode() == SESSION_ERROR) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(SHORT_MESSAGE_ERROR, res.errMsg());
                }
            }
        });
    }

    /**
     * 注册
     *
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void regiest(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.regUser});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                // Parsing the same buffer twice works because the root lookup reads at the
                // buffer's position without moving it. The first parse only reads the status, and
                // the second builds the user.
                Result res = ConsignorRegUser.getRootAsConsignorRegUser(bb).res();
                if (res.errCode() == SUCCESS) {
                    ConsignorRegUser consignorRegUser = ConsignorRegUser.getRootAsConsignorRegUser(bb);
                    User user = new User(consignorRegUser);
                    System.out.println("user " + user.toString());
                    callback.displayResult(SUCCESS, user);
                } else if (res.errCode() == SESSION_ERROR) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void login(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.login_by_token});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                // Same two-step parse as regiest. This uses the login_by_token endpoint as
                // loginByToken does, but skips the analytics sign-in and the login event.
                Result res = ConsignorRegUser.getRootAsConsignorRegUser(bb).res();
                if (res.errCode() == SUCCESS) {
                    ConsignorRegUser consignorRegUser = ConsignorRegUser.getRootAsConsignorRegUser(bb);
                    User user = new User(consignorRegUser);
                    System.out.println("user " + user.toString());
                    callback.displayResult(SUCCESS, user);
                } else if (res.errCode() == SESSION_ERROR) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void loginByToken(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {


        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.login_by_token});
        LogUtil.i("Business", "url--" + url);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = ConsignorRegUser.getRootAsConsignorRegUser(bb).res();
                if (res.errCode() == SUCCESS) {
                    ConsignorRegUser consignorRegUser = ConsignorRegUser.getRootAsConsignorRegUser(bb);
                    User user = new User(consignorRegUser);
                    // The analytics profile is tied to the user id only when the server reports
                    // success.
                    MobclickAgent.onProfileSignIn(user.getUsreId());
                    callback.displayResult(SUCCESS, user);
                    // Posted after the callback returns, so any state the callback sets up exists
                    // before LoginSucessEvent subscribers run.
                    EventBus.getDefault().post(new LoginSucessEvent());
                } else if (res.errCode() == SESSION_ERROR) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });
    }


    /**
     * 修改基本信息
     *
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void modifyBaseInfo(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.modifyBaseInfo});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = ConsignorRegUser.getRootAsConsignorRegUser(bb).res();
                if (res.errCode() == SUCCESS) {
                    ConsignorRegUser consignorRegUser = ConsignorRegUser.getRootAsConsignorRegUser(bb);
                    User user = new User(consignorRegUser);
                    callback.displayResult(SUCCESS, user);
                } else if (res.errCode() == SESSION_ERROR) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });
    }

    /**
     * 找回密码
     *
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void findPassword(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.findPassword});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if (res.errCode() == SUCCESS) {
                    // Success carries no payload, so callers get null as the result object.
                    callback.displayResult(SUCCESS, null);
                } else if (res.errCode() == SESSION_ERROR) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });
    }

    /**
     * 修改密码
     *
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void modifyPassword(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.modifyPassword});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if (res.errCode() == SUCCESS) {
                    callback.displayResult(SUCCESS, null);
                } else if (res.errCode() == SESSION_ERROR) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });
    }


    /**
     * 获取省级
     *
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void getProvince(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getProvince});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FBRegionList fbRegionList = FBRegionList.getRootAsFBRegionList(bb);
                Result res = fbRegionList.res();
                System.out.println("RegionListLength:" + fbRegionList.RegionListLength());
                List<com.ixnolin.consignor.bean.Province> provinces = new ArrayList<>();
                DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
                if (res.errCode() == SUCCESS) {
                    for (int i = 0; i < fbRegionList.RegionListLength(); i++) {
                        FBRegion fbRegion = fbRegionList.RegionList(i);
                        String id = String.valueOf(fbRegion.regionId());
                        String name = fbRegion.regionName();
                        // regionType must be a decimal integer string. Otherwise
                        // NumberFormatException leaves onResponse and no callback is made for this
                        // response.
                        int type = Integer.parseInt(fbRegion.regionType());
                        com.ixnolin.consignor.bean.Province province = new com.ixnolin.consignor.bean.Province();
                        province.setId(id);
                        // Provinces are stored without a parentId. That null is what
                        // getProvinceToDb selects on, so setting one here would hide provinces
                        // from the cache query.
                        province.setDelete(0);
                        province.setType(type);
                        province.setName(name);
                        provinces.add(province);
                        //  保存到数据库
                        try {
                            db.save(province);
                        } catch (DbException e) {
                            e.printStackTrace();
                            Log.d("DbException",""+e);
                        }
                    }
                    // Delivered only after every row has been saved, so the cache is filled before
                    // the callback runs.
                    callback.displayResult(PROVINCE_SUCCESS, provinces);
                } else if (res.errCode() == SESSION_ERROR) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });


    }

    /**
     * 获取数据库照需要的
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void getProvinceToDb(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
        try {
            // A parentId of null selects the provinces saved by getProvince, whose rows never get
            // a parentId.
            List<com.ixnolin.consignor.bean.Province> provinces = db.selector(com.ixnolin.consignor.bean.Province.class).where("parentId", "=", null).findAll();
            if (provinces == null || provinces.size() == 0) {
                // This passes the singleton's stored context, not mContext. A session error during
                // this fetch is therefore handled against whichever context first created the
                // singleton.
                getProvince(context, formBody, callback);
            } else {
                callback.displayResult(PROVINCE_SUCCESS, provinces);
                //                同时背后辣从服务器加载
                getProvince(context, formBody, callback);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the query throws. Callers must check for null as well as for an empty
     * list.
     */
    public static List<com.ixnolin.consignor.bean.Province> getProvinceToDb(final Context mContext) {
        DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
        List<com.ixnolin.consignor.bean.Province> provinces = null;
        try {
            provinces = db.selector(com.ixnolin.consignor.bean.Province.class).where("parentId", "=", null).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return provinces;
    }

    /**
     * 获取市级
     *
     * @param provinceId
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void getCity(final String provinceId, final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getCity});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FBRegionList fbRegionList = FBRegionList.getRootAsFBRegionList(bb);
                Result res = fbRegionList.res();
                System.out.println("RegionListLength:" + fbRegionList.RegionListLength());
                List<com.ixnolin.consignor.bean.Province> provinces = new ArrayList<>();
                DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
                if (res.errCode() == SUCCESS) {
                    for (int i = 0; i < fbRegionList.RegionListLength(); i++) {
                        FBRegion fbRegion = fbRegionList.RegionList(i);
                        fbRegion.longitude();
                        com.ixnolin.consignor.bean.Province province = new com.ixnolin.consignor.bean.Province();
                        province.setId(String.valueOf(fbRegion.regionId()));
                        province.setName(fbRegion.regionName());
                        // Same rule as in getProvince: a non-numeric regionType throws out of
                        // onResponse and no callback is made.
                        province.setType(Integer.parseInt(fbRegion.regionType()));
                        province.setLatitude(fbRegion.latitude());
                        province.setLongitude(fbRegion.longitude());
                        // parentId links each city to its province. getCityToDb looks cities up by
                        // this value, so it must match the id passed there.
                        province.setParentId(provinceId);
                        provinces.add(province);
                        //  保存到数据库
                        try {
                            // A failed save is logged and the loop continues. The returned list
                            // still holds every city from the response.
                            db.save(province);
                        } catch (DbException e) {
                            e.printStackTrace();
                            Log.d("DbException",""+e);
                        }
                    }
                    callback.displayResult(CITY_SUCCESS, provinces);
                } else if (res.errCode() == SESSION_ERROR) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });
    }

    /**
     * 获取市级 （数据库）
     *
     * @param provinceId
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void getCityToDb(final String provinceId, final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
        try {
            // Only cities saved by getCity with this provinceId as parentId match.
            List<com.ixnolin.consignor.bean.Province> provinces = db.selector(com.ixnolin.consignor.bean.Province.class).where("parentId", "=", provinceId).findAll();
            if (provinces == null || provinces.size() == 0) {
                // This passes the singleton's stored context rather than mContext, the same as
                // getProvinceToDb.
                getCity(provinceId, context, formBody, callback);
            } else {
                callback.displayResult(CITY_SUCCESS, provinces);
                //                同时背后辣从服务器加载
                getCity(provinceId, context, formBody, callback);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取货物类型
     *
     * @param mContext
     * @param formBody
     * @param callback
     */
    public void getCargoType(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getCargoType});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                FBDataList fbDataList = FBDataList.getRootAsFBDataList(bb);
                Result res = fbDataList.res();
                System.out.println("RegionListLength:" + fbDataList.DataListLength());
                List<GoodsType> goodsTypes = new ArrayList<>();
                // Goods types are not written to the database, so every call goes to the server.
                if (res.errCode() == SUCCESS) {
                    for (int i = 0; i < fbDataList.DataListLength(); i++) {
                        FBData fbData = fbDataList.DataList(i);
                        String id = String.valueOf(fbData.dataId());
                        String name = fbData.dataName();
                        // The constructor takes the name first and the id second.
                        GoodsType goodsType = new GoodsType(name, id);
                        goodsTypes.add(goodsType);
                    }
                    callback.displayResult(GOODS_TYPE_SUCCESS, goodsTypes);
                } else if (res.errCode() == SESSION_ERROR) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(ERROR, res.errMsg());
                }
            }
        });
    }

    /**
     * onFailure receives a message text. onResponse receives the raw Response, and each handler
     * here reads its body once and fully.
     */
    public interface OkhttpCallback {
        void onFailure(String message);

        /**
         * May throw IOException while the body is being read.
         */
        void onResponse(Response response) throws IOException;
    }
}
