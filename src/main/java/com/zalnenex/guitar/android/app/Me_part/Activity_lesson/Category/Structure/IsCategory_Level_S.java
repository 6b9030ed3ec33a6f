/*
 * Describes one row of the category list: an int value plus a flag that says whether it is a
 * category or a level.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Category.Structure;

public class IsCategory_Level_S {
    /*
    isCategory  category = true
                -      level = false
     */
    Boolean isCategory;
    /**
     * For a category it is a 1-based index into the category names; for a level it is a level code
     * from 0 to 3, or -1 for no level.
     */
    int mName;

    public IsCategory_Level_S(int name, Boolean isCategory) {
        this.mName = name;
        this.isCategory = isCategory;
    }

    public void setCategory(Boolean category) {
         isCategory = category;
    }

    public void setmName(int mName) {
        this.mName = mName;
    }

    public Boolean getCategory() {
        return isCategory;
    }

    public int getmName() {
        return mName;
    }
}
