// Stand-in for the JPush Android push SDK (cn.jpush.android.api), which no registry serves:
// the device registers with an id of its own; what the push link delivers to that id reaches the
// app's receiver as the SDK's broadcasts (received, then opened when the user taps it).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static Context app;
	private static final String registrationId = UUID.randomUUID().toString().replace("-", "");
	private static Intent last;

	/** Registers the device. */
	public static void init(Context context) {
		app = context.getApplicationContext();
	}

	public static String getRegistrationID(Context context) {
		return registrationId;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** The push service hands a notification for a device to it: the app's receiver gets it on the main thread. */
	public static void deliver(String registrationId, final String alert, final String extras) {
		if (app == null || !JPushInterface.registrationId.equals(registrationId)) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				last = new Intent(ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
						.putExtra(EXTRA_ALERT, alert).putExtra(EXTRA_EXTRA, extras);
				app.sendBroadcast(last);
			}
		});
	}

	/** The user taps the last notification; false when none came. */
	public static boolean openLast() {
		if (last == null) return false;
		app.sendBroadcast(new Intent(last).setAction(ACTION_NOTIFICATION_OPENED));
		return true;
	}
}
