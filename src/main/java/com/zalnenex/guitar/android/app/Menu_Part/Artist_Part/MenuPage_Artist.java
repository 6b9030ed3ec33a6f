/*
 * Lists artists on the main menu page and fetches them from the server on first use. onCreateView
 * binds an adapter over the shared Global listArtist, then TaskTop, off the main thread, starts
 * the fetch when that list is empty. prepareArtistApi requests the artists endpoint for the device
 * language and app version; its callback walks the response once to collect artist names in
 * artistName, then again to turn each lesson object into an Artist_S in Global artistInformation.
 * actualizeInBackground then, on the main thread, reduces artistInformation to one row per run of
 * the same artist in listArtist and rebinds the adapter. These steps share state through
 * artistName and the two Global lists.
 */
package com.zalnenex.guitar.android.app.Menu_Part.Artist_Part;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.Artist_S;
import com.zalnenex.guitar.android.app.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuPage_Artist extends Fragment {
    private String TAG = "MenuPage_Artist";
    private View rootView;
    private MenuPage_ArtistAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Holds the thread started by prepareArtist; it is assigned and started there and not used
     * again.
     */
    private Thread thread;
    /**
     * Artist names in the order parseJsonArtistName meets them, with consecutive repeats dropped.
     * The response callback uses entry i as the key into the i-th element of the artists array, so
     * the two must line up. Nothing in this class clears it, so it lasts as long as this fragment
     * instance.
     */
    ArrayList<String> artistName = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recycler_view_vertical, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_card_vertical);
        Global.getInstance().mainActivity.bottomNavigation.restoreBottomNavigation(true);
        // The adapter keeps the Global listArtist object itself, so entries added to it later
        // appear once the adapter is notified or rebound.
        adapter = new MenuPage_ArtistAdapter(getActivity().getApplicationContext(), Global.getInstance().listArtist, recyclerView);
        bindDataToAdapter();
        // TaskTop does not read the empty string argument.
        new TaskTop().execute("");
        return rootView;
    }

    private class TaskTop extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread. When listArtist already holds artists from an earlier
            // visit, nothing is fetched and the page shows those rows.
            if(Global.getInstance().listArtist.size() == 0)
            {
                prepareArtist();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Refreshes the rows from whatever listArtist holds when the background step ends. The
            // fetch is asynchronous, so results that arrive later are shown by the rebinding in
            // actualizeInBackground.
            adapter.notifyDataSetChanged();
        }
    }
    private void bindDataToAdapter() {
        // Callbacks can arrive after the fragment has left its activity; with no activity there is
        // no context for the layout manager, so nothing is bound.
        if (getActivity() != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            // Each call creates a new animation wrapper around the same adapter, so calling this
            // again resets the list's adapter and layout manager without rebuilding the data.
            ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapter);
            scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator());
            scaleInAnimationAdapter.setFirstOnly(false);
            recyclerView.setAdapter(scaleInAnimationAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }
    private void prepareArtistApi() {
        PackageManager packageManager = Global.getInstance().appContext.getPackageManager();
        String packageName = Global.getInstance().appContext.getPackageName();
        Log.i(TAG, "open jsonGP");
        String packageVersion;
        try {
            // If the version name cannot be read, the method returns with no request and no log,
            // and the artist list stays empty.
            packageVersion = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return;
        }
        // Language info for url request
        String newLanguage = Locale.getDefault().getLanguage();
        String localeName = Locale.getDefault().toString();
        // Locale.toString gives the language_COUNTRY form. zh_CN is sent as zh_Hans and zh_TW as
        // zh_Hant, while any other locale sends only its language; for example, fr_FR sends fr.
        if(localeName.equals("zh_CN")) //chinese simplifier
            newLanguage= "zh_Hans";
        else if(localeName.equals("zh_TW")) // chinese traditionelle
            newLanguage = "zh_Hant";
        // These final copies let the anonymous callback rebuild the URL for its error log.
        final String langg = newLanguage;

        // The request path is /api/ws/guitar/android_v2/<language>/<version>/artists on the Global
        // host; Ion passes the parsed object or an exception to the callback.
        final String version = packageVersion;
        //Call all artist name
        Ion.with(Global.getInstance().appContext)
                .load(
                        "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/" + newLanguage + "/" + packageVersion + "/artists")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // On a network or parse failure the stack trace is printed and nothing is
                        // added or rebound, so the page stays as it was.
                        if (e != null) {
                            e.printStackTrace();
                            return;
                        }
                        if (result == null)
                            Log.i(TAG, "result : null");
                        else
                            Log.i(TAG, "result : not null");
                        if (result == null)
                            Log.e(TAG, "error Ion url: " + "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/"+langg+"/"+version+"/artists" + " result: null");

                        //need to take all names artists different in local
                        //retrieve the result casted to a JSONObject
                        try {
                            // The Gson result is parsed again as an org.json object so
                            // parseJsonArtistName can walk every key recursively; a failure here
                            // is logged and the code goes on to the second walk.
                            JSONObject obj = new JSONObject(result.toString());
                            // Names are collected only while listArtist is empty, the same guard
                            // that started the fetch.
                            if(Global.getInstance().listArtist.size() == 0)
                            {
                                parseJsonArtistName(obj);
                            }
                            for(int i=0; i < artistName.size(); i++)
                            {
                                Log.d(TAG, "artistName "+i+" : "+artistName.get(i));
                            }
                        }
                        catch( Exception z){
                            Log.d(TAG, "merde: "+z.toString());
                        }
                        // If the "message" or "artists" key is missing, nothing is added, but
                        // actualizeInBackground still runs below.
                        JsonObject jo = result.getAsJsonObject("api");
                        if(jo.has("message"))
                        {
                            JsonObject mes = jo.getAsJsonObject("message");
                            if(mes.has("artists")) {
                                JsonArray items = mes.getAsJsonArray("artists");
                                //each element is an object for one artist
                                for (int i = 0; i < items.size(); i++) {
                                    JsonObject item = items.get(i).getAsJsonObject();
                                    // With no names collected, every item is skipped and
                                    // artistInformation gains nothing.
                                    if(artistName.size() != 0)
                                    {
                                        //in each object the artist name is the key of an array with its lessons
                                        JsonElement member = item.get(artistName.get(i));
                                        Log.d(TAG, "merde : "+member.toString());
                                        //the type of the JsonElement must be an array
                                        if (member instanceof JsonArray) {
                                            JsonArray thisArrayElement = item.getAsJsonArray(artistName.get(i));
                                            // Each lesson object must hold avatar_id, cover_id,
                                            // id, title, artist and level; removeChar strips the
                                            // quotes Gson puts around string values.
                                            for (int j = 0; j < thisArrayElement.size(); j++) {
                                                JsonObject artistJson = thisArrayElement.get(j).getAsJsonObject();
                                                Log.d(TAG, "avatar: " + removeChar(artistJson.get("avatar_id").toString()));
                                                Log.d(TAG, "cover: " + removeChar(artistJson.get("cover_id").toString()));
                                                Log.d(TAG, "id: " + removeChar(artistJson.get("id").toString()));
                                                Log.d(TAG, "title: " + removeChar(artistJson.get("title").toString()));
                                                Log.d(TAG, "artist: " + removeChar(artistJson.get("artist").toString()));
                                                Log.d(TAG, "level: " + removeChar(artistJson.get("level").toString()));
                                                // The fields are passed in the order avatar, cover,
                                                // id, title, artist, level. Appending keeps the
                                                // response order, which the run grouping in
                                                // actualizeInBackground depends on.
                                                Artist_S artist = new Artist_S(removeChar(artistJson.get("avatar_id").toString()), removeChar(artistJson.get("cover_id").toString()), removeChar(artistJson.get("id").toString()), removeChar(artistJson.get("title").toString()), removeChar(artistJson.get("artist").toString()), removeChar(artistJson.get("level").toString()));
                                                Global.getInstance().artistInformation.add(artist);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The artists have arrived: the page's list is built from them now.
                        actualizeInBackground();
                    }
                });

    }
    /**
     * Walks the object depth first: arrays recurse into each element, nested objects recurse, and
     * scalar values are checked for the key "artist". A name is added when the list is empty or
     * when it differs from the last name added, so lessons by A, A, B, A yield A, B, A. An error
     * on a key, such as an array element that is not an object, is logged and ends the walk of
     * that key; the walk goes on with the next key.
     */
    private void parseJsonArtistName(JSONObject object) {
        Log.d(TAG, "parseJson begin");
        if (object != null) {
            Iterator<String> keysItr = object.keys();
            while(keysItr.hasNext()) {
                String key = keysItr.next();
                try {
                    if (object.get(key) instanceof JSONArray) {
                        JSONArray data = object.getJSONArray(key);
                        int size = data.length();
                        for (int i = 0; i < size; i++) {
                            parseJsonArtistName(data.getJSONObject(i));
                        }

                    }
                    else if(object.get(key) instanceof JSONObject)
                    {
                        Log.d(TAG, "-----------------------------------------------------------------------------------------: "+object.toString());
                        parseJsonArtistName(object.getJSONObject(key));
                    }
                    else{
                        if(artistName.size() == 0 ) {
                            if(key.contentEquals("artist")){
                                artistName.add(object.optString(key));
                                Log.d(TAG, "artiste stocker: "+object.optString(key));
                            }
                            Log.d(TAG, "---key: " + key + " data.optString: " + object.optString(key));
                        }
                        else{
                            Log.d(TAG, "ok");
                            if(!object.optString(key).equals(artistName.get(artistName.size()-1)) )
                            {
                                if(key.contentEquals("artist")){
                                    artistName.add(object.optString(key));
                                    Log.d(TAG, "---key: " + key + " data.optString: " + object.optString(key)+" : artiste.get"+artistName.get(artistName.size()-1));
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    Log.d(TAG, "key: "+key+" data.optString: "+object.optString(key));
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * The fetch is asynchronous, so the thread started just after it can run before any artist
     * data has arrived; the fetch's callback then builds the list.
     */
    private void prepareArtist() {
        //this is the function that will call all data artists
        try {
            // Logs the current artistInformation count.
            Log.d(TAG, "size" + Global.getInstance().artistInformation.size());
            if (Global.getInstance().listArtist.size() == 0) {
                // This is checked again because it runs on TaskTop's worker thread. The request is
                // asynchronous, so this call returns before any data has arrived.
                prepareArtistApi();
            }
            // This thread calls actualizeInBackground at once, usually before the response. That
            // early pass finds artistInformation empty, leaves listArtist empty and only rebinds,
            // so the callback's later pass can still fill the list.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Background work here
                    actualizeInBackground();
                }
            });
            thread.start();
        }
        catch (Exception e)
        {
            Log.d(TAG, "error: "+e.toString());
        }
    }
    private void actualizeInBackground()
    {
        // The background step does nothing; the task is used for onPostExecute, which AsyncTask
        // runs on the main thread, where the list and views can be changed.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                // The first entry of each run of the same artist becomes the row for that artist.
                // Example: artists A, A, B, A give rows A, B, A. The list is built once: a later
                // run finds it filled.
                if (Global.getInstance().listArtist.size() == 0) {
                    for (int i = 0; i < Global.getInstance().artistInformation.size(); i++) {
                        Log.d(TAG, "l" + i);
                        if (i == 0) {
                            Global.getInstance().listArtist.add(Global.getInstance().artistInformation.get(i));
                        } else {
                            if (!Global.getInstance().artistInformation.get(i).getmArtist().equals(Global.getInstance().artistInformation.get(i - 1).getmArtist())) {
                                Global.getInstance().listArtist.add(Global.getInstance().artistInformation.get(i));
                                Log.d(TAG, "num: " + i + " artist: " + Global.getInstance().artistInformation.get(i).getmArtist());
                            }
                        }
                    }
                }
                // Runs even when listArtist was already filled, rebinding the adapter so the
                // current list is shown.
                bindDataToAdapter();
            }
        }.execute(null, null, null);
    }
    /**
     * Drops the first and last characters. For example, the Gson form "\"Blues\"" of the string
     * Blues has seven characters, and substring(1, 6) gives Blues. The input needs at least two
     * characters, or substring throws.
     */
    public String removeChar(String s) {
        int len = s.length();
        return s.substring(1,len-1);
    }
}
