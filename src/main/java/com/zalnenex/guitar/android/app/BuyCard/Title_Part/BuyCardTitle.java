/*
 * Holds one title row of a RecyclerView: it looks up the part-title and video-count text views
 * once, when it is created, and hands them out through getters for binding.
 */
package com.zalnenex.guitar.android.app.BuyCard.Title_Part;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class BuyCardTitle extends RecyclerView.ViewHolder {
    TextView part;
    TextView nbVideos;
    public BuyCardTitle (View itemView) {
        super(itemView);
        part = itemView.findViewById(R.id.buycard_cell_partTitle);
        nbVideos = itemView.findViewById(R.id.buycard_cell_nbvideo);
    }

    public TextView getNbVideos() {
        return nbVideos;
    }

    public TextView getPart() {
        return part;
    }
}
