/*
 * Supplies the four onboarding fragments to a ViewPager: positions 0 to 3 map to pages 1 to 4, and
 * the last is the paywall. FragmentPagerAdapter keeps the fragments it creates, so getItem runs
 * only for positions that have none yet. The pager marks the current page through
 * setMenuVisibility, which the paywall fragment uses to log its view.
 */
package com.zalnenex.guitar.android.app.OnBoardingV2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PagerPayView extends FragmentPagerAdapter {

    final int PAGE_COUNT = 4;
    private String tabtitles[] = new String[]{"ONBOARD_1", "ONBOARD_2", "ONBOARD_3", "PAYVIEW", "SIGNUP"};
    Context context;
    private String TAG="Pager";

    public PagerPayView(FragmentManager fm) {
        // With this behavior only the current page reaches RESUMED; the others are held at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        switch (position) {
            // Default shares case 0, so any position outside 0 to 3 yields a new first page.
            default:
            case 0:
                OnBoardingV2Page1Fragment p1fragment = new OnBoardingV2Page1Fragment();
                Log.i(TAG, "Page1 onBoard");
                return p1fragment;
            case 1:
                OnBoardingV2Page2Fragment p2fragment = new OnBoardingV2Page2Fragment();
                Log.i(TAG, "Page2 onBoard");
                return p2fragment;
            case 2:
                OnBoardingV2Page3Fragment p3fragment = new OnBoardingV2Page3Fragment();
                Log.i(TAG, "Page3 onBoard");
                return p3fragment;
            case 3:
                OnBoardingV2Page4Fragment p4fragment = new OnBoardingV2Page4Fragment();
                Log.i(TAG, "Page3 onBoard");
                return p4fragment;

        }

    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the array directly, so position 3 gives "PAYVIEW" and an index past the array
        // throws.
        return tabtitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
