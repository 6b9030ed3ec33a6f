/*
 * Plain data holder for a title row, with the part title and the video count both stored as
 * strings and changeable through setters after construction.
 */
package com.zalnenex.guitar.android.app.BuyCard.Title_Part.Structure;

public class BuyCardTitle_S {
    private String mNombrePart ;
    private String mNbVideo ;

    public BuyCardTitle_S(String titre, String nombreVideo) {
        mNombrePart = titre;
        mNbVideo = nombreVideo;
    }

    public String getmNbVideo() {
        return mNbVideo;
    }

    public String getmNombrePart() {
        return mNombrePart;
    }

    public void setmNbVideo(String mNbVideo) {
        this.mNbVideo = mNbVideo;
    }

    public void setmNombrePart(String mNombrePart) {
        this.mNombrePart = mNombrePart;
    }
}
