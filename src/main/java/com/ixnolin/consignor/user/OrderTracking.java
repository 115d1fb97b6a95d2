/*
 * Shows the consignor's detail screen for one waybill order and lets the consignor act on it.
 * onCreate reads either an OrderSummary or an order number from the intent and asks Controller to
 * load the order. Controller holds this activity's handler, and replies arrive there as numbered
 * messages. Message 9 stores the Order; setDate then fills the views and initBtn turns the order's
 * action list into up to four buttons. Each action, such as cancelling, confirming loading, paying
 * freight, or confirming arrival through a freight dialog and then a password dialog, goes back
 * through Controller. Its result messages set isNeedPost and reload the order, so the next load
 * broadcasts the new status on EventBus.
 */
package com.ixnolin.consignor.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Order;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.OrderSummaryStatus;
import com.ixnolin.consignor.bean.PayBillStatuEvent;
import com.ixnolin.consignor.bean.PayStateEvent;
import com.ixnolin.consignor.bean.WaybillOrderStatusActionDtlBean;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.PayDialog;
import com.ixnolin.consignor.pay.presenter.ClosingPresenter;
import com.ixnolin.consignor.user.adpater.LogAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ConfirmDialogUtil;
import com.ixnolin.consignor.utils.Contsant;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.utils.WaybillOrderStatusEnum;
import com.ixnolin.consignor.view.ListViewForScrollView;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//货主  订单详情
@ContentView(R.layout.order_detail)
public class OrderTracking extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.monitor)
    private Button mMonitorBt;
    @ViewInject(R.id.consignor_bond)
    private TextView consignorBond;
    @ViewInject(R.id.rating)
    private TextView rating;
    @ViewInject(R.id.shipper)
    private TextView mShipper;
    @ViewInject(R.id.date)
    private TextView date;
    @ViewInject(R.id.comment)
    private TextView mComment;
    @ViewInject(R.id.ratingbar)
    private RatingBar ratingBar;
    @ViewInject(R.id.start)
    private TextView startAddress;
    @ViewInject(R.id.end)
    private TextView endAddress;
    /**
     * Shows the status name from the order's action bean, which setDate renders with an orange
     * HTML font tag.
     */
    @ViewInject(R.id.order_state)
    private TextView mOrdeStat;
    /**
     * Filled by setDate with a LogAdpater over the order's log entries, and rebuilt on every
     * redraw.
     */
    @ViewInject(R.id.log)
    private ListViewForScrollView logList;
    @ViewInject(R.id.order_no)
    private TextView mOrderNo;
    @ViewInject(R.id.down_oder_time)
    private TextView downOderTime;
    @ViewInject(R.id.need_car_type)
    private TextView needCarType;
    @ViewInject(R.id.electronic_contract)
    private TextView mElectronic;
    @ViewInject(R.id.car_type)
    private TextView truckType;
    @ViewInject(R.id.freight)
    private TextView freightTx;
    @ViewInject(R.id.goods_money)
    private TextView goodsMoneyTx;
    @ViewInject(R.id.stat_bt_layout)
    LinearLayout llState;
    @ViewInject(R.id.comment_content)
    private View commentContent;
    @ViewInject(R.id.remark)
    private TextView remarkTv;
    @ViewInject(R.id.goods)
    private TextView mGoods;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it; consignorCancelOrder
     * builds a new one on every call.
     */
    AlertDialog mCancleDialog;
    /**
     * Same pattern as mCancleDialog, built anew by consignorConfirmCancel each time it runs.
     */
    AlertDialog mConfirmCancleDialog;
    @ViewInject(R.id.receipt_layout)
    private View receiptLayout;
    @ViewInject(R.id.receipt)
    private ImageView receipt;


    /**
     * The four action slots. initBtn fills them in list order from the order's actions and stores
     * each action number as the tag, and onClick dispatches on that tag.
     */
    @ViewInject(R.id.btn_0)
    Button btn0;
    @ViewInject(R.id.btn_1)
    Button btn1;
    @ViewInject(R.id.btn_2)
    Button btn2;
    @ViewInject(R.id.btn_3)
    Button btn3;

    /**
     * Held to at most three lines in onCreate.
     */
    @ViewInject(R.id.details)
    TextView tvComment;
    @ViewInject(R.id.freight_money)
    TextView tvTempFreight;
    @ViewInject(R.id.bond)
    TextView tvTempBond;
    @ViewInject(R.id.ll_freight)
    LinearLayout llFreight;
    @ViewInject(R.id.ll_bond)
    LinearLayout llBon;
    @ViewInject(R.id.ll)
    LinearLayout ll;
    /**
     * Null until initDialogPwdinitDialogPwd builds it. Handler message 32 also passes it to
     * DialogUtils.showPwdPromptDialog.
     */
    private PayDialog mPayDialog;

    /**
     * Null until the first handler message 9 delivers a loaded order. The onViewClick paths check
     * for null first; the action buttons only become visible through initBtn, which itself needs a
     * non-null order.
     */
    private Order order = null;
    /**
     * The list order set in onCreate (btn0 to btn3) is the slot order initBtn uses: action i goes
     * to buttons.get(i).
     */
    private List<Button> buttons;


    /**
     * Runs after each load. When an action has set the flag, it posts the loaded order's status,
     * history and action bean on EventBus. It reuses the intent's summary if there is one,
     * otherwise it posts a temporary summary carrying just the order number. This activity is also
     * registered, so the post reaches onEventMainThread(OrderSummary), which can start another
     * load. Clearing the flag at the end keeps that second load from posting again.
     */
    private void isNeedPost() {
        if (isNeedPost) {
            if (orderSummary != null) {
                // Updates the summary held by this activity in place before posting it, so the
                // posted object and the local copy carry the same status.
                orderSummary.setOrderStatus(order.getOrderStatus());
                orderSummary.setStatusHistory(order.getStatusHistorys());
                orderSummary.setOrderStatusActionBean(order.getOrderStatusActionBean());
                EventBus.getDefault().post(orderSummary);
            } else {
                OrderSummary tempOrderSummary = new OrderSummary();
                tempOrderSummary.setOrderNo(order.getOrderNo());
                tempOrderSummary.setOrderStatus(order.getOrderStatus());
                tempOrderSummary.setStatusHistory(order.getStatusHistorys());
                tempOrderSummary.setOrderStatusActionBean(order.getOrderStatusActionBean());
                EventBus.getDefault().post(tempOrderSummary);
            }
        }
        isNeedPost = false;
    }

    /**
     * 初始化数据
     */
    private void setDate() {
        // Fills every detail view from order. It needs order and its action bean to be non-null.
        // It runs after each load and after an EventBus status update, and it ends by rebuilding
        // the action buttons.
        mShipper.setText(getString(R.string.drivers) + ": " + order.getDriverName());
        date.setText(Utils.getDate((order.getCommentTime())));
        mComment.setText(getString(R.string.comment) + ": " + order.getComment());
        ratingBar.setRating((float) order.getRank());
        rating.setText(String.valueOf(order.getRank()));
        startAddress.setText(order.getOrigin());
        endAddress.setText(order.getDestination());
        mOrderNo.setText(getString(R.string.order_no) + ": " + order.getOrderNo());
        downOderTime.setText(getString(R.string.down_oder_time) + ": " + order.getAddTime());
        // The receipt block is shown only when an upload path exists. The stored path goes through
        // Contsant.appendRequesturl before loading, and default_car is shown if Picasso fails.
        if (!TextUtils.isEmpty(order.receiptUploadPath)) {
            receiptLayout.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(Contsant.appendRequesturl(this, order.receiptUploadPath))
                    .error(R.mipmap.default_car)
                    .into(receipt);
        }

        // Pattern "0.0#" keeps one to two decimals: 3 becomes "3.0" and 2.456 becomes "2.46". It
        // is used for the consignor bond below.
        DecimalFormat decimalFormat = new DecimalFormat("0.0#");
        logList.setAdapter(new LogAdpater(this, order.getOrderLogs()));
        mOrdeStat.setText(Html.fromHtml(getString(R.string.order_stats) + ": <font color=#ff5001>" + order.getOrderStatusActionBean().getName() + "</font>"));
        // Once the status history contains the value "9", the comment section is hidden.
        if (order.getStatusHistorys().contains(String.valueOf(9))) {
            commentContent.setVisibility(View.GONE);
        }
        RoundedImageView roundedImageView = (RoundedImageView) findViewById(R.id.car_photo);

        if (!TextUtils.isEmpty(order.getDriverAvart())) {
            Picasso.with(this).load(order.getDriverAvart()).placeholder(R.mipmap.default_car).into(roundedImageView);
        } else {
            roundedImageView.setImageResource(R.mipmap.default_car);
        }

        ((TextView) findViewById(R.id.car_card)).setText(" " + order.getPlateNumber());
        ((TextView) findViewById(R.id.name)).setText(order.getDriverName() + "·");
        ((TextView) findViewById(R.id.reputation)).setText("·评分" + order.getRank());

        // ACTION_DIAL only opens the dialer with the driver's number filled in, so no call
        // permission is needed. setDate runs again on each update, and each run replaces this
        // listener.
        findViewById(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + order.getDriverMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The goods-money row is hidden only when receivables is exactly zero; any other value,
        // negative included, is shown.
        if (order.getReceivables() == 0) {
            findViewById(R.id.goods_money_layout).setVisibility(View.GONE);
        }
        //运费
        freightTx.setText(getString(R.string.rmbf) + Utils.get2Decimal(order.getFreight()));
        goodsMoneyTx.setText(getString(R.string.rmbf) + (order.getReceivables()));
        //备注
        String money = "";
        if (!TextUtils.isEmpty(order.getMemo())) {
            money = order.getMemo() + " / ";
        }

        if (TextUtils.isEmpty(money)) {
            findViewById(R.id.remark_t).setVisibility(View.GONE);
        }

        truckType.setText("车型：" + order.getTruckType());

        // Joins truck type and length with the metre unit, so a type plus length 9.6 renders as
        // that type followed by "9.6米".
        needCarType.setText(order.getTruckType() + order.getTruckLength() + "米");
        remarkTv.setText(money);

        // Joins goods type, number and unit with no separators between them.
        String goods = order.getGoodsType() + order.getGoodsNumber() + order.getGoodsUnits();
        mGoods.setText(goods);
        consignorBond.setText(getString(R.string.rmb) + decimalFormat.format(order.getConsignorBond()));
        initBtn();
    }


    /**
     * Walks the order's action list and uses the shared index i across both loops. Each action
     * fills the next button with its name and tags it with its action number. The payment,
     * comment, confirm-arrived and confirm-loading actions get the select3 style and the others
     * get select2. Only four slots exist, so the list is expected to hold at most four actions.
     */
    private void initBtn() {
        if (order != null) {
            List<WaybillOrderStatusActionDtlBean> actions = order.getOrderStatusActionBean().getActions();
            int i = 0;
            for (;i < actions.size(); i++) {
                Button btn = buttons.get(i);
                WaybillOrderStatusActionDtlBean bean = actions.get(i);
                btn.setText(bean.getName());
                // onClick reads this tag to pick the action, so every visible button must carry
                // one.
                btn.setTag(bean.getNameNo());
                btn.setVisibility(View.VISIBLE);
                if (WaybillOrderStatusEnum.OrderStatusAction.CONSIGNOR_PAY_FREIGH.statusNo.equals(bean.getNameNo()) || WaybillOrderStatusEnum.OrderStatusAction.CONSIGNOR_COMMENT.statusNo.equals(bean.getNameNo()) ||
                        WaybillOrderStatusEnum.OrderStatusAction.CONSIGNOR_CONFIRM_ARRIVED.statusNo.equals(bean.getNameNo()) || WaybillOrderStatusEnum.OrderStatusAction.CONSIGNOR_CONFIRM_LOADING.statusNo.equals(bean.getNameNo())) {
                    btn.setBackgroundResource(R.drawable.appointment_bt_select3);
                    btn.setTextColor(getResources().getColor(R.drawable.text_color_select));
                } else {
                    btn.setBackgroundResource(R.drawable.appointment_bt_select2);
                    btn.setTextColor(getResources().getColor(R.drawable.text_color_select2));
                }
            }
            // Carries on from where the first loop stopped and hides the unused slots. For
            // example, two actions leave btn2 and btn3 gone.
            for(;i < buttons.size();i++){
                buttons.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every message first dismisses the progress HUD. Message 1 carries error text for a toast.
     * Message 32 opens the pay-password prompt. Message 9 carries the loaded Order. Messages 20
     * and 21 carry an OrderSummaryStatus, and they, 22–24 and 10 set isNeedPost and reload the
     * order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(OrderTracking.this, message);
                    break;
                case 32:
                    //初始化支付密码
                    DialogUtils.showPwdPromptDialog(OrderTracking.this, mPayDialog);
                    break;
                case 9:
                    order = (Order) msg.obj;
                    // Keeps the intent's summary in step with the fresh order even when isNeedPost
                    // will not post it.
                    if (orderSummary != null) {
                        orderSummary.setOrderStatus(order.getOrderStatus());
                        orderSummary.setStatusHistory(order.getStatusHistorys());
                        orderSummary.setOrderStatusActionBean(order.getOrderStatusActionBean());
                    }
                    setDate();
                    isNeedPost();
                    break;
                case 20:
                case 21:
                    // The status object may be null, so the toast below is guarded, but the reload
                    // happens either way.
                    orderSummaryStatus = (OrderSummaryStatus) msg.obj;
                    isNeedPost = true;
                    ongetData();
                    if (orderSummaryStatus != null) {
                        ToastUtil.showToast(OrderTracking.this,orderSummaryStatus.getMessage());
                    }
                    break;
                case 22:
                case 23:
                case 24:
                    isNeedPost = true;
                    ongetData();
                    break;
                case 10:
                    isNeedPost = true;
                    ongetData();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by action-result messages in the handler, then read and cleared by isNeedPost() after
     * the next load.
     */
    private boolean isNeedPost;
    /**
     * Comes from the "OrderSummary" intent extra. When present, its order number is used for
     * loading in preference to orderNo.
     */
    private OrderSummary orderSummary;

    private boolean flag;
    private String orderNo;
    private OrderSummaryStatus orderSummaryStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The xUtils inject also sets the layout named by @ContentView and fills the @ViewInject
        // fields, so it must run before any view field or findViewById call below.
        x.view().inject(this);
        // Registered here and unregistered in onDestroy. The three onEventMainThread overloads
        // receive pay events and order-summary updates.
        EventBus.getDefault().register(this);
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        // The order of additions fixes which button each action index maps to in initBtn.
        buttons = new ArrayList<>();
        buttons.add(btn0);
        buttons.add(btn1);
        buttons.add(btn2);
        buttons.add(btn3);
        tvTempFreight.setVisibility(View.GONE);
        tvTempBond.setVisibility(View.GONE);
        llBon.setVisibility(View.GONE);
        llFreight.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
        tvComment.setMaxLines(3);
        // Stays up until the handler's first message dismisses it. If the intent has neither a
        // summary nor an order number, ongetData sends no request and nothing arrives to dismiss
        // it.
        MyProgress.showProgressHUD(this, "", true, null);//初始化加载动画
        orderSummary = (OrderSummary) getIntent().getSerializableExtra("OrderSummary");
        orderNo = getIntent().getStringExtra("orderNo");
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.order_details);
        //初始化handler
        mController = new Controller(this, handler);
        ongetData();

        findViewById(R.id.ll).setVisibility(View.GONE);
        findViewById(R.id.ll_des).setVisibility(View.GONE);
    }

    /**
     * Asks Controller for the order, using the summary's order number first and the plain orderNo
     * extra second. It returns without a request when neither is available.
     */
    private void ongetData() {
        if (orderSummary != null) {
            mController.getWaybillOrder(orderSummary.getOrderNo());
        } else {
            if (TextUtils.isEmpty(orderNo)) {
                return;
            }
            mController.getWaybillOrder(orderNo);
        }

    }

    private Controller mController;
    /**
     * Built lazily by showDialog on first use and then reused.
     */
    private Dialog dialog;

    /**
     * fee and goodNum are captured when the freight dialog's button is pressed, then sent later
     * from the password dialog's onOK.
     */
    private String fee;
    private String goodNum;

    /**
     * xUtils binds onViewClick only to the resource ids listed here, so a case in the switch below
     * only fires if its id also appears in this list.
     */
    @Event({2131689899, 2131690194, 2131690209, 2131690203, 2131690207, 2131690656, 2131690211, 2131690658, 2131690657})
    private void onViewClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            case R.id.back_btn:
                finish();
                break;
            // Branches on the order's numeric status. Status 17 starts freight payment through
            // PayActivityNew with a ClosingPresenter and type 12. Statuses 0, 1, 13 and 3 open the
            // agreement screen in "comfirm_load" mode. Statuses 14 and 5 open the
            // freight-and-quantity dialog.
            case R.id.stat_bt:
                if (order == null) break;
                if (order.getOrderStatus() == 17L) {
                    ClosingPresenter presenter = new ClosingPresenter();
                    presenter.setData(OrderTracking.this, order.getOrderNo(), order.getFreight());
                    PayActivityNew.startPayActivity(OrderTracking.this, false, 12, presenter);

                } else if (order.getOrderStatus() == 0L || order.getOrderStatus() == 1L || order.getOrderStatus() ==
                        13L || order.getOrderStatus() == 3L) {
                    intent = new Intent(OrderTracking.this, AgreementActivity.class);
                    intent.setAction("comfirm_load");
                    intent.putExtra("OrderSummary_ID", order.getOrderNo());
                    startActivity(intent);

                } else if (order.getOrderStatus() == 14L || order.getOrderStatus() == 5L) {
                    showEditDialog();
                } else if (order.getOrderStatus() == 13L || order.getOrderStatus() == 3L) {
                    MyProgress.showProgressHUD(OrderTracking.this, getString(R.string.submint_now), true, null);
                    mController.consignorConfirmLoad(order.getOrderNo());
                }
                break;
            // Opens the contract in "show" mode. Statuses 3–6, 13 and 14 add isshowadd=true, and
            // without a loaded order nothing is started.
            case R.id.electronic_contract:
                intent = new Intent(this, AgreementActivity.class);
                intent.setAction("show");
                if (order != null) {
                    intent.putExtra("OrderSummary_ID", order.getOrderNo());
                    // The status is cast to int because a Java switch cannot take a long.
                    int orderStatus = (int) order.getOrderStatus();
                    switch (orderStatus) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 13:
                        case 14:
                            intent.putExtra("isshowadd", true);
                            break;
                    }
                    startActivity(intent);
                }
                break;
            case R.id.cancelled_order:
                if (order == null) break;

                // Status 7 leads to the confirm-cancel dialog; every other status leads to the
                // apply-cancel dialog.
                if (order.getOrderStatus() == 7L) {
                    consignorConfirmCancel(order);
                } else {
                    consignorCancelOrder(order);
                }
                break;
            case R.id.monitor:
                if (order == null) break;
                intent = new Intent(this, MonitorActivity.class);
                intent.putExtra("Order", order.getOrderNo());
                intent.putExtra("OrderTruckType", order.getTruckType());
                startActivity(intent);
                break;
            // Dials the waiter phone from the application's user object, so it works before any
            // order has loaded.
            case R.id.complain_driver:
                //投诉司机
                intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.by_insurance:
                intent = new Intent(this, AutoInsurance.class);
                startActivity(intent);
                break;
            // Passes the whole Order as an intent extra, which requires Order to be Serializable
            // or Parcelable.
            case R.id.comment_driver:
                if (order == null) break;
                //承运人的 评论
                intent = new Intent(this, CommentActivity.class);
                intent.putExtra("order", order);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the payment-password dialog for confirming arrival. onOK sends the entered password
     * together with the fee and goodNum fields, so showEditDialog's button must have set them
     * first. The progress HUD shown after the request is dismissed by the handler's reply.
     */
    public void initDialogPwdinitDialogPwd(final Order order) {
        mPayDialog = new PayDialog(this, new PayDialog.InputDialogListener() {
            @Override
            public void onOK(String text) {
                mController.consignorConfirmArrived(order.getOrderNo(), text, fee, goodNum);
                MyProgress.showProgressHUD(OrderTracking.this, getString(R.string.submint_now), true, null);
            }
        });
        mPayDialog.setTitle("输入支付密码以确认货物送达");
        mPayDialog.show();
    }

    //填写运费和货物数量
    private void showEditDialog() {
        // A full-width dialog pinned to the bottom for confirming arrival with the actual freight
        // and goods quantity. If the fee unit contains "车", freight is edited directly and the
        // price row is hidden. Otherwise freight is locked and worked out as unit price ×
        // quantity. In both modes tvBack shows the difference from the original truck freight,
        // plus tax when the order is billed.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_input_freight);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        window.setAttributes(lp);
        final RelativeLayout rlPrice = (RelativeLayout) dialog.findViewById(R.id.rl_price);
        final View vLine = dialog.findViewById(R.id.v_line);
        final TextView tvUnit = (TextView) dialog.findViewById(R.id.tv_unit);
        final TextView tvUnitPrice = (TextView) dialog.findViewById(R.id.tv_unit_price);
        final TextView tvUnitFeight = (TextView) dialog.findViewById(R.id.tv_unit_freight);
        final EditText editFreight = (EditText) dialog.findViewById(R.id.edit_freight);
        final EditText editNum = (EditText) dialog.findViewById(R.id.edit_good_num);
        final EditText editPrice = (EditText) dialog.findViewById(R.id.edit_price_money);
        final TextView tvTips = (TextView) dialog.findViewById(R.id.tv_freight_tips);
        final TextView tvBack = (TextView) dialog.findViewById(R.id.tv_back);
        // The refund line is shown only for settle account type 1.
        if (order.getSettleAccountType() != 1) {
            tvBack.setVisibility(View.GONE);
        }
        editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text or a lone "." counts as 0 so that parseDouble does not throw while
                // the user is still typing.
                double num = Double.parseDouble(editable.length() == 0 || ".".equals(editable.toString()) ? "0" : editable.toString());
                // A quantity above the original gets a toast and is reset to the original. The
                // reset fires this watcher again, this time with a valid value.
                if (num > order.getGoodsNumber()) {
                    ToastUtil.showToast(OrderTracking.this, "不能大于原来的数量");
                    editNum.setText(String.valueOf(order.getGoodsNumber()));
                } else if (rlPrice.getVisibility() != View.GONE) {
                    double price = order.getPriceUnbill();
                    // Worked example: price 50 and quantity 4 give all = 200. With truck freight
                    // 300, back = 100, and with an effective tax rate of 0.1 (tax minus discount),
                    // backBill = 10. When all is below the least fare, the fixed waybillTaxCharge
                    // replaces the computed tax.
                    double all = Utils.mul(price, num);
                    double back = (order.getTruckFreigh() - all);
                    double backBill = Utils.mul(back, (order.getWaybillTax() - order.getWaybillTaxDiscountOff()));
                    if (all < order.getLeastFare()) {
                        backBill = order.getWaybillTaxCharge();
                    }
                    if (order.getIsBill() == 1) {
                        tvBack.setText(getString(R.string.back_feight, Utils.formatNumber2DecimalMax(back)) + ",税费：" + Utils.formatNumber2DecimalMax(backBill) + getString(R.string.Yuan));
                    } else {
                        tvBack.setText(getString(R.string.back_feight, Utils.formatNumber2DecimalMax(back)));
                    }
                    // Writing the freight fires editFreight's watcher, which checks the value
                    // again and refreshes tvBack.
                    editFreight.setText(Utils.get2Decimal(all));
                }
            }
        });
        editFreight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied freight field is set to "0". That fires this watcher again, and the
                // refund then becomes the full original freight.
                if (editable.length() == 0){
                    editFreight.setText("0");
                }else {
                    double all = Double.parseDouble(".".equals(editable.toString()) ? "0" : editFreight.getText().toString());
                    // A freight above the original is clamped back to the original. The setText
                    // fires this watcher again, and with a difference of zero it reaches the last
                    // branch.
                    if (all > order.getTruckFreigh()) {
                        ToastUtil.showToast(OrderTracking.this, "不能大于原来的运费");
                        editFreight.setText(Utils.get2DecimalMax(order.getTruckFreigh()));
                    } else if ((Math.abs(order.getTruckFreigh() - all) < 1) && (0 < Math.abs(order.getTruckFreigh() - all))) {
                        editFreight.setText(Utils.get2DecimalMax(order.getTruckFreigh()));
                    } else {
                        double back = (order.getTruckFreigh() - all);
                        // Same refund and tax rule as the quantity watcher: the difference times
                        // the effective tax rate, replaced by the fixed charge below the least
                        // fare.
                        double backBill = (back * (order.getWaybillTax() - order.getWaybillTaxDiscountOff()));
                        if (all < order.getLeastFare()) {
                            backBill = order.getWaybillTaxCharge();
                        }
                        if (order.getIsBill() == 1) {
                            tvBack.setText(getString(R.string.back_feight, Utils.formatNumber2DecimalMax(back)) + ",税费：" + Utils.formatNumber2DecimalMax(backBill) + getString(R.string.Yuan));
                        } else {
                            tvBack.setText(getString(R.string.back_feight, Utils.formatNumber2DecimalMax(back)));
                        }
                    }
                }
            }
        });

        dialog.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Per-truck mode sends the freight field as the fee, while price mode sends the
                // unit price field. The raw quantity text is kept as is, and both are stored for
                // the password dialog opened next.
                fee = order.getFeeUnits().contains("车") ? editFreight.getText().toString() : editPrice.getText().toString();
                goodNum = editNum.getText().toString();
                initDialogPwdinitDialogPwd(order);
                dialog.dismiss();
            }
        });

        // Unit labels come straight from the order's goods and fee units.
        tvUnit.setText(order.getGoodsUnits());
        tvUnitPrice.setText("元/" + order.getGoodsUnits());
        if (order.getFeeUnits().contains("车")) {
            tvUnitFeight.setText("元/" + order.getFeeUnits());
        } else {
            tvUnitFeight.setText("元");
        }
        //判断计费单位是不是按车
        if (order.getFeeUnits().contains("车")) {
            rlPrice.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            tvTips.setVisibility(View.VISIBLE);
            double freight = order.getTruckFreigh();
            editFreight.setText(Utils.get2Decimal(freight));
        } else {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText("(不含税)");
            editFreight.setEnabled(false);
            editPrice.setText(Utils.get2Decimal(order.getPriceUnbill()));
            editPrice.setEnabled(false);
            editFreight.setTextColor(getResources().getColor(R.color.text_color4));
        }
        // Setting the quantity last fires its watcher after the mode setup is done. In price mode
        // this fills the freight field and the refund text for the first time.
        editNum.setText(Utils.get3DecimalMax(order.getGoodsNumber()));

        dialog.show();
    }

    /**
     * Removes every queued message and callback from the handler (a null token matches all), so no
     * reply is handled after this point.
     */
    @Override
    public void stopHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the confirm-loading dialog on first use. Its confirm button dismisses the dialog and
     * sends consignorConfirmLoad for the current order.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new ConfirmDialogUtil().getDialog(this, "取消", "确认装货", "确认装货！", "确认司机已经装货，准备出发", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mController.consignorConfirmLoad(order.getOrderNo());
                }
            });
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters here to match the register call in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the order only for pay types 223 or 123 with payState 1. It shows no progress HUD
     * and does not set isNeedPost, so this reload posts nothing.
     */
    public void onEventMainThread(PayStateEvent event) {
        if (event.mPayType == 223 || 123 == event.mPayType) {
            if (event.payState == 1) {
                if (orderSummary != null) {
                    mController.getWaybillOrder(orderSummary.getOrderNo());
                } else {
                    mController.getWaybillOrder(orderNo);
                }
            }
        }
    }

    /**
     * 货主 取消 订单
     *
     * @param orderSummary
     */
    private void consignorCancelOrder(final Order orderSummary) {
        // Each call builds a fresh confirmation dialog; confirming dismisses it and asks
        // Controller to cancel the given order.
        mCancleDialog = new ConfirmDialogUtil().getDialog(this, "取消", "确认取消", "取消订单！", "是否确定取消当前订单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCancleDialog.dismiss();
                mController.consignorCancelOrder(orderSummary.getOrderNo());

            }
        });
        mCancleDialog.show();
    }

    private void consignorConfirmCancel(final Order orderSummary) {
        // Same pattern as consignorCancelOrder, but sends the confirm-cancel request.
        mConfirmCancleDialog = new ConfirmDialogUtil().getDialog(this, "取消", "确认取消", "同意取消订单！", "是否同意取消当前订单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConfirmCancleDialog.dismiss();
                mController.consignorConfirmCancel(orderSummary.getOrderNo());
            }
        });
        mConfirmCancleDialog.show();
    }


    public void onEventMainThread(PayBillStatuEvent event) {
        // Only logs the received bill pay state under the "chc" tag.
        LogUtil.i("chc", "chc-------payBill" + event.payState);
        if (event.payType == 1) {

        }

    }

    public void onEventMainThread(OrderSummary orderSummary) {
        // When the posted history contains "10", the status is copied into the local summary and
        // order and the screen is redrawn without a network call. Any other summary triggers a
        // full reload. This also receives the summaries that isNeedPost posts from this activity
        // itself.
        if (orderSummary.getStatusHistorys().contains(String.valueOf(10))) {
            if (this.orderSummary != null) {
                this.orderSummary.setOrderStatus(orderSummary.getOrderStatus());
                this.orderSummary.setStatusHistory(orderSummary.getStatusHistorys());
            }
            // An update can arrive before the first load; in that case only the local summary is
            // updated.
            if (order == null) return;
            order.setOrderStatus(orderSummary.getOrderStatus());
            order.setStatusHistory(orderSummary.getStatusHistorys());
            setDate();
        } else {

            ongetData();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches an action button by comparing its tag, as set by initBtn, with each action's
        // number. Some actions have empty branches and do nothing when pressed.
        if (WaybillOrderStatusEnum.OrderStatusAction.BUY_CARGO_INSURANCE.statusNo.equals(view.getTag().toString())) {
            Intent by_insurance = new Intent(this, AutoInsurance.class);
            startActivity(by_insurance);
        } else if (WaybillOrderStatusEnum.OrderStatusAction.CALL_CONSIGNOR.statusNo.equals(view.getTag().toString())) {

        } else if (WaybillOrderStatusEnum.OrderStatusAction.CALL_TRUCK.statusNo.equals(view.getTag().toString())) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + order.getDriverMobile()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (WaybillOrderStatusEnum.OrderStatusAction.COMPLAIN_CONSIGNOR.statusNo.equals(view.getTag().toString())) {
        } else if (WaybillOrderStatusEnum.OrderStatusAction.COMPLAIN_TRUCK.statusNo.equals(view.getTag().toString())) {

            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else if (WaybillOrderStatusEnum.OrderStatusAction.CONSIGNOR_APPLY_CANCEL.statusNo.equals(view.getTag().toString())) {
            consignorCancelOrder(order);
        } else if (WaybillOrderStatusEnum.OrderStatusAction.CONSIGNOR_COMMENT.statusNo.equals(view.getTag().toString())) {
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("order", order);
            startActivity(intent);
        } else if (WaybillOrderStatusEnum.OrderStatusAction.CONSIGNOR_CONFIRM_ARRIVED.statusNo.equals(view.getTag().toString())) {
            showEditDialog();
        } else if (WaybillOrderStatusEnum.OrderStatusAction.CONSIGNOR_CONFIRM_CANCEL.statusNo.equals(view.getTag().toString())) {
            consignorConfirmCancel(order);
        } else if (WaybillOrderStatusEnum.OrderStatusAction.CONSIGNOR_CONFIRM_LOADING.statusNo.equals(view.getTag().toString())) {
            // Uses the same status test as the stat_bt branch in onViewClick: statuses 0, 1, 13
            // and 3 open the agreement screen in "comfirm_load" mode.
            if (order.getOrderStatus() == 0L || order.getOrderStatus() == 1L || order.getOrderStatus() ==
                    13L || order.getOrderStatus() == 3L) {
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.setAction("comfirm_load");
                intent.putExtra("OrderSummary_ID", order.getOrderNo());
                startActivity(intent);

            } else if (order.getOrderStatus() == 13L || order.getOrderStatus() == 3L) {
                MyProgress.showProgressHUD(OrderTracking.this, getString(R.string.submint_now), true, null);
                mController.consignorConfirmLoad(order.getOrderNo());
            }
        } else if (WaybillOrderStatusEnum.OrderStatusAction.CONSIGNOR_PAY_FREIGH.statusNo.equals(view.getTag().toString())) {
            // Starts freight payment the same way as the status-17 branch in onViewClick.
            ClosingPresenter presenter = new ClosingPresenter();
            presenter.setData(OrderTracking.this, order.getOrderNo(), order.getFreight());
            PayActivityNew.startPayActivity(OrderTracking.this, false, 12, presenter);
        } else if (WaybillOrderStatusEnum.OrderStatusAction.RECEIVABLES.statusNo.equals(view.getTag().toString())) {

        }
    }
}
