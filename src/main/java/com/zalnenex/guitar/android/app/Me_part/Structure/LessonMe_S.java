package com.zalnenex.guitar.android.app.Me_part.Structure;

/**
 * A lesson of the user's list on the Me screen: its id, its thumbnail URL, and whether it is a
 * favorite or a demo.
 */
public class LessonMe_S {

    /**
     * The lesson id: the adapter matches it against the shop list and sends it as LESSON_NAME.
     */
    private String name;
    private String image;
    private boolean favorite;
    private boolean demo;

    /**
     * favorite and demo start false until their setters are called.
     */
    public LessonMe_S(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }
}
