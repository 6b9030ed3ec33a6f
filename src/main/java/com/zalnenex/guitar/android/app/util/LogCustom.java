/*
 * Forwards error, debug and warning messages to android.util.Log only when the caller's flag is
 * true, so each call can be silenced on its own.
 */
package com.zalnenex.guitar.android.app.util;

import android.util.Log;

public class LogCustom {

    public void e(String packageName, String message, Boolean active){
        // The flag is unboxed here, so a null Boolean throws NullPointerException instead of
        // skipping the log.
        if (active) {
            Log.e(packageName, message);
        }
    }

    public void d(String packageName, String message, Boolean active){
        if (active) {
            Log.d(packageName, message);
        }
    }

    public void w(String packageName, String message, Boolean active){
        if (active) {
            Log.w(packageName, message);
        }
    }
}
