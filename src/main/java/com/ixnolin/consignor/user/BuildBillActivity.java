/*
 * Collects invoice details, either an ordinary invoice or a value-added one, together with the
 * recipient's name, phone and postal address, then checks them and builds a Bill. Without an
 * OrderSummary extra, confirming returns the Bill to the caller; with one, a pay button hands the
 * Bill and the computed total to the payment screen. The falg field picks which form is shown,
 * which check runs in buidBill and which tax charge setPayMoney uses. Region picking runs through
 * Controller: its results arrive as messages on the handler, which opens and refills a province,
 * city and area dialog and writes the result into whichever TextView the textView field points to.
 * Recipient and value-added details are saved per user in the local xUtils database, and onCreate
 * reads them back so saved entries can be picked again.
 */
package com.ixnolin.consignor.user;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Bill;
import com.ixnolin.consignor.bean.CommentAdd;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.ValueAddModel;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.BillPresenter;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 创建发票
 *
 */
@ContentView(R.layout.bill_details)
public class BuildBillActivity extends BaseActivity  implements RadioGroup.OnCheckedChangeListener{
    /**
     * Views below are bound by xUtils when onCreate calls x.view().inject, so none of them can be
     * used before that call.
     */
    @ViewInject(R.id.bill_title)
    private EditText billTitle;
    @ViewInject(R.id.bill_number)
    private EditText billNumber;
    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.phone)
    private EditText phone;
    @ViewInject(R.id.heading_code)
    private EditText headingCode;
    /**
     * Holds the taxpayer code field; onCheckedChanged shows it only for the company choice.
     */
    @ViewInject(R.id.heading_code_layout)
    private View headingCodeLayout;
    @ViewInject(R.id.selet)
    private RadioGroup radioGroup;
    @ViewInject(R.id.detailed_address)
    private EditText detailedAddress;

    @ViewInject(R.id.iv_more)
    ImageView ivMore;
    @ViewInject(R.id.iv_value_more)
    ImageView ivValueMore;

    private ProvinceSelectAdpater provinceSelectAdpater;
    /**
     * True once a city list is showing in the region dialog. It changes how the dialog's confirm
     * and cancel buttons behave.
     */
    private boolean isCity;// 只查询到城市
    /**
     * Names picked in the region dialog; the confirm and cancel paths join them with commas into
     * the text written to textView.
     */
    private String province;
    private String area;
    private String city;
    private Controller controller;
    /**
     * provinces is the top level list, kept so cancel can go back to it; citys holds whichever
     * city or area list was loaded last.
     */
    List<Province> provinces,citys;
    // 所在地区dialog
    private Dialog dialog;
    /**
     * Taken from the dialog in showProvinceDilog; cancel hides it when going back to the province
     * list.
     */
    private View determine;
    private TextView mTitle;
    private OrderSummary orderSummary;
    /**
     * Invoice charge plus mail charge, as last set by setPayMoney; this total is passed to
     * BillPresenter when paying.
     */
    private double pay_Money;
    /**
     * The TextView that receives the picked region: the company address for value-added invoices,
     * or the recipient address. onClick sets it when either address view is clicked.
     */
    TextView textView;
    /**
     * Saved value-added invoice rows for the current user, passed to MoreAddActivity so the user
     * can pick one.
     */
    ArrayList<ValueAddModel> valueAddlist;
    @ViewInject(R.id.pay_money)
    private TextView payMoney;
    @ViewInject(R.id.pay_totalmoney)
    private TextView payTotalMoney;
    @ViewInject(R.id.confirm)
    private Button confirm;
    @ViewInject(R.id.bottom)
    private View bottom;

    @ViewInject(R.id.company_phone)
    private EditText companyPhone;
    @ViewInject(R.id.value_detailed_address)
    private EditText valueDetailed_address;
    @ViewInject(R.id.added_value_bill_title)
    private EditText addedValueBillTitle;
    @ViewInject(R.id.address)
    private TextView addedValuEaddress;
    @ViewInject(R.id.bank_name)
    private EditText bankName;
    @ViewInject(R.id.bank_number)
    private EditText bankNumber;
    @ViewInject(R.id.added_value_bill_layout)
    private View addedValueLayout;
    // 地址
    @ViewInject(R.id.comment_address)
    private TextView maddress;
    /**
     * True when the value-added invoice form is selected, false for the ordinary form, which is
     * the starting state.
     */
    private boolean falg;
    @ViewInject(R.id.scro)
    private ScrollView scrollView;
    @ViewInject(R.id.added_value_bill)//增票
    private View added_value_bill;
    @ViewInject(R.id.added_value_bill_text)//增票
    private TextView added_value_bill_text;
    @ViewInject(R.id.added_value_bill_iamge)//增票
    private ImageView added_value_bill_iamge;
    @ViewInject(R.id.common_bill)//普通发票
    private View common_bill;
    @ViewInject(R.id.common_bill_text)//普通发票
    private TextView common_bill_text;
    @ViewInject(R.id.common_bill_image)//普通发票
    private ImageView common_bill_image;
    @ViewInject(R.id.common_bill_layout)
    private View common_bill_layout;

    /**
     * Handles Controller's region results. It is created without a looper, so it runs on the
     * thread that creates the activity. If results come back as messages here, they are handled
     * after the click that asked for them has already set textView.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                // Province list loaded: store it and open a new region dialog at province level.
                case 4: {
                    provinces = (List<Province>) msg.obj;
                    showProvinceDilog();
                }break;
                // Cities of the picked province: switch to city mode so confirm can accept
                // province plus city.
                case 5: {
                    isCity =true;
                    citys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(citys);
                }break;
                // Areas of the picked city. When the list is empty, province and city alone are
                // written as the address and the dialog closes. The adapter still gets the empty
                // list.
                case 7: {
                    citys = (List<Province>) msg.obj;
                    if(citys.size()==0){
                        String address = province+","+city;
                        textView.setText(address);
                        dialog.dismiss();
                    }
                    provinceSelectAdpater.setDate(citys);
                }break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        MyApplication.getInstance().addActivity(this, BuildBillActivity.class.getSimpleName());
        TextView tv = (TextView) findViewById(R.id.title_tv);
        tv.setText("发票详情");

        // Whether an OrderSummary extra is present decides the screen's mode: paying, with the
        // bottom bar and the confirm button hidden, or return-only, where confirm sends the Bill
        // back.
        orderSummary = (OrderSummary) getIntent().getSerializableExtra("OrderSummary");
        if(orderSummary!=null){
            bottom.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.INVISIBLE);
            // Starts with the ordinary invoice charge, because falg is false until the value-added
            // option is clicked.
            setPayMoney(orderSummary.getOderBillBean().getTaxCharge(),orderSummary.getOderBillBean().getMailCharge());
        }else{
            bottom.setVisibility(View.GONE);
        }


        controller = new Controller(this,handler);
        DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
        try {
            // If the user has any saved recipient rows, the more icon next to the address is shown
            // so one can be picked. A failed query only logs, and the icon stays hidden.
            List<CommentAdd> list = db.selector(CommentAdd.class).where("userid","=",MyApplication.getUser_2().getUsreId()).findAll();
            if (list.size()>0) {
                ivMore.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //增值票数据库model
        try {
            // Same as above for saved value-added invoice details. The list is kept so
            // iv_value_more can pass it on.
            valueAddlist = (ArrayList<ValueAddModel>) db.selector(ValueAddModel.class).where("userid","=",MyApplication.getUser_2().getUsreId()).findAll();
            if(valueAddlist!=null&&valueAddlist.size()>0){
                ivValueMore.setVisibility(View.VISIBLE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // After 200 ms, on the timer's background thread, forces the soft keyboard open for
        // billTitle and then at once hides it from that window.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(billTitle, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(billTitle.getWindowToken(),0);
            }

        }, 200);

        //设置发票单选按钮
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Every click is routed here by xUtils. After the switch, the tail of the method refreshes the
     * displayed totals for whichever invoice type is now selected.
     */
    @Event({ R.id.iv_more,R.id.confirm, R.id.back_btn, R.id.address, R.id.comment_address ,R.id.added_value_bill,R.id.common_bill,R.id.pay,R.id.iv_value_more })
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                Intent intent=new Intent(this,MoreAddActivity.class);
                // Request code 389 is matched in onActivityResult to fill the recipient fields.
                startActivityForResult(intent, 389);
                break;
            case R.id.confirm: {
                Bill confirmUserBill = buidBill();
                if (confirmUserBill!=null) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("bill", confirmUserBill);
                    // Result code 1 carries the Bill back to the calling screen. When the check
                    // fails, the early return skips the total refresh below.
                    setResult(1, intent1);
                    finish();
                } else {
                    return;
                }
                break;
            }
            case R.id.back_btn:
                finish();
                break;
            case R.id.address:
                // Loads provinces. The dialog opens when message 4 arrives, and the picked region
                // goes to the company address view set on the next line.
                controller.getProvince();
                textView = addedValuEaddress;
                break;
            case R.id.iv_value_more:
                //增值票数据回显
                Intent intent1 = new Intent(this,MoreAddActivity.class);
                intent1.setAction("action_value");
                intent1.putExtra("model",valueAddlist);
                // Request code 390 brings back one saved value-added entry to fill the company
                // fields.
                startActivityForResult(intent1, 390);
                break;
            case R.id.common_bill://普通发票
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                // Switches to the ordinary invoice: shows its form, hides the value-added form and
                // swaps the checked and unchecked styles on the two option views.
                falg = false;
                common_bill_layout.setVisibility(View.VISIBLE);
                addedValueLayout.setVisibility(View.GONE);
                common_bill.setBackground(getResources().getDrawable(R.drawable.appointment_bg3));
                common_bill_text.setTextColor(getResources().getColor(R.color.app_color));
                common_bill_image.setImageResource(R.mipmap.check_ico_pressed40);
                added_value_bill.setBackground(getResources().getDrawable(R.drawable.appointment_bg4));
                added_value_bill_text.setTextColor(Color.parseColor("#444444"));
                added_value_bill_iamge.setImageResource(R.mipmap.invoice_check_ico_);
                break;
            case R.id.added_value_bill://增值发票
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                // Switches to the value-added invoice, the mirror image of the case above. The
                // total refresh below then uses the value-added tax charge.
                falg = true;
                common_bill_layout.setVisibility(View.GONE);
                common_bill.setBackground(getResources().getDrawable(R.drawable.appointment_bg4));
                common_bill_text.setTextColor(Color.parseColor("#444444"));
                common_bill_image.setImageResource(R.mipmap.invoice_check_ico_);
                added_value_bill.setBackground(getResources().getDrawable(R.drawable.appointment_bg3));
                added_value_bill_text.setTextColor(getResources().getColor(R.color.app_color));
                added_value_bill_iamge.setImageResource(R.mipmap.check_ico_pressed40);
                addedValueLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.pay :
                Bill bill = buidBill();
                if(bill!=null){
                    BillPresenter billPresenter = new BillPresenter();
                    // The payment screen gets the order, the checked Bill and the current total
                    // held in pay_Money.
                    billPresenter.setData(this, orderSummary, bill, pay_Money);
                    PayActivityNew.startPayActivity(this, false, 10, billPresenter);
                } else {
                    return;
                }
                break;
            case R.id.comment_address:
                controller.getProvince();
                // Same region flow as the company address, but the result goes to the recipient
                // address view.
                textView = maddress;
                break;
        }

        // Recomputes the totals after every click in paying mode, so the shown amount always
        // follows falg.
        if (orderSummary != null) {
            if (falg) {
                setPayMoney(orderSummary.getOderBillBean().getAddValTaxCharge(), orderSummary.getOderBillBean().getMailCharge());
            } else {
                setPayMoney(orderSummary.getOderBillBean().getTaxCharge(), orderSummary.getOderBillBean().getMailCharge());
            }
        }
    }

    /**
     * 检验数据
     */
    public boolean CheckDate() {
        // Checks fields in order and stops at the first one that fails, showing a single toast for
        // it. The taxpayer code is required only when the company radio button is checked.
        boolean flag = false;
        if (TextUtils.isEmpty(billTitle.getText().toString())) {
            ToastUtil.showToast(this, "请输入发票抬头");
        } else if (!CheckDate.isRealName(name.getText().toString())) {
            ToastUtil.showToast(this, "请输入正确的姓名");
        } else if (radioGroup.getCheckedRadioButtonId()==R.id.company&&TextUtils.isEmpty(headingCode.getText().toString())) {
            ToastUtil.showToast(this, "请输入纳税识别号");
        } else if (!CheckDate.isMobile(phone.getText().toString())) {
            ToastUtil.showToast(this, "请输入正确的收件电话号码");
        } else if (TextUtils.isEmpty(detailedAddress.getText().toString())) {
            ToastUtil.showToast(this, "请输入收件详细地址");
        } else if (TextUtils.isEmpty(maddress.getText().toString())) {
            ToastUtil.showToast(this, "请选择收件地址");
        } else {
            flag = true;
        }
        return flag;
    }
    /**
     * 检验
     */
    public boolean CheckDate2() {
        // Check for the value-added form. It covers the company title, taxpayer number, region,
        // address and bank fields, then the same recipient checks as CheckDate. The company phone
        // is not required.
        boolean flag = false;
        if (TextUtils.isEmpty(addedValueBillTitle.getText()
                .toString())) {
            ToastUtil.showToast(this, "请输入发票抬头");

        } else if (TextUtils.isEmpty(billNumber.getText().toString())) {
            ToastUtil.showToast(this, "请输入纳税识别号");

        } else if (TextUtils.isEmpty(addedValuEaddress.getText().toString())) {
            ToastUtil.showToast(this, "请选择公司地区");
        } else if (TextUtils.isEmpty(valueDetailed_address.getText()
                .toString())) {
            ToastUtil.showToast(this, "请输入公司详细地址");
        } else if (TextUtils.isEmpty(bankName.getText().toString())) {
            ToastUtil.showToast(this, "请输入开户银行名称");
        } else if (TextUtils.isEmpty(bankNumber.getText().toString())) {
            ToastUtil.showToast(this, "请输入银行帐号");
        } else if (!CheckDate.isRealName(name.getText().toString())) {
            ToastUtil.showToast(this, "请输入正确的姓名");
        } else if (!CheckDate.isMobile(phone.getText().toString())) {
            ToastUtil.showToast(this, "请输入正确的收件电话号码");
        } else if (TextUtils.isEmpty(detailedAddress.getText().toString())) {
            ToastUtil.showToast(this, "请输入收件详细地址");
        } else if (TextUtils.isEmpty(maddress.getText().toString())) {
            ToastUtil.showToast(this, "请选择收件地址");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 设置支付总金额
     * @param pay_Money
     * @param a 运费
     */
    public void setPayMoney(double pay_Money,double a) {
        // Adds the mail charge a to the invoice charge and formats the sum to two decimals after
        // the R.string.rmbf prefix. For example, charge 3.5 and mail 10 shows 13.50 as the total
        // and 10.00 as the mail cost.
        Spanned text = Html.fromHtml("支付金额<font color=#ff5001>" + getString(R.string.rmbf)+String.format("%.2f",(a +pay_Money)) + "</font>");
        payTotalMoney.setText(text);
        Spanned text2 = Html.fromHtml("(邮寄费用: <font color=#ff5001>" + getString(R.string.rmbf)+String.format("%.2f",a) + ")");
        this.payMoney.setText(text2);
        // The parameter hides the field of the same name, so this. is needed to store the total
        // that buidBill's caller later pays.
        this.pay_Money = pay_Money + a;

    }


    /**
     * 创建发票
     */
    public Bill buidBill() {
        // Returns null when the active form's check fails. Otherwise it builds the Bill and also
        // saves the entered details locally before returning it.
        Bill userBill = null;
        if (!falg) {//不是增值发票
            if (!CheckDate()) {
                return null;
            }
            // Receiver type code: 1 for company, 2 for person, and 0 if neither radio button is
            // checked.
            int receiveType = 0;
            /*是普通发票*/
            if (radioGroup.getCheckedRadioButtonId() == R.id.company) {//企业发票
                receiveType = 1;
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.person) {//个人用户
                receiveType = 2;
            }
            // The "1" argument marks an ordinary invoice; the value-added constructor below gets
            // "2".
            userBill = new Bill(name.getText().toString(),
                    phone.getText().toString(), maddress.getText().toString(),
                    detailedAddress.getText().toString(), "1", billTitle
                    .getText().toString(), headingCode.getText()
                    .toString(), receiveType);
        } else {//选择增值发票
            if (!CheckDate2()) {
                return null;
            }
            userBill = new Bill(true, name.getText().toString(),
                    phone.getText().toString(), maddress.getText().toString(),
                    detailedAddress.getText().toString(), "2",
                    addedValueBillTitle.getText().toString(), billNumber
                    .getText().toString(), addedValuEaddress.getText()
                    .toString(), valueDetailed_address.getText().toString(),
                    companyPhone.getText().toString(), bankName.getText()
                    .toString(), bankNumber.getText().toString());
        }

        //1.更新sqlite
        DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
        // The recipient row starts with id 0. If a row with the same name already exists for this
        // user, its id is copied in, so saveOrUpdate updates that row instead of adding a
        // duplicate.
        CommentAdd commentAdd = new CommentAdd(0, name.getText().toString(),
                phone.getText().toString(), maddress.getText()
                .toString(), detailedAddress.getText()
                .toString());
        commentAdd.setUserid(MyApplication.getUser_2().getUsreId());
        //增值票保存进数据库的数据
        ValueAddModel model_value = null;
        try {
            CommentAdd commentAdd2 = db.selector(CommentAdd.class).where("name","=",name.getText().toString()).and("userid","=",MyApplication.getUser_2().getUsreId()).findFirst();
            if(commentAdd2!=null){
                commentAdd.setId(commentAdd2.getId());
                // The value-added details are tied to the id of the matching recipient row.
                model_value = new ValueAddModel( 0,addedValueBillTitle.getText().toString(),
                        billNumber.getText().toString(), addedValuEaddress.getText()
                        .toString(), valueDetailed_address.getText().toString(),
                        companyPhone.getText().toString(), bankName.getText()
                        .toString(), bankNumber.getText().toString(),commentAdd2.getId());
            }
            db.saveOrUpdate(commentAdd);
            // For a new recipient, the row is read back after saving so its stored id can be used
            // to link the value-added details.
            if (model_value == null) {
                commentAdd2 = db.selector(CommentAdd.class).where("name", "=", name.getText().toString()).and("userid", "=", MyApplication.getUser_2().getUsreId()).findFirst();
                if (commentAdd2 != null)
                    model_value = new ValueAddModel(0, addedValueBillTitle.getText().toString(),
                            billNumber.getText().toString(), addedValuEaddress.getText()
                            .toString(), valueDetailed_address.getText().toString(),
                            companyPhone.getText().toString(), bankName.getText()
                            .toString(), bankNumber.getText().toString(), commentAdd2.getId());

            }
            // Reuses the id of a saved value-added row with the same company name for this user,
            // so saving updates it rather than inserting a second copy.
            ValueAddModel model = db.selector(ValueAddModel.class).where("compayName","=",addedValueBillTitle.getText().toString()).and("userid","=",MyApplication.getUser_2().getUsreId()).findFirst();
            if(model!=null){
                model_value.setId(model.getId());
            }
            model_value.setUserid(MyApplication.getUser_2().getUsreId());
            // Value-added details are saved only when that form is selected. The recipient row
            // above is saved for both invoice types.
            if (falg) {
                db.saveOrUpdate(model_value);
            }

        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return userBill;
    }

    /**
     * Each call builds a new dialog at province level. Picking a province requests its cities
     * (message 5), picking a city requests its areas (message 7), and picking an area writes
     * province, city and area to textView.
     */
    public void showProvinceDilog() {
        isCity = false;
        provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
        dialog = CityDialogUtils.showCity(this,getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View mView) {
                // Confirm does nothing at province level; once a city list is showing, it accepts
                // province plus city.
                if(isCity){
                    String address = province+","+city;
                    textView.setText(address);
                    dialog.dismiss();
                }
            }

            @Override
            public void cancel(View mView) {
                // In city mode, cancel goes back to the province list and title. At province level
                // it closes the dialog.
                if(isCity){
                    determine.setVisibility(View.GONE);
                    isCity=false;
                    mTitle.setText(R.string.whole_country);
                    provinceSelectAdpater.setDate(provinces);
                }else{
                    dialog.dismiss();
                }
            }

            @Override
            public void itemClick(int i) {
                Province mProvince = provinceSelectAdpater.getItem(i);
                System.out.println("province" + mProvince.getType());
                // Item type 3 is an area, 2 is a city, and anything else is treated as a province.
                if (mProvince.getType() == 3) {
                    area = mProvince.getName();
                    String address = province + ","+city+"," + area;
                    textView.setText(address);
                    dialog.dismiss();
                } else if (mProvince.getType() == 2) {
                    city = mProvince.getName();
                    mTitle.setText(province+","+city);
                    controller.getArea(mProvince.getId());
                } else {
                    province = mProvince.getName();
                    mTitle.setText(province);
                    controller.getCity(mProvince.getId());
                }

            }
        });
        // Looked up after showCity returns; the callbacks above use them only when the user
        // interacts with the dialog.
        mTitle = (TextView) dialog.findViewById(R.id.title);
        determine = dialog.findViewById(R.id.determine);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes need RESULT_OK and a non-null model extra. Otherwise the form is left
        // unchanged.
        if(requestCode==389){
            if(resultCode==RESULT_OK&&data!=null&&data.getSerializableExtra("model")!=null){
                CommentAdd model = (CommentAdd) data.getSerializableExtra("model");
                initAddData(model);

            }
        }else if(requestCode==390){
            if(resultCode==RESULT_OK&&data!=null&&data.getSerializableExtra("model")!=null){
                // Fills every company field from the picked saved entry. The recipient fields are
                // not touched.
                ValueAddModel model = (ValueAddModel) data.getSerializableExtra("model");
                addedValueBillTitle.setText(model.getCompayName());
                billNumber.setText(model.getNumber());
                addedValuEaddress.setText(model.getAdd());
                valueDetailed_address.setText(model.getDetailadd());
                companyPhone.setText(model.getCompayPhone());
                bankName.setText(model.getBankName());
                bankNumber.setText(model.getBankNo());
            }
        }
    }

    /**
     * Fills the recipient fields from a saved row. A null model leaves them as they are.
     */
    private void initAddData(CommentAdd model) {
        if (model != null) {
            name.setText(model.getName());
            phone.setText(model.getPhone());
            maddress.setText(model.getAdd());
            detailedAddress.setText(model.getDetailadd());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The taxpayer code layout is visible only for the company choice, matching the rule in
        // CheckDate.
        switch (checkedId) {
            case R.id.company:
                headingCodeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.person:
                headingCodeLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate under the same simple class name.
        MyApplication.getInstance().removeActivity(BuildBillActivity.class.getSimpleName());
    }

    /**
     * Required by BaseActivity; this screen has nothing to stop here.
     */
    @Override
    public void stopHandler() {

    }

}
