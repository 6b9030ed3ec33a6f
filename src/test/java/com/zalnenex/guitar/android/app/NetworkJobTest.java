/*
 * Checks that a connectivity broadcast updates the app's global connected flag and that an open
 * lesson finishes when the network goes away. The shadow ConnectivityManager's active network is
 * the only thing each test changes to go offline or online. networkChanged() sends the broadcast
 * and then drains the main looper, so receivers have run before any assertion. After each test,
 * the static listener is reset so it does not carry over into the next test.
 */
package com.zalnenex.guitar.android.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.LessonActivity;
import com.zalnenex.guitar.android.app.Network.ConnectivityReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;

public class NetworkJobTest extends AppTest {
    @After
    public void clearListener() {
        // The field is static and outlives the activities of a test, so without this reset the
        // next test's broadcasts could reach a lesson that has already finished.
        ConnectivityReceiver.connectivityReceiverListener = null;
    }

    private static void networkChanged() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery is queued on the main looper; without idling, no receiver would have
        // run when the assertions read the flag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLessonOpenedOfflineIsLeftAtOnce() throws Exception {
        Global.getInstance().appContext = app();
        // A null active network means there is no connection, so the lesson below is created while
        // offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app(), LessonActivity.class).putExtra("LESSON_NAME", "com.coachguitar.creep");
        // setup() drives create, start and resume, so the lesson must already be finishing by the
        // end of its own startup.
        assertTrue(Robolectric.buildActivity(LessonActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void aLessonNoticesTheNetworkAndIsLeftWhenItIsLost() throws Exception {
        LessonActivity lesson = LessonJobTest.open("com.coachguitar.basicsforbeginners1");
        // The flag is forced false first, so reading true afterwards proves the broadcast set it
        // from the shadow's default connected network.
        Global.getInstance().setIsConnected(false);
        networkChanged();
        assertTrue(Global.getInstance().getIsConnected());
        assertFalse(lesson.isFinishing());

        // Dropping the active network makes the next broadcast both clear the flag and finish the
        // open lesson.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        networkChanged();
        assertFalse(Global.getInstance().getIsConnected());
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void theHomeScreenHearsTheNetworkComeBackAfterALessonWasLeft() throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        MainActivity main = startMain();
        // Main is paused the way it would be when a lesson covers it, so the later resume returns
        // it to the foreground.
        instrumentation.callActivityOnPause(main);
        Global.getInstance().tutoLessonFirst = true; // no tutorial for back to close first
        LessonActivity lesson = LessonJobTest.open("com.coachguitar.basicsforbeginners1");
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default connected network is kept so it can be restored after the outage.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        network.setActiveNetworkInfo(null);
        networkChanged();
        assertTrue(lesson.isFinishing());
        // The finished lesson is paused and main resumed, as happens when returning to the home
        // screen.
        instrumentation.callActivityOnPause(lesson);
        instrumentation.callActivityOnResume(main);

        // With main in front again, the restored network must still reach it; the tile tap
        // starting a buy card is the visible proof.
        network.setActiveNetworkInfo(connected);
        networkChanged();
        assertTrue(Global.getInstance().getIsConnected());
        LessonJobTest.tile(main, 1).performClick();
        assertNotNull(nextStarted(BuyCardMainActivity.class, 1000));
    }
}
