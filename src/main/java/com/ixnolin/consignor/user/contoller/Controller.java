/*
 * Turns screen actions into server requests or local history reads, and hands the results back to
 * the screen as Handler Messages. Most public methods build an OkHttp form from their arguments,
 * usually with the consignorId stored in SettingsPerf. They pass that form, the Context and the
 * shared callback to the Business instance taken in the constructor. Results reach the screen only
 * through callback.displayResult, which turns code and payload into Message.what and Message.obj.
 * The two history methods skip Business and call displayResult themselves, after a synchronous
 * database step on the calling thread. No method returns a value, so a Controller built with a
 * null Handler still sends its requests but never reports their results.
 */
package com.ixnolin.consignor.user.contoller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.bean.Bill;
import com.ixnolin.consignor.bean.Friend;
import com.ixnolin.consignor.bean.GoodsInsurance;
import com.ixnolin.consignor.bean.HistoryProvince;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.PersonalInsurance;
import com.ixnolin.consignor.bean.SearchData;
import com.ixnolin.consignor.user.Business.Business;
import com.ixnolin.consignor.utils.SettingsPerf;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 调用业务逻辑层 处理业务逻辑数据 返回给界面处理
 *
 */
public class Controller {
	/**
	 * Passed to every Business call, and read by myId and SettingsPerf.getCity each time a form
	 * needs the stored id or city.
	 */
	private Context mContext;
	/**
	 * Sole destination of results. When it is null, displayResult drops every code and payload
	 * without error.
	 */
	private Handler mHandler = null;

	/**
	 * Set once in the constructor. Being public, it can also be used from outside the Controller.
	 */
	public Business business;

