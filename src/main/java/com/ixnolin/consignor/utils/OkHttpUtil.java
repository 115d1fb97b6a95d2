package com.ixnolin.consignor.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One OkHttpClient shared by every request, so connections and threads are pooled.
 */
public class OkHttpUtil {
	private static final OkHttpClient mOkHttpClient = new OkHttpClient();

	/**
	 * Runs the request on OkHttp's threads; the callback is not called on the main thread.
	 */
	public static void enqueue(Request request, Callback responseCallback) {
		mOkHttpClient.newCall(request).enqueue(responseCallback);
	}
}
