package com.zalnenex.guitar.android.app.util;

/**
 * Result of an in-app billing operation: a response code and a message.
 */
public class IabResult {
    String mMessage;

    public IabResult(int response, String message) {
        // For example, response 7 and "Owned" give "Owned (response: 7)".
        mMessage = message + " (response: " + response + ")";
    }

    public String getMessage() {
        return mMessage;
    }
}
