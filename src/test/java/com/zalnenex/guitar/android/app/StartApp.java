/*
 * Each run begins at the splash activity and builds every activity from the intent that started
 * it. After a fixed wait, the decor view is drawn into a bitmap and saved as a PNG. The run then
 * takes the next recorded start. The loop ends when no start is recorded within 40000.
 * freshInstall runs with no seeded state. secondLaunch first stores the onboarding and
 * paywall-skip flags.
 */
package com.zalnenex.guitar.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: runs the app from its launcher against the lesson API replacement,
 * follows each activity it starts, prints its name and saves a screenshot under <build dir>/start.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    /**
     * Needs the tls.dir system property; when it is missing, new File(null) throws a
     * NullPointerException.
     */
    private final File dir = new File(new File(System.getProperty("tls.dir")).getParentFile(), "start");

    @Test
    public void freshInstall() throws Exception {
        follow("fresh", new Intent(app(), SplachScreenActivity.class));
    }

    /** After the onboarding and the pay view's "no thanks". */
    @Test
    public void secondLaunch() throws Exception {
        Global.getInstance().appContext = app();
        Global.getInstance().getPreferences().edit().putInt("onboardingFinish", 1).commit();
        app().getSharedPreferences("preferencename", Context.MODE_PRIVATE).edit().putBoolean("skipPayview", true).commit();
        follow("second", new Intent(app(), SplachScreenActivity.class));
    }

    private void follow(String run, Intent intent) throws Exception {
        dir.mkdirs();
        for (int n = 1; intent != null; n++) {
            // The class comes from the intent's component name; asSubclass throws if that class is
            // not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // The condition never holds, so this serves only as a fixed pause before the capture.
            waitUntil(() -> false, 3000);
            // For example, the second screen of secondLaunch is saved as "second-2-<activity
            // name>.png".
            File png = new File(dir, run + "-" + n + "-" + cls.getSimpleName() + ".png");
            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; createBitmap throws if either side
            // is zero.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("started " + cls.getSimpleName() + ", screenshot " + png);
            // A one-element array lets the lambda store the intent it found, which a plain local
            // variable could not.
            Intent[] next = new Intent[1];
            // When nothing starts within the wait, next[0] stays null and the loop ends.
            waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, 40000);
            intent = next[0];
        }
    }
}
