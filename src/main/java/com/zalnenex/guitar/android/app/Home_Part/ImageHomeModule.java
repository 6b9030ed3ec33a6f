/*
 * View holder for a single home image row. It looks up the image view once at creation, and the
 * setter replaces only the cached reference.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class ImageHomeModule extends RecyclerView.ViewHolder {

    private ImageView thumbnail;

    public ImageHomeModule(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.imageHome);
    }

    public ImageView getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ImageView thumbnail) {
        this.thumbnail = thumbnail;
    }
}
