/*
 * Runs one background job on the shared thread pool, chosen by the nameFiles and nbrAsync pair
 * given at construction. The jobs are: loading the shop catalogue, the artist list or the home
 * sections; logging the stored account in or registering it; switching the connectivity state; or
 * restoring purchases. Most jobs start an Ion request whose callback parses the reply into the
 * Global singleton and then sets a Global boolean. call() sets that boolean to false first and
 * sleeps in 250 ms steps until it turns true, so every callback path has to set its flag, because
 * the wait loops have no timeout. When the job is done, call() sends a message to the pool
 * manager, which it holds by weak reference.
 */
package com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.android.vending.billing.IInAppBillingService;
import com.zalnenex.guitar.android.app.DataLesson;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.MainActivity;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.Artist_S;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.MyGoogleApiClient_Singleton;
import com.zalnenex.guitar.android.app.OnBoarding.SignUpFragment;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util;
import com.zalnenex.guitar.android.app.search.structure.SearchArray_S;
import com.zalnenex.guitar.android.app.search.structure.SearchString_S;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance serves one job. The re-entry guard and the collected artist names are per-instance
 * fields, so they do not carry over between instances, while everything the jobs produce is shared
 * through Global.
 */
public class CustomCallable implements Callable {

    private String TAG = "CustomCallable";

    /**
     * Re-entry guard for SplashScreenShop: true while a shop request from this instance is in
     * flight. The shop callback and the RegisterCall exception path set it back to false.
     */
    Boolean listLessonInfoB = false;
    /**
     * Artist names gathered by parseJsonArtistName in the order the JSON walk meets them.
     * SplashScreenArtist looks up the y-th artists entry under the y-th name in this list.
     */
    ArrayList<String> artistName = new ArrayList<>();
    /**
     * Item ids read from the billing service in restore: first the subscription list, then
     * replaced by the in-app list and extended with lessonsGp ids.
     */
    ArrayList<String> ownedList;
    /**
     * Job group matched in call(): SplashScreen, MainActivity, LogInActivity or Restore.
     */
    private String nameFiles;
    /**
     * Job number within the group: SplashScreen uses 1 to 6, MainActivity 1 to 4, LogInActivity 1
     * and 2, and Restore only 1.
     */
    private int nbrAsync;
    /**
     * A weak reference, so a queued or running callable does not keep the pool manager alive.
     * call() checks both the reference and its target before sending.
     */
    private WeakReference<CustomThreadPoolManager> mCustomThreadPoolManagerWeakReference;
    /**
     * Bundle returned by the billing service's getPurchases in restore, read for its item and
     * purchase data lists.
     */
    private Bundle inAppPurchases;
    public IInAppBillingService mService;

    /**
     * Creates a job that call() dispatches by this name and number; for example, ("SplashScreen",
     * 3) loads the home sections.
     */
    public CustomCallable(String nameFiles, int nbrAsync) {
        this.nameFiles = nameFiles;
        this.nbrAsync = nbrAsync;
    }

    /**
     * A job with number -1 matches none of the branches in call(), so running it only sends the
     * completion message.
     */
    public CustomCallable() {
        this.nameFiles = "";
        this.nbrAsync = -1;
    }

    /**
     * Runs the selected job on a pool thread and returns null; the outcome lives in Global and in
     * the UI message. Each waiting branch clears its flag, starts the request, raises
     * counterAsyncCC while it sleeps, and lowers it once the flag is set, so counterAsyncCC counts
     * the jobs still waiting.
     */
    @Override
    public Object call() throws Exception {
        try {
            Message message;
            // Thread.interrupted() also clears the interrupt status. Throwing here lands in the
            // catch below, which ends the job before any work and without a message.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }

            // When notInApplication is set, no job runs, but the manager still gets a message
            // saying the job was skipped.
            if (!Global.getInstance().notInApplication) {
                Log.d(TAG, "nameFiles: " + nameFiles + "| nbrAsync: " + nbrAsync);
                Log.d(TAG, "begin AsyncTask -> nameFiles: " + nameFiles + " | nbrAsync: " + nbrAsync);


                // SplashScreen jobs: 1 shop catalogue, 2 artists, 3 home sections, 4 account
                // login, 5 offline state and 6 online state.
                if ((this.nameFiles.contentEquals("SplashScreen")) && (this.nbrAsync == 1)) {
                    // The flag is cleared before the request starts, so a true value left by an
                    // earlier run cannot end the wait below too early.
                    Global.getInstance().splashScreenShopB = false;
                    SplashScreenShop();
                    // Raised only after the request has been started, so it counts jobs waiting on
                    // a callback; the decrement after the loop brings it back.
                    Global.getInstance().counterAsyncCC++;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    // wait for the task to finish
                    while (!Global.getInstance().splashScreenShopB) {
                        // Polls every 250 ms. The loop ends only when the shop callback sets
                        // splashScreenShopB, which it does on success and on a network exception.
                        Thread.sleep(250);
                    }
                    Global.getInstance().counterAsyncCC--;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);

                    Log.d(TAG, "End AsyncTask splashScreenShopB 1");

                } else if ((this.nameFiles.contentEquals("SplashScreen")) && (this.nbrAsync == 2)) {
                    // Same wait pattern for the artist list. SplashScreenArtist's callback sets
                    // splashScreenArtistB on both its exception and success paths.
                    Global.getInstance().splashScreenArtistB = false;
                    SplashScreenArtist();
                    Global.getInstance().counterAsyncCC++;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    while (!Global.getInstance().splashScreenArtistB) {
                        Thread.sleep(250);
                    }
                    Global.getInstance().counterAsyncCC--;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);

                    Log.d(TAG, "End AsyncTask splashScreenArtistB 2");

                } else if ((this.nameFiles.contentEquals("SplashScreen")) && (this.nbrAsync == 3)) {
                    // Home sections. splashScreenHomeB is set by SplashScreenHome's callback when
                    // the request fails or when parsing is finished.
                    Global.getInstance().splashScreenHomeB = false;
                    SplashScreenHome();
                    Global.getInstance().counterAsyncCC++;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    while (!Global.getInstance().splashScreenHomeB) {
                        Thread.sleep(250);
                    }

                    Global.getInstance().counterAsyncCC--;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);

                    Log.d(TAG, "End AsyncTask splashScreenHomeB 3");

                } else if ((this.nameFiles.contentEquals("SplashScreen")) && (this.nbrAsync == 4)) {
                    // Account login. This job's own name and number are passed along, so
                    // SplashScreenSocialCall treats it as a splash-screen caller and not as the
                    // login screen.
                    Global.getInstance().splashScreenSocialCallB = false;
                    SplashScreenSocialCall(nameFiles, nbrAsync);
                    Global.getInstance().counterAsyncCC++;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    while (!Global.getInstance().splashScreenSocialCallB) {
                        Thread.sleep(250);
                    }

                    Global.getInstance().counterAsyncCC--;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    Log.d(TAG, "End AsyncTask splashScreenSocialCallB 4");
                } else if ((this.nameFiles.contentEquals("SplashScreen")) && (this.nbrAsync == 5)) {
                    // SplashScreenRefreshNotConnected sets the flag before returning, so the loop
                    // below exits on its first check without sleeping.
                    Global.getInstance().splashScreenRefreshNotConnectedB = false;
                    SplashScreenRefreshNotConnected();
                    Global.getInstance().counterAsyncCC++;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    while (!Global.getInstance().splashScreenRefreshNotConnectedB) {
                        Thread.sleep(250);
                    }
                    Global.getInstance().counterAsyncCC--;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);

