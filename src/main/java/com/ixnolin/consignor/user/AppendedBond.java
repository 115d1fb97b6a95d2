/*
 * Lets a consignor add to the bond on an order. The typed amount is checked and then handed, with
 * the order number from the launching intent's "Order" extra, to PayActivityNew through a
 * BondPayPresenter. A balance-payment path also exists: initDialog builds a password dialog whose
 * confirmation calls Controller.consignorAddBond and shows a progress indicator. The Handler hides
 * that indicator on every reply, closes the screen on code 0, toasts on code 1, and shows a
 * password prompt on code 32.
 */
package com.ixnolin.consignor.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.BondPayPresenter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.pay.CustomDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.appended_bond)
public class AppendedBond extends BaseActivity {

    @ViewInject(R.id.bond)
    private EditText editText;

    private Controller controller;

    private String orderNo;

    private CustomDialog customDialog;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress indicator is dismissed before the code is checked, so it is hidden
            // whatever reply arrives, including codes with no case.
            MyProgress.dismisProgressHUD();
            String message;
            switch (msg.what) {
                case 0:
                    message = (String) msg.obj;
                    ToastUtil.showToast(AppendedBond.this, message);
                    // Code 0 is the only reply that closes the screen; code 1 shows its message
                    // and leaves the input in place for another try.
                    finish();
                    break;
                case 1:
                    message = (String) msg.obj;
                    ToastUtil.showToast(AppendedBond.this, message);
                    break;
                case 32:
                    // Uses the dialog last built by initDialog.
                    DialogUtils.showPwdPromptDialog(AppendedBond.this, customDialog);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new Controller(this, handler);
        x.view().inject(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.appended_bond);
        orderNo = getIntent().getStringExtra("Order");
    }

    @Event({R.id.back_btn, R.id.clear, R.id.submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.clear:
                editText.setText("");
                break;
            case R.id.submit:
                // The amount must be non-blank after trimming and parse to at least 1. The
                // untrimmed text is what gets parsed here and passed on below.
                if (TextUtils.isEmpty(editText.getText().toString().trim()) || Utils.parseNumber(editText.getText().toString()) < 1) {
                    ToastUtil.showToast(this, R.string.please_input_appended_bond);
                    break;
                }
                BondPayPresenter bookingCarPayPresenter = new BondPayPresenter();
                bookingCarPayPresenter.setData(this,editText.getText().toString(),orderNo);
                // Payment continues in PayActivityNew, which receives the presenter holding this
                // activity, the amount text and the order number.
                PayActivityNew.startPayActivity(this,false,5,bookingCarPayPresenter);
                break;
        }
    }

    public void initDialog() {
        // The dialog's amount label is the raw field text followed by the currency string.
        customDialog = new CustomDialog(this, R.style.mmystyle, R.layout.customdialog, editText.getText() + getString(R.string.Yuan), "支付保证金(余额支付)");
        CustomDialog.InputDialogListener inputDialogListener = new CustomDialog.InputDialogListener() {
            @Override
            public void onOK(String passWord) {
                // Sends the password, order number and current field text; the reply reaches the
                // handler above, which dismisses the progress shown next.
                controller.consignorAddBond(passWord, orderNo, editText.getText().toString());
                MyProgress.showProgressHUD(AppendedBond.this, "", true, null);
            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    @Override
    public void stopHandler() {
        // Dropping every pending message keeps the handler from toasting, prompting or calling
        // finish after the activity has stopped.
        handler.removeCallbacksAndMessages(null);
    }
}
