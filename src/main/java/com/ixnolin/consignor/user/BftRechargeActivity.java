/*
 * Lets the user recharge an account balance from a bank card after entering an amount and a
 * payment password. onCreate wires the injected views, registers on EventBus, builds a Controller
 * that replies through the handler, and asks for the balance and card list with getMoney. The
 * submit button validates the amount with check and opens the PayDialog, whose onOK sends the
 * amount and password to controller.recharge. The handler caches the GetMoneyBean reply for the
 * all-amount button and the bank row, and opens Rechange_Success with code 0 or 1 for a recharge
 * result. Card picks come back through onActivityResult and only relabel tvNo.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBook;
import com.ixnolin.consignor.bean.BankCardBean;
import com.ixnolin.consignor.bean.CardUpdateEvent;
import com.ixnolin.consignor.bean.GetMoneyBean;
import com.ixnolin.consignor.pay.PayDialog;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.bft_recharge)
public class BftRechargeActivity extends BaseActivity implements PayDialog.InputDialogListener {


    /**
     * Shows the bank name plus the last four digits of the card: first from the CARD_NO extra,
     * later from initNo after a card is picked.
     */
    @ViewInject(R.id.tv_car_no)     TextView        tvNo;

    @ViewInject(R.id.title_tv)      TextView            tvTitle;
    @ViewInject(R.id.title_right)   TextView            tvRight;
    @ViewInject(R.id.edit_money)   EditText          editMoney;

    /**
     * Intent extra key for the card number. onCreate reads it and keeps only its last four
     * characters.
     */
    public static final String CARD_NO = "card_no";
    /**
     * Set only from the BankCardListActivity result and used only to relabel tvNo; the recharge
     * call receives just the amount text and the password.
     */
    private BankCardBean bankCardBean;
    private PayDialog mPayDialog;

    //网络参数
    Controller                          controller;
    //消息部分
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyProgress.dismisProgressHUD();
            // The progress HUD is dismissed for every message, even unhandled codes. Case 0
            // carries the GetMoneyBean of getMoney or the AccountBook of a recharge, case 1 an
            // error String, and case 32 brings up the password prompt.
            switch (msg.what) {
                case 0:
                    // GetMoneyBean replies are cached and stop here, so the success steps below
                    // run only for the other case-0 payload.
                    if (msg.obj instanceof GetMoneyBean) {
                        bean = (GetMoneyBean) msg.obj;
                        break;
                    }
                    AccountBook accountBook=(AccountBook)msg.obj;
                    // Posts Message(7) to other subscribers before the result screen opens; this
                    // activity's own Message subscriber acts only on code 8.
                    EventBus.getDefault().post(new com.ixnolin.consignor.bean.Message(7));
                    final Intent intent_order_list = new Intent(BftRechargeActivity.this, Rechange_Success.class);
                    intent_order_list.putExtra("AccountBook",accountBook);
                    intent_order_list.putExtra("title","充值结果");
                    intent_order_list.putExtra("code",0);
                    startActivity(intent_order_list);
                    ToastUtil.showToast(BftRechargeActivity.this,"充值成功");
                    break;
                case 1:
                    ToastUtil.showToast(BftRechargeActivity.this,(String)msg.obj);
                    Intent intent = new Intent(BftRechargeActivity.this, Rechange_Success.class);
                    intent.putExtra("title","充值结果");
                    intent.putExtra("code",1);
                    startActivity(intent);
                    break;
                case 32:
                    DialogUtils.showPwdPromptDialog(BftRechargeActivity.this,mPayDialog);
                    break;

            }
        }
    };

    /**
     * Null until the first getMoney reply arrives, so btn_all and rl_bank do nothing until then.
     */
    GetMoneyBean   bean;

    private double  tax;

    @Override
    public void stopHandler() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected view is touched; the @ViewInject fields stay null until
        // this call.
        x.view().inject(this);
        // Paired with unregister in onDestroy so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);
        controller=new Controller(this,handler);
        tvTitle.setText("充值");

        String card_no = getIntent().getStringExtra(CARD_NO);
        // Keeps the last four characters, e.g. "6222000012345678" gives "5678". The label before
        // them is a fixed bank name, not read from the card.
        card_no=card_no.substring(card_no.length()-4,card_no.length());

        tvNo.setText("中国建设银行(" +card_no+")");
        // The activity is passed as the listener, so the password typed in the dialog arrives in
        // onOK.
        mPayDialog = new PayDialog(this, this);
        // The balance and cards behind the all-amount button and the bank card row.
        controller.getMoney();
    }


    @Event({R.id.back_btn,R.id.title_right,R.id.btn_all,R.id.rl_bank,R.id.btn_submit})
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_submit:
                // check shows its own toast on failure. The dialog is cleared before each showing
                // so an earlier password is not resent.
                if (check()) {
                    mPayDialog.clearPwd();
                    mPayDialog.show();
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_right:
                startActivity(new Intent(BftRechargeActivity.this,WithdrawalsRecordActivity.class));
                break;
            case R.id.btn_all:
                if(bean!=null) {
                    // Fills in the cached balance and moves the cursor to the end of the text.
                    editMoney.setText(String.valueOf(bean.getMoney()));
                    editMoney.setSelection(editMoney.getText().length());
                }
                break;
            case R.id.rl_bank:
                if(bean!=null){
                    // A non-empty card list opens the picker with request code 273, which
                    // onActivityResult checks for. A null or empty list opens the add-card screen
                    // instead.
                    if(bean.getCards()!=null&&bean.getCards().size()!=0){
                        Intent intent = new Intent(BftRechargeActivity.this, BankCardListActivity.class);
                        intent.putExtra("list", (ArrayList<BankCardBean>) bean.getCards());
                        startActivityForResult(intent,273);
                    }else {
                        Intent intent = new Intent(BftRechargeActivity.this, AddBankCardActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }


    /**
     * Returns true only for a parsable amount of at least 1. Empty input toasts a prompt, "0"
     * toasts the zero message, "0.5" toasts the minimum, and "1" passes. Text such as "abc" throws
     * NumberFormatException, which is caught, so false is returned with no toast.
     */
    private boolean check(){
        boolean result=false;
        if(editMoney.getText().length()<1)
            ToastUtil.showToast(BftRechargeActivity.this,"请输入充值金额");
        else{
            try{
                double amount= Double.parseDouble(editMoney.getText().toString());
                if(amount==0)
                    ToastUtil.showToast(BftRechargeActivity.this,"充值金额不能为0");
                else if(amount<1)
                    ToastUtil.showToast(BftRechargeActivity.this,"充值最小金额为1元");
                else
                    result=true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }


    @Override
    public void onOK(String text) {
        MyProgress.showProgressHUD(BftRechargeActivity.this, "", true, null);
        controller.recharge(editMoney.getText().toString(),text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the balance and card list whenever a CardUpdateEvent is posted, so the all-amount
     * button and bank row use fresh data.
     */
    public void onEventMainThread(CardUpdateEvent event) {
        controller.getMoney();
    }

    /**
     * Code 8 on the shared bus closes this screen.
     */
    public void onEventMainThread(com.ixnolin.consignor.bean.Message message) {
        if (message.getMessage() == 8) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK are required. Only then is data expected to carry
        // the "bean" extra.
        if (resultCode==RESULT_OK&&requestCode==273){
            bankCardBean=(BankCardBean)data.getSerializableExtra("bean");
            initNo();
        }
    }

    /**
     * Strips spaces before taking the suffix, so "6222 0000 1234 5678" shows "5678". A number
     * shorter than four characters after stripping is shown whole, spaces included.
     */
    private void initNo(){
        String str=bankCardBean.getCardNo().replaceAll(" ","");
        if (str.length()>=4){
            str=str.substring(str.length()-4);
            tvNo.setText(bankCardBean.getBank()+"(" +str+")");
        }else{
            tvNo.setText(bankCardBean.getBank()+"("+bankCardBean.getCardNo()+")");
        }
    }

}
