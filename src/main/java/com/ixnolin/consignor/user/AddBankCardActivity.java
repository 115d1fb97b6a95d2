/*
 * Lets the user add a bank card by collecting bank, sub-branch, holder name, phone and card
 * number, plus a province and city from a two-level picker, and passing them to
 * Controller.onAddCard. Region data is requested in onCreate and comes back on the handler as a
 * what=79 message carrying an AllProvinceBean; only then is the picker built, so the city field
 * does nothing before that. While the user types, the card-number field regroups itself into
 * blocks of four digits, using fields shared by the watcher's three callbacks in their fixed
 * order. A what=0 reply posts a CardUpdateEvent and closes the screen.
 */
package com.ixnolin.consignor.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AllProvinceBean;
import com.ixnolin.consignor.bean.CardUpdateEvent;
import com.ixnolin.consignor.bean.CityBean;
import com.ixnolin.consignor.bean.ProvinceBean;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_bank)
public class AddBankCardActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    TextView tvTitle;

    @ViewInject(R.id.edit_bank)
    EditText editName;

    @ViewInject(R.id.edit_bank_sub)
    EditText editSub;

    @ViewInject(R.id.edit_bank_phone)
    EditText editPhone;

    @ViewInject(R.id.edit_bank_no)
    EditText editBankNo;

    @ViewInject(R.id.edit_bank_name)
    EditText editUserName;

    @ViewInject(R.id.edit_bank_city)
    TextView bankCity;

    private Controller controller;

    /**
     * Province and city joined as "province,city" when a picker choice is made; it stays null
     * until then and is passed on submit as it is.
     */
    String bankAddress;
    private String mPro;
    private String mCity;

    AllProvinceBean allProvinceBean;
    private OptionsPickerView pvOptions;
    /**
     * State shared by the card-number TextWatcher: each edit runs beforeTextChanged,
     * onTextChanged, then afterTextChanged, so values set in one callback are read by the next.
     */
    int beforeTextLength = 0;
    int onTextLength = 0;
    /**
     * True only when the length changed, exceeds 3, and no regrouping is already under way. The
     * setText inside afterTextChanged re-enters the watcher while this is still true, so
     * onTextChanged flips it to false and the nested pass does nothing, which stops the recursion.
     */
    boolean isChanged = false;
    int location = 0;
    private StringBuffer buffer = new StringBuffer();  //变化后字符串
    int konggeNumberB = 0;  //含空格数字符串原有空格的位数
    private char[] tempChar;  //输入字符串

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // The controller replies through handler, so it is created before any request below.
        controller = new Controller(this,handler) ;

        tvTitle.setText("添加银行卡");
        // Asynchronous; the reply is what builds the city picker.
        controller.getRegionData();

        // The holder name is prefilled from the logged-in user but can still be edited.
        editUserName.setText(MyApplication.getUser_2().getRealName());
        editBankNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Record the length and the number of spaces before the edit, so afterTextChanged
                // moves the cursor only by the spaces it adds.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                // After the clear in beforeTextChanged, the buffer holds the whole text after the
                // edit.
                buffer.append(s.toString());
                if (onTextLength != beforeTextLength && onTextLength > 3 && isChanged == false) {  //每隔四位加一个空格
                    isChanged = true;
                } else {
                    isChanged = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = editBankNo.getSelectionEnd();
                    int index = 0;
                    // Strip every space, then insert one wherever index % 5 == 4. For "12345678" a
                    // space goes in at index 4, giving "1234 5678". The loop checks the growing
                    // length, so no trailing space follows a full group, and "1234" gets none.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        if (index % 5 == 4) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Move the cursor past newly added spaces: typing a fifth digit into "1234"
                    // means 0 old and 1 new space, so the cursor goes from 5 to 6, just after
                    // "1234 5". The clamp below keeps it inside the text.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // Calling setText re-enters this watcher; isChanged is reset only afterwards,
                    // which keeps the nested pass from regrouping again.
                    editBankNo.setText(str);
                    Editable etable = editBankNo.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }

    @Event(value = {R.id.back_btn, R.id.edit_bank_city, R.id.btn_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_submit:
                // The card number is sent as displayed, with its grouping spaces.
                if (check()) {
                    controller.onAddCard(editName.getText().toString(),
                            editSub.getText().toString(),
                            editUserName.getText().toString(),
                            editPhone.getText().toString(),
                            editBankNo.getText().toString(),
                            bankAddress);
                }
                break;
            case R.id.edit_bank_city:
                // pvOptions exists only after the region reply arrives, so tapping the field
                // before then has no effect.
                if (pvOptions!=null) {
                    pvOptions.show();
                }

                break;
        }
    }


    /**
     * Builds the province/city picker from allProvinceBean, so it must run only after that field
     * is set, as the what=79 branch does; it preselects indexes 0 and 1.
     */
    private void initOptionPicker() {
        pvOptions =new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mPro = allProvinceBean.getmProvinces().get(options1).getName();
                // options1 indexes the province list and options2 the cities of that province;
                // only the city is shown, while the province is kept in bankAddress.
                mCity = allProvinceBean.getmAllCitys().get(options1).get(options2).getName();
                bankAddress=mPro+","+mCity;
                bankCity.setText(mCity);
            }
        }).setTitleText("城市选择").setContentTextSize(20).setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1).setCancelColor(getResources().getColor(R.color.text_color3)).setSubmitColor(getResources().getColor(R.color.colorAccent))
                .isRestoreItem(true).isCenterLabel(false).setLabels("", "", "区").setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String tx = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                    }
                }).build();

