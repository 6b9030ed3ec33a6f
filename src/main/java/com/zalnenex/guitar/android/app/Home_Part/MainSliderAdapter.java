/*
 * Binds a list of Recycler_S items into a RecyclerView of slider images. Each bind cleans the
 * item's image URL and either shows the bundled square placeholder for "default" or hands the URL
 * to Global's handler-thread image loader, and on tablets it adds header-sized margins. While an
 * item's name is the string "null", a per-holder 30-second CountDownTimer and the click listener
 * queue CustomCallable jobs on the main activity's thread pool manager. Once the item has a name,
 * a click logs an Amplitude event and opens BuyCardMainActivity with that name. Binding reads the
 * main activity, its handler thread and its pool manager from Global.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class MainSliderAdapter extends RecyclerView.Adapter<MainSliderAdapter.MyViewHolder> {

    private String TAG = "MainSliderAdapter";

    private Context mContext;
    /**
     * The caller's list is kept by reference, so getItemCount and onBindViewHolder always see its
     * current contents.
     */
    private List<Recycler_S> mList;

    /**
     * Keeps the thumbnail, its surrounding RelativeLayout and the timer started by the last bind,
     * so that a later bind on the same recycled holder can stop that timer.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        /**
         * Null until the holder's first bind, then replaced on every bind.
         */
        CountDownTimer counter;
        public RelativeLayout rL;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.image_home_module);
            rL = (RelativeLayout) view.findViewById(R.id.image_main_home_rl);

        }
    }


    public MainSliderAdapter(Context mContext, List<Recycler_S> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_main_slider, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position indexes mList directly, so the list must not shrink between notify calls
        // and binds.
        final Recycler_S album = mList.get(position);
        Log.d(TAG, "sizeList: " + mList.size());

        try {
            Log.d(TAG, "album in onBind: " + album.getImage());
            // Double quotes are stripped from the URL because the raw value can still carry them;
            // the "default" check below tests the stripped value.
            String url = album.getImage().replace("\"", "");
            Log.d(TAG, "42424242 holder: " + holder.thumbnail.getDrawable());

            // The comparison is exact after stripping: for example "\"default\"" becomes "default"
            // and shows the placeholder, while "Default" would be sent to the loader as a URL.
            if (url.contentEquals("default")) {
                holder.thumbnail.setImageResource(R.drawable.square_defaut);
            } else {
                Log.d(TAG, "Post sendGlide holder.thumbnail: " + holder.thumbnail.toString());
                // The load is not done here. The request bundles the activity, the URL, the
                // placeholder and the target view, and Global runs it on the main activity's
                // mHandlerThread.
                Handle_Glide_S newGlideHandler = new Handle_Glide_S(Global.getInstance().mainActivity, url, R.drawable.square_defaut, holder.thumbnail);
                Global.getInstance().sendGlideToHandlerThread(newGlideHandler, Global.getInstance().mainActivity, Global.getInstance().mainActivity.mHandlerThread);

                // isTablet is a boolean resource, so the branch follows the resource qualifiers of
                // the running device. On the mobile branch no layout params are set, so those
                // views keep what the inflated layout gave them.
                if (Global.getInstance().appContext.getResources().getBoolean(R.bool.isTablet)) {
                    Log.d(TAG, "Device: tablet newAdapter");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // getDimension returns a float in pixels and the cast truncates it, so a value
                    // of 56.7 px gives a 56 px bottom margin.
                    params.setMargins(0, 0, 0, (int) Global.getInstance().appContext.getResources().getDimension(R.dimen.new_header));
                    holder.rL.setLayoutParams(params);

                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(0, (int) Global.getInstance().appContext.getResources().getDimension(R.dimen.new_header), 0, 0);
                    holder.thumbnail.setLayoutParams(param);

                } else {
                    Log.d(TAG, "Device: mobile newAdapter");
                }
            }


            // Keep requesting the lessons while the item has no name yet; the holder's timer from
            // its previous bind is cancelled first.
            if (holder.counter != null) {
                holder.counter.cancel();
            }
            // With 30000 ms in 1000 ms steps, the timer gets about 30 ticks and then onFinish. A
            // tick cancels the timer when the name is no longer "null", or right after it queues
            // the jobs. Because of this, the jobs are queued at most once per bind from onTick.
            holder.counter = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    Log.d(TAG, "seconds remaining: " + millisUntilFinished / 1000);
                    Log.d(TAG, "album1: " + album.getName());
                    // The literal string "null" marks an item whose lesson data has not arrived
                    // yet.
                    if (!album.getName().contentEquals("null")) {
                        cancel();
                    }
                    Log.d(TAG, "album2: " + album.getName());
                    if (Global.getInstance().getIsConnected() && album.getName().contentEquals("null")) {
                        Log.d(TAG, "getLessons");
                        // Two callables are queued in this order, first with code 3 and then with
                        // code 1; the click handler below queues only the first.
                        CustomCallable callable = new CustomCallable("MainActivity", 3);
                        callable.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
                        // This check only logs, and addCallable on the next line still runs.
                        if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                            Log.d(TAG, "merde mCustomThread");
                        }
                        Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(callable);
                        CustomCallable callable2 = new CustomCallable("MainActivity", 1);
                        callable2.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
                        if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                            Log.d(TAG, "merde mCustomThread");
                        }
                        Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(callable2);

                        cancel();
                    }
                }

                // onFinish runs only if no tick cancelled the timer. That means every tick saw no
                // connection while the name was still "null", and this is one last attempt after
                // 30 seconds.
                public void onFinish() {
                    Log.d(TAG, "album3: " + album.getName());
                    if (Global.getInstance().getIsConnected() && album.getName().contentEquals("null")) {
                        Log.d(TAG, "getLessons");
                        CustomCallable callable = new CustomCallable("MainActivity", 3);
                        callable.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
                        if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                            Log.d(TAG, "merde mCustomThread");
                        }
                        Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(callable);
                        CustomCallable callable2 = new CustomCallable("MainActivity", 1);
                        callable2.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
                        if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                            Log.d(TAG, "merde mCustomThread");
                        }
                        Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(callable2);
                    }
                }
            }.start();

            // The listener is replaced on every bind, so it always acts on this bind's album.
            // Clicks while offline do nothing.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Global.getInstance().getIsConnected()) {
                        if (album.getName().contentEquals("null")) {
                            Log.d(TAG, "getLessons");
                            CustomCallable callable = new CustomCallable("MainActivity", 3);
                            callable.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
                            if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                                Log.d(TAG, "merde mCustomThread");
                            }
                            Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(callable);
                        } else {
                            JSONObject eventProperties = new JSONObject();
                            try {
                                // The bare name is logged as the lesson id, and the same string is
                                // sent as the "ID" extra below.
                                eventProperties.put("P_LESSON_ID", album.getName());
                                eventProperties.put("P_TRAFFIC_SOURCE", "HOME: mainSlider");
                            } catch (JSONException e) {
                                Log.d(TAG, "error evenProperties: " + e.toString());
                            }
                            Amplitude.getInstance().logEvent("A_OPEN_BUY", eventProperties);

                            Bundle bundle = new Bundle();
                            // LESSON_ID is set explicitly to null; the lesson is identified only
                            // by the "ID" string.
                            bundle.putSerializable("LESSON_ID", null);
                            bundle.putString("ID", album.getName());
                            Intent i = new Intent(mContext, BuyCardMainActivity.class);
                            // NEW_TASK is required because the activity is started from the
                            // application context, which is not an Activity.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtras(bundle);
                            mContext.getApplicationContext().startActivity(i);
                        }
                    }
                }
            });


        } catch (Exception e) {
            // Any exception in the bind ends up here. If it is thrown before the timer or listener
            // lines, for example on a null image, the holder keeps the timer and listener from its
            // previous bind.
            Log.d(TAG, "ERROR : " + e.toString());
        }
        Log.d(TAG, "thumbnail test");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
