/*
 * Creates a freight order together with optional goods insurance and invoice data, then pays it
 * either from the balance through the Controller or through the JSON returned by getWxJson, under
 * the action set in setData. setData must come first: it stores the route, truck, bond, date and
 * credit fields and creates wxObject. setGoodsInsurance, setInsuranceData, setBill and
 * setIsBuyInsurance then add to that object. payBalance passes the stored fields, the insurance
 * and the bill to onCreatFreightAInsuranceOrder and shows a HUD, which the handler closes when a
 * reply arrives.
 */
package com.ixnolin.consignor.pay.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixnolin.consignor.bean.Bill;
import com.ixnolin.consignor.bean.GoodsInsurance;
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

public class FreightPresenterCopy extends PayPresenter {

	/**
	 * When null, payBalance sends an empty string for each insurance argument.
	 */
	private GoodsInsurance goodsInsurance;
	Context context;
	public String fee;
	public String addressId;
	public String arriveDate;
	public String truckId;
	public String originAddr;
	public String destAddr;
	public String consignorId;
	public String memo;
	/**
	 * Passed whole to the Controller by payBalance; setBill also flattens it into wxObject.
	 */
	private Bill bill;
	public String billId;

	private Price price;
	private StayOrder stayOrder;
	/**
	 * Used by both setData's JSON and payBalance; it is only set through setData.
	 */
	private int settleAccountType;
	private String remainCredit;
	private String repaymentDate;
	public String consignorBond;
	public String truckBond;
	private boolean isBuyInsurance;
	Controller mController;

	/**
	 * Stores the points; payBalance narrows them to int, and getWxJson uses them as payType when
	 * they are non-zero.
	 */
	@Override
	public void updateData(long pointsToDou) {
		mPoints = pointsToDou;
	}

	@Override
	public void payBalance(Context context, String payMgr, PayResult payResult) {
		mPayResult = payResult;
		// The first context is kept for toasts and the HUD; later contexts are ignored.
		if (mContext == null) {
			mContext = context;
		}
		// Created once and bound to handler, so every reply for this presenter is handled below.
		if (mController == null) {
			mController = new Controller(context, handler);
		}
		// Passes true for the flag after destAddr, and null followed by four empty strings at the
		// end; settleAccountType, remainCredit and repaymentDate come only from setData.
		mController.onCreatFreightAInsuranceOrder(consignorId, billId, truckId,
				fee, consignorBond, truckBond, addressId, arriveDate,
				originAddr, destAddr, true, (int) mPoints, payMgr, memo,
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
				goodsInsurance != null ? goodsInsurance.getTydp() : "",
				goodsInsurance != null ? goodsInsurance.getDepartureDate() : "",
				isBuyInsurance, bill, settleAccountType,
				goodsInsurance != null ? goodsInsurance.getArrivedDate() : "",
				remainCredit, repaymentDate, null, "", "", "", "");
		MyProgress.showProgressHUD(mContext, "", true, null);
	}

