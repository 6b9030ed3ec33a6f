/*
 * Wraps the single title TextView of a list row, found by id in the constructor. The setter only
 * replaces the held reference.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class LessonPartTitle extends RecyclerView.ViewHolder {

    private TextView mText;

    public LessonPartTitle(View v) {
        super(v);

        mText = (TextView) v.findViewById(R.id.lesson_title_part_text);
    }

    public void setmText(TextView mText) {
        this.mText = mText;
    }

    public TextView getmText() {
        return mText;
    }
}
