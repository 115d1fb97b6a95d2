/*
 * Lets the user pick a packing method from a grid or type a new one, and returns the chosen name
 * to the caller as an activity result under NAME_RESULT. On create, the Controller is asked for
 * the server list, and its reply arrives on userhandler as message 0. That handler adds the names
 * saved locally through the xUtils DbManager and fills the grid. A grid tap returns that entry's
 * name at once. The submit button returns the typed text, first saving it locally when it is new
 * so it appears in the grid next time.
 */
package com.ixnolin.consignor.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.PackingType;
import com.ixnolin.consignor.map.adpater.GoodTypeAdapter;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.widget.SizeChangeRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_good_type)
public class PackingTypeActivity extends BaseActivity {

    @ViewInject(R.id.rl)
    SizeChangeRelativeLayout relativeLayout;
    @ViewInject(R.id.mgridview)
    GridView mGridView;
    @ViewInject(R.id.title_tv)
    TextView tvTitle;
    @ViewInject(R.id.edit_county)
    EditText editCounty;
    @ViewInject(R.id.btn_submit)
    Button btn;
    @ViewInject(R.id.ll_input)
    LinearLayout llInput;
    /**
     * Backs both the grid and the tap lookup. It is replaced whole when the server reply arrives,
     * so until then it is an empty list.
     */
    List<GoodsType> goodsTypes = new ArrayList<>();
    GoodTypeAdapter adapter;
    public final static String NAME_RESULT = "name_result";
    private Controller userController;
    private Handler userhandler = new Handler() {


        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:

                    // Server entries come first and locally saved PackingType rows follow them;
                    // addAll only accepts the rows because PackingType is a GoodsType subtype.
                    goodsTypes = (List<GoodsType>) msg.obj;


                    DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
                    // Any exception from the query or the merge is only printed, and the grid
                    // still shows whatever goodsTypes holds at that point.
                    try {
                        List<PackingType> list = db.findAll(PackingType.class);
                        goodsTypes.addAll(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    adapter.setList(goodsTypes);
                    adapter.notifyDataSetChanged();

                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The Controller gets the handler here, so replies to getPackingType below are delivered
        // to userhandler on the main thread.
        userController = new Controller(this, userhandler);
        adapter = new GoodTypeAdapter(this);
        mGridView.setAdapter(adapter);
        tvTitle.setText("包装方式");
        userController.getPackingType();
        editCounty.setHint("其他请输入");
        editCounty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the untrimmed length, so typing only spaces shows the button; the submit
                // handler trims the text and rejects that case.
                if (s.length() > 0) {
                    btn.setVisibility(View.VISIBLE);
                } else {
                    btn.setVisibility(View.GONE);
                }
            }
        });


        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes goodsTypes, the list last passed to the adapter, so the
                // grid and this lookup match only while both use that same list.
                intent.putExtra(NAME_RESULT, goodsTypes.get(position).getTypeName());
                setResult(Activity.RESULT_OK, intent);
                Utils.hideSoftInput(editCounty, PackingTypeActivity.this);
                PackingTypeActivity.this.finish();
            }
        });
    }

    @Override
    public void stopHandler() {

    }

    @Event({R.id.btn_submit, R.id.back_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                MyProgress.showProgressHUD(this, "", true, null);
                // The progress HUD is already showing at this point and is dismissed again here
                // when the trimmed text is empty.
                if (editCounty.getText().toString().trim().length() == 0) {
                    MyProgress.dismisProgressHUD();
                    ToastUtil.showToast(this, "请输入货物类型");
                    return;
                }
                // The click already runs on the UI thread, so runOnUiThread runs this block
                // immediately instead of queuing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        boolean findAtList = false;
                        //新建货物类型
                        String goodsType = editCounty.getText().toString().trim();
                        // Exact, case-sensitive match against every name now in the grid, from the
                        // server and from local storage alike.
                        if (goodsTypes != null) {
                            for (GoodsType type : goodsTypes) {
                                if (goodsType.equals(type.getTypeName())) {
                                    findAtList = true;
                                    break;
                                }
                            }
                        }
                        MyProgress.dismisProgressHUD();

                        // Only new names without an ASCII or full-width comma are saved. For
                        // example, "A,B" is still returned to the caller but never stored, and a
                        // name already in the grid is returned without writing a second row.
                        if (!findAtList && !goodsType.contains(",") && !goodsType.contains("，")) {
                            PackingType goodsTypeVO = new PackingType();
                            goodsTypeVO.setTypeName(goodsType);
                            DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
                            try {
                                // A save failure is only printed; the typed name is still returned
                                // below.
                                db.save(goodsTypeVO);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }

                        Utils.hideSoftInput(editCounty, PackingTypeActivity.this);
                        Intent intent = new Intent();
                        intent.putExtra(NAME_RESULT, goodsType);
                        setResult(Activity.RESULT_OK, intent);
                        PackingTypeActivity.this.finish();

                    }
                });

                break;
            case R.id.back_btn:
                // Leaves without calling setResult, so the caller gets the default cancelled
                // result.
                Utils.hideSoftInput(editCounty, this);
                finish();
                break;
        }
    }
}
