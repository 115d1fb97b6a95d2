/*
 * Payment screen that takes a PayPresenter handed over in static fields, loads the user's wallet
 * through Controller and shows the amount, either alone or with a points discount. Controller
 * replies come back as messages on mHandler; the wallet reply fills the amounts and decides which
 * pay modes can cover the bill. On submit, the chosen mode either opens PayDialog, and the charge
 * then happens in onOK through mPresenter.payBalance, or sends a WeChat, CCB or SR request through
 * Controller. Handler cases then open the matching screen. For freight payments (interface type 9)
 * an optional insurance purchase made in InsuranceActivity adds its premium to the total.
 */
package com.ixnolin.consignor.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.GoodsInsurance;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.bean.PayBillStatuEvent;
import com.ixnolin.consignor.bean.Price;
import com.ixnolin.consignor.bean.SRPay;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.bean.UserPayFareInfoBean;
import com.ixnolin.consignor.bean.Wallet;
import com.ixnolin.consignor.pay.bean.PayResult;
import com.ixnolin.consignor.pay.bean.PayType;
import com.ixnolin.consignor.pay.presenter.AddFreightPayPresenter;
import com.ixnolin.consignor.pay.presenter.BookingCarPayPresenter;
import com.ixnolin.consignor.pay.presenter.FreightPresenter;
import com.ixnolin.consignor.pay.presenter.InsurancePresenter;
import com.ixnolin.consignor.pay.presenter.PayPresenter;
import com.ixnolin.consignor.user.AgreementActivity;
import com.ixnolin.consignor.user.BuildBillActivity;
import com.ixnolin.consignor.user.CCBWebActivity;
import com.ixnolin.consignor.user.InsuranceActivity;
import com.ixnolin.consignor.user.OrderPaySuccessActivity;
import com.ixnolin.consignor.user.SRPayActivity;
import com.ixnolin.consignor.user.SingleAutherActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.wxapi.WXPayEntryActivity;
import com.ixnolin.consignor.wxapi.WxUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements the radio-group listener to keep payMode in step with the selected option, and the
 * PayDialog listener so onOK receives the typed password.
 */
public class PayActivityNew extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        PayDialog.InputDialogListener {
    /**
     * Supplies the amount, allowed points, request JSON and action, and performs the
     * password-based charge; it is taken once from sPresenter in onCreate.
     */
    private PayPresenter mPresenter;
    /**
     * 真实金额
     */
    private double dAmount;
    /**
     * 可用折扣
     */
    private long dPoints;
    /**
     * Wallet points cut to whole units when the wallet reply arrives; the usable discount is
     * capped by this value.
     */
    private long dYdb;
    /**
     * 真实能折扣的
     */
    private long dRealDiscount;
    /**
     * Password dialog shown by the Balance, Credit, BFT and CEB branches of submit; its
     * confirmation comes back through onOK.
     */
    private PayDialog mPayDialog;
    /**
     * Ceiling that checkData applies to the amount still to be paid before any payment request is
     * made.
     */
    private final long MONEY_MAX = 9999999L;
    /**
     * Picks the discount layout or the plain layout, and decides whether dRealDiscount is
     * subtracted in the balance checks and sent to the presenter.
     */
    private boolean isDiscountLayout = false;
    /**
     * Drives the title, which pay modes are visible and what happens after a successful payment;
     * value 9 also enables the insurance add-on.
     */
    private int mInterfaceType = 1;
    //验单端支付  金额补贴
    private long moneySubsidy = -1;

    /**
     * Starts as Balance, so a submit made before any radio change takes the password-dialog path.
     */
    private PayType payMode = PayType.Balance;

    /**
     * Follows the discount checkbox; read only when isDiscountLayout is true.
     */
    private boolean isDiscount = true;
    /**
     * Stays 0 until the wallet reply is handled in mHandler case 0.
     */
    private double mBalanceMoney = 0;
    /**
     * Assigned only in mHandler case 0. setBalanceMoney reads it without a null check and is
     * reached only after that assignment. setPayModeIsSelect checks for null because an insurance
     * tap can come first.
     */
    Wallet wallet;
    /**
     * Order number kept from the WeChat prepay reply in handler case 56.
     */
    private String thirdNo = "";
    private UserPayFareInfoBean userPayFareInfoBean;
    private Controller mController;
    private String cardTypeId;

    @ViewInject(R.id.balance_money)
    TextView balanceMoney;
    @ViewInject(R.id.pay_mode)
    RadioGroup payModeRG;
    @ViewInject(R.id.balance_mode)
    RadioButton balanceModeRB;
    @ViewInject(R.id.wx_mode)
    RadioButton wxModeRB;
    @ViewInject(R.id.xy_mode)
    RadioButton rbXYPay;
    @ViewInject(R.id.sr_mode)
    RadioButton srMode;
    @ViewInject(R.id.cebalance_mode)
    RadioButton cebPay;

