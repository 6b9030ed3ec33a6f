/*
 * Caches the three linear layouts with the full-song, backing and tab ids of one row, found once
 * when the holder is built. They are exposed through getters only.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class LessonPartHeader extends RecyclerView.ViewHolder {

    private LinearLayout fullLL;
    private LinearLayout backingLL;
    private LinearLayout tabLL;

    public LessonPartHeader(View v) {
        super(v);

        // A missing id leaves the field null, and the matching getter then returns null.
        fullLL = (LinearLayout) v.findViewById(R.id.lesson_full_song);
        backingLL = (LinearLayout) v.findViewById(R.id.lesson_backing);
        tabLL = (LinearLayout) v.findViewById(R.id.lesson_tab);
    }

    public LinearLayout getBackingLL() {
        return backingLL;
    }

    public LinearLayout getFullLL() {
        return fullLL;
    }

    public LinearLayout getTabLL() {
        return tabLL;
    }
}
