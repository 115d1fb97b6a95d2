/*
 * Holds the custom permission string used for JPush messages.
 */
package com.ixnolin.consignor;

public final class Manifest {
    public static final class permission {
        // 极光
        public static final String JPUSH_MESSAGE = "com.ixnolin.consignor.permission.JPUSH_MESSAGE";
    }
}
