/*
 * Shows a signed bank card's details: bank name, card number in groups of four, seat number and a
 * status note. The card info comes from the intent extra when the previous screen supplied it;
 * otherwise a Controller queries it, and the result arrives as message 0 on the handler. While the
 * activity is alive it is registered with EventBus, and incoming status messages show or hide the
 * info text.
 */
package com.ixnolin.consignor.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivityAppCompet;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.BftCardInfoBean;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 银行卡签约
 *
 */
@ContentView(R.layout.budin_bank_cardsucces)
public class BudinBankCardSucces extends BaseActivityAppCompet {

	@ViewInject(R.id.bank_name)
	private TextView bankName;

	@ViewInject(R.id.number)
	private TextView number;

	@ViewInject(R.id.info)
	private TextView info;

	@ViewInject(R.id.bank_number)
	private TextView bankNumber;

	private Controller controller;

	/**
	 * Holds the card info from the intent extra; it stays null when the info has to be queried
	 * instead.
	 */
	BftCardInfoBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		((TextView) findViewById(R.id.title_tv))
				.setText(R.string.budin_bankcard);
		bean = (BftCardInfoBean) getIntent().getSerializableExtra(
				BftCardInfoBean.BFT_CARD_INFO_BEAN);
		if (bean != null) {
			setInfo(bean);
		} else {
			// The Controller is created only on the query path, so it stays null when the extra
			// was present.
			controller = new Controller(this, handler);
			controller.querycCcbInfo();
		}

		// Registration is paired with the unregister in onDestroy, so the activity stops receiving
		// events once it is destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Fills every view from the bean. The status note is set only when the status string equals
	 * "0".
	 */
	private void setInfo(BftCardInfoBean bean) {
		bankName.setText(bean.getBankName());

		char[] chars = bean.getCardNo().toCharArray();
		StringBuffer sb = new StringBuffer();
		// Two spaces are inserted before every fourth character except the first, so "1234567890"
		// becomes "1234  5678  90".
		for (int i = 0; i < chars.length; i++) {
			if (i % 4 == 0 && i != 0) {
				sb.append("  ");
			}
			sb.append(chars[i]);

		}

		bankNumber.setText(sb.toString());
		number.setText("席位号："+bean.getSignNumber());
		
		if(bean.getStatus().equals("0")){
			info.setText("如需解除绑定请到建设银行柜台办理");
		}
	}

	@Event(value = { R.id.back_btn,  R.id.relieve })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.relieve:

				// Asks for confirmation before unbinding; the cancel button dismisses the dialog.
				AlertDialog.Builder builder1 = new AlertDialog.Builder(BudinBankCardSucces.this)
						.setTitle("解除绑定")
						.setMessage("确定要解除绑定的银行卡?")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								});
				builder1.show();
			break;
		}
	}

	/**
	 * Code 0 carries the queried card info and fills the views through setInfo; code 1 carries
	 * error text shown as a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				BftCardInfoBean bean = (BftCardInfoBean) msg.obj;
				setInfo(bean);
				break;
			case 1:
				String message = (String) msg.obj;
				ToastUtil.showToast(BudinBankCardSucces.this, message);
				break;
			}
		};
	};

	/**
	 * EventBus calls this method on the main thread, so it can change views directly. The message
	 * value is compared with each status state: not bound shows the info text, normal hides it,
	 * and pause or terminate leave it unchanged.
	 */
	public void onEventMainThread(com.ixnolin.consignor.bean.Message message) {
		if (message.getValue().equals(
				BftCardInfoBean.BftCardInfoBeanStatus.NoBuid.getState())) {
			// 未绑卡
			info.setVisibility(View.VISIBLE);
		} else if (message.getValue().equals(
				BftCardInfoBean.BftCardInfoBeanStatus.NORMAL.getState())) {
			// 正常
			info.setVisibility(View.GONE);
		} else if (message.getValue().equals(
				BftCardInfoBean.BftCardInfoBeanStatus.PAUSE.getState())) {
			// 暂停
		} else if (message.getValue().equals(
				BftCardInfoBean.BftCardInfoBeanStatus.TERMINATE.getState())) {
			// 终止
		}
	}
}
