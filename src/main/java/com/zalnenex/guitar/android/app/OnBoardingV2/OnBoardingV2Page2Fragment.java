/*
 * Second page of the onboarding pager. When its view is created it sets the pager activity's pages
 * counter to 2 and marks onboardingFinish = 1 in the shared preferences, and its next button moves
 * the pager forward. Each time the page becomes visible, pages is set to 2 again and an analytics
 * event records the view.
 */
package com.zalnenex.guitar.android.app.OnBoardingV2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.amplitude.api.Amplitude;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;

public class OnBoardingV2Page2Fragment extends Fragment {

    private String TAG = "OnBoardingV2Page2Fragment";
    View v = null;

    public OnBoardingV2Page2Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.payview_onboarding_2, container, false);
        // The activity reached through Global must already be set, because this line dereferences
        // it.
        Global.getInstance().payViewViewPagerActivity.pages = 2;

        LinearLayout nextButton = (LinearLayout) v.findViewById(R.id.onboarding2NextButton);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "fav onClick");
                Amplitude.getInstance().logEvent("A_ONBOARDING_V2_PAGE_2_NEXT");
                // Zero-based, so index 2 is the pager's third page.
                Global.getInstance().payViewViewPagerActivity.viewPager.setCurrentItem(2);
            }
        });
        SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
        // The same key and value as the other pages write, so whichever page is created first
        // already sets it; apply saves it asynchronously.
        editor.putInt("onboardingFinish", 1);
        editor.apply();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "page2");
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // Reset here because a pager may create this view while a neighbouring page is the one
            // on screen.
            Global.getInstance().payViewViewPagerActivity.pages = 2;
            Amplitude.getInstance().logEvent("A_ONBOARDING_V2_PAGE_2");
        }
    }
}
