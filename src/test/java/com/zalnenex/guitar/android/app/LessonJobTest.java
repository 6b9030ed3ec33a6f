/*
 * Robolectric tests of LessonActivity, the lesson video screen: which video file it picks for a
 * lesson, part and hand, what its player controls do, the end-of-video popup, the tablature PDF
 * panel, the first-opening tutorial and the no-network exit. The static helpers are shared: open
 * builds the activity from an intent and waits until its media player is playing, video trims the
 * file path down to the part from /video/ on, and tuto flushes pending fragment transactions
 * before reading the tutorial slot. Tests read the activity's own fields, such as mMediaPlayer,
 * playerTopBar and ISATHALFRATE, to see the player's state, and one swaps Global's singleton to
 * act as a later launch.
 */
package com.zalnenex.guitar.android.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Home_Part.ImageHomeModule;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.LessonActivity;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.OnlinePdfFragment;
import com.zalnenex.guitar.android.app.Me_part.TutoDialogFragment;
import com.zalnenex.guitar.android.app.Me_part.TutoMirrorDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class LessonJobTest extends AppTest {
    /**
     * Prefix of every lesson id used here.
     */
    static final String CG = "com.coachguitar.";

    /** The n-th Basics image tile of the home screen. */
    static View tile(MainActivity main, int n) {
        // Counts n down at each ImageHomeModule holder and returns the one where n was 0; with n =
        // 1 it skips the first such holder and returns the second one's thumbnail.
        RecyclerView home = laidOut(main.findViewById(R.id.frame_container), R.id.recyclerview_main);
        for (int i = 0; ; i++)
            if (home.findViewHolderForAdapterPosition(i) instanceof ImageHomeModule && n-- == 0)
                return ((ImageHomeModule) home.findViewHolderForAdapterPosition(i)).getThumbnail();
    }

    /** The lesson screen as the buy card and the Me list start it; returns once its video plays. */
    static LessonActivity open(Intent intent) throws InterruptedException {
        Global.getInstance().appContext = app();
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
        // mMediaPlayer may still be null just after setup, so it is checked before isPlaying; the
        // wait allows up to 20 s.
        assertTrue(waitUntil(() -> lesson.mMediaPlayer != null && lesson.mMediaPlayer.isPlaying(), 20000));
        return lesson;
    }

    static LessonActivity open(String id) throws InterruptedException {
        // Opens a lesson by id with only the LESSON_NAME extra set.
        return open(new Intent(app(), LessonActivity.class).putExtra("LESSON_NAME", id));
    }

    static String video(LessonActivity lesson) {
        // Keeps the path from /video/ on and drops whatever precedes it, so the assertions compare
        // only the lesson folder and file name.
        return lesson.getmFilePath().substring(lesson.getmFilePath().indexOf("/video/"));
    }

    static View row(RecyclerView rv, int textId, String text) {
        // Scans adapter positions, so each needs a bound holder after the caller's layout; the
        // first row whose textId view shows exactly text is returned, and null means none matched.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            TextView t = v.findViewById(textId);
            if (t != null && t.getText().toString().equals(text))
                return v;
        }
        return null;
    }

    static Fragment tuto(LessonActivity lesson) {
        // Flushing first makes a tutorial just added or removed visible; a fragment still found
        // but no longer added counts as none.
        lesson.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = lesson.getSupportFragmentManager().findFragmentById(R.id.frame_tuto_nan);
        return shown != null && shown.isAdded() ? shown : null;
    }

    @Test
    public void aLessonReplyLackingAFieldEndsTheLoadAndKeepsTheLessonBefore() throws Exception {
        Global.getInstance().appContext = app();
        DataLesson data = DataLesson.getInstance();
        // A lessondetails reply whose creep entry has only id, title, artist and an empty
        // description.
        server.setTestReply("lessondetails", "{\"api\":{\"message\":{\"" + CG + "creep\":{\"id\":\"" + CG + "creep\",\"title\":\"Creep\",\"artist\":\"Radiohead\",\"description\":\"\"}}}}");
        data.getLessons(CG + "creep");
        // The load must still end within 5 s, and getLessonD keeps the lesson held before it,
        // whose id is null since nothing was loaded earlier.
        assertTrue(waitUntil(data::isFinished, 5000));
        assertNull(data.getLessonD().getmId());
    }

    @Test
    public void basicsTileOpensThePlayingLessonWithItsParts() throws Exception {
        tile(startMain(), 0).performClick();
        LessonActivity lesson = open(nextStarted(LessonActivity.class, 1000));
        // The Basics lesson opens on its first part's video, start_holding, rather than a
        // full-song file.
        assertEquals("/video/" + CG + "basicsforbeginners1/start_holding_sd.mp4", video(lesson));

        RecyclerView parts = laidOut(lesson.getWindow().getDecorView(), R.id.media_recycler_part);
        // 13 rows: the resume text at position 0, a header at 1, then part and lesson rows.
        assertEquals(13, parts.getAdapter().getItemCount());
        assertEquals("A first lesson in guitar: short parts to watch and play along, one step at a time.",
                ((TextView) parts.getChildAt(0).findViewById(R.id.media_resume_text)).getText().toString());
        // For this lesson the header shows the tab button and hides the full-song and
        // backing-track buttons.
        assertEquals(View.VISIBLE, parts.getChildAt(1).findViewById(R.id.lesson_tab).getVisibility());
        assertEquals(View.GONE, parts.getChildAt(1).findViewById(R.id.lesson_full_song).getVisibility());
        assertEquals(View.GONE, parts.getChildAt(1).findViewById(R.id.lesson_backing).getVisibility());
        row(parts, R.id.lesson_title_part_text, "First chords");
        // Tapping the Tuning row switches the player to that lesson's video, which must play past
        // one second within 2 s.
        row(parts, R.id.lesson_title_lesson_text, "Tuning").performClick();
        assertEquals("/video/" + CG + "basicsforbeginners1/start_tuning_sd.mp4", video(lesson));
        assertTrue(waitUntil(() -> lesson.mMediaPlayer.isPlaying() && lesson.mMediaPlayer.getTime() >= 1000, 2000));

        lesson.onBackPressed(); // closes the first opening's tutorial
        assertNull(tuto(lesson));
        // With no tutorial left, the next back finishes the activity.
        lesson.onBackPressed();
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void playerControlsDoWhatTheCodeSays() throws Exception {
        LessonActivity lesson = open(CG + "creep");
        View play = lesson.findViewById(R.id.mediacontroller_play_pause);
        // Pausing may land a moment after the click, hence the wait; resuming is checked at once.
        play.performClick();
        assertTrue(waitUntil(() -> !lesson.mMediaPlayer.isPlaying(), 500));
        play.performClick();
        assertTrue(lesson.mMediaPlayer.isPlaying());

        SeekBar seek = lesson.findViewById(R.id.mediacontroller_seekbar);
        seek.setProgress(500);
        // setProgress from code does not call onStopTrackingTouch, so the listener is called by
        // hand to make the seek happen.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertTrue(lesson.mMediaPlayer.getTime() >= 90000 && lesson.mMediaPlayer.getTime() < 91000);

        // A tap on the video surface hides both bars; a second tap shows them again.
        lesson.findViewById(R.id.VLCSurfaceView).performClick();
        assertEquals(View.INVISIBLE, lesson.playerBottomControl.getVisibility());
        assertEquals(View.INVISIBLE, lesson.playerTopBar.getVisibility());
        lesson.findViewById(R.id.VLCSurfaceView).performClick();
        assertEquals(View.VISIBLE, lesson.playerTopBar.getVisibility());

        View slow = lesson.findViewById(R.id.playAtHalfRate);
        slow.performClick();
        assertEquals("Slow motion", ShadowToast.getTextOfLatestToast());
        long t0 = lesson.mMediaPlayer.getTime();
        // The condition never holds, so this only lets the 2 s pass; at half rate the position
        // should move about 1000 ms, give or take 150.
        waitUntil(() -> false, 2000);
        assertEquals(1000, lesson.mMediaPlayer.getTime() - t0, 150);
        slow.performClick();
        assertFalse(lesson.ISATHALFRATE);

        // The top bar's children are reached by index: child 1 opens the help popup, which a tap
        // on its content dismisses, and child 0 closes the screen.
        View help = ((ViewGroup) lesson.playerTopBar).getChildAt(1);
        help.performClick();
        PopupWindow helpPopup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(helpPopup.isShowing());
        helpPopup.getContentView().performClick();
        assertFalse(helpPopup.isShowing());

        lesson.findViewById(R.id.media_fullscreen).performClick();
        // Fullscreen asks for landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, lesson.getRequestedOrientation());

        ((ViewGroup) lesson.playerTopBar).getChildAt(0).performClick();
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void fileChosenForBasicsRiffFullSongAndLeftHand() throws Exception {
        // The file follows the lesson kind: a rock basics lesson opens on a part, a riff on its
        // slow riff, a song on its full video.
        assertEquals("/video/" + CG + "rockbasicsforbeginners/power_shape_sd.mp4", video(open(CG + "rockbasicsforbeginners")));
        assertEquals("/video/" + CG + "riff.rainywindow/riff_slow_sd.mp4", video(open(CG + "riff.rainywindow")));
        assertEquals("/video/" + CG + "creep/full_sd.mp4", video(open(CG + "creep")));
        // With Global.Left set the same file names gain _flip before _sd.
        Global.getInstance().Left = true;
        assertEquals("/video/" + CG + "creep/full_flip_sd.mp4", video(open(CG + "creep")));
        assertEquals("/video/" + CG + "riff.rainywindow/riff_slow_flip_sd.mp4", video(open(CG + "riff.rainywindow")));
    }

    @Test
    public void endOfVideoLoopsOrOffersReplayBackAndSlowReplay() throws Exception {
        // Media reported as 3 s long, so each end of play falls within the waits below.
        org.videolan.libvlc.Media.setTestLength(3000);
        LessonActivity lesson = open(CG + "creep");
        // The loop button is the child after the slow-motion button in their shared parent.
        View loop = ((ViewGroup) lesson.findViewById(R.id.playAtHalfRate).getParent()).getChildAt(1);
        loop.performClick();
        assertEquals("Loop on", ShadowToast.getTextOfLatestToast());
        // With loop on, the end of the video brings a new player instance that plays again and
        // shows no popup; comparing references tells the new player from the old.
        Object first = lesson.mMediaPlayer;
        assertTrue(waitUntil(() -> lesson.mMediaPlayer != first && lesson.mMediaPlayer.isPlaying(), 4000));
        assertNull(shadowOf(app()).getLatestPopupWindow());

        // Loop off: each end releases the player and shows the end popup, tapped in turn on slow,
        // replay and back; slow and replay start playback again, back does not, and half rate
        // stays on afterwards from the slow choice.
        loop.performClick();
        for (int button : new int[]{R.id.btn_slow, R.id.btn_replay, R.id.btn_back}) {
            assertTrue(waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing(), 7000));
            PopupWindow end = shadowOf(app()).getLatestPopupWindow();
            assertNull(lesson.mMediaPlayer);
            end.getContentView().findViewById(button).performClick();
            assertFalse(end.isShowing());
            if (button != R.id.btn_back)
                assertTrue(lesson.mMediaPlayer.isPlaying());
        }
        assertTrue(lesson.ISATHALFRATE);
        assertNull(lesson.mMediaPlayer);
    }

    @Test
    public void noNetworkLeavesTheLessonAtOnce() throws Exception {
        Global.getInstance().appContext = app();
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Only create() runs, so the activity is already finishing from onCreate, with the
        // connected flag cleared and DataLesson still reporting finished within 5 s.
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class,
                new Intent(app(), LessonActivity.class).putExtra("LESSON_NAME", CG + "creep")).create().get();
        assertTrue(lesson.isFinishing());
        assertFalse(Global.getInstance().getIsConnected());
        assertTrue(waitUntil(() -> DataLesson.getInstance().isFinished(), 5000));
    }

    @Test
    public void headerPlaysTheBackingTrackAndTabShowsThePdfUnderTheVideo() throws Exception {
        LessonActivity lesson = open(CG + "creep");
        RecyclerView parts = laidOut(lesson.getWindow().getDecorView(), R.id.media_recycler_part);
        // The header row at position 1: backing switches the player to backing_sd, tab opens
        // OnlinePdfFragment under the video and hides the parts list.
        parts.getChildAt(1).findViewById(R.id.lesson_backing).performClick();
        assertEquals("/video/" + CG + "creep/backing_sd.mp4", video(lesson));
        parts.getChildAt(1).findViewById(R.id.lesson_tab).performClick();
        // The condition never holds, so this only gives the fragment 200 ms to appear.
        waitUntil(() -> false, 200);
        Fragment pdf = lesson.getSupportFragmentManager().findFragmentById(R.id.media_player_under_video);
        assertTrue(pdf instanceof OnlinePdfFragment);
        assertEquals(View.GONE, parts.getVisibility());
        // The web view loads the lesson's PDF from the asset path on Global.locationUrl.
        assertTrue(shadowOf((WebView) pdf.getView().findViewById(R.id.webviewTablature)).getLastLoadedUrl()
                .contains("https://" + Global.getInstance().locationUrl + "/asset/" + CG + "creep.pdf"));

        View expand = pdf.getView().findViewById(R.id.PDFexpend);
        // PDFexpend toggles between the PDF on its own, with the video hidden and paused, and the
        // split view; playback stays paused when the video comes back.
        expand.performClick();
        assertEquals(View.GONE, lesson.mSurfaceView.getVisibility());
        assertFalse(lesson.mMediaPlayer.isPlaying());
        expand.performClick();
        assertEquals(View.VISIBLE, lesson.mSurfaceView.getVisibility());
        assertFalse(lesson.mMediaPlayer.isPlaying());

        // Closing while expanded removes the fragment and shows the parts list and video again,
        // still paused.
        expand.performClick();
        pdf.getView().findViewById(R.id.PDFbuttonClose).performClick();
        lesson.getSupportFragmentManager().executePendingTransactions();
        assertNull(lesson.getSupportFragmentManager().findFragmentById(R.id.media_player_under_video));
        assertEquals(View.VISIBLE, parts.getVisibility());
        assertEquals(View.VISIBLE, lesson.mSurfaceView.getVisibility());
        assertFalse(lesson.mMediaPlayer.isPlaying());
    }

    @Test
    public void firstOpeningShowsTheTutorialAndSavesTheMirrorChoice() throws Exception {
        startMain();
        LessonActivity lesson = open(CG + "basicsforbeginners1");
        // The first opening shows TutoDialogFragment; its next button leads to the mirror
        // tutorial, whose mirror choice saves leftHanded.
        assertTrue(waitUntil(() -> tuto(lesson) instanceof TutoDialogFragment, 1000));
        tuto(lesson).getView().findViewById(R.id.tuto_lesson_color_button_next).performClick();
        assertTrue(tuto(lesson) instanceof TutoMirrorDialogFragment);
        tuto(lesson).getView().findViewById(R.id.tuto_lesson_mirror_mirror).performClick();
        assertTrue(Global.getInstance().getPreferences().getBoolean("leftHanded", false));
        tuto(lesson).getView().findViewById(R.id.start_on_boarding_coachguitar).performClick();
        assertNull(tuto(lesson));
        lesson.onBackPressed();

        // the next opening of the app (a new process): left-handed videos and no tutorial
        Field instance = Global.class.getDeclaredField("ourInstance");
        // Replaces Global's private singleton through reflection, dropping its in-memory state
        // while saved preferences stay; locationUrl is pointed back at the test server.
        instance.setAccessible(true);
        instance.set(null, new Global());
        Global.getInstance().locationUrl = "localhost:" + server.port();
        Robolectric.buildActivity(SplachScreenActivity.class).create();
        // The splash's onCreate counts this as the second opening; with leftHanded saved, the
        // Basics lesson opens on its flip video and shows no tutorial within a second.
        assertEquals(2, Global.getInstance().getOpenApp());
        LessonActivity again = open(CG + "basicsforbeginners1");
        assertEquals("/video/" + CG + "basicsforbeginners1/start_holding_flip_sd.mp4", video(again));
        waitUntil(() -> false, 1000);
        assertNull(tuto(again));
    }
}
