/*
 * Keeps the nested recyclerview_card_vertical list of its row, found once in the constructor and
 * returned by getmRecyclerView.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class MePagerHolder extends RecyclerView.ViewHolder {
    private RecyclerView mRecyclerView;

    public MePagerHolder(View view) {
        super(view);
        mRecyclerView = view.findViewById(R.id.recyclerview_card_vertical);
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }
}
