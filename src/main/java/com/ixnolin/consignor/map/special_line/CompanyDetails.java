/*
 * Shows one company's profile, read from the FreightLineInfoBean extra (name, address, contact,
 * avatar and a dial button), above a paged list of that user's freight lines. Pages of num items
 * are requested through controller.getFreightLinesByUser, and the results arrive on handler as
 * message 5. Two cursors drive the paging: a pull-down refresh sends firstId and prepends what
 * comes back, and a load-more sends lastId and appends it. The isOnRes flag marks a refresh in
 * progress, so the handler knows whether to prepend or append and how to reset the footer.
 */
package com.ixnolin.consignor.map.special_line;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.FreightLineInfoBean;
import com.ixnolin.consignor.bean.FreightLineInfoBeanResult;
import com.ixnolin.consignor.map.adpater.CompanyDetailsAdpater;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 公司详情
 *
 */
@ContentView(R.layout.company_details)
public class CompanyDetails extends BaseActivity implements PullToRefreshListView.OnLoadNextListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    @ViewInject(R.id.companyName)
    private TextView companyName;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.mlistView)
    private PullToRefreshListView mListView;
    private CompanyDetailsAdpater mAdpater;
    private Controller controller;
    private FreightLineInfoBean freightLine;
    private boolean isOnRes;

    private int num = 10;
    private long firstId = 0;
    /**
     * Starts equal to num, but the first result overwrites it before any load-more can use it.
     */
    private long lastId = num;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every reply, success or error, ends the pull-to-refresh animation.
            mListView.onRefreshComplete();
            switch (msg.what) {
                case 1:
                    // An error during a refresh only clears the flag; an error during load-more
                    // resets the footer so the user can try again.
                    if (isOnRes) {
                        isOnRes = false;
                    } else {
                        mListView.setState(CommonFooterView.State.RESET);
                    }
                    String message = (String) msg.obj;
                    ToastUtil.showToast(CompanyDetails.this, message);
                    break;

                case 5:
                    FreightLineInfoBeanResult result = (FreightLineInfoBeanResult) msg.obj;
                    // The first result creates the adapter and takes both cursors from it.
                    if (mAdpater == null) {
                        lastId = result.getLastId();
                        firstId = result.getFistId();
                        isOnRes = false;
                        mAdpater = new CompanyDetailsAdpater(CompanyDetails.this, result.getFreightLineInfoBean());
                        mListView.setAdapter(mAdpater);
                    } else {
                        if (isOnRes) {
                            firstId = result.getFistId();
                            isOnRes = false;
                            mAdpater.addFrist(result.getFreightLineInfoBean());
                            // After a refresh, break skips the footer update below, so a refresh
                            // leaves the load-more state unchanged.
                            break;
                        } else {
                            lastId = result.getLastId();
                            mAdpater.add(result.getFreightLineInfoBean());
                        }
                    }

                    // A page shorter than num means no further page exists; for example, 7 items
                    // against num 10 hides the footer.
                    if(result.getFreightLineInfoBean().size()<num){
                        mListView.setState(CommonFooterView.State.HIDE);
                    }else{
                        mListView.setState(CommonFooterView.State.RESET);

                    }

                    Log.d("SUCCESS",result.getFreightLineInfoBean().size()+"");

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
        ((TextView) findViewById(R.id.title_tv)).setText("公司详情");
        controller = new Controller(CompanyDetails.this, handler);
        freightLine = (FreightLineInfoBean) getIntent().getSerializableExtra("FREIGHT_LINE_INFO_BEAN");
        mListView.setOnLoadNextListener(this);
        mListView.setOnRefreshListener(this);
        address.setText(freightLine.getAddress());
        name.setText(freightLine.getUserName() + " " + freightLine.getPhoneNumber());
        findViewById(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + freightLine.getPhoneNumber()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CompanyDetails.this.startActivity(intent);
            }
        });
        companyName.setText(freightLine.getCompanyName());
        Picasso.with(this).load(freightLine.getAvart()).placeholder(R.mipmap.zhuanxian_details_company_bg).into(image);


        // Initial request, with both cursor arguments 0.
        controller.getFreightLinesByUser(freightLine.getUserId(), "", "", 0, 0, num);
    }

    public void onClick(View view) {
        finish();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadNext() {
        mListView.setState(CommonFooterView.State.LOADING);
        // Asks for the page after the last item loaded so far, which the handler appends.
        controller.getFreightLinesByUser(freightLine.getUserId(), "", "", 0, lastId, num);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Set before the request so the handler prepends the result and moves firstId.
        isOnRes = true;
        controller.getFreightLinesByUser(freightLine.getUserId(), "", "", firstId, 0, num);

    }
}
