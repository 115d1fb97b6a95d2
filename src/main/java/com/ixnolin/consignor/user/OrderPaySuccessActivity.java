/*
 * Shows the result of a freight payment, choosing success or failure from the "code" int extra,
 * where 0 or a missing extra means success. On failure, the second button is hidden and the main
 * button just closes the screen so the user can pay again. On success, the main button opens the
 * order list and the second button closes the screen.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_addwaybill_success)
public class OrderPaySuccessActivity extends BaseActivity {
    /**
     * Kept as a field because onClick reads it again to choose the main button's action.
     */
    int code;

    @ViewInject(R.id.tv)
    TextView tvMsg;
    @ViewInject(R.id.new_price)
    TextView tvPay;
    @ViewInject(R.id.resend)
    Button btnOrders;
    @ViewInject(R.id.title_tv)
    TextView tvTitle;

    @Override
    public void stopHandler() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        code = getIntent().getIntExtra("code",0);
        tvTitle.setText("支付结果");
        // The success text is set first and is overwritten below only when code is nonzero.
        tvMsg.setText("运费支付成功");
        if(code!= 0){
            tvMsg.setText("支付失败");
            tvMsg.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.payment_result_ng, 0, 0);
            tvPay.setVisibility(View.GONE);
            btnOrders.setText("重新支付");
        }else{
            btnOrders.setText("查看订单");
            tvPay.setText("继续批量结算");
        }
    }
    /**
     * These three ids are bound to this method by the injection done in onCreate.
     */
    @Event(value = {R.id.resend,R.id.new_price,R.id.back_btn})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.resend:
                if(code != 0){
                    finish();
                }else{
                    // The screen is not finished here, so going back from the order list returns
                    // to this result.
                    startActivity(new Intent(this,OrderListActivity.class));
                }
                break;
            case R.id.new_price:
                finish();
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }
}
