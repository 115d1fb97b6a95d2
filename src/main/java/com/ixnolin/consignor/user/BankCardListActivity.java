/*
 * Lets the user pick or delete a bank card from a list passed in under the "list" extra. A tap
 * returns the chosen card to the caller as the "bean" extra with RESULT_OK and finishes. A long
 * press opens a delete prompt; its confirmation calls Controller.onDelCard with the card id and
 * the list position. On success the handler removes that position from the shared list, refreshes
 * the adapter and posts a CardUpdateEvent on EventBus. A tips banner shows for three seconds when
 * the stored tips date differs from today.
 */
package com.ixnolin.consignor.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.BankCardBean;
import com.ixnolin.consignor.bean.CardUpdateEvent;
import com.ixnolin.consignor.user.adpater.CardListAdapter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_card_list)
public class BankCardListActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    TextView tvTitle;
    @ViewInject(R.id.lv)
    ListView listView;
    @ViewInject(R.id.rl_tips)
    RelativeLayout rlTips;
    private Controller controller;
    ArrayList<BankCardBean> list;
    CardListAdapter adapter;
    Dialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        controller = new Controller(this, handler);
        tvTitle.setText("选择银行卡");
        // The same list object is given to the adapter and edited by the delete reply, so
        // positions stay aligned between them.
        list = (ArrayList<BankCardBean>) getIntent().getSerializableExtra("list");
        adapter = new CardListAdapter(this);
        listView.setAdapter(adapter);
        adapter.setCards(list);
        adapter.notifyDataSetChanged();

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {

                showDelDialog(position);

                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Intent bulider = new Intent();
                // Returns the card at the tapped position to the screen that started this one for
                // a result.
                bulider.putExtra("bean", list.get(position));
                setResult(BankCardListActivity.RESULT_OK, bulider);
                finish();
            }
        });

        String time = SettingsPerf.getTipsTime(this);
        // Today's date in yyyyMMdd form is compared with the stored value. The banner shows only
        // when they differ, and it hides itself after 3000 ms.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String timeStart = sdf.format(new Date());
        if (!timeStart.equals(time)) {
            rlTips.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlTips.setVisibility(View.GONE);
                }
            }, 3000);
        } else {
            rlTips.setVisibility(View.GONE);
        }
        // Called on every open, whichever branch ran.
        SettingsPerf.putTipsTime(this);
    }

    @Event({ R.id.back_btn, R.id.btn_submit })
    private void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_submit:
            // This list finishes before the add screen opens, so leaving that screen does not come
            // back here.
            finish();
            startActivity(new Intent(this, AddBankCardActivity.class));
            break;
        case R.id.back_btn:
            finish();
            break;
        default:
            break;
        }

    }

    private void showDelDialog(final int position) {
        // The dialog is built once and reused for later long presses.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setMessage("删除").create();
        }
        alertDialog.show();
        // The message view is looked up after show(), when the dialog's content exists; tapping it
        // confirms the delete.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        // The listener is replaced on each call, so it always deletes the card at the most recent
        // long-pressed position.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.onDelCard(String.valueOf(list.get(position).getId()),
                        position);
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void stopHandler() {

    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // card deleted; obj holds the removed list position
            case 65:
                ToastUtil.showToast(BankCardListActivity.this, "删除成功");
                // The value is unboxed to int, so remove deletes by index rather than by object.
                int postion = (Integer) msg.obj;
                list.remove(postion);
                adapter.setCards(list);
                adapter.notifyDataSetChanged();
                // Notifies EventBus subscribers of the change, with mValue set to 1.
                CardUpdateEvent event = new CardUpdateEvent();
                event.mValue = 1;
                EventBus.getDefault().post(event);

                break;
            case 1:
                // what 1 carries an error text, which is shown as-is.
                ToastUtil.showToast(BankCardListActivity.this, (String) msg.obj);
                break;
            default:
                break;
            }
        }
    };
}
