/*
 * Global is one shared object that holds app-wide state: screen and activity references, the
 * signed-in user's Google, Facebook or email details, lesson and artist lists, and subscription
 * flags. Setters for the beginner and premium flags also save the value to the default
 * SharedPreferences and, when asked, post a JSON request to a "refreshsub" endpoint through Ion,
 * with a body built by getJsonUser. UiHandler reads the same singleton from the UI thread. A
 * splash-screen message body starts a timed retry loop for missing data or shows a network error
 * dialog. A Handle_Glide_S message loads a thumbnail with Glide only when its adapter position
 * falls in a window around the visible rows that positionAdapter recorded. The appContext field
 * must be set before any method that reads preferences, package info or starts a request.
 */
package com.zalnenex.guitar.android.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.Home_Part.HomeFragment;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.LessonActivity;
import com.zalnenex.guitar.android.app.Me_part.MeFragment;
import com.zalnenex.guitar.android.app.Me_part.SettingFragment;
import com.zalnenex.guitar.android.app.Menu_Part.MenuShopTabLayoutFragment;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.Artist_S;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.Network.ConnectivityReceiver;
import com.zalnenex.guitar.android.app.OnBoarding.LogInActivity;
import com.zalnenex.guitar.android.app.OnBoarding.OnBoardingActivity;
import com.zalnenex.guitar.android.app.OnBoardingV2.OnBoardingV2Page4Fragment;
import com.zalnenex.guitar.android.app.OnBoardingV2.PayViewViewPagerActivity;
import com.zalnenex.guitar.android.app.Util_Async_Core.Structure.Handle_Glide_S;
import com.zalnenex.guitar.android.app.Util_Async_Core.UiThreadCallback;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_HandlerThread.CustomHandlerThread;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_HandlerThread.CustomRunnable;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomThreadPoolManager;
import com.zalnenex.guitar.android.app.search.SearchActivity;
import com.zalnenex.guitar.android.app.search.structure.SearchArray_S;
import com.zalnenex.guitar.android.app.search.structure.SearchString_S;
import com.zalnenex.guitar.android.app.util.IabHelper;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Global Singleton contenant des objets que l'on veut retrouver dans toute l'application ainsi que des méthodes utiles.
 */

public class Global {

    public final static String TAG = "GLOBAl";
    /**
     * Of the screen references declared here, the code in this class reads only mainActivity, as
     * the dialog context when the splash screen is finishing, and splachScreen, whose loaders
     * UiHandler calls again.
     */
    public MainActivity mainActivity;
    public HomeFragment home;
    public MeFragment me;
    public SettingFragment page_setting;
    /**
     * Application context that getPreferences(), getPackageVersion and putSubscrib dereference
     * through getInstance(), so it has to be assigned before any of them runs.
     */
    public Context appContext;
    public CallbackManager callbackManager;

    public BuyCardMainActivity buycardMain;
    public OnBoardingActivity  onBoardingActivity;
    public PayViewViewPagerActivity  payViewViewPagerActivity;
    public OnBoardingV2Page4Fragment onBoardingV2Page4Fragment;
    public LessonActivity lessonActivity;
    public MenuShopTabLayoutFragment menuShop;
    public SearchActivity searchActivity;
    public SplachScreenActivity splachScreen;

    public MediaPlayer mediaPlayer;
    public int counterPlay = 0;
    public int counterAsyncCC = 0;

    public int screenWidth;
    public int screenHeight;

    public Snackbar snackbar;

    public LogInActivity logInActivity;
    public GoogleApiClient mGoogleApiClient;

    public Boolean skipPayview = false;

    public boolean loginBack = false;

    private int loginConnect;

    /**
     * Written by positionAdapter and read by UiHandler's visibility window. All four start at 0,
     * so before the first positionAdapter call First equals Last and the window test lets every
     * thumbnail load.
     */
    public int LastCompletelyVisibleItemPosition;
    public int FirstCompletelyVisibleItemPosition;
    public int LastVisibleItemPosition;
    public int FirstVisiblePosition;

    public ArrayList<Recycler_S> listNews;
    public ArrayList<Recycler_S> listTop;
    public ArrayList<Recycler_S> listSelection;
    public ArrayList<Recycler_S> listBegin;
    /**
     * The UiHandler countdown calls splachScreen.getLessons() again on each tick while any of
     * these four flags is still false.
     */
    public Boolean getNews = false;
    public Boolean getTop = false;
    public Boolean getSelection = false;
    public Boolean getBegin = false;
    public Boolean leftHanded = false;
    private IInAppBillingService mService;
    public GoogleSignInClient mGoogleSignInClient;


    public ArrayList<String> lessonsUser = new ArrayList<String>();
    /**
     * An empty artistInformation list makes the UiHandler countdown call
     * splachScreen.prepareArtist() again on each tick and once more in onFinish.
     */
    public ArrayList<Artist_S> artistInformation = new ArrayList<Artist_S>();
    /**
     * putSubscrib builds its URL from a local variable of the same name, taken from the default
     * Locale, so this field does not reach that request.
     */
    public String langue = "en";
    /**
     * Both putSubscrib and getPackageVersion read versionName from the PackageManager instead of
     * this literal.
     */
    public String versionName = "1.6.66";

    /**
     * Set to true in the countdown's onFinish, just before the splash runnable is scheduled.
     */
    public  boolean isRunningTime = false;