	/**
	 * Each Business result becomes a Message on the given Handler: what is the result code, obj
	 * the payload.
	 */
	private DisplayCallback callback = new DisplayCallback() {
		@Override
		public void displayResult(int code, Object obj) {
			if (mHandler != null) {
				// obtainMessage takes a pooled Message already aimed at this Handler. sendMessage
				// only queues it, so handleMessage runs later on the Handler's Looper thread, not
				// inside this call.
				Message msg = mHandler.obtainMessage();
				msg.what = code;
				msg.obj = obj;
				mHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * The Handler passed here fixes the thread on which every result is seen, because each Message
	 * is handled on that Handler's Looper.
	 */
	public Controller(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
		// The same Context is also handed to Business again with every request.
		business = Business.getInstanc(context);
	}

	/**
	 * Form of name/value pairs. FormBody refuses null values, so a null goes out as "".
	 */
	private static FormBody.Builder add(FormBody.Builder builder, Object... pairs) {
		// pairs must alternate name and value, with an even length and a String in every even
		// slot. An odd count fails at pairs[i + 1], and a non-String name fails at the cast.
		// Values become text with String.valueOf, so add(b, "num", 20, "isBill", false) adds
		// num=20 and isBill=false.
		for (int i = 0; i < pairs.length; i += 2) {
			builder.add((String) pairs[i], pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]));
		}
		// Returns the same builder so that bill() and the order methods can keep appending to one
		// form.
		return builder;
	}

	private static RequestBody form(Object... pairs) {
		// With no pairs this builds an empty form, which getProvince, getApkUpdateInfo and the
		// other argument-free lookups send.
		return add(new FormBody.Builder(), pairs).build();
	}

	private String myId() {
		// Read from SettingsPerf on every call and not cached, so each request carries whatever id
		// is stored at that moment.
		return SettingsPerf.getId(mContext);
	}

	/**
	 * Invoice fields; without a bill only isBill=false is sent.
	 */
	private static FormBody.Builder bill(FormBody.Builder builder, Bill bill) {
		// The invoice fields are appended after whatever the caller's builder already holds, so
		// order fields come first in the form and invoice fields last.
		if (bill == null) {
			return add(builder, "isBill", false);
		}
		// isBill is sent as the bean reports it. A Bill whose isBill() is false still sends every
		// other invoice field, unlike a null Bill.
		return add(builder, "isBill", bill.isBill(), "billInfoId", bill.getId(),
				"receiveType", bill.getReceiveType(), "receiveName", bill.getReceiveName(),
				"receiveMobile", bill.getReceiveMobile(), "receiveAdress", bill.getReceiveAdress(),
				"receiveAdressDtl", bill.getReceiveAdressDtl(), "billType", bill.getBillType(),
				"billName", bill.getBillName(), "billRecognition", bill.getBillRecognition(),
				"billAddress", bill.getBillAddress(), "billAddressDtl", bill.getBillAddressDtl(),
				"billPhone", bill.getBillPhone(), "bank", bill.getBank(), "bankAcc", bill.getBankAcc());
	}

	/**
	 * Every field of a goods insurance, named as in the bean.
	 */
	private RequestBody goods(GoodsInsurance g) {
		// consignorId is the stored user, while userId and userType come from the bean. unit,
		// insuredNature and insuredIdentifyType are read as fields and the rest through getters.
		// The booleans isDiscount and isGift go out as true or false text.
		return form("consignorId", myId(), "userId", g.getUserId(), "userType", g.getUserType(),
				"typeCode", g.getTypeCode(), "recognizeeName", g.getRecognizeeName(),
				"recognizeePhone", g.getRecognizeePhone(), "packQty", g.getPackQty(),
				"goodsName", g.getGoodsName(), "fromLoc", g.getFromLoc(), "fromLocId", g.getFromLocId(),
				"viaLoc", g.getViaLoc(), "viaLocId", g.getViaLocId(), "toLoc", g.getToLoc(),
				"toLocId", g.getToLocId(), "departureDate", g.getDepartureDate(),
				"arrivedDate", g.getArrivedDate(), "insuredAmount", g.getInsuredAmount(),
				"weigthOrCount", g.getWeigthOrCount(), "registerNo", g.getRegisterNo(),
				"cardNo", g.getCardNo(), "transport", g.getTransport(), "truckName", g.getTruckName(),
				"truckPhone", g.getTruckPhone(), "truckIDNo", g.getTruckIDNo(), "name", g.getName(),
				"brandModel", g.getBrandModel(), "price", g.getPrice(), "unit", g.unit,
				"identifyType", g.getIdentifyType(), "insuredNature", g.insuredNature,
				"insuredIdentifyType", g.insuredIdentifyType, "discountPoints", g.getDiscountPoints(),
				"discountPrice", g.getDiscountPrice(), "isDiscount", g.isDiscount(), "isGift", g.isGift(),
				"tydp", g.getTydp(), "waybill", g.getWaybill(), "insuranceCompany", g.getInsuranceCompany(),
				"nuclearLoadWeight", g.getNuclearLoadWeight());
	}

	/**
	 * Same shape as goods() for a personal policy: the stored consignorId plus days, endDate,
	 * idCard and personsCount in place of the cargo and truck fields. It is the shared form for
	 * the life price and commit calls.
	 */
	private RequestBody personal(PersonalInsurance p) {
		return form("consignorId", myId(), "userId", p.getUserId(), "userType", p.getUserType(),
				"days", p.getDays(), "typeCode", p.getTypeCode(), "insuredAmount", p.getInsuredAmount(),
				"recognizeeName", p.getRecognizeeName(), "recognizeePhone", p.getRecognizeePhone(),
				"departureDate", p.getDepartureDate(), "endDate", p.getEndDate(), "idCard", p.getIdCard(),
				"fromLoc", p.getFromLoc(), "toLoc", p.getToLoc(), "registerNo", p.getRegisterNo(),
				"personsCount", p.getPersonsCount(), "price", p.getPrice(),
				"discountPoints", p.getDiscountPoints(), "discountPrice", p.getDiscountPrice(),
				"isDiscount", p.isDiscount());
	}

	// 账号

	public void getCheckCodeSMS(String mobileNo) {
		// Sends mobileNo alone. The overload below also sends type, as decimal text, so a type of
		// 2 goes out as "2".
		business.getCheckCodeSMS(mContext, form("mobileNo", mobileNo), callback);
	}

	public void getCheckCodeSMS(String mobileNo, int type) {
		business.getCheckCodeSMS(mContext, form("mobileNo", mobileNo, "type", type), callback);
	}

	public void regiest(String mobileNo, String checkCode, String password, String deviceId,
						String jpushId, String recommendCode) {
		// Six fields. The overload below sends the same six plus recommendPhone and userType.
		business.regiest(mContext, form("mobileNo", mobileNo, "checkCode", checkCode, "password", password,
				"deviceId", deviceId, "jpushId", jpushId, "recommendCode", recommendCode), callback);
	}

	public void regiest(String mobileNo, String checkCode, String password, String deviceId,
						String jpushId, String recommendCode, String recommendPhone, int userType) {
		business.regiest(mContext, form("mobileNo", mobileNo, "checkCode", checkCode, "password", password,
				"deviceId", deviceId, "jpushId", jpushId, "recommendCode", recommendCode,
				"recommendPhone", recommendPhone, "userType", userType), callback);
	}

	public void login(String mobileNo, String password, String checkCode) {
		// password and checkCode are both always present in the form; a null one goes out as an
		// empty value rather than being left out.
		business.login(mContext, form("mobileNo", mobileNo, "password", password, "checkCode", checkCode),
				callback);
	}

	/**
	 * One endpoint for three logins: a one-tap loginToken, mobileNo + password, or mobileNo +
	 * checkCode; the unused arguments are null.
	 */
	public void loginByToken(String loginToken, String deviceId, String jpushId, String mobileNo,
							 String password, String checkCode) {
		// deviceId and jpushId go out in all three modes, beside whichever credentials the caller
		// filled in.
		business.loginByToken(mContext, form("loginToken", loginToken, "deviceId", deviceId, "jpushId", jpushId,
				"mobileNo", mobileNo, "password", password, "checkCode", checkCode), callback);
	}

	public void checkLogin() {
		// Only the stored consignorId is sent, so the result depends on what SettingsPerf holds
		// when this runs.
		business.checkLogin(mContext, form("consignorId", myId()), callback);
	}

	public void updateToken() {
		business.updateToken(mContext, form("consignorId", myId()), callback);
	}

	public void modifyBaseInfo(String realName, String idCard) {
		business.modifyBaseInfo(mContext, form("consignorId", myId(), "realName", realName, "idCard", idCard),
				callback);
	}

	public void findPassword(String mobileNo, String checkCode, String idCard, String newPassword) {
		// Sends no consignorId: only mobileNo, checkCode, idCard and newPassword are in the form.
		business.findPassword(mContext, form("mobileNo", mobileNo, "checkCode", checkCode, "idCard", idCard,
				"newPassword", newPassword), callback);
	}

	public void modifyPassword(String userId, String oldPassword, String newPassword) {
		// consignorId comes from the userId argument, not from myId, so the caller chooses the
		// account. The two payment-password methods below do the same.
		business.modifyPassword(mContext, form("consignorId", userId, "oldPassword", oldPassword,
				"newPassword", newPassword), callback);
	}

	public void modifyPaymentPassword(String userId, String oldPassword, String newPassword, String checkCode) {
		business.modifyPaymentPassword(mContext, form("consignorId", userId, "oldPassword", oldPassword,
				"newPassword", newPassword, "checkCode", checkCode), callback);
	}

	public void findPaymentPassword(String userId, String idCard, String newPassword, String checkCode) {
		business.findPaymentPassword(mContext, form("consignorId", userId, "idCard", idCard,
				"newPassword", newPassword, "checkCode", checkCode), callback);
	}

	public void modifyCargoUserInfo(String address, String fax, String cities, String cargoType) {
		business.modifyCargoUserInfo(mContext, form("consignorId", myId(), "address", address, "fax", fax,
				"cities", cities, "cargoType", cargoType), callback);
	}

	public void updateContacts(String mobile, String checkCode, int mobileType, boolean isCheckMessage) {
		// mobileType goes out as decimal text and isCheckMessage as true or false.
		business.updateContacts(mContext, form("consignorId", myId(), "mobile", mobile, "checkCode", checkCode,
				"mobileType", mobileType, "isCheckMessage", isCheckMessage), callback);
	}

	public void getContacts() {
		business.getContacts(mContext, form("consignorId", myId()), callback);
	}

	public void getConsignorAuditInfo() {
		business.getConsignorAuditInfo(mContext, form("consignorId", myId()), callback);
	}

	/**
	 * Multipart: the photo as part "file", with consignorId and type; type also goes to Business.
	 */
	public void commonuploadPhoto(File file, String type) {
		// MultipartBody.FORM makes this multipart/form-data. The file part is always labelled
		// image/jpeg, and file.getName() becomes its filename. OkHttp reads the file only when the
		// body is written, so it must still exist then; a null file throws here before any
		// request.
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("consignorId", myId())
				.addFormDataPart("type", type)
				.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
				.build();
		business.commonuploadPhoto(mContext, body, callback, type);
	}

	public void consignorCommitAuditInfo(String name, String idCardNumber, String idCardPicPath,
										 String avartarPicPath, String callingCardPicPath,
										 String bussinessOfficePicPath) {
		// The picture fields go out as plain strings in an ordinary form. This request carries no
		// file bytes; commonuploadPhoto is the call that sends an image.
		business.consignorCommitAuditInfo(mContext, form("consignorId", myId(), "name", name,
				"idCardNumber", idCardNumber, "idCardPicPath", idCardPicPath, "avartarPicPath", avartarPicPath,
				"callingCardPicPath", callingCardPicPath, "bussinessOfficePicPath", bussinessOfficePicPath),
				callback);
	}

	public void companyCommitAuditInfo(String name, String idCardNumber, String companyName, String companyAdd,
									   String businessLicensePicPath, String avartarPicPath,
									   String bussinessOfficePicPath, String callingCardPicPath) {
		// Same fields as consignorCommitAuditInfo, minus idCardPicPath and plus companyName,
		// companyAdd and businessLicensePicPath.
		business.companyCommitAuditInfo(mContext, form("consignorId", myId(), "name", name,
				"idCardNumber", idCardNumber, "companyName", companyName, "companyAdd", companyAdd,
				"businessLicensePicPath", businessLicensePicPath, "avartarPicPath", avartarPicPath,
				"bussinessOfficePicPath", bussinessOfficePicPath, "callingCardPicPath", callingCardPicPath),
				callback);
	}

	public void addFeedback(int type, String mobile, String content) {
		business.addFeedback(mContext, form("consignorId", myId(), "type", type, "mobile", mobile,
				"content", content), callback);
	}

	public void getUserMsgCount() {
		business.getUserMsgCount(mContext, form("consignorId", myId()), callback);
	}

	public void getUpgradeFlag() {
		business.getUpgradeFlag(mContext, form("consignorId", myId()), callback);
	}

	public void getApkUpdateInfo() {
		// Sends an empty form with no consignorId. The region, cargo and truck-size lookups below
		// also send no consignorId.
		business.getApkUpdateInfo(mContext, form(), callback);
	}

	// 地区与基础数据

	public void getProvince() {
		// getCity and getArea give Business the chosen id twice, as a separate argument and as the
		// provinceId or cityId form field.
		business.getProvince(mContext, form(), callback);
	}

	public void getCity(String provinceId) {
		business.getCity(provinceId, mContext, form("provinceId", provinceId), callback);
	}

	public void getArea(String cityId) {
		business.getArea(cityId, mContext, form("cityId", cityId), callback);
	}

	public void getCiccProvince() {
		// The same province, city and area chain as above, routed through the Business Cicc
		// methods.
		business.getCiccProvince(mContext, form(), callback);
	}

	public void getCiccCity(String provinceId) {
		business.getCiccCity(provinceId, mContext, form("provinceId", provinceId), callback);
	}

	public void getCiccArea(String cityId) {
		business.getCiccArea(cityId, mContext, form("cityId", cityId), callback);
	}

	public void getRegionData() {
		business.getRegionData(mContext, form(), callback);
	}

	/**
	 * Local only: the history rows of this user, kind (cicc or not) and saveType, answered as
	 * what=73 with the list.
	 */
	public void getHistoryProvince(boolean isCiss, int saveType) {
		// Starts as null, so a DbException leaves it null. The result is still delivered under the
		// same code, so the receiver can get a null list as well as an empty one.
		List<HistoryProvince> list = null;
		try {
			// The query runs synchronously on the calling thread, unlike the Business calls. It
			// filters on myId, so rows stored under any other userId are never returned.
			list = x.getDb(MyApplication.getInstance().getDaoConfig()).selector(HistoryProvince.class)
					.where("userId", "=", myId()).and("isCiss", "=", isCiss).and("saveType", "=", saveType)
					.findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Posted through the same callback as the Business results, so the reply arrives as a
		// Message after this method has returned.
		callback.displayResult(Business.GET_HISTORY_PROVINCE_SUCCESS, list);
	}

	/**
	 * Local only: the list replaces the stored history of its user, kind and saveType.
	 */
	public void putHistoryProvince(List<HistoryProvince> historyProvinces) {
		// Null or empty input returns at once and sends no Message, so a screen waiting for the
		// save code gets no reply.
		if (historyProvinces == null || historyProvinces.isEmpty()) {
			return;
		}
		// The first row alone decides which history is cleared, by its userId, isCiss and
		// saveType. Later rows with other values are saved too, but their old history is left in
		// place.
		HistoryProvince first = historyProvinces.get(0);
		DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
		try {
			// Deleting before saving makes the list replace the stored rows instead of adding to
			// them. If the delete throws, the save is skipped, so nothing new is written.
			db.delete(HistoryProvince.class, WhereBuilder.b("userId", "=", first.getUserId())
					.and("isCiss", "=", first.isCiss()).and("saveType", "=", first.getSaveType()));
			db.save(historyProvinces);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Sent after success and after a DbException alike, carrying the list exactly as it was
		// passed in.
		callback.displayResult(Business.SAVE_HISTORY_PROVINCE_SUCCESS, historyProvinces);
	}

	public void getCargoType() {
		business.getCargoType(mContext, form(), callback);
	}

	/**
	 * Truck types (the reply carries CarType rows): the cached ones at once, then the server's;
	 * Business.getcargoOrder alone stays silent once the cache holds rows.
	 */
	public void getcargoOrder() {
		business.getcargoOrderToDb(mContext, form(), callback);
	}

	public void getTruckLength() {
		business.getTruckLength(mContext, form(), callback);
	}

	public void getTInsuranceCargoData() {
		business.getTInsuranceCargoData(mContext, form(), callback);
	}

	// 运单与订单

	public void getQueryWaybill(SearchData data, int num, long firstId, long lastId) {
		// SearchData's start and end addresses become origin and destination, and its car fields
		// become truckType and truckLength. num, firstId and lastId go out as decimal text. A null
		// SearchData throws before any request.
		business.getQueryWaybill(mContext, form("consignorId", myId(), "origin", data.getStartAddress(),
				"destination", data.getEndAddress(), "truckType", data.getCarType(),
				"truckLength", data.getCarlength(), "goodsType", data.getGoodsType(),
				"truckName", data.getTruckName(), "truckPhone", data.getTruckPhone(),
				"truckNumber", data.getTruckNumber(), "num", num, "firstId", firstId, "lastId", lastId),
				callback);
	}

	public void getWaybillDetail(String billId) {
		business.getWaybillDetail(mContext, form("consignorId", myId(), "billId", billId), callback);
	}

	public void modifyWaybillInfo(String truckLength, String truckType, String memo, String goodsType,
								  String billId) {
		business.modifyWaybillInfo(mContext, form("consignorId", myId(), "truckLength", truckLength,
				"truckType", truckType, "memo", memo, "goodsType", goodsType, "billId", billId), callback);
	}

	public void consignorQuotePrice(String billId, String price, String bond, String paymentPassword) {
		// price and bond are sent as the caller's text with no check here, together with the
		// payment password in the same form.
		business.consignorQuotePrice(mContext, form("consignorId", myId(), "billId", billId, "price", price,
				"bond", bond, "paymentPassword", paymentPassword), callback);
	}

	public void getQuotePriceLists() {
		business.getQuotePriceLists(mContext, form("consignorId", myId()), callback);
	}

	/**
	 * With truckIds (comma-joined) the batch price endpoint is used.
	 */
	public void getWaybillPriceInfo(String billId, String truckId, List<String> truckIds) {
		// Null and empty lists both count as not batch. truckIds then goes out as an empty value,
		// and isBatch=false is passed to Business. A list ["12","15"] goes out as truckIds=12,15.
		boolean isBatch = truckIds != null && !truckIds.isEmpty();
		business.getWaybillPriceInfo(mContext, form("consignorId", myId(), "billId", billId, "truckId", truckId,
				"truckIds", isBatch ? TextUtils.join(",", truckIds) : ""), isBatch, callback);
	}

	public void addWaybillOrder(String billId, String truckId, String fee, String consignorBond,
								String truckBond, String addressId, String arriveDate, String memo,
								String originAddr, String destAddr) {
		// The stored consignorId plus the order fields of onCreatFreightAInsuranceOrder, without
		// its payment, insurance or invoice fields.
		business.addWaybillOrder(mContext, form("consignorId", myId(), "billId", billId, "truckId", truckId,
				"fee", fee, "consignorBond", consignorBond, "truckBond", truckBond, "addressId", addressId,
				"arriveDate", arriveDate, "memo", memo, "originAddr", originAddr, "destAddr", destAddr),
				callback);
	}

	public void onCreatFreightAInsuranceOrder(String consignorId, String billId, String truckId, String fee,
											  String consignorBond, String truckBond, String addressId,
											  String arriveDate, String originAddr, String destAddr,
											  boolean isPayOnline, int points, String paymentPassword,
											  String memo, String company, String typeCode,
											  String recognizeeName, String packQty, String goodsName,
											  String insuredAmount, String recognizeePhone,
											  String insuranceId, String departureDate,
											  boolean isBuyInsurance, Bill bill, int settleAccountType,
											  String insuranceArriveDate, String remainCredit,
											  String repaymentDate, List<String> truckIds,
											  String originAddrLat, String originAddrLng, String money,
											  String freighDiff) {
		// consignorId comes from the argument and location from the city stored in SettingsPerf. A
		// null truckIds is sent as an empty value, while ["3","8"] is sent as 3,8. The insurance
		// fields are sent even when isBuyInsurance is false.
		FormBody.Builder builder = add(new FormBody.Builder(), "consignorId", consignorId, "billId", billId,
				"truckId", truckId, "fee", fee, "consignorBond", consignorBond, "truckBond", truckBond,
				"addressId", addressId, "arriveDate", arriveDate, "originAddr", originAddr,
				"destAddr", destAddr, "isPayOnline", isPayOnline, "points", points,
				"paymentPassword", paymentPassword, "memo", memo, "location", SettingsPerf.getCity(mContext),
				"isBuyInsurance", isBuyInsurance, "company", company, "typeCode", typeCode,
				"recognizeeName", recognizeeName, "packQty", packQty, "goodsName", goodsName,
				"insuredAmount", insuredAmount, "recognizeePhone", recognizeePhone,
				"insuranceId", insuranceId, "departureDate", departureDate,
				"insuranceArriveDate", insuranceArriveDate, "settleAccountType", settleAccountType,
				"remainCredit", remainCredit, "repaymentDate", repaymentDate,
				"truckIds", truckIds == null ? "" : TextUtils.join(",", truckIds),
				"originAddrLat", originAddrLat, "originAddrLng", originAddrLng, "money", money,
				"freighDiff", freighDiff);
		// bill() appends the invoice fields last, or only isBill=false when bill is null. Then the
		// form is built once and handed to Business.
		business.onCreatFreightAInsuranceOrder(mContext, bill(builder, bill).build(), callback);
	}

	/**
	 * Pays the freight of a loaded order: Business.consignorConfirmLoadV2, whose replies are 22
	 * (paid), 53 (wrong pay password) and 1.
	 */
	public void payFreightByOrder(String orderNo, String consignorId, boolean isBuyInsurance,
								  String insuranceId, String company, String typeCode, String recognizeeName,
								  String packQty, String goodsName, String insuredAmount,
								  String recognizeePhone, String departureDate, String insuranceArriveDate,
								  int points, String paymentPassword, String remainCredit,
								  String originAddrLat, String originAddrLng, String orderCredit,
								  boolean isSubsidyTruck) {
		// As in the order form, consignorId comes from the argument and location is the stored
		// city. The insurance fields travel in the same request as the freight payment.
		business.consignorConfirmLoadV2(mContext, form("consignorId", consignorId, "orderNo", orderNo,
				"isBuyInsurance", isBuyInsurance, "insuranceId", insuranceId, "company", company,
				"typeCode", typeCode, "recognizeeName", recognizeeName, "packQty", packQty,
				"goodsName", goodsName, "insuredAmount", insuredAmount, "recognizeePhone", recognizeePhone,
				"departureDate", departureDate, "insuranceArriveDate", insuranceArriveDate, "points", points,
				"paymentPassword", paymentPassword, "remainCredit", remainCredit,
				"location", SettingsPerf.getCity(mContext), "originAddrLat", originAddrLat,
				"originAddrLng", originAddrLng, "orderCredit", orderCredit, "isSubsidyTruck", isSubsidyTruck),
				callback);
	}

	public void getWaybillOrdersByConsignorId(String consignorId, long firstId, long lastId, int num,
											  int orderStatus) {
		// consignorId is the argument here. firstId, lastId, num and orderStatus are sent as
		// decimal text.
		business.getWaybillOrdersByConsignorId(mContext, form("consignorId", consignorId, "firstId", firstId,
				"lastId", lastId, "num", num, "orderStatus", orderStatus), callback);
	}

	public void getWaybillOrder(String orderNo) {
		// This method and the six after it send only the stored consignorId and orderNo; they
		// differ only in which Business method receives the form.
		business.getWaybillOrder(mContext, form("consignorId", myId(), "orderNo", orderNo), callback);
	}

	public void getOrderLocation(String orderNo) {
		business.getOrderLocation(mContext, form("consignorId", myId(), "orderNo", orderNo), callback);
	}

	public void getContract(String orderNo) {
		business.getContract(mContext, form("consignorId", myId(), "orderNo", orderNo), callback);
	}

	public void consignorConfirmOrder(String orderNo) {
		business.consignorConfirmOrder(mContext, form("consignorId", myId(), "orderNo", orderNo), callback);
	}

	public void consignorCancelOrder(String orderNo) {
		business.consignorCancelOrder(mContext, form("consignorId", myId(), "orderNo", orderNo), callback);
	}

	public void consignorConfirmCancel(String orderNo) {
		business.consignorConfirmCancel(mContext, form("consignorId", myId(), "orderNo", orderNo), callback);
	}

	public void consignorConfirmLoad(String orderNo) {
		// The plain confirm-load call sends no payment data. payFreightByOrder goes to the V2
		// method with payment and insurance fields.
		business.consignorConfirmLoad(mContext, form("consignorId", myId(), "orderNo", orderNo), callback);
	}

	public void consignorConfirmArrived(String orderNo, String paymentPassword, String fee, String goodsNumber) {
		// fee and goodsNumber are passed as the caller's text, with paymentPassword in the same
		// form.
		business.consignorConfirmArrived(mContext, form("consignorId", myId(), "orderNo", orderNo,
				"paymentPassword", paymentPassword, "fee", fee, "goodsNumber", goodsNumber), callback);
	}

	public void consignorRank(int rank, String orderNo, String content) {
		// rank goes out as decimal text, so 5 is sent as "5".
		business.consignorRank(mContext, form("consignorId", myId(), "rank", rank, "orderNo", orderNo,
				"content", content), callback);
	}

	public void paymentBond(OrderSummary orderSummary, String paymentPassword) {
		// Only the order number and the consignor bond are read from the summary. A null summary
		// throws before any request is made.
		business.paymentBond(mContext, form("consignorId", myId(), "orderNo", orderSummary.getOrderNo(),
				"bond", orderSummary.getConsignorBond(), "paymentPassword", paymentPassword), callback);
	}

	public void consignorAddBond(String paymentPassword, String orderNo, String bond) {
		business.consignorAddBond(mContext, form("consignorId", myId(), "paymentPassword", paymentPassword,
				"orderNo", orderNo, "bond", bond), callback);
	}

	public void consignorAddFedd(String paymentPassword, String orderNo, String fee, String payType) {
		business.consignorAddFedd(mContext, form("consignorId", myId(), "paymentPassword", paymentPassword,
				"orderNo", orderNo, "fee", fee, "payType", payType), callback);
	}

	public void getBatchPayWaybillOrderList() {
		business.getBatchPayWaybillOrderList(mContext, form("consignorId", myId()), callback);
	}

	public void getNoPaymentWaybillOrderCount() {
		business.getNoPaymentWaybillOrderCount(mContext, form("consignorId", myId()), callback);
	}

	public void batchPayWaybillOrder(String orderNo, String points, String paymentPassword) {
		// points is a String here, while the order forms take an int. Either way it reaches the
		// server as text.
		business.batchPayWaybillOrder(mContext, form("consignorId", myId(), "orderNo", orderNo, "points", points,
				"paymentPassword", paymentPassword), callback);
	}

	// 发票

	public void getConsignorBillList() {
		business.getConsignorBillList(mContext, form("consignorId", myId()), callback);
	}

	public void delConsignorBillList(long billInfoId, int position) {
		// position goes to Business beside the form and is not part of the request. onDelCard
		// passes its index the same way.
		business.delConsignorBillList(mContext, form("consignorId", myId(), "billInfoId", billInfoId), callback,
				position);
	}

	public void thirdMallOrderBill(String paymentPassword, String orderNo, Bill bill, String payType) {
		// Order and payment fields come first; bill() then adds the invoice fields, or only
		// isBill=false for a null bill.
		FormBody.Builder builder = add(new FormBody.Builder(), "consignorId", myId(),
				"paymentPassword", paymentPassword, "orderNo", orderNo, "payType", payType);
		business.thirdMallOrderBill(mContext, bill(builder, bill).build(), callback);
	}

	// 钱包、银行卡与第三方支付

	public void getWalletInfo(String userId) {
		// consignorId is the userId argument, not the stored id. getLlzfBanks does the same.
		business.getWalletInfo(mContext, form("consignorId", userId), callback);
	}

	public void hasXY() {
		business.hasXY(mContext, form("consignorId", myId()), callback);
	}

	public void getMoney() {
		business.getMoney(mContext, form("consignorId", myId()), callback);
	}

	public void recharge(String money, String paymentPassword) {
		business.recharge(mContext, form("consignorId", myId(), "money", money, "paymentPassword", paymentPassword),
				callback);
	}

	public void onWithdrawals(String money, String cardId, String tax, String paymentPassword) {
		// tax is the caller's text and nothing is computed here. money, cardId and paymentPassword
		// travel in the same form.
		business.onWithdrawals(mContext, form("consignorId", myId(), "money", money, "cardId", cardId, "tax", tax,
				"paymentPassword", paymentPassword), callback);
	}

	public void getWithdrawalsRecord(long firstId, long lastId, int num) {
		// firstId, lastId and num are passed through unchanged as decimal text. The four book
		// methods below send the same fields plus type.
		business.getWithdrawalsRecord(mContext, form("consignorId", myId(), "firstId", firstId, "lastId", lastId,
				"num", num), callback);
	}

	public void getBalanceDetail(long balanceId) {
		business.getBalanceDetail(mContext, form("consignorId", myId(), "balanceId", balanceId), callback);
	}

	public void userAccountBook(long firstId, long lastId, int num, String type) {
		business.userAccountBook(mContext, form("consignorId", myId(), "firstId", firstId, "lastId", lastId,
				"num", num, "type", type), callback);
	}

	public void userCreditAccountBook(long firstId, long lastId, int num, String type) {
		business.userCreditAccountBook(mContext, form("consignorId", myId(), "firstId", firstId, "lastId", lastId,
				"num", num, "type", type), callback);
	}

	public void userPointsBook(long firstId, long lastId, int num, String type) {
		business.userPointsBook(mContext, form("consignorId", myId(), "firstId", firstId, "lastId", lastId,
				"num", num, "type", type), callback);
	}

	public void bankBills(long firstId, long lastId, int num, String type) {
		business.bankBills(mContext, form("consignorId", myId(), "firstId", firstId, "lastId", lastId,
				"num", num, "type", type), callback);
	}

	public void onAddCard(String bank, String bankDetail, String userName, String mobile, String cardNo,
						  String bankAddress) {
		business.onAddCard(mContext, form("consignorId", myId(), "bank", bank, "bankDetail", bankDetail,
				"userName", userName, "mobile", mobile, "cardNo", cardNo, "bankAddress", bankAddress), callback);
	}

	public void onDelCard(String cardId, int index) {
		// index goes to Business as a separate argument, not in the form.
		business.onDelCard(mContext, form("consignorId", myId(), "cardId", cardId), callback, index);
	}

	public void getLlzfBanks(String userId) {
		business.getLlzfBanks(mContext, form("consignorId", userId), callback);
	}

	public void ccbsign(String bank, String userName, String idCard, String mobile, String cardNo) {
		business.ccbsign(mContext, form("consignorId", myId(), "bank", bank, "userName", userName, "idCard", idCard,
				"mobile", mobile, "cardNo", cardNo), callback);
	}

	public void querycCcbInfo() {
		business.querycCcbInfo(mContext, form("consignorId", myId()), callback);
	}

	public void queryCcbIndex() {
		business.queryCcbIndex(mContext, form("consignorId", myId()), callback);
	}

	/**
	 * action and json are the pay presenter's third-party action name and its JSON payload.
	 */
	public void weixinPayCode(String action, String json) {
		business.weixinPayCode(mContext, form("consignorId", myId(), "action", action, "json", json), callback);
	}

	public void onCreatFreightOrderWX(String json, String action) {
		// Sends the same three fields as weixinPayCode under the same names, but this method's
		// parameters come json first and action second.
		business.onCreatFreightOrderWX(mContext, form("consignorId", myId(), "action", action, "json", json),
				callback);
	}

	public void ccbPayCode(String action, String json) {
		business.ccbPayCode(mContext, form("consignorId", myId(), "action", action, "json", json), callback);
	}

	public void ccbSFTUnifiedorder(String action, String json) {
		business.ccbSFTUnifiedorder(mContext, form("consignorId", myId(), "action", action, "json", json),
				callback);
	}

	// 保险

	public void getGoodPrice() {
		business.getGoodPrice(mContext, form("consignorId", myId()), callback);
	}

	public void idCardInquiry(String name, String idCard, String status, double price, long discountPoints,
							  boolean isDiscount) {
		// price is a double and goes out through String.valueOf, so 12 is sent as "12.0".
		// discountPoints and isDiscount become decimal and true or false text.
		business.idCardInquiry(mContext, form("consignorId", myId(), "name", name, "idCard", idCard,
				"status", status, "price", price, "discountPoints", discountPoints, "isDiscount", isDiscount),
				callback);
	}

	/**
	 * inquiryId is the text idCardInquiry answered with.
	 */
	public void idCardInquiryCallback(String inquiryId) {
		business.idCardInquiryCallback(mContext, form("consignorId", myId(), "inquiryId", inquiryId), callback);
	}

	public void getInsuranceList(String status) {
		business.getInsuranceList(mContext, form("consignorId", myId(), "status", status), callback);
	}

	public void insuranceDetail(long insuranceId) {
		business.insuranceDetail(mContext, form("consignorId", myId(), "insuranceId", insuranceId), callback);
	}

	public void personalInsuranceLifeDetail(long insuranceId) {
		business.personalInsuranceLifeDetail(mContext, form("consignorId", myId(), "insuranceId", insuranceId),
				callback);
	}

	public void cancelInsurance(long insuranceId) {
		business.cancelInsurance(mContext, form("consignorId", myId(), "insuranceId", insuranceId), callback);
	}

	public void canclePiccInsurance(String insuranceId) {
		// insuranceId is a String here, while cancelInsurance takes a long; both reach the form as
		// text.
		business.canclePiccInsurance(mContext, form("consignorId", myId(), "insuranceId", insuranceId), callback);
	}

	public void cancleContInsurance(String insuranceId) {
		business.cancleContInsurance(mContext, form("consignorId", myId(), "insuranceId", insuranceId), callback);
	}

	/**
	 * Without an order number the file is named after the policy path's last part.
	 */
	public void downPolicyPath(String policyPath) {
		// An empty or null policyPath skips getFileName, and a null orderNo is passed on.
		downPolicyPath(policyPath, TextUtils.isEmpty(policyPath) ? null : Business.getFileName(policyPath));
	}

	public void downPolicyPath(String policyPath, String orderNo) {
		// No form is built; policyPath and orderNo go to Business as plain arguments.
		business.downPolicyPath(mContext, policyPath, callback, orderNo);
	}

	public void getInsuranceCargoPrice(String insuredAmount) {
		business.getInsuranceCargoPrice(mContext, form("consignorId", myId(), "insuredAmount", insuredAmount),
				callback);
	}

	public void insurancePICCGoodPrice(GoodsInsurance goodsInsurance) {
		// All eight goods price and commit calls share the form from goods(), differing only in
		// the Business method that receives it.
		business.insurancePICCGoodPrice(mContext, goods(goodsInsurance), callback);
	}

	public void insuranceChinaLifeGoodPrice(GoodsInsurance goodsInsurance) {
		business.insuranceChinaLifeGoodPrice(mContext, goods(goodsInsurance), callback);
	}

	public void insuranceChinaContGoodPrice(GoodsInsurance goodsInsurance) {
		business.insuranceChinaContGoodPrice(mContext, goods(goodsInsurance), callback);
	}

	public void insuranceChinaContGoodPrice1(GoodsInsurance goodsInsurance) {
		business.insuranceChinaContGoodPrice1(mContext, goods(goodsInsurance), callback);
	}

	public void insurancePICCGoodCommit(GoodsInsurance goodsInsurance) {
		business.insurancePICCGoodCommit(mContext, goods(goodsInsurance), callback);
	}

	public void insuranceChinaLifeGoodCommit(GoodsInsurance goodsInsurance) {
		business.insuranceChinaLifeGoodCommit(mContext, goods(goodsInsurance), callback);
	}

	public void insuranceChinaContGoodCommit(GoodsInsurance goodsInsurance) {
		business.insuranceChinaContGoodCommit(mContext, goods(goodsInsurance), callback);
	}

	public void insuranceTjChinaLifeCommit(GoodsInsurance goodsInsurance) {
		business.insuranceTjChinaLifeCommit(mContext, goods(goodsInsurance), callback);
	}

	public void insurancePICCGoodPay(long insuranceId, String paymentPassword) {
		// The two-argument overload sends payType as an empty value.
		insurancePICCGoodPay(insuranceId, paymentPassword, "");
	}

	public void insurancePICCGoodPay(long insuranceId, String paymentPassword, String payType) {
		business.insurancePICCGoodPay(mContext, form("consignorId", myId(), "insuranceId", insuranceId,
				"paymentPassword", paymentPassword, "payType", payType), callback);
	}

	public void insuranceChinaLifeGoodPay(long insuranceId, String paymentPassword) {
		// Takes no payType, so unlike the other pay calls no payType field is sent at all.
		business.insuranceChinaLifeGoodPay(mContext, form("consignorId", myId(), "insuranceId", insuranceId,
				"paymentPassword", paymentPassword), callback);
	}

	public void insuranceChinaContGoodPay(long insuranceId, String paymentPassword, String payType) {
		business.insuranceChinaContGoodPay(mContext, form("consignorId", myId(), "insuranceId", insuranceId,
				"paymentPassword", paymentPassword, "payType", payType), callback);
	}

	public void insuranceTjChinaLifePay(long insuranceId, String paymentPassword, String payType) {
		business.insuranceTjChinaLifePay(mContext, form("consignorId", myId(), "insuranceId", insuranceId,
				"paymentPassword", paymentPassword, "payType", payType), callback);
	}

	public void personalInsuranceLifePrice(PersonalInsurance personalInsurance) {
		// The price and commit calls both use the same personal() form.
		business.personalInsuranceLifePrice(mContext, personal(personalInsurance), callback);
	}

	public void personalInsuranceLifeCommit(PersonalInsurance personalInsurance) {
		business.personalInsuranceLifeCommit(mContext, personal(personalInsurance), callback);
	}

	public void personalInsuranceLifePay(long insuranceId, String paymentPassword, String payType) {
		business.personalInsuranceLifePay(mContext, form("consignorId", myId(), "insuranceId", insuranceId,
				"paymentPassword", paymentPassword, "payType", payType), callback);
	}

	// 司机车队

	public void getTruckFriends(String userId, int num, long firstId, long lastId, String type) {
		// consignorId is the userId argument rather than the stored id.
		business.getTruckFriends(mContext, form("consignorId", userId, "num", num, "firstId", firstId,
				"lastId", lastId, "type", type), callback);
	}

	public void searchTruck(String keyword, int num, long firstId, long lastId) {
		// firstId and lastId go into the form and are also passed to Business as separate
		// arguments.
		business.searchTruck(mContext, form("consignorId", myId(), "keyword", keyword, "num", num,
				"firstId", firstId, "lastId", lastId), callback, firstId, lastId);
	}

	/**
	 * type "1": a driver typed in by hand; "0": a found truck, by truckId.
	 */
	public void addPrivateTruck(NearTruck truck, String type) {
		// truckId is sent whichever type is given, and a null truck throws before any request.
		business.addPrivateTruck(mContext, form("consignorId", myId(), "type", type, "truckId", truck.getTruckId(),
				"truckType", truck.getTruckType(), "truckLength", truck.getTruckLength(),
				"plateNumber", truck.getPlateNumber(), "driverName", truck.getDriverName(),
				"driverMobile", truck.getDriverMobile(), "deadWeight", truck.getDeadWeight()), callback);
	}

	public void editPrivateTruck(NearTruck truck, long friendId) {
		// Keyed by friendId with no truckId, unlike addPrivateTruck; the truck's other fields are
		// sent as in add.
		business.editPrivateTruck(mContext, form("consignorId", myId(), "friendId", friendId,
				"truckType", truck.getTruckType(), "truckLength", truck.getTruckLength(),
				"plateNumber", truck.getPlateNumber(), "driverName", truck.getDriverName(),
				"driverMobile", truck.getDriverMobile(), "deadWeight", truck.getDeadWeight()), callback);
	}

	public void deleteTruck(Friend friend) {
		// Both overloads send friendId and truckId. Here they come from a Friend's getId and
		// getTruckId; below, from a NearTruck's getFriendId and getTruckId.
		business.deleteTruck(mContext, form("consignorId", myId(), "friendId", friend.getId(),
				"truckId", friend.getTruckId()), callback);
	}

	public void deleteTruck(NearTruck truck) {
		business.deleteTruck(mContext, form("consignorId", myId(), "friendId", truck.getFriendId(),
				"truckId", truck.getTruckId()), callback);
	}

	/**
	 * code is copied into Message.what.
	 */
	public interface DisplayCallback {
		/**
		 * obj is whatever the sender passes, so its type depends on the code. The history methods
		 * pass a List of HistoryProvince, which may be null.
		 */
		void displayResult(int code, Object obj);
	}

}
