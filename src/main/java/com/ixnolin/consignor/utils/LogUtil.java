/*
 * All three methods have empty bodies, so every call discards its tag and message.
 */
package com.ixnolin.consignor.utils;

public class LogUtil {

    public static void e(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

}
