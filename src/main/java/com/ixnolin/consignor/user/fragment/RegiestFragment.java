/*
 * Runs a one-screen registration form. It collects phone, SMS code, password, an optional invite
 * code, a referrer phone and a person/company choice. chekDate validates the input, then
 * Controller.regiest sends it. Controller reports results to the handler field, keyed by msg.what.
 * On success the handler stores the new user and swaps in RegisterOkFragment. A code request also
 * goes through Controller, and only a successful send starts the 60-second TimeCount that keeps
 * the get-code button locked; an SMS broadcast receiver, registered in onViewCreated and
 * unregistered in onDestroyView, fills the code field, and a picked contact fills the referrer
 * phone.
 */
package com.ixnolin.consignor.user.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.LoginUser;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.receive.SMSBroadcastReceiver;
import com.ixnolin.consignor.user.UserRuleActivity;
import com.ixnolin.consignor.user.WelcomeActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.ClearEditText;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.regiest_item1)
public class RegiestFragment extends BackHandledFragment {


    /**
     * Host activity, captured in onViewCreated. It is used for toasts, dialogs, receiver
     * registration and the back-press cast to WelcomeActivity.
     */
    private Activity activity;
    @ViewInject(R.id.cell_phone)
    private EditText mTellPhone;
    @ViewInject(R.id.pwd)
    private EditText mPwd;
    @ViewInject(R.id.m_ck)
    private CheckBox mReadOkCb;
    @ViewInject(R.id.get_code)
    private TextView mGetCode;
    @ViewInject(R.id.recommend_tell_phone)
    private EditText recommendTellPhone;
    @ViewInject(R.id.message_code)
    private EditText mMessageCode;
    @ViewInject(R.id.rg_layout)
    private RadioGroup layoutRg;
    @ViewInject(R.id.show_pwd)
    private ImageView showPwdImage;
    @ViewInject(R.id.recommend)
    private EditText recommend;
    @ViewInject(R.id.delAll_phone)
    private ImageView delAllPhoe;
    @ViewInject(R.id.delAll_pwd)
    private ImageView delAllPhoePwd;
    @ViewInject(R.id.delAll_recommend)
    private ImageView delAllRecommend;
    @ViewInject(R.id.delAll_recommend_phone)
    private ImageView delAllRecommendPhone;
    /**
     * Broadcast action the SMS receiver is registered for.
     */
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * Get-code countdown. It starts only after the handler sees a successful SMS send (what 2) and
     * is cancelled in onDestroy.
     */
    private TimeCount time;
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    private Controller mController;
    /**
     * 0 for person, 1 for company, set by the radio group listener. It starts at -1, but
     * onViewCreated checks the person button, which runs the listener and sets 0 before the user
     * can submit.
     */
    private int userType = -1;
    /**
     * True while the password is shown in plain text; each show_pwd click flips it.
     */
    private boolean showPwd;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.title_right)).setText(R.string.help);
        ((TextView) view.findViewById(R.id.title_tv)).setText(R.string.regiest);
        activity = getActivity();
        // Controller posts its results to handler. handler is a field initialised at construction,
        // so it already exists here.
        mController = new Controller(activity, handler);
        // 60 000 ms total with a 1 000 ms tick, so the get-code button counts down in whole
        // seconds from about 60.
        time = new TimeCount(1 * 60 * 1000, 1000);// 构造CountDownTimer对象
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // Highest priority, so this receiver is offered the broadcast before lower-priority
        // receivers.
        intentFilter.setPriority(Integer.MAX_VALUE);
        activity.registerReceiver(mSMSBroadcastReceiver, intentFilter);
        // Whatever text the receiver hands over is written straight into the code field and
        // replaces anything the user typed.
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                mMessageCode.setText(message);
            }
        });
        layoutRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_person) {
                    userType = 0;//个人
                } else if (checkedId == R.id.rb_company) {
                    userType = 1;//企业
                }
                System.out.println("userType " + userType);
            }
        });
        // Checking this button runs the listener registered above, so userType becomes 0.
        layoutRg.check(R.id.rb_person);
        ClearEditText.clearAll(mTellPhone, delAllPhoe);
        ClearEditText.clearAll(mPwd, delAllPhoePwd);
        ClearEditText.clearAll(recommend, delAllRecommend);
        ClearEditText.clearAll(recommendTellPhone, delAllRecommendPhone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout, fills the @ViewInject fields and binds the
        // @Event onClick method in this one call.
        View mView = x.view().inject(this, inflater, container);
        return mView;
    }

    /**
     * Single handler for every id listed in the annotation; a view whose id is not listed never
     * reaches it.
     */
    @Event({R.id.clause, R.id.title_right, R.id.show_pwd, R.id.delAll_pwd, R.id.get_code,
            R.id.regiest, R.id.delAll_recommend, R.id.recommend_info, R.id.delAll_recommend_phone,
            R.id.delAll_phone, R.id.sign_up_contacts})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right://客服
                // Opens the dialer with the support number filled in; the user still has to place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.server_phone)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.regiest://注册
                // Nothing is sent unless every check in chekDate passes; each failed check shows
                // its own toast instead.
                if (chekDate()) {
                    // The device id and push registration id are sent along with the form fields.
                    String device_id = Utils.getDeviceId(MyApplication.getInstance());
                    String token = JPushInterface.getRegistrationID(activity);
                    // The overlay stays up until handleMessage dismisses it as its first step,
                    // whatever the result.
                    MyProgress.showProgressHUD(activity, getString(R.string.is_regiest_now), true, null);
                    String recommendStr = recommend.getText().toString();
                    // An empty invite code is sent as "000000", so the request always carries a
                    // six-character value.
                    if (recommendStr.length() == 0)
                        recommendStr = "000000";
                    mController.regiest(mTellPhone.getText().toString(), mMessageCode.getText().toString(),
                            mPwd.getText().toString(), device_id, token, recommendStr,
                            recommendTellPhone.getText().toString(), userType);
                }
                break;
            case R.id.sign_up_contacts://通讯簿添加
                // Request code 0. onActivityResult does not look at the code and handles any
                // RESULT_OK.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
                break;
            case R.id.delAll_pwd://清除所有
                // Each clear icon resets its field only when the field holds text.
                if (!TextUtils.isEmpty(mPwd.getText().toString()))
                    mPwd.setText(null);
                break;
            case R.id.get_code://获取验证码
                // The phone number goes out without chekDate. The button stays unclickable until
                // the handler reports failure (what 3) or the countdown finishes.
                mController.getCheckCodeSMS(mTellPhone.getText().toString(), 1);
                mGetCode.setClickable(false);
                MyProgress.showProgressHUD(activity, null, true, null);
                break;
            case R.id.show_pwd://显示密码
                showPwd = !showPwd;
                if (showPwd) {
                    showPwdImage.setImageResource(R.mipmap.show_pwd_ico);
                    // Changing the input type moves the caret, so it is put back at the end of the
                    // text in both branches.
                    mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    String pwd = mPwd.getText().toString();
                    mPwd.setSelection(pwd.length()); // 光标到末位
                } else {
                    showPwdImage.setImageResource(R.mipmap.hide_pwd_ico);
                    mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                    String pwd = mPwd.getText().toString();
                    mPwd.setSelection(pwd.length());
                }
                break;
            case R.id.clause:
                UserRuleActivity.starUserRuleActivity(activity, getString(R.string.rule), "https://terms.example/agreement.html");
                break;
            case R.id.delAll_recommend:
                if (!TextUtils.isEmpty(recommend.getText().toString()))
                    recommend.setText(null);
                break;
            case R.id.recommend_info:
                // Shows a fixed explanation of the invite code; nothing the user typed is read.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
                builder.setTitle("邀请码说明");
                builder.setMessage("邀请码由4位区号+00组成，区号\n" +
                        "不足4位数字前面由0代替\n\n" +
                        "例如：\n" +
                        "\t\t\t\t东莞邀请码：076900\n" +
                        "\t\t\t\t北京邀请码：001000");
                builder.setPositiveButton("我知道了", null);
                builder.show();
                break;
            case R.id.delAll_recommend_phone:
                if (!TextUtils.isEmpty(recommendTellPhone.getText().toString()))
                    recommendTellPhone.setText(null);
                break;
            case R.id.delAll_phone:
                if (!TextUtils.isEmpty(mTellPhone.getText().toString()))
                    mTellPhone.setText(null);
                break;
        }
    }

    /**
     * Shows the next step of the multi-step variant (RegiestFirststep, RegiestSecondStep).
     */
    public void setFragement(android.support.v4.app.Fragment fragment) {
        // Replaces whatever is in fragment_container. The commit runs asynchronously, not before
        // this method returns.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Always consumes the back press and returns to the welcome screen. The host must be a
     * WelcomeActivity, or the cast throws ClassCastException.
     */
    @Override
    public boolean onBackPressed() {
        ((WelcomeActivity) activity).toWelcome(null);
        return true;
    }

    /**
     * 检查输入
     *
     * @return ture 通过
     */
    private boolean chekDate() {
        // Checks run in order and stop at the first failure: phone format, a password of at least
        // 6 characters after trimming, an invite code that is empty or at least 6 characters long,
        // and the agreement box ticked. Example: invite "0769" has length 4 and is rejected, while
        // an empty invite passes.
        boolean valid = false;
        if (!CheckDate.isMobile(mTellPhone.getText().toString().trim())) {
            Toast.makeText(activity, R.string.tellPhone_Error, Toast.LENGTH_SHORT).show();
        } else if (mPwd.getText().toString().trim().length() < 6) {
            Toast.makeText(activity, R.string.pwd_length_error, Toast.LENGTH_SHORT).show();
        } else if (recommend.getText().toString().length() > 0 && recommend.getText().toString().length() < 6) {
            Toast.makeText(activity, R.string.recommend_error, Toast.LENGTH_SHORT).show();
        } else if (!mReadOkCb.isChecked()) {
            Toast.makeText(activity, getString(R.string.please_reader_ok) +
                    getString(R.string.good_jr_net), Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onDestroyView() {
        // Set to null after unregistering, so a later onDestroyView does not unregister the same
        // receiver again.
        if (mSMSBroadcastReceiver != null) {
            activity.unregisterReceiver(mSMSBroadcastReceiver);
            mSMSBroadcastReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown, so onTick and onFinish no longer touch the button once the fragment
        // is destroyed.
        if (time != null)
            time.cancel();
        super.onDestroy();
    }

    /**
     * Bound to the looper of the thread that creates the fragment. msg.what values: 0 means
     * registration succeeded and obj is a User, 1 means it failed and obj is a message, 2 means
     * the SMS was sent, and 3 means the SMS failed and obj is a message.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0: //注册 数据，跳注册1个页面
                    User user = (User) msg.obj;
                    MyApplication.setUser(user);
                    // The user id and token are written to settings as well as to the in-memory
                    // application user.
                    SettingsPerf.putId(activity, user.getUsreId());
                    SettingsPerf.putToken(activity, user.getToken());
                    ToastUtil.showToast(activity, R.string.regiest_success);
                    //保存用户信息，密码存为 "*"，不保存明文
                    LoginUser loginUser = new LoginUser(user.getUsreId(), mTellPhone.getText().toString(), "*");
                    // saveOrUpdate writes over an existing row with the same primary key instead
                    // of adding a second one.
                    DbManager dbManager = x.getDb(MyApplication.getInstance().getDaoConfig());
                    try {
                        dbManager.saveOrUpdate(loginUser);
                    } catch (DbException e) {
                        // A database failure is only logged; navigation to the success screen
                        // still happens.
                        System.out.println("e:" + e);
                        e.printStackTrace();
                    }
                    // commitAllowingStateLoss lets the swap go through even if the result arrives
                    // after the activity has saved its state.
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_container, new RegisterOkFragment())
                            .commitAllowingStateLoss();
                    break;
                case 1: //失败
                    String message = (String) msg.obj;
                    ToastUtil.showToast(activity, message);
                    break;
                case 2://发送短信成功
                    // The countdown starts only here, so a failed send never locks the button for
                    // a minute.
                    time.start();
                    ToastUtil.showToast(activity, R.string.message_send_success);
                    break;
                case 3://发送短信失败
                    String smsError = (String) msg.obj;
                    // Re-enables the button that the get_code click disabled.
                    mGetCode.setClickable(true);
                    ToastUtil.showToast(activity, smsError);
                    break;
            }
        }
    };

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        // 参数依次为总时长,和计时的时间间隔
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // The button becomes clickable again with a retry label once the minute is over.
            mGetCode.setText(R.string.re_acquisition);
            mGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mGetCode.setClickable(false);
            // Example: 45 300 ms left gives 45300 / 1000 = 45, shown before the seconds label.
            mGetCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.seconds));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful pick is handled, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = activity.getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = activity.managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // The picked contact's _ID is used as CONTACT_ID to select its rows in the phone
            // table.
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            // Each number overwrites the previous one, so a contact with several numbers leaves
            // the last row's number in the field.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                recommendTellPhone.setText(usernumber);
            }
            phone.close();
        }
    }

}
