/*
 * Robolectric tests of the Me tab and its Settings: the list of the user's lessons built from the
 * server account and the ids saved on the device, its order, marks and the intent a row starts,
 * then the Support and About rows, back navigation and the left-handed switch. Static helpers are
 * shared: signUp makes a server account through the sign-up job and resets Global, saveList stores
 * an id list, openMe and openSettings move through the bottom navigation and buttons, and row,
 * titles and hasText find rows by their text after a fixed layout. Looper idles after each tap let
 * fragment changes finish before the next lookup.
 */
package com.zalnenex.guitar.android.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Me_part.AboutFragment;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.LessonActivity;
import com.zalnenex.guitar.android.app.Me_part.MeFragment;
import com.zalnenex.guitar.android.app.Me_part.SettingFragment;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomCallable;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomThreadPoolManager;
import com.zalnenex.guitar.android.app.server.LessonServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeJobTest extends AppTest {
    static final String CG = "com.coachguitar.";

    @Test
    public void myLessonsListedSortedOpenAndFavouritesSent() throws Exception {
        // Server side: one sale, one favourite and one demo; device side: one bought and one
        // favourite id; with the lessons shown without any of these, the list has seven rows.
        LessonServer.Account account = signUp(server, "me@example.com");
        account.sales.add(CG + "layla");
        account.favorites.add(CG + "creep");
        account.demos.add(CG + "angie");
        saveList("baughtLesson", CG + "roxanne");
        saveList("lessonFavorite", CG + "happy");
        MainActivity main = startMain();
        // Waits for login state 3 and a loaded lesson catalogue before opening Me.
        assertTrue(waitUntil(() -> Global.getInstance().getLoginConnect() == 3 && !Global.getInstance().listLessons.isEmpty(), 10000));
        RecyclerView list = openMe(main);
        assertTrue(waitUntil(() -> titles(list).size() == 7, 5000));
        assertEquals(Arrays.asList("Amber Lane", "Basics For Beginners 1", "Outsider", "Bright Side Shuffle",
                "Lady of the Lake", "Red Lamp Street", "Paper Walls (easy)"), titles(list));
        assertEquals(View.VISIBLE, row(list, "Amber Lane").findViewById(R.id.me_lesson_demo).getVisibility());
        // The favourite saved only on the device is sent to the server, which ends up with it
        // ahead of its own.
        assertTrue(waitUntil(() -> account.favorites.equals(Arrays.asList(CG + "happy", CG + "creep")), 5000));

        // The row of the sold lesson starts LessonActivity with its id and LESSON_DEMO false.
        row(list, "Lady of the Lake").performClick();
        Intent lesson = nextStarted(LessonActivity.class, 1000);
        assertEquals(CG + "layla", lesson.getStringExtra("LESSON_NAME"));
        assertFalse(lesson.getBooleanExtra("LESSON_DEMO", true));
    }

    @Test
    public void meListSkipsOwnedDuplicatesMarksFavouritesAndOpensUnboughtFavouriteAsDemo() throws Exception {
        // No server account here: lessonsGp, lessonsDemo and the saved lists overlap, with layla
        // in three of them and basics and roxanne in two each, yet each lesson shows once, giving
        // 6 rows.
        Global.getInstance().lessonsGp = new String[]{CG + "basicsforbeginners1", CG + "layla"};
        Global.getInstance().lessonsDemo = new ArrayList<>(Arrays.asList(CG + "wonderwalleasy", CG + "roxanne", CG + "layla", CG + "angie"));
        saveList("baughtLesson", CG + "layla", CG + "roxanne", CG + "basicsforbeginners1");
        saveList("lessonFavorite", CG + "creep");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitUntil(() -> !Global.getInstance().listLessons.isEmpty(), 10000));
        RecyclerView list = openMe(main);
        assertTrue(waitUntil(() -> titles(list).size() == 6, 5000));
        assertEquals(Arrays.asList("Amber Lane", "Basics For Beginners 1", "Outsider", "Lady of the Lake", "Red Lamp Street", "Paper Walls (easy)"), titles(list));
        // Red Lamp Street shows neither mark, while Outsider, a favourite not owned, is marked and
        // opens as a demo.
        assertEquals(View.GONE, row(list, "Red Lamp Street").findViewById(R.id.me_lesson_demo).getVisibility());
        assertEquals(View.GONE, row(list, "Red Lamp Street").findViewById(R.id.me_lesson_favorite).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Outsider").findViewById(R.id.me_lesson_favorite).getVisibility());

        row(list, "Outsider").performClick();
        assertTrue(nextStarted(LessonActivity.class, 1000).getBooleanExtra("LESSON_DEMO", false));
    }

    @Test
    public void settingsSupportMailAboutPageAndBack() throws Exception {
        MainActivity main = startMain();
        RecyclerView settings = openSettings(main);
        // Support starts a SENDTO intent with a mailto URI.
        tap(row(settings, "Support"));
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        tap(row(settings, "About"));
        assertTrue(shown(main) instanceof AboutFragment);
        WebView about = main.findViewById(R.id.ThisWebView);
        // The About page is loaded as HTML data holding the app's version from Global.versionName
        // and a mailto link.
        assertTrue(shadowOf(about).getLastLoadData().data.contains("ABOUT"));
        assertTrue(shadowOf(about).getLastLoadData().data.contains(" V" + Global.getInstance().versionName + "<"));
        assertTrue(shadowOf(about).getLastLoadData().data.contains("<a href=\"mailto:support@lessons-app.example?subject="));
        // Each back button goes up one level: About to Settings, Settings to Me.
        click(main, R.id.about_back);
        assertTrue(shown(main) instanceof SettingFragment);
        click(main, R.id.setting_back);
        assertTrue(shown(main) instanceof MeFragment);
    }

    @Test
    public void leftHandedSwitchSetsGlobalAndPref() throws Exception {
        MainActivity main = startMain();
        RecyclerView settings = openSettings(main);
        // Laid out first so the switch row exists before findViewById.
        layout(settings);
        Switch left = settings.findViewById(R.id.switchSetting);
        assertFalse(left.isChecked());
        // Each click flips the switch, Global.Left and the leftHanded preference together; the
        // defaults passed to getBoolean, false and then true, make a missing key fail both checks.
        left.performClick();
        assertTrue(left.isChecked() && Global.getInstance().Left && Global.getInstance().getPreferences().getBoolean("leftHanded", false));
        left.performClick();
        assertFalse(left.isChecked() || Global.getInstance().Left || Global.getInstance().getPreferences().getBoolean("leftHanded", true));
    }

    /** Signs up the way SignUpFragment does (the server keeps the account), then clears Global as a new launch finds it. */
    static LessonServer.Account signUp(LessonServer server, String mail) throws Exception {
        Global global = Global.getInstance();
        global.appContext = app();
        com.facebook.FacebookSdk.sdkInitialize(app());
        global.mail = mail;
        global.password = "secret";
        global.name = "Jo";
        // The same credentials the sign-up form stores, written to preferences before the job
        // runs.
        global.getPreferences().edit().putString("mailC", mail).putString("passwordC", "secret").putString("usernameC", "Jo").commit();
        // Queues the sign-up job on the app's thread pool, then waits up to 60 s for login state 3
        // with counterAsyncCC back at 0.
        CustomThreadPoolManager.getsInstance().addCallable(new CustomCallable("LogInActivity", 1));
        assertTrue(waitUntil(() -> Global.getInstance().getLoginConnect() == 3 && Global.getInstance().counterAsyncCC == 0, 60000));
        Field instance = Global.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        // A new Global keeps only what was saved, so the test's next launch loads the account as a
        // returning user; locationUrl must point at the test server again.
        instance.set(null, new Global());
        Global.getInstance().locationUrl = "localhost:" + server.port();
        return server.account(mail);
    }

    static void saveList(String key, String... ids) {
        // Stores ids under key through DataLesson, the way the app keeps its lists.
        DataLesson.getInstance().saveArray(new ArrayList<>(Arrays.asList(ids)), app(), key);
    }

    static RecyclerView openMe(MainActivity main) {
        // Me is bottom item 1; idling the looper lets the fragment switch run before the list is
        // looked up.
        main.bottomNavigation.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.me_recyclerview);
    }

    static RecyclerView openSettings(MainActivity main) {
        openMe(main);
        click(main, R.id.setting_me_button);
        return main.findViewById(R.id.recyclerview_setting);
    }

    static void click(MainActivity main, int id) {
        tap(main.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The titles of the Me list's lesson rows, top to bottom. */
    static List<String> titles(RecyclerView list) {
        // Rows without a me_lesson_title view are skipped, so only lesson rows are listed.
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.me_lesson_title);
            if (title != null)
                titles.add(title.getText().toString());
        }
        return titles;
    }

    static void layout(RecyclerView list) {
        // 1080 by 20000 px, tall enough for rows far down the list to be laid out as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The row of a list holding the given text. */
    static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (hasText(list.getChildAt(i), text))
                return list.getChildAt(i);
        // Fails the test rather than returning null when no row shows the text.
        throw new AssertionError("no row " + text);
    }

    static boolean hasText(View v, String text) {
        // Depth-first: a TextView whose whole text equals text matches, and groups are searched
        // child by child; contentEquals also compares styled text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }
}
