/*
 * Waits for the handler-thread flag in Global, then packs its Handle_Glide_S into a Message and
 * hands it to the registered UiThreadCallback. setUiThreadCallback has to be called before run. An
 * interrupt before or during the wait ends the run with a printed stack trace, and a wait that
 * times out sends nothing.
 */
package com.zalnenex.guitar.android.app.Util_Async_Core.Util_HandlerThread;

import android.os.Message;
import android.util.Log;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Util_Async_Core.Structure.Handle_Glide_S;
import com.zalnenex.guitar.android.app.Util_Async_Core.UiThreadCallback;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util;

import java.lang.ref.WeakReference;

public class CustomRunnable implements Runnable {
    private String TAG = "CustomRunnable";

    /**
     * If this is unset, or its referent has been collected, the send below throws and the inner
     * catch logs it.
     */
    private WeakReference<UiThreadCallback> uiThreadCallbackWeakReference;

    private Handle_Glide_S infoGlide;

    public CustomRunnable(Handle_Glide_S infoGlide) {
        this.infoGlide = infoGlide;
    }

    @Override
    public void run() {
        try {
            // Reads and clears the interrupt flag, so a task cancelled before it starts ends
            // without sending.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            Log.d(TAG, "run ");
            int retries = 0;
            Log.d(TAG, "handlerThreadB: " + Global.getInstance().handlerThreadB);
            // Wait up to 50 * 100 ms for the handler thread to be ready
            while (Global.getInstance().handlerThreadB == false) {
                Thread.sleep(100L);
                retries++;
                Log.d(TAG, "on attend lol: " + retries);
                // After 50 sleeps, about 5 s, the flag is forced true to leave the loop; retries
                // stays at 50, so the send below is skipped, and later runnables find the flag
                // true and don't wait.
                if (retries >= 50) {
                    Global.getInstance().handlerThreadB = true;
                }
            }
            Log.d(TAG, "run après les check: " + retries);
            // retries is 0 when the flag was already true, or 1 to 49 when it turned true during
            // the wait.
            if (retries < 50) {
                try {
                    if (!Thread.interrupted() && infoGlide.getmImageView() != null && infoGlide.getmContext() != null) {
                        Log.d(TAG, "run Thread n'est pas interrupted");
                        Log.d(TAG, "run Glide: image:" + infoGlide.getmImage());
                        if(infoGlide.getmContext()!=null)
                            Log.d(TAG, "run Glide: context != null");
                        if(infoGlide.getmPlaceholder()>0)
                            Log.d(TAG, "run Glide: placeholder > 0");
                        if(infoGlide.getmImageView()!=null)
                            Log.d(TAG, "run Glide: imageView != null");

                        // Any obj set by createMessage is replaced by the image request, so the
                        // receiver can load it.
                        Message msg = Util.createMessage(1, "Thread " + String.valueOf(Thread.currentThread().getId()) + " completed");
                        msg.obj = infoGlide;
                        uiThreadCallbackWeakReference.get().publishToUiThread(msg);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "error Glide: " + e.toString());
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setUiThreadCallback(UiThreadCallback callback) {
        uiThreadCallbackWeakReference = new WeakReference<>(callback);
    }
}
