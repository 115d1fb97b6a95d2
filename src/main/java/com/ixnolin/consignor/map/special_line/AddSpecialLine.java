/*
 * Lets the user pick a start and an end region, enter a main mobile number plus extra numbers, and
 * submit the result as a new freight line through the map Controller. Each address is picked in
 * SelectAddVActivity, and the shared textView field records which address view the returned name
 * fills. checkDate must pass before submitting, because it also builds the comma-joined phones
 * string that addFreightLine receives. The controller's reply comes back on handler: what 0 means
 * success and closes the screen, what 1 shows an error. A second handler serves the user
 * Controller and drives the province and city dialog through the provinces, citys and isCity
 * state.
 */
package com.ixnolin.consignor.map.special_line;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Aciton;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.FreightLineInfoBean;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 添加路线
 *
 */
@ContentView(R.layout.add_special_line)
public class AddSpecialLine extends BaseActivity {
    //请求码
    private static final int CODE_PRO = 1111;
    private String city;
    List<Province> citys;
    @ViewInject(R.id.content)
    private LinearLayout contentLayout;
    List<EditText> editTexts = new ArrayList<>();
    private Controller controller;
    private com.ixnolin.consignor.user.contoller.Controller userController;
    private String phones;
    private View determine;
    private String province;
    private boolean isCity;
    private Dialog dialog;
    private TextView mTitle;
    private List<Province> provinces;
    private ProvinceSelectAdpater provinceSelectAdpater;
    /**
     * Replies from the user Controller: what 1 shows a message, what 4 delivers the province list
     * and opens the dialog, and what 5 delivers the cities of the chosen province.
     */
    private Handler userHander = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(AddSpecialLine.this, message);
                    break;

