/*
 * Holds an image as an int together with a string id; the image can be replaced later, but the id
 * cannot.
 */
package com.zalnenex.guitar.android.app.Home_Part.Structure;

public class Image_S {

    private int mImage;
    private String mId;

    public Image_S (int image, String id) {
        mImage = image;
        mId = id;
    }

    public int getmImage() {
        return mImage;
    }

    public String getmId() {
        return mId;
    }

    public void setmImage(int image) {
        mImage = image;
    }

}
