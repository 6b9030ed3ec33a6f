/*
 * Adapter that shows a list of Recycler_S entries, one card per entry. Each card is inflated from
 * home_artist_cardview and its views are cached in MyViewHolder. onBindViewHolder puts the entry's
 * name in the title and has Glide load the entry's image into the thumbnail. The adapter keeps the
 * caller's list by reference, so the item count follows that list's current size.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.R;

import java.util.List;

public class FeaturedArtistHomeAdapter extends RecyclerView.Adapter<FeaturedArtistHomeAdapter.MyViewHolder> {

    private Context mContext;
    private List<Recycler_S> albumList;
    private String TAG = "FeaturedArtistHomeA";


    /**
     * Caches the title and thumbnail views of one card, so binding does not repeat findViewById
     * for each position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title =  view.findViewById(R.id.text_home_artist);
            thumbnail =  view.findViewById(R.id.image_home_artist);
        }
    }


    public FeaturedArtistHomeAdapter(Context mContext, List<Recycler_S> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public FeaturedArtistHomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the card to the RecyclerView, while the
        // parent still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_artist_cardview, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Recycler_S album = albumList.get(position);
        holder.title.setText(album.getName());

        // Uses the context given to the constructor, not the parent's context, so image loading is
        // tied to that context's lifecycle.
        Glide.with(mContext).load(album.getImage()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
