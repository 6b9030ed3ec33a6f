/*
 * Feeds a RecyclerView from a list of LessonInformation objects, one row per entry.
 * onCreateViewHolder inflates the lesson_information_lesson layout into the adapter's own
 * MyViewHolder. getItemCount reports the list's size. The list is stored by reference, so the
 * caller's later edits to it change what the adapter counts.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

import java.util.List;

public class LessonInformationAdapter extends RecyclerView.Adapter<LessonInformationAdapter.MyViewHolder> {

    private Context mContext;
    private String TAG = "SliderAdapter";
    private List<LessonInformation> List;


    /**
     * The list must not be null, because getItemCount calls size on it as soon as the RecyclerView
     * queries the adapter.
     */
    public LessonInformationAdapter(Context mContext, List<LessonInformation> List) {
        this.mContext = mContext;
        this.List = List;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself while the row
        // still gets layout parameters from the parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lesson_information_lesson, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The position runs from 0 to getItemCount() minus one, so the get stays within the list.
        LessonInformation cont = List.get(position);
    }

    @Override
    public int getItemCount() {
        return List.size();
    }


    /**
     * Repeats the lookups LessonInformation does for the same ids, without the detail button's
     * RelativeLayout or the image container. It has no getters.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mResume;
        private LinearLayout mDetailed;
        private ImageView mImage;
        private RecyclerView mGenre;

        private Button mButtonDetailed;

        public MyViewHolder(View v) {
            super(v);

            mResume = (TextView) v.findViewById(R.id.media_resume_text);
            mDetailed = (LinearLayout) v.findViewById(R.id.media_all_detailed);
            mImage = (ImageView) v.findViewById(R.id.media_lesson_image);
            mGenre = (RecyclerView) v.findViewById(R.id.media_recycler_genre);
            mButtonDetailed = (Button) v.findViewById(R.id.media_detailed);
        }

    }
}
