/*
 * Shows the result screen after a WeChat open SDK payment returns to the app, and drives the
 * follow-up navigation. On creation or on a new intent the SDK parses the intent and calls back
 * onResp, which fills the pay_result layout through findLayout1 and then initData1. initData1
 * branches on the static payment kind set through setPayType. Each branch sets the status texts,
 * may post EventBus events so other screens refresh, and wires the single button to close this
 * screen and sometimes open a follow-up screen. Every close goes through finishSaveTime, whose
 * static timestamp lets onCreate shut down any launch that comes within one second of the last
 * close.
 */
package com.ixnolin.consignor.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.PayBillStatuEvent;
import com.ixnolin.consignor.bean.PayStateEvent;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.map.PublishSuccessActivity;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.user.AgreementActivity;
import com.ixnolin.consignor.user.BuildBillActivity;
import com.ixnolin.consignor.user.IntegralList;
import com.ixnolin.consignor.user.OrderListActivity;
import com.ixnolin.consignor.user.OrderPaySuccessActivity;
import com.ixnolin.consignor.user.StayOrderActivity;
import com.ixnolin.consignor.utils.Utils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered as the SDK's event handler, so the SDK calls onResp and onReq on this instance.
 */
@SuppressWarnings("unused")
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    private static final String TAG = "WXPayEntryActivity";

    /**
     * 界面显示成功
     */
    private final int SUCCESS = 0;

    /**
     * 界面显示失败
     */
    private final int ERROR = -1;

    /**
     * 界面显示取消
     */
    private final int CANCEL = -2;

    /**
     * Held as a field so the anonymous click listeners below can build intents without qualifying
     * the outer class.
     */
    private Context mContext = this;

    private View payLayout1, payLayout2;

    /**
     * View references are reassigned by whichever of findLayout1 or findLayout2 ran last, so they
     * always point into the current content view.
     */
    ImageView backBtn, payStatusImg;
    TextView payStatusTxt, payTipTxt, groupYdbTxt, groupTipTxt;
    Button groupCheckBtn, groupYdbBtn, payBtn;

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Holds the most recent response passed to onResp.
     */
    private BaseResp mResp;

    /**
     * Static, so it outlives each instance and lets a fresh launch see when the previous one
     * closed. Example: a close at 10,000 ms followed by a launch at 10,600 ms gives a gap of 600
     * ms, which is under 1000, so the new launch closes at once.
     */
    private static long mWXFinishTime = 0l;

    /**
     * Static payment kind read only by initData1. It keeps its value across instances and defaults
     * to 1, the recharge branch, when setPayType was never called.
     */
    private static int mInterfaceType = 1;

    private IWXAPI api;
    /**
     * Static text in the form "number|number", parsed by convertData into groupYdb and
     * groupExpenses.
     */
    private static String successData;

    private long groupYdb = 0;
    private double groupExpenses = 0;

    /**
     * Has to be called before the payment response reaches onResp, because initData1 reads the
     * value when it builds the screen.
     */
    public static void setPayType(int interfaceType) {
        WXPayEntryActivity.mInterfaceType = interfaceType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long currentTime = System.currentTimeMillis();
        Log.e(TAG, "onPayFinish, currentTime " + currentTime + ", finishTime" + mWXFinishTime);
        // 距上次关闭不足1秒时直接关闭
        if(currentTime - mWXFinishTime < 1000L) {
            // finish() does not stop onCreate, so return here and leave the intent unhandled.
            // finishSaveTime also resets the timestamp, so each launch within a second
            // of the last close closes again.
            finishSaveTime();
            return;
        }
        Log.e(TAG, "onPayFinish, onCreate task id = " + getTaskId());
        // The API object is created here and reused by onNewIntent, which hands later intents to
        // the same handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later calls to getIntent return this one instead of the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
        Log.e(TAG, "onPayFinish, onNewIntent task id = " + getTaskId());

    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
        Log.e("wxbug", "onPayFinish, errCode = " + resp.errCode);
        mResp = resp;

        // Only pay-command responses build a screen. A response of any other type leaves the
        // activity with no content view.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // findLayout1 must run first: initData1 writes to the views it binds and looks up
            // title_tv in the content view it sets.
            findLayout1();
            initData1(resp.errCode);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity. After that the pay screen is dropped from the
        // application's activity registry, and the close time is recorded so a quick relaunch is
        // shut down.
        super.onBackPressed();
        MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
        finishSaveTime();
    }

    private void finishSaveTime() {
        // The timestamp is taken after finish() and is what onCreate compares against.
        finish();
        mWXFinishTime = System.currentTimeMillis();
    }

    /**
     * Reads successData into groupYdb and groupExpenses. Empty text, or text with fewer than two
     * parts, leaves both fields unchanged.
     */
    private void convertData() {
        if (!TextUtils.isEmpty(successData)) {
            // The pipe is escaped because split takes a regular expression. For example,
            // "1200|3.5" gives groupYdb 1200 and groupExpenses 3.5.
            String[] results = successData.split("\\|");
            if (results.length >= 2) {
                // If the first part parses but the second does not, groupYdb keeps its new value
                // while groupExpenses stays as it was, and the exception is only printed.
                try {
                    groupYdb = Long.valueOf(results[0]);
                    groupExpenses = Double.valueOf(results[1]);
                    System.out.println("successData = " + successData + "    groupYdb = " + groupYdb + "    groupExpenses = " + groupExpenses);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void findLayout1() {
        // The layout is inflated with no parent and then attached by setContentView below.
        payLayout1 = View.inflate(this, R.layout.pay_result, null);

        backBtn = (ImageView) payLayout1.findViewById(R.id.back_btn);
        payStatusImg = (ImageView) payLayout1.findViewById(R.id.img_pay_status);
        payStatusTxt = (TextView) payLayout1.findViewById(R.id.txt_pay_status);
        payTipTxt = (TextView) payLayout1.findViewById(R.id.txt_pay_tip);
        payBtn = (Button) payLayout1.findViewById(R.id.btn_pay);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Once this layout is the content view, findViewById(R.id.title_tv) in initData1 can reach
        // the title inside it.
        setContentView(payLayout1);
    }

    private void findLayout2() {
        // Does the same as findLayout1 for the pay_result1 layout, and also binds the group reward
        // text and buttons that initData2 fills.
        payLayout2 = View.inflate(this, R.layout.pay_result1, null);

        backBtn = (ImageView) payLayout2.findViewById(R.id.back_btn);
        payStatusImg = (ImageView) payLayout2.findViewById(R.id.img_pay_status);
        payStatusTxt = (TextView) payLayout2.findViewById(R.id.txt_pay_status);
        groupYdbTxt = (TextView) payLayout2.findViewById(R.id.txt_group_ydb);
        groupTipTxt = (TextView) payLayout2.findViewById(R.id.txt_group_tip);
        groupCheckBtn = (Button) payLayout2.findViewById(R.id.btn_group_check);
        groupYdbBtn = (Button) payLayout2.findViewById(R.id.btn_group_ydb);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setContentView(payLayout2);
    }

    private void initData1(final int errCode) {
        // The status image depends only on whether errCode is zero. The payment kind is chosen
        // afterwards.
        if (errCode == SUCCESS) {
            payStatusImg.setImageResource(R.mipmap.payment_result_ok);
        } else {
            payStatusImg.setImageResource(R.mipmap.payment_result_ng);
        }

        // For a kind that matches no case, only the status image is set, and the texts and button
        // keep what the layout defines.
        switch (mInterfaceType) {
            // Recharge result. On failure the tip shows a cancel or error message. Any other
            // nonzero code keeps the layout's tip text.
            case 1:
                ((TextView) findViewById(R.id.title_tv)).setText(R.string.recharge_result);
                if (errCode == SUCCESS) {
                    payStatusTxt.setText(R.string.recharge_success);
                    payTipTxt.setVisibility(View.VISIBLE);
                    payTipTxt.setText(R.string.recharge_success_tip);
                } else {
                    payStatusTxt.setText(R.string.recharge_error);
                    payTipTxt.setVisibility(View.VISIBLE);
                    if (errCode == CANCEL) {
                        payTipTxt.setText(R.string.pay_error_cancel);
                    } else if (errCode == ERROR) {
                        payTipTxt.setText(R.string.pay_error_other);
                    }
                }
                payBtn.setText(R.string.continue_recharge);
                // Whatever the outcome, the button only closes this screen.
                payBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        finishSaveTime();
                    }
                });
                break;
            case 2:
                ((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
                if (errCode == SUCCESS) {
                    payStatusTxt.setText(R.string.pay_success1);
                    payTipTxt.setVisibility(View.INVISIBLE);
                    payBtn.setText(R.string.check_insure);
                    // Posts a map whose only key is INSURANCE_COMMIT, with a null value, so
                    // EventBus subscribers for maps can refresh the policy list.
                    if (2 == mInterfaceType) {
                        //刷新保单列表
                        Map<String, Object> map = new HashMap<>();
                        map.put(InsuranceCommit.INSURANCE_COMMIT, null);
                        EventBus.getDefault().post(map);
                    }
                } else {
                    payStatusTxt.setText(R.string.pay_error1);
                    payTipTxt.setVisibility(View.VISIBLE);
                    if (errCode == CANCEL) {
                        payTipTxt.setText(R.string.pay_error_cancel);
                    } else if (errCode == ERROR) {
                        payTipTxt.setText(R.string.pay_error_other);
                    }
                    payBtn.setText(R.string.continue_pay);
                }
                payBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // errCode is final so this listener can read the value captured when the
                        // screen was built.
                        if (errCode == SUCCESS) {
                            MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
                            Intent intent = new Intent(mContext,AutoInsurance.class);
                            // NEW_TASK plus CLEAR_TOP brings an existing AutoInsurance instance to
                            // the front and clears the activities above it. The extra tells that
                            // screen which entry led there.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("BuyGoodsThirdSurance", "BuyGoodsThirdSurance");
                            startActivity(intent);
                        }
                        finishSaveTime();
                    }
                });
                break;
            case 5:
                // Removes the agreement screen from the registry before the outcome is checked, so
                // this happens on both success and failure.
                MyApplication.getInstance().removeActivity(AgreementActivity.class.getSimpleName());
                ((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
                if (errCode == SUCCESS) {
                    //刷新货单列表
                    PayStateEvent event = new PayStateEvent();
                    // Posts the payment-state event with the fields set to these values.
                    event.mPayType = 123;
                    event.payState = 1;
                    EventBus.getDefault().post(event);

                    payStatusTxt.setText(R.string.pay_success1);
                    payTipTxt.setVisibility(View.INVISIBLE);
                    payBtn.setText(R.string.order_list);
                }else {
                    payStatusTxt.setText(R.string.pay_error1);
                    payTipTxt.setVisibility(View.VISIBLE);
                    if (errCode == CANCEL) {
                        payTipTxt.setText(R.string.pay_error_cancel);
                    } else if (errCode == ERROR) {
                        payTipTxt.setText(R.string.pay_error_other);
                    }
                    payBtn.setText(R.string.continue_pay);
                }

                payBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (errCode == SUCCESS) {
                            MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
                            Intent intent = new Intent(mContext,OrderListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        finishSaveTime();
                    }
                });
                break;
            case 8:
                ((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
                // On success this branch navigates to PublishSuccessActivity and closes at once.
                // Only the failure branch below attaches a listener to the button.
                if (errCode == SUCCESS) {
                    payStatusTxt.setText(R.string.pay_success1);
                    payTipTxt.setVisibility(View.INVISIBLE);
                    payBtn.setText("我的货源");
                    PayStateEvent event=new PayStateEvent();
                    event.state = 1;
                    EventBus.getDefault().post(event);

                    MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());

                    Intent intent=new Intent(mContext, PublishSuccessActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finishSaveTime();
                } else {
                    payStatusTxt.setText(R.string.pay_error1);
                    payTipTxt.setVisibility(View.VISIBLE);
                    if (errCode == CANCEL) {
                        payTipTxt.setText(R.string.pay_error_cancel);
                    } else if (errCode == ERROR) {
                        payTipTxt.setText(R.string.pay_error_other);
                    }
                    payBtn.setText(R.string.continue_pay);
                    payBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (errCode == SUCCESS) {
                                MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
                                Intent intent=new Intent(mContext, PublishSuccessActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            finishSaveTime();
                        }
                    });
                }

                break;
            case 9:
                ((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
                if (errCode == SUCCESS) {
                    payStatusTxt.setText(R.string.pay_success1);
                    payTipTxt.setVisibility(View.INVISIBLE);
                    payBtn.setText("查看订单");
                    PayStateEvent event=new PayStateEvent();
                    event.state = 1;
                    event.payState = 1;
                    event.mPayType = 223;
                    EventBus.getDefault().post(event);
                    // A second event, an empty OrderSummary, is posted alongside the state event
                    // so order-summary subscribers refresh too.
                    EventBus.getDefault().post(new OrderSummary());
                    //关闭协议界面
                    MyApplication.getInstance().removeActivity(AgreementActivity.class.getSimpleName());
                } else {
                    payStatusTxt.setText(R.string.pay_error1);
                    payTipTxt.setVisibility(View.VISIBLE);
                    if (errCode == CANCEL) {
                        payTipTxt.setText(R.string.pay_error_cancel);
                    } else if (errCode == ERROR) {
                        payTipTxt.setText(R.string.pay_error_other);
                    }
                    payBtn.setText(R.string.continue_pay);
                }
                payBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // On success three registered screens are removed before the order list
                        // opens. This intent carries no flags, unlike the ones in the other
                        // branches.
                        if (errCode == SUCCESS) {
                            MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
                            MyApplication.getInstance().removeActivity(AgreementActivity.class.getSimpleName());
                            MyApplication.getInstance().removeActivity(StayOrderActivity.class.getSimpleName());
                            startActivity(new Intent(mContext, OrderListActivity.class));
                        }
                        finishSaveTime();
                    }
                });
                break;
            case 10:
                ((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
                if (errCode == SUCCESS) {
                    payStatusTxt.setText(R.string.pay_success1);
                    payTipTxt.setVisibility(View.INVISIBLE);
                    payBtn.setText("查看订单");
                    // This branch posts a PayBillStatuEvent instead of a PayStateEvent, with
                    // payType 1 and payState 2.
                    PayBillStatuEvent event=new PayBillStatuEvent();
                    event.payType = 1;
                    event.payState = 2;
                    EventBus.getDefault().post(event);
                } else {
                    payStatusTxt.setText(R.string.pay_error1);
                    payTipTxt.setVisibility(View.VISIBLE);
                    if (errCode == CANCEL) {
                        payTipTxt.setText(R.string.pay_error_cancel);
                    } else if (errCode == ERROR) {
                        payTipTxt.setText(R.string.pay_error_other);
                    }
                    payBtn.setText(R.string.continue_pay);
                }
                payBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // On success the button removes the pay screen and the bill-building
                        // screen. Either way it then closes this one.
                        if (errCode == SUCCESS) {
                            //关闭支付界面，物流单界面
                            MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
                            MyApplication.getInstance().removeActivity(BuildBillActivity.class.getSimpleName());
                        }
                        finishSaveTime();
                    }
                });
                break;
            case 11:
                ((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
                if (errCode == SUCCESS) {
                    //更新UI
                    PayStateEvent event=new PayStateEvent();
                    // Posts the same mPayType and payState values as kind 9, but without its state
                    // field or OrderSummary event.
                    event.mPayType = 223;
                    event.payState = 1;
                    EventBus.getDefault().post(event);

                    payStatusTxt.setText(R.string.pay_success1);
                    payTipTxt.setVisibility(View.INVISIBLE);
                    payBtn.setText("关闭");
                } else {
                    payStatusTxt.setText(R.string.pay_error1);
                    payTipTxt.setVisibility(View.VISIBLE);
                    if (errCode == CANCEL) {
                        payTipTxt.setText(R.string.pay_error_cancel);
                    } else if (errCode == ERROR) {
                        payTipTxt.setText(R.string.pay_error_other);
                    }
                    payBtn.setText(R.string.continue_pay);
                }
                payBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (errCode == SUCCESS) {

                        }
                        finishSaveTime();
                    }
                });
                break;
            case 12:
                // The result screen here is never filled in. This activity closes and records its
                // time, then OrderPaySuccessActivity starts with the raw SDK code under the extra
                // "code".
                finishSaveTime();
                Intent intent = new Intent(mContext,OrderPaySuccessActivity.class);
                intent.putExtra("code",errCode);
                startActivity(intent);
                break;


        }
    }

    /**
     * Fills the pay_result1 layout, so findLayout2 must have set it as the content view first. It
     * uses the values convertData parsed, and on failure only the title is set.
     */
    private void initData2(final int errCode) {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
        if (errCode == SUCCESS) {
            // The subsidy part is shown only when groupExpenses is at least 0.01. For example,
            // 0.005 shows only the coin amount, while 3.5 shows both amounts, with the second
            // formatted by Utils.get2Decimal.
            if (groupExpenses >= 0.01) {
                // Html.fromHtml turns the font tags into colored spans around the two amounts.
                groupYdbTxt.setText(Html.fromHtml("获赠<font color = #ff5001>" + groupYdb + "</font>元驿币，<font color = #ff5001>" + Utils.get2Decimal(groupExpenses) + "</font>元专项补贴费"));
            } else {
                groupYdbTxt.setText(Html.fromHtml("获赠<font color = #ff5001>" + groupYdb + "</font>元驿币"));
            }

            // The reward button gets a listener only on success. It removes the pay screen, brings
            // IntegralList to the front of a cleared stack, and then closes this screen.
            groupYdbBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
                    Intent intent = new Intent(mContext, IntegralList.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finishSaveTime();
                }
            });

        }
    }

}
