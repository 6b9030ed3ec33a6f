package com.facebook;

import java.util.ArrayList;

/**
 * Stand-in for the Facebook SDK's AccessToken: the token of the logged-in user (none unless a login
 * of a test's account has happened). Setting the current token tells every AccessTokenTracker.
 */
public class AccessToken {
    private static AccessToken currentAccessToken;
    static final ArrayList<AccessTokenTracker> trackers = new ArrayList<>();

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = currentAccessToken;
        currentAccessToken = accessToken;
        // Trackers hear of the change at once here; in the SDK a local broadcast tells them later.
        for (AccessTokenTracker tracker : new ArrayList<>(trackers)) {
            tracker.onCurrentAccessTokenChanged(old, accessToken);
        }
    }

    static void reset() {
        currentAccessToken = null;
        trackers.clear();
    }
}
