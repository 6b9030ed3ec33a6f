/*
 * Shows either the top list or the new-lessons list from Global in a two-column grid whose first
 * row is one full-width header card drawn by MenuPage_NewAdapter. The ISTOP argument chooses which
 * shared list is used and is also handed on to the adapter.
 */
package com.zalnenex.guitar.android.app.Menu_Part.News_Part;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;

import java.util.ArrayList;

public class NewsFragment extends Fragment {

    private String TAG = "NewsFragment";
    private Thread t;
    private View rootView;
    private RecyclerView recyclerView;
    private MenuPage_NewAdapter adapter;
    ArrayList<String> artistName = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recycler_view_vertical, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_card_vertical);
        Global.getInstance().mainActivity.bottomNavigation.restoreBottomNavigation(true);

        // getArguments must return a Bundle, so a fragment created without one fails here; a
        // missing ISTOP key reads as false and gives the new-lessons list.
        boolean isTop = getArguments().getBoolean("ISTOP");

        if (isTop) {
            Log.d(TAG, "TOP");
            // The adapter stores this Global list itself, not a copy, together with the
            // RecyclerView it will be attached to.
            adapter = new MenuPage_NewAdapter(getActivity().getApplicationContext(), Global.getInstance().listShopTop, true, recyclerView);
        } else {
            Log.d(TAG, "Nouveauté");
            adapter = new MenuPage_NewAdapter(getActivity().getApplicationContext(), Global.getInstance().listShopNouveaute, false, recyclerView);
        }
        bindDataToAdapter();
        return rootView;
    }


    private void bindDataToAdapter() {
        // Two columns; the lookup below must match the adapter's header at position 0, which takes
        // both spans while every other card takes one, giving rows of two below it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(),2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header spans both columns
                return position == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

}
