/*
 * Payment screen for a submitted goods insurance order: it shows the amount due from the
 * InsuranceCommit extra and, when pay is tapped, launches the shared payment activity with an
 * InsurancePresenter. Messages arriving on the handler show text, open a password prompt, or on
 * success reopen AutoInsurance and close this screen. The back button, the home button and the
 * system back key all go through a confirmation dialog instead of leaving directly.
 */
package com.ixnolin.consignor.insurance.goods.cont;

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
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.InsurancePresenter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.pay.CustomDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.buy_goods_third_surance)
public class BuyGoodsContThirdSurance extends BaseActivity {

    private CustomDialog customDialog;
    private CustomDialog.InputDialogListener inputDialogListener;
    /**
     * Order returned by the submission step and read in onCreate; its price is displayed and the
     * order is handed to the presenter.
     */
    private InsuranceCommit commit;
    private Controller controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        commit = (InsuranceCommit) getIntent().getSerializableExtra(InsuranceCommit.INSURANCE_COMMIT);

        // Only the currency sign and price sit inside the font tag, so Html.fromHtml colors just
        // that part; for example, a price of 12 shows the label, a colon, and then the rmb string
        // plus 12 in color.
        Spanned fromHtml = Html.fromHtml(getString(R.string.your_pay_money) + ": <font color=#ff5001>" + getString(R.string.rmb) + commit.getPrice() + "</font>");

        ((TextView) findViewById(R.id.money)).setText(fromHtml);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_insurance);
        // handler already exists here because it is a field initializer.
        controller = new Controller(this, handler);

    }

    @Event({R.id.back_btn, R.id.immediate_pay, R.id.back_home})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.immediate_pay:
                initDialog();

                break;
            case R.id.back_btn:
            case R.id.back_home:
                exitActivity();
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress indicator is dismissed for every incoming message before dispatch,
            // including codes not handled below.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 32:    //获取支付类型成功
                    // Shows the password prompt, using customDialog as the dialog to display.
                    DialogUtils.showPwdPromptDialog(BuyGoodsContThirdSurance.this, customDialog);
                    break;
                case 0:
                    String class1 = (String) msg.obj;
                    ToastUtil.showToast(BuyGoodsContThirdSurance.this, class1);
                    break;
                case 73:    // 成功购买保险
                    ToastUtil.showToast(BuyGoodsContThirdSurance.this, R.string.pay_free_success);
                    // Any existing AutoInsurance instance is finished before a new one is started,
                    // so only the new one, carrying the BuyGoodsThirdSurance extra, remains.
                    AutoInsurance activity = (AutoInsurance) MyApplication.getInstance().getActivity(AutoInsurance.class.getName());
                    if (activity != null) {
                        activity.finish();
                    }
                    Intent intent = new Intent(BuyGoodsContThirdSurance.this, AutoInsurance.class);
                    intent.putExtra("BuyGoodsThirdSurance", "BuyGoodsThirdSurance");
                    startActivity(intent);
                    finish();
                    break;
                case 1:
                    String obj1 = (String) msg.obj;
                    ToastUtil.showToast(BuyGoodsContThirdSurance.this, obj1);
                    break;
            }
        }
    };


    /**
     * Back uses the same confirmation as the back and home buttons instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    private void exitActivity() {
        // determine does nothing here, so the user stays on this screen; only cancel finishes the
        // activity.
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


    //支付框
    private void initDialog() {
        InsurancePresenter presenter = new InsurancePresenter();
        // The presenter gets this activity, the order and the value 3L, then goes to
        // PayActivityNew with false and 2; the payment itself runs in that activity.
        presenter.setData(this, commit, 3L);
        PayActivityNew.startPayActivity(this, false, 2, presenter);
    }


    //余额不足框
    public void showDialog() {
        final Dialog dialog;
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.balance_is_not_enough);
        // The determine button only dismisses the balance-insufficient dialog.
        dialog.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();// 获取对话框当前的参数值

        // The dialog is widened to the full display width, and setAttributes applies the changed
        // params to the window.
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void stopHandler() {
        // Removes every pending message and callback, so nothing queued on handler runs after this
        // call.
        handler.removeCallbacksAndMessages(null);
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

}
