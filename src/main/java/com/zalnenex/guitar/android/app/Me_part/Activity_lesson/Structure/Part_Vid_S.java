/*
 * Describes one video entry in a lesson list: the Vid_S it plays, its number, title, numeric level
 * and level letter, the lesson id and artist, a demo flag and a hover flag. The constructor fills
 * the video, number, title and level; the rest are assigned later through setters.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure;

/**
 * This class contains differents informations of a lesson video
 */

public class Part_Vid_S {

    /**
     * VIDEO
     **/
    private Vid_S mVideo;

    /**
     * NUMERO DE LA VIDEO
     **/
    private int mN;

    /**
     * TITLE
     **/
    private String mTitle;

    /**
     * LEVEL
     **/
    private int mLevel;

    /**
     * LEVELLETTER
     **/
    private String mLevelLetter;

    /**
     * ID
     **/
    private String mId;

    /**
     * ISDEMO
     **/
    private boolean mDemo;

    /**
     * ARTIST
     **/
    private String mArtist;

    /**
     * HOVER
     **/
    private boolean hover = false;

    /**
     * CONSTRUCTOR
     **/
    public Part_Vid_S(Vid_S video, int n, String title, int level) {
        this.mVideo = video;
        this.mN = n;
        this.mTitle = title;
        this.mLevel = level;
        // Demo is forced to false here, and only setmDemo turns it on. Id, artist and level letter
        // stay null until set, and hover starts false from its initializer.
        this.mDemo = false;
    }


    /**
     * The level letter is stored apart from the int mLevel and nothing here keeps the two in step,
     * so a caller that changes one must set the other too.
     */
    public void setmLevelLetter(String mLevelLetter) {
        this.mLevelLetter = mLevelLetter;
    }

    public String getmLevelLetter() {
        return mLevelLetter;
    }

    /**
     * SETTERS
     */

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmArtist(String mArtist) {
        this.mArtist = mArtist;
    }

    public void setmDemo(boolean mDemo) {
        this.mDemo = mDemo;
    }

    public boolean getmDemo() {
        return mDemo;
    }

    public String getmId() {
        return mId;
    }

    public String getmArtist() {
        return mArtist;
    }

    public void setmN(int mN) {
        this.mN = mN;
    }

    public void setmVideo(Vid_S mVideo) {
        this.mVideo = mVideo;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public void setHover(boolean hover) {
        this.hover = hover;
    }

    /**
     * GETTERS
     */

    public int getmN() {
        return mN;
    }

    public Vid_S getmVideo() {
        return mVideo;
    }

    public String getmTitle() {
        return mTitle;
    }

    public int getmLevel() {
        return mLevel;
    }

    public boolean getHover() {
        return hover;
    }

}
