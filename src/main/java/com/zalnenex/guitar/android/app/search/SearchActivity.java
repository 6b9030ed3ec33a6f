/*
 * Runs the search screen: a toolbar SearchView whose text changes drive case-insensitive filtering
 * of lesson titles, lesson tags and artist names. Lessons and artists are taken from the Global
 * singleton in onCreate. Each query of two or more characters is filtered and sorted on an
 * AsyncTask, and the flat list of Search_S rows is pushed into the SearchAdapter on the main
 * thread. That list has a Title separator, the matching lessons, an Artist separator and the
 * matching artists. Tapping a lesson row opens BuyCardMainActivity, and tapping an artist row
 * shows an ArtistFragment in this screen. onStart/onStop create and stop a background handler
 * thread whose messages are forwarded to a main-thread handler through publishToUiThread.
 */
package com.zalnenex.guitar.android.app.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplitude.api.Amplitude;
import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.HideShowScrollListener;
import com.zalnenex.guitar.android.app.Menu_Part.Artist_Part.ArtistFragment;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.Artist_S;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.UiThreadCallback;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_HandlerThread.CustomHandlerThread;
import com.zalnenex.guitar.android.app.databinding.MySearchViewBinding;
import com.zalnenex.guitar.android.app.search.structure.Search_S;
import com.zalnenex.guitar.android.app.util.SpinnerDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