                case 4:
                    provinces = (List<Province>) msg.obj;
                    showDilog();
                    break;
                case 5:
                    // Setting isCity makes the dialog's cancel button step back to the province
                    // list instead of closing the dialog.
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    // Relies on showDilog having created the adapter, which happens when message 4
                    // arrives.
                    provinceSelectAdpater.setDate(citys);
                    break;
            }
        }

        ;
    };
    @ViewInject(R.id.start_address)
    private TextView startAddress;
    @ViewInject(R.id.end_address)
    private TextView endAddress;
    @ViewInject(R.id.phone_number)
    private EditText phoneNumber;
    /**
     * Target of the address picker that is currently open; the click handlers set it before
     * launching, and both onActivityResult and the dialog's itemClick write into it.
     */
    private TextView textView;
    /**
     * Lines the caller already has, used by checkDate to reject a duplicate start and end pair.
     */
    ArrayList<FreightLineInfoBean> freightLineInfoBeans;


    /**
     * Replies from the map Controller to addFreightLine: what 0 is success and what 1 is a failure
     * message.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //发送添加成功事件
                    EventBus.getDefault().post(new Aciton("add_special_line_success", ""));
                    //清空数据
                    startAddress.setText("");
                    endAddress.setText("");
                    // The extra phone rows and editTexts are cleared together so the list stays in
                    // step with the layout.
                    contentLayout.removeAllViews();
                    editTexts.clear();
                    phoneNumber.setText("");
                    String message = (String) msg.obj;
                    ToastUtil.showToast(AddSpecialLine.this, message);
                    //添加成功后关闭页面
                    finish();

                    break;


                case 1:
                    String mesagge = (String) msg.obj;
                    ToastUtil.showToast(AddSpecialLine.this, mesagge);
                    break;


            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);
        ((TextView) (TextView) findViewById(R.id.title_tv)).setText("添加专线");
        freightLineInfoBeans = (ArrayList<FreightLineInfoBean>) getIntent().getSerializableExtra("FreightLineInfoBean");
        // A missing extra becomes an empty list so the contains call in checkDate never sees null.
        if (freightLineInfoBeans == null) {
            freightLineInfoBeans = new ArrayList<>();
        }

        controller = new Controller(this, handler);
        userController = new com.ixnolin.consignor.user.contoller.Controller(AddSpecialLine.this, userHander);
    }

    @Event({R.id.add, R.id.start_address_layout,
            R.id.end_address_layout, R.id.add_phone})
    private void onEvent(View view) {
        switch (view.getId()) {
            case R.id.add:
                if (checkDate()) {
                    // phones is filled in by checkDate as a side effect, so it must be called
                    // first; the order inside this && is what guarantees that.
                    controller.addFreightLine(startAddress.getText().toString(), endAddress.getText().toString(), phones);
                }
                break;
            case R.id.start_address_layout:
                //地区联动选择
                textView = startAddress;
                Intent intent = new Intent(AddSpecialLine.this, SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                startActivityForResult(intent, CODE_PRO);
                break;

            case R.id.end_address_layout:
                // Same picker as the start address; only the target view differs.
                textView = endAddress;
                Intent endIntent = new Intent(AddSpecialLine.this, SelectAddVActivity.class);
                endIntent.putExtra("hasAll", false);
                startActivityForResult(endIntent, CODE_PRO);
                break;
            case R.id.add_phone:
                addPhoneEdit();

                break;


        }

    }

    private void addPhoneEdit() {
        // The fixed phoneNumber field counts as one number, so four extra rows bring the total to
        // five.
        if (contentLayout.getChildCount() == 4) {
            ToastUtil.showToast(this, "最多只能添加五个电话号码");
            return;
        }
        final View phone_edit_text = View.inflate(AddSpecialLine.this, R.layout.phone_edit_text, null);
        final EditText editText = (EditText) phone_edit_text.findViewById(R.id.phone_number);
        // Each row's EditText is tracked in editTexts so checkDate can read it without walking the
        // layout.
        editTexts.add(editText);
        phone_edit_text.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row and its EditText are removed together so checkDate never validates a
                // deleted row.
                contentLayout.removeView(phone_edit_text);
                editTexts.remove(editText);
            }
        });
        contentLayout.addView(phone_edit_text);
    }

    //显示地址
    public void showDilog() {
        // The adapter starts with the province list; later replies on message 5 swap city data
        // into the same adapter.
        provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
        dialog = CityDialogUtils.showCity(this, getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {


            @Override
            public void determine(View view) {

            }

            @Override
            public void cancel(View view) {

                // In city mode, cancel returns to the province list and resets the title; at the
                // province level it closes the dialog.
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
                // An item of type 2 is treated as a city and completes the selection. Any other
                // type is treated as a province, and its cities are requested; they arrive later
                // as message 5 on userHander.
                if (mProvince.getType() == 2) {
                    city = mProvince.getName();
                    mTitle.setText(province + "," + city);
                    textView.setText(mProvince.getName());
                    dialog.dismiss();
                } else {
                    province = mProvince.getName();
                    mTitle.setText(province);
                    userController.getCity(mProvince.getId());
                }

            }
        });

        // The listener callbacks above use mTitle, so they depend on this lookup having run after
        // the dialog was created.
        mTitle = (TextView) dialog.findViewById(R.id.title);
    }


    public void onClick(View view) {
        finish();
    }

    /**
     * Checks run in this order: start address, end address, duplicate route, then the main number
     * with CheckDate.isMobile, then each extra number. Extra numbers are only required to be 11
     * characters long. For example, a main number M with extras X and Y produces phones "M,X,Y".
     */
    public boolean checkDate() {
        if (TextUtils.isEmpty(startAddress.getText().toString())) {
            ToastUtil.showToast(this, "请选择出发地");
            return false;
        } else if (TextUtils.isEmpty(endAddress.getText().toString())) {
            ToastUtil.showToast(this, "请选择目的地");
            return false;
        } else {
            FreightLineInfoBean freightLineInfoBean = new FreightLineInfoBean(startAddress.getText().toString(), endAddress.getText().toString().toString(), true);
            // Whether two routes count as the same depends on how FreightLineInfoBean defines
            // equality.
            if (freightLineInfoBeans.contains(freightLineInfoBean)) {
                ToastUtil.showToast(this, "请不要重复添加相同路线");
                return false;
            }

            if (CheckDate.isMobile(phoneNumber.getText().toString())) {
                StringBuffer sb = new StringBuffer(phoneNumber.getText().toString());
                for (int i = 0; i < editTexts.size(); i++) {

                    if (editTexts.get(i).getText().toString().length() != 11) {
                        ToastUtil.showToast(this, "请输入正确的手机号码");
                        return false;
                    }

                    sb.append("," + editTexts.get(i).getText().toString());
                }

                phones = sb.toString();

            } else {
                ToastUtil.showToast(this, "请输入正确的手机号码");
                return false;
            }
        }

        return true;
    }

    @Override
    public void stopHandler() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the province name from the returned EventProvince is used, and it goes into
        // whichever address view started the picker.
        if (requestCode == CODE_PRO && resultCode == RESULT_OK) {
            EventProvince mProvince = (EventProvince) data.getSerializableExtra("name_pro");
            city = mProvince.province.getName();
            textView.setText(city);
        }

    }
}
