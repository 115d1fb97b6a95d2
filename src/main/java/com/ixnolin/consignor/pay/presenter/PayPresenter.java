/*
 * Holds the state that payment presenters share: subclasses fill wxAction, wxObject and mAmount in
 * their setData, callers read them through the getters, and each payment kind implements
 * payBalance and updateData.
 */
package com.ixnolin.consignor.pay.presenter;

import android.content.Context;

import com.ixnolin.consignor.pay.bean.PayResult;

import org.json.JSONObject;

public abstract class PayPresenter {
	protected PayResult mPayResult;
	protected Context mContext;
	protected String wxAction;
	protected JSONObject wxObject;
	/**
	 * 原价
	 */
	protected double mAmount = 0;
	/**
	 * 折扣
	 */
	protected double mDiscount;
	/**
	 * 积分数
	 */
	protected long mPoints = 0;

	public abstract void updateData(long points);

	public abstract void payBalance(Context context, String pwd,
			PayResult result);

	public double getAmount() {
		return mAmount;
	}

	public long getPoints() {
		return mPoints;
	}

	public String getWxAction() {
		return wxAction;
	}

	/**
	 * Serialises wxObject at call time, so keys added since an earlier call are included; returns
	 * null before any setData has run.
	 */
	public String getWxJson() {
		return wxObject == null ? null : wxObject.toString();
	}

}