    @ViewInject(R.id.layout_discount)
    LinearLayout dLayout;
    @ViewInject(R.id.layout_no_discount)
    LinearLayout nLayout;
    //未认证时显示的布局
    @ViewInject(R.id.layout_auth_tip)
    RelativeLayout dLayoutAuthTip;
    /**
     * 折扣部分
     */
    @ViewInject(R.id.money_origin)
    TextView dOrginMoney;
    @ViewInject(R.id.discount_ydb)
    TextView dDiscountYdb;
    @ViewInject(R.id.balance_ydb)
    TextView dBalanceYdb;
    @ViewInject(R.id.discount_money)
    TextView dDiscountMoney;
    @ViewInject(R.id.is_discount)
    CheckBox dIsDiscount;
    /**
     * 非折扣部分
     */
    @ViewInject(R.id.money_no_discount)
    TextView nMoney;

    @ViewInject(R.id.title_tv)
    TextView title;
    private Activity mContext;

    @ViewInject(R.id.rl_insurance)
    RelativeLayout rlInsurance;//保险
    @ViewInject(R.id.rl_tips)
    RelativeLayout rlTips;//备注
    @ViewInject(R.id.tv_insurance_money)
    TextView tvMoney;//保费
    @ViewInject(R.id.tv_insurance_coverage)
    TextView tvCoverage;//保额
    @ViewInject(R.id.check)
    CheckBox cbInsurance;
    @ViewInject(R.id.card_tip)
    TextView tipCard;
    @ViewInject(R.id.tv_xy_money)
    TextView tvXYMoney;
    @ViewInject(R.id.line2)
    View lien2;
    @ViewInject(R.id.line3)
    View lien3;

    @ViewInject(R.id.line4)
    View lien4;
    @ViewInject(R.id.line)
    View line;

    @ViewInject(R.id.cebalance_money)
    TextView cebalanceMoney;


    /**
     * Last intent used to open PayEntryActivity after a successful payment.
     */
    private Intent mIntent;
    /**
     * Insurance bought for the current payment. The type 9 checkbox listener clears it whenever
     * the box is unticked, so submit can refuse a ticked box with nothing bought.
     */
    private GoodsInsurance goodsInsurance;
    /**
     * Copy of the last purchase that survives that clearing, so reopening the insurance screen
     * from the checkbox can prefill it.
     */
    private GoodsInsurance tempInsurance;

    /**
     * Static hand-off from startPayActivity to onCreate, because the presenter object is not put
     * into the intent; onCreate nulls this field after copying it.
     */
    private static PayPresenter sPresenter;
    /**
     * Read once in onCreate and never reset, so these keep the last caller's values.
     */
    private static boolean sIsDiscountLayout = false;
    private static int sInterfaceType = 1;

    /**
     * Stores the arguments after startActivity returns; when called on the main thread they are
     * still in place before onCreate reads them, because the new activity is created later on that
     * thread. type becomes mInterfaceType and isDiscount becomes isDiscountLayout.
     */
    public static void startPayActivity(Context context, boolean isDiscount, int type, PayPresenter presenter) {
        Intent intent = new Intent(context, PayActivityNew.class);
        context.startActivity(intent);
        sPresenter = presenter;
        sIsDiscountLayout = isDiscount;
        sInterfaceType = type;
    }

    /**
     * activity销毁
     *
     * @param event
     */
    public void onEventMainThread(com.ixnolin.consignor.bean.Message event) {
        // Only message code 5 closes the screen. Because of the method name, EventBus delivers
        // this on the main thread, and only between register in onCreate and unregister in
        // onDestroy.
        if (event.getMessage() == 5) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay);
        // Views must be injected before any annotated field below is touched.
        x.view().inject(this);
        MyApplication.getInstance().addActivity(this, getClass().getSimpleName());
        // Registered before the possible early finish, so the unregister in onDestroy always has a
        // matching register.
        EventBus.getDefault().register(this);
        mPresenter = sPresenter;
        sPresenter = null;
        // A null presenter means the screen was opened or recreated without going through
        // startPayActivity; with nothing to pay, it closes.
        if (mPresenter == null) {
            finish();
            return;
        }
        isDiscountLayout = sIsDiscountLayout;
        mInterfaceType = sInterfaceType;
        //获取支付金额和可用折扣
        dAmount = mPresenter.getAmount();
        // The allowed discount from the presenter; the usable part is capped later by the wallet's
        // points.
        dPoints = mPresenter.getPoints();
        mContext = this;
        // Controller replies (wallet, WeChat, CCB, SR, credit flag and errors) arrive as messages
        // on mHandler.
        mController = new Controller(this, mHandler);
        mPayDialog = new PayDialog(this, this);
        payModeRG.setOnCheckedChangeListener(this);
        // Runs asynchronously, so amounts, discount and pay-mode availability are filled in only
        // when handler case 0 runs.
        mController.getWalletInfo(MyApplication.getUser_2().getUsreId());
        // Types 2, 3, 6, 7, 10, 11 and 12 are order payments with the credit option visible. Types
        // 4, 5 and 8 hide SR and credit. Type 9 shows insurance, remarks and CEB and calls hasXY.
        // Any other type keeps the layout defaults.
        switch (mInterfaceType) {
            case 2:
            case 3:
            case 6:
            case 7:
            case 10:
            case 11:
            case 12:
                title.setText(R.string.pay_order);
                rbXYPay.setVisibility(View.VISIBLE);//运单支付
                break;
            case 4:
            case 5:
            case 8:
                title.setText(R.string.pay_margin);
                srMode.setVisibility(View.GONE);
                rbXYPay.setVisibility(View.GONE);
                tvXYMoney.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                lien3.setVisibility(View.GONE);//押金支付
                break;
            case 9:
                title.setText("支付运费");
                mController.hasXY();//运费支付
                rlInsurance.setVisibility(View.VISIBLE);
                rlTips.setVisibility(View.VISIBLE);
                rlTips.setVisibility(View.VISIBLE);
                tvXYMoney.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                lien2.setVisibility(View.GONE);
                lien4.setVisibility(View.VISIBLE);
                cebalanceMoney.setVisibility(View.VISIBLE);
                cebPay.setVisibility(View.VISIBLE);

                break;
        }

