/*
 * Supplies the five pages of the shop ViewPager and their tab titles. getItem builds a new
 * fragment per position: 0 and 1 are both NewsFragment, told by the ISTOP argument whether to show
 * the top list, and 2, 3 and 4 are the level, artist and genre pages. Titles come from string
 * resources read through the Global application context.
 */
package com.zalnenex.guitar.android.app.Menu_Part;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Menu_Part.Artist_Part.MenuPage_Artist;
import com.zalnenex.guitar.android.app.Menu_Part.Genre_Part.MenuPage_Genres;
import com.zalnenex.guitar.android.app.Menu_Part.News_Part.NewsFragment;
import com.zalnenex.guitar.android.app.Menu_Part.Niveau_Part.NiveauFragment;
import com.zalnenex.guitar.android.app.R;

public class Pager extends FragmentPagerAdapter {
    private String TAG = "Pager";

    // get the number of pages
    final int PAGE_COUNT = 5;
    // tab titles
    private String tabtitles[] = new String[]{Global.getInstance().appContext.getResources().getString(R.string.NEWS), Global.getInstance().appContext.getResources().getString(R.string.TOP), Global.getInstance().appContext.getResources().getString(R.string.LEVELS), Global.getInstance().appContext.getResources().getString(R.string.ARTISTS), Global.getInstance().appContext.getResources().getString(R.string.GENRES)};
    Context context;

    /**
     * tabtitles is filled from Global's application context during construction, so that context
     * must already be set before a Pager is created.
     */
    public Pager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {


        Log.d(TAG, "42 pager position pager: " + position);
        // Each case creates a fresh fragment; the adapter calls this only when no fragment exists
        // yet for that position.
        switch (position) {
            case 0: {

                final Bundle bundle = new Bundle();
                bundle.putBoolean("ISTOP", false);
                final NewsFragment newsFragment = new NewsFragment();
                newsFragment.setArguments(bundle);
                Log.i(TAG, "NEW");
                return newsFragment;
            }
            case 1: {

                final Bundle bundle = new Bundle();
                bundle.putBoolean("ISTOP", true);
                final NewsFragment newsFragment = new NewsFragment();
                newsFragment.setArguments(bundle);
                Log.i(TAG, "TOP");
                return newsFragment;
            }
            case 2: {
                final NiveauFragment niveauLessonFragment = new NiveauFragment();
                Log.i(TAG, "NIVEAU");
                return niveauLessonFragment;
            }
            case 3: {
                final MenuPage_Artist artistFragment = new MenuPage_Artist();
                Log.i(TAG, "ARTIST");
                return artistFragment;
            }
            case 4: {
                final MenuPage_Genres genresFragment = new MenuPage_Genres();
                Log.i(TAG, "GENRES");
                return genresFragment;
            }


        }
        // Positions outside 0 to 4 yield null; getCount keeps the ViewPager within that range.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Every title lookup also shows the bottom navigation through the Global main activity, so
        // that activity must be set.
        Global.getInstance().mainActivity.bottomNavigation.restoreBottomNavigation(true);

        // Titles follow getItem's order: 0 NEWS, 1 TOP, 2 LEVELS, 3 ARTISTS, 4 GENRES; a position
        // of 5 or more throws ArrayIndexOutOfBoundsException.
        Log.d(TAG, "42 pager tabletitle: " + tabtitles.length + "| position: " + position);
        // generate title based on item position
        return tabtitles[position];
    }
}
