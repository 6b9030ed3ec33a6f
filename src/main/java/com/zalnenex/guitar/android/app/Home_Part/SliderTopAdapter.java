/*
 * Renders Recycler_S entries as clickable image cards in a RecyclerView and tags their purchase
 * events as trending. On bind, a placeholder is shown, and an image URL that is present is wrapped
 * in a Handle_Glide_S and posted through Global to the main activity's handler thread. The holder
 * also gets a fresh 30 s CountDownTimer and click listener. A name equal to the text "null" marks
 * an entry that cannot open yet. For such entries, the timer and taps queue a CustomCallable on
 * the main activity's mCustomThreadPoolManager when connected. A tap on a named entry sends an
 * Amplitude event and launches BuyCardMainActivity with the name.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class SliderTopAdapter extends RecyclerView.Adapter<SliderTopAdapter.MyViewHolder> {

    /**
     * Provides the application context through which the purchase screen is started.
     */
    private Context mContext;
    /**
     * The caller's list, used by reference, and getItemCount reports its size.
     */
    private List<Recycler_S> mList;
    private String TAG = "SliderTopAdapter";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        /**
         * The last started timer for this holder, or null before any bind.
         */
        CountDownTimer waitTimer;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.home_new_image_item);
        }
    }


    public SliderTopAdapter(Context context, List<Recycler_S> lessonList) {
        mContext = context;
        mList = lessonList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_slider__cardview_selection, parent, false);
        // RecyclerView attaches the inflated view itself, so attachToRoot is false.
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Recycler_S album = mList.get(position);
        Log.d(TAG, "slide adapter" + album.getImage());
        // Catches only what is thrown while binding. The timer and click callbacks run later and
        // are not covered.
        try {

            // Shown first so that a reused holder does not show the old entry's image while the
            // new load is pending.
            holder.thumbnail.setImageResource(R.drawable.square_defaut);
            Log.d(TAG, "top album.getImage(): " + album.getImage());

            // The string "null" or a real null means no image.
            if (album.getImage() == null || album.getImage().contentEquals("null")) {
                holder.thumbnail.setImageResource(R.drawable.square_defaut);
            } else {

                Handle_Glide_S handle_glide = new Handle_Glide_S(Global.getInstance().mainActivity, album.getImage(), R.drawable.square_defaut, holder.thumbnail);
                // Loading is delegated to the main activity's mHandlerThread, and this method does
                // not wait for it.
                Global.getInstance().sendGlideToHandlerThread(handle_glide, Global.getInstance().mainActivity, Global.getInstance().mainActivity.mHandlerThread);
            }

            // Waits up to 30 s, checking every 1 s. Each bind starts its own timer, kept on the
            // holder, and cancels the one from the holder's previous bind.
            if (holder.waitTimer != null) {
                holder.waitTimer.cancel();
            }
            holder.waitTimer = new CountDownTimer(30000, 1000) {

                // On each tick, a real name stops the timer, and a "null" name with a connection
                // queues one callable and stops the timer. Only "null" ticks while offline
                // continue. For example, coming online at second 5 queues once at that tick.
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

                // Runs only when no tick cancelled, so the name stayed "null" and every tick was
                // offline. It queues one callable if the device is online now.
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
            };
            holder.waitTimer.start();

            // Re-set on every bind so that the listener acts on the entry bound here.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Taps while offline are ignored.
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
                                // The lesson id is the name appended to a fixed prefix. A
                                // JSONException leaves the properties partly filled, and the event
                                // is still logged.
                                eventProperties.put("P_LESSON_ID", "com.coachguitar." + album.getName());
                                eventProperties.put("P_TRAFFIC_SOURCE", "HOME: trending");
                            } catch (JSONException ignored) {
                            }
                            Amplitude.getInstance().logEvent("A_OPEN_BUY", eventProperties);

                            Bundle b = new Bundle();
                            // "LESSON_ID" is stored as null, and the entry is identified only by
                            // "ID".
                            b.putSerializable("LESSON_ID", null);
                            b.putString("ID", album.getName());
                            Intent intent = new Intent(mContext, BuyCardMainActivity.class);
                            // Required for starting an activity from the application context used
                            // below.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(b);
                            mContext.getApplicationContext().startActivity(intent);
                        }
                    }
                }
            });

        } catch (Exception e) {
            Log.d(TAG, "error sliderAdapter" + e.toString());
        }
    }

    @Override
    public int getItemCount() {
        // The card count equals the list size, and it is zero when the list is empty.
        return mList.size();
    }
}
