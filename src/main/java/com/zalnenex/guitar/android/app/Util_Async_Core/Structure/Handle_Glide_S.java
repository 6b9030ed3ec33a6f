/*
 * Mutable holder for one image load: the image to load, the placeholder resource, the Context for
 * the request and the target ImageView. CustomRunnable and CustomHandlerThread read those four
 * values; position, crop flag and RecyclerView are carried alongside through getters and setters.
 */
package com.zalnenex.guitar.android.app.Util_Async_Core.Structure;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class Handle_Glide_S {
    private ImageView mImageView;
    private String mImage;
    /**
     * Drawable resource id that Glide uses both as placeholder and as error image; CustomRunnable
     * only logs whether it is above 0.
     */
    private int mPlaceholder;
    private Context mContext;
    private int mCurrentPosition;
    private boolean mCrop;
    public RecyclerView rv;

    public Handle_Glide_S(Context mContext, String mImage, int mPlaceholder, ImageView mImageView){
        this.mContext = mContext;
        this.mImage = mImage;
        this.mPlaceholder = mPlaceholder;
        this.mImageView = mImageView;
        // -1 means no position has been set; crop starts off and rv stays null until setRv.
        this.mCurrentPosition = -1;
        this.mCrop =false;
        this.rv =null;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public void setmImageView(ImageView mImageView) {
        this.mImageView = mImageView;
    }

    public void setmPlaceholder(int mPlaceholder) {
        this.mPlaceholder = mPlaceholder;
    }

    public Context getmContext() {

        return mContext;
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    public int getmPlaceholder() {
        return mPlaceholder;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmCurrentPosition(int cp) {
        this.mCurrentPosition = cp;
    }
    public int getmCurrentPosition() {
        return  mCurrentPosition;
    }

    public void setmCrop(boolean crop) {
        this.mCrop = crop;
    }
    public boolean getmCrop(){
        return mCrop;
    }
    public void setRv(RecyclerView rv) {
        this.rv = rv;
    }
    public RecyclerView getRv() {
        return rv;
    }
}
