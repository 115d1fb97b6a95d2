/*
 * Confirmation step of buying personal life insurance. onCreate takes a PersonalInsurance from the
 * Intent and shows it, and lets the user choose a policy mode in a dialog. Submitting requires the
 * agreement checkbox and hands the order to Controller. On success the handler opens the third
 * step with the returned InsuranceCommit and posts an EventBus map. It then finishes the first
 * step, if it is still registered, and this screen, so Back does not return to either.
 */
package com.ixnolin.consignor.insurance.personal.life;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.bean.PersonalInsurance;
import com.ixnolin.consignor.insurance.adpater.UserInfoAdapter;
import com.ixnolin.consignor.user.InsuranceRuleActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.ListViewForScrollView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * desc:购买个人寿险界面
 **/
@ContentView(value = R.layout.personal_insurance_life_second)
public class BuyPersonalInsuranceLifeSecondStep extends BaseActivity {
    private Context mContext; // 上下文
    /**
     * Built lazily by showDialog and set back to null on dismiss, so each showing is rebuilt from
     * the current policyModeVal.
     */
    private Dialog dialog;
    @ViewInject(R.id.policy_mode)
    private TextView policyMode;
    /** 保单方式，取值 1 或 2 **/
    private int policyModeVal = 1;
    @ViewInject(R.id.user_info_list)
    private ListViewForScrollView userInfoList;
    private HashMap<String, String> userInfoMap = new HashMap<>();

    private Controller mController;

    private PersonalInsurance personalInsurance; // 个人寿险当前订单

    /**
     * What 0 carries the InsuranceCommit from a successful submit; what 1 carries an error text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    InsuranceCommit insuranceCommit = (InsuranceCommit) msg.obj;
                    Log.d("commit", String.valueOf(insuranceCommit.getPrice()));
                    Intent intent = new Intent(mContext, BuyPersonalInsuranceLifeThirdStep.class);
                    intent.putExtra(InsuranceCommit.INSURANCE_COMMIT, insuranceCommit);
                    startActivity(intent);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(InsuranceCommit.INSURANCE_COMMIT, null);
                    // Posts a one-entry map whose only key is InsuranceCommit.INSURANCE_COMMIT,
                    // mapped to null, on the default bus.
                    EventBus.getDefault().post(map);
                    // Looks up the first step by the class name it registered under; null when
                    // that screen is already gone.
                    Activity activity = MyApplication.getInstance().getActivity(BuyPersonalInsuranceLifeFristStep.class.getName());
                    if (activity != null) {
                        activity.finish();
                    }
                    finish();
                    break;
                case 1:
                    String errorinfo = (String) msg.obj;
                    ToastUtil.showToast(mContext, errorinfo);
                    break;
            }
        }
    };

    @ViewInject(R.id.insurance_amount)
    TextView insuranceAmount;
    @ViewInject(R.id.start_time)
    TextView startTime;
    @ViewInject(R.id.end_time)
    TextView endTime;
    @ViewInject(R.id.day_nums)
    TextView dayNums;
    @ViewInject(R.id.insurance_fee)
    TextView insuranceFee;
    @ViewInject(R.id.paid)
    TextView paid;
    @ViewInject(R.id.title_tv)
    TextView titleTv;
    @ViewInject(R.id.title_right)
    TextView titleRight;

    @Override
    public void stopHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        MyApplication.getInstance().addActivity(this, this.getClass().getName());
        mContext = this;
        // Created before initData and before any click, because both the submit button and the
        // handler path depend on it.
        mController = new Controller(this, handler);
        titleTv.setText(R.string.confirm_insurance_list);
        titleRight.setText(R.string.help);
        // initData reads this object without a null check, so this screen expects the
        // PersonalInsurance extra to be present.
        personalInsurance = (PersonalInsurance) getIntent().getSerializableExtra(PersonalInsurance.PERSONALINSURANCE);
        initData();
    }

    @ViewInject(R.id.ydb)
    TextView ydb;
    @ViewInject(R.id.car_number)
    private TextView mCarNumber;
    @ViewInject(R.id.start_address)
    private TextView startAddress;
    @ViewInject(R.id.end_address)
    private TextView end_address;

    /**
     * Copies the order into the views and resets the policy mode to 1 with its matching label. The
     * dialog and the label therefore start out in step with each other.
     */
    private void initData() {
        startTime.setText(personalInsurance.getDepartureDate());
        endTime.setText(personalInsurance.getEndDate());
        // The day count is followed by the day1 string, so 3 days shows as "3" plus that suffix.
        dayNums.setText(personalInsurance.getDays() + getString(R.string.day1));
        insuranceAmount.setText(Html.fromHtml(personalInsurance.getInsuredAmount() + "万元/<small>人</small>"));
        insuranceFee.setText(getString(R.string.rmb) + personalInsurance.getPrice());
        ydb.setText("-"+getString(R.string.rmb) + personalInsurance.getDiscountPoints());
        paid.setText(getString(R.string.rmb)  + personalInsurance.getDiscountPrice());
        // Same three keys that the details screen gives UserInfoAdapter.
        userInfoMap.put("NAME", personalInsurance.getRecognizeeName());
        userInfoMap.put("PHONE", personalInsurance.getRecognizeePhone());
        userInfoMap.put("IDCARD", personalInsurance.getIdCard());
        userInfoList.setAdapter(new UserInfoAdapter(mContext, userInfoMap));
        policyModeVal = 1;
        policyMode.setText(R.string.personal_insurance_life_policy1);
        mCarNumber.setText(personalInsurance.getRegisterNo());
        startAddress.setText(personalInsurance.getFromLoc());
        end_address.setText(personalInsurance.getToLoc());
    }