	public void setData(Context context, String consignorId, String billId,
			String truckId, double fee, String consignorBond,
			String truckBond, String addressId, String arriveDate,
			String originAddr, String destAddr, String memo,
			int settleAccountType, String remainCredit, String repaymentDate) {
		// Returned by getWxAction; callers of the JSON path use it to choose the service.
		this.wxAction = "consignorFareHandleService";
		this.context = context;
		this.consignorId = consignorId;
		this.billId = billId;
		this.truckId = truckId;
		// Text copy of the fee for payBalance, for example 80 becomes "80.0"; mAmount keeps the
		// double for getAmount.
		this.fee = String.valueOf(fee);
		this.consignorBond = consignorBond;
		this.truckBond = truckBond;
		this.addressId = addressId;
		this.arriveDate = arriveDate;
		this.originAddr = originAddr;
		this.destAddr = destAddr;
		this.mAmount = fee;
		this.memo = memo;
		this.settleAccountType = settleAccountType;
		// Stored as given, with no default for an empty value.
		this.remainCredit = remainCredit;
		this.repaymentDate = repaymentDate;
		// A new object discards keys added by earlier setters, so insurance, bill and
		// purchase-flag setters must follow setData.
		wxObject = new JSONObject();
		try {
			// fee goes in as a number here while the Controller gets the string form; payType
			// starts at 2 until getWxJson recomputes it.
			wxObject.put("consignorId", consignorId).put("billId", billId)
					.put("truckId", truckId).put("fee", fee)
					.put("consignorBond", consignorBond)
					.put("truckBond", truckBond).put("addressId", addressId)
					.put("arriveDate", arriveDate).put("payType", 2)
					.put("originAddr", originAddr).put("destAddr", destAddr)
					.put("location", SettingsPerf.getCity(context))
					.put("settleAccountType", settleAccountType)
					.put("remainCredit", remainCredit)
					.put("repaymentDate", repaymentDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires setData to have created wxObject; a later setGoodsInsurance overwrites the same
	 * keys, with insuranceId taken from getTydp.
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
				// payType is 2 without points, otherwise the point count, for example 500 points
				// gives 500; no other key is touched here.
				wxObject.put("payType", mPoints == 0 ? 2 : (int) mPoints);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return super.getWxJson();
	}

	public Price getPrice() {
		return price;
	}

	public void setPrice(Price price) {
		this.price = price;
	}

	public StayOrder getStayOrder() {
		return stayOrder;
	}

	public void setStayOrder(StayOrder stayOrder) {
		this.stayOrder = stayOrder;
	}

	public GoodsInsurance getGoodsInsurance() {
		return goodsInsurance;
	}

	/**
	 * The field is always kept for payBalance; the keys are written only after setData, and then
	 * insurance must be non-null.
	 */
	public void setGoodsInsurance(GoodsInsurance insurance) {
		this.goodsInsurance = insurance;
		if (wxObject != null) {
			try {
				wxObject.put("company", insurance.getInsuranceCompany())// 保险公司
						.put("typeCode", insurance.getTypeCode())
						.put("recognizeeName", insurance.getRecognizeeName())
						.put("packQty", insurance.getPackQty())
						.put("goodsName", insurance.getGoodsName())
						.put("insuredAmount", insurance.getInsuredAmount())
						.put("recognizeePhone", insurance.getRecognizeePhone())
						.put("insuranceId", insurance.getTydp())
						.put("insuranceArriveDate", insurance.getArrivedDate())
						.put("departureDate",insurance.getDepartureDate());

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null bill clears the field but leaves any invoice keys already written to wxObject.
	 */
	public void setBill(Bill bill) {
		this.bill = bill;
		if (wxObject != null && bill != null) {
			try {
				// isBill and billInfoId are sent as strings, for example true becomes "true" and
				// id 15 becomes "15"; receiveType is always "1" and billType always "2", whatever
				// the bill holds.
				wxObject.put("isBill", String.valueOf(bill.isBill()))
						.put("receiveType", String.valueOf("1"))
						.put("receiveName", bill.getReceiveName())
						.put("receiveMobile", bill.getReceiveMobile())
						.put("receiveAdress", bill.getReceiveAdress())
						.put("receiveAdressDtl", bill.getReceiveAdressDtl())
						.put("billType", "2")
						.put("billName", bill.getBillName())
						.put("billRecognition", bill.getBillRecognition())
						.put("billAddress", bill.getBillAddress())
						.put("billAddressDtl", bill.getBillAddressDtl())
						.put("billPhone", bill.getBillPhone())
						.put("bank", bill.getBank())
						.put("bankAcc", bill.getBankAcc())
						.put("billInfoId",
								String.valueOf(bill.getId()));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Mirrored into wxObject only after setData; payBalance reads the field.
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

	/**
	 * Bound to the Looper of the constructing thread; the Controller built in payBalance is given
	 * this handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed for every message, even unhandled codes.
			MyProgress.dismisProgressHUD();
			switch (msg.what) {
			// Code 73 is success here: the caller is told, then a PayStateEvent with state 1 is
			// posted.
			case 73:
				if (mPayResult != null) {
					mPayResult.onSuccess("");
				}
				PayStateEvent payStateEvent = new PayStateEvent();
				payStateEvent.state = 1;
				EventBus.getDefault().post(payStateEvent);

				break;
			case 53:
				if (mPayResult != null) {
					mPayResult.onFailure(PayResult.Result.PWD_ERROR);
				}
				break;
			// msg.obj is shown as text only when a PayResult is set.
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