                    Log.d(TAG, "End AsyncTask splashScreenRefreshB 5");
                } else if ((this.nameFiles.contentEquals("SplashScreen")) && (this.nbrAsync == 6)) {
                    // Same as job 5 but for the online state; the flag is already true when the
                    // loop starts.
                    Global.getInstance().splashScreenRefreshConnectedB = false;
                    SplashScreenRefreshConnected();
                    Global.getInstance().counterAsyncCC++;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    while (!Global.getInstance().splashScreenRefreshConnectedB) {
                        Thread.sleep(250);
                    }
                    Global.getInstance().counterAsyncCC--;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    Log.d(TAG, "End AsyncTask splashScreenRefreshB 6");

                }
                // This is a separate if chain, but nameFiles can equal only one group name, so at
                // most one job runs per call. MainActivity jobs 1 to 4 repeat SplashScreen jobs 1
                // to 4 with the same flags.
                if ((this.nameFiles.contentEquals("MainActivity")) && (this.nbrAsync == 1)) {
                    Global.getInstance().splashScreenShopB = false;
                    SplashScreenShop();
                    Global.getInstance().counterAsyncCC++;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    // wait for the task to finish
                    while (!Global.getInstance().splashScreenShopB) {
                        Thread.sleep(250);
                    }
                    Global.getInstance().counterAsyncCC--;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);

                    Log.d(TAG, "End AsyncTask MainActivityShopB 1");

                } else if ((this.nameFiles.contentEquals("MainActivity")) && (this.nbrAsync == 2)) {
                    Global.getInstance().splashScreenArtistB = false;
                    SplashScreenArtist();
                    Global.getInstance().counterAsyncCC++;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    while (!Global.getInstance().splashScreenArtistB) {
                        Thread.sleep(250);
                    }
                    Global.getInstance().counterAsyncCC--;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);

                    Log.d(TAG, "End AsyncTask MainActivityArtistB 2");

                } else if ((this.nameFiles.contentEquals("MainActivity")) && (this.nbrAsync == 3)) {
                    Global.getInstance().splashScreenHomeB = false;

                    SplashScreenHome();
                    Global.getInstance().counterAsyncCC++;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    while (!Global.getInstance().splashScreenHomeB) {
                        Thread.sleep(250);
                    }

                    Global.getInstance().counterAsyncCC--;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);

                    Log.d(TAG, "End AsyncTask MainActivityHomeB 3");

                } else if ((this.nameFiles.contentEquals("MainActivity")) && (this.nbrAsync == 4)) {
                    Global.getInstance().splashScreenSocialCallB = false;
                    SplashScreenSocialCall(nameFiles, nbrAsync);
                    Global.getInstance().counterAsyncCC++;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    while (!Global.getInstance().splashScreenSocialCallB) {
                        Thread.sleep(250);
                    }

                    Global.getInstance().counterAsyncCC--;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    Log.d(TAG, "End AsyncTask MainActivitySocialCallB 4");

                }
                // Register call for the login screen, with clic true so an existing account shows
                // a dialog. The loop ends once RegisterCall sets logInActivityB.
                if ((this.nameFiles.contentEquals("LogInActivity")) && (this.nbrAsync == 1)) {
                    Global.getInstance().logInActivityB = false;
                    Log.d(TAG, "logInActivityB false");
                    RegisterCall(true);
                    Global.getInstance().counterAsyncCC++;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    while (!Global.getInstance().logInActivityB) {
                        Log.d(TAG, "wait logInActivityB become true");
                        Thread.sleep(250);
                    }
                    Global.getInstance().counterAsyncCC--;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);

                    Log.d(TAG, "End AsyncTask logInActivityB 1");

                } else if ((this.nameFiles.contentEquals("LogInActivity")) && (this.nbrAsync == 2)) {
                    // Login from the login screen. With this name and number,
                    // SplashScreenSocialCall opens MainActivity after a reply with account data. A
                    // reply without a message sends the login screen back to its login fragment.
                    Global.getInstance().splashScreenSocialCallB = false;
                    SplashScreenSocialCall(nameFiles, nbrAsync);


                    Global.getInstance().counterAsyncCC++;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    while (!Global.getInstance().splashScreenSocialCallB) {
                        Thread.sleep(250);
                    }
                    Global.getInstance().counterAsyncCC--;
                    Log.d(TAG, "CounterAsyncCC: " + Global.getInstance().counterAsyncCC);
                    Log.d(TAG, "End AsyncTask logInActivity 2");

                }

                // Restore does not wait on a flag. Its billing service part runs on this thread,
                // while the Purchases part finishes in its own callback, possibly after the
                // message below is sent.
                if ((this.nameFiles.contentEquals("Restore")) && (this.nbrAsync == 1)) {
                    restore(true);
                }

                // Built once the selected job has finished waiting, or straight away when no
                // branch matched the name and number.
                message = Util.createMessage(1, "nameFiles: " + nameFiles + " | nbrAsync: " + nbrAsync + ": completed");

                // Sends only while the manager is still reachable; otherwise the completion
                // message is dropped.
                if (mCustomThreadPoolManagerWeakReference != null && mCustomThreadPoolManagerWeakReference.get() != null) {
                    mCustomThreadPoolManagerWeakReference.get().sendMessageToUiThread(message);
                }
            } else {
                // The message text marks that the job was skipped because notInApplication was
                // set.
                message = Util.createMessage(1, "nameFiles: " + nameFiles + " | nbrAsync: " + nbrAsync + ": pas dans l'appli");

                if (mCustomThreadPoolManagerWeakReference != null && mCustomThreadPoolManagerWeakReference.get() != null) {
                    mCustomThreadPoolManagerWeakReference.get().sendMessageToUiThread(message);
                }
            }

        } catch (InterruptedException e) {
            // An interrupt, either before the work starts or during a sleep, ends the job here
            // with no message to the manager.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Must be called before the job runs for the completion message to reach the manager. Without
     * it, call() still does the work but sends nothing.
     */
    public void setCustomThreadPoolManager(CustomThreadPoolManager customThreadPoolManager) {
        // Save a reference of the CustomThreadPoolManager.
        mCustomThreadPoolManagerWeakReference = new WeakReference<>(customThreadPoolManager);
    }

    /**
     * Loads the shop catalogue and fills the lesson, search, category and level lists in Global.
     * The callback publishes them and starts the news and top sorts. It then sets shopLessonSplash
     * and splashScreenShopB, which ends the wait in call().
     */
    public void SplashScreenShop() {
        // A second call while a request from this instance is pending does nothing, so the
        // caller's wait then depends on that earlier callback.
        if (!listLessonInfoB) {
            listLessonInfoB = true;


            Log.d(TAG, "SplashScreenShop begin");
            // The endpoint is built from Global's host, language and version name, with shop as
            // the last path part. The 10000 ms timeout bounds the wait for a reply.
            String url = "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/" + Global.getInstance().langue + "/" + Global.getInstance().versionName + "/shop";
            // RETURN an object with objects inside
            Ion.with(Global.getInstance().appContext)
                    .load(url)
                    .setTimeout(10000)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            // On a network failure, the flag is set so call() stops waiting, and
                            // the guard is cleared so another call can retry. The Global lists
                            // keep their previous content.
                            if (e != null) {
                                Log.i(TAG, "getListLessonInfo : there was an exception");
                                e.printStackTrace();
                                Global.getInstance().splashScreenShopB = true;
                                listLessonInfoB = false;

                                return;
                            }
                            if (result == null) {
                                Log.e(TAG, "error Ion url: " + "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/" + Global.getInstance().langue + "/" + Global.getInstance().versionName + "/shop" + "result: " + result);

                            }
                            if (result == null) {
                                Log.i(TAG, "result getListLessonInfo : " + "null");
                            } else {
                                Log.i(TAG, "result getListLessonInfo : " + "not null");
                            }

                            // Expected shape: api.message.configs, an array of lesson objects.
                            // When message or configs is absent, no list is replaced, but the news
                            // and top steps still run on the current listLessons.
                            JsonObject jo1 = result.getAsJsonObject("api");

                            if (jo1.has("message")) {
                                JsonObject jo2;
                                JsonObject jo = jo1.getAsJsonObject("message");

                                if (jo.has("configs")) {
                                    JsonArray jArray;
                                    jArray = jo.getAsJsonArray("configs");

                                    ArrayList<LessonInfoApi_S> listLessonInfo = new ArrayList<>();
                                    List<SearchString_S> lessonsTitleSearch = new ArrayList<>();
                                    List<SearchString_S> lessonsArtistSearch = new ArrayList<>();
                                    List<SearchArray_S> lessonsTagSearch = new ArrayList<>();
                                    // Fixed set of 25 category buckets indexed by category id; ids
                                    // outside 0 to 24 are logged and dropped below.
                                    ArrayList[] listCategory = new ArrayList[25];
                                    ArrayList<LessonInfoApi_S> listBeginner = new ArrayList<>();
                                    ArrayList<LessonInfoApi_S> listEasy = new ArrayList<>();
                                    ArrayList<LessonInfoApi_S> listMedium = new ArrayList<>();
                                    ArrayList<LessonInfoApi_S> listHard = new ArrayList<>();

                                    for (int l = 0; l < listCategory.length; l++) {
                                        listCategory[l] = new ArrayList<LessonInfoApi_S>();
                                    }

                                    // y is the item's position in the server array and is stored
                                    // in each LessonInfoApi_S and search entry. Because filtered
                                    // items are skipped, the stored indices can have gaps.
                                    for (int y = 0; y < jArray.size(); y++) {
                                        jo2 = jArray.get(y).getAsJsonObject();
                                        if (jo2 == null) {
                                            Log.d(TAG, "info Splashscreen = null");
                                        }


                                    /* Date */
                                        Date date = new Date();
                                        // The d value goes through rmChar, and then every space is
                                        // removed so a value laid out as yyyy-MM-dd HH:mm:ss fits
                                        // the pattern, which has no separator. A parse failure
                                        // leaves date at the moment the loop created it.
                                        if (jo2.get("d") != null) {
                                            String tmp = jo2.get("d").toString();
                                            tmp = Global.getInstance().rmChar(tmp);
                                            tmp = tmp.replace(" ", "");
                                            SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.US);
                                            try {
                                                date = dt1.parse(tmp);
                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                            }
                                        } else {
                                            // Without d, a fixed default string is parsed with the
                                            // same pattern; if that parse throws, date keeps the
                                            // current time.
                                            SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.US);
                                            try {
                                                date = dt1.parse("2000-01-01 20:00:00");
                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                            }

                                        }
                                    /* tags */

                                        JsonPrimitive tag = jo2.getAsJsonPrimitive("ta");
                                        ArrayList<String> tagArrayList = new ArrayList<>();
                                        // A missing ta value still yields a one-element list, so
                                        // the lesson and its tag search entry always carry a list.
                                        // Otherwise the comma-split parts are kept as they come,
                                        // spaces included.
                                        if (tag == null) {
                                            Log.d(TAG, "TAG: est égale a null ");
                                            tagArrayList.add("");
                                        } else {
                                            String[] fic = tag.getAsString().split(",");
                                            for (int i = 0; i < fic.length; i++) {
                                                tagArrayList.add(fic[i]);
                                            }
                                            for (int t = 0; t < tagArrayList.size(); t++) {
                                            }
                                        }
                                    /*category*/
                                        JsonObject catjo = jo2.getAsJsonObject("c");
                                        /* catId value is at c.id and can be primitive or array */
                                        JsonElement catId = catjo.get("id");
                                        ArrayList<String> typeid = new ArrayList<>();
                                        // c.id may be a single value or an array of values, so one
                                        // lesson can sit in several categories. Any other shape
                                        // leaves typeid empty and the lesson in no category.
                                        if (catId instanceof JsonArray) {

                                            JsonArray jArray2 = catjo.getAsJsonArray("id");

                                            for (int f = 0; f < jArray2.size(); f++) {
                                                typeid.add(Global.getInstance().rmChar(jArray2.get(f).toString()));
                                            }
                                        } else if (catId instanceof JsonPrimitive) {
                                            JsonPrimitive catjson = catjo.getAsJsonPrimitive("id");
                                            typeid.add(Global.getInstance().rmChar(catjson.toString()));
                                        } else {
                                            Log.d(TAG, "Probleme api shop | category lesson:" + y);
                                        }

                                        // The i, t, a, l and s values are read through rmChar. The
                                        // l and s values must be integers after rmChar, or
                                        // Integer.valueOf throws.
                                        LessonInfoApi_S info = new LessonInfoApi_S(
                                                Global.getInstance().rmChar(jo2.get("i").toString()),
                                                Global.getInstance().rmChar(jo2.get("t").toString()),
                                                Global.getInstance().rmChar(jo2.get("a").toString()),
                                                Integer.valueOf(Global.getInstance().rmChar(jo2.get("l").toString())),
                                                Integer.valueOf(Global.getInstance().rmChar(jo2.get("s").toString())),
                                                date,
                                                typeid,
                                                /*tag*/
                                                tagArrayList,
                                                y);

                                        // Items whose id contains any of these five markers are
                                        // built but kept out of every list and search index.
                                        if (!Global.getInstance().rmChar(jo2.get("i").toString()).contains("riff.") &&
                                                !Global.getInstance().rmChar(jo2.get("i").toString()).contains("packbeatles") &&
                                                !Global.getInstance().rmChar(jo2.get("i").toString()).contains("packbobmarley") &&
                                                !Global.getInstance().rmChar(jo2.get("i").toString()).contains("packexpert") &&
                                                !Global.getInstance().rmChar(jo2.get("i").toString()).contains("packredhot")
                                                ) {
                                            listLessonInfo.add(info);

                                            // Each kept lesson gets one entry in each of the three
                                            // search lists, and each entry carries y and the
                                            // lesson id.
                                            lessonsTitleSearch.add(new SearchString_S(y, Global.getInstance().rmChar(jo2.get("i").toString()), Global.getInstance().rmChar(jo2.get("t").toString())));
                                            lessonsArtistSearch.add(new SearchString_S(y, Global.getInstance().rmChar(jo2.get("i").toString()), Global.getInstance().rmChar(jo2.get("a").toString())));
                                            lessonsTagSearch.add(new SearchArray_S(y, Global.getInstance().rmChar(jo2.get("i").toString()), tagArrayList));
                                            for (int i = 0; i < typeid.size(); i++) {
                                                // For example, a c.id of [2, 7] puts the lesson in
                                                // listCategory[2] and listCategory[7], while an id
                                                // of 30 is logged and skipped.
                                                int categoryIndex = Integer.parseInt(typeid.get(i));
                                                if (categoryIndex >= 0 && categoryIndex < listCategory.length) {
                                                    listCategory[categoryIndex].add(info);
                                                } else {
                                                    Log.d(TAG, "Probleme api shop | category id out of range:" + categoryIndex);
                                                }
                                            }


                                            // The l value chooses the level list: 0 beginner, 1
                                            // easy, 2 medium, 3 hard. Any other value puts the
                                            // lesson in no level list.
                                            int lessonState = Integer.valueOf(Global.getInstance().rmChar(jo2.get("l").toString()));
                                            switch (lessonState) {
                                                case 0:
                                                    listBeginner.add(info);
                                                    break;
                                                case 1:
                                                    listEasy.add(info);
                                                    break;
                                                case 2:
                                                    listMedium.add(info);
                                                    break;
                                                case 3:
                                                    listHard.add(info);
                                                    break;
                                            }

                                        }
                                    }
                                    // Each list is fully built locally before it replaces the old
                                    // one in Global.
                                    Global.getInstance().listLessons = listLessonInfo;
                                    Global.getInstance().lessonsTitleSearch = lessonsTitleSearch;
                                    Global.getInstance().lessonsArtistSearch = lessonsArtistSearch;
                                    Global.getInstance().lessonsTagSearch = lessonsTagSearch;
                                    Global.getInstance().listCategory = listCategory;
                                    Global.getInstance().listBeginner = listBeginner;
                                    Global.getInstance().listEasy = listEasy;
                                    Global.getInstance().listMedium = listMedium;
                                    Global.getInstance().listHard = listHard;

                                }
                            }


                            // Both methods read the listLessons just published and do their
                            // waiting on their own threads, so the flags below are set without
                            // waiting for them.
                            getNewsLesson();
                            getTopLesson();

                            Log.d(TAG, "shopLessonSplash: set true ");
                            Global.getInstance().shopLessonSplash = true;

                            // Set last, so call() stops waiting only after listLessons and the
                            // other lists are in Global. Clearing the guard allows the next shop
                            // request.
                            Global.getInstance().splashScreenShopB = true;
                            listLessonInfoB = false;

                        }
                    });
        }
    }

    /**
     * Publishes listLessons sorted newest first as listShopNouveaute and sets shopNewsSplash,
     * unless that list is already filled. The sort runs on the caller's thread on a copy, and a
     * new thread does the publishing.
     */
    public void getNewsLesson() {
        final ArrayList<LessonInfoApi_S> lessonSortTmp = new ArrayList<>(Global.getInstance().listLessons);
        Log.d(TAG, "size list: " + Global.getInstance().listLessons.size());
        for (int i = 0; i < Global.getInstance().listLessons.size(); i++) {
        }
        // Sorts newest release first. When either date is null, the pair compares equal and keeps
        // its order, since Collections.sort is stable.
        Collections.sort(lessonSortTmp, new Comparator<LessonInfoApi_S>() {
            @Override
            public int compare(LessonInfoApi_S s1, LessonInfoApi_S s2) {
                if(s1.getmRelease() != null && s2.getmRelease() != null) {
                    return s2.getmRelease().compareTo(s1.getmRelease());
                }
                return 0;
            }
        });

        Thread t1 = new Thread(new Runnable() {
            public void run() {
                // An already filled list is kept as it is and only the flag is set, so a newer
                // catalogue does not rebuild it.
                if (Global.getInstance().listShopNouveaute.size() != 0) {
                    Global.getInstance().shopNewsSplash = true;

                    Log.d(TAG, "listShopNouveauté fini");

                    return;
                }
                try {

                    boolean test = false;
                    int retries = 0;
                    Log.d(TAG, "run ");

                    Log.d(TAG, "listLessons size: " + Global.getInstance().listLessons.size() + " | listShopNouveauté size: " + Global.getInstance().listShopNouveaute.size());
                    // Polls every 100 ms for up to 500 tries, about 50 s, until the two sizes
                    // differ. This point is reached only with an empty listShopNouveaute, so any
                    // non-empty listLessons ends the loop on the first try. An empty listLessons
                    // makes it run all 500 tries and leaves shopNewsSplash unset.
                    while (!test && !(retries >= 500)) {
                        if (Global.getInstance().listLessons.size() != Global.getInstance().listShopNouveaute.size()) {
                            test = true;
                        }
                        Thread.sleep(100);
                        retries++;
                    }

                    Log.d(TAG, "run après les check: " + retries);
                    // retries under 500 means the loop ended on a size change. For example, 40
                    // lessons give test true on the first pass and retries of 1, and all 40 sorted
                    // lessons are published.
                    if (retries < 500) {

                        ArrayList<LessonInfoApi_S> tmp = new ArrayList<>();
                        for (int y = 0; y < lessonSortTmp.size(); y++) {
                            tmp.add(lessonSortTmp.get(y));
                        }
                        Global.getInstance().listShopNouveaute = tmp;
                        Global.getInstance().shopNewsSplash = true;
                        Log.i(TAG, "shopNewsSplash: set true");

                    }

                } catch (Exception e) {
                    Log.e(TAG, "error: " + e.toString());
                }
            }
        });
        t1.start();

    }

    /**
     * Builds listShopTop from the 25 lessons with the highest getmSales values and sets
     * shopTopSplash, using the same wait-then-publish pattern as getNewsLesson.
     */
    public void getTopLesson() {

        final ArrayList<LessonInfoApi_S> lessonSortTmp = new ArrayList<>(Global.getInstance().listLessons);
        // Sorts by getmSales from highest to lowest; equal values keep catalogue order.
        Collections.sort(lessonSortTmp, new Comparator<LessonInfoApi_S>() {
            @Override
            public int compare(LessonInfoApi_S s1, LessonInfoApi_S s2) {
                if (s2.getmSales() > s1.getmSales()) {
                    return 1;
                }
                if (s2.getmSales() < s1.getmSales()) {
                    return -1;
                }
                return 0;
            }
        });

        Thread t1 = new Thread(new Runnable() {
            public void run() {
                // A non-empty listShopTop is kept, and only the flag is set.
                if (Global.getInstance().listShopTop != null) {
                    if (Global.getInstance().listShopTop.size() != 0) {
                        Global.getInstance().shopTopSplash = true;

                        Log.d(TAG, "listTop fini");
                        return;
                    }
                }
                try {

                    Log.d(TAG, "run ");
                    boolean test = false;
                    int retries = 0;
                    // Uses the same 500 tries of 100 ms as getNewsLesson; an empty listShopTop
                    // against a non-empty listLessons ends the loop on the first pass. The catch
                    // logs any exception thrown in the wait or the copy, and shopTopSplash then
                    // stays unset.
                    while (!test && !(retries >= 500)) {
                        if (Global.getInstance().listLessons.size() != Global.getInstance().listShopTop.size()) {
                            test = true;
                        }
                        Thread.sleep(100);
                        retries++;
                    }

                    Log.d(TAG, "run après les check: " + retries);
                    if (retries < 500) {
                        ArrayList<LessonInfoApi_S> tmp = new ArrayList<>();
                        // Takes at most 25 lessons: 40 sorted lessons give the first 25, and 10
                        // lessons give all 10.
                        for (int y = 0; y < 25 && y < lessonSortTmp.size(); y++) {
                            tmp.add(lessonSortTmp.get(y));
                        }
                        Global.getInstance().listShopTop = tmp;
                        Global.getInstance().shopTopSplash = true;
                        Log.i(TAG, "shopTopSplash: set true");

                    }

                } catch (Exception e) {
                    Log.e(TAG, "error: " + e.toString());
                }

            }
        });
        t1.start();
    }

    /**
     * Loads the artist list with one Ion request to the artists path. The callback collects artist
     * names, builds artistInformation from the lessons under each name, and derives listArtist
     * once. splashScreenArtistB and shopArtistSplash are set at the end.
     */
    public void SplashScreenArtist() {

        String url = "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/" + Global.getInstance().langue + "/" + Global.getInstance().versionName + "/artists";

        Ion.with(Global.getInstance().appContext)
                .load(url)
                .setTimeout(10000)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A network failure only sets the wait flag. shopArtistSplash is not set
                        // on this path, and the Global artist lists stay as they were.
                        if (e != null) {
                            Log.i(TAG, "prepareArtistApi: there was an exception");
                            e.printStackTrace();
                            Global.getInstance().splashScreenArtistB = true;
                            return;
                        }
                        if (result == null) {
                            Log.i(TAG, "result prepareArtistApi : " + "null");
                        } else {
                            Log.i(TAG, "result prepareArtistApi : " + "not null");
                        }

                        if (result == null) {
                            Log.e(TAG, "error Ion url: " + "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/" + Global.getInstance().langue + "/" + Global.getInstance().versionName + "/artists" + "result: " + result);
                        }

                        Log.d(TAG, "listArtist : prepareArtistAPi");

                        try {
                            // The whole reply is read again with org.json, only to collect names
                            // into artistName. Any failure there is logged, and parsing goes on
                            // with the Gson tree.
                            JSONObject jObj = new JSONObject(result.toString());
                            // Names are collected only while listArtist is still empty, so a later
                            // run finds artistName empty and builds no artist entries.
                            if (Global.getInstance().listArtist.size() == 0) {
                                Log.d(TAG, "listArtist : before parseJsonArtistName");
                                parseJsonArtistName(jObj);

                                Log.d(TAG, "listArtist : after parseJsonArtistName");
                            }

                        } catch (Exception j) {
                            Log.d(TAG, "merde: " + j.toString());
                        }
                        // Gson view of the same reply. artists is expected to be an array whose
                        // y-th object holds an array under the y-th collected name.
                        JsonObject jo1 = result.getAsJsonObject("api");

                        if (jo1.has("message")) {
                            JsonObject jo2 = jo1.getAsJsonObject("message");

                            if (jo2.has("artists")) {
                                JsonArray jArray = jo2.getAsJsonArray("artists");
                                JsonObject jo3;
                                ArrayList<Artist_S> artInf = new ArrayList<>();
                                for (int y = 0; y < jArray.size(); y++) {
                                    jo3 = jArray.get(y).getAsJsonObject();
                                    // With no collected names, nothing is added, and
                                    // artistInformation below becomes an empty list.
                                    if (artistName.size() != 0) {
                                        JsonArray jArray2;

                                        // Entries whose value under that name is not an array are
                                        // skipped; jo3 is reused for each lesson object inside the
                                        // array.
                                        if (jo3.get(artistName.get(y)) instanceof JsonArray) {
                                            jArray2 = jo3.getAsJsonArray(artistName.get(y));
                                            for (int i = 0; i < jArray2.size(); i++) {

                                                jo3 = jArray2.get(i).getAsJsonObject();

                                                // Each lesson contributes six fields, each taken
                                                // from its JSON text through removeChar.
                                                Artist_S info = new Artist_S(
                                                        Global.getInstance().removeChar(jo3.get("avatar_id").toString()),
                                                        Global.getInstance().removeChar(jo3.get("cover_id").toString()),
                                                        Global.getInstance().removeChar(jo3.get("id").toString()),
                                                        Global.getInstance().removeChar(jo3.get("title").toString()),
                                                        Global.getInstance().removeChar(jo3.get("artist").toString()),
                                                        Global.getInstance().removeChar(jo3.get("level").toString())
                                                );
                                                artInf.add(info);
                                            }
                                        }
                                    }
                                }
                                // Replaced only when api.message.artists exists; otherwise the
                                // previous artistInformation stays.
                                Global.getInstance().artistInformation = artInf;
                            }
                        }

                        Log.d(TAG, "Artist size" + Global.getInstance().artistInformation.size());
                        for (int i = 0; i < Global.getInstance().artistInformation.size(); i++) {
                            Log.d(TAG, "Artist :" + i + " : " + Global.getInstance().artistInformation.get(i).getmArtist());
                        }

                        for (int i = 0; i < Global.getInstance().artistInformation.size(); i++) {
                            Log.d(TAG, "Artist :" + i + " : " + Global.getInstance().artistInformation.get(i).getmArtist());
                        }


                        Log.d(TAG, "listArtist: " + Global.getInstance().listArtist.size());
                        // listArtist keeps the first entry of each run of equal artist names, in
                        // artistInformation order. Only the entry just before is compared, so A,
                        // A, B, A gives A, B, A.
                        if (Global.getInstance().listArtist.size() == 0) {

                            List<Artist_S> tmp = new ArrayList<>();
                            for (int l = 0; l < Global.getInstance().artistInformation.size(); l++) {
                                Log.d(TAG, "l: " + l);

                                if (l == 0) {
                                    tmp.add(Global.getInstance().artistInformation.get(l));
                                } else {
                                    if (!Global.getInstance().artistInformation.get(l).getmArtist().equals(Global.getInstance().artistInformation.get(l - 1).getmArtist())) {

                                        tmp.add(Global.getInstance().artistInformation.get(l));
                                        Log.d(TAG, "num: " + l + " artist: " + Global.getInstance().artistInformation.get(l).getmArtist());
                                    }
                                }
                            }
                            for (int g = 0; g < tmp.size(); g++) {
                                Log.d(TAG, "4242 listArtist: " + tmp.get(g).getmArtist());
                            }

                            Global.getInstance().listArtist = tmp;
                        }
                        // Set after artistInformation and listArtist are in place, so call()'s
                        // wait ends with both ready.
                        Global.getInstance().splashScreenArtistB = true;
                        Log.d(TAG, "shopArtistSplash: set true ");

                        Global.getInstance().shopArtistSplash = true;
                    }
                });

    }

    /**
     * Walks the JSON tree depth first, descending into every array element and every object value.
     * It appends each artist value it meets, skipping one equal to the name appended last. Key
     * order follows what keys() returns, and that order fixes the index pairing used by
     * SplashScreenArtist.
     */
    private void parseJsonArtistName(JSONObject data) {
        if (data != null) {
            Iterator<String> keys = data.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Each array element must be an object. A non-object element makes
                    // getJSONObject throw, and the catch below abandons the rest of that array.
                    if (data.get(key) instanceof JSONArray) {
                        JSONArray arry = data.getJSONArray(key);
                        int size = arry.length();
                        for (int i = 0; i < size; i++) {
                            parseJsonArtistName(arry.getJSONObject(i));

                        }
                    } else if (data.get(key) instanceof JSONObject) {
                        parseJsonArtistName(data.getJSONObject(key));
                    } else {
                        // Only keys named artist are recorded: the first name is taken when the
                        // list is empty, later ones only when they differ from the last name. For
                        // example, artist values A, A, B in walk order give artistName A, B.
                        if (artistName.size() == 0) {
                            if (key.contentEquals("artist")) {
                                artistName.add(data.optString(key));
                            }
                        } else if (!(data.optString(key).equals(artistName.get(artistName.size() - 1))) && (key.contentEquals("artist"))) {
                            artistName.add(data.optString(key));
                        }
                    }
                } catch (Throwable e) {
                    // Errors are logged per key, and the walk continues with the next key of the
                    // same object.
                    Log.d(TAG, "key: " + key + " data.optString: " + data.optString(key));
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Loads the four home sections from the home2 path: news, top, selection and begin. Each
     * section becomes a list of Recycler_S built from each item's link and thumbnail. A section
     * replaces its Global list only when it is non-empty and the app is online, and its get flag
     * is set whenever the section was read.
     */
    public void SplashScreenHome() {
        Log.d(TAG, "SplashScreenHome");
        String url = "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/" + Global.getInstance().langue  + "/"+ Global.getInstance().versionName + "/home2";

        Ion.with(Global.getInstance().appContext)
                .load(url)
                .setTimeout(10000)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // On failure only the wait flag is set; the section flags and
                        // homeLessonSplash stay unchanged.
                        if (e != null) {
                            Log.i(TAG, "getLessons : there was an exception");
                            e.printStackTrace();
                            Global.getInstance().splashScreenHomeB = true;

                            return;
                        }
                        if (result == null) {
                            Log.i(TAG, "result getLessons : " + "null");
                        } else {
                            Log.i(TAG, "result getLessons : " + "not null");
                        }
                        if (result == null) {
                            Log.e(TAG, "error Ion url: " + url + "result: " + result);
                        }

                        // Each of the four blocks below checks api.message again and reads its own
                        // section from it. News, selection and begin items come from slide arrays,
                        // and top items from a lesson array.
                        JsonObject jo1 = result.getAsJsonObject("api");
                        if (jo1.has("message")) {
                            JsonObject jo = jo1.getAsJsonObject("message").getAsJsonObject("news");

                            //obtain array of slides
                            JsonArray jArray = jo.getAsJsonArray("slide");
                            try {
                                Log.d(TAG, "message list home2:" + jo.toString());
                            } catch (Exception t) {
                                Log.d(TAG, "merde" + t.toString());
                            }

                            ArrayList<Recycler_S> listRecyclerNews;

                            listRecyclerNews = new ArrayList<>();
                            // array of slides
                            JsonObject jo2;
                            for (int i = 0; i < jArray.size(); i++) {
                                jo2 = jArray.get(i).getAsJsonObject();

                                // JsonPrimitive.toString() keeps the JSON quotes, so they are
                                // stripped from thumbnail; the link value goes through rmChar
                                // instead.
                                String thumbnail = jo2.getAsJsonPrimitive("thumbnail").toString().replace("\"", "");
                                JsonPrimitive target = jo2.getAsJsonPrimitive("link");
                                String id = Global.getInstance().rmChar(target.toString());
                                listRecyclerNews.add(new Recycler_S(id, thumbnail));
                            }
                            Log.d(TAG, "Après--------------------------------------------------");

                            // An empty section or offline state keeps the previous listNews, but
                            // getNews is still set, marking the section as processed.
                            if (listRecyclerNews.size() != 0 && Global.getInstance().getIsConnected()) {
                                Global.getInstance().listNews = listRecyclerNews;
                            }

                            Global.getInstance().getNews = true;
                        }

                        if (jo1.has("message")) {
                            JsonObject jo3 = jo1.getAsJsonObject("message");

                            // The top section's items sit in an array named lesson, unlike the
                            // slide arrays of the other three sections.
                            JsonObject top1 = jo3.getAsJsonObject("top");
                            JsonArray jArray2 = top1.getAsJsonArray("lesson");
                            Log.d(TAG, "top test");

                            ArrayList<Recycler_S> listRecyclerTop;

                            listRecyclerTop = new ArrayList<>();
                            // array of slides /
                            JsonObject jo4;
                            for (int i = 0; i < jArray2.size(); i++) {
                                jo4 = jArray2.get(i).getAsJsonObject();

                                String thumbnail = jo4.getAsJsonPrimitive("thumbnail").toString().replace("\"", "");
                                JsonPrimitive target = jo4.getAsJsonPrimitive("link");
                                String id = Global.getInstance().rmChar(target.toString());
                                listRecyclerTop.add(new Recycler_S(id, thumbnail));
                            }
                            Log.d(TAG, "Après--------------------------------------------------");

                            if (listRecyclerTop.size() != 0 && Global.getInstance().getIsConnected()) {
                                Global.getInstance().listTop = listRecyclerTop;
                            }

                            Global.getInstance().getTop = true;
                        }

                        if (jo1.has("message")) {
                            JsonObject jo3 = jo1.getAsJsonObject("message");

                            // The selection section follows the news pattern, filling
                            // listSelection and getSelection.
                            JsonObject selection1 = jo3.getAsJsonObject("selection");
                            JsonArray jArray2 = selection1.getAsJsonArray("slide");

                            ArrayList<Recycler_S> listRecyclerSelection;

                            listRecyclerSelection = new ArrayList<>();
                            // array of slides /
                            JsonObject jo4;
                            for (int i = 0; i < jArray2.size(); i++) {
                                jo4 = jArray2.get(i).getAsJsonObject();

                                String thumbnail = jo4.getAsJsonPrimitive("thumbnail").toString().replace("\"", "");
                                JsonPrimitive target = jo4.getAsJsonPrimitive("link");
                                String id = Global.getInstance().rmChar(target.toString());
                                listRecyclerSelection.add(new Recycler_S(id, thumbnail));
                            }
                            Log.d(TAG, "Après--------------------------------------------------");

                            if (listRecyclerSelection.size() != 0 && Global.getInstance().getIsConnected()) {
                                Global.getInstance().listSelection = listRecyclerSelection;
                            }

                            Global.getInstance().getSelection = true;
                        }
                        if (jo1.has("message")) {
                            JsonObject jo3 = jo1.getAsJsonObject("message");

                            // The begin section follows the same pattern, filling listBegin and
                            // getBegin.
                            JsonObject begin1 = jo3.getAsJsonObject("begin");
                            JsonArray jArray2 = begin1.getAsJsonArray("slide");


                            ArrayList<Recycler_S> listRecyclerBegin;

                            listRecyclerBegin = new ArrayList<>();
                            // array of slides /
                            JsonObject jo4;
                            for (int i = 0; i < jArray2.size(); i++) {
                                jo4 = jArray2.get(i).getAsJsonObject();

                                String thumbnail = jo4.getAsJsonPrimitive("thumbnail").toString().replace("\"", "");
                                JsonPrimitive target = jo4.getAsJsonPrimitive("link");
                                String id = Global.getInstance().rmChar(target.toString());
                                listRecyclerBegin.add(new Recycler_S(id, thumbnail));
                            }
                            Log.d(TAG, "Après--------------------------------------------------");

                            if (listRecyclerBegin.size() != 0 && Global.getInstance().getIsConnected()) {
                                Global.getInstance().listBegin = listRecyclerBegin;
                            }

                            Global.getInstance().getBegin = true;
                        }

                        // homeLessonSplash and then the wait flag are set only after all four
                        // sections have been processed.
                        Log.i(TAG, "homeLessonsSplash: set true");
                        Global.getInstance().homeLessonSplash = true;

                        Global.getInstance().splashScreenHomeB = true;

                    }

                });

    }

    /**
     * Logs the stored user in by posting the user JSON to the loginaccount path, then applies the
     * reply: premium and beginner status, trial flag, username, login mode, bought lessons,
     * favourites and demos. nameFiles and nbrAsync identify the caller's job. With LogInActivity
     * and 2, a reply with account data opens MainActivity, and a reply without a message sends the
     * login screen back to its login fragment. Every return path sets splashScreenSocialCallB and
     * shopMylessonSplash.
     */
    public void SplashScreenSocialCall(String nameFiles, int nbrAsync) {
        Log.d(TAG, "SplashScreenSocialCall()");

        String request;
        String login = "loginaccount";
        request = "https://"+Global.getInstance().locationUrl+"/api/ws/guitar/android_v2/"+Global.getInstance().langue + "/"+ Global.getInstance().versionName + "/"+login;
        Log.d(TAG, "42  SplashScreenSocialCall: " + Global.getInstance().getLoginConnect());

        // The fresh JsonObject is replaced by the result of getJsonUser, which becomes the request
        // body.
        JsonObject json = new JsonObject();
        json = Global.getInstance().getJsonUser();
        Global.getInstance().printDataLogin();

        // The request is sent only for a user with a mail or mailF, as judged by varIsNotNull;
        // otherwise both flags are set at once.
        if (Global.getInstance().varIsNotNull(Global.getInstance().mail) || Global.getInstance().varIsNotNull(Global.getInstance().mailF)) {
            Log.i(TAG, "42... *-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-***********************----------");
            Ion.with(Global.getInstance().appContext)
                    .load(request)
                    .setTimeout(10000)
                    .setJsonObjectBody(json)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {

                            Log.i(TAG, "socialCall restore begin");

                            // A null result marks the login as failed with -1. Without an
                            // exception, the code then falls through to the login-mode checks near
                            // the end, which can overwrite that -1.
                            if (result == null) {
                                Log.d(TAG, "42 loginconnect: " + Global.getInstance().getLoginConnect());
                                Global.getInstance().setLoginConnect(-1);

                                Log.e(TAG, "error Ion url: " + request + "result: " + result);
                                Global.getInstance().shopMylessonSplash = true;
                            }
                            // On a network failure, both flags are set and processing stops,
                            // leaving loginConnect at -1.
                            if (e != null) {
                                Log.i(TAG, "socialCall : there was an exception");
                                e.printStackTrace();
                                Log.d(TAG, "42 e!= null loginconnect: " + Global.getInstance().getLoginConnect());
                                Global.getInstance().setLoginConnect(-1);
                                Global.getInstance().shopMylessonSplash = true;
                                Global.getInstance().splashScreenSocialCallB = true;

                                return;
                            }
                            if (result != null) {

                                Log.d(TAG, "socialCall resultAPI: " + result.toString());

                                JsonElement jeapi = result.get("api");
                                result.get("api");
                                result.get("api");

                                // A reply without api ends processing with both flags set and no
                                // account data applied.
                                if (jeapi == null) {
                                    Log.e(TAG, "restore else 2");
                                    Global.getInstance().splashScreenSocialCallB = true;
                                    Global.getInstance().shopMylessonSplash = true;

                                    return;
                                }


                                JsonObject api = jeapi.getAsJsonObject();
                                // An error value is checked for the login-error prefix, and the
                                // rest of the reply is processed either way.
                                if (api.get("error") != null) {

                                    Log.d(TAG, "api message error != null");
                                    JsonPrimitive error = api.getAsJsonPrimitive("error");
                                    Log.d(TAG, "api message error : " + error.toString());

                                    // On a login error, the wait flag is set here already, and
                                    // RegisterCall(false) is started with logInActivityB cleared.
                                    // If that reply says the account exists, RegisterCall clears
                                    // the stored credentials and shows the bad password toast.
                                    if (checkErrorStr(error.toString(), "Login Error")) {
                                        Log.d(TAG, "api message error catch");
                                        Global.getInstance().splashScreenSocialCallB = true;

                                        Global.getInstance().logInActivityB = false;
                                        Log.d(TAG, "logInActivityB false");

                                        RegisterCall(false);

                                        Log.d(TAG, "End logInActivityB 1");
                                    }
                                }

                                JsonElement jemes = api.get("message");
                                // No message means no account data. A login-screen caller is sent
                                // back to its login fragment before the flags are set.
                                if (jemes == null) {
                                    Log.e(TAG, "restore else 1");
                                    if (nameFiles.contentEquals("LogInActivity") && nbrAsync == 2) {
                                        Log.d(TAG, "backFragmentForLogin");
                                        Global.getInstance().logInActivity.backFragmentForLogin();
                                    }
                                    Global.getInstance().splashScreenSocialCallB = true;

                                    Global.getInstance().shopMylessonSplash = true;
                                    return;
                                }
                                JsonObject jo = jemes.getAsJsonObject();

                                // Dates arrive as text. last_seen_date, not server_time, becomes
                                // serverTimeS; server_time is only logged and read as a number in
                                // the beginner check.
                                JsonElement jesdate = jo.get("premium_start");
                                JsonElement jeedate = jo.get("premium_end");
                                JsonElement jesdate2 = jo.get("beginner_start");
                                JsonElement jeedate2 = jo.get("beginner_end");
                                JsonElement jesdate3 = jo.get("server_time");
                                JsonElement jesdate4 = jo.get("last_seen_date");

                                try {
                                    // Quotes are removed before parsing; a missing or non-integer
                                    // has_premium_trial sets Trial to 0.
                                    String trialTmp = jo.get("has_premium_trial").toString().replaceAll("\"", "");
                                    Log.d(TAG, "socialCall Trial int: " + trialTmp);

                                    Global.getInstance().Trial = Integer.parseInt(trialTmp);
                                } catch (Exception exn) {
                                    Log.e(TAG, "exception socialCall trial: " + exn.toString());
                                    Global.getInstance().Trial = 0;
                                }


                                // Each parsed date is held in epoch milliseconds; a missing or
                                // unparsable date stays 0.
                                long premiumS = 0, premiumE = 0, trialSS = 0, trialEE = 0, serverTimeE = 0, serverTimeS = 0;
                                if (jesdate != null) {

                                    Log.d(TAG, "socialCall ABO PremiumS: " + jesdate.getAsString());
                                    try {
                                        // The H:m:s parts accept one or two digits, so both 9:5:0
                                        // and 09:05:00 parse as the same time.
                                        Date date = new SimpleDateFormat("yyyy-MM-dd" + " " + "H:m:s", Locale.US).parse(jesdate.getAsString());
                                        System.out.println("Today is " + date.getTime());

                                        premiumS = date.getTime();
                                    } catch (Exception ei) {
                                        Log.e(TAG, ei.toString());
                                    }
                                    Log.d(TAG, "socialCall ABO PremiumSs: " + premiumS);
                                }
                                if (jeedate != null) {
                                    Log.d(TAG, "socialCall ABO PremiumE: " + jeedate.getAsString());
                                    try {
                                        Date date = new SimpleDateFormat("yyyy-MM-dd" + " " + "H:m:s", Locale.US).parse(jeedate.getAsString());
                                        System.out.println("Today is " + date.getTime());

                                        premiumE = date.getTime();
                                    } catch (Exception ei) {
                                        Log.e(TAG, ei.toString());
                                    }
                                    Log.d(TAG, "socialCall ABO PremiumEe: " + premiumE);
                                }
                                if (jesdate2 != null) {

                                    Log.d(TAG, "socialCall ABO BeginnerS: " + jesdate2.getAsString());
                                    try {
                                        Date date = new SimpleDateFormat("yyyy-MM-dd" + " " + "H:m:s", Locale.US).parse(jesdate2.getAsString());
                                        System.out.println("Today is " + date.getTime());

                                        trialSS = date.getTime();
                                    } catch (Exception ei) {
                                        Log.e(TAG, ei.toString());
                                    }
                                    Log.d(TAG, "socialCall ABO BeginnerSs: " + trialSS);
                                }
                                if (jeedate2 != null) {
                                    Log.d(TAG, "socialCall ABO BeginnerE: " + jeedate2.getAsString());
                                    try {
                                        Date date = new SimpleDateFormat("yyyy-MM-dd" + " " + "H:m:s", Locale.US).parse(jeedate2.getAsString());
                                        System.out.println("Today is " + date.getTime());

                                        trialEE = date.getTime();
                                    } catch (Exception ei) {
                                        Log.e(TAG, ei.toString());
                                    }
                                    Log.d(TAG, "socialCall ABO BeginnerEe: " + trialEE);

                                }
                                // last_seen_date may be an explicit JSON null, which is skipped,
                                // so serverTimeS stays 0. With 0, the premium and beginner checks
                                // below fail for any start at or after the epoch.
                                if (jesdate4 != null && !jesdate4.isJsonNull()) {

                                    try {
                                        Log.d(TAG, "socialCall ABO ServerTimes2: " + jesdate4.getAsString());
                                        Date date = new SimpleDateFormat("yyyy-MM-dd" + " " + "H:m:s", Locale.US).parse(jesdate4.getAsString());
                                        System.out.println("socialCall Today is " + date.getTime());

                                        serverTimeS = date.getTime();
                                    } catch (Exception ei) {
                                        Log.d(TAG, ei.toString());
                                    }
                                    Log.d(TAG, "socialCall ABO ServerTimes2: " + serverTimeS);
                                }
                                if (jesdate3 != null) {
                                    Log.d(TAG, "socialCall ABO ServerTime: " + jesdate3.getAsString());
                                }

                                // oldRCTest - on test si user à déjà acheter sinon on restore sur RC
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                                // restoreRCOldUser becomes true once a Purchases restore has
                                // succeeded. While it is false, an active or kept premium triggers
                                // the Purchases identify step below.
                                final Boolean testRC = prefs.getBoolean("restoreRCOldUser", false);

                                // Premium window test: with both dates present, premium is active
                                // when premiumS < serverTimeS <= premiumE. For example, a start of
                                // 100, an end of 200 and a last-seen of 150 gives setPrenium(true,
                                // false); a last-seen of 250 takes the expired branch, and 50 only
                                // logs.
                                if (jesdate != null && jeedate != null) {
                                    Log.d(TAG, "socialCall ABO ServerTimes2: " + serverTimeS + "\n PremiumS: " + premiumS + "\n PremiumE: " + premiumE);

                                    if (serverTimeS > premiumS) {
                                        if (serverTimeS <= premiumE) {
                                            Log.d(TAG, "socialCall ABO ServerTimes <= PremiumEe: true false");

                                            Global.getInstance().setPrenium(true, false);

                                            /**TEST RC**/
                                            Log.e(TAG, "TEST RC: avant mail");

                                            // Runs only while the restore flag is unset. The user
                                            // is identified in Purchases by mailMd5, and a restore
                                            // runs when the stored entitlement ends before
                                            // premiumE or when no expiration date is stored.
                                            if (!testRC) {
                                                Log.e(TAG, "TEST RC: mail" + Global.getInstance().mail);

                                                final Long endDate = premiumE;

                                                // mailMd5 is computed on demand from mail, or from
                                                // mailF when mail is null; it stays null when both
                                                // are null.
                                                if (Global.getInstance().mailMd5 == null) {
                                                    if (Global.getInstance().mail != null) {
                                                        Global.getInstance().mailMd5 = Global.getInstance().MD5(Global.getInstance().mail);
                                                    } else {
                                                        if (Global.getInstance().mailF != null) {
                                                            Global.getInstance().mailMd5 = Global.getInstance().MD5(Global.getInstance().mailF);
                                                        }
                                                    }
                                                }
                                                if (Global.getInstance().mailMd5 == null) {
                                                    Log.e(TAG, "MERDE MD5");

                                                }
                                                Log.d(TAG, "mail: " + Global.getInstance().mail + "! mailF: " + Global.getInstance().mailF + " ! mailMD5: " + Global.getInstance().mailMd5);

                                                Purchases.getSharedInstance().identify(Global.getInstance().mailMd5, new ReceivePurchaserInfoListener() {
                                                    @Override
                                                    public void onError(PurchasesError error) {
                                                        Log.e(TAG, "TEST RC error identify: " + error.toString());
                                                    }

                                                    @Override
                                                    public void onReceived(final PurchaserInfo purchaserInfo) {
                                                        if (purchaserInfo != null) {
                                                            // acces to the latest expiration date of all entitlements
                                                            Date latestDate = purchaserInfo.getLatestExpirationDate();
                                                            if (latestDate != null) {
                                                                // For example, an entitlement ending at 150 against
                                                                // a premiumE of 200 starts a restore, while one
                                                                // ending at 250 does nothing.
                                                                if (latestDate.getTime() < endDate) {
                                                                    Log.e(TAG, "TEST RC latestExpirationDate.getTime() < endDate");

                                                                    Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
                                                                        @Override
                                                                        public void onReceived(PurchaserInfo purchaserInfo) {
                                                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                                                                            SharedPreferences.Editor editor = prefs.edit();
                                                                            // Only a successful restore sets the flag, so after
                                                                            // a failed one the check runs again on the next
                                                                            // reply with active premium.
                                                                            editor.putBoolean("restoreRCOldUser", true);
                                                                            editor.commit();

                                                                        }

                                                                        @Override
                                                                        public void onError(PurchasesError error) {
                                                                            Log.e(TAG, "RC error restore: " + error);

                                                                        }
                                                                    });
                                                                } else {
                                                                    Log.e(TAG, "TEST RC latestExpirationDate.getTime() < endDate ELSE");

                                                                }
                                                            } else {
                                                                // A missing expiration date also starts a restore.
                                                                Log.e(TAG, "TEST RC ELSE ");
                                                                Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
                                                                    @Override
                                                                    public void onReceived(PurchaserInfo purchaserInfo) {
                                                                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                                                                        SharedPreferences.Editor editor = prefs.edit();
                                                                        editor.putBoolean("restoreRCOldUser", true);
                                                                        editor.commit();

                                                                    }

                                                                    @Override
                                                                    public void onError(PurchasesError error) {
                                                                        Log.e(TAG, "RC error restore: " + error);
                                                                    }
                                                                });
                                                            }
                                                        }

                                                    }
                                                });
                                            }

                                            /*TEST RC*/
                                        } else {

                                            // After premiumE, premium stays on only when
                                            // getPremiumG() is true, and Trial is then reset to 0.
                                            if (Global.getInstance().getPremiumG()) {

                                                Log.d(TAG, "socialCall ABO ServerTimes > PremiumEe mais verif achat: true true");

                                                Global.getInstance().Trial = 0;
                                                Global.getInstance().setPrenium(true, true);

                                                /** TEST RC **/
                                                Log.e(TAG, "TEST RC: avant mail");

                                                if (!testRC) {
                                                    Log.e(TAG, "TEST RC: mail" + Global.getInstance().mail);


                                                    final Long endDate = premiumE;

                                                    // The user is identified in Purchases with the
                                                    // current mailMd5, and the returned info is not
                                                    // read.
                                                    Purchases.getSharedInstance().identify(Global.getInstance().mailMd5, new ReceivePurchaserInfoListener() {
                                                        @Override
                                                        public void onError(PurchasesError error) {
                                                            Log.e(TAG, "TEST RC error identify: " + error.toString());
                                                        }

                                                        @Override
                                                        public void onReceived(final PurchaserInfo purchaserInfo) {
                                                        }
                                                    });
                                                }
                                                /*TEST RC*/
                                            }
                                        }
                                    } else {
                                        Log.d(TAG, "socialCall ABO else serverTimes < Start");
                                    }
                                }
                                if (jesdate2 != null && jeedate2 != null) {

                                    // Beginner is set when last-seen is after beginner_start and
                                    // server_time, read as a float, is at most beginner_end in
                                    // milliseconds.
                                    if (serverTimeS > trialSS && Float.parseFloat(jesdate3.getAsString()) <= trialEE) {
                                        Global.getInstance().setBeginner(true, false);
                                    }
                                }

                                boolean test2 = Global.getInstance().getPremium();
                                boolean isTrial = false;

                                if (isTrial && !Global.getInstance().getBeginner()) {

                                    try {
                                        Global.getInstance().lessonsFavorite = new ArrayList<>();

                                        ArrayList<String> arrayList = new ArrayList<>();

                                        DataLesson.getInstance().saveArray(arrayList, Global.getInstance().appContext, "lessonFavorite");

                                    } catch (Exception se) {
                                        Log.d(TAG, "error loadArray favorites" + se.toString());
                                    }

                                }
                                final JsonElement jegp = jo.get("sales_id");
                                final JsonElement jefavorite = jo.get("favorites_id");
                                final JsonElement jeDemo = jo.get("demos_id");

                                // Runs after the premium block, so whenever getPremiumG() is true,
                                // Trial ends at 1 even if the expired branch set it to 0.
                                if(Global.getInstance().getPremiumG() == true){
                                    Global.getInstance().Trial = 1;

                                    Global.getInstance().setPrenium(true, true);

                                }
                                JsonElement jsonElement = jo.get("username");
                                if (jsonElement != null) {

                                    // toString() keeps the quotes, so dropping the first and last
                                    // characters turns "abc" into abc, which is kept as name and
                                    // saved as usernameC.
                                    String nick = jsonElement.toString();
                                    nick = nick.substring(1, nick.length() - 1);
                                    Global.getInstance().name = nick;


                                    SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
                                    editor.putString("usernameC", nick);
                                    editor.apply();

                                }

                                // recupere log in mode

                                if (Global.getInstance().password != null) {
                                    // Sets the login mode from the stored credentials: 3 with a
                                    // password, else 1 with gp_id, else 2 with idF. The checks
                                    // after this block set it again.
                                    Global.getInstance().setLoginConnect(3);
                                } else if (Global.getInstance().gp_id != null) {
                                    Global.getInstance().setLoginConnect(1);
                                } else if (Global.getInstance().idF != null) {
                                    Global.getInstance().setLoginConnect(2);
                                }

                                // {} is how an empty JSON object prints, so an empty sales_id
                                // object is skipped. A string value is split on commas into
                                // lessonsGp.
                                if (jegp != null && !jegp.toString().equals("{}")) {
                                    if (jegp != null) {
                                        String jeTmp2 = jegp.getAsString();
                                        Global.getInstance().lessonsGp = jegp.getAsString().split(",");

                                        for (int x = 0; x < Global.getInstance().lessonsGp.length; x++) {
                                            Log.d(TAG, "x: " + x + " : " + Global.getInstance().lessonsGp[x]);

                                        }
                                        // split always returns at least one element, so p_buyer is
                                        // set and sent to Amplitude whenever this block runs.
                                        if (Global.getInstance().lessonsGp != null && Global.getInstance().lessonsGp.length >= 1) {
                                            Global.getInstance().p_buyer = true;
                                            Identify identify = new Identify().set("P_BUYER", Global.getInstance().p_buyer);
                                            Amplitude.getInstance().identify(identify);

                                        }

                                    }

                                    // Quote marks left around the split ids are removed, so each
                                    // lessonsGp entry holds the bare id.
                                    for (int y = 0; y < Global.getInstance().lessonsGp.length; y++) {
                                        if (Global.getInstance().lessonsGp[y] != null) {
                                            Global.getInstance().lessonsGp[y] = Global.getInstance().lessonsGp[y].replaceAll("\"", "");
                                            System.out.printf(" lessons %d : %s--------------------------------------------------------------\n", y, Global.getInstance().lessonsGp[y]);
                                            Log.d(TAG, "socialCall lessons jsongp " + y + " : " + Global.getInstance().lessonsGp[y] + "|");
                                        }
                                    }

                                }
                                // Favourites are reloaded from local storage first; a failed load
                                // leaves the previous lessonsFavorite in place.
                                try {
                                    Global.getInstance().lessonsFavorite = DataLesson.getInstance().loadArray(Global.getInstance().appContext, "lessonFavorite");
                                } catch (Exception tt) {
                                    Log.d(TAG, "error loadArray favorites" + tt.toString());
                                }
                                if (jefavorite != null && !jefavorite.toString().equals("{}")) {

                                    Log.d(TAG, "tmpfavorites: " + jefavorite.getAsString());

                                    // Server favourites are merged in without duplicates and then
                                    // saved. For example, a local x plus a server x,y gives x, y.
                                    String[] tmpL = jefavorite.getAsString().split(",");

                                    for (int tmpi = 0; tmpi < tmpL.length; tmpi++) {
                                        boolean test1 = false;
                                        for (int tmpj = 0; tmpj < Global.getInstance().lessonsFavorite.size(); tmpj++) {
                                            if (tmpL[tmpi].contentEquals(Global.getInstance().lessonsFavorite.get(tmpj))) {
                                                test1 = true;
                                            }
                                        }
                                        if (!test1) {
                                            Global.getInstance().lessonsFavorite.add(tmpL[tmpi]);
                                        }
                                    }

                                    DataLesson.getInstance().saveArray(Global.getInstance().lessonsFavorite, Global.getInstance().appContext, "lessonFavorite");

                                    List<String> tmpLess = Global.getInstance().lessonsFavorite;
                                    for (int tmpj = 0; tmpj < tmpLess.size(); tmpj++) {
                                        Log.d(TAG, "lessonFavorites: " + tmpLess.get(tmpj));
                                    }
                                }

                                if (jeDemo != null && !jeDemo.toString().equals("{}")) {

                                    String tmp = jeDemo.getAsString();
                                    Log.d(TAG, "tmpDemo: " + tmp);

                                    String[] demoTmp = jeDemo.getAsString().split(",");

                                    int tmpDemoI, tmpDemoJ, tmpK;
                                    // A server demo id is added only when it is neither already a
                                    // demo nor already bought in lessonsGp. For example, demos a
                                    // and bought b with a server list of a,b,c adds only c.
                                    for (tmpDemoI = 0; tmpDemoI < demoTmp.length; tmpDemoI++) {

                                        // set to 1 when the demo is already known or already bought
                                        tmpDemoJ = 0;
                                        if (Global.getInstance().lessonsDemo != null) {
                                            for (tmpK = 0; tmpK < Global.getInstance().lessonsDemo.size(); tmpK++) {
                                                if (demoTmp[tmpDemoI].contentEquals(Global.getInstance().lessonsDemo.get(tmpK))) {
                                                    tmpDemoJ = 1;
                                                }
                                            }
                                        }

                                        if (Global.getInstance().lessonsGp != null) {
                                            for (tmpK = 0; tmpK < Global.getInstance().lessonsGp.length; tmpK++) {
                                                if (demoTmp[tmpDemoI].contentEquals(Global.getInstance().lessonsGp[tmpK])) {
                                                    tmpDemoJ = 1;
                                                }
                                            }
                                        }

                                        if (tmpDemoJ == 0) {
                                            Global.getInstance().lessonsDemo.add(demoTmp[tmpDemoI]);
                                        }
                                    }
                                    // The demo list is saved under lessonDemo only when it exists.
                                    if (Global.getInstance().lessonsDemo != null) {
                                        DataLesson.getInstance().saveArray(Global.getInstance().lessonsDemo, Global.getInstance().appContext, "lessonDemo");
                                        List<String> tmpLess = Global.getInstance().lessonsDemo;

                                        for (int tmpj = 0; tmpj < tmpLess.size(); tmpj++) {
                                            Log.d(TAG, "lessonDemo: " + tmpLess.get(tmpj));
                                        }
                                    }
                                }


                            }

                            // These three independent checks run after every reply, including a
                            // null result, so the last one that matches wins. idF gives 2 over
                            // gp_id's 1 over password's 3, and any of them replaces the -1 set for
                            // a missing result.
                            if (Global.getInstance().password != null) {
                                Log.d(TAG, "42  callable password set");
                                Global.getInstance().setLoginConnect(3);
                            } else {
                                Log.d(TAG, "42  callable  password null");
                            }
                            if (Global.getInstance().gp_id != null) {
                                Log.d(TAG, "42   callable gp_id: " + Global.getInstance().gp_id);
                                Global.getInstance().setLoginConnect(1);
                            } else {
                                Log.d(TAG, "42  callable  gp_id null");
                            }
                            if (Global.getInstance().idF != null) {
                                Log.d(TAG, "42  callable idf: " + Global.getInstance().idF);
                                Global.getInstance().setLoginConnect(2);
                            } else {
                                Log.d(TAG, "42  callable idf null");
                            }

                            Log.i(TAG, "socialCall shopMylessonSplash: set true");

                            // Both flags are set before any activity change, so the job waiting in
                            // call() ends even if opening MainActivity fails.
                            Global.getInstance().shopMylessonSplash = true;

                            Global.getInstance().splashScreenSocialCallB = true;
                            try {
                                // Only a login-screen caller moves on: MainActivity starts with
                                // NEW_TASK and CLEAR_TOP, the login activity finishes, and a fade
                                // transition is applied. Errors here are only logged.
                                if (nameFiles.contentEquals("LogInActivity") && nbrAsync == 2
                                        && Global.getInstance().logInActivity != null
                                        && Global.getInstance().logInActivity.getApplicationContext() != null) {
                                    Intent myIntent = new Intent(Global.getInstance().logInActivity.getApplicationContext(), MainActivity.class);
                                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    Global.getInstance().logInActivity.startActivity(myIntent);
                                    Global.getInstance().logInActivity.finish();

                                    Global.getInstance().logInActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                                }
                            } catch (Exception eg) {
                                Log.d(TAG, "error: " + eg);
                            }

                        }
                    });

        } else {
            // Nothing is sent without a mail, so both flags are set at once and call() stops
            // waiting.
            Global.getInstance().splashScreenSocialCallB = true;
            Global.getInstance().shopMylessonSplash = true;
        }
    }

    /**
     * Compares 10 characters of error, starting at index 1 to skip the opening quote that
     * JsonPrimitive.toString() adds, with the first 10 characters of errorCheck. A quoted Login
     * Error text gives Login Erro at positions 1 to 10 and matches. An error shorter than 11
     * characters returns false, and the match is case-sensitive.
     */
    static boolean checkErrorStr(String error, String errorCheck) {
        return error.regionMatches(1, errorCheck, 0, 10);
    }

    /**
     * Restores purchases in two ways. A Purchases restore, whose callback merges non-subscription
     * SKUs into the stored bought lessons. And, when Global holds a billing service, direct
     * subscription and in-app queries on the current thread. homeRestore is set at the end unless
     * a billing query throws.
     */
    public void restore(Boolean debug) {
        Log.i(TAG, "restore begin ");
        Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(final PurchaserInfo purchaserInfo) {
                if (purchaserInfo != null) {
                    Log.d(TAG, "purchaserInfo: " + purchaserInfo.toString());
                    // Only non-subscription SKUs are read in this callback.
                    if (!purchaserInfo.getPurchasedNonSubscriptionSkus().isEmpty()) {
                        Log.d(TAG, "purchaserInfo purchased:" + purchaserInfo.getPurchasedNonSubscriptionSkus().size());
                        String[] arr = Arrays.copyOf(purchaserInfo.getPurchasedNonSubscriptionSkus().toArray(), purchaserInfo.getPurchasedNonSubscriptionSkus().toArray().length, String[].class);
                        for (int i = 0; i < arr.length; i++) {
                            Log.d(TAG, "purchaser: " + arr[i]);
                        }
                        if (arr != null) {
                            for (String purchase : arr) {
                                Log.i(TAG, purchase);
                                String productId = "";
                                try {
                                    Log.i(TAG, "Log 1");
                                    productId = purchase;

                                    Log.d(TAG, "purchase: " + productId);


                                    // Ajout de id de la leçon acheté à la variable lessonsBaught

                                    Global.getInstance().lessonsUser = new ArrayList<>(DataLesson.getInstance().loadArray(Global.getInstance().appContext, "baughtLesson"));
                                    // For each SKU, lessonsUser is reloaded from baughtLesson, the
                                    // SKU is appended unless it is one of the two time-tier ids,
                                    // and the list is saved again, so each pass builds on the
                                    // previous save.
                                    if (!productId.contentEquals("com.coachguitar.timetiertwo") && !productId.contentEquals("com.coachguitar.timetierone")) {
                                        Global.getInstance().lessonsUser.add(productId);
                                    }

                                    // Amplitude receives P_BUYER with the current p_buyer value,
                                    // which this callback does not change. The call is skipped
                                    // when the list holds only the single id checked here.
                                    if (Global.getInstance().lessonsUser != null) {
                                        if (Global.getInstance().lessonsUser.size() > 0) {
                                            if (Global.getInstance().lessonsUser.size() == 1) {
                                                if (Global.getInstance().lessonsUser.get(0).contentEquals("com.coachguitar.whatsup")) {
                                                    Log.d(TAG, "com.coachguitar.whatsup free opspé");
                                                } else {
                                                    Identify identify = new Identify().set("P_BUYER", Global.getInstance().p_buyer);
                                                    Amplitude.getInstance().identify(identify);
                                                }
                                            } else {
                                                Identify identify = new Identify().set("P_BUYER", Global.getInstance().p_buyer);
                                                Amplitude.getInstance().identify(identify);
                                            }
                                        }
                                    }

                                    // Removes later duplicates of each id before the save; for
                                    // example, a, b, a becomes a, b.
                                    for (int i = 0; i < Global.getInstance().lessonsUser.size(); i++) {
                                        for (int j = (i + 1); j < Global.getInstance().lessonsUser.size(); j++) {
                                            if (Global.getInstance().lessonsUser.get(i).contentEquals(Global.getInstance().lessonsUser.get(j))) {
                                                Log.d(TAG, "i: " + Global.getInstance().lessonsUser.get(i));
                                                Log.d(TAG, "j " + Global.getInstance().lessonsUser.get(j) + "\n");
                                                Global.getInstance().lessonsUser.remove(j);
                                            }

                                        }
                                    }

                                    DataLesson.getInstance().saveArray(Global.getInstance().lessonsUser, Global.getInstance().appContext, "baughtLesson");

                                    for (int j = 0; j < Global.getInstance().lessonsUser.size(); j++) {
                                        Log.d(TAG, "lesson user " + j + " : " + Global.getInstance().lessonsUser.get(j));

                                    }


                                } catch (Exception e) {
                                    // A failure on one SKU is logged and reported as
                                    // E_RESTORE_ERROR, and the loop goes on with the next SKU.
                                    Log.e(TAG, "error consume in restore", e);
                                    Amplitude.getInstance().logEvent("E_RESTORE_ERROR");

                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onError(PurchasesError error) {
                Log.e(TAG, "RC error restore: " + error);
            }
        });
        // Without a billing service, only the Purchases restore runs, and homeRestore is set at
        // once.
        IInAppBillingService tmp = Global.getInstance().getmService();
        if (tmp != null) {
            Log.i(TAG, "restore tmp != null");

            try {
                Log.i(TAG, "restore in the try");
                // Queries owned subscriptions with billing API version 3 and the app's package
                // name; INAPP_PURCHASE_ITEM_LIST holds their product ids.
                inAppPurchases = tmp.getPurchases(3, Global.getInstance().appContext.getPackageName(), "subs", null);
                Log.d(TAG, "inAppPurchases: " + inAppPurchases.toString());
                ownedList = inAppPurchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

                if (ownedList != null) {
                    Log.d(TAG, "test ownedList: " + ownedList.toString());
                    for (int j = 0; j < ownedList.size(); j++) {
                        Log.d(TAG, "test ownedList " + j + " : " + ownedList.toString());
                    }
                    // p_buyer is set for any owned subscription, except when the only one is the
                    // id checked first.
                    if (ownedList.size() > 0) {
                        Log.d(TAG, "ownedList.size > 0");
                        if (ownedList.size() == 1) {
                            if (ownedList.get(0).contentEquals("com.coachguitar.whatsup")) {
                                Log.d(TAG, "com.coachguitar.whatsup free opspé");
                            } else {
                                Global.getInstance().p_buyer = true;
                                Identify identify = new Identify().set("P_BUYER", Global.getInstance().p_buyer);
                                Amplitude.getInstance().identify(identify);
                            }
                        } else {
                            Global.getInstance().p_buyer = true;
                            Identify identify = new Identify().set("P_BUYER", Global.getInstance().p_buyer);
                            Amplitude.getInstance().identify(identify);
                        }

                        // The first item sets premium or beginner, and the loop below applies the
                        // same rules to every item. A premium id turns beginner off and premium
                        // on, while a beginner id turns only beginner on.
                        if (ownedList.get(0).equals("com.coachguitar.prenium")) {
                            Log.d(TAG, "setPrenium true ownedList: " + ownedList.get(0));
                            Global.getInstance().setBeginner(false, false);
                            Global.getInstance().setPrenium(true, true);
                        } else if (ownedList.get(0).equals("com.coachguitar.premium2") ||
                                ownedList.get(0).equals("com.coachguitar.premium19")) {
                            Log.d(TAG, "setPrenium true ownedList: " + ownedList.get(0));
                            Global.getInstance().setBeginner(false, false);
                            Global.getInstance().setPrenium(true, true);
                        } else if (ownedList.get(0).equals("com.coachguitar.premiumbeginner")) {

                            Log.d(TAG, "ownedList: " + ownedList.get(0));
                            Global.getInstance().setBeginner(true, true);
                        } else if (ownedList.get(0).equals("com.coachguitar.premiumbeginner2")) {

                            Log.d(TAG, "ownedList: " + ownedList.get(0));
                            Global.getInstance().setBeginner(true, true);

                        }
                        // Order matters: premium then beginner leaves both on, while beginner then
                        // premium leaves beginner off and premium on.
                        for (int i = 0; i < ownedList.size(); i++) {

                            if (ownedList.get(i).equals("com.coachguitar.premiumbeginner")) {
                                Global.getInstance().setBeginner(true, true);
                            } else if (ownedList.get(i).equals("com.coachguitar.premiumbeginner2")) {
                                Global.getInstance().setBeginner(true, true);
                            } else if (ownedList.get(i).equals("com.coachguitar.prenium")) {
                                Global.getInstance().setBeginner(false, false);
                                Global.getInstance().setPrenium(true, true);
                            } else if (ownedList.get(i).equals("com.coachguitar.premium2") || ownedList.get(i).equals("com.coachguitar.premium19")) {
                                Global.getInstance().setBeginner(false, false);
                                Global.getInstance().setPrenium(true, true);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // A failed subscription query stops restore before the in-app query, and
                // homeRestore is not set.
                Log.i(TAG, "getPurchase failed");
                Amplitude.getInstance().logEvent("E_RESTORE_ERROR");
                e.printStackTrace();

                return;
            }
            // A second query for one-time in-app purchases; a failure here also returns without
            // setting homeRestore.
            try {
                if (debug) {
                    inAppPurchases = tmp.getPurchases(3, Global.getInstance().appContext.getPackageName(), "inapp", null);

                } else {
                    inAppPurchases = tmp.getPurchases(3, Global.getInstance().appContext.getPackageName(), "inapp", null);

                }
                Log.d(TAG, "restore try 2: " + inAppPurchases);
            } catch (Exception e) {
                Log.i(TAG, "getPurchase failed");
                Amplitude.getInstance().logEvent("E_RESTORE_ERROR");
                e.printStackTrace();
                return;
            }
            // Each INAPP_PURCHASE_DATA_LIST entry is a JSON string whose productId is merged into
            // baughtLesson with the same steps as the Purchases callback above.
            ArrayList<String> purchaseDataList = inAppPurchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            if (purchaseDataList != null) {
                for (String purchase : purchaseDataList) {
                    Log.i(TAG, purchase);
                    String productId = "";
                    try {
                        Log.i(TAG, "Log 1");
                        JSONObject object = new JSONObject(purchase);
                        productId = object.optString("productId");

                        Log.d(TAG, "purchase: " + productId);


                        // Ajout de id de la leçon acheté à la variable lessonsBaught

                        Global.getInstance().lessonsUser = new ArrayList<>(DataLesson.getInstance().loadArray(Global.getInstance().appContext, "baughtLesson"));
                        if (!productId.contentEquals("com.coachguitar.timetiertwo") && !productId.contentEquals("com.coachguitar.timetierone")) {
                            Global.getInstance().lessonsUser.add(productId);
                        }

                        if (Global.getInstance().lessonsUser != null) {
                            if (Global.getInstance().lessonsUser.size() > 0) {
                                if (Global.getInstance().lessonsUser.size() == 1) {
                                    if (Global.getInstance().lessonsUser.get(0).contentEquals("com.coachguitar.whatsup")) {
                                        Log.d(TAG, "com.coachguitar.whatsup free opspé");
                                    } else {
                                        Identify identify = new Identify().set("P_BUYER", Global.getInstance().p_buyer);
                                        Amplitude.getInstance().identify(identify);
                                    }
                                } else {
                                    Identify identify = new Identify().set("P_BUYER", Global.getInstance().p_buyer);
                                    Amplitude.getInstance().identify(identify);
                                }
                            }
                        }

                        for (int i = 0; i < Global.getInstance().lessonsUser.size(); i++) {
                            for (int j = (i + 1); j < Global.getInstance().lessonsUser.size(); j++) {
                                if (Global.getInstance().lessonsUser.get(i).contentEquals(Global.getInstance().lessonsUser.get(j))) {
                                    Log.d(TAG, "i: " + Global.getInstance().lessonsUser.get(i));
                                    Log.d(TAG, "j " + Global.getInstance().lessonsUser.get(j) + "\n");
                                    Global.getInstance().lessonsUser.remove(j);

                                }

                            }
                        }

                        DataLesson.getInstance().saveArray(Global.getInstance().lessonsUser, Global.getInstance().appContext, "baughtLesson");

                        for (int j = 0; j < Global.getInstance().lessonsUser.size(); j++) {
                            Log.d(TAG, "lesson user " + j + " : " + Global.getInstance().lessonsUser.get(j));

                        }


                    } catch (Exception e) {
                        Log.e(TAG, "error consume in restore", e);
                        Amplitude.getInstance().logEvent("E_RESTORE_ERROR");

                    }
                }
            }
            // ownedList now holds the in-app item ids, replacing the subscription list.
            ownedList = inAppPurchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

            final MyGoogleApiClient_Singleton my_Singleton = MyGoogleApiClient_Singleton.getInstance(null);
            GoogleApiClient gapic = my_Singleton.get_GoogleApiClient();
            // When the Google API client is connected and lessonsGp is not the empty-object
            // marker, ids bought according to the server are appended to ownedList unless already
            // present. For example, owned a with a server list of a,b gives a, b.
            if (Global.getInstance().lessonsGp != null && Global.getInstance().lessonsGp.length != 0) {
                if (gapic != null) {
                    if (gapic.isConnected()) {
                        if (Global.getInstance().lessonsGp != null) {
                            if (!Global.getInstance().lessonsGp[0].equals("{}")) {


                                for (int i = 0; i < Global.getInstance().lessonsGp.length; i++) {

                                    boolean test = false;
                                    for (int j = 0; j < ownedList.size(); j++) {
                                        if (ownedList.get(j).equals(Global.getInstance().lessonsGp[i])) {
                                            test = true;
                                        }
                                    }
                                    if (!test) {
                                        ownedList.add(Global.getInstance().lessonsGp[i]);
                                    }
                                }

                            }
                        }
                    }
                }
            }

        }

        // Set on every path that reaches here, whether or not the Purchases callback has run yet.
        Global.getInstance().homeRestore = true;
        Log.i(TAG, "homeRestore: set true");

    }

    /**
     * Marks the app offline and sets the wait flag synchronously, so call()'s loop for job 5 never
     * sleeps.
     */
    public void SplashScreenRefreshNotConnected() {
        Log.d(TAG, "showSnack");
        Global.getInstance().setIsConnected(false);
        Global.getInstance().splashScreenRefreshNotConnectedB = true;
    }

    /**
     * Marks the app online; the flag is set here before call() reaches its loop.
     */
    public void SplashScreenRefreshConnected() {

        Global.getInstance().setIsConnected(true);

        Log.d(TAG, "showSnack if isConnected");

        Log.d(TAG, "is OkMain : done !");
        Log.d(TAG, "TEST SplashScreen");
        Global.getInstance().splashScreenRefreshConnectedB = true;

    }

    /**
     * Registers the stored user by posting the user JSON to the register path. A new-account reply
     * starts the login call for the login screen. An account-found reply shows a dialog leading to
     * the sign-up fragment when clic is true, or clears the stored credentials and shows a bad
     * password toast when it is false.
     */
    public void RegisterCall(Boolean clic) {


        Log.d(TAG, "RegisterCall");

        String url = "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/" + Global.getInstance().langue  + "/"+ Global.getInstance().versionName + "/register";

        JsonObject json = new JsonObject();

        json = Global.getInstance().getJsonUser();
        Global.getInstance().printDataLogin();

        // Uses the same mail test as SplashScreenSocialCall.
        if (Global.getInstance().varIsNotNull(Global.getInstance().mail) || Global.getInstance().varIsNotNull(Global.getInstance().mailF)) {
            Ion.with(Global.getInstance().appContext)
                    .load(url)
                    .setTimeout(10000)
                    .setJsonObjectBody(json)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        //Callback
                        public void onCompleted(Exception e, JsonObject result) {
                            // A network failure ends the login job's wait and also clears this
                            // instance's shop guard.
                            if (e != null) {
                                Log.i(TAG, "getListLessonInfo : there was an exception");
                                e.printStackTrace();
                                Global.getInstance().logInActivityB = true;

                                listLessonInfoB = false;
                                return;
                            }
                            if (result == null) {
                                Log.e(TAG, "error Ion url: " + "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/" + Global.getInstance().langue  + "/"+ Global.getInstance().versionName + "/shopresult: " + result);

                            }
                            if (result == null) {
                                Log.i(TAG, "result getListLessonInfo : " + "null");
                            } else {
                                Log.i(TAG, "result getListLessonInfo : " + "not null");
                            }
                            // Only api.message.info is read: an info object is just logged, while
                            // a primitive chooses the branch by its text.
                            JsonObject jo1 = result.getAsJsonObject("api");
                            if (jo1 != null) {
                                JsonElement jeapi = jo1.get("message");

                                Log.d(TAG, "register api: " + jo1.toString());
                                if (jeapi != null) {

                                    Log.d(TAG, "register jo: " + jeapi.toString());
                                    JsonObject jo2 = jeapi.getAsJsonObject();
                                    if (jo2.has("info")) {
                                        JsonElement jinfo = jo2.get("info");

                                        if (jinfo instanceof JsonObject) {
                                            JsonObject jo = jo2.getAsJsonObject("info");

                                            String tmp = jo.toString();
                                            if (tmp.contains("account found")) {
                                                Log.d(TAG, "RegisterCall account found primitive 1");
                                            } else if (tmp.contains("new account")) {
                                                Log.d(TAG, "RegisterCall new account primitive");
                                            } else {
                                                Log.d(TAG, "RegisterCall account primitive: " + jo.toString());
                                            }

                                        } else if (jinfo instanceof JsonPrimitive) {
                                            // Info text containing new account or account found
                                            // chooses a branch; any other text is logged.
                                            JsonPrimitive jp = jo2.getAsJsonPrimitive("info");
                                            String tmp = jp.toString();
                                            if (tmp.contains("new account")) {
                                                Log.d(TAG, "RegisterCall new account primitive");
                                                // The login job is released first. Then the social
                                                // flag is cleared and the login call starts under
                                                // the login-screen job name, so its success opens
                                                // MainActivity after the job in call() has already
                                                // ended.
                                                Global.getInstance().logInActivityB = true;

                                                Global.getInstance().splashScreenSocialCallB = false;


                                                SplashScreenSocialCall("LogInActivity", 2);

                                            } else if (tmp.contains("account found")) {
                                                // Account found: the login job is released before
                                                // the dialog or toast.
                                                Log.d(TAG, "RegisterCall account found primitive 2");

                                                Global.getInstance().logInActivityB = true;

                                                // clic is true for the login-screen job and false
                                                // when called from a login error in
                                                // SplashScreenSocialCall.
                                                if (clic) {
                                                    try {

                                                        AlertDialog.Builder builder;

                                                        // Builds a non-cancelable dialog on the login
                                                        // activity, whose only button is the log-in one.
                                                        builder = new AlertDialog.Builder(Global.getInstance().logInActivity)
                                                                .setTitle(R.string.Account_found)
                                                                .setMessage(R.string.Your_account_exist_already)

                                                                .setCancelable(false)
                                                                .setPositiveButton(R.string.LOG_IN, new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {

                                                                        // Clears the mail and password in memory and in
                                                                        // preferences, recomputing mailMd5 from the cleared
                                                                        // mail, before the sign-up fragment is shown.
                                                                        Global.getInstance().mail = "";
                                                                        Global.getInstance().mailMd5 = Global.getInstance().MD5(Global.getInstance().mail);

                                                                        Global.getInstance().password = "";

                                                                        SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
                                                                        editor.putString("passwordC", Global.getInstance().password);
                                                                        editor.putString("mailC", Global.getInstance().mail);
                                                                        editor.putString("usernameC", "");
                                                                        editor.commit();

                                                                        // bool needed to know whatever the user want to sign in to a new account
                                                                        // and to bring the frag back to its register UI or a sign in type frag

                                                                        /**Log In Fragment**/
                                                                        Global.getInstance().logInActivity.setCreateAccount(false);

                                                                        // The splash screen's connection check is rerun only
                                                                        // when that screen is still referenced.
                                                                        if (Global.getInstance().splachScreen != null) {
                                                                            Global.getInstance().splachScreen.checkConnection();
                                                                        }

                                                                        // Replaces the login container with a SignUpFragment
                                                                        // given createAccount false; addToBackStack lets
                                                                        // back return to the previous fragment.
                                                                        SignUpFragment fragment = new SignUpFragment();
                                                                        Bundle args = new Bundle();
                                                                        args.putBoolean("createAccount", false);
                                                                        fragment.setArguments(args);
                                                                        FragmentTransaction fragmentTransaction = Global.getInstance().logInActivity.getSupportFragmentManager().beginTransaction();
                                                                        fragmentTransaction.replace(R.id.frame_container_login, fragment);
                                                                        fragmentTransaction.addToBackStack(null);
                                                                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                                                        fragmentTransaction.commit();
                                                                    }
                                                                });
                                                        builder.create();
                                                        builder.show();

                                                    } catch (Exception te) {
                                                        Log.d(TAG, "Error account found: " + te);
                                                    }

                                                } else {
                                                    try {

                                                        // Without clic, the same credentials are cleared,
                                                        // and a long toast shows the bad password message on
                                                        // the login activity.
                                                        Global.getInstance().mail = "";
                                                        Global.getInstance().mailMd5 = Global.getInstance().MD5(Global.getInstance().mail);

                                                        Global.getInstance().password = "";

                                                        SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
                                                        editor.putString("passwordC", Global.getInstance().password);
                                                        editor.putString("mailC", Global.getInstance().mail);
                                                        editor.putString("usernameC", "");
                                                        editor.commit();
                                                        Toast.makeText(Global.getInstance().logInActivity, R.string.Bad_Password, Toast.LENGTH_LONG).show();

                                                    } catch (Exception q) {
                                                        Log.d(TAG, "Error account found: " + q);

                                                    }
                                                }
                                            } else {
                                                Log.d(TAG, "RegisterCall account primitive: " + jp.toString());
                                            }
                                        }
                                    }
                                }
                            }
                            // Every reply ends the login task's wait, whatever its shape.
                            Global.getInstance().logInActivityB = true;
                        }
                    });
        } else {
            Log.d(TAG, "error RegisterCall ");
            // Nothing is sent, so the login task waiting on this flag ends at once.
            Global.getInstance().logInActivityB = true;
        }
    }
}
