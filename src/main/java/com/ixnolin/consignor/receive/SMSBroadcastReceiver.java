package com.ixnolin.consignor.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码监听。Registered at run time by the code-entry screens; reads the incoming SMS and
 * hands the first 4-6 digit number in it to the listener, which fills the code field.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	private MessageListener mMessageListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Object[] pdus = bundle == null ? null : (Object[]) bundle.get("pdus");
		if (pdus == null || mMessageListener == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		for (Object pdu : pdus) {
			body.append(SmsMessage.createFromPdu((byte[]) pdu).getMessageBody());
		}
		Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(body);
		if (matcher.find()) {
			mMessageListener.onReceived(matcher.group());
		}
	}

	public void setOnReceivedMessageListener(MessageListener messageListener) {
		this.mMessageListener = messageListener;
	}

	/**
	 * 收到验证码回调
	 */
	public interface MessageListener {
		void onReceived(String message);
	}
}
