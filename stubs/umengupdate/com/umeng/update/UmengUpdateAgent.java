// Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves:
// there is no update service: each check tells the update listener, when one is set, that there is
// no update, and no update dialog is ever shown.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	/** Status told to the listener when there is no update. */
	public static final int NO_UPDATE = 1;
	private static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
		if (updateListener != null) {
			updateListener.onUpdateReturned(NO_UPDATE, new UpdateResponse());
		}
	}

	public static void forceUpdate(Context context) {
		update(context);
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** No update dialog is ever shown, so its buttons are never pressed. */
	public static void setDialogListener(UmengDialogButtonListener listener) {
	}
}
