/*
 * Resolves the lesson id from the launching intent, shows the cover, sets the two buttons from the
 * free, bought and demo lists, then polls DataLesson until the lesson details arrive and binds
 * them into the texts and two RecyclerViews. The demo field is set by updateButtons and read by
 * the view-lesson click, which passes it to LessonActivity. updateButtons runs again after each
 * completed purchase, so the buttons follow the saved bought list. Buying first fetches the
 * offerings, then buys a package of the offering whose id is the lesson id. Between onStart and
 * onStop the screen runs its own handler thread, and publishToUiThread forwards that thread's
 * messages to a main-looper handler.
 */
package com.zalnenex.guitar.android.app.BuyCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.zalnenex.guitar.android.app.BuyCard.Title_Part.BuyCardTitle;
import com.zalnenex.guitar.android.app.DataLesson;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Category.CategoryComplexRecyclerViewAdapter;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Category.Structure.IsCategory_Level_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.LessonActivity;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Lesson_S;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.UiThreadCallback;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_HandlerThread.CustomHandlerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * A lesson's buy card: its cover, title, categories, level and parts from lessondetails. "View
 * lesson" opens a free, bought or demo lesson (a demo as a demo); "buy" goes through the billing.
 */
public class BuyCardMainActivity extends FragmentActivity implements UiThreadCallback {
    public String TAG = "BuyCardMainActivity";
    public Button paidButton;
    public Button viewLessonButton;
    /**
     * Created in onStart and stopped in onStop; its messages come back through publishToUiThread.
     */
    public CustomHandlerThread mHandlerThread;
    /**
     * Main-looper handler created in onStart; publishToUiThread drops messages while it is still
     * null.
     */
    public Global.UiHandler mUiHandler;

    /**
     * Always carries the "com.coachguitar." prefix once onCreate has run; it is also the offering
     * id and the SKU that the purchase checks.
     */
    private String lessonId;
    /**
     * Recomputed by each updateButtons call, so the view-lesson click always sends the latest
     * value.
     */
    private boolean demo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app context and this screen are put in Global before any later step reads them.
        Global.getInstance().appContext = getApplicationContext();
        Global.getInstance().buycardMain = this;
        setContentView(R.layout.buycard_main);
        paidButton = (Button) findViewById(R.id.buycard_paid_button);
        viewLessonButton = (Button) findViewById(R.id.buycard_view_lesson_button);

        // The shop and search send the lesson itself, the home rows and deep links only its id,
        // bare or with the "com.coachguitar." prefix that lessondetails needs.
        LessonInfoApi_S lesson = (LessonInfoApi_S) getIntent().getSerializableExtra("LESSON_ID");
        // One of the two extras must be set: with neither, lessonId is null and the startsWith
        // call below throws.
        lessonId = lesson != null ? lesson.getmId() : getIntent().getStringExtra("ID");
        // For example "abc" becomes "com.coachguitar.abc", while an id that already has the prefix
        // is kept as is, so the prefix is never doubled.
        if (!lessonId.startsWith("com.coachguitar."))
            lessonId = "com.coachguitar." + lessonId;
        Log.d(TAG, "lesson: " + lessonId);

        // The cover path is the locationUrl host, then /asset/, the prefixed id and "@2x.png"; the
        // default cover shows while loading and on error.
        Glide.with(this).load("https://" + Global.getInstance().locationUrl + "/asset/" + lessonId + "@2x.png")
                .placeholder(R.drawable.pochette_defaut).error(R.drawable.pochette_defaut)
                .into((ImageView) findViewById(R.id.buycard_image));
        // Runs before the details load, because it needs only the id and the demo and bought
        // lists.
        updateButtons();

        viewLessonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LessonActivity.class);
                intent.putExtra("LESSON_NAME", lessonId);
                intent.putExtra("LESSON_DEMO", demo);
                startActivity(intent);
            }
        });
        paidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });

        // Starts the details load; the timer below then polls isFinished every 200 ms for up to 20
        // s, which is at most 100 ticks.
        DataLesson.getInstance().getLessons(lessonId);
        new CountDownTimer(20000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (DataLesson.getInstance().isFinished()) {
                    // The timer is cancelled before binding, so the lesson is bound only once.
                    cancel();
                    bindLesson(DataLesson.getInstance().getLessonD());
                }
            }

            @Override
            public void onFinish() {
                // After 20 s without a finished load, the screen keeps only the cover and the
                // buttons.
                Log.d(TAG, "lessondetails not loaded");
            }
        }.start();
    }

    /**
     * A lesson in the demo list that is neither free nor bought opens as a demo.
     */
    private void updateButtons() {
        // Resulting states: free or bought without demo shows only the view button; free or bought
        // with demo shows both, with the try-demo label; neither free nor bought shows only the
        // buy button.
        boolean freeOrBought = DataLesson.getInstance().isFreeOrBought(lessonId);
        // All three conditions are needed: listed in lessonsDemo, isInLessonGp false, and not in
        // the saved lessonsUser list.
        demo = Global.getInstance().lessonsDemo.contains(lessonId)
                && !DataLesson.getInstance().isInLessonGp(lessonId)
                && !Global.getInstance().lessonsUser.contains(lessonId);
        viewLessonButton.setText(demo ? R.string.buycard_try_demo : R.string.buycard_view_lesson);
        viewLessonButton.setVisibility(freeOrBought ? View.VISIBLE : View.GONE);
        paidButton.setVisibility(freeOrBought && !demo ? View.GONE : View.VISIBLE);
    }

    private void bindLesson(Lesson_S lesson) {
        // A failed load leaves an empty lesson.
        if (lesson.getmTitle() == null)
            return;
        ((TextView) findViewById(R.id.buycard_title)).setText(lesson.getmTitle());
        ((TextView) findViewById(R.id.buycard_artist)).setText(lesson.getmArtiste());
        ((TextView) findViewById(R.id.buycard_description)).setText(lesson.getmDescription());
        ((TextView) findViewById(R.id.buycard_nb_videos)).setText(getString(R.string.buycard_videos, lesson.getNbVideos()));

        // The category chips come first, each entry parsed as an int and flagged true, then the
        // "separator" string, then the level chip flagged false.
        List<Object> categories = new ArrayList<>();
        for (String category : lesson.getmCategory())
            categories.add(new IsCategory_Level_S(Integer.parseInt(category), true));
        categories.add("separator");
        // Only the first character of mLevel is the level, so "2..." gives 2; an empty or
        // non-digit level throws NumberFormatException.
        categories.add(new IsCategory_Level_S(Integer.parseInt(lesson.getmLevel().substring(0, 1)), false));
        RecyclerView rvCategory = (RecyclerView) findViewById(R.id.buycard_recycler_category);
        rvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setAdapter(new CategoryComplexRecyclerViewAdapter(categories, this, true));

        // Final so that the anonymous adapter can read it; the item count is taken from this same
        // list.
        final ArrayList<Recycler_S> parts = lesson.getPartVideo();
        RecyclerView rvPart = (RecyclerView) findViewById(R.id.buycard_recycler_part);
        rvPart.setLayoutManager(new LinearLayoutManager(this));
        rvPart.setAdapter(new RecyclerView.Adapter<BuyCardTitle>() {
            @NonNull
            @Override
            public BuyCardTitle onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BuyCardTitle(LayoutInflater.from(parent.getContext()).inflate(R.layout.buycard_title, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull BuyCardTitle holder, int position) {
                // The part's playable-video count is kept in the image field of its Recycler_S.
                holder.getPart().setText(parts.get(position).getName());
                holder.getNbVideos().setText(getString(R.string.buycard_videos, parts.get(position).getImage()));
            }

            @Override
            public int getItemCount() {
                return parts.size();
            }
        });
    }

    /**
     * Buys the lesson through its offering; only a purchase the billing reports adds it to the
     * bought lessons.
     */
    private void buy() {
        // Kept for the callbacks, which run later and need the activity for the toasts and for
        // purchasePackage.
        final Activity activity = this;
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                // The offering is looked up under the prefixed lesson id.
                Offering offering = offerings.get(lessonId);
                if (offering != null) {
                    // Only the first available package is bought; the return skips the toast,
                    // which therefore shows only for a missing offering or one with no packages.
                    for (Package lessonPackage : offering.getAvailablePackages()) {
                        purchase(activity, lessonPackage);
                        return;
                    }
                }
                Toast.makeText(activity, R.string.purchase_unavailable, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                Log.e(TAG, "offerings error: " + error);
                Toast.makeText(activity, R.string.purchase_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void purchase(final Activity activity, Package lessonPackage) {
        Purchases.getSharedInstance().purchasePackage(activity, lessonPackage, new MakePurchaseListener() {
            @Override
            public void onCompleted(@NonNull Purchase purchase, @NonNull PurchaserInfo purchaserInfo) {
                // The SKU has to equal the prefixed lesson id. The bought list is reloaded from
                // storage just before the add and then saved, so entries already saved are kept.
                if (purchaserInfo.getPurchasedNonSubscriptionSkus().contains(lessonId)) {
                    Global.getInstance().lessonsUser = DataLesson.getInstance().loadArray(Global.getInstance().appContext, "baughtLesson");
                    Global.getInstance().lessonsUser.add(lessonId);
                    DataLesson.getInstance().saveArray(Global.getInstance().lessonsUser, Global.getInstance().appContext, "baughtLesson");
                    Toast.makeText(activity, R.string.Thanks_For_Your_purchase, Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not the SKU was found, so the buttons are refreshed after every
                // completed purchase.
                updateButtons();
            }

            @Override
            public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                // A cancelled purchase also lands here and shows the same toast.
                Log.e(TAG, "purchase error: " + error + " / cancelled: " + userCancelled);
                Toast.makeText(activity, R.string.purchase_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new handler and a new thread are made on every start, because onStop stops the
        // previous thread.
        mUiHandler = new Global.UiHandler(Looper.getMainLooper());
        mHandlerThread = new CustomHandlerThread("HandlerThread");
        mHandlerThread.setUiThreadCallback(this);
        mHandlerThread.start();
    }

    @Override
    protected void onStop() {
        // Null only if onStop ran before any onStart.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread.interrupt();
        }
        super.onStop();
    }

    @Override
    public void publishToUiThread(Message msg) {
        // Messages that arrive before onStart has made the handler are dropped.
        if (mUiHandler != null) {
            mUiHandler.sendMessage(msg);
        }
    }
}
