/*
 * Hosts the settings screen and builds the row list that SettingComplexRecyclerViewAdapter
 * renders. onCreateView sets Global flags, registers itself as Global's page_setting so the
 * Facebook login button can target it, then binds a new adapter. It also passes activity results
 * to Facebook's callback manager so login results reach the adapter's registered callback.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.HideShowScrollListener;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Part_S;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.MainActivity;
import com.zalnenex.guitar.android.app.R;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;

public class SettingFragment extends Fragment {

    RecyclerView rvContacts;
    private View rootView;
    private String TAG = "SettingFragment";

    public SettingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // These Global flags are set on every view creation, before any row is bound.
        Global.getInstance().backPressCheckMainActivity = true;
        Global.getInstance().RefreshMainActivity = true;

        // rootView is kept because bindDataToAdapter takes its context from it.
        rootView = inflater.inflate(R.layout.setting_view, container, false);
        rvContacts = (RecyclerView) rootView.findViewById(R.id.recyclerview_setting);

        // Must run before bindDataToAdapter below, because the sign-in row passes page_setting to
        // the Facebook login button.
        Global.getInstance().page_setting = this;

        //to lock orientation to portrait
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Shows the bottom navigation whenever this screen opens.
        Global.getInstance().mainActivity.bottomNavigation.restoreBottomNavigation(true);

        LoginButton loginButton = (LoginButton) rootView.findViewById(R.id.login_button);

        Log.i(TAG, "SettingFragment");
        // Clearing this flag is what lets the adapter attach click listeners to the cells.
        Global.getInstance().isInMyLesson = false;

        ImageButton back = (ImageButton) rootView.findViewById(R.id.setting_back);
        // The back button behaves like the system Back on the main activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.getInstance().mainActivity.onBackPressed();
            }
        });

        // Only scrolling that shows the navigation has an effect; hiding does nothing.
        rvContacts.addOnScrollListener(new HideShowScrollListener() {
            @Override
            public void onHide() {

            }

            @Override
            public void onShow() {
                ((MainActivity) getActivity()).bottomNavigation.restoreBottomNavigation(true);

            }
        });

        bindDataToAdapter();
        return rootView;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the rows in display order. Each String entry is a row-kind marker that the adapter
     * matches by text, Recycler_S entries are headers, and Part_S entries are cells whose boolean
     * sets the bar.
     */
    private ArrayList<Object> getSampleList() {
        ArrayList<Object> items = new ArrayList<>();

        items.add(new Recycler_S("ORIENTATION VIDEOS", ""));
        items.add("SWITCH");
        items.add(new Recycler_S(getString(R.string.ACCOUNT), ""));
        items.add("SIGN");
        items.add(new Part_S(getString(R.string.My_Account), false));
        // The Restore row is added only when either mail field is not null; the text "null" still
        // counts as not null.
        if (Global.getInstance().mail != null || Global.getInstance().mailF != null) {
            items.add(new Part_S(getString(R.string.Restore), true));
        }
        items.add(new Part_S(getString(R.string.Use_a_gift_card), true));
        items.add(new Recycler_S(getString(R.string.ABOUT), ""));
        items.add(new Part_S(getString(R.string.Support), false));
        items.add(new Part_S(getString(R.string.About), true));

        // The spacer marker comes last so the final row sits above the bottom space.
        items.add("BOTTOMSPACE");


        return items;
    }

    private void bindDataToAdapter() {

        // A new adapter and list are built on every call, so all rows show the current Global
        // state.
        SettingComplexRecyclerViewAdapter adapter = new SettingComplexRecyclerViewAdapter(getSampleList(), rootView.getContext());

        rvContacts.setAdapter(adapter);
        // A new layout manager is also set on each rebind.
        rvContacts.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Log.d(TAG, "onActivityResult---> requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data.toString());
        }

        // Facebook Login
        if (requestCode == 9001) {
            // sold by the GooglePlayServices
        } else {
            Log.d(TAG, "onA test");
            // Any request code other than 9001 is passed to Facebook's callback manager, whose
            // return value is only logged.
            boolean callbackResult = Global.getInstance().callbackManager.onActivityResult(requestCode, resultCode, data);
            Log.d(TAG, "onActivityResult callback: " + callbackResult);
        }
    }


}
