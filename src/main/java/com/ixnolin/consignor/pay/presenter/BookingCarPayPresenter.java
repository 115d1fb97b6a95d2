/*
 * Pays for publishing a waybill, either as an ordinary booking (type 1) or a booking sent to
 * companies (type 2). setData stores the order data, takes mAmount from the bond, picks the action
 * by type and copies the OrderForm fields into a JSON body. payBalance uses the same type to
 * choose between addWaybill and addWaybill2Company. On success the Handler posts an event, toasts,
 * calls back and, if at least one StayOrder is returned, opens PublishSuccessActivity.
 */
package com.ixnolin.consignor.pay.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.bean.OrderForm;
import com.ixnolin.consignor.bean.PayStateEvent;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.map.PublishSuccessActivity;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.bean.PayResult;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingCarPayPresenter extends PayPresenter {

    private Controller mController;
    /**
     * Values for type. Any other value leaves wxAction untouched in setData and makes payBalance
     * send no request.
     */
    public static final int BOOKING_CAR = 1;
    public static final int COMPANY_BOOKING_CAR = 2;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    PayStateEvent state = new PayStateEvent();
                    state.state = 1;
                    EventBus.getDefault().post(state);
                    ToastUtil.showToast(mContext, "支付成功");
                    if (mPayResult != null)
                        mPayResult.onSuccess("");
                    // msg.obj is expected to be a List of StayOrder or null. Only its first
                    // element is passed to PublishSuccessActivity under "way_bill".
                    List<StayOrder> stayOrders = (List<StayOrder>) msg.obj;
                    if (stayOrders != null && stayOrders.size() > 0) {
                        // Removes the pay screen from the application, looked up by its simple
                        // class name, before starting PublishSuccessActivity.
                        MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
                        Intent intent = new Intent(mContext, PublishSuccessActivity.class);
                        intent.putExtra("way_bill", stayOrders.get(0));
                        mContext.startActivity(intent);
                    }
                    break;
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(mContext, message);
                    break;
                // Code 32 here toasts msg.obj and reports OTHER_ERROR, whereas BondPayPresenter
                // maps the same code to PWD_ERROR.
                case 32:
                    String mes = (String) msg.obj;
                    ToastUtil.showToast(mContext, mes);
                    if (mPayResult != null)
                        mPayResult.onFailure(PayResult.Result.OTHER_ERROR);
                    break;
            }
        }
    };
    private OrderForm orderForm;
    private String fee;
    private String bond;
    private int type;
    private String payType;
    /**
     * Package-private. It becomes at least "0" once setData runs, and it is passed to addWaybill
     * but not to addWaybill2Company.
     */
    String receivables;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public void updateData(long points) {
    }

    public void setData(Context context, OrderForm orderForm, String fee, String bond, int type,
                        String receivables) {
        // An empty or null receivables becomes "0" (for example "" gives "0") before it is stored
        // and sent, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(receivables))
            receivables = "0";
        this.type = type;
        this.orderForm = orderForm;
        this.fee = fee;
        this.bond = bond;
        this.receivables = receivables;
        try {
            // mAmount comes from bond, not fee: with fee "500" and bond "50" the amount is 50.0. A
            // non-numeric bond leaves mAmount unchanged.
            mAmount = Double.valueOf(bond);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (type == BOOKING_CAR) {
            wxAction = "consignorAddWaybillHandleServiceV2";
        } else if (type == COMPANY_BOOKING_CAR) {
            wxAction = "consignorAddWaybill2Company";
        }
        wxObject = new JSONObject();
        try {
            // The body reads fee and bond from orderForm rather than from the fee and bond
            // arguments. location is the stored city for the passed context.
            wxObject.put("consignorId", MyApplication.getUser_2().getUsreId());
            wxObject.put("origin", orderForm.getOrigin());
            wxObject.put("destination", orderForm.getDestination());
            wxObject.put("truckType", orderForm.getTruckType());
            wxObject.put("truckLength", orderForm.getTruckLength()); // 车长
            wxObject.put("goodsType", orderForm.getGoodsType());
            wxObject.put("weight", orderForm.getWeight()); // 货物重量
            wxObject.put("bulk", orderForm.getBulk());
            wxObject.put("fee", orderForm.getFee()); // 运费
            wxObject.put("bond", orderForm.getmBond());
            wxObject.put("memo", orderForm.getMemo());
            wxObject.put("longitude", orderForm.getLongitude());
            wxObject.put("latitude", orderForm.getLatitude());
            wxObject.put("isFriend", orderForm.isFriend());
            wxObject.put("truckId", orderForm.getTruckId());
            wxObject.put("location", SettingsPerf.getCity(context));
            wxObject.put("receivables", receivables);
            wxObject.put("feeUnits", orderForm.getFeeUnits());
            wxObject.put("goodsNumber", String.valueOf(orderForm.getGoodsNumber()));
            wxObject.put("receivablesUnits", orderForm.getReceivablesUnits());
            wxObject.put("goodsUnits", orderForm.getGoodsUnits());
            // companyIds is added only when the OrderForm has a non-empty company id string.
            if (!TextUtils.isEmpty(orderForm.getCompany_ids())) {
                wxObject.put("companyIds", orderForm.getCompany_ids());
            }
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
        // Only the ordinary booking shows a progress HUD. The company path sends without one,
        // though the Handler still calls dismiss on the reply.
        if (type == BOOKING_CAR) {
            mController.addWaybill(orderForm, pwd, payType, receivables, orderForm.getCompany_ids());
            MyProgress.showProgressHUD(mContext, "", true, null);
        } else if (type == COMPANY_BOOKING_CAR) {
            mController.addWaybill2Company(orderForm, pwd, orderForm.getCompany_ids(), payType);
        }
    }

}
