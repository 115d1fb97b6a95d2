/*
 * First step of a registration flow. It collects a phone number, password, SMS verification code
 * and recommend code, checks them locally, and hands them to Controller, which answers through the
 * handler field. A receiver registered for incoming SMS broadcasts writes whatever string its
 * listener delivers into the code field. Message 2 starts a 60-second countdown that keeps the
 * get-code button disabled. Message 0 stores the new user and token and moves on to the second
 * step. Views are injected in onCreateView, and the controller, timer and receiver are created in
 * onViewCreated, so clicks rely on both having run.
 */
package com.ixnolin.consignor.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.receive.SMSBroadcastReceiver;
import com.ixnolin.consignor.user.UserRuleActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class RegiestFirststep extends Fragment {
    @ViewInject(R.id.cell_phone)
    private EditText mTellPhone;
    @ViewInject(R.id.pwd)
    private EditText mPwd;
    @ViewInject(R.id.m_ck)
    private CheckBox mReadOkCb;
    @ViewInject(R.id.message_code)
    private EditText mMessageCode;
    @ViewInject(R.id.get_code)
    private TextView mGetCode;
    @ViewInject(R.id.show_pwd)
    private ImageView showPwdImage;
    @ViewInject(R.id.recommend)
    private EditText recommend;

    /**
     * Tracks whether the password is currently shown as plain text; it starts false to match the
     * masked layout and flips on each show_pwd click.
     */
    private boolean showPwd;
    private Controller mController;
    private Activity activity;
    private TimeCount time;
    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    /**
     * Runs Controller results on the main thread: what 0 carries a User, 1 and 3 carry an error
     * string, and 2 carries nothing that is read. The progress HUD is dismissed for every message,
     * even the SMS ones for which none was shown.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0://成功
                    User user = (User) msg.obj;
                    MyApplication.setUser(user);
                    SettingsPerf.putToken(activity, user.getToken());
                    Log.d("RegiestFirststep_token", user.getToken());
                    ToastUtil.showToast(activity, R.string.regiest_success);

                    // Inside a RegiestFragment parent, the parent swaps the step; when hosted
                    // directly by an activity, the fragment_container view is replaced instead.
                    RegiestFragment parentFragment = (RegiestFragment) RegiestFirststep.this
                            .getParentFragment();
                    if (parentFragment != null) {
                        parentFragment.setFragement(new RegiestSecondStep());
                    } else if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new RegiestSecondStep()).commit();
                    }
                    break;
                case 1://失败
                    String message1 = (String) msg.obj;
                    ToastUtil.showToast(activity, message1);
                    break;
                case 2://短信验证已请求
                    // The countdown starts only when message 2 arrives, so a failed code request
                    // (what 3) leaves the button clickable for a retry.
                    time.start();
                    ToastUtil.showToast(activity, R.string.message_send_success);
                    break;
                case 3://短信验证请求失败
                    String error = (String) msg.obj;
                    ToastUtil.showToast(activity, error);
                    break;
            }
        }

        ;

    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        mController = new Controller(activity, handler);

        // 60000 ms total with a 1000 ms tick gives about one label update per second for a minute.
        time = new TimeCount(60000, 1000);

        // 注册短信监听器
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // Integer.MAX_VALUE asks for the highest ordering among receivers of the same broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        activity.registerReceiver(mSMSBroadcastReceiver, intentFilter);
        // The delivered text replaces the field's contents, and chekDate's exact-4-character rule
        // then applies to it.
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                mMessageCode.setText(message);
            }
        });
    }

    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.regiest_item1, null);
        // Fills the @ViewInject fields from this view and binds onClick to the four ids listed in
        // @OnClick; no field may be used before this.
        ViewUtils.inject(this, mView);

        return mView;
    }

    @OnClick({R.id.get_code, R.id.regiest, R.id.show_pwd, R.id.clause})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // The raw phone text is sent as-is; the mobile-format check only happens in
                // chekDate on register.
                mController.getCheckCodeSMS(mTellPhone.getText().toString());
                break;
            case R.id.clause: {
                Intent intent = new Intent(activity, UserRuleActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.show_pwd: {
                showPwd = !showPwd;
                if (showPwd) {
                    showPwdImage.setImageResource(R.mipmap.show_pwd_ico);
                    // Changing the input type moves the cursor, so the selection is put back at
                    // the end of the existing text; the else branch does the same.
                    mPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = mPwd.getText();
                    int position = etable.length();
                    mPwd.setSelection(position);
                } else {
                    showPwdImage.setImageResource(R.mipmap.hide_pwd_ico);
                    mPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = mPwd.getText();
                    int position = etable.length();
                    mPwd.setSelection(position);
                }
                break;
            }
            case R.id.regiest:
                // The HUD is shown and the request sent only when every local check passes; the
                // handler dismisses the HUD when the reply arrives.
                if (chekDate()) {
                    TelephonyManager tm = (TelephonyManager) activity
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    String device_id = tm.getDeviceId();
                    String registrationID = JPushInterface.getRegistrationID(activity);
                    System.out.println("device_id:" + device_id);
                    System.out.println("registrationID:" + registrationID);
                    MyProgress.showProgressHUD(activity, getString(R.string.is_regiest_now),
                            true, null);
                    // Sends the form fields together with the device id and the push registration
                    // ID read just above.
                    mController.regiest(mTellPhone.getText().toString(),
                            mMessageCode.getText().toString(), mPwd.getText().toString(), device_id,
                            registrationID, recommend.getText().toString());
                }
                break;
        }

    }

    /**
     * Drives the get-code button label; as an inner class it reaches mGetCode and the fragment's
     * resources directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetCode.setText(R.string.re_acquisition);
            mGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with 45300 ms left, integer division shows 45 followed by the seconds
            // string, and the button stays unclickable until onFinish.
            mGetCode.setClickable(false);
            mGetCode.setText(
                    millisUntilFinished / 1000 + getResources().getString(R.string.seconds));
        }
    }

    /**
     * Checks the fields in a fixed order, stops at the first failure and shows one toast for it;
     * it returns true only when all five pass. The password is trimmed before the at-least-6 rule,
     * but the code is not trimmed, so " 123" counts as four characters.
     */
    private boolean chekDate() {
        boolean pass = false;
        if (!CheckDate.isMobile(mTellPhone.getText().toString().trim())) {
            Toast.makeText(activity, R.string.tellPhone_Error, Toast.LENGTH_SHORT).show();
        } else if (mPwd.getText().toString().trim().length() < 6) {
            Toast.makeText(activity, R.string.pwd_length_error, Toast.LENGTH_SHORT).show();
        } else if (mMessageCode.getText().toString().length() != 4) {
            Toast.makeText(activity, R.string.mMessageCode_error, Toast.LENGTH_SHORT).show();
        } else if (!CheckDate.CheckAreaCode(recommend.getText().toString())) {
            Toast.makeText(activity, R.string.recommend_error, Toast.LENGTH_SHORT).show();
        } else if (!mReadOkCb.isChecked()) {
            Toast.makeText(activity,
                    getString(R.string.please_reader_ok) + getString(R.string.good_jr_net),
                    Toast.LENGTH_SHORT).show();

        } else {
            pass = true;
        }
        return pass;
    }

    @Override
    public void onDestroy() {
        // activity is set only in onViewCreated, so this guard skips unregistering when that never
        // ran; cancel stops any countdown still in progress.
        if (activity != null) {
            // 注销广播
            activity.unregisterReceiver(mSMSBroadcastReceiver);
            time.cancel();
        }
        super.onDestroy();
    }
}
