package com.zalnenex.guitar.android.app.Home_Part.Structure;

/**
 * One item of a home slider or list: a name (a lesson id, a genre or a part title) and an image
 * (a thumbnail URL, a drawable name, or a lesson part's video count).
 */
public class Recycler_S {

    private String name;
    private String image;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public Recycler_S() {
    }

    public Recycler_S(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    /**
     * The setter is named setImageS. It writes the field that getImage reads.
     */
    public void setImageS(String image) {
        this.image = image;
    }
}
