/*
 * Shows search results in a RecyclerView through SortedListAdapter, drawing each Search_S row as
 * one of three panels: a lesson cell, an artist cell or a separator header. onCreateViewHolder
 * inflates the row binding and wraps it in a SearchViewHolder that carries the click listener. The
 * library orders rows with the given comparator and uses areItemsTheSame and
 * areItemContentsTheSame to work out which rows moved or changed. onBindViewHolder lets the
 * superclass bind the item first, then switches panel visibility and fills in text and images.
 * Lesson thumbnails go through a Handle_Glide_S job posted to the search activity's handler
 * thread, while artist avatars are loaded with Glide directly.
 */
package com.zalnenex.guitar.android.app.search;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Structure.Handle_Glide_S;
import com.zalnenex.guitar.android.app.databinding.SearchItemBinding;
import com.zalnenex.guitar.android.app.search.structure.Search_S;
import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;

import java.util.Comparator;
import java.util.List;

public class SearchAdapter extends SortedListAdapter<Search_S>
{
    /**
     * Callback given to every row's binding, so that a tap on a row can report its Search_S.
     */
    public interface Listener
    {
        void onExampleModelClicked(Search_S item);
    }

    private final Listener mListener;
    /**
     * Kept so image jobs can be tied to this list; it is passed to Global.positionAdapter and to
     * each Handle_Glide_S.
     */
    private RecyclerView mRecyclerView;

    private String TAG = "SearchAdapter";

    LessonInfoApi_S data;

    /**
     * The comparator decides the row order, and the Search_S class token lets the superclass build
     * a sorted list of that type.
     */
    public SearchAdapter(Context context, RecyclerView recyclerView, Comparator<Search_S> comparator, Listener listener)
    {
        super(context, Search_S.class, comparator);
        mListener = listener;
        mRecyclerView = recyclerView;
    }