    private Intent intent;
    @ViewInject(R.id.m_ck)
    private CheckBox mReadOkCb;

    /**
     * xUtils binds these ids to this method through the annotation.
     */
    @Event({R.id.back_btn, R.id.clause, R.id.title_right, R.id.sumit_inurance_list, R.id.policy_mode})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.clause:
                // This local lives in the whole switch block, so later cases must write
                // this.intent to reach the field.
                Intent intent = new Intent(BuyPersonalInsuranceLifeSecondStep.this,
                        InsuranceRuleActivity.class);
                intent.putExtra("url", getString(R.string.personal_insurance_life_url));
                startActivity(intent);
                break;
            case R.id.title_right:
                this.intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + MyApplication.getUser_2().getWaiterPhone()));
                this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(this.intent);
                break;
            case R.id.sumit_inurance_list:
                // Submitting is blocked until the agreement checkbox is ticked; the toast joins
                // the two strings into one message.
                if (!mReadOkCb.isChecked()) {
                    Toast.makeText(this,
                            getString(R.string.please_reader_ok) + getString(R.string.insurance),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Asynchronous; the outcome arrives as handler message 0 or 1.
                    mController.personalInsuranceLifeCommit(personalInsurance);
                }
                break;
            case R.id.policy_mode:
                showDialog();
                break;
        }
    }

    /**
     * Builds the policy-mode dialog on first use or after a dismiss, then shows it.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.dialog);
            dialog.setContentView(R.layout.dialog_personal_insurance_life_policy_mode);
            final LinearLayout policyMode1Layout = (LinearLayout) dialog
                    .findViewById(R.id.policy_mode1_layout);
            final LinearLayout policyMode2Layout = (LinearLayout) dialog
                    .findViewById(R.id.policy_mode2_layout);
            final TextView backBtn = (TextView) dialog.findViewById(R.id.back_btn);
            final RadioButton policyMode1 = (RadioButton) dialog.findViewById(R.id.policy_mode1);
            final RadioButton policyMode2 = (RadioButton) dialog.findViewById(R.id.policy_mode2);

            // Pre-checks the radio button for the current mode; any value other than 1 or 2 leaves
            // both unchecked.
            if (policyModeVal == 1) {
                policyMode1.setChecked(true);
            } else if (policyModeVal == 2) {
                policyMode2.setChecked(true);
            }

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Clearing the field here makes the next call rebuild the dialog and re-check
                    // the radio button from policyModeVal.
                    BuyPersonalInsuranceLifeSecondStep.this.dialog = null;
                }
            });

            // One listener serves both rows and the back button, and tells them apart by view id.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.policy_mode1_layout:
                            // The two radio buttons are not in a group here, so picking a row
                            // clears the other one by hand before storing the mode and label.
                            policyMode2.setChecked(false);
                            policyModeVal = 1;
                            policyMode.setText(R.string.personal_insurance_life_policy1);
                            dialog.dismiss();
                            break;
                        case R.id.policy_mode2_layout:
                            policyMode1.setChecked(false);
                            policyModeVal = 2;
                            policyMode.setText(R.string.personal_insurance_life_policy2);
                            dialog.dismiss();
                            break;
                        case R.id.back_btn:
                            dialog.dismiss();
                            break;
                    }

                }
            };
            backBtn.setOnClickListener(onClickListener);
            policyMode1Layout.setOnClickListener(onClickListener);
            policyMode2Layout.setOnClickListener(onClickListener);

            dialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Stretches the dialog to the full display width; the window is centred by the gravity
            // set above.
            lp.width = display.getWidth(); // 设置宽度
            dialog.getWindow().setAttributes(lp);
        }
        // Reached on every call, whether the dialog was just built or already existed.
        dialog.show();
    }
}
