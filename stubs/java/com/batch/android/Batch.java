package com.batch.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Batch push SDK (not served here): the activity lifecycle calls the app makes,
 * which do nothing since no push service is there.
 */
public final class Batch {
    private Batch() {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }
}
