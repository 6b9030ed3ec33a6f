package com.zalnenex.guitar.android.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.FacebookSdk;

import com.zalnenex.guitar.android.app.Network.ConnectivityReceiver;
import com.zalnenex.guitar.android.app.OnBoarding.OnBoardingActivity;
import com.zalnenex.guitar.android.app.OnBoardingV2.PayViewViewPagerActivity;
import com.zalnenex.guitar.android.app.Util_Async_Core.UiThreadCallback;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomCallable;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomThreadPoolManager;

/**
 * Launcher: reads the saved login into Global, queues the "SplashScreen" jobs 1 to 6 on the thread
 * pool, whose messages reach Global.UiHandler; once that handler posts runnable, it goes on to the
 * onboarding, the pay view or the main screen.
 */
public class SplachScreenActivity extends AppCompatActivity implements UiThreadCallback {
    public String TAG = "SplachScreenActivity";

    public Global.UiHandler mUiHandler;
    public CustomThreadPoolManager mCustomThreadPoolManager;

    /**
     * UiHandler posts runnable on this main-thread handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A later checkConnection (retry, account found) posts this again; a splash that has
            // already gone on does not start a second screen.
            if (isFinishing())
                return;
            SharedPreferences prefs = Global.getInstance().getPreferences();
            Global.getInstance().onboardingFinish = prefs.getInt("onboardingFinish", 0);
            // skipPayview is read from the "preferencename" file, not from Global's preferences,
            // so whatever sets it must write that file.
            Global.getInstance().skipPayview = getSharedPreferences("preferencename", Context.MODE_PRIVATE).getBoolean("skipPayview", false);
            Class<?> next = MainActivity.class;
            // Unfinished onboarding comes first. A finished onboarding goes to the pay view unless
            // the user is premium or has skipped it.
            if (Global.getInstance().onboardingFinish != 1)
                next = OnBoardingActivity.class;
            else if (!Global.getInstance().getPremium() && !Global.getInstance().skipPayview)
                next = PayViewViewPagerActivity.class;
            Log.d(TAG, "go on: " + next.getSimpleName());
            startActivity(new Intent(getApplicationContext(), next));
            // finish keeps back on the next screen from returning here, and makes isFinishing true
            // for later posts.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any job is queued; checkConnection reads it through
        // ConnectivityReceiver.isConnected.
        Global.getInstance().appContext = getApplicationContext();
        Global.getInstance().splachScreen = this;
        // The login call reads its preferences through the Facebook SDK's context.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_splash);

        // Runs before the jobs are queued, because job 4 sends only when a login is saved in
        // Global.
        readSavedLogin();
        // a deep link names its lesson in the last path segment; HomeFragment opens its buy card once
        if (getIntent().getData() != null)
            Global.getInstance().deepLinkId = getIntent().getData().getLastPathSegment();

        mUiHandler = new Global.UiHandler(Looper.getMainLooper());
        mCustomThreadPoolManager = CustomThreadPoolManager.getsInstance();
        // The pool is one per process. This replaces any earlier screen as the receiver of job
        // messages.
        mCustomThreadPoolManager.setUiThreadCallback(this);

        // The cached pool gives each job its own thread, so the replies can come back in any
        // order.
        getListLessonInfo();
        prepareArtist();
        getLessons();
        socialCall();
        // Job 6 when a network is up, job 5 when not.
        checkConnection();
    }

    /**
     * The login as the app saves it: e-mail accounts under mailC / passwordC / usernameC, the
     * others under their own names.
     */
    private void readSavedLogin() {
        Global global = Global.getInstance();
        SharedPreferences prefs = global.getPreferences();
        // A missing key gives null, which varIsNotNull treats as not set.
        global.mail = prefs.getString("mail", null);
        global.name = prefs.getString("name", null);
        global.gp_id = prefs.getString("gp_id", null);
        global.userPhoto = prefs.getString("userPhoto", null);
        global.nameF = prefs.getString("nameF", null);
        global.mailF = prefs.getString("mailF", null);
        global.idF = prefs.getString("idF", null);
        global.userPhotoF = prefs.getString("userPhotoF", null);
        // An e-mail login replaces mail and name; the other saved ids stay as read.
        if (global.varIsNotNull(prefs.getString("mailC", null))) {
            global.mail = prefs.getString("mailC", null);
            global.password = prefs.getString("passwordC", null);
            global.name = prefs.getString("usernameC", null);
        }
        global.Left = prefs.getBoolean("leftHanded", false);
        // openApp counts the app's openings; the first (1) shows the lesson tutorial
        global.setOpenApp(prefs.getInt("openApp", 0) + 1);
        // commit writes before returning, so the count is saved before any job starts.
        prefs.edit().putInt("openApp", global.getOpenApp()).commit();
        global.setPrenium(prefs.getBoolean("premium", false), false);
        global.setBeginner(prefs.getBoolean("beginner", false), false);
        global.lessonsDemo = DataLesson.getInstance().loadArray(global.appContext, "lessonDemo");
        global.printDataLogin();
    }

    private void addCallable(int nbrAsync) {
        CustomCallable customCallable = new CustomCallable("SplashScreen", nbrAsync);
        customCallable.setCustomThreadPoolManager(mCustomThreadPoolManager);
        mCustomThreadPoolManager.addCallable(customCallable);
    }

    /** shop */
    public void getListLessonInfo() {
        addCallable(1);
    }

    /** artists */
    public void prepareArtist() {
        addCallable(2);
    }

    /** home2 */
    public void getLessons() {
        addCallable(3);
    }

    /** loginaccount, sent only when a login is saved */
    public void socialCall() {
        addCallable(4);
    }

    public void checkConnection() {
        addCallable(ConnectivityReceiver.isConnected() ? 6 : 5);
    }

    @Override
    public void publishToUiThread(Message msg) {
        // mUiHandler is made before this screen becomes the callback, so it is set by the time a
        // message arrives.
        mUiHandler.sendMessage(msg);
    }
}
