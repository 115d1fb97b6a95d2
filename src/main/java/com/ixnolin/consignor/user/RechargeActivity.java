package com.ixnolin.consignor.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Wallet;
import com.ixnolin.consignor.pay.bean.PayConstant;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.wxapi.WXPayEntryActivity;
import com.ixnolin.consignor.wxapi.WxUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 余额充值（微信支付）。Opened from MyWalletActivity with extra "wallet". The amount goes to
 * weixinPayCode as action "rechargeThirdParty"; WXPayEntryActivity shows the result as a
 * recharge (type 1). Leaving posts this activity on EventBus so the wallet reloads its balance.
 */
@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity {

	@ViewInject(R.id.money)
	private TextView money;
	@ViewInject(R.id.edit_money)
	private EditText editMoney;

	private Controller controller;

	/**
	 * Runs on the main thread. Every reply first dismisses the progress HUD that onClick showed
	 * before sending the request.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MyProgress.dismisProgressHUD();
			switch (msg.what) {
				// The reply object is a JSONObject whose "weixindata" object is the payment
				// request sent to WeChat. A missing key throws JSONException, which skips both
				// calls.
				case 56:
					try {
						WxUtil.sendJsonReq(RechargeActivity.this, ((JSONObject) msg.obj).getJSONObject("weixindata"));
						// The pay type is stored through a static setter on the entry activity,
						// which reads it when the payment result comes back.
						WXPayEntryActivity.setPayType(PayConstant.TYPE_RECHARGE);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				// Both codes carry the text to show as msg.obj.
				case 57:
				case 1:
					ToastUtil.showToast(RechargeActivity.this, (String) msg.obj);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		((TextView) findViewById(R.id.title_tv)).setText("充值");
		Wallet wallet = (Wallet) getIntent().getSerializableExtra("wallet");
		// The wallet extra must be present, since getBalance is called on it directly.
		money.setText(Utils.formatNumber(wallet.getBalance()));
		controller = new Controller(this, handler);
	}

	@Event({R.id.back_btn, R.id.btn_submit})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.btn_submit:
				// Empty or unparseable input leaves amount at 0, so it fails the minimum check.
				// "abc" and "0.5" are rejected, while "10" passes.
				double amount = 0;
				try {
					amount = Double.parseDouble(editMoney.getText().toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Same minimum as the other recharge screen: at least 1 元.
				if (amount < 1) {
					ToastUtil.showToast(this, "充值最小金额为1元");
					return;
				}
				JSONObject json = new JSONObject();
				try {
					// The typed text is sent, not the parsed double, so "10.00" goes to the server
					// as "10.00".
					json.put("money", editMoney.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The HUD stays up until the handler receives a reply.
				MyProgress.showProgressHUD(this, "", true, null);
				controller.weixinPayCode("rechargeThirdParty", json.toString());
				break;
		}
	}

	@Override
	public void stopHandler() {
		// Drops every pending message, so handleMessage no longer runs for this activity.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		// Posting the activity itself tells subscribers that the recharge screen closed, whether
		// or not a payment was made.
		EventBus.getDefault().post(this);
		super.onDestroy();
	}
}
