/*
 * Pays an added freight fee for an order. setData must run first: it stores the fee and order
 * number, parses the fee into mAmount and fills the inherited wxAction and wxObject. payBalance
 * then sends the password, order, fee and payType through Controller and shows a progress HUD.
 * Replies come back on the Handler, which hides the HUD and maps each message code to an EventBus
 * post, a toast or a PayResult callback.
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

public class AddFreightPayPresenter extends PayPresenter {
    private Controller mController;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * presenter, so that thread must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                // Code 0 posts a PayStateEvent with mPayType 223 and payState 1 before calling
                // onSuccess with an empty string. Code 1 only toasts msg.obj and leaves mPayResult
                // uncalled.
                case 0:
                    PayStateEvent event = new PayStateEvent();
                    event.mPayType = 223;
                    event.payState = 1;
                    EventBus.getDefault().post(event);
                    if (mPayResult != null)
                        mPayResult.onSuccess("");
                    break;
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(mContext, message);
                    break;
                case 32:
                    if (mPayResult != null)
                        mPayResult.onFailure(PayResult.Result.PWD_ERROR);
                    break;
            }
        }
    };
    private String payType = "1";
    private String orderNo;
    private String fee;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public void payBalance(Context context, String pwd, PayResult result) {
        mPayResult = result;
        // Keeps the first Context it sees, and the Controller is likewise built once, with that
        // context and this handler.
        if (mContext == null)
            mContext = context;
        if (mController == null)
            mController = new Controller(context, handler);
        mController.consignorAddFedd(pwd, orderNo, fee, payType);
        MyProgress.showProgressHUD(mContext, "", true, null);
    }

    @Override
    public void updateData(long points) {
    }

    public void setData(Context context, String fee, String orderNo) {
        this.fee = fee;
        this.orderNo = orderNo;
        try {
            // A non-numeric fee such as "12a" leaves mAmount at its previous value, while the raw
            // string is still sent.
            mAmount = Double.valueOf(fee);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        wxAction = "consignorAddFeeHandleService";
        wxObject = new JSONObject();
        try {
            wxObject.put("consignorId", MyApplication.getUser_2().getUsreId());
            wxObject.put("fee", fee);
            wxObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
