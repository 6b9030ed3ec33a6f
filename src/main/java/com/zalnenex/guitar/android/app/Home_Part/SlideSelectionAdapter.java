/*
 * Binds Recycler_S items into a RecyclerView of selection cards. onCreateViewHolder gives each
 * card a minimum size taken from the screen size in dp. onBindViewHolder resets the image to the
 * placeholder, then loads the item's image through Global's handler-thread loader unless that
 * image is null or "null". While the item's name is "null", a per-holder 30-second timer and the
 * click listener queue a single CustomCallable with code 1. A click on a named item logs an
 * Amplitude event and opens BuyCardMainActivity.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amplitude.api.Amplitude;
import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Structure.Handle_Glide_S;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomCallable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideSelectionAdapter extends RecyclerView.Adapter<SlideSelectionAdapter.MyViewHolder> {

    private Context mContext;
    private List<Recycler_S> mList;
    private String TAG = "SliderSelectionAdapter";


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        /**
         * Keeps the timer from the last bind so that a rebind of this holder can cancel it before
         * starting a new one.
         */
        CountDownTimer counter;


        public MyViewHolder(View view) {
            super(view);
            Log.d(TAG, "MyViewHolder");
            thumbnail = (ImageView) view.findViewById(R.id.home_new_image_item);

        }
    }


    public SlideSelectionAdapter(Context mContext, List<Recycler_S> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_slider__cardview_selection, parent, false);
        // The screen size is turned into dp by dividing pixels by the density. For example, a 1080
        // x 1920 px screen at density 3.0 gives 360 x 640 dp, so the minimum sizes become
        // round(640/4)=160 and round(360/4)=90.
        WindowManager wm = (WindowManager) Global.getInstance().appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float screenWidth = metrics.widthPixels;
        float screenHeight = metrics.heightPixels;
        // density is the scale factor, for example 3.0 on a 480 dpi screen, and not a dpi value.
        float densityDpi = Global.getInstance().appContext.getResources().getDisplayMetrics().density;
        float dpWidth = (screenWidth / densityDpi);
        float dpHeight = (screenHeight / densityDpi);
        Log.d(TAG, "value screen {" + dpWidth + "," + dpHeight + "}");
        // View minimum sizes are in pixels, so the dp quotient is used directly as a pixel count.
        itemView.setMinimumHeight(Math.round(dpHeight / 4));
        itemView.setMinimumWidth(Math.round(dpWidth / 4));

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position indexes the caller's list directly; that list is kept by reference, not
        // copied.
        final Recycler_S album = mList.get(position);

        Log.d(TAG, "slide adapter" + album.getImage());
        try {
            // The image is reset first, so a recycled holder does not keep showing the previous
            // item's image until the queued load sets the new one.
            holder.thumbnail.setImageResource(R.drawable.square_defaut);
            // Here the marker for no image is the literal "null" (or a real null), unlike
            // "default" in the other sliders.
            if (album.getImage() == null || album.getImage().contentEquals("null")) {
                holder.thumbnail.setImageResource(R.drawable.square_defaut);
            } else {
                // Unlike the main slider, the URL is passed as it is, with no quote stripping.
                Handle_Glide_S newGlideHandler = new Handle_Glide_S(Global.getInstance().mainActivity, album.getImage(), R.drawable.square_defaut, holder.thumbnail);
                Global.getInstance().sendGlideToHandlerThread(newGlideHandler, Global.getInstance().mainActivity, Global.getInstance().mainActivity.mHandlerThread);
            }

            // Keep requesting the lessons while the item has no name yet; the holder's timer from
            // its previous bind is cancelled first.
            if (holder.counter != null) {
                holder.counter.cancel();
            }
            // Same 30-tick schedule as the main slider's timer, but only the code-1 callable is
            // queued. A tick cancels the timer once a name is present or once the job has been
            // queued.
            holder.counter = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    Log.d(TAG, "seconds remaining: " + millisUntilFinished / 1000);
                    if (!album.getName().contentEquals("null")) {
                        cancel();
                    }
                    if (Global.getInstance().getIsConnected() && album.getName().contentEquals("null")) {
                        Log.d(TAG, "getLessons");
                        CustomCallable callable = new CustomCallable("MainActivity", 1);
                        callable.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
                        if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                            Log.d(TAG, "merde mCustomThread");
                        }
                        Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(callable);
                        cancel();
                    }
                }

                // Reached only when every tick saw no connection while the name was still "null",
                // so this queues one final request if the connection is now up.
                public void onFinish() {
                    if (Global.getInstance().getIsConnected() && album.getName().contentEquals("null")) {
                        Log.d(TAG, "getLessons");
                        CustomCallable callable = new CustomCallable("MainActivity", 1);
                        callable.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
                        if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                            Log.d(TAG, "merde mCustomThread");
                        }
                        Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(callable);
                    }
                }
            }.start();

            // Clicks while offline are ignored. An unnamed item triggers a lesson request instead
            // of opening the buy screen.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Global.getInstance().getIsConnected()) {
                        if (album.getName().contentEquals("null")) {
                            Log.d(TAG, "getLessons");
                            CustomCallable callable = new CustomCallable("MainActivity", 1);
                            callable.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
                            if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                                Log.d(TAG, "merde mCustomThread");
                            }
                            Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(callable);
                        } else {
                            JSONObject eventProperties = new JSONObject();
                            try {
                                // The logged lesson id carries a fixed prefix before the name,
                                // while the "ID" extra below is the bare name.
                                eventProperties.put("P_LESSON_ID", "com.coachguitar." + album.getName());
                                eventProperties.put("P_TRAFFIC_SOURCE", "HOME: staff's choice");
                            } catch (JSONException e) {
                            }
                            // The event is logged even when a put failed, because the empty catch
                            // above swallows the JSONException.
                            Amplitude.getInstance().logEvent("A_OPEN_BUY", eventProperties);


                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LESSON_ID", null);
                            bundle.putString("ID", album.getName());
                            Intent i = new Intent(mContext, BuyCardMainActivity.class);
                            // NEW_TASK is required because startActivity is called on the
                            // application context.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtras(bundle);
                            mContext.getApplicationContext().startActivity(i);
                        }
                    }

                }
            });
        } catch (
                Exception e)

        {
            // An exception thrown before the timer or listener lines leaves this holder with those
            // from its previous bind.
            Log.d(TAG, "error sliderAdapter" + e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
