/*
 * Plays a lesson: it loads the lesson named in the intent, lists its info, header and video parts,
 * and streams the chosen video through LibVLC onto a SurfaceView with seek, pause, half-speed,
 * loop, fullscreen and PDF controls. onCreate starts the load and a 20-second polling timer; a
 * worker thread waits for its verdict, settles the demo flag and posts actualizeInBackground,
 * which builds the URL and calls initVideo. Player events reach MyPlayerListener, whose Playing
 * case starts the playFct timer that tracks position in tick and feeds updateTrack. The activity
 * registers itself as Global's lessonActivity and adjusts Global's counterPlay on its own play,
 * pause and stop calls.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.batch.android.Batch;
import com.zalnenex.guitar.android.app.DataLesson;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Demo.DemoFragment;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Header_Lesson_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Info_Lesson_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Lesson_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Part_Vid_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Vid_S;
import com.zalnenex.guitar.android.app.Me_part.TutoDialogFragment;
import com.zalnenex.guitar.android.app.Network.ConnectivityReceiver;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.UiThreadCallback;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_HandlerThread.CustomHandlerThread;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomThreadPoolManager;
import com.zalnenex.guitar.android.app.util.SpinnerDialogFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Receives LibVLC video-output callbacks, connectivity changes and messages meant for the UI
 * thread. Several of its own methods, and the player setup, reach it through
 * Global.getInstance().lessonActivity, which onCreate and onResume point at this instance.
 */
public class LessonActivity extends FragmentActivity implements IVLCVout.Callback, ConnectivityReceiver.ConnectivityReceiverListener, UiThreadCallback {

    public static int Button_Press_NOMUSIC;
    /*************
     * Activity
     *************/
    private static final int VideoSizeChanged = -1;
    public static final String LOCATION = "com.compdigitec.libvlcandroidsample.VideoActivity.location";

    /**
     * Progress timer built by playFct. It is cancelled on a user seek, at the demo limit and on
     * the Stopped event, and playFct cancels the previous one before making a new one, so one
     * timer drives the bar at a time.
     */
    public CountDownTimer Count;
    public float[] stepVideo;
    /**
     * Created and started in each onStart with this activity as its UI callback, and quit in
     * onStop.
     */
    public CustomHandlerThread mHandlerThread;
    public CustomThreadPoolManager mCustomThreadPoolManager;

    public long[] stepVideoFinish;
    /**
     * Non-null while a loading spinner is open; showDialogWithBackground refuses to open a second
     * one, and dismissDialog clears it after dismissing.
     */
    public SpinnerDialogFragment spinnerDialogFragment;
    public String TAG = "LessonActivity";
    public ProgressBar pb;
    private JsonObject chapter;
    public SeekBar mProgress;
    /**
     * Made visible again, with the top and bottom bars, when the PDF panel closes over a hidden
     * video surface.
     */
    public RelativeLayout playerButton;
    public RelativeLayout playerTopBar;
    public RelativeLayout playerBottomControl;
    /**
     * Container that addFragment adds the PDF panel to.
     */
    public LinearLayout mediaPlayerUnderVideo;
    /**
     * Counter changed by playback: each PositionChanged and Stopped event and each timer tick
     * while tick is between 500 and 2000 ms adds one, pausing from the button sets it to 10, and
     * closing the PDF panel resets it to 0.
     */
    public int createLesson = 0;
    /**
     * Outcome of the lesson load: 0 while waiting, 1 once DataLesson reports it finished, -1 when
     * the 20 s timer expires first. Written on the main thread by the timer and read by
     * lessonLoadThread, hence volatile.
     */
    volatile int doubleverif = 0;
    /**
     * Stop signal for the progress timer: playFct sets it to 0, updatePlayPauseButton sets it to 1
     * when the player is not playing, and the timer cancels itself on its next tick once it reads
     * 1.
     */
    private int countI;
    public Lesson_S lessonData;
    /**
     * Whether the lesson plays as a demo (see the cut-off in playFct). It starts from the
     * LESSON_DEMO extra, and the load thread can only clear it, when the level and Global's
     * beginner or premium flag allow.
     */
    public boolean tmpDemo;
    public MediaPlayer mMediaPlayer = null;
    /**
     * Set by updateSong after a seek; the next timer tick clears it, cancels that timer and, if
     * the player is playing, calls playFct so counting resumes from the new tickPause.
     */
    public boolean restartCount;
    public int pointerNaN = 1;
    public SurfaceView mSurfaceView;
    /**
     * Created on the main looper in onStart; until then publishToUiThread drops the messages it
     * gets.
     */
    public Global.UiHandler mUiHandler;
    /**
     * Last popup opened by initPopWindow, kept so finishWindow can dismiss it before showing the
     * end-of-video popup.
     */
    private PopupWindow helpPopup;
    /*********
     * General
     *********/
    RecyclerView rvPart;
    /**
     * Full https URL of the video, built by setmFilePath; initial playback, replay, slow replay,
     * looping and the PDF-close rebuild all reload from it.
     */
    private String mFilePath;
    /**
     * Bare video name passed to setmFilePath, before the host, lesson id and suffix are added
     * around it.
     */
    private String mFilePathVid = "";
    private Uri uri;
    /**
     * Shared LibVLC instance; null means no player exists. releasePlayer releases and nulls it
     * together with mMediaPlayer, createPlayer builds a fresh one, and updateTrack does nothing
     * while it is null.
     */
    private LibVLC libvlc;
    private SurfaceHolder mSurfaceHolder;
    private String lessonIndex;
    private String lessonName;
    /*****
     * Url
     *****/
    private String path = "http://pl.youku.com/playlist/m3u8?ts=1394676342&keyframe=0&vid=XNjU4MTc0Mjky&type=mp4";
    /******
     * Utils
     *******/
    private View v;
    private String title;
    public boolean ISLEFTHANDED = false;
    /**
     * Read when the player reports the end of the video: true rebuilds the player and plays again,
     * false shows the finish popup.
     */
    public boolean ISLOOPING = false;
    /**
     * Applied as rate 0.5 to the running player by playAtHalfRateButton and to each newly built
     * player by createPlayer and the orientation rebuild.
     */
    public boolean ISATHALFRATE = false;
    public boolean ISPLAYING = false;
    /**
     * Mirrors the current orientation; set in onCreate, onStart, onConfigurationChanged and
     * buttonFullscreen.
     */
    public boolean ISLANDSCAPE = false;

