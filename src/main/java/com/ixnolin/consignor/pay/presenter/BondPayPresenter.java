/*
 * Pays the bond amount for an order. setData parses the bond into mAmount and builds a JSON body
 * under the consignorAddBondThirdParty action. payBalance sends the password, order number and
 * bond through Controller.consignorAddBond and shows a progress HUD, which the Handler hides on
 * any reply.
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

public class BondPayPresenter extends PayPresenter {
    private Controller mController;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                // Code 0 posts a PayStateEvent with mPayType 123 and payState 1, then reports
                // success with an empty string.
                case 0:
                    PayStateEvent event = new PayStateEvent();
                    event.mPayType = 123;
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
                // Codes 32 and 53 both report PWD_ERROR, but only 53 also toasts msg.obj.
                case 53:
                    String mesage = (String) msg.obj;
                    ToastUtil.showToast(mContext, mesage);
                    if (mPayResult != null)
                        mPayResult.onFailure(PayResult.Result.PWD_ERROR);
                    break;
            }
        }
    };

    private String bond;
    private String orderNo;
    private String fee;

    @Override
    public void updateData(long points) {

    }

    /**
     * The context argument is not stored here. mContext gets its value in payBalance if it is
     * still null.
     */
    public void setData(Context context, String bond, String orderNo) {
        this.bond = bond;
        this.orderNo = orderNo;
        try {
            // A bond such as "abc" is only logged and leaves mAmount unchanged, while the raw
            // string is still put into the JSON body.
            mAmount = Double.valueOf(bond);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        wxAction = "consignorAddBondThirdParty";
        wxObject = new JSONObject();
        try {
            wxObject.put("consignorId", MyApplication.getUser_2().getUsreId());
            wxObject.put("bond", bond);
            wxObject.put("orderNo", orderNo);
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
        mController.consignorAddBond(pwd, orderNo, bond);
        // The HUD is shown after the request call. The Handler dismisses it before its switch, so
        // any reply code hides it, even codes the switch ignores.
        MyProgress.showProgressHUD(mContext, "", true, null);
    }
}
