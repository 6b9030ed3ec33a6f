/*
 * Tests the shop tabs inside MainActivity and the home screen's genre grid. It also provides
 * static helpers that SearchJobTest reuses. openShop() selects bottom-navigation item 2. current()
 * drains the looper before reading the fragment in the main container. page() switches the tab
 * pager and finds the tab's fragment by its pager tag. buyCardOf() taps a view and reads the
 * lesson id out of the buy-card intent that the tap records.
 */
package com.zalnenex.guitar.android.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.Home_Part.HomeFragment;
import com.zalnenex.guitar.android.app.Menu_Part.Artist_Part.ArtistFragment;
import com.zalnenex.guitar.android.app.Menu_Part.Genre_Part.GenreFragment;
import com.zalnenex.guitar.android.app.Menu_Part.MenuShopTabLayoutFragment;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ShopJobTest extends AppTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView rv, int position) {
        // The holder is null for positions that are not laid out, which would throw here, so
        // callers lay the list out first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view id in each row that has it (the lists' header rows have none). */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView t = row(rv, i).findViewById(id);
            // Header rows lack the view and are skipped, so the result follows the listed lessons
            // rather than adapter positions.
            if (t != null)
                out.add(t.getText().toString());
        }
        return out;
    }

    static List<String> titles(List<LessonInfoApi_S> lessons, Predicate<LessonInfoApi_S> which) {
        return lessons.stream().filter(which).map(LessonInfoApi_S::getmTitle).collect(Collectors.toList());
    }

    static Fragment current(MainActivity main) {
        // Pending fragment transactions run on the main looper and must commit before the
        // container is read.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static MenuShopTabLayoutFragment openShop(MainActivity main) {
        main.bottomNavigation.setCurrentItem(2);
        return (MenuShopTabLayoutFragment) current(main);
    }

    static RecyclerView page(MenuShopTabLayoutFragment shop, int position) {
        // No smooth scroll, so the tab switch takes effect at once.
        shop.viewPager.setCurrentItem(position, false);
        idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which is
        // how the tab's fragment is found.
        Fragment f = shop.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return laidOut(f.getView(), R.id.recyclerview_card_vertical);
    }

    /** The lesson id of the buy card a tap on view started ("ID" extra or the LESSON_ID lesson's id). */
    static String buyCardOf(View view) throws InterruptedException {
        view.performClick();
        Intent i = nextStarted(BuyCardMainActivity.class, 300);
        // null means the tap started no buy card, which the offline checks rely on.
        if (i == null)
            return null;
        LessonInfoApi_S lesson = (LessonInfoApi_S) i.getSerializableExtra("LESSON_ID");
        // A buy card is started with either a serialized lesson or an "ID" string; the string's
        // prefix is stripped so both forms compare with getmId().
        return lesson != null ? lesson.getmId() : i.getStringExtra("ID").replace("com.coachguitar.", "");
    }

    @Test
    public void shopTabsOpenBuyCardsArtistPagesAndSearch() throws Exception {
        MainActivity main = startMain();
        MenuShopTabLayoutFragment shop = openShop(main);
        Global g = Global.getInstance();

        // On the news tab, row 0 is the header card and stands for the first lesson of the news
        // list.
        assertEquals(g.listShopNouveaute.get(0).getmId(), buyCardOf(row(page(shop, 0), 0).findViewById(R.id.shop_new_cardview_header)));

        assertEquals(g.listShopTop.get(1).getmId(), buyCardOf(row(page(shop, 1), 1).findViewById(R.id.shop_new_cardview_item)));

        RecyclerView levels = page(shop, 2);
        levels.getRootView().findViewById(R.id.LessonHard).performClick();
        // The level tab rebuilds its list, so it is laid out again; row 1 is the first lesson
        // after the header.
        levels = laidOut(levels, R.id.recyclerview_card_vertical);
        assertEquals(g.listHard.get(0).getmId(), buyCardOf(row(levels, 1).findViewById(R.id.shop_niveaux_cell_button)));

        RecyclerView artists = page(shop, 3);
        String name = texts(artists, R.id.shop_artist_text).get(1);
        row(artists, 1).findViewById(R.id.shop_artist_button).performClick();
        Fragment artist = current(main);
        assertTrue(artist instanceof ArtistFragment);
        assertEquals(name, ((TextView) artist.getView().findViewById(R.id.category_lesson_title)).getText().toString());
        RecyclerView lessons = laidOut(artist.getView(), R.id.recyclerview_card_vertical);
        assertEquals(titles(g.listLessons, l -> l.getmArtist().equals(name)), texts(lessons, R.id.shop_niveaux_cell_title));
        assertNotNull(buyCardOf(row(lessons, 1).findViewById(R.id.shop_niveaux_cell_button)));
        artist.getView().findViewById(R.id.category_back).performClick();
        // Back from the artist page restores the same shop fragment instance, still on tab 3.
        assertSame(shop, current(main));
        assertEquals(3, shop.viewPager.getCurrentItem());

        shop.getView().findViewById(R.id.search_button_menu).performClick();
        assertNotNull(nextStarted(SearchActivity.class, 300));
    }

    @Test
    public void theArtistsPageFetchesTheArtistsItLacksAndAnArtistWithoutLessonsOpens() throws Exception {
        Global.getInstance().appContext = app();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuShopTabLayoutFragment shop = openShop(main);
        // The activity is built directly here, and the test waits up to 20000 for the artists tab
        // to reach 25 rows and for the lessons to be loaded.
        assertTrue(waitUntil(() -> page(shop, 3).getAdapter().getItemCount() == 25 && !Global.getInstance().listLessons.isEmpty(), 20000));

        // With the lesson list emptied, the artist has no lessons, yet its page must still open
        // with its name.
        Global.getInstance().listLessons.clear();
        RecyclerView artists = page(shop, 3);
        String name = texts(artists, R.id.shop_artist_text).get(0);
        row(artists, 0).findViewById(R.id.shop_artist_button).performClick();
        Fragment artist = current(main);
        assertEquals(name, ((TextView) artist.getView().findViewById(R.id.category_lesson_title)).getText().toString());
    }

    @Test
    public void lessonsWithTheSameIdAndTitleAreEqual() {
        // The two lessons differ in every argument except id and title. new String gives a
        // separate id instance, so equals cannot be passing on reference identity.
        assertEquals(new LessonInfoApi_S(new String("creep"), "Creep", "A", 1, 0, null, null, null, 1),
                new LessonInfoApi_S(new String("creep"), "Creep", "B", 2, 5, null, null, null, 2));
    }

    @Test
    public void genreGridsOfHomeAndShopOpenTheGenresLessons() throws Exception {
        MainActivity main = startMain();
        List<LessonInfoApi_S> all = Global.getInstance().listLessons;

        // The home fragment is current at start; its first genre button must open the genre titled
        // "Basics" with the lessons in category "20".
        laidOut(current(main).getView(), R.id.recyclerview_main).findViewById(R.id.shop_genres_button).performClick();
        Fragment genre = current(main);
        assertTrue(genre instanceof GenreFragment);
        assertEquals("Basics", ((TextView) genre.getView().findViewById(R.id.category_lesson_title)).getText().toString());
        assertEquals(titles(all, l -> l.getmCategories().contains("20")), texts(laidOut(genre.getView(), R.id.recyclerview_card_vertical), R.id.shop_niveaux_cell_title));
        genre.getView().findViewById(R.id.category_back).performClick();
        assertTrue(current(main) instanceof HomeFragment);

        MenuShopTabLayoutFragment shop = openShop(main);
        RecyclerView grid = page(shop, 4);
        // The Blues tile is found by its text, so the tile order can change without breaking the
        // test.
        int blues = texts(grid, R.id.shop_genres_text).indexOf("Blues");
        row(grid, blues).findViewById(R.id.shop_genres_button).performClick();
        genre = current(main);
        RecyclerView lessons = laidOut(genre.getView(), R.id.recyclerview_card_vertical);
        List<LessonInfoApi_S> inBlues = all.stream().filter(l -> l.getmCategories().contains("1")).collect(Collectors.toList());
        assertEquals(titles(inBlues, l -> true), texts(lessons, R.id.shop_niveaux_cell_title));
        // Row 1 is the first lesson after the header, so it must open the first Blues lesson.
        assertEquals(inBlues.get(0).getmId(), buyCardOf(row(lessons, 1).findViewById(R.id.shop_niveaux_cell_button)));
        genre.getView().findViewById(R.id.category_back).performClick();
        assertSame(shop, current(main));
        assertEquals(4, shop.viewPager.getCurrentItem());
    }

    @Test
    public void topIsTheBestSellersNewsTheNewestAndLevelTabsTheirLevelOffline() throws Exception {
        MainActivity main = startMain();
        MenuShopTabLayoutFragment shop = openShop(main);
        List<LessonInfoApi_S> all = Global.getInstance().listLessons;

        List<LessonInfoApi_S> bySales = new ArrayList<>(all);
        // Sales descending, so the top tab must hold the first 25 of this order; for example the
        // 25th row opens bySales.get(24).
        bySales.sort(Comparator.comparingInt(LessonInfoApi_S::getmSales).reversed());
        RecyclerView top = page(shop, 1);
        assertEquals(25, top.getAdapter().getItemCount());
        assertEquals(titles(bySales.subList(0, 25), l -> true), titles(Global.getInstance().listShopTop, l -> true));
        assertEquals(bySales.get(24).getmId(), buyCardOf(row(top, 24).findViewById(R.id.shop_new_cardview_item)));

        List<LessonInfoApi_S> byDate = new ArrayList<>(all);
        byDate.sort(Comparator.comparing(LessonInfoApi_S::getmRelease).reversed());
        // The news tab lists every lesson, newest first.
        assertEquals(all.size(), page(shop, 0).getAdapter().getItemCount());
        assertEquals(titles(byDate, l -> true), titles(Global.getInstance().listShopNouveaute, l -> true));

        RecyclerView levels = page(shop, 2);
        View tabs = levels.getRootView();
        // The buttons are tapped out of level order, paired with levels 2, 1, 3 and 0, so each tab
        // must filter by its own level rather than by the order it was shown.
        int[] buttons = {R.id.LessonMedium, R.id.LessonEasy, R.id.LessonHard, R.id.beginnerLesson};
        int[] level = {2, 1, 3, 0};
        for (int i = 0; i < buttons.length; i++) {
            int k = level[i];
            tabs.findViewById(buttons[i]).performClick();
            List<String> expected = titles(all, l -> l.getmLevel() == k);
            // A non-empty expectation keeps the comparison from passing on two empty lists.
            assertFalse(expected.isEmpty());
            assertEquals(expected, texts(laidOut(levels, R.id.recyclerview_card_vertical), R.id.shop_niveaux_cell_title));
        }

        // Offline, taps on level and top rows start no buy card, so buyCardOf returns null.
        Global.getInstance().setIsConnected(false);
        assertNull(buyCardOf(row(levels, 1).findViewById(R.id.shop_niveaux_cell_button)));
        assertNull(buyCardOf(row(top, 1).findViewById(R.id.shop_new_cardview_item)));
    }
}
