/*
 * Drives the onboarding screens and the pay view's intro pages through Robolectric. Each test taps
 * real views, then checks the view pager page, the saved preferences, the activity started next,
 * toasts and the global demo list. openPayView() is package-visible so other tests can share it.
 * It seeds the preference that sends the launcher to the pay view and pauses frames. songs()
 * measures and lays out the song list so that its rows exist as children before title() reads
 * them.
 */
package com.zalnenex.guitar.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.OnBoarding.LogInActivity;
import com.zalnenex.guitar.android.app.OnBoarding.OnBoardingActivity;
import com.zalnenex.guitar.android.app.OnBoardingV2.PayViewViewPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class OnboardingJobTest extends AppTest {
    /** Onboarding seen, not premium, paywall not skipped: the launcher opens the intro pages. */
    static PayViewViewPagerActivity openPayView() throws InterruptedException {
        Global.getInstance().appContext = app();
        // commit() writes synchronously, so the value is stored before the launcher reads it;
        // apply() could still be pending at that point.
        Global.getInstance().getPreferences().edit().putInt("onboardingFinish", 1).commit();
        PayViewViewPagerActivity pay = startFromLauncher(PayViewViewPagerActivity.class);
        // the paywall's button pulses for ever: frames must wait for the clock, or idling never ends
        ShadowChoreographer.setPaused(true);
        return pay;
    }

    private static RecyclerView songs(OnBoardingActivity onBoarding) {
        RecyclerView rv = onBoarding.findViewById(R.id.recyclerview_card_vertical);
        // A zero spec is UNSPECIFIED. The fixed layout bounds then make the adapter create child
        // views; without this step getChildAt would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    private static String title(RecyclerView songs, int row) {
        // row is a child index, not an adapter position; the two match here only because the list
        // is freshly laid out and unscrolled.
        return ((TextView) songs.getChildAt(row).findViewById(R.id.on4_cell_title1)).getText().toString();
    }

    @Test
    public void chosenLevelIsSavedAndItsSongsShown() throws Exception {
        OnBoardingActivity onBoarding = startFromLauncher(OnBoardingActivity.class);
        assertEquals(1, onBoarding.viewPager.getCurrentItem());
        // The song list has no adapter until a level is chosen.
        assertNull(songs(onBoarding).getAdapter());
        View next = onBoarding.findViewById(R.id.onboarding3_button_next);
        // With no level picked, Next leaves the pager on page 1.
        next.performClick();
        assertEquals(1, onBoarding.viewPager.getCurrentItem());

        // Two level cells are tapped in a row; the assertions then pin what is saved (3) and that
        // 15 songs are listed.
        onBoarding.findViewById(R.id.hardCell).performClick();
        onBoarding.findViewById(R.id.mediumCell).performClick();
        next.performClick();
        assertEquals(3, Global.getInstance().getPreferences().getInt("levelUser", 0));
        assertEquals(2, onBoarding.viewPager.getCurrentItem());
        RecyclerView songs = songs(onBoarding);
        assertEquals(15, songs.getAdapter().getItemCount());
        assertEquals("Amber Lane", title(songs, 0));
    }

    @Test
    public void chosenSongBecomesADemoLessonAndLoginOpens() throws Exception {
        Global.getInstance().appContext = app();
        // A stored level lets the song page fill without going through the level page, which is
        // why the pager can jump straight to page 2.
        Global.getInstance().getPreferences().edit().putInt("levelUser", 1).commit();
        OnBoardingActivity onBoarding = startFromLauncher(OnBoardingActivity.class);
        onBoarding.viewPager.setCurrentItem(2);
        RecyclerView songs = songs(onBoarding);
        View next = onBoarding.findViewById(R.id.onboarding4_button_next);
        // With no song picked, Next must not start the login screen.
        next.performClick();
        assertNull(nextStarted(LogInActivity.class, 100));

        assertEquals("Quiet Harbour (easy)", title(songs, 0));
        songs.getChildAt(0).findViewById(R.id.on4_cell_ll1).performClick();
        // a row bound again for another song loses the highlight, the chosen song's row keeps it
        RecyclerView.ViewHolder chosen = songs.getChildViewHolder(songs.getChildAt(0));
        songs.getAdapter().bindViewHolder(chosen, 1);
        assertTrue(chosen.itemView.findViewById(R.id.on4_cell_image1).getBackground() instanceof ColorDrawable);
        songs.getAdapter().bindViewHolder(chosen, 0);
        assertFalse(chosen.itemView.findViewById(R.id.on4_cell_image1).getBackground() instanceof ColorDrawable);
        // Only after the second tap is a login start expected, and the demo list then holds
        // exactly the chosen lesson.
        next.performClick();
        next.performClick();
        assertNotNull(nextStarted(LogInActivity.class, 100));
        assertEquals(Arrays.asList("com.coachguitar.letitbeeasy"), Global.getInstance().lessonsDemo);

        Global.getInstance().lessonsDemo = null; // no demo list at all
        next.performClick();
        assertNotNull(nextStarted(LogInActivity.class, 100));
        // Even with the list removed, Next rebuilds it holding the chosen lesson alone.
        assertEquals(Arrays.asList("com.coachguitar.letitbeeasy"), Global.getInstance().lessonsDemo);
    }

    @Test
    public void introPagesGoOnAndBack() throws Exception {
        PayViewViewPagerActivity pay = openPayView();
        assertEquals(0, pay.viewPager.getCurrentItem());
        pay.findViewById(R.id.onboarding1NextButton).performClick();
        pay.findViewById(R.id.onboarding2NextButton).performClick();
        pay.findViewById(R.id.onboarding3NextButton).performClick();
        assertEquals(3, pay.viewPager.getCurrentItem());
        // Back steps the pages 3, 2, 1, 0 in turn; one more back on page 0 finishes the activity.
        for (int page = 2; page >= 0; page--) {
            pay.onBackPressed();
            assertEquals(page, pay.viewPager.getCurrentItem());
        }
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void theLoadSpinnerTurnsOnceAfterTheAppComesBack() throws Exception {
        Global.getInstance().appContext = app();
        ActivityController<PayViewViewPagerActivity> pay = Robolectric.buildActivity(PayViewViewPagerActivity.class).setup();
        // Frames are paused before the spinner starts, so its animator stays registered but never
        // advances and idling can end.
        ShadowChoreographer.setPaused(true);
        int before = AnimationHandler.getAnimationCount();
        pay.get().showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Showing the dialog registers exactly one new running animation.
        assertEquals(before + 1, AnimationHandler.getAnimationCount());
        // A full background-and-return lifecycle must not register a second spinner, so the count
        // stays at before + 1.
        pay.pause().stop().restart().start().resume();
        assertEquals(before + 1, AnimationHandler.getAnimationCount());
    }

    @Test
    public void paywallSkipsToMainOrOpensLogin() throws Exception {
        PayViewViewPagerActivity pay = openPayView();
        // Page 3 is the page that holds the login, skip and subscribe buttons.
        pay.viewPager.setCurrentItem(3);
        pay.findViewById(R.id.login_skip).performClick();
        assertNotNull(nextStarted(LogInActivity.class, 100));
        // the billing stand-in has no offering: the price line keeps its text
        assertEquals(app().getString(R.string.Then_the_subscription_price),
                ((TextView) pay.findViewById(R.id.then_seven_days_text)).getText().toString());

        pay.findViewById(R.id.skip_payview).performClick();
        assertNotNull(nextStarted(MainActivity.class, 100));
        // The skip writes the same flag that StartApp.secondLaunch sets by hand to reach the main
        // screen directly.
        assertTrue(app().getSharedPreferences("preferencename", Context.MODE_PRIVATE).getBoolean("skipPayview", false));
    }

    @Test
    public void subscribeButtonSaysAlreadySubscribed() throws Exception {
        PayViewViewPagerActivity pay = openPayView();
        pay.viewPager.setCurrentItem(3);
        pay.findViewById(R.id.paidviewSub_abonnement_premium_seven).performClick();
        assertEquals("You're already subscribed to Premium Pass", ShadowToast.getTextOfLatestToast());
        // The toast appears while the global premium flag stays false, so the tap alone grants
        // nothing.
        assertFalse(Global.getInstance().getPremium());
    }
}
