/*
 * Lists the consignor's earlier invoice records. Tapping a row hands that Bill back to the caller
 * as the "bean" extra with RESULT_OK and finishes. onCreate starts the list request through the
 * Controller, whose replies reach the handler: code 0 installs the list, 65 removes a deleted row,
 * and 1 shows an error. The title-right button switches the adapter in and out of edit mode, in
 * which the adapter calls onClickDel. That confirms deletion and asks the Controller to delete on
 * the server.
 */
package com.ixnolin.consignor.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Bill;
import com.ixnolin.consignor.user.adpater.BillAddHistoryAdapter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bill_add_history)
public class BillAddHistoryActivity extends BaseActivity implements BillAddHistoryAdapter.DelClick{
    @ViewInject(R.id.mlistView)
    ListView mListView;
    @ViewInject(R.id.title_tv)
    TextView tvTitle;
    @ViewInject(R.id.title_right)
    TextView tvRight;

    BillAddHistoryAdapter mAdapter;
    Controller mController;
    /**
     * Starts empty and is replaced by the list from a code-0 reply. Row clicks and deletes index
     * into this list by position.
     */
    private List<Bill> mBills = new ArrayList<Bill>();

    @Override
    public void stopHandler() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tvTitle.setText("开票历史记录");
        tvRight.setText("编辑");
        mController = new Controller(BillAddHistoryActivity.this, handler);
        // The reply is handled through the handler, which also installs the list into the adapter
        // created just below.
        mController.getConsignorBillList();
        mAdapter = new BillAddHistoryAdapter(BillAddHistoryActivity.this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDelClick(this);

        // The handler dismisses this HUD on any message, including error replies.
        MyProgress.showProgressHUD(BillAddHistoryActivity.this, "", true, null);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The Bill is cast to Serializable to fit in the intent. The caller reads it under
                // the "bean" key.
                intent.putExtra("bean",(Serializable) mBills.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Event(value = {R.id.back_btn, R.id.title_right,},type = View.OnClickListener.class)
    private void onClick(View view){
        switch (view.getId()){
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.title_right:
                // The tag is null on first use, so the first tap takes the else branch: the text
                // becomes "完成", the tag becomes false and edit mode turns on. The next tap sees
                // false and switches back to "编辑" with the tag true.
                if (tvRight.getTag()!=null&&(!(Boolean)tvRight.getTag())){
                    tvRight.setText("编辑");
                    tvRight.setTag(true);
                    mAdapter.setModify(false);
                    mAdapter.notifyDataSetChanged();
                }else {
                    tvRight.setText("完成");
                    tvRight.setTag(false);
                    mAdapter.setModify(true);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    mBills = (List<Bill>) msg.obj;
                    mAdapter.setmListBill(mBills);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 65:
                    // obj is the position passed to delConsignorBillList, so it indexes mBills as
                    // it was when the dialog was confirmed.
                    int position = (int) msg.obj;
                    mBills.remove(position);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    String errMsg = (String) msg.obj;
                    ToastUtil.showToast(BillAddHistoryActivity.this, errMsg);
                    break;
            }
        }
    };

    @Override
    public void onClickDel(final int position) {
        new AlertDialog.Builder(BillAddHistoryActivity.this,R.style.MyAlertDialogStyle)
                .setMessage("是否删除该发票记录").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyProgress.showProgressHUD(BillAddHistoryActivity.this, "", true, null);
                // Sends the record id for the server delete and the row position, which comes back
                // in the code-65 reply for the local removal.
                mController.delConsignorBillList(mBills.get(position).getId(), position);
            }
        }).setNegativeButton("否",null).show();
    }
}
