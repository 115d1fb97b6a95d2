/*
 * Pays for an invoice on a waybill order. setData records the order number, the Bill and the
 * amount, and copies the receiver and billing fields of the Bill into a JSON body under the
 * wayBillOrderBillHandleService action. payBalance sends the password, order number, Bill and
 * payType through Controller.thirdMallOrderBill. The Handler maps reply code 66 to success with
 * msg.obj, 52 to a toasted OTHER_ERROR, and 53 to PWD_ERROR. Unlike the sibling presenters, it
 * shows and hides no progress HUD.
 */
package com.ixnolin.consignor.pay.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.bean.Bill;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.pay.bean.PayResult;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BillPresenter extends PayPresenter{

    private Controller mController;

    /**
     * There is no default, so payBalance passes null unless setPayType ran first.
     */
    private String payType;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 53:
                    if (mPayResult != null)
                        mPayResult.onFailure(PayResult.Result.PWD_ERROR);
                    break;
                case 66:
                    String message = (String) msg.obj;
                    // The toast shows fixed text, and msg.obj goes to onSuccess instead.
                    ToastUtil.showToast(mContext,"操作成功！");
                    if (mPayResult != null)
                        mPayResult.onSuccess(message);
                    break;
                case 52:
                    String mes = (String) msg.obj;
                    ToastUtil.showToast(mContext,mes);
                    if (mPayResult != null)
                        mPayResult.onFailure(PayResult.Result.OTHER_ERROR);
                    break;
            }
        }
    };
    private Bill bill;
    private OrderSummary orderSummary;
    private String mOrderNo;

    @Override
    public void updateData(long points) {
        // Rewrites discount and points in the JSON body from the inherited mDiscount and mPoints.
        // The points argument is not read, so those fields must already hold the wanted values.
        try {
            wxObject.put("discount", mDiscount);
            wxObject.put("points", mPoints);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setData(Context context, OrderSummary orderSummary, Bill bill,double amount) {
        mContext = context;
        // orderSummary and bill must be non-null, because their getters are called here without
        // checks.
        mOrderNo = orderSummary.getOrderNo();
        this.orderSummary = orderSummary;
        this.bill = bill;
        this.mAmount = amount;
        wxAction = "wayBillOrderBillHandleService";
        wxObject = new JSONObject();
        try {

            wxObject.put("consignorId", MyApplication.getUser_2().getUsreId());
            wxObject.put("orderNo",orderSummary.getOrderNo());
            // isBill is sent as a string built by String.valueOf, not as a JSON boolean.
            wxObject.put("isBill",String.valueOf(bill.isBill()));
            wxObject.put("receiveName",bill.getReceiveName());
            wxObject.put("receiveMobile",bill.getReceiveMobile());
            wxObject.put("receiveAdress",bill.getReceiveAdress());
            wxObject.put("receiveAdressDtl",bill.getReceiveAdressDtl());
            wxObject.put("billType",bill.getBillType());
            wxObject.put("billName",bill.getBillName());
            wxObject.put("billRecognition",bill.getBillRecognition());
            wxObject.put("billAddress",bill.getBillAddress());
            wxObject.put("billAddressDtl",bill.getBillAddressDtl());
            wxObject.put("billPhone",bill.getBillPhone());
            wxObject.put("bank",bill.getBank());
            wxObject.put("receiveType",bill.getReceiveType());
            wxObject.put("bankAcc",bill.getBankAcc());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void payBalance(Context context, String pwd, PayResult result) {
        mPayResult = result;
        // mContext is already set when setData has run, so this context matters only when setData
        // has not run.
        if (mContext == null)
            mContext = context;
        if (mController == null)
            mController = new Controller(context,handler);
        mController.thirdMallOrderBill(pwd,mOrderNo,bill,payType);
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
