/*
 * Lets the user withdraw balance to a bank card. onCreate shows a progress HUD and asks the
 * controller for balance data; the handler stores the returned GetMoneyBean and fills in the hint,
 * fee and default card. As the amount changes, a TextWatcher recomputes the fee into the shared
 * tax field. Submitting runs check() and then opens a PayDialog, whose onOK sends amount, card id,
 * fee and the entered password to the controller. The card comes either from the bean's first card
 * or from BankCardListActivity through onActivityResult, and a CardUpdateEvent reloads the
 * balance.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.BankCardBean;
import com.ixnolin.consignor.bean.CardUpdateEvent;
import com.ixnolin.consignor.bean.GetMoneyBean;
import com.ixnolin.consignor.pay.PayDialog;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_withdrawals)
public class WithdrawalsActivity extends BaseActivity implements PayDialog.InputDialogListener {
    @ViewInject(R.id.title_right)
    TextView tvRight;
    @ViewInject(R.id.title_tv)
    TextView tvTitle;
    @ViewInject(R.id.edit_money)
    EditText editMoney;
    @ViewInject(R.id.tv_add)
    TextView tvAdd;
    @ViewInject(R.id.tv_car_no)
    TextView tvNo;
    @ViewInject(R.id.tv_charge)
    TextView tvTax;
    /**
     * bean is null until the first handler message with what 0 arrives. btn_all and rl_bank check
     * for null; the other code that reads it does not.
     */
    GetMoneyBean bean;
    /**
     * The card the withdrawal goes to: set to the first card by init, or to the card picked in the
     * card list.
     */
    private BankCardBean bankCardBean;
    Controller controller;
    private PayDialog mPayDialog;
    private String cardId;
    /**
     * Fee last computed by the TextWatcher. onOK sends it as it is, so it matches the latest text
     * that parsed as a number.
     */
    private double tax;

    /**
     * Every message dismisses the progress HUD before its what value is examined.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    bean = (GetMoneyBean) msg.obj;
                    init();
                    break;
                case 1:
                    ToastUtil.showToast(WithdrawalsActivity.this, (String) msg.obj);
                    break;
                // Withdrawal accepted: a CardUpdateEvent with mValue 3 is posted, then this screen
                // closes and the record screen opens.
                case 64:
                    CardUpdateEvent event = new CardUpdateEvent();
                    event.mValue = 3;
                    EventBus.getDefault().post(event);

                    ToastUtil.showToast(WithdrawalsActivity.this, "提交成功");
                    finish();
                    startActivity(new Intent(WithdrawalsActivity.this, WithdrawalsRecordActivity.class));
                    break;
                case 52:// 支付密码错误
                    ToastUtil.showToast(WithdrawalsActivity.this, (String) msg.obj);
                    break;
                // Shows the password prompt dialog tied to mPayDialog.
                case 53:
                    DialogUtils.showPwdPromptDialog(WithdrawalsActivity.this, mPayDialog);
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
        // The HUD cannot be cancelled and stays up until the first handler message dismisses it.
        MyProgress.showProgressHUD(this, "", false, null);
        controller = new Controller(this, handler);
        tvTitle.setText("提现");
        tvRight.setText("提现记录");

        controller.getMoney();
        mPayDialog = new PayDialog(this, this);
        
        editMoney.addTextChangedListener(new TextWatcher() {
            
            @Override  
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
             }  
           
              @Override  
              public void onTextChanged(CharSequence s, int start, int before, int count) {
              }  
              
              // The fee comes from Utils.mul of the amount and the bean's tax ratio, passed to
              // Utils.div with 10000 and 2. Text that is not a number, such as "." or "", makes
              // parseDouble throw. A null bean also throws. In both cases the exception is printed
              // and the fee label is kept, except that empty text resets it to 0.00.
              @Override  
               public void afterTextChanged(Editable s) {  
                  try{
                        double money = Double.parseDouble(s.toString());
                        tax = Utils.div(Utils.mul(money, bean.getTaxRadio()), 10000, 2);
                        tvTax.setText("手续费：￥"+ Utils.formatNumber2DecimalMax(tax));
                        
                  }catch(Exception ex){
                     ex.printStackTrace();
                 }
                  
                  if(s.length() == 0){
                      tvTax.setText("手续费：￥0.00");
                  }
              }
          }); 
    }

    @Event({ R.id.back_btn, R.id.title_right, R.id.btn_all, R.id.rl_bank, R.id.btn_submit })
    private void onClick(View v) {
        switch (v.getId()) {
            // The password dialog opens only after every check passes. It is cleared first so
            // digits from an earlier attempt do not remain.
            case R.id.btn_submit:
                if (check()) {
                    mPayDialog.clearPwd();
                    mPayDialog.show();
                }
                break;
            case R.id.back_btn:// 回退
                finish();
                break;
            case R.id.title_right:// 提现纪录
                startActivity(new Intent(this, WithdrawalsRecordActivity.class));
                break;
            // Fills in the full balance and moves the cursor to the end. setText also fires the
            // TextWatcher, so the fee is recomputed.
            case R.id.btn_all:// 全部提现
                if (bean != null) {
                    editMoney.setText(String.valueOf(bean.getMoney()));
                    editMoney.setSelection(editMoney.getText().length());
                }
                break;
            // Without cards the user goes to add one. Otherwise the list is passed as an ArrayList
            // under "list", and request code 273 routes the chosen card back to onActivityResult.
            case R.id.rl_bank:// 银行卡
                if (bean != null) {
                    if (bean.getCards() == null || bean.getCards().size() == 0) {// 无银行卡，跳去添加界面
                        Intent intent = new Intent(this, AddBankCardActivity.class);
                        startActivity(intent);
                    } else {// 有银行卡 去列表界面
                        Intent intent = new Intent(this, BankCardListActivity.class);
                        intent.putExtra("list", (ArrayList) bean.getCards());
                        startActivityForResult(intent, 273);
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Called each time balance data arrives. The hint changes only while the field is empty, so a
     * typed amount survives a reload. When cards exist, the selection resets to the first card and
     * replaces any card picked earlier.
     */
    private void init() {
        if (editMoney.getText().length() == 0) {
            editMoney.setHint("可提现" + bean.getMoney() + "元");
            tvTax.setText("手续费：￥0.00");
        }
        if (bean.getCards() == null || bean.getCards().size() < 1) {// 添加
            tvAdd.setText("添加");
            tvNo.setText("");
        } else {// 尾号
            tvAdd.setText("");
            bankCardBean = bean.getCards().get(0);
            initNo();
        }
    }

    /**
     * Checks in order: not empty, not zero, not above the balance, at least 10, then a card
     * exists. The first failure shows its toast and returns false; with a balance of 100, 5 fails
     * the minimum and 150 fails the balance check. A non-numeric amount throws while parsing and
     * returns false without a toast.
     */
    private boolean check() {
        if (editMoney.getText().length() < 1) {
            ToastUtil.showToast(this, "请输入提现金额");
            return false;
        }
        try {
            double money = Double.parseDouble(editMoney.getText().toString());
            if (money == 0) {
                ToastUtil.showToast(this, "提现金额不能为0");
                return false;
            }
            if (money > bean.getMoney()) {
                ToastUtil.showToast(this, "提现金额不足");
                return false;
            }
            if (money < 10) {
                ToastUtil.showToast(this, "最少提现金额为10");
                return false;
            }
            if (bankCardBean == null && bean.getCards().size() == 0) {
                ToastUtil.showToast(this, "请添加提现银行卡");
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void onOK(String text) {
        // The card id is the selected card, falling back to the bean's first card. text is the
        // password typed in the dialog.
        controller.onWithdrawals(editMoney.getText().toString(), String.valueOf((bankCardBean != null ? bankCardBean.getId() : bean.getCards().get(0).getId())), String.valueOf(tax), text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Card changes made elsewhere, and the event this screen posts on success, trigger a new
     * balance request.
     */
    public void onEventMainThread(CardUpdateEvent event) {
        controller.getMoney();
    }
    
    /**
     * Only a successful result for request 273 is used; its "bean" extra carries the chosen card.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if(requestCode == 273){
                bankCardBean = (BankCardBean) data.getSerializableExtra("bean");
                initNo();
            }
        }
        
    }
    
    /**
     * Shows the bank name with the last four digits once spaces are stripped. "1111 2222 3333"
     * becomes "111122223333" and displays as bank(3333). Numbers shorter than four digits after
     * stripping are shown unchanged, spaces included.
     */
    private void initNo(){
        String no = bankCardBean.getCardNo().replaceAll(" ", "");
        
        if(no.length() >= 4){
            no = no.substring(no.length() - 4);
            tvNo.setText(bankCardBean.getBank() + "(" + no + ")" );
        }else{
            tvNo.setText(bankCardBean.getBank() + "(" + bankCardBean.getCardNo() + ")" );
        }
    }

    @Override
    public void stopHandler() {
        
    }
}
