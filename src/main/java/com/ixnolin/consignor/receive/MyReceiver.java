package com.ixnolin.consignor.receive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.bean.Message;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.user.OrderHintDialog;
import com.ixnolin.consignor.user.SplashActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush 推送接收。The extras (JPushInterface.EXTRA_EXTRA) are JSON {"type":n, "value":..,
 * "orderNo":..}; type is a bean.Message code (2 new quote, 3 pending waybill, 4 order hint,
 * 6 payment reminder, 0 exit) and is posted on EventBus for HomePageActivity. A missing value
 * falls back to the message or notification text. Opening a notification goes to the home page,
 * through the splash screen's login when the app is not running.
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		Log.d(TAG, "[MyReceiver] onReceive - " + action);
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
				|| JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			Message message = toMessage(bundle);
			if (message != null) {
				EventBus.getDefault().post(message);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			Activity home = MyApplication.getInstance().getActivity(HomePageActivity.class.getName());
			if (home != null && !home.isFinishing()) {
				openNotification(context, bundle);
			} else {
				// 应用未在运行：从启动页登录后再打开
				context.startActivity(new Intent(context, SplashActivity.class).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}

	/**
	 * 打开通知：回到首页；订单提醒(4)和支付提醒(6)再弹出对应的提示框，与首页收到推送时相同。
	 */
	public static void openNotification(Context context, Bundle bundle) {
		Intent home = new Intent(context, HomePageActivity.class);
		home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Message message = toMessage(bundle);
		if (message != null && (message.getMessage() == Message.ORDER_HINT
				|| message.getMessage() == Message.REMIND_SETTLEMENT)) {
			Intent hint = new Intent(context, OrderHintDialog.class);
			hint.putExtra(OrderHintDialog.VALUE, message.value);
			if (message.getMessage() == Message.REMIND_SETTLEMENT) {
				hint.setAction(OrderHintDialog.ACTION_TOPAY);
				hint.putExtra(OrderHintDialog.VALUE_TITLE, "支付提醒");
			} else if (!TextUtils.isEmpty(message.orderNo)) {
				hint.putExtra("orderNo", message.orderNo);
			}
			context.startActivities(new Intent[]{home, hint});
		} else {
			context.startActivity(home);
		}
	}

	/**
	 * null when the extras carry no JSON with a type.
	 */
	private static Message toMessage(Bundle bundle) {
		if (bundle == null || TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
			if (!json.has("type")) {
				return null;
			}
			Message message = new Message(json.getInt("type"));
			String text = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			message.value = json.optString("value", text != null ? text : bundle.getString(JPushInterface.EXTRA_ALERT));
			message.orderNo = json.optString("orderNo", null);
			return message;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
