/*
 * Wraps the consignor app's server calls. Each public method resolves an endpoint URL from a
 * string resource, posts the caller's RequestBody through postHttp, and decodes the reply. Most
 * replies are a FlatBuffers table whose embedded Result carries errCode and errMsg; a few are JSON
 * text, and downPolicyPath downloads a file through xUtils instead. postHttp adds the token,
 * version and rt headers, sends HTTP 200 replies to the method's OkhttpCallback, and turns 600,
 * other statuses and transport errors into onFailure text. A decoder sends errCode 0 as a bean
 * through DisplayCallback.displayResult with a numeric code from the constants below, hands
 * SESSION_ERROR to toLoging, and reports other codes with the server message; region, truck-type
 * and truck-length lists are also written to the xUtils database, which the ...ToDb methods read
 * first.
 */
package com.ixnolin.consignor.user.Business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.gson.Gson;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBook;
import com.ixnolin.consignor.bean.AccountBookList;
import com.ixnolin.consignor.bean.AccountBookResult;
import com.ixnolin.consignor.bean.AllProvinceBean;
import com.ixnolin.consignor.bean.ApkUpdate;
import com.ixnolin.consignor.bean.AppUpgrade;
import com.ixnolin.consignor.bean.AreaBean;
import com.ixnolin.consignor.bean.BalanceDetail;
import com.ixnolin.consignor.bean.BankCardBean;
import com.ixnolin.consignor.bean.BankHistoryList;
import com.ixnolin.consignor.bean.BftCardInfo;
import com.ixnolin.consignor.bean.BftCardInfoBean;
import com.ixnolin.consignor.bean.Bill;
import com.ixnolin.consignor.bean.BillInfos;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.CcbDtl;
import com.ixnolin.consignor.bean.CcbIndex;
import com.ixnolin.consignor.bean.CcbIndexBean;
import com.ixnolin.consignor.bean.CityBean;
import com.ixnolin.consignor.bean.CommData;
import com.ixnolin.consignor.bean.ConsignorAuditInfo;
import com.ixnolin.consignor.bean.ConsignorPriceInfo;
import com.ixnolin.consignor.bean.ConsignorPriceList;
import com.ixnolin.consignor.bean.ConsignorRegUser;
import com.ixnolin.consignor.bean.Contract;
import com.ixnolin.consignor.bean.FBAccountBook;
import com.ixnolin.consignor.bean.FBCommData;
import com.ixnolin.consignor.bean.FBData;
import com.ixnolin.consignor.bean.FBDataList;
import com.ixnolin.consignor.bean.FBInsurance;
import com.ixnolin.consignor.bean.FBRecommendBook;
import com.ixnolin.consignor.bean.FBRegion;
import com.ixnolin.consignor.bean.FBRegionList;
import com.ixnolin.consignor.bean.Friend;
import com.ixnolin.consignor.bean.FriendInfo;
import com.ixnolin.consignor.bean.FriendResult;
import com.ixnolin.consignor.bean.GeoNearTruck;
import com.ixnolin.consignor.bean.GetMoneyBean;
import com.ixnolin.consignor.bean.GetMoneyInfoList;
import com.ixnolin.consignor.bean.GetMoneyOrder;
import com.ixnolin.consignor.bean.GetMoneyOrderList;
import com.ixnolin.consignor.bean.GoodPrice;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.Gprice;
import com.ixnolin.consignor.bean.Insurance;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.bean.InsuranceCommitResult;
import com.ixnolin.consignor.bean.InsuranceDetail;
import com.ixnolin.consignor.bean.InsuranceList;
import com.ixnolin.consignor.bean.LocInfo;
import com.ixnolin.consignor.bean.MessageCount;
import com.ixnolin.consignor.bean.MgoodPrice;
import com.ixnolin.consignor.bean.MyConsignorAuditInfo;
import com.ixnolin.consignor.bean.MyInsuranceDetail;
import com.ixnolin.consignor.bean.MyResultInfo;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.bean.NearTruckInfo;
import com.ixnolin.consignor.bean.NearTruckResult;
import com.ixnolin.consignor.bean.OderBillBean;
import com.ixnolin.consignor.bean.Order;
import com.ixnolin.consignor.bean.OrderLocation;
import com.ixnolin.consignor.bean.OrderLog;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.OrderSummaryStatus;
import com.ixnolin.consignor.bean.OrdersByConsignorIdResult;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.ProvinceBean;
import com.ixnolin.consignor.bean.QuotePrice;
import com.ixnolin.consignor.bean.Recommend;
import com.ixnolin.consignor.bean.RecommendAwardResult;
import com.ixnolin.consignor.bean.RecommendBookList;
import com.ixnolin.consignor.bean.RegionArea;
import com.ixnolin.consignor.bean.RegionCity;
import com.ixnolin.consignor.bean.RegionData;
import com.ixnolin.consignor.bean.RegionProvince;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.ResultInfo;
import com.ixnolin.consignor.bean.SRPay;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.bean.TInsuranceCargoData;
import com.ixnolin.consignor.bean.TInsuranceCargoDataList;
import com.ixnolin.consignor.bean.TruckFriends;
import com.ixnolin.consignor.bean.UpToken;
import com.ixnolin.consignor.bean.UpdateToken;
import com.ixnolin.consignor.bean.UploadPhoto;
import com.ixnolin.consignor.bean.UploadPhotoBean;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.bean.UserMsgCount;
import com.ixnolin.consignor.bean.UserPayFareInfo;
import com.ixnolin.consignor.bean.UserPayFareInfoBean;
import com.ixnolin.consignor.bean.Wallet;
import com.ixnolin.consignor.bean.WalletInfo;
import com.ixnolin.consignor.bean.WayBillPriceBean;
import com.ixnolin.consignor.bean.WaybillInfo;
import com.ixnolin.consignor.bean.WaybillInfoList;
import com.ixnolin.consignor.bean.WaybillOrderContract;
import com.ixnolin.consignor.bean.WaybillOrderInfo;
import com.ixnolin.consignor.bean.WaybillOrderLocation;
import com.ixnolin.consignor.bean.WaybillOrderLogInfo;
import com.ixnolin.consignor.bean.WaybillOrderStatus;
import com.ixnolin.consignor.bean.WaybillOrderStatusAction;
import com.ixnolin.consignor.bean.WaybillOrderStatusActionBean;
import com.ixnolin.consignor.bean.WaybillOrderStatusActionDtl;
import com.ixnolin.consignor.bean.WaybillOrderStatusActionDtlBean;
import com.ixnolin.consignor.bean.WaybillOrderSummary;
import com.ixnolin.consignor.bean.WaybillOrders;
import com.ixnolin.consignor.bean.WaybillPriceInfo;
import com.ixnolin.consignor.bean.WithdrawalsRecordBean;
import com.ixnolin.consignor.bean.WithdrawalsRecordBeanList;
import com.ixnolin.consignor.bean.billInfo;
import com.ixnolin.consignor.bean.event.LoginSucessEvent;
import com.ixnolin.consignor.bean.event.TInsuranceCargoDataBean;
import com.ixnolin.consignor.pay.utils.PayOrder;
import com.ixnolin.consignor.update.UpdateXutil3FileInfo;
import com.ixnolin.consignor.user.WelcomeActivity;
import com.ixnolin.consignor.user.contoller.Controller.DisplayCallback;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.Contsant;
import com.ixnolin.consignor.utils.ExampleUtil;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.OkHttpUtil;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

//网络访问模块
/**
 * Network calls for the consignor screens. Each method posts a form to one endpoint and reports
 * through Controller.DisplayCallback. The first argument of displayResult tells the receiver how
 * to read the second: 1 always carries an error message, and each success uses its own code.
 */
// Sends insurance, points, account and ID-card requests and hands the replies to a display callback.
// Request methods that send a form body to a server endpoint and turn the binary reply
// into callback results.
/**
 *  用户相关业务类
 */
/**
 * Sends requests over HTTP and passes the parsed answer to a display callback.
 */
public class Business {
    /**
     * Has two roles. Every decoder compares the server's errCode with 0, written as this constant
     * or as a literal, before it builds a bean. Many methods also send 0 as the display code with
     * their success payload, so a receiver of 0 must know which request it made to know the
     * payload's type (User, list, Wallet, String, null and so on).
     */
    public static final int SUCCESS = 0;
    /**
     * Display code for failures. Most onFailure handlers send it with postHttp's text, and the
     * last branch of most decoders sends it with the server's errMsg, so in the paths shown the
     * payload is a String. It can be null when it comes from an exception message. Some payment,
     * insurance and JSON methods use 52 or 57 instead; their comments say which.
     */
    public static final int ERROR = 1;
    /**
     * Sent with an empty string by getCheckCodeSMS and getCheckCodeSMS4Model when errCode is 0. In
     * those two methods SHORT_MESSAGE_ERROR (3) replaces ERROR for any non-session errCode and
     * carries errMsg, while network failures still arrive as ERROR.
     */
    public static final int SHORT_MESSAGE_SUCCESS = SUCCESS + 2;
    public static final int SHORT_MESSAGE_ERROR = SUCCESS + 3;
    /**
     * Region codes. getProvince, getProvinceToDb and getCiccProvince send 4 with a List of
     * Province. The city methods send 5 and the area methods send 7, written as literals, with the
     * same element type; there parentId holds the id the caller passed in.
     */
    public static final int PROVINCE_SUCCESS = SUCCESS + 4;
    public static final int CITY_SUCCESS = SUCCESS + 5;
    /**
     * getCargoType sends this with a List of GoodsType built from each FBData id and name. None of
     * that reply is written to the database.
     */
    public static final int GOODS_TYPE_SUCCESS = SUCCESS + 6;
    public static final int AREA_SUCCESS = SUCCESS + 7;

    /**
     * getcargoOrder and getcargoOrderToDb send 8, as a literal, with a List of CarType decoded
     * from the getTruckType endpoint.
     */
    public static final int CARGO_ORDER_SUCCESS = SUCCESS + 8;
    /**
     * getWaybillOrder sends 9 with a fully populated Order, including its log list and status
     * actions.
     */
    public static final int GET_WAYBILL_ORDER_SUCCESS = SUCCESS + 9;
    /**
     * consignorConfirmOrder sends 10 with an OrderSummaryStatus built from statusHistory,
     * orderStatus, orderNo and errMsg.
     */
    public static final int CONSIGNOR_CONFRIRMORDER_SUCCESS = SUCCESS + 10;
    /**
     * getOrderLocation sends 11 with a List of OrderLocation in reply order. The list is empty
     * when the reply has no positions.
     */
    public static final int GET_ORDER_LOCATION_SUCCESS = SUCCESS + 11;
    /**
     * getLlzfBanks sends 12 with a List of CarType, used there only as id and name pairs.
     */
    public static final int GET_BANK_LIST = SUCCESS + 12;//  获取银行列表成功
    /**
     * llzfInfoCode sends 16 with the PayOrder that Gson parses from the JSON data member.
     */
    public static final int LL_INFO_SUCCED = SUCCESS + 16;
    public static final int LL_INFO_ERROR = SUCCESS + 17;
    /**
     * getTruckLength and getTruckLengthToDb send 18 with a List of GoodsType holding truck
     * lengths.
     */
    public static final int NEED_CAR_LONG_SUCCESS = SUCCESS + 18;
    /**
     * getUpgradeFlag sends 19 with the reply's forceUpdate boolean. Non-session server errors use
     * UPGRADE_FLAG_ERROR (30) instead of ERROR.
     */
    public static final int UPGRADE_FLAG_SUCCESS = SUCCESS + 19;
    /**
     * The order-action family: consignorCancelOrder sends 20, consignorConfirmCancel 21,
     * consignorConfirmLoad and consignorConfirmLoadV2 22, and consignorConfirmArrived 23. Each
     * payload is an OrderSummaryStatus read from a WaybillOrderStatus reply.
     */
    public static final int CONSIGNOR_CANCEL_ORDER_SUCCESS = SUCCESS + 20;
    public static final int CONSIGNOR_CONFIRM_CANCEL = SUCCESS + 21;
    public static final int CONSIGNOR_CONFIRM_LOAD = SUCCESS + 22;
    public static final int CONSIGNOR_CONFIRM_ARRIVED = SUCCESS + 23;
    /**
     * paymentBond sends 24 with an OrderSummaryStatus.
     */
    public static final int PAYMENTBOND_SUCCESS = SUCCESS + 24;
    /**
     * getUserMsgCount sends 25 with a MessageCount holding the order and waybill message counts.
     */
    public static final int USERMSGCOUNT_SUCCESS = SUCCESS + 25;
    /**
     * getGoodPrice sends 26 with an MgoodPrice.
     */
    public static final int GET_GOODPRIC_SUCCESS = SUCCESS + 26;
    /**
     * idCardInquiry sends 27 and idCardInquiryCallback sends 28. Both carry the server's errMsg
     * string rather than a bean.
     */
    public static final int IDCARDINQUIRY_SUCCESS = SUCCESS + 27;
    public static final int ID_CARDINQUIRY_CALLBACK_SUCCESS = SUCCESS + 28;
    /**
     * Failure code used by getWaybillOrdersByConsignorId and getBatchPayWaybillOrderList in place
     * of ERROR for non-session server errors. The payload is errMsg. Network failures in those two
     * methods still arrive as ERROR.
     */
    public static final int WAYBILLORDERS_ERROR = SUCCESS + 29;
    public static final int UPGRADE_FLAG_ERROR = SUCCESS + 30;
    /**
     * cancelInsurance sends 31 with errMsg.
     */
    public static final int CANCELINSURANCE_SUCCESS = SUCCESS + 31;// 取消保险
    /**
     * Sent with errMsg when errCode equals ERROR_PAYMENT_NOT_CORRECT, in consignorConfirmArrived,
     * paymentBond, consignorAddBond, consignorAddFedd and recharge. It is also sent when errCode
     * equals MSG_PAY_PASSWORD_ERRO, in the three insurance ...GoodPay methods and
     * userBuyCargoInsurance.
     */
    public static final int PAY_ERROR = SUCCESS + 32;//支付错误
    /**
     * getContract sends 33 with a Contract.
     */
    public static final int CONTRACT_SUCCESS = SUCCESS + 33;//合同
    /**
     * downPolicyPath sends 34 with the downloaded file's path string.
     */
    public static final int DOWNLOAD_SUCCESS = SUCCESS + 34;
    /**
     * updateToken sends 35 with an UpToken holding the user id and the new token. Other
     * non-session errors use UPDATETOKEN_ERROR (36).
     */
    public static final int UPDATETOKEN = SUCCESS + 35;//更新token
    public static final int UPDATETOKEN_ERROR = SUCCESS + 36;//更新失败
    /**
     * addPrivateTruck and editPrivateTruck both send 37 with errMsg, so the code alone does not
     * tell which one answered. deleteTruck sends DELETE_PRIVATE_TRUCK (38).
     */
    public static final int ADD_PRIVATE_TRUCK_SUCCESS = SUCCESS + 37;//添加车辆成功
    public static final int DELETE_PRIVATE_TRUCK = SUCCESS + 38;//删除车辆成功

