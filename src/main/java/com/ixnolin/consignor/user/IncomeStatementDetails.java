/*
 * Shows one account-book entry: its amount, plus a three-row list of date, order number and
 * remark. If the launching intent carries an AccountBook, it is shown at once. Otherwise the
 * Controller fetches the entry by id, and it is displayed when the handler gets message 42.
 * Message 1 shows the error text as a toast.
 */
package com.ixnolin.consignor.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.AccountBook;
import com.ixnolin.consignor.user.adpater.IncomeStatementDetailsAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.income_statement_details)
public class IncomeStatementDetails extends BaseActivity {

    private Controller mController;

    /**
     * Rows handed to the adapter in this order: created date, order number, remark.
     */
    private String[] values;

    private AccountBook accountBook;

    @ViewInject(R.id.money)
    private TextView money;
    @ViewInject(R.id.mlist)
    private ListView mListView;

    /**
     * Created on the main thread, so setData and the toast run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // balance detail loaded
                case 42:
                    AccountBook result = (AccountBook) msg.obj;
                    setData(result);
                    break;

                // network error
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(IncomeStatementDetails.this, message);
                    break;
                default:
                    break;
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountBook = (AccountBook) getIntent().getSerializableExtra("AccountBook");
        x.view().inject(this);
        TextView mTitle = (TextView) findViewById(R.id.title_tv);
        mTitle.setText(R.string.bill_details);
        accountBook = (AccountBook) getIntent().getSerializableExtra("AccountBook");
        if (accountBook != null) {
            setData(accountBook);
        } else {
            // The Controller is created only on the fetch path; an entry passed in needs no
            // network call.
            mController = new Controller(this, handler);
            // "balanceId" wins; "dataId" is used only when balanceId is missing or 0. For example,
            // an intent with only dataId 15 requests 15. With neither extra, 0 is requested.
            long balanceId = getIntent().getLongExtra("balanceId", 0);
            if (balanceId == 0) {
                balanceId = getIntent().getLongExtra("dataId", 0);
            }
            mController.getBalanceDetail(balanceId);
        }


    }

    @Event(R.id.back_btn)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void stopHandler() {

    }

    public void setData(AccountBook accountBook) {
        values = new String[]{accountBook.getCreatedDate(), accountBook.getOrderNo(),
                accountBook.getRemark()};
        // Only a positive amount gets an explicit "+": pay 30 shows "+" followed by
        // formatNumber(30). Zero and negative values are shown exactly as formatNumber returns
        // them.
        if (accountBook.getPay() > 0) {
            money.setText("+" + Utils.formatNumber(accountBook.getPay()));
        } else {
            money.setText(Utils.formatNumber(accountBook.getPay()));
        }
        // A new adapter is built on every call, replacing whatever the list showed.
        IncomeStatementDetailsAdpater adpater = new IncomeStatementDetailsAdpater(this, values);
        mListView.setAdapter(adpater);
    }
}
