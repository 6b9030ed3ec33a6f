/*
 * Builds the home screen as one RecyclerView fed by a mixed list of section markers, headers and
 * image entries. onCreateView registers the fragment in the Global singleton, may fill the artist
 * list, wires the search button, binds the adapter and, when a deep link is pending, opens the
 * buy-card screen once. bindDataToAdapter is the single rebuild path, and the bindHome flag limits
 * how often it runs. onResume calls it again once Global's beginner list has entries. saveArray
 * and loadArray keep string lists in shared preferences under indexed keys.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Image_S;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Image_Tablet_S;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Part_S;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.search.SearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    RecyclerView rvHome;
    private View rootView;
    public String price = null;
    String TAG = "HomeFragment";
    public boolean wait_price = false;
    /**
     * True for two seconds after each bind. bindDataToAdapter returns at once while it is set.
     */
    Boolean bindHome = false;


    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d(TAG, "42 home oncreatview");
        rootView = inflater.inflate(R.layout.home_recyclerview_main, container, false);
        // Stores this fragment in the shared Global singleton and replaces any instance held there
        // before.
        Global.getInstance().home = this;

        // Fills listArtist only when the list exists and is still empty, so a later onCreateView
        // does not add the artists a second time.
        if ( (Global.getInstance().listArtist != null) && Global.getInstance().listArtist.size() == 0 )
            actualizeInBackground();

        // Must be looked up before bindDataToAdapter below, which sets the adapter and layout
        // manager on this field.
        rvHome = (RecyclerView) rootView.findViewById(R.id.recyclerview_main);

        ImageButton searchButton = rootView.findViewById(R.id.search_home_button);
        searchButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // The activity is started from the application context, not an Activity context,
                // and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().getApplicationContext().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


        bindDataToAdapter();


        // Deep-link handling is skipped when deepLinkId holds the literal text "null".
        if (!Global.getInstance().deepLinkId.contentEquals("null")) {
            Log.d(TAG, "Deeplink: test:" + Global.getInstance().deepLinkId);
            if (Global.getInstance().launchDeeplinkBuycard) {
                Bundle bundleIn = new Bundle();
                bundleIn.putSerializable("LESSON_ID", null);
                bundleIn.putString("ID", Global.getInstance().deepLinkId);
                Intent intent = new Intent(getActivity(), BuyCardMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundleIn);
                getActivity().getApplicationContext().startActivity(intent);
                // Clearing the flag makes the launch one-shot, so later onCreateView calls with
                // the same deepLinkId do not open the buy-card screen again.
                Global.getInstance().launchDeeplinkBuycard = false;
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "42 home oncreat");

    }

    /**
     * Returns the rows in display order. Plain strings mark built-in sections, Part_S items are
     * section headers, and image entries come near the end, followed by a bottom-space marker.
     * getResources needs an attached activity, so a detached fragment gets an empty list.
     */
    private ArrayList<Object> getSampleArrayList() {

        Log.d(TAG, "AVANT--------------------------------------------------");

        ArrayList<Object> models = new ArrayList<>();

        if (getActivity() == null) return models;

        models.add("recycleMainSlider");

        models.add(new Part_S(getResources().getString(R.string.TRENDING), true));
        models.add("trending");

        if (!Global.getInstance().getBeginner() && !Global.getInstance().getPremium() && false) { // price banner is currently disabled
            Global.getInstance().mainActivity.showDialog();

            Global.getInstance().mainActivity.dismissDialog();
            models.add(Global.getInstance().priceBanner);

        }

        models.add(new Part_S(getResources().getString(R.string.STAFFS_CHOICE), false));
        models.add("selection");

        models.add(new Part_S(getResources().getString(R.string.ADDED_RECENTLY), true));
        models.add("news");

        models.add(new Part_S(getResources().getString(R.string.LESSONS_FOR_BEGINNERS), true));
        models.add("beginner");

        models.add("line");

        models.add(new Part_S(getResources().getString(R.string.EXPLORE_BY_GENRES), true));
        models.add("genreSlider");



        models.add("line");

        // On tablets each Image_Tablet_S pairs two images in one row, so the same six images fill
        // three rows instead of six.
        if (Global.getInstance().appContext.getResources().getBoolean(R.bool.isTablet)) {
            Log.d(TAG, "Device: tablet newAdapter");
            models.add(new Image_Tablet_S(new Image_S(R.drawable.basics_for_beginners, "com.coachguitar.basicsforbeginners1"), new Image_S(R.drawable.rock_basics, "com.coachguitar.rockbasicsforbeginners")));
            models.add(new Image_Tablet_S(new Image_S(R.drawable.blues_basics, "com.coachguitar.bluesbasicsforbeginner"), new Image_S(R.drawable.folk_basics, "com.coachguitar.folkbasicsforbeginners")));
            models.add(new Image_Tablet_S(new Image_S(R.drawable.country_basics, "com.coachguitar.countrybasicsforbeginners"), new Image_S(R.drawable.reggae_basics, "com.coachguitar.reggaebasicsforbeginners")));
        }
        else {
            Log.d(TAG, "Device: mobile newAdapter");

            models.add(new Image_S(R.drawable.basics_for_beginners, "com.coachguitar.basicsforbeginners1"));
            models.add(new Image_S(R.drawable.rock_basics, "com.coachguitar.rockbasicsforbeginners"));
            models.add(new Image_S(R.drawable.blues_basics, "com.coachguitar.bluesbasicsforbeginner"));
            models.add(new Image_S(R.drawable.folk_basics, "com.coachguitar.folkbasicsforbeginners"));
            models.add(new Image_S(R.drawable.country_basics, "com.coachguitar.countrybasicsforbeginners"));
            models.add(new Image_S(R.drawable.reggae_basics, "com.coachguitar.reggaebasicsforbeginners"));

        }
        //espace pour le slider
        models.add("BOTTOMSPACE");

        return models;
    }


    /**
     * Rebuilds the whole list and sets a new adapter, at most once per two-second window. For
     * example, a call at 0 ms binds, a call at 1500 ms returns without doing anything, and a call
     * at 2100 ms binds again.
     */
    public void bindDataToAdapter() {
        if (bindHome) return;
        bindHome = true;
        // Only onFinish matters: it clears bindHome after 2000 ms. onTick fires each second and
        // does nothing.
        new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                bindHome = false;
            }
        }.start();
        ComplexRecyclerViewAdapter adapter = new ComplexRecyclerViewAdapter(getSampleArrayList(), rootView.getContext(),this);

        rvHome.setAdapter(adapter);
        rvHome.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    }

    /**
     * Converts density-independent pixels with the screen's display metrics and rounds to the
     * nearest pixel. For example, 16 dp at density 2.0 gives 32 px, and 15 dp at density 1.5 gives
     * 22.5, which rounds to 23 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
        return px;
    }

    /**
     * Stores the list size under "<name>_size" and each entry under "<name>_<index>" in the
     * "preferencename" preferences. For example, arrayName "fav" with two entries writes
     * fav_size=2, fav_0 and fav_1. Keys from a longer earlier list stay, but loadArray reads only
     * up to the stored size.
     */
    public boolean saveArray(List<String> arrayEntry, Context appContext, String arrayName) {

        SharedPreferences prefs = appContext.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(arrayName +"_size",arrayEntry.size());
        for(int i=0;i<arrayEntry.size();i++)
            editor.putString(arrayName +"_"+i,arrayEntry.get(i));

        // commit writes before returning and reports whether the write succeeded.
        return editor.commit();
    }

    /**
     * Reads back a list written by saveArray, parsing each entry as a JSON object. A stored size
     * of 0, or no size key at all, gives an empty array.
     */
    public JsonArray loadArray(Context context, String arrayName) {

        SharedPreferences prefs = context.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
        int size = prefs.getInt(arrayName +"_size", 0);
        JsonArray array = new JsonArray();
        for(int i=0;i<size;i++) {
            JsonParser parser = new JsonParser();

            try {
                // A missing key yields null, and parsing null throws, as does text that is not a
                // JSON object. Either case is logged and skipped, so the result can hold fewer
                // entries than the stored size.
                array.add(parser.parse(prefs.getString(arrayName + "_" + i, null)).getAsJsonObject());
            }
            catch (Exception ex) {
                Log.d(TAG, arrayName + " : " + ex.toString());

            }
        }
        return array;
    }

    /**
     * The background step does no work. onPostExecute then runs on the main thread and copies
     * artistInformation into listArtist, dropping only consecutive entries with the same artist.
     */
    private void actualizeInBackground() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPostExecute(String jsonString) {
                // Index 0 is always kept, and any later entry is kept when its artist differs from
                // the one just before it. For example, artists A, A, B, A keep indices 0, 2 and 3,
                // so A appears twice.
                for (int l = 0; l < Global.getInstance().artistInformation.size(); l++) {
                    Log.d(TAG, "l" + l);
                    if (l == 0)
                        Global.getInstance().listArtist.add(Global.getInstance().artistInformation.get(l));
                    else if (!Global.getInstance().artistInformation.get(l).getmArtist().equals(Global.getInstance().artistInformation.get(l - 1).getmArtist())) {
                        Global.getInstance().listArtist.add(Global.getInstance().artistInformation.get(l));
                        Log.d(TAG, "num: " + l + " artist: " + Global.getInstance().artistInformation.get(l).getmArtist());
                    }
                }
                }
                @Override
                protected String doInBackground(Void... params) {
                    String str = "";
                    return str;
                }
        };
        task.execute((Void) null, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The background thread waits until listBegin has entries, and onPostExecute then rebinds
        // on the main thread. Both steps are skipped when listBegin is null.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPostExecute(String jsonString) {
                if (Global.getInstance().listBegin != null)
                    bindDataToAdapter();
            }
            @Override
            protected String doInBackground(Void... params) {
                String str = "";
                if (Global.getInstance().listBegin != null) {
                    while (Global.getInstance().listBegin.size() == 0) {
                    }
                    Log.d(TAG, "onResume size: " + Global.getInstance().listBegin.size());
                }
                return str;
            }
        };

        task.execute((Void) null, null, null);

        Log.d(TAG, "onResume test");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arrive here only while Global holds a billing helper. Without one, the method
        // returns at once.
        if (Global.getInstance().mHelper == null) return;

        // handleActivityResult returns true when the helper consumed the result. Only results it
        // did not consume go on to the fragment's default handling.
        if (!Global.getInstance().mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }
}