    /**
     * uploadPhoto writes this code as the hex literal 0x00000027, which is 39.
     */
    public static final int UPLOADPHOTO_SUCCESS = SUCCESS + 39;
    /**
     * getConsignorAuditInfo sends 40 with a MyConsignorAuditInfo.
     */
    public static final int GETCONSIGNORAUDITINFO_SUCCESS = SUCCESS + 40;//获取实名认证信息
    /**
     * getBalanceDetail sends 42 with a single AccountBook.
     */
    public static final int BILL_SUCCESS = SUCCESS + 42;//获取运费信息
    /**
     * consignorCommitAuditInfo writes 43 as 0x0000002B, and companyCommitAuditInfo writes
     * COMPANYCOMMIT_SUCCESS (44) as 0x0000002C. Both send a User built from the reply.
     */
    public static final int CONSIGNORCOMMIT_SUCCESS = SUCCESS + 43;//个人实名认证
    public static final int COMPANYCOMMIT_SUCCESS = SUCCESS + 44;//企业实名认证
    /**
     * onWithdrawals sends 64 with errMsg.
     */
    public static final int Withdrawals_SUCCESS = SUCCESS + 64;

    /**
     * Generic failure code in place of ERROR for personalInsuranceLifePay,
     * insuranceTjChinaLifePay, consignorQuotePrice, onWithdrawals and thirdMallOrderBill. Some of
     * these also use it for network failures.
     */
    public static final int PAY_OTHER_ERROR = SUCCESS + 52;//支付错误
    /**
     * Sent with errMsg when errCode equals MSG_PAY_PASSWORD_ERRO, in personalInsuranceLifePay and
     * insuranceTjChinaLifePay. It is also sent when errCode equals ERROR_PAYMENT_NOT_CORRECT, in
     * onCreatFreightOrder, the onCreatFreightAInsuranceOrder methods, consignorConfirmLoadV2,
     * consignorQuotePrice, onWithdrawals, thirdMallOrderBill and batchPayWaybillOrder.
     */
    public static final int PAY_PASSWORD_ERROR = SUCCESS + 53;//支付密码错误

    /**
     * getWaybillDetail sends 54 with a List of StayOrder.
     */
    public static final int WABILL_DETAIL = SUCCESS + 54;

    /**
     * consignorQuotePrice sends 55 with a null payload.
     */
    public static final int TRUCKQUOTE_PRICE_SUCCESS = SUCCESS + 55;//获取自有车队运价

    //获取授权信息
    public static final int WEIXIN_INFO_SUCCED = SUCCESS + 56;//获取微信筛选信息
    /**
     * 57 carries error text from weixinPayCode, onCreatFreightOrderWX, weixinInfoCode and
     * ccbSFTUnifiedorder, and from ccbPayCode for parse errors. WEIXIN_INFO_SUCCED (56) carries
     * the JSON data object. weixinPayCode, weixinInfoCode and ccbPayCode also use 57 for network
     * failures.
     */
    public static final int WEIXIN_INFO_ERROR = SUCCESS + 57;//获取微信筛选信息失败
    /**
     * hasXY sends 58 when errCode is 0 and XY_ERROR (59) for any other code, both with errMsg.
     * There is no session branch there.
     */
    public static final int XY_SUCCESS = SUCCESS + 58;//协议
    public static final int XY_ERROR = SUCCESS + 59;//协议失败
    /**
     * getuserPayFareInfo sends 60 with a UserPayFareInfoBean holding fee, remain and points.
     */
    public static final int XYINFO_SUCCESS = SUCCESS + 60;//协议
    /**
     * ongetMoneyTax sends 63 with the server's errMsg as the payload.
     */
    public static final int GETTAX_SUCCESS = SUCCESS + 63;
    /**
     * getWaybillPriceInfo sends 72 with a WayBillPriceBean. CCB_INFO_SUCCED has the same value,
     * 72, and ccbPayCode sends it with a JSON object, so the payload type depends on which request
     * was made.
     */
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
    /**
     * ccbSFTUnifiedorder sends SR_SUCCED (77) with an SRPay bean. Its failures go out as 57 or 1,
     * not as 78.
     */
    public static final int SR_ERROR = SUCCESS + 78;

    /**
     * getRegionData sends 79 with an AllProvinceBean holding the whole province, city and area
     * tree.
     */
    public static final int REGIONDATA_SUCCESS = SUCCESS + 79;//关于历史地区
    /**
     * canclePiccInsurance and cancleContInsurance both send 70 with errMsg.
     */
    public static final int CANCLEPiccInsurance_SUCCESS = SUCCESS + 70;//取消保险
    public static final int UPDATE_PICC_INS_SUCCESS = SUCCESS + 71;//更新保险
    public static final int SAVE_HISTORY_PROVINCE_SUCCESS = SUCCESS + 74;
    /**
     * onDelCard and delConsignorBillList send 65 with the Integer list position the caller passed
     * in.
     */
    public static final int DEL_SUCCESS = SUCCESS + 65;//删除车辆

    /**
     * Shares the value 72 with GETWAYBILLPRICE_SUCESS.
     */
    public static final int CCB_INFO_SUCCED = SUCCESS + 72;   //获取建行筛选信息
    /**
     * Shares the value 73 with PAY_SUCCESS and GET_HISTORY_PROVINCE_SUCCESS. ccbPayCode sends 73
     * with an error message. The insurance pay methods, batchPayWaybillOrder and the
     * onCreatFreightAInsuranceOrder methods send 73 on success, with a MyResultInfo or null. A
     * receiver must read 73 in the context of its own request.
     */
    public static final int CCB_INFO_ERROR = SUCCESS + 73; //获取 建行筛选 失败

