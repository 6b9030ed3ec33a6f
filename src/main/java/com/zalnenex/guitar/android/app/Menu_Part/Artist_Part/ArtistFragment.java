/*
 * Shows the lessons of one artist chosen on the artist list page, with that artist's name as the
 * title. onCreateView reads the cover id and name from the fragment arguments, filters the shared
 * Global lesson list by exact artist name, and builds a cover URL from the Global host. The
 * matching lessons and that URL go to a GenreFragmentAdapter, which bindDataToAdapter wraps in a
 * scale-in animation and attaches to a one-column grid.
 */
package com.zalnenex.guitar.android.app.Menu_Part.Artist_Part;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Menu_Part.Genre_Part.GenreFragmentAdapter;
import com.zalnenex.guitar.android.app.R;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class ArtistFragment extends Fragment {
    String TAG = "ArtistFragment";
    View rootView;
    private GenreFragmentAdapter adapter;
    private RecyclerView recyclerView;

    public String getTAG(){return this.TAG;}

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Hides the support action bar; the host activity must be an AppCompatActivity, or the
        // cast throws.
        ActionBar mActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        mActionBar.hide();
        rootView = inflater.inflate(R.layout.shop_category_lesson, container, false);
        Global.getInstance().backPressCheckMainActivity = true;
        Global.getInstance().RefreshMainActivity = true;
        // Both arguments must be set before the fragment is shown, as MenuPage_ArtistAdapter does
        // with the keys "Artist" (the cover id) and "ArtistName"; without a Bundle getArguments
        // returns null and this line throws.
        String coverId = getArguments().getString("Artist");
        Log.d(TAG, "artist chosen: "+coverId);
        final String ArtistName = getArguments().getString("ArtistName");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_card_vertical);
        ImageButton back = (ImageButton) rootView.findViewById(R.id.category_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The back action is posted to run after the current click handling ends. It
                    // goes to the main activity while that activity's handler thread is alive,
                    // otherwise to the search activity; an exception from scheduling is only
                    // logged.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            if(Global.getInstance().mainActivity.mHandlerThread.isAlive()) {

                                Global.getInstance().mainActivity.onBackPressed();
                            }
                            else
                            {
                                Global.getInstance().searchActivity.onBackPressed();
                            }
                        }
                    });
                }
                catch(Exception e)
                {
                    Log.e(TAG, "error on backpressed: "+e.toString());
                }
            }
        });
        TextView tv = (TextView) rootView.findViewById(R.id.category_lesson_title);
        tv.setText(ArtistName);
        ArrayList artistLessons = new ArrayList<>();
        //create a list with the lesson concerned
        for(int i=0; i < Global.getInstance().listLessons.size(); i++)
        {
            // contentEquals makes this an exact, case-sensitive match, so an artist whose name
            // differs only in case or spacing is left out; matches keep their order from
            // listLessons.
            if(Global.getInstance().listLessons.get(i).getmArtist().contentEquals(ArtistName))
            {
                Log.d(TAG, "ArtistChosen: "+ArtistName);
                artistLessons.add(Global.getInstance().listLessons.get(i));
            }
        }
        String cover = "https://"+Global.getInstance().locationUrl+"/asset/"+coverId;
        // With no matching lesson the adapter is never created, and bindDataToAdapter leaves the
        // list empty.
        if(artistLessons.size() !=0){
            adapter = new GenreFragmentAdapter(getActivity().getApplicationContext(), artistLessons, cover, recyclerView);
        }
        bindDataToAdapter();
        return rootView;
    }

    private void bindDataToAdapter() {
        // A span count of 1 lays the grid out as one column. The layout manager is set before the
        // null check, so the list is laid out even when it stays empty.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        if (adapter == null) {
            return;
        }
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapter);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator());
        // With setFirstOnly(false) the scale-in runs each time a row is bound, including while
        // scrolling, not only on first display.
        scaleInAnimationAdapter.setFirstOnly(false);
        try{
            recyclerView.setAdapter(scaleInAnimationAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        catch(Exception e)
        {Log.e(TAG, "error e: " + e.toString());}
    }
}
