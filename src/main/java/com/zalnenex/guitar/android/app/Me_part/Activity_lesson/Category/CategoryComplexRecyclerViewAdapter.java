/*
 * Shows a mixed list of lesson category chips, level rows and separator lines in a RecyclerView,
 * built from a caller-supplied list of objects. getItemViewType chooses a row type for each entry.
 * onCreateViewHolder inflates the matching layout and holder for that type, and onBindViewHolder
 * hands the holder to a configure method that fills it from the same list entry. Category names
 * come from the shared DataLesson category array. Level labels come from string resources read
 * through the Global application context. The IsBuyCard flag set at construction switches category
 * chips to a grey style.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Category;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.DataLesson;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Home_Part.FeaturedArtistHomeAdapter;
import com.zalnenex.guitar.android.app.Home_Part.HomeFragment;
import com.zalnenex.guitar.android.app.Home_Part.Line;
import com.zalnenex.guitar.android.app.Home_Part.MainSliderAdapter;
import com.zalnenex.guitar.android.app.Home_Part.SliderAdapter;
import com.zalnenex.guitar.android.app.Home_Part.TitleHome;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Category.Structure.IsCategory_Level_S;
import com.zalnenex.guitar.android.app.R;

import java.util.List;

public class CategoryComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HomeFragment mHome;
    private SliderAdapter adapter;
    private MainSliderAdapter adapter_main_slide;
    private FeaturedArtistHomeAdapter adapterArtist;
    String TAG = "categoryComplexRecycler";
    /**
     * Held by reference, not copied, so any change the caller makes shows up on the next bind;
     * RecyclerView still needs a notify call to redraw.
     */
    private List<Object> items;
    private Context mContext;
    boolean IsBuyCard = false;
    int i = 0;

    public CategoryComplexRecyclerViewAdapter(List<Object> items, Context mContext, boolean IsBuyCard) {
        this.items = items;
        this.mContext = mContext;
        this.IsBuyCard = IsBuyCard;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * These codes link getItemViewType to the switches in onCreateViewHolder and onBindViewHolder,
     * so the three places must stay in step.
     */
    private final int CATEGORY = 0, SEPARATOR = 1, LEVEL = 2;

    /**
     * The type comes from the entry's class and flag: an IsCategory_Level_S with a true flag gives
     * CATEGORY, one with a false flag gives LEVEL, and the exact string "separator" gives
     * SEPARATOR.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof IsCategory_Level_S) {
            if (((IsCategory_Level_S) items.get(position)).getCategory()) {
                Log.d(TAG, "category");
                return CATEGORY;
            } else {
                Log.d(TAG, "Level");
                return LEVEL;
            }
        } else if (items.get(position).equals("separator")) {
            Log.d(TAG, "separator");
            return SEPARATOR;
        }
        // Any other entry, such as a plain string, falls through to -1, which the default branches
        // render as a simple text row.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1;
        // Each type gets its own layout, so a holder is only reused for entries of the same type
        // and the casts in onBindViewHolder hold.
        switch (viewType) {
            case CATEGORY:
                v1 = inflater.inflate(R.layout.lesson_category_type, parent, false);
                viewHolder = new CategoryLessonType(v1);
                break;
            case SEPARATOR:
                v1 = inflater.inflate(R.layout.lesson_category_separator, parent, false);
                viewHolder = new Line(v1);
                break;
            case LEVEL:
                v1 = inflater.inflate(R.layout.lesson_category_level, parent, false);
                viewHolder = new CategoryLessonLevel(v1);
                break;
            default:
                v1 = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                viewHolder = new TitleHome(v1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case CATEGORY:
                final CategoryLessonType viewHolderType = (CategoryLessonType) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolderType(viewHolderType, position);
                break;
            case SEPARATOR:
                Line viewHolder3 = (Line) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolder3(viewHolder3, position);
                break;
            case LEVEL:
                final CategoryLessonLevel viewHolder2 = (CategoryLessonLevel) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolder2(viewHolder2, position);
                break;
            default:
                // Type -1 rows are the plain text row that onCreateViewHolder inflates.
                ((TextView) holder.itemView).setText(items.get(position).toString());
                break;
        }
    }

    /**
     * Category entries hold a 1-based index into DataLesson's Categories array, so an mName of 1
     * shows Categories[0].
     */
    private void configureViewHolderType(final CategoryLessonType holder, final int position) {
        IsCategory_Level_S tmp = (IsCategory_Level_S) items.get(position);
        int name = tmp.getmName();
        Log.d(TAG, "tmp.getName: " + tmp.getmName());
        Log.d(TAG, "category: " + DataLesson.getInstance().Categories[name - 1]);
        // The grey style is only ever applied, never reset, which is consistent because every
        // holder of this adapter shares the same flag value.
        if (IsBuyCard) {
            holder.getmButton().setBackgroundResource(R.drawable.category_grey_rectangle);
            holder.getmButton().setTextColor(mContext.getResources().getColor(R.color.buyCardText));
        }
        holder.getmButton().setText(DataLesson.getInstance().Categories[name - 1]);
        // Replaces any listener left on a recycled holder; for now the click only writes a log
        // line.
        holder.getmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "clickCategory");
            }
        });
    }

    /**
     * Level entries hold a level code instead: 0 to 3 pick a label and difficulty drawable, and -1
     * hides the row's button.
     */
    private void configureViewHolder2(final CategoryLessonLevel holder2, int position) {
        IsCategory_Level_S tmp = (IsCategory_Level_S) items.get(position);
        int name = tmp.getmName();
        String text = "";
        int image = R.drawable.difficulty_beginner;
        // -1 marks a row with no level: its button is hidden instead of filled, and shown again
        // for a level.
        if (name != -1) {
            holder2.getmButton().setVisibility(View.VISIBLE);
            // The code maps straight to the artwork, for example 2 gives the Medium string with
            // difficulty_level_2.
            switch (name) {
                case 0:
                    text = Global.getInstance().appContext.getResources().getString(R.string._Beginner);
                    image = R.drawable.difficulty_beginner;
                    break;
                case 1:
                    text = Global.getInstance().appContext.getResources().getString(R.string._Easy);
                    image = R.drawable.difficulty_level_1;
                    break;
                case 2:
                    text = Global.getInstance().appContext.getResources().getString(R.string._Medium);
                    image = R.drawable.difficulty_level_2;
                    break;
                case 3:
                    text = Global.getInstance().appContext.getResources().getString(R.string._Advanced);
                    image = R.drawable.difficulty_level_3;
                    break;
                // Any other non-negative code shows the dashed-line image with empty text, because
                // text keeps its "" start value.
                default:
                    image = R.drawable.bitmap_dashedline;
                    break;
            }
            holder2.getmImage().setImageResource(image);
            Log.d(TAG, "tmp.getLevel: " + tmp.getmName());
            holder2.getmText().setText(text);
        }
        else {
            holder2.getmButton().setVisibility(View.GONE);
        }
    }

    private void configureViewHolder3(final Line holder3, int position) {

    }

}
