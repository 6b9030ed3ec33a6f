package com.zalnenex.guitar.android.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.LessonActivity;
import com.zalnenex.guitar.android.app.Network.ConnectivityReceiver;

import org.junit.After;
import org.junit.Test;

public class NetworkJobTest extends AppTest {
    @After
    public void clearListener() {
        ConnectivityReceiver.connectivityReceiverListener = null;
    }

    private static void networkChanged() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLessonNoticesTheNetworkAndIsLeftWhenItIsLost() throws Exception {
        LessonActivity lesson = LessonJobTest.open("com.coachguitar.basicsforbeginners1");
        Global.getInstance().setIsConnected(false);
        networkChanged();
        assertTrue(Global.getInstance().getIsConnected());
        assertFalse(lesson.isFinishing());

        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        networkChanged();
        assertFalse(Global.getInstance().getIsConnected());
        assertTrue(lesson.isFinishing());
    }
}
