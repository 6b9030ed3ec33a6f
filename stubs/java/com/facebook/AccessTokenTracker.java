package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessTokenTracker: from its creation until stopTracking, it is told
 * each change of the current access token (a login or a logout by the stand-in LoginButton).
 */
public abstract class AccessTokenTracker {
    public AccessTokenTracker() {
        AccessToken.trackers.add(this);
    }

    public void stopTracking() {
        AccessToken.trackers.remove(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
