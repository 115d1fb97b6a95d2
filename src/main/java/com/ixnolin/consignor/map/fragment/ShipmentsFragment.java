/*
 * Runs the shipment booking form: origin, destination, goods type, vehicle types and lengths,
 * quantity with units, freight, bond, amount to collect and memo. Values come back from picker
 * activities through onActivityResult and through EventBus events handled by the onEventMainThread
 * overloads. The shared textView field names the view a pending pick writes into, so each click
 * sets it before launching the picker. Publishing validates with checkDate, builds an OrderForm,
 * and either calls controller.addWaybill directly or goes through the payment screen when a
 * positive bond is entered. Results return on handler, and success clears the form via clearnAll
 * and posts a DelResultEvent.
 */
package com.ixnolin.consignor.map.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.DelResultEvent;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.EventSelectCarLengthOrCarType;
import com.ixnolin.consignor.bean.GetLocationEvent;
import com.ixnolin.consignor.bean.GoodTypeEvent;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.OrderForm;
import com.ixnolin.consignor.bean.PayStateEvent;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.RemarksEvent;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.map.GoodsTypeActivity;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.map.PublishSuccessActivity;
import com.ixnolin.consignor.map.RemarksActivity;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.map.SelectCarOrTypeActivity;
import com.ixnolin.consignor.map.SelectCarTypeAndCarLength;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.map.special_line.SeachSelectSpecialLine;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.BookingCarPayPresenter;
import com.ixnolin.consignor.user.adpater.CarTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.NumKeyBoardDialog;
import com.ixnolin.consignor.view.pay.CustomDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.booking_car)
public class ShipmentsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, OuterShipmentsFragment.DoubleClickListner {

    /**
     * Bond amount; a positive parsed value sends publishing through the payment screen instead of
     * a direct submit.
     */
    @ViewInject(R.id.bond)
    private EditText mBond;

    /**
     * Freight amount; restoring a StayOrder may turn a total into a per-unit price here.
     */
    @ViewInject(R.id.fee_et)
    private EditText mFee;

    @ViewInject(R.id.destination_text)
    private TextView mDestinationText;

    @ViewInject(R.id.origin_text)
    private TextView mOriginText;

    /**
     * Display only: the vehicle choices that are validated and submitted live in selectCarTypes
     * and selectCarLength.
     */
    @ViewInject(R.id.need_car_text)
    private TextView mCarTypeText;

    @ViewInject(R.id.goods_type_text)
    private TextView mGoodsTypeText;

    /**
     * Goods quantity; checkDate rejects empty, zero or unparsable text, and publish parses it into
     * the form's goods number.
     */
    @ViewInject(R.id.weight_et)
    private EditText mWieght;

    @ViewInject(R.id.memo_et)
    private TextView mMemo;


    /**
     * Goods unit text; it also builds the per-unit choices offered for freight and payment units.
     */
    @ViewInject(R.id.company)
    private TextView company;

    @ViewInject(R.id.company_numer)
    private TextView companyNumer;
    /**
     * Publish button, made unclickable after a submit and clickable again on a failure message or
     * onResume.
     */
    @ViewInject(R.id.sendAlldrivers)
    private Button sendAlldrivers;

    @ViewInject(R.id.rl_title)
    private RelativeLayout rlTitle;

