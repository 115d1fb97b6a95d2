/*
 * Turns UI requests into form-encoded OkHttp request bodies and hands each one to a Business
 * instance along with a single shared callback. That callback posts every result back to the
 * caller's Handler as a Message. Each public method reads its arguments and, in most cases, the
 * consignor id stored in SettingsPerf, builds a FormBody, and calls the Business method of the
 * same name with the stored Context. The Context and Handler come from the constructor and are
 * shared by all requests. Results from different calls therefore arrive on the same Handler and
 * are told apart only by the int code that becomes msg.what.
 */
package com.ixnolin.consignor.map.contoller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixnolin.consignor.bean.OrderForm;
import com.ixnolin.consignor.map.business.Business;
import com.ixnolin.consignor.utils.SettingsPerf;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 调用业务逻辑层 处理业务逻辑数据 返回给界面处理
 * 
 */
public class Controller {
	/**
	 * Passed to every SettingsPerf lookup and every Business call, and used once in the
	 * constructor to obtain the Business instance.
	 */
	private Context mContext;
	/**
	 * Receives every result; when it is null, displayResult drops the result without posting
	 * anything.
	 */
	private Handler mHandler = null;

	/**
	 * Obtained once per Controller in the constructor and reused by every request method; it is
	 * public, so callers can also reach it directly.
	 */
	public Business business;

