/*
 * Shows the signed-in user's mobile number next to three contact numbers and lets the user pick
 * one to edit. On create, the views are injected, and a Controller is built around this activity's
 * Handler and asked for the contacts. The Handler fills the three fields when message 0 arrives
 * carrying a CommData, and toasts the string carried by message 1. Tapping a row opens
 * SubmitPhoneNumber with a title and a type of 1, 2 or 3. When the activity receives a new intent,
 * the contacts are requested again.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CommData;
import com.ixnolin.consignor.user.contoller.Controller;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.add_tell_phone)
public class AddTellPhone extends BaseActivity {

    @ViewInject(R.id.phone1)
    private TextView phone1Text;

    @ViewInject(R.id.phone2)
    private TextView phone2Text;

    @ViewInject(R.id.phone3)
    private TextView phone3Text;

    @ViewInject(R.id.phone)
    private TextView phoneText;

    private Controller controller;

    /**
     * Created on the thread that builds the activity, so its messages run on that thread's looper
     * and may set the TextViews directly; codes other than 0 and 1 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 must carry a CommData in obj, or this cast throws.
                    CommData data = (CommData) msg.obj;
                    phone1Text.setText(data.getMobile1());
                    phone2Text.setText(data.getMobile2());
                    phone3Text.setText(data.getMobile3());
                    break;
                case 1:
                    String message = (String) msg.obj;
                    Toast.makeText(AddTellPhone.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void stopHandler() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the reads below, because phoneText and the other injected
        // fields stay null until xUtils binds them.
        x.view().inject(this);
        TextView tv = (TextView) findViewById(R.id.title_tv);
        tv.setText("修改手机号");
        phoneText.setText(MyApplication.getUser_2().getMobileNo());
        // The controller answers through this handler, so the three contact fields are filled
        // after getContacts replies, not during onCreate.
        controller = new Controller(this, handler);
        controller.getContacts();
    }

    @Event({R.id.back_btn, R.id.phone_layout1, R.id.phone_layout2, R.id.phone_layout3})
    private void onClick(View v) {
        Intent intent = new Intent(AddTellPhone.this, SubmitPhoneNumber.class);
        switch (v.getId()) {

            case R.id.phone_layout1:
                intent.putExtra(SubmitPhoneNumber.TITLE, "手机号码1");
                intent.putExtra(SubmitPhoneNumber.MOBILE_TYPE, 1);
                break;
            case R.id.phone_layout2:
                intent.putExtra(SubmitPhoneNumber.TITLE, "手机号码2");
                intent.putExtra(SubmitPhoneNumber.MOBILE_TYPE, 2);
                break;
            case R.id.phone_layout3:
                intent.putExtra(SubmitPhoneNumber.TITLE, "座机号码");
                intent.putExtra(SubmitPhoneNumber.MOBILE_TYPE, 3);
                break;
            case R.id.back_btn:
                finish();
                break;
        }
        // The intent is built for every click, including the back button, so this check stops a
        // finished activity from launching SubmitPhoneNumber.
        if (v.getId() != R.id.back_btn) {
            startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Asks for the contacts again so the three rows reflect the current data whenever the
        // activity is handed a new intent.
        controller.getContacts();
        super.onNewIntent(intent);
    }

}
