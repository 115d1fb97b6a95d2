/*
 * Lets the user pick one earlier entry and return it to the calling screen. The intent action
 * chooses the source. For "action_value" the rows are the ValueAddModel list passed in the "model"
 * extra. For any other action they are the CommentAdd records saved for the current user in the
 * local xUtils database. The tapped item goes back under "model" with RESULT_OK, and the screen
 * closes.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CommentAdd;
import com.ixnolin.consignor.bean.ValueAddModel;
import com.ixnolin.consignor.user.adpater.MoreAddAdapter;
import com.ixnolin.consignor.user.adpater.MoreValueAddAdapter;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 地址簿
 */
@ContentView(R.layout.activity_more_add)
public class MoreAddActivity extends BaseActivity {

    @ViewInject(R.id.listView)
    ListView listView;

    MoreAddAdapter addAdapter;
    MoreValueAddAdapter valueAddAdapter;
    /**
     * Read once in onCreate; it decides which of the two adapters is created, and the other stays
     * null.
     */
    String action;

    @Event({R.id.back_btn})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void stopHandler() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ((TextView) findViewById(R.id.title_tv)).setText("历史地址");

        action = getIntent().getAction();
        if (!"action_value".equals(action)) {
            addAdapter = new MoreAddAdapter(this);
            listView.setAdapter(addAdapter);
            // 获取数据库实例
            DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
            try {
                // Query is limited to rows whose userid matches the logged-in user; a DbException
                // is only printed, and the screen still opens.
                List<CommentAdd> list = db.selector(CommentAdd.class).where("userid", "=", MyApplication
                        .getUser_2().getUsreId()).findAll();
                addAdapter.setList(list);
                addAdapter.notifyDataSetChanged();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            valueAddAdapter = new MoreValueAddAdapter(this);
            listView.setAdapter(valueAddAdapter);
            // Unchecked cast; the caller must put a serializable List<ValueAddModel> under
            // "model".
            List<ValueAddModel> list = (List<ValueAddModel>) getIntent
                    ().getSerializableExtra("model");
            valueAddAdapter.setList(list);
            valueAddAdapter.notifyDataSetChanged();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Checks the same action again so the item is read from the adapter that was
                // actually created.
                if (!"action_value".equals(action)) {
                    intent.putExtra("model", (CommentAdd) addAdapter.getItem(position));
                } else {
                    intent.putExtra("model", (ValueAddModel) valueAddAdapter.getItem(position));
                }
                // The result must be set before finish so the caller receives it.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
