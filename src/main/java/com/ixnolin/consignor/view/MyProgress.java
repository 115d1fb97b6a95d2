/*
 * Keeps one shared progress dialog in static fields, tied to the Context it was built for.
 * showProgressHUD re-shows the stored dialog when called with an equal Context. Otherwise it
 * builds a new one with the ProgressHUD style, an optional message, a centred and lightly dimmed
 * window, and a Back-key handler. dismisProgressHUD closes the stored dialog if it is showing.
 */
package com.ixnolin.consignor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnolin.consignor.R;

public class MyProgress extends Dialog {
	public MyProgress(Context context) {
		super(context);
		mContext = context;
	}

	public MyProgress(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	private static MyProgress dialoghud;
	private static Context mContext; // 每次切换activity会新建一个ctr；

	public static MyProgress showProgressHUD(Context context, CharSequence message,
			boolean cancelable, OnCancelListener cancelListener) {
		// On reuse, the new message, cancelable flag and cancel listener are ignored; the dialog
		// keeps the settings it was built with.
		if (mContext != null && dialoghud != null && mContext.equals(context)) {
			dialoghud.show();
			return dialoghud;
		} else {
			// A different Context builds a new dialog and replaces the stored one; the earlier
			// dialog is dismissed first.
			dismisProgressHUD();
			mContext = context;
			dialoghud = new MyProgress(context, R.style.ProgressHUD);
			dialoghud.setTitle("");
			dialoghud.setContentView(R.layout.progress_hud);
			if (message == null || message.length() == 0) {
				dialoghud.findViewById(R.id.message).setVisibility(View.GONE);
			} else {
				TextView txt = (TextView) dialoghud.findViewById(R.id.message);
				txt.setText(message);
			}
			dialoghud.setCancelable(cancelable);
			dialoghud.setOnCancelListener(cancelListener);
			dialoghud.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Back on key-down dismisses the dialog even when cancelable is false.
					// Returning false still lets the default key handling run.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
						dialog.dismiss();
					}
					return false;
				}
			});
			dialoghud.getWindow().getAttributes().gravity = Gravity.CENTER;
			WindowManager.LayoutParams lp = dialoghud.getWindow().getAttributes();
			lp.dimAmount = 0.2f;
			dialoghud.getWindow().setAttributes(lp);
			dialoghud.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			dialoghud.show();
			return dialoghud;
		}
	}

	public static void dismisProgressHUD() {
		if (dialoghud != null && dialoghud.isShowing()) {
			try {
				dialoghud.dismiss();
			} catch (Exception e) {
				// If dismiss throws, the reference is dropped so the next call builds a new
				// dialog. After a normal dismiss, the reference is kept for reuse with the same
				// Context.
				dialoghud = null;
			}

		}
	}
}
