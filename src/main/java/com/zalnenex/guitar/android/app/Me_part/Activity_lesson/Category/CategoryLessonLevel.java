/*
 * Holds the three views of one level row (the clickable LinearLayout, the difficulty image and the
 * label), found once by id from the lesson_category_level layout so binding can skip repeated
 * lookups.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class CategoryLessonLevel extends RecyclerView.ViewHolder {
    LinearLayout mButton;
    ImageView mImage;
    TextView mText;

    public CategoryLessonLevel(View itemView) {
        super(itemView);
        // The ids must exist in the inflated layout; if one is missing, findViewById returns null
        // and the getter hands that null to the adapter.
        mButton = (LinearLayout) itemView.findViewById(R.id.button_category_level);
        mImage = (ImageView) itemView.findViewById(R.id.image_category_level);
        mText = (TextView) itemView.findViewById(R.id.text_category_level);
    }

    /**
     * The setters only swap the cached reference and do not touch the row's view tree.
     */
    public void setmButton(LinearLayout mButton) {
        this.mButton = mButton;
    }

    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }

    public void setmText(TextView mText) {
        this.mText = mText;
    }

    public TextView getmText() {
        return mText;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public LinearLayout getmButton() {
        return mButton;
    }
}
