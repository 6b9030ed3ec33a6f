/*
 * First page of the onboarding pager. On view creation it sets the pager activity's pages counter
 * to 1, wires its next button to move the pager forward, and writes onboardingFinish = 1 to the
 * shared preferences. When the page becomes visible it sets pages to 1 again and logs a page-view
 * analytics event.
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

public class OnBoardingV2Page1Fragment extends Fragment {

    private String TAG = "OnBoardingV2Page1Fragment";
    View v = null;

    public OnBoardingV2Page1Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.payview_onboarding_1, container, false);
        // The activity reached through Global must already be set, because this line dereferences
        // it.
        Global.getInstance().payViewViewPagerActivity.pages = 1;

        LinearLayout nextButton = (LinearLayout) v.findViewById(R.id.onboarding1NextButton);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "fav onClick");
                Amplitude.getInstance().logEvent("A_ONBOARDING_V2_PAGE_1_NEXT");
                // setCurrentItem is zero-based, so index 1 is the pager's second page.
                Global.getInstance().payViewViewPagerActivity.viewPager.setCurrentItem(1);
            }
        });
        SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
        // Written on each view creation; apply saves in the background and does not report
        // failure.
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
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // A pager can create neighbouring pages before they are shown, so the value from
            // onCreateView may belong to a page that is off screen; setting it here keeps it
            // matching the page actually visible.
            Global.getInstance().payViewViewPagerActivity.pages = 1;
            Log.d(TAG, "page1");
            Amplitude.getInstance().logEvent("A_ONBOARDING_V2_PAGE_1");
        }
    }
}