    private HomePageActivity activity;
    private Controller controller;
    /**
     * Request code for the vehicle type picker started from userhandler case 8; onActivityResult
     * matches it.
     */
    private int REQUESTCODE = 0;
    /**
     * Set only when a city is picked in showDilog while textView is the origin view.
     */
    private String OriginCity;
    /**
     * province, city and area build up across showDilog item clicks and are joined with commas
     * into the target view.
     */
    private String province;
    private String city;
    private String area;
    /**
     * These lists are filled by userhandler from userController replies and feed the picker
     * dialogs.
     */
    List<Province> citys;
    List<Province> provinces;
    List<GoodsType> goodsTypes;
    List<CarType> carTypes;
    private ProvinceSelectAdpater provinceSelectAdpater;
    private CarTypeSelectAdpater carTypeSelectAdpater;
    private GoodsTypeSelectAdpater goodsTypeSelectAdpater;
    private TextView mTitle;
    /**
     * Set from a picker event or a restored StayOrder, nulled by clearnAll; lengths are held as
     * GoodsType whose typeName carries the length text.
     */
    List<CarType> selectCarTypes;
    List<GoodsType> selectCarLength;
    /**
     * Request code for the vehicle length picker started from userhandler case 18.
     */
    private int REQUESTCODE2 = 1;
    private com.ixnolin.consignor.user.contoller.Controller userController;
    /**
     * True once the city list is loaded into the province adapter, so cancel steps back to
     * provinces instead of closing.
     */
    private boolean isCity;
    /**
     * Shared by showDilog, showGoodSDilog and showExpiredDialog; it holds whichever was opened
     * last.
     */
    Dialog dialog;
    /**
     * Target view for the next address or goods-type result; set by the click that opens the
     * picker.
     */
    private TextView textView;
    /**
     * Receives controller replies; the progress HUD is dismissed first for every message, whatever
     * its what value.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                //请求失败
                case 1:
                    sendAlldrivers.setClickable(true);
                    String message = (String) msg.obj;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    // On success the first returned order is passed to the success screen under
                    // the "way_bill" extra.
                    List<StayOrder> stayOrders = (List<StayOrder>) msg.obj;
                    if (stayOrders != null && stayOrders.size() > 0) {
                        Intent intent = new Intent(getActivity(), PublishSuccessActivity.class);
                        intent.putExtra("way_bill", (Serializable) stayOrders.get(0));
                        startActivity(intent);
                    }
                    // Same event the PayStateEvent handler posts, so direct and paid publishing
                    // end the same way.
                    DelResultEvent event = new DelResultEvent();
                    event.type = 13;
                    event.resultState = 1;
                    EventBus.getDefault().post(event);
                    clearnAll();

                    break;
                case 32:
                    // Shows the balance-payment password prompt built by initDialog.
                    DialogUtils.showPwdPromptDialog(getActivity(), customDialog);
                    break;

            }
        }
    };

    /**
     * Password dialog for paying the bond from balance; built in initDialog.
     */
    private CustomDialog customDialog;
    /**
     * Built once on first use in showNumKeyDialog and reused afterwards.
     */
    private NumKeyBoardDialog numKeyBoardDialog;

    @ViewInject(R.id.tv_unit_f)
    TextView tvUnitF;
    @ViewInject(R.id.tv_unit_payment)
    TextView tvPaymentUnit;
    @ViewInject(R.id.tv_payment)
    EditText tvPayment;
    EditText editMoney;

    TextView tvDialogTitle;
    ListView lvUnit;

    /**
     * Amount to collect on delivery, kept alongside tvPayment; getStrPayment refreshes it from the
     * view at publish.
     */
    String strPayment;
    /**
     * Unit chooser built on first use and reused; each call swaps in new items.
     */
    Dialog unitDialog;

    /**
     * Publish disables the button while a request or payment runs; returning to the screen makes
     * it clickable again.
     */
    @Override
    public void onResume() {
        super.onResume();
        sendAlldrivers.setClickable(true);
    }

