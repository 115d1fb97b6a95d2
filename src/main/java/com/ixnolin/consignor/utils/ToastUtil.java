/*
 * Shows short, vertically centred toasts that use the custom toast_hud layout in place of the
 * default toast look. Each showToast call builds a new Toast, puts the text into the layout's
 * message view, shows it, and keeps it in the static mToast.
 */
package com.ixnolin.consignor.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.R;

public class ToastUtil extends Toast{

	private static Context mContext;
	private static Toast mToast;
	private static Toast mMidToast;

	public ToastUtil(Context context) {
		super(context);
	}

	public static void showToast(Context context, String info) {
		mToast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.toast_hud, null);
		TextView message = (TextView)layout.findViewById(R.id.message);
		message.setText(info);

		mToast.setView(layout);
		mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}

	public static void showToast(Context context, int info) {
		mToast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.toast_hud, null);
		TextView message = (TextView)layout.findViewById(R.id.message);
		// setText(int) treats info as a string resource id, not a number to display, so a value
		// that is not a valid resource id throws Resources.NotFoundException.
		message.setText(info);

		mToast.setView(layout);
		mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}
}
