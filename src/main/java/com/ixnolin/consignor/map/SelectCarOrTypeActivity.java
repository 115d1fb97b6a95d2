/*
 * Shows a grid of either car types or car lengths for the user to pick one, chosen by the
 * launching Intent's action ("car" or "type"). onCreate reads the extras and calls initData, which
 * asks the Controller for the matching list. The Controller's reply arrives on userhandler, which
 * builds the adapter for the grid. A tap hands back the picked item, either posted on EventBus or
 * as a RESULT_OK extra, and then closes the screen. The click listener branches on mAtion, which
 * initData sets from the Intent.
 */
package com.ixnolin.consignor.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.user.adpater.ActivityCarTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.ActivityGoodsTypeSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//两种用法，1.选择车型，传入参数有2种，一种是自定义结果是否用EventBus传输，第二种是参数传入是结果的回传action
//2.选择车长，传入参数有2种，一种是自定义结果是否用EventBus传输，第二种是参数传入是结果的回传action
@ContentView(R.layout.activity_select_car_type)
public class SelectCarOrTypeActivity extends BaseActivity {

    /**
     * Extra keys under which the picked CarType or GoodsType is returned when push_event is false.
     */
    public final static String RESULT_CAR = "result_car";
    public final static String RESULT_TYPE = "result_type";
    /**
     * Intent extra keys read in onCreate: the optional title, whether to post the pick on
     * EventBus, and whether to prepend a no-limit entry.
     */
    public final static String DATA_TITLE = "title";
    public final static String NAME_PUSTH = "push_event";
    public final static String NAME_ALL = "has_all";

    /**
     * Intent action values; they decide which list is requested and which adapter a tap reads
     * from. Any other action requests nothing and leaves the grid empty.
     */
    public final static String ACTION_CAR = "car";
    public final static String ACTION_TYPE = "type";
    @ViewInject(R.id.mgridview)
    GridView mGridView;
    List<CarType> carTypes;
    List<GoodsType> goodsTypes;
    @ViewInject(R.id.title_tv)
    TextView tvTitle;
    String title;
    String mAtion;
    private Controller userController;
    private ActivityCarTypeSelectAdpater carTypeSelectAdpater;
    private ActivityGoodsTypeSelectAdpater goodsTypeSelectAdpater;
    private boolean pushEvent;
    private boolean hasAll;

    /**
     * Overrides BaseActivity's hook with no action.
     */
    @Override
    public void stopHandler() {
    }
    /**
     * Receives the Controller's replies on the thread that created the activity; msg.what picks
     * the case and msg.obj carries the payload.
     */
    private  Handler userhandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 8: // 车型列表
                    carTypes = (List<CarType>) msg.obj;
                    // With has_all set, a no-limit entry with id 0 is inserted at index 0 of the
                    // received list itself, so grid position 0 is that entry and the rest shift by
                    // one.
                    if (hasAll) {
                        carTypes.add(0, new CarType(getString(R.string.no_limit), 0));
                    }
                    carTypeSelectAdpater = new ActivityCarTypeSelectAdpater(SelectCarOrTypeActivity.this, carTypes);
                    mGridView.setAdapter(carTypeSelectAdpater);
                    break;
                case 18: // 车长列表
                    goodsTypes = (List<GoodsType>) msg.obj;
                    if (hasAll) {
                        // Same no-limit rule as for car types, but the GoodsType id is the string
                        // "0".
                        goodsTypes.add(0, new GoodsType(getString(R.string.no_limit), "0"));
                    }
                    goodsTypeSelectAdpater = new ActivityGoodsTypeSelectAdpater(SelectCarOrTypeActivity.this, goodsTypes);
                    mGridView.setAdapter(goodsTypeSelectAdpater);
                    break;

                case 1: // 请求失败
                    String str = (String) msg.obj;
                    ToastUtil.showToast(SelectCarOrTypeActivity.this, str);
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
        x.view().inject(this);
        pushEvent = getIntent().getBooleanExtra(NAME_PUSTH, false);
        // The Controller must exist before initData, which uses it to send the request whose reply
        // reaches userhandler.
        userController = new Controller(this, userhandler);

        title = getIntent().getStringExtra(DATA_TITLE);
        hasAll = getIntent().getBooleanExtra(NAME_ALL, false);

        // A null or empty title leaves the layout's own title text.
        if (!TextUtils.isEmpty(title)) {

            setTitle(title);
        }

        initData();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter built for the current action. pushEvent decides
                // between EventBus and setResult, and the screen finishes in either case.
                if (ACTION_CAR.equals(mAtion)) {//车型类型
                    CarType carType = carTypeSelectAdpater.getItem(position);
                    if (pushEvent) {
                        EventBus.getDefault().post(carType);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_CAR, carType);
                        setResult(RESULT_OK,intent);
                    }
                    finish();
                } else if (ACTION_TYPE.equals(mAtion)) {
                    GoodsType goodsType = goodsTypeSelectAdpater.getItem(position);
                    if (pushEvent) {
                        EventBus.getDefault().post(goodsType);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_TYPE,goodsType);
                        setResult(RESULT_OK,intent);
                    }
                    finish();
                }
            }
        });
    }


    private void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void initData() {
        // The action is taken from the launching Intent each time initData runs; a null action
        // matches neither branch.
        mAtion = getIntent().getAction();

        if (ACTION_CAR.equals(mAtion)) {

            userController.getcargoOrder();

        } else if (ACTION_TYPE.equals(mAtion)) {
            userController.getTruckLength();

        }

    }


    /**
     * Routes the click to onBackPressed without setting any result.
     */
    public void onClick(View view) {
        onBackPressed();

    }
}
