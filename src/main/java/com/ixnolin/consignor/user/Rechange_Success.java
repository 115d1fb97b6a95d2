/*
 * Shows the result of a recharge, taking the title, a result code and an AccountBook from the
 * starting Intent. Code 1 switches the page to the failure look, and its main button then only
 * closes the screen. Any other code, including the default 0 when none is passed, is treated as
 * success. In that case the button opens IncomeStatementDetails with the AccountBook, posts an
 * EventBus Message with code 8 and closes.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBook;
import com.ixnolin.consignor.bean.Message;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 充值相关
 *
 */
@ContentView(R.layout.recharge_succes)
public class Rechange_Success extends BaseActivity {
    @ViewInject(R.id.resend)
    private Button bt;
    @ViewInject(R.id.tv)
    private TextView result_tv;
    AccountBook accountBook;
    /**
     * Extra keys for the page title and the result code.
     */
    public static final String TITLE = "title";
    public static final String CODE = "code";
    public int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // 获取传递过来的值
        String value = getIntent().getStringExtra(TITLE);
        code = getIntent().getIntExtra(CODE, 0);
        TextView t = (TextView) findViewById(R.id.title_tv);
        t.setText(value);
        // Null if the caller passed no AccountBook; it is passed on to the details screen as
        // received.
        accountBook = (AccountBook) getIntent().getSerializableExtra("AccountBook");
        if (code == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.release_ng);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; without this the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            result_tv.setCompoundDrawables(null, drawable, null, null);
            result_tv.setText("充值失败");
            bt.setText("继续充值");
        }
    }

    @Event({R.id.back_btn, R.id.resend})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.resend:
                if (code == 1) {
                    finish();
                } else {
                    Intent intent = new Intent(this, IncomeStatementDetails.class);
                    intent.putExtra("AccountBook", accountBook);
                    startActivity(intent);
                    // Sends Message 8 to registered EventBus subscribers before this screen
                    // closes.
                    EventBus.getDefault().post(new Message(8));
                    finish();
                }
        }
    }

    /**
     * Overrides the base hook with no action.
     */
    @Override
    public void stopHandler() {
    }
}
