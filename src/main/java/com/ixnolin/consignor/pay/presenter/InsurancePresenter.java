/*
 * Pays for an insurance policy whose payment route depends on a numeric type. setData records the
 * amount, id and type, chooses the wxAction and builds a wxObject with user id, user type,
 * insurance id and money. payBalance sends the balance payment to the Controller method for that
 * type. Types 1, 3, 4 and 12 are mapped; any other type leaves wxAction unchanged, and payBalance
 * sends no request for it. Points are not used, and the handler turns Controller replies into
 * toasts, an EventBus post and PayResult callbacks.
 */
package com.ixnolin.consignor.pay.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Insurance;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.bean.MyResultInfo;
import com.ixnolin.consignor.pay.bean.PayResult;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class InsurancePresenter extends PayPresenter {
	// 保险ID
	private long insuranceId;
	// 保险类型，决定支付接口（类型 2 不走余额支付）
	private long insuranceType;
	/**
	 * Sent with each balance payment but not included in wxObject.
	 */
	private String payType;// 支付方式

	private Controller mController;

	/**
	 * Empty, so mPoints stays at its initial 0 and getPoints returns 0 for this presenter.
	 */
	@Override
	public void updateData(long points) {
	}

	@Override
	public void payBalance(Context context, String payMgr, PayResult payResult) {
		mPayResult = payResult;
		if (mContext == null) {
			mContext = context;
		}
		if (mController == null) {
			mController = new Controller(context, handler);
		}
		// Each mapped type calls its own Controller method with the same id, password and pay
		// type; setData must have run so that insuranceType and insuranceId are set.
		if (insuranceType == 1) {
			mController.insurancePICCGoodPay(insuranceId, payMgr, payType);
		} else if (insuranceType == 2) {
		} else if (insuranceType == 3) {
			mController.insuranceChinaContGoodPay(insuranceId, payMgr, payType);
		} else if (insuranceType == 4) {
			mController.personalInsuranceLifePay(insuranceId, payMgr, payType);
		} else if (insuranceType == 12) {
			mController.insuranceTjChinaLifePay(insuranceId, payMgr, payType);
		}
		MyProgress.showProgressHUD(mContext, "正在处理中，请耐心等待！", false, null);
	}

	/**
	 * Overload for an Insurance, whose id comes from getInsuranceId; the amount is its price.
	 */
	public void setData(Context context, Insurance dealInsurance, long type) {
		mAmount = dealInsurance.getPrice();
		insuranceId = dealInsurance.getInsuranceId();
		insuranceType = type;
		if (type == 1) {
			wxAction = "insurancePICCGoodPayThirdParty";
		} else if (type == 2) {
		} else if (type == 3) {
			wxAction = "insuranceDDCargoSysConn";
		} else if (type == 4) {
			wxAction = "insuranceChinaLifeGoodPayThirdParty";
		} else if (type == 12) {
			wxAction = "insuranceTjChinaLifeHandleService";
		}
		wxObject = new JSONObject();
		try {
			// Needs a logged-in user from MyApplication; userType is fixed at "1", and money is
			// the price just stored in mAmount.
			wxObject.put("userId", MyApplication.getUser_2().getUsreId());
			wxObject.put("userType", "1");
			wxObject.put("insuranceId", insuranceId);
			wxObject.put("money", mAmount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as the other overload, but the id comes from getId of an InsuranceCommit.
	 */
	public void setData(Context context, InsuranceCommit dealInsurance, long type) {
		mAmount = dealInsurance.getPrice();
		insuranceId = dealInsurance.getId();
		insuranceType = type;
		if (type == 1) {
			wxAction = "insurancePICCGoodPayThirdParty";
		} else if (type == 2) {
		} else if (type == 3) {
			wxAction = "insuranceDDCargoSysConn";
		} else if (type == 4) {
			wxAction = "insuranceChinaLifeGoodPayThirdParty";
		} else if (type == 12) {
			wxAction = "insuranceTjChinaLifeHandleService";
		}
		wxObject = new JSONObject();
		try {
			wxObject.put("userId", MyApplication.getUser_2().getUsreId());
			wxObject.put("userType", "1");
			wxObject.put("insuranceId", insuranceId);
			wxObject.put("money", mAmount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理支付结果
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MyProgress.dismisProgressHUD();
			// The HUD is dismissed above for every code; each handled case also shows a toast,
			// even when no PayResult is set.
			switch (msg.what) {
			// msg.obj must be a MyResultInfo; it is posted on EventBus after the success toast.
			case 73:
				MyResultInfo item = (MyResultInfo) msg.obj;
				ToastUtil.showToast(mContext, R.string.pay_free_success);
				EventBus.getDefault().post(item);
				if (mPayResult != null) {
					mPayResult.onSuccess("");
				}
				break;
			// Codes 53 and 32 both show msg.obj as text and report PWD_ERROR.
			case 53:
				String message1 = (String) msg.obj;
				ToastUtil.showToast(mContext, message1);
				if (mPayResult != null) {
					mPayResult.onFailure(PayResult.Result.PWD_ERROR);
				}
				break;
			case 32:
				String message = (String) msg.obj;
				ToastUtil.showToast(mContext, message);
				if (mPayResult != null) {
					mPayResult.onFailure(PayResult.Result.PWD_ERROR);
				}
				break;
			// Code 52 shows msg.obj and reports OTHER_ERROR.
			case 52:
				String message2 = (String) msg.obj;
				ToastUtil.showToast(mContext, message2);
				if (mPayResult != null) {
					mPayResult.onFailure(PayResult.Result.OTHER_ERROR);
				}
				break;
			default:
				break;
			}
		}

	};

	public String getPayType() {
		return payType;
	}

	/**
	 * Should be set before payBalance; otherwise null is sent as the pay type.
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}
}
