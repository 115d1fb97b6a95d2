/*
 * Runs a shipment order form. The user picks origin, destination, goods type, vehicle types and
 * lengths, enters a weight or volume, fee, bond, memo and an optional collection amount, then
 * submits. Picker screens and dialogs report back through EventBus events, onActivityResult and
 * the handler userhandler, and they write into whichever TextView the shared field textView points
 * at. On submit, checkDate validates the fields and an OrderForm is built. A bond of at least 1
 * goes to the pay screen, otherwise controller.addWaybill is called, and its result comes back
 * through handler. EventBus registration lasts from onViewCreated until onDestroy.
 */
package com.ixnolin.consignor.map.fragment;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * class describe:发货界面
 */
@ContentView(R.layout.booking_car)
public class ShipmentsFragmentCopy extends Fragment implements CompoundButton.OnCheckedChangeListener, OuterShipmentsFragment.DoubleClickListner {

    @ViewInject(R.id.company_numer)
    private TextView companyNumer;
    /**
     * Shows the unit label for mWieght, switched between the ton and square strings by
     * onCheckedChanged.
     */
    @ViewInject(R.id.company)
    private TextView company;
    @ViewInject(R.id.origin_text)
    private TextView mOriginText;
    @ViewInject(R.id.destination_text)
    private TextView mDestinationText;
    @ViewInject(R.id.need_car_text)
    private TextView mCarTypeText;
    /**
     * Holds either the weight or the volume amount; at submit, mVolume decides which OrderForm
     * slot receives it.
     */
    @ViewInject(R.id.weight_et)
    private EditText mWieght;
    @ViewInject(R.id.goods_type_text)
    private TextView mGoodsTypeText;
    @ViewInject(R.id.heavy)
    private CheckBox mHeavyCheck;
    @ViewInject(R.id.volume)
    private CheckBox mVolume;
    @ViewInject(R.id.memo_et)
    private TextView mMemo;
    @ViewInject(R.id.fee_et)
    private EditText mFee;
    /**
     * Submit button; it is made unclickable after a submit and made clickable again in onResume
     * and on handler message 1.
     */
    @ViewInject(R.id.sendAlldrivers)
    private Button sendAlldrivers;


    /**
     * Bond amount; at submit, a value that parses to 1 or more routes the order through the pay
     * screen.
     */
    @ViewInject(R.id.bond)
    private EditText mBond;

    /**
     * Its tag keeps the last checked state that the collection dialog confirmed, because a tap on
     * it only restores that state and then opens the dialog.
     */
    @ViewInject(R.id.cb)
    CheckBox checkBox;


    @ViewInject(R.id.tv_payment)
    TextView tvPayment;
    /**
     * Collection amount typed in the numeric dialog, empty when nothing is collected;
     * getStrPayment sends it only while checkBox is checked.
     */
    String strPayment;

    @ViewInject(R.id.rl_title)
    private RelativeLayout rlTitle;
    /**
     * Title view of the picker dialog last opened by showDilog or showGoodSDilog.
     */
    private TextView mTitle;
    /**
     * Shared by the address picker, the goods type picker and the bond info dialog; userhandler
     * opens a new picker only when this one is null or hidden.
     */
    Dialog dialog;
    /**
     * province, city and area are joined with commas into the address that the picker writes into
     * textView.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Set only when a city is chosen while textView points at the origin field.
     */
    private String OriginCity;
    private Controller controller;
    /**
     * Target of the next picker result; onClick sets it before launching the origin, destination
     * or goods type picker, and it stays null until one of those clicks.
     */
    private TextView textView;

    /**
     * Request code for the car type screen launched from userhandler message 8; REQUESTCODE2 is
     * for the car length screen from message 18.
     */
    private int REQUESTCODE = 0;
    private int REQUESTCODE2 = 1;
    private ProvinceSelectAdpater provinceSelectAdpater;
    private GoodsTypeSelectAdpater goodsTypeSelectAdpater;
    private CarTypeSelectAdpater carTypeSelectAdpater;
    private HomePageActivity activity;
    private CustomDialog customDialog;
    /**
     * True while the address dialog lists cities, so that cancel steps back to the province list
     * instead of closing.
     */
    private boolean isCity = false;


    List<Province> provinces;

