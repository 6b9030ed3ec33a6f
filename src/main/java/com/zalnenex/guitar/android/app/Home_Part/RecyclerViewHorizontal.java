/*
 * View holder that looks up a nested RecyclerView by R.id.recyclerview_card_horizontal in its item
 * view and exposes it through a getter and setter.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class RecyclerViewHorizontal extends RecyclerView.ViewHolder {
    RecyclerView rv;

    public RecyclerViewHorizontal(View itemView) {
        super(itemView);
        rv = (RecyclerView) itemView.findViewById(R.id.recyclerview_card_horizontal);
    }

    /**
     * Replaces the view found in the constructor, and later getRv calls return the one set here.
     */
    public void setRv(RecyclerView rv)
    {
        this.rv=rv;
    }

    public RecyclerView getRv()
    {
        return this.rv;
    }
}
