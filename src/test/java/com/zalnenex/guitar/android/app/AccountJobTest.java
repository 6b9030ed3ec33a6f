/*
 * Robolectric tests of account jobs against the local lesson server: email, Google and Facebook
 * login and logout, gift-card coupons, and restoring store purchases into the saved bought-lesson
 * list and the beginner or premium flags. Each test starts the app through the launcher, waits for
 * the expected login state, then drives the settings rows. The tests expect login state 3 for an
 * email account, 1 for Google, 2 for Facebook and 0 after logging out. Store answers are injected
 * through test hooks on the billing service and the purchases SDK, and this class clears the
 * billing-service answers after each test.
 */
package com.zalnenex.guitar.android.app;

import static com.zalnenex.guitar.android.app.MeJobTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.zalnenex.guitar.android.app.Me_part.CouponFragment;
import com.zalnenex.guitar.android.app.Me_part.SettingFragment;
import com.zalnenex.guitar.android.app.OnBoarding.LogInActivity;
import com.zalnenex.guitar.android.app.server.LessonServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class AccountJobTest extends AppTest {

    /**
     * Runs in addition to AppTest's own cleanup, so billing answers set by one test cannot reach
     * the next.
     */
    @After
    public void noStorePurchases() {
        // "subs" and "inapp" are the two Play billing item types, subscriptions and one-time
        // products.
        IInAppBillingService.Stub.setTestPurchases("subs", null);
        IInAppBillingService.Stub.setTestPurchases("inapp", null);
    }

    @Test
    public void myAccountShowsNameMailPremiumAndLogOutClearsLogin() throws Exception {
        LessonServer.Account account = signUp(server, "jo@example.com");
        // 86400000 ms is 24 h, so the premium window runs from a day ago to a day from now and
        // contains the present.
        account.premiumStart = System.currentTimeMillis() - 86400000L;
        account.premiumEnd = System.currentTimeMillis() + 86400000L;
        MainActivity main = startMain();
        // Login and the premium check run on worker threads, so the test polls for up to 10000 ms
        // of fake time.
        assertTrue(waitUntil(() -> Global.getInstance().getLoginConnect() == 3 && Global.getInstance().getPremium(), 10000));
        tap(row(openSettings(main), "My account"));
        assertEquals("Jo", ((TextView) main.findViewById(R.id.account_fragment_username)).getText().toString());
        assertEquals("jo@example.com", ((TextView) main.findViewById(R.id.account_fragment_email)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.account_fragment_premium_img).getVisibility());

        // Logging out is expected to return to the settings screen and wipe both the in-memory
        // login and the stored credentials.
        click(main, R.id.account_fragment_logout);
        assertTrue(shown(main) instanceof SettingFragment);
        SharedPreferences prefs = Global.getInstance().getPreferences();
        assertEquals(0, Global.getInstance().getLoginConnect());
        assertNull(Global.getInstance().mail);
        // The default of true means a missing "premium" key also fails the assertion, so the key
        // must be present and false.
        assertFalse(prefs.contains("mailC") || prefs.contains("passwordC") || prefs.contains("usernameC") || prefs.getBoolean("premium", true));
    }

    @Test
    public void loggedOutNoRestoreAccountOpensLoginCouponAsksLogin() throws Exception {
        MainActivity main = startMain();
        RecyclerView settings = openSettings(main);
        // A logged-out user gets no Restore row.
        assertFalse(hasText(settings, "Restore"));
        tap(row(settings, "My account"));
        // Without a login, "My account" starts LogInActivity instead of opening the account
        // screen.
        assertNotNull(nextStarted(LogInActivity.class, 1000));

        tap(row(settings, "Use a gift card"));
        assertTrue(shown(main) instanceof CouponFragment);
        click(main, R.id.coupon_use);
        // The coupon check refuses to contact the server while logged out and shows this dialog.
        assertEquals("You need to log in", dialogMessage());
    }

    @Test
    public void couponRejectsUnknownCodeAndGoodCodeMakesAccountPremium() throws Exception {
        signUp(server, "gift@example.com");
        MainActivity main = startMain();
        assertTrue(waitUntil(() -> Global.getInstance().getLoginConnect() == 3, 10000));
        tap(row(openSettings(main), "Use a gift card"));
        EditText code = main.findViewById(R.id.code_coupon);
        code.setText("NOPE");
        click(main, R.id.coupon_use);
        // The server's rejection arrives asynchronously, so the test polls the latest dialog
        // instead of reading it once.
        assertTrue(waitUntil(() -> "Wrong promo code".equals(dialogMessage()), 5000));
        assertFalse(Global.getInstance().getPremium());

        // the screen is left before the server answers
        code.setText("GIFT-YEAR-2024");
        main.findViewById(R.id.coupon_use).performClick();
        // Back is pressed before the server answers. The success dialog and the premium flag must
        // still follow after the coupon screen has closed.
        main.onBackPressed();
        // Runs the pending back-stack transaction so that the coupon fragment is gone before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(main) instanceof CouponFragment);
        assertTrue(waitUntil(() -> "The code has been successfully activated".equals(dialogMessage()), 5000));
        assertTrue(waitUntil(() -> Global.getInstance().getPremium(), 10000));
    }

    @Test
    public void googleSignInLogsInAndSignOutLastsToTheNextLaunch() throws Exception {
        GoogleSignInApi.setTestAccount(new GoogleSignInAccount("g-7", "Gina", "gina@example.com", null));
        MainActivity main = startMain();
        RecyclerView settings = openSettings(main);
        layout(settings);
        tap(settings.findViewById(R.id.setting_sign_in_button));
        // Sign-in runs through an activity started for a result; the test answers it with
        // RESULT_OK as the Google sign-in screen would.
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertTrue(waitUntil(() -> Global.getInstance().getLoginConnect() == 1, 10000));
        assertNotNull(server.account("gina@example.com"));
        // The Google account id is persisted under "gp_id", which the next launch reads.
        assertEquals("g-7", Global.getInstance().getPreferences().getString("gp_id", null));

        click(main, R.id.setting_back);
        click(main, R.id.setting_me_button);
        settings = main.findViewById(R.id.recyclerview_setting);
        layout(settings);
        View signOut = settings.findViewById(R.id.setting_sign_out_button);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        tap(signOut);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_sign_in_button).getVisibility());
        // Sign-out sets the mail to the literal string "null" and clears gp_id to an empty string.
        assertEquals("null", Global.getInstance().mail);
        assertEquals("", Global.getInstance().gp_id);

        // Replaces the Global singleton by reflection so that the splash screen reloads state from
        // preferences as on a fresh launch.
        Field instance = Global.class.getDeclaredField("ourInstance"); // the next launch
        instance.setAccessible(true);
        instance.set(null, new Global());
        Global.getInstance().appContext = app();
        Robolectric.buildActivity(SplachScreenActivity.class).create();
        // An empty gp_id after the reload shows that the sign-out was saved.
        assertEquals("", Global.getInstance().gp_id);
        assertFalse(Global.getInstance().varIsNotNull(Global.getInstance().mail));
    }

    @Test
    public void facebookLogInAndLogOut() throws Exception {
        FacebookSdk.setTestAccount("42", "Fay", "fay@example.com");
        MainActivity main = startMain();
        RecyclerView settings = openSettings(main);
        layout(settings);
        View facebook = settings.findViewById(R.id.login_button);
        tap(facebook);
        assertTrue(waitUntil(() -> Global.getInstance().getLoginConnect() == 2, 10000));
        assertNotNull(server.account("fay@example.com"));
        SharedPreferences prefs = Global.getInstance().getPreferences();
        // The stored Facebook id is the SDK id with "fb_" in front, so 42 is saved as "fb_42".
        assertEquals("fb_42", prefs.getString("idF", null));

        // A second tap on the same button logs out; the mail becomes the string "null" in memory
        // and in preferences.
        tap(facebook);
        assertEquals("null", Global.getInstance().mailF);
        assertEquals("null", prefs.getString("mailF", null));

        // With no email granted, login must still go through and store the new id and the name.
        FacebookSdk.setTestAccount("43", "Fay", null); // the email not granted
        tap(facebook);
        assertTrue(waitUntil(() -> "fb_43".equals(prefs.getString("idF", null)), 5000));
        assertEquals("Fay", prefs.getString("nameF", null));
    }

    @Test
    public void restoreAnswersUnpaidThenAddsLessonsBoughtInTheStore() throws Exception {
        signUp(server, "rs@example.com");
        MainActivity main = startMain();
        assertTrue(waitUntil(() -> Global.getInstance().getLoginConnect() == 3, 10000));
        RecyclerView settings = openSettings(main);
        restore(settings);
        // With no store purchases, Restore adds nothing and sets no premium.
        assertTrue(bought().isEmpty());
        assertFalse(Global.getInstance().getPremium());

        // The purchaser info now lists the layla lesson, which Restore appends to the bought list.
        Purchases.setTestPurchaserInfo(new PurchaserInfo(Collections.emptySet(), Collections.singleton(CG + "layla"), null));
        restore(settings);
        assertEquals(Arrays.asList(CG + "layla"), bought());
    }

    @Test
    public void restoreSkuRules() throws Exception {
        LessonServer.Account account = signUp(server, "sku@example.com");
        // Makes bindService to the Play billing component succeed with this binder, so the
        // billing-service path of Restore runs.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "InAppBillingService"), new Binder());
        // roxanne is already saved as bought before launch, so Restore has to avoid adding it
        // twice.
        saveList("baughtLesson", CG + "roxanne");
        MainActivity main = startMain();
        assertTrue(waitUntil(() -> Global.getInstance().getLoginConnect() == 3, 10000));
        RecyclerView settings = openSettings(main);

        IInAppBillingService.Stub.setTestPurchases("subs", owned(CG + "premiumbeginner"));
        IInAppBillingService.Stub.setTestPurchases("inapp", owned(CG + "roxanne", CG + "timetiertwo", CG + "kashmir"));
        restore(settings);
        // From roxanne, timetiertwo and kashmir, only roxanne and kashmir remain and roxanne
        // appears once: the time-tier SKU is not treated as a lesson.
        assertEquals(Arrays.asList(CG + "roxanne", CG + "kashmir"), bought());
        assertTrue(Global.getInstance().getBeginner() && !Global.getInstance().getPremium());
        // The beginner subscription is also reported to the server, which records "b" for the
        // account.
        assertTrue(waitUntil(() -> "b".equals(account.subscription), 5000));

        IInAppBillingService.Stub.setTestPurchases("subs", owned(CG + "premium19"));
        IInAppBillingService.Stub.setTestPurchases("inapp", null);
        restore(settings);
        // A premium19 subscription switches the flags to premium and clears beginner, and the
        // server records "p".
        assertTrue(Global.getInstance().getPremium() && !Global.getInstance().getBeginner());
        assertTrue(waitUntil(() -> "p".equals(account.subscription), 5000));

        Purchases.setTestPurchaserInfo(new PurchaserInfo(Collections.emptySet(), new HashSet<>(Arrays.asList(CG + "timetierone", CG + "layla")), null));
        restore(settings);
        // timetierone is skipped again, and layla is appended after the lessons already saved, in
        // their order.
        assertEquals(Arrays.asList(CG + "roxanne", CG + "kashmir", CG + "layla"), bought());
    }

    /** What the Play billing service answers: the SKUs owned, and a purchase record for each. */
    private static Bundle owned(String... skus) {
        // Each data entry holds only a productId, so owned("a","b") gives the item list [a,b] and
        // the data list [{"productId":"a"},{"productId":"b"}], in matching order.
        ArrayList<String> data = new ArrayList<>();
        for (String sku : skus)
            data.add("{\"productId\":\"" + sku + "\"}");
        Bundle owned = new Bundle();
        // Copied into an ArrayList because putStringArrayList takes an ArrayList and Arrays.asList
        // returns a fixed-size list.
        owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Arrays.asList(skus)));
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return owned;
    }

    private static void restore(RecyclerView settings) throws InterruptedException {
        // Resets the flag first; a true left over from an earlier restore would otherwise end the
        // wait before this restore is done.
        Global.getInstance().homeRestore = false;
        tap(row(settings, "Restore"));
        assertTrue(waitUntil(() -> Global.getInstance().homeRestore, 5000));
        // Runs the UI work posted when the restore ends before the caller reads the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.util.List<String> bought() {
        // The saved list of bought lesson ids, as Restore leaves it.
        return DataLesson.getInstance().loadArray(app(), "baughtLesson");
    }

    private static String dialogMessage() {
        // Returns null when no dialog has been shown yet; waitUntil relies on that while it polls.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
