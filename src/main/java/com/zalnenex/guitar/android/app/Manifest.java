/*
 * Holds permission name strings as constants under Manifest.permission, so code refers to them by
 * field rather than by literal.
 */
package com.zalnenex.guitar.android.app;

public final class Manifest
{
    public static final class permission
    {
        public static final java.lang.String ACCESS_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";
        public static final java.lang.String INTERNAL_BROADCAST = "com.zalnenex.guitar.android.app.batch.permission.INTERNAL_BROADCAST";
        public static final java.lang.String VIBRATE = "android.permission.VIBRATE";
    }
}
