/*
 * Groups two Image_S objects as the left and right halves of one pair. Both sides are set in the
 * constructor, and either can be swapped afterwards through its own setter; there is no null check
 * on either side.
 */
package com.zalnenex.guitar.android.app.Home_Part.Structure;

/**
 * Contain/Associate two images for the tablet view duo layout
 */
public class Image_Tablet_S {

    private Image_S mImageLeft;
    private Image_S mImageRight;

    public Image_Tablet_S(Image_S imageLeft, Image_S imageRight) {
        mImageLeft = imageLeft;
        mImageRight = imageRight;
    }

    public Image_S getmImageLeft() {
        return mImageLeft;
    }

    public Image_S getmImageRight() {
        return mImageRight;
    }

    public void setmImageLeft(Image_S mImageLeft) {
        this.mImageLeft = mImageLeft;
    }

    public void setmImageRight(Image_S mImageRight) {
        this.mImageRight = mImageRight;
    }
}
