/*
 * Holds the descriptive data of one lesson: id, description, level and a category list given at
 * construction, plus title, artist and a demo flag filled in later through setters. Each getter
 * returns the stored reference as is.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure;

import java.util.ArrayList;

/**
 * mId : String
 * mCategory : ArrayList<String>
 * mDescription : String
 * mLevel : String
 **/

public class Info_Lesson_S {

    /**
     * TITLE
     */
    private String mTitle;

    /**
     * ID
     **/
    private String mId;

    /**
     * CATEGORY
     **/
    private ArrayList<String> mCategory;

    /**
     * DESCRIPTION
     **/
    private String mDescription;

    /**
     * LEVEL
     **/
    private String mLevel;

    /**
     * DEMO
     **/
    private boolean mDemo;

    /**
     * ARTIST
     **/
    private String mArtist;

    /**
     * CONSTRUCTOR
     **/
    public Info_Lesson_S(String id, String description, String level, ArrayList<String> category) {

        // Title and artist are not set here and stay null until their setters are called; mDemo
        // keeps the primitive default false.
        this.mId = id;
        this.mDescription = description;
        this.mLevel = level;
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // through getmCategory.
        this.mCategory = category;
    }

    /**
     * SETTERS
     */

    public void setmTitle(String title) {
        this.mTitle = title;
    }

    public void setmArtist(String artist) {
        this.mArtist = artist;
    }

    public void setmId(String id) {
        this.mId = id;
    }

    public void setmCategory(ArrayList<String> category) {
        this.mCategory = category;
    }

    public void setmDescription(String description) {
        this.mDescription = description;
    }

    public void setmLevel(String level) {
        this.mLevel = level;
    }

    public void setmDemo(boolean demo) {
        this.mDemo = demo;
    }


    /**
     * GETTERS
     */

    public String getmTitle() {
        return this.mTitle;
    }

    public String getmId() {
        return this.mId;
    }

    public ArrayList<String> getmCategory() {
        return this.mCategory;
    }

    public String getmDescription() {
        return this.mDescription;
    }

    public String getmLevel() {
        return this.mLevel;
    }

    /**
     * Reads mDemo, the flag written by setmDemo; the getter's name has no m prefix.
     */
    public boolean getDemo() {
        return this.mDemo;
    }

    public String getmArtist() {
        return this.mArtist;
    }

}
