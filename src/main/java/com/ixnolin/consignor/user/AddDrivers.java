/*
 * Adds a driver and truck, or edits one when the launching Intent carries a serialized "Friend",
 * whose values are prefilled. The plate number is typed on a key-grid dialog, name and phone can
 * be taken from a picked contact, and truck type then length are chosen in two chained list
 * dialogs. The data for these dialogs comes back from the controller on the handler, as what 8 for
 * types and what 18 for lengths. Save validates the input, builds a NearTruck and calls
 * addPrivateTruck or editPrivateTruck; a what=37 reply posts an empty-string EventBus event and
 * closes. The single dialog field is shared by the plate dialog and both list dialogs.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.Friend;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.insurance.adpater.CarSelectAdpater;
import com.ixnolin.consignor.user.adpater.CarTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.PointLengthFilter;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.add_drivers)
public class AddDrivers extends BaseActivity {

    /**
     * Holds whichever dialog was opened last; the handler opens a list dialog only when this one
     * is null or not showing.
     */
    private Dialog dialog;
    @ViewInject(R.id.car_nad_carlength)
    private TextView carAadCarlength;

    @ViewInject(R.id.drivers_no)
    private TextView driversNo;

    @ViewInject(R.id.call_phone)
    private EditText callPhone;

    @ViewInject(R.id.name)
    private EditText name;
    /**
     * Type name and length text sent on save; the length must parse with Double.parseDouble, and
     * either one being empty makes checkDate refuse.
     */
    private String carType;
    private String carLenght;
    /**
     * 标题的key
     */
    public static final String title = "title";

    private Controller controller;
    @ViewInject(R.id.edit_dead_weight)
    EditText editDeaWeight;

    /**
     * Filled by the what=8 and what=18 replies, before the dialog that lists them is built.
     */
    List<CarType> carTypes;

    List<GoodsType> goodsTypes;
    private Friend friend;
    private GoodsTypeSelectAdpater goodsTypeSelectAdpater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        controller = new Controller(this, handler);
        // A non-null Friend puts the screen in edit mode: its values are prefilled here, and save
        // calls editPrivateTruck with its id.
        friend = (Friend) getIntent().getSerializableExtra("Friend");
        String titleName = getIntent().getStringExtra(title);
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText(titleName);

        InputFilter[] filters = {new PointLengthFilter(3)};
        editDeaWeight.setFilters(filters);

        if (friend != null) {

            name.setText(friend.getDriverName());
            callPhone.setText(friend.getMobile());
            carType = friend.getTruckType();
            // Keeping the existing type and length lets an edit be saved without reopening the
            // type and length dialogs.
            carLenght = String.valueOf(friend.getTruckLength());
            carAadCarlength.setText(friend.getTruckType() + " " + friend.getTruckLength() + getString(R.string.mm));
            driversNo.setText(String.valueOf(friend.getPlateNumber()));
            // A weight of zero or less is left blank, since checkDate rejects any entered value
            // that is not above zero.
            if (friend.getWeight() > 0) {
                editDeaWeight.setText(String.valueOf(friend.getWeight()));
            }
        }

    }

    @Event(value = {R.id.fleet_add_man, R.id.drivers_no, R.id.car_nad_carlength, R.id.back_btn, R.id.save})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.fleet_add_man://点击添加联系人
                // Opens the contacts picker; onActivityResult handles the reply without checking
                // the request code.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
                break;
            case R.id.drivers_no:
                showDialog();
                break;
            case R.id.car_nad_carlength:
                // Starts the chain: the what=8 reply opens the type dialog, and both choosing and
                // cancelling there request lengths, whose what=18 reply opens the length dialog.
                controller.getcargoOrder();
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.save:
                if (checkDate()) {
                    NearTruck nearTruck = new NearTruck();
                    nearTruck.setTruckType(carType);
                    // Length is parsed only when present; checkDate has already required it.
                    if (!TextUtils.isEmpty(carLenght))
                        nearTruck.setTruckLength(Double.parseDouble(carLenght));
                    nearTruck.setPlateNumber(driversNo.getText().toString());
                    nearTruck.setDriverMobile(callPhone.getText().toString());
                    nearTruck.setDriverName(name.getText().toString());
                    if (editDeaWeight.getText().length() > 0) {
                        // Dead weight is optional and set only when something was typed.
                        nearTruck.setDeadWeight(Double.parseDouble(editDeaWeight.getText().toString()));
                    }

                    // The HUD stays up until the handler gets a reply, since every message
                    // dismisses it first.
                    MyProgress.showProgressHUD(this, "", true, null);
                    // New trucks pass the literal "1" as is; edits pass the Friend's id instead.
                    if (friend == null)
                        controller.addPrivateTruck(nearTruck, "1");
                    else
                        controller.editPrivateTruck(nearTruck, friend.getId());


                }
                break;
        }
    }

    /**
     * Shows the plate keypad. A new Dialog is built unless one is already showing, and listeners
     * are attached on every call. Tapped keys build up the plate in the dialog's title view; at
     * seven characters it is copied into driversNo and the dialog closes.
     */
    public void showDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.car_number_select_dialog);
        }
        GridView mGridView = (GridView) dialog.findViewById(R.id.mgridview);
        final TextView mTitle = (TextView) dialog.findViewById(R.id.title);
        final TextView determine = (TextView) dialog.findViewById(R.id.determine);
        final TextView prompt = (TextView) dialog.findViewById(R.id.prompt);
        // The confirm button is relabelled and works as backspace, removing the last character
        // when there is one.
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
                if (text.length() != 0) {
                    mTitle.setText(text.substring(0, text.length() - 1));
                }
            }
        });

        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Input stops at seven characters, the plate length that checkDate requires.
                if (mTitle.getText().toString().length() != 7) {
                    mTitle.append(adapter.getItem(position));
                }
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
                // Key set follows the length: empty calls adapter.province() and hides backspace,
                // one character calls adapter.letter() and shows it. Lengths 2 to 6 keep the
                // current set, and 7 completes the plate.
                if (s.length() == 0) {
                    adapter.province();
                    determine.setVisibility(View.GONE);
                } else if (s.length() == 1) {
                    adapter.letter();
                    determine.setVisibility(View.VISIBLE);
                } else if (s.length() == 7) {
                    driversNo.setText(s.toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width.
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Lists the entries in carTypes. Choosing one stores its name and requests lengths; cancelling
     * requests lengths too, leaving the type empty.
     */
    public void showCarTypeDilog() {
        final CarTypeSelectAdpater carTypeSelectAdpater = new CarTypeSelectAdpater(this, carTypes);
        dialog = CityDialogUtils.showCity(this, getString(R.string.car_type), carTypeSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {
            }

            @Override
            public void cancel(View view) {
                dialog.dismiss();
                controller.getTruckLength();
            }

            @Override
            public void itemClick(int position) {
                CarType carType = carTypeSelectAdpater.getItem(position);
                AddDrivers.this.carType = carType.getName();
                carAadCarlength.setText(AddDrivers.this.carType);
                dialog.dismiss();
                controller.getTruckLength();
            }
        });
        // Clears the previous type and length as soon as this dialog opens, so an old pair cannot
        // be saved alongside half of a new choice.
        carType = "";
        carLenght = "";
        carAadCarlength.setText("");
    }

    /**
     * Checks in order and toasts the first failure: name via CheckDate.isRealName, phone via
     * CheckDate.isMobile, a plate of exactly seven characters, a chosen type, a chosen length, and
     * a weight above zero if one was entered. The first three failures fall through to the final
     * return false.
     */
    public boolean checkDate() {
        if (!CheckDate.isRealName(name.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_drivier_name);
        } else if (!CheckDate.isMobile(callPhone.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_drivier_phone);
        } else if (driversNo.getText().toString().length() != 7) {
            ToastUtil.showToast(this, R.string.please_input_driviers_no);
        } else if (TextUtils.isEmpty(carType)) {
            ToastUtil.showToast(this, R.string.please_select_cartype);
            return false;
        } else if (TextUtils.isEmpty(carLenght)) {
            ToastUtil.showToast(this, R.string.please_select_carlength);
            return false;
        } else {
            if (editDeaWeight.getText().length() > 0) {
                Double weight = Double.parseDouble(editDeaWeight.getText().toString());
                if (weight <= 0) {
                    ToastUtil.showToast(this, "请输入正确的车辆载重");
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Every message dismisses the progress HUD before its case runs; 1 shows the message string
     * and 37 means the save succeeded.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 8:
                    carTypes = (List<CarType>) msg.obj;
                    // The list is stored either way, but its dialog opens only if no other dialog
                    // is showing.
                    if (dialog == null || !dialog.isShowing()) {

                        showCarTypeDilog();
                    }
                    break;
                case 18:
                    goodsTypes = (List<GoodsType>) msg.obj;
                    if (dialog == null || !dialog.isShowing()) {

                        showcarTypeDilog();
                    }
                    break;
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(AddDrivers.this, message);
                    break;

                case 37:
                    // Posts an empty String on the default EventBus before closing.
                    EventBus.getDefault().post("");
                    String messages = (String) msg.obj;
                    ToastUtil.showToast(AddDrivers.this, messages);
                    finish();
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the fields as they were.
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            // managedQuery ties this cursor to the activity's lifecycle, which is why it is not
            // closed here, unlike the phone cursor below.
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex("display_name"));
            //得到联系人ID
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
            //获取电话信息
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Each phone row overwrites both fields, so the last number listed wins; a contact
            // with no phone rows leaves name and phone unchanged.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex("data1"));
                name.setText(username);
                callPhone.setText(usernumber);
            }
            phone.close();
        }
    }

    /**
     * Lists the entries in goodsTypes as lengths, completing the type and length pair begun in
     * showCarTypeDilog.
     */
    public void showcarTypeDilog() {
        goodsTypeSelectAdpater = new GoodsTypeSelectAdpater(this, goodsTypes);
        dialog = CityDialogUtils.showCity(this, getString(R.string.dervice_length), goodsTypeSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {
            }

            @Override
            public void cancel(View view) {
                // Cancelling shows only the type and leaves carLenght empty, so save is refused
                // until a length is chosen.
                carAadCarlength.setText(carType);
                dialog.dismiss();
            }

            @Override
            public void itemClick(int position) {
                GoodsType goodsType = goodsTypeSelectAdpater.getItem(position);
                String typeName = goodsType.getTypeName();

                // Drops the last character of the name to get the number parsed on save; "9.6m",
                // for example, becomes "9.6".
                carLenght = typeName.substring(0, typeName.length() - 1);

                // The label shows the type followed by the full length name.
                carAadCarlength.setText((carType == null ? "" : carType) + " " + typeName);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void stopHandler() {
        // Removes all queued messages and callbacks, so no reply reaches handleMessage after this
        // is called.
        handler.removeCallbacksAndMessages(null);
    }
}
