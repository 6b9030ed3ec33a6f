/*
 * Robolectric tests of the lesson buy card and the paid-offer screens: the card's contents, when
 * its "view lesson" button opens a lesson and in which mode, the 28-second cut of demo lessons,
 * and which pass lifts that cut. In this environment every purchase or subscription attempt shows
 * "This purchase is not available" and leaves the user unpaid, and the tests check both. Cards are
 * built directly or followed from the home screen, and each is first awaited until its lesson has
 * loaded. Row lookups, lesson opening and the lesson id prefix come from LessonJobTest.
 */
package com.zalnenex.guitar.android.app;

import static com.zalnenex.guitar.android.app.LessonJobTest.CG;
import static com.zalnenex.guitar.android.app.LessonJobTest.open;
import static com.zalnenex.guitar.android.app.LessonJobTest.row;
import static com.zalnenex.guitar.android.app.LessonJobTest.tile;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.BuyCard.PaidView.PaidFragmentSevenDayFree;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Category.CategoryComplexRecyclerViewAdapter;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Category.Structure.IsCategory_Level_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Demo.DemoFragment;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.LessonActivity;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class BuyCardJobTest extends AppTest {

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The buy card as the home rows, the shop, search and the deep link start it, once its lesson has loaded. */
    static BuyCardMainActivity card(Intent intent) throws InterruptedException {
        // Global needs the application context before the card activity is created.
        Global.getInstance().appContext = app();
        BuyCardMainActivity card = Robolectric.buildActivity(BuyCardMainActivity.class, intent).setup().get();
        // The title is filled only once the lesson has loaded, so a non-empty title marks a ready
        // card; it waits up to 20000 ms of fake time.
        assertTrue(waitUntil(() -> text(card.getWindow().getDecorView(), R.id.buycard_title).length() > 0, 20000));
        return card;
    }

    static Intent viewLesson(Intent buyCard) throws InterruptedException {
        BuyCardMainActivity card = card(buyCard);
        // A hidden button means the lesson is neither free, bought nor a demo, and the method
        // reports that as null.
        if (card.viewLessonButton.getVisibility() != View.VISIBLE)
            return null;
        card.viewLessonButton.performClick();
        // The start happens during the click, so a short 100 ms wait is enough to collect the
        // intent.
        return nextStarted(LessonActivity.class, 100);
    }

    static DemoFragment demoShown(LessonActivity lesson) {
        // The demo's end screen is shown under the tag "dialog"; a fragment that has not yet been
        // added counts as not shown.
        Fragment shown = lesson.getSupportFragmentManager().findFragmentByTag("dialog");
        return shown != null && shown.isAdded() ? (DemoFragment) shown : null;
    }

    @Test
    public void categoryRowsBindAgainAsTheirOwnKind() {
        Global.getInstance().appContext = app();
        // Two level items, one with level -1 and one with level 1, plus a plain string. The
        // adapter must pick a view type for each kind.
        CategoryComplexRecyclerViewAdapter rows = new CategoryComplexRecyclerViewAdapter(new ArrayList<>(Arrays.asList(
                new IsCategory_Level_S(-1, false), new IsCategory_Level_S(1, false), "Acoustic")), app(), true);
        // The FrameLayout serves only as a parent for inflating the row.
        RecyclerView.ViewHolder level = rows.createViewHolder(new FrameLayout(app()), rows.getItemViewType(0));
        rows.bindViewHolder(level, 0);
        assertEquals(View.GONE, level.itemView.findViewById(R.id.button_category_level).getVisibility());
        // Binding the same holder again with level 1 must show the button that level -1 hid, so
        // the adapter has to set both states.
        rows.bindViewHolder(level, 1);
        assertEquals(View.VISIBLE, level.itemView.findViewById(R.id.button_category_level).getVisibility());
        RecyclerView.ViewHolder text = rows.createViewHolder(new FrameLayout(app()), rows.getItemViewType(2));
        rows.bindViewHolder(text, 2);
        // A string row is bound as a bare TextView showing the string.
        assertEquals("Acoustic", ((TextView) text.itemView).getText().toString());
    }

    @Test
    public void homeTileOpensTheBuyCardAndBuyingStaysUnpaid() throws Exception {
        tile(startMain(), 1).performClick();
        BuyCardMainActivity card = card(nextStarted(BuyCardMainActivity.class, 1000));
        View root = card.getWindow().getDecorView();
        assertEquals("Rock Basics For Beginners", text(root, R.id.buycard_title));
        assertEquals("The Lesson Studio", text(root, R.id.buycard_artist));
        assertEquals("Videos: 6", text(root, R.id.buycard_nb_videos));
        // laidOut measures the list on a tall screen so that all of its rows exist as children.
        RecyclerView categories = laidOut(root, R.id.buycard_recycler_category);
        assertEquals("BASICS", text(categories.getChildAt(0), R.id.button_category_type));
        assertEquals("ROCK", text(categories.getChildAt(1), R.id.button_category_type));
        assertEquals("Beginner", text(categories.getChildAt(3), R.id.text_category_level));
        RecyclerView parts = laidOut(root, R.id.buycard_recycler_part);
        assertEquals("Videos: 2", text(row(parts, R.id.buycard_cell_partTitle, "Palm muting"), R.id.buycard_cell_nbvideo));
        // The card lists three parts, and the "Palm muting" part counts two videos.
        assertEquals(3, parts.getAdapter().getItemCount());

        assertEquals(View.GONE, card.viewLessonButton.getVisibility());
        card.paidButton.performClick();
        // The toast comes from the purchase flow, so the test polls for it before reading its
        // text.
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 1000));
        assertEquals("This purchase is not available", ShadowToast.getTextOfLatestToast());
        // A failed purchase must not mark the lesson as bought.
        assertFalse(DataLesson.getInstance().isFreeOrBought(CG + "rockbasicsforbeginners"));
        assertEquals(View.GONE, card.viewLessonButton.getVisibility());
    }

    @Test
    public void viewLessonOpensFreeBoughtAndDemoLessonsOnly() throws Exception {
        Intent buyCard = new Intent(app(), BuyCardMainActivity.class);
        // A shop lesson passed under "LESSON_ID" with a bare id; the lesson intent is expected to
        // carry the id with the CG prefix added.
        LessonInfoApi_S shopLesson = new LessonInfoApi_S("basicsforbeginners1", "Basics For Beginners 1", "The Lesson Studio",
                0, 831, new Date(), new ArrayList<>(), new ArrayList<>(), 0);
        Intent free = viewLesson(new Intent(buyCard).putExtra("LESSON_ID", shopLesson));
        assertEquals(CG + "basicsforbeginners1", free.getStringExtra("LESSON_NAME"));
        assertFalse(free.getBooleanExtra("LESSON_DEMO", true));

        // Saving creep as bought makes its card open the full lesson, with no demo flag.
        DataLesson.getInstance().saveArray(new ArrayList<>(Arrays.asList(CG + "creep")), app(), "baughtLesson");
        assertFalse(viewLesson(new Intent(buyCard).putExtra("ID", CG + "creep")).getBooleanExtra("LESSON_DEMO", true));

        Global.getInstance().lessonsDemo.add(CG + "layla");
        // The id "layla" is passed without the prefix; the test expects the card to add CG so that
        // it matches the demo entry.
        Intent demo = viewLesson(new Intent(buyCard).putExtra("ID", "layla"));
        assertEquals(CG + "layla", demo.getStringExtra("LESSON_NAME"));
        assertTrue(demo.getBooleanExtra("LESSON_DEMO", false));

        // kashmir is neither free, bought nor a demo, so the card hides the button and viewLesson
        // returns null.
        assertNull(viewLesson(new Intent(buyCard).putExtra("ID", CG + "kashmir")));
    }

    @Test
    public void demoLessonStopsAt28SecondsAndItsPayButtonOpensTheOffer() throws Exception {
        Global.getInstance().appContext = app();
        // Saved before launch so that the Me screen lists the demo lesson.
        DataLesson.getInstance().saveArray(new ArrayList<>(Arrays.asList(CG + "creep")), app(), "lessonDemo");
        MainActivity main = startMain();
        main.bottomNavigation.setCurrentItem(1);
        // Attaches the Me fragment before its list is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        View me = main.findViewById(R.id.frame_container);
        // The list is laid out again on each poll because its rows arrive only after loading.
        assertTrue(waitUntil(() -> row(laidOut(me, R.id.me_recyclerview), R.id.me_lesson_title, "Outsider") != null, 5000));
        row(laidOut(me, R.id.me_recyclerview), R.id.me_lesson_title, "Outsider").performClick();
        LessonActivity lesson = open(nextStarted(LessonActivity.class, 1000));
        // 29000 ms of fake time covers the 28-second limit with one second to spare.
        assertTrue(waitUntil(() -> demoShown(lesson) != null, 29000));
        assertFalse(lesson.mMediaPlayer.isPlaying());
        // Once the demo is cut, the player is stopped and returned to time 0.
        assertEquals(0, lesson.mMediaPlayer.getTime());

        demoShown(lesson).getView().findViewById(R.id.DemoPayButton).performClick();
        lesson.getSupportFragmentManager().executePendingTransactions();
        Fragment offer = lesson.getSupportFragmentManager().findFragmentById(R.id.frame_tuto_nan);
        // The pay button on the demo end screen opens the 7-day offer in the lesson's container.
        assertTrue(offer instanceof PaidFragmentSevenDayFree);
        assertEquals("Premium Pass: 7 days free", text(offer.getView(), R.id.paid_seven_title));
    }

    /** Plays a demo lesson from 27 s; true when it is cut at 28 s. */
    static boolean cutAt28s(String id) throws InterruptedException {
        LessonActivity lesson = open(new Intent(app(), LessonActivity.class).putExtra("LESSON_NAME", id).putExtra("LESSON_DEMO", true));
        SeekBar seek = lesson.findViewById(R.id.mediacontroller_seekbar);
        // setProgress alone does not reach onStopTrackingTouch, so the test calls the listener
        // itself to make the player seek.
        seek.setProgress(150);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // The 2000 ms wait is long enough for playback from 27 s to pass the 28 s limit.
        boolean cut = waitUntil(() -> demoShown(lesson) != null, 2000);
        // A cut must stop the player, and an uncut lesson must still be playing.
        assertEquals(cut, !lesson.mMediaPlayer.isPlaying());
        if (!cut)
            lesson.onBackPressed();
        return cut;
    }

    @Test
    public void demoLimitLiftedOnlyByThePassOfTheLessonsLevel() throws Exception {
        Global global = Global.getInstance();
        // With no pass, creep is cut. The beginner pass lifts the cut for letitbeeasy but not for
        // creep, and the premium pass alone does the reverse.
        assertTrue(cutAt28s(CG + "creep"));
        global.setBeginner(true, false);
        assertFalse(cutAt28s(CG + "letitbeeasy"));
        assertTrue(cutAt28s(CG + "creep"));
        global.setBeginner(false, false);
        global.setPrenium(true, false);
        assertFalse(cutAt28s(CG + "creep"));
        assertTrue(cutAt28s(CG + "letitbeeasy"));

        // the level-0 lesson's offer is the beginner pass, and subscribing stays unpaid
        LessonActivity lesson = global.lessonActivity;
        demoShown(lesson).getView().findViewById(R.id.DemoPayButton).performClick();
        lesson.getSupportFragmentManager().executePendingTransactions();
        Fragment offer = lesson.getSupportFragmentManager().findFragmentById(R.id.frame_tuto_nan);
        assertEquals("Beginner Pass: 7 days free", text(offer.getView(), R.id.paid_seven_title));
        offer.getView().findViewById(R.id.paid_seven_subscribe).performClick();
        assertEquals("This purchase is not available", ShadowToast.getTextOfLatestToast());
        // The failed subscription must leave the beginner flag off.
        assertFalse(global.getBeginner());
    }

    @Test
    public void homeBannerOfferSubscribesUnpaidAndCloses() throws Exception {
        MainActivity main = startMain();
        PaidFragmentSevenDayFree offer = new PaidFragmentSevenDayFree();
        android.os.Bundle args = new android.os.Bundle();
        // The arguments must be set before the fragment is added, because the offer reads them
        // when it is created.
        args.putInt("Activity", 0);
        offer.setArguments(args);
        Global.getInstance().backPressCheckMainActivity = true;
        // Added with a back-stack entry so that the close button can pop it.
        main.getSupportFragmentManager().beginTransaction().add(R.id.frame_container, offer).addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Premium Pass: 7 days free", text(offer.getView(), R.id.paid_seven_title));

        offer.getView().findViewById(R.id.paid_seven_subscribe).performClick();
        assertEquals("This purchase is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(Global.getInstance().getPremium());

        offer.getView().findViewById(R.id.paid_seven_close).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Close must remove the offer from the fragment manager.
        assertFalse(offer.isAdded());
    }
}
