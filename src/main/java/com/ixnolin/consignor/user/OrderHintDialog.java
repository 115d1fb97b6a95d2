/*
 * Shows a dialog-styled activity with a message and an optional title taken from the intent. The
 * cancel button just closes it, and the confirm button's target depends on the intent. With action
 * ACTION_TOPAY, the confirm button is relabelled and opens the pay order list; otherwise an
 * "orderNo" extra chooses between order tracking and the order list.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.order_dialog)
public class OrderHintDialog extends BaseActivity {

    public static final String VALUE = "value";
    /** 标题*/
    public static final String VALUE_TITLE = "title";
    public static final String ACTION_TOPAY = "action_pay";
    @ViewInject(R.id.value)
    private TextView value;
    private String title;

    @Override
    public void stopHandler() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title = getIntent().getStringExtra(VALUE_TITLE);
        // Without a title extra, the layout's own title text stays.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The action is read again in the click handler below, so the label and the destination
        // agree.
        if(ACTION_TOPAY.equals(getIntent().getAction())){
            ((TextView) findViewById(R.id.order)).setText("去支付");
        }
        findViewById(R.id.order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ACTION_TOPAY.equals(getIntent().getAction())){
                    startActivity(new Intent(OrderHintDialog.this,PayOrderListActivity.class));
                    finish();
                }else{
                    String orderNo = getIntent().getStringExtra("orderNo");
                    Intent intent ;
                    // A missing or empty order number falls back to the full order list. Both
                    // targets receive reload set to true.
                    if(TextUtils.isEmpty(orderNo)){
                         intent = new Intent(OrderHintDialog.this, OrderListActivity.class);
                    }else{
                        intent = new Intent(OrderHintDialog.this, OrderTracking.class);
                        intent.putExtra("orderNo",orderNo);

                    }
                    intent.putExtra("reload", true);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // The message body comes from the VALUE extra.
        String data = getIntent().getStringExtra(VALUE);
        value.setText(data);

    }
}
