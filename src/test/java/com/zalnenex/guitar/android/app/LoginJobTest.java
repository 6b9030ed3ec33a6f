/*
 * Robolectric tests of the account flow around LogInActivity: the sign-up background job run on
 * its own, sign-up from the paywall, and a second sign-up with a known address that turns into log
 * in, first with a wrong and then with the right password. The helpers fill the three fields of
 * whichever form fragment is current and press its button; the tests then watch for a MainActivity
 * start, dialogs, toasts, Global's login state and the account the test server keeps. The last
 * test swaps Global's singleton to check that a later start reads the saved login back.
 */
package com.zalnenex.guitar.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalnenex.guitar.android.app.OnBoarding.LogInActivity;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomCallable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;

public class LoginJobTest extends AppTest {
    private static final String MAIL = "ann@example.com";

    /** The paywall's "log in" on a fresh install that saw the onboarding. */
    private static LogInActivity openLogin() throws InterruptedException {
        // Page 3 of the paywall pager holds the login link, reached through the activity Global
        // keeps in payViewViewPagerActivity; the started LogInActivity is then built from its
        // intent.
        OnboardingJobTest.openPayView().viewPager.setCurrentItem(3);
        Global.getInstance().payViewViewPagerActivity.findViewById(R.id.login_skip).performClick();
        return Robolectric.buildActivity(LogInActivity.class, nextStarted(LogInActivity.class, 100)).setup().get();
    }

    /** The form on show (a replaced one may stay in the container while it animates out). */
    private static View form(LogInActivity login) {
        // Looked up afresh for each field, since the form fragment is replaced when a known
        // address switches it to log in.
        return login.getSupportFragmentManager().findFragmentById(R.id.frame_container_login).getView();
    }

    private static void send(LogInActivity login, String name, String mail, String password) {
        ((EditText) form(login).findViewById(R.id.sign_up_name)).setText(name);
        ((EditText) form(login).findViewById(R.id.sign_up_mail)).setText(mail);
        ((EditText) form(login).findViewById(R.id.sign_up_password)).setText(password);
        form(login).findViewById(R.id.sign_up_button).performClick();
    }

    /** Runs the sign-up task (job "LogInActivity" 1) on a thread of its own; true once it has ended. */
    private static boolean signUpTaskEnds() throws InterruptedException {
        // A FutureTask wraps the job so isDone turns true whether the call returned or threw.
        FutureTask<Object> task = new FutureTask<>(new CustomCallable("LogInActivity", 1));
        new Thread(task).start();
        boolean ended = waitUntil(task::isDone, 30000);
        // Interrupts the job if it is still running after 30 s, so its thread does not outlive the
        // test.
        task.cancel(true);
        return ended;
    }

    @Test
    public void theSignUpTaskEndsWithoutAnAddressAndOnAReplyItCannotRead() throws Exception {
        Global.getInstance().appContext = app();
        // First with no mail set, then with a mail and a register reply holding only a status
        // text; the job must end both times.
        assertTrue(signUpTaskEnds());
        Global.getInstance().mail = MAIL;
        server.setTestReply("register", "{\"api\":{\"message\":{\"info\":{\"status\":\"account found\"}}}}");
        assertTrue(signUpTaskEnds());
    }

    @Test
    public void signUpOpensMainLoggedIn() throws Exception {
        LogInActivity login = openLogin();
        send(login, "Ann", MAIL, "secret");
        assertNotNull(nextStarted(MainActivity.class, 5000));
        assertTrue(login.isFinishing());
        assertEquals(3, Global.getInstance().getLoginConnect());
        // Sign-up ends in login state 3 and the server keeps the password sent.
        assertEquals("secret", server.account(MAIL).password);
    }

    @Test
    public void knownAddressSwitchesToLogInAndOnlyTheRightPasswordLogsIn() throws Exception {
        // as Settings' "My Account" opens it for a logged-out user
        send(Robolectric.buildActivity(LogInActivity.class).setup().get(), "Ann", MAIL, "secret");
        // This first sign-up creates the server account with the password secret.
        assertNotNull(nextStarted(MainActivity.class, 5000));

        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // The same address again brings an Account found dialog; its positive button switches the
        // form to log in, hiding the name field, saves mailC empty and leaves the server password
        // unchanged.
        send(login, "Ann", MAIL, "other");
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        AlertDialog found = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Account found", ((TextView) found.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> form(login).findViewById(R.id.sign_up_name).getVisibility() == View.GONE, 1000));
        assertEquals("", Global.getInstance().getPreferences().getString("mailC", null));
        assertEquals("secret", server.account(MAIL).password);

        // A wrong password gives a Bad password toast, starts no MainActivity within 100 ms and
        // saves passwordC empty.
        send(login, "", MAIL, "wrong");
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals("Bad password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(MainActivity.class, 100));
        assertEquals("", Global.getInstance().getPreferences().getString("passwordC", null));

        send(login, "", MAIL, "secret");
        assertNotNull(nextStarted(MainActivity.class, 5000));
        assertEquals(3, Global.getInstance().getLoginConnect());

        // the next start reads the saved login back and logs in again
        Field instance = Global.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, new Global());
        Global.getInstance().locationUrl = "localhost:" + server.port();
        // The splash restores the mail from preferences at once, and the login it starts reaches
        // state 3 and sets the name from the server.
        Robolectric.buildActivity(SplachScreenActivity.class).setup();
        assertEquals(MAIL, Global.getInstance().mail);
        assertTrue(waitUntil(() -> Global.getInstance().getLoginConnect() == 3, 5000));
        assertEquals("Ann", Global.getInstance().name);
    }
}
