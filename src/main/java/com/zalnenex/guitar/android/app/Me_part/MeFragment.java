/*
 * Shows the user's lessons in a RecyclerView with a header row, and wires the search and settings
 * buttons. onCreateView fills the list at once with a header plus two built-in lessons, then
 * starts TaskTop. Its background step, prepareLesson, rebuilds the list from the lesson sources
 * held in Global: lessonsGp, bought lessons, favorites and demos. It also posts the favorites to a
 * login endpoint and sends a lesson count to Amplitude. onPostExecute then attaches a fresh
 * adapter. The items field links the two phases, because bindDataToAdapter wraps whatever items
 * holds when it is called.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.zalnenex.guitar.android.app.DataLesson;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.HideShowScrollListener;
import com.zalnenex.guitar.android.app.MainActivity;
import com.zalnenex.guitar.android.app.Me_part.Structure.LessonMe_S;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.search.SearchActivity;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MeFragment extends Fragment {
    private String TAG = "MeFragment";

    private View rootView;
    RecyclerView recyclerView;
    /**
     * Reassigned by every bindDataToAdapter call, so it names the adapter most recently set on
     * recyclerView.
     */
    public MeComplexRecyclerViewAdapter adapter;
    private ListMeAdapter listMeAdapter;
    /**
     * Rows for the adapter: the string "HEADER" at index 0, then LessonMe_S entries. getSampleList
     * and prepareLesson replace the whole list rather than editing it in place.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Lessons gathered by prepareLesson before sorting. They are used only to build items and the
     * bought count.
     */
    private List<LessonMe_S> lessonList;
    /**
     * Scratch reference reused while the lists are built; it carries no meaning between calls.
     */
    private LessonMe_S currentLesson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registers this instance as Global's me, overwriting any fragment stored there earlier.
        Global.getInstance().me = this;

        Log.d(TAG, "42 onCreateView");

        // Opening this screen clears the lesson notification count and resets the bottom bar badge
        // to "0".
        Global.getInstance().nbLessonNotification = 0;
        Global.getInstance().mainActivity.createNotificationBottomBar("0");

        rootView = inflater.inflate(R.layout.me_recyclerview, container, false);
        recyclerView = rootView.findViewById(R.id.me_recyclerview);

        ((MainActivity) getActivity()).bottomNavigation.restoreBottomNavigation(true);
        // Locks the host activity to portrait while this screen is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Only the show half reacts: when the listener calls onShow, the bottom navigation is
        // restored. onHide does nothing.
        recyclerView.addOnScrollListener(new HideShowScrollListener() {
            @Override
            public void onHide() { }
            @Override
            public void onShow() {
                ((MainActivity) getActivity()).bottomNavigation.restoreBottomNavigation(true);
            }
        });

        // Puts rows on screen at once (header plus two built-in lessons) before TaskTop has
        // finished.
        items = getSampleList();
        bindDataToAdapter();

        ImageButton searchButton = (ImageButton) rootView.findViewById(R.id.search_me_button);
        ImageView settingButton = (ImageView) rootView.findViewById(R.id.setting_me_button);

        searchButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Started from the application context, which is not an Activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to accept the intent.
                Intent searchActivity = new Intent(Global.getInstance().mainActivity.getApplicationContext(), SearchActivity.class);
                searchActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.getInstance().mainActivity.getApplicationContext().startActivity(searchActivity);
                Global.getInstance().mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        settingButton.setVisibility(View.VISIBLE);

        settingButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                SettingFragment settingFragment = new SettingFragment();
                FragmentManager fragmentManager = Global.getInstance().mainActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Swaps SettingFragment into the main container. Adding the transaction to the
                // back stack lets Back return to this list.
                fragmentTransaction.replace(R.id.frame_container, settingFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        Global.getInstance().isInMyLesson = true;
        Global.getInstance().mainActivity.bottomNavigation.restoreBottomNavigation(true);

        try{
            Log.d(TAG, "MERDE TaskTop");
            // Rebuilds the list off the main thread. If starting the task throws, the error is
            // only logged and the sample list stays on screen.
            new TaskTop().execute("");
        } catch (Exception e){
            Log.e(TAG, "exception asynctask (TaskTop): "+e.toString());
        }

        Global.getInstance().printDataLogin();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Log.d(TAG, "42 onCreate");
    }

    /**
     * One-shot loader: doInBackground runs prepareLesson off the UI thread. onPostExecute then
     * runs on the UI thread and attaches a new adapter over the rebuilt items.
     */
    private class TaskTop extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute(){
            Log.d(TAG, "Test pre execute avant");
            super.onPreExecute();
            Log.d(TAG, "Test pre execute après");
        }
        @Override
        protected String doInBackground(String... params){
            Log.d(TAG, "before prepareLesson");
            prepareLesson();
            return "";
        }
        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);
            Log.d(TAG, "adapter notifyDataSetChanged");
            // The old adapter is notified first, then bindDataToAdapter replaces it with one built
            // from the items prepareLesson left behind. If prepareLesson returned early, items
            // still holds the sample list.
            adapter.notifyDataSetChanged();
            bindDataToAdapter();
        }
    }

    private ArrayList<Object> getSampleList() {
        Log.d(TAG, "getSampleList");
        items = new ArrayList<>();

        items.add("HEADER");

        currentLesson = new LessonMe_S("com.coachguitar.basicsforbeginners1", "https://" + Global.getInstance().locationUrl + "/asset/" +"com.coachguitar.basicsforbeginners1@2x.png");

        items.add(currentLesson);

        currentLesson = new LessonMe_S("com.coachguitar.wonderwalleasy", "https://" + Global.getInstance().locationUrl + "/asset/" +"com.coachguitar.wonderwalleasy@2x.png");

        items.add(currentLesson);

        return items;
    }

    /**
     * Creates a new adapter from the current items and this fragment on each call, then sets it
     * along with a fresh vertical LinearLayoutManager. It needs onCreateView to have set rootView
     * and recyclerView first.
     */
    public void bindDataToAdapter() {
        adapter = new MeComplexRecyclerViewAdapter(items, rootView.getContext(), this, recyclerView);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    }

    /**
     * Gathers lessons in a fixed order: the two built-in lessons, lessonsGp, bought lessons,
     * favorites, then demos. It sorts them by name and writes items as a header row followed by
     * the lessons. On the way it posts the favorites to the server and sends the bought count to
     * Amplitude. It runs on TaskTop's background thread.
     */
    private void prepareLesson() {
        Log.d(TAG, "Thread Run");
        lessonList = new ArrayList<>();

        // The two built-in lessons always come first. Later sources skip basicsforbeginners1 so
        // that it is not listed twice.
        currentLesson = new LessonMe_S("com.coachguitar.basicsforbeginners1", "https://" + Global.getInstance().locationUrl + "/asset/" +"com.coachguitar.basicsforbeginners1@2x.png");

        lessonList.add(currentLesson);

        currentLesson = new LessonMe_S("com.coachguitar.wonderwalleasy", "https://" + Global.getInstance().locationUrl + "/asset/" +"com.coachguitar.wonderwalleasy@2x.png");

        lessonList.add(currentLesson);

        if (Global.getInstance().lessonsGp != null) {
            Log.d(TAG, "lessonGp != null");
            if (Global.getInstance().lessonsGp.length != 0) {
                Log.d(TAG, "lessonGp.length != 0");
                for (int cpt = 0; cpt < Global.getInstance().lessonsGp.length; cpt++) {
                    Log.d(TAG, "test lessonGp: " + Global.getInstance().lessonsGp[cpt]);
                    currentLesson = new LessonMe_S(Global.getInstance().lessonsGp[cpt], "https://" + Global.getInstance().locationUrl + "/asset/" + Global.getInstance().lessonsGp[cpt] + "@2x.png");
                    // Empty ids and the built-in basicsforbeginners1 are skipped, and the
                    // LessonMe_S built just above is then dropped.
                    if (Global.getInstance().lessonsGp[cpt].length() != 0 && !Global.getInstance().lessonsGp[cpt].contentEquals("com.coachguitar.basicsforbeginners1")) {
                        lessonList.add(currentLesson);
                    }
                }
            }
        }

        // Bought lessons are reloaded from DataLesson's "baughtLesson" store and cached in
        // Global.lessonsUser, which the demo step below also reads.
        Global.getInstance().lessonsUser = DataLesson.getInstance().loadArray(Global.getInstance().appContext, "baughtLesson");
        if (Global.getInstance().lessonsUser != null) {
            Log.d(TAG, "lessonUser != null");
            if (Global.getInstance().lessonsUser.size() != 0) {
                Log.d(TAG, "lessonUser.size != 0");
                for (int cpt = 0; cpt < Global.getInstance().lessonsUser.size(); cpt++) {
                    Log.d(TAG, "test lessonUser: " + Global.getInstance().lessonsUser.get(cpt));
                    // Lessons already listed from lessonsGp are skipped, and so is
                    // basicsforbeginners1.
                    if (!DataLesson.getInstance().isInLessonGp(Global.getInstance().lessonsUser.get(cpt))) {
                        currentLesson = new LessonMe_S(Global.getInstance().lessonsUser.get(cpt), "https://" + Global.getInstance().locationUrl + "/asset/" + Global.getInstance().lessonsUser.get(cpt) + "@2x.png");
                        if (!Global.getInstance().lessonsUser.get(cpt).contentEquals("com.coachguitar.basicsforbeginners1")) {
                            lessonList.add(currentLesson);
                        }
                    }
                }
            }
        }

        // The trailing true makes this block run whatever the beginner and premium flags return.
        if (Global.getInstance().getBeginner() || Global.getInstance().getPremium() || true) {

            Log.d(TAG, "fav begin");
            // Favorites are reloaded from storage into Global.lessonsFavorite before they are sent
            // and listed.
            Global.getInstance().lessonsFavorite = DataLesson.getInstance().loadArray(Global.getInstance().appContext, "lessonFavorite");

            PackageManager manager = Global.getInstance().appContext.getPackageManager();
            String packageName = Global.getInstance().appContext.getPackageName();

            Log.i(TAG, "open socialCall");

            PackageInfo info;
            try {
                // The app version is part of the request URL. If it cannot be read, the method
                // returns here, so items is not rebuilt and no Amplitude count is sent.
                info = manager.getPackageInfo(packageName, 0);
            } catch (Exception except) {
                return;
            }

            String version = info.versionName;

            String locale = Locale.getDefault().getLanguage();
            String lang = Locale.getDefault().toString();

            // Simplified and traditional Chinese locales are mapped to script codes. Any other
            // locale sends only its language, so fr_FR gives "fr".
            if (lang.equals("zh_CN")) {
                locale = "zh_Hans";
            } else if (lang.equals("zh_TW")) {
                locale = "zh_Hant";
            }
            final String request = "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/" + locale + "/" + version + "/loginaccount";

            // Joins the favorite ids with commas, so [a, b] gives "a,b". An empty list sends a
            // single "," rather than an empty string.
            String lessonFavs = "";
            for (int i = 0; i < Global.getInstance().lessonsFavorite.size(); i++) {
                if (i != 0) {
                    lessonFavs += ",";
                }
                lessonFavs += Global.getInstance().lessonsFavorite.get(i);
            }
            if (Global.getInstance().lessonsFavorite.size() == 0) {
                lessonFavs = ",";
            }

            JsonObject json = new JsonObject();

            // The empty JsonObject made above is replaced by Global's user JSON, which then
            // receives the favorites_id property.
            json = Global.getInstance().getJsonUser();
            json.addProperty("favorites_id", lessonFavs);

            Global.getInstance().printDataLogin();

            // The favorites are posted only when one of the two mail fields is set. The callback
            // just logs the reply, and the list is built without waiting for it.
            if (Global.getInstance().varIsNotNull(Global.getInstance().mail) || Global.getInstance().varIsNotNull(Global.getInstance().mailF)) {
                Ion.with(Global.getInstance().mainActivity)
                        .load(request)
                        .setJsonObjectBody(json)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                if (result == null) {
                                    Log.e(TAG, "error Ion url: " + request + "result: null");
                                } else {
                                    Log.d(TAG, "loginaccount prepareLesson result: " + result.toString());
                                }
                            }
                        });

                Log.d(TAG, "fav end");

            }

            if (Global.getInstance().lessonsFavorite != null) {
                Log.d(TAG, "lessonsFavorite != null");
                if (Global.getInstance().lessonsFavorite.size() != 0) {
                    Log.d(TAG, "lessonsFavorite.size != 0");
                    for (int cpt = 0; cpt < Global.getInstance().lessonsFavorite.size(); cpt++) {
                        Log.d(TAG, "test lessonFavorite: " + Global.getInstance().lessonsFavorite.get(cpt));
                        currentLesson = new LessonMe_S(Global.getInstance().lessonsFavorite.get(cpt), "https://" + Global.getInstance().locationUrl + "/asset/" + Global.getInstance().lessonsFavorite.get(cpt) + "@2x.png");
                        String isGp = Global.getInstance().lessonsFavorite.get(cpt);
                        // Each non-empty favorite is flagged as a favorite and added. Because
                        // every branch below ends in a true condition, the beginner and premium
                        // checks only change which message is logged.
                        if (isGp.length() != 0) {
                            currentLesson.setFavorite(true);
                            if (Global.getInstance().isBeginnerLesson(isGp)) {
                                Log.d(TAG, "isBeginnerLesson true");
                                if (Global.getInstance().getBeginner()) {
                                    lessonList.add(currentLesson);
                                    Log.d(TAG, "is beginnerLesson true / beginner");
                                } else if (Global.getInstance().getPremium() || true) {
                                    Log.d(TAG, "is beginnerLesson true / premium");
                                    lessonList.add(currentLesson);
                                }
                            } else {
                                Log.d(TAG, "isBeginnerLesson false");
                                if (Global.getInstance().getPremium() || true) {
                                    Log.d(TAG, "is beginnerLesson false / premium");
                                    lessonList.add(currentLesson);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (Global.getInstance().lessonsDemo != null && Global.getInstance().lessonsDemo.size() != 0) {
            Log.d(TAG, "lessonDemo not empty");
            for (int cpt = 0; cpt < Global.getInstance().lessonsDemo.size(); cpt++) {
                Log.d(TAG, "testDemo lessonGp: " + Global.getInstance().lessonsDemo.get(cpt));
                currentLesson = new LessonMe_S(Global.getInstance().lessonsDemo.get(cpt), "https://" + Global.getInstance().locationUrl + "/asset/" + Global.getInstance().lessonsDemo.get(cpt) + "@2x.png");

                if (Global.getInstance().lessonsDemo.get(cpt).length() != 0) {
                    currentLesson.setDemo(true);
                }

                // isAdd becomes true when the demo lesson is already present from another source;
                // in that case it is not added.
                boolean isAdd = false;

                // test if demo lesson already add in lesson user
                if (Global.getInstance().lessonsUser != null) {
                    for (int cpt2 = 0; cpt2 < Global.getInstance().lessonsUser.size() && !isAdd; cpt2++) {
                        if (Global.getInstance().lessonsUser.get(cpt2).contentEquals(Global.getInstance().lessonsDemo.get(cpt))) {
                            Log.d(TAG, "Demo doublon User: " + Global.getInstance().lessonsUser.get(cpt2));
                            isAdd = true;
                        }
                    }
                }
                // test if demo lesson already add in lesson Gp
                if (Global.getInstance().lessonsGp != null) {
                    for (int cpt2 = 0; cpt2 < Global.getInstance().lessonsGp.length; cpt2++) {
                        if (Global.getInstance().lessonsGp[cpt2].contentEquals(Global.getInstance().lessonsDemo.get(cpt))) {
                            Log.d(TAG, "Demo doublon Gp: " + Global.getInstance().lessonsGp[cpt2]);
                            isAdd = true;
                            break;
                        }
                    }
                }
                // wonderwalleasy is always one of the two built-in lessons, so its demo entry is
                // skipped.
                if (Global.getInstance().lessonsDemo.get(cpt).contentEquals("com.coachguitar.wonderwalleasy")) {
                    isAdd = true;
                }
                if (!isAdd) {
                    currentLesson.setDemo(true);
                    lessonList.add(currentLesson);
                }
            }
        }

        // Sorts by name, ignoring case. The header row is added only after sorting, so it stays
        // first.
        Collections.sort(lessonList, new Comparator<LessonMe_S>() {
            @Override
            public int compare(LessonMe_S lhs, LessonMe_S rhs) {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });

        // Counts every entry beyond the two built-in lessons, favorites and demos included, so 5
        // entries give 3.
        int lesson_bought = lessonList.size() - 2;
        final Identify identify = new Identify().set("P_NUMBER_LESSON_BOUGHT_COUNT", lesson_bought);
        Amplitude.getInstance().identify(identify);

        Log.d(TAG, "FINISH APPEL API");
        // items is rebuilt from scratch: "HEADER" at index 0, then each sorted lesson, so
        // items.size() equals lessonList.size() + 1.
        items = new ArrayList<>();

        items.add("HEADER");

        Log.d(TAG, "MeFragment lessonList size: " + lessonList.size());
        for (int i = 0; i < lessonList.size(); i++) {
            items.add(lessonList.get(i));
        }
        Log.d(TAG, "MeFragment items size: " + items.size());
    }

}
