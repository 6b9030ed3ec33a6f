/*
 * Binds Recycler_S items into a RecyclerView of thumbnail cards, with no timer and no lesson
 * requests. Each bind shows thumb_defaut when the image value is "default". Otherwise it queues
 * the URL through Global's handler-thread loader, with square_defaut as the placeholder. A click
 * while connected opens BuyCardMainActivity with the item's name as "ID", and no analytics event
 * is logged.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Structure.Handle_Glide_S;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.MyViewHolder> {

    private Context mContext;
    private List<Recycler_S> mList;
    private String TAG = "SliderAdapter";


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;


        public MyViewHolder(View view) {
            super(view);
            Log.d(TAG, "Test view holder");
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

        }
    }


    /**
     * Keeps the caller's list by reference and logs each item's image value once, at construction.
     */
    public SliderAdapter(Context mContext, List<Recycler_S> albumList) {
        this.mContext = mContext;
        this.mList = albumList;
        for (int o = 0; o < albumList.size(); o++) {
            Log.d(TAG, "albumList : " + o + " : " + albumList.get(o).getImage());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_slider_cardview, parent, false);
        Log.d(TAG, "42 top");


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Recycler_S album = mList.get(position);
        Log.d(TAG, "slide adapter" + album.getImage());
        try {
            // The match is exact with no quote stripping, so a quoted "default" is sent to the
            // loader as a URL.
            if (album.getImage().equals("default")) {
                holder.thumbnail.setImageResource(R.drawable.thumb_defaut);
            } else {
                Log.d(TAG, "verif 424242");
                // The loading placeholder is square_defaut, not the thumb_defaut used for
                // "default" items.
                Handle_Glide_S newGlideHandler = new Handle_Glide_S(Global.getInstance().mainActivity, album.getImage(), R.drawable.square_defaut, holder.thumbnail);
                Global.getInstance().sendGlideToHandlerThread(newGlideHandler, Global.getInstance().mainActivity, Global.getInstance().mainActivity.mHandlerThread);
            }

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The name is not checked here, so an item still named "null" opens the buy
                    // screen with "null" as its ID.
                    if (Global.getInstance().getIsConnected()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("LESSON_ID", null);
                        bundle.putString("ID", album.getName());
                        Intent i = new Intent(mContext, BuyCardMainActivity.class);

                        // NEW_TASK is required because startActivity is called on the application
                        // context below.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtras(bundle);
                        mContext.getApplicationContext().startActivity(i);
                    }

                }
            });
        } catch (Exception e) {
            // A bind that throws, for example on a null image, keeps the click listener from the
            // holder's previous bind.
            Log.d(TAG, "error sliderAdapter" + e.toString());
        }
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: " + mList.size());
        return mList.size();
    }
}
