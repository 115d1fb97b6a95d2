/*
 * Lists the signed-in user's special lines and lets them be added, switched into edit mode and
 * removed. Each fetch is one request for up to 40 lines, keyed by the id stored in SettingsPerf.
 * Controller replies come back on handler: 5 rebuilds the adapter, 6 confirms a removal, and 1
 * carries an error text. An empty list shows an inflated placeholder view. An EventBus event
 * reporting a successful add triggers a fresh fetch.
 */
package com.ixnolin.consignor.map.special_line;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Aciton;
import com.ixnolin.consignor.bean.FreightLineInfoBean;
import com.ixnolin.consignor.bean.FreightLineInfoBeanResult;
import com.ixnolin.consignor.map.adpater.ReleaseSpecialLineAdpater;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.release_special_line)
public class ReleaseSpecialLine extends BaseActivity implements ReleaseSpecialLineAdpater.ClearItemOnLister {

    @ViewInject(R.id.mListView)
    private ListView mListView;
    /**
     * Null until the first list arrives. The click handlers check for that.
     */
    private ReleaseSpecialLineAdpater adpater;
    private Controller controller;
    private View emptyView;
    /**
     * The line whose removal is pending. Message 6 drops this bean from the adapter.
     */
    private FreightLineInfoBean bean;
    /**
     * Intent key under which the current lines are passed to AddSpecialLine.
     */
    public static final String FREIGHT_LINE_INFO_BEANS = "FreightLineInfoBean";

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(ReleaseSpecialLine.this, message);
                    break;
                case 5:
                    FreightLineInfoBeanResult result = (FreightLineInfoBeanResult) msg.obj;
                    // The placeholder is laid over the content and registered as the list's empty
                    // view.
                    if (result.getFreightLineInfoBean().size() == 0) {
                        addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        mListView.setEmptyView(emptyView);
                    }
                    // Every list reply replaces the adapter, so a refetch shows the whole new
                    // list.
                    adpater = new ReleaseSpecialLineAdpater(result.getFreightLineInfoBean(), ReleaseSpecialLine.this);
                    mListView.setAdapter(adpater);
                    break;
                case 6:
                    adpater.remove(bean);
                    String message1 = (String) msg.obj;
                    ToastUtil.showToast(ReleaseSpecialLine.this, message1);
                    // Checking for an existing empty view keeps the placeholder from being added
                    // twice when the last line is removed.
                    if (adpater.getCount() == 0 && mListView.getEmptyView() == null) {
                        addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        mListView.setEmptyView(emptyView);
                    }
                    break;
            }
        }
    };

    @Override
    public void stopHandler() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ((TextView) findViewById(R.id.title_tv)).setText("添加专线");
        ((TextView) findViewById(R.id.title_right)).setText("编辑");
        emptyView = View.inflate(this, R.layout.no_car_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.value)).setText("还未添加专线");
        ((ImageView) emptyView.findViewById(R.id.no_car)).setImageResource(R.mipmap.zhuanxian_add_no);
        controller = new Controller(this, handler);
        // The stored id is parsed as a long, so a non-numeric value throws NumberFormatException.
        // The request asks for up to 40 lines.
        controller.getFreightLinesByUser(Long.parseLong(SettingsPerf.getId(this)), "", "", 0, 0, 40);
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread for each posted Aciton. Only the add-success event
     * refetches the list.
     */
    public void onEventMainThread(Aciton action) {
        if (action.getEvent().equals("add_special_line_success")) {
            controller.getFreightLinesByUser(Long.parseLong(SettingsPerf.getId(this)), "", "", 0, 0, 40);
        }
    }

    public void onClick(View view) {
        this.finish();
    }

    @Event(value = {R.id.add, R.id.add_1, R.id.add_2, R.id.title_right})
    private void onEvent(View v) {
        switch (v.getId()) {
            case R.id.add:
                // Before the first list arrives, the extra passed on is null.
                ArrayList<FreightLineInfoBean> list = adpater == null ? null
                        : (ArrayList<FreightLineInfoBean>) adpater.getFreightLineInfoBeens();
                Intent intent = new Intent(this, AddSpecialLine.class);
                intent.putExtra(FREIGHT_LINE_INFO_BEANS, list);
                startActivity(intent);
                break;
            case R.id.title_right:
                if (adpater != null) {
                    // Flips the adapter's edit flag. It does nothing before the list loads.
                    adpater.setFlag(!adpater.isFlag());
                }
                break;
        }
    }

    @Override
    public void remove(FreightLineInfoBean bean) {
        // Stored before the request, so the reply handler knows which row to remove.
        this.bean = bean;
        controller.removeFreightLine(bean.getId());
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
