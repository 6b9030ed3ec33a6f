package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Play services' GoogleApiClient, made by its Builder. There is no Play services process
 * here and nothing connects the client, so it is never connected.
 */
public class GoogleApiClient {

    private GoogleApiClient() {
    }

    public boolean isConnected() {
        return false;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
