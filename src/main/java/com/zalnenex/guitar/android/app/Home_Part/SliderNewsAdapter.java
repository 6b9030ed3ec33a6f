/*
 * Binds Recycler_S items to image cards for a RecyclerView, and a tap on a card leads to
 * BuyCardMainActivity. Each bind shows a placeholder and sends the image URL, if there is one,
 * through Global to the main activity's handler thread. It also replaces the holder's
 * CountDownTimer and click listener. An item whose name is still the text "null" cannot be opened:
 * instead, the timer and taps queue a CustomCallable on the main activity's
 * mCustomThreadPoolManager, and only while Global reports a connection. An item with a name logs
 * an Amplitude "A_OPEN_BUY" event tagged as recently added, then opens the purchase screen.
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

public class SliderNewsAdapter extends RecyclerView.Adapter<SliderNewsAdapter.MyViewHolder> {

    /**
     * Supplies the application context used to start the purchase activity.
     */
    private Context mContext;
    private List<Recycler_S> mList;
    private String TAG = "SliderNewsAdapter";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        /**
         * Kept per holder so that a rebind can cancel the previous bind's timer before starting
         * its own.
         */
        CountDownTimer waitTimer;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.home_new_image_item);
        }
    }


    public SliderNewsAdapter(Context context, List<Recycler_S> lessonList) {
        mContext = context;
        mList = lessonList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached, because the RecyclerView adds the view when it lays out the item.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_slider__cardview_selection, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Captured as final for the deferred timer and click callbacks.
        final Recycler_S album = mList.get(position);
        Log.d(TAG, "slide adapter" + album.getImage());
        // A failure here is logged, and the card keeps whatever was set before the failure.
        // Exceptions inside the callbacks are outside this try.
        try {

            // Clears a recycled view's earlier image before the async request is made.
            holder.thumbnail.setImageResource(R.drawable.square_defaut);
            Log.d(TAG, "news album.getImage(): " + album.getImage());
            // The string "null" or a real null means there is no image.
            if (album.getImage() == null || album.getImage().contentEquals("null")) {
                holder.thumbnail.setImageResource(R.drawable.square_defaut);
            } else {

                // The main activity, the URL, the fallback drawable and the target view go into
                // one request, which is posted to mHandlerThread.
                Handle_Glide_S handle_glide = new Handle_Glide_S(Global.getInstance().mainActivity, album.getImage(), R.drawable.square_defaut, holder.thumbnail);
                Global.getInstance().sendGlideToHandlerThread(handle_glide, Global.getInstance().mainActivity, Global.getInstance().mainActivity.mHandlerThread);
            }

            // A 30 s window with 1 s ticks. A fresh timer starts on every bind, and the holder's
            // timer from its previous bind is cancelled first.
            if (holder.waitTimer != null) {
                holder.waitTimer.cancel();
            }
            holder.waitTimer = new CountDownTimer(30000, 1000) {

                // The order matters here. A set name cancels the timer first. Otherwise, when
                // online, one callable is queued and the timer is cancelled. Only offline ticks
                // keep the timer running, for at most 30 ticks.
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

                // Runs only when 30 s pass without a cancel, so the name was "null" and every tick
                // was offline. It queues one callable if a connection exists by then.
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

            // Set on each bind so that the listener always targets the item at this position.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without a connection the tap does nothing, whatever the name.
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
                                eventProperties.put("P_LESSON_ID", "com.coachguitar." + album.getName());
                                eventProperties.put("P_TRAFFIC_SOURCE", "HOME: added recently");
                            } catch (JSONException ignored) {
                            }
                            Amplitude.getInstance().logEvent("A_OPEN_BUY", eventProperties);

                            // The extras store "LESSON_ID" as null and set "ID" to the item's
                            // name.
                            Bundle b = new Bundle();
                            b.putSerializable("LESSON_ID", null);
                            b.putString("ID", album.getName());
                            Intent intent = new Intent(mContext, BuyCardMainActivity.class);
                            // Needed because the activity is started through the application
                            // context.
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
        // One card per list entry, so an empty list shows no cards.
        return mList.size();
    }
}
