/*
 * Collects payment for a committed goods insurance order. onCreate reads the InsuranceCommit
 * passed by the confirmation screen, shows its price and builds a Controller bound to handler.
 * Tapping pay shows a fixed notice dialog when the order's states value is 3. Otherwise it opens a
 * CustomDialog whose OK callback shows a progress overlay and sends the order id and the entered
 * text to Controller. handler dismisses that overlay on every result, then toasts errors, prompts
 * again on what 32, or on what 73 restarts AutoInsurance and closes this screen; back and both
 * exit buttons go through a confirmation prompt.
 */
package com.ixnolin.consignor.insurance.goods.life;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.pay.CustomDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.buy_goods_third_surance)
public class BuyGoodsLifeThirdSurance extends BaseActivity {

    private InsuranceCommit commit;
    private CustomDialog customDialog;
    private Controller controller;
    private CustomDialog.InputDialogListener inputDialogListener;
    /**
     * Every message dismisses the progress overlay first, so the overlay shown in onOK never
     * outlives a reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 1:
                    String error = (String) msg.obj;
                    ToastUtil.showToast(BuyGoodsLifeThirdSurance.this, error);
                    break;
                // Paid: any existing AutoInsurance instance is finished before a fresh one is
                // started with a marker extra, so only one copy remains.
                case 73:
                    ToastUtil.showToast(BuyGoodsLifeThirdSurance.this, R.string.pay_free_success);
                    AutoInsurance activity = (AutoInsurance) MyApplication.getInstance().getActivity(AutoInsurance.class.getName());
                    if (activity != null) {
                        activity.finish();
                    }
                    Intent intent = new Intent(BuyGoodsLifeThirdSurance.this, AutoInsurance.class);
                    intent.putExtra("BuyGoodsThirdSurance", "BuyGoodsThirdSurance");
                    startActivity(intent);
                    finish();
                    break;
                case 0:
                    String erroe = (String) msg.obj;
                    ToastUtil.showToast(BuyGoodsLifeThirdSurance.this, erroe);
                    break;
                // customDialog is assigned only in initDialog, which is the path that sends the
                // pay request.
                case 32:
                    DialogUtils.showPwdPromptDialog(BuyGoodsLifeThirdSurance.this, customDialog);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        commit = (InsuranceCommit) getIntent().getSerializableExtra(InsuranceCommit.INSURANCE_COMMIT);
        // Wraps only the currency sign and price in an HTML font span: a price of 12.5 renders the
        // your_pay_money text and a colon, then the rmb sign and 12.5 in that colour.
        Spanned result = Html.fromHtml(getString(R.string.your_pay_money) + ": <font color=#ff5001>" + getString(R.string.rmb) + commit.getPrice() + "</font>");
        TextView money = (TextView) findViewById(R.id.money);
        money.setText(result);
        TextView  title = (TextView) findViewById(R.id.title_tv);
        title.setText(R.string.pay_insurance);
        controller = new Controller(this, handler);
    }

    @Event({R.id.back_btn, R.id.back_home, R.id.immediate_pay})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
            case R.id.back_home:
                exitActivity();
                break;
            case R.id.immediate_pay:
                // A states value of 3 shows a notice instead of the payment input; any other value
                // proceeds to payment.
                if (commit.getStates() == 3) {
                    showDialog();
                } else {
                    initDialog();
                }
                break;
        }
    }

    /**
     * Routes the hardware back key through the same confirmation as the on-screen exit buttons.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    public void showDialog() {
        // Notice dialog whose only button dismisses it; no request is sent from it.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.balance_is_not_enough);
        dialog.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 更改位置
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值

        // Stretches the dialog to the full display width, and the gravity set above keeps it
        // centred.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p); // 设置生效
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void exitActivity() {
        // Only cancel closes the screen; determine is empty, so that choice leaves the user on the
        // payment page.
        DialogUtils.showPromptDialog(this, "提示", getString(R.string.order_prompt), "返回", "继续支付", new DialogUtils.PromptDialogListener() {
            @Override
            public void determine(View view) {
            }

            @Override
            public void cancel(View view) {
                finish();
            }
        });
    }

    private void initDialog() {
        // A new dialog is built on each tap and shows the price followed by the Yuan string.
        customDialog = new CustomDialog(this, R.style.mmystyle, R.layout.customdialog, commit.getPrice() + getString(R.string.Yuan), "");
        inputDialogListener = new CustomDialog.InputDialogListener() {
            @Override
            public void onOK(String str) {
                // The progress overlay cannot be cancelled; it stays up until handler receives a
                // reply.
                MyProgress.showProgressHUD(BuyGoodsLifeThirdSurance.this, "", false, null);
                controller.insuranceChinaLifeGoodPay(commit.getId(), str);
            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    public class MyOnFocusChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void stopHandler() {
        handler.removeCallbacksAndMessages(null);
    }
}
