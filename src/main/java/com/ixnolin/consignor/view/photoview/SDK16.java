/*
 * Keeps the API 16 call View.postOnAnimation in a class marked for that level.
 */
package com.ixnolin.consignor.view.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