        // Type 12 has already passed through the order branch above, so it ends up with both the
        // credit and the CEB options plus the hasXY call.
        if (mInterfaceType == 12) {//运费支付
            lien4.setVisibility(View.VISIBLE);
            cebalanceMoney.setVisibility(View.VISIBLE);
            cebPay.setVisibility(View.VISIBLE);
            mController.hasXY();
        }
    }

    /**
     * Applies only to type 2 with the app-wide credit flag set by handler case 58. Credit is
     * disabled and WeChat selected when the remaining credit can't cover the payable amount.
     * Example: amount 300, discount 20 applied, credit 250 gives 250 < 280, so credit is turned
     * off. The wallet is already set here, because the only caller is setBalanceMoney.
     */
    private void initMostCreditPayView() {
        //获取支付列表中最多账期选项是否显示
        boolean hasCrediCount = MyApplication.getInstance().isHasxy();
        //最多账期支付显示的条件
        if (hasCrediCount && 2 == mInterfaceType) {
            rbXYPay.setVisibility(View.VISIBLE);
            tvXYMoney.setVisibility(View.VISIBLE);
            tvXYMoney.setText(Utils.formatNumber2DecimalMax(wallet.getCreditBalance()));
            if (isDiscountLayout && isDiscount) {
                if (wallet.getCreditBalance() < (dAmount - dRealDiscount)) {
                    rbXYPay.setEnabled(false);
                    rbXYPay.setChecked(false);
                    wxModeRB.setChecked(true);
                } else {
                    rbXYPay.setEnabled(true);
                }
            } else {
                if (wallet.getCreditBalance() < (dAmount)) {
                    rbXYPay.setEnabled(false);
                    rbXYPay.setChecked(false);
                    wxModeRB.setChecked(true);
                } else {
                    rbXYPay.setEnabled(true);
                }
            }
        }
    }

    //账期支付
    private void setPresenterPayType() {
        // Sends "5" when the credit radio is checked and "1" otherwise, to the three presenter
        // kinds that accept a pay type; any other presenter is left untouched. onOK calls this
        // just before payBalance.
        if (mPresenter instanceof BookingCarPayPresenter) {
            if (rbXYPay.isChecked()) {
                ((BookingCarPayPresenter) mPresenter).setPayType("5");
            } else {
                ((BookingCarPayPresenter) mPresenter).setPayType("1");
            }
        } else if (mPresenter instanceof InsurancePresenter) {
            if (rbXYPay.isChecked()) {
                ((InsurancePresenter) mPresenter).setPayType("5");
            } else {
                ((InsurancePresenter) mPresenter).setPayType("1");
            }
        } else if (mPresenter instanceof AddFreightPayPresenter) {
            if (rbXYPay.isChecked()) {
                ((AddFreightPayPresenter) mPresenter).setPayType("5");
            } else {
                ((AddFreightPayPresenter) mPresenter).setPayType("1");
            }
        }
    }

    @Override
    public void stopHandler() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bound through xUtils event injection to the back button, submit, the insurance row and the
     * insurance checkbox.
     */
    @Event({R.id.back_btn, R.id.submit_payment, R.id.rl_insurance, R.id.check})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.check://付款单，保险购买,非折扣版也会回调
                // The tap has already toggled the box, so checked here means the user just ticked
                // it; the insurance screen opens instead of keeping the tick.
                if (cbInsurance.isChecked()) {//如果已经勾选，点了直接跳到保险页面
                    Price price1 = null;
                    StayOrder order1 = null;
                    // Only FreightPresenter has a price and an order, so other types pass null
                    // extras.
                    if (mInterfaceType == 9) {
                        price1 = ((FreightPresenter) (mPresenter)).getPrice();
                        order1 = ((FreightPresenter) (mPresenter)).getStayOrder();
                    }
                    Intent intent1 = new Intent(mContext, InsuranceActivity.class);
                    intent1.putExtra("price", price1);
                    intent1.putExtra("order", order1);
                    // Uses tempInsurance rather than goodsInsurance, because goodsInsurance is
                    // cleared each time the box is unticked.
                    if (tempInsurance != null) {//有购买过，进来带着信息
                        intent1.putExtra("good", tempInsurance);
                    }
                    mContext.startActivityForResult(intent1, 546);
                } else {
                    // Unticking drops the premium, so the shown amount and the pay-mode checks
                    // fall back to dAmount alone.
                    setDataNoDiscount(dAmount);
                    setPayModeIsSelect(dAmount);
                }
                // Always unticks; the box is ticked again only in onActivityResult after a
                // purchase. For type 9 this also fires the listener that nulls goodsInsurance.
                cbInsurance.setChecked(false);
                break;
            case R.id.rl_insurance://付款单，保险购买
                Price price = null;
                StayOrder order = null;
                if (mInterfaceType == 9) {
                    price = ((FreightPresenter) (mPresenter)).getPrice();
                    order = ((FreightPresenter) (mPresenter)).getStayOrder();
                }
                Intent intent = new Intent(mContext, InsuranceActivity.class);
                intent.putExtra("price", price);
                intent.putExtra("order", order);
                if (goodsInsurance != null) {//有购买过，进来带着信息
                    intent.putExtra("good", goodsInsurance);
                }
                // Request code 546 is matched in onActivityResult.
                mContext.startActivityForResult(intent, 546);
                break;
            case R.id.submit_payment:
                // isFastClick is true within 1000 ms of the last accepted tap, so repeated taps
                // can't open a second payment flow.
                if (!isFastClick()) {//防止多次点击在快速点击的时间内弹出别的支付弹框
                    // checkData fails only when the payable amount exceeds MONEY_MAX.
                    if (checkData()) {
                        if (payMode == PayType.WeiXin) {
                            // The long passed to updateData is the discount here, the subsidy for
                            // type 7 (skipped while it is still -1) and 0 otherwise. For type 9 it
                            // is then overwritten with 2 as a mode marker.
                            if (isDiscountLayout && isDiscount) {
                                mPresenter.updateData(dRealDiscount);
                            } else if (mInterfaceType == 7) {
                                //如果是验单运费补贴支付
                                if (moneySubsidy != -1) {
                                    mPresenter.updateData(moneySubsidy);
                                }
                            } else {
                                mPresenter.updateData(0);
                            }
                            if (mInterfaceType == 9) {
                                if (mPresenter instanceof FreightPresenter) {
                                    ((FreightPresenter) (mPresenter)).setIsBuyInsurance(cbInsurance.isChecked());
                                }
                                // Insurance ticked but nothing bought stops the payment with a
                                // toast, before any request is sent.
                                if (goodsInsurance == null && cbInsurance.isChecked()) {//选中购买的情况
                                    ToastUtil.showToast(this, "请先购买货运险");
                                    return;
                                }
                                mPresenter.updateData(2);//给presener一个是哪种支付方式的标记
                                if (mPresenter instanceof FreightPresenter && cbInsurance.isChecked()) {
                                    ((FreightPresenter) (mPresenter)).setGoodsInsurance(goodsInsurance);//存购买信息
                                }
                                // Freight payments use a separate WeChat order request; all other
                                // types ask for the WeChat code directly.
                                mController.onCreatFreightOrderWX(mPresenter.getWxJson(), mPresenter.getWxAction());

                            } else {
                                mController.weixinPayCode(mPresenter.getWxAction(),
                                        mPresenter.getWxJson());

                            }
                        } else if (payMode == PayType.Balance || payMode == PayType.Credit) {
                            if (mInterfaceType == 9) {//如果是付运费
                                if (goodsInsurance == null && cbInsurance.isChecked()) {//选中购买的情况
                                    ToastUtil.showToast(this, "请先购买货运险");
                                    return;
                                }
                            }
                            // Sends 1 for balance or 5 for credit. The actual charge happens in
                            // onOK after the password is typed, and onOK may call updateData
                            // again.
                            mPresenter.updateData(payMode == PayType.Balance ? 1 : 5);
                            if (mPresenter instanceof FreightPresenter) {
                                ((FreightPresenter) (mPresenter)).setIsBuyInsurance(cbInsurance.isChecked());
                            }
                            // The old password is cleared before showing the dialog, so a retry
                            // starts empty.
                            mPayDialog.clearPwd();
                            mPayDialog.show();
                        } else if (payMode == PayType.CCB) {
                            // Same discount and subsidy choice as WeChat, except the default value
                            // is 6 in both the type 9 and the other branch.
                            if (isDiscountLayout && isDiscount) {
                                mPresenter.updateData(dRealDiscount);
                            } else if (mInterfaceType == 7) {
                                if (moneySubsidy != -1) {
                                    mPresenter.updateData(moneySubsidy);
                                }
                            } else {
                                if (mInterfaceType == 9) {//如果是付运费
                                    mPresenter.updateData(6);
                                } else {
                                    mPresenter.updateData(6);
                                }

                            }
                            // For type 9, the insurance check and marker 6 are applied after the
                            // choice above and win over it.
                            if (mInterfaceType == 9) {
                                if (mPresenter instanceof FreightPresenter) {
                                    ((FreightPresenter) (mPresenter)).setIsBuyInsurance(cbInsurance.isChecked());
                                }
                                if (goodsInsurance == null && cbInsurance.isChecked()) {//选中购买的情况
                                    ToastUtil.showToast(this, "请先购买货运险");
                                    return;
                                }
                                mPresenter.updateData(6);//给presener一个是哪种支付方式的标记
                                if (mPresenter instanceof FreightPresenter && cbInsurance.isChecked()) {
                                    ((FreightPresenter) (mPresenter)).setGoodsInsurance(goodsInsurance);//存购买信息
                                }
                                if (mPresenter instanceof FreightPresenter) {
                                    ((FreightPresenter) (mPresenter)).setIsBuyInsurance(cbInsurance.isChecked());
                                }
                            }
                            // Sends the CCB request built from the presenter's action and JSON.
                            mController.ccbPayCode(mPresenter.getWxAction(),
                                    mPresenter.getWxJson());
                        } else if (payMode == PayType.BFT) {
                            // Sends 7 for BFT; the password dialog follows, as for balance.
                            mPresenter.updateData(7);
                            if (mPresenter instanceof FreightPresenter) {
                                ((FreightPresenter) (mPresenter)).setIsBuyInsurance(cbInsurance.isChecked());
                            }
                            mPayDialog.clearPwd();
                            mPayDialog.show();
                        } else if (payMode == PayType.SR) {
                            if (mPresenter instanceof FreightPresenter) {
                                ((FreightPresenter) (mPresenter)).setIsBuyInsurance(cbInsurance.isChecked());
                            }
                            // The SR path calls no updateData; only the insurance flag is set
                            // before the request.
                            mController.ccbSFTUnifiedorder(mPresenter.getWxAction(),
                                    mPresenter.getWxJson());
                        } else if (payMode == PayType.CEB) {
                            if (mInterfaceType == 9) {//如果是付运费
                                if (goodsInsurance == null && cbInsurance.isChecked()) {//选中购买的情况
                                    ToastUtil.showToast(this, "请先购买货运险");
                                    return;
                                }
                            }
                            // Sends 9 for CEB; the charge then completes through the password
                            // dialog and onOK.
                            mPresenter.updateData(9);
                            if (mPresenter instanceof FreightPresenter) {
                                ((FreightPresenter) (mPresenter)).setIsBuyInsurance(cbInsurance.isChecked());
                            }
                            mPayDialog.clearPwd();
                            mPayDialog.show();
                        }
                    } else {
                        ToastUtil.showToast(mContext, "充值金额太大，请减少充值金额！");
                    }
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * 支付处理结果
     */

    @Override
    public void onOK(String payPass) {

        // Called by PayDialog with the typed password. It builds the result callback, sets the
        // presenter's pay type and discount, then hands the password to payBalance.
        System.out.println("onOK");
        PayResult result = new PayResult() {
            @Override
            public void onSuccess(String data) {
                // Closes this screen first; the follow-up depends on mInterfaceType.
                finish();
                //保险结果
                if (2 == mInterfaceType) {
                    Map<String, Object> map = new HashMap<>();

                    // For type 2, posts a map whose only key is the insurance-commit constant,
                    // with a null value.
                    map.put(InsuranceCommit.INSURANCE_COMMIT, null);
                    EventBus.getDefault().post(map);
                } else if (10 == mInterfaceType) {
                    // For type 10, removes the bill-building screen from the app's activity list
                    // and posts a bill status event with payType 1 and payState 2.
                    PayBillStatuEvent payResult = new PayBillStatuEvent();
                    payResult.payType = 1;
                    payResult.payState = 2;
                    //实时刷新付款单列表
                    MyApplication.getInstance().removeActivity(BuildBillActivity.class.getSimpleName());
                    EventBus.getDefault().post(payResult);
                } else if (12 == mInterfaceType) {
                    // Type 12 stops here with the order success screen and skips PayEntryActivity.
                    startActivity(new Intent(mContext, OrderPaySuccessActivity.class));
                    return;
                }

                // Passes the type and the server data to PayEntryActivity through a static setter
                // before it is started.
                PayEntryActivity.setPayType(mInterfaceType, data);
                // AgreementActivity is closed for every type except 5 and 11.
                if (5 != mInterfaceType
                        && 11 != mInterfaceType) {
                    MyApplication.getInstance().removeActivity(AgreementActivity.class.getSimpleName());
                }

                // Type 8 opens no result screen after success.
                if (8 != mInterfaceType) {
                    mIntent = new Intent(mContext,
                            PayEntryActivity.class);
                    startActivity(mIntent);
                }
            }

            @Override
            public void onFailure(PayResult.Result errCode) {
                // A wrong password opens a prompt tied to the same dialog; other failures are only
                // printed.
                if (errCode == PayResult.Result.PWD_ERROR) {
                    DialogUtils.showPwdPromptDialog(mContext, mPayDialog);
                } else if (errCode == PayResult.Result.OTHER_ERROR) {
                    System.out.println("……OTHER_ERROR……");
                }
            }
        };
        // Must run before payBalance so the presenter has the balance or credit choice at charge
        // time.
        setPresenterPayType();
        // Runs after the updateData in onClick. In the discount layout the discount replaces the
        // value sent there, while types 9 and 12 keep the value set in onClick.
        if (isDiscountLayout && isDiscount) {
            mPresenter.updateData(dRealDiscount);
        } else if (mInterfaceType == 7) {
            //如果是验单运费补贴支付
            if (moneySubsidy != -1) {
                mPresenter.updateData(moneySubsidy);
            }
        } else if (mInterfaceType == 9//这里因为在其他地方更新了所以不在这里更新了。
                || mInterfaceType == 12) {
        } else {
            mPresenter.updateData(0);
        }
        // The presenter performs the charge and reports back through result.
        mPresenter.payBalance(this, payPass, result);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked radio id to payMode; any id not listed leaves payMode unchanged.
        switch (checkedId) {
            case R.id.balance_mode:
                payMode = PayType.Balance;
                break;
            case R.id.wx_mode:
                payMode = PayType.WeiXin;
                break;
            case R.id.ccb_mode:
                payMode = PayType.CCB;
                break;
            case R.id.sr_mode:
                payMode = PayType.SR;
                break;
            case R.id.xy_mode:
                payMode = PayType.Credit;
                break;
            case R.id.cebalance_mode:
                payMode = PayType.CEB;
                break;
        }

    }

    /**
     * Shows the plain layout with the given total, which is either dAmount or dAmount plus the
     * premium.
     */
    private void setDataNoDiscount(double dAmount) {
        nLayout.setVisibility(View.VISIBLE);
        dLayout.setVisibility(View.GONE);
        nMoney.setText("￥" + Utils.get2DecimalMax(dAmount));

        if (mInterfaceType == 9) {
            rlTips.setVisibility(View.VISIBLE);
            // Replaces any earlier listener; unticking nulls the purchased insurance, so submit
            // treats it as not bought.
            cbInsurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        goodsInsurance = null;
                    }
                }
            });
        }

    }

    /**
     * dPoints and dRealDiscount are final so the checkbox listener can read them.
     */
    private void setDataDiscount(double dAmount, final long dPoints, long dYdb, final long dRealDiscount) {
        nLayout.setVisibility(View.GONE);
        dLayout.setVisibility(View.VISIBLE);

        dOrginMoney.setText("￥" + Utils.get2DecimalMax(dAmount));
        dDiscountYdb.setText("可用驿币抵扣" + Utils.get2DecimalMax(dPoints) + "元");
        dBalanceYdb.setText("驿币余额￥" + Utils.get2DecimalMax(dYdb));
        dDiscountMoney.setText("-￥" + Utils.get2DecimalMax(dRealDiscount));
        // Switches between subtracting dRealDiscount and subtracting nothing, then reruns the
        // balance checks. Example: amount 100, discount 15, balance 90: ticked gives 90 ≥ 85 and
        // balance stays enabled; unticked gives 90 < 100, so balance is disabled and WeChat
        // selected.
        dIsDiscount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    isDiscount = true;
                    dDiscountMoney.setText("-￥" + Utils.get2DecimalMax(dRealDiscount));
                } else {
                    isDiscount = false;
                    dDiscountMoney.setText("-￥0");
                }
                setBalanceMoney();
            }
        });

        if (!isAuther()) {

            //一定要先认证了才能抵扣
            showAutherDialog(mContext);
            // The listener is already attached, so this untick sets isDiscount to false and
            // recomputes the pay modes.
            dIsDiscount.setChecked(false);
            dIsDiscount.setEnabled(false);
            dDiscountYdb.setTextColor(ContextCompat.getColor(mContext, R.color.text_color2));
            dDiscountMoney.setTextColor(ContextCompat.getColor(mContext, R.color.text_color5));

            dLayoutAuthTip.setVisibility(View.VISIBLE);
            dLayoutAuthTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PayActivityNew.this, SingleAutherActivity.class);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Created on the activity's thread and handles Controller replies there; msg.what selects the
     * reply and msg.obj carries its payload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 77:
                    // 77 carries an SRPay object that is passed on to SRPayActivity.
                    SRPay srPay = (SRPay) msg.obj;
                    Intent intent3 = new Intent(PayActivityNew.this, SRPayActivity.class);
                    intent3.putExtra("srPay", srPay);
                    startActivity(intent3);
                    break;
                case 0:
                    // 0 is the wallet reply. It sets the balance, points and usable discount, then
                    // draws the chosen layout. Example: dPoints 30 and wallet points 12.8 give
                    // dYdb 12, so dRealDiscount is 12.
                    wallet = (Wallet) msg.obj;
                    mBalanceMoney = wallet.getBalance();
                    dYdb = (long) wallet.getPoints();
                    dRealDiscount = (dPoints > dYdb) ? (long) dYdb : dPoints;
                    if (isDiscountLayout) {
                        setDataDiscount(dAmount,
                                dPoints, dYdb, dRealDiscount);
                    } else {
                        setDataNoDiscount(dAmount);
                    }
                    // CEB balance text is set for every type, even where the CEB option stays
                    // hidden.
                    cebalanceMoney.setText("可用余额￥" + Utils.get2DecimalMax(wallet.getCebBalance()));
                    setBalanceMoney();
                    break;
                case 56:
                    JSONObject json = (JSONObject) msg.obj;
                    JSONObject returnObj;
                    try {
                        // 56 is a WeChat prepay reply: weixindata goes to WxUtil to start WeChat
                        // and orderNo is kept. A missing key prints the JSONException and skips
                        // the rest.
                        returnObj = json.getJSONObject("weixindata");

                        thirdNo = json.getString("orderNo");
                        WxUtil.sendJsonReq(mContext, returnObj);
                        Log.e("wxbug","WEIXIN_INFO_SUCCED mInterfaceType "+mInterfaceType);
                        // Passes the interface type to WXPayEntryActivity before WeChat returns.
                        obtainWeiXinResult(mInterfaceType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // 57, 73 and 78 carry an error string shown as a toast.
                case 57:
                    String errorMsg = (String) msg.obj;
                    ToastUtil.showToast(mContext, errorMsg);
                    break;
                case 78:
                    String errorMsg2 = (String) msg.obj;
                    ToastUtil.showToast(mContext, errorMsg2);
                    break;
                case 58:
                    // 58 is a string answer; only "true" sets the app-wide credit flag, which
                    // initMostCreditPayView reads later. Any other value also hides the credit
                    // amount.
                    String boo = (String) msg.obj;
                    if ("true".equals(boo)) {
                        //最多账期支付显示的条件
                        MyApplication.getInstance().setHasxy(true);
                    } else {
                        //不显示
                        MyApplication.getInstance().setHasxy(false);
                        tvXYMoney.setVisibility(View.GONE);
                    }
                    break;
                case 72:
                    JSONObject json1 = (JSONObject) msg.obj;
                    try {
                        // 72 carries the CCB page URL under ccbdata, which opens in
                        // CCBWebActivity. A missing key only prints the exception.
                        String url = json1.getString("ccbdata");

                        Intent intent = new Intent(PayActivityNew.this, CCBWebActivity.class);
                        intent.putExtra("title", "建行支付");
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 73:
                    String errorMsg1 = (String) msg.obj;
                    ToastUtil.showToast(mContext, errorMsg1);
                    break;
                // Besides showing the message, 1 also closes the progress indicator.
                case 1:
                    MyProgress.dismisProgressHUD();
                    String msgFaild = (String) msg.obj;
                    ToastUtil.showToast(mContext, msgFaild);
                    break;
                default:
                    break;
            }
        }

    };

    private void obtainWeiXinResult(int index) {
        WXPayEntryActivity.setPayType(index);
    }

    /**
     * Shows the balance and remaining credit, then disables each option that can't cover the bill.
     * Balance is compared with the amount minus the discount when the discount applies. Credit
     * (plain layout) and CEB are compared with the full amount. The type 2 credit rules run last.
     */
    private void setBalanceMoney() {
        balanceMoney.setText("可用余额￥" + Utils.get2DecimalMax(mBalanceMoney));
        if (wallet != null) {
            tvXYMoney.setText("剩余额度￥" + Utils.get2DecimalMax(wallet.getCreditBalance()));
        }
        if (isDiscountLayout) {
            if (isDiscount) {
                if (mBalanceMoney < (dAmount - dRealDiscount)) {
                    balanceModeRB.setEnabled(false);
                    balanceModeRB.setChecked(false);
                    wxModeRB.setChecked(true);
                } else {
                    balanceModeRB.setEnabled(true);
                }
            } else {
                if (mBalanceMoney < (dAmount)) {
                    balanceModeRB.setEnabled(false);
                    balanceModeRB.setChecked(false);
                    wxModeRB.setChecked(true);
                } else {
                    balanceModeRB.setEnabled(true);
                }
            }
        } else {
            //余额
            if (mBalanceMoney < (dAmount)) {
                balanceModeRB.setEnabled(false);
                balanceModeRB.setChecked(false);
                wxModeRB.setChecked(true);
            } else {
                balanceModeRB.setEnabled(true);
            }
            //账期
            if (wallet.getCreditBalance() < (dAmount)) {
                rbXYPay.setChecked(false);
                rbXYPay.setEnabled(false);
            }

        }
        if (wallet.getCebBalance() < (dAmount)) {
            cebPay.setChecked(false);
            cebPay.setEnabled(false);
        }
        initMostCreditPayView();

    }

    // 检测输入金额最大值
    private boolean checkData() {
        // Compares the amount still to pay with MONEY_MAX. Example: amount 10000010 with discount
        // 20 applied leaves 9999990, which is not over 9999999, so it is accepted.
        if (isDiscountLayout) {
            if (isDiscount) {
                if (MONEY_MAX < (dAmount - dRealDiscount)) {
                    return false;
                }
            } else {
                if (MONEY_MAX < (dAmount)) {
                    return false;
                }
            }
        } else {
            if (MONEY_MAX < (dAmount)) {
                return false;
            }
        }
        return true;
    }


    private final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    /**
     * Example: last accepted tap at 5000 ms, new tap at 5600 gives 600 ≤ 1000, so it is fast.
     * lastClickTime stays at 5000, so a tap at 6100 passes.
     */
    private boolean isFastClick() {
        boolean flag = false;
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    private void showAutherDialog(final Context context) {

        // The dialog prompts for member verification before points can be used.
        final Dialog dialog = new Dialog(context, R.style.dialog);// 创建自定义样式dialog
        // The dialog uses an application window type.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION); //设置dialog为应用类型
        dialog.setContentView(R.layout.auther_dialog);
        TextView info = (TextView) dialog.findViewById(R.id.content_text);
        Button auther = (Button) dialog.findViewById(R.id.auther);
        auther.setText("会员认证");
        info.setText("您尚未完成认证，认证通过后才能使用驿币抵扣优惠。");
        if (auther != null) {
            auther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SingleAutherActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the start work even when context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            });
        }
        dialog.getWindow().setGravity(Gravity.CENTER);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay(); // 获取屏幕宽、高度

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is stretched to the full screen width.
        lp.width = display.getWidth();

        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the insurance screen with data counts. A cancel leaves the
        // box unticked, as onClick left it.
        if (requestCode == 546 && resultCode == RESULT_OK && data != null) {
            //货运险购买成功，返回金额
            goodsInsurance = (GoodsInsurance) data.getSerializableExtra("goodsInsurance");
            // Keeps a copy that survives the checkbox clearing goodsInsurance.
            tempInsurance = goodsInsurance;
            tvMoney.setText(getString(R.string.rmb) + Utils.formatNumber2DecimalMax(goodsInsurance.getDiscountPrice()));
            // Coverage is shown as received, followed by the 万 suffix.
            tvCoverage.setText("保额：" + goodsInsurance.getInsuredAmount() + "万");
            if (mInterfaceType == 9) {

                ((FreightPresenter) (mPresenter)).setGoodsInsurance(goodsInsurance);

            }
            // Ticking here calls the type 9 listener with true, which keeps goodsInsurance.
            cbInsurance.setChecked(true);
            if (cbInsurance.isChecked()) {
                // Example: dAmount 500 plus a premium of 12.5 gives 512.5, which is used for
                // display and for the pay-mode checks.
                double payMoney = dAmount + goodsInsurance.getDiscountPrice();
                setDataNoDiscount(payMoney);
                setPayModeIsSelect(payMoney);
            }
        }
    }

    /**
     * Enables or disables balance and credit against payMoney. When both can pay, both setChecked
     * calls run, the credit one last. wallet may still be null here, because an insurance tap can
     * come before the wallet reply.
     */
    private void setPayModeIsSelect(double payMoney) {
        if (mBalanceMoney < (payMoney)) {
            balanceModeRB.setChecked(false);
            balanceModeRB.setEnabled(false);
            wxModeRB.setEnabled(true);
        } else {
            balanceModeRB.setChecked(true);
            balanceModeRB.setEnabled(true);
            wxModeRB.setEnabled(true);
        }
        //账期
        if (wallet == null || wallet.getCreditBalance() < (payMoney)) {
            rbXYPay.setChecked(false);
            rbXYPay.setEnabled(false);

        } else {
            rbXYPay.setChecked(true);
            rbXYPay.setEnabled(true);

        }
    }
}
