/*
 * Keeps the image, the title text and the lesson_cell_button layout of one lesson row, each looked
 * up once by id in the constructor. Getters return the cached references. Setters only replace a
 * reference and never change what the row displays.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class LessonPartLesson extends RecyclerView.ViewHolder  {


    private ImageView mImage;
    private TextView mText;
    private LinearLayout mLL;

    public LessonPartLesson(View v)  {
        super(v);

        mImage = (ImageView) v.findViewById(R.id.image_lesson_part_lesson);
        mText = (TextView) v.findViewById(R.id.lesson_title_lesson_text);
        mLL = (LinearLayout) v.findViewById(R.id.lesson_cell_button);
    }

    /**
     * After a setter call, the getters return the given object even if it is not part of this
     * row's view tree.
     */
    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }

    public void setmText(TextView mText) {
        this.mText = mText;
    }

    public void setmLL(LinearLayout mLL) {
        this.mLL = mLL;
    }

    public TextView getmText() {
        return mText;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public LinearLayout getmLL() {
        return mLL;
    }
}
