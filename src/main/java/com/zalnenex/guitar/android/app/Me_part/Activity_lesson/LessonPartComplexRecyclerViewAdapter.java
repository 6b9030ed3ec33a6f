/*
 * Maps a mixed item list onto four row kinds by each item's content: lesson info objects or
 * "LESSONINFO", header objects or "HEADER", Part_Vid_S items split by their number into part
 * titles and video rows, and any other item by its string. Binding fills only real data objects,
 * so a placeholder string leaves the inflated layout as it is. Every click goes through
 * Global.lessonActivity: the header and video rows set the file path and create the player, the
 * tab row calls addFragment, and locked demo parts open DemoFragment.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Category.CategoryComplexRecyclerViewAdapter;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Category.Structure.IsCategory_Level_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Demo.DemoFragment;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Header_Lesson_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Info_Lesson_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Lesson_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Part_Vid_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Vid_S;
import com.zalnenex.guitar.android.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lesson screen's list: lesson information, the full song / backing / tab header (full song
 * and backing only when the lesson has them), then each part: its theme title (the first Vid_S of
 * a part, number 0) and its videos. The placeholder strings "LESSONINFO", "HEADER", "TITLEPART"
 * and "PARTLESSON" keep the layouts' defaults.
 */
public class LessonPartComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "LessonPartComplexRecycl";
    /**
     * View type ids; onCreateViewHolder falls back to the PART layout for any other value.
     */
    private final int INFO = 0, HEADER = 1, TITLE = 2, PART = 3;

    /**
     * The caller's list is kept as given, not copied.
     */
    private ArrayList<Object> items;
    private Context mContext;

    public LessonPartComplexRecyclerViewAdapter(ArrayList<Object> items, Context mContext) {
        this.items = items;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Info_Lesson_S || "LESSONINFO".equals(item))
            return INFO;
        if (item instanceof Header_Lesson_S || "HEADER".equals(item))
            return HEADER;
        // The part's number decides the row: 0 is its theme title, any other number a video row.
        if (item instanceof Part_Vid_S)
            return ((Part_Vid_S) item).getmN() == 0 ? TITLE : PART;
        // Any other item, an unknown string included, becomes a PART row.
        return "TITLEPART".equals(item) ? TITLE : PART;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case INFO:
                return new LessonInformation(inflater.inflate(R.layout.lesson_information_lesson, parent, false));
            case HEADER:
                return new LessonPartHeader(inflater.inflate(R.layout.lesson_part_header, parent, false));
            case TITLE:
                return new LessonPartTitle(inflater.inflate(R.layout.lesson_part_title, parent, false));
            default:
                return new LessonPartLesson(inflater.inflate(R.layout.lesson_part_lesson, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on getItemViewType: an Info_Lesson_S always gets INFO and so a
        // LessonInformation holder, and a Header_Lesson_S always gets a LessonPartHeader.
        Object item = items.get(position);
        if (item instanceof Info_Lesson_S)
            configureInfo((LessonInformation) holder, (Info_Lesson_S) item);
        else if (item instanceof Header_Lesson_S)
            configureHeader((LessonPartHeader) holder, (Header_Lesson_S) item);
        else if (holder instanceof LessonPartTitle && item instanceof Part_Vid_S)
            ((LessonPartTitle) holder).getmText().setText(((Part_Vid_S) item).getmVideo().getmName());
        else if (item instanceof Part_Vid_S)
            configurePart((LessonPartLesson) holder, (Part_Vid_S) item);
    }

    private void configureInfo(final LessonInformation holder, Info_Lesson_S info) {
        holder.getmResume().setText(info.getmDescription());
        // Same cover path as the buy card: the locationUrl host, /asset/, the lesson id and
        // "@2x.png".
        Glide.with(mContext).load("https://" + Global.getInstance().locationUrl + "/asset/" + info.getmId() + "@2x.png")
                .placeholder(R.drawable.pochette_defaut).error(R.drawable.pochette_defaut).into(holder.getmImage());

        List<Object> categories = new ArrayList<>();
        for (String category : info.getmCategory())
            categories.add(new IsCategory_Level_S(Integer.parseInt(category), true));
        categories.add("separator");
        // The level chip uses the first character of mLevel, so "2..." gives 2.
        categories.add(new IsCategory_Level_S(Integer.parseInt(info.getmLevel().substring(0, 1)), false));
        holder.getmGenre().setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.getmGenre().setAdapter(new CategoryComplexRecyclerViewAdapter(categories, mContext, false));

        holder.getmButtonDetailed().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the details: visible becomes gone, and gone or invisible becomes
                // visible.
                holder.getmDetailed().setVisibility(holder.getmDetailed().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void configureHeader(LessonPartHeader holder, final Header_Lesson_S header) {
        // A row whose video path is the empty string is hidden; the path has to be non-null for
        // this check.
        holder.getFullLL().setVisibility(header.getmFull().getmVideo().equals("") ? View.GONE : View.VISIBLE);
        holder.getBackingLL().setVisibility(header.getmBacking().getmVideo().equals("") ? View.GONE : View.VISIBLE);
        holder.getFullLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full song and the backing both play under the header's lesson id.
                play(header.getmFull(), header.getmId());
            }
        });
        holder.getBackingLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(header.getmBacking(), header.getmId());
            }
        });
        holder.getTabLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.getInstance().lessonActivity.addFragment();
            }
        });
    }

    /**
     * In a demo only the parts the lesson data marks as demo play; the others show the offer of
     * the full lesson, as the end of the demo does.
     */
    private void configurePart(LessonPartLesson holder, final Part_Vid_S partVid) {
        holder.getmText().setText(partVid.getmVideo().getmName());
        holder.getmLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locked only when the part is in demo mode and its video is not marked demo: a
                // demo-mode part whose getDemo is false opens the offer, and one whose getDemo is
                // true plays.
                if (partVid.getmDemo() && !partVid.getmVideo().getDemo()) {
                    Lesson_S lesson = Global.getInstance().lessonActivity.lessonData;
                    // The offer is filled from the lesson that LessonActivity holds, with the
                    // lesson's portrait slider image and its level.
                    DemoFragment.newInstance(lesson.getmTitle(), lesson.getmId(), lesson.getmArtiste(), "https://" + Global.getInstance().locationUrl + "/asset/" + lesson.getmId() + ".slider_portrait_notag@2x.png", lesson.getmLevel())
                            .show(Global.getInstance().lessonActivity.getSupportFragmentManager(), "dialog");
                } else {
                    play(partVid.getmVideo(), partVid.getmId());
                }
            }
        });
    }

    private void play(Vid_S vid, String lessonId) {
        LessonActivity lessonActivity = Global.getInstance().lessonActivity;
        // When Global.Left is set the vid's mLeft path is used instead of mVideo; the path is
        // stored on LessonActivity together with the lesson id, then read back to create the
        // player.
        lessonActivity.setmFilePath(Global.getInstance().Left ? vid.getmLeft() : vid.getmVideo(), lessonId);
        Log.d(TAG, "play: " + lessonActivity.getmFilePath());
        lessonActivity.createPlayer(lessonActivity.getmFilePath());
    }
}
