/*
 * Shows the lesson list for one genre chosen by the caller. On creation it reads the "Category"
 * argument and shows it as the title. It finds that title's position in the global category titles
 * and picks a matching header drawable, then passes the global lesson list at that position and
 * the header to GenreFragmentAdapter. It also sets two flags on the shared Global singleton and
 * hides two buttons of the buy-card screen while that screen's handler thread is alive. The back
 * button hands control to the main activity, or to the search activity once the main activity's
 * handler thread has stopped.
 */
package com.zalnenex.guitar.android.app.Menu_Part.Genre_Part;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class GenreFragment extends Fragment {

    View rootView;
    String TAG = "GenreFragment";
    private RecyclerView recyclerView;
    private GenreFragmentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must contain the recycler view, the back button and the title text view
        // looked up below, or those lookups return null and the later calls throw.
        rootView = inflater.inflate(R.layout.shop_category_lesson, container, false);

        /** set boolean for backPressed */
        Global.getInstance().backPressCheckMainActivity = true;
        Global.getInstance().RefreshMainActivity = true;

        // Both null checks must pass before isAlive is called, because the buy-card screen or its
        // thread may not exist yet. The two buttons are hidden only while that thread is running.
        if(Global.getInstance().buycardMain != null && Global.getInstance().buycardMain.mHandlerThread != null) {

            if (Global.getInstance().buycardMain.mHandlerThread.isAlive()) {
                Global.getInstance().buycardMain.paidButton.setVisibility(View.GONE);
                Global.getInstance().buycardMain.viewLessonButton.setVisibility(View.GONE);
            }
        }

        /** get fragment arguments */
        Bundle bundle = getArguments();
        // The arguments bundle must be present and hold "Category". This one value drives the
        // title, the index lookup and the header switch below.
        String category = bundle.getString("Category");

        // Logs the chosen category so the lookups below can be checked against it.
        Log.d(TAG, "category chosen: " + category);

        /** Configure recycle View */
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_card_vertical);

        /** find button and add listener */
        ImageButton back = (ImageButton) rootView.findViewById(R.id.category_back);
        // The listener reads the Global singleton at click time, not at creation, so it follows
        // whichever activity is current when the user taps.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the main activity or its handler thread is missing, the click does nothing at
                // all.
                if(Global.getInstance().mainActivity != null && Global.getInstance().mainActivity.mHandlerThread != null) {
                    if (Global.getInstance().mainActivity.mHandlerThread.isAlive()) { // mainActivity thread is alive
                        Log.e(TAG , "Back Main");
                        Global.getInstance().mainActivity.onBackPressed();
                    } else {
                        // This branch assumes the search activity is the screen underneath once
                        // the main activity's handler thread has ended.
                        Log.e(TAG , "Back Search");
                        // Any exception from the search activity's back call is caught and
                        // dropped, so a missing search activity also turns the click into a no-op.
                        try {
                            Global.getInstance().searchActivity.onBackPressed();
                        } catch (Exception e){}
                    }
                }
            }
        });

        /** get correct list */
        TextView textView = (TextView) rootView.findViewById(R.id.category_lesson_title);
        textView.setText(category);
        // Stays 0 when no title matches, so an unknown category shows the lesson list at index 0.
        // The loop does not break, so with duplicate titles the last match wins: titles
        // {"Pop","Rock","Pop"} with "Pop" give index 2.
        int categoryIndex = 0;
        for (int j = 0; j < Global.getInstance().getCategoryTitle().length; j++){
            if(Global.getInstance().getCategoryTitle()[j].equals(category)) {
                categoryIndex = j;
            }
        }

        // Stays 0 when no case below matches. The adapter then receives 0, not -1, so it still
        // takes its drawable-resource path and tries to set resource 0.
        int categoryHeader = 0;

        // The labels are compared exactly and with case, so "Hard Rock" with a space or "hardrock"
        // would not match "HardRock" and would leave the header at 0.
        switch(category) {
            case "Basics":
                categoryHeader = R.drawable.default_category2x;
                break;
            case "Blues":
                categoryHeader = R.drawable.category_blues;
                break;
            case "Classical":
                categoryHeader = R.drawable.category_classical2x;
                break;
            case "Classic Rock":
                categoryHeader = R.drawable.category_classic_rock2x;
                break;
            case "Electro":
                categoryHeader = R.drawable.category_electro2x;
                break;
            case "Folk":
                categoryHeader = R.drawable.category_folk2x;
                break;
            case "Funk":
                categoryHeader = R.drawable.category_funk2x;
                break;
            case "Latin":
                categoryHeader = R.drawable.category_latin2x;
                break;
            case "Solo":
                categoryHeader = R.drawable.category_solo2x;
                break;
            case "Pop":
                categoryHeader = R.drawable.category_pop2x;
                break;
            case "Punk":
                categoryHeader = R.drawable.category_punk2x;
                break;
            case "Reggae":
                categoryHeader = R.drawable.category_reggae2x;
                break;
            case "Rock":
                categoryHeader = R.drawable.category_rock2x;
                break;
            case "Soul":
                categoryHeader = R.drawable.category_sould2x;
                break;
            case "SoundTrack":
                categoryHeader = R.drawable.category_soundtrack2x;
                break;
            case "TVShow":
                categoryHeader = R.drawable.category_tv_show2x;
                break;
            case "Fingerstyle":
                categoryHeader = R.drawable.category_fingerstyle2x;
                break;
            case "HardRock":
                categoryHeader = R.drawable.category_hard_rock2x;
                break;
            case "Instrumental":
                categoryHeader = R.drawable.category_instrumental2x;
                break;
        }


        /** Prepare userLessonList data */
        adapter = new GenreFragmentAdapter(getActivity().getApplicationContext(), Global.getInstance().listCategory[categoryIndex], categoryHeader, this.recyclerView);
        // Must run after the adapter exists, because bindDataToAdapter wraps that adapter.
        bindDataToAdapter();

        return rootView;
    }

    // Bind data to adapter
    private void bindDataToAdapter() {

        // A span count of 1 lays the cards out in a single column, like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
        Log.d(TAG, "recyclerView: " + recyclerView.toString());
        recyclerView.setLayoutManager(layoutManager);
        // Tells the recycler view that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        // The wrapper adds a scale-in animation with an overshoot to each row. With first-only
        // off, rows animate every time they are bound, not just the first time they appear.
        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(adapter);
        scaleAdapter.setInterpolator(new OvershootInterpolator());
        scaleAdapter.setFirstOnly(false);
        recyclerView.setAdapter(scaleAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

}
