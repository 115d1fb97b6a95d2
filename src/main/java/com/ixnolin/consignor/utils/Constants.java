/*
 * Shared codes for login results, 6000 for success and 6002 for cancelled, plus the names of two
 * main activity aliases.
 */
package com.ixnolin.consignor.utils;

public class Constants {
    public static final int CODE_LOGIN_CANCELD = 6002;

    //string  main activity-alias
    public static final String ACTIVITY_ALIAS_Main1 = "main.normal";
    public static final String ACTIVITY_ALIAS_Main2 = "main.bglw";

    public static final int CODE_LOGIN_SUCCESS = 6000;

}
