/*
 * Backs the consignor's order list with a BaseAdapter that picks one of five row layouts from each
 * order's status and fills it through a matching view holder. getItemViewType turns the order
 * status into a layout type, and getView uses that type to inflate a new row with a fresh holder
 * or to reuse a recycled row's tag. Every holder extends BaseViewHoder, which fills the shared
 * fields such as order number, route, goods, freight and plate, then adds status-specific buttons.
 * Button clicks dial a phone number, open another activity, or call back into OrderListActivity
 * for actions such as paying, cancelling or confirming loading.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.user.AppendedBond;
import com.ixnolin.consignor.user.BillDetailsActivity;
import com.ixnolin.consignor.user.BuildBillActivity;
import com.ixnolin.consignor.user.CommentActivity;
import com.ixnolin.consignor.user.OrderListActivity;

import java.util.List;

public class OrderAdpater extends BaseAdapter {

    /**
     * The hosting list activity; holders use it to inflate layouts, read strings and start
     * intents, and call its order-action methods such as onPay and consignorConfirmLoad.
     */
    private OrderListActivity mContext;

    /**
     * The same list object given to the constructor and returned by getOrderSummarys; add,
     * addFrist and clear change it in place, so the caller sees those changes too.
     */
    private List<OrderSummary> orderSummarys;

    public List<OrderSummary> getOrderSummarys() {
        return orderSummarys;
    }

    private String transport;
    private String stay;

    private String off_the_stocks;
    private String cancelled;

    public OrderAdpater(OrderListActivity context, List<OrderSummary> orderSummarys) {
        mContext = context;
        this.orderSummarys = orderSummarys;
        transport = context.getResources().getString(R.string.transport);
        stay = context.getResources().getString(R.string.start);
        off_the_stocks = context.getResources().getString(R.string.off_the_stocks);
        cancelled = context.getResources().getString(R.string.cancelled);
    }

    @Override
    public int getCount() {
        return orderSummarys.size();
    }

    @Override
    public OrderSummary getItem(int position) {
        return orderSummarys.get(position);
    }

    /**
     * Uses the row position as the id, so an order's id shifts when addFrist inserts rows ahead of
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type comes from getItemViewType, which only returns 2, 3, 4, 11 or 17, so one of the
        // cases below always runs.
        int itemViewType = getItemViewType(position);
        OrderSummary orderSummary = orderSummarys.get(position);
        // With no recycled row, a layout is inflated and a new holder is bound to it and stored as
        // the tag for later reuse.
        if (convertView == null) {
            switch (itemViewType) {
                // 待运输
                case 3:
                    convertView = View.inflate(mContext, R.layout.order_item_type1, null);
                    ViewHoderStay vhStay = new ViewHoderStay();
                    // ViewHoderStay has its own two-argument findView; the other holders use
                    // BaseViewHoder's one-argument form.
                    vhStay.findView(convertView, orderSummary);
                    vhStay.setDate(orderSummary, mContext.getString(R.string.stay));
                    convertView.setTag(vhStay);
                    break;
                // 运输中
                case 2:
                    convertView = View.inflate(mContext, R.layout.order_item_type2, null);
                    ViewHoderTransport vh = new ViewHoderTransport();
                    vh.findView(convertView);
                    vh.setDate(orderSummary, mContext.getString(R.string.transport));
                    convertView.setTag(vh);
                    break;
                // 已离仓
                case 4:
                    convertView = View.inflate(mContext, R.layout.order_item_type3, null);
                    ViewHoderOffTheStocks vhOffTheStocks = new ViewHoderOffTheStocks();
                    vhOffTheStocks.findView(convertView);
                    // This layout and the cancelled one pass an empty state label.
                    vhOffTheStocks.setDate(orderSummary, "");
                    convertView.setTag(vhOffTheStocks);
                    break;
                // 取消订单
                case 11:
                    convertView = View.inflate(mContext, R.layout.order_item_type4, null);
                    ViewHoderCancelled vhCancelled = new ViewHoderCancelled();
                    vhCancelled.findView(convertView);
                    vhCancelled.setDate(orderSummary, "");
                    convertView.setTag(vhCancelled);
                    break;

                // 未付款
                case 17:
                    convertView = View.inflate(mContext, R.layout.order_item_type_unpay, null);
                    ViewHoderUnPay vhUnPay = new ViewHoderUnPay();
                    vhUnPay.findView(convertView);
                    vhUnPay.setDate(orderSummary, "待付款");
                    convertView.setTag(vhUnPay);
                    break;
            }
        } else {
            switch (itemViewType) {
                // 待运输
                case 3:
                    ViewHoderStay vhStay = (ViewHoderStay) convertView.getTag();
                    vhStay.setDate(orderSummary, mContext.getString(R.string.stay));
                    break;
                // 运输中
                case 2:
                    ViewHoderTransport vh = (ViewHoderTransport) convertView.getTag();
                    vh.setDate(orderSummary, mContext.getString(R.string.transport));
                    break;
                // 已离仓
                case 4:
                    ViewHoderOffTheStocks vhOffTheStocks = (ViewHoderOffTheStocks) convertView.getTag();
                    vhOffTheStocks.setDate(orderSummary, "");
                    break;
                // 取消订单
                case 11:
                    ViewHoderCancelled vhCancelled = (ViewHoderCancelled) convertView.getTag();
                    vhCancelled.setDate(orderSummary, "");
                    break;
                case 17:
                    ViewHoderUnPay vhUnPay = (ViewHoderUnPay) convertView.getTag();
                    vhUnPay.setDate(orderSummary, "待付款");
                    break;
            }
        }
        return convertView;
    }

    /**
     * BaseAdapter requires every value from getItemViewType to fall in 0 to getViewTypeCount()
     * minus one; the largest type used is 17, so 18 covers it even though only five types occur.
     */
    public int getViewTypeCount() {
        return 18;
    }

    /**
     * Row for an unpaid order: adds a pay button and a contact-driver button, and relies on
     * BaseViewHoder to show the settlement-date row for this type.
     */
    class ViewHoderUnPay extends BaseViewHoder implements View.OnClickListener {
        Button btnPay;

        Button btnContact;

        public void findView(View convertView) {
            super.findView(convertView);
            btnPay = (Button) convertView.findViewById(R.id.btn_pay);
            btnContact = (Button) convertView.findViewById(R.id.contact_drivies);
            // Listeners are attached once at inflate time; onClick reads the orderSummary field
            // that setDate refreshes on each bind, so a recycled row acts on its current order.
            btnPay.setOnClickListener(this);
            btnContact.setOnClickListener(this);
        }

        public void setDate(OrderSummary orderSummary, String state) {
            super.setDate(orderSummary, state);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_pay:
                    // Payment is handled by the hosting activity, which gets the order this row
                    // currently shows.
                    mContext.onPay(orderSummary);
                    break;
                case R.id.contact_drivies:
                    // ACTION_DIAL only opens the dialer with the driver's number filled in; the
                    // user still has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderSummary.getDriverMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Row for a cancelled order; getView calls the inherited one-argument findView on it, so only
     * the common fields are looked up.
     */
    class ViewHoderCancelled extends BaseViewHoder {

        ImageView imageView;
        TextView textView;

        public void findView(View convertView, OrderSummary orderSummary) {
            super.findView(convertView);
            imageView = (ImageView) convertView.findViewById(R.id.image);
            textView = (TextView) convertView.findViewById(R.id.cancel_reason);
        }

    }

    class ViewHoderOffTheStocks extends BaseViewHoder implements View.OnClickListener {

        ImageView imageView;
        private Button mBill, mComplain_driver, mContactDrivies;

        /**
         * Shadows BaseViewHoder.orderSummary; setDate writes both, and onClick reads this one.
         */
        OrderSummary orderSummary;

        public void findView(View convertView, OrderSummary orderSummary) {
        }

        /**
         * The button stored as mComplain_driver is the comment_driver view and mContactDrivies is
         * the complain_driver view; onClick goes by view id, so behaviour follows the ids and not
         * the field names.
         */
        public void findView(View convertView) {
            super.findView(convertView);
            mComplain_driver = (Button) convertView.findViewById(R.id.comment_driver);
            mContactDrivies = (Button) convertView.findViewById(R.id.complain_driver);
            imageView = (ImageView) convertView.findViewById(R.id.image);
            mBill = (Button) convertView.findViewById(R.id.btn_bill);
        }

        public void setDate(OrderSummary orderSummary, String state) {
            super.setDate(orderSummary, state);
            this.orderSummary = orderSummary;
            // Listeners are attached on every bind; setOnClickListener replaces the previous one,
            // so repeated binds of a recycled row do not add up.
            mComplain_driver.setOnClickListener(this);
            mContactDrivies.setOnClickListener(this);
            mBill.setOnClickListener(this);
            // Status history holds statuses as strings, so status 10 is looked for as "10"; if it
            // is present, the comment button is hidden.
            if (orderSummary.getStatusHistorys().contains(String.valueOf(10))) {
                mComplain_driver.setVisibility(View.GONE);
            } else {
                mComplain_driver.setVisibility(View.VISIBLE);
            }
            Resources resource = mContext.getBaseContext().getResources();
            ColorStateList csl;
            // Invoice status picks the button style: 2 shows in-progress in gray, 3 shows issued
            // in blue, 0 hides the button, and any other value shows the apply style in orange.
            if (orderSummary.getOderBillBean().getBillstatus() == 2L) {
                mBill.setText("开票中");
                csl = resource.getColorStateList(R.color.bt_gray_text_select);
                mBill.setTextColor(csl);
                mBill.setBackgroundResource(R.drawable.appointment_bt_gray_select3);
            } else if (orderSummary.getOderBillBean().getBillstatus() == 3L) {
                mBill.setText("已开票");
                csl = resource.getColorStateList(R.color.bt_blue_text_select);
                mBill.setTextColor(csl);
                mBill.setBackgroundResource(R.drawable.appointment_bt_blue_select3);
            } else if (orderSummary.getOderBillBean().getBillstatus() == 0L) {
                mBill.setVisibility(View.GONE);
            } else {
                mBill.setText("申请发票");
                csl = resource.getColorStateList(R.color.bt_orage_text_select);
                mBill.setTextColor(csl);
                mBill.setBackgroundResource(R.drawable.appointment_bt_select3);
            }

            // Both branches set the invoice button to GONE, so after this step it stays hidden
            // whatever the payment type or the invoice status set above.
            if (orderSummary.isPayOnline()) {
                mBill.setVisibility(View.GONE);
            } else {
                mBill.setVisibility(View.GONE);// 不显示在线发票
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.complain_driver:
                    // Dials the service phone of the logged-in user held by MyApplication, not the
                    // driver's number.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;
                case R.id.btn_bill:
                    // Invoice status 1 opens the form for building a new invoice; any other status
                    // opens the existing invoice's details, with the order passed as a
                    // Serializable or Parcelable extra.
                    if (orderSummary.getOderBillBean().getBillstatus() == 1L) {// 申请发票
                        intent = new Intent(mContext, BuildBillActivity.class);
                        intent.putExtra("OrderSummary", orderSummary);
                        mContext.startActivity(intent);
                    } else {
                        intent = new Intent(mContext, BillDetailsActivity.class);
                        intent.putExtra("OrderSummary", orderSummary);
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.comment_driver:
                    intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra("OrderSummary", orderSummary);
                    mContext.startActivity(intent);
                    break;
            }
        }


    }



    /**
     * Row for orders in transit (statuses 5, 6, 13, 14 and 18): contact-driver, complaint and a
     * confirmation button whose label and action depend on the status.
     */
    class ViewHoderTransport extends BaseViewHoder implements View.OnClickListener {

        Button mContactDrivies, mComplain_driver, mConfirmation;

        public void findView(View convertView) {
            super.findView(convertView);
            mContactDrivies = (Button) convertView.findViewById(R.id.contact_drivies);
            mComplain_driver = (Button) convertView.findViewById(R.id.complain_driver);
            mConfirmation = (Button) convertView.findViewById(R.id.confirmation_of_the_deal);
        }

        public void setDate(OrderSummary orderSummary, String state) {
            super.setDate(orderSummary, state);

            // Listeners are set here rather than in findView, and onClick uses the base
            // orderSummary that super.setDate has just updated.
            mConfirmation.setOnClickListener(this);
            mContactDrivies.setOnClickListener(this);
            mComplain_driver.setOnClickListener(this);
            // Status 5 shows the confirm-the-deal label; 13 or 3 shows the complete-loading label;
            // any other status in this group hides the button.
            if (orderSummary.getOrderStatus() == 5L) {
                mConfirmation.setVisibility(View.VISIBLE);
                mConfirmation.setText(R.string.confirmation_of_the_deal);
            } else if (orderSummary.getOrderStatus() == 13L || orderSummary.getOrderStatus() == 3L) {
                mConfirmation.setVisibility(View.VISIBLE);
                mConfirmation.setText(R.string.completloading);
            } else {
                mConfirmation.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.contact_drivies:
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderSummary.getDriverMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;

                case R.id.complain_driver:
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;

                case R.id.confirmation_of_the_deal:
                    // The branches here mirror the labels in setDate: for status 3 or 13 the click
                    // confirms loading, otherwise it confirms arrival.
                    if (orderSummary.getOrderStatus() == 3L || orderSummary.getOrderStatus() == 13L) {
                        mContext.consignorConfirmLoad(orderSummary);
                    } else {
                        mContext.consignorConfirmArrived(orderSummary);
                    }
                    break;
                case R.id.monitor:
                    // Opens AppendedBond with the order number under the "Order" key.
                    intent = new Intent(mContext, AppendedBond.class);
                    intent.putExtra("Order", orderSummary.getOrderNo());
                    mContext.startActivity(intent);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Row for orders waiting to ship (statuses 0 to 4, 7, 8 and any unmapped status): cancel or
     * agree, complete-loading, contact-driver and buy-insurance buttons.
     */
    class ViewHoderStay extends BaseViewHoder implements View.OnClickListener {
        Button mContactDrivies, cancelled_order, mConfirmation, mbyInsurance;
        /**
         * Shadows BaseViewHoder.orderSummary; setDate assigns it after the super call, and onClick
         * reads it.
         */
        OrderSummary orderSummary;

        public void findView(View convertView, OrderSummary orderSummary) {
            super.findView(convertView);
            cancelled_order = (Button) convertView.findViewById(R.id.cancelled_order);
            mContactDrivies = (Button) convertView.findViewById(R.id.contact_drivies);
            mConfirmation = (Button) convertView.findViewById(R.id.confirmation_of_the_deal);
            mbyInsurance = (Button) convertView.findViewById(R.id.by_insurance);
        }

        public void setDate(OrderSummary orderSummary, String state) {
            super.setDate(orderSummary, state);
            this.orderSummary = orderSummary;
            // Status 7 turns the cancel button into an agree button, and onClick then confirms the
            // cancellation instead of starting a new one.
            if (orderSummary.getOrderStatus() == 7L) {
                cancelled_order.setText(R.string.agree);
            } else {
                cancelled_order.setText(R.string.cancelled_order);
            }
            // Status 8 or 3 hides the cancel or agree button entirely.
            if (orderSummary.getOrderStatus() == 8L || orderSummary.getOrderStatus() == 3L) {
                cancelled_order.setVisibility(View.GONE);
            } else {
                cancelled_order.setVisibility(View.VISIBLE);
            }
            // Only status 13 or 3 shows the complete-loading button, which always calls
            // consignorConfirmLoad in this holder.
            if (orderSummary.getOrderStatus() == 13L || orderSummary.getOrderStatus() == 3L) {
                mConfirmation.setVisibility(View.VISIBLE);
                mConfirmation.setText(R.string.completloading);
            } else {
                mConfirmation.setVisibility(View.GONE);
            }
            cancelled_order.setOnClickListener(this);
            mConfirmation.setOnClickListener(this);
            mContactDrivies.setOnClickListener(this);
            mbyInsurance.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.contact_drivies:
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderSummary.getDriverMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;
                case R.id.cancelled_order:
                    if (orderSummary.getOrderStatus() == 7L) {
                        mContext.consignorConfirmCancel(orderSummary);
                    } else {
                        mContext.consignorCancelOrder(orderSummary);
                    }
                    break;
                case R.id.confirmation_of_the_deal:
                    mContext.consignorConfirmLoad(orderSummary);
                    break;
                case R.id.by_insurance:
                    // Starts the insurance screen with no order data attached.
                    Intent by_insurance = new Intent(mContext, AutoInsurance.class);
                    mContext.startActivity(by_insurance);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Looks up and fills the fields every row layout shares; each subclass calls super.findView
     * before looking up its own buttons and super.setDate before applying status-specific rules.
     */
    class BaseViewHoder {
        TextView orderNo;
        TextView state;
        TextView startAddress;
        TextView endAddress;
        TextView goods;
        TextView free;
        TextView orederDate;
        TextView LicensePlate;
        /**
         * Set on each bind; ViewHoderUnPay and ViewHoderTransport read it in onClick, while the
         * stay and off-the-stocks holders keep their own copy.
         */
        OrderSummary orderSummary;
        RelativeLayout rlDate;

        public void findView(View convertView) {
            orderNo = (TextView) convertView.findViewById(R.id.order_no);
            state = (TextView) convertView.findViewById(R.id.order_state);
            startAddress = (TextView) convertView.findViewById(R.id.start_address);
            endAddress = (TextView) convertView.findViewById(R.id.end_address);
            goods = (TextView) convertView.findViewById(R.id.goods);
            free = (TextView) convertView.findViewById(R.id.free);
            orederDate = (TextView) convertView.findViewById(R.id.orederdate);
            LicensePlate = (TextView) convertView.findViewById(R.id.license_plate);
            rlDate = (RelativeLayout) convertView.findViewById(R.id.rl_order_time);
        }

        /**
         * Must follow findView on the same holder, because every TextView used here is assigned
         * there.
         */
        public void setDate(OrderSummary orderSummary, String state) {
            this.orderSummary = orderSummary;
            orderNo.setText(orderSummary.getOrderNo());
            this.state.setText(state);
            startAddress.setText(mContext.getString(R.string.start) + ": " + orderSummary.getOrigin());
            endAddress.setText(mContext.getString(R.string.end) + ": " + orderSummary.getDestination());
            goods.setText(mContext.getString(R.string.goods) + ": " + orderSummary.getGoodType());
            // Builds the freight line as label, currency sign and amount, then adds a suffix for
            // the settlement type.
            StringBuilder stringBuilder = new StringBuilder(mContext.getString(R.string.freight_money) + mContext.getString(R.string.rmb)
                    + String.valueOf(orderSummary.getFreight()));
            // Settlement type 0 gets an offline-payment suffix and 1 to 3 get per-order, monthly
            // or quarterly online suffixes; any other value gets no suffix.
            switch (orderSummary.getSettleAccountType()) {
                case 0:
                    stringBuilder.append("(线下支付)");
                    break;
                case 1:
                    stringBuilder.append("(单结 | 线上支付)");
                    break;
                case 2:
                    stringBuilder.append("(月结 | 线上支付)");
                    break;
                case 3:
                    stringBuilder.append("(季结 | 线上支付)");
                    break;

            }

            // Highlight the currency sign and freight amount
            SpannableString sp = new SpannableString(stringBuilder);
            // Colors the currency sign and amount, starting at index 2, so it assumes the freight
            // label is exactly two characters. With a one-character currency sign and an amount
            // rendered as 1500.0, numLength is 7, giving span 2 to 9 and coloring characters 2
            // through 8.
            int numLength = (mContext.getString(R.string.rmb) + String.valueOf(orderSummary.getFreight())).length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.app_color));
            sp.setSpan(colorSpan, 2, 2 + numLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            free.setText(sp);
            // Only the unpaid-order holder shows the settlement-date row; every other row hides
            // it, so a recycled row never keeps a stale date.
            if (this instanceof ViewHoderUnPay) {
                orederDate.setText("结算日期: " + orderSummary.getRepaymentDate());
                rlDate.setVisibility(View.VISIBLE);
            } else {
                rlDate.setVisibility(View.GONE);
            }
            LicensePlate.setText(mContext.getString(R.string.car_mark) + ": " + orderSummary.getPlateNumber());
        }
    }

    // Maps an order status to one of the layout types handled in getView
    @Override
    public int getItemViewType(int position) {
        int type;
        // The long status is cast to int so it can be used in the switch.
        int orderStatus = (int) orderSummarys.get(position).getOrderStatus();
        switch (orderStatus) {
            case 5:
            case 6:
            case 13:
            case 14:
            case 18:
                // Statuses 5, 6, 13, 14 and 18 share the in-transit layout.
                type = 2;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
                // Statuses 0 to 4, 7 and 8 share the waiting-to-ship layout, and the default case
                // below sends any other status there too.
                type = 3;
                break;
            case 12:
                // Status 12 maps to type 4, the layout with the off-the-stocks holder; statuses 11
                // and 17 keep their own numbers as types.
                type = 4;
                break;
            case 11:
                type = 11;
                break;
            case 17:
                type = 17;
                break;
            default:
                type = 3;
                break;

        }
        return type;
    }

    /**
     * Inserts the new orders in their given order ahead of the current rows, then refreshes the
     * list.
     */
    public void addFrist(List<OrderSummary> orderSummarys) {
        this.orderSummarys.addAll(0, orderSummarys);
        notifyDataSetChanged();
    }

    public void clear() {
        this.orderSummarys.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the new orders after the current rows and refreshes, for example when the next page
     * loads.
     */
    public void add(List<OrderSummary> orderSummarys) {
        this.orderSummarys.addAll(orderSummarys);
        notifyDataSetChanged();
    }

}
