/*
 * Robolectric tests of the home screen and of what its taps start. Each UI test sets main first,
 * through startMain or by building MainActivity directly, then waits for the horizontal sliders
 * inside the home list to fill before checking sizes, taps and the screen that follows. The
 * private helpers walk down from the fragment container to a row of the main RecyclerView, then to
 * that row's slider and one of its view holders, laying each list out on the way. Two tests work
 * on the DataLesson and Global singletons and the splash screen without the home helpers.
 */
package com.zalnenex.guitar.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.Home_Part.HomeFragment;
import com.zalnenex.guitar.android.app.Menu_Part.Genre_Part.GenreFragment;
import com.zalnenex.guitar.android.app.Menu_Part.MenuShopTabLayoutFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

// A screen as tall as the home list laid out here, so that the app's own layout keeps every row:
// a row it scrolls off is bound again, and that row's slider fills a main-looper turn later.
@Config(qualifiers = "h40000dp")
public class HomeJobTest extends AppTest {
    /**
     * Activity under test, read by row, slider and tap; each UI test assigns it before calling
     * them.
     */
    private MainActivity main;

    /** A row of the home list, all rows laid out. */
    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so a
        // row outside the laid-out list would end the test with a NullPointerException here.
        return laidOut(main.findViewById(R.id.frame_container), R.id.recyclerview_main).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The horizontal list inside home row row, laid out so its items have holders that tap can
     * reach.
     */
    private RecyclerView slider(int row) {
        return laidOut(row(row), R.id.recyclerview_card_horizontal);
    }

    /**
     * The view id depends on the slider's item layout, so callers pass it; row 0 uses a different
     * id from the other slider rows.
     */
    private void tap(int row, int item, int id) {
        slider(row).findViewHolderForAdapterPosition(item).itemView.findViewById(id).performClick();
    }

    private String buyCardId() throws InterruptedException {
        // Waits up to 500 ms for a BuyCardMainActivity start; null means none was started, which
        // tests use to show a tap opened nothing.
        Intent buyCard = nextStarted(BuyCardMainActivity.class, 500);
        return buyCard == null ? null : buyCard.getStringExtra("ID");
    }

