/*
 * Pays the closing for an order id through a batch-pay request. setData stores the id and amount
 * and builds a JSON body for batchPayWaybillOrderHandleService, with payType fixed at 2.
 * updateData keeps the points value, which payBalance sends as text along with the order id and
 * password through Controller.batchPayWaybillOrder. A progress HUD shows until the Handler gets a
 * reply.
 */
package com.ixnolin.consignor.pay.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.bean.PayStateEvent;
import com.ixnolin.consignor.pay.bean.PayResult;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ClosingPresenter extends PayPresenter {

    /**
     * Package-private. It is built lazily on the first payBalance call, with this handler.
     */
    Controller mController;
    private String orderId;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 53:
                    if (mPayResult != null)
                        mPayResult.onFailure(PayResult.Result.PWD_ERROR);
                    break;
                // Code 73 is the success code here. The callback runs first, then a PayStateEvent
                // with state 1, payState 1 and mPayType 223 is posted.
                case 73:
                    if (mPayResult != null)
                        mPayResult.onSuccess("");
                    PayStateEvent event = new PayStateEvent();
                    event.state = 1;
                    event.payState = 1;
                    event.mPayType = 223;
                    EventBus.getDefault().post(event);
                    break;
                // The toast sits inside the null check, so when mPayResult is null the message in
                // msg.obj is dropped.
                case 1:
                    if (mPayResult != null) {
                        mPayResult.onFailure(PayResult.Result.OTHER_ERROR);
                        ToastUtil.showToast(mContext, (String) msg.obj);
                    }
                    break;
            }
        }
    };
    @Override
    public void updateData(long points) {
        // Only stores points and leaves the JSON body as it is, so the value is used only by
        // payBalance. For example, points 300 is sent as "300".
        mPoints = points;
    }

    public void setData(Context context, String orderId, double amount) {
        mContext = context;
        this.orderId = orderId;
        this.mAmount = amount;
        wxAction = "batchPayWaybillOrderHandleService";
        wxObject = new JSONObject();
        try {
            wxObject.put("consignorId", MyApplication.getUser_2().getUsreId());
            wxObject.put("payType", 2);
            wxObject.put("orderNo", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void payBalance(Context context, String pwd, PayResult result) {
        mPayResult = result;
        if (mContext == null)
            mContext = context;
        if (mController == null)
            mController = new Controller(context, handler);
        mController.batchPayWaybillOrder(orderId, String.valueOf(mPoints), pwd);
        MyProgress.showProgressHUD(mContext, "", true, null);
    }
}
