package com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool;

import android.os.Message;
import android.util.Log;

import com.zalnenex.guitar.android.app.Util_Async_Core.UiThreadCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Singleton thread pool that runs the CustomCallable jobs and passes their messages on to the UI
 * thread callback.
 */
public class CustomThreadPoolManager {
    private static final String TAG = "CustomThreadPoolManager";

    /**
     * Built eagerly, so every getsInstance call returns the same pool.
     */
    private static final CustomThreadPoolManager sInstance = new CustomThreadPoolManager();

    // Each job waits until its request has answered, so every job gets its own thread and none
    // waits behind another.
    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();
    /**
     * Futures stay here until cancelAllTasks, finished ones included.
     */
    private final List<Future> mRunningTaskList = new ArrayList<>();
    /**
     * Weak, so the pool does not keep the activity alive.
     */
    private WeakReference<UiThreadCallback> uiThreadCallbackWeakReference;

    private CustomThreadPoolManager() {
    }

    public static CustomThreadPoolManager getsInstance() {
        return sInstance;
    }

    public void setUiThreadCallback(UiThreadCallback uiThreadCallback) {
        // Replaces the previous callback, so only the latest screen receives messages.
        uiThreadCallbackWeakReference = new WeakReference<>(uiThreadCallback);
    }

    /**
     * Synchronized with cancelAllTasks so adds and the clear do not interleave on the list.
     */
    public synchronized void addCallable(CustomCallable callable) {
        Log.d(TAG, "addCallable");
        // The pool attaches itself, so callers need not set the manager.
        callable.setCustomThreadPoolManager(this);
        mRunningTaskList.add(mExecutorService.submit(callable));
    }

    public void sendMessageToUiThread(Message message) {
        // Messages are dropped when no callback is set or its screen has been collected.
        if (uiThreadCallbackWeakReference != null && uiThreadCallbackWeakReference.get() != null) {
            uiThreadCallbackWeakReference.get().publishToUiThread(message);
        }
    }

    /**
     * Interrupts the jobs still running; a waiting job ends at once.
     */
    public synchronized void cancelAllTasks() {
        Log.d(TAG, "cancelAllTasks: " + mRunningTaskList.size());
        for (Future task : mRunningTaskList) {
            // true interrupts jobs that are running; finished jobs are not affected.
            task.cancel(true);
        }
        mRunningTaskList.clear();
    }
}
