/*
 * Builds the shop screen: a ViewPager of Pager pages with a decorated PagerTabStrip and a search
 * button that opens SearchActivity. Each time its view is created it registers itself in the
 * Global singleton, shows the bottom navigation and jumps to a page requested through
 * Global.homeButton. It also refills shared data that is empty: it queues a CustomCallable on the
 * main activity's pool manager when listLessons is empty, and rebuilds listArtist from
 * artistInformation when listArtist is empty.
 */
package com.zalnenex.guitar.android.app.Menu_Part;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.zalnenex.guitar.android.app.AnimatorEffect.ZoomOutPageTransformer;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.MainActivity;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomCallable;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomThreadPoolManager;
import com.zalnenex.guitar.android.app.search.SearchActivity;
import com.google.android.material.tabs.TabLayout;

public class MenuShopTabLayoutFragment extends Fragment {

    public String TAG = "MenuShopTabLayoutFragm";

    private View rootView;

    public ViewPager viewPager;
    public TabLayout tabLayout;


    public MenuShopTabLayoutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.menu_tab_layout, container, false);

        // Stores this instance in the Global singleton so other code can reach the current shop
        // fragment; it is overwritten on every view creation.
        Global.getInstance().menuShop = MenuShopTabLayoutFragment.this;

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);

        PagerTabStrip viewPagerTab = (PagerTabStrip) rootView.findViewById(R.id.pagerTabStrip);

        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        viewPager.setAdapter(new Pager(getChildFragmentManager()));
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) viewPagerTab.getLayoutParams();
        // As a decor view the tab strip is laid out beside the pages instead of being treated as a
        // page.
        layoutParams.isDecor = true;


        viewPagerTab.setBackgroundColor(Color.argb(100,255,255,255));
        viewPagerTab.setTabIndicatorColorResource(R.color.tabLayoutIdicator);
        viewPagerTab.setTextColor(getResources().getColor(R.color.blue));

        ((MainActivity) getActivity()).bottomNavigation.restoreBottomNavigation(true);


        // homeButton is a one-shot request: a nonzero value selects that page, then it is reset to
        // 0 so the next view creation opens on the default page. Page 0 can't be requested this
        // way, since 0 means no request.
        if (Global.getInstance().homeButton != 0) {
            viewPager.setCurrentItem(Global.getInstance().homeButton);
            Global.getInstance().homeButton = 0;

        }

        if(Global.getInstance().listLessons.size() == 0){
            Log.d(TAG,"on relance un call api pour Shop");
            // Queued only when no lessons are loaded, so coming back to this screen does not fetch
            // data already present.
            CustomCallable customCallable = new CustomCallable("MainActivity",1);

            customCallable.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
            // If the main activity has no pool manager yet, the singleton is fetched and given the
            // main activity as its UI callback before the callable is queued.
            if(Global.getInstance().mainActivity.mCustomThreadPoolManager == null){
                Log.d(TAG,"merde mCustomThread");
                Global.getInstance().mainActivity.mCustomThreadPoolManager = CustomThreadPoolManager.getsInstance();
                Global.getInstance().mainActivity.mCustomThreadPoolManager.setUiThreadCallback(Global.getInstance().mainActivity);
            }
            Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(customCallable);
        }




        // Styles the tab titles by child index: index 1 gets the current-category color, indices 0
        // and 2 the other-category color, each with the demibold font loaded from assets; children
        // past index 2 keep their defaults.
        for (int i = 0; i < viewPagerTab.getChildCount(); ++i) {

            View nextChild = viewPagerTab.getChildAt(i);
            Log.d(TAG,"nextChild: "+nextChild.toString());

            if (nextChild instanceof TextView) {

                TextView textViewToConvert = (TextView) nextChild;

                if (i == 0) {

                    textViewToConvert.setTextColor(getResources().getColor(R.color.shopOtherCategories));
                    textViewToConvert.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/avenir_next_demibold.ttf"));
                }
                if (i == 1) {


                    textViewToConvert.setTextColor(getResources().getColor(R.color.shopCurrentCategorie));
                    textViewToConvert.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/avenir_next_demibold.ttf"));


                }
                if (i == 2) {
                    textViewToConvert.setTextColor(getResources().getColor(R.color.shopOtherCategories));
                    textViewToConvert.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/avenir_next_demibold.ttf"));

                }
            }

        }

        ImageButton searchButton = (ImageButton) rootView.findViewById(R.id.search_button_menu);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();

                Intent activityChangeIntent = new Intent(getActivity(), SearchActivity.class);
                activityChangeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set
                // above; starting an activity from a non-activity context requires that flag.
                MenuShopTabLayoutFragment.this.getActivity().getApplicationContext().startActivity(activityChangeIntent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


        // Only a non-null, empty listArtist is rebuilt, so the list is filled once and not
        // appended to again on later view creations.
        if(Global.getInstance().listArtist!= null&&Global.getInstance().listArtist.size() == 0)actualizeInBackground();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).bottomNavigation.restoreBottomNavigation(true);


    }


    // Fills listArtist with one entry per artist, skipping consecutive duplicates
    private void actualizeInBackground() {
        // The background step does no work and its empty string is ignored; all list building
        // happens in onPostExecute on the main thread.
        AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {

                return "";
            }

            @Override
            protected void onPostExecute(String s) {
                // Keeps index 0 and each later entry whose artist differs from the one just before
                // it: artists A, A, B, A give entries 0, 2 and 3, so input must be grouped by
                // artist to end with one entry per artist.
                for(int l=0;l<Global.getInstance().artistInformation.size();l++){
                    Log.d(TAG,"l"+l);
                    if(l==0){
                        Global.getInstance().listArtist.add(Global.getInstance().artistInformation.get(l));
                    }else if(!Global.getInstance().artistInformation.get(l).getmArtist().equals(Global.getInstance().artistInformation.get(l-1).getmArtist())){
                        Global.getInstance().listArtist.add(Global.getInstance().artistInformation.get(l));
                        Log.d(TAG,"num: "+l+" artist: "+Global.getInstance().artistInformation.get(l).getmArtist());
                    }

                }



            }
        };
        asyncTask.execute(null, null, null);

    }

}
