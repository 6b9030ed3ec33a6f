/*
 * Lets a worker hand a Message back to its UI-thread owner.
 */
package com.zalnenex.guitar.android.app.Util_Async_Core;

import android.os.Message;

public interface UiThreadCallback {
    void publishToUiThread(Message msg);
}
