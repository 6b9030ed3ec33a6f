/*
 * Tests the start-up path from the splash activity. Each test builds SplachScreenActivity, waits
 * up to 60000 ms for the next activity it starts, then checks what the shared Global singleton
 * holds. The three cases are a fresh install, a login saved in the preferences, and a start
 * without network that recovers after a retry.
 */
package com.zalnenex.guitar.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalnenex.guitar.android.app.OnBoarding.OnBoardingActivity;
import com.zalnenex.guitar.android.app.OnBoardingV2.PayViewViewPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

public class StartJobTest extends AppTest {
    @Test
    public void aFreshInstallLoadsTheDataThenShowsTheOnboarding() throws Exception {
        Robolectric.buildActivity(SplachScreenActivity.class).setup();
        assertNotNull(nextStarted(OnBoardingActivity.class, 60000));
        Global global = Global.getInstance();
        assertEquals(66, global.listLessons.size());
        assertEquals(25, global.listArtist.size());
        assertEquals(6, global.listNews.size());
        assertEquals(5, global.listSelection.size());
    }

    @Test
    public void aSavedLoginIsLoadedAndAfterTheOnboardingThePayViewShows() throws Exception {
        // The login is seeded in the preferences before the splash activity is built, so it is
        // already saved when start-up runs.
        Global.getInstance().appContext = app();
        Global.getInstance().getPreferences().edit().putInt("onboardingFinish", 1)
                .putString("mailC", "ann@example.org").putString("passwordC", "secret").putString("usernameC", "Ann").commit();
        Robolectric.buildActivity(SplachScreenActivity.class).setup();
        // With onboardingFinish saved as 1, start-up goes on to the pay view rather than to the
        // onboarding, as in the first test.
        assertNotNull(nextStarted(PayViewViewPagerActivity.class, 60000));
        assertEquals("Ann", server.account("ann@example.org").name);
        assertEquals(3, Global.getInstance().getLoginConnect());
    }

    @Test
    public void withoutNetworkTheErrorDialogShowsAndRetryChecksAgain() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // The online network info is kept so the test can put it back later and let the second
        // retry succeed.
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network the connection check fails, so the splash screen shows its error
        // dialog instead of loading.
        network.setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplachScreenActivity.class).setup();
        // The dialog does not show at once, so the test waits up to 5000 ms for it instead of
        // checking straight away.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.Poor_connection_please_try_again), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(Global.getInstance().getIsConnected());

        // This first retry runs while still offline, so the check fails again and shows a new
        // dialog object, which the next wait detects.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != dialog, 5000));
        // The network comes back only before the second retry, so that click is the one that lets
        // start-up reach the onboarding.
        network.setActiveNetworkInfo(online);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(nextStarted(OnBoardingActivity.class, 60000));
        assertTrue(Global.getInstance().getIsConnected());
    }
}
