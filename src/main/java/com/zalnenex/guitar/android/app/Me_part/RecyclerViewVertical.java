/*
 * Finds the nested recyclerview_card_vertical list of its row once. setRv can swap the stored
 * reference, and getRv returns it.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class RecyclerViewVertical extends RecyclerView.ViewHolder {
    RecyclerView rv;

    public RecyclerViewVertical(View itemView) {
        super(itemView);
        rv = itemView.findViewById(R.id.recyclerview_card_vertical);
    }

    public void setRv(RecyclerView rv) {
        this.rv = rv;
    }

    public RecyclerView getRv() {
        return rv;
    }
}
