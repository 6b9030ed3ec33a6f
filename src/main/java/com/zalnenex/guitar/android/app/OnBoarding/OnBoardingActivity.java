/*
 * Hosts the onboarding pager and, while visible, a worker HandlerThread whose results come back
 * through publishToUiThread. onCreate registers the activity in Global and builds a three-page
 * adapter opened on index 1. onStart builds the UI handler and starts a fresh worker, and onStop
 * shuts the worker down.
 */
package com.zalnenex.guitar.android.app.OnBoarding;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.UiThreadCallback;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_HandlerThread.CustomHandlerThread;
import com.zalnenex.guitar.android.app.util.CustomViewPager;

/**
 * First-run onboarding: page 2 (index 1) picks a level, page 3 (index 2) a demo song, then the
 * login screen opens. Nothing leads to index 0, so the pager opens on index 1.
 */
public class OnBoardingActivity extends FragmentActivity implements UiThreadCallback {
    public String TAG = "OnBoardingActivity";
    public CustomViewPager viewPager;
    public ImageView currentLLChoice = null;
    public int pages = 0;
    public String choiceLesson;
    public boolean choiceDone = false;

    public CustomHandlerThread mHandlerThread;
    public Global.UiHandler mUiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.getInstance().appContext = getApplicationContext();
        Global.getInstance().onBoardingActivity = this;
        setContentView(R.layout.activity_onboard_main);
        viewPager = (CustomViewPager) findViewById(R.id.pager_onboard);
        // FragmentPagerAdapter calls getItem only for positions it has no fragment for; index 0
        // gets an empty placeholder.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 1)
                    return new OnBoardingPage2Fragment();
                if (position == 2)
                    return new OnBoardingPage3Fragment();
                return new Fragment();
            }

            @Override
            public int getCount() {
                // Must stay 3 so that index 2, the song page, exists.
                return 3;
            }
        });
        // Set right after the adapter so the first page shown is the level page.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "back, page: " + viewPager.getCurrentItem());
        // Back on the song page returns to the level page; on the level page it leaves.
        if (viewPager.getCurrentItem() == 2)
            viewPager.setCurrentItem(1);
        else
            super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUiHandler = new Global.UiHandler(Looper.getMainLooper());
        // A new thread on each start, because a Java thread that has run cannot be started again,
        // and onStop quit the last one.
        mHandlerThread = new CustomHandlerThread("HandlerThread");
        mHandlerThread.setUiThreadCallback(this);
        mHandlerThread.start();
    }

    @Override
    protected void onStop() {
        if (mHandlerThread != null) {
            // quit stops the looper once the current message ends; interrupt also wakes a blocking
            // call in the worker that responds to interrupts.
            mHandlerThread.quit();
            mHandlerThread.interrupt();
        }
        super.onStop();
    }

    @Override
    public void publishToUiThread(Message message) {
        // Messages that arrive before onStart has built the handler are dropped.
        if (mUiHandler != null) {
            mUiHandler.sendMessage(message);
        }
    }
}
