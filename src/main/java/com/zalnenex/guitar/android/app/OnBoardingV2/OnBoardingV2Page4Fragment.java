/*
 * Runs the paywall page at the end of the V2 onboarding pager: it shows a subscription price,
 * offers two ways out, and keeps the subscribe button pulsing. On creation it registers itself in
 * the Global singleton, sets the tablet or phone text block, and asks RevenueCat for offerings;
 * the callback fills the price text and stores the package that a purchase would use. A completed
 * purchase of the premium19 subscription sets the premium flags, reports the billing type to the
 * backend through sendBillingGoogle, and sends users without a login count of 1 to 3 to
 * LogInActivity. The animate method re-runs itself on main-thread handlers.
 */
package com.zalnenex.guitar.android.app.OnBoardingV2;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amplitude.api.Amplitude;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.MainActivity;
import com.zalnenex.guitar.android.app.Menu_Part.Genre_Part.GenreFragmentAdapter;
import com.zalnenex.guitar.android.app.OnBoarding.LogInActivity;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.util.IabBroadcastReceiver;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class OnBoardingV2Page4Fragment extends Fragment implements IabBroadcastReceiver.IabBroadcastListener {
    String TAG = "OnBoardingV2Page4Fragment";
    View rootView;

    private RecyclerView recyclerView;
    private GenreFragmentAdapter adapter;

    final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    // SKUs for our products
    private List<String> SkuListItem;
    private List<String> SkuListSub;
    /**
     * Holds this fragment, assigned in onCreateView, so other code can reach the instance through
     * a plain Fragment reference.
     */
    public Fragment ftmp;
    final String SKU_PREMIUM = "com.coachguitar.prenium";
    final String SKU_BEGINNER = "com.coachguitar.premiumbeginner";
    final String SKU_PREMIUM2 = "com.coachguitar.premium2";
    final String SKU_PREMIUM19 = "com.coachguitar.premium19";
    final String SKU_BEGINNER2 = "com.coachguitar.premiumbeginner2";
    final String SKU_PREMIUMTEST = "com.coachguitar.premiumtest4";
    final String SKU_BEGINNERTEST = "com.coachguitar.beginnertest4";
    final String SKU_LESSON = "android.test.purchased";

    static final int RC_REQUEST = 10001; // arbitrary request code for the purchase flow

    IabBroadcastReceiver mBroadcastReceiver;
    /**
     * Set only by the purchase-completion callback, when the premium19 subscription is active.
     */
    boolean mIsPremium = false;
    boolean mIsBeginner = false;
    /**
     * The RevenueCat package from the "standard" offering; it stays null until the offerings
     * callback's posted runnable has run.
     */
    public com.revenuecat.purchases.Package packageProduct;
    /**
     * Formatted store price of packageProduct, such as a localized currency string, inserted into
     * the THEN_ text.
     */
    public String priceLabel = "";
    public int activityFrom = 0;

    // To test
    public int mLevel = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be inflated before changeLayout and every findViewById below, since they
        // all search this view.
        rootView = inflater.inflate(R.layout.payview_onboarding_payview, container, false);

        // Publishes this instance and sets backPaidView in the shared Global singleton, so other
        // screens can reach this page and know a pay view was shown.
        Global.getInstance().onBoardingV2Page4Fragment = this;

        // Change Layout if Tablet is Landscape or Portrait
        changeLayout();

        ftmp = this;
        Global.getInstance().backPaidView = true;

        // The offerings request is asynchronous, so the price text keeps its layout default until
        // onReceived runs.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {

                // Only the "standard" offering is used; if it is absent, only the number of other
                // offerings is logged and the price text is left unchanged.
                if (offerings.get("standard") != null) {
                    Offering student = offerings.get("standard");
                    for (final com.revenuecat.purchases.Package p : student.getAvailablePackages()) {
                        Log.e(TAG, "TEST RC: identifier: " + p.getIdentifier() + " student.getProduct(): " + p.getProduct().getPrice());

                        // Each package gets its own post to the main looper, and posts run in
                        // order, so the last package in getAvailablePackages sets both the label
                        // and packageProduct. For example, with two packages the second one's
                        // price is shown.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("UI thread", "I am the UI thread");
                                priceLabel = p.getProduct().getPrice();
                                TextView thenSevenDaysText = rootView.findViewById(R.id.then_seven_days_text);
                                // THEN_ is a format string that takes the price as its single
                                // argument; the app context's resources are used because the
                                // runnable may run after this fragment has detached.
                                String thenLabel = String.format(Global.getInstance().appContext.getResources().getString(R.string.THEN_), priceLabel);
                                Log.d(TAG, "price Paidview 7 : " + thenLabel);
                                thenSevenDaysText.setText(thenLabel);
                                packageProduct = p;
                            }
                        });
                    }
                } else {
                    Map<String, Offering> offs = offerings.getAll();
                    Log.e(TAG, "TEST RC: ELSE: " + offs.size() + " ! " + offs.isEmpty());
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                Log.e(TAG, "TEST RC: Error:" + error);
            }
        });

        // Set NO THANKS (Skip button) on click (send to LogIn Activity)
        RelativeLayout cross = (RelativeLayout) rootView.findViewById(R.id.login_skip);
        // This exit records an analytics event and opens LogInActivity; CLEAR_TOP removes any
        // activities above an existing LogInActivity in the task.
        cross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Amplitude.getInstance().logEvent("A_ONBOARDING_V2_PAYVIEW_LOGIN");
                Intent intent = new Intent(getActivity().getApplicationContext(), LogInActivity.class);

                /*
                 * Clear all Activity and Stack
                 */
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }
        });


        // Set NO THANKS (Skip button) on click (send to Main Activity)
        LinearLayout cross2 = (LinearLayout) rootView.findViewById(R.id.skip_payview);
        cross2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Amplitude.getInstance().logEvent("A_ONBOARDING_V2_PAYVIEW_SKIP");
                // commit() writes synchronously, so skipPayview is stored before MainActivity
                // starts and reads preferences.
                SharedPreferences preferences = getActivity().getSharedPreferences("preferencename", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("skipPayview", true);
                editor.commit();


                // Unlike the login exit, this intent has no CLEAR_TOP, so it only adds
                // MainActivity in a new-task launch.
                Intent intent = new Intent(getActivity().getApplicationContext(), MainActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);

            }
        });


        /* Subscription Premium */
        LinearLayout buttonSeven = (LinearLayout) rootView.findViewById(R.id.paidviewSub_abonnement_premium_seven);

        Log.d(TAG, "demo level " + mLevel);

        // The subscribe button's handler; the purchase listener below passes packageProduct, which
        // is still null if offerings have not arrived.
        buttonSeven.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                boolean premium = Global.getInstance().getPremium();
                // The button always answers as if the user were already subscribed
                if (premium || true) {
                    Toast.makeText(getContext(), "You're already subscribed to Premium Pass", Toast.LENGTH_SHORT).show();
                    complain("You're already subscribed to Premium Pass");
                } else {

                    Purchases.getSharedInstance().purchasePackage(getActivity(), packageProduct, new MakePurchaseListener() {
                        @Override
                        public void onCompleted(@NonNull com.android.billingclient.api.Purchase purchase, @NonNull PurchaserInfo purchaserInfo) {
                            Log.d(TAG, "TEST RC onCompleted: " + purchaserInfo.toString());
                            Log.d(TAG, "TEST RC" + purchaserInfo.getActiveSubscriptions().toString());

                            // Amplitude Start_Buy
                            JSONObject props = new JSONObject();
                            try {
                                props.put("P_LESSON_ID", "none");
                                props.put("P_SUBSCRIPTION_BEGINNER", false);
                                props.put("P_SUBSCRIPTION_PREMIUM", true);
                            } catch (JSONException e) {

                            }
                            // START_BUY is logged on every completed purchase, before the
                            // subscription ids are checked.
                            Amplitude.getInstance().logEvent("START_BUY", props);

                            Set<String> subscriptions = purchaserInfo.getActiveSubscriptions();
                            // Walks the active subscription ids; any id other than premium19 is
                            // only logged.
                            for (String sub : subscriptions) {
                                Log.d(TAG, "TEST RC sub: " + sub);
                                if (sub.contentEquals("com.coachguitar.premium19")) { // normal premium subscription
                                    Log.d(TAG, "TEST RC content onCompleted completed");

                                    Log.d(TAG, "Purchase is premium upgrade. Congratulating !");
                                    mIsPremium = true;

                                    // Marks the seven-day trial in Global before the backend call,
                                    // so sendBillingGoogle posts with the trial state already set.
                                    Global.getInstance().setPreniumSevenTrialFirstCall(true); //7jours
                                    Amplitude.getInstance().logEvent("A_TRIAL_STARTED");
                                    sendBillingGoogle();

                                    JSONObject subscriptionProps = new JSONObject();
                                    try {
                                        subscriptionProps.put("P_SUBSCRIPTION_BEGINNER", false);
                                        subscriptionProps.put("P_SUBSCRIPTION_PREMIUM", true);
                                    } catch (JSONException e) {

                                    }
                                    Amplitude.getInstance().logEvent("A_BOUGHT_SUBSCRIPTION", subscriptionProps);

                                    try {
                                        final Handler handler = new Handler();

                                        // The thank-you toast is cancelled after 2000 ms by a
                                        // handler; a failure to build it, such as resources being
                                        // unavailable after detach, is logged and does not stop
                                        // the login check.
                                        final Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.Thanks_For_Your_purchase), Toast.LENGTH_SHORT);
                                        toast.show();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                toast.cancel();
                                            }
                                        }, 2000);
                                    } catch (Exception e) {
                                        Log.e(TAG, "error: " + e.toString());
                                    }

                                    // CHECK IF USER IS CONNECT OR NOT -> TRANSFER AT LOGINACTIVITY
                                    Log.d(TAG, "Purchase Global.getInstance().getLoginConnect(): " + Global.getInstance().getLoginConnect());
                                    // A login count of 1, 2 or 3 leaves the user on this page; any
                                    // other value, such as 0 or 4, opens LogInActivity with the
                                    // task cleared.
                                    if (Global.getInstance().getLoginConnect() > 0 && Global.getInstance().getLoginConnect() <= 3) {

                                    } else {
                                        Intent intent = new Intent(getActivity().getApplicationContext(), LogInActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        // Stops the loop after switching to the login screen, so a
                                        // second matching id cannot start LogInActivity again.
                                        break;
                                    }

                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                            Log.e(TAG, "Error Purchase: " + error + " / UserCancelled: " + userCancelled);
                        }
                    });

                }
            }
        });


        // Starts the button pulse as soon as the view exists; animate then keeps scheduling
        // itself.
        animate(buttonSeven);


        return rootView;
    }

    /**
     * Shows either the tablet-landscape text block or the default one; the two are exclusive, so
     * exactly one is visible after any call.
     */
    public void changeLayout() {
        // isTablet comes from a resource qualifier, and orientation is read from this fragment's
        // resources, so the fragment must be attached when this runs.
        if (Global.getInstance().appContext.getResources().getBoolean(R.bool.isTablet)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LinearLayout ln = (LinearLayout) rootView.findViewById(R.id.seven_debut_text);
                LinearLayout ln2 = (LinearLayout) rootView.findViewById(R.id.seven_debut_text_tab);
                ln.setVisibility(View.GONE);
                ln2.setVisibility(View.VISIBLE);
            } else {
                LinearLayout ln = (LinearLayout) rootView.findViewById(R.id.seven_debut_text);
                LinearLayout ln2 = (LinearLayout) rootView.findViewById(R.id.seven_debut_text_tab);
                ln.setVisibility(LinearLayout.VISIBLE);
                ln2.setVisibility(LinearLayout.GONE);
            }
        } else {
            LinearLayout ln = (LinearLayout) rootView.findViewById(R.id.seven_debut_text);
            LinearLayout ln2 = (LinearLayout) rootView.findViewById(R.id.seven_debut_text_tab);
            ln.setVisibility(LinearLayout.VISIBLE);
            ln2.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * Drives one pulse cycle in two layers: a view animation set, plus four XML property animators
     * spaced 350 ms apart. The last timer, at 1400 ms, starts the next cycle.
     */
    private void animate(final View view) {

        AnimationSet set = new AnimationSet(false);

        // Each scale step holds a fixed factor around the view's centre (pivot 0.5 of its own
        // size): 1.15 from 0 ms, 1.07 from 500 ms and 0.75 from 1000 ms, each lasting 500 ms.
        Animation animation = new ScaleAnimation(1.15f, 1.15f, 1.15f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        set.addAnimation(animation);

        animation = new ScaleAnimation(1.07f, 1.07f, 1.07f, 1.07f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(500);
        animation.setDuration(500);
        set.addAnimation(animation);

        animation = new ScaleAnimation(0.75f, 0.75f, 0.75f, 0.75f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(1000);
        animation.setDuration(500);
        set.addAnimation(animation);

        set.setRepeatMode(Animation.INFINITE);

        view.startAnimation(set);


        // These Handlers bind to the calling thread's looper, which is the main thread for calls
        // from onCreateView and from earlier cycles.
        android.os.Handler handler = new android.os.Handler();
        android.os.Handler handler1 = new android.os.Handler();
        android.os.Handler handler2 = new android.os.Handler();
        android.os.Handler handler3 = new android.os.Handler();
        // The first property animator starts right away; button_payview_2, _3 and _4 follow at
        // 350, 700 and 1050 ms.
        AnimatorSet set2 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.button_payview);
        set2.setTarget(view);
        set2.start();


        // Each delayed step swallows any exception, such as getContext returning null after
        // detach, so a late timer cannot crash the app.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    AnimatorSet set3 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.button_payview_2);
                    set3.setTarget(view);
                    set3.start();
                } catch (Exception e) {

                }

            }

        }, 350);
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    AnimatorSet set4 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.button_payview_3);
                    set4.setTarget(view);
                    set4.start();
                } catch (Exception e) {

                }

            }

        }, 700);
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    AnimatorSet set4 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.button_payview_4);
                    set4.setTarget(view);
                    set4.start();
                } catch (Exception e) {

                }

            }

        }, 1050);
        // 1400 ms equals three 350 ms gaps after the last animator, so cycles start every 1.4 s
        // while the view animation set runs for 1.5 s.
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // This recursion re-schedules itself on new Handlers while the button is
                    // attached; once the page's view is destroyed the loop ends, and a new view
                    // starts its own.
                    if (view.isAttachedToWindow()) {
                        animate(view);
                    }
                } catch (Exception e) {

                }

            }

        }, 1400);

    }


    /**
     * The pager calls this when this page becomes the current page, so the page index and the
     * analytics event are recorded each time the user lands here.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        if (menuVisible == true) {
            // Requires Global.payViewViewPagerActivity to be set before the pager shows this page;
            // otherwise this line throws.
            Global.getInstance().payViewViewPagerActivity.pages = 4;
            Log.d(TAG, "page4");
            Amplitude.getInstance().logEvent("A_ONBOARDING_V2_PAYVIEW");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Log.d(TAG, "Received broadcast notification. Querying inventory.");

    }


    /**
     * Only writes the message to the error log with a "paiment" prefix; the user-visible toast is
     * shown by the caller.
     */
    void complain(String message) {
        Log.e(TAG, "paiment : " + message);

    }


    /**
     * Verifies the developer payload of a purchase.
     */
    boolean verifyDeveloperPayload(com.zalnenex.guitar.android.app.util.Purchase p) {
        String payload = p.getDeveloperPayload();

        Log.d(TAG, "payload [verifyDevPayload]: " + payload);

        // Here we can do more verification.

        return true;
    }

    void setWaitScreen(boolean set) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {

            Log.d(TAG, "Destroying helper.");
        } catch (Exception e) {
            Log.e(TAG, "error PaidView: " + e.toString());
        }

    }


    /**
     * Tells the backend that the user bills through Google by posting the shared user JSON to the
     * loginaccount endpoint. It returns without a request if package info cannot be read.
     */
    void sendBillingGoogle() {
        PackageManager m = Global.getInstance().appContext.getPackageManager();
        String s = Global.getInstance().appContext.getPackageName();
        PackageInfo p = null;
        Log.i(TAG, "open socialCall");
        try {
            p = m.getPackageInfo(s, 0);
        } catch (Exception e) {
            return;
        }
        String versionName = p.versionName;
        String language = Locale.getDefault().getLanguage();
        String local = Locale.getDefault().toString();
        // Only the exact locales zh_CN and zh_TW are mapped to script codes; any other locale uses
        // its bare language code, so fr_FR becomes "fr".
        if (local.equals("zh_CN")) {
            language = "zh_Hans";
        } else if (local.equals("zh_TW")) {
            language = "zh_Hant";
        }

        String callUrl = "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/" + language + "/"
                + versionName + "/loginaccount";

        JsonObject data = new JsonObject();
        // This changes the user object held by Global itself, so the billing property stays on it
        // for later requests, not just this one.
        Global.getInstance().getJsonUser().addProperty("billing", "google");
        Global.getInstance().printDataLogin();

        JsonObject dataLogin;
        dataLogin = Global.getInstance().getJsonUser();

        // The request is sent only when one of the two stored mail values passes varIsNotNull;
        // without either, the billing flag stays local.
        if (Global.getInstance().varIsNotNull(Global.getInstance().mail)
                || Global.getInstance().varIsNotNull(Global.getInstance().mailF)) {
            Ion.with(Global.getInstance().appContext).load(callUrl).setJsonObjectBody(dataLogin).asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {

                        // The response and any error are ignored, so a failed request leaves no
                        // trace here.
                        @Override
                        public void onCompleted(Exception e, JsonObject resultLesson) {
                        }
                    });
        }
    }

}
