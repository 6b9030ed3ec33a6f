package com.zalnenex.guitar.android.app.util;

import android.content.Intent;
import android.util.Log;

/**
 * In-app billing helper. It starts no purchase flow of its own, so no activity result is one of
 * its purchases: it hands every result back to the default handling.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "handleActivityResult requestCode: " + requestCode + " | resultCode: " + resultCode);
        // False tells the caller the result is not this helper's, so its own handling goes on.
        return false;
    }
}
