package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' GoogleSignInApi. Nobody has a Google account here: the result of the
 * sign-in activity is a failure, unless a test's own call to setTestAccount has put an account in
 * (null takes it out), which the result then gives. No sign-in activity exists: a test gives the
 * activity result itself. Signing out always succeeds: the callback gets a success Status on the main
 * looper (a null client throws, as in Play services).
 */
public class GoogleSignInApi {
    private static GoogleSignInAccount testAccount;

    /** For tests only: the account that a sign-in gives from now on. */
    public static void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // The data is ignored here, whereas Play services reads the result from it.
        return new GoogleSignInResult(testAccount);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        if (client == null) {
            throw new NullPointerException("GoogleApiClient must not be null");
        }
        return new PendingResult<Status>() {
            @Override
            public void setResultCallback(final ResultCallback<? super Status> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(new Status(Status.SUCCESS));
                    }
                });
            }
        };
    }
}
