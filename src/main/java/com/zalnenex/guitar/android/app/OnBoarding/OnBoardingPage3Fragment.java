/*
 * Builds the third onboarding page. It reads the saved level from preferences, picks one of four
 * fixed lesson-id tables and matches each id against the shared lesson list in Global, then shows
 * the result in a three-column grid whose adapter also receives the next button. The same
 * selection runs in onCreateView and again whenever setMenuVisibility reports the page visible, so
 * a level picked on an earlier page is applied. When next is pressed after a choice, it posts
 * account fields and the chosen demo to a login endpoint through Ion, merges any demo ids the
 * server returns into Global.lessonsDemo and saves them, adds the chosen demo locally, logs an
 * analytics event and opens LogInActivity. Global holds all shared state: the lesson list, the
 * account fields, the favorites and the onboarding activity itself.
 */
package com.zalnenex.guitar.android.app.OnBoarding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplitude.api.Amplitude;
import com.zalnenex.guitar.android.app.DataLesson;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no lesson data of its own; each build reads Global and replaces the adapter.
 */
public class OnBoardingPage3Fragment extends Fragment {

    /**
     * Replaced on every level selection; it keeps its previous value (null on the first build)
     * when levelUser is outside 1 to 4.
     */
    private onBoardingAdapter adapter;
    private RecyclerView rv;
    /**
     * Public and handed to the adapter, which can act on the button; its click listener is set in
     * onCreateView.
     */
    public Button next;

    // Lessons by difficulties
    private String[] beginnerTab = {"com.coachguitar.letitbeeasy", "com.coachguitar.angieeasy", "com.coachguitar.backinblackeasy",
            "com.coachguitar.californicationeasy", "com.coachguitar.helloeasy", "com.coachguitar.houseoftherisingsun",
            "com.coachguitar.imagineeasy", "com.coachguitar.knockinonheavensdoor_easy", "com.coachguitar.lithiumeasy",
            "com.coachguitar.nothingelsematterseasy", "com.coachguitar.nowomannocryeasy", "com.coachguitar.smellsliketeenspiriteasy",
            "com.coachguitar.sweethomealabamaeasy", "com.coachguitar.whatdoyoumeaneasy", "com.coachguitar.wonderwalleasy"};

    /**
     * Used for level 2, while beginnerTab above serves level 1; each table holds 15 full ids
     * compared against the prefix plus a lesson's getmId().
     */
    private String[] easyTab = {"com.coachguitar.aintnosunshine", "com.coachguitar.californiadreamin", "com.coachguitar.countingstars",
            "com.coachguitar.happy", "com.coachguitar.heytheredelilah", "com.coachguitar.hohey", "com.coachguitar.iloverocknroll",
            "com.coachguitar.overtherainbow", "com.coachguitar.personaljesus", "com.coachguitar.shouldistayorshouldigo",
            "com.coachguitar.staywithme", "com.coachguitar.sundaybloodysunday", "com.coachguitar.talkinboutarevolution",
            "com.coachguitar.thedockofthebay", "com.coachguitar.themanwhosoldtheworld"};

    /**
     * Used for level 3.
     */
    private String[] mediumTab = {"com.coachguitar.angie", "com.coachguitar.cantstop", "com.coachguitar.creep", "com.coachguitar.dontspeak",
            "com.coachguitar.folsomprisonblues", "com.coachguitar.gamesofthrones", "com.coachguitar.getlucky", "com.coachguitar.givealittlebit",
            "com.coachguitar.hittheroadjack", "com.coachguitar.horsewithnoname", "com.coachguitar.imagine", "com.coachguitar.kashmir",
            "com.coachguitar.layla", "com.coachguitar.satisfaction", "com.coachguitar.wholelottalove"};

