/*
 * Shows the signed-in account and handles logout. On creation it copies the name and mail from the
 * shared Global singleton into the view, with the social-login values taking precedence over the
 * plain ones, and shows a premium badge when it applies. The logout button wipes the user fields
 * in Global, persists emptied lesson lists, nulls the stored login preferences and returns through
 * the main activity. When a Google id is present, it also starts an asynchronous Google sign-out
 * whose callback clears the Google fields again, resets the Amplitude user and rebinds the me
 * screen's adapter.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amplitude.api.Amplitude;
import com.zalnenex.guitar.android.app.DataLesson;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomCallable;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

public class AccountFragment extends Fragment {

    private static final String TAG = "AccountFragment";

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.account_fragment, container, false);
        ImageView imgPremium = (ImageView) rootView.findViewById(R.id.account_fragment_premium_img);
        ImageView imgView = (ImageView) rootView.findViewById(R.id.account_fragment_userImageView);   //TODO Replace default image with user's one
        TextView tvEmail = (TextView) rootView.findViewById(R.id.account_fragment_email);
        TextView tvUserName = (TextView) rootView.findViewById(R.id.account_fragment_username);
        Button btnLogout = (Button) rootView.findViewById(R.id.account_fragment_logout);
        ImageButton btnBack = (ImageButton) rootView.findViewById(R.id.account_fragment_back);
        Global.getInstance().backPressCheckMainActivity = true;
        Global.getInstance().RefreshMainActivity = true;

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.getInstance().mainActivity.onBackPressed();
            }
        });

        // Order matters here: nameF is applied after name, so when both pass varIsNotNull the view
        // shows nameF. For example, with name set to A and nameF to B, the view shows B. The same
        // order applies to mail and mailF below.
        if (Global.getInstance().varIsNotNull(Global.getInstance().name)) tvUserName.setText(Global.getInstance().name);
        if (Global.getInstance().varIsNotNull(Global.getInstance().nameF)) tvUserName.setText(Global.getInstance().nameF);

        if (Global.getInstance().varIsNotNull(Global.getInstance().mail))  tvEmail.setText(Global.getInstance().mail);
        if (Global.getInstance().varIsNotNull(Global.getInstance().mailF))  tvEmail.setText(Global.getInstance().mailF);

        boolean premium = false;

        // A beginner is treated as premium for the badge; only non-beginners depend on getPremium.
        if (!Global.getInstance().getBeginner()) {
            premium = Global.getInstance().getPremium();
        } else {
            premium = true;
        }

        // The badge is only ever made visible here, so when premium is false it keeps whatever
        // visibility the layout gives it.
        if (premium)
            imgPremium.setVisibility(View.VISIBLE);

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // logoutGoogle must run before gp_id is nulled below, since this check reads that
                // field. The sign-out itself finishes later on its callback, after the rest of
                // this handler has already run.
                if (Global.getInstance().gp_id != null)
                    logoutGoogle();
                Global.getInstance().userPhoto = null;
                Log.i(TAG, "User name: " + Global.getInstance().name);
                Log.i(TAG, "User mail: " + Global.getInstance().mail);
                Log.i(TAG, "User gp_id: " + Global.getInstance().gp_id);
                Log.i(TAG, "User id: " + Global.getInstance().cg_id);

                // The name is reset to the placeholder "Username" rather than to null, unlike the
                // other identity fields.
                Global.getInstance().name = "Username";
                Global.getInstance().gp_id = null;
                Global.getInstance().userPhoto = null;
                Global.getInstance().userPhotoF = null;
                Global.getInstance().password = null;
                Global.getInstance().mail = null;
                Global.getInstance().mailMd5 = null;
                Global.getInstance().nameF = null;
                Global.getInstance().mailF = null;
                Global.getInstance().idF = null;

                // The lesson collections are replaced with new empty ones rather than cleared in
                // place, so any other holder of the old list keeps its contents.
                Global.getInstance().lessonsGp = new String[0];
                Global.getInstance().lessonsDemo = new ArrayList<>(); // Beginner lesson
                Global.getInstance().lessonsFavorite = new ArrayList<>();
                final DataLesson dataLesson = DataLesson.getInstance();

                // Writes the emptied demo and favorite lists through DataLesson under the keys
                // lessonDemo and lessonFavorite.
                dataLesson.saveArray(Global.getInstance().lessonsDemo, Global.getInstance().appContext, "lessonDemo");
                dataLesson.saveArray(Global.getInstance().lessonsFavorite, Global.getInstance().appContext, "lessonFavorite");
                Global.getInstance().setBeginner(false, false);
                Global.getInstance().setPrenium(false, false);

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                // Each stored login key is overwritten with null, which SharedPreferences treats
                // as removing it; apply commits the edit asynchronously.
                SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
                editor.putString("passwordC", null);
                editor.putString("mailC", null);
                editor.putString("usernameC", null);
                editor.putString("name", null);
                editor.putString("mail", null);
                editor.putString("gp_id", null);
                editor.putString("userPhoto", null);
                editor.putString("nameF", null);
                editor.putString("mailF", null);
                editor.putString("idF", null);
                editor.putString("userPhotoF", null);
                editor.apply();
                Global.getInstance().setLoginConnect(0);

                // Leaves the account screen through the main activity once all the state above is
                // cleared.
                Global.getInstance().mainActivity.onBackPressed();
            }
        });
        return rootView;
    }

    public void logoutGoogle() {
        try {
                // The sign-out uses the GoogleApiClient held in Global. An exception while
                // starting it is only logged, so the local logout in the click handler goes ahead
                // either way.
                Auth.GoogleSignInApi.signOut(Global.getInstance().mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                try {
                                    // Runs when Google reports the sign-out result. The status is
                                    // never inspected, so these fields are reset whatever the
                                    // outcome.
                                    Global.getInstance().name = "Username";
                                    Global.getInstance().mail = null;
                                    Global.getInstance().mailMd5 = null;
                                    Global.getInstance().gp_id = null;
                                    Global.getInstance().userPhoto = null;

                                    Global.getInstance().lessonsGp = new String[0];
                                    Global.getInstance().lessonsDemo = new ArrayList<>(); // Beginner lesson

                                    // Detaches analytics from the user: the Amplitude user id is
                                    // cleared and a fresh device id is generated, so later events
                                    // are not tied to this account.
                                    Amplitude.getInstance().setUserId(null);
                                    Amplitude.getInstance().regenerateDeviceId();
                                    Global.getInstance().setBeginner(false, false);
                                    Global.getInstance().setPrenium(false, false);
                                    // Calls restore(false) on a fresh CustomCallable and then
                                    // rebinds the adapter of the screen held in Global.me. An
                                    // exception anywhere in this block skips the remaining steps
                                    // and is only logged.
                                    CustomCallable customCallable = new CustomCallable();
                                    customCallable.restore(false);
                                    Global.getInstance().me.bindDataToAdapter();
                                } catch (Exception e) {
                                    Log.e(TAG, "error sign out: " + e.toString());
                                }
                            }

                        });
        } catch (Exception e) {
            Log.e(TAG, "Error sign out e: " + e.toString());
        }
    }
}