    /**
     * Same value as the literal 200 in postHttp's switch. That is the only HTTP status that
     * reaches an OkhttpCallback's onResponse.
     */
    public static final int SUCCESS_CODE = 200;   //返回错误码
    /**
     * Same value as the literal 600 in postHttp. That status is closed there and reported through
     * onFailure with the be_overdue string resource.
     */
    public static final int BE_OVERDUE = 600;     //令牌过期
    /**
     * Same text that postHttp passes to onFailure for any status other than 200 and 600.
     * llzfInfoCode and the JSON payment methods use the same literal when a reply is unusable.
     */
    public static final String SERVICER_ERROR = "服务器错误";//服务器异常
    /**
     * Same text that postHttp passes to onFailure when OkHttp reports a transport IOException.
     */
    public static final String NOT_NET_WORK = "网络不给力";
    /**
     * 2147483665 is 0x80000011, the form consignorAddBond, consignorQuotePrice and recharge use.
     * It is above Integer.MAX_VALUE (2147483647), so it must stay a long. Comparisons against
     * errCode work because errCode is compared as a long.
     */
    public static final long ERROR_PAYMENT_NOT_CORRECT = SUCCESS + 2147483665l;//支付方式错误
    /**
     * 1342177284 is 0x50000004, the form personalInsuranceLifePay, userBuyCargoInsurance and
     * insuranceTjChinaLifePay use. It fits in an int but is declared long like the payment
     * constant above.
     */
    public static final long MSG_PAY_PASSWORD_ERRO = SUCCESS + 1342177284l;//支付密码错误
    /**
     * 1073741831 is 0x40000007. Every session check compares errCode against this value, written
     * as this constant, as 1073741831, as 1073741831L or as 0x40000007, and every match goes to
     * toLoging.
     */
    public final static int SESSION_ERROR = SUCCESS + 1073741831;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Process-wide single instance. It is set on the first getInstanc call and never cleared in
     * this class.
     */
    private static Business business;
    /**
     * The context from the first getInstanc call. It is used only by the Handler to show toasts;
     * request methods use the context passed to each call.
     */
    private Context context;
    /**
     * Only delConsignorBillList writes this field. Every call on this instance shares the one
     * value.
     */
    private int positon;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds Business,
     * which is the thread of the first getInstanc call. toLoging's toast message and its delayed
     * Runnable run on that Looper. Every message sent here must carry a Result in obj, because
     * handleMessage casts it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 更新ui
            Result res = (Result) msg.obj;
            // The toast uses the context stored at construction, not the Activity handed to
            // toLoging. It shows the Result's errMsg text.
            ToastUtil.showToast(context, res.errMsg());
        }
    };

    /**
     * Private so that getInstanc is the only way to get an instance.
     */
    private Business(Context context) {
        this.context = context;
    }

    /**
     * Returns the cached instance when there is one and ignores the context argument. Example: a
     * first call from screen A stores A's context; a later call from screen B returns the same
     * object, still holding A.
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
        // Like most request methods here, this builds the full URL from a string resource with
        // Contsant.appendRequesturl and hands the body to postHttp. The anonymous OkhttpCallback's
        // onResponse runs only for HTTP 200 replies. Transport errors, status 600 and other
        // statuses arrive in onFailure as text and go out as ERROR.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getCheckCodeSMS});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(ERROR, message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Reads the whole body into a byte array and views it as a FlatBuffers root. For
                // this endpoint the reply is a bare Result table, and its errCode alone picks one
                // of the three branches below.
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if (res.errCode() == SUCCESS) {
                    callback.displayResult(SHORT_MESSAGE_SUCCESS, "");
                } else if (res.errCode() == SESSION_ERROR) {
                    // The cast requires mContext to be an Activity whenever the server reports a
                    // session error, because toLoging starts WelcomeActivity from it and finishes
                    // it. This branch makes no displayResult call, so the caller's callback is not
                    // told anything.
                    toLoging(res, (Activity) mContext, callback);
                } else {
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
        // Same flow and codes as getCheckCodeSMS, posted to the getCheckCodeSMS4Model endpoint. A
        // success sends SHORT_MESSAGE_SUCCESS with an empty string, not data from the reply.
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
        // Registers a user. The reply is a ConsignorRegUser table whose embedded Result is checked
        // first. On errCode 0 the whole table becomes a User, sent as SUCCESS.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.regUser});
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
                    // Reading the root again from the same buffer gives the same table as the line
                    // above, since getRootAs reads at the buffer's position without moving it.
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
        // Posts to the same login_by_token endpoint as loginByToken and decodes the reply the same
        // way. It does not add the analytics sign-in or the LoginSucessEvent that loginByToken
        // adds.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.login_by_token});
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


        // Logs in with the caller's token form. On success it does three things in order: records
        // the user id through MobclickAgent.onProfileSignIn, sends SUCCESS with the User, then
        // posts LoginSucessEvent on the default EventBus. EventBus subscribers therefore run after
        // the callback has received the user.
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
                    MobclickAgent.onProfileSignIn(user.getUsreId());
                    callback.displayResult(SUCCESS, user);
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
        // Updates profile fields. The server answers with the full user record, so the callback
        // receives a new User built from the reply rather than the caller's edited values.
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
        // On success this sends SUCCESS with a null payload; the server's message is delivered
        // only with ERROR. A receiver must not read a message from a success here.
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
        // Same reply handling as findPassword: success sends SUCCESS with null, and other server
        // codes send ERROR with errMsg.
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
        // Fetches top-level regions and turns each FBRegion into a Province. Every Province is
        // written to the xUtils database before PROVINCE_SUCCESS is sent with the full list, and
        // that same table later answers getProvinceToDb and the static getProvinceToDb.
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
                        // regionType arrives as text and is parsed to int. A non-numeric value
                        // throws NumberFormatException out of onResponse, and no displayResult
                        // follows for this reply.
                        int type = Integer.parseInt(fbRegion.regionType());
                        com.ixnolin.consignor.bean.Province province = new com.ixnolin.consignor.bean.Province();
                        province.setId(id);
                        // No parentId is set here, so the saved rows keep a null parentId. Both
                        // getProvinceToDb methods select on that null to tell provinces apart from
                        // cities and areas in the shared table.
                        province.setDelete(0);
                        province.setType(type);
                        province.setName(name);
                        provinces.add(province);
                        //  保存到数据库
                        try {
                            // A failed insert is printed and logged and the loop goes on. The list
                            // sent to the callback therefore still holds every region from the
                            // reply, even when some rows were not stored.
                            db.save(province);
                        } catch (DbException e) {
                            e.printStackTrace();
                            Log.d("DbException",""+e);
                        }
                    }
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
        // Serves cached provinces first. If the query finds rows, they are sent at once as
        // PROVINCE_SUCCESS and getProvince still runs, so the callback usually receives
        // PROVINCE_SUCCESS twice: first the cached list, then the server list. With an empty cache
        // only the server list arrives.
        DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
        try {
            // Provinces, cities and areas share the Province table. Provinces are the rows whose
            // parentId is null, which matches getProvince leaving parentId unset.
            List<com.ixnolin.consignor.bean.Province> provinces = db.selector(com.ixnolin.consignor.bean.Province.class).where("parentId", "=", null).findAll();
            if (provinces == null || provinces.size() == 0) {
                // This passes the caller's mContext, so a session error during this fetch is
                // handled against the calling screen.
                getProvince(mContext, formBody, callback);
            } else {
                callback.displayResult(PROVINCE_SUCCESS, provinces);
                //                同时背后辣从服务器加载
                getProvince(mContext, formBody, callback);
            }
        } catch (DbException e) {
            // A DbException here is only printed. Neither the cache nor the server is used, and
            // the callback is never called.
            e.printStackTrace();
        }
    }

    /**
     * Synchronous cache read that returns the rows whose parentId is null, or null if the query
     * throws. The context parameter is not read and nothing is fetched from the server. Before any
     * getProvince has succeeded the result may be empty or null, so callers should check for both,
     * as the instance getProvinceToDb does.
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
        // Fetches the cities under provinceId. Each row gets latitude, longitude and parentId set
        // to provinceId before it is saved, which is how getCityToDb finds it again. Sends
        // CITY_SUCCESS with the list.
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
                        province.setType(Integer.parseInt(fbRegion.regionType()));
                        province.setLatitude(fbRegion.latitude());
                        province.setLongitude(fbRegion.longitude());
                        // The cache key is the provinceId the caller passed, not a value from the
                        // reply. If the caller passes the wrong id, the cities are stored and
                        // later found under that id.
                        province.setParentId(provinceId);
                        provinces.add(province);
                        //  保存到数据库
                        try {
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
        // Cache-first lookup for one province's cities. If the query finds nothing, only the
        // server is asked. Otherwise the cached list is sent as CITY_SUCCESS and getCity refreshes
        // it, so CITY_SUCCESS usually arrives a second time with the server's list.
        DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
        try {
            List<com.ixnolin.consignor.bean.Province> provinces = db.selector(com.ixnolin.consignor.bean.Province.class).where("parentId", "=", provinceId).findAll();
            if (provinces == null || provinces.size() == 0) {
                // This passes the caller's mContext, the same as getProvinceToDb.
                getCity(provinceId, mContext, formBody, callback);
            } else {
                callback.displayResult(CITY_SUCCESS, provinces);
                //                同时背后辣从服务器加载
                getCity(provinceId, mContext, formBody, callback);
            }
        } catch (DbException e) {
            // A query failure is only printed; no fetch happens and the callback is not called.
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
        // Fetches goods types as id and name pairs and sends GOODS_TYPE_SUCCESS. This is not
        // cached: nothing in the reply is written to the database.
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
                if (res.errCode() == SUCCESS) {
                    for (int i = 0; i < fbDataList.DataListLength(); i++) {
                        FBData fbData = fbDataList.DataList(i);
                        String id = String.valueOf(fbData.dataId());
                        String name = fbData.dataName();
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
     * Posts to the jsontest endpoint and reports SUCCESS with null as soon as the server answers
     * with HTTP 200. The body is never decoded, so any errCode inside it is not checked.
     */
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
                // The body is closed without being read. OkHttp expects every response body to be
                // consumed or closed so that the connection can be released.
                response.body().close();
                callback.displayResult(SUCCESS, null);



            }
        });
    }
    //获取三级菜单
    public void getArea(final String citiesId, final Context mContext, RequestBody body,final Controller.DisplayCallback callback){
        // Third-level region fetch, built like getCity. Rows get parentId set to citiesId and are
        // saved for getAreaToDb. Success uses the literal 7 (AREA_SUCCESS); 0L and 1073741831L are
        // SUCCESS and SESSION_ERROR written as literals.
        final String postUrl = Contsant.appendRequesturl(mContext, R.string.getArea);

        postHttp(mContext,body,postUrl, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);

            }
            @Override
            public void onResponse(final Response response) throws IOException {

                ByteBuffer bb=ByteBuffer.wrap(response.body().bytes());
                FBRegionList fbRegionList=FBRegionList.getRootAsFBRegionList(bb);

                Result res=fbRegionList.res();
                System.out.println("RegionListLength:"+fbRegionList.RegionListLength());

                List<Province> provinces=new ArrayList<>();
                DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());

                    if(res.errCode()==0L){

                        for(int i=0;i<fbRegionList.RegionListLength();i++)
                        {
                            FBRegion fbRegion=fbRegionList.RegionList(i);
                            Province province=new Province();
                            province.setId(String.valueOf(fbRegion.regionId()));
                            province.setName(fbRegion.regionName());
                            province.setType(Integer.parseInt(fbRegion.regionType()));
                            province.setLatitude(fbRegion.latitude());
                            province.setLongitude(fbRegion.longitude());
                            province.setParentId(citiesId);
                            provinces.add(province);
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

    /**
     * Cache-first like getCityToDb, keyed by citiesId. With cached rows the callback usually
     * receives 7 twice, first the cached list and then the server's list.
     */
    public void getAreaToDb(final String citiesId, final Context mContext, RequestBody body,final Controller.DisplayCallback callback) {
        DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
        try {
            List<Province> provinces = db.selector(Province.class)
                    .where("parentId", "=", citiesId)
                    .findAll();

            if (provinces==null || provinces.size() == 0) {
                getArea(citiesId, mContext, body, callback);
            } else {
                callback.displayResult(7, provinces);
                getArea(citiesId, mContext, body, callback);
            }
        } catch (DbException e) {
            e.printStackTrace();

        }
    }
    //获取车辆类型
    public void getcargoOrder(final Context mContext,RequestBody body,final Controller.DisplayCallback callback){
        // Fetches truck types into CarType rows. Unlike the region fetches, this replaces the
        // cache. When the table already has rows, it is dropped and refilled and no callback is
        // made. Only when the table was empty before this reply is the list sent as 8, because
        // getcargoOrderToDb has then shown nothing yet.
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
                // These database calls are not inside a try. If one throws, onResponse ends
                // without any displayResult.
                List<CarType> carTypesDb = db.findAll(CarType.class);
                // needUpdata is true when cached rows exist. Example: with 5 cached rows the table
                // is dropped, the server list is saved and nothing is sent. With 0 rows, each type
                // is saved and 8 is sent with the list.
                boolean needUpdata=true;
                if(carTypesDb ==null || carTypesDb.size() ==0){
                    needUpdata=false;
                }

                    if(res.errCode()==0L){
                        if(needUpdata){
                            // Dropping the table first removes every old row, so a type the server
                            // no longer lists does not stay in the cache.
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

        // Shows cached truck types and refreshes them from the server. For a successful reply the
        // callback receives 8 once in either case. With a cache, the list comes from the table
        // here, since getcargoOrder then stays silent. Without one, it comes from getcargoOrder
        // after the server answers.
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
            // A query failure is only printed; no fetch is started and the callback is not called.
            e.printStackTrace();

        }
    }
    //完善个人信息
    public void modifyCargoUserInfo(final Context mContext,RequestBody body,final Controller.DisplayCallback callback){
        // Submits the consignor's profile details. On errCode 0 the reply's ConsignorRegUser
        // becomes a new User, sent with code 0. 0L and 1073741831L are SUCCESS and SESSION_ERROR
        // written as literals.
        final String postUrl = Contsant.appendRequesturl(mContext, R.string.modifyCargoUserInfo);

        postHttp(mContext,body,postUrl, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }
            @Override
            public void onResponse(final Response response) throws IOException {
                ByteBuffer bb=ByteBuffer.wrap(response.body().bytes());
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
        // Creates a waybill. Success sends 0 with the server's errMsg as payload and failure sends
        // 1 with errMsg, so the receiver gets a String in both branches.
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

                    // The server's message is the only success payload; no order number or id is
                    // decoded from this reply.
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
        // Fetches one waybill in detail. The WaybillOrderInfo table is copied field by field into
        // an Order bean, together with its log list and its status action set, and sent as 9.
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

                    // Copying every field into Order gives the receiver a plain bean that no
                    // longer reads from the response buffer.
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
                    order.receiptUploadPath = waybillInfo.receiptUploadPath();
                    // One OrderLog is built per orderLog entry, in reply order. An empty vector
                    // gives an empty list, never null.
                    List<OrderLog> orderLogs = new ArrayList<OrderLog>();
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

                    // orderStatusAction is a nested table: its name, plus one detail bean per
                    // action with name and nameNo, appended to the bean's own actions list. The
                    // receiver gets these actions already grouped on the order.
                    WaybillOrderStatusActionBean waybillOrderStatusActionBean = new WaybillOrderStatusActionBean();
                    WaybillOrderStatusAction waybillOrderStatusAction = waybillInfo.orderStatusAction();
                    waybillOrderStatusActionBean.setName(waybillOrderStatusAction.name());
                    for(int i=0;i<waybillOrderStatusAction.actionLength();i++) {
                        WaybillOrderStatusActionDtlBean waybillOrderStatusActionDtl = new WaybillOrderStatusActionDtlBean();
                        WaybillOrderStatusActionDtl waybillOrderStatusActionDtl1 = waybillOrderStatusAction.action(i);
                        waybillOrderStatusActionDtl.setName(waybillOrderStatusActionDtl1.name());
                        waybillOrderStatusActionDtl.setNameNo(waybillOrderStatusActionDtl1.nameNo());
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

    /**
     * Fetches one page of the consignor's waybills. The paging fields and one OrderSummary per
     * billLists entry go into an OrdersByConsignorIdResult sent as 0. Non-session failures use
     * WAYBILLORDERS_ERROR (29) rather than ERROR.
     */
    public void getWaybillOrdersByConsignorId(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getWaybillOrdersByConsignorId);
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
                    // The schema accessor is spelled fistId. Its value is stored as the result's
                    // firstId, next to lastId and the page counters.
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

                        // The order's invoice details go into a separate OderBillBean attached to
                        // the summary. They are read from the same summary table.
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
                        // isPayFare from the reply is stored as the summary's payOnline flag.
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

                        // Each summary has its own action set, rebuilt as in getWaybillOrder. The
                        // inner index j keeps it apart from the outer order index i.
                        WaybillOrderStatusActionBean actionBean = new WaybillOrderStatusActionBean();
                        WaybillOrderStatusAction action = waybillOrderSummary.orderStatusAction();
                        actionBean.setName(action.name());

                        WaybillOrderStatusActionDtlBean statusActionDtlBean;

                        for (int j = 0; j < action.actionLength(); j++) {
                            statusActionDtlBean = new WaybillOrderStatusActionDtlBean();

                            WaybillOrderStatusActionDtl dtl = action.action(j);
                            statusActionDtlBean.setName(dtl.name());
                            statusActionDtlBean.setNameNo(dtl.nameNo());
                            actionBean.getActions().add(statusActionDtlBean);
                        }

                        orderSummary.setOrderStatusActionBean(actionBean);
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
     * Same summary decoding as getWaybillOrdersByConsignorId, without the status actions and the
     * order type. It adds month grouping by repayment date so that a list can show a month header
     * above each group.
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
                    // One formatter serves the whole loop. It parses repaymentDate as
                    // year-month-day, and since it is local to this response no other request
                    // shares it.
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
                            // Text that does not match the pattern throws ParseException, caught
                            // below. That summary is still added, without a repaymentMonth and
                            // without a header.
                            Date date = simpleDateFormat.parse(orderSummary.getRepaymentDate());
                            // Date.getMonth is zero-based, so adding 1 gives the calendar month as
                            // text: January becomes "1" and December "12".
                            orderSummary.setRepaymentMonth(String.valueOf(date.getMonth() + 1));
                            // A header goes on the first item and on any item whose month differs
                            // from the previous one. Example: months 3, 3, 4, 4, 5 give headers on
                            // items 0, 2 and 4. get(i - 1) is that previous item because each pass
                            // adds exactly one summary. If the previous item failed to parse, its
                            // null month never equals this one, so this item gets a header.
                            if (i != 0) {
                                if (!orderSummary.getRepaymentMonth().equals(orderSummaries.get(i - 1).getRepaymentMonth())) {
                                    orderSummary.setShowMonth(true);
                                }
                            } else {
                                orderSummary.setShowMonth(true);
                            }
                        } catch (ParseException e) {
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
        // Confirms an order. The reply's statusHistory, orderStatus, orderNo and errMsg are
        // bundled into an OrderSummaryStatus and sent as 10, so the screen can update the order
        // without fetching it again.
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
                    OrderSummaryStatus summaryStatus = new OrderSummaryStatus(s, i, orderNo, res.errMsg());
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
     * Decodes the truck's recorded positions into OrderLocation beans, in reply order, with
     * recTime stored as the date. Sends 11 with the list.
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
     * On success this sends 0 with the Integer 0 as payload, not a message. Receivers that read a
     * string from code 0 must not do so for this call.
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
                Result res = Result.getRootAsResult(bb);
                if (res.errCode() == 0) {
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
     * Fetches the truck friend list. The paging ids are copied onto the FriendResult before
     * errCode is checked, although the result is sent only on success, as 0.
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
                        // The friend's weight comes from deadWeightDbl. The deadWeight value read
                        // just above is not stored.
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
     * Binds a bank account. Success (0) and failure (1) both carry the server's errMsg as a
     * String.
     */
    public void bindBankAccount(final Context mContext, RequestBody formBody, Controller.DisplayCallback callback) {
        String url = Contsant
                .appendRequesturl(mContext, new int[]{R.string.bindBankAccount});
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

    /**
     * Fetches the bank list and uses CarType only as an id and name holder. Unlike getcargoOrder,
     * nothing is written to the database. Sends 12 (GET_BANK_LIST).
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
     * Reads a JSON text body instead of FlatBuffers. The reply's data member becomes a PayOrder
     * through Gson.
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
                        // If "data" is absent, no callback is made, so the caller gets no result
                        // at all.
                        if (jsonObject.has("data")) {
                            // getString turns a nested JSON object into its JSON text, which Gson
                            // then parses into PayOrder.
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            PayOrder payOrder = gson.fromJson(data, PayOrder.class);
                            callback.displayResult(16, payOrder);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body sends ERROR with the JSON parser's message.
                        callback.displayResult(1, e.getMessage());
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
     * Builds a Wallet from the bank name, account, deposit bank, balance, icon, points, isOpenCeb
     * and cebBalance. creditBalance is set afterwards because the constructor does not take it.
     * Sends 0.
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
     * Fetches truck lengths as GoodsType id and name pairs, saves each row, and sends
     * NEED_CAR_LONG_SUCCESS (18). The table is not cleared first, so rows are only added.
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
                DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
                if (res.errCode() == 0) {
                    for (int i = 0; i < fbDataList.DataListLength(); i++) {
                        FBData fbData = fbDataList.DataList(i);
                        String id = String.valueOf(fbData.dataId());
                        String name = fbData.dataName();
                        GoodsType goodsType = new GoodsType(name, id);
                        goodsTypes.add(goodsType);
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
     * Once the table holds rows, this reads only the cache: it sends 18 from the GoodsType table
     * and does not contact the server. Only an empty table triggers getTruckLength. A DbException
     * ends the call without any callback.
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
     * Asks whether an upgrade is required. errCode 0 sends 19 with the forceUpdate boolean; other
     * non-session codes send 30 with errMsg.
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
     * Cancels an order. The reply is decoded into an OrderSummaryStatus as in
     * consignorConfirmOrder and sent with code 20.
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

    /**
     * Confirms the other side's cancellation. Decoded the same way and sent with code 21.
     */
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

    /**
     * Confirms loading. Decoded the same way and sent with code 22. consignorConfirmLoadV2 posts
     * to this same endpoint and adds a payment-error branch.
     */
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
     * Confirms arrival. Sends 23 with an OrderSummaryStatus that also carries consignorFreigh from
     * the reply.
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
                    // The next line sets the same field again, so the value the receiver sees is
                    // the consignorFreigh read from the reply.
                    orderSummaryStatus.setConsignorFreigh(orderSummaryStatus.getTruckFreigh());
                    orderSummaryStatus.setConsignorFreigh(waybillOrderStatus.consignorFreigh());
                    callback.displayResult(23, orderSummaryStatus);
                } else if (res.errCode() == 1073741831L) {
                    toLoging(res, (Activity) mContext, callback);
                } else if (res.errCode() == 2147483665L) {
                    // This value equals ERROR_PAYMENT_NOT_CORRECT. It is reported as PAY_ERROR
                    // (32) with errMsg instead of ERROR.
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
     * Submits a rating and returns the order status as 0. There is no session branch: a
     * session-error reply goes out as ERROR with its message, and toLoging is not called.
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
     * Changes the payment password. Success and failure both carry errMsg, with codes 0 and 1.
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

    /**
     * Pays the bond for an order. Sends PAYMENTBOND_SUCCESS (24) with an OrderSummaryStatus; a
     * payment-method error goes out as PAY_ERROR (32).
     */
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
     * Fetches one page of account entries. firstId and lastId are copied before errCode is
     * checked. Each FBAccountBook becomes an AccountBook with its pay, balance, trade type,
     * remark, date, points and payType. Sends 0 with an AccountBookResult.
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
                accountBookResult.setFirstId(accountBookList.firstId());
                accountBookResult.setLastId(accountBookList.lastId());
                List<AccountBook> accountBooks = new ArrayList<>();
                if (res.errCode() == 0) {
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
     * Fetches unread message counts. The order and waybill counts are copied into a MessageCount
     * and sent as 25.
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

    /**
     * 读取商品的价格
     */
    public void getGoodPrice(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        // Sends GET_GOODPRIC_SUCCESS (26) with an MgoodPrice. MgoodPrice takes its arguments in a
        // different order from the Gprice used by the insurance price methods, starting with
        // ypoints, so each call must follow its own constructor.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getGoodPrice});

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
                    MgoodPrice mgoodPrice = new MgoodPrice(goodPrice.ypoints(), goodPrice.price(), goodPrice.discount(), goodPrice.discountPrice()
                            , goodPrice.discountPoints(), goodPrice.yblance(), goodPrice.blance(), goodPrice.points(), goodPrice.status());
                    callback.displayResult(26, mgoodPrice);
                } else if (res.errCode() == 1073741831) {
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
        // Starts an ID card check. Success sends 27 with the server's errMsg rather than any
        // decoded fields.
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
        // Reads the outcome of an ID card check. errCode 0 sends 28 with errMsg. There is no
        // session branch, so every other code, including a session error, goes out as ERROR.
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
        // Same decoding as userAccountBook against the userPointsBook endpoint, plus the user's
        // current points total copied onto the result.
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
                        accountBookResult.setFirstId(accountBookList.firstId());
                        accountBookResult.setLastId(accountBookList.lastId());
                        accountBookResult.setPoints(accountBookList.points());
                        List<AccountBook> accountBooks = new ArrayList<AccountBook>();
                        if (res != null && res.errCode() == 0) {
                            for (int i = 0; i < accountBookList.bookListLength(); i++) {

                                FBAccountBook accountBook = accountBookList.bookList(i);
                                accountBook.orderNo();
                                AccountBook accountBook1 = new AccountBook(accountBook.id(), accountBook.orderNo()
                                        , accountBook.pay(), accountBook.balance(), accountBook.tradeType(), accountBook.remark()
                                        , accountBook.createdDate(), accountBook.payPoints(), accountBook.restPoints(), accountBook.payType());

                                accountBooks.add(accountBook1);
                            }
                            accountBookResult.setAccountBooks(accountBooks);
                            callback.displayResult(0, accountBookResult);
                        } else if (res != null && res.errCode() == 1073741831) {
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
        // On success the body is only closed and the callback is never called. Only a network or
        // status failure reaches the callback, as ERROR.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.reportBug});
        postHttp(mContext, formBody, url, new Business.OkhttpCallback() {
                    @Override
                    public void onFailure(String e) {
                        callback.displayResult(1, e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        System.out.println("response:" + response);
                        response.body().close();
                    }
                }

        );
    }


    /*
        找回支付密码
    * */
    public void findPaymentPassword(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        // Resets the payment password. Success (0) and failure (1) both carry errMsg.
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
        // Gets an insurance quote and sends it as a Gprice with code 0. Here the Gprice is built
        // only after errCode 0 is confirmed; the sibling price methods build it first and discard
        // it on failure.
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

        // Same quote decoding as insurancePICCGoodPrice against the insuranceChinaLifeGoodPrice
        // endpoint. The Gprice is built before errCode is checked and is sent only on success.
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

        // Like insuranceChinaLifeGoodPrice, plus tydp copied onto the Gprice.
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
                        // tydp is not a constructor argument, so it is set after the Gprice is
                        // built.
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

        // Same decoding as insuranceChinaContGoodPrice, tydp included, against the
        // insuranceChinaContGoodPrice1 endpoint.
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

        // Submits the policy details. On errCode 0 every field of the InsuranceCommitResult,
        // including the id and status, is copied into an InsuranceCommit and sent with code 0.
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

        // Posts to the insuranceTjChinaLifeCommit resource, the same endpoint that
        // insuranceTjChinaLifeCommit uses, and decodes the reply the same way.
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

        // Same commit decoding against the insuranceChinaContGoodCommit endpoint.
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

        // Pays for a policy. Success sends 73 with a MyResultInfo holding the policy path,
        // insurance order number and status. MSG_PAY_PASSWORD_ERRO, written here as 1342177284,
        // goes out as PAY_ERROR (32) with errMsg.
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
                        // Logs the raw errCode before the branches, so the value appears in the
                        // log whichever branch runs.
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
       ChinaLife获取保险单
    */
    public void insuranceChinaLifeGoodPay(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        // Same pay decoding and codes as insurancePICCGoodPay, against the
        // insuranceChinaLifeGoodPay endpoint.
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

        // Same pay decoding and codes as insurancePICCGoodPay, against the
        // insuranceChinaContGoodPay endpoint.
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
                            toLoging(res, (Activity) mContext, callback);

                        } else {
                            callback.displayResult(1, res.errMsg());
                        }
                    }
                }

        );
    }

	/**
	 * Lists the user's policies. Each FBInsurance is copied into an Insurance, including company,
	 * truck type, truck weight and cargo number. Sends 0 with the list.
	 */
	public void getInsuranceList(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {
		String url = Contsant.appendRequesturl(mContext, R.string.getInsuranceList);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				InsuranceList list = InsuranceList.getRootAsInsuranceList(bb);
				Result res = list.res();
				List<Insurance> insurances = new ArrayList<>();
				if (res.errCode() == 0) {
					for (int i = 0; i < list.insuranceListLength(); i++) {
						FBInsurance fbInsurance = list.insuranceList(i);
						Insurance insurance = new Insurance(fbInsurance.insuranceId(), fbInsurance.orderNo(), fbInsurance.status(), fbInsurance.startTime(),
								fbInsurance.insuranceorderNo(), fbInsurance.insurancePerson(), fbInsurance.createdTime(),
								fbInsurance.price(), fbInsurance.policyPath(), fbInsurance.truckType(), fbInsurance.truckWeight()
								, fbInsurance.cargoNo(), fbInsurance.company());
						insurances.add(insurance);
					}
					callback.displayResult(0, insurances);
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}

	/**
	 * Maps the InsuranceDetail table into MyInsuranceDetail. The constructor takes the core policy
	 * fields, and the setters add company, truck data, via location, reason, identify type,
	 * canOperate, arrival date and truck name. Sends 0.
	 */
	public void insuranceDetail(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {

		String url = Contsant.appendRequesturl(mContext, R.string.insuranceDetail);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				InsuranceDetail accountBookList = InsuranceDetail.getRootAsInsuranceDetail(bb);
				Result res = accountBookList.res();
				if (res.errCode() == 0) {
					MyInsuranceDetail myInsuranceDetail = new MyInsuranceDetail(accountBookList.insuranceTime(), accountBookList.id(),
							accountBookList.orderNo(), accountBookList.insuraceName(),
							accountBookList.policyNoLong(), accountBookList.recognizeeName(), accountBookList.orderCreateTime(), accountBookList.goodsName(),
							accountBookList.weightOrCount(), accountBookList.packQty(), accountBookList.goodType(), accountBookList.insuredAmount(),
							accountBookList.deductible(), accountBookList.transportType(), accountBookList.transport(),
							accountBookList.registerNo(), accountBookList.fromLoc(),
							accountBookList.toLoc(), accountBookList.departureDate(),accountBookList.recognizeePhone(),
							accountBookList.cardNo(),accountBookList.price(),
						accountBookList.discountPoints(),accountBookList.discountPrice(),accountBookList.policyPath(),accountBookList.status());
					myInsuranceDetail.setCompay(accountBookList.company());
					myInsuranceDetail.setTruckWeight(accountBookList.truckWeight());
					myInsuranceDetail.setTruckType(accountBookList.truckType());
					myInsuranceDetail.setCargoNo(accountBookList.cargoNo());
					myInsuranceDetail.setViaLoc(accountBookList.viaLoc());
					myInsuranceDetail.setReason(accountBookList.reason());
					myInsuranceDetail.setIdentifyType(accountBookList.identifyType());
					myInsuranceDetail.setCanOperate(accountBookList.canOperate());
					myInsuranceDetail.setArrivedDate(accountBookList.arrivedDate());
					myInsuranceDetail.setTruckName(accountBookList.truckName());
					callback.displayResult(0, myInsuranceDetail);
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}

	/**
	 * Downloads a policy PDF with the xUtils HTTP client, not postHttp. No token headers are added
	 * here, and postHttp's status handling does not apply. The callback gets 34 with the file path
	 * or 1 with a message.
	 */
	public void downPolicyPath(Context mContext,String policyPath, final  DisplayCallback callback, String orderNo) {

         // An empty or null path is refused before any request; the down_load_error string is sent
         // as ERROR.
         if(TextUtils.isEmpty(policyPath)){
			 callback.displayResult(1,mContext.getString(R.string.down_load_error));
		 }else {
			 String fileName = orderNo;
			 System.out.println("policyPath " + policyPath);
			 System.out.println("fileNam " + fileName);
			 RequestParams params = new RequestParams(policyPath);
			 params.setAutoResume(true);
			 // The file is named after orderNo: orderNo "A12" saves to /sdcard/consignor/A12.pdf.
			 // setAutoResume tells xUtils to continue a partial file at that path rather than
			 // start over.
			 params.setSaveFilePath("/sdcard/consignor/" + fileName + ".pdf");
			 x.http().get(params, new Callback.CommonCallback<File>() {

				 @Override
				 public void onSuccess(File result) {
					 // Sends DOWNLOAD_SUCCESS (34) with the saved file's absolute path as a
					 // String.
					 callback.displayResult(34, result.getPath());
				 }

				 @Override
				 public void onError(Throwable ex, boolean isOnCallback) {
					 System.out.println("onError " + ex.getMessage());
					 // The error text is the exception's message, which can be null.
					 callback.displayResult(1, ex.getMessage());
				 }

				 // A cancelled download calls neither success nor error here, so the callback
				 // receives nothing for it.
				 @Override
				 public void onCancelled(Callback.CancelledException cex) {

				 }

				 @Override
				 public void onFinished() {

				 }
			 });
		 }

	}
	/**
	 * Returns the end of url from its last slash, slash included: "a/b/c.pdf" gives "/c.pdf". The
	 * url must contain a slash: with none, lastIndexOf returns -1 and substring(-1) throws
	 * StringIndexOutOfBoundsException. A null url throws NullPointerException.
	 */
	public static  String getFileName(String url) {
		int i = url.lastIndexOf("/");
		String filename = url.substring(i, url.length());
		Log.d("filename", filename);
		return filename;
	}
	/**
	 * Cancels a policy. Success sends CANCELINSURANCE_SUCCESS (31) with errMsg.
	 */
	public void cancelInsurance(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {

		String url = Contsant.appendRequesturl(mContext, R.string.cancelInsurance);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				Result res = Result.getRootAsResult(bb);
				if (res.errCode() == 0) {
					callback.displayResult(31, res.errMsg());
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}
    /**
     * Cancels a policy through the canclePICCInsurance endpoint. Success sends 70 with errMsg.
     */
    public void canclePiccInsurance(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.canclePICCInsurance);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }

            @Override
            public void onResponse(okhttp3.Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if (res.errCode() == 0) {
                    callback.displayResult(70, res.errMsg());
                } else if (res.errCode() == 1073741831) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

	/**
	 * Same handling as canclePiccInsurance against the cancleContInsurance endpoint, and also 70
	 * on success.
	 */
	public void cancleContInsurance(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {
		String url = Contsant.appendRequesturl(mContext, R.string.cancleContInsurance);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				Result res = Result.getRootAsResult(bb);
				if (res.errCode() == 0) {
					callback.displayResult(70, res.errMsg());
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}

	/**
	 * Shared transport for every request method except downPolicyPath. It builds a POST with the
	 * caller's body and three headers read at call time, so a token saved after login is sent with
	 * the next request. The request is queued through OkHttpUtil. The optional obj values become
	 * the request tag, which commonuploadPhoto reads back from response.request().tag().
	 */
	public void postHttp(final Context mContext, RequestBody formBody, String url, final OkhttpCallback okhttpCallback,
						 Object... obj) {
		// tag(obj) stores the varargs array itself, so with no extras the tag is an empty
		// Object[], never null. With extras, element 0 is the first value passed.
		Request request = new Request.Builder().addHeader("token", SettingsPerf.getToken(mContext))
				.addHeader("YundeyiVersion", ExampleUtil.GetVersion(mContext))
				.addHeader("rt", SettingsPerf.getR())
				.url(url).post(formBody).tag(obj).build();
		// Each outcome goes to the caller's OkhttpCallback, to onResponse or to onFailure.
		OkHttpUtil.enqueue(request, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Any transport IOException becomes the same text as NOT_NET_WORK; the exception
				// itself is not passed on.
				okhttpCallback.onFailure("网络不给力");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Only HTTP 200 reaches onResponse, and its body is left open for the callback to
				// read. Status 600 (BE_OVERDUE) and every other status are closed here and
				// reported as text. Example: a 500 reply becomes onFailure with the SERVICER_ERROR
				// text.
				switch (response.code()) {
					case 200: {
						okhttpCallback.onResponse(response);
						break;
					}
					case 600: {
						response.close();
						// The 600 message comes from the be_overdue string resource, read through
						// the context of this request.
						okhttpCallback.onFailure(mContext.getString(R.string.be_overdue));
						break;
					}
					default: {
						response.close();
						okhttpCallback.onFailure("服务器错误");
						break;
					}
				}
			}
		});
	}

	/**
	 * Posts through postHttp and passes the raw okhttp Response to the map package's
	 * DisplayCallback as code 0. The body is neither read nor closed here, so the receiver must
	 * consume or close it.
	 */
	public void MyPostHttp(final Context mContext, RequestBody formBody, final com.ixnolin.consignor.map.contoller.Controller.DisplayCallback callback){
		String url = "url";
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) {
				callback.displayResult(0, response);
			}
		});
	}

	/**
	 * Refreshes the session token. errCode 0 sends UPDATETOKEN (35) with the user id and the new
	 * token; other non-session codes send UPDATETOKEN_ERROR (36) with errMsg.
	 */
	public void updateToken(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {
		String url = Contsant.appendRequesturl(mContext, R.string.updateToken);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				UpdateToken updateToken = UpdateToken.getRootAsUpdateToken(bb);
				Result res = updateToken.res();
				if (res.errCode() == 0) {
					UpToken token = new UpToken(updateToken.userId(), updateToken.newToken());
					callback.displayResult(35, token);
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(36, res.errMsg());
				}
			}
		});
	}

	/**
	 * Searches trucks for one page. firstId and lastId are the paging values the caller sent, and
	 * both being zero marks the result as the first page. Example: (0, 0) sets first to true,
	 * while (40, 21) taken from an earlier result leaves it unset. Sends 0 with a NearTruckResult.
	 */
	public void searchTruck(final  Context mContext, RequestBody formBody, final DisplayCallback callback, final long firstId, final long lastId) {
		String url = Contsant.appendRequesturl(mContext, R.string.searchTruck);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				GeoNearTruck geoNearTruck = GeoNearTruck.getRootAsGeoNearTruck(bb);
				NearTruckResult result = new NearTruckResult();
				Result res = geoNearTruck.res();
				result.setFistId(geoNearTruck.fistId());
				result.setLastId(geoNearTruck.lastId());
				if (firstId == 0 && lastId == 0) {
					result.setFirst(true);
				}
				if (res.errCode() == 0) {
					List<NearTruck> nearTrucks = new ArrayList<NearTruck>();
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
						nearTruck.setAddress(nearTruckInfo.address());
						nearTruck.setDriverMobile(nearTruckInfo.driverMobile());
						// bAdded fills both flags on NearTruck, so setbAdded and setIsAdd hold the
						// same value for each decoded truck.
						nearTruck.setbAdded(nearTruckInfo.bAdded());
						nearTruck.setIsAdd(nearTruckInfo.bAdded());
						nearTruck.setFriendId(nearTruckInfo.friendId());
						nearTrucks.add(nearTruck);
					}
					result.setNearTrucks(nearTrucks);
					callback.displayResult(0, result);
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}
	// Shows the server message, then returns to the welcome screen after a second and closes the current activity.
	private void toLoging(Result res, final Activity mContext, DisplayCallback callback) {

		// The Message carries the Result to the Handler's handleMessage, which shows errMsg as a
		// toast using the context saved at construction, not the Activity passed here.
		Message message = new Message();
		message.obj = res;
		handler.sendMessage(message);
		// The screen change runs one second after the toast is queued, on the same Handler. The
		// Runnable keeps the Activity reference until it runs.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The global user is cleared before WelcomeActivity starts, so the new screen and
				// the event subscribers see no logged-in user.
				MyApplication.setUser(null);
				Intent intent = new Intent(mContext, WelcomeActivity.class);
				// WelcomeActivity receives the change_pwd extra, with the same text as key and
				// value.
				intent.putExtra("change_pwd", "change_pwd");
				mContext.startActivity(intent);
				// After WelcomeActivity is started, a bean Message built with 0 is posted on the
				// default EventBus.
				EventBus.getDefault().post(new com.ixnolin.consignor.bean.Message(0));
				// Closes the screen that made the request. Any later displayResult from that
				// screen's other requests reaches a finished Activity.
				mContext.finish();
			}
		}, 1000);
	}


	/**
	 * Decodes the same GeoNearTruck reply as searchTruck but fills fewer NearTruck fields: no
	 * address, added flags or friend id. It never sets the first-page flag. Sends 0 with a
	 * NearTruckResult.
	 */
	public void getQueryWaybill(final Context mContext, RequestBody formBody, final  DisplayCallback callback) {
		String url = Contsant.appendRequesturl(mContext, R.string.queryWaybill);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				GeoNearTruck geoNearTruck = GeoNearTruck.getRootAsGeoNearTruck(bb);
				Result res = geoNearTruck.res();
				NearTruckResult result = new NearTruckResult();
				result.setLastId(geoNearTruck.lastId());
				result.setFistId(geoNearTruck.fistId());
				System.out.println("truckListLength:" + geoNearTruck.truckListLength());
				System.out.println("res:" + res.errCode());
				if (res.errCode() == 0) {
					List<NearTruck> nearTrucks = new ArrayList<NearTruck>();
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
						nearTrucks.add(nearTruck);
					}
					result.setNearTrucks(nearTrucks);
					callback.displayResult(0, result);
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}

	/**
	 * Adds a truck to the private fleet. Success sends 37 with errMsg.
	 */
	public void addPrivateTruck(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {
		String url = Contsant.appendRequesturl(mContext, R.string.addPrivateTruck);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				Result res = Result.getRootAsResult(bb);
				if (res.errCode() == 0) {
					callback.displayResult(37, res.errMsg());
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}

	/**
	 * Edits a private truck. Success sends 37, the same code as addPrivateTruck.
	 */
	public void editPrivateTruck(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {
		String url = Contsant.appendRequesturl(mContext, R.string.editPrivateTruck);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				Result res = Result.getRootAsResult(bb);
				if (res.errCode() == 0) {
					callback.displayResult(37, res.errMsg());
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}
	/**
	 * Removes a private truck. Success sends DELETE_PRIVATE_TRUCK (38) with errMsg.
	 */
	public void deleteTruck(final  Context mContext, RequestBody formBody, final DisplayCallback callback){
		String url = Contsant.appendRequesturl(mContext, R.string.deletePrivateTruck);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				Result res = Result.getRootAsResult(bb);
				if (res.errCode() == 0) {
					callback.displayResult(38, res.errMsg());
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}

    /**
     * Adds bond to an order. The reply is a WaybillOrderStatus, but on success only errMsg is
     * sent, as 0, and no status bean is built.
     */
    public void consignorAddBond(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.consignorAddBond);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1,msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ByteBuffer bb;
                bb = ByteBuffer.wrap(response.body().bytes());
                WaybillOrderStatus waybillOrderStatus = WaybillOrderStatus.getRootAsWaybillOrderStatus(bb);
                Result res = waybillOrderStatus.res();
                if(res.errCode() == 0){
                    callback.displayResult(0,res.errMsg());
                }else if(res.errCode() == 0x40000007){
                    // 0x40000007 is 1073741831, SESSION_ERROR.
                    toLoging(res, (Activity) mContext, callback);
                }else if (0x80000011L == res.errCode()) {
                    // 0x80000011L is 2147483665, ERROR_PAYMENT_NOT_CORRECT, and 0x00000020 is 32,
                    // PAY_ERROR.
                    callback.displayResult(0x00000020,res.errMsg());
                } else {
                    callback.displayResult(1,res.errMsg());
                }
            }
        });
    }

    /**
     * Uploads audit photos and gets the consignor's audit record back. Its picture URLs, user
     * type, company name and address are copied into MyConsignorAuditInfo and sent as 0x27, which
     * is 39 (UPLOADPHOTO_SUCCESS).
     */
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

    /**
     * Submits personal identity details. The reply is a full user record, sent as a User with
     * 0x2B, which is 43 (CONSIGNORCOMMIT_SUCCESS).
     */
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

    /**
     * Submits company identity details. The reply is decoded as in consignorCommitAuditInfo and
     * sent with 0x2C, which is 44 (COMPANYCOMMIT_SUCCESS).
     */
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

    /**
     * Reads the current audit record. It copies the same fields as uploadPhoto, plus authStep,
     * picBasePath, AuthErrorMsg and idCardBackPic, and sends 40.
     */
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

    /**
     * Checks for a new APK. On errCode 0 the code is always 0: either a full UpdateXutil3FileInfo
     * with the download URL, version, log, md5 and size, or one built only from false when no
     * update is flagged. There is no session branch.
     */
    public void getApkUpdateInfo(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.getApkUpdateInfo);
        // Base for the download link. The reply's apkUrl is appended to it unchanged, with no
        // separator added.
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
                        callback.displayResult(0, fileInfo);
                    }
                } else {
                    // Every non-zero errCode, a session error included, goes out as ERROR here.
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Fetches one account entry and sends it as an AccountBook with code 42. The reply has no
     * payType, so the constant 1L is passed for it.
     */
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
    /**
     * Same province decoding as getProvince against the getCiccProvince endpoint, but nothing is
     * saved and there is no cache variant. It sends 4, the same code as getProvince.
     */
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
                List<Province> provinces = new ArrayList<Province>();
                if (res.errCode() == 0) {

                    for (int i = 0; i < fbRegionList.RegionListLength(); i++) {
                        FBRegion fbRegion = fbRegionList.RegionList(i);
                        String id = String.valueOf(fbRegion.regionId());
                        String name = fbRegion.regionName();
                        int type = Integer.parseInt(fbRegion.regionType());
                        Province province = new Province();
                        province.setId(id);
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
    /**
     * City decoding as in getCity, with parentId set to provinceId, but nothing is saved to the
     * database. Sends 5.
     */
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
                        province.setType(Integer.parseInt(fbRegion.regionType()));
                        province.setLatitude(fbRegion.latitude());
                        province.setLongitude(fbRegion.longitude());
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
    /**
     * Area decoding as in getArea, with parentId set to citiesId, but nothing is saved. Sends 7.
     */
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

    /**
     * Decodes the same InsuranceDetail table as insuranceDetail and adds endDate, the day count as
     * text and reason. The company is always set to 4L instead of being read from the reply.
     */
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
                    // days becomes a String by concatenation: 30 becomes "30".
                    myInsuranceDetail.setDayNums(""+accountBookList.days());
                    myInsuranceDetail.setReason(accountBookList.reason());
                    myInsuranceDetail.setCompay(4L);
                    callback.displayResult(0,myInsuranceDetail);
                }else if(res.errCode() == 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }  else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

          /**
           * Gets a personal insurance quote as a Gprice with code 0. The Gprice is built before
           * errCode is checked and is sent only on success.
           */
          public void personalInsuranceLifePrice(Context mContext, RequestBody formBody, final Controller.DisplayCallback
            callback) {

        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.personalInsuranceLifePrice});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                GoodPrice goodPrice = GoodPrice.getRootAsGoodPrice(bb);
                Gprice tmpPr = new Gprice(
                        goodPrice.price(),
                        goodPrice.discount(),
                        goodPrice.discountPoints(),goodPrice.discountPrice(),
                        goodPrice.yblance(),goodPrice.ypoints(),
                        goodPrice.blance(),goodPrice.points(),goodPrice.status());
                Result res = goodPrice.res();
                if (res.errCode() == 0) {
                    callback.displayResult(0, tmpPr);
                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Submits personal insurance details. On errCode 0 the reply becomes an InsuranceCommit, sent
     * with code 0.
     */
    public void personalInsuranceLifeCommit(Context mContext, RequestBody
            formBody, final Controller.DisplayCallback callback) {

        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.personalInsuranceLifeCommit});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                InsuranceCommitResult insuranceCommitResult = InsuranceCommitResult.getRootAsInsuranceCommitResult(bb);
                Result res = insuranceCommitResult.res();
                if (res.errCode() == 0) {
                    InsuranceCommit insuranceCommit = new InsuranceCommit(insuranceCommitResult.id(),
                            insuranceCommitResult.price(),
                            insuranceCommitResult.packQty(),
                            insuranceCommitResult.recognizeeName(),
                            insuranceCommitResult.typeCode(),
                            insuranceCommitResult.goodsName(),
                            insuranceCommitResult.toLoc(),
                            insuranceCommitResult.fromLoc(),
                            insuranceCommitResult.departureDate(),
                            insuranceCommitResult.insuredAmount(),
                            insuranceCommitResult.EndCurrencyID(),
                            insuranceCommitResult.recognizeePhone(),insuranceCommitResult.status());
                    callback.displayResult(0, insuranceCommit);
                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Error reporting here differs from the three ...GoodPay methods. Network failures and generic
     * errors use PAY_OTHER_ERROR (52), and MSG_PAY_PASSWORD_ERRO, written here as 0x50000004L,
     * uses PAY_PASSWORD_ERROR (53). Success sends 73 with a MyResultInfo.
     */
    public void personalInsuranceLifePay(Context mContext, RequestBody
            formBody, final Controller.DisplayCallback callback) {

        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.personalInsuranceLifePay});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(52, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                ResultInfo resultInfo = ResultInfo.getRootAsResultInfo(bb);
                Result res = resultInfo.res();
                System.out.println("errCode "+res.errCode());
                if (res.errCode() == 0) {
                    MyResultInfo info = new MyResultInfo(resultInfo.policyPath(),
                            resultInfo.insuranceorderNo(),resultInfo.status());
                    callback.displayResult(73, info);
                } else if (0x50000004L == res.errCode()) {
                    callback.displayResult(53, res.errMsg());

                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(52, res.errMsg());
                }
            }
        });
    }


    /**
     * Decodes pending waybills into StayOrder beans, sent as 54. The values are passed to the
     * constructor in StayOrder's own parameter order, which differs from the order they are read
     * in, so an edit must follow that constructor. bond is set afterwards.
     */
    public void getWaybillDetail(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getWaybillDetail});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                WaybillInfoList waybillInfoList = WaybillInfoList.getRootAsWaybillInfoList(bb);
                Result res = waybillInfoList.res();
                if (res.errCode() == 0) {
                    List<StayOrder> orders = new ArrayList<StayOrder>();
                    for (int i = 0; i < waybillInfoList.waybillsLength(); i++) {
                        WaybillInfo waybillInfo = waybillInfoList.waybills(i);

                        long addTime = waybillInfo.addTime();
                        String billId = waybillInfo.billId();
                        String destination = waybillInfo.destination();
                        String origin = waybillInfo.origin();
                        double lat = waybillInfo.latitude();
                        double lon = waybillInfo.longitude();
                        String memo =waybillInfo.memo();
                        long sendNumber = waybillInfo.sendNumber();
                        long priceNumber = waybillInfo.priceNumber();
                        long weight = waybillInfo.weight();
                        long bulk = waybillInfo.bulk();
                        double fee = waybillInfo.fee();
                        double distance = waybillInfo.distance();
                        double totalDistance = waybillInfo.totalDistance();
                        String sendTruckType = waybillInfo.sendTruckType();
                        String consignorMobile = waybillInfo.consignorMobile();
                        String consignorName = waybillInfo.consignorName();
                        String goodsType = waybillInfo.goodsType();
                        String sendTruckLength = waybillInfo.sendTruckLength();
                        double receivables = waybillInfo.receivables();
                        StayOrder order = new StayOrder(billId, origin, destination,sendTruckType, weight, bulk, fee,
                                memo,addTime ,priceNumber,
                                sendNumber,lon,lat,consignorMobile,consignorName,distance,totalDistance,goodsType,
                                sendTruckLength,receivables);
                        order.setBond(waybillInfo.bond());
                        orders.add(order);
                    }
                    callback.displayResult(54, orders);
                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Submits a price quote. Success sends 55 with null; ERROR_PAYMENT_NOT_CORRECT goes out as 53,
     * and any other non-session code as 52.
     */
    public void consignorQuotePrice(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.consignorQuotePrice});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if (res.errCode() == 0) {
                    callback.displayResult(55, null);
                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else if (0x80000011L == res.errCode()) {
                    callback.displayResult(53, res.errMsg());
                } else {
                    callback.displayResult(52, res.errMsg());
                }
            }
        });
    }

    /**
     * Lists quotes as QuotePrice beans built from each ConsignorPriceInfo. bond and goodsType are
     * set after construction. Sends 0 with the list.
     */
    public void getQuotePriceLists(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getQuotePriceLists});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                ConsignorPriceList priceList = ConsignorPriceList.getRootAsConsignorPriceList(bb);

                Result res = priceList.res();
                if (res.errCode() == 0) {
                    List<QuotePrice> prices = new ArrayList<QuotePrice>();
                    for (int i = 0; i < priceList.priceListsLength(); i++) {
                        ConsignorPriceInfo info = priceList.priceLists(i);
                        info.goodsType();
                        QuotePrice tmpPrice = new QuotePrice(
                                info.id(),
                                info.consignorId(),
                                info.truckId(),
                                info.destination(),
                                info.distance(),
                                info.origin(),
                                info.weight(),
                                info.bulk(),
                                info.fee(),
                                info.plateNumber(),
                                info.consignorName(),
                                info.consignorMobile(),
                                info.driverName(),
                                info.driverMobile(),
                                info.totalDistance(),
                                info.truckType(),
                                info.quoteTime(),
                                info.avartUrl());
                        tmpPrice.setBond(info.bond());
                        tmpPrice.setGoodsType(info.goodsType());
                        prices.add(tmpPrice);
                    }
                    callback.displayResult(0, prices);
                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Builds the Contract for an order. The core parties, route, freight and tax values go through
     * the constructor, and payment, credit-return and freight-difference fields through setters.
     * An OderBillBean with the invoice details and billFee is attached. Sends 33.
     */
    public void getContract(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.getContract});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }
            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                WaybillOrderContract orderContract = WaybillOrderContract.getRootAsWaybillOrderContract(bb);

                Result res = orderContract.res();
                if (res.errCode() == 0) {
                    Contract contract = new Contract(
                            orderContract.consignorMobile(),
                            orderContract.id(),
                            orderContract.orderNo(),
                            orderContract.consignorId(),
                            orderContract.consignorName(),
                            orderContract.consignorIdCard(),
                            orderContract.consignorBond(),
                            orderContract.truckId(),
                            orderContract.plateNumber(),
                            orderContract.driverName(),
                            orderContract.driverMobile(),
                            orderContract.driverIdCard(),
                            orderContract.truckBond(),
                            orderContract.goodsType(),
                            orderContract.originAddress(),
                            orderContract.destinationAddress(),
                            orderContract.freigh(),
                            orderContract.weight(),
                            orderContract.bulk(),
                            orderContract.addTime(),
                            orderContract.arriveDate(),
                            orderContract.memo(),
                            orderContract.origin(),
                            orderContract.destination(),
                            orderContract.waybillTax(),
                            orderContract.waybillTaxDiscountOff()
                            );
                    contract.setTruckLength(orderContract.truckLength());
                    contract.setTruckType(orderContract.truckType());
                    contract.setPayOnline(orderContract.isPayFare());
                    contract.setReceivables(orderContract.receivables());
                    contract.setShowAddBone(orderContract.isShowAddBond());
                    contract.setShowAddFee(orderContract.isShowAddFee());
                    contract.setSettleAccountType(orderContract.settleAccountType());
                    contract.setGitInsurancePdfpath(orderContract.gitInsurancePdfpath());
                    contract.setCarriageContractUrl(orderContract.carriageContractUrl());
                    contract.setRepaymentDate(orderContract.repaymentDate());
                    contract.setOrderRemainCredit(orderContract.orderRemainCredit());
                    contract.setOrderRemainFare(orderContract.orderRemainFare());

                    // This bill bean also gets fee from billFee, which the summary decoders above
                    // do not read.
                    OderBillBean billBean = new OderBillBean();
                    billBean.setMailCharge(orderContract.mailCharge());
                    billBean.setTaxCharge(orderContract.taxCharge());
                    billBean.setAddValTaxCharge(orderContract.addValTaxCharge());
                    billBean.setBillstatus(orderContract.billStatus());
                    billBean.setIsBill(orderContract.isBill());
                    billBean.setReceiveName(orderContract.receiveName());
                    billBean.setReceiveMobile(orderContract.receiveMobile());
                    billBean.setReceiveAdress(orderContract.receiveAdress());
                    billBean.setReceiveAdressDtl(orderContract.receiveAdressDtl());
                    billBean.setBillType(orderContract.billType());
                    billBean.setBillName(orderContract.billName());
                    billBean.setBillRecognition(orderContract.billRecognition());
                    billBean.setBillAddress(orderContract.billAddress());
                    billBean.setBillAddressDtl(orderContract.billAddressDtl());
                    billBean.setBillPhone(orderContract.billPhone());
                    billBean.setBank(orderContract.bank());
                    billBean.setBankAcc(orderContract.bankAcc());
                    billBean.setReceiveType(orderContract.receiveType());
                    billBean.setFee(orderContract.billFee());
                    contract.setGitInsurance(orderContract.isGitInsurance());
                    contract.setBillBean(billBean);
                    contract.setCarriageContractPdfpath(orderContract.carriageContractPdfpath());
                    contract.setGoodsNumber(orderContract.goodsNumber());
                    contract.setGoodsUnits(orderContract.goodsUnits());
                    contract.setReturnCreditLevel(orderContract.returnCreditLevel());
                    contract.setReturnCreditRatio(orderContract.returnCreditRatio());
                    contract.setReturnLitteCredit(orderContract.returnLitteCredit());
                    contract.setReturnMaxCredit(orderContract.returnMaxCredit());
                    contract.setTruckFreigh(orderContract.truckFreigh());
                    contract.setConsignorFreigh(orderContract.consignorFreigh());
                    contract.setFreighDiff(orderContract.freighDiff());
                    contract.setFreighDiffWithTax(orderContract.freighDiffWithTax());
                    callback.displayResult(33, contract);
                }else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }


    /**
     * 货源-获取报价信息
     * @param mContext
     * @param formBody  参数
     * @param isbatch   是否获取整车车型车长信息
     * @param callback  异步回调
     */
    public void getWaybillPriceInfo(Context mContext, RequestBody formBody, boolean isbatch, final Controller.DisplayCallback callback) {
        // isbatch selects the getWaybillPriceInfoBatch endpoint instead of getWaybillPriceInfo.
        // Both replies decode as the same WaybillPriceInfo table into a WayBillPriceBean.
        String url = Contsant.appendRequesturl(mContext,
                new int[]{isbatch ? R.string.getWaybillPriceInfoBatch : R.string.getWaybillPriceInfo});
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String msg) {
                callback.displayResult(1, msg);
            }

            @Override
            public void onResponse(Response p) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(p.body().bytes());
                WaybillPriceInfo waybillPriceInfo = WaybillPriceInfo.getRootAsWaybillPriceInfo(bb);
                Result res = waybillPriceInfo.res();
                if (res.errCode() == 0) {
                    WayBillPriceBean tempBean = new WayBillPriceBean();
                    tempBean.setId(waybillPriceInfo.id());
                    tempBean.setConsignorId(waybillPriceInfo.consignorId());
                    tempBean.setTruckId(waybillPriceInfo.truckId());
                    tempBean.setOrigin(waybillPriceInfo.origin());
                    tempBean.setDestination(waybillPriceInfo.destination());
                    tempBean.setTotalDistance(waybillPriceInfo.totalDistance());
                    tempBean.setDistance(waybillPriceInfo.distance());
                    tempBean.setWeight(waybillPriceInfo.weight());
                    tempBean.setBulk(waybillPriceInfo.bulk());
                    tempBean.setFee(waybillPriceInfo.fee());
                    // The reply's consignorBond becomes the bean's bond, and the reply's bond
                    // becomes truckBond further down. Keep that pairing when editing.
                    tempBean.setBond(waybillPriceInfo.consignorBond());
                    tempBean.setPlateNumber(waybillPriceInfo.plateNumber());
                    tempBean.setDriverName(waybillPriceInfo.driverName());
                    tempBean.setDriverMobile(waybillPriceInfo.driverMobile());
                    tempBean.setDriverIdCard(waybillPriceInfo.driverIdCard());
                    tempBean.setRank(waybillPriceInfo.rank());
                    tempBean.setTotalOrders(waybillPriceInfo.totalOrders());
                    tempBean.setConsignorName(waybillPriceInfo.consignorName());
                    tempBean.setConsignorMobile(waybillPriceInfo.consignorMobile());
                    tempBean.setConsignorIdCard(waybillPriceInfo.consignorIdCard());
                    tempBean.setQuoteTime(waybillPriceInfo.quoteTime());
                    tempBean.setTruckType(waybillPriceInfo.truckType());
                    tempBean.setTruckLength(waybillPriceInfo.truckLength());
                    tempBean.setGoodsType(waybillPriceInfo.goodsType());
                    tempBean.setAvartUrl(waybillPriceInfo.avartUrl());

                    tempBean.setAddress(waybillPriceInfo.address());
                    tempBean.setLoadStatus(waybillPriceInfo.loadStatus());
                    tempBean.setIsReturnBond(waybillPriceInfo.isReturnBond());
                    tempBean.setRankInfo(waybillPriceInfo.rankInfo());
                    tempBean.setReceivables(waybillPriceInfo.receivables());

                    tempBean.setQuoteFee(waybillPriceInfo.quoteFee());
                    tempBean.setTruckBond(waybillPriceInfo.bond());
                    tempBean.setCarriageContractUrl(waybillPriceInfo.carriageContractUrl());
                    tempBean.setWaybillTaxCharge(waybillPriceInfo.waybillTaxCharge());
                    tempBean.setToAvgFare(waybillPriceInfo.toAvgFare());
                    tempBean.setWaybillTaxDiscountOff(waybillPriceInfo.waybillTaxDiscountOff());
                    tempBean.setServiceCharge(waybillPriceInfo.serviceCharge());

					tempBean.setUserLevel(waybillPriceInfo.userLevel());
                    tempBean.setReturnCreditLevel(waybillPriceInfo.returnCreditLevel());
                    tempBean.setReturnCreditRatio(waybillPriceInfo.returnCreditRatio());
                    tempBean.setReturnLitteCredit(waybillPriceInfo.returnLitteCredit());
                    tempBean.setReturnMaxCredit(waybillPriceInfo.returnMaxCredit());

                    tempBean.setGoodsNumber(waybillPriceInfo.goodsNumber());
                    tempBean.setUnits(waybillPriceInfo.goodsUnits());

                    tempBean.setWaybillTaxChargeRatio(waybillPriceInfo.waybillTaxChargeRatio());
                    tempBean.setWaybillTaxDiscountOffRatio(waybillPriceInfo.waybillTaxDiscountOffRatio());
                    tempBean.setLeastFare(waybillPriceInfo.leastFare());

                    // Sent as 72, which shares its value with CCB_INFO_SUCCED.
                    callback.displayResult(72, tempBean);
                } else if (res.errCode() == 0x40000007) {
                    // 登录失效
                    toLoging(res, (Activity)mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

    /**
     * Creates a freight order. Success sends 0 with null. ERROR_PAYMENT_NOT_CORRECT goes out here
     * as PAY_PASSWORD_ERROR (53), not as PAY_ERROR.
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
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                // Logs errCode next to the payment-error value for comparison.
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

    /**
     * JSON variant: the body is parsed as an object with errNo, errMsg and data members. Success
     * sends 56 with the data object and most failures send 57. A network failure sends ERROR.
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
                    String responseData = response.body().string();
                    jsonObject = new JSONObject(responseData);
                    // A body without data is reported as 57 with the server-error text, even when
                    // errNo is 0.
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
                    // errNo 0 with a weixindata member inside data is the only success, and 56
                    // carries the whole data object. errNo 0 without that member sends 57 with
                    // errMsg; optString gives an empty string when errMsg is absent.
                    if (jsonObject.optInt("errNo") == 0) {
                        if (json_data.has("weixindata")) {
                            callback.displayResult(56, json_data);
                        } else {
                            String temp = jsonObject.optString("errMsg");
                            callback.displayResult(57, temp);
                        }
                    } else {
                        // getString throws when errMsg is missing, which moves control to the
                        // catch below.
                        String temp = jsonObject.getString("errMsg");

                        if (jsonObject.optInt("errNo") == 1073741831) {
                            // toLoging takes a FlatBuffers Result, so one is built in memory from
                            // the JSON errMsg. toLoging reads only its errMsg, for the toast.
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
                    // Retries the error branch after a JSONException. If errMsg is still missing,
                    // getString throws again and the inner catch sends 57 with that exception's
                    // message.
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
     * Checks something for the user. errCode 0 sends 58 with errMsg and any other code sends 59
     * with errMsg; there is no session branch.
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
     * Creates a freight order together with insurance. Success sends 73 with null;
     * ERROR_PAYMENT_NOT_CORRECT becomes 53.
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
     * Same codes as onCreatFreightAInsuranceOrder, posted to the onfreightunPay endpoint.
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
     * Reads the user's payment balances. errCode 0 sends 60 with a UserPayFareInfoBean; every
     * other code, a session error included, sends ERROR.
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
     * Same JSON handling as onCreatFreightOrderWX against the weixinPayCode endpoint, except that
     * network failures also use 57 instead of ERROR.
     */
    public void weixinPayCode(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.weixinPayCode);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String reason) {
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
     * Sends 56 with the data object. If the body parses but has no data member, no callback is
     * made. getJSONObject throws when data is not an object, and the catch then sends 57.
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
        // Fetches recommendation rewards. The paging ids, the pay sum and the count are copied
        // before errCode is checked, and each entry becomes a Recommend. Sends 0 with a
        // RecommendAwardResult.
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
                RecommendAwardResult result = new RecommendAwardResult();
                result.setFirstId(recomendList.firstId());
                result.setLastId(recomendList.lastId());
                result.setSumPay(recomendList.sumPay());
                result.setConunt(recomendList.count());
                recomendList.sumPay();
                recomendList.count();
                List<Recommend> recommends = new ArrayList<Recommend>();
                if (res.errCode() == (0l)) {
                    for (int i = 0; i < recomendList.recommendListLength(); i++) {
                        FBRecommendBook fbAccountBook = recomendList.recommendList(i);
                        Recommend recommend = new Recommend(fbAccountBook.id(), fbAccountBook.pay(), fbAccountBook.createdDate(), fbAccountBook.friendNum());
                        recommends.add(recommend);
                    }
                    result.setRecommends(recommends);

                    callback.displayResult(0, result);
                } else if (res.errCode() == 1073741831L) {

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
        // Reads withdrawal info: tax, money, taxRadio and one BankCardBean per history entry,
        // appended to the bean's own card list. Sends 0. There is no session branch, so a session
        // error goes out as ERROR.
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
                if (result.errCode() == 0) {
                    GetMoneyBean bean = new GetMoneyBean();
                    bean.setTax(getMoneyInfoList.tax());
                    bean.setMoney(getMoneyInfoList.money());
                    bean.setTaxRadio(getMoneyInfoList.taxRadio());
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
        // Reads the withdrawal fee rate. errCode 0 sends 63 with errMsg as payload; other codes
        // send ERROR.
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
        // Submits a withdrawal. Success sends 64 with errMsg; ERROR_PAYMENT_NOT_CORRECT sends 53
        // and other non-session codes send 52.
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
     * Adds a withdrawal card. Success (0) and failure (1) both carry errMsg, and there is no
     * session branch.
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
     * Posts to the same consignorConfirmLoad endpoint as consignorConfirmLoad and sends the same
     * 22 on success. It adds a branch that sends ERROR_PAYMENT_NOT_CORRECT as 53.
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
     * Same codes as onCreatFreightOrder (0 with null, 53 for the payment error), posted to the
     * onfreightandInsuranceorder endpoint.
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

    /**
     * Deletes a card. On success index, the caller's list position, is returned unchanged as
     * DEL_SUCCESS (65); nothing in the reply identifies the card.
     */
    public void onDelCard(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback, final int index) {
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.delCard});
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
                    callback.displayResult(65, index);
                } else {
                    callback.displayResult(1, m.errMsg());
                }

            }
        });


    }

    //提现记录
    public void getWithdrawalsRecord(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {

        // Lists withdrawal records with paging ids. Each GetMoneyOrder becomes a
        // WithdrawalsRecordBean in the list's own collection, and the list is sent as 0. There is
        // no session branch.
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
                        // The cast narrows status from long to int.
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
        // Same decoding as userAccountBook against the getCreditBook endpoint, but the list is
        // declared raw. Sends 0 with an AccountBookResult.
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
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }

            }
        });
    }

    /**
     * Submits a third-party mall order bill. Success sends 66, a code that no constant here names,
     * with errMsg. The payment error sends 53, and other codes and network failures send 52.
     */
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

    /**
     * Adds a fee to an order. Success sends 0 with errMsg; ERROR_PAYMENT_NOT_CORRECT goes out as
     * PAY_ERROR (32).
     */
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
                    callback.displayResult(32, m.errMsg());
                } else {
                    callback.displayResult(1, m.errMsg());
                }
            }
        });
    }

    //修改常用联系人
    public void updateContacts(Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        // Updates the common contacts. Success (0) and failure (1) both carry errMsg.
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

        // Fetches the common contacts. The reply's data member is JSON text inside the FlatBuffers
        // table and is parsed with Gson into CommData before errCode is checked. Gson returns null
        // for null input, so a reply without data yields null, which is what 0 would carry.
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
        // Lists the invoice receiving points. Each billInfo becomes a Bill, with its id set
        // afterwards, and the list is sent as 0.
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
    public void delConsignorBillList(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback, final int position) {
        // Deletes an invoice receiving point. Success sends DEL_SUCCESS (65) with the position
        // passed in.
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.delBill});

        // The success branch reports the position captured from this call's argument, so a later
        // call made before that response does not change the position that gets reported.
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
                    callback.displayResult(65, position);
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
        // Uploads one photo and returns its stored path and URL as an UploadPhotoBean tagged with
        // the photo type, sent as UPLOAD_PHOTO_SUCCESS (75).
        String url = Contsant.appendRequesturl(mContext, new int[]{R.string.commonuploadPhoto});
        // The type is also sent as the request tag: postHttp stores this map as element 0 of the
        // tag array.
        Map ext = new HashMap();
        ext.put("type", type);
        postHttp(mContext, requestBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String mag) {
                callback.displayResult(1, mag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Object tag = response.request().tag();

                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                UploadPhoto uploadPhoto = UploadPhoto.getRootAsUploadPhoto(bb);
                Result result = uploadPhoto.res();

                if (result.errCode() == 0) {
                    String typeTmp;
                    // Every branch ends with the type given to this call. The map read back holds
                    // that same value, and each fallback uses the parameter directly. With a null
                    // type, the bean's picType is null.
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
        // JSON reply handled like onCreatFreightOrderWX, with ccbdata as the success member.
        // Codes: 72 with the data object; 73 with errMsg for other errNo 0 replies and business
        // errors; 57 for a missing data member, parse errors and network failures.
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
                    if (!jsonObject.has("data")) {
                        callback.displayResult(57, "服务器错误");
                        return;
                    }
                    try {
                        jsonData = jsonObject.optJSONObject("data");
                        int errNo = jsonObject.optInt("errNo");
                        if (errNo == 0) {
                            if (jsonData.has("ccbdata")) {
                                callback.displayResult(72, jsonData);
                            } else {
                                String errMsg = jsonObject.optString("errMsg");
                                callback.displayResult(73, errMsg);
                            }
                        } else {
                            String mag = jsonObject.getString("errMsg");
                            if (jsonObject.optInt("errNo") == 1073741831) {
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
                        // An inner JSONException, such as a missing errMsg, is handled by trying
                        // getString again. If that throws too, control passes to the outer catch,
                        // which sends 57 with that message.
                        e.printStackTrace();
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
        // Pays several waybills at once. Success sends 73 with null; ERROR_PAYMENT_NOT_CORRECT
        // sends 53.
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
        // Reads how many waybills are unpaid. The count arrives as the Result's errMsg text, not
        // as a dedicated field.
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
                    // errMsg holds the count as decimal text: "3" becomes 3, stored on
                    // MyApplication and sent as 76. Text that is not a number throws
                    // NumberFormatException out of onResponse. Codes other than 0 and the session
                    // code produce no callback at all.
                    int errMsg = Integer.parseInt(result.errMsg());
                    MyApplication.getInstance().setNoPaymentWaybillOrderCount(errMsg);
                    callback.displayResult(76, errMsg);
                } else if (result.errCode() == 1073741831) {
                    toLoging(result, (Activity) mContext, callback);
                }
            }
        });
    }

    //建行接口
    public void queryCcbIndex(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback) {
        // Reads the ccb index data. The whole CcbIndex table goes to a CcbIndexBean, sent as 0;
        // res() is read again for each branch test.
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

    /**
     * 建行签约
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void ccbsign(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        // Signs a card agreement. The reply becomes a BftCardInfoBean built from the whole table
        // and is sent as 0; 0x40000007 is SESSION_ERROR.
        String postUrl = Contsant.appendRequesturl(mContext, R.string.ccbsign);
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
     * 查询建行签约信息
     * @param mContext 上下文
     * @param formBody RequestBody请求数据
     * @param callback 服务器返回的回调方法
     */
    public void querycCcbInfo(final Context mContext, RequestBody formBody, final Controller.DisplayCallback callback){
        // Reads the current card agreement. Decoded exactly as in ccbsign, against the
        // querycCcbInfo endpoint.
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
        // Gets the cargo insurance price as a Gprice with code 0. The Gprice is built before
        // errCode is checked and sent only on success.
        String postUrl = Contsant.appendRequesturl(mContext, R.string.getInsuranceCargoPrice);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                GoodPrice goodPrice = GoodPrice.getRootAsGoodPrice(bb);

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
        // Tops up the account. The AccountBook is built from the whole CcbDtl reply before errCode
        // is checked and is sent only on success, as 0. 0x80000011L, ERROR_PAYMENT_NOT_CORRECT,
        // becomes PAY_ERROR (32).
        String postUrl = Contsant.appendRequesturl(mContext, R.string.bftrecharge);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                CcbDtl ccbDetal = CcbDtl.getRootAsCcbDtl(bb);
                AccountBook accountBook = new AccountBook(ccbDetal);
                if (ccbDetal.res().errCode() == 0) {
                    callback.displayResult(0, accountBook);
                } else if(ccbDetal.res().errCode()== 0x40000007){
                    toLoging(ccbDetal.res(), (Activity) mContext, callback);
                }else if(ccbDetal.res().errCode()==0x80000011L){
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
        // Same account-entry decoding as userAccountBook against the bankBills endpoint. Sends 0
        // with an AccountBookResult.
        String postUrl = Contsant.appendRequesturl(mContext, R.string.bankBills);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                AccountBookList accountBookList = AccountBookList.getRootAsAccountBookList(bb);
                Result res = accountBookList.res();
                AccountBookResult accountBookResult = new AccountBookResult();
                accountBookResult.setFirstId(accountBookList.firstId());
                accountBookResult.setLastId(accountBookList.lastId());
                List<AccountBook> accountBooks = new ArrayList<AccountBook>();
                if (res.errCode() == 0) {
                    FBAccountBook fbAccountBook = null;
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
        // JSON reply: errNo 0 turns data into an SRPay sent as SR_SUCCED (77). A session errNo
        // goes to toLoging, and other failures send 57; network failures send ERROR.
        String postUrl = Contsant.appendRequesturl(mContext, R.string.ccbSFTUnifiedorder);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                // string() reads the body once. The catch below parses this saved text again,
                // because a response body cannot be read twice.
                String message = response.body().string();
                JSONObject jsonObject;
                String errMsg = null;
                try {
                    jsonObject = new JSONObject(message);
                    if(!jsonObject.has("data")){
                        callback.displayResult(57, "服务器错误");
                        return;
                    }
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (jsonObject.optInt("errNo") == 0) {
                        Gson gson = new Gson();

                        // data is turned back into JSON text so that Gson can build SRPay from it.
                        SRPay sRPay = gson.fromJson(jsonData.toString(), SRPay.class);
                        callback.displayResult(77, sRPay);
                    } else {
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
                    }
                } catch (JSONException e) {
                    // After a JSONException the saved text is parsed again to look for errMsg. If
                    // that fails as well, 57 carries the message of the first exception, e, not of
                    // e1.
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
        // Builds the whole province, city and area tree from one reply. The result holds the
        // province list and a parallel mAllCitys list, whose entry i is the same list object as
        // province i's mCity. Example: 2 provinces with 3 and 1 cities give mAllCitys sizes 3 and
        // 1. Sends 79.
        String postUrl = Contsant.appendRequesturl(mContext, R.string.getRegionData);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // The reply's Result is never checked here; whatever lists the table holds are
                    // sent as 79.
                    RegionData data = RegionData.getRootAsRegionData(
                            ByteBuffer.wrap(response.body().bytes()));
                    List<ProvinceBean> pList = new ArrayList<ProvinceBean>(); // 局部变量防止重复添加
                    List<String> mProvinceDatas = new ArrayList<String>();
                    List<String> mCitisDatasList = new ArrayList<String>();
                    List<List<CityBean>> mAllCitys = new ArrayList<List<CityBean>>();
                    AllProvinceBean allProvinceBean = new AllProvinceBean();
                    // 省份数量
                    int provinceNum = data.dataListLength();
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
                    callback.displayResult(79, allProvinceBean);
                } catch (IOException e) {
                    // Only a failure reading the body ends up here. It is reported as ERROR with
                    // the exception message.
                    e.printStackTrace();
                    callback.displayResult(1, e.getMessage());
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
        // Checks whether the session is still valid. A good reply sends 0 with a User built from
        // the returned record, and a session error goes to toLoging.
        String postUrl = Contsant.appendRequesturl(mContext, R.string.checkLogin);
        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                ConsignorRegUser hytUser = ConsignorRegUser.getRootAsConsignorRegUser(bb);
                Result res = hytUser.res();

                if (res.errCode() == 0) {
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
        // Fetches the cargo insurance data list. Each TInsuranceCargoData is wrapped in a
        // TInsuranceCargoDataBean and the list is sent as 0.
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
        // Buys cargo insurance. Success sends 73 with a MyResultInfo; 0x50000004L,
        // MSG_PAY_PASSWORD_ERRO, goes out as PAY_ERROR (32).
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
                    callback.displayResult(73, myResultInfo);
                } else if(0x50000004L== res.errCode()){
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
        // The reply is decoded into an InsuranceCommit and sent as 0. insuranceChinaLifeGoodCommit
        // posts to this same endpoint and decodes it the same way.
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
        // Success sends 73 with a MyResultInfo. MSG_PAY_PASSWORD_ERRO sends 53, other non-session
        // codes send 52, and network failures also send 52.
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
                    callback.displayResult(73, myResultInfo);
                } else if(0x50000004L== res.errCode()){
                    callback.displayResult(53, res.errMsg());
                }else if(res.errCode()== 0x40000007){
                    toLoging(res, (Activity) mContext, callback);
                }else {
                    callback.displayResult(52, res.errMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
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
        // Modifies a waybill. Success (0) and failure (1) both carry errMsg; there is no session
        // branch, so a session error goes out as ERROR.
        String postUrl = Contsant.appendRequesturl(mContext, R.string.modifyWaybillInfo);

        postHttp(mContext, formBody, postUrl, new OkhttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                ByteBuffer bb = ByteBuffer.wrap(bytes);
                Result res = Result.getRootAsResult(bb);
                Log.d("errCode", res.errCode()+"");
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

    /**
     * Link between postHttp and the request methods. onFailure receives text ready to show, for
     * transport errors and for any status other than 200. onResponse receives only HTTP 200
     * responses, with the body still open, and the implementation must read or close it.
     */
    public interface OkhttpCallback {
        void onFailure(String message);

        /**
         * An IOException thrown here, for example while reading the body, leaves postHttp's OkHttp
         * onResponse, and no displayResult is made for that request.
         */
        void onResponse(Response response) throws IOException;
    }
}
