/*
 * Lets the user pick a cargo type from a list loaded through Controller and returns the pick to
 * the calling screen. onCreate injects the views and starts the fetch, and Controller replies
 * through the handler. Message 0 carries the list, which becomes the adapter, and message 1
 * carries a text shown as a toast. A tap reads the entry from that adapter, puts it in the result
 * intent and finishes.
 */
package com.ixnolin.consignor.insurance.goods.newlife;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.event.TInsuranceCargoDataBean;
import com.ixnolin.consignor.insurance.goods.newlife.adpater.LifeGoodsTypeAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//货物类型
@ContentView(R.layout.life_goods_type)
public class LifeGoodsTypeAcitivty extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Result code passed to setResult when an entry is picked, so the caller can tell this result
	 * from others.
	 */
	public static int LIFE_GOODS_TYPE = 100;
	@ViewInject(R.id.listView)
	ListView listView;
	LifeGoodsTypeAdpater adpater;
	private Controller controller;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Each list message replaces the adapter, and onItemClick reads entries from
				// whichever adapter was set last.
				List<TInsuranceCargoDataBean> accountBooks = (List<TInsuranceCargoDataBean>) msg.obj;
				adpater = new LifeGoodsTypeAdpater(LifeGoodsTypeAcitivty.this, accountBooks);
				listView.setAdapter(adpater);
				break;
			case 1:
				String ms = (String) msg.obj;
				ToastUtil.showToast(LifeGoodsTypeAcitivty.this, ms);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// Controller receives this screen's handler and posts the fetched list or an error text
		// back to it later, on the main thread.
		controller = new Controller(LifeGoodsTypeAcitivty.this, handler);
		controller.getTInsuranceCargoData();
		listView.setOnItemClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText("货物类型");
	}

	@Override
	public void stopHandler() {

	}

	@Event(value = { R.id.back_btn })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the list from the latest message 0.
		TInsuranceCargoDataBean tInsuranceCargoDataBean = adpater.getItem(position);
		Intent intent = new Intent();
		// The bean is stored under the key named by the bean class's own constant, and the caller
		// reads it back with that same key.
		intent.putExtra(TInsuranceCargoDataBean.TInsuranceCargoDataBean, tInsuranceCargoDataBean);
		setResult(LIFE_GOODS_TYPE, intent);
		finish();

	}
}
