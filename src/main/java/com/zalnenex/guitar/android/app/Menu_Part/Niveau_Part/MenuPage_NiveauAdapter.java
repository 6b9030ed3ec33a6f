/*
 * Fills a RecyclerView with one card per Artist_S from the supplied list. Each card shows the
 * artist name and an avatar image fetched from the shared server host. onCreateViewHolder inflates
 * the card layout, MyViewHolder caches its views, and onBindViewHolder fills them for one position
 * and wires the card's click. A click puts an ArtistFragment into the main activity's frame
 * container, passing the artist's cover value and name as arguments. The list is held by
 * reference, so getItemCount reflects whatever the caller's list contains at that moment.
 */
package com.zalnenex.guitar.android.app.Menu_Part.Niveau_Part;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Menu_Part.Artist_Part.ArtistFragment;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.Artist_S;
import com.zalnenex.guitar.android.app.R;

import java.util.List;

public class MenuPage_NiveauAdapter extends RecyclerView.Adapter<MenuPage_NiveauAdapter.MyViewHolder> {

    private String TAG = "ListMeAdapter";
    private Context mContext;
    private List<Artist_S> mList;
    private RecyclerView mRecyclerView;

    /**
     * Looks up the thumbnail, title and clickable row once per inflated card, so binding a
     * recycled card does not repeat the findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public LinearLayout linearL;

        public MyViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.shop_artist_image);
            title = (TextView) view.findViewById(R.id.shop_artist_text);
            linearL = (LinearLayout) view.findViewById(R.id.shop_artist_button);


        }
    }

    public MenuPage_NiveauAdapter(Context mContext, List<Artist_S> mList, RecyclerView aRecyclerView) {
        this.mContext = mContext;
        this.mList = mList;
        mRecyclerView = aRecyclerView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_artist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Artist_S artist = mList.get(position);
        Log.d(TAG, "sizeList: " + mList.size());
        holder.title.setText(artist.getmArtist());

        // Resets to the default sleeve first, so a recycled card does not keep showing the
        // previous artist's image while Glide loads the new one.
        holder.thumbnail.setImageResource(R.drawable.pochette_defaut);

        // The background step does no work and returns an empty string. The image request is made
        // in onPostExecute, which runs on the main thread.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {

                return "";
            }

            @Override
            protected void onPostExecute(String result) { //Update UI
                try {
                    String url = "https://" + Global.getInstance().locationUrl + "/asset/" + artist.getmAvatar(); //url img
                    Glide.with(mContext)
                            .load(url)
                            .error(R.drawable.pochette_defaut) // pochette par défaut si image non téléchargé
                            .placeholder(R.drawable.pochette_defaut)
                            .into(holder.thumbnail);
                }catch (Exception e){ Log.d(TAG, "ERROR : "+ e.toString()); }
                Log.d(TAG, "thumbnail test");
            }

        }.execute();

        holder.linearL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // ArtistFragment receives the cover value under the key Artist, while the display
                // name goes under ArtistName.
                bundle.putString("Artist",artist.getmCover());
                bundle.putString("ArtistName",artist.getmArtist());
                Fragment fragment = new ArtistFragment();
                fragment.setArguments(bundle);
                FragmentTransaction ft = Global.getInstance().mainActivity.getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame_container, fragment);
                // Adding the transaction to the back stack lets the back button return to this
                // list.
                ft.addToBackStack(null);
                ft.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
