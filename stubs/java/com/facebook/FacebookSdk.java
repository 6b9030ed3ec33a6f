package com.facebook;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's FacebookSdk: sdkInitialize keeps the application context that
 * getApplicationContext gives (and, for a new application, starts with nobody logged in). Nobody has a
 * Facebook account here unless a test's own call to setTestAccount puts one in (null takes it out):
 * then a LoginButton tap logs that account in and the Graph "me" request answers with it.
 */
public final class FacebookSdk {
    private static Context applicationContext;
    private static JSONObject testAccount;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext != applicationContext) {
            applicationContext = appContext;
            AccessToken.reset();
        }
    }

    public static Context getApplicationContext() {
        // Null before sdkInitialize here; the SDK throws if it was never initialized.
        return applicationContext;
    }

    /** The account a login gives (null: nobody has one). */
    public static JSONObject getTestAccount() {
        return testAccount;
    }

    /** For tests only: the Facebook account that a login gives from now on (email may be null). */
    public static void setTestAccount(String userId, String name, String email) {
        if (userId == null) {
            testAccount = null;
            return;
        }
        try {
            testAccount = new JSONObject().put("id", userId).put("name", name).put("email", email);
        } catch (JSONException e) {
            throw new FacebookException(e.toString());
        }
    }
}