    @Test
    public void slidersShowTheServerDataAndATapOpensTheBuyCard() throws Exception {
        main = startMain();
        // One entry per slider at home rows 0, 2, 4, 6 and 8; for example i = 2 reads row 4 and
        // expects 5 items and a first id ending in hallelujah.
        int[] sizes = {6, 6, 5, 6, 6};
        String[] first = {"creep", "layla", "hallelujah", "houseoftherisingsun", "basicsforbeginners1"};
        // Rows 0 and 8 are the first and last sliders checked below, so waiting on both gives the
        // loads up to 5 s before any size is asserted.
        assertTrue(waitUntil(() -> slider(8).getAdapter().getItemCount() == 6 && slider(0).getAdapter().getItemCount() == 6, 5000));
        for (int i = 0; i < 5; i++) {
            assertEquals(sizes[i], slider(2 * i).getAdapter().getItemCount());
            tap(2 * i, 0, i == 0 ? R.id.image_home_module : R.id.home_new_image_item);
            assertEquals("com.coachguitar." + first[i], buyCardId());
        }
        // With the connection flag off, a tap that opened a buy card above must start none; the
        // flag is set back before the genres step.
        Global.getInstance().setIsConnected(false);
        tap(2, 0, R.id.home_new_image_item);
        assertNull(buyCardId());
        Global.getInstance().setIsConnected(true);
        // The genres button sits in row 11; the test waits up to a second for GenreFragment to
        // replace the container's fragment.
        tap(11, 0, R.id.shop_genres_button);
        assertTrue(waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof GenreFragment, 1000));
    }

    @Test
    public void aSliderBoundAgainBeforeItsListIsFilledShowsEachLessonOnce() throws Exception {
        main = startMain();
        assertTrue(waitUntil(() -> slider(2).getAdapter().getItemCount() == 6, 5000));
        // From here background AsyncTask work is held in a paused executor, so both rebinds below
        // queue their loads before any of them runs.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // notifyItemChanged(2) followed by row(2), which lays the list out, binds row 2 again; two
        // passes leave two pending fills for the same slider.
        for (int bind = 0; bind < 2; bind++) {
            laidOut(main.findViewById(R.id.frame_container), R.id.recyclerview_main).getAdapter().notifyItemChanged(2);
            row(2);
        }
        background.runAll();
        // the list on show is not changed off the main thread
        assertEquals(0, slider(2).getAdapter().getItemCount());
        // After the main looper runs the posted results the slider holds 6 items, not 12, so the
        // two fills did not both add their lessons.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, slider(2).getAdapter().getItemCount());
    }

    @Test
    public void aTapBeforeTheListsAreLoadedOnlyAsksForThemAgain() throws Exception {
        Global.getInstance().appContext = app();
        // Unlike startMain, only the app context is set before building MainActivity; the taps
        // below are expected to start no buy card while Global.listTop is still unset.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitUntil(() -> slider(0).getAdapter().getItemCount() == 6 && slider(2).getAdapter().getItemCount() == 6, 5000));
        tap(0, 0, R.id.image_home_module);
        tap(2, 0, R.id.home_new_image_item);
        assertNull(buyCardId());
        // A tap made before loading only asks for the lists again, seen when listTop becomes
        // non-null within 20 s.
        assertTrue(waitUntil(() -> Global.getInstance().listTop != null, 20000));
    }

    @Test
    public void aTitleArrowOpensTheShopOnItsTab() throws Exception {
        main = startMain();
        // Pairs of home row and expected shop tab; for example {7, 2} taps row 7's title arrow and
        // expects the shop's ViewPager on page 2.
        int[][] rowTab = {{1, 1}, {5, 0}, {7, 2}, {10, 4}};
        for (int[] rt : rowTab) {
            // Each pass returns to home first, since the previous click left the shop showing;
            // idling the looper lets that switch finish before the row is read.
            main.bottomNavigation.setCurrentItem(0);
            shadowOf(Looper.getMainLooper()).idle();
            row(rt[0]).findViewById(R.id.buttonTitre).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MenuShopTabLayoutFragment shop = (MenuShopTabLayoutFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            assertEquals(rt[1], shop.viewPager.getCurrentItem());
            assertEquals(2, main.bottomNavigation.getCurrentItem());
        }
    }

    @Test
    public void isFreeOrBought() {
        Global global = Global.getInstance();
        global.appContext = app();
        DataLesson data = DataLesson.getInstance();
        // Before anything is saved or set, the first two ids already count as free and layla does
        // not.
        assertTrue(data.isFreeOrBought("com.coachguitar.basicsforbeginners1"));
        assertTrue(data.isFreeOrBought("com.coachguitar.wonderwalleasy"));
        assertFalse(data.isFreeOrBought("com.coachguitar.layla"));
        // Each of three sources makes an id count: the saved baughtLesson list, Global.lessonsGp
        // and Global.lessonsDemo; kashmir is in none and stays false.
        data.saveArray(new ArrayList<>(Arrays.asList("com.coachguitar.layla")), app(), "baughtLesson");
        global.lessonsGp = new String[]{"com.coachguitar.creep"};
        global.lessonsDemo = new ArrayList<>(Arrays.asList("com.coachguitar.roxanne"));
        assertTrue(data.isFreeOrBought("com.coachguitar.layla") && data.isFreeOrBought("com.coachguitar.creep") && data.isFreeOrBought("com.coachguitar.roxanne"));
        assertFalse(data.isFreeOrBought("com.coachguitar.kashmir"));
    }

    @Test
    public void aDeepLinkOpensItsBuyCardOnce() throws Exception {
        Global.getInstance().appContext = app();
        // Onboarding marked finished and the paywall skipped, so the splash screen goes on to
        // start MainActivity.
        Global.getInstance().getPreferences().edit().putInt("onboardingFinish", 1).commit();
        app().getSharedPreferences("preferencename", Context.MODE_PRIVATE).edit().putBoolean("skipPayview", true).commit();
        // A VIEW intent whose URI path ends in a lesson id; the MainActivity that the splash
        // starts is expected to open that lesson's buy card.
        Robolectric.buildActivity(SplachScreenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/lesson/com.coachguitar.kashmir"))).setup();
        // Builds MainActivity from the intent the splash started, waiting up to 60 s for it.
        main = Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class, 60000)).setup().get();
        assertEquals("com.coachguitar.kashmir", buyCardId());
        // Leaving home and coming back shows HomeFragment again; the null buyCardId afterwards
        // shows the deep link is acted on only once.
        main.bottomNavigation.setCurrentItem(1);
        main.bottomNavigation.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        assertNull(buyCardId());
    }
}
