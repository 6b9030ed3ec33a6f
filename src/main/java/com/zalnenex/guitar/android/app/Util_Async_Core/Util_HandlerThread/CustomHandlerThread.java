/*
 * Callers start the thread, then feed it through addMessage or postRunnable; both do nothing until
 * onLooperPrepared has created the handler on the new thread's looper. The handler ignores
 * messages without a Handle_Glide_S object and checks the interrupt flag, view and context before
 * it hands the Glide request to the main thread. Failures on either thread are logged and
 * swallowed. The callback given to setUiThreadCallback is held only weakly, so this thread does
 * not keep it reachable.
 */
package com.zalnenex.guitar.android.app.Util_Async_Core.Util_HandlerThread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalnenex.guitar.android.app.Util_Async_Core.Structure.Handle_Glide_S;
import com.zalnenex.guitar.android.app.Util_Async_Core.UiThreadCallback;

import java.lang.ref.WeakReference;

/**
 * Background-priority looper thread that starts image loads with Glide, on the main thread, when it
 * receives Handle_Glide_S messages.
 */
public class CustomHandlerThread extends HandlerThread {
    private final String TAG = "CustomHandlerThread";
    /**
     * Created on the looper thread in onLooperPrepared and null until then, which is why
     * addMessage and postRunnable check it.
     */
    CustomHandler mHandler = null;
    private WeakReference<UiThreadCallback> mUiThreadCallback;
    public boolean nextGlide = true;

    public CustomHandlerThread(String name) {
        // Background priority ranks this thread below the UI thread for CPU time.
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        mHandler = new CustomHandler(getLooper());
    }

    /**
     * Sends only a what code with no obj, so handleMessage skips it without starting a load.
     */
    public void addMessage(int msg) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(msg);
        }
    }

    /**
     * Runs r on this thread's looper, in order with the queued messages.
     */
    public void postRunnable(Runnable r) {
        if (mHandler != null) {
            mHandler.post(r);
        }
    }

    public void setUiThreadCallback(UiThreadCallback callback) {
        // Held weakly, so this thread does not keep the callback reachable.
        mUiThreadCallback = new WeakReference<>(callback);
    }

    private class CustomHandler extends Handler {

        public CustomHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "handleMessage");
            if (msg != null) {
                if (msg.obj != null) {
                    if (msg.obj instanceof Handle_Glide_S) {
                        try {
                            Log.d(TAG, "msg.obj = Handle_Glide_S");
                            final Handle_Glide_S thumb = (Handle_Glide_S) msg.obj;
                            // Thread.interrupted() reads and clears the flag, so one interrupt
                            // cancels only the next load it reaches.
                            if (!Thread.interrupted() && thumb.getmImageView() != null && thumb.getmContext() != null) {
                                Log.d(TAG, "do Glide: " + thumb.getmImage());
                                // Glide loads into a view only on the main thread, so the load
                                // is handed to the main looper.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Placeholder and error use the same resource, so a
                                            // failed load leaves the placeholder showing.
                                            Glide.with(thumb.getmContext()) //mContext est le context qui appelle le handler
                                                    .load(thumb.getmImage())
                                                    .placeholder(thumb.getmPlaceholder())
                                                    .error(thumb.getmPlaceholder())
                                                    .listener(new RequestListener<String, GlideDrawable>() {
                                                        @Override
                                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                            Log.e(TAG, "error Glide1 :" + e.toString());
                                                            // Returning false lets Glide go on with its default
                                                            // handling, which shows the error drawable.
                                                            return false;
                                                        }
                                                        @Override
                                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                            // Returning false lets Glide put the image into the
                                                            // view itself.
                                                            return false;
                                                        }
                                                    })
                                                    .into(thumb.getmImageView());
                                        } catch (Exception e) {
                                            // A failure here, for example a destroyed context,
                                            // is logged the same way.
                                            Log.e(TAG, "error Glide2 : " + e.toString());
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "error Glide2 : " + e.toString());
                        }
                    }
                }
            }
        }
    }
}
