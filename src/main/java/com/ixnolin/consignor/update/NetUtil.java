/*
 * Reports network state from ConnectivityManager's active network: connected at all, or connected
 * over Wi-Fi.
 */
package com.ixnolin.consignor.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

	private NetUtil() {
	}

	public static boolean isConnected(Context context) {
		// getActiveNetworkInfo gives null when there is no default network, which counts as not
		// connected.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Reports true only when the active network is connected and of Wi-Fi type; a connected
		// mobile network gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