    @Override
    protected ViewHolder<? extends Search_S> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType)
    {
        final SearchItemBinding binding = SearchItemBinding.inflate(inflater, parent, false);
        return new SearchViewHolder(binding, mListener);
    }

    @Override
    protected boolean areItemsTheSame(Search_S item1, Search_S item2)
    {
        // Identity is the numeric id alone, so two rows with the same id count as one item even
        // when their content differs; content is then checked by areItemContentsTheSame.
        return item1.getId() == item2.getId();
    }

    @Override
    protected boolean areItemContentsTheSame(Search_S item1, Search_S item2)
    {
        // Delegates to Search_S.equals, which compares only id and code, so a change only in
        // lesson, artist or separator is not seen as a content change.
        return item1.equals(item2);
    }

    @Override
    public void onBindViewHolder(final ViewHolder<? extends Search_S> holder, int viewType,  List<Object> payloads)
    {
        // The superclass call must come first: it runs performBind on the holder, which sets the
        // item that getCurrentItem returns below.
        super.onBindViewHolder(holder, viewType, payloads);
        Log.e(TAG, "je suis dans le onVindView Holder");

        // The panel is chosen by the first non-null field in the order lesson, separator, artist,
        // so an item with a lesson is drawn as a lesson even if it also has an artist or a
        // separator.
        if (holder.getCurrentItem().getLesson() != null)
        {
            ((LinearLayout) holder.itemView.findViewById(R.id.search_niveaux_cell_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) holder.itemView.findViewById(R.id.search_shop_artist_button)).setVisibility(View.GONE);
            ((LinearLayout) holder.itemView.findViewById(R.id.search_separator)).setVisibility(View.GONE);

            ((TextView) holder.itemView.findViewById(R.id.search_niveaux_cell_title)).setText(holder.getCurrentItem().getLesson().getmTitle());
            ((TextView) holder.itemView.findViewById(R.id.search_niveaux_cell_artist)).setText(holder.getCurrentItem().getLesson().getmArtist());

            Log.d(TAG, "lesson: " + holder.getCurrentItem().getLesson().getmTitle());

            String url = "https://" + Global.getInstance().locationUrl + "/asset/com.coachguitar."
                    + holder.getCurrentItem().getLesson().getmId() + "@2x.png";

            try {
                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.search_niveaux_cell_image);

                // The placeholder is set at once so that a recycled row does not keep the previous
                // lesson's picture until the new one arrives.
                imageView.setImageResource(R.drawable.square_defaut);

                Global.getInstance().positionAdapter(mRecyclerView);

                // Get url of img and the specific imageView to which set the image.
                Handle_Glide_S handle_glide = new Handle_Glide_S(Global.getInstance().searchActivity,
                        url, R.drawable.square_defaut, imageView);
                // The holder's adapter position at bind time is stored with the job, together with
                // the RecyclerView.
                handle_glide.setmCurrentPosition(holder.getAdapterPosition());
                handle_glide.setRv(mRecyclerView);

                Global.getInstance().sendGlideToHandlerThread(handle_glide, Global.getInstance().searchActivity,
                                            Global.getInstance().searchActivity.mHandlerThread);

            } catch (Exception e) {
                // Any failure while setting up the image job is only logged; the row keeps the
                // placeholder and binding carries on with the level icon.
                Log.d(TAG, "exception: " + e.toString());
            }

            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.search_niveaux_cell_level);
            // Defaults to the beginner icon so that levels outside 0 to 3 keep it; for example,
            // level 2 switches to difficulty_level_2 and level 5 stays on beginner.
            imageView.setImageResource(R.drawable.difficulty_beginner);
            switch (holder.getCurrentItem().getLesson().getmLevel()) {
                case 0:
                    imageView.setImageResource(R.drawable.difficulty_beginner);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.difficulty_level_1);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.difficulty_level_2);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.difficulty_level_3);
                    break;
            }
        }
        else if (holder.getCurrentItem().getSeparator() != null)
        {
            ((LinearLayout) holder.itemView.findViewById(R.id.search_niveaux_cell_button)).setVisibility(View.GONE);
            ((LinearLayout) holder.itemView.findViewById(R.id.search_shop_artist_button)).setVisibility(View.GONE);
            ((LinearLayout) holder.itemView.findViewById(R.id.search_separator)).setVisibility(View.VISIBLE);

            ((TextView) holder.itemView.findViewById(R.id.text_separator_search)).setText(holder.getCurrentItem().getSeparator());
        }
        else if (holder.getCurrentItem().getArtist() != null)
        {
            Log.d(TAG, "Test: artist");

            ((LinearLayout) holder.itemView.findViewById(R.id.search_niveaux_cell_button)).setVisibility(View.GONE);
            ((LinearLayout) holder.itemView.findViewById(R.id.search_shop_artist_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) holder.itemView.findViewById(R.id.search_separator)).setVisibility(View.GONE);

            ((TextView) holder.itemView.findViewById(R.id.search_shop_artist_text)).setText(holder.getCurrentItem().getArtist().getmArtist());

            ImageView artistAvatar = (ImageView) holder.itemView.findViewById(R.id.search_shop_artist_image);

            // The default avatar shows at once and is also given to Glide below as its placeholder
            // and error image.
            artistAvatar.setImageResource(R.drawable.artiste_avatar_defaut);

            // The background step does nothing and returns an empty string, so the Glide request
            // runs in onPostExecute on the main thread after this bind has returned.
            new AsyncTask<Void, Void, String>()
            {
                @Override
                protected String doInBackground(Void... voids)
                {
                    return "";
                }

                @Override
                protected void onPostExecute(String s)
                {
                    // Any exception while building the URL or the request is logged, and the
                    // default avatar stays in place.
                    try {
                        // Get Url
                        String url = "https://" + Global.getInstance().locationUrl + "/asset/" + holder.getCurrentItem().getArtist().getmAvatar();
                        Glide.with(Global.getInstance().appContext)
                                .load(url)
                                .error(R.drawable.artiste_avatar_defaut)
                                .placeholder(R.drawable.artiste_avatar_defaut)
                                .into((ImageView) holder.itemView.findViewById(R.id.search_shop_artist_image));

                    }
                    catch (Exception e) {
                        Log.d(TAG, "ERROR : " + e.toString());
                    }

                    Log.d(TAG, "thumbnail test");
                }
            }.execute(null, null, null);

        }
        else
        {
            ((LinearLayout) holder.itemView.findViewById(R.id.search_niveaux_cell_button)).setVisibility(View.GONE);
            ((LinearLayout) holder.itemView.findViewById(R.id.search_shop_artist_button)).setVisibility(View.GONE);
            ((LinearLayout) holder.itemView.findViewById(R.id.search_separator)).setVisibility(View.GONE);
        }
    }
}