    /**
     * Registration is guarded by isRegistered so a recreated view doesn't register twice;
     * onDestroy unregisters. Both controllers get handlers here, so replies arrive on the main
     * thread.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        controller = new Controller(getActivity(), handler);
        userController = new com.ixnolin.consignor.user.contoller.Controller(getActivity(), userhandler);
        mOriginText.setText(MyApplication.getUser_2().getLoactionAddress());

        rlTitle.setVisibility(View.GONE);
        // The fragment must be hosted in HomePageActivity; its isAuther check gates publishing.
        activity = (HomePageActivity) getActivity();

        // Put the cursor in the quantity field when the form appears.
        mWieght.setFocusable(true);
        mWieght.setFocusableInTouchMode(true);
        mWieght.requestFocus();

        mWieght.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and injects the annotated fields in one call.
        return x.view().inject(this, inflater, container);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; without it the bus would keep delivering
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Types 6 and 7 match the "type" extras the origin and destination clicks send. The text is
     * "province,city" plus ",area" when area is non-empty; for example province P, city C and an
     * empty area give "P,C". It writes into textView, so the matching click must have set it.
     */
    public void onEventMainThread(EventProvince event) {
        if (event.type == 6) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(event.strProvince);
            stringBuilder.append("," + event.strCity);
            if (!TextUtils.isEmpty(event.strArea)) {
                stringBuilder.append("," + event.strArea);
            }
            textView.setText(stringBuilder.toString());
        } else if (event.type == 7) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(event.strProvince);
            stringBuilder.append("," + event.strCity);
            if (!TextUtils.isEmpty(event.strArea)) {
                stringBuilder.append("," + event.strArea);
            }
            textView.setText(stringBuilder.toString());
        }
    }

    ;

    /**
     * Goods type name chosen in the picker; written into whichever view textView points to.
     */
    public void onEventMainThread(GoodTypeEvent event) {
        if (1 == event.type) {
            textView.setText(event.mGoodType);
        }
    }

    public void onEventMainThread(List<CarType> selectcarTypes, String type) {
        selectcarTypes.toString();

    }

    /**
     * Only events tagged SHIPMENTS_FRAGMENT are handled. Both selections replace the stored lists,
     * and names are space-joined with types first, so types [A, B] and lengths [L] append "A B L
     * ". The text is appended because the need_car click clears the view before launching the
     * picker.
     */
    public void onEventMainThread(EventSelectCarLengthOrCarType eventSelectCarOrType) {
        if (eventSelectCarOrType.getAction() == EventSelectCarLengthOrCarType.SHIPMENTS_FRAGMENT) {
            StringBuffer sb = new StringBuffer();
            selectCarTypes = (List<CarType>) eventSelectCarOrType.getValues().get(EventSelectCarLengthOrCarType.CAR_TYPE);
            if (selectCarTypes != null && selectCarTypes.size() > 0)
                for (int i = 0; i < selectCarTypes.size(); i++) {
                    sb.append(selectCarTypes.get(i).getName() + " ");
                }
            selectCarLength = (List<GoodsType>) eventSelectCarOrType.getValues().get(EventSelectCarLengthOrCarType.CAR_LENGTH);
            if (selectCarLength != null && selectCarLength.size() > 0)
                for (int i = 0; i < selectCarLength.size(); i++) {
                    sb.append(selectCarLength.get(i).getTypeName() + " ");
                }
            mCarTypeText.append(sb.toString());
        }
    }

    ;

    /**
     * Remarks arriving by event; type 1 is the only one applied.
     */
    public void onEventMainThread(RemarksEvent event) {
        if (1 == event.type) {
            mMemo.setText(event.mRemarks);
        }
    }

    /**
     * State 1 ends a paid publish: the form is cleared and the same DelResultEvent as a direct
     * publish is posted.
     */
    public void onEventMainThread(PayStateEvent event) {
        if (event.state == 1) {
            clearnAll();
            DelResultEvent delResultEvent = new DelResultEvent();
            delResultEvent.type = 13;
            delResultEvent.resultState = 1;
            EventBus.getDefault().post(delResultEvent);
        }
    }

    /**
     * Fills the origin from the user's location only when the field is still empty, so a chosen
     * origin is kept.
     */
    public void onEventMainThread(GetLocationEvent event) {
        if (11 == event.state) {
            if (mOriginText.getText().length() == 0) {
                mOriginText.setText(MyApplication.getUser_2().getLoactionAddress());
            }
        }
    }

    /**
     * Refills the form from an existing order. The comma-separated truck type and length strings
     * are split back into selectCarTypes and selectCarLength, so checkDate passes and publishing
     * can rebuild those strings.
     */
    public void onEventMainThread(StayOrder event) {
        mOriginText.setText(event.getOrigin());
        mDestinationText.setText(event.getDestination());
        // The two strings are shown joined with no separator.
        mCarTypeText.setText(event.getTruckType() + event.getLength());
        if (selectCarLength == null)
            selectCarLength = new ArrayList<>();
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
        // Shown only when positive; the unit branch below sets the field again.
        if (event.getReceivables() > 0) {
            tvPayment.setText(String.valueOf(event.getReceivables()));
            strPayment = String.valueOf(event.getReceivables());
        }
        company.setText(event.getGoodsUnits());
        mWieght.setText(String.valueOf(event.getGoodsNumber()));

        String unitF;
        // Units are shown with a "元/" prefix unless they already contain "元"; a stored unit X
        // becomes "元/X".
        if (event.getFeeUnits().contains("元")) {
            unitF = event.getFeeUnits();
        } else {
            unitF = "元/" + event.getFeeUnits();
        }
        tvUnitF.setText(unitF);

        if (event.getReceivableUnit().contains("元")) {
            unitF = event.getReceivableUnit();
        } else {
            unitF = "元/" + event.getReceivableUnit();
        }
        tvPaymentUnit.setText(unitF);


        // A unit containing "车" keeps the total. Otherwise the total is divided by the goods
        // number to two places, so fee 1000 over 4 units shows 250.0. If the division throws, the
        // value set earlier stays.
        if (event.getFeeUnits().contains("车")) {
            mFee.setText(String.valueOf(event.getFee()));
        } else {
            try {
                double price = Utils.div(event.getFee(), event.getGoodsNumber(), 2);
                mFee.setText(String.valueOf(price));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Same rule for the amount to collect, updating strPayment along with the view.
        if (event.getReceivableUnit().contains("车")) {
            tvPayment.setText(String.valueOf(event.getReceivables()));
            strPayment = String.valueOf(event.getReceivables());
        } else {
            try {
                double price = Utils.div(event.getReceivables(), event.getGoodsNumber(), 2);
                tvPayment.setText(String.valueOf(price));
                strPayment = String.valueOf(price);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    ;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5957) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Same "province,city[,area]" format the EventProvince handler builds.
                EventProvince eventProvince = (EventProvince) data.getSerializableExtra("name_pro");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(eventProvince.strProvince);
                stringBuilder.append("," + eventProvince.strCity);
                if (!TextUtils.isEmpty(eventProvince.strArea)) {
                    stringBuilder.append("," + eventProvince.strArea);
                }
                textView.setText(stringBuilder.toString());
            }
        } else if (requestCode == REQUESTCODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                CarType carType = (CarType) data.getSerializableExtra("result_car");

                String name = carType.getName();

                mCarTypeText.setText(name);
            }
        } else if (requestCode == REQUESTCODE2) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                GoodsType goodsType = (GoodsType) data.getSerializableExtra("result_type");

                goodsType.getTypeName();
            }
        } else if (requestCode == 293) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String remarks = data.getStringExtra("remarks");
                mMemo.setText(remarks);
            }
        } else if (requestCode == 324) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String type = data.getStringExtra("name_result");

                textView.setText(type);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.heavy:
                //估重
                if (isChecked) {
                    company.setText(R.string.ton);
                } else {
                    company.setText(R.string.Square);
                }
                break;
            case R.id.volume:
                //估方
                if (isChecked) {
                    company.setText(R.string.Square);
                } else {
                    company.setText(R.string.ton);
                }
                break;
        }
    }

    /**
     * xUtils sends clicks on the listed view ids here, and the switch matches them by resource
     * name.
     */
    @Event(value = {2131689899, 2131689723, 2131689698, 2131689701, 2131689711, 2131689707, 2131689722, 2131689901,
            2131689716, 2131690426, 2131689718, 2131689719, 2131689721, 2131689705, 2131689713, 2131689744})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.origin:
                // textView must point at the origin before the picker starts, because both the
                // result and the event write into textView.
                textView = mOriginText;

                Intent intent = new Intent(getActivity(),
                        SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                intent.setAction("event");
                // Type 6 is what the EventProvince handler treats as an address pick; request code
                // 5957 routes the result in onActivityResult.
                intent.putExtra("type", 6);
                intent.putExtra("incometype", 1);
                intent.putExtra("show",false);
                startActivityForResult(intent, 5957);

                break;
            case R.id.destination:
                textView = mDestinationText;

                intent = new Intent(getActivity(), SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                intent.setAction("event");
                // Destination uses type 7 with the same request code.
                intent.putExtra("type", 7);
                intent.putExtra("incometype", 2);
                intent.putExtra("show",false);
                startActivityForResult(intent, 5957);
                break;
            case R.id.company:
                // Type 0 choices come from a resource array, and picking one also resets the
                // freight and payment units.
                List<String> list = Arrays.asList(getResources().getStringArray(R.array.simple_unit));
                showUnitDialog(0, list);
                break;
            case R.id.need_car:
                // Cleared because the picker's event appends its text to this view.
                mCarTypeText.setText("");
                SelectCarTypeAndCarLength.startSelectCarTypeAndCarLength(getActivity(), 3, 3, EventSelectCarLengthOrCarType.SHIPMENTS_FRAGMENT, false);
                break;

            case R.id.goods_type:
                textView = mGoodsTypeText;

                intent = new Intent(getActivity(), GoodsTypeActivity.class);
                intent.setAction("event");

                startActivityForResult(intent, 324);
                break;
            case R.id.tv_unit_f:
                // Two freight unit choices: per goods unit or whole vehicle; with unit "吨" they
                // are "元/吨" and "元/整车".
                list = new ArrayList();
                list.add("元/" + company.getText().toString());
                list.add("元/整车");
                showUnitDialog(1, list);
                break;
            case R.id.bond_info:
                showExpiredDialog();
                break;
            case R.id.memo_et:
                Intent intent1 = new Intent(getActivity(), RemarksActivity.class);
                intent1.putExtra("remarks", mMemo.getText().toString());
                intent1.setAction("event");
                startActivityForResult(intent1, 293);
                break;
            case R.id.sendAlldrivers://发布货源


                // Conditions short-circuit left to right, so checkDate and its toasts run only
                // after the first two checks pass.
                if (activity.isAuther() && Utils.checkHasUnPayOrder() && checkDate()) {

                    // When the settings flag reports the bond tip should show, the info dialog
                    // opens and nothing is submitted this tap.
                    if (SettingsPerf.getShowBondTips(MyApplication.getInstance())) {
                        showExpiredDialog();
                    } else {
                        StringBuffer carLenght = new StringBuffer();
                        // A single "不限" length sends an empty string. Otherwise each name loses
                        // its last character and the names are comma-joined, so "4.2m" and "6.8m"
                        // become "4.2,6.8".
                        if (!(selectCarLength.size() == 1 && selectCarLength.get(0).getTypeName().equals("不限"))) {
                            for (int i = 0; i < selectCarLength.size(); i++) {
                                String name = selectCarLength.get(i).getTypeName();
                                name = name.substring(0, name.length() - 1);
                                if (i == selectCarLength.size() - 1) {
                                    carLenght.append(name);
                                } else {
                                    carLenght.append(name + ",");
                                }
                            }
                        }
                        StringBuffer carType = new StringBuffer();
                        // Vehicle types follow the same rule, but names are kept whole.
                        if (!(selectCarTypes.size() == 1 && selectCarTypes.get(0).getName().equals("不限"))) {
                            for (int i = 0; i < selectCarTypes.size(); i++) {
                                if (i == selectCarTypes.size() - 1) {
                                    carType.append(selectCarTypes.get(i).getName());
                                } else {
                                    carType.append(selectCarTypes.get(i).getName() + ",");
                                }
                            }
                        }


                        final OrderForm orderForm = new OrderForm(mDestinationText.getText().toString(), mOriginText.getText().toString(), carType.toString(), "",
                                mWieght.getText().toString(), mMemo.getText().toString(), mFee.getText().toString(), false, carLenght.toString(), mGoodsTypeText.getText().toString());
                        orderForm.setGoodsUnits(company.getText().toString());
                        // Units are sent without the "元/" prefix, so "元/整车" goes as "整车".
                        String paymentUnit = tvPaymentUnit.getText().toString().replace("元/", "");
                        orderForm.setReceivablesUnits(paymentUnit);

                        // A parse failure is only logged; checkDate has already turned away text
                        // that does not parse.
                        try {
                            orderForm.setGoodsNumber(Double.parseDouble(mWieght.getText().toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        String feeUnit = tvUnitF.getText().toString().replace("元/", "");
                        orderForm.setFeeUnits(feeUnit);
                        orderForm.setFee(mFee.getText().toString());
                        orderForm.setmBond(mBond.getText().toString());
                        orderForm.setTruckId("");

                        // Bond text that doesn't parse shows a toast and leaves via break, before
                        // the button is disabled.
                        try {
                            if (!TextUtils.isEmpty(mBond.getText().toString())) {
                                Double.parseDouble(mBond.getText().toString());
                            }
                        } catch (NumberFormatException ex) {
                            Toast.makeText(getActivity(), "请输入正确的保证金", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // An empty or non-positive bond submits straight away with an empty
                        // password. A positive bond hands the form, fee, bond and collect amount
                        // to the payment presenter instead.
                        if(TextUtils.isEmpty(mBond.getText().toString())||Double.parseDouble(mBond.getText().toString())<=0) {
                            controller.addWaybill(orderForm, "", "", getStrPayment());
                        }else{
                            BookingCarPayPresenter bookingCarPayPresenter=new BookingCarPayPresenter();
                            bookingCarPayPresenter.setData(getActivity(),orderForm,mFee.getText().toString(),mBond.getText().toString(),1,getStrPayment());
                            PayActivityNew.startPayActivity(getActivity(),false,8,bookingCarPayPresenter);
                        }
                        // Stays unclickable until a failure message arrives or the fragment
                        // resumes.
                        sendAlldrivers.setClickable(false);
                    }
                }
                break;
            case R.id.tv_unit_payment:
                list = new ArrayList();
                list.add("元/" + company.getText().toString());
                list.add("元/整车");
                showUnitDialog(2, list);
                break;
            case R.id.title_right:
                // Dials the service phone number of the logged-in user.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.special_line:
                Intent in = new Intent(getActivity(), SeachSelectSpecialLine.class);
                startActivity(in);
                break;
            default:
                break;
        }
    }

    /**
     * Returns tvPayment's text as it stands, including any "元" suffix added by showNumKeyDialog.
     * An empty field returns "" without resetting strPayment.
     */
    private String getStrPayment() {
        if (tvPayment.getText().length() > 0) {
            strPayment = tvPayment.getText().toString();
            return strPayment;
        } else {
            return "";
        }
    }

    /**
     * On finish, empty input clears the amount. Otherwise strPayment gets the raw text and the
     * view gets the text plus "元". An unchecked box clears both either way. A previous value is
     * preloaded only when strMoney is non-empty.
     */
    private void showNumKeyDialog(String strMoney) {
        if (numKeyBoardDialog == null) {
            numKeyBoardDialog = new NumKeyBoardDialog(getActivity(), R.style.dialog, "是否代收货款", true,
                    "金额（元）", "请输入");
            editMoney = (EditText) numKeyBoardDialog.findViewById(R.id.edit);
            numKeyBoardDialog.setOnFinishListener(new NumKeyBoardDialog.OnFinishListener() {
                @Override
                public void onFinish(String txt, boolean isCheck) {
                    if (TextUtils.isEmpty(txt)) {
                        tvPayment.setText("");
                        strPayment = "";
                    } else {
                        strPayment = txt;
                        tvPayment.setText(txt + "元");
                    }
                    if (!isCheck) {
                        strPayment = "";
                        tvPayment.setText("");
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(strMoney)) {
            numKeyBoardDialog.setEditMoney(strMoney);
        }
        numKeyBoardDialog.show();
    }

    /**
     * Builds the bond password dialog titled with the bond amount. OK submits the waybill with the
     * password and shows progress, which handler dismisses on reply.
     */
    public void initDialog(final OrderForm orderForm) {

        customDialog = new CustomDialog(getActivity(), R.style.mmystyle, R.layout.customdialog,
                mBond.getText().toString() + getString(R.string.Yuan), "支付保证金(余额支付)");
        CustomDialog.InputDialogListener inputDialogListener = new CustomDialog.InputDialogListener() {

            @Override
            public void onOK(String pwd) {
                Log.d("pwd", "password entered");
                controller.addWaybill(orderForm, pwd, "", tvPayment.getText().toString().trim());
                MyProgress.showProgressHUD(getActivity(), getString(R.string.submint_now), true,
                        null);
            }

        };

        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }


    /**
     * Restores defaults: origin back to the location address when there is one, units back to
     * tons. The vehicle selections are nulled, so checkDate fails until they are picked again.
     */
    private void clearnAll() {
        if (!TextUtils.isEmpty(MyApplication.getUser_2().getLoactionAddress()))
            mOriginText.setText(MyApplication.getUser_2().getLoactionAddress());
        else
            mOriginText.setText("");
        mDestinationText.setText("");
        mGoodsTypeText.setText("");
        mCarTypeText.setText("");
        mWieght.getText().clear();
        mBond.getText().clear();
        mFee.getText().clear();
        tvPayment.setText("");
        mMemo.setText("");
        company.setText("吨");
        tvUnitF.setText("元/吨");

        tvPaymentUnit.setText("元/吨");
        strPayment = "";
        selectCarTypes = null;
        selectCarLength = null;
    }

    /**
     * Checks run in form order, and the first failure shows a toast and returns false. A weight
     * equal to 0 is rejected, and so is text that fails to parse.
     */
    public boolean checkDate() {
        if (TextUtils.isEmpty(mOriginText.getText().toString())) {
            Toast.makeText(getActivity(), R.string.start_address_isnull, Toast.LENGTH_SHORT)
                    .show();
            return false;
        } else if (TextUtils.isEmpty(mDestinationText.getText().toString())) {
            Toast.makeText(getActivity(), R.string.destination_isnull, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mGoodsTypeText.getText().toString())) {
            Toast.makeText(getActivity(), R.string.goods_type_isnull, Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectCarTypes == null || selectCarTypes.size() == 0) {
            Toast.makeText(getActivity(), R.string.need_car_isNULL, Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectCarLength == null || selectCarLength.size() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_car_long, Toast.LENGTH_SHORT).show();
            return false;
        } else if (mWieght.getText().length() < 1) {
            Toast.makeText(getActivity(), "请输入重量或体积", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {
                if (Double.parseDouble(mWieght.getText().toString()) == 0) {
                    Toast.makeText(getActivity(), "请输入重量或体积", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(getActivity(), "请输入重量或体积", Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }
    }

    /**
     * Three-level address picker. Clicking a province asks for cities and clicking a city asks for
     * areas, with replies arriving as userhandler cases 5 and 7. A type 3 item writes
     * "province,city,area" into textView and closes the picker.
     */
    public void showDilog() {

        provinceSelectAdpater = new ProvinceSelectAdpater(getActivity(), provinces);
        dialog = CityDialogUtils.showCity(getActivity(), getString(R.string.whole_country),
                provinceSelectAdpater, new CityDialogUtils.DialogListener() {
                    @Override
                    public void determine(View view) {
                    }

                    @Override
                    public void cancel(View view) {
                        // After cities load, cancel goes back to the province list; from the
                        // province level it closes.
                        if (isCity) {
                            isCity = false;
                            mTitle.setText(R.string.whole_country);
                            provinceSelectAdpater.setDate(provinces);
                        } else {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void itemClick(int position) {
                        Province mProvince = provinceSelectAdpater.getItem(position);

                        System.out.println("province" + mProvince.getType());

                        if (mProvince.getType() == 3) {
                            area = mProvince.getName();

                            String address = province + "," + city + ","
                                    + area;
                            textView.setText(address);
                            dialog.dismiss();
                        } else if (mProvince.getType() == 2) {
                            city = mProvince.getName();

                            // Compares by reference to tell whether this pick targets the origin
                            // field.
                            if (textView.equals(mOriginText)) {
                                OriginCity = city;
                            }
                            mTitle.setText(province + "," + city);
                            userController.getArea(mProvince.getId());
                        } else {
                            province = mProvince.getName();
                            mTitle.setText(province);
                            userController.getCity(mProvince.getId());
                        }
                    }
                });
        // The title is looked up after showCity returns the dialog, so it updates as the user
        // drills down.
        mTitle = (TextView) dialog.findViewById(R.id.title);


    }

    /**
     * Bond info dialog, centred and as wide as the display. Showing it writes the settings flag
     * that the publish click reads.
     */
    public void showExpiredDialog() {
        dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.bond_info_dialog);
        dialog.findViewById(R.id.close_icon_white).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        SettingsPerf.putShowBondTips(MyApplication.getInstance(), "1");


    }

    /**
     * Single-level goods type picker: one click writes the name into textView and closes.
     */
    public void showGoodSDilog() {
        goodsTypeSelectAdpater = new GoodsTypeSelectAdpater(getActivity(), goodsTypes);
        dialog = CityDialogUtils.showCity(getActivity(), null,
                goodsTypeSelectAdpater, new CityDialogUtils.DialogListener() {
                    @Override
                    public void determine(View view) {
                    }

                    @Override
                    public void cancel(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void itemClick(int position) {

                        GoodsType type = goodsTypeSelectAdpater.getItem(position);

                        String name = type.getTypeName();

                        textView.setText(name);

                        dialog.dismiss();

                    }
                });
        mTitle = (TextView) dialog.findViewById(R.id.title);

    }

    @Override
    public void onDoubleCLick() {
        clearnAll();
    }

    // type 0: goods unit, 1: freight unit, other: payment unit
    private void showUnitDialog(final int type, final List<String> listUnit) {

        // The dialog is built and shown once, and its window is set to full width at the bottom
        // after the first show. Later calls just show it again.
        if (unitDialog == null) {
            unitDialog = new Dialog(getActivity(), R.style.mmystyle);
            unitDialog.setContentView(R.layout.dialog_units);
            unitDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unitDialog.dismiss();
                }
            });
            tvDialogTitle = (TextView) unitDialog.findViewById(R.id.tv_title);
            lvUnit = (ListView) unitDialog.findViewById(R.id.lv);
            unitDialog.show();
            Window window = unitDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wl = window.getAttributes();

            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
        } else {
            unitDialog.show();
        }

        // Adapter and listener are replaced on each call so the click uses this call's type and
        // list. Type 0 sets the goods unit and resets both price units, so picking "方" sets both
        // to "元/方".
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_simple, listUnit) {
        };
        lvUnit.setAdapter(arrayAdapter);
        lvUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 0) {
                    company.setText(listUnit.get(position));
                    tvUnitF.setText("元/" + listUnit.get(position));
                    tvPaymentUnit.setText("元/" + listUnit.get(position));
                } else if(type==1){
                    tvUnitF.setText(listUnit.get(position));
                }else{
                    tvPaymentUnit.setText(listUnit.get(position));
                }
                unitDialog.dismiss();
            }
        });


    }

    /**
     * Replies from userController. Cases 4 and 6 store province or goods type lists and open a
     * picker unless a dialog is showing. Cases 5 and 7 load cities or areas into the adapter.
     * Cases 8 and 18 start the vehicle pickers.
     */
    private Handler userhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    provinces = (List<Province>) msg.obj;

                    // When a dialog is already open, the list is stored and no new picker opens.
                    if (dialog != null && dialog.isShowing()) {

                    } else {

                        showDilog();

                    }
                    break;
                case 5:
                    // Marks the city level so cancel returns to provinces.
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 6:
                    goodsTypes = (List<GoodsType>) msg.obj;

                    if (dialog != null && dialog.isShowing()) {

                    } else {

                        showGoodSDilog();
                    }

                    break;

                case 7:
                    citys = (List<Province>) msg.obj;
                    // A city with no areas finishes at city level with "province,city".
                    if (citys.size() == 0) {

                        String address = province + "," + city;
                        textView.setText(address);
                        dialog.dismiss();
                    }
                    provinceSelectAdpater.setDate(citys);
                    break;

                //选择车型
                case 8:
                    Intent intent = new Intent(MyApplication.getInstance(),
                            SelectCarOrTypeActivity.class);
                    intent.setAction("car");
                    intent.putExtra("has_all", false);
                    intent.putExtra("title", "选择车型");
                    intent.putExtra("push_event", false);
                    startActivityForResult(intent, REQUESTCODE);
                    break;

                //选择车长
                case 18:
                    Intent intent2 = new Intent(MyApplication.getInstance(),
                            SelectCarOrTypeActivity.class);
                    intent2.setAction("type");
                    intent2.putExtra("has_all", false);
                    intent2.putExtra("title", "选择车长");
                    intent2.putExtra("push_event", false);
                    startActivityForResult(intent2, REQUESTCODE2);
                    break;

            }
        }

    };

}
