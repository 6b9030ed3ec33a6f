/*
 * Holds six string fields describing an artist entry, with a no-argument constructor, a copying
 * constructor and plain getters and setters. MenuPage_NiveauAdapter reads the name for the card
 * title, the avatar to build the image URL, and the cover to pass on to ArtistFragment.
 */
package com.zalnenex.guitar.android.app.Menu_Part.Structure;

public class Artist_S {

    private String mId;
    private String mAvatar;
    private String mCover;
    private String mTitle;
    private String mArtist;
    private String mLevel;

    public Artist_S()
    {
    }

    /**
     * Copies every field from another instance. Strings are immutable, so the copy cannot be
     * changed through the source. A null argument throws NullPointerException.
     */
    public Artist_S(Artist_S artist)
    {
        this.mTitle = artist.getmTitle();
        this.mAvatar = artist.getmAvatar();
        this.mCover = artist.getmCover();
        this.mId = artist.getmId();
        this.mArtist = artist.getmArtist();
        this.mLevel = artist.getmLevel();
    }

    /**
     * The argument order is avatar, cover, id, title, artist, level, which differs from the field
     * order, so callers must follow it exactly.
     */
    public Artist_S(String mAvatar, String mCover, String mId,String mTitle, String mArtist, String mLevel)
    {
        this.mTitle = mTitle;
        this.mAvatar = mAvatar;
        this.mCover = mCover;
        this.mId = mId;
        this.mArtist = mArtist;
        this.mLevel = mLevel;
    }

    public String getmId() {
        return mId;
    }

    public String getmAvatar() {
        return mAvatar;
    }

    public String getmCover() {
        return mCover;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmArtist() {
        return mArtist;
    }

    public String getmLevel() {
        return mLevel;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setmCover(String mCover) {
        this.mCover = mCover;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmArtist(String mArtist) {
        this.mArtist = mArtist;
    }

    public void setmLevel(String mLevel) {
        this.mLevel = mLevel;
    }
}
