package com.zalnenex.guitar.android.app.util;

/**
 * An in-app billing purchase; only its developer payload is read.
 */
public class Purchase {
    String mDeveloperPayload;

    /**
     * Package-private field: only code in this package can set it, and otherwise it stays null.
     */
    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
