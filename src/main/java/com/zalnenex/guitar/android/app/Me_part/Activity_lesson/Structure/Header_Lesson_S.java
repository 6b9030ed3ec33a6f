/*
 * Holds the headline data of one lesson: full and backing Vid_S videos, title, artist, id, level
 * and a demo flag, set through the constructor and plain setters and read back through matching
 * getters.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure;

/**
 * This class contains Important informations of lesson
 */

public class Header_Lesson_S {

    private Vid_S mFull;
    private Vid_S mBacking;
    private String mTitle;
    private String mArtist;
    private String mId;
    private String mLevel;
    /**
     * Boxed Boolean, so getDemo returns null until setDemo is called; unboxing that null into a
     * boolean throws a NullPointerException.
     */
    private Boolean demo;

    /**
     * Sets only the two videos and the title; artist, id, level and demo stay null until their
     * setters run.
     */
    public Header_Lesson_S(Vid_S mFull, Vid_S mBacking, String mTitle) {
        this.mFull = mFull;
        this.mBacking = mBacking;
        this.mTitle = mTitle;
    }

    // Setters
    public void setmFull(Vid_S mFull) {
        this.mFull = mFull;
    }

    public void setmBacking(Vid_S mBacking) {
        this.mBacking = mBacking;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setDemo(Boolean demo) {
        this.demo = demo;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmArtist(String mArtist) {
        this.mArtist = mArtist;
    }

    public void setmLevel(String mLevel) {
        this.mLevel = mLevel;
    }


    //Getters
    public Vid_S getmFull() {
        return mFull;
    }

    public Vid_S getmBacking() {
        return mBacking;
    }

    public String getmTitle() {
        return mTitle;
    }

    public Boolean getDemo() {
        return demo;
    }

    public String getmArtist() {
        return mArtist;
    }

    public String getmId() {
        return mId;
    }

    public String getmLevel() {
        return mLevel;
    }
}