    List<Province> citys;

    List<GoodsType> goodsTypes;

    List<CarType> carTypes;

    /**
     * Selected car lengths, carried as GoodsType items whose typeName holds the length text;
     * checkDate rejects the form while this list is null or empty.
     */
    List<GoodsType> selectCarLength;

    /**
     * Selected car types; checkDate also requires this list to be non-null and non-empty.
     */
    List<CarType> selectCarTypes;


    @Override
    public void onResume() {
        super.onResume();
        // Lets the user submit again after coming back, for example from the pay screen.
        sendAlldrivers.setClickable(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard is needed because EventBus 2 throws when an already registered subscriber
        // registers again, and onViewCreated can run again while this instance lives.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Waybill results are delivered to handler, while address, goods type and selector replies
        // from userController are delivered to userhandler.
        controller = new Controller(getActivity(), handler);
        userController = new com.ixnolin.consignor.user.contoller.Controller(getActivity(), userhandler);
        mOriginText.setText(MyApplication.getUser_2().getLoactionAddress());
        rlTitle.setVisibility(View.GONE);
        // The cast requires the host activity to be a HomePageActivity; its isAuther() gates
        // submission.
        activity = (HomePageActivity) getActivity();
        mHeavyCheck.setOnCheckedChangeListener(this);
        mVolume.setOnCheckedChangeListener(this);
        mWieght.setFocusable(true);
        mWieght.setFocusableInTouchMode(true);
        mWieght.requestFocus();
//获取焦点

        mWieght.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // strip a leading zero
                if (s.toString().startsWith("0") && s.length() > 1 && s.charAt(1) != '.') {
                    String value = s.toString().substring(1);
                    // setText fires afterTextChanged again, so leading zeros are removed one per
                    // pass: "007" becomes "07", then "7"; "0" and "0.5" are left alone.
                    mWieght.setText(value);

                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // xUtils inflates the layout named in @ContentView, fills the @ViewInject fields and binds
        // the @Event click handler.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration happens in onDestroy, so events are still delivered while the view is
        // torn down and recreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles address picks. Type 6 is sent for origin and 7 for destination, matching the extras
     * in onClick, and both write "province,city[,area]" into textView. For example, an empty area
     * yields "P,C".
     */
    public void onEventMainThread(EventProvince event) {
        if (event.type == 6) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(event.strProvince);
            stringBuilder.append(",").append(event.strCity);
            if (!TextUtils.isEmpty(event.strArea))
                stringBuilder.append(",").append(event.strArea);
            textView.setText(stringBuilder.toString());
        } else {
            if (event.type == 7) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(event.strProvince);
                stringBuilder.append(",").append(event.strCity);
                if (!TextUtils.isEmpty(event.strArea))
                    stringBuilder.append(",").append(event.strArea);
                textView.setText(stringBuilder.toString());
            }
        }

    }

    public void onEventMainThread(GoodTypeEvent event) {
        // Only type 1 is handled; the name goes into textView, which the goods type click points
        // at mGoodsTypeText.
        if (1 == event.type)
            textView.setText(event.mGoodType);
    }

    public void onEventMainThread(List<CarType> selectcarTypes, String type) {

        selectcarTypes.toString();
    }

    /**
     * Handles the car type and length selection for this screen only. Both lists are replaced, and
     * their names are appended with trailing spaces. For types "X","Y" and length "Z", the text
     * becomes "X Y Z ". The need_car click clears the field first, so the append shows only the
     * new choice.
     */
    public void onEventMainThread(EventSelectCarLengthOrCarType eventSelectCarOrType) {
        if (eventSelectCarOrType.getAction() == EventSelectCarLengthOrCarType.SHIPMENTS_FRAGMENT) {
            StringBuffer sb = new StringBuffer();
            selectCarTypes = eventSelectCarOrType.getValues().get(EventSelectCarLengthOrCarType.CAR_TYPE);
            if (selectCarTypes != null && selectCarTypes.size() > 0) {
                for (int i = 0; i < selectCarTypes.size(); i++) {
                    sb.append(selectCarTypes.get(i).getName() + " ");
                }
            }
            selectCarLength = eventSelectCarOrType.getValues().get(EventSelectCarLengthOrCarType.CAR_LENGTH);
            if (selectCarLength != null && selectCarLength.size() > 0) {
                for (int i = 0; i < selectCarLength.size(); i++) {
                    sb.append(selectCarLength.get(i).getTypeName() + " ");
                }
            }
            mCarTypeText.append(sb.toString());
        }

    }

    public void onEventMainThread(RemarksEvent event) {
        // A type-1 remarks event replaces the memo text.
        if (1 == event.type)
            mMemo.setText(event.mRemarks);
    }

    public void onEventMainThread(PayStateEvent event) {
        // A successful payment (state 1) clears the form and posts the same type-13 DelResultEvent
        // as the success branch of handler.
        if (event.state == 1) {
            clearnAll();
            DelResultEvent event1 = new DelResultEvent();
            event1.type = 13;
            event1.resultState = 1;
            EventBus.getDefault().post(event1);
        }

    }

    public void onEventMainThread(GetLocationEvent event) {
        // Location state 11 fills the origin only when it is empty, so an address the user already
        // picked is kept.
        if (11 == event.state) {
            if (mOriginText.getText().length() == 0) {
                mOriginText.setText(MyApplication.getUser_2().getLoactionAddress());
            }
        }
    }

    /**
     * Refills the whole form from an existing order. A non-zero weight wins over bulk, and when
     * both are zero, weight mode is chosen with the text "0".
     */
    public void onEventMainThread(StayOrder event) {
        mOriginText.setText(event.getOrigin());
        mDestinationText.setText(event.getDestination());
        if (event.getWeight() != 0) {
            mHeavyCheck.setChecked(true);
            mWieght.setText(String.valueOf(event.getWeight()));

        } else if (event.getBulk() != 0) {
            mVolume.setChecked(true);
            mWieght.setText(String.valueOf(event.getBulk()));
        } else {
            mHeavyCheck.setChecked(true);
            mWieght.setText(String.valueOf(0));
        }
        // Both strings are concatenated without a separator.
        mCarTypeText.setText(event.getTruckType() + event.getLength());
        if (selectCarLength == null) {
            selectCarLength = new ArrayList<>();
        }
        // The lists are cleared and rebuilt so that checkDate and the submit join see exactly this
        // order's types and lengths.
        selectCarLength.clear();
        if (selectCarTypes == null) {
            selectCarTypes = new ArrayList<>();
        }
        selectCarTypes.clear();
        // split removes the commas, so each piece is one type name; an empty truck type gives a
        // single entry with an empty name, because "".split(",") yields one empty string.
        String[] types = event.getTruckType().split(",");
        for (String t : types) {
            CarType carType = new CarType();
            carType.setName(t.replace(",", ""));
            selectCarTypes.add(carType);
        }

        String[] length = event.getLength().split(",");

        // An empty length was sent as "不限". Other names keep their trailing "米", which the
        // submit removes again.
        for (String l : length) {
            GoodsType goodsType = new GoodsType();
            goodsType.setTypeName(TextUtils.isEmpty(l) ? "不限" : l.replace(",", ""));
            selectCarLength.add(goodsType);
        }
        mGoodsTypeText.setText(event.getGoodsType());
        mFee.setText(String.valueOf(event.getFee()));

        mBond.setText(String.valueOf(event.getBond()));
        mMemo.setText(event.getMemo());

        // A positive receivable checks the box, stores the tag so the click handler keeps it
        // checked, and keeps the number in strPayment for submission.
        if (event.getReceivables() > 0) {
            checkBox.setChecked(true);
            tvPayment.setText(event.getReceivables() + "元");
            checkBox.setTag(checkBox.isChecked());

            strPayment = String.valueOf(event.getReceivables());

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 5957 is the address picker, REQUESTCODE the car type screen, REQUESTCODE2
        // the car length screen, 293 the remarks screen and 324 the goods type screen. Each branch
        // acts only on RESULT_OK with data.
        if (requestCode == 5957) {
            if (resultCode == getActivity().RESULT_OK && null != data) {
                EventProvince eventProvince = (EventProvince) data.getSerializableExtra("name_pro");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(eventProvince.strProvince);
                stringBuilder.append(",").append(eventProvince.strCity);
                if (!TextUtils.isEmpty(eventProvince.strArea))
                    stringBuilder.append(",").append(eventProvince.strArea);
                textView.setText(stringBuilder.toString());

            }
        } else if (requestCode == REQUESTCODE) {
            if (resultCode == getActivity().RESULT_OK && null != data) {
                CarType carType = (CarType) data.getSerializableExtra("result_car");
                String name = carType.getName();
                mCarTypeText.setText(name);
            }
        } else if (requestCode == REQUESTCODE2) {
            if (resultCode == getActivity().RESULT_OK && null != data) {
                GoodsType goodsType = (GoodsType) data.getSerializableExtra("result_type");
                String name = goodsType.getTypeName();
            }
        } else if (requestCode == 293) {
            if (resultCode == getActivity().RESULT_OK && null != data) {
                String remarks = data.getStringExtra("remarks");
                mMemo.setText(remarks);
            }
        } else if (requestCode == 324) {
            if (resultCode == getActivity().RESULT_OK && null != data) {
                String type = data.getStringExtra("name_result");
                textView.setText(type);

            }
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two boxes act as a pair, and each change sets the other to the opposite state. This
        // does not loop, because CompoundButton.setChecked does not notify when the state is
        // unchanged.
        switch (buttonView.getId()) {
            case R.id.heavy:
                if (isChecked) {
                    company.setText(R.string.ton);
                } else {
                    company.setText(R.string.Square);
                }
                mVolume.setChecked(!isChecked);
                break;
            case R.id.volume:
                mHeavyCheck.setChecked(!isChecked);
                if (isChecked) {
                    company.setText(R.string.Square);
                } else {
                    company.setText(R.string.ton);
                }
                break;
            default:
                break;
        }
    }

    /**
     * xUtils routes clicks from the listed view ids to this method; the switch dispatches on R.id
     * constants, and any id without a case falls to default.
     */
    @Event(value = {2131689899, 2131689723, 2131689698, 2131689701, 2131689711, 2131689707, 2131689722,
            2131689901, 2131689716, 2131690426, 2131689718, 2131689719, 2131689721})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.origin:
                // textView is pointed at the origin field before the picker starts, so its event
                // or result lands there.
                textView = mOriginText;
                Intent intent = new Intent(getActivity(), SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                intent.setAction("event");
                intent.putExtra("type", 6);
                // The type extra (6 or 7) comes back in EventProvince.type and selects the origin
                // or destination branch.
                intent.putExtra("incometype", 1);
                intent.putExtra("show", false);
                startActivityForResult(intent, 5957);
                break;
            case R.id.destination:
                textView = mDestinationText;
                Intent intent1 = new Intent(getActivity(), SelectAddVActivity.class);
                intent1.putExtra("hasAll", false);
                intent1.setAction("event");
                intent1.putExtra("type", 7);
                intent1.putExtra("incometype", 2);
                intent1.putExtra("show", false);
                startActivityForResult(intent1, 5957);
                break;
            case R.id.need_car:
                // Cleared because the selection event appends to this field rather than replacing
                // it.
                mCarTypeText.setText("");
                SelectCarTypeAndCarLength.startSelectCarTypeAndCarLength(getActivity(), 3, 3, EventSelectCarLengthOrCarType.SHIPMENTS_FRAGMENT, false);
                break;
            case R.id.goods_type:
                textView = mGoodsTypeText;
                Intent intent2 = new Intent(getActivity(), GoodsTypeActivity.class);
                intent2.setAction("event");
                startActivityForResult(intent2, 324);
                break;
            case R.id.bond_info:
                showExpiredDialog();
                break;
            case R.id.memo_et:
                Intent intent3 = new Intent(getActivity(), RemarksActivity.class);
                intent3.putExtra("remarks", mMemo.getText().toString());
                intent3.setAction("event");
                startActivityForResult(intent3, 293);
                break;
            case R.id.rl_cb:
            case R.id.cb:
                // Tapping toggles the box by itself, and this puts back the state saved in the
                // tag. For example, an unchecked box with tag false stays unchecked, so only the
                // dialog's finish callback changes it.
                boolean state = checkBox.getTag() == null ? false : (boolean) checkBox.getTag();
                checkBox.setChecked(state);
                showNumKeyDialog(strPayment);
                break;
            case R.id.sendAlldrivers:
                // The checks run in order: authorisation, the unpaid-order check, then field
                // validation. Any failure breaks out without submitting.
                if (!activity.isAuther()) {
                    break;
                }
                if (!Utils.checkHasUnPayOrder()) {
                    break;
                }
                if (checkDate()) {

                    // While this setting returns true, the bond info dialog is shown instead of
                    // submitting; showExpiredDialog stores "1" into it.
                    if (SettingsPerf.getShowBondTips(MyApplication.getInstance())) {
                        showExpiredDialog();
                        break;
                    }
                    StringBuffer carLenght = new StringBuffer();
                    // A single "不限" length sends an empty string. Otherwise each name loses its
                    // last character and the names are joined with commas, so "4.2米","6.8米" become
                    // "4.2,6.8".
                    if (selectCarLength.size() != 1 || !selectCarLength.get(0).getTypeName().equals("不限")) {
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
                    // The same join for car types, with a single "不限" sent as empty, but here the
                    // names keep every character.
                    if (selectCarTypes.size() != 1 || !selectCarTypes.get(0).getName().equals("不限")) {
                    for (int i = 0; i < selectCarTypes.size(); i++) {
                        if (i == selectCarTypes.size() - 1) {
                            carType.append(selectCarTypes.get(i).getName());
                        } else {
                            carType.append(selectCarTypes.get(i).getName() + ",");
                        }
                    }
                    }
                    OrderForm orderForm;
                    // In volume mode, the amount fills the fifth constructor argument and the
                    // fourth stays empty; in weight mode it is the other way round.
                    if (mVolume.isChecked()) {
                        orderForm = new OrderForm(mDestinationText.getText().toString(),
                                mOriginText.getText().toString(), carType.toString(),
                                "", mWieght.getText().toString(),
                                mMemo.getText().toString(), mFee.getText().toString(), false,carLenght.toString(),mGoodsTypeText.getText().toString());
                    } else {
                        orderForm = new OrderForm(mDestinationText.getText().toString(),
                                mOriginText.getText().toString(),carType.toString(),
                                mWieght.getText().toString(), "",
                                mMemo.getText().toString(), mFee.getText().toString(), false,carLenght.toString(),mGoodsTypeText.getText().toString());
                    }
                    orderForm.setmBond(mBond.getText().toString());
                    orderForm.setTruckId("");

                    // a bond of at least 1 goes through the pay screen, otherwise the waybill is added directly
                    if (!TextUtils.isEmpty(mBond.getText().toString()) && !(Utils.parseNumber(mBond.getText().toString()) < 1)) {
                        BookingCarPayPresenter bookingCarPayPresenter = new BookingCarPayPresenter();
                        bookingCarPayPresenter.setData(getActivity(), orderForm, mFee.getText().toString(), mBond.getText().toString(), 1, getStrPayment());
                        PayActivityNew.startPayActivity(getActivity(), false, 8, bookingCarPayPresenter);
                    } else {
                        controller.addWaybill(orderForm, "", "", getStrPayment());
                    }
                    // Blocks a second submit while one is in flight; handler message 1 and
                    // onResume make it clickable again.
                    sendAlldrivers.setClickable(false);

                }
                break;
            case R.id.title_right:
                // Opens the dialer with the service phone number from the stored user; the call
                // itself is left to the user.
                Intent intent4 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent4);
                break;
            case R.id.special_line:
                Intent in = new Intent(getActivity(),SeachSelectSpecialLine.class);
                startActivity(in);
            default:
                break;
        }
    }

    /**
     * Returns an empty string while checkBox is unchecked, even if strPayment still holds an older
     * amount.
     */
    private String getStrPayment() {

        String s = "";
        if (checkBox.isChecked())
            s = strPayment;
        return s;
    }

    //控制checkBox
    private NumKeyBoardDialog numKeyBoardDialog;

    EditText editMoney;

    private void showNumKeyDialog(String strMoney) {
        // The dialog is built once and reused, so this listener and the editMoney reference are
        // set only on the first call.
        if (numKeyBoardDialog == null) {
            numKeyBoardDialog = new NumKeyBoardDialog(getActivity(), R.style.dialog, "是否代收货款", true, "金额（元）", "请输入");
            editMoney = (EditText) numKeyBoardDialog.findViewById(R.id.edit);
            numKeyBoardDialog.setOnFinishListener(new NumKeyBoardDialog.OnFinishListener() {
                @Override
                public void onFinish(String txt, boolean isCheck) {
                    // Empty input unchecks and clears. Otherwise the box follows isCheck and the
                    // amount is shown with the "元" suffix, and the later !isCheck branch wipes the
                    // amount again. The tag then records the outcome for the click handler.
                    if (TextUtils.isEmpty(txt)) {
                        tvPayment.setText("");
                        strPayment = "";
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(isCheck);
                        strPayment = txt;
                        tvPayment.setText(txt + "元");
                    }
                    if (!isCheck) {
                        strPayment = "";
                        tvPayment.setText("");
                    }
                    checkBox.setTag(checkBox.isChecked());

                }
            });
        }
        //弄只要进来就显示出来的数值
        if (!TextUtils.isEmpty(strMoney)) {
            numKeyBoardDialog.setEditMoney(strMoney);
        }
        numKeyBoardDialog.show();

    }

    public void initDialog(final OrderForm orderForm) {
        // Builds the balance-payment password dialog showing the bond amount; handler message 32
        // passes this same customDialog to the password prompt.
        customDialog = new CustomDialog(getActivity(), R.style.mmystyle, R.layout.customdialog,
                mBond.getText().toString() + getString(R.string.Yuan), "支付保证金(余额支付)");
        CustomDialog.InputDialogListener inputDialogListener =
                new CustomDialog.InputDialogListener() {

                    @Override
                    public void onOK(String pwd) {
                        // The entered password goes to addWaybill together with the text shown in
                        // tvPayment, and a progress indicator stays up until handler dismisses it.
                        controller.addWaybill(orderForm, pwd, "", tvPayment.getText().toString().trim());
                        MyProgress.showProgressHUD(getActivity(), getString(R.string.submint_now), true, null);
                    }
                };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress indicator is dismissed first for every message, handled or not.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {


                case 0:
                    // Success: the first returned order opens the publish-success screen, a
                    // type-13 DelResultEvent is posted and the form is reset. The event and the
                    // reset happen even when the list is empty.
                    List<StayOrder> stayOrders = (List<StayOrder>) msg.obj;
                    if (stayOrders != null && stayOrders.size() > 0) {
                        Intent intent = new Intent(getActivity(), PublishSuccessActivity.class);
                        intent.putExtra("way_bill", stayOrders.get(0));
                        startActivity(intent);
                    }
                    DelResultEvent event = new DelResultEvent();
                    event.type = 13;
                    event.resultState = 1;
                    EventBus.getDefault().post(event);
                    clearnAll();
                    break;
                case 1:
                    // Failure: the submit button works again, and the message text from the
                    // controller is shown as a toast.
                    sendAlldrivers.setClickable(true);
                    String message = (String) msg.obj;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    break;
                case 32:
                    DialogUtils.showPwdPromptDialog(getActivity(), customDialog);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Resets every field to the state a fresh form would have; origin falls back to the stored
     * location address.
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
        checkBox.setChecked(false);
        checkBox.setTag(false);
        tvPayment.setText("");
        mMemo.setText("");
        strPayment = "";
        // Setting the lists to null, not just clearing them, makes checkDate reject the form until
        // new types and lengths are selected.
        selectCarTypes = null;
        selectCarLength = null;
    }


    /**
     * Checks the fields in a fixed order and shows a toast only for the first missing one. It
     * returns true only when all are present, and the weight field needs only one character.
     */
    public boolean checkDate() {
        if (TextUtils.isEmpty(mOriginText.getText().toString())) {
            Toast.makeText(getActivity(), R.string.start_address_isnull, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mDestinationText.getText().toString())) {
            Toast.makeText(getActivity(), R.string.destination_isnull, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mGoodsTypeText.getText().toString())) {
            Toast.makeText(getActivity(), R.string.goods_type_isnull, Toast.LENGTH_SHORT).show();
        } else if (selectCarTypes == null || selectCarTypes.size() == 0) {
            Toast.makeText(getActivity(), R.string.need_car_isNULL, Toast.LENGTH_SHORT).show();
        } else if (selectCarLength == null || selectCarLength.size() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_car_long, Toast.LENGTH_SHORT).show();
        } else if (mWieght.getText().length() < 1) {
            Toast.makeText(getActivity(), "请输入重量或体积", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;

    }

    /**
     * Carries the userController replies: 4 provinces, 5 cities, 6 goods types, 7 areas, while 8
     * and 18 launch the car type and car length selector screens.
     */
    private Handler userhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    provinces = (List<Province>) msg.obj;
                    // A province or goods type list opens a picker only if no dialog is currently
                    // showing.
                    if (dialog == null || !dialog.isShowing()) {
                        showDilog();
                    }

                    break;
                case 5:
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 6:
                    goodsTypes = (List<GoodsType>) msg.obj;
                    if (dialog == null || !dialog.isShowing()) {
                        showGoodSDilog();
                    }


                    break;
                case 7:
                    citys = (List<Province>) msg.obj;
                    // When the chosen city has no areas, the address ends at "province,city" and
                    // the picker closes.
                    if (citys.size() == 0) {
                        //组装地址
                        String address = province + "," + city;
                        textView.setText(address);
                        dialog.dismiss();
                    }
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 8:
                    Intent intent = new Intent(MyApplication.getInstance(), SelectCarOrTypeActivity.class);
                    intent.setAction("car");
                    intent.putExtra("has_all", false);
                    intent.putExtra("title", "选择车型");
                    intent.putExtra("push_event", false);
                    startActivityForResult(intent, REQUESTCODE);
                    break;
                case 18:
                    Intent intent2 = new Intent(MyApplication.getInstance(), SelectCarOrTypeActivity.class);
                    intent2.setAction("type");
                    intent2.putExtra("has_all", false);
                    intent2.putExtra("title", "选择车长");
                    intent2.putExtra("push_event", false);
                    startActivityForResult(intent2, REQUESTCODE2);
                    break;
                default:
                    break;
            }

        }
    };
    private com.ixnolin.consignor.user.contoller.Controller userController;


    /**
     * Opens a three-level address picker over one adapter. A tap on a province loads its cities, a
     * tap on a city loads its areas, and a tap on an area finishes, writing "province,city,area"
     * into textView. Each load is answered through userhandler, which swaps the adapter data.
     */
    public void showDilog() {

        provinceSelectAdpater = new ProvinceSelectAdpater(getActivity(), provinces);
        dialog = CityDialogUtils.showCity(getActivity(), getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {

            }

            @Override
            public void cancel(View view) {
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
                // getType distinguishes the levels: 3 is an area, 2 is a city, and any other value
                // is treated as a province.
                if (mProvince.getType() == 3) {
                    area = mProvince.getName();
                    //组装地址
                    String address = province + "," + city + "," + area;
                    textView.setText(address);
                    dialog.dismiss();
                } else if (mProvince.getType() == 2) { //市
                    city = mProvince.getName();
                    if (textView.equals(mOriginText)) {
                        OriginCity = city;
                    }
                    mTitle.setText(province + "," + city);
                    userController.getArea(mProvince.getId());
                } else { //省
                    province = mProvince.getName();
                    mTitle.setText(province);
                    userController.getCity(mProvince.getId());

                }
            }
        });
        // The title is read after showCity returns, so mTitle belongs to the dialog just created.
        mTitle = (TextView) dialog.findViewById(R.id.title);

    }

    /**
     * Shows the bond info dialog centred and at full display width, and writes "1" to the bond
     * tips setting each time it is shown.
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
        dialog.getWindow().setGravity(Gravity.CENTER);  //设置弹出位置
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        SettingsPerf.putShowBondTips(MyApplication.getInstance(), "1");
    }

    /**
     * Single-level picker: tapping a goods type writes its name into textView and closes the
     * dialog.
     */
    public void showGoodSDilog() {

        goodsTypeSelectAdpater = new GoodsTypeSelectAdpater(getActivity(), goodsTypes);
        dialog = CityDialogUtils.showCity(getActivity(), null, goodsTypeSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {

            }

            @Override
            public void cancel(View view) {
                dialog.dismiss();

            }

            @Override
            public void itemClick(int position) {
                GoodsType mGoodType = goodsTypeSelectAdpater.getItem(position);
                String name = mGoodType.getTypeName();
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
}
