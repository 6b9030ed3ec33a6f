/*
 * Tests the search screen opened from the shop's search button. Typed queries filter lessons by
 * title or tag and artists by name. The results are shown under "Title" and "Artist" separator
 * rows, and tapping a row opens a buy card or an artist page. Shop helpers come in through the
 * static import of ShopJobTest. rows() turns each row into one string, so a whole result list can
 * be compared in one assertion.
 */
package com.zalnenex.guitar.android.app;

import static com.zalnenex.guitar.android.app.ShopJobTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Menu_Part.Artist_Part.ArtistFragment;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchJobTest extends AppTest {

    static SearchActivity openSearch() throws InterruptedException {
        openShop(startMain()).getView().findViewById(R.id.search_button_menu).performClick();
        // The tap only records the start intent; the test builds the activity from that recorded
        // intent itself.
        return Robolectric.buildActivity(SearchActivity.class, nextStarted(SearchActivity.class, 300)).setup().get();
    }

    static RecyclerView results(SearchActivity search) {
        return laidOut(search.getWindow().getDecorView(), R.id.recyclerview_card_vertical_search);
    }

    static void type(SearchActivity search, String query) throws InterruptedException {
        search.searchView.setQuery(query, false);
        // Queries of one character or none are expected to produce no rows, so waiting for results
        // is limited to longer queries; otherwise the wait would fail.
        if (query.length() > 1)
            assertTrue(waitUntil(() -> results(search).getAdapter().getItemCount() > 0, 5000));
    }

    /** The rows shown: "[separator]", a lesson title, or "@artist". */
    static List<String> rows(SearchActivity search) {
        RecyclerView rv = results(search);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            // A row's kind is read from which block is visible, separator first; a row with none
            // of the three visible adds nothing.
            if (r.findViewById(R.id.search_separator).getVisibility() == View.VISIBLE)
                out.add("[" + ((TextView) r.findViewById(R.id.text_separator_search)).getText() + "]");
            else if (r.findViewById(R.id.search_niveaux_cell_button).getVisibility() == View.VISIBLE)
                out.add(((TextView) r.findViewById(R.id.search_niveaux_cell_title)).getText().toString());
            else if (r.findViewById(R.id.search_shop_artist_button).getVisibility() == View.VISIBLE)
                out.add("@" + ((TextView) r.findViewById(R.id.search_shop_artist_text)).getText());
        }
        return out;
    }

    @Test
    public void searchFromTheShopOpensBuyCardsAndArtistPages() throws Exception {
        SearchActivity search = openSearch();
        type(search, "blues");
        List<String> rows = rows(search);
        assertEquals("[Title]", rows.get(0));
        // Row 0 is the Title separator, so row 1 is the first lesson; its id is looked up by title
        // in the global list and compared with the buy card the row opens.
        String id = Global.getInstance().listLessons.stream().filter(l -> l.getmTitle().equals(rows.get(1))).findFirst().get().getmId();
        assertEquals(id, buyCardOf(row(results(search), 1)));

        type(search, "cass");
        // "cass" matches no lesson, so the Title separator is followed directly by the Artist
        // separator and one artist row.
        assertEquals(Arrays.asList("[Title]", "[Artist]", "@Cass Whitlow"), rows(search));
        row(results(search), 2).performClick();
        idle();
        Fragment artist = search.getSupportFragmentManager().findFragmentById(R.id.frame_container_search);
        assertTrue(artist instanceof ArtistFragment);
        assertEquals(titles(Global.getInstance().listLessons, l -> l.getmArtist().equals("Cass Whitlow")),
                texts(laidOut(artist.getView(), R.id.recyclerview_card_vertical), R.id.shop_niveaux_cell_title));

        // The first back removes the artist fragment and shows the action bar again without
        // leaving; the second back finishes.
        search.onBackPressed();
        idle();
        assertNull(search.getSupportFragmentManager().findFragmentById(R.id.frame_container_search));
        assertTrue(search.getSupportActionBar().isShowing());
        assertFalse(search.isFinishing());
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    @Test
    public void filterMatchesTitlesTagsAndArtistNamesAndShortQueriesShowTheEmptyState() throws Exception {
        SearchActivity search = openSearch();
        View nothing = search.findViewById(R.id.search_nothing);
        List<List<String>> shown = new ArrayList<>();
        // "BLUES" checks case folding, "ro" is the shortest query that searches, and "zzzz" shows
        // that the separators stay with no matches while the empty view stays hidden.
        for (String query : new String[]{"BLUES", "ro", "zzzz"}) {
            String q = query.toLowerCase();
            List<String> expected = new ArrayList<>();
            expected.add("[Title]");
            // The expected rows are rebuilt from the same global data: lessons whose title or any
            // tag contains the query, then matching artist names, each sorted case-insensitively.
            Global.getInstance().listLessons.stream()
                    .filter(l -> l.getmTitle().toLowerCase().contains(q) || l.getmTag().stream().anyMatch(t -> t.toLowerCase().contains(q)))
                    .map(LessonInfoApi_S::getmTitle).sorted(String.CASE_INSENSITIVE_ORDER).forEach(expected::add);
            expected.add("[Artist]");
            Global.getInstance().listArtist.stream().map(a -> a.getmArtist()).filter(a -> a.toLowerCase().contains(q))
                    .sorted(String.CASE_INSENSITIVE_ORDER).forEach(a -> expected.add("@" + a));
            type(search, query);
            shown.add(rows(search));
            assertEquals(query, expected, shown.get(shown.size() - 1));
            assertEquals(View.GONE, nothing.getVisibility());
        }
        // Two concrete titles are pinned so the check does not only compare the search with a copy
        // of its own rule.
        assertTrue(shown.get(0).containsAll(Arrays.asList("Blues Basics For Beginners", "Runaway Joe")));

        // A one-letter query and an empty one both clear the list and show the empty view.
        for (String query : new String[]{"r", ""}) {
            type(search, query);
            assertEquals(0, results(search).getAdapter().getItemCount());
            assertEquals(View.VISIBLE, nothing.getVisibility());
        }
    }
}
