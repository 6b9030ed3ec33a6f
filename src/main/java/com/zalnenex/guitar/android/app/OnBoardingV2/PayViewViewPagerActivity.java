/*
 * Hosts the onboarding pager and registers itself and the application context in the Global
 * singleton. onCreate feeds a CustomViewPager from PagerPayView and opens page 0; the back key
 * walks pages backward. A loading spinner is shown at most once at a time, and a timer dismisses
 * it on its own. Each onStart builds a UI handler and a new CustomHandlerThread that reports back
 * to this activity as its UiThreadCallback, and onStop quits that thread. publishToUiThread
 * forwards messages to the UI handler, and activity results go to Global's mHelper before the
 * default handling.
 */
package com.zalnenex.guitar.android.app.OnBoardingV2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.batch.android.Batch;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.UiThreadCallback;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_HandlerThread.CustomHandlerThread;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomThreadPoolManager;
import com.zalnenex.guitar.android.app.util.CustomViewPager;
import com.zalnenex.guitar.android.app.util.SpinnerDialogFragment;

public class PayViewViewPagerActivity extends FragmentActivity implements UiThreadCallback {
    public String TAG = "PayViewViewPagerActivity";
    public CustomViewPager viewPager;
    public ImageView currentLLChoice = null;
    public int pages = 0;

    /**
     * The SpinnerDialogFragment showed when there is a load
     */
    public SpinnerDialogFragment spinnerDialogFragment = null;
    /**
     * Restarted by each new spinner; dismissDialog runs when it finishes.
     */
    private CountDownTimer spinnerTimer;

    //threadPool
    public CustomHandlerThread mHandlerThread;
    /**
     * Replaced on each onStart; publishToUiThread drops messages while it is still null.
     */
    public Global.UiHandler mUiHandler;
    public CustomThreadPoolManager mCustomThreadPoolManager;

    private Handler loaderHandler;
    /**
     * Once posted, re-posts itself on loaderHandler every 200 ms, so it keeps running until it is
     * removed from that handler.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "runnable 1");
            loaderHandler.postDelayed(mStatusChecker, 200);
            Log.e(TAG, "runnable 2");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Global variable Class to save static the Context
        Global.getInstance().appContext = getApplicationContext();
        Global.getInstance().payViewViewPagerActivity = this;
        setContentView(R.layout.activity_onboard_main);
        this.viewPager = (CustomViewPager) this.findViewById(R.id.pager_onboard);
        viewPager.setAdapter(new PagerPayView(getSupportFragmentManager()));

        viewPager.setCurrentItem(0);

        viewPager.setEnabled(false);

    }

    /**
     * Function to show a dialog when there is a calculation
     *
     * @param is_dim [Boolean] not used
     */
    public void showDialogWithBackground(final boolean is_dim) {

        Log.i("MainActivity", "showDialogWithBackground");

        // Only one spinner at a time: a call while one is shown returns here and leaves the
        // running timer untouched.
        if (spinnerDialogFragment != null)
            return;
        spinnerDialogFragment = SpinnerDialogFragment.newInstance();
        spinnerDialogFragment.setActivity(this);
        spinnerDialogFragment.show(getFragmentManager(), "dialog");

        // Dismiss the dialog automatically after 10 seconds; the timer of an earlier spinner is
        // cancelled first, so it cannot dismiss this one.
        if (spinnerTimer != null) {
            spinnerTimer.cancel();
        }
        // Runs 10000 ms with 1000 ms ticks; the ticks do nothing, only onFinish acts.
        spinnerTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        }.start();
    }

    /**
     * Function to show a dialog when there is a calculation
     */
    public void showDialog() {
        showDialogWithBackground(false);
    }

    /**
     * Function to dismiss the loading dialog
     */
    public void dismissDialog() {
        Log.i("MainActivity", "dismissDialog");

        // This check lets the timer and other callers both call this without harm.
        if (spinnerDialogFragment == null)
            return;

        // Exceptions from dismiss are ignored and the field is still cleared, so the next
        // showDialog can create a new spinner.
        try {
            spinnerDialogFragment.dismiss();
        } catch (Exception e) {
        }
        spinnerDialogFragment = null;
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG,"test back activity");


        Log.d(TAG, "pages: "+viewPager.getCurrentItem());
        // Pages 1 to 3 step back one page, e.g. page 2 goes to page 1; page 0, and page 4 or
        // later, fall through to the default back handling.
        if (viewPager.getCurrentItem()>0 &&viewPager.getCurrentItem()<4)
            viewPager.setCurrentItem(viewPager.getCurrentItem()-1);

        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Batch.onDestroy(this);

        super.onDestroy();
    }

    /**
     * When application starts or restarts
     */
    @Override
    protected void onStart() {
        Log.d(TAG, "start");
        super.onStart();
        // Created before the handler thread starts, so publishToUiThread already has a target.
        mUiHandler = new Global.UiHandler(Looper.getMainLooper());

        // A new thread on each start, because onStop quits the previous one and a Java thread
        // can't be started twice.
        mHandlerThread = new CustomHandlerThread("HandlerThread");
        mHandlerThread.setUiThreadCallback(this);
        mHandlerThread.start();
        Log.d(TAG, "start");
    }

    @Override
    protected void onStop() {
        if (mHandlerThread != null) {
            // quit stops the looper; interrupt also sets the thread's interrupt flag, which the
            // Glide handler reads with Thread.interrupted().
            mHandlerThread.quit();
            mHandlerThread.interrupt();
        }
        super.onStop();
    }


    @Override
    public void publishToUiThread(Message message) {
        if (mUiHandler != null) {
            mUiHandler.sendMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a purchase helper the result returns here and never reaches super.
        if (Global.getInstance().mHelper == null)
            return;
        // The helper sees every result first; only the ones it does not handle go to the default
        // implementation.
        if (!Global.getInstance().mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Refresh the layout of the fourth onboarding page on tablets when the configuration changes
     *
     * @param newConfig the config that has changed
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //if the current fragment is the fourth page and the device is a tablet
        if (viewPager.getCurrentItem() == 3)
            if (Global.getInstance().appContext.getResources().getBoolean(R.bool.isTablet)) {
                Global.getInstance().onBoardingV2Page4Fragment.changeLayout();

            }

    }
}
