/*
 * Loads the waybill passed in the intent extra "bill", shows its fields for editing and submits
 * the edited vehicle, goods-type and remark values through Controller. onSetStayOrder fills the
 * views and seeds selectCarTypes and selectCarLength from the order, so a submit without
 * reselecting resends the current values. A new vehicle choice arrives as an EventBus event tagged
 * REVISE_GOODS. Goods type and remarks come back through onActivityResult under request codes 324
 * and 293. Controller replies reach handler, which dismisses the progress HUD and shows the reply
 * text. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.EventSelectCarLengthOrCarType;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.map.GoodsTypeActivity;
import com.ixnolin.consignor.map.RemarksActivity;
import com.ixnolin.consignor.map.SelectCarTypeAndCarLength;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.revise_goods)
public class ReviseGoodsActivity extends BaseActivity {

    @ViewInject(R.id.need_car_text)
    private TextView mCarTypeText;
    @ViewInject(R.id.goods_type_text)
    private TextView mGoodsTypeText;
    @ViewInject(R.id.weight_et)
    private TextView mWieght;
    @ViewInject(R.id.origin_text)
    private TextView mOriginText;
    @ViewInject(R.id.destination_text)
    private TextView mDestinationText;
    @ViewInject(R.id.fee_et)
    private TextView mFee;
    @ViewInject(R.id.memo_et)
    private TextView mMemo;
    @ViewInject(R.id.bond)
    private TextView mBond;
    @ViewInject(R.id.tv_payment)
    TextView tvPayment;
    @ViewInject(R.id.sendAlldrivers)
    private Button sendAlldrivers;
    @ViewInject(R.id.rl_title)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.title_tv)
    private TextView titleTv;
    @ViewInject(R.id.company)
    private TextView company;
    @ViewInject(R.id.company_numer)
    private TextView companyNumer;
    @ViewInject(R.id.tv_unit_f)
    TextView tvUnitF;
    @ViewInject(R.id.tv_unit_payment)
    TextView tvPaymentUnit;

    List<CarType> selectCarTypes;
    List<GoodsType> selectCarLength;
    StayOrder stayOrder;

    private Controller controller;

    String strPayment;

    @Override
    public void stopHandler() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything touches the views; onSetStayOrder below writes to
        // them directly.
        x.view().inject(this);
        titleTv.setText("货源修改");
        EventBus.getDefault().register(this);
        // The extra must be present, because onSetStayOrder reads its fields without a null check.
        stayOrder = (StayOrder) getIntent().getSerializableExtra("bill");
        onSetStayOrder(stayOrder);
        controller = new Controller(this, handler);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Event({R.id.need_car, R.id.goods_type, R.id.memo_et, R.id.sendAlldrivers, R.id.back_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.need_car:
                // onEventMainThread appends to this view instead of replacing its text. Clearing
                // it here keeps the new selection from being added after the old text.
                mCarTypeText.setText("");
                // The chosen values come back through onEventMainThread, tagged with
                // EventSelectCarLengthOrCarType.REVISE_GOODS.
                SelectCarTypeAndCarLength.startSelectCarTypeAndCarLength(ReviseGoodsActivity.this,
                        3,
                        3,
                        EventSelectCarLengthOrCarType.REVISE_GOODS, false);
                break;
            case R.id.goods_type:
                // onActivityResult for request 324 writes the chosen name into whatever view
                // textView holds, so textView must be set before launching.
                textView = mGoodsTypeText;
                Intent intent = new Intent(ReviseGoodsActivity.this, GoodsTypeActivity.class);
                intent.setAction("event");
                startActivityForResult(intent, 324);
                break;
            case R.id.memo_et:
                Intent intent1 = new Intent(ReviseGoodsActivity.this, RemarksActivity.class);
                // The current memo text is passed on, so the remarks screen opens with the
                // existing remarks.
                intent1.putExtra("remarks", mMemo.getText().toString());
                intent1.setAction("event");
                startActivityForResult(intent1, 293);
                break;
            case R.id.sendAlldrivers:
                // The HUD is dismissed in handler when Controller replies.
                MyProgress.showProgressHUD(ReviseGoodsActivity.this, "", true, null);
                StringBuffer carLenght = new StringBuffer();
                // A lone "不限" entry is sent as an empty string. Otherwise each name loses its last
                // character and the names are joined with commas. For example, names "ab" and "cd"
                // give "a,c". An empty name stays empty and is not cut.
                if (selectCarLength.size() != 1 || !selectCarLength.get(0).getTypeName().equals("不限")) {
                    for (int i = 0; i < selectCarLength.size(); i++) {
                        String name = selectCarLength.get(i).getTypeName();
                        name = name.isEmpty() ? name : name.substring(0, name.length() - 1);
                        if (i == selectCarLength.size() - 1)
                            carLenght.append(name);
                        else
                            carLenght.append(name + ",");
                    }
                }

                StringBuffer carType = new StringBuffer();
                // Same rule as for lengths, except that type names are sent whole. For example,
                // types "A" and "B" give "A,B".
                if (selectCarTypes.size() != 1 || !selectCarTypes.get(0).getName().equals("不限")) {
                    for (int i = 0; i < selectCarTypes.size(); i++) {
                        if (i == selectCarTypes.size() - 1)
                            carType.append(selectCarTypes.get(i).getName());
                        else
                            carType.append(selectCarTypes.get(i).getName() + ",");
                    }
                }
                // Only the car lengths, car types, memo text, goods-type text and the bill id are
                // sent. The reply arrives in handler.
                controller.modifyWaybillInfo(
                        carLenght.toString(), carType.toString(),
                        mMemo.getText().toString(), mGoodsTypeText.getText().toString(),
                        stayOrder.getBillId());
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * EventBus calls this on the main thread. Events with any other action are ignored. Both lists
     * are replaced by the event's values, which may be null. The text gets each type name and then
     * each length name, each one followed by a space.
     */
    public void onEventMainThread(EventSelectCarLengthOrCarType eventSelectCarOrType) {
        if (eventSelectCarOrType.getAction() == EventSelectCarLengthOrCarType.REVISE_GOODS) {
            StringBuffer sb = new StringBuffer();
            selectCarTypes = (List<CarType>) eventSelectCarOrType.getValues().get(EventSelectCarLengthOrCarType.CAR_TYPE);
            if (selectCarTypes != null && selectCarTypes.size() > 0)
                for (int i = 0; i < selectCarTypes.size(); i++)
                    sb.append(selectCarTypes.get(i).getName() + " ");

            selectCarLength = (List<GoodsType>) eventSelectCarOrType.getValues().get(EventSelectCarLengthOrCarType.CAR_LENGTH);
            if (selectCarLength != null && selectCarLength.size() > 0)
                for (int i = 0; i < selectCarLength.size(); i++)
                    sb.append(selectCarLength.get(i).getTypeName() + " ");
            mCarTypeText.append(sb.toString());
        }
    }

    /**
     * Set in onClick just before request 324 starts, and read in onActivityResult.
     */
    TextView textView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not RESULT_OK, or that has null data, leaves the views unchanged.
        if (requestCode == 324) {
            if (resultCode == RESULT_OK && data != null) {
                String type = data.getStringExtra("name_result");
                textView.setText(type);
            }
        } else if (requestCode == 293) {
            if (resultCode == RESULT_OK && data != null) {
                String remarks = data.getStringExtra("remarks");
                mMemo.setText(remarks);
            }
        }
    }

    /**
     * What 0 shows the message and closes the screen. What 1 shows the message and keeps the
     * screen open. Any other code only dismisses the HUD.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(ReviseGoodsActivity.this, message);
                    finish();
                    break;
                case 1:
                    message = (String) msg.obj;
                    ToastUtil.showToast(ReviseGoodsActivity.this, message);
                    break;
            }
        }
    };


    /**
     * Fills every view from the order. It also rebuilds both selection lists by splitting the
     * order's truck type and length on commas. For example, truck type "A,B" becomes two CarType
     * entries named "A" and "B".
     */
    public void onSetStayOrder(StayOrder event) {
        mOriginText.setText(event.getOrigin());
        mDestinationText.setText(event.getDestination());
        // Type and length are joined with no separator between them.
        mCarTypeText.setText(event.getTruckType() + event.getLength());
        if (selectCarLength == null)
            selectCarLength = new ArrayList<>();
        // The lists are cleared, not reallocated, so calling this again does not pile up entries.
        selectCarLength.clear();
        if (selectCarTypes == null)
            selectCarTypes = new ArrayList<>();
        selectCarTypes.clear();

        String[] types = event.getTruckType().split(",");
        for (String t : types) {
            CarType carType = new CarType();
            carType.setName(t.replace(",", ""));
            selectCarTypes.add(carType);
        }

        String[] length = event.getLength().split(",");
        for (String l : length) {
            GoodsType goodsType = new GoodsType();
            goodsType.setTypeName(l.replace(",", ""));
            selectCarLength.add(goodsType);
        }
        mGoodsTypeText.setText(event.getGoodsType());
        mFee.setText(String.valueOf(event.getFee()));
        mBond.setText(String.valueOf(event.getBond()));
        mMemo.setText(event.getMemo());
        if (event.getReceivables() > 0) {
            tvPayment.setText(event.getReceivables() + "");
            strPayment = event.getReceivables() + "";
        }
        company.setText(event.getGoodsUnits());
        mWieght.setText(event.getGoodsNumber() + "");
        String unitF;
        // A unit that already contains "元" is shown as it is. Any other unit X is shown as "元/X".
        // The receivable unit below follows the same rule.
        if (event.getFeeUnits().contains("元"))
            unitF = event.getFeeUnits();
        else
            unitF = "元/" + event.getFeeUnits();
        tvUnitF.setText(unitF);
        if (event.getReceivableUnit().contains("元"))
            unitF = event.getReceivableUnit();
        else
            unitF = "元/" + event.getReceivableUnit();
        tvPaymentUnit.setText(unitF);
        // A fee unit containing "车" shows the fee as stored. Otherwise the fee is divided by the
        // goods number through Utils.div, with 2 as its last argument. If that throws, mFee keeps
        // the raw fee set earlier.
        if (event.getFeeUnits().contains("车")) {
            mFee.setText(event.getFee() + "");
        } else {
            try {
                double price = Utils.div(event.getFee(), event.getGoodsNumber(), 2);
                mFee.setText(price + "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // strPayment follows whatever value the payment view shows. If the division throws,
        // strPayment keeps the value set earlier when receivables are above 0, and otherwise stays
        // null.
        if (event.getReceivableUnit().contains("车")) {
            tvPayment.setText(event.getReceivables() + "");
            strPayment = event.getReceivables() + "";
        } else {
            try {
                double price = Utils.div(event.getReceivables(), event.getGoodsNumber(), 2);
                tvPayment.setText(price + "");
                strPayment = price + "";
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
