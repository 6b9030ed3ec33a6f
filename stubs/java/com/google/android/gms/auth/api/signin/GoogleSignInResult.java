package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' GoogleSignInResult: a success with the signed-in account, or a failure
 * without one.
 */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