    public int i = 0;
    /**
     * Playback position in ms as kept by the progress timer rather than read from the player;
     * seeks, stops and player rebuilds reset it.
     */
    public long tick = 0;
    /**
     * Surface sizes computed by createPlayer for both orientations; heightPortrait becomes the
     * video frame height when onConfigurationChanged returns to portrait, and stays 0 until
     * createPlayer has run.
     */
    public int widthPortrait = 0;
    public int heightPortrait = 0;
    public int widthLandscape = 0;
    public int heightLandscape = 0;
    private Thread lessonLoadThread;
    /**
     * Released by the load timer, or by its failure path, and polled every 100 ms by
     * lessonLoadThread; volatile so the worker sees the main thread's write.
     */
    volatile boolean lessonFinishedLoading = false;
    boolean lessonFinishedLoading2 = false;
    int doubleverif2 = 0;
    private String DMID;
    private TextView downloadRateView;
    private TextView loadRateView;
    /**
     * Play/pause button handler. Pausing decrements Global's counterPlay and sets createLesson to
     * 10; playing increments counterPlay. With no player it builds one from mFilePath, which
     * starts playback at 0. Any exception is printed and ignored.
     */
    private View.OnClickListener playPauseCliked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i(TAG, "playPauseCliked");
            try {
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        Global.getInstance().counterPlay--;
                        createLesson = 10;
                    } else {
                        Log.d(TAG, "mMediaPlayer.play() 2");
                        Log.d(TAG, "createPlayer playPauseCliked");
                        mMediaPlayer.play();
                        Global.getInstance().counterPlay++;
                        Log.d(TAG, "mMediaPlayer play 3 counter: " + Global.getInstance().counterPlay);
                    }
                } else {
                    Log.d(TAG, "createPlayer playPauseCliked");
                    createPlayer(mFilePath);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    private String url;
    private int mVideoHeight;
    private int mVideoWidth;
    /**
     * Receives LibVLC events; it is attached to each MediaPlayer that createPlayer or the
     * orientation rebuild creates.
     */
    private MediaPlayer.EventListener mPlayerListener = new MyPlayerListener(this);
    private long seekkey;
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.i(TAG, "stop tracking");
            try {
                long totalTime = mMediaPlayer.getLength();
                long seekPos = 0;
                Log.d(TAG, "bar progress: " + seekBar.getProgress());
                // The bar works in thousandths of the length, the scale updateTrack writes.
                // Example: a 180000 ms video with the thumb at 250 seeks to 180000 * 250 / 1000 =
                // 45000 ms; multiplying before dividing keeps integer division from losing the
                // fraction.
                seekPos = totalTime * seekBar.getProgress() / 1000;
                Log.d(TAG, "newposition: " + seekPos);
                mMediaPlayer.setTime(seekPos);
                // The timer counts from tickPause, so both offsets move to the seek target and the
                // old timer is replaced by a fresh one from playFct. Any exception, such as a
                // missing player, is printed and the rest of the seek is skipped.
                tick = seekPos;
                tickPause = seekPos;
                Count.cancel();
                playFct();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    int q = 0;
    /**
     * Offset in ms from which the current progress timer counts: the seek target, the position at
     * the last Paused or Playing event, or 0 after a rebuild.
     */
    public long tickPause = 0;
    private View.OnClickListener surfaceviewTouched = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the video toggles the top bar and the bottom controls together, keyed on
            // whether the bottom bar is currently shown; isShown is also false when an ancestor is
            // hidden.
            RelativeLayout playerBottomControl = (RelativeLayout) findViewById(R.id.player_bottom_control);
            RelativeLayout playerTopBar = (RelativeLayout) findViewById(R.id.player_top_bar);
            if (playerBottomControl.isShown()) {
                playerBottomControl.setVisibility(View.INVISIBLE);
                playerTopBar.setVisibility(View.INVISIBLE);

            } else {
                playerBottomControl.setVisibility(View.VISIBLE);
                playerTopBar.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * When true, onBackPressed returns without releasing the player or leaving; set through
     * setBlocked. A lost connection also goes through onBackPressed, so it is held back too.
     */
    private Boolean blocked = false;
    private CountDownTimer spinnerTimer;

    private FragmentManager mFragmentManager;
    /**
     * Registered for connectivity broadcasts in onResume and unregistered in onPause, so it
     * listens only between those two calls.
     */
    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    /**
     * PDF panel shown by addFragment under the video and removed by removeFragment.
     */
    private OnlinePdfFragment mPdfFragment;
    /**
     * The TutoDialogFragment check in playFct proceeds only while this is null; onCreate clears
     * it.
     */
    TutoDialogFragment newFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newFragment  = null;
        // Connectivity is checked before any view exists; when offline this calls onBackPressed,
        // which, with no player built yet, goes straight back, although the rest of onCreate still
        // runs.
        checkConnection();

        Log.i(TAG, "on create mediaplayer");

        blocked = false;
        mFragmentManager = null;
        mPdfFragment = null;
        // Placeholder with every field null, so lessonData is not null before the real lesson
        // arrives from DataLesson.
        lessonData = new Lesson_S(null, null, null, null, null, null, null, null, null, null, null);
        tmpDemo = false;
        restartCount = false;
        tick = 0;
        Log.d(TAG, "app context lesson");
        // Global is pointed at this activity early because createPlayer, playFct and the PDF panel
        // reach the activity through Global.getInstance().lessonActivity.
        Global.getInstance().appContext = getApplicationContext();
        Global.getInstance().lessonActivity = this;
        setContentView(R.layout.media_player_vertical);
        rvPart = (RecyclerView) findViewById(R.id.media_recycler_part);
        playerTopBar = (RelativeLayout) findViewById(R.id.player_top_bar);
        playerBottomControl = (RelativeLayout) findViewById(R.id.player_bottom_control);
        mediaPlayerUnderVideo = (LinearLayout) findViewById(R.id.media_player_under_video);
        playerButton = (RelativeLayout) findViewById(R.id.media_button_player);
        mProgress = (SeekBar) findViewById(R.id.mediacontroller_seekbar);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Only the seek bar, the video surface and the play/pause button get listeners here.
        mProgress.setOnSeekBarChangeListener(mSeekListener);
        findViewById(R.id.VLCSurfaceView).setOnClickListener(surfaceviewTouched);
        findViewById(R.id.mediacontroller_play_pause).setOnClickListener(playPauseCliked);

        JsonParser jsonParser = new JsonParser();

        // Earlier lesson data is flushed before the named lesson is requested; completion is
        // observed only by polling DataLesson.isFinished below.
        DataLesson.getInstance().flushLessonD();
        String lesson = getIntent().getStringExtra("LESSON_NAME");
        tmpDemo = getIntent().getBooleanExtra("LESSON_DEMO", false);
        if (tmpDemo) {
            Log.d(TAG, "Demo tmp: TRUE");
        } else {
            Log.d(TAG, "Demo tmp: FALSE");
        }

        Log.d(TAG, "lesson_Name: " + lesson);

        DataLesson.getInstance().getLessons(lesson);
        // Spinner shown while loading; it closes on the first Playing event, on a failed load, or
        // by its own 10 s timer.
        showDialog();
        doubleverif = 0;
        try {
            // Polls every 200 ms for up to 20 s. Example: if the data is ready after 1.3 s, the
            // tick at about 1.4 s sets doubleverif to 1, releases the worker and cancels the
            // timer, so onFinish does not run.
            new CountDownTimer(20000, 200) {

                @Override
                public void onFinish() {
                    // Time is up: the outcome is -1 unless the load completed after the last tick.
                    doubleverif = -1;
                    if (DataLesson.getInstance().isFinished())
                        doubleverif = 1;
                    // lessonFinishedLoading is what lets the worker thread below leave its wait
                    // loop, whether loading succeeded or not; it is set once doubleverif is final.
                    lessonFinishedLoading = true;

                }

                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d(TAG, "CountTimer LessonActivity onTick");
                    if (DataLesson.getInstance().isFinished()) {
                        doubleverif = 1;
                        lessonFinishedLoading = true;
                        this.cancel();
                    }
                }
            }.start();
        } catch (Exception e) {
            // If the timer cannot be created, the worker is released at once and the outcome is
            // whatever DataLesson reports at this instant.
            lessonFinishedLoading = true;
            if (DataLesson.getInstance().isFinished())
                doubleverif = 1;
            Log.e(TAG, "CountTimer LessonActivity error: " + "CountDownTimer");
        }


        try {
            // Worker thread that waits for the load verdict off the UI thread, then settles the
            // demo flag and hands the UI work back to the main thread.
            lessonLoadThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    Log.d(TAG, "testthread");
                    // Sleeps in 100 ms steps until released; an interruption is logged and the
                    // wait continues.
                    while (!lessonFinishedLoading) {
                        try {
                            Thread.sleep(100);
                            Log.d(TAG, "Merde2");
                        } catch (Exception ex) {
                            Log.e(TAG, "exception: " + ex.toString());
                        }
                    }

                    // On success the loaded lesson replaces the placeholder; on a timeout the
                    // spinner is closed and nothing else happens.
                    if (doubleverif == 1) {
                        Log.d(TAG, "test is finished ok");
                        lessonData = DataLesson.getInstance().getLessonD();
                        if (lessonData != null) {
                            if (lessonData.getmLevel() != null) {
                                // Only the first character of the level is parsed. Level 0 lessons
                                // are unlocked by the beginner flag and any other level by the
                                // premium flag; otherwise tmpDemo keeps the value from the intent.
                                String level = lessonData.getmLevel().substring(0, 1);
                                Log.d(TAG, "level: " + level);
                                if (Integer.parseInt(level) == 0) {
                                    if (Global.getInstance().getBeginner())
                                        tmpDemo = false;

                                } else {
                                    boolean premium = Global.getInstance().getPremium();
                                    if (premium)
                                        tmpDemo = false;
                                }
                            }

                            // The list and the player touch views, so actualizeInBackground is
                            // posted to the UI thread; without a title nothing is built and the
                            // spinner is left to its own timer.
                            if (lessonData.getmTitle() != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // run on ui thread. So you could interact with UI component.
                                        actualizeInBackground();
                                    }
                                });
                            } else {
                                Log.e(TAG, "merde");
                            }
                        }
                        Log.d(TAG, "ok");
                    } else {
                        Log.d(TAG, "dismissDialog (2) doubleverif == 1");
                        dismissDialog();


                    }
                }
            });
            lessonLoadThread.start();
        } catch (Exception e) {
            Log.d(TAG, "dismissDialog catch");
            Log.d(TAG, "dismissDialog (3) doubleverif == 1");
            dismissDialog();

            Log.e(TAG, "error e:" + e.toString());
        }

        LinearLayout buttonLesson = (LinearLayout) findViewById(R.id.ll_media_button);
        mSurfaceView = (SurfaceView) findViewById(R.id.VLCSurfaceView);
        FrameLayout frameTmp = (FrameLayout) findViewById(R.id.frame_suface);
        int orientation = getResources().getConfiguration().orientation;
        // Sizes the button area and the video frame for the starting orientation; onStart and
        // onConfigurationChanged repeat this with their own values.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //This is where you'll do whatever your want to in landscape mode.
            Log.d(TAG, "landscape onCreate");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            buttonLesson.setLayoutParams(params);
            buttonLesson.setGravity(Gravity.CENTER);
            ISLANDSCAPE = true;
            RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            FrameLayout frameSurfaceView = (FrameLayout) findViewById(R.id.frame_suface);
            frameSurfaceView.setLayoutParams(paramsLayout);


        } else {
            //This is where you'll do whatever your want to in portrait mode.
            Log.d(TAG, "portrait onCreate");
            // 250 dp converted to pixels with the screen density; at a density of 3.0 this is 750
            // px.
            int pixel = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics()));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pixel);
            buttonLesson.setLayoutParams(params);
            ISLANDSCAPE = false;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;


            // Portrait frame height is the screen width divided by 1.8857143; a 1080 px wide
            // screen gets 1080 / 1.8857143 = 572.7, truncated to 572.
            int heightP = (int) (screenWidth / 1.8857143f);
            Log.d(TAG, "42 heightP: " + heightP + " screenWidth : " + screenWidth);
            RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightP);
            FrameLayout frameSurfaceView = (FrameLayout) findViewById(R.id.frame_suface);
            frameSurfaceView.setLayoutParams(paramsLayout);
        }

    }


    /**
     * Starts playback of mFilePath, so setmFilePath must have run first; the surface is looked up
     * again because createPlayer draws into mSurfaceView.
     */
    public void initVideo() {

        Log.i(TAG, "init video");
        Log.i(TAG, "Playing : " + mFilePath);
        mSurfaceView = (SurfaceView) findViewById(R.id.VLCSurfaceView);
        int orientation = getResources().getConfiguration().orientation;
        createPlayer(mFilePath);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout work waits for the next global layout pass, when the root view reports its new
        // size; the listener removes itself at the end, so it runs once per configuration change.
        final View view = findViewById(R.id.VideoActivityLayout);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = view.getWidth();
                int height = view.getHeight();
                int orientation = 0;
                Log.v(TAG, String.format("42 width=%d; new height=%d : " + orientation, width, height));
                final LinearLayout buttonLesson = (LinearLayout) findViewById(R.id.ll_media_button);


                mSurfaceView = (SurfaceView) findViewById(R.id.VLCSurfaceView);
                int orientation2 = getResources().getConfiguration().orientation;
                if (orientation2 == Configuration.ORIENTATION_LANDSCAPE) {
                    //This is where you'll do whatever your want to in landscape mode.
                    Log.d(TAG, "landscape onConfigurationChanged");
                    // Landscape: the buttons and the video frame fill the screen, then the player
                    // is torn down and rebuilt from mFilePath, so playback restarts from 0 after a
                    // rotation.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    buttonLesson.setLayoutParams(params);
                    buttonLesson.setGravity(Gravity.CENTER);
                    ISLANDSCAPE = true;
                    RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    FrameLayout frameSurfaceView = (FrameLayout) findViewById(R.id.frame_suface);

                    frameSurfaceView.setLayoutParams(paramsLayout);
                    releasePlayer();
                    try {
                        // Create LibVLC
                        // TODO: make this more robust, and sync with audio demo
                        if (mSurfaceHolder == null) {
                            mSurfaceHolder = mSurfaceView.getHolder();
                            Log.d(TAG, "42 surfaceHolder 1: " + mSurfaceHolder.getSurfaceFrame());
                        }
                        if (libvlc == null) {
                            final ArrayList<String> options = new ArrayList<String>();
                            options.add("--aout=opensles");
                            options.add("--no-drop-late-frames");
                            options.add("--no-skip-frames");
                            options.add("--audio-time-stretch"); // time stretching
                            options.add("-vvv"); // verbosity


                            options.add("--no-ffmpeg-hurry-up");
                            options.add("--ffmpeg-skip-frame=-1");

                            libvlc = new LibVLC(getApplicationContext(), options);
                        }
                        if (mMediaPlayer == null) {
                            mMediaPlayer = new MediaPlayer(libvlc);
                            mMediaPlayer.setEventListener(mPlayerListener);
                        }

                        // Seting up video output
                        final int vw = view.getWidth();
                        final int vh = view.getHeight();
                        final ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();

                        // The output window is as wide as the root view and 1.8333334 times less
                        // tall; a 1920 px wide view gives 1920 / 1.8333334 = 1047.3, truncated to
                        // 1047.
                        lp.width = vw;
                        lp.height = (int) (vw / (float) 1.8333334);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        final IVLCVout vlcVout = mMediaPlayer.getVLCVout();
                        vlcVout.setVideoView(mSurfaceView);
                        // The callback registered is Global's lessonActivity, which onCreate and
                        // onResume set to this activity, so it matches the removeCallback(this) in
                        // releasePlayer.
                        vlcVout.addCallback(Global.getInstance().lessonActivity);

                        vlcVout.attachViews();
                        Log.d(TAG, "error player ok: " + buttonLesson);
                        final Uri uri = Uri.parse(mFilePath);
                        Log.d(TAG, "error player ok2");
                        final Media m = new Media(libvlc, uri);
                        mMediaPlayer.setMedia(m);
                        m.release();
                        mMediaPlayer.getVLCVout().setWindowSize(lp.width, lp.height);
                        if (ISATHALFRATE) {
                            mMediaPlayer.setRate(0.5f);
                        }
                        Log.d(TAG, "mMediaPlayer.play() 1");
                        mMediaPlayer.play();


                        Log.d(TAG, "42 surfaceHolder 2: " + mSurfaceHolder.getSurfaceFrame());

                        // Seeks to 3990 ms and straight back to 0, with tick and tickPause
                        // following, so the rebuilt player and the progress timer both start at 0;
                        // counterPlay rises by one for this play.
                        Global.getInstance().lessonActivity.mMediaPlayer.setTime(3990);
                        Global.getInstance().lessonActivity.tick = 3990;
                        Global.getInstance().lessonActivity.tickPause = 3990;
                        Global.getInstance().lessonActivity.mMediaPlayer.setTime(0);
                        Global.getInstance().lessonActivity.tick = 0;
                        Global.getInstance().lessonActivity.tickPause = 0;
                        Global.getInstance().counterPlay++;
                        Log.d(TAG, "mMediaPlayer play 1 counter: " + Global.getInstance().counterPlay);
                    } catch (Exception e) {
                        // A failure while rebuilding is only logged, leaving whatever part of the
                        // player was already built.
                        Log.d(TAG, "Error creating player!" + e.getMessage());
                    }

                } else {
                    //This is where you'll do whatever your want to in portrait mode.
                    Log.d(TAG, "portrait onConfigurationChanged");

                    int pixel = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics()));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pixel);
                    buttonLesson.setLayoutParams(params);
                    ISLANDSCAPE = false;

                    // The portrait frame height is the heightPortrait from the last createPlayer
                    // (0 if none has run), not the screen-width formula used in onCreate.
                    RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPortrait);

                    FrameLayout frameSurfaceView = (FrameLayout) findViewById(R.id.frame_suface);
                    frameSurfaceView.setLayoutParams(paramsLayout);
                    // Same teardown and rebuild as the landscape branch; only the layout above
                    // differs.
                    releasePlayer();
                    try {
                        // Create LibVLC
                        // TODO: make this more robust, and sync with audio demo
                        if (mSurfaceHolder == null) {
                            mSurfaceHolder = mSurfaceView.getHolder();
                            Log.d(TAG, "42 surfaceHolder 1: " + mSurfaceHolder.getSurfaceFrame());
                        }

                        if (libvlc == null) {
                            final ArrayList<String> options = new ArrayList<String>();
                            options.add("--aout=opensles");
                            options.add("--no-drop-late-frames");
                            options.add("--no-skip-frames");
                            options.add("--audio-time-stretch"); // time stretching
                            options.add("-vvv"); // verbosity


                            options.add("--no-ffmpeg-hurry-up");
                            options.add("--ffmpeg-skip-frame=-1");

                            libvlc = new LibVLC(getApplicationContext(), options);
                        }
                        if (mMediaPlayer == null) {
                            mMediaPlayer = new MediaPlayer(libvlc);
                            mMediaPlayer.setEventListener(mPlayerListener);
                        }

                        // Seting up video output
                        final int vw = view.getWidth();
                        final int vh = view.getHeight();
                        final ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();

                        lp.width = vw;
                        lp.height = (int) (vw / (float) 1.8333334);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);

                        final IVLCVout vlcVout = mMediaPlayer.getVLCVout();
                        vlcVout.setVideoView(mSurfaceView);
                        vlcVout.addCallback(Global.getInstance().lessonActivity);
                        vlcVout.attachViews();
                        Log.d(TAG, "error player ok: " + buttonLesson);
                        final Uri uri = Uri.parse(mFilePath);
                        Log.d(TAG, "error player ok2");
                        final Media m = new Media(libvlc, uri);
                        mMediaPlayer.setMedia(m);
                        m.release();
                        mMediaPlayer.getVLCVout().setWindowSize(lp.width, lp.height);
                        if (ISATHALFRATE) {
                            mMediaPlayer.setRate(0.5f);
                        }
                        Log.d(TAG, "mMediaPlayer.play() 1");
                        mMediaPlayer.play();


                        Log.d(TAG, "42 surfaceHolder 2: " + mSurfaceHolder.getSurfaceFrame());

                        Global.getInstance().lessonActivity.mMediaPlayer.setTime(3990);
                        Global.getInstance().lessonActivity.tick = 3990;
                        Global.getInstance().lessonActivity.tickPause = 3990;
                        Global.getInstance().lessonActivity.mMediaPlayer.setTime(0);
                        Global.getInstance().lessonActivity.tick = 0;
                        Global.getInstance().lessonActivity.tickPause = 0;
                        Global.getInstance().counterPlay++;
                        Log.d(TAG, "mMediaPlayer play 1 counter: " + Global.getInstance().counterPlay);
                    } catch (Exception e) {
                        Log.d(TAG, "Error creating player!" + e.getMessage());
                    }

                }
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-points Global at this instance and listens for connectivity broadcasts and Global's
        // connectivity callbacks; the receiver is paired with unregisterReceiver in onPause.
        Global.getInstance().lessonActivity = this;
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Global.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onBackPressed onPause");
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    /**
     * Batch lifecycle hook, paired with the ones in onStart and onStop.
     */
    @Override
    protected void onDestroy() {

        Batch.onDestroy(this);
        super.onDestroy();
    }


    /**
     * Rebuilds playback from scratch: releases the old player, creates LibVLC with fixed options
     * if none exists, makes a player with mPlayerListener, sizes and attaches the video output,
     * loads filePath and plays it from 0.
     */
    public void createPlayer(String filePath) {

        releasePlayer();
        try {
            // Create LibVLC
            // TODO: make this more robust, and sync with audio demo
            if (mSurfaceHolder == null) {
                mSurfaceHolder = mSurfaceView.getHolder();
                Log.d(TAG, "42 surfaceHolder 1: " + mSurfaceHolder.getSurfaceFrame());
            }

            if (libvlc == null) {
                final ArrayList<String> options = new ArrayList<String>();
                options.add("--aout=opensles");
                options.add("--no-drop-late-frames");
                options.add("--no-skip-frames");
                options.add("--audio-time-stretch"); // time stretching
                options.add("-vvv"); // verbosity


                options.add("--no-ffmpeg-hurry-up");
                options.add("--ffmpeg-skip-frame=-1");

                libvlc = new LibVLC(getApplicationContext(), options);
            }
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer(libvlc);
                mMediaPlayer.setEventListener(mPlayerListener);
            }

            // Seting up video output
            final int w = getWindow().getDecorView().getWidth();
            final int h = getWindow().getDecorView().getHeight();
            float width = w;
            float height = h;
            float videoProportion = 1.8857143f;
            final IVLCVout vlcVout;
            final ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();


            // Both candidate sizes come from the decor view with video proportion 1.8857143.
            // Example: a 1080 x 1920 decor gives portrait 1080 x 572 and landscape 3620 x 1920;
            // its proportion 0.5625 is below 1.8857, so 1080 x 572 is used.
            lp.width = w;
            lp.height = (int) (width / videoProportion);

            this.widthPortrait = lp.width;
            this.heightPortrait = lp.height;
            lp.width = (int) (height * videoProportion);
            lp.height = h;
            this.widthLandscape = lp.width;
            this.heightLandscape = lp.height;

            float tmpScreenProportion = width / height;

            // A screen narrower in proportion than the video takes the full width with the
            // portrait height; a wider one, such as 2400 x 1080 (2.22), takes the full height and
            // 1080 * 1.8857143 = 2036 px of width.
            if (videoProportion > (tmpScreenProportion)) {
                Log.d(TAG, "create player: videoProportion > screenProportion");
                lp.width = w;
                lp.height = heightPortrait;

            } else {
                Log.d(TAG, "create player: videoProportion < screenProportion");
                lp.width = widthLandscape;
                lp.height = h;
            }
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);


            vlcVout = mMediaPlayer.getVLCVout();
            vlcVout.setVideoView(mSurfaceView);
            vlcVout.addCallback(Global.getInstance().lessonActivity);
            vlcVout.attachViews();
            Log.d(TAG, "error player ok: " + filePath);
            Uri uri = Uri.parse(filePath);
            Log.d(TAG, "error player ok2");
            final Media m = new Media(libvlc, uri);
            mMediaPlayer.setMedia(m);
            // The player keeps its own hold on the media.
            m.release();
            mMediaPlayer.getVLCVout().setWindowSize(lp.width, lp.height);
            // Half rate is set again here because each rebuild starts a new player at normal
            // speed.
            if (ISATHALFRATE) {
                mMediaPlayer.setRate(0.5f);
            }
            Log.d(TAG, "mMediaPlayer.play() 1");
            mMediaPlayer.play();

            Log.d(TAG, "42 surfaceHolder 2: " + mSurfaceHolder.getSurfaceFrame());
            // As in the orientation rebuild, a seek to 3990 ms and back to 0 leaves the player,
            // tick and tickPause at 0; counterPlay counts this play.
            Global.getInstance().lessonActivity.mMediaPlayer.setTime(3990);
            Global.getInstance().lessonActivity.tick = 3990;
            Global.getInstance().lessonActivity.tickPause = 3990;
            Global.getInstance().lessonActivity.mMediaPlayer.setTime(0);
            Global.getInstance().lessonActivity.tick = 0;
            Global.getInstance().lessonActivity.tickPause = 0;
            Global.getInstance().counterPlay++;
            Log.d(TAG, "mMediaPlayer play 1 counter: " + Global.getInstance().counterPlay);
            Log.d(TAG, "42 surfaceHolder 3: " + mSurfaceHolder.getSurfaceFrame());

        } catch (Exception e) {
            // Any exception ends the build early and is only logged.
            Log.d(TAG, "Error creating player!" + e.getMessage());
        }


    }


    /**
     * Fits the video inside the screen and fixes the surface buffer to the video's own size. Sizes
     * whose product is 1 or less are stored but not applied, and nothing is applied before the
     * surface holder exists.
     */
    private void setSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        if (mVideoWidth * mVideoHeight <= 1)
            return;

        if (mSurfaceHolder == null || mSurfaceView == null)
            return;

        // get screen size
        Log.d(TAG, "debut setSize");
        int w = getWindow().getDecorView().getWidth();
        int h = getWindow().getDecorView().getHeight();
        Log.d(TAG, "setSize w: " + w + " h: " + h);


        // The decor sizes are swapped when they disagree with the reported orientation, so w is
        // the width in the current orientation.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if ((w > h && isPortrait) || (w < h && !isPortrait)) {
            int i = w;
            w = h;
            h = i;
        }
        Log.d(TAG, "setSize après is Portrait w: " + w + " h: " + h);


        float videoAR = (float) mVideoWidth / (float) mVideoHeight;
        float screenAR = (float) w / (float) h;

        // A screen narrower in proportion than the video keeps its width and shrinks the height,
        // otherwise the height is kept. Example: a 1280 x 720 video (1.778) on 1080 x 1920
        // (0.5625) gives 1080 x 607.
        if (screenAR < videoAR)
            h = (int) (w / videoAR);
        else
            w = (int) (h * videoAR);
        Log.d(TAG, "setSize après is AR w: " + w + " h: " + h);
        // force surface buffer size
        mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);

        // set display size
        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        // The view is scaled to the fitted size while the buffer keeps the decoded size.
        lp.width = w;
        lp.height = h;

        mSurfaceView.setLayoutParams(lp);
        mSurfaceView.invalidate();


    }

    /**
     * Picks the output window size from the decor view with proportion 1.8333334: narrower screens
     * get the full width and width / 1.8333334 of height, wider ones the whole decor. Example:
     * 1080 x 1920 gives 1080 x 589. The size reaches LibVLC only when a player exists.
     */
    private void setVideoSize() {


        final int w = getWindow().getDecorView().getWidth();
        final int h = getWindow().getDecorView().getHeight();

        Log.d(TAG, "42 screenWidth: " + w + " - screenHeight: " + h);

        float width = w;
        float height = h;

        float screenProportion = width / height;

        Log.d(TAG, "42 screenProportion: " + screenProportion);

        float videoProportion = (float) (1.8333334);
        final ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        if (videoProportion > (screenProportion)) {
            Log.d(TAG, "42 videoProportion > screenProportion");
            lp.width = w;
            lp.height = (int) (width / videoProportion);

        } else {
            Log.d(TAG, "42 videoProportion < screenProportion");
            lp.width = w;
            lp.height = h;
        }


        if (mMediaPlayer != null) {
            mMediaPlayer.getVLCVout().setWindowSize(lp.width, lp.height);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Returns at once when libvlc is null, so a second call does nothing. A player that is playing
     * is stopped first and counterPlay drops by one; afterwards libvlc and mMediaPlayer are nulled
     * so the next createPlayer builds both anew, and the stored video size is cleared.
     */
    public void releasePlayer() {
        Log.d(TAG, "releasePlayer");
        if (libvlc == null)
            return;
        Log.d(TAG, "error 1");
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                Global.getInstance().counterPlay--;
                Log.d(TAG, "mMediaPlayer STOP 1 counter: " + Global.getInstance().counterPlay);
            }
            // The video output lets go of this activity and its views, then the player (and its
            // media) is released.
            IVLCVout vout = mMediaPlayer.getVLCVout();
            vout.removeCallback(this);
            vout.detachViews();
            mMediaPlayer.release();
        }
        Log.d(TAG, "error 2");
        libvlc.release();

        libvlc = null;
        mMediaPlayer = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    /**
     * Medialplayer Callbacks
     */
    @Override
    public void onSurfacesCreated(final IVLCVout vlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {

    }

    /**
     * Records the decoded size that LibVLC reports; a report with a zero dimension is ignored.
     */
    public void onNewVideoLayout(final IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {

        if (width * height == 0) {
            Log.d(TAG, "test return null");
            return;
        }
        // store video size
        mVideoWidth = width;
        mVideoHeight = height;
        Log.d(TAG, "test width: " + width + " height: " + height);
        Log.d(TAG, "setSize 2");

    }

    /**
     * Media controller
     */
    public void playFct() {
        // Resets the time labels and the bar before a new progress timer starts; updateTrack does
        // nothing until LibVLC exists.
        updateTrack(5L);
        updateTrack(0L);
        if (mMediaPlayer != null) {
            countI = 0;

            // The timer spans the whole length with 200 ms ticks. If the length is not known yet
            // (0 or -1), CountDownTimer finishes at once without a tick, so the bar is not driven
            // until playFct runs again.
            final long duration = mMediaPlayer.getLength();
            final long amoung = duration / 100;
            Log.d(TAG, "duration: " + duration + " amoung: " + amoung);
            if (Count != null)
                Count.cancel();
            Count = new CountDownTimer(duration, 200) {


                public void onTick(long millisUntilFinished) {
                    // A pending seek from updateSong replaces this timer with a fresh one counting
                    // from the new tickPause; while paused, no replacement is made until the next
                    // Playing event.
                    if (restartCount) {
                        restartCount = false;
                        cancel();
                        if (mMediaPlayer != null) {
                            if (mMediaPlayer.isPlaying()) {
                                Log.d(TAG, "Media in play");

                                playFct();
                            } else {
                                Log.d(TAG, "Media in pause");
                            }
                        }
                    }

                    if (mMediaPlayer == null) {
                        cancel();
                    } else {
                        // Once the play button shows paused, countI is 1 and the timer stops; the
                        // next Playing event calls playFct again.
                        if (countI == 1) {
                            cancel();
                        } else {
                            // Example: a 180000 ms length with 170000 ms left and tickPause 45000
                            // gives tick = 10000 + 45000 = 55000 ms.
                            tick = ((duration - millisUntilFinished) + tickPause);
                            // TutoDialogFragment is added once when Global reports openApp == 1:
                            // tutoLessonFirst is set before the transaction, so later ticks skip
                            // this block.
                            if (Global.getInstance().getOpenApp() == 1 && newFragment == null && !Global.getInstance().tutoLessonFirst) {
                                Global.getInstance().tutoLessonFirst = true;
                                TutoDialogFragment tutoFragment = new TutoDialogFragment();
                                getSupportFragmentManager().beginTransaction().add(R.id.frame_tuto_nan, tutoFragment).addToBackStack(null).commit();

                            }


                            // demo lessons stop after 28 seconds and offer the full lesson
                            if (mMediaPlayer.getTime() >= 28000 && tmpDemo == true) {
                                // Resets to the start and pauses before offering the full lesson:
                                // counterPlay drops for the pause, the bar and tick go to 0, and
                                // the timer is cancelled so it stops counting.
                                mMediaPlayer.setTime(0);
                                tickPause = 0;
                                mMediaPlayer.setPosition(0);
                                mMediaPlayer.pause();
                                Global.getInstance().counterPlay--;
                                mProgress.setProgress((int) 0);
                                tick = 0;
                                Count.cancel();
                                updateTrack(0);
                                try {

                                    DemoFragment newActiv     = DemoFragment.newInstance(lessonData.getmTitle(), lessonData.getmId(), lessonData.getmArtiste(), "https://"+Global.getInstance().locationUrl+"/asset/" +lessonData.getmId()+".slider_portrait_notag@2x.png", lessonData.getmLevel());
                                    newActiv.show(Global.getInstance().lessonActivity.getSupportFragmentManager(), "dialog");
                                    cancel();
                                } catch (Exception e) {
                                    // If the dialog cannot be created or shown, an alert carrying
                                    // the exception text appears instead.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Global.getInstance().lessonActivity);
                                    builder.setTitle("Error #665");
                                    builder.setPositiveButton("2131689520" + e.toString() + "\n2131689598", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                                    AlertDialog alert = builder.create();
                                    alert.show();

                                }
                            } else {
                                // Outside the demo cut-off the bar and labels follow tick, but
                                // only while the player is actually playing.
                                if (mMediaPlayer.isPlaying()) {
                                    updateTrack(tick);
                                }
                            }

                            // While tick is between 500 and 2000 ms, createLesson gains one per
                            // tick; at 200 ms per tick that is about seven or eight increments
                            // after a start from 0.
                            if (tick >= 500 && tick < 1000) {
                                createLesson++;
                            } else if (tick >= 1000 && tick < 1500) {
                                createLesson++;

                            } else if (tick >= 1500 && tick < 2000) {
                                createLesson++;
                            }
                        }
                    }
                }

                public void onFinish() {

                }
            }.start();
        }

    }


    /**
     * Seeks the player to position ms and moves both offsets there; restartCount makes the running
     * timer rebuild itself from this base on its next tick. Does nothing without a player.
     */
    public void updateSong(long position) {
        if (mMediaPlayer != null) {
            tickPause = position;
            tick = position;
            restartCount = true;
            mMediaPlayer.setTime(position);
        }

    }

    /**
     * Writes total and elapsed time as mm:ss and moves the bar to pos. It returns early when no
     * LibVLC exists or while the user holds the bar, so a drag in progress is not overwritten.
     */
    public void updateTrack(long pos) {

        if (libvlc == null)
            return;
        // Progressbar
        if (mProgress.isPressed()) {
            return;
        }

        long time_total = mMediaPlayer.getLength();
        // Durations, not times of day: formatted in UTC, so no zone offset shifts the minutes.
        SimpleDateFormat minutes = new SimpleDateFormat("mm:ss", Locale.US);
        minutes.setTimeZone(TimeZone.getTimeZone("UTC"));
        TextView tvTotal = (TextView) findViewById(R.id.mediacontroller_time_total);
        tvTotal.setText(minutes.format(new Date(time_total)));

        long time_done = mMediaPlayer.getTime();
        mMediaPlayer.getPosition();
        TextView tvTime = (TextView) findViewById(R.id.mediacontroller_time_current);
        tvTime.setText(minutes.format(new Date(time_done)));

        // A length of 0 or -1 leaves the bar alone. Example: pos 55000 of 180000 ms gives 55000 *
        // 1000 / 180000 = 305 thousandths.
        if (time_total != 0 && time_total != -1) {
            int progress = (int) ((pos * 1000) / time_total);
            mProgress.setProgress(progress);
        }
    }

    /**
     * Ignored while blocked; otherwise the player is released before the activity goes back.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "testbackpressed");
        if(blocked) return;
        releasePlayer();
        super.onBackPressed();
    }


    /**
     * Shows the pause icon while playing and the play icon otherwise; in the latter case countI =
     * 1 stops the progress timer at its next tick. Exceptions, such as a missing player, are
     * printed and ignored.
     */
    public void updatePlayPauseButton() {
        ImageButton button = (ImageButton) findViewById(R.id.mediacontroller_play_pause);

        try {
            Log.i(TAG, "update play pause" + mMediaPlayer.isPlaying());
            if (mMediaPlayer.isPlaying()) {
                button.setImageResource(R.drawable.bt_pause_big);
            } else {
                button.setImageResource(R.drawable.bt_play_big);
                countI = 1;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playPause(View view) {

    }


    /**
     * Toggles half speed: the button background and a toast reflect the new state, and the flag
     * makes later players start at rate 0.5.
     */
    public void playAtHalfRateButton(View view) {
        Log.i(TAG, "playAtHalfRateButton" + ISATHALFRATE);
        if (!ISATHALFRATE) {
            view.setBackgroundResource(R.drawable.bt_slow_on);
            ISATHALFRATE = true;
            Log.i(TAG, "play half rate true" + ISATHALFRATE);
            try {
                mMediaPlayer.setRate(0.5f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast slow = Toast.makeText(this, R.string.Slow_motion, Toast.LENGTH_SHORT);
            slow.setGravity(Gravity.CENTER, 0, 0);
            slow.show();
        } else {
            System.out.println("in");
            view.setBackgroundResource(R.drawable.bt_slow_iddle);
            Log.i(TAG, "play half rate false " + ISATHALFRATE);
            try {
                mMediaPlayer.setRate(1f);
                ISATHALFRATE = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles looping; the flag is read when the player reports the end of the video.
     */
    public void clickLoop(View view) {
        Log.i(TAG, "clickLoop" + ISLOOPING);
        if (!ISLOOPING) {
            Log.i(TAG, "clickLoop should start");
            view.setBackgroundResource(R.drawable.bt_replay_on);
            Toast cLoop = Toast.makeText(this, R.string.Loop_on, Toast.LENGTH_SHORT);
            cLoop.setGravity(Gravity.CENTER, 0, 0);
            cLoop.show();

            ISLOOPING = true;
        } else {
            Log.i(TAG, "clickLoop should stop");
            view.setBackgroundResource(R.drawable.bt_replay_iddle);

            ISLOOPING = false;
        }
    }

    public void clickTitleBack(View view) {
        onBackPressed();
    }

    public void showPlayHelp(View view) {
        initPopWindow();
    }

    /**
     * create a pop up window
     */
    private void initPopWindow() {
        // Shows the help layout full screen over the activity; a tap anywhere on it closes it. The
        // window is kept in helpPopup so the end-of-video popup can close it.
        View popView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.media_video_help_view, null);
        final PopupWindow popupWindow = new PopupWindow(findViewById(R.id.VideoActivityLayout), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popView);
        helpPopup = popupWindow;
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(popView, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Opens the end-of-video popup over the video with replay, back and slow-replay buttons. The
     * connection is checked first; when offline this goes through onBackPressed before the popup
     * is built.
     */
    public void finishWindow() {
        Log.d(TAG, "finishWindow begin");
        // popup window
        checkConnection();
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.menu_video_finish_layout, null);
        final PopupWindow popupWindow = new PopupWindow(findViewById(R.id.VLCSurfaceView), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        // The empty listener makes the popup's background consume taps, so only its buttons act.
        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Replay
        Button mReplay = (Button) view.findViewById(R.id.btn_replay);
        // Replay rebuilds the player from mFilePath, which starts again from 0.
        mReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.i(TAG, "should start again");
                popupWindow.dismiss();

                try {

                    Log.d(TAG, "finishWindow mfilepath: " + mFilePath);
                    createPlayer(mFilePath);

                } catch (Exception e1) {
                    Log.i(TAG, "failed to restart");
                    e1.printStackTrace();
                }


            }
        });

        // Back
        Button mBack = (Button) view.findViewById(R.id.btn_back);
        // Back only releases the player and closes the popup; the activity itself stays open.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                releasePlayer();
                popupWindow.dismiss();
            }
        });

        // Half Rate

        Button mHalfRate = (Button) view.findViewById(R.id.btn_slow);
        // Slow replay turns on half speed and its button state before rebuilding, so createPlayer
        // starts the new player at rate 0.5.
        mHalfRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.i(TAG, "play back");
                popupWindow.dismiss();
                ISATHALFRATE = true;
                ((ImageButton) findViewById(R.id.playAtHalfRate)).setBackgroundResource(R.drawable.bt_slow_on);


                try {

                    createPlayer(mFilePath);

                    Log.i(TAG, "trying to restart" + libvlc.toString());

                } catch (Exception e1) {
                    Log.i(TAG, "failed to restart");
                    e1.printStackTrace();
                }
            }
        });

        // A help popup left open is closed before this one appears.
        if (helpPopup != null){
            helpPopup.dismiss();
        }
        try {
            popupWindow.showAtLocation(view, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }catch (Exception e){
            Log.d(TAG,"error at com.zalnenex.guitar.android.app.Me_part.Activity_lesson.LessonActivity.finishWindow (LessonActivity.java:1708) je pense: " + e.toString());
        }
    }

    /**
     * Starts Batch, the main-looper handler and a new handler thread, hands this activity to the
     * thread-pool singleton as its UI callback, and fills the list with placeholder rows until
     * actualizeInBackground replaces them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Batch.onStart(this);
        mUiHandler = new Global.UiHandler(Looper.getMainLooper());
        mHandlerThread = new CustomHandlerThread("HandlerThread");
        mHandlerThread.setUiThreadCallback(this);
        mHandlerThread.start();
        mCustomThreadPoolManager = CustomThreadPoolManager.getsInstance();
        mCustomThreadPoolManager.setUiThreadCallback(this);


        bindDataToAdapter(getSampleList());
        LinearLayout buttonLesson = (LinearLayout) findViewById(R.id.ll_media_button);
        mSurfaceView = (SurfaceView) findViewById(R.id.VLCSurfaceView);
        FrameLayout frameTmp = (FrameLayout) findViewById(R.id.frame_suface);
        int orientation = getResources().getConfiguration().orientation;
        // Landscape here wraps the button area's height, unlike onCreate's MATCH_PARENT; portrait
        // uses the same 250 dp as onCreate.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //This is where you'll do whatever your want to in landscape mode.
            Log.d(TAG, "landscape onStart");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buttonLesson.setLayoutParams(params);
            buttonLesson.setGravity(Gravity.CENTER);
            ISLANDSCAPE = true;


        } else {
            //This is where you'll do whatever your want to in portrait mode.
            Log.d(TAG, "portrait onStart");
            int pixel = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics()));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pixel);
            buttonLesson.setLayoutParams(params);
            ISLANDSCAPE = false;
        }
    }


    /**
     * Releases the player, stops the handler thread and finishes the activity, so leaving the
     * screen ends the lesson and a later visit needs a fresh launch.
     */
    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        releasePlayer();
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread.interrupt();
        }
        finish();
        Batch.onStop(this);
        super.onStop();
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Placeholder type tags for the list: info, header, then three groups of one title and three
     * parts, 14 rows in total.
     */
    private ArrayList<Object> getSampleList(){
        ArrayList<Object> sampleList = new ArrayList<>();
        sampleList.add("LESSONINFO");
        sampleList.add("HEADER");
        sampleList.add("TITLEPART");
        sampleList.add("PARTLESSON");
        sampleList.add("PARTLESSON");
        sampleList.add("PARTLESSON");
        sampleList.add("TITLEPART");
        sampleList.add("PARTLESSON");
        sampleList.add("PARTLESSON");
        sampleList.add("PARTLESSON");
        sampleList.add("TITLEPART");
        sampleList.add("PARTLESSON");
        sampleList.add("PARTLESSON");
        sampleList.add("PARTLESSON");
        return sampleList;
    }
    /**
     * Binds the given items to the lesson part list
     */
    private void bindDataToAdapter(ArrayList<Object> arrayList) {
        // The adapter gets the application context and the given rows; each call replaces the
        // previous adapter.
        final Context context = this.getApplicationContext();
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvPart.setLayoutManager(llm);

        LessonPartComplexRecyclerViewAdapter rcAdapter = new LessonPartComplexRecyclerViewAdapter(arrayList, context);
        rvPart.setAdapter(rcAdapter);

        rvPart.setLayoutManager(new LinearLayoutManager(context));
    }


    /**
     * Builds the list rows from lessonData on the UI thread: one info row, one header, then one
     * row per video of each part. Before the header is built it picks which video to play and
     * starts it.
     */
    private void actualizeInBackground() {

        Log.d(TAG, "testAsync");
        ArrayList<Object> arrayList = new ArrayList<>();
        Info_Lesson_S infoS = new Info_Lesson_S(lessonData.getmId(), lessonData.getmDescription(), lessonData.getmLevel(),lessonData.getmCategory());
        infoS.setmArtist(lessonData.getmArtiste());
        infoS.setmTitle(lessonData.getmTitle());
        infoS.setmDemo(tmpDemo);
        arrayList.add(infoS);

        // Lessons whose title contains "Basics For", or whose id contains "riff.", with an empty
        // full video play the second video of the first part, so that part must hold at least two;
        // others play the full video. Global's Left flag picks the getmLeft variant in each case.
        if (lessonData.getmTitle().contains("Basics For") && lessonData.getmFull().getmVideo().equals("")){
            Vid_S vid = lessonData.getmLesson().get(0).get(1);
            if (vid.getmVideo() != null && lessonData.getmId() != null) {

                if (Global.getInstance().Left) {
                    Global.getInstance().lessonActivity.setmFilePath(vid.getmLeft(), lessonData.getmId());

                } else {
                    Global.getInstance().lessonActivity.setmFilePath(vid.getmVideo(), lessonData.getmId());
                }
                initVideo();
            }
        }else if(lessonData.getmId().contains("riff.") && lessonData.getmFull().getmVideo().equals("")){

            Vid_S vid = lessonData.getmLesson().get(0).get(1);
            if (vid.getmVideo() != null && lessonData.getmId() != null) {
                if (Global.getInstance().Left) {
                    Global.getInstance().lessonActivity.setmFilePath(vid.getmLeft(), lessonData.getmId());

                } else {
                    Global.getInstance().lessonActivity.setmFilePath(vid.getmVideo(), lessonData.getmId());
                }
                initVideo();
            }
        }else{
            if (lessonData.getmFull().getmVideo() != null && lessonData.getmId() != null) {

                if (Global.getInstance().Left) {
                    Global.getInstance().lessonActivity.setmFilePath(lessonData.getmFull().getmLeft(), lessonData.getmId());
                } else {
                    Global.getInstance().lessonActivity.setmFilePath(lessonData.getmFull().getmVideo(), lessonData.getmId());
                }
                initVideo();
            }
        }


        // The header carries the lesson's mFull and mBacking entries along with its title, artist,
        // id, level and demo flag.
        Header_Lesson_S headerS = new Header_Lesson_S(null, null, null);
        headerS.setmFull(lessonData.getmFull());
        headerS.setmBacking(lessonData.getmBacking());
        headerS.setmTitle(lessonData.getmTitle());
        headerS.setDemo(tmpDemo);
        headerS.setmArtist(lessonData.getmArtiste());
        headerS.setmId(lessonData.getmId());
        headerS.setmLevel(lessonData.getmLevel());
        arrayList.add(headerS);

        for(int i = 0; i < lessonData.getmLesson().size(); i++){
            ArrayList<Vid_S> part = lessonData.getmLesson().get(i);
            for(int j = 0; j < part.size(); j++){
                Vid_S vid = part.get(j);
                Log.d(TAG, "id: " + j);
                // The level digit is parsed as in the load thread; j restarts at 0 in each part,
                // so it is the index within that part.
                int level = Integer.parseInt(lessonData.getmLevel().substring(0,1));
                Part_Vid_S partVid = new Part_Vid_S(vid, j, lessonData.getmTitle(), level);
                partVid.setmArtist(lessonData.getmArtiste());
                partVid.setmId(lessonData.getmId());
                partVid.setmLevelLetter(lessonData.getmLevel());
                partVid.setmDemo(tmpDemo);
                arrayList.add(partVid);
            }
        }

        // Replaces the placeholder adapter set in onStart.
        bindDataToAdapter(arrayList);
    }


    public void setmFilePath(String vidUrl, String lessonId) {
        this.mFilePath = "https://" + Global.getInstance().locationUrl + "/video/" + lessonId + "/" + vidUrl + "_sd.mp4";
        Log.d(TAG, "url:" + mFilePath);
        this.mFilePathVid = vidUrl;
    }

    public void setStepVideo(float[] arrayFloat) {
        this.stepVideo = arrayFloat;
    }

    public float[] getStepVideo() {
        return this.stepVideo;
    }

    public String getmFilePath() {
        return this.mFilePath;
    }

    public String getmFilePathVid() {
        return this.mFilePathVid;
    }

    public void addFragment() {
        mFragmentManager = this.getSupportFragmentManager();
        RecyclerView rv = (RecyclerView) findViewById(R.id.media_recycler_part);
        rv.setVisibility(View.GONE);
        if (mFragmentManager == null) {
            mFragmentManager = this.getSupportFragmentManager();
        }

        mPdfFragment = new OnlinePdfFragment();

        mPdfFragment.URL = "https://"+Global.getInstance().locationUrl+"/asset/"+lessonData.getmId()+".pdf";
        Log.i("", "PDF URL = " + mPdfFragment.URL);
        FragmentTransaction transaction =mFragmentManager.beginTransaction();

        transaction.setCustomAnimations(R.anim.pdf_slide_in_bottom,R.anim.pdf_slide_out_bottom,R.anim.pdf_slide_in_bottom,R.anim.pdf_slide_out_bottom);
        transaction.add(R.id.media_player_under_video, mPdfFragment);
        transaction.commit();

        // The close button is wired 10 ms later, after the committed transaction has had time to
        // create the panel's view; removeButton must exist by then.
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                mPdfFragment.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeFragment();
                        // If the video surface was hidden, closing the panel restores the controls
                        // and surface, stops the old player, rebuilds it from the same URL and
                        // pauses it; counterPlay is adjusted for the stop and the pause, and
                        // createLesson goes back to 0.
                        if (Global.getInstance().lessonActivity.mSurfaceView.getVisibility() != View.VISIBLE) {
                            Global.getInstance().lessonActivity.playerTopBar.setVisibility(View.VISIBLE);
                            Global.getInstance().lessonActivity.playerBottomControl.setVisibility(View.VISIBLE);
                            Global.getInstance().lessonActivity.playerButton.setVisibility(View.VISIBLE);

                            Global.getInstance().lessonActivity.mSurfaceView.setVisibility(View.VISIBLE);
                            if (Global.getInstance().lessonActivity.mMediaPlayer != null) {
                                Global.getInstance().lessonActivity.mMediaPlayer.stop();
                                Global.getInstance().counterPlay--;
                                Log.d(TAG, "mMediaPlayer STOP 2 counter: " + Global.getInstance().counterPlay);
                            }
                            Global.getInstance().lessonActivity.createPlayer(Global.getInstance().lessonActivity.getmFilePath());
                            Global.getInstance().lessonActivity.createLesson = 0;
                            if (Global.getInstance().lessonActivity.mMediaPlayer != null) {
                                Global.getInstance().lessonActivity.mMediaPlayer.pause();
                            }

                            Global.getInstance().counterPlay--;
                        }

                    }
                });

            }
        }, 10);
    }

    /**
     * Removes the PDF panel and shows the part list again.
     */
    private void removeFragment() {
        if (mFragmentManager == null) {
            mFragmentManager = this.getSupportFragmentManager();
        }

        this.getSupportFragmentManager().beginTransaction().remove(mPdfFragment).commit();
        RecyclerView rv = (RecyclerView) findViewById(R.id.media_recycler_part);
        rv.setVisibility(View.VISIBLE);
    }


    /**
     * Requests the opposite orientation and swaps the fullscreen icon: leaving landscape sets the
     * system UI flags to 20, entering it hides the status bar in sticky immersive mode. The layout
     * itself changes when the new orientation is applied.
     */
    public void buttonFullscreen(View v) {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //This is where you'll do whatever your want to in landscape mode.
            Log.d(TAG, "landscape buttonFullscreen");
            getWindow().getDecorView().setSystemUiVisibility(20);
            ImageButton fullscreen = (ImageButton) findViewById(R.id.media_fullscreen);
            fullscreen.setImageResource(R.drawable.bt_fullscreen);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ISLANDSCAPE = false;

        } else {
            //This is where you'll do whatever your want to in portrait mode.
            Log.d(TAG, "portrait buttonFullscreen");
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            ImageButton fullscreen = (ImageButton) findViewById(R.id.media_fullscreen);
            fullscreen.setImageResource(R.drawable.bt_reduce_screen);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ISLANDSCAPE = true;

        }
    }

    /*
     * Callback from network connection change -------------------------
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    /**
     * Offline sends the user back through onBackPressed, which does nothing while blocked; both
     * cases record the state in Global.
     */
    private void showSnack(boolean isConnected) {
        Log.d(TAG, "showSnack");
        if (!isConnected) {
            this.onBackPressed();
            Global.getInstance().setIsConnected(false);
        } else {
            Global.getInstance().setIsConnected(true);
        }
    }

    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Batch.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    /**
     * Opens the loading spinner unless one is already open, then starts its self-closing timer.
     */
    public void showDialogWithBackground(boolean isBackgroundVisible) {
        Log.i(TAG, "showDialogWithBackground");
        if (spinnerDialogFragment != null) {
            return;
        }
        spinnerDialogFragment = SpinnerDialogFragment.newInstance();
        spinnerDialogFragment.setActivity(this);
        spinnerDialogFragment.show(getFragmentManager(), "dialog");

        // The spinner closes itself after 10 s if it is still visible; the timer of an earlier
        // spinner is cancelled first, so it cannot close this one.
        if (spinnerTimer != null) {
            spinnerTimer.cancel();
        }
        spinnerTimer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                try {

                    Log.d(TAG, "onFinish: pre if");
                    // Only a spinner still visible after 10 s is dismissed; exceptions are logged.
                    if (spinnerDialogFragment.isVisible()) {
                        Log.d(TAG, "onFinish: dismiss");
                        dismissDialog();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "error dismissDialog: "+e.toString());
                }
            }
        };
        spinnerTimer.start();

    }

    public void showDialog() {
        Log.d(TAG, "showDialog");
        showDialogWithBackground(false);
    }

    /**
     * Dismisses the spinner if one is open and clears the reference so the next showDialog can
     * open a new one.
     */
    public void dismissDialog() {
        Log.i(TAG, "dismissDialog");
        if (spinnerDialogFragment == null) {
            Log.d(TAG, "42 spinner null ->return dismissDialog" );
            return;
        }
        try {
            Log.d(TAG, "42 try -> dismiss dismissDialog" );
            spinnerDialogFragment.dismiss();
            spinnerDialogFragment = null;
        } catch (Exception e) {

        }
    }

    /**
     * Messages handed to this callback are forwarded to the main-looper handler; those arriving
     * before onStart has created it are dropped.
     */
    @Override
    public void publishToUiThread(Message msg) {
        if (mUiHandler != null) {
            mUiHandler.sendMessage(msg);
        }
    }

    /**
     * Results go first to Global's mHelper and reach super only when it does not handle them; when
     * no helper exists the result is dropped without reaching super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Global.getInstance().mHelper == null) {
            return;
        }
        if (!Global.getInstance().mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }

    }

    /*************
     * MediaPlayer
     *************/
    private class MyPlayerListener implements MediaPlayer.EventListener {
        /**
         * Weak hold on the activity, read on each event as player.
         */
        private WeakReference<LessonActivity> mOwner;

        public MyPlayerListener(LessonActivity owner) {
            mOwner = new WeakReference<LessonActivity>(owner);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            LessonActivity player = mOwner.get();

            switch (event.type) {
                // The end of the video stops the player; with looping on it is rebuilt to play
                // again from 0, otherwise the finish popup opens and the player is released.
                case MediaPlayer.Event.EndReached:

                    Log.i(TAG, "MediaPlayer Event Endreached");
                    if (mMediaPlayer != null)
                        mMediaPlayer.stop();

                    if (player.ISLOOPING) {

                        try {
                            createPlayer(mFilePath);
                            Log.i(TAG, "trying to restart" + libvlc.toString());
                        } catch (Exception e1) {
                            Log.i(TAG, "failed to restart");
                            e1.printStackTrace();
                        }
                    } else {

                        finishWindow();
                        player.releasePlayer();
                    }
                    Log.d(TAG, "MediaPlayerEndReached");
                    break;
                case MediaPlayer.Event.Playing:
                    Log.i(TAG, "MediaPlayer Event Playing");
                    Log.d(TAG, "dismissDialog EVent playing");
                    Log.d(TAG, "dismissDialog (4) doubleverif == 1");
                    // The first playing event closes the loading spinner and starts the progress
                    // timer.
                    dismissDialog();
                    playFct();
                    // falls through: the pause handling also refreshes the button once playing
                case MediaPlayer.Event.Paused:
                    // Records the position so the next progress timer continues from it, and
                    // refreshes the button, which also stops the current timer when paused.
                    tickPause = tick;
                    updatePlayPauseButton();

                    Log.i(TAG, "MediaPlayer Event Paused");
                    break;
                case MediaPlayer.Event.Stopped:
                    Log.d(TAG, "MediaPlayer.Event.Stopped");
                    // A stop resets tick and cancels the progress timer; the onFinish call then
                    // runs its empty body.
                    tick = 0;
                    if (Count != null) {
                        Count.cancel();
                        Count.onFinish();
                    }
                    Log.i(TAG, "MediaPlayer Event Stopped");
                    // falls through
                case MediaPlayer.Event.PositionChanged:
                    // Each position report, and each stop by fall-through, adds one to
                    // createLesson.
                    createLesson++;
                    break;
                default:
                    break;
            }

        }
    }




}
