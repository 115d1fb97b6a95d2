/*
 * Quote list: onViewCreated sets the empty-view text, builds a Controller around this fragment's
 * Handler and requests the quotes once. On success the handler shows or hides the empty view,
 * makes an adapter over the quotes and builds a StayOrder list in the same order; a row click
 * opens StayOrderActivity with the StayOrder at that position. On failure the empty view is shown
 * only if nothing is listed, and the message is toasted.
 */
package com.ixnolin.consignor.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.QuotePrice;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.user.StayOrderActivity;
import com.ixnolin.consignor.user.adpater.QuoteListAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.quote_fragment)
public class QuoteFragment extends Fragment implements AdapterView.OnItemClickListener {
    private Activity activity;
    private Controller controller;
    /**
     * Same size and order as the adapter's quote list, so one position indexes both; null until
     * the first successful reply.
     */
    private List<StayOrder> stayOrders;
    @ViewInject(R.id.empty_view)
    private View emptyView;
    LinearLayoutCompat linearLayoutCompat;
    @ViewInject(R.id.mlistView)
    private ListView mListView;
    private QuoteListAdpater mAdpater;
    /**
     * The Handler is passed to the Controller; msg.what 0 carries a list of QuotePrice, 1 a
     * message string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://获取报价列表成功
                    List<QuotePrice> quotePrices = (List<QuotePrice>) msg.obj;
                    // An empty list shows the empty view with its "暂无报价信息" text; any quote hides
                    // it.
                    if (quotePrices.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    mAdpater = new QuoteListAdpater(activity, quotePrices);
                    // Rebuilt on every success so it stays matched with the new adapter.
                    stayOrders = new ArrayList<>();
                    // The waybill of each quote, for its screen; a quote's fee is the price of the whole load.
                    for (QuotePrice q : quotePrices) {
                        // The quote's fields are passed positionally; the literal "" and 0
                        // arguments fill the slots a quote supplies nothing for.
                        StayOrder stayOrder = new StayOrder(q.getId(), q.getOrigin(), q.getDestination(), q.getTruckType(), q.getWeight(),
                                q.getBulk(), q.getBond(), q.getFee(), "", q.getQuteTime(), 0, 0, 0, 0, q.getConsignorMobile(),
                                q.getConsignorName(), q.getDistance(), q.getTotalDistance(), q.getGoodsType(), "", q.getAvartUrl(), 0);
                        stayOrder.setFeeUnits("整车");
                        stayOrders.add(stayOrder);
                    }
                    // The adapter is set after stayOrders is filled, so no row can be tapped
                    // before its StayOrder exists.
                    mListView.setAdapter(mAdpater);
                    break;
                case 1://获取报价列表失败
                    // A failure after an earlier success leaves the old rows shown and only
                    // toasts; for example, three listed quotes stay visible.
                    if (mAdpater == null || mAdpater.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    String message = (String) msg.obj;
                    ToastUtil.showToast(activity, message);
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // The empty_view layout must contain a TextView with id value, or this call returns null
        // and setText throws.
        TextView textView = (TextView) emptyView.findViewById(R.id.value);
        textView.setText("暂无报价信息");
        controller = new Controller(activity, handler);
        controller.getQuotePriceLists();
        mListView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, StayOrderActivity.class);
        // position comes from the adapter, whose order stayOrders copies.
        StayOrder stayOrder = stayOrders.get(position);
        // putExtra compiles here only because StayOrder is Serializable or Parcelable; the
        // receiving screen reads it under the key "StayOrder".
        intent.putExtra("StayOrder", stayOrder);
        startActivity(intent);
    }
}
