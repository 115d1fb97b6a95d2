package com.ixnolin.consignor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small static helpers: a blank-string test, the app's version name, and whether a network is
 * connected right now.
 */
public class ExampleUtil {

	public static boolean isEmpty(String s) {
		// null, "" and whitespace such as "  " all count as empty.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * The app's versionName, or "" when the package is not found.
	 */
	public static String GetVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		// With no active network, info is null and the result is false.
		return info != null && info.isConnected();
	}
}
