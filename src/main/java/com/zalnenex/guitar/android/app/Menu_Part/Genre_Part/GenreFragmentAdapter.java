/*
 * A RecyclerView adapter that shows a header row followed by one card per lesson. Row 0 is the
 * header and rows 1 onward map to list index position minus 1. The constructor used sets the
 * header mode: a drawable resource, an image URL, or none. With no header, row 0 becomes an empty
 * placeholder view type. Item rows fill in title, artist and level icon and queue their thumbnail
 * load on a handler thread owned by the main or search activity. A tap on a card, when a
 * connection is available, logs an analytics event and opens BuyCardMainActivity for that lesson.
 */
package com.zalnenex.guitar.android.app.Menu_Part.Genre_Part;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amplitude.api.Amplitude;
import com.bumptech.glide.Glide;
import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Structure.Handle_Glide_S;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GenreFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Used for row 0 when the adapter was built with no header image, so a blank layout fills the
     * header slot.
     */
    private static final int TYPE_HEADER_VOID = -1;
    private String TAG = "GenreFragmentAdapter";

    private Context mContext;
    private ArrayList<LessonInfoApi_S> mList;
    /**
     * Together with mImageB this encodes the header mode. mImageB set to a resource id means a
     * drawable; mImageB -1 with a URL here means a remote image; mImageB -1 with the string "null"
     * means no header.
     */
    private String mImageHeader;
    private int mImageB;
    private RecyclerView mRecyclerView;

    /**
     * Drawable-header mode. The empty URL string keeps mImageHeader non-null for the equals checks
     * in getItemViewType and onBindViewHolder.
     */
    public GenreFragmentAdapter(Context context, ArrayList<LessonInfoApi_S> lessonsList, int img, RecyclerView rv) {
        this.mContext = context;
        this.mList = lessonsList;
        this.mImageB = img;
        this.mImageHeader = "";

        this.mRecyclerView = rv;
    }

    /**
     * URL-header mode. mImageB -1 marks that the header comes from the URL, not from a resource.
     */
    public GenreFragmentAdapter(Context context, ArrayList<LessonInfoApi_S> lessonsList, String url, RecyclerView rv) {
        this.mContext = context;
        this.mList = lessonsList;
        this.mImageHeader = url;
        this.mImageB = -1;

        this.mRecyclerView = rv;
    }

    /**
     * No-header mode. The literal string "null", not a null reference, is what getItemViewType
     * checks to pick the empty header.
     */
    public GenreFragmentAdapter(Context context, ArrayList<LessonInfoApi_S> lessonsList, RecyclerView rv) {
        this.mContext = context;
        this.mList = lessonsList;
        this.mImageHeader = "null";
        this.mImageB = -1;

        this.mRecyclerView = rv;
    }



    /** get correct number of cardView */
    @Override
    public int getItemCount() {
        // Adds 1 for the header row. Example: 5 lessons give 6 rows, where row 0 is the header and
        // rows 1 to 5 show lessons 0 to 4.
        if(mList != null) {
            return (mList.size() + 1);
        } else {
            return -1;
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each of the three constants maps to its own layout and holder class. Any other value
        // reaches the exception at the end.
        if (viewType == TYPE_HEADER) {
            Log.d(TAG, "HEADER");
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_image_header, parent, false);
            return new VHHeader(layoutView);
        }

        else if (viewType == TYPE_ITEM) {
            Log.d(TAG, "ITEM");
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_niveaux_cell, parent, false);
            return new VHItem(layoutView);
        }

        else if (viewType == TYPE_HEADER_VOID) {
            Log.d(TAG, "VOID");
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.void_header, parent, false);
            return new VHVoid(layoutView);
        }

        // Only reached if getItemViewType returns a value other than the three constants.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "TEST");
        // Holder classes are told apart by type here, because an empty-header row arrives as
        // VHVoid and is neither checked nor bound.
        if (holder instanceof VHHeader) {
            VHHeader VHheader = (VHHeader)holder;
            Log.d(TAG, "onBindViewHolder Header");

            if (mImageHeader.equals("null") && mImageB == -1){
                Log.d(TAG, "onBindViewHolder mImageHeader: null && mImageB: -1");
                VHheader.mImage.setImageResource(R.drawable.default_category2x);
                VHheader.view.setVisibility(View.INVISIBLE);
            } else if (mImageB == -1) {
                Log.d(TAG, "onBindViewHolder mImageB: -1");
                if (mImageHeader != null){
                    Log.w(TAG, "image Header: " + mImageHeader);
                }else {
                    Log.w(TAG, "image Header: null");
                }

                // Called before the Glide info is built, the same way as in the item branch.
                Global.getInstance().positionAdapter(mRecyclerView);

                Handle_Glide_S glideInfos = new Handle_Glide_S(mContext, mImageHeader, R.drawable.square_defaut, VHheader.mImage);
                glideInfos.setmCurrentPosition(VHheader.getAdapterPosition());
                glideInfos.setRv(mRecyclerView);

                // Loads the header URL straight into the header image, showing square_defaut while
                // loading and if the load fails.
                Glide.with(mContext).load(mImageHeader).error(R.drawable.square_defaut).placeholder(R.drawable.square_defaut).into(VHheader.mImage);

                // The isTablet boolean resource chooses between two margin dimensions. The mobile
                // path also crops the image to fill its width.
                if (Global.getInstance().appContext.getResources().getBoolean(R.bool.isTablet)) {
                    Log.d(TAG, "Device: tablet");

                    // find imageView and change params
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The same dimension is used for the top and bottom margins, and the left and
                    // right margins are 0.
                    params.setMargins(0, (int) Global.getInstance().appContext.getResources().getDimension(R.dimen.category_header), 0, (int) Global.getInstance().appContext.getResources().getDimension(R.dimen.category_header));

                    VHheader.mImage.setLayoutParams(params);
                } else {
                    Log.d(TAG, "Device: mobile");

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, (int) Global.getInstance().appContext.getResources().getDimension(R.dimen.category_header_mobile), 0, (int) Global.getInstance().appContext.getResources().getDimension(R.dimen.category_header_mobile));

                    VHheader.mImage.setLayoutParams(params);
                    VHheader.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

            } else {
                Log.d(TAG, "onBindViewHolder else");
                // A failed resource lookup is logged, not thrown, so a bad id such as 0 from an
                // unmatched category leaves the header without its image.
                try {
                    VHheader.mImage.setImageResource(mImageB);
                } catch (Exception e){
                    Log.e(TAG, "error header image genres: " + e.toString());
                }

                // In drawable mode only tablets get new margins. On mobile the layout's own
                // parameters are left as they are.
                if (Global.getInstance().appContext.getResources().getBoolean(R.bool.isTablet)) {
                    Log.d(TAG, "Device: tablet");

                    // find imageView and change params
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, (int) Global.getInstance().appContext.getResources().getDimension(R.dimen.category_header), 0, (int) Global.getInstance().appContext.getResources().getDimension(R.dimen.category_header));

                    VHheader.mImage.setLayoutParams(params);
                } else {
                    Log.d(TAG, "Device: mobile");
                }

            }

        } else if (holder instanceof VHItem){
            VHItem VHitem = (VHItem)holder;

            Log.d(TAG, "onBindViewHolder Item");

            // Shifts by one because row 0 is the header. Example: row 3 shows lesson index 2.
            final LessonInfoApi_S lesson = mList.get(position - 1);

            VHitem.title.setText(lesson.getmTitle());
            VHitem.artist.setText(lesson.getmArtist());
            // Set before the switch so that levels outside 0 to 3 still show the beginner icon.
            // For example, level 2 shows difficulty_level_2 and level 5 keeps beginner.
            VHitem.level.setImageResource(R.drawable.difficulty_beginner);

            switch (lesson.getmLevel()) {
                case 0: VHitem.level.setImageResource(R.drawable.difficulty_beginner);
                    break;
                case 1: VHitem.level.setImageResource(R.drawable.difficulty_level_1);
                    break;
                case 2: VHitem.level.setImageResource(R.drawable.difficulty_level_2);
                    break;
                case 3: VHitem.level.setImageResource(R.drawable.difficulty_level_3);
                    break;
            }


            try {
                Log.d(TAG, "GenreF id lesson: " + lesson.getmId());
                String url = "https://" + Global.getInstance().locationUrl + "/asset/com.coachguitar." + lesson.getmId() + "@2x.png";
                // Resets a recycled holder to the placeholder first, so the previous lesson's
                // thumbnail is not shown while the new load runs.
                VHitem.thumbnail.setImageResource(R.drawable.square_defaut);
                Global.getInstance().positionAdapter(mRecyclerView);
                Handle_Glide_S glideInfos = new Handle_Glide_S(mContext, url, R.drawable.square_defaut, VHitem.thumbnail);
                // Records the adapter position the load was made for, together with the recycler
                // view.
                glideInfos.setmCurrentPosition(VHitem.getAdapterPosition());
                glideInfos.setRv(mRecyclerView);

                // The load goes to the main activity's handler thread while it is alive. Otherwise
                // it goes to the search activity's handler thread.
                if(Global.getInstance().mainActivity != null && Global.getInstance().mainActivity.mHandlerThread != null) {

                    if (Global.getInstance().mainActivity.mHandlerThread.isAlive()) {
                        Log.e(TAG, "mainActivity.isFinishing");
                        Global.getInstance().sendGlideToHandlerThread(glideInfos, Global.getInstance().mainActivity, Global.getInstance().mainActivity.mHandlerThread);
                    } else {
                        Global.getInstance().sendGlideToHandlerThread(glideInfos, Global.getInstance().searchActivity, Global.getInstance().searchActivity.mHandlerThread);
                    }
                } else {
                    Global.getInstance().sendGlideToHandlerThread(glideInfos, Global.getInstance().searchActivity, Global.getInstance().searchActivity.mHandlerThread);
                }

            }catch (Exception e){
                // Any failure here, for example a missing search activity, is only logged. The row
                // still keeps its text, level icon and click listener.
                Log.d(TAG, "ERROR : " + e.toString());
            }

            // The listener captures this row's lesson as a final local, so each bind attaches a
            // new listener for whatever lesson the holder shows now.
            VHitem.linearL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made while offline are ignored with no feedback.
                    if(Global.getInstance().getIsConnected()) {


                        /** Amplitude analytics */
                        JSONObject eventProperties = new JSONObject();
                        try {
                            // A JSON error is dropped, so the event is still logged with whatever
                            // properties were already added.
                            eventProperties.put("P_LESSON_ID", "com.coachguitar." + lesson.getmId());
                            eventProperties.put("P_TRAFFIC_SOURCE", "categories");
                        } catch (JSONException exception) {
                        }
                        Amplitude.getInstance().logEvent("A_OPEN_BUY", eventProperties);
                        // END analytics

                        Bundle bundle = new Bundle();
                        // LESSON_ID is sent as null, and the lesson is identified only by the
                        // prefixed string under "ID".
                        bundle.putSerializable("LESSON_ID", null);
                        bundle.putString("ID", "com.coachguitar." + lesson.getmId());

                        Intent intent = new Intent(mContext, BuyCardMainActivity.class);
                        // The new-task flag is needed because the activity is started from the
                        // application context, not from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        mContext.getApplicationContext().startActivity(intent);
                    }
                }
            });

        }

    }



    @Override
    public int getItemViewType(int position) {

        if (isPositionHeader(position)) {

            // The empty header is chosen only in the exact no-header mode, where mImageB is -1 and
            // the string is "null". A URL or any drawable id, even 0, gives the real header.
            if(mImageB == -1 && mImageHeader.equals("null")){
                return TYPE_HEADER_VOID;
            } else {
                return TYPE_HEADER;
            }

        }

        else {
            return TYPE_ITEM;
        }

    }


    private boolean isPositionHeader(int position) {
        return position == 0;
    }



    /**
     * Holds the header layout's container, its image view and the inflated root. The URL-less path
     * makes the root invisible.
     */
    private class VHHeader extends RecyclerView.ViewHolder {

        LinearLayout mLL;
        ImageView mImage;
        View view;

        private VHHeader(View headerView) {
            super(headerView);
            mLL = (LinearLayout) headerView.findViewById(R.id.category_header);
            mImage = (ImageView) headerView.findViewById(R.id.category_image);
            view = headerView;
        }

    }



    /**
     * Binds the views of one lesson card. linearL is the area that receives the tap.
     */
    private class VHItem extends RecyclerView.ViewHolder{

        private LinearLayout linearL;
        public TextView title, artist;
        public ImageView thumbnail, level;

        private VHItem(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.shop_niveaux_cell_image);
            level = (ImageView) view.findViewById(R.id.shop_niveaux_cell_level);
            title = (TextView) view.findViewById(R.id.shop_niveaux_cell_title);
            linearL = (LinearLayout) view.findViewById(R.id.shop_niveaux_cell_button);
            artist = (TextView) view.findViewById(R.id.shop_niveaux_cell_artist);
        }

    }


    /**
     * Carries the blank header layout. Nothing is bound to it.
     */
    private class VHVoid extends RecyclerView.ViewHolder{

        private VHVoid(View view) {
            super(view);
        }
    }

}
