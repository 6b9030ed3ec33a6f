/*
 * Feeds a RecyclerView from one mixed list: any item that is not a LessonMe_S is drawn as the
 * header cell from the user data in Global, and each LessonMe_S as a lesson cell. getItemViewType
 * picks the cell kind, onCreateViewHolder inflates the matching layout and onBindViewHolder fills
 * it. Tapping a lesson cell starts LessonActivity with the lesson id and its demo flag.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnenex.guitar.android.app.DataLesson;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.LessonActivity;
import com.zalnenex.guitar.android.app.Me_part.Structure.LessonMe_S;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.R;

import java.util.ArrayList;

/**
 * The Me list: the "HEADER" row (user name, photo and passes) through MeHeader, then one row per
 * LessonMe_S, which opens the lesson.
 */
public class MeComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "MeComplexRecyclerView";
    /**
     * View type ids; getItemViewType and onCreateViewHolder must agree on them.
     */
    private final int HEADER = 0, LESSON = 1;

    private ArrayList<Object> items;
    private Context mContext;

    public MeComplexRecyclerViewAdapter(ArrayList<Object> items, Context mContext, MeFragment mFragment, RecyclerView mRecyclerView) {
        this.items = items;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only LessonMe_S rows count as lessons, so any other object, not only the header marker,
        // gets the header cell.
        return items.get(position) instanceof LessonMe_S ? LESSON : HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER)
            return new MeHeader(inflater.inflate(R.layout.me_header_cell, parent, false));
        return new LessonMeHolder(inflater.inflate(R.layout.me_lesson_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder kind follows getItemViewType, so a holder that is not a MeHeader sits on a
        // LessonMe_S item and the cast holds.
        if (holder instanceof MeHeader)
            configureHeader((MeHeader) holder);
        else
            configureLesson((LessonMeHolder) holder, (LessonMe_S) items.get(position));
    }

    private void configureHeader(MeHeader header) {
        Global global = Global.getInstance();
        // Both names are tried in turn, so nameF replaces name when both are set; a header with
        // neither keeps the layout's text.
        if (global.varIsNotNull(global.name)) header.getmText().setText(global.name);
        if (global.varIsNotNull(global.nameF)) header.getmText().setText(global.nameF);
        // userPhoto is preferred, with userPhotoF as the fallback; Glide is not called when
        // neither is set.
        String photo = global.varIsNotNull(global.userPhoto) ? global.userPhoto : global.userPhotoF;
        if (global.varIsNotNull(photo))
            Glide.with(mContext).load(photo).into(header.getmProfile());
        header.getmBeginner().setVisibility(global.getBeginner() ? View.VISIBLE : View.GONE);
        header.getmPremium().setVisibility(global.getPremium() ? View.VISIBLE : View.GONE);
    }

    private void configureLesson(LessonMeHolder holder, LessonMe_S lesson) {
        final String id = lesson.getName();
        // The title and artist are reset first because holders are recycled; without this a lesson
        // with no catalogue match would show the previous row's artist.
        holder.title.setText(id);
        holder.artist.setText("");
        for (LessonInfoApi_S info : Global.getInstance().listLessons) {
            // Catalogue entries match by prefixed id, e.g. getmId() 42 matches the name
            // com.coachguitar.42; the loop does not stop, so the last match wins.
            if (("com.coachguitar." + info.getmId()).contentEquals(id)) {
                holder.title.setText(info.getmTitle());
                holder.artist.setText(info.getmArtist());
            }
        }
        // The default cover shows while the thumbnail loads and when it fails to load.
        Glide.with(mContext).load(lesson.getImage())
                .placeholder(R.drawable.pochette_defaut).error(R.drawable.pochette_defaut).into(holder.image);

        // A demo, or a lesson in the list that is not free or bought (a favourite), opens as a
        // demo; the lesson screen lifts the demo for the passes.
        final boolean demo = lesson.isDemo() || !DataLesson.getInstance().isFreeOrBought(id);
        holder.demo.setVisibility(demo ? View.VISIBLE : View.GONE);
        holder.favorite.setVisibility(lesson.isFavorite() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "open lesson: " + id + " demo: " + demo);
                Intent intent = new Intent(mContext.getApplicationContext(), LessonActivity.class);
                intent.putExtra("LESSON_NAME", id);
                intent.putExtra("LESSON_DEMO", demo);
                // The activity starts from the application context, which is not an activity, so
                // Android needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.getApplicationContext().startActivity(intent);
            }
        });
    }

    private static class LessonMeHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView artist;
        TextView demo;
        TextView favorite;

        LessonMeHolder(View v) {
            super(v);
            image = v.findViewById(R.id.me_lesson_image);
            title = v.findViewById(R.id.me_lesson_title);
            artist = v.findViewById(R.id.me_lesson_artist);
            demo = v.findViewById(R.id.me_lesson_demo);
            favorite = v.findViewById(R.id.me_lesson_favorite);
        }
    }
}
