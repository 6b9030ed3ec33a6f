/*
 * View holder for a tablet home row that shows two images side by side. It caches the left and
 * right image views when it is created.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class ImageHomeModuleTablet extends RecyclerView.ViewHolder {

    private ImageView left;
    private ImageView right;

    public ImageHomeModuleTablet(View itemView) {
        super(itemView);
        left = itemView.findViewById(R.id.imageHomeLeft);
        right = itemView.findViewById(R.id.imageHomeRight);
    }

    public ImageView getLeft() {
        return left;
    }

    public ImageView getRight() {
        return right;
    }
}
