/*
 * Verifies a phone number by SMS code and logs the user in. onCreate reads the phone from the
 * launching intent, starts a 60-second countdown, and sends each completed code entry to the
 * Controller, which is built with this activity's handler. The handler switches on msg.what to
 * finish the login, show an error, restart the countdown after a resend, or show a message. On
 * login the user is stored in the application, in preferences and in the local database before the
 * home page opens. A LoginSucessEvent on the EventBus also closes the activity, and onDestroy
 * unregisters it and cancels the timer.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.LoginUser;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.bean.event.LoginSucessEvent;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_verification_code)
public class VerificationCodeActivity extends BaseActivity {
    @ViewInject(R.id.v_code)
    VerificationCodeInput verificationCodeInput;
    @ViewInject(R.id.tv_phone)
    TextView tvPhone;
    @ViewInject(R.id.tv_get_code)
    TextView tvGetCode;
    @ViewInject(R.id.tv_error)
    TextView tvError;
    @ViewInject(R.id.tv_time)
    TextView tvTime;
    private String phone;
    private Controller mController;
    private TimeCount time;
    
    /**
     * Every message, whatever its what value, first dismisses the progress HUD and re-enables the
     * code input that onComplete disabled, so the user can retry after any outcome.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyProgress.dismisProgressHUD();
            verificationCodeInput.setEnabled(true);
            switch (msg.what) {
                // Success path, where msg.obj must be a User. finish() is called before the id and
                // token are written, but those writes still run in this same call.
                case 0:
                    User user = (User) msg.obj;
                    MyApplication.setUser(user);
                    System.out.println("userId" + user.getUsreId());
                    Intent intent = new Intent(VerificationCodeActivity.this, HomePageActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.splash_alpha2, R.anim.splash_alpha);
                    
                    SettingsPerf.putId(VerificationCodeActivity.this, user.getUsreId()); // 把用户id存放在系统中
                    SettingsPerf.putToken(VerificationCodeActivity.this, user.getToken());
                    Toast.makeText(VerificationCodeActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();

                    // The local record keeps the id and mobile number with "*" as the third field.
                    // saveOrUpdate updates an existing record instead of inserting it again. A
                    // DbException is only printed, so the login still goes through.
                    LoginUser loginUser = new LoginUser(user.getUsreId(), user.getMobileNo(), "*");
                    DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
                    try {
                        db.saveOrUpdate(loginUser);
                    } catch (DbException e) {
                        System.out.println("e:" + e);
                        e.printStackTrace();
                    }
                    
                    break;
                // Failure path: the message string is shown both as a toast and in tvError. Then
                // every EditText child of the code input is cleared so a fresh code can be typed,
                // and other child views are skipped.
                case 1:
                    String str1 = (String) msg.obj;
                    Toast.makeText(VerificationCodeActivity.this, str1, Toast.LENGTH_SHORT).show();
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(str1);
                    int count = verificationCodeInput.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = verificationCodeInput.getChildAt(i);
                        if (view instanceof EditText) {
                            ((EditText) verificationCodeInput.getChildAt(i)).getText().clear();
                        }
                    }
                    break;
                // Resend succeeded: the countdown restarts and the resend link is hidden behind
                // the timer text until onFinish swaps them back.
                case 2:

                    time.start();
                    tvGetCode.setVisibility(View.GONE);
                    tvTime.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(VerificationCodeActivity.this, R.string.message_send_success);

                    break;
                // msg.obj is a string shown only as a toast; the input and the timer are left as
                // they are.
                case 3:
                    String str3 = (String) msg.obj;
                    Toast.makeText(VerificationCodeActivity.this, str3, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        
        EventBus.getDefault().register(this);

        mController = new Controller(this, handler);

        // phone comes from the "phone" extra and is reused for display, login and resend. It is
        // null if the caller left the extra out.
        phone = getIntent().getStringExtra("phone");

        tvPhone.setText(getResources().getString(R.string.show_phone, phone));

        // Fires once all code boxes are filled. Only phone and the entered code are passed; the
        // other arguments are null. The input is disabled while the request is pending so the same
        // code is not sent twice, and the handler re-enables it.
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                mController.loginByToken(null, null, null, phone, null, content);
                MyProgress.showProgressHUD(VerificationCodeActivity.this, null, true, null);
                verificationCodeInput.setEnabled(false);
            }
        });
        
        // 60000 ms total with 1000 ms ticks, so onTick runs about once a second for one minute.
        // The timer starts as soon as the screen is created.
        time = new TimeCount(60000, 1000);
        
        time.start();

    }
    
    @Event({R.id.back_btn, R.id.title_right, R.id.tv_get_code})
    private void onClick(View v){
        
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.title_right:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.server_phone)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // Asks the controller to resend the SMS for the same phone. The countdown restarts
            // only when the handler receives what 2.
            case R.id.tv_get_code:
                mController.getCheckCodeSMS(phone, 3);
                break;

            default:
                break;
        }
    }
    
    
    /**
     * Any LoginSucessEvent posted on the default EventBus closes this screen; the
     * onEventMainThread name makes EventBus deliver it on the main thread.
     */
    public void onEventMainThread(LoginSucessEvent event) {
        finish();
    }
    
    /**
     * Countdown that drives the resend UI: while it runs, tvTime shows the seconds left, and when
     * it finishes the resend link comes back.
     */
    class TimeCount extends CountDownTimer {
          
        public TimeCount(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔  
        }  
        
        @Override  
        public void onFinish() {//计时完毕时触发  
            
            tvGetCode.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);  
        }  
        @Override  
        public void onTick(long millisUntilFinished){//计时过程显示  
            // Integer division rounds down, so 59400 ms left shows 59 followed by the seconds
            // string.
            tvTime.setText(millisUntilFinished / 1000 +getResources().getString(R.string.seconds));  
        }  
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops pending ticks from updating the views of a destroyed activity.
        if(time != null){
            time.cancel();
        }
    }

    @Override
    public void stopHandler() {
        
    }

}
