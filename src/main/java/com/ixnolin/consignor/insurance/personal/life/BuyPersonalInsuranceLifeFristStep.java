/*
 * Collects the first step of a personal life insurance purchase: one or two insured people, a
 * cover amount of 10 or 20, a start and end time, a 7-character plate, and start and end
 * addresses. The quotation button validates the form with checkDate, builds a PersonalInsurance
 * and asks Controller for a price. Controller answers through the handler; a price message opens a
 * bottom price dialog whose submit button passes the insurance on to
 * BuyPersonalInsuranceLifeSecondStep. Dates chosen in SelectDate or TimePopupWindow are clamped to
 * at least TWOHOUR_MS after now and to at most 15 inclusive days. Recently insured people are
 * saved in SettingsPerf as three index-aligned, comma-joined lists and offered from a drop-down
 * popup.
 */
package com.ixnolin.consignor.insurance.personal.life;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.Gprice;
import com.ixnolin.consignor.bean.MyInsuranceDetail;
import com.ixnolin.consignor.bean.PersonalInsurance;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.insurance.adpater.CarSelectAdpater;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.user.SelectDate;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.wheel.TimePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 购买个人保险 生命线 第一步
 *
 */
@ContentView(R.layout.personal_insurance_life_frist)
public class BuyPersonalInsuranceLifeFristStep extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Context used by the handler and the anonymous listeners, where this would point at the
     * listener.
     */
    private Context mContext = this;
    @ViewInject(R.id.title_tv)
    TextView titleTv;
    @ViewInject(R.id.title_right)
    TextView titleRight;

    /**
     * startTime and endTime hold the "yyyy-MM-dd HH:mm" text that is sent to the server, while
     * startDate and endDate hold the parsed values used for day counting.
     */
    @ViewInject(R.id.start_time) TextView startTime;//开始时间
    @ViewInject(R.id.end_time) TextView endTime;//结束时间
    /**
     * Filled only by the plate dialog in showSelectCarNumber or by initView; checkDate requires
     * exactly 7 characters.
     */
    @ViewInject(R.id.drivers_no)
    private TextView carNumber;
    @ViewInject(R.id.day_nums) TextView dayNums;
    @ViewInject(R.id.start_address)
    private TextView startAddress;
    @ViewInject(R.id.end_address)
    private TextView endAddress;

    @ViewInject(R.id.name) EditText name;
    @ViewInject(R.id.contact_phone) EditText contactPhone;
    @ViewInject(R.id.id_card) EditText idCard;
    /**
     * The second person's fields are not injected. onCreate looks them up inside
     * insuranceInfoLayout2, which reuses the first person's layout ids.
     */
    EditText name2;
    EditText contactPhone2;
    EditText idCard2;
    @ViewInject(R.id.insurance_info_layout_2)
    View insuranceInfoLayout2;
    @ViewInject(R.id.iv_1_down)
    private ImageView ivInsuraceDown;
    private ImageView ivInsuraceDown2;

    @ViewInject(R.id.money_group) RadioGroup moneyGroup;
    @ViewInject(R.id.people_number) TextView peopleNumber;
    @ViewInject(R.id.img_reduce) ImageView reduceImg;
    @ViewInject(R.id.img_add) ImageView addImg;

    /**
     * Tells the date callbacks which field a pick belongs to. The start_time and end_time clicks
     * set it before opening SelectDate.
     */
    private boolean isStartTime = false;
    private Date startDate = null;
    private Date endDate = null;

    /**
     * Cover amount sent to the server; onCheckedChanged sets it to 10 or 20, and the default of 20
     * is set in onCreate.
     */
    private long money;
    /**
     * Inclusive day count from getDays, kept between 1 and LONGINSURANCEMAX by the date callbacks;
     * it also selects typeCode at quotation time.
     */
    private long day = 1;
    /**
     * Number of insured people, kept at 1 or 2 by the add and reduce buttons. At 2 the second
     * person's fields are joined to the first with "/".
     */
    private long peopleNum = 1;

    private Controller controller;
    private TimePopupWindow pwTime;
    /**
     * Round-tripping a Date through format and getDate truncates it to the minute. The whole class
     * relies on this for comparisons.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * In a SimpleDateFormat pattern, digits and ':' are literal text. Formatting therefore prints
     * the date followed by " 23:59", and parsing that with format gives the last minute of the
     * day.
     */
    private SimpleDateFormat formatEnd = new SimpleDateFormat("yyyy-MM-dd 23:59");

    private Intent intent;
    private Dialog dialog;
    private PersonalInsurance personalInsurance;
    private MyInsuranceDetail myInsuranceDetail;
    private TextView tvCost;
    private TextView tvCoin;
    private CheckBox cbCoin;
    private TextView tvPay;
    private Dialog dialogPrice;
    private Gprice mGprice;

    /**
     * Receives Controller results on the main thread. The progress HUD is dismissed for every
     * message before the message kind is handled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                // A quote arrived. showPriceDialog runs first so the dialog's views exist when
                // initPrice fills them in.
                case 0:
                    Gprice gprice = (Gprice) msg.obj;
                    mGprice = gprice;
                    Log.d("price",String.valueOf(gprice.getPrice()));
                    showPriceDialog(gprice);
                    initPrice(gprice);
                    break;
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(mContext, message);
                    break;
                // Cities of the chosen province. Setting isCity switches the province dialog's
                // confirm and cancel callbacks to city mode.
                case 5:
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(citys);
                    break;
                // First-level province list; showProvinceDilog builds the adapter that cases 5 and
                // 7 later refill.
                case 4:
                    provinces = (List<Province>) msg.obj;
                    showProvinceDilog();
                    break;
                // Areas of the chosen city. An empty list means the city has no area level, so
                // "province,city" is written straight into the field that textView points at and
                // the dialog closes. Otherwise the confirm view is shown so the user can stop at
                // city level.
                case 7:
                    citys = (List<Province>) msg.obj;
                    if (citys.size() == 0) {
                        String address = province + "," + city;

                        textView.setText(address);
                        dialog.dismiss();
                    }
                    determine.setVisibility(View.VISIBLE);
                    provinceSelectAdpater.setDate(citys);

                    break;
            }
        }
    };

    @Override
    public void stopHandler() {
        // Passing null removes every pending message and callback. Controller results that arrive
        // after this point no longer touch views or dialogs.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Seconds in a day; getDays multiplies by 1000 to compare against millisecond differences.
     */
    private static final long DAYTICK = 24*3600L;
    /**
     * Minimum lead time between now and the insured start. It is used for the default start, for
     * SelectDate's minimum date and for every clamp.
     */
    private static final long TWOHOUR_MS = 7800000L;//  2 小时 10 分钟
    private static final long LONGINSURANCEMAX = 15L;//15天
    private static final long SHORTINSURANCEMAX = 7L;//7天
    /**
     * Type codes sent with the quote: SHORTINSURANCE when day is at most SHORTINSURANCEMAX (7),
     * otherwise LONGINSURANCE.
     */
    private static final String SHORTINSURANCE = "1-7";
    private static final String LONGINSURANCE = "1-15";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        MyApplication.getInstance().addActivity(this, getClass().getName());
        // Optional earlier insurance used to prefill the form in initView; it is null when the
        // activity opens without "arg".
        myInsuranceDetail = (MyInsuranceDetail) getIntent().getSerializableExtra("arg");
        titleTv.setText(R.string.input_insurance);
        titleRight.setText(R.string.help);

        // Prefills the first insured person with the logged-in user, whose ID card is filled in
        // only when one is stored.
        name.setText(MyApplication.getUser_2().getRealName());
        contactPhone.setText(MyApplication.getUser_2().getMobileNo());
        if (!TextUtils.isEmpty(MyApplication.getUser_2().getIdCard())) {
            idCard.setText(MyApplication.getUser_2().getIdCard());
        }

        money = 20;
        moneyGroup.setOnCheckedChangeListener(this);

        ((TextView) findViewById(R.id.moneyTxt)).setText(Html.fromHtml("20万/<small>人</small>"));
        ((TextView) findViewById(R.id.insurance_info_text)).setText(getString(R.string.by_user_info)+"1");

        // Starts with one insured person. The second block is hidden until img_add or initView
        // raises peopleNum to 2.
        insuranceInfoLayout2.setVisibility(View.GONE);
        ((TextView) insuranceInfoLayout2.findViewById(R.id.insurance_info_text)).setText(getString(R.string.by_user_info)+"2");
        name2 = (EditText) insuranceInfoLayout2.findViewById(R.id.name);
        contactPhone2 = (EditText) insuranceInfoLayout2.findViewById(R.id.contact_phone);
        idCard2 = (EditText) insuranceInfoLayout2.findViewById(R.id.id_card);
        ivInsuraceDown2=(ImageView) insuranceInfoLayout2.findViewById(R.id.iv_1_down);
        // Needs ivInsuraceDown2, which is only set on the line above, because it toggles both
        // arrows.
        initIvDown();
        ivInsuraceDown2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickShowUsers(v);
            }
        });

        // Default start is now plus TWOHOUR_MS, truncated to the minute. The default end is 23:59
        // of that same day. For example, at 10:05 the start is 12:15 and the end is 23:59 on the
        // same date; at 22:30 both fall on the next date. In both cases the span is one day,
        // matching day's initial value.
        String str = getTime(new Date(System.currentTimeMillis() + TWOHOUR_MS));
        Date dateNow = getDate(str);
        startTime.setText(str);
        startDate = dateNow;

        str = getTimeEnd(dateNow);
        endTime.setText(str);
        endDate = getDate(str);

        controller = new Controller(this, handler);
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
        pwTime.setYearInvisible();
        // Restores full window opacity when the time picker closes. This undoes any dimming
        // applied while it was open.
        pwTime.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                String str, toast = null;
                // Current time truncated to the minute, so both clamps measure TWOHOUR_MS from the
                // same base as the stored dates.
                Date dateNow = getDate(getTime(new Date()));

                if (isStartTime) {
                    str = getTime(date);
                    startDate = getDate(str);
                    // A start earlier than now plus TWOHOUR_MS is replaced by exactly that time.
                    // The end is then always reset to 23:59 of the start's day, so the day count
                    // becomes 1 until a new end is picked.
                    if (startDate.getTime() < dateNow.getTime() + TWOHOUR_MS) {
                        toast = "启始时间要大于当前时间2小时！";
                        startDate = new Date(dateNow.getTime() + TWOHOUR_MS);
                        str = getTime(startDate);
                    }
                    startTime.setText(str);

                    str = getTimeEnd(startDate);
                    endTime.setText(str);
                    endDate = getDate(str);
                } else {
                    str = getTime(date);
                    endDate = getDate(str);
                    // A too-early end is moved to now plus TWOHOUR_MS, then stretched to 23:59 of
                    // that day so the whole day is covered.
                    if (endDate.getTime() < dateNow.getTime() + TWOHOUR_MS) {
                        toast = "结束时间要大于当前时间2小时！";
                        endDate = new Date(dateNow.getTime() + TWOHOUR_MS);
                        str = getTimeEnd(endDate);
                        endDate = getDate(str);
                    }
                    endTime.setText(str);
                }

                if (!TextUtils.isEmpty(startTime.getText().toString()) && !TextUtils.isEmpty(endTime.getText().toString())) {
                    day = getDays(startDate, endDate);

                    // Normalises the span. An end before the start collapses to 23:59 of the start
                    // day, which is 1 day. A span over 15 days ends on start plus 14 days at
                    // 23:59. For example, start Mar 3 12:00 with end Mar 20 gives 18 days, so the
                    // end becomes Mar 17 23:59 and day is 15. onActivityResult repeats the same
                    // rules.
                    if (endDate.before(startDate)) {
                        toast = "结束时间要大于启始时间！";
                        day = 1;
                        str = getTimeEnd(startDate);
                        endDate = getDate(str);
                        endTime.setText(str);
                        dayNums.setText("1" + getString(R.string.day1));
                    } else if (day > LONGINSURANCEMAX) {
                        toast = "投保天数不能超过15天！";
                        day = LONGINSURANCEMAX;
                        endDate = getDay(startDate, (int)LONGINSURANCEMAX - 1);
                        str = getTimeEnd(endDate);
                        endDate = getDate(str);
                        endTime.setText(str);
                        dayNums.setText("15" + getString(R.string.day1));
                    } else {
                        dayNums.setText(day + getString(R.string.day1));
                    }
                }

                if (!TextUtils.isEmpty(toast)) {
                    ToastUtil.showToast(mContext, toast);
                }

            }
        });

        initView();

    }

    /**
     * Rebuilds the three builders from SettingsPerf. This discards unsaved appends, so it also
     * re-synchronises them after putUserNameList saves. Both drop-down arrows are shown only when
     * at least one saved name exists.
     */
    void initIvDown() {
        mInsuranceNamesBuilder = new StringBuilder();
        mInsurancePhonesBuilder = new StringBuilder();
        mInsuranceIDsBuilder = new StringBuilder();
        String mInsuranceName=SettingsPerf.getInsuranceNames(this);
        mInsuranceNamesBuilder.append(mInsuranceName);
        if(!TextUtils.isEmpty(mInsuranceName)){
            ivInsuraceDown.setVisibility(View.VISIBLE);
            ivInsuraceDown2.setVisibility(View.VISIBLE);
        }else{
            ivInsuraceDown.setVisibility(View.GONE);
            ivInsuraceDown2.setVisibility(View.GONE);
        }
        mInsurancePhonesBuilder.append(SettingsPerf.getInsurancePhones(this));
        mInsuranceIDsBuilder.append(SettingsPerf.getInsuranceIDs(this));

    }
    /**
     * Prefills from an earlier insurance whose names, phones and ID cards are "/"-joined in the
     * same order as at quotation time. peopleNum takes the count of names, and the second person
     * is filled when there is more than one. This relies on the phone and card strings having at
     * least as many parts.
     */
    void initView() {
        if (myInsuranceDetail != null) {
            carNumber.setText(myInsuranceDetail.getRegisterNo());
            String[] nameStr = myInsuranceDetail.getRecognizeeName().split("/");
            String[] phoneStr = myInsuranceDetail.getRecognizeePhone().split("/");
            String[] idcardStr = myInsuranceDetail.getCardNo().split("/");
            peopleNum = nameStr.length;
            name.setText(nameStr[0]);
            contactPhone.setText(phoneStr[0]);
            idCard.setText(idcardStr[0]);
            startAddress.setText(myInsuranceDetail.getFromLoc());
            endAddress.setText(myInsuranceDetail.getToLoc());
            if (peopleNum > 1) {
                peopleNumber.setText(peopleNum + "");
                insuranceInfoLayout2.setVisibility(View.VISIBLE);
                addImg.setImageResource(R.mipmap.add_icon);
                reduceImg.setImageResource(R.mipmap.decrease_icon);
                name2.setText(nameStr[1]);
                contactPhone2.setText(phoneStr[1]);
                idCard2.setText(idcardStr[1]);
            }
        }
    }

    /**
     * xUtils binds this private method to the listed view ids. Any new clickable id must be added
     * to the annotation as well as to the switch.
     */
    @Event({R.id.back_btn, R.id.title_right, R.id.drivers_no, R.id.start_address, R.id.end_address
            , R.id.immediate_quotation, R.id.start_time, R.id.end_time,R.id.iv_1_down
            ,R.id.img_reduce,R.id.img_add})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_right:
                // Opens the dialer with the assigned service phone of the logged-in user.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.drivers_no:
                showSelectCarNumber();
                break;
            case R.id.start_address:
                // textView records which address field the SelectAddVActivity result (request
                // 5957) is written into in onActivityResult.
                textView = startAddress;
                intent = new Intent(this, SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                startActivityForResult(intent, 5957);
                break;
            case R.id.end_address:
                textView = endAddress;
                intent = new Intent(this, SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                startActivityForResult(intent, 5957);
                break;
            case R.id.immediate_quotation:

                // Nothing is sent unless every check in checkDate passes. The person lists are
                // saved right after the price request is queued, so they are stored even if the
                // quote later fails.
                if (checkDate()) {
                    if(day<=SHORTINSURANCEMAX){
                        typeCode = SHORTINSURANCE;
                    }else{
                        typeCode = LONGINSURANCE;
                    }
                    // The name, phone and ID fields append "/" plus the second person's value only
                    // when peopleNum is 2, in the same order that initView splits. The price
                    // fields start at false, 0 and 0 and are filled after the quote.
                    personalInsurance = new PersonalInsurance("1",
                            MyApplication.getUser_2().getUsreId(),
                            "" + day,
                            typeCode,
                            "" + money,
                            name.getText().toString() + (peopleNum == 2 ? "/" + name2.getText().toString() : ""),
                            contactPhone.getText().toString() + (peopleNum == 2 ? "/" + contactPhone2.getText().toString() : ""),
                            startTime.getText().toString(),
                            endTime.getText().toString(),
                            false,
                            0,
                            0,
                            idCard.getText().toString() + (peopleNum == 2 ? "/" + idCard2.getText().toString() : ""),
                            peopleNum,
                            startAddress.getText().toString(),
                            endAddress.getText().toString(),
                            carNumber.getText().toString()
                    );
                    controller.personalInsuranceLifePrice(personalInsurance);
                    putUserNameList(name.getText().toString(), contactPhone.getText().toString(), idCard.getText().toString());
                    if(peopleNum==2){
                        putUserNameList(name2.getText().toString(), contactPhone2.getText().toString(), idCard2.getText().toString());
                    }
                }
                break;
            case R.id.start_time: {
                // isStartTime must be set before launching SelectDate so onActivityResult updates
                // the right field.
                isStartTime = true;
                intent = new Intent(this, SelectDate.class);
                String str = getTime(new Date(System.currentTimeMillis() + TWOHOUR_MS));
                Date dateNow = getDate(str);
                // SelectDate gets now plus TWOHOUR_MS as both the minimum date and the preselected
                // text. Result code 1 with request code 1 is handled in onActivityResult.
                intent.putExtra(SelectDate.DATE_MIN, dateNow);
                intent.putExtra(SelectDate.DATE, str);
                intent.putExtra(SelectDate.DATE_TITLE, "请选择时间");
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.end_time: {
                isStartTime = false;
                intent = new Intent(this, SelectDate.class);
                String str = getTime(new Date(System.currentTimeMillis() + TWOHOUR_MS));
                Date dateNow = getDate(str);
                intent.putExtra(SelectDate.DATE_MIN, dateNow);
                intent.putExtra(SelectDate.DATE, str);
                intent.putExtra(SelectDate.DATE_TITLE, "请选择时间");
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.iv_1_down:
                onClickShowUsers(v);
                break;
            // The reduce and add buttons keep peopleNum within 1..2 and show the second person's
            // block only at 2. Its field contents stay in place when hidden, but are ignored at
            // quotation time.
            case R.id.img_reduce:
                if(peopleNum>1){
                    peopleNum-=1;
                    peopleNumber.setText(peopleNum+"");
                    insuranceInfoLayout2.setVisibility(View.GONE);
                    addImg.setImageResource(R.mipmap.add_icon);
                    reduceImg.setImageResource(R.mipmap.decrease_icon);
                }
                break;
            case R.id.img_add:
                if(peopleNum<2){
                    peopleNum+=1;
                    peopleNumber.setText(peopleNum+"");
                    insuranceInfoLayout2.setVisibility(View.VISIBLE);
                    addImg.setImageResource(R.mipmap.add_icon);
                    reduceImg.setImageResource(R.mipmap.decrease_icon);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves money unchanged.
        switch (checkedId) {
            case R.id.money_10_btn:
                money = 10;
                break;
            case R.id.money_20_btn:
                money = 20;
                break;
        }
    }

    private String area;
    private String city;
    private String province;
    private String typeCode;

    private List<Province> provinces;
    private ProvinceSelectAdpater provinceSelectAdpater;

    private List<Province> citys;
    private boolean isCity;

    private TextView mTitle;
    private View determine;
    private TextView textView;
    private WindowManager.LayoutParams lp;

    /**
     * Runs the checks in a fixed order; the first failure shows its toast and returns false. The
     * date check passes the current time and startTime text to CheckDate.dateDiff. The second
     * person's name, phone and ID are checked only when peopleNum is 2, and only the first name
     * goes through Utils.isName.
     */
    private boolean checkDate() {

        if (TextUtils.isEmpty(startTime.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_select_insurance_start_time);
        } else if (TextUtils.isEmpty(endTime.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_select_insurance_end_time);
        } else if (!CheckDate.dateDiff(getTime(new Date()), startTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
            ToastUtil.showToast(this, R.string.select_time_makes_two_time);
        } else if (carNumber.getText().toString().length() != 7) {
            ToastUtil.showToast(this, R.string.please_input_drivier_no);
        } else if (TextUtils.isEmpty(startAddress.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_select_start_city);
        } else if (TextUtils.isEmpty(endAddress.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_select_end_city);
        } else if (TextUtils.isEmpty(name.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_insurance_username);
        } else if (!CheckDate.isMobile(contactPhone.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_correct_tellphone);
        } else if (!CheckDate.isCredentialsNum(idCard.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_correct_id_card);
        } else if(peopleNum==2&&TextUtils.isEmpty(name2.getText().toString())){
            ToastUtil.showToast(this, R.string.please_input_insurance_username);
        }else if(peopleNum==2&&!CheckDate.isMobile(contactPhone2.getText().toString())){
            ToastUtil.showToast(this, R.string.please_input_correct_tellphone);
        }else if(peopleNum==2&&!CheckDate.isCredentialsNum(idCard2.getText().toString())){
            ToastUtil.showToast(this, R.string.please_input_correct_id_card);
        } else if (!Utils.isName(this,null,name.getText().toString())) {
            ToastUtil.showToast(this, "请输入正确的名字");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Alternate offer dialog: it records the quoted price on personalInsurance and lets the user
     * apply points before continuing to the second step. It reuses the shared dialog field, which
     * is also used by the plate and province dialogs.
     */
    public void showDiloag(final Gprice gprice) {
        personalInsurance.setPrice("" + gprice.getPrice());
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.offer_dilog);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.check);
        ((TextView) dialog.findViewById(R.id.price)).setText("  " + getString(R.string.rmby) + String.valueOf(gprice.getPrice()));
        ((TextView) dialog.findViewById(R.id.currency)).setText(gprice.getYpoints()+getString(R.string.ybd)+gprice.getYpoints()+getString(R.string.Yuan));
        ((TextView) dialog.findViewById(R.id.have_currency)).setText(getString(R.string.have_yb) + gprice.getPoints());
        ((TextView) dialog.findViewById(R.id.name)).setText(getString(R.string.chain_life));
        ((TextView) dialog.findViewById(R.id.type)).setText(getString(R.string.personal_insurance_life_type));
        final TextView actualPrice = (TextView) dialog.findViewById(R.id.actual_price);
        actualPrice.setText(getString(R.string.rmby)+gprice.getPrice());
        dialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    actualPrice.setText(getString(R.string.rmby)+gprice.getYblance());
                } else {

                    actualPrice.setText(getString(R.string.rmby)+gprice.getPrice());
                }
            }
        });
        // Checked only after the listener is attached, so the listener runs at once and the
        // payable amount starts as the discounted yblance.
        checkBox.setChecked(true);
        dialog.findViewById(R.id.insure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the checkbox on, the discount points and the discounted price are sent.
                // With it off, the points are zero and the full price is sent as the discount
                // price. isDiscount mirrors the checkbox.
                dialog.dismiss();
                if (checkBox.isChecked()) {
                    personalInsurance.setDiscountPoints(gprice.getYpoints());
                    personalInsurance.setDiscountPrice(gprice.getYblance());
                } else {
                    personalInsurance.setDiscountPoints(0);
                    personalInsurance.setDiscountPrice(gprice.getPrice());
                }
                personalInsurance.setIsDiscount(checkBox.isChecked());
                Intent intent = new Intent(mContext, BuyPersonalInsuranceLifeSecondStep.class);
                intent.putExtra(PersonalInsurance.PERSONALINSURANCE, personalInsurance);
                startActivity(intent);
            }
        });

        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Stretches the dialog to the display width.
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public String getTime(Date date) {//可根据需要自行截取数据显示
        return format.format(date);
    }

    public String getTimeEnd(Date date) {//可根据需要自行截取数据显示
        return formatEnd.format(date);
    }

    /**
     * Parses with the minute-precision pattern. On a parse failure it prints the trace and returns
     * null, because the return sits in finally, and callers dereference the result without
     * checking.
     */
    public Date getDate(String date) {
        Date date1 = null;
        try {
            date1 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            return date1;
        }
    }

    /**
     * Adds calendar days through Calendar, so month and year rollover are handled.
     */
    public Date getDay(Date date , int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, day);
        return cal.getTime();
    }

    /**
     * Three-level address picker driven by Province.getType(): 1 (or any type other than 2 and 3)
     * requests cities, 2 requests areas and 3 finishes with "province,city,area". Controller
     * answers reach handler cases 5 and 7, which refill the same adapter.
     */
    public void showProvinceDilog() {
        provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
        dialog = CityDialogUtils.showCity(this, getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {

            @Override
            public void determine(View view) {
                // The confirm button only acts at city level, accepting "province,city" without an
                // area.
                if (isCity) {
                    String address = province + "," + city;

                    textView.setText(address);
                    dialog.dismiss();
                }

            }

            @Override
            public void cancel(View view) {
                // At city level, cancel returns to the province list and hides the confirm button
                // instead of closing the dialog.
                if (isCity) {
                    determine.setVisibility(View.GONE);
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
                    String address = province + "," + city + "," + area;

                    textView.setText(address);
                    dialog.dismiss();
                } else if (mProvince.getType() == 2) {
                    city = mProvince.getName();
                    mTitle.setText(province + "," + city);
                    controller.getArea(mProvince.getId());
                } else {
                    province = mProvince.getName();
                    mTitle.setText(province);
                    controller.getCity(mProvince.getId());
                }
            }
        });
        // mTitle and determine are looked up after the dialog exists. The callbacks and handler
        // case 7 use them, so the dialog must have been shown first.
        mTitle = (TextView) dialog.findViewById(R.id.title);
        determine = (View) dialog.findViewById(R.id.determine);
    }

    /**
     * Counts calendar days inclusively and ignores the time of day. Example:
     * start Mar 3 14:00 and end Mar 5 23:59 give 5 - 3 + 1 = 3. Returns -1 when either date is
     * null.
     */
    private int getDays(Date early, Date late) {
        int i = -1;
        if (early != null && late != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(early);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long day1 = calendar.getTimeInMillis();
            calendar.setTime(late);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long day2 = calendar.getTimeInMillis();

            // Both days are set to local midnight, so only the day difference matters. Rounding
            // absorbs 23- or 25-hour days around daylight-saving changes. The absolute value makes
            // a reversed pair positive too, which is why callers test before() separately.
            i = (int) Math.abs(Math.round((day2 - day1) / (DAYTICK * 1000.0)))+ 1;
        }
        return i;
    }
    //通讯录
    List<String> getUserNames(){
        // Splits the stored name list and drops empty entries, so an empty store gives an empty
        // list.
        String[] users=mInsuranceNamesBuilder.toString().split(",");
        List<String>list=new ArrayList<>();
        for(int i=0;i<users.length;i++){
            if(!TextUtils.isEmpty(users[i])){
                list.add(users[i]);
            }
        }
        return list;
    }

    /**
     * Comma-joined saved names, phones and ID cards. Entry i in each belongs to the same person,
     * and initIvDown reloads all three.
     */
    StringBuilder mInsuranceNamesBuilder=new StringBuilder();
    StringBuilder mInsurancePhonesBuilder=new StringBuilder();
    StringBuilder mInsuranceIDsBuilder=new StringBuilder();

    /**
     * 保险用户列表
     * @param usr
     */
    private void putUserNameList(String usr,String phone,String id){
        // Adds or updates one person in the saved lists. Names are de-duplicated keeping first
        // occurrence, so a repeated name overwrites that person's phone and ID in place, and a new
        // name is appended. More than five entries drops the oldest. The result is saved back and
        // initIvDown reloads it.
        if(TextUtils.isEmpty(usr)){
            return;
        }
        //姓名
        if(mInsuranceNamesBuilder.length()>0){
            mInsuranceNamesBuilder.append(",");
        }
        mInsuranceNamesBuilder.append(usr);
        //当前用户列表
        List<String> list=new ArrayList<>();
        // The builder may now contain the name twice. The de-duplicated list determines the saved
        // order and each person's index.
        String[] names=mInsuranceNamesBuilder.toString().split(",");
        for(int i=0;i<names.length;i++){
            if(!list.contains(names[i])){
                list.add(names[i]);
            }
        }
        //手机号码
        List<String>listPhone=getUserPhones();
        //身份信息
        List<String>listId=getUserIDs();
        //更新手机号码
        if(list.indexOf(usr)>listPhone.size()-1){
            listPhone.add(phone);
            listId.add(id);

        }else{
            int index=list.indexOf(usr);
            listPhone.set(index,phone);
            listId.set(index,id);

        }
        //数据不能大于最大值
        if(list.size()>5){
            list.remove(0);
            listPhone.remove(0);
            listId.remove(0);
        }
        LogUtil.i("chc","chc---size"+list.size());
        //回存
        SettingsPerf.putInsuranceNames(this, TextUtils.join(",", list));
        SettingsPerf.putInsurancePhones(this, TextUtils.join(",", listPhone));
        SettingsPerf.putInsuranceIDs(this, TextUtils.join(",", listId));
        initIvDown();
    }
    List<String> getUserPhones(){
        // The -1 limit keeps empty and trailing entries, so positions stay aligned with the names.
        // When no name is stored the list is empty.
        String[] phones=mInsurancePhonesBuilder.toString().split(",", -1);
        List<String>list=new ArrayList<>();
        for(int i=0;i<phones.length;i++){
            if(mInsuranceNamesBuilder.length()>0){
                list.add(phones[i]);
            }
        }
        return list;
    }
    List<String> getUserIDs(){
        String[] ids=mInsuranceIDsBuilder.toString().split(",", -1);
        List<String>list=new ArrayList<>();
        for(int i=0;i<ids.length;i++){
            if(mInsuranceNamesBuilder.length()>0){
                list.add(ids[i]);
            }
        }
        return list;
    }

    PopupWindow window;
    /**
     * Shows the saved names below the tapped arrow. Focus, outside touch and a background drawable
     * together let a tap outside the popup dismiss it.
     */
    public void onClickShowUsers(View view){
        Utils.dip2px(this,220);
        window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView=getPopupContentView(view);
        window.setContentView(contentView);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAsDropDown(view);
    }

    /**
     * The anchor view decides whether a pick fills the first or the second person. The phone and
     * ID are read at the same position i as the name, which relies on the three lists staying
     * index-aligned.
     */
    View getPopupContentView(final View view){
        List<String>list=getUserNames();
        View contentView=View.inflate(this, R.layout.pop_names_list,null);
        ListView listView = (ListView) contentView.findViewById(R.id.list_users);
        final ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.item_list_names, android.R.id.text1);
        adapter.addAll(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                if(view.equals(ivInsuraceDown)){
                    //姓名
                    String user=(String) adapter.getItem(i);
                    name.setText(user);
                    name.setSelection(name.getText().length());
                    //手机号码
                    String phone=getUserPhones().get(i);
                    contactPhone.setText(phone);
                    //身份证
                    String mid=getUserIDs().get(i);
                    idCard.setText(mid);
                }else{
                    //姓名
                    String user=(String) adapter.getItem(i);
                    name2.setText(user);
                    name2.setSelection(name2.getText().length());
                    //手机号码
                    String phone=getUserPhones().get(i);
                    contactPhone2.setText(phone);
                    //身份证
                    String mid=getUserIDs().get(i);
                    idCard2.setText(mid);
                }

                window.dismiss();
            }
        });

        return contentView;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectDate returns a "yyyy-MM-dd" string, which parses to local midnight of the chosen
        // day.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                String date = data.getStringExtra(SelectDate.DATE);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                if (isStartTime) {
                    Date dateNow = getDate(getTime(new Date()));//今天

                    try{
                        Date selectDate = format.parse(date);
                        String strNow = getTime(new Date(System.currentTimeMillis() + TWOHOUR_MS));
                        Date dateNow2 = getDate(strNow);
                        // A pick earlier than now plus TWOHOUR_MS is raised to that time.
                        if(dateNow2.after(selectDate) ){
                            selectDate = dateNow2;
                        }

                        // Only month and day-of-month are compared with today. When the pick is
                        // today, the start becomes now plus TWOHOUR_MS. Any other pick starts at
                        // midnight of that day, and the end is pushed to that day's 23:59 if the
                        // current end lies earlier.
                        if(selectDate.getMonth() == dateNow.getMonth() && selectDate.getDate() == dateNow.getDate()){
                            startTime.setText(strNow);
                            startDate = dateNow2;
                        }
                        else{
                            startTime.setText(getTime(selectDate));
                            startDate = selectDate;
                            if(startDate.after(endDate)){
                                String str = getTimeEnd(selectDate);
                                endTime.setText(str);
                                endDate = getDate(str);
                            }
                        }
                    }catch(ParseException e){
                        e.printStackTrace();
                    }
                } else {//结束时间
                    try{
                        Date selectDate = format.parse(date);
                        // An end pick always covers the whole chosen day, up to 23:59.
                        String str = getTimeEnd(selectDate);
                        endTime.setText(str);
                        endDate = getDate(str);
                    }catch(ParseException e){
                        e.printStackTrace();
                    }
                }

                String toast = null;
                // Same span normalisation as the time-popup listener: an end before the start
                // becomes 1 day at the start's 23:59, and a span over 15 days ends on start plus
                // 14 days.
                if (!TextUtils.isEmpty(startTime.getText().toString()) && !TextUtils.isEmpty(endTime.getText().toString())) {
                    day = getDays(startDate, endDate);

                    if (endDate.before(startDate)) {
                        toast = "结束时间要大于启始时间！";
                        day = 1;
                        String str = getTimeEnd(startDate);
                        endDate = getDate(str);
                        endTime.setText(str);
                        dayNums.setText("1" + getString(R.string.day1));
                    } else if (day > LONGINSURANCEMAX) {
                        toast = "投保天数不能超过15天！";
                        day = LONGINSURANCEMAX;
                        endDate = getDay(startDate, (int)LONGINSURANCEMAX - 1);
                        String str = getTimeEnd(endDate);
                        endDate = getDate(str);
                        endTime.setText(str);
                        dayNums.setText("15" + getString(R.string.day1));
                    } else {
                        dayNums.setText(day + getString(R.string.day1));
                    }
                }

                if (!TextUtils.isEmpty(toast)) {
                    ToastUtil.showToast(mContext, toast);
                }

            }
        }else if(requestCode==5957&&resultCode==RESULT_OK&&data!=null){
            EventProvince eventProvince=(EventProvince)data.getSerializableExtra("name_pro");
            StringBuilder stringBuilder=new StringBuilder();
            stringBuilder.append(eventProvince.strProvince);
            stringBuilder.append(",").append(eventProvince.strCity);
            if(!TextUtils.isEmpty(eventProvince.strArea)){
                stringBuilder.append(",").append(eventProvince.strArea);
            }
            textView.setText(stringBuilder.toString());
        }
    }
    /**
     * Records the quoted price on personalInsurance and shows the bottom price dialog. The dialog
     * and its views are built once and only re-shown on later quotes. The listeners read the
     * mGprice field rather than a captured value, so they always use the latest quote.
     */
    private void showPriceDialog(Gprice mGPrice) {
        mGprice=mGPrice;
        personalInsurance.setPrice(String.valueOf(mGprice.getPrice()));
        if (dialogPrice == null) {
            dialogPrice = new AlertDialog.Builder(this, R.style.dialog).setView(R.layout.dialog_insurance_price).show();
            dialogPrice.setCanceledOnTouchOutside(false);
            dialogPrice.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogPrice
                    .getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogPrice.getWindow().setAttributes(lp);

            tvCost = (TextView) dialogPrice.findViewById(R.id.tv_cost);
            tvCoin = (TextView) dialogPrice.findViewById(R.id.tv_coin);
            cbCoin = (CheckBox) dialogPrice.findViewById(R.id.cb_coin);
            tvPay = (TextView) dialogPrice.findViewById(R.id.tv_pay);
            ((TextView) dialogPrice.findViewById(R.id.name)).setText(R.string.china_cont);
            ((TextView) dialogPrice.findViewById(R.id.type)).setText(R.string.insurance_type_v);
            // Toggling the points checkbox recomputes the payable amount through initPrice.
            cbCoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    initPrice(mGprice);
                }
            });

            dialogPrice.findViewById(R.id.iv_close)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPrice.dismiss();
                        }
                    });
            dialogPrice.findViewById(R.id.sumit_inurance_list)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With points applied, the discount points and discounted balance are
                            // sent; otherwise the points are zero and the full price is sent. Then
                            // the insurance is passed to the second step.
                            dialogPrice.dismiss();
                            if (cbCoin.isChecked()) {
                                personalInsurance.setDiscountPoints(mGprice.getYpoints());
                                personalInsurance.setDiscountPrice(mGprice.getYblance());
                            } else {
                                personalInsurance.setDiscountPoints(0);
                                personalInsurance.setDiscountPrice(mGprice.getPrice());
                            }
                            personalInsurance.setIsDiscount(cbCoin.isChecked());
                            Intent intent = new Intent(mContext, BuyPersonalInsuranceLifeSecondStep.class);
                            intent.putExtra(PersonalInsurance.PERSONALINSURANCE, personalInsurance);
                            startActivity(intent);
                        }
                    });
        }else{
            dialogPrice.show();
        }

    }
    /**
     * Does nothing until showPriceDialog has created the dialog views. The payable amount shows
     * yblance when points are applied and the full price when they are not.
     */
    private void initPrice(Gprice gprice) {
        if(tvCost!=null){
            tvCost.setText("  " + getString(R.string.rmb) + String.valueOf(gprice.getPrice()));
            tvCoin.setText("\u5171" + gprice.getPoints()+ ",\u53ef\u7528" + gprice.getYpoints() + getString(R.string.ybd) + gprice.getYpoints() + getString(R.string.Yuan));
            if (cbCoin.isChecked()) {
                tvPay.setText("  " + getString(R.string.rmb) + String.valueOf(gprice.getYblance()));
            } else {
                tvPay.setText("  " + getString(R.string.rmb) + String.valueOf(gprice.getPrice()));
            }
        }


    }
    /**
     * Plate-entry dialog. A new dialog is created unless the shared dialog is currently showing,
     * in which case its views are reused. The adapter, listeners and text watcher are attached
     * anew on every call.
     */
    public void showSelectCarNumber() {
        if(dialog==null||!dialog.isShowing()){
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.car_number_select_dialog);
        }

        final GridView mGridView = (GridView) dialog.findViewById(R.id.mgridview);
        final TextView mTitle = (TextView) dialog.findViewById(R.id.title);
        final TextView determine = (TextView) dialog.findViewById(R.id.determine);
        final TextView prompt = (TextView) dialog.findViewById(R.id.prompt);
        // The determine button is relabelled as a delete key, which removes the last character of
        // the plate typed so far.
        determine.setText(R.string.delete);

        final CarSelectAdpater adapter = new CarSelectAdpater(this);

        dialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTitle.getText().toString();
                if (text.length() != 0)
                    mTitle.setText(text.substring(0, text.length() - 1));
            }
        });
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Input stops at 7 characters, the length checkDate requires.
                if(mTitle.getText().toString().length()!=7){
                    mTitle.append(adapter.getItem(position));}
            }
        });
        mTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    prompt.setVisibility(View.GONE);
                } else {
                    prompt.setVisibility(View.VISIBLE);
                }
                // The grid's content follows the input length. Empty shows adapter.province() and
                // hides delete, one character switches to adapter.letter() and shows delete, and
                // at 7 characters the plate is written to carNumber and the dialog closes.
                if (s.length() == 0) {
                    adapter.province();
                    determine.setVisibility(View.GONE);
                } else if (s.length() == 1) {
                    adapter.letter();
                    determine.setVisibility(View.VISIBLE);
                } else if (s.length() == 7) {
                    carNumber.setText(s.toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Stretches the dialog to the display width, as in showDiloag.
        lp.width = display.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