public class SearchActivity extends AppCompatActivity implements
        SearchView.OnQueryTextListener, UiThreadCallback {

    private ListView listView;
    // Views:
    Toolbar toolbar;
    private static final String TAG = "SearchActivity";
    public CustomHandlerThread mHandlerThread;         // our second thread
    private Global.UiHandler mUiHandler;  // Handler bound to the main thread (UI thread)
    public SearchView searchView;
    public MenuItem searchViewItem;

    /**
     * Lessons searched by filter, built in onCreate from Global.listLessons.
     */
    private List<LessonInfoApi_S> mModels;
    private List<LessonInfoApi_S> mModelsTag;
    /**
     * Artists searched by filterArtist, built in onCreate from Global.listArtist.
     */
    private List<Artist_S> mModelsArtist;
    private List<Search_S> listFinal;

    private MySearchViewBinding mBinding;
    private SearchAdapter mAdapter;

    View rootView;

    public SpinnerDialogFragment spinnerDialogFragment;

    /**
     * Returns 0 for every pair, so it treats all rows as equal and adds no ordering of its own;
     * the row order comes from the lists built and sorted in onQueryTextChange.
     */
    private static final Comparator<Search_S> ALPHABETICAL_COMPARATOR = new Comparator<Search_S>() {
        @Override
        public int compare(Search_S a, Search_S b) {
            return 0;
        }
    };

    /*
     *
     *
     * Inflate Option Menu for Search View in Action Bar
     *
     *
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Puts the SearchView into the action bar and makes this activity receive its text
        // changes, with white text and hint on the search field.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);

        searchView.setQueryHint(this.getString(R.string.Search_a_title_or_an_artist));
        searchView.requestFocus();

        EditText searchET = (EditText) searchView.findViewById(R.id.search_src_text);
        searchET.setTextColor(getResources().getColor(R.color.white));
        searchET.setHintTextColor(getResources().getColor(R.color.white));
        // Setting both flags keeps the field expanded, so the user can type at once without
        // tapping the search icon first.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        return true;
    }

    /*
     *
     *
     * onQueryTextChange listener for search view
     *
     *
     */

    public boolean onQueryTextChange(final String query) {
        // Called on each edit of the search text. It clears the current results at once, so stale
        // rows never stay visible while a new search runs in the background.
        Log.d(TAG, "onQueryTextChange");

        // Only queries of two or more characters are searched. For example, "a" falls to the else
        // branch and shows the empty-state view, while "ab" starts a search.
        if (query.length() > 1 )
        {

            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);

            // Any exception here, such as a null main activity in Global, is only logged, so these
            // special queries can never stop the search below from running.
            try {
                if (query.contentEquals("42")) {
                    searchView.setQueryHint("Bastien");
                } else if (query.contentEquals("666")) {

                    Global.getInstance().mainActivity.bottomNavigation.setAccentColor(Color.parseColor("#8A0707"));
                    Global.getInstance().mainActivity.bottomNavigation.setInactiveColor(Color.parseColor("#000000"));

                } else if (query.contentEquals("satan")) {

                    Global.getInstance().mainActivity.bottomNavigation.setAccentColor(Color.parseColor("#8A0707"));
                    Global.getInstance().mainActivity.bottomNavigation.setInactiveColor(Color.parseColor("#000000"));

                }
            } catch (Exception e) {
                Log.d(TAG, "error easter egg: " + e.toString());
            }

            if (query.contentEquals(""))
            {
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.search_nothing);
                layout.setVisibility(View.VISIBLE);

                RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerview_card_vertical_search);
                rv.setVisibility(View.GONE);

                rv.addOnScrollListener(new HideShowScrollListener() {
                    @Override
                    public void onHide() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }

                    @Override
                    public void onShow() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        searchView.requestFocus();
                        imm.showSoftInput(searchView, 0);
                    }
                });

                List<Search_S> list = new ArrayList<>();
                mAdapter.edit().replaceAll(list).commit();
                mBinding.recyclerviewCardVerticalSearch.scrollToPosition(0);

            } else {
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.search_nothing);
                layout.setVisibility(View.GONE);

                RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerview_card_vertical_search);
                rv.setVisibility(View.VISIBLE);

                // Empties the adapter and scrolls to the top before the background task starts, so
                // the previous query's rows are gone while filtering runs.
                List<Search_S> list = new ArrayList<>();
                mAdapter.edit().replaceAll(list).commit();
                mBinding.recyclerviewCardVerticalSearch.scrollToPosition(0);


                // Filtering and sorting run off the main thread; execute uses AsyncTask's default
                // serial executor, so tasks from successive keystrokes run one at a time in the
                // order typed.
                new AsyncTask<Void, Void, ArrayList<Search_S>>() {
                    @Override
                    protected ArrayList<Search_S> doInBackground(Void... voids) {
                        Log.d(TAG, "test : " + query);
                        // Reads mModels from the background thread; the list is filled once in
                        // onCreate, before any query can arrive.
                        List<LessonInfoApi_S> filtered = filter(mModels, query);

                        // Sorts the matched lessons by title, ignoring case.
                        Collections.sort(filtered, new Comparator() {

                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return ((LessonInfoApi_S) lhs).getmTitle().compareToIgnoreCase(((LessonInfoApi_S) rhs).getmTitle());
                            }
                        });


                        // * Separator Titles *\\
                        ArrayList<Search_S> listFinals = new ArrayList<>();
                        // Row numbers are assigned in order. With 2 matching lessons and 1
                        // matching artist: Title separator 0, lessons 1 and 2, Artist separator 3,
                        // the artist 4.
                        listFinals.add(new Search_S(null, null, getString(R.string.Title), 0));
                        int i = 1;

                        for (int count = 0; count < filtered.size(); count++) {
                            listFinals.add(new Search_S(filtered.get(count), null, null, i));
                            i++;
                        }

                        // The Artist separator is added even when no lessons matched, so both
                        // headers always appear in the results.
                        listFinals.add(new Search_S(null, null, getString(R.string.Artist), i));

                        // The extra increment after the Artist header makes the first artist's
                        // number one past the header's.
                        List<Artist_S> filteredArtist = filterArtist(mModelsArtist, query);
                        i++;

                        for (int counter = 0; counter < filteredArtist.size(); counter++)
                            Log.d(TAG, "filteredartist avant: " + filteredArtist.get(counter).getmArtist());
                        // Sorts the matched artists by name, ignoring case, like the lessons
                        // above.
                        Collections.sort(filteredArtist, new Comparator() {

                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return ((Artist_S) lhs).getmArtist().compareToIgnoreCase(((Artist_S) rhs).getmArtist());
                            }
                        });

                        for (int count = 0; count < filteredArtist.size(); count++)
                            Log.d(TAG, "filteredartist après: " + filteredArtist.get(count).getmArtist());

                        for (int c = 0; c < filteredArtist.size(); c++) {
                            listFinals.add(new Search_S(null, filteredArtist.get(c), null, i));
                            i++;
                        }

                        Log.d(TAG, "listFinals size: " + listFinals.size());
                        for (int count = 0; count < listFinals.size(); count++) {
                            if (listFinals.get(count).getLesson() != null)
                                Log.d(TAG, "listFinal: " + listFinals.get(count).getLesson().getmTitle());
                            if (listFinals.get(count).getSeparator() != null)
                                Log.d(TAG, "listFinal: " + listFinals.get(count).getSeparator());
                            if (listFinals.get(count).getArtist() != null)
                                Log.d(TAG, "listFinal: " + listFinals.get(count).getArtist().getmArtist());

                        }

                        return listFinals;
                    }

                    @Override
                    protected void onPostExecute(ArrayList<Search_S> listFinals) {
                        // Runs on the main thread and replaces all adapter contents with the
                        // finished list, then scrolls back to the first row.
                        mAdapter.edit().replaceAll(listFinals).commit();
                        mBinding.recyclerviewCardVerticalSearch.scrollToPosition(0);

                    }
                }.execute(null, null, null);
            }
        }
        else
        {
            // For a query of zero or one characters, clears the results and shows the empty-state
            // view.
            List<Search_S> list = new ArrayList<>();
            mAdapter.edit().replaceAll(list).commit();
            mBinding.recyclerviewCardVerticalSearch.scrollToPosition(0);

            final RelativeLayout layout = (RelativeLayout) findViewById(R.id.search_nothing);
            layout.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView perform its default submit action; results already
        // follow each text change.
        return false;
    }

    private static List<LessonInfoApi_S> filter(List<LessonInfoApi_S> models, String query) {
        // Returns each lesson whose lower-cased title or any lower-cased tag contains the
        // lower-cased query, keeping the order of models, and adds each lesson at most once.
        Log.d(TAG, "filter");

        // Only queries of four or more characters are logged to Amplitude as an "A_SEARCH" event;
        // a JSONException while building the properties is ignored and the event is still sent.
        if (query.length() > 3)
        {
            JSONObject eventProperties = new JSONObject();
            try {
                eventProperties.put("P_RESULT_SEARCH", query);
            } catch (JSONException e) {
            }

            Amplitude.getInstance()
                    .logEvent("A_SEARCH", eventProperties);
        }

        final String lowerCaseQuery = query.toLowerCase();
        final List<LessonInfoApi_S> filteredModelList = new ArrayList<>();
        for (LessonInfoApi_S model : models) {
            final String text = model.getmTitle().toLowerCase();
            Log.d(TAG, "text: " + text + " lowerCaseQuery: " + lowerCaseQuery);
            boolean checker = false;
            // A title match adds the lesson and sets checker, so no tag match can add the same
            // lesson a second time.
            if (text.contains(lowerCaseQuery)) {
                Log.d(TAG, "text: " + text);
                checker = true;
                filteredModelList.add(model);
            }
            for (int count = 0; count < model.getmTag().size(); count++) {
                final String text2 = model.getmTag().get(count).toLowerCase();
                Log.d(TAG, "text2: " + text2 + "lower case: " + lowerCaseQuery);

                // Example with query "blu": a lesson titled "Intro" with tags ["Rock", "Blues"] is
                // added when the second tag is checked. A lesson titled "Blue Sky" was already
                // added by its title and is skipped here.
                if (text2.contains(lowerCaseQuery)) {
                    Log.d(TAG, "text2 add: " + text2);
                    if (checker == false)
                    {
                        filteredModelList.add(model);
                        // Setting count to the tag count ends the loop after the first tag that
                        // matches, so a lesson with several matching tags is added once.
                        count = model.getmTag().size();
                    }

                }

            }
        }
        return filteredModelList;
    }

    private static List<Artist_S> filterArtist(List<Artist_S> mArtist, String query) {
        Log.d(TAG, "filter");

        // Same lower-case containment test as filter, applied to artist names only; artists have
        // no tags and no analytics event.
        final String lowerCaseQuery = query.toLowerCase();
        final List<Artist_S> filteredModelList = new ArrayList<>();
        Log.d(TAG, "mArtist: " + mArtist.size());
        for (Artist_S model : mArtist) {
            final String text = model.getmArtist().toLowerCase();
            Log.d(TAG, "text Art: " + text + " lowerCaseQuery: " + lowerCaseQuery);
            if (text.contains(lowerCaseQuery)) {
                Log.d(TAG, "textArt add: " + text + "----------------------------------");
                filteredModelList.add(model);

            }
        }
        for (int i = 0; i < filteredModelList.size(); i++)
            Log.d(TAG, "list artist: " + filteredModelList.get(i).getmArtist());
        return filteredModelList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout through data binding; mBinding gives access to the result
        // RecyclerView used by the adapter and by the scroll calls.
        mBinding = DataBindingUtil.setContentView(this, R.layout.my_search_view);
        Log.d(TAG, "onCreateView");

        // Marks this activity in the shared Global state and points Global at the application
        // context and at this activity.
        Global.getInstance().RefreshMainActivity = true;

        Log.d(TAG, "app context search");
        Global.getInstance().appContext = getApplicationContext();
        Global.getInstance().searchActivity = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.arrow_back_24px);

        // Wires the adapter to the result RecyclerView; the listener decides what a tapped row
        // opens from which field of the Search_S is set.
        mAdapter = new SearchAdapter(
                this,
                mBinding.recyclerviewCardVerticalSearch,
                ALPHABETICAL_COMPARATOR, new SearchAdapter.Listener() {
            @Override
            public void onExampleModelClicked(Search_S model) {
                // A lesson row passes the whole lesson, as a Serializable under "LESSON_ID", to
                // BuyCardMainActivity.
                if (model.getLesson() != null) {
                    Bundle bundle = new Bundle();
                    Intent intent;

                    bundle.putSerializable("LESSON_ID", model.getLesson());
                    intent = new Intent(getApplicationContext(), BuyCardMainActivity.class);
                    // The activity is started from the application context, not from this
                    // activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    getApplicationContext().startActivity(intent);
                }
                else if (model.getArtist() != null) {
                    Log.e(TAG, "je suis dans le click artist");
                    Bundle bundle = new Bundle();
                    bundle.putString("Artist", model.getArtist().getmCover());
                    bundle.putString("ArtistName", model.getArtist().getmArtist());
                    Fragment fragment = new ArtistFragment();
                    fragment.setArguments(bundle);
                    // Adding the transaction to the back stack lets the back button remove the
                    // fragment and return to the results.
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container_search, fragment).addToBackStack(null).commit();
                }
            }
        });

        mBinding.recyclerviewCardVerticalSearch.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerviewCardVerticalSearch.setAdapter(mAdapter);

        Log.d(TAG, "size listLesson: " + Global.getInstance().listLessons.size());
        // Builds the searchable lesson list by passing each entry of Global.listLessons to the
        // LessonInfoApi_S constructor.
        mModels = new ArrayList<>();
        int a = Global.getInstance().listLessons.size();
        for (int i = 0; i < a; i++)
            mModels.add(new LessonInfoApi_S(Global.getInstance().listLessons.get(i)));

        mModelsTag = new ArrayList<>();
        int b  = Global.getInstance().listLessons.size();
        for (int i = 0; i < b; i++)
            mModelsTag.add(new LessonInfoApi_S(Global.getInstance().listLessons.get(i)));

        // Builds the searchable artist list the same way from Global.listArtist.
        mModelsArtist = new ArrayList<>();
        for (int i = 0; i < Global.getInstance().listArtist.size(); i++)
            mModelsArtist.add(new Artist_S(Global.getInstance().listArtist.get(i)));

        listFinal = new ArrayList<>();

        // Unlike the per-query list, lessons here are numbered from 0, and after the loop i equals
        // the lesson count. The Artist header and every artist row all take that same number.
        listFinal.add(new Search_S(null, null, getString(R.string.Title),0));

        int i = 0;
        for (i = 0; i < mModels.size(); i++)
            listFinal.add(new Search_S( mModels.get(i), null, null, i));

        listFinal.add(new Search_S(null, null, getString(R.string.Artist),i));

        Log.d(TAG, "mModelArtist: " + mModelsArtist.size());
        Log.d(TAG, "mModelArtist origin: " + Global.getInstance().listArtist.size());

        //Adding mArtist to list
        for (int n = 0; n < mModelsArtist.size(); n++) {
            listFinal.add(new Search_S(null, mModelsArtist.get(n), null, i));
        }

        Log.d(TAG, "model size: " + mModels.size());

        // Before any query, the adapter holds a single row with no lesson, artist or separator,
        // and the empty-state view is shown.
        Search_S placeholder = new Search_S(null, null,null, 0);
        List<Search_S> list = new ArrayList<>();
        list.add(placeholder);

        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.search_nothing);
        layout.setVisibility(View.VISIBLE);

        mAdapter.edit().replaceAll(list).commit();

        // Stays true while this activity exists; onDestroy resets it.
        Global.getInstance().inSearch = true;

        Log.d(TAG, "onCreate");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Log.d(TAG, "onOptioItemSelected");
        // Returns false without calling super, so the item selection is reported as unhandled
        // here.
        return false;
    }


    public void onDestroy() {
        Log.d(TAG, "inSearch: " + Global.getInstance().inSearch);
        // Clears the flag set in onCreate before the activity is torn down.
        Global.getInstance().inSearch = false;
        super.onDestroy();
    }

    public void onBackPressed() {
        // Shows the action bar again, with no title, before the default back handling runs, which
        // pops a shown ArtistFragment or else finishes the activity.
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayShowTitleEnabled(false);
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new main-thread handler and a new background thread are created on each start, since
        // onStop quits the previous thread.
        mUiHandler = new Global.UiHandler(Looper.getMainLooper());

        // Set up the background handler thread
        mHandlerThread = new CustomHandlerThread("HandlerThread");

        // Set callback for handler thread to publish updates to Main thread's handler.
        mHandlerThread.setUiThreadCallback(this);

        // Start a handler thread to process messages.
        mHandlerThread.start();
    }

    @Override
    protected void onStop() {

        // The null check covers a stop before any onStart has created the thread; quit ends its
        // message loop and interrupt wakes it if it is blocked.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread.interrupt();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void publishToUiThread(Message msg) {
        // Messages arriving before onStart has created the UI handler are dropped.
        if (mUiHandler != null) {
            mUiHandler.sendMessage(msg);
        }
    }

    public void showDialogWithBackground(boolean bSetStartRepeat) {

        Log.i("MainActivity", "showDialogWithBackground");

        // Only one spinner dialog is kept at a time; a second call while one is shown does
        // nothing.
        if (spinnerDialogFragment != null) {
            return;
        } else {
            spinnerDialogFragment = SpinnerDialogFragment.newInstance();
            spinnerDialogFragment.setActivity(this);
            spinnerDialogFragment.show(getFragmentManager(), "dialog");
        }
    }

    public void showDialog() {
        showDialogWithBackground(false);
    }

    public void dismissDialog() {

        Log.i("MainActivity", "dismissDialog");

        if (spinnerDialogFragment == null) {
            return;
        }
        // An exception from dismiss is ignored, so the reference below is still cleared.
        try {
            spinnerDialogFragment.dismiss();
        } catch (Exception e) {

        }

        // Clearing the reference lets the next showDialogWithBackground call create and show a new
        // dialog.
        spinnerDialogFragment = null;

    }

}
