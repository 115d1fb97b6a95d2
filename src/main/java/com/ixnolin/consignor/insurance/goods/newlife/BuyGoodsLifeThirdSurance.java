/*
 * Shows the amount due for an insurance order and pays it with a password. The InsuranceCommit
 * from the Intent supplies the price, id and states. Tapping pay opens a notice dialog when states
 * is 3; otherwise it opens a password dialog, and OK there sends the id and password to
 * Controller. Controller replies on the handler: what 0 and 1 are toasted, 32 shows the password
 * prompt, and 73 replaces any open AutoInsurance screen with a new one and closes this one. Back
 * and home both ask for confirmation before leaving.
 */
package com.ixnolin.consignor.insurance.goods.newlife;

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
    private Controller controller;
    /**
     * Assigned by initDialog on each pay tap and passed on by the what 32 branch; it stays null
     * until the first password dialog is built.
     */
    private CustomDialog customDialog;
    private CustomDialog.InputDialogListener inputDialogListener;

    /**
     * Every message first hides the progress indicator shown by the password dialog's OK, whatever
     * kind of message it is.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    String errMsg = (String) msg.obj;
                    ToastUtil.showToast(BuyGoodsLifeThirdSurance.this, errMsg);
                    break;
                case 1:
                    String msg1 = (String) msg.obj;
                    ToastUtil.showToast(BuyGoodsLifeThirdSurance.this, msg1);
                    break;
                // Passes customDialog, which only initDialog assigns, so it is still null if no
                // pay tap has happened yet.
                case 32:      //输入支付密码
                    DialogUtils.showPwdPromptDialog(BuyGoodsLifeThirdSurance.this, customDialog);
                    break;
                case 73:  //支付成功
                    ToastUtil.showToast(BuyGoodsLifeThirdSurance.this, R.string.pay_free_success);
                    // Any registered AutoInsurance is finished before a new one is started with
                    // the BuyGoodsThirdSurance extra, so the old instance is not left behind the
                    // new one.
                    AutoInsurance autoInsurace = (AutoInsurance) MyApplication.getInstance().getActivity(AutoInsurance.class.getName());
                    if (autoInsurace != null) {
                        autoInsurace.finish();
                    }
                    Intent intent = new Intent(BuyGoodsLifeThirdSurance.this, AutoInsurance.class);
                    intent.putExtra("BuyGoodsThirdSurance", "BuyGoodsThirdSurance");
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * A TextWatcher whose three callbacks are all empty, so attaching it has no effect on text
     * input.
     */
    public class MyOnFocusChangeListener implements TextWatcher {
        //无需处理
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        //无需处理
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The starting Intent must carry an InsuranceCommit under INSURANCE_COMMIT; the price
        // line, the pay branch and the pay request all read it.
        commit = (InsuranceCommit) getIntent().getSerializableExtra(InsuranceCommit.INSURANCE_COMMIT);
        // Html.fromHtml turns the font tag into a coloured span, so only the currency sign and the
        // price appear in that colour.
        Spanned paySpanned = Html.fromHtml(getString(R.string.your_pay_money) + ": <font color=#ff5001>" + getString(R.string.rmb) + commit.getPrice() + "</font>");
        ((TextView) findViewById(R.id.money)).setText(paySpanned);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_insurance);
        controller = new Controller(this, handler);
    }

    @Event({R.id.back_btn, R.id.immediate_pay, R.id.back_home})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
            case R.id.back_home:
                exitActivity();
                break;
            case R.id.immediate_pay:
                // States 3 shows only the notice dialog and sends nothing; any other value opens
                // the password dialog.
                if (commit.getStates() == 3) {
                    showDialog();
                } else {
                    initDialog();
                }
                break;
        }
    }

    /**
     * Sends the system back key through the same confirmation as the on-screen buttons instead of
     * closing at once.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    private void exitActivity() {
        // determine does nothing, so the user stays on this screen; cancel finishes the activity.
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

    //支付
    private void initDialog() {
        //按钮提交
        customDialog = new CustomDialog(this, R.style.mmystyle, R.layout.customdialog,
                commit.getPrice() + getString(R.string.Yuan), "");
        inputDialogListener = new CustomDialog.InputDialogListener() {
            @Override
            public void onOK(final String pwd) {
                // Shown before the request is sent; the handler hides it when any controller
                // message arrives.
                MyProgress.showProgressHUD(BuyGoodsLifeThirdSurance.this, "", false, null);

                // Sends the commit id and the typed password; the outcome comes back as a handler
                // message.
                controller.insuranceChinaLifeGoodPay(commit.getId(), pwd);
            }
        };
        //设置监听
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(BuyGoodsLifeThirdSurance.this, R.style.dialog);
        dialog.setContentView(R.layout.balance_is_not_enough);
        //设置按钮
        dialog.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Sets the window width to the display width, so the dialog spans the screen and is
        // centred by the gravity set above.
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Clears all pending handler messages, so a payment reply still queued at that point is never
     * handled.
     */
    @Override
    public void stopHandler() {
        handler.removeCallbacksAndMessages(null);
    }
}
