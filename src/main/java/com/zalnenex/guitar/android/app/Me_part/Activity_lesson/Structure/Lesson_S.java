/*
 * Gathers every piece of one lesson in a single object: identity and text fields, a category list,
 * the full and backing videos, a nested list of lesson videos, a list of Recycler_S items and a
 * video count kept as a String. It is built either from all eleven values at once or by copying
 * another Lesson_S, and every field can be read or replaced afterwards through getters and
 * setters.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure;

import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;

import java.util.ArrayList;

/**
 * This class contains All informations of a lesson
 */

public class Lesson_S {

    /**
     * ID
     **/
    private String mId;

    /**
     * TITLE
     **/
    private String mTitle;

    /**
     * ARTISTE
     **/
    private String mArtiste;

    /**
     * DESCRIPTION
     **/
    private String mDescription;

    /**
     * LEVEL
     **/
    private String mLevel;

    /**
     * CATEGORY
     **/
    private ArrayList<String> mCategory;

    /**
     * FULL
     **/
    private Vid_S mFull;

    /**
     * BACKING
     **/
    private Vid_S mBacking;

    /**
     * MLESSON
     **/
    private ArrayList<ArrayList<Vid_S>> mLesson;

    /**
     * PARTVIDEO
     **/
    private ArrayList<Recycler_S> PartVideo;

    /**
     * The video count is held as text, not as an int, so callers must parse it before doing
     * arithmetic with it.
     */
    private String nbVideos;

    /**
     * CONSTRUCTOR
     **/
    public Lesson_S(String mId, String mTitle, String mArtiste, String mDescription, String mLevel, ArrayList<String> mCategory, Vid_S mFull, Vid_S mBacking, ArrayList<ArrayList<Vid_S>> mLesson, ArrayList<Recycler_S> mPartVideo, String nbVideos) {
        this.mId = mId;
        this.mTitle = mTitle;
        this.mArtiste = mArtiste;
        this.mDescription = mDescription;
        this.mLevel = mLevel;
        this.mCategory = mCategory;
        this.mFull = mFull;
        this.mBacking = mBacking;
        this.mLesson = mLesson;
        // The parameter mPartVideo lands in the field PartVideo, which has no m prefix;
        // getPartVideo and setPartVideo use that name.
        this.PartVideo = mPartVideo;
        this.nbVideos = nbVideos;
    }

    /**
     * Copies references only: the category list, both Vid_S objects, the nested lesson lists and
     * the PartVideo list are the same objects in both instances, so an in-place change to one
     * shows in both lessons, while a setter call replaces the field in one lesson only.
     */
    public Lesson_S(Lesson_S lesson_s) {
        this.mId = lesson_s.getmId();
        this.mTitle = lesson_s.getmTitle();
        this.mArtiste = lesson_s.getmArtiste();
        this.mDescription = lesson_s.getmDescription();
        this.mLevel = lesson_s.getmLevel();
        this.mCategory = lesson_s.getmCategory();
        this.mFull = lesson_s.getmFull();
        this.mBacking = lesson_s.getmBacking();
        this.mLesson = lesson_s.getmLesson();
        this.PartVideo = lesson_s.getPartVideo();
        this.nbVideos = lesson_s.getNbVideos();
    }

    /**
     * GETTERS
     */

    public String getmId() {
        return this.mId;
    }

    public String getmTitle() {
        return this.mTitle;
    }

    public String getmArtiste() {
        return this.mArtiste;
    }

    public String getmDescription() {
        return this.mDescription;
    }

    public String getmLevel() {
        return this.mLevel;
    }

    public ArrayList<String> getmCategory() {
        return this.mCategory;
    }

    public Vid_S getmFull() {
        return this.mFull;
    }

    public Vid_S getmBacking() {
        return this.mBacking;
    }

    /**
     * Returns the outer list itself, so edits to it or to any inner list of Vid_S change this
     * lesson's data directly.
     */
    public ArrayList<ArrayList<Vid_S>> getmLesson() {
        return this.mLesson;
    }

    public ArrayList<Recycler_S> getPartVideo() {
        return PartVideo;
    }

    public String getNbVideos() {
        return nbVideos;
    }

    /**
     * SETTERS
     */

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmArtiste(String mArtiste) {
        this.mArtiste = mArtiste;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setmLevel(String mLevel) {
        this.mLevel = mLevel;
    }

    public void setmCategory(ArrayList<String> mCategory) {
        this.mCategory = mCategory;
    }

    public void setmFull(Vid_S mFull) {
        this.mFull = mFull;
    }

    public void setmBacking(Vid_S mBacking) {
        this.mBacking = mBacking;
    }

    public void setmLesson(ArrayList<ArrayList<Vid_S>> mLesson) {
        this.mLesson = mLesson;
    }

    public void setNbVideos(String nbVideos) {
        this.nbVideos = nbVideos;
    }

    public void setPartVideo(ArrayList<Recycler_S> partVideo) {
        this.PartVideo = partVideo;
    }
}
