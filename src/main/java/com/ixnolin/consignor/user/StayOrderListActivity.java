/*
 * Lists waybills fetched by Controller.getWaybillList and, when one is tapped, requests its driver
 * quotes. Results come back through handler: what 0 fills the list, while what 4 and what 1 are
 * only printed to standard output.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Price;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.map.contoller.Controller;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.stay_order)
public class StayOrderListActivity extends Activity implements
		AdapterView.OnItemClickListener {
	/* items */
	@ViewInject(R.id.mlistView)
	private ListView mListView;

	/* valuables declared */
	private List<StayOrder> stayOrders;
	private Controller controller;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:

				stayOrders = (List<StayOrder>) msg.obj;

				System.out.println("stayOrders:" + stayOrders.size());
				// ArrayAdapter shows each StayOrder's toString in the built-in single-line item.
				ArrayAdapter<StayOrder> adapter = new ArrayAdapter<>(
						StayOrderListActivity.this,
						android.R.layout.simple_list_item_activated_1,
						android.R.id.text1, stayOrders);
				mListView.setAdapter(adapter);
				// The click listener is set only after stayOrders is filled, so onItemClick can
				// index it.
				mListView.setOnItemClickListener(StayOrderListActivity.this);

				break;

			case 4:

				List<Price> prices = (List<Price>) msg.obj;
				System.out.println("prices:" + prices.size());

				break;
			case 1:

				String errorInfo = (String) msg.obj;
				System.out.println("ERROR:" + errorInfo);

				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		// 数据
		controller = new Controller(this, handler);

		controller.getWaybillList("2", "", 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position indexes stayOrders directly because this list has no header view.
		StayOrder stayOrder = stayOrders.get(position);
		controller.getPriceLists(String.valueOf(stayOrder.getBillId()));

	}

}
