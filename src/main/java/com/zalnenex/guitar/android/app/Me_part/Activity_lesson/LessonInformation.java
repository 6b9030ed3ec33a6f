/*
 * Holds the views of one lesson-information row so callers can reach them without repeated
 * lookups. The constructor finds all seven child views once, from the row's root view. The getters
 * return those cached references. The setters only swap a stored reference and never touch the
 * layout.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class LessonInformation  extends RecyclerView.ViewHolder {

    private TextView mResume;
    private LinearLayout mDetailed;
    private ImageView mImage;
    private RecyclerView mGenre;

    private Button mButtonDetailed;
    private RelativeLayout mButtonDetailedRL;

    private RelativeLayout imageRL;

    public LessonInformation(View v) {
        super(v);

        // If the inflated layout has no view with an id, the lookup returns null, the cast passes
        // the null along, and the getter later returns it. A view of a different type makes the
        // cast throw ClassCastException.
        mResume = (TextView) v.findViewById(R.id.media_resume_text);
        mDetailed = (LinearLayout) v.findViewById(R.id.media_all_detailed);
        mImage = (ImageView) v.findViewById(R.id.media_lesson_image);
        mGenre = (RecyclerView) v.findViewById(R.id.media_recycler_genre);
        mButtonDetailed = (Button) v.findViewById(R.id.media_detailed);
        mButtonDetailedRL = (RelativeLayout) v.findViewById(R.id.media_detailed_RL);

        // No cast is written because findViewById is generic on current SDKs and infers
        // RelativeLayout from the field type.
        imageRL = v.findViewById(R.id.rv);
    }

    public LinearLayout getmDetailed() {
        return mDetailed;
    }

    public TextView getmResume() {
        return mResume;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public RecyclerView getmGenre() {
        return mGenre;
    }

    public Button getmButtonDetailed() {
        return mButtonDetailed;
    }

    public RelativeLayout getmButtonDetailedRL() {
        return mButtonDetailedRL;
    }

    /**
     * Replacing a reference here does not put the new view into the row's layout; later getter
     * calls simply return the new object.
     */
    public void setmDetailed(LinearLayout mDetailed) {
        this.mDetailed = mDetailed;
    }

    public void setmResume(TextView mResume) {
        this.mResume = mResume;
    }

    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }

    public void setmGenre(RecyclerView mGenre) {
        this.mGenre = mGenre;
    }

    public void setmButtonDetailed(Button mButtonDetailed) {
        this.mButtonDetailed = mButtonDetailed;
    }

    public void setmButtonDetailedRL(RelativeLayout mButtonDetailedRL) {
        this.mButtonDetailedRL = mButtonDetailedRL;
    }

    /**
     * imageRL has a getter but no setter, so it stays bound to the view found at construction.
     */
    public RelativeLayout getImageRL() {
        return imageRL;
    }
}
