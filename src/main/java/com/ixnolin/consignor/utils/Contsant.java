/*
 * Builds request URLs by taking the host from SettingsPerf and appending path pieces to it.
 */
package com.ixnolin.consignor.utils;

import android.content.Context;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;

public class Contsant {
    private static String testHost = MyApplication.getInstance().getString(R.string.host);


    public static String appendRequesturl(Context context, int... stringID) {
        StringBuffer sb = getHost(context);
        // Pieces are appended in argument order, so ids a and b give host + a + b; no ids gives
        // the host alone.
        for (int resource : stringID) {
            sb.append(context.getString(resource));
        }
        return sb.toString();
    }

    public static String appendRequesturl(Context context, String url) {
        StringBuffer sb = getHost(context);
        sb.append(url);
        return sb.toString();
    }

    /**
     * A fresh buffer is made on each call, so callers can append to it without affecting one
     * another.
     */
    public static StringBuffer getHost(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(SettingsPerf.getHost(context));
        return sb;
    }
}
