/*
 * Shows the settings screen as one list with five kinds of rows: section headers, the left-handed
 * switch, the sign-in row and tappable cells, plus a bottom spacer. getItemViewType picks each
 * row's kind from the class or text of the object that SettingFragment put in the list,
 * onCreateViewHolder inflates the layout for that kind, and onBindViewHolder hands the row to a
 * configure method for that kind. Those methods read and write the shared Global singleton and
 * save changes to its SharedPreferences. Sign-in and sign-out update the user fields, then call
 * bindDataToAdapter on Global's me object so the rows are rebuilt from the new state.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.amplitude.api.Amplitude;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Home_Part.RecyclerViewHorizontal;
import com.zalnenex.guitar.android.app.Home_Part.SliderAdapter;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Part_S;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.OnBoarding.LogInActivity;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomCallable;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private String TAG = "SettingComplexRecyVA";
    private Context mContext;
    /**
     * Mixed row list, kept by reference and never copied. Each entry must be a Recycler_S, a
     * Part_S, or an object whose toString() is "SWITCH", "SIGN" or "BOTTOMSPACE", as
     * getItemViewType requires.
     */
    private List<Object> items;
    private List<Recycler_S> listLesson;
    private SliderAdapter adapter;
    private int totalLesson;
    /**
     * Both are overwritten on every onCreateViewHolder call, so they hold the last parent and
     * inflater used.
     */
    LayoutInflater inflater;
    ViewGroup viewG;

    /**
     * View type ids shared by getItemViewType, onCreateViewHolder and onBindViewHolder; a new row
     * kind needs a branch in all three.
     */
    private final int HEADER = 0;
    private final int SWITCH = 1;
    private final int CELL = 2;
    private final int SIGN = 3;
    private final int BOTTOMSPACE = 4;
    private final  int COUPON = 5;

    /**
     * The context is stored but never read here; binding and navigation go through Global instead.
     */
    public SettingComplexRecyclerViewAdapter(List<Object> items, Context context){
        this.items = items;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type the switch has no case for.
        RecyclerView.ViewHolder vh = null;
        View v;

        viewG = parent;
        inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case HEADER:
                v = inflater.inflate(R.layout.setting_title, parent, false);
                vh = new SettingHeaderTitle(v);
                break;
            case SWITCH:
                v = inflater.inflate(R.layout.setting_switch, parent, false);
                vh = new SettingSwitch(v);
                break;
            case CELL:
                v = inflater.inflate(R.layout.setting_cell, parent, false);
                vh = new SettingCell(v);
                break;
            case SIGN:
                v = inflater.inflate(R.layout.setting_sign_in, parent, false);
                vh = new SettingCellSignIn(v);
                break;
            case BOTTOMSPACE:
                v = inflater.inflate(R.layout.bottom_space, parent, false);
                // The spacer row reuses RecyclerViewHorizontal only as a holder for the
                // bottom_space view and is never bound afterwards.
                vh = new RecyclerViewHorizontal(v);
                break;
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: the class checks run before the text checks, so a Recycler_S or Part_S is
        // typed by its class and not by its toString(). For example, the String "SIGN" fails the
        // first instanceof and the "SWITCH" test, fails the Part_S test, then matches and gives
        // SIGN (3).
        if (items.get(position) instanceof Recycler_S) {
            return HEADER;
        } else if (items.get(position).toString().equals("SWITCH")) {
            return SWITCH;
        } else if (items.get(position) instanceof Part_S) {
            return CELL;
        } else if (items.get(position).toString().equals("SIGN")){
            return SIGN;
        } else if (items.get(position).toString().equals("BOTTOMSPACE")){
            return BOTTOMSPACE;
        }

        // Reached by any object that matches none of the tests above.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own type, which was fixed when it was created. BOTTOMSPACE has no
        // case, so spacer rows keep their inflated layout and nothing is bound to them.
        switch (holder.getItemViewType()) {
            case HEADER:
                SettingHeaderTitle vh = (SettingHeaderTitle) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolderHeader(vh, position);
                break;
            case SWITCH:
                SettingSwitch vh2 = (SettingSwitch) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolderSwitch(vh2, position);
                break;
            case CELL:
                SettingCell vh3 = (SettingCell) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolderCell(vh3, position);
                break;
            case SIGN:
                SettingCellSignIn vh4 = (SettingCellSignIn) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolderSign(vh4, position);
                break;
        }
    }

    private void configureViewHolderHeader(SettingHeaderTitle vh, final int position) {
        // Safe only because getItemViewType returned HEADER for this position, so the entry is a
        // Recycler_S.
        Recycler_S recy = (Recycler_S) items.get(position);

        TextView textView = vh.getmTitle();
        textView.setText(recy.getName());
    }

    /**
     * The bar shows only when getButton() is true; no listener is set at all while isInMyLesson
     * is true.
     */
    private void configureViewHolderCell(SettingCell vh, final int position) {
        // Final so the click listener below can read the cell's name when it fires.
        final Part_S cellInfo = (Part_S) items.get(position);

        TextView textView = vh.getmTitle();
        textView.setText(cellInfo.getName());

        // Both branches set the visibility because holders are recycled. A bar left VISIBLE by a
        // true row would otherwise stay shown on a false row. In the fragment's list, Restore,
        // gift card and About pass true, while My Account and Support pass false.
        if (cellInfo.getButton()) {
            View bar = vh.getmBar();
            bar.setVisibility(View.VISIBLE);
        } else {
            vh.getmBar().setVisibility(View.GONE);
        }

        // Global's isInMyLesson is set to false in SettingFragment.onCreateView before binding, so
        // on this screen the listeners are attached.
        if (!Global.getInstance().isInMyLesson) {
            vh.getmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by comparing the displayed name with localized string
                    // resources in this order: Support, Restore, gift card, About, My Account. A
                    // name that matches none of them makes the click do nothing, and two rows
                    // sharing a text would both take the first match.
                    if (cellInfo.getName().contentEquals(Global.getInstance().appContext.getString(R.string.Support))) {
                        Global.getInstance().mainActivity.mailSupport();
                    } else if (cellInfo.getName().contentEquals(Global.getInstance().appContext.getString(R.string.Restore))) {
                        // Restore work is handed to the main activity's thread pool manager as a
                        // CustomCallable, so it does not run inside the click handler.
                        CustomCallable myCallable = new CustomCallable("Restore", 1);
                        myCallable.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
                        if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                            Log.d(TAG, "merde mCustomThread");
                        }
                        Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(myCallable);

                    } else if (cellInfo.getName().contentEquals(Global.getInstance().appContext.getString(R.string.Use_a_gift_card))) { //Coupon
                        // Replaces the main frame and pushes an unnamed back-stack entry, so Back
                        // returns to the settings list.
                        FragmentTransaction ft_c = Global.getInstance().mainActivity.getSupportFragmentManager().beginTransaction();
                        CouponFragment fragment_c = new CouponFragment();
                        ft_c.replace(R.id.frame_container, fragment_c);
                        ft_c.addToBackStack(null);
                        ft_c.commit();

                    } else if (cellInfo.getName().contentEquals(Global.getInstance().appContext.getString(R.string.About))){
                        FragmentTransaction ft2 = Global.getInstance().mainActivity.getSupportFragmentManager().beginTransaction();
                        AboutFragment fragment2 = new AboutFragment();
                        ft2.replace(R.id.frame_container, fragment2);
                        // Unlike the other screens, this entry is named "about", so it can be
                        // popped by that name.
                        ft2.addToBackStack("about");
                        ft2.commit();
                    } else {
                        if (cellInfo.getName().contentEquals(Global.getInstance().appContext.getString(R.string.My_Account))){
                            int account_test = Global.getInstance().getLoginConnect();
                            Log.d(TAG, "42  account test: " + account_test);
                            // Only getLoginConnect() values 1, 2 or 3 open AccountFragment. For
                            // example 0, a negative value or 4 fall through to the login screen.
                            if (account_test > 0 && account_test <= 3){
                                Log.d(TAG, "42 account accountfragment");
                                FragmentTransaction ft2 = Global.getInstance().mainActivity.getSupportFragmentManager().beginTransaction();
                                AccountFragment fragment2 = new AccountFragment();
                                ft2.replace(R.id.frame_container, fragment2);
                                ft2.addToBackStack(null);
                                ft2.commit();
                            } else {
                                Log.d(TAG, "42 account loginactivity");
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(Global.getInstance().mainActivity.getApplicationContext(),LogInActivity.class);
                                // Required because the activity is started from the application
                                // context and not from an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Global.getInstance().mainActivity.getApplicationContext().startActivity(intent);
                                // Called right after startActivity so the fade animations apply to
                                // this launch.
                                Global.getInstance().mainActivity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                            }
                        }
                    }
                }
            });
        }
    }

    private void configureViewHolderSwitch(final SettingSwitch vh, final int position) {

        // The switch is set from Global's Left flag on every bind, so a recycled holder never
        // keeps the checked state of an earlier bind.
        Log.d(TAG, "switch1: " + Global.getInstance().Left);
        if (Global.getInstance().Left){
            vh.getmSwitch().setChecked(true);
        } else {
            vh.getmSwitch().setChecked(false);
        }

        vh.getmSwitch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from Global's Left flag rather than from the switch's own state. Each
                // branch sets the switch, the flag and the "leftHanded" preference to the same
                // value, so all three stay in step after every tap.
                if (Global.getInstance().Left) {
                    vh.getmSwitch().setChecked(false);
                    Global.getInstance().Left = false;
                    SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
                    editor.putBoolean("leftHanded", false);
                    // commit() writes to disk synchronously before the click handler returns.
                    editor.commit();
                } else {
                    vh.getmSwitch().setChecked(true);
                    Global.getInstance().Left = true;
                    SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
                    editor.putBoolean("leftHanded", true);
                    editor.commit();
                }
                Log.d(TAG, "switch: " + Global.getInstance().Left);
            }
        });

    }

    /**
     * Binds the Facebook button and the Google sign in/out buttons; a new token tracker and
     * Facebook callback are made on every bind of this row, and the row's previous tracker is
     * stopped.
     */
    private void configureViewHolderSign(final SettingCellSignIn vh, final int position) {

        LoginButton loginF = vh.getLoginF();

        // Asks Facebook login for the email permission that getuserdata later reads with
        // optString.
        loginF.setReadPermissions("email");

        // Ties the login button to the settings fragment so the login result reaches
        // SettingFragment.onActivityResult. That method forwards it to callbackManager, which
        // calls the callback registered below. Global's page_setting must already be set, which
        // onCreateView does before binding.
        loginF.setFragment(Global.getInstance().page_setting);

        // The tracker is kept on the holder so a rebind can stop the old one first; otherwise each
        // bind would leave another tracker listening.
        if (vh.accessTokenTracker != null) {
            vh.accessTokenTracker.stopTracking();
        }
        // An AccessTokenTracker starts tracking as soon as it is built, so no separate start call
        // is needed.
        vh.accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken newAccessToken) {
                // Only a logout, shown by a null new token, is handled; a new or refreshed token
                // is ignored here.
                if(newAccessToken == null) {
                    Log.d("FB", "User Logged Out.");
                    // The Facebook fields are reset to the literal text "null", not to Java null,
                    // and that text is what gets saved.
                    Global.getInstance().userPhotoF = "null";
                    Global.getInstance().idF = "null";
                    Log.d(TAG, "FB: userPhoto: " + Global.getInstance().userPhotoF );
                    Log.d(TAG, "FB: idF: " + Global.getInstance().idF );

                    Global.getInstance().nameF = "null";
                    Log.d(TAG, "FB: nameF: " + Global.getInstance().nameF );

                    Global.getInstance().mailF = "null";
                    Log.d(TAG, "FB: mailF: " + Global.getInstance().mailF );

                    // Clears the owned lessons, detaches the Amplitude user and gets a new device
                    // id, so later events are not tied to the logged-out account.
                    Global.getInstance().lessonsGp = new String[0];
                    Amplitude.getInstance().setUserId(null);
                    Amplitude.getInstance().regenerateDeviceId();
                    Global.getInstance().setBeginner(false, false);
                    Global.getInstance().setPrenium(false, false);

                    // Saves the reset values so they also apply after a restart.
                    SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
                    editor.putString("nameF", Global.getInstance().nameF);
                    editor.putString("mailF", Global.getInstance().mailF);
                    editor.putString("idF", Global.getInstance().idF);
                    editor.putString("userPhotoF", Global.getInstance().userPhotoF);
                    editor.commit();

                    // Rebinds last, after all state is reset, so the rebuilt rows reflect the
                    // logged-out state.
                    Global.getInstance().me.bindDataToAdapter();
                }
            }
        };


        // Callback registration
        loginF.registerCallback(Global.getInstance().callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "FB: User ID: "
                        + loginResult.getAccessToken().getUserId());
                // Only a successful login loads profile data; cancel and error only log.
                getuserdata(loginResult.getAccessToken().getUserId());
                Log.d(TAG, "FB: Success");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "FB: Cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d(TAG, "FB: Error");
            }
        });


        //gp connect
        if (Global.getInstance().gp_id == null || Global.getInstance().gp_id.length() == 0) {
            // The Google sign-in button shows when gp_id is null or empty, and sign-out shows
            // otherwise. Sign-out sets gp_id to "", so the next bind shows sign-in again.
            vh.getmSignIn().setVisibility(View.VISIBLE);
            vh.getmSignOut().setVisibility(View.GONE);
        } else {
            vh.getmSignIn().setVisibility(View.GONE);
            vh.getmSignOut().setVisibility(View.VISIBLE);

        }

        vh.getmSignIn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is started by the main activity, which receives its result.
                Global.getInstance().mainActivity.signIn();
            }
        });
        vh.getmSignOut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // signOut is asynchronous: the buttons below flip right away, and the stored
                    // user data is cleared later in onResult.
                    Auth.GoogleSignInApi.signOut(Global.getInstance().mGoogleApiClient)
                            .setResultCallback(
                                    new ResultCallback<Status>() {
                                        @Override
                                        public void onResult(Status status) {
                                            // onResult clears the fields whatever the returned
                                            // status is. Any exception is logged so a partial
                                            // reset cannot crash the callback.
                                            try {
                                                Global.getInstance().name = "";
                                                // mail becomes the text "null" while name, gp_id and
                                                // userPhoto become empty strings. These values are
                                                // then saved under the same keys.
                                                Global.getInstance().mail = "null";
                                                Global.getInstance().gp_id = "";
                                                Global.getInstance().userPhoto = "";
                                                SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
                                                editor.putString("name", Global.getInstance().name);
                                                editor.putString("mail", Global.getInstance().mail);
                                                editor.putString("gp_id", Global.getInstance().gp_id);
                                                editor.putString("userPhoto", Global.getInstance().userPhoto);
                                                editor.commit();
                                                Global.getInstance().lessonsGp = new String[0];
                                                Global.getInstance().lessonsDemo = new ArrayList<>();
                                                Amplitude.getInstance().setUserId(null);
                                                Amplitude.getInstance().regenerateDeviceId();
                                                Global.getInstance().setBeginner(false, false);
                                                Global.getInstance().setPrenium(false, false);
                                                // After the lists and flags are cleared, a new
                                                // CustomCallable's restore(false) runs directly on
                                                // this thread, and then the rows are rebound.
                                                CustomCallable cus = new CustomCallable();
                                                cus.restore(false);
                                                Global.getInstance().me.bindDataToAdapter();
                                            } catch (Exception e) {
                                                Log.e(TAG, "error sign out: " +  e.toString());
                                            }
                                        }
                                    });
                } catch (Exception e) {
                    Log.e(TAG, "Error sign out e: " + e.toString());
                }
                // Runs even when signOut threw, so the buttons always switch back to the
                // signed-out state.
                vh.getmSignIn().setVisibility(View.VISIBLE);
                vh.getmSignOut().setVisibility(View.GONE);
            }
        });
        // Reads mGoogleApiClient's connection state on every bind, so the client must not be null
        // here.
        Log.d(TAG, "mGoogleApiClient: " + Global.getInstance().mGoogleApiClient.isConnected());

    }

    public void getuserdata(final String userId) {
        // Requests the profile of the current access token; the userId argument is not part of the
        // request. Each field present in the reply is stored in Global and saved to preferences
        // with its own commit. Once id and name are both present, a service call is queued.
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.v("FB: LoginActivity", response.toString());

                        try {
                            // getString throws JSONException when id or name is missing; the email
                            // is optional (not granted) and is null then, so id and name are still
                            // saved and sent.
                            String id = object.getString("id");
                            String name = object.getString("name");
                            String email = object.optString("email", null);

                            if (id != null){
                                // Builds the large profile picture address from the id. The id is
                                // saved with an "fb_" prefix, so id "123" becomes idF "fb_123".
                                Global.getInstance().userPhotoF = "https://graph.facebook.com/" + id + "/picture?type=large";
                                Global.getInstance().idF = "fb_" + id;
                                Log.d(TAG, "FB: userPhoto: " + Global.getInstance().userPhotoF );
                                Log.d(TAG, "FB: idF: " + Global.getInstance().idF );

                                //sp
                                android.content.SharedPreferences.Editor editor = null;
                                editor = Global.getInstance().getPreferences().edit();
                                editor.putString("userPhotoF", Global.getInstance().userPhotoF);
                                editor.putString("idF", Global.getInstance().idF);
                                editor.commit();
                            }

                            // The display name replaces nameF and is saved under "nameF".
                            if (name != null){
                                Global.getInstance().nameF = name;
                                Log.d(TAG, "FB: nameF: " + Global.getInstance().nameF );

                                //sp
                                android.content.SharedPreferences.Editor editor = null;
                                editor = Global.getInstance().getPreferences().edit();
                                editor.putString("nameF", Global.getInstance().nameF);
                                editor.commit();
                            }

                            // Email is present only when the user granted it. The MD5 hash is
                            // computed from Global's mail and not from the Facebook email just
                            // read.
                            if (email != null){
                                Global.getInstance().mailF = email;

                                if (Global.getInstance().mail != null) { //confirmer si on ne doit pas plutot avoir un mailF si != null
                                    Global.getInstance().mailMd5 = Global.getInstance().MD5(Global.getInstance().mail);
                                }
                                Log.d(TAG, "FB: mailF: " + Global.getInstance().mailF );

                                //sp
                                android.content.SharedPreferences.Editor editor = null;
                                editor = Global.getInstance().getPreferences().edit();
                                editor.putString("mailF", Global.getInstance().mailF);
                                editor.commit();
                            }

                            //to services
                            if (name != null && id != null){
                                // Queued only when both id and name were read, so the services get
                                // a full Facebook identity. It is the same thread pool path as
                                // Restore, with different constructor arguments.
                                CustomCallable callable = new CustomCallable("MainActivity", 4);
                                callable.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
                                if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                                    Log.d(TAG, "merde mCustomThread");
                                }
                                Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(callable);
                            }

                        } catch (JSONException e) {
                            // A missing id or name makes getString throw, so nothing after that
                            // point is stored or sent.
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Limits the Graph reply to the three fields read in onCompleted.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        // Runs off the calling thread; onCompleted fires later, after configureViewHolderSign's
        // onSuccess has already returned.
        request.executeAsync();
    }

    @Override
    public int getItemCount() {
        // Row count is the length of the list built by SettingFragment.getSampleList.
        return items.size();
    }

}