//设置二级联动数据
        pvOptions.setPicker(allProvinceBean.getmProvinces(), allProvinceBean.getmAllCitys());


    }
    /**
     * Dispatches controller replies by what: 1 shows the message string, 79 stores the region data
     * and builds the picker, and 0 means the card was added, so it posts a CardUpdateEvent with
     * mValue 2, shows a toast and closes.
     */
    private Handler handler=new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String message1 = (String) msg.obj;
                    ToastUtil.showToast(AddBankCardActivity.this, message1);
                    break;
                case 79:
                    allProvinceBean= (AllProvinceBean) msg.obj;
                    initOptionPicker();
                    break;
                case 0:
                    CardUpdateEvent event=new CardUpdateEvent();
                    event.mValue=2;
                    EventBus.getDefault().post(event);
                    ToastUtil.showToast(AddBankCardActivity.this,"添加成功");
                    finish();
                    break;
            }
        }

    };


    @Override
    public void stopHandler() {

    }

    /**
     * Checks fields in a fixed order and stops at the first empty one with its own toast: card
     * number, bank, phone, sub-branch, holder name. Only when all are filled is the trimmed phone
     * checked with CheckDate.isMobile.
     */
    private boolean check() {
        if (editBankNo.getText().length() == 0) {
            ToastUtil.showToast(AddBankCardActivity.this, "请输入银行卡号");
            return false;
        }
        if (editName.getText().length() == 0) {
            ToastUtil.showToast(AddBankCardActivity.this, "请输入开户银行");
            return false;
        }

        if (editPhone.getText().length() == 0) {
            ToastUtil.showToast(AddBankCardActivity.this, "请输入手机号码");
            return false;
        }

        if (editSub.getText().length() == 0) {
            ToastUtil.showToast(AddBankCardActivity.this, "请输入开户银行支行名字");
            return false;
        }
        if (editUserName.getText().length() == 0) {
            ToastUtil.showToast(AddBankCardActivity.this, "请输入开户名字");
            return false;
        }

        if (!CheckDate.isMobile(editPhone.getText().toString().trim())) {
            ToastUtil.showToast(AddBankCardActivity.this, "请输入正确的手机号码");
            return false;
        }

        return true;
    }
}
