/*
 * Third page of the onboarding pager. Creating its view sets the pager activity's pages counter to
 * 3, writes onboardingFinish = 1 to the shared preferences and wires the next button, which moves
 * the pager to index 3. Becoming visible sets pages to 3 again and logs a page-view analytics
 * event.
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

public class OnBoardingV2Page3Fragment extends Fragment {

    private String TAG = "OnBoardingV2Page3Fragment";
    View v = null;

    public OnBoardingV2Page3Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.payview_onboarding_3, container, false);
        // The activity reached through Global must already be set, because this line dereferences
        // it.
        Global.getInstance().payViewViewPagerActivity.pages = 3;

        LinearLayout nextButton = (LinearLayout) v.findViewById(R.id.onboarding3NextButton);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "fav onClick");
                Amplitude.getInstance().logEvent("A_ONBOARDING_V2_PAGE_3_NEXT");
                // Zero-based, so index 3 is the pager's fourth page; the pager needs at least four
                // pages for this to move anywhere.
                Global.getInstance().payViewViewPagerActivity.viewPager.setCurrentItem(3);

            }
        });
        SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
        // Same key and value as the other pages; apply saves it asynchronously.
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
            // Reset on visibility because creation order in a pager need not match which page is
            // shown.
            Global.getInstance().payViewViewPagerActivity.pages = 3;
            Log.d(TAG, "page3");
            Amplitude.getInstance().logEvent("A_ONBOARDING_V2_PAGE_3");
        }
    }
}
