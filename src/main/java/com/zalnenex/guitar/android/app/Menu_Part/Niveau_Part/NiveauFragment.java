/*
 * Shows a difficulty-level screen with four tabs (beginner, easy, medium, hard) above a
 * single-column list of lessons. Each level's data comes from a list held on the Global singleton.
 * The beginner list is shown on creation. Tapping a tab builds a fresh GenreFragmentAdapter over
 * that level's list, lights that tab's indicator and background while clearing the other three,
 * then calls bindDataToAdapter. bindDataToAdapter always wraps whatever adapter the field
 * currently holds, so the field must be assigned before it runs. The four click handlers differ
 * only in the list they read and the tab they highlight.
 */
package com.zalnenex.guitar.android.app.Menu_Part.Niveau_Part;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Menu_Part.Genre_Part.GenreFragmentAdapter;
import com.zalnenex.guitar.android.app.R;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class NiveauFragment extends Fragment{

    private String TAG = "MenuPage_Artist";
    private Thread t;
    ArrayList<String> artistName = new ArrayList<>();
    private RecyclerView recyclerView;
    private GenreFragmentAdapter adapter;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_niveau_tab, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_card_vertical);

        Global.getInstance().mainActivity.bottomNavigation.restoreBottomNavigation(true);

            // The first content shown is the beginner list. The tab indicators and backgrounds
            // stay as the layout defines them until a tab is tapped.
            adapter = new GenreFragmentAdapter(getActivity().getApplicationContext(), Global.getInstance().listBeginner, recyclerView);

            bindDataToAdapter();


        // These views are held as final locals so that each click listener below can restyle all
        // four tabs, not only the one tapped.
        final ImageView ivBeginner = (ImageView) rootView.findViewById(R.id.shop_niveau_indicator_beginner);
        final ImageView ivEasy = (ImageView) rootView.findViewById(R.id.shop_niveau_indicator_easy);
        final ImageView ivMedium = (ImageView) rootView.findViewById(R.id.shop_niveau_indicator_medium);
        final ImageView ivHard = (ImageView) rootView.findViewById(R.id.shop_niveau_indicator_hard);

        final LinearLayout llBeginner = (LinearLayout) rootView.findViewById(R.id.beginnerLesson);
        final LinearLayout llEasy = (LinearLayout) rootView.findViewById(R.id.LessonEasy);
        final LinearLayout llMedium = (LinearLayout) rootView.findViewById(R.id.LessonMedium);
        final LinearLayout llHard = (LinearLayout) rootView.findViewById(R.id.LessonHard);


        ((LinearLayout) rootView.findViewById(R.id.beginnerLesson)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.getInstance().mainActivity.bottomNavigation.restoreBottomNavigation(true);
                adapter = new GenreFragmentAdapter(getActivity().getApplicationContext(), Global.getInstance().listBeginner, recyclerView);
                // The selected tab gets the blue bar and the fade background. The other three get
                // the grey bar and a background resource of 0, which removes any background.
                ivBeginner.setImageResource(R.drawable.blue_bar_levels);
                ivEasy.setImageResource(R.drawable.grey_bar_levels2);
                ivMedium.setImageResource(R.drawable.grey_bar_levels2);
                ivHard.setImageResource(R.drawable.grey_bar_levels2);

                llBeginner.setBackgroundResource(R.drawable.fade_levels_non9);
                llEasy.setBackgroundResource(0);
                llMedium.setBackgroundResource(0);
                llHard.setBackgroundResource(0);

                // Runs after the new adapter is assigned, so the list switches to the beginner
                // lessons.
                bindDataToAdapter();
            }
        });

        ((LinearLayout) rootView.findViewById(R.id.LessonEasy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.getInstance().mainActivity.bottomNavigation.restoreBottomNavigation(true);
                // Same sequence as the beginner handler, but it reads listEasy and highlights the
                // easy tab.
                adapter = new GenreFragmentAdapter(getActivity().getApplicationContext(), Global.getInstance().listEasy, recyclerView);
                ivBeginner.setImageResource(R.drawable.grey_bar_levels2);
                ivEasy.setImageResource(R.drawable.blue_bar_levels);
                ivMedium.setImageResource(R.drawable.grey_bar_levels2);
                ivHard.setImageResource(R.drawable.grey_bar_levels2);

                llBeginner.setBackgroundResource(0);
                llEasy.setBackgroundResource(R.drawable.fade_levels_non9);
                llMedium.setBackgroundResource(0);
                llHard.setBackgroundResource(0);

                bindDataToAdapter();
            }
        });

        ((LinearLayout) rootView.findViewById(R.id.LessonMedium)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.getInstance().mainActivity.bottomNavigation.restoreBottomNavigation(true);
                // Same sequence again, reading listMedium and highlighting the medium tab.
                adapter = new GenreFragmentAdapter(getActivity().getApplicationContext(), Global.getInstance().listMedium, recyclerView);
                ivBeginner.setImageResource(R.drawable.grey_bar_levels2);
                ivEasy.setImageResource(R.drawable.grey_bar_levels2);
                ivMedium.setImageResource(R.drawable.blue_bar_levels);
                ivHard.setImageResource(R.drawable.grey_bar_levels2);

                llBeginner.setBackgroundResource(0);
                llEasy.setBackgroundResource(0);
                llMedium.setBackgroundResource(R.drawable.fade_levels_non9);
                llHard.setBackgroundResource(0);

                bindDataToAdapter();
            }
        });

        ((LinearLayout) rootView.findViewById(R.id.LessonHard)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.getInstance().mainActivity.bottomNavigation.restoreBottomNavigation(true);
                // Same sequence again, reading listHard and highlighting the hard tab.
                adapter = new GenreFragmentAdapter(getActivity().getApplicationContext(), Global.getInstance().listHard, recyclerView);
                ivBeginner.setImageResource(R.drawable.grey_bar_levels2);
                ivEasy.setImageResource(R.drawable.grey_bar_levels2);
                ivMedium.setImageResource(R.drawable.grey_bar_levels2);
                ivHard.setImageResource(R.drawable.blue_bar_levels);

                llBeginner.setBackgroundResource(0);
                llEasy.setBackgroundResource(0);
                llMedium.setBackgroundResource(0);
                llHard.setBackgroundResource(R.drawable.fade_levels_non9);

                bindDataToAdapter();
            }
        });

        return rootView;
    }

    /**
     * Installs the current adapter field into the RecyclerView. The layout manager and animation
     * wrapper are recreated on every call, so a tab switch fully replaces the previous list.
     */
    private void bindDataToAdapter() {

        // A grid with a span count of 1 lays the items out as one vertical column.
        GridLayoutManager gridLayout = new GridLayoutManager(getActivity().getApplicationContext(), 1);
        recyclerView.setLayoutManager(gridLayout);
        // Tells RecyclerView that its own size does not change when the adapter contents change,
        // so it can skip re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);

        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
        animationAdapter.setInterpolator(new OvershootInterpolator());
        // With firstOnly set to false, the overshoot scale-in replays every time an item is bound,
        // including while scrolling, not only the first time it appears.
        animationAdapter.setFirstOnly(false);
        recyclerView.setAdapter(animationAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

}
