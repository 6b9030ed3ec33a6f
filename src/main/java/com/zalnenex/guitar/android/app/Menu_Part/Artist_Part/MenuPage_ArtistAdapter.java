/*
 * Binds the rows of the menu artist page and opens an artist's lesson page on tap. Each row shows
 * the artist name at once. The avatar loads a step later, from the main thread, by handing a
 * Handle_Glide_S task through Global to the main activity's handler thread. Tapping a row passes
 * the artist's cover id and name as arguments to a new ArtistFragment, which replaces the content
 * of frame_container and goes on the back stack.
 */
package com.zalnenex.guitar.android.app.Menu_Part.Artist_Part;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.Artist_S;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Structure.Handle_Glide_S;

import java.util.List;

public class MenuPage_ArtistAdapter extends  RecyclerView.Adapter<MenuPage_ArtistAdapter.MyViewHolder> {
    private String TAG = "MenuPage_ArtistAdapter";
    private Context mContext;
    /**
     * The list is kept by reference, not copied, so the row count and contents follow the list the
     * caller passed, which here is Global listArtist.
     */
    private List<Artist_S> mList;
    /**
     * Passed to Global positionAdapter before each avatar load.
     */
    private RecyclerView mRecyclerView;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;
        public LinearLayout linearL;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.shop_artist_image);
            title = (TextView) view.findViewById(R.id.shop_artist_text);
            linearL = (LinearLayout) view.findViewById(R.id.shop_artist_button);
        }
    }


    public MenuPage_ArtistAdapter(Context mContext, List<Artist_S> mList, RecyclerView mRecyclerView) {
        this.mContext = mContext;
        this.mList = mList;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached, because
        // RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_artist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position is final so that the deferred avatar step can check whether the holder still
        // shows this row.
        final Artist_S artist = mList.get(position);
        Log.d(TAG, "sizeList: "+mList.size());
        holder.title.setText(artist.getmArtist());

        // loading artist avatar in background
        Log.d(TAG, "Current adapterPosition: " + "   " + holder.getAdapterPosition());
        // The background step is empty; the task only moves the avatar load to a later main-thread
        // pass, after the current binding finishes.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                // A holder bound again since then loads its new artist's avatar instead.
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                try {
                    String url = "https://" + Global.getInstance().locationUrl + "/asset/" + artist.getmAvatar();
                    Global.getInstance().positionAdapter(mRecyclerView);

                    Handle_Glide_S task = new Handle_Glide_S( mContext, url, R.drawable.artiste_avatar_defaut, holder.thumbnail);
                    // The current position is important to anwser only glide that are displayed
                    task.setmCurrentPosition(holder.getAdapterPosition());
                    // Send task to the handler thread
                    Global.getInstance().sendGlideToHandlerThread(task, Global.getInstance().mainActivity, Global.getInstance().mainActivity.mHandlerThread);
                }
                catch (Exception e){
                    // A failure while queuing the load is logged, and no load is queued for this
                    // row.
                    Log.d(TAG, "ERROR : " + e.toString());
                }
                Log.d(TAG, "thumbnail test");

            }
        }.execute(null, null, null);
        // The listener is set again on each bind and replaces the one from the holder's previous
        // row, so a tap opens the artist the row currently shows.
        holder.linearL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arguments = new Bundle();
                // These are the keys ArtistFragment reads: "Artist" carries the cover id and
                // "ArtistName" carries the name it filters lessons by.
                arguments.putString("Artist", artist.getmCover());
                arguments.putString("ArtistName", artist.getmArtist());
                ArtistFragment fragment = new ArtistFragment();
                fragment.setArguments(arguments);
                // Replace whatever is in the fragment_container view with this fragment,
                //   and add the transaction to the back stack so the user can navigate back
                FragmentManager fragmentManager = Global.getInstance().mainActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment);
                fragmentTransaction.addToBackStack(null);

                // Commit the transaction
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
