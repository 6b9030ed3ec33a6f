/*
 * Caches the single TextView of a category chip, looked up by id when the holder is built, so the
 * adapter can set its text, style and click listener.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Category;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class CategoryLessonType extends RecyclerView.ViewHolder {

    TextView mButton;

    public CategoryLessonType(View itemView) {
        super(itemView);
        mButton = (TextView) itemView.findViewById(R.id.button_category_type);
    }

    public TextView getmButton() {
        return mButton;
    }

    public void setmButton(TextView mButton) {
        this.mButton = mButton;
    }

}
