package com.zalnenex.guitar.android.app;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Keeps the GoogleApiClient given on the first call, so code without the activity can reach it.
 */
public class MyGoogleApiClient_Singleton {
    private static MyGoogleApiClient_Singleton instance = null;
    /**
     * Static and set only on the first getInstance call, so the first caller must pass the client;
     * later arguments are ignored.
     */
    private static GoogleApiClient mGoogleApiClient = null;

    private MyGoogleApiClient_Singleton() {
    }

    /**
     * Only the first call creates the singleton and keeps its client (null when called with null).
     */
    public static MyGoogleApiClient_Singleton getInstance(GoogleApiClient aGoogleApiClient) {
        if (instance == null) {
            instance = new MyGoogleApiClient_Singleton();
            mGoogleApiClient = aGoogleApiClient;
        }
        return instance;
    }

    public GoogleApiClient get_GoogleApiClient() {
        return mGoogleApiClient;
    }
}