    public boolean onResumeApp = false;
    public boolean tutoLessonFirst = false;
    public String shortcutId = "0";
    public ArrayList<String> lessonsFavorite = new ArrayList<String>();
    public ArrayList<String> lessonsDemo = new ArrayList<String>();
    public List<SearchString_S> lessonsTitleSearch = new ArrayList<SearchString_S>();
    public List<SearchString_S> lessonsArtistSearch = new ArrayList<SearchString_S>();
    public List<SearchArray_S> lessonsTagSearch = new ArrayList<SearchArray_S>();

    public ArrayList<LessonInfoApi_S> listLessons = new ArrayList<LessonInfoApi_S>();
    /**
     * Array of 25 list slots. Each slot stays null until code assigns a list to it, because Java
     * fills new reference arrays with null. Its length matches categoryTitle.
     */
    public ArrayList<LessonInfoApi_S>[] listCategory = new ArrayList[25];
    public ArrayList<LessonInfoApi_S> listShopNouveaute = new ArrayList<LessonInfoApi_S>();
    public  ArrayList<LessonInfoApi_S> listShopTop = new ArrayList<LessonInfoApi_S>();
    public List<Artist_S> listArtist = new ArrayList<Artist_S>();

    /**
     * Refilled on every getCategoryTitle() call, so the array is only complete after that call.
     */
    private String [] categoryTitle = new String [25];

    /**
     * The countdown calls getListLessonInfo() again while any of the four level lists is empty.
     * isBeginnerLesson scans listBeginner alone.
     */
    public ArrayList<LessonInfoApi_S> listBeginner = new ArrayList<LessonInfoApi_S>();
    public ArrayList<LessonInfoApi_S> listEasy = new ArrayList<LessonInfoApi_S>();
    public ArrayList<LessonInfoApi_S> listMedium = new ArrayList<LessonInfoApi_S>();
    public ArrayList<LessonInfoApi_S> listHard = new ArrayList<LessonInfoApi_S>();

    public String [] lessonsGp;

    public boolean backPressCheckMainActivity = false;
    public boolean RefreshMainActivity = false;
    public boolean backPaidView = false;

    public boolean shopLessonSplash = false;
    public boolean shopArtistSplash = false;
    public boolean shopMylessonSplash = false;
    public boolean shopTopSplash = false;
    public boolean shopNewsSplash = false;
    public boolean homeLessonSplash = false;

    public boolean homeRestore = false;

    public boolean autoRenew = false;


    public Boolean Left = false;
    public Boolean isInMyLesson = true;


    public int nbLessonNotification = 0;

    public String mail;
    public String mailF;
    public String mailMd5;
    public String name;
    public String nameF;
    public String password;
    public String token;
    public String cg_id;
    public String gp_id;
    public String idF;

    public String userPhoto;
    public String userPhotoF;
    public String nameSaveForWhenIsSur;

    /**
     * The premium and beginner flags change only through their setters. setBeginner and setPrenium
     * also persist the value, while setPreniumSevenTrialFirstCall updates only memory.
     */
    private Boolean beginner = false;
    private Boolean premium = false;
    private Boolean premiumG = false;

    /**
     * When Trial is 1, setPrenium(true, ...) reports a trial ("t") to the server instead of
     * premium, whatever apisub is.
     */
    public int Trial = 0;

    public int onboardingFinish = 0;



    private int openApp = 0;
    public String locationUrl = "cdn.lessons.example";

    public IabHelper mHelper;


    public boolean couponSocial = false;

    public String deepLinkId = "null";
    public boolean launchDeeplinkBuycard = true;
    /**
     * Boxed flag that starts true. Its only setter takes a primitive boolean, so getIsConnected()
     * cannot return null.
     */
    private Boolean IsConnected = true;
    public boolean inSearch = false;
    public boolean firstOpenNan = true;
    public boolean p_buyer = false;

    public boolean notInApplication = false;
    public int homeButton = 0;
    /**
     * Cleared to false when UiHandler starts a Glide load. It is set back to true by that load's
     * listener, by the branches that skip loading, and at the end of every handleMessage call.
     */
    public Boolean handlerThreadB = true;

    public String priceBanner = null;

    public boolean splashScreenShopB = false;
    public boolean splashScreenArtistB = false;
    public boolean splashScreenHomeB = false;
    /**
     * splashScreenRefreshConnectedB becomes true after the countdown ends or fails to start.
     * splashScreenRefreshNotConnectedB becomes true when the network error dialog cannot be shown.
     */
    public boolean splashScreenSocialCallB = false;
    public boolean splashScreenRefreshNotConnectedB = false;
    public boolean splashScreenRefreshConnectedB = false;
    public boolean logInActivityB = false;
    public boolean BuyCardMainActivityB = false;


    public void setmService(IInAppBillingService mService){
        this.mService = mService;
    }

    public IInAppBillingService getmService(){
        return this.mService;
    }

    public void setLoginConnect(int loginConnect){
        this.loginConnect = loginConnect;
    }

    public int getLoginConnect(){
        return this.loginConnect;
    }

    public Boolean getIsConnected() {
        return IsConnected;
    }

    public void setIsConnected(boolean isConnected) {
        this.IsConnected = isConnected;
    }

    public void setOpenApp(int openApp){
        this.openApp = openApp;
    }

    public int getOpenApp(){
        return this.openApp;
    }


    public Boolean getBeginner(){
        return  this.beginner;
    }
    public Boolean getPremium(){
        return this.premium;
    }

    public void setPremiumG(Boolean premiumG){
        this.premiumG = premiumG;
    }

    public Boolean getPremiumG(){
        return  this.premiumG;
    }

    /**
     * Sets the in-memory premium flag and always sends a trial report (type 2). Unlike setPrenium,
     * it does not write the flag to preferences.
     */
    public void setPreniumSevenTrialFirstCall(Boolean b) {
        premium = b;
        getInstance().putSubscrib(2);
    }

