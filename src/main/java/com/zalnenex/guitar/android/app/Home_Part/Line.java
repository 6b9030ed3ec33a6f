/*
 * View holder that keeps only its item view and looks up no child views.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Line extends RecyclerView.ViewHolder {
    private static int lastContactId;

    public Line(View itemView) {
        super(itemView);
    }
}
