/*
 * Feeds a two-kind RecyclerView of lessons: the lesson at position 0 is drawn as a large header
 * card and every later one as a smaller item card, both read from the same list with no index
 * offset. Each bind resets default images, then runs an AsyncTask whose main-thread callback
 * builds an image URL from the lesson id and hands a Handle_Glide_S request to a handler thread
 * through Global. The isTop flag picks the header image variant and the traffic source label sent
 * to Amplitude on a tap. A tap opens BuyCardMainActivity with the lesson, but only while Global
 * reports a connection.
 */
package com.zalnenex.guitar.android.app.Menu_Part.News_Part;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amplitude.api.Amplitude;
import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Structure.Handle_Glide_S;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuPage_NewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private String TAG = "ListMeAdapter";
    private ArrayList<LessonInfoApi_S> mList;
    private Context mContext;
    /**
     * Set by NewsFragment from its ISTOP argument; it changes image URL variants and analytics
     * labels, not which lessons are shown.
     */
    private boolean isTop = false;
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder throws for any other value.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Kept only to be passed to Global.positionAdapter before each image request.
     */
    private RecyclerView mRecyclerView;

    public MenuPage_NewAdapter(Context context, ArrayList<LessonInfoApi_S> lessonInfoApi_s, boolean isTop, RecyclerView mRecyclerView) {
        this.mContext = context;
        this.mList = lessonInfoApi_s;
        this.isTop = isTop;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public int getItemCount() {

        // Header and items come from one list, so an empty list shows nothing and a list of one
        // shows only the header.
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if(viewType == TYPE_HEADER ){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_new_cardview_header,parent,false);
            VHHeader vh = new VHHeader(v);
            return vh;

        } else if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_new_cardview_item, parent, false);
            VHItem vh = new VHItem(v);
            return vh;

        }
        // Not reached while getItemViewType returns only the two types above.
        throw new RuntimeException("there is no type that matches the type "+viewType+" + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof VHHeader){
            final LessonInfoApi_S lesson = mList.get(position);
            final VHHeader VHheader = (VHHeader)holder;
            // The default cover is set before the async load so a reused header does not show an
            // earlier cover while the new one loads.
            VHheader.mImage.setImageResource(R.drawable.square_defaut);
            final AsyncTask<Void, Void, String> updateUI = new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    return "";
                }

                @Override
                protected void onPostExecute(String result) {
                    try {
                        String url;
                        // For top lists the header uses the slider_portrait_notag image, for other
                        // lists slider_portrait; the id from getmId sits between the fixed path
                        // prefix and the suffix.
                        if (isTop) {
                            url = "https://" + Global.getInstance().locationUrl + "/asset/com.coachguitar." + lesson.getmId() + ".slider_portrait_notag@2x.png";
                        } else {
                            url = "https://" + Global.getInstance().locationUrl + "/asset/com.coachguitar." + lesson.getmId() + ".slider_portrait@2x.png";
                        }
                        Global.getInstance().positionAdapter(mRecyclerView);
                        Handle_Glide_S msgObj = new Handle_Glide_S(mContext, url, R.drawable.square_defaut, VHheader.mImage);
                        // Uses getAdapterPosition when the callback runs, not the position passed
                        // to this bind, so the request carries where the holder is at that moment.
                        msgObj.setmCurrentPosition(VHheader.getAdapterPosition());
                        Global.getInstance().sendGlideToHandlerThread(msgObj, Global.getInstance().mainActivity, Global.getInstance().mainActivity.mHandlerThread);
                        // On tablets, as told by the isTablet boolean resource, the header
                        // container gets a bottom margin of new_header, the cover gets new_header
                        // above and new_bottom_header below, and the level badge is aligned to the
                        // cover's top with a new_level bottom margin. Phones keep the values from
                        // the layout file.
                        if (Global.getInstance().appContext.getResources().getBoolean(R.bool.isTablet)) {
                            Log.d(TAG, "Device: tablet newAdapter");
                            FrameLayout.LayoutParams paramsOneB = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                            paramsOneB.setMargins(0, 0, 0, (int) Global.getInstance().appContext.getResources().getDimension(R.dimen.new_header));

                            VHheader.mImageHeader.setLayoutParams(paramsOneB);


                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // Cover
                            params.setMargins(0, (int) Global.getInstance().appContext.getResources().getDimension(R.dimen.new_header), 0,
                                    (int) Global.getInstance().appContext.getResources().getDimension(R.dimen.new_bottom_header));
                            VHheader.mImage.setLayoutParams(params);
                            // Edits the existing params in place so the rules already set in the
                            // layout file stay, and adds ALIGN_TOP to them; the cast holds only
                            // while level's parent is a RelativeLayout.
                            RelativeLayout.LayoutParams paramsOne = (RelativeLayout.LayoutParams)VHheader.level.getLayoutParams();
                            paramsOne.addRule(RelativeLayout.ALIGN_TOP, R.id.shop_new_image_header);
                            paramsOne.setMargins(0, 0, 0, (int) Global.getInstance().appContext.getResources().getDimension(R.dimen.new_level));
                            VHheader.level.setLayoutParams(paramsOne);

                        } else {
                            Log.d(TAG, "Device: mobile newAdapter");
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "ERROR : " + e.toString());
                    }
                }
            };
            updateUI.execute(null, null, null);

            VHheader.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "J'ai cliquer header");
                    // With no connection a tap does nothing: no event is logged and no screen
                    // opens.
                    if (Global.getInstance().getIsConnected()) {
                        if (isTop) {
                            JSONObject properties = new JSONObject();
                            try {
                                // The lesson object itself is turned into text with String.valueOf
                                // and placed after the fixed prefix.
                                properties.put("P_LESSON_ID", "com.coachguitar." + String.valueOf(lesson));
                                properties.put("P_TRAFFIC_SOURCE", "SHOP: first top");
                            } catch (JSONException ignored) {
                            }
                            // The header reports SHOP: first top or SHOP: first news, while items
                            // report SHOP: top or SHOP: news, so logged events tell header taps
                            // from item taps and the top list from the news list.
                            Amplitude.getInstance().logEvent("A_OPEN_BUY", properties);
                        } else {
                            JSONObject properties = new JSONObject();
                            try {
                                properties.put("P_LESSON_ID", "com.coachguitar." + String.valueOf(lesson));
                                properties.put("P_TRAFFIC_SOURCE", "SHOP: first news");
                            } catch (JSONException ignored) {
                            }
                            Amplitude.getInstance().logEvent("A_OPEN_BUY", properties);
                        }


                        Bundle b = new Bundle();
                        // The whole lesson is passed as a Serializable under LESSON_ID, so
                        // LessonInfoApi_S must stay serializable for this to work.
                        b.putSerializable("LESSON_ID", lesson);
                        Intent intent = new Intent(mContext, BuyCardMainActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(b);
                        mContext.getApplicationContext().startActivity(intent);

                    }
                }
            });
        }else if(holder instanceof VHItem){
            final VHItem h = (VHItem)holder;
            final LessonInfoApi_S lesson = mList.get(position);
            // Resets the badge and thumbnail on each bind; a level outside 0 to 3 matches no case
            // below and keeps this beginner badge.
            h.level.setImageResource(R.drawable.difficulty_beginner);
            h.mImage.setImageResource(R.drawable.thumb_defaut);
            // Items start at position 1 because 0 is the header, so in NewsFragment's two-column
            // grid odd positions fall in the left column and even ones in the right. Odd positions
            // get 16dp left and 8dp right, even positions 8dp left and 16dp right, with 4dp above
            // and below; at density 2, 16dp is 32 px, 8dp is 16 px and 4dp is 8 px.
            if (position % 2 == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                float scale = mContext.getResources().getDisplayMetrics().density;
                int dpAsPixels_l = (int) (8 * scale);
                int dpAsPixels_r = (int) (16 * scale);
                int dpAsPixels = (int) (4 * scale);
                params.setMargins(dpAsPixels_l, dpAsPixels, dpAsPixels_r, dpAsPixels);
                h.mCardView.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                float scale = mContext.getResources().getDisplayMetrics().density;
                int dpAsPixels_left = (int) (16 * scale);
                int dpAsPixels_right = (int) (8 * scale);
                int dpAsPixels = (int) (4 * scale);

                params.setMargins(dpAsPixels_left, dpAsPixels, dpAsPixels_right, dpAsPixels);
                h.mCardView.setLayoutParams(params);
            }
            switch(lesson.getmLevel()) {
                case 0 :
                    h.level.setImageResource(R.drawable.nouveautes_difficulty_leval_beginner);
                    break;
                case 1 :
                    h.level.setImageResource(R.drawable.nouveautes_difficulty_level_1);
                    break;
                case 2 :
                    h.level.setImageResource(R.drawable.nouveautes_difficulty_level_2);
                    break;
                case 3 :
                    h.level.setImageResource(R.drawable.nouveautes_difficulty_level_3);
                    break;
            }

            final AsyncTask<Void, Void, String> updateUI = new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    return "";
                }

                @Override
                protected void onPostExecute(String result) {

                    try {
                        // Items always use the notag image whatever isTop is, and unlike the
                        // header they ask for cropping through setmCrop(true).
                        String url = "https://" + Global.getInstance().locationUrl + "/asset/com.coachguitar." + lesson.getmId() + ".slider_portrait_notag@2x.png";
                        Global.getInstance().positionAdapter(mRecyclerView);
                        Handle_Glide_S msgObj = new Handle_Glide_S(mContext, url, R.drawable.thumb_defaut,h.mImage);
                        msgObj.setmCurrentPosition(h.getAdapterPosition());
                        msgObj.setmCrop(true);
                        Global.getInstance().sendGlideToHandlerThread(msgObj,Global.getInstance().mainActivity,Global.getInstance().mainActivity.mHandlerThread);
                    }catch(Exception e){
                        Log.d(TAG,"ERROR : " + e.toString());
                    }

                }
            };
            updateUI.execute(null, null, null);

            h.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "J'ai cliquer item");
                    if (Global.getInstance().getIsConnected()) {
                        if (isTop) {
                            JSONObject properties = new JSONObject();
                            try {
                                properties.put("P_LESSON_ID", "com.coachguitar." + String.valueOf(lesson));
                                properties.put("P_TRAFFIC_SOURCE", "SHOP: top");
                            } catch (JSONException ignored) {
                            }
                            Amplitude.getInstance().logEvent("A_OPEN_BUY", properties);
                        } else {
                            JSONObject properties = new JSONObject();
                            try {
                                properties.put("P_LESSON_ID", "com.coachguitar." + String.valueOf(lesson));
                                properties.put("P_TRAFFIC_SOURCE", "SHOP: news");
                            } catch (JSONException ignored) {
                            }
                            Amplitude.getInstance().logEvent("A_OPEN_BUY", properties);
                        }
                        Bundle b = new Bundle();
                        b.putSerializable("LESSON_ID", lesson);
                        Intent intent = new Intent(mContext, BuyCardMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(b);
                        mContext.getApplicationContext().startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header, so the first lesson in the list is never shown as an item
        // card.
        if(isPositionHeader(position))
            return MenuPage_NewAdapter.TYPE_HEADER;
        return MenuPage_NewAdapter.TYPE_ITEM;
    }

    private boolean isPositionHeader(int position){
        return position == 0;
    }

    /**
     * Holds the header card's views; mImageHeader is the container that gets extra margins on
     * tablets.
     */
    private class VHHeader extends RecyclerView.ViewHolder{
        public ImageView mImage;
        public CardView  mCardView;
        public ImageView level;
        public RelativeLayout mImageHeader;

        private VHHeader(View itemView) {
            super(itemView);
            level = (ImageView) itemView.findViewById(R.id.shop_new_level_header);
            mImage = (ImageView) itemView.findViewById(R.id.shop_new_image_header);
            mCardView = (CardView) itemView.findViewById(R.id.shop_new_cardview_header);
            mImageHeader = (RelativeLayout) itemView.findViewById(R.id.shop_new_image_header_relative);
        }
    }

    /**
     * Holds the item card's views, found once when the view is created.
     */
    private class VHItem extends RecyclerView.ViewHolder{
        public ImageView mImage;
        public CardView  mCardView;
        public ImageView level;

        private VHItem(View itemView) {
            super(itemView);
            level = (ImageView) itemView.findViewById(R.id.shop_new_level_item);
            mImage = (ImageView) itemView.findViewById(R.id.shop_new_image_item);
            mCardView = (CardView) itemView.findViewById(R.id.shop_new_cardview_item);
        }
    }
}