	/**
	 * Single callback shared by all requests, turning each result into an Android Message:
	 * displayResult(3, list) yields a Message with what 3 and obj list, handled on the Handler's
	 * Looper thread rather than the thread that called displayResult.
	 */
	private DisplayCallback callback = new DisplayCallback() {
		@Override
		public void displayResult(int obLog, Object obj) {
			if (mHandler != null) {
				// obtainMessage hands back a pooled Message already targeted at this Handler, so
				// sendMessage needs no further setup.
				Message msg = mHandler.obtainMessage();

				msg.what = obLog;
				msg.obj = obj;

				mHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * Both arguments are stored as given; with a null Handler the controller still sends requests,
	 * but their results are discarded.
	 */
	public Controller(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
		business = Business.getInstanc(context);
	}

	public void sendTruckPos(String truckId, double latitude, double longitude, String address) {
		// Coordinates go out as decimal text, so 113.25 becomes "113.25"; String.valueOf turns a
		// null address into the text "null" rather than throwing.
		RequestBody body = new FormBody.Builder()
				.add("consignorId", SettingsPerf.getId(mContext))
				.add("longitude", String.valueOf(longitude))
				.add("latitude", String.valueOf(latitude))
				.add("currPos", String.valueOf(address))
				.build();
		business.sendTruckPos(mContext, body, callback);
	}

	public void waybillToTop(String billid) {
		// Carries only the bill id and the stored consignor id.
		RequestBody body = new FormBody.Builder()
				.add("consignorId", SettingsPerf.getId(mContext))
				.add("billId", billid)
				.build();
		business.waybillToTop(mContext, body, callback);
	}

	/**
	 * Builds one of two bodies from the same OrderForm, chosen by form.isBill. Both carry the
	 * shared goods, truck and fee fields. The isBill branch adds the receiver and invoice fields
	 * read from form.bill and sends isBill as "true"; the other sends "false" and reads nothing
	 * from form.bill.
	 */
	public void addWayBillTogether(OrderForm form) {
		RequestBody body;
		// form.bill is dereferenced only in this branch, so it must be non-null whenever isBill is
		// true.
		if (form.isBill) {
			body = new FormBody.Builder()
					.add("consignorId", SettingsPerf.getId(mContext))
					.add("origin", form.getOrigin())
					.add("destination", form.getDestination())
					.add("truckType", form.getTruckType())
					.add("truckLength", form.getTruckLength())
					.add("weight", form.getWeight())
					.add("fee", String.valueOf(form.getFee()))
					.add("memo", form.getMemo())
					.add("isFriend", String.valueOf(form.isFriend()))
					.add("goodsType", form.getGoodsType())
					.add("bond", form.getmBond())
					.add("truckId", form.getTruckId())
					.add("feeUnits", form.getFeeUnits())
					.add("goodsNumber", String.valueOf(form.getGoodsNumber()))
					.add("receivablesUnits", form.getReceivablesUnits())
					.add("receivables", String.valueOf(form.getReceivables()))
					.add("goodsUnits", form.getGoodsUnits())
					.add("arriveDate", form.arriveDate)
					.add("isPayFree", String.valueOf
							(form.isPayFree))
					.add("settleAccountType", form.settleAccountType)
					.add("repaymentDate", TextUtils.isEmpty(form.repaymentDate) ? "" : form.repaymentDate)
					.add("isBill", String.valueOf(true))
					.add("receiveType", String.valueOf
							(form.bill.getReceiveType()))
					.add("receiveName", form.bill.getReceiveName())
					.add("receiveMobile", form.bill.getReceiveMobile())
					.add("receiveAdress", form.bill.getReceiveAdress())
					.add("receiveAdressDtl", form.bill.getReceiveAdressDtl())
					.add("billType", form.bill.getBillType())
					.add("billName", form.bill.getBillName())
					.add("billRecognition", form.bill.getBillRecognition())
					.add("billAddress", form.bill.getBillAddress())
					.add("billAddressDtl", form.bill.getBillAddressDtl())
					.add("billPhone", form.bill.getBillPhone())
					.add("bank", form.bill.getBank())
					.add("bankAcc", form.bill.getBankAcc())
					.add("freighDiff", TextUtils.isEmpty(form.diff) ? "" : form.diff)
					.build();
		} else {
			// Here settleAccountType, like repaymentDate and diff, falls back to an empty string
			// when TextUtils.isEmpty reports it null or empty, so the field is sent blank.
			body = new FormBody.Builder()
					.add("consignorId", SettingsPerf.getId(mContext))
					.add("origin", form.getOrigin())
					.add("destination", form.getDestination())
					.add("truckType", form.getTruckType())
					.add("truckLength", form.getTruckLength())
					.add("weight", form.getWeight())
					.add("fee", String.valueOf(form.getFee()))
					.add("memo", form.getMemo())
					.add("isFriend", String.valueOf(form.isFriend()))
					.add("goodsType", form.getGoodsType())
					.add("bond", form.getmBond())
					.add("truckId", form.getTruckId())
					.add("feeUnits", form.getFeeUnits())
					.add("goodsNumber", String.valueOf
							(form.getGoodsNumber()))
					.add("receivablesUnits", form.getReceivablesUnits())
					.add("receivables", String.valueOf
							(form.getReceivables()))
					.add("goodsUnits", form.getGoodsUnits())
					.add("arriveDate", form.arriveDate)
					.add("isPayFree", String.valueOf(form.isPayFree))
					.add("settleAccountType", TextUtils.isEmpty(form
							.settleAccountType) ? "" : form.settleAccountType)
					.add("repaymentDate", TextUtils.isEmpty(form.repaymentDate) ? "" : form.repaymentDate)
					.add("isBill", String.valueOf(false))
					.add("freighDiff", TextUtils.isEmpty(form.diff) ? "" : form.diff)
					.build();
		}
		// Both branches end at the same Business call; the only marker of which branch ran is the
		// isBill field inside the body.
		business.addWayBillTogether(mContext, body, callback);
	}

	public void getFreightLines(String origin, String destination, long firstId
			, long lastId, int num) {
		// Sends the id-based paging values firstId, lastId and num as decimal text, so arguments
		// 0, 0, 20 become "0", "0" and "20".
		RequestBody body = new FormBody.Builder()
				.add("origin", origin)
				.add("destination", destination)
				.add("firstId", String.valueOf(firstId))
				.add("lastId", String.valueOf(lastId))
				.add("num", String.valueOf(num))
				.add("consignorId", SettingsPerf.getId(mContext))
				.build();
		business.getFreightLines(mContext, body, callback);
	}

	public void getWaybillOrderBillRate() {
		// The request needs nothing but the stored consignor id.
		RequestBody body = new FormBody.Builder()
				.add("consignorId", SettingsPerf.getId(mContext))
				.build();
		business.getWaybillOrderBillRate(mContext, body, callback);
	}

	public void getSentTrucks(long firstId, long lastId, int num, String
			longitude, String latitude, String billid) {
		// Unlike getNearTruckList, longitude and latitude arrive as strings and are sent
		// unchanged, next to the id-based paging values and the bill id.
		RequestBody body = new FormBody.Builder()
				.add("firstId", String.valueOf(firstId))
				.add("lastId", String.valueOf(lastId))
				.add("num", String.valueOf(num))
				.add("longitude", longitude)
				.add("latitude", latitude)
				.add("billId", billid)
				.add("consignorId", SettingsPerf.getId(mContext))
				.build();
		business.getSentTrucks(mContext, body, callback);
	}

	public void getWarehouseByUser(String userId, long firstId, long lastId, int num) {
		// Uses the userId argument as consignorId instead of the id stored in SettingsPerf, so the
		// caller chooses whose warehouses are requested.
		RequestBody body = new FormBody.Builder()
				.add("firstId", String.valueOf(firstId))
				.add("lastId", String.valueOf(lastId))
				.add("num", String.valueOf(num))
				.add("consignorId", userId)
				.build();
		business.getWarehouseByUser(mContext, body, callback);
	}

	public void removedWarehouse(long warehouseId) {
		// The warehouse is identified by its numeric id sent as decimal text, together with the
		// stored consignor id.
		RequestBody body = new FormBody.Builder()
				.add("warehouseId", String.valueOf(warehouseId))
				.add("consignorId", SettingsPerf.getId(mContext))
				.build();
		business.removedWarehouse(mContext, body, callback);
	}

	public void getWarehouseByCity(String city, long firstId, long lastId, int num) {
		// The city goes out under the key place, the same key addWarehouse uses.
		RequestBody body = new FormBody.Builder()
				.add("place", city)
				.add("firstId", String.valueOf(firstId))
				.add("lastId", String.valueOf(lastId))
				.add("num", String.valueOf(num))
				.add("consignorId", SettingsPerf.getId(mContext))
				.build();
		business.getWarehouseByCity(mContext, body, callback);
	}

	public void addWarehouse(String city, String name, String phone, String
			address) {
		// The name argument is sent under the key contact.
		RequestBody body = new FormBody.Builder()
				.add("place", city)
				.add("contact", name)
				.add("phone", phone)
				.add("address", address)
				.add("consignorId", SettingsPerf.getId(mContext))
				.build();
		business.addWarehouse(mContext, body, callback);
	}

	/**
	 * Id-window overload: sends firstId, lastId and num.
	 */
	public void searchWaybillList(String origin, String destination
			, long firstId, long lastId, int num, String truckLeng, String
			truckType) {
		RequestBody body = new FormBody.Builder()
				.add("origin", origin)
				.add("destination", destination)
				.add("firstId", String.valueOf(firstId))
				.add("lastId", String.valueOf(lastId))
				.add("num", String.valueOf(num))
				.add("consignorId", SettingsPerf.getId(mContext))
				.add("truckType", truckType)
				.add("truckLength", truckLeng)
				.build();
		business.searchWaybillList(mContext, body, callback);
	}

	/**
	 * Page-number overload: sends page and pageSize instead of the id window but reaches the same
	 * Business method, which therefore receives whichever paging fields the caller chose.
	 */
	public void searchWaybillList(String origin, String destination
			, int page, int pageSize, String truckLeng, String
			truckType) {
		RequestBody body = new FormBody.Builder()
				.add("origin", origin)
				.add("destination", destination)
				.add("pageSize", String.valueOf(pageSize))
				.add("page", String.valueOf(page))
				.add("consignorId", SettingsPerf.getId(mContext))
				.add("truckType", truckType)
				.add("truckLength", truckLeng)
				.build();
		business.searchWaybillList(mContext, body, callback);
	}

	public void removeFreightLine(long line) {
		// The line argument is the freight line id, sent as decimal text.
		RequestBody body = new FormBody.Builder()
				.add("lineId", String.valueOf(line))
				.add("consignorId", SettingsPerf.getId(mContext))
				.build();
		business.removeFreightLine(mContext, body, callback);
	}

	/**
	 * Like getFreightLines, except that consignorId comes from the userId argument rather than
	 * SettingsPerf.
	 */
	public void getFreightLinesByUser(long userId, String origin, String
			destination
			, long firstId, long lastId, int num) {
		RequestBody body = new FormBody.Builder()
				.add("origin", origin)
				.add("destination", destination)
				.add("firstId", String.valueOf(firstId))
				.add("lastId", String.valueOf(lastId))
				.add("num", String.valueOf(num))
				.add("consignorId", String.valueOf(userId))
				.build();
		business.getFreightLinesByUser(mContext, body, callback);
	}

	public void addFreightLine(String origin, String destination, String
			phones) {
		// phones is sent under the singular key phone exactly as given; no splitting or joining
		// happens here.
		RequestBody body = new FormBody.Builder()
				.add("origin", origin)
				.add("destination", destination)
				.add("consignorId", SettingsPerf.getId(mContext))
				.add("phone", phones)
				.build();
		business.addFreightLine(mContext, body, callback);
	}

	public void getNearTruckList(double longitude, double latitude, int radius
			, int num) {
		String lon = SettingsPerf.getLongitude(mContext);
		String lat = SettingsPerf.getLatitude(mContext);
		// Searches around the given point, with radius and num sent as decimal text; the
		// consignor's own position, read from SettingsPerf at call time, is added as
		// consignorLongitude and consignorLatitude.
		RequestBody body = new FormBody.Builder()
				.add("longitude", String.valueOf(longitude))
				.add("latitude", String.valueOf(latitude))
				.add("radius", String.valueOf(radius))
				.add("num", String.valueOf(num))
				.add("consignorId", SettingsPerf.getId(mContext))
				.add("consignorLongitude", SettingsPerf.getLongitude(mContext))
				.add("consignorLatitude", SettingsPerf.getLatitude(mContext))
				.build();
		business.getNearTruckList(mContext, body, callback);
	}

	/**
	 * Filtered overload: the same point, radius and stored consignor position as the shorter form,
	 * plus destination, truckType and truckLength sent as given.
	 */
	public void getNearTruckList(double longitude, double latitude, int radius
			, int num, String destination, String truckType, String
			truckLength) {
		RequestBody body = new FormBody.Builder()
				.add("longitude", String.valueOf(longitude))
				.add("latitude", String.valueOf(latitude))
				.add("radius", String.valueOf(radius))
				.add("num", String.valueOf(num))
				.add("destination", destination)
				.add("truckType", truckType)
				.add("consignorId", SettingsPerf.getId(mContext))
				.add("truckLength", truckLength)
				.add("consignorLongitude", SettingsPerf.getLongitude(mContext))
				.add("consignorLatitude", SettingsPerf.getLatitude(mContext))
				.build();
		business.getNearTruckList(mContext, body, callback);
	}

	public void addWaybill(OrderForm form, String pwd, String payType, String
			receivables) {
		// Delegates with companyIds null, which the full overload sends as an empty string.
		addWaybill(form, pwd, payType, receivables, null);
	}

	public void addWaybill(OrderForm form, String pwd, String payType, String
			receivables, String companyIds) {
		// A null or empty receivables becomes "0" before the body is built, so the amount field is
		// never blank.
		receivables = TextUtils.isEmpty(receivables) ? "0" : receivables;
		// pwd goes into paymentPassword unchanged, and payType falls back to an empty string when
		// it is null or empty.
		RequestBody body = new FormBody.Builder()
				.add("consignorId", SettingsPerf.getId(mContext))
				.add("origin", form.getOrigin())
				.add("destination", form.getDestination())
				.add("truckType", form.getTruckType())
				.add("truckLength", form.getTruckLength())
				.add("weight", form.getWeight())
				.add("bulk", form.getBulk())
				.add("fee", String.valueOf(form.getFee()))
				.add("memo", form.getMemo())
				.add("goodsType", form.getGoodsType())
				.add("isFriend", String.valueOf(form.isFriend()))
				.add("bond", form.getmBond())
				.add("truckId", form.getTruckId())
				.add("paymentPassword", pwd)
				.add("payType", TextUtils.isEmpty(payType) ? "" : payType)
				.add("receivables", receivables)
				.add("feeUnits", form.getFeeUnits())
				.add("goodsNumber", String.valueOf(form.getGoodsNumber()))
				.add("receivablesUnits", form.getReceivablesUnits())
				.add("goodsUnits", form.getGoodsUnits())
				.add("companyIds", companyIds == null ? "" : companyIds)
				.build();
		business.addWaybill(mContext, body, callback);
	}

	public void addWaybill2Company(OrderForm form, String pwd, String
			companyIds, String payType) {
		// Like addWaybill, but companyIds is sent as given with no null fallback, and the
		// receivables and unit fields are not included.
		RequestBody body = new FormBody.Builder()
				.add("consignorId", SettingsPerf.getId(mContext))
				.add("origin", form.getOrigin())
				.add("destination", form.getDestination())
				.add("truckType", form.getTruckType())
				.add("weight", form.getWeight())
				.add("bulk", form.getBulk())
				.add("fee", String.valueOf(form.getFee()))
				.add("memo", form.getMemo())
				.add("isFriend", String.valueOf(form.isFriend()))
				.add("truckLength", form.getTruckLength())
				.add("goodsType", form.getGoodsType())
				.add("bond", form.getmBond())
				.add("truckId", form.getTruckId())
				.add("paymentPassword", pwd)
				.add("companyIds", companyIds)
				.add("payType", TextUtils.isEmpty(payType) ? "" : payType)
				.build();
		business.addWaybill2Company(mContext, body, callback);
	}

	public void getWaybillList(String usreId, String pageStatus, long curPager,
							   long pageSize) {
		// Only pageStatus, curPager and pageSize reach the body; billStatus defaults to "0" when
		// pageStatus is null or empty.
		RequestBody body = new FormBody.Builder()
				.add("consignorId", SettingsPerf.getId(mContext))
				.add("billStatus", TextUtils.isEmpty(pageStatus) ? "0" : pageStatus)
				.add("page", String.valueOf(curPager))
				.add("pageSize", String.valueOf(pageSize))
				.build();
		// The raw pageStatus, which may still be empty, goes to Business as a separate argument
		// next to the body.
		business.getWaybillList(mContext, body, callback, pageStatus);
	}

	public void getPriceLists(String billId) {
		// Sends the bill id and the stored consignor id to fetch the price list.
		RequestBody body = new FormBody.Builder()
				.add("billId", billId)
				.add("consignorId", SettingsPerf.getId(mContext))
				.build();
		business.getPriceLists(mContext, body, callback);
	}

	public void getRemarks() {
		// An empty form: the request carries no fields, not even the consignor id.
		RequestBody body = new FormBody.Builder()
				.build();
		business.getRemarks(mContext, body, callback);
	}

	public void getPackingType() {
		// Also an empty form with no consignor id, like getRemarks.
		RequestBody body = new FormBody.Builder()
				.build();
		business.getPackingType(mContext, body, callback);
	}

	public void updateWaybillStatus(String billid, String status, final int
			posi) {
		// posi is not put into the body; it is handed to Business alongside the body.
		RequestBody body = new FormBody.Builder()
				.add("billId", billid)
				.add("consignorId", SettingsPerf.getId(mContext))
				.add("billStatus", status)
				.build();
		business.updateWaybillStatus(mContext, body, callback, posi);
	}

	public void wayBillShareInfo(String id) {
		// The id argument is sent under the key billId, with the stored consignor id.
		RequestBody body = new FormBody.Builder()
				.add("billId", id)
				.add("consignorId", SettingsPerf.getId(mContext))
				.build();
		business.wayBillShareInfo(mContext, body, callback);
	}

	public void carrierConfirmQuoter(String billId, String truckIds) {
		// truckIds is one string sent as given; any joining of several ids must happen before this
		// call.
		RequestBody body = new FormBody.Builder()
				.add("consignorId", SettingsPerf.getId(mContext))
				.add("billId", billId)
				.add("truckIds", truckIds)
				.build();
		business.carrierConfirmQuoter(mContext, body, callback);
	}

	/**
	 * Contract between Business and this controller: in the implementation above, requestCode
	 * becomes Message.what and obj becomes Message.obj.
	 */
	public interface DisplayCallback {
		void displayResult(int requestCode, Object obj);
	}

}
