package com.zalnenex.guitar.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomThreadPoolManager;
import com.zalnenex.guitar.android.app.server.LessonServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the jobs' tests: a fresh Global and lesson API replacement for each test, the app's
 * own start (the launcher) and a clock that moves while the worker threads talk to the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected LessonServer server;

    @Before
    public void startServer() throws Exception {
        // Both singletons are replaced through their static ourInstance, so no state carries from
        // one test to the next. setAccessible lets this work even when the field and constructor
        // are private.
        for (Class<?> singleton : new Class<?>[]{Global.class, DataLesson.class}) {
            Field instance = singleton.getDeclaredField("ourInstance");
            instance.setAccessible(true);
            java.lang.reflect.Constructor<?> create = singleton.getDeclaredConstructor();
            create.setAccessible(true);
            instance.set(null, create.newInstance());
        }
        server = LessonServer.start();
        // The app's lesson API is pointed at this test's server before any activity starts.
        Global.getInstance().locationUrl = "localhost:" + server.port();
    }

    @After
    public void stopServer() {
        // Worker tasks are cancelled before the server stops, so none of them runs into the next
        // test.
        CustomThreadPoolManager.getsInstance().cancelAllTasks();
        server.stop();
        // The test accounts are static, so they are cleared here for the next test.
        com.facebook.FacebookSdk.setTestAccount(null, null, null);
        com.google.android.gms.auth.api.signin.GoogleSignInApi.setTestAccount(null);
        com.revenuecat.purchases.Purchases.setTestPurchaserInfo(null);
        org.videolan.libvlc.Media.setTestLength(0);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Moves the main looper's clock by 100 ms steps (10 ms of real time each) until the condition holds. */
    protected static boolean waitUntil(BooleanSupplier condition, long fakeMs) throws InterruptedException {
        // fakeMs 5000 gives up to 50 checks and about 0.5 s of real time. The sleep lets worker
        // threads reach the server between steps.
        for (long t = 0; t < fakeMs; t += 100) {
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One last check after the final step.
        return condition.getAsBoolean();
    }

    /** The list with that id under root, measured and laid out on a tall phone screen so that its rows exist. */
    protected static RecyclerView laidOut(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // 40000 px tall, so that every row is laid out and not only those that would fit on a
        // screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        return rv;
    }

    /** The next activity the app starts, of the given class (others started meanwhile are skipped). */
    protected static Intent nextStarted(Class<? extends Activity> cls, long fakeMs) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Drains every started intent, so intents of other classes are gone for later calls.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()))
                    found[0] = i;
            return found[0] != null;
        }, fakeMs);
        return found[0];
    }

    /** Starts the launcher and follows it to the given screen. */
    protected static <T extends Activity> T startFromLauncher(Class<T> cls) throws InterruptedException {
        Robolectric.buildActivity(SplachScreenActivity.class).setup();
        // Allows up to 60 s of looper time (600 steps) for the launcher to reach the screen.
        Intent next = nextStarted(cls, 60000);
        if (next == null)
            throw new AssertionError("the launcher did not start " + cls.getSimpleName());
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A returning user who finished the onboarding and skipped the pay view: the launcher goes to MainActivity. */
    protected static MainActivity startMain() throws InterruptedException {
        Global.getInstance().appContext = app();
        // Written before the launcher runs, because the launcher reads them to choose its next
        // screen.
        Global.getInstance().getPreferences().edit().putInt("onboardingFinish", 1).commit();
        app().getSharedPreferences("preferencename", android.content.Context.MODE_PRIVATE).edit().putBoolean("skipPayview", true).commit();
        return startFromLauncher(MainActivity.class);
    }
}
