package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' GoogleSignInClient: only its type is named (a field that nothing sets).
 */
public class GoogleSignInClient {
}