    /**
     * Updates memory first, optionally reports to the server, then always stores the "premium"
     * preference. A true value reports trial if Trial is 1, or premium only when apisub is also
     * true. A false value reports nothing.
     */
    public void setPrenium(Boolean p, Boolean apisub){
        premium = p;
        Log.d(TAG, "42Prenium boolean p: " + p + "| apisub: " + apisub + "| Trial: " + getInstance().Trial);


        // Trace with Trial=1, p=true, apisub=false: the first test holds, so type 2 is sent and
        // the apisub branch is never reached. With Trial=0, p=true, apisub=true: premium, type 1,
        // is sent instead.
        if (getInstance().Trial == 1 && p) {
           getInstance().putSubscrib(2);
        }
        else if (p)
        {
            if (apisub)
            {
                Log.d("GLOBAL", "set Premium in api");
                getInstance().putSubscrib(1);
            }
        }
        // commit() writes synchronously on the calling thread, so the value is on disk before the
        // method returns.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("premium", p);
        editor.commit();
    }

    /**
     * Stores the beginner flag and saves it under "beginner". A server report of type "b" goes out
     * only when both b and apisub are true.
     */
    public void setBeginner(Boolean b, Boolean apisub){
        beginner = b;
        Log.d(TAG, "boolean b: " + b + " apisub: " + apisub);

        if (b)
        {
            if (apisub)
            {
                Log.d("GLOBAL", "set Beginner in api");
                getInstance().putSubscrib(0);
            }
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("beginner", b);
        editor.commit();
    }

    /**
     * Eager singleton created when the class is loaded. Every method here reaches shared state
     * through getInstance(), but the public constructor still allows separate instances.
     */
    private static Global ourInstance = new Global();

    public static Global getInstance() {
        return ourInstance;
    }

    public Global() {


    }

    /**
     * Both overloads return the process-wide default preferences file, the same store the premium
     * and beginner setters write to. The no-argument form needs appContext to be set.
     */
    public SharedPreferences getPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * Drops the first and last character, for example "\"rock\"" becomes "rock". Input shorter
     * than two characters makes substring throw StringIndexOutOfBoundsException.
     */
    public String rmChar(String str) {
        return str.substring(1, str.length()-1);
    }

    /**
     * Writes all 25 titles on each call and returns the internal array itself, not a copy. Index 0
     * is an empty string, so named genres run from 1 to 24.
     */
    public String[] getCategoryTitle(){
        this.categoryTitle[0] = "";
        this.categoryTitle[1] = "Blues";
        this.categoryTitle[2] = "Classical";
        this.categoryTitle[3] = "Country";
        this.categoryTitle[4] = "Electro";
        this.categoryTitle[5] = "Jazz";
        this.categoryTitle[6] = "Latin";
        this.categoryTitle[7] = "Metal";
        this.categoryTitle[8] = "Pop";
        this.categoryTitle[9] = "Punk";
        this.categoryTitle[10] = "Reggae";
        this.categoryTitle[11] = "Rnb";
        this.categoryTitle[12] = "Rock";
        this.categoryTitle[13] = "Soul";
        this.categoryTitle[14] = "World";
        this.categoryTitle[15] = "Classic Rock";
        this.categoryTitle[16] = "TVShow";
        this.categoryTitle[17] = "Folk";
        this.categoryTitle[18] = "Funk";
        this.categoryTitle[19] = "SoundTrack";
        this.categoryTitle[20] = "Basics";
        this.categoryTitle[21] = "Solo";
        this.categoryTitle[22] = "Fingerstyle";
        this.categoryTitle[23] = "HardRock";
        this.categoryTitle[24] = "Instrumental";
        return categoryTitle;
    }

    /**
     * Reads versionName from the PackageManager using appContext. If the package lookup throws
     * NameNotFoundException, it logs the trace and returns "1".
     */
    public static String getPackageVersion() {

        String result;
        PackageManager manager = getInstance().appContext.getPackageManager();

        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getInstance().appContext.getPackageName(), 0);
            result = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            result = "1";
        }
        return result;
    }

    /**
     * Callback will be triggered when there is change in
     * network connection
     */

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // Stores the listener in a static field of ConnectivityReceiver, so each call replaces the
        // previous listener rather than adding one.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    /**
     * Posts the user's JSON to the refreshsub endpoint with a "type" of "b" (0), "p" (1) or "t"
     * (2). Any other type adds no property and sends nothing. The call returns at once; Ion runs
     * the request and its callback asynchronously.
     */
    private void putSubscrib(int type) {
        PackageManager manager = getInstance().appContext.getPackageManager();
        String packageName = getInstance().appContext.getPackageName();
        Log.i("GLOBAL", "open putSubscrib");

        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(packageName, 0);
        } catch (Exception e)
        {
            // If package info cannot be read, no URL can be built, so the method returns without a
            // request or any log of the failure.
            return;
        }
        String TmpVname = info.versionName;

        // The language code comes from the default Locale, except that zh_CN is mapped to
        // "zh_Hans" and zh_TW to "zh_Hant". For example, a fr_FR device yields "fr".
        String langue = Locale.getDefault().getLanguage();
        String tmp = Locale.getDefault().toString();

        if(tmp.equals("zh_CN")) {
            langue = "zh_Hans";
        }
        else if(tmp.equals("zh_TW")) {
            langue = "zh_Hant";
        }
        JsonObject jsonObject = new JsonObject();
        // The user body is built once, before the type is known. Each branch then adds its "type"
        // property to the same object.
        JsonObject userInfo = getInstance().getJsonUser();

        String url = "https://" + locationUrl + "/api/ws/guitar/android_v2/" + langue + "/" + TmpVname + "/refreshsub";
        Log.d(TAG, "refreshsub, url: " + url);

        if (type == 0) {
            userInfo.addProperty("type", "b");
            // A request is sent only when the Google mail or the Facebook mail passes
            // varIsNotNull. Otherwise the type is set and nothing is sent.
            if (varIsNotNull(mail) || varIsNotNull(mailF) ) {
                (Ion.with(getInstance().appContext)
                        .load(url)
                        .setJsonObjectBody(userInfo)
                ).asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject listSub) {
                                // The callback only logs. A null result is logged before the
                                // exception check, and no field or preference is changed whether
                                // the call succeeds or fails.
                                if (listSub == null)
                                    Log.e(TAG, "error Ion url: " + url + "result: null");
                                if (e != null) {
                                    Log.i("GLOBAL", "socialCall : there was an exception");
                                    e.printStackTrace();
                                    return;
                                }
                                if (listSub != null)
                                    Log.d("GLOBAL", "putSubscrib beginner jsonRes: " + listSub.toString());
                                Log.d("GLOBAL", "putSubscrib : set Beginner finish");

                            }
                        });
            }
        }

        else if (type == 1) { // premium
            // Same request and callback as the beginner branch, with type "p".
            userInfo.addProperty("type", "p");
            if (varIsNotNull(mail) || varIsNotNull(mailF)){
                (Ion.with(getInstance().appContext)
                        .load(url)
                        .setJsonObjectBody(userInfo)
                ).asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject listSub) {
                                if (listSub == null)
                                    Log.e(TAG, "error Ion url: " + url + "result: null");
                                if (e != null) {
                                    Log.i("GLOBAL", "socialCall : there was an exception");
                                    e.printStackTrace();
                                    return;
                                }
                                if (listSub != null)
                                    Log.d("GLOBAL", "putSubscrib premium jsonRes: " + listSub.toString());
                                Log.d("GLOBAL", "putSubscrib : set Premium finish");

                            }
                        });
            }
        }
        else if (type == 2) { // trial
            // Same request as the premium branch, with type "t". The callback's log text still
            // says premium.
            userInfo.addProperty("type", "t");
            if (varIsNotNull(mail) || varIsNotNull(mailF)) {
                (Ion.with(getInstance().appContext)
                        .load(url)
                        .setJsonObjectBody(userInfo)
                ).asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject listSub) {
                                if (listSub == null)
                                    Log.e(TAG, "error Ion url: " + url + "result: null");
                                if (e != null) {
                                    Log.i("GLOBAL", "socialCall : there was an exception");
                                    e.printStackTrace();
                                    return;
                                }
                                if (listSub != null)
                                    Log.d("GLOBAL", "putSubscrib premium jsonRes: " + listSub.toString());
                                Log.d("GLOBAL", "putSubscrib : set Premium finish");

                            }
                        });
            }

        }
    }

    /**
     * Returns the display height in pixels from DisplayMetrics, widened from int to float.
     */
    public static final float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns the display width in pixels from DisplayMetrics, widened from int to float.
     */
    public static final float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Multiplies by the density and adds 0.5 before the int cast, so the result rounds to nearest.
     * For example, 10 dip at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding. For example, 28 px at density 2.75 gives 10.18 +
     * 0.5, truncated to 10 dip.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Linear scan of listBeginner. Each entry's getmId() is appended to a fixed package prefix and
     * compared with package_name by content. Returns true on the first match, and false when the
     * list is empty or nothing matches.
     */
    public Boolean isBeginnerLesson(String package_name) {
        if (Global.getInstance().listBeginner != null) {
            Log.d("GLOBAl", "ListBeginner not null (isBeginnerLesson): " + package_name);
            for (int i = 0; i < Global.getInstance().listBeginner.size(); i++) {
                if (("com.coachguitar." + Global.getInstance().listBeginner.get(i).getmId()).contentEquals(package_name)) {
                    Log.d("GLOBAl", "lesson: " + package_name + " is a beginner lesson !");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wraps the thumbnail request in a CustomRunnable, attaches the UI callback, and posts it to
     * the given handler thread. The work then runs on that thread, not the caller's.
     */
    public void sendGlideToHandlerThread(Handle_Glide_S glide_Current, UiThreadCallback callback, CustomHandlerThread mHandle) {
        Log.d(TAG, "Debut sendGlideToHandlerThread");
        CustomRunnable mRunnable = new CustomRunnable(glide_Current);
        mRunnable.setUiThreadCallback(callback);
        mHandle.postRunnable(mRunnable);
        Log.d(TAG, "fin sendGlideToHandlerThread");
    }

    /**
     * Logs the thread count before and after cancelAllTasks, so the logs show how many threads the
     * cancellation left running.
     */
    public void cancelAllTasksInThreadPool(CustomThreadPoolManager instance) {
        LogInfoThread();
        instance.cancelAllTasks();
        LogInfoThread();
    }

    /**
     * Copies the first and last visible and fully visible positions from the RecyclerView's layout
     * manager into the shared position fields. UiHandler reads them to decide whether a thumbnail
     * is near the screen. A null RecyclerView leaves the fields unchanged.
     */
    public void positionAdapter(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // GridLayoutManager extends LinearLayoutManager, so grid-based lists also pass this
            // instanceof test.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    FirstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                    FirstCompletelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    LastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    LastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
              } else {
                    GridLayoutManager mLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    FirstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                    FirstCompletelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    LastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    LastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                }

            Log.d(TAG, "firstVisible: " + FirstVisiblePosition);
            Log.d(TAG, "firstCompleteVisible: " + FirstCompletelyVisibleItemPosition);
            Log.d(TAG, "LastVisible: " + LastVisibleItemPosition);
            Log.d(TAG, "LastCompleteVisible: " + LastCompletelyVisibleItemPosition);
        }
    }

    /**
     * Counts live threads and those in RUNNABLE state. getAllStackTraces() is called twice, so the
     * two numbers come from separate snapshots.
     */
    public void LogInfoThread() {
        Log.d(TAG, "nbThreads: " + Thread.getAllStackTraces().keySet().size());
        int i = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getState() == Thread.State.RUNNABLE) {
                i++;
            }
        }
        Log.d(TAG, "nbThreads Running: " + i);
    }

    /**
     * Same as rmChar: trims one character from each end and needs at least two characters.
     */
    public String removeChar(String rmchar) {
        return rmchar.substring(1, rmchar.length()-1);
    }

    /**
     * Logs each login field that would pass varIsNotNull. The password value is never printed;
     * only the word "set" is logged for it.
     */
    public void printDataLogin() {
        if (getInstance().mail != null && !getInstance().mail.contentEquals("null") && getInstance().mail.length() != 0)
            Log.d(TAG, "DataLogin 1 mail : " + getInstance().mail);
        if (getInstance().mailF != null && !getInstance().mailF.contentEquals("null") && getInstance().mailF.length() != 0)
            Log.d(TAG, "DataLogin 2 mailF: " + getInstance().mailF);
        if (getInstance().name != null && !getInstance().name.contentEquals("null") && getInstance().name.length() != 0)
            Log.d(TAG, "DataLogin 3 name: " + getInstance().name);
        if (getInstance().nameF != null && !getInstance().nameF.contentEquals("null") && getInstance().nameF.length() != 0)
            Log.d(TAG, "DataLogin 4 nameF: " + getInstance().nameF);
        if (getInstance().password != null && !getInstance().password.contentEquals("null") && getInstance().password.length() != 0)
            Log.d(TAG, "DataLogin 5 password: set");
        if (getInstance().cg_id != null && !getInstance().cg_id.contentEquals("null") && getInstance().cg_id.length() != 0)
            Log.d(TAG, "DataLogin 6 cg_id: " + getInstance().cg_id);
        if (getInstance().gp_id != null && !getInstance().gp_id.contentEquals("null") && getInstance().gp_id.length() != 0)
            Log.d(TAG, "DataLogin 7 gp_id: " + getInstance().gp_id);
        if (getInstance().idF != null && !getInstance().idF.contentEquals("null") && getInstance().idF.length() != 0)
            Log.d(TAG, "DataLogin 8 idF: " + getInstance().idF);
    }

    /**
     * Chooses the login source in order: the Google mail, then the Facebook mail. It copies that
     * source's fields into the body, adding each one only when varIsNotNull passes. A set password
     * then rewrites name, cg_id, email and the login token. cg_id is read from the field for every
     * source.
     */
    public JsonObject getJsonUser() {
        String jname = "";
        String jcg_id = cg_id;
        String jgp_id = "";
        String jmail = "";
        String jfb_id = "";
        String jpassword = "";
        String javatar = "";
        JsonObject userInfo = new JsonObject();

        // Google branch: takes name, gp_id, mail and userPhoto, and keeps the stored password in
        // jpassword for the email block below.
        if (mail != null && mail != "") {
            Log.d(TAG, "sendBillingGoogle mail Gmail: " + mail);
            jname = name;
            jgp_id = gp_id;
            jmail = mail;
            javatar = userPhoto;

            jpassword = password;
            if (varIsNotNull(jname)) {
                Log.d(TAG, "sendBillingGoogle name: " + jname);
                userInfo.addProperty("name", jname);
            }
            if (varIsNotNull(jcg_id)) {
                Log.d(TAG, "sendBillingGoogle cg_id: " + jcg_id);
                userInfo.addProperty("cg_id", jcg_id);
            }
            if (varIsNotNull(jgp_id)) {
                Log.d(TAG, "sendBillingGoogle gp_id: " + jgp_id);
                userInfo.addProperty("gp_id", jgp_id);
            }
            if (varIsNotNull(jmail)) {
                Log.d(TAG, "sendBillingGoogle mail: " + jmail);
                userInfo.addProperty("email", jmail);
            }
            if (varIsNotNull(javatar)) {
                Log.d(TAG, "sendBillingGoogle avatar_url: " + javatar);
                userInfo.addProperty("avatar_url", javatar);
            }
            // May be replaced by "em" below, because JsonObject keeps one value per property name
            // and addProperty overwrites it.
            userInfo.addProperty("login_token", "gp");

        }
        else if (varIsNotNull(mailF)) {
            Log.d(TAG, "sendBillingGoogle mail facebook: " + mailF);
            jname = nameF;
            jfb_id = idF;
            jmail = mailF;
            javatar = userPhotoF;

            if (varIsNotNull(jname)) {
                Log.d(TAG, "sendBillingGoogle name: " + jname);
                userInfo.addProperty("name", jname);
            }
            if (varIsNotNull(jcg_id)) {
                Log.d(TAG, "sendBillingGoogle cg_id: " + jcg_id);
                userInfo.addProperty("cg_id", jcg_id);
            }
            if (varIsNotNull(jfb_id)) {
                Log.d(TAG, "sendBillingGoogle fb_id: " + jfb_id);
                userInfo.addProperty("fb_id", jfb_id);
            }
            if (varIsNotNull(jmail)) {
                Log.d(TAG, "sendBillingGoogle mail: " + jmail);
                userInfo.addProperty("email", jmail);
            }
            if (varIsNotNull(javatar)) {
                Log.d(TAG, "sendBillingGoogle avatar_url: " + javatar);
                userInfo.addProperty("avatar_url", javatar);
            }
            userInfo.addProperty("login_token", "fb");
            jpassword = "";
        }

        // Runs after either branch whenever the password field is set. For example, after the
        // Facebook branch the body ends with login_token "em" and an empty "password", because
        // jpassword was cleared there.
        if (varIsNotNull(password)) {
            userInfo.addProperty("password", jpassword);
            if (jname != null && !jname.contentEquals("null") && jname.length() != 0) {
                Log.d(TAG, "sendBillingGoogle name: " + jname);
                userInfo.addProperty("name", jname);
            }
            if (varIsNotNull(jcg_id)) {
                Log.d(TAG, "sendBillingGoogle cg_id: " + jcg_id);
                userInfo.addProperty("cg_id", jcg_id);
            }
            if (varIsNotNull(jmail)) {
                Log.d(TAG, "sendBillingGoogle mail: " + jmail);
                userInfo.addProperty("email", jmail);
            }
            userInfo.addProperty("login_token", "em");
        }

        // Added to every body whatever the login source, so even a user with no login data
        // produces a body with these two properties and "level" "0".
        userInfo.addProperty("id", "cg_id");
        userInfo.addProperty("level", "0");
        getInstance().printDataLogin();
        return (userInfo);
        }

    /**
     * Returns false for null, for the text "null" and for an empty string. For example, "" gives
     * false, "null" gives false and "a" gives true.
     */
    public boolean varIsNotNull(String str) {
        if (str != null && !str.contentEquals("null") && str.length() != 0)
            return true;
        return false;
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, always 32 characters. MD5 and UTF-8 must
     * exist on every Java platform, so the catch block is not expected to run.
     */
    public String MD5(String str) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] md5 = md.digest(str.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < md5.length; ++i) {
                // ORing with 0x100 forces three hex digits, and substring(1, 3) keeps the last
                // two. For example, byte 0x0A gives "10a", then "0a", which keeps the leading
                // zero.
                sb.append(Integer.toHexString((md5[i] & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {

            // Returns null instead of a digest if either the algorithm or the charset is
            // unavailable.
            return null;
        }
    }

    /**
     * Handler bound to the Looper passed in, so handleMessage runs on that Looper's thread. Its
     * Glide calls and dialogs need the main Looper.
     */
    public static class UiHandler extends Handler {
        public UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (data != null) {
                // A message without the key reads as "<EMPTY_MESSAGE>", which matches neither
                // branch, so only the thumbnail part below can act.
                String messageBody = msg.getData().getString("MESSAGE_BODY", "<EMPTY_MESSAGE>");
                Log.d("Global", "handlemessage message: " + messageBody);
                // On this exact body, data that is still missing is fetched again for up to 15
                // seconds. After that, the splash screen's runnable is scheduled.
                if (messageBody.contentEquals("nameFiles: SplashScreen | nbrAsync: 6: completed")) {
                    Log.d("Global", "is ok tkt");
                    try {
                        // A CountDownTimer of 15000 ms with 300 ms ticks fires about 50 onTick
                        // calls on this thread, then onFinish once.
                        CountDownTimer counttime = new CountDownTimer(15000, 300) {
                            public void onTick(long millisUntilFinished) {
                                // Each tick checks three sources separately and calls only the
                                // matching splash loader: home lists, level lists, then artists. A
                                // loader is skipped when splachScreen is null.
                                if (!getInstance().getNews || !getInstance().getTop || !getInstance().getSelection || !getInstance().getBegin) {
                                    Log.d(TAG, "avant getLesson");
                                    if (Global.getInstance().splachScreen != null)
                                        Global.getInstance().splachScreen.getLessons();
                                }
                                if (getInstance().listBeginner.size() == 0 || getInstance().listEasy.size() == 0 || getInstance().listMedium.size() == 0 || getInstance().listHard.size() == 0) {
                                    Log.d(TAG, "avant getListLesson");
                                    if (Global.getInstance().splachScreen != null)
                                        Global.getInstance().splachScreen.getListLessonInfo();
                                }
                                if (getInstance().artistInformation.size() == 0) {
                                    Log.d(TAG, "avant prepareArtist");
                                    if (Global.getInstance().splachScreen != null)
                                        Global.getInstance().splachScreen.prepareArtist();
                                }
                            }

                            // Makes one last retry of any source still missing. It then marks the
                            // timer as run, schedules the splash runnable 10 seconds later, and
                            // sets splashScreenRefreshConnectedB.
                            public void onFinish() {
                                Log.d(TAG, "onFinish:");
                                if (!getInstance().getNews || !getInstance().getTop || !getInstance().getSelection || !getInstance().getBegin) {
                                    Log.d(TAG, "showSnack getLessons");
                                    if (Global.getInstance().splachScreen != null)
                                        Global.getInstance().splachScreen.getLessons();
                                }
                                Log.d(TAG, "after getLesson");
                                if (getInstance().listBeginner.size() == 0 || getInstance().listEasy.size() == 0 || getInstance().listMedium.size() == 0 || getInstance().listHard.size() == 0) {
                                    Log.d(TAG, "showSnack getListLessonInfo");
                                    if (Global.getInstance().splachScreen != null)
                                        Global.getInstance().splachScreen.getListLessonInfo();
                                }
                                Log.d(TAG, "after getListLesson");
                                if (getInstance().artistInformation.size() == 0) {
                                    Log.d(TAG, "showSnack prepareArtist");
                                    if (Global.getInstance().splachScreen != null)
                                        Global.getInstance().splachScreen.prepareArtist();
                                }

                                Log.d(TAG, "after prepareArtist");

                                Log.d(TAG, "avant handler -------");
                                // Sets isRunningTime to true whichever way the test goes.
                                if (getInstance().isRunningTime == false)
                                    getInstance().isRunningTime = true;
                                // Uses the splash screen's own handler and runnable, so the
                                // 10-second delay runs on that handler's thread.
                                if (Global.getInstance().splachScreen != null)
                                    Global.getInstance().splachScreen.handler.postDelayed(getInstance().splachScreen.runnable, 10000); // waiting sec for handler

                                getInstance().splashScreenRefreshConnectedB = true;
                            } //END onFINISH
                        };
                        counttime.start();
                    } catch (Exception e){
                        Log.d(TAG, "mais merde quoi e: " + e.toString());
                        getInstance().splashScreenRefreshConnectedB = true;
                    }
                }

                else if (messageBody.contentEquals("nameFiles: SplashScreen | nbrAsync: 5: completed")) {
                    // A finishing splash screen cannot host a dialog, so mainActivity is used
                    // instead, and the OK button only dismisses it.
                    if (getInstance().splachScreen.isFinishing()) {
                        try {
                            Log.d(TAG, "splashscreen: is finishing, alert");
                            AlertDialog.Builder builder;
                            builder = new AlertDialog.Builder(getInstance().mainActivity)
                                    .setTitle(R.string.Error_Network)
                                    .setMessage(R.string.Poor_connection_please_try_again)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            return;
                                        }
                                    });

                            if (builder != null) {
                                try {
                                    builder.show();
                                } catch (Exception e) {
                                    Log.e(TAG, "error splashscreen alertDialog.Builder: " + e.toString());
                                    getInstance().splashScreenRefreshNotConnectedB = true;
                                }
                            }

                        } catch (Exception e) {
                            Log.e(TAG, "error: " + e.toString());
                        }
                    } else {
                        Log.d(TAG, "splashscreen: is not finishing");
                        AlertDialog.Builder builder;
                        // The splash screen is still alive, so the dialog is attached to it, and
                        // Retry calls checkConnection() to start the connection check again.
                        builder = new AlertDialog.Builder(getInstance().splachScreen)
                                .setTitle(R.string.Error_Network)
                                .setMessage(R.string.Poor_connection_please_try_again)
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getInstance().splachScreen.checkConnection();
                                    }
                                });

                        if (builder != null) {
                            try {
                                builder.show();
                            } catch (Exception e) {
                                Log.e(TAG, "error splashscreen alertDialog.Builder: " + e.toString());
                                getInstance().splashScreenRefreshNotConnectedB = true;
                            }

                        }

                    }
                    Log.d(TAG, "showSnack if !isConnected");
                }
            } //END if data != null

            // Logs thread counts on every message, including those with no Bundle body or no
            // thumbnail.
            getInstance().LogInfoThread();
            // Thumbnail part: runs only when msg.obj is a Handle_Glide_S. Any exception inside it
            // is caught and logged, so a failed load does not reach the Looper.
            if (msg != null &&  msg.obj != null && msg.obj instanceof Handle_Glide_S) {
                try {
                    Log.d("Global", "msg.obj = Handle_Glide_S");
                    Handle_Glide_S thumb = (Handle_Glide_S) msg.obj;
                    // Sets the placeholder at once, so the view shows it even if the load is
                    // skipped or arrives later.
                    thumb.getmImageView().setImageResource(thumb.getmPlaceholder());

                    // A position of -1 means no adapter position was given, and the image is
                    // loaded without the visibility check.
                    if (thumb.getmCurrentPosition() != -1) {

                        Log.d("Global", "---------------------------------------------------------");
                        Log.d("Global", "position: First" + Global.getInstance().FirstVisiblePosition);
                        Log.d("Global", "position: Last" + Global.getInstance().LastVisibleItemPosition);
                        Log.d("Global", "position: Current" + thumb.getmCurrentPosition());

                        // The window is the visible range widened by 3 on each side, or any
                        // position when First equals Last. For example, with First 10 and Last 15,
                        // position 8 loads (8 ≥ 7) but 20 does not (20 > 18).
                        if ((thumb.getmCurrentPosition() >= (Global.getInstance().FirstVisiblePosition - 3) && thumb.getmCurrentPosition() <= (Global.getInstance().LastVisibleItemPosition + 3)) || Global.getInstance().FirstVisiblePosition == Global.getInstance().LastVisibleItemPosition) {
                            // Thread.interrupted() also clears the current thread's interrupt
                            // status. The load needs both an image view and a context.
                            if (!Thread.interrupted() && thumb.getmImageView() != null && thumb.getmContext() != null) {
                                Log.d("Global", "do Glide: " + thumb.getmImage());
                                if (thumb.getmCrop()) {
                                    // handlerThreadB goes false while this load is pending. The
                                    // listener's onException or onResourceReady sets it back.
                                    getInstance().handlerThreadB = false;
                                    Log.d("Global", "avant le Glide [Crop if]");
                                    Glide.with(thumb.getmContext())
                                            .load(thumb.getmImage())
                                            .placeholder(thumb.getmPlaceholder())
                                            .error(thumb.getmPlaceholder())
                                            .centerCrop()
                                            .listener(new RequestListener<String, GlideDrawable>() {
                                                // Both listener methods return false, so Glide still
                                                // applies the loaded image or the error placeholder
                                                // to the view itself.
                                                @Override
                                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                    getInstance().handlerThreadB = true;
                                                    Log.e(TAG, "Error Glide: onException: " + e.toString());
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    Log.d("Global", "onRessourceReady[Crop if]: " + model);
                                                    getInstance().handlerThreadB = true;
                                                    return false;
                                                }
                                            })
                                            .into(thumb.getmImageView());
                                    Log.d("Global", "après le GLide [Crop if]");

                                } else {
                                    getInstance().handlerThreadB = false;
                                    Log.w("Global", "avant le Glide [no Crop if]");
                                    Glide.with(thumb.getmContext())
                                            .load(thumb.getmImage())
                                            .placeholder(thumb.getmPlaceholder())
                                            .error(thumb.getmPlaceholder())
                                            .listener(new RequestListener<String, GlideDrawable>() {
                                                @Override
                                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                    getInstance().handlerThreadB = true;
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    getInstance().handlerThreadB = true;
                                                    return false;
                                                }
                                            })
                                            .into(thumb.getmImageView());
                                    Log.w("Global", "après le Glide [no Crop if]");

                                }

                            } else {
                                getInstance().handlerThreadB = true;
                                Log.e(TAG, "error: Thread probleme Glide If");
                            }

                        } else {
                            Log.w("GLOBAL", "position:------------------------------------------------");
                            Log.d("Global", "position: First: " + Global.getInstance().FirstVisiblePosition);
                            Log.d("Global", "position: Last: " + Global.getInstance().LastVisibleItemPosition);
                            Log.d("Global", "position: Current: " + thumb.getmCurrentPosition());
                            Log.d("Global", "position: song: " + thumb.getmImage());
                            Log.w("GLOBAL", "position:------------------------------------------------");
                            // The item was outside the stored window, so the positions are read
                            // again from the item's RecyclerView and the test is repeated with
                            // fresh values.
                            if (thumb.getRv() != null) {
                                try {
                                    Global.getInstance().positionAdapter(thumb.getRv());
                                } catch (Exception e) {
                                    Log.e(TAG, "error positionAdapter: " + e.toString());
                                }
                            }
                            Log.w("GLOBAL", "position:Re------------------------------------------------");
                            Log.d("Global", "position:Re First: " + Global.getInstance().FirstVisiblePosition);
                            Log.d("Global", "position:Re Last: " + Global.getInstance().LastVisibleItemPosition);
                            Log.d("Global", "position:Re Current: " + thumb.getmCurrentPosition());
                            Log.d("Global", "position:Re song: " + thumb.getmImage());
                            Log.w("GLOBAL", "position:Re------------------------------------------------");


                            // If the refreshed window now includes the item, the same message is
                            // run again, and this time it reaches the load branch.
                            if (thumb.getmCurrentPosition() >= (Global.getInstance().FirstVisiblePosition - 3) && thumb.getmCurrentPosition() <= (Global.getInstance().LastVisibleItemPosition + 3)) {
                                Log.d(TAG, "relance un handleMessage 1");
                                handleMessage(msg);
                            }
                            if (Global.getInstance().FirstVisiblePosition == Global.getInstance().LastVisibleItemPosition) {
                                Log.d(TAG, "relance un handleMessage 2");
                                handleMessage(msg);
                            }
                            // The deferred item has either been sent back through handleMessage or
                            // dropped, so the busy flag is released.
                            getInstance().handlerThreadB = true;
                        }

                    } else {
                        // With no position there is no window test: the load starts whenever the
                        // thread is not interrupted and the view and context exist.
                        if (!Thread.interrupted() && thumb.getmImageView() != null && thumb.getmContext() != null) {
                            Log.d("Global", "do Glide  tmp getcurrent pos == -1: " + thumb.getmImage());
                            getInstance().handlerThreadB = false;

                            if (thumb.getmCrop()) {
                                Log.d("Global", "avant le Glide [Crop else]");
                                Glide.with(thumb.getmContext())
                                        .load(thumb.getmImage())
                                        .placeholder(thumb.getmPlaceholder())
                                        .error(thumb.getmPlaceholder())
                                        .centerCrop()
                                        .listener(new RequestListener<String, GlideDrawable>() {
                                            @Override
                                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                getInstance().handlerThreadB = true;
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                getInstance().handlerThreadB = true;
                                                return false;
                                            }
                                        })
                                        .into(thumb.getmImageView());
                                Log.d("Global", "après le Glide [Crop else]");

                            } else {
                                Log.d("Global", "avant le Glide [no Crop else]");
                                Glide.with(thumb.getmContext())
                                        .load(thumb.getmImage())
                                        .placeholder(thumb.getmPlaceholder())
                                        .error(thumb.getmPlaceholder())
                                        .listener(new RequestListener<String, GlideDrawable>() {
                                            @Override
                                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                getInstance().handlerThreadB = true;
                                                Log.e(TAG, "error Glide: " + e.toString());
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                getInstance().handlerThreadB = true;
                                                return false;
                                            }
                                        })
                                        .into(thumb.getmImageView());
                                Log.d("Global", "après le Glide [no Crop else]");

                            }
                        } else {
                            // Nothing was loaded, so the busy flag is released here because no
                            // listener will do it.
                            getInstance().handlerThreadB = true;
                            Log.e(TAG, "error: Thread probleme Glide else");
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "error Glide UiHandler: " + e.toString());
                }
            }
            // Runs after every message. handlerThreadB is true when handleMessage returns, even if
            // a Glide request it started is still loading.
            getInstance().handlerThreadB = true;
        }
    }
}
