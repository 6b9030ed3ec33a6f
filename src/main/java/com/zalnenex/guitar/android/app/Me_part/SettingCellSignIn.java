/*
 * Holds the settings sign-in row: a Google sign-in button, a sign-out button and a Facebook login
 * button, each looked up once by id.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;
import com.facebook.AccessTokenTracker;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

public class SettingCellSignIn extends RecyclerView.ViewHolder {
    private SignInButton mSignIn;
    private Button mSignOut;
    private LoginButton loginF;
    /** The Facebook token tracker of this row's last bind. */
    AccessTokenTracker accessTokenTracker;

    /**
     * The token tracker is not set here; it stays null until code outside this class assigns it.
     */
    public SettingCellSignIn(View view) {
        super(view);
        mSignIn = view.findViewById(R.id.setting_sign_in_button);
        mSignOut = view.findViewById(R.id.setting_sign_out_button);
        loginF = view.findViewById(R.id.login_button);
    }

    public Button getmSignOut() {
        return mSignOut;
    }

    public SignInButton getmSignIn() {
        return mSignIn;
    }

    public LoginButton getLoginF() {
        return loginF;
    }
}
