package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's LoginButton, a button view. No Facebook app or site is reachable:
 * a tap ends in the registered callback's onCancel, unless a test's own call to
 * FacebookSdk.setTestAccount has put an account in, which it then logs in (onSuccess). A tap while
 * logged in logs out. The outcome is given on the main looper.
 */
public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateText();
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        tapped();
                    }
                });
            }
        });
    }

    /** The stand-in's test account grants every permission asked for. */
    public void setReadPermissions(String... permissions) {
    }

    /** The real button starts its login activity from this fragment; the stand-in starts none. */
    public void setFragment(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The manager is ignored here; the SDK registers the callback with it to get the login
        // activity's result.
        this.callback = callback;
    }

    private void tapped() {
        JSONObject account = FacebookSdk.getTestAccount();
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.setCurrentAccessToken(null);
        } else if (account != null) {
            AccessToken token = new AccessToken(account.optString("id"));
            AccessToken.setCurrentAccessToken(token);
            if (callback != null) {
                callback.onSuccess(new LoginResult(token));
            }
        } else if (callback != null) {
            callback.onCancel();
        }
        updateText();
    }

    private void updateText() {
        setText(AccessToken.getCurrentAccessToken() != null ? "Log out" : "Log in with Facebook");
    }
}
