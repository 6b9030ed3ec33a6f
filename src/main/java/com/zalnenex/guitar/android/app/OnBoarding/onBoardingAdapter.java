/*
 * Binds each lesson in a list to one row layout showing its title, artist and a cover image, and
 * lets the user pick one lesson by tapping its row. The pick lives in the onboarding activity
 * reached through Global: choiceLesson holds the lesson id, choiceDone marks that a choice exists,
 * and currentLLChoice holds the highlighted thumbnail. Binding and tapping both read and write
 * that shared state, so a tap moves the highlight from the stored thumbnail to the tapped one.
 * Cover images start as a placeholder and a load is queued on the activity's handler thread only
 * while that thread is alive.
 */
package com.zalnenex.guitar.android.app.OnBoarding;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Structure.Handle_Glide_S;

import java.util.ArrayList;

public class onBoardingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "onBoardingAdapter";
    private Context mContext;
    /**
     * Held by reference, so the list's current size is what getItemCount reports.
     */
    private ArrayList<LessonInfoApi_S> mList;
    /**
     * Every position reports this one type, so onCreateViewHolder always inflates the same row.
     */
    private final static int TYPE_ITEM = 1;
    /**
     * Only its text color is touched here: it turns white once a lesson is tapped, and nothing in
     * this adapter turns it back.
     */
    private Button nextButton;
    /**
     * Passed to Global.positionAdapter and to each image loader built in onBindViewHolder.
     */
    private RecyclerView mRecyclerView;

    public onBoardingAdapter(Context context, ArrayList<LessonInfoApi_S> listLesson, RecyclerView recyclerView, Button nextButton){
        this.mContext = context;
        this.mList = listLesson;
        this.mRecyclerView = recyclerView;
        this.nextButton = nextButton;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_onboarding3, parent, false);
        return new VHItem(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "TEST");
        // onCreateViewHolder only builds VHItem, so this check passes for every holder made by
        // this adapter.
        if (holder instanceof VHItem){
            final VHItem h= (VHItem) holder;
            Log.d(TAG, "onBindViewHolder Item");
            // Declared final so the click listener below keeps the lesson of this binding, not
            // whatever the row shows later.
            final LessonInfoApi_S lesson = mList.get(position);
            h.title.setText(lesson.getmTitle());
            h.artist.setText(lesson.getmArtist());
            // A recycled row is highlighted only when it shows the chosen lesson, and that row is
            // the one the next tap clears.
            boolean chosen = Global.getInstance().onBoardingActivity != null && Global.getInstance().onBoardingActivity.choiceDone
                    && lesson.getmId().equals(Global.getInstance().onBoardingActivity.choiceLesson);
            h.thumbnail.setBackgroundResource(chosen ? R.drawable.selection_onboarding4 : R.color.nothing);
            if (chosen) {
                Global.getInstance().onBoardingActivity.currentLLChoice = h.thumbnail;
            }

            try {
                Log.d(TAG, "GenreF id lesson: " + lesson.getmId());
                final String image_url = "https://" + Global.getInstance().locationUrl + "/asset/com.coachguitar." + lesson.getmId() + "@2x.png";
                // Set before the load is queued so a recycled row never keeps the previous
                // lesson's cover while the new one loads.
                h.thumbnail.setImageResource(R.drawable.pochette_defaut);

                Global.getInstance().positionAdapter(mRecyclerView);
                Handle_Glide_S hGlide = new Handle_Glide_S(mContext, image_url, R.drawable.pochette_defaut, h.thumbnail);
                // The loader gets the holder's position at bind time and the list view, along with
                // the URL, placeholder and target set in its constructor.
                hGlide.setmCurrentPosition(h.getAdapterPosition());
                hGlide.setRv(mRecyclerView);

                // Only queue the image load while the onboarding handler thread is running
                if (Global.getInstance().onBoardingActivity != null &&
                        Global.getInstance().onBoardingActivity.mHandlerThread != null &&
                        Global.getInstance().onBoardingActivity.mHandlerThread.isAlive()){
                    Log.e(TAG, "onboardingActivity.isFinishing");
                   Global.getInstance().sendGlideToHandlerThread(hGlide, Global.getInstance().onBoardingActivity, Global.getInstance().onBoardingActivity.mHandlerThread);
                }


            } catch (Exception exception) {
                // Any failure while building or queuing the load is only logged; title and artist
                // are already bound, and the row keeps the image set before the failure.
                Log.e(TAG, "error image Glide: " + exception.toString());
            }

            h.linearL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored thumbnail loses its highlight before the tapped one gains it, so
                    // the highlight follows the latest tap.
                    if (Global.getInstance().onBoardingActivity.currentLLChoice != null) {
                        Global.getInstance().onBoardingActivity.currentLLChoice.setBackgroundResource(R.color.nothing);
                    }
                    // Stores the id, not the position, so onBindViewHolder can match the chosen
                    // lesson on whichever row shows it.
                    Global.getInstance().onBoardingActivity.choiceLesson = lesson.getmId();
                    Global.getInstance().onBoardingActivity.choiceDone = true;
                    h.thumbnail.setBackgroundResource(R.drawable.selection_onboarding4);
                    Global.getInstance().onBoardingActivity.currentLLChoice = h.thumbnail;
                    nextButton.setTextColor(mContext.getResources().getColor(R.color.white));

                }
            });
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return  TYPE_ITEM;
    }

    /**
     * Holds the four views found by id in the row layout so binding does not search for them
     * again.
     */
    private class VHItem extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TextView title;
        private LinearLayout linearL;
        public TextView artist;

        private VHItem(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.on4_cell_image1);
            title = (TextView) itemView.findViewById(R.id.on4_cell_title1);
            linearL = (LinearLayout) itemView.findViewById(R.id.on4_cell_ll1);
            artist = (TextView) itemView.findViewById(R.id.on4_cell_artist1);
        }
    }

}