    /**
     * Used for level 4.
     */
    private String[] hardTab = {"com.coachguitar.areyougonnagomyway", "com.coachguitar.cryin", "com.coachguitar.fadetoblack",
            "com.coachguitar.hallelujah", "com.coachguitar.heyjoe", "com.coachguitar.johnnybgoode", "com.coachguitar.killinginthename",
            "com.coachguitar.masterblasterjammin", "com.coachguitar.moneyfornothing", "com.coachguitar.roxanne", "com.coachguitar.shapeofmyheart",
            "com.coachguitar.smellliketeenspirit", "com.coachguitar.snow", "com.coachguitar.solo.sultanofswing", "com.coachguitar.tearsinheaven"};

    private String TAG = "OnBoardingPage3Fragment";

    /**
     * Inflates the page, builds the grid for the saved level, wires the back and next buttons, and
     * marks onboarding as finished in preferences.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.onboarding_page3_fragment, container, false);

        // Tells the onboarding activity which page is showing; the back click and
        // setMenuVisibility set the same value.
        Global.getInstance().onBoardingActivity.pages = 3;

        //Get learning path value
        int levelUser = Global.getInstance().getPreferences().getInt("levelUser", 0);
        // A missing key gives 0, which matches none of the four branches below.
        Log.d(TAG, "levelUser: " + levelUser);
        // Stored in the field so that setMenuVisibility and this method select from the same
        // value.
        levelUserV = levelUser;
        Log.d(TAG, "levelUserV: " + levelUserV);


        rv = (RecyclerView) v.findViewById(R.id.recyclerview_card_vertical);

        // Next button to log in-up
        next = (Button) v.findViewById(R.id.onboarding4_button_next);

        // Check which learning path the user selected
        if (levelUserV == 1) {
            // Each id in the table is looked up in Global.listLessons, and the resulting list
            // keeps the table's order and length.
            ArrayList<LessonInfoApi_S> listDemo;
            LessonInfoApi_S tmp;
            listDemo = new ArrayList<>();
            // Add lesson to the RecyclingView
            for (int i = 0; i < beginnerTab.length; i++) {
                tmp = new LessonInfoApi_S();
                for (int j = 0; j < Global.getInstance().listLessons.size(); j++) {
                    // Example: a lesson whose getmId() is "angie" becomes the prefix plus "angie",
                    // which equals mediumTab[0].
                    if (("com.coachguitar." + Global.getInstance().listLessons.get(j).getmId()).contentEquals(beginnerTab[i])) {
                        tmp = Global.getInstance().listLessons.get(j);
                        // Setting j to the size ends the scan, so the first matching lesson wins.
                        j = Global.getInstance().listLessons.size();
                    }
                }
                // When no lesson matched, the fresh empty LessonInfoApi_S is added instead, so the
                // grid still gets 15 cells.
                listDemo.add(tmp);
            }
            // The adapter receives the RecyclerView and the next button as well as the list.
            adapter = new onBoardingAdapter(getActivity().getApplicationContext(), listDemo, rv, next);
        } else if (levelUserV == 2) {
            // Same lookup as level 1, over easyTab.
            ArrayList<LessonInfoApi_S> listDemo;
            LessonInfoApi_S tmp;
            listDemo = new ArrayList<>();
            // Add lesson to the RecyclingView
            for (int i = 0; i < easyTab.length; i++) {
                tmp = new LessonInfoApi_S();
                for (int j = 0; j < Global.getInstance().listLessons.size(); j++) {
                    if (("com.coachguitar." + Global.getInstance().listLessons.get(j).getmId()).contentEquals(easyTab[i])) {
                        tmp = Global.getInstance().listLessons.get(j);
                        j = Global.getInstance().listLessons.size();
                    }
                }
                listDemo.add(tmp);
            }
            adapter = new onBoardingAdapter(getActivity().getApplicationContext(), listDemo, rv, next);
        } else if (levelUserV == 3) {
            // Same lookup as level 1, over mediumTab.
            ArrayList<LessonInfoApi_S> listDemo;
            LessonInfoApi_S tmp;
            listDemo = new ArrayList<>();
            // Add lesson to the RecyclingView
            for (int i = 0; i < mediumTab.length; i++) {
                tmp = new LessonInfoApi_S();
                for (int j = 0; j < Global.getInstance().listLessons.size(); j++) {
                    if (("com.coachguitar." + Global.getInstance().listLessons.get(j).getmId()).contentEquals(mediumTab[i])) {
                        tmp = Global.getInstance().listLessons.get(j);
                        j = Global.getInstance().listLessons.size();
                    }
                }
                listDemo.add(tmp);
            }
            adapter = new onBoardingAdapter(getActivity().getApplicationContext(), listDemo, rv, next);
        } else if (levelUserV == 4) {
            // Same lookup as level 1, over hardTab.
            ArrayList<LessonInfoApi_S> listDemo;
            LessonInfoApi_S tmp;
            listDemo = new ArrayList<>();
            // Add lesson to the RecyclingView
            for (int i = 0; i < hardTab.length; i++) {
                tmp = new LessonInfoApi_S();
                for (int j = 0; j < Global.getInstance().listLessons.size(); j++) {
                    if (("com.coachguitar." + Global.getInstance().listLessons.get(j).getmId()).contentEquals(hardTab[i])) {
                        tmp = Global.getInstance().listLessons.get(j);
                        j = Global.getInstance().listLessons.size();
                    }
                }
                listDemo.add(tmp);
            }
            adapter = new onBoardingAdapter(getActivity().getApplicationContext(), listDemo, rv, next);
        }
        // Runs even if no branch matched, in which case the RecyclerView receives the existing
        // adapter value.
        bindDataToAdapter();


        // The whole layout acts as the back button, not only an icon inside it.
        LinearLayout btnBackLayout = (LinearLayout) v.findViewById(R.id.on_boarding_page4_Back);

        // Back button to go to previous screen
        btnBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onclickBack");
                // The page number is set before onBackPressed so that the activity's back handling
                // sees page 3.
                Global.getInstance().onBoardingActivity.pages = 3;
                Global.getInstance().onBoardingActivity.onBackPressed();
            }
        });

        // Next button click
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Presses before the onboarding activity sets choiceDone do nothing.
                if (Global.getInstance().onBoardingActivity.choiceDone) {

                    final String request;

                    // The app's versionName is read to build the request path.
                    PackageManager manager = Global.getInstance().appContext.getPackageManager();
                    Log.i(TAG, "open socialCall");
                    PackageInfo info = null;
                    try {
                        info = manager.getPackageInfo(Global.getInstance().appContext.getPackageName(), 0);
                    } catch (Exception e) {
                        // If the package lookup fails, the click ends here with no request, no
                        // demo update and no navigation.
                        return;
                    }

                    String appVersion = info.versionName;
                    String lang = Locale.getDefault().getLanguage();
                    String all = Locale.getDefault().toString();
                    // Only these two full locales are remapped; for example zh_CN sends "zh_Hans",
                    // while fr_FR sends just the language code "fr".
                    if (all.equals("zh_CN")) {
                        lang = "zh_Hans";
                    } else if (all.equals("zh_TW")) {
                        lang = "zh_Hant";
                    }
                    // The path is locationUrl, then /api/ws/guitar/android_v2/, then the language,
                    // then versionName, then /loginaccount.
                    request = "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/" + lang + "/" + appVersion + "/loginaccount";

                    // Favorites are joined with commas, for example ["a","b"] gives "a,b"; an
                    // empty list gives a single ",".
                    String listFavorite = "";

                    // Retrieve user's favorite
                    for (int i = 0; i < Global.getInstance().lessonsFavorite.size(); i++) {
                        if (i != 0) {
                            listFavorite = listFavorite + ",";
                        }
                        listFavorite = listFavorite + Global.getInstance().lessonsFavorite.get(i);
                    }
                    // If no favorite
                    if (Global.getInstance().lessonsFavorite.size() == 0) {
                        listFavorite = ",";
                    }

                    // cg_id is read on its own and is not part of the account choice below.
                    String cg_id = Global.getInstance().cg_id;
                    String gp_id;
                    String fb_id;
                    String email;
                    String name;
                    String user_avatar_url;

                    // Use the Google account data, else the Facebook one
                    if (Global.getInstance().mail != null && !Global.getInstance().mail.isEmpty()) {
                        // A non-empty mail selects the gp_id set; otherwise a non-empty mailF
                        // selects the idF set; if neither is present, every field is empty.
                        gp_id = Global.getInstance().gp_id;
                        fb_id = "";
                        name = Global.getInstance().name;
                        email = Global.getInstance().mail;
                        user_avatar_url = Global.getInstance().userPhoto;
                    } else if (Global.getInstance().mailF != null && !Global.getInstance().mailF.isEmpty()) {
                        gp_id = "";
                        fb_id = Global.getInstance().idF;
                        name = Global.getInstance().nameF;
                        email = Global.getInstance().mailF;
                        user_avatar_url = Global.getInstance().userPhotoF;

                    } else {
                        gp_id = "";
                        fb_id = "";
                        name = "";
                        email = "";
                        user_avatar_url = "";
                    }
                    // Fields taken from Global may be null, so each one is checked before it is
                    // logged.
                    if (name != null)
                        Log.d(TAG, "socialCall name: " + name);
                    if (cg_id != null)
                        Log.d(TAG, "socialCall cg_id: " + cg_id);
                    if (gp_id != null)
                        Log.d(TAG, "socialCall gp_id: " + gp_id);
                    if (fb_id != null)
                        Log.d(TAG, "socialCall fb_id: " + fb_id);
                    if (email != null)
                        Log.d(TAG, "socialCall email: " + email);
                    if (user_avatar_url != null)
                        Log.d(TAG, "socialCall avatar_url: " + user_avatar_url);
                    Log.d(TAG, "socialCall: " + listFavorite);
                    // Add data and create the body in JSON
                    JsonObject body = new JsonObject();
                    // A field is sent only if it is non-null, not the literal text "null" and not
                    // empty, so a name of "null" leaves the key out of the body.
                    if (name != null && !name.contentEquals("null") && name.length() != 0) {
                        Log.d(TAG, "socialCall name: " + name);
                        body.addProperty("name", name);
                    }
                    // CG_ID
                    if (cg_id != null && !cg_id.contentEquals("null") && cg_id.length() != 0) {
                        Log.d(TAG, "socialCall name: " + cg_id);
                        body.addProperty("cg_id", cg_id);
                    }
                    // GP_ID
                    if (gp_id != null && !gp_id.contentEquals("null") && gp_id.length() != 0) {
                        Log.d(TAG, "socialCall name: " + gp_id);
                        body.addProperty("gp_id", gp_id);
                    }
                    // FB_ID
                    if (fb_id != null && !fb_id.contentEquals("null") && fb_id.length() != 0) {
                        Log.d(TAG, "socialCall name: " + fb_id);
                        body.addProperty("fb_id", fb_id);
                    }
                    // Email/nothing
                    if (email != null && !email.contentEquals("null") && email.length() != 0) {
                        Log.d(TAG, "socialCall name: " + email);
                        body.addProperty("email", email);
                    }
                    // User photo's url
                    if (user_avatar_url != null && !user_avatar_url.contentEquals("null") && user_avatar_url.length() != 0) {
                        Log.d(TAG, "socialCall name: " + user_avatar_url);
                        body.addProperty("avatar_url", user_avatar_url);
                    }
                    // "id" always carries the literal text "cg_id", and "level" is always "0"; the
                    // next line sends demos_id as the prefix plus choiceLesson.
                    body.addProperty("id", "cg_id");
                    body.addProperty("level", "0");
                    // Add demo =  current lesson
                    body.addProperty("demos_id", "com.coachguitar." + Global.getInstance().onBoardingActivity.choiceLesson);
                    // The server call is made only when cg_id is usable; otherwise the flow goes
                    // straight to the local demo update. Ion runs asynchronously, so the code
                    // after this block does not wait for the reply.
                    if(cg_id != null && !cg_id.isEmpty() && !cg_id.contentEquals("null")) {
                        // The request uses the onboarding activity as its context rather than this
                        // fragment.
                        Ion.with(Global.getInstance().onBoardingActivity)
                                .load(request)
                                .setJsonObjectBody(body)
                                .asJsonObject()
                                // run a callback on completion
                                .setCallback(new FutureCallback<JsonObject>() {
                                    @Override
                                    public void onCompleted(Exception e, JsonObject result) {
                                        // A null result is logged both here and again below before
                                        // the branches are checked.
                                        if (result == null) {
                                            Log.e(TAG, "error Ion url: " + request + "result: null");
                                        }
                                        Log.w(TAG, "restore begin");
                                        // print logs to know the status
                                        if (result == null) {
                                            Log.e(TAG, "error Ion url: " + request + "result: null");
                                        }
                                        if (e != null) {
                                            Log.i(TAG, "socialCall : there was an exception");
                                            e.printStackTrace();

                                            // A failed call sets splashScreenSocialCallB, and
                                            // lessonsDemo is left unchanged.
                                            Global.getInstance().splashScreenSocialCallB = true;
                                        } else if (result != null) {

                                            Log.d(TAG, "resultAPI: " + result.toString());

                                            // demos_id is read from inside the "api" object. If
                                            // "api" is missing, tmpFav stays null and nothing is
                                            // merged.
                                            JsonElement body = result.get("api");
                                            JsonElement tmpFav = null;
                                            tmpFav = result.get("api");
                                            if (body != null) {
                                                tmpFav = body.getAsJsonObject().get("demos_id");
                                            }
                                            // An empty-object value "{}" is skipped; any other
                                            // value is read as a string.
                                            if (tmpFav != null && !tmpFav.toString().equals("{}")) {
                                                if (tmpFav != null) {
                                                    String tmp = tmpFav.getAsString();
                                                    Log.d(TAG, "tmpDemo: " + tmp);
                                                    // A value of "a,b" splits into ["a","b"], and each
                                                    // part is merged separately.
                                                    String[] allLessonsDemo2 = tmpFav.getAsString().split(",");

                                                    // Add the elements to the lessons they are part of
                                                    if (Global.getInstance().lessonsDemo == null) {
                                                        // The list is created here because the callback can
                                                        // run before the local update below has created it.
                                                        Global.getInstance().lessonsDemo = new ArrayList<>();
                                                    }
                                                    for (int i = 0; i < allLessonsDemo2.length; i++) {

                                                        // An id is added only when it is in neither
                                                        // lessonsDemo nor lessonsGp. Because added ids enter
                                                        // lessonsDemo, a repeat within the same reply is
                                                        // also skipped.
                                                        boolean bHere = false;
                                                        if (Global.getInstance().lessonsDemo != null) {

                                                            for (int j = 0; j < Global.getInstance().lessonsDemo.size(); j++) {
                                                                if (allLessonsDemo2[i].contentEquals(Global.getInstance().lessonsDemo.get(j))) {
                                                                    bHere = true;
                                                                }
                                                            }
                                                        }
                                                        if (Global.getInstance().lessonsGp != null) {
                                                            for (int j = 0; j < Global.getInstance().lessonsGp.length; j++) {
                                                                if (allLessonsDemo2[i].contentEquals(Global.getInstance().lessonsGp[j])) {
                                                                    bHere = true;
                                                                }
                                                            }
                                                        }
                                                        if (!bHere) {
                                                            Global.getInstance().lessonsDemo.add(allLessonsDemo2[i]);
                                                        }
                                                    }
                                                    if (Global.getInstance().lessonsDemo != null) {
                                                        // The merged list is saved under "lessonDemo" from
                                                        // inside the callback, so the save follows the
                                                        // server reply.
                                                        DataLesson.getInstance().saveArray(Global.getInstance().lessonsDemo, Global.getInstance().appContext, "lessonDemo");


                                                        for (int i = 0; i < Global.getInstance().lessonsDemo.size(); i++) {
                                                            Log.d(TAG, "lessonDemo: " + Global.getInstance().lessonsDemo.get(i));

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });

                        // Logged as soon as the request is scheduled, not when it completes.
                        Log.d(TAG, "demo end");
                    }

                    // Add demo lesson to the lessonsDemo list
                    if (Global.getInstance().lessonsDemo != null) {
                        // The chosen demo is added locally whatever happens with the server; the
                        // scan prevents a duplicate if the id is already present.
                        boolean present = false;
                        for (int i = 0; i < Global.getInstance().lessonsDemo.size(); i++) {
                            Log.d(TAG, "lesson demo" + i + ": " + Global.getInstance().lessonsDemo.get(i));
                            if (Global.getInstance().lessonsDemo.get(i).contentEquals("com.coachguitar." + Global.getInstance().onBoardingActivity.choiceLesson)) {
                                present = true;
                            }
                        }

                        if (!present) {
                            Global.getInstance().lessonsDemo.add("com.coachguitar." + Global.getInstance().onBoardingActivity.choiceLesson);
                        }
                    } else {
                        // With no list yet, a new one is created holding only the chosen demo.
                        Global.getInstance().lessonsDemo = new ArrayList<>();
                        Global.getInstance().lessonsDemo.add("com.coachguitar." + Global.getInstance().onBoardingActivity.choiceLesson);
                    }

                    // Send next event to Amplitude
                    JSONObject prop = new JSONObject();
                    // A JSONException is ignored, so the event is still logged with whatever
                    // properties were set.
                    try {
                        prop.put("P_NAME_DEMO", "com.coachguitar." + Global.getInstance().onBoardingActivity.choiceLesson);
                    } catch (JSONException exception) {
                    }
                    // The event fires before navigation and does not depend on the server call.
                    Amplitude.getInstance().logEvent("A_ONBOARDING_3_NEXT", prop);

                    // Go to log in/ sign up page
                    Intent i = new Intent(getActivity().getApplicationContext(), LogInActivity.class);

                    // NEW_TASK goes with the application context used to build the Intent.
                    // CLEAR_TOP removes activities above an existing LogInActivity in the task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(i);
                }
            }
        });

        // onboardingFinish is written each time the view is created, before next is pressed;
        // apply() saves it asynchronously.
        SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
        editor.putInt("onboardingFinish", 1);
        editor.apply();

        return v;
    }

    /**
     * Lays out the current adapter in three columns, so the 15 lessons of any table form 5 rows.
     */
    private void bindDataToAdapter() {
        Log.d(TAG, "bindDataTo Adapter");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity().getApplicationContext(), 3);
        rv.setLayoutManager(gridLayoutManager);
        // Fixed size tells the RecyclerView that adapter changes do not resize it, which skips
        // some layout passes.
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
    }

    /**
     * Defaults to 0 until onCreateView or setMenuVisibility reads the preference.
     */
    private int levelUserV = 0;

    /**
     * Adds only logging; the lifecycle behaviour comes from the superclass.
     */
    public void onStart() {

        Log.d(TAG, "test onStart");


        super.onStart();
    }

    /**
     * Logs before and after the superclass call and changes nothing else.
     */
    public void onResume() {

        Log.d(TAG, "test onResume");


        super.onResume();
        Log.d(TAG, "test onResume");

    }

    // Called when the page becomes visible
    @Override
    public void setMenuVisibility(boolean menuVisible) {

        // The superclass is called first so that the fragment records the visibility state.
        super.setMenuVisibility(menuVisible);
        // The grid is rebuilt only when the page becomes visible; hiding it changes nothing.
        if (menuVisible) {
            // update the info for learning path selection
            Global.getInstance().onBoardingActivity.pages = 3;

            // Read again because the level may have changed on an earlier page since the view was
            // created.
            int levelUser = Global.getInstance().getPreferences().getInt("levelUser", 0);
            Log.d(TAG, "levelUser: " + levelUser);
            levelUserV = levelUser;
            Log.d(TAG, "levelUserV: " + levelUserV);

            // Check which learning path the user selected
            if (levelUserV == 1) {
                ArrayList<LessonInfoApi_S> listDemo;
                LessonInfoApi_S tmp;
                listDemo = new ArrayList<>();
                // Add lesson to the RecyclingView
                for (int i = 0; i < beginnerTab.length; i++) {
                    tmp = new LessonInfoApi_S();
                    for (int j = 0; j < Global.getInstance().listLessons.size(); j++) {
                        if (("com.coachguitar." + Global.getInstance().listLessons.get(j).getmId()).contentEquals(beginnerTab[i])) {
                            tmp = Global.getInstance().listLessons.get(j);
                            j = Global.getInstance().listLessons.size();
                        }
                    }
                    listDemo.add(tmp);
                }
                // The adapter receives the current rv and next fields, which onCreateView assigns.
                adapter = new onBoardingAdapter(getActivity().getApplicationContext(), listDemo, rv, next);
            } else if (levelUserV == 2) {
                ArrayList<LessonInfoApi_S> listDemo;
                LessonInfoApi_S tmp;
                listDemo = new ArrayList<>();
                // Add lesson to the RecyclingView
                for (int i = 0; i < easyTab.length; i++) {
                    tmp = new LessonInfoApi_S();
                    for (int j = 0; j < Global.getInstance().listLessons.size(); j++) {
                        if (("com.coachguitar." + Global.getInstance().listLessons.get(j).getmId()).contentEquals(easyTab[i])) {
                            tmp = Global.getInstance().listLessons.get(j);
                            j = Global.getInstance().listLessons.size();
                        }
                    }
                    listDemo.add(tmp);
                }
                // Same lookup as level 1, over easyTab.
                adapter = new onBoardingAdapter(getActivity().getApplicationContext(), listDemo, rv, next);
            } else if (levelUserV == 3) {
                ArrayList<LessonInfoApi_S> listDemo;
                LessonInfoApi_S tmp;
                listDemo = new ArrayList<>();
                // Add lesson to the RecyclingView
                for (int i = 0; i < mediumTab.length; i++) {
                    tmp = new LessonInfoApi_S();
                    for (int j = 0; j < Global.getInstance().listLessons.size(); j++) {
                        if (("com.coachguitar." + Global.getInstance().listLessons.get(j).getmId()).contentEquals(mediumTab[i])) {
                            tmp = Global.getInstance().listLessons.get(j);
                            j = Global.getInstance().listLessons.size();
                        }
                    }
                    listDemo.add(tmp);
                }
                // Same lookup as level 1, over mediumTab.
                adapter = new onBoardingAdapter(getActivity().getApplicationContext(), listDemo, rv, next);
            } else if (levelUserV == 4) {
                ArrayList<LessonInfoApi_S> listDemo;
                LessonInfoApi_S tmp;
                listDemo = new ArrayList<>();
                // Add lesson to the RecyclingView
                for (int i = 0; i < hardTab.length; i++) {
                    tmp = new LessonInfoApi_S();
                    for (int j = 0; j < Global.getInstance().listLessons.size(); j++) {
                        if (("com.coachguitar." + Global.getInstance().listLessons.get(j).getmId()).contentEquals(hardTab[i])) {
                            tmp = Global.getInstance().listLessons.get(j);
                            j = Global.getInstance().listLessons.size();
                        }
                    }
                    listDemo.add(tmp);
                }

                // Same lookup as level 1, over hardTab.
                adapter = new onBoardingAdapter(getActivity().getApplicationContext(), listDemo, rv, next);
            }
            // Rebinds the grid to the adapter just built, or to the existing one when the level is
            // outside 1 to 4.
            bindDataToAdapter();
        }
    }
}
