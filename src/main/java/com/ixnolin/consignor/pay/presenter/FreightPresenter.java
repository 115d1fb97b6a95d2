/*
 * Pays the freight of an existing order in one of two ways: payBalance sends the order number, the
 * insurance fields, the points, the credit and the origin coordinates to the Controller, while
 * getWxJson returns the wxObject built up here, for the action set in setData. setData must run
 * first, because it creates wxObject. setInsuranceData, setGoodsInsurance and setIsBuyInsurance
 * only add keys to that object. setStayOrder must come before payBalance and getWxJson, since both
 * read the order credit. Controller replies arrive on the handler, which closes the progress HUD
 * and reports through PayResult and EventBus.
 */
package com.ixnolin.consignor.pay.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixnolin.consignor.bean.Bill;
import com.ixnolin.consignor.bean.GoodsInsurance;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.PayStateEvent;
import com.ixnolin.consignor.bean.Price;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.pay.bean.PayResult;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class FreightPresenter extends PayPresenter {

	/**
	 * Source of the insurance arguments in payBalance; when it is null, each of those arguments is
	 * sent as an empty string.
	 */
	private GoodsInsurance goodsInsurance;
	Context context;
	/**
	 * Text form of the fee given to setData, for example 120 becomes "120.0"; mAmount keeps the
	 * numeric value.
	 */
	public String fee;
	public String consignorId;
	private Bill bill;

	private Price price;
	private StayOrder stayOrder;
	private String orderNo; // 订单编号

	/*
	 * remainCredit 上次剩余的额度
	 */
	private String remainCredit;

	/*
	 * 是否购买运费保险:false不购买，true:购买
	 */
	private boolean isBuyInsurance;

	/**
	 * Only copied into wxObject by setData; payBalance does not pass it on.
	 */
	private int settleAccountType;

	/**
	 * Created on the first payBalance and bound to handler, so later payments reuse the same
	 * Controller.
	 */
	Controller mController;

	/**
	 * Passed on every payBalance; in wxObject it is written by getWxJson only when the key is
	 * still missing.
	 */
	private boolean isSubsidyTruck;// : 是否是补贴车

	public void setSubsidyTruck(boolean isSubsidyTruck) {
		this.isSubsidyTruck = isSubsidyTruck;
	}

	/**
	 * The points given here are sent by payBalance, narrowed to int, and getWxJson uses them as
	 * payType when they are non-zero.
	 */
	@Override
	public void updateData(long pointsToDou) {
		mPoints = pointsToDou;
	}

	@Override
	public void payBalance(Context context, String payMgr, PayResult payResult) {
		// Kept so the handler can report the result of this request; a later payBalance replaces
		// it.
		mPayResult = payResult;
		// The first context seen is kept for toasts and the HUD; a later call with another context
		// does not replace it.
		if (mContext == null) {
			mContext = context;
		}
		if (mController == null) {
			mController = new Controller(context, handler);
		}
		// Only the latitude is checked; when it is empty both coordinates are reloaded from saved
		// settings, and a set latitude leaves the longitude as it is.
		if(TextUtils.isEmpty(originAddrLat)){
			originAddrLat = SettingsPerf.getLatitude(context);
			originAddrLng = SettingsPerf.getLongitude(context);
		}
		// Reads the order credit from stayOrder, so setStayOrder must have been called; payMgr and
		// the defaulted remainCredit are sent as they are.
		mController.payFreightByOrder(orderNo, consignorId,
				isBuyInsurance,
				goodsInsurance != null ? goodsInsurance.getTydp() : "",
				goodsInsurance != null ? goodsInsurance.getInsuranceCompany()
						: "",
				goodsInsurance != null ? goodsInsurance.getTypeCode() : "",
				goodsInsurance != null ? goodsInsurance.getRecognizeeName()
						: "",
				goodsInsurance != null ? goodsInsurance.getPackQty() : "",
				goodsInsurance != null ? goodsInsurance.getGoodsName() : "",
				goodsInsurance != null ? goodsInsurance.getInsuredAmount()
						: "",
				goodsInsurance != null ? goodsInsurance.getRecognizeePhone()
						: "",
				goodsInsurance != null ? goodsInsurance.getDepartureDate() : "",
				goodsInsurance != null ? goodsInsurance.getArrivedDate() : "",
				(int) mPoints, payMgr, remainCredit,originAddrLat,originAddrLng,stayOrder.getOrderCredit(),isSubsidyTruck);

		// Shown after the request is issued; the handler dismisses it on any reply message.
		MyProgress.showProgressHUD(mContext, "", true, null);
	}

	/*
	 * remainCredit 上次剩余的额度，为空时按 "0" 处理
	 */
	public void setData(Context context, String consignorId, double fee,
			int settleAccountType, String remainCredit,String orderNo  ) {
		this.wxAction = "consignorConfirmLoadHandleService";
		this.context = context;
		this.consignorId = consignorId;
		this.fee = String.valueOf(fee);
		this.mAmount = fee;
		this.settleAccountType = settleAccountType;
		this.remainCredit = TextUtils.isEmpty(remainCredit) ? "0"
				: remainCredit;
		this.orderNo = orderNo;
		// A new object replaces any earlier one and drops the insurance, purchase-flag and subsidy
		// keys added before, so those setters must be called after setData.
		wxObject = new JSONObject();
		try {
			// payType starts at 2 and is rewritten by getWxJson from the points; remainCredit uses
			// the defaulted field, not the raw argument.
			wxObject.put("consignorId", consignorId).put("fee", fee)
					.put("orderNo",orderNo).put("payType", 2)
					.put("location", SettingsPerf.getCity(context))
					.put("settleAccountType", settleAccountType)
					.put("remainCredit", this.remainCredit);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds keys to the object built by setData, so wxObject must already exist; a later
	 * setGoodsInsurance overwrites these keys, with insuranceId then taken from getTydp.
	 */
	public void setInsuranceData(String company, String typeCode,
			String recognizeeName, String packQty, String goodsName,
			double insuredAmount, String recognizeePhone, String insuranceId) {
		try {
			wxObject.put("company", company).put("typeCode", typeCode)
					.put("recognizeeName", recognizeeName)
					.put("packQty", packQty).put("goodsName", goodsName)
					.put("insuredAmount", insuredAmount)
					.put("recognizeePhone", recognizeePhone)
					.put("insuranceId", insuranceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getWxJson() {
		if (wxObject != null) {
			try {
				// With no points payType is 2; otherwise the point count itself is sent, for
				// example 300 points gives payType 300.
				wxObject.put("payType", mPoints == 0 ? 2 : (int) mPoints);
				wxObject.put("orderCredit", stayOrder.getOrderCredit());

				// Written only while the key is missing, so a later setSubsidyTruck does not
				// change the JSON until setData builds a new object.
				if (!wxObject.has("isSubsidyTruck")) {
					wxObject.put("isSubsidyTruck", isSubsidyTruck);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return super.getWxJson();
	}

	public GoodsInsurance getGoodsInsurance() {
		return goodsInsurance;
	}

	/**
	 * The field is always stored for payBalance; the keys are mirrored only once setData has
	 * created wxObject, and then insurance must be non-null because its getters are called
	 * directly.
	 */
	public void setGoodsInsurance(GoodsInsurance insurance) {
		this.goodsInsurance = insurance;
		if (wxObject != null) {
			try {
				wxObject.put("company", insurance.getInsuranceCompany())// 保险公司
						.put("typeCode", insurance.getTypeCode())
						// 收货人名称
						.put("recognizeeName", insurance.getRecognizeeName())
						.put("packQty", insurance.getPackQty())
						// 货物名称
						.put("goodsName", insurance.getGoodsName())
						// 投保总金额
						.put("insuredAmount", insurance.getInsuredAmount())
						// 收货人电话
						.put("recognizeePhone", insurance.getRecognizeePhone())
						.put("insuranceId", insurance.getTydp())
						// 到达时间
						.put("insuranceArriveDate", insurance.getArrivedDate())
						// 发车时间
						.put("departureDate",insurance.getDepartureDate());

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Kept for payBalance and mirrored into wxObject only if setData has already run.
	 */
	public void setIsBuyInsurance(boolean isBuyInsurance) {
		this.isBuyInsurance = isBuyInsurance;
		if (wxObject != null) {
			try {
				wxObject.put("isBuyInsurance", isBuyInsurance);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public StayOrder getStayOrder() {
		return stayOrder;
	}

	/**
	 * Must be set before payBalance or getWxJson, both of which call getOrderCredit on it.
	 */
	public void setStayOrder(StayOrder stayOrder) {
		this.stayOrder = stayOrder;
	}

	public Price getPrice() {
		return price;
	}

	public void setPrice(Price price) {
		this.price = price;
	}
	/**
	 * Public so callers can supply the origin coordinates; if left empty, payBalance fills them
	 * from SettingsPerf.
	 */
	public String originAddrLat = "";
	public String originAddrLng = "";
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the presenter, so
	 * replies are handled on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closed for every message, including codes not handled below.
			MyProgress.dismisProgressHUD();
			switch (msg.what) {
			// Code 22 counts as success: the caller is told first, then a PayStateEvent with state
			// 1 and an empty OrderSummary are posted to subscribers.
			case 22:
				if (mPayResult != null) {
					mPayResult.onSuccess("");
				}
				PayStateEvent payStateEvent = new PayStateEvent();
				payStateEvent.state = 1;
				EventBus.getDefault().post(payStateEvent);
				EventBus.getDefault().post(new OrderSummary());
				break;
			case 53:
				if (mPayResult != null) {
					mPayResult.onFailure(PayResult.Result.PWD_ERROR);
				}
				break;
			// msg.obj is shown as the toast text, but only when a PayResult is set.
			case 1:
				if (mPayResult != null) {
					mPayResult.onFailure(PayResult.Result.OTHER_ERROR);
					ToastUtil.showToast(mContext, (String) msg.obj);
				}
				break;
			default:
				break;
			}
		}

	};
}
