/*
 * Shows a list of Recycler_S items as image cards in a RecyclerView and links each card to a
 * purchase screen. Binding a card sets a placeholder, passes any image URL to Global's Glide
 * handler thread, starts a 30 s CountDownTimer and installs a click listener. While an item's name
 * is the text "null", the timer and a tap queue a CustomCallable on the main activity's
 * mCustomThreadPoolManager, but only when Global reports a connection. Once the name is set, a tap
 * logs an Amplitude event and opens BuyCardMainActivity. All async work goes through the shared
 * Global instance and its mainActivity.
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

public class SliderBeginnerAdapter extends RecyclerView.Adapter<SliderBeginnerAdapter.MyViewHolder> {
    private String TAG = "SliderBeginnerAdapter";
    /**
     * Used for the purchase Intent, and the activity is then started from this context's
     * application context.
     */
    private Context mContext;
    /**
     * Held by reference. It is read by position when binding and sized by getItemCount.
     */
    private List<Recycler_S> mList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        /**
         * Timer from this holder's latest bind. It is null until the first bind, and each rebind
         * cancels and replaces it.
         */
        CountDownTimer waitTimer;

        public MyViewHolder(View view) {
            super(view);

            Log.d(TAG, "MyViewHolder");

            thumbnail = (ImageView) view.findViewById(R.id.home_new_image_item);
        }
    }


    public SliderBeginnerAdapter(Context context, List<Recycler_S> lessonList) {

        mContext = context;
        mList = lessonList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_slider__cardview_selection, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so that the timer and click callbacks, which run after this method returns, refer
        // to the item bound here.
        final Recycler_S album = mList.get(position);
        Log.d(TAG, "slide adapter" + album.getImage());
        // Only exceptions thrown during binding are caught and logged here. The timer and click
        // callbacks run later, outside this try.
        try {

            // Resetting first keeps a recycled card from showing the previous item's picture while
            // the new one is requested.
            holder.thumbnail.setImageResource(R.drawable.square_defaut);
            // The literal text "null", or a real Java null, marks a missing image URL.
            if (album.getImage() == null || album.getImage().contentEquals("null")) {
                holder.thumbnail.setImageResource(R.drawable.square_defaut);
            } else {


                // The request pairs the URL with the same placeholder and this holder's view. It
                // is handed to the main activity's mHandlerThread rather than loaded here.
                Handle_Glide_S handle_glide = new Handle_Glide_S(Global.getInstance().mainActivity, album.getImage(), R.drawable.square_defaut, holder.thumbnail);
                Global.getInstance().sendGlideToHandlerThread(handle_glide, Global.getInstance().mainActivity, Global.getInstance().mainActivity.mHandlerThread);

            }


            // Runs for up to 30 s, ticking every 1000 ms. Each bind starts a new timer, kept on the
            // holder, and cancels the one from the holder's previous bind.
            if (holder.waitTimer != null) {
                holder.waitTimer.cancel();
            }
            holder.waitTimer = new CountDownTimer(30000, 1000) {

                // A set name stops the timer at the first tick. With the name still "null", the
                // first tick that sees a connection queues one callable and stops the timer, so
                // each timer queues at most once from here. Ticks while offline just keep
                // counting.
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

                // Reached only if no tick cancelled, which means the name stayed "null" and no
                // tick saw a connection. For example, being offline for all 30 s and online at the
                // end queues one callable here.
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

            // The listener is replaced on each bind, so taps act on the item bound here and not on
            // one from an earlier position.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Taps while offline do nothing.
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
                                // The lesson id is the name after a fixed dotted prefix. A
                                // JSONException is ignored, and the event is logged with whatever
                                // properties were put.
                                eventProperties.put("P_LESSON_ID", "com.coachguitar." + album.getName());
                                eventProperties.put("P_TRAFFIC_SOURCE", "HOME: lessons for beginners");
                            } catch (JSONException ignored) {
                            }
                            Amplitude.getInstance().logEvent("A_OPEN_BUY", eventProperties);

                            Bundle b = new Bundle();
                            b.putSerializable("LESSON_ID", null);
                            b.putString("ID", album.getName());
                            Intent intent = new Intent(mContext, BuyCardMainActivity.class);
                            // Starting an activity from an application context, not from an
                            // activity, requires FLAG_ACTIVITY_NEW_TASK.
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
        return mList.size();
    }
}
