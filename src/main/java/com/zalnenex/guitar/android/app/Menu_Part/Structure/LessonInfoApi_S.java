/*
 * Describes one lesson: id, title, artist, level, sales count, release date, category and tag
 * lists, and a numeric id. It implements Serializable so instances can be serialized, and
 * SortedListAdapter.ViewModel so they can be items in that library's sorted list adapter. Equality
 * is decided by id and title only. Title and artist are public fields, so they can also be changed
 * without the setters.
 */
package com.zalnenex.guitar.android.app.Menu_Part.Structure;

import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class LessonInfoApi_S implements Serializable, SortedListAdapter.ViewModel {


    public String mTitle;
    public String mArtist;
    private Date mRelease;
    private ArrayList<String> mCategories;
    private int mLevel;
    private int mSales;
    private String mId;
    private ArrayList<String> mTag;
    private int mIdNumber;

    public LessonInfoApi_S() {
    }

    /**
     * Copies the field values of another lesson. The category list, the tag list and the mutable
     * release Date are shared by reference, so changing their contents through one instance shows
     * in the other.
     */
    public LessonInfoApi_S(LessonInfoApi_S lesson) {
        this.mId = lesson.getmId();
        this.mTitle = lesson.getmTitle();
        this.mArtist = lesson.getmArtist();
        this.mLevel = lesson.getmLevel();
        this.mSales = lesson.getmSales();
        this.mRelease = lesson.getmRelease();
        this.mCategories = lesson.getmCategories();
        this.mTag = lesson.getmTag();
        this.mIdNumber = lesson.getmIdNumber();
    }


    public LessonInfoApi_S(String mId, String mTitle, String mArtist, int mLevel, int mSales, Date mRelease, ArrayList<String> mCategories, ArrayList<String> mTag, int mIdNumber) {
        this.mId = mId;
        this.mTitle = mTitle;
        this.mArtist = mArtist;
        this.mLevel = mLevel;
        this.mSales = mSales;
        this.mRelease = mRelease;
        this.mCategories = mCategories;
        this.mTag = mTag;
        this.mIdNumber = mIdNumber;
    }

    public void setmLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public void setmArtist(String mArtist) {
        this.mArtist = mArtist;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmCategories(ArrayList<String> mCategories) {
        this.mCategories = mCategories;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    /**
     * Accepts only java.sql.Date even though the field type is java.util.Date. A plain
     * java.util.Date can be stored only through the full constructor.
     */
    public void setmRelease(java.sql.Date mRelease) {
        this.mRelease = mRelease;
    }

    public void setmSales(int mSales) {
        this.mSales = mSales;
    }

    public void setmTag(ArrayList<String> mTag) {
        this.mTag = mTag;
    }

    public void setmIdNumber(int mIdNumber) {
        this.mIdNumber = mIdNumber;
    }

    public String getmArtist() {
        return mArtist;
    }

    public String getmTitle() {
        return mTitle;
    }

    public Date getmRelease() {
        return mRelease;
    }

    public ArrayList<String> getmCategories() {
        return mCategories;
    }



    public int getmLevel() {
        return mLevel;
    }

    public int getmSales() {
        return mSales;
    }

    public String getmId() {
        return mId;
    }

    public ArrayList<String> getmTag() {
        return mTag;
    }

    public int getmIdNumber() {
        return mIdNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means a subclass instance never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        LessonInfoApi_S that = (LessonInfoApi_S) o;
        // Two lessons are equal when both their ids and their titles match, with two nulls
        // counting as a match. Artist, level, sales and the other fields are ignored. For example,
        // id l1 with title A equals id l1 with title A even when the sales differ.
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
        return mTitle != null ? mTitle.equals(that.mTitle) : that.mTitle == null;
    }

    @Override
    public int hashCode() {
        int result = mIdNumber ^ (mIdNumber >>> 32);
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        return result;
    }

}
