/*
 * Asks the server whether a newer APK exists, reports the outcome through a static listener as one
 * of the int codes declared here, and opens the update dialog activity when an update should be
 * offered. update() builds a Handler and hands it to Controller. A message with what 0 carries an
 * UpdateXutil3FileInfo, and what 1 is reported as no update. The flag and both listeners are
 * static and shared by every call, so the setters must run before update() to apply. The dialog
 * listener is read later by UpdateXutil3DialogActivity.
 */
package com.ixnolin.consignor.update;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixnolin.consignor.user.contoller.Controller;

public class UpdateXutil3Agent {
    public static final int No = 1;
    public static final int Yes = 0;
    public static final int NoneWifi = 2;
    public static final int Error = 3;
    public static final int Update = 5;
    public static final int NotNow = 6;
    public static final int Ignore = 7;
    /**
     * Defaults to true, so without a Wi-Fi connection the dialog isn't shown and NoneWifi is
     * reported.
     */
    private static boolean isUpdateOnlyWifi = true;
    /**
     * Holds the application context, which the handler uses to start the activity later.
     */
    private static Context mContext;
    private static UpdateXutil3Listener updateXutil3Listener = null;
    private static UpdateXutil3ButtonListener updateXutil3ButtonListener = null;

    public UpdateXutil3Agent() {
    }

    public static void setUpdateOnlyWifi(boolean isOnlyWifi) {
        isUpdateOnlyWifi = isOnlyWifi;
    }

    public static void setUpdateListener(UpdateXutil3Listener updateListener) {
        updateXutil3Listener = updateListener;
    }

    public static void setDialogListener(UpdateXutil3ButtonListener dialogListener) {
        updateXutil3ButtonListener = dialogListener;
    }

    public static UpdateXutil3ButtonListener getDialogListener() {
        return updateXutil3ButtonListener;
    }

    public static void update(Context context) {
        mContext = context.getApplicationContext();
        if (mContext != null) {

            // The no-argument Handler binds to the calling thread's looper, so update() must be
            // called on a thread that has one, such as the main thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Installs a no-op listener when none was set, so the calls below never hit
                    // null. It stays installed for later checks too.
                    if (updateXutil3Listener == null)
                        updateXutil3Listener = new UpdateXutil3Listener() {
                            @Override
                            public void onUpdateReturned(int i) {

                            }
                        };

                    switch (msg.what) {
                        case 0: {
                            final UpdateXutil3FileInfo fileInfo = (UpdateXutil3FileInfo) msg.obj;

                            if (fileInfo.isUpdate()) {
                                // An update with no MD5 is reported as Error, because the dialog
                                // names and verifies the downloaded file by that hash.
                                if (TextUtils.isEmpty(fileInfo.getNew_md5())) {
                                    updateXutil3Listener.onUpdateReturned(Error);
                                } else {

                                    // Blocks only when the Wi-Fi-only flag is on and Wi-Fi is off;
                                    // with the flag off, any connection goes ahead.
                                    if (isUpdateOnlyWifi && (!NetUtil.isWifiConnected(mContext))) {
                                        updateXutil3Listener.onUpdateReturned(NoneWifi);
                                    } else {
                                        // Yes is reported before the dialog activity is started.
                                        updateXutil3Listener.onUpdateReturned(Yes);
                                        Intent dialogIntent = new Intent(mContext, UpdateXutil3DialogActivity.class);
                                        dialogIntent.putExtra(UpdateXutil3DialogActivity.EXTRA, fileInfo);
                                        // NEW_TASK is needed because the activity is started from
                                        // the application context rather than from an Activity.
                                        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(dialogIntent);
                                    }

                                }
                            } else {
                                updateXutil3Listener.onUpdateReturned(No);
                            }
                            break;
                        }
                        // Reported as No, the same as "no update". Any other what value is ignored
                        // and leaves the listener uncalled.
                        case 1: {
                            updateXutil3Listener.onUpdateReturned(No);
                            break;
                        }
                    }
                }
            };
            // Controller's messages to this handler drive the switch above.
            Controller mController = new Controller(mContext, handler);
            mController.getApkUpdateInfo();
        }
    }

    public interface UpdateXutil3Listener {
        public void onUpdateReturned(int paramInt);
    }

    public interface UpdateXutil3ButtonListener {
        /**
         * Receives Update, NotNow or Ignore from the dialog, together with the forced-update flag
         * of the offered version.
         */
        public void onClick(int paramInt, boolean isForce);
    }
}
