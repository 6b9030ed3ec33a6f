/*
 * Shows each Recycler_S item as one me_header row, with Glide loading the row's thumbnail from the
 * item's getImage() value.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.R;

import java.util.List;

public class MeHeaderAdapter extends RecyclerView.Adapter<MeHeaderAdapter.MyViewHolder> {
    private String TAG = "SliderAdapter";
    private Context mContext;
    /**
     * The caller's list is kept, not copied. Changes made to it must be followed by a notify call
     * for the rows to update.
     */
    private List<Recycler_S> List;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }


    public MeHeaderAdapter(Context mContext, List<Recycler_S> List) {
        this.mContext = mContext;
        this.List = List;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.me_header, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Glide is bound to mContext, the context given to the constructor, not to the parent
        // view's context.
        Recycler_S album = List.get(position);

        Glide.with(mContext).load(album.getImage()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, one row per item.
        return List.size();
    }
}
