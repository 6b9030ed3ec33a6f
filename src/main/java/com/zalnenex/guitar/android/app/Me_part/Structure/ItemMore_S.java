package com.zalnenex.guitar.android.app.Me_part.Structure;

/**
 * An item with a text and an icon
 */

public class ItemMore_S {

    /**
     * TEXT
     **/
    public final String text;

    /**
     * ICON IMAGE DRAWABLE
     **/
    public final int icon;

    /**
     * CONSTRUCTOR
     **/
    public ItemMore_S(String text, Integer icon) {
        // Unboxing the Integer throws NullPointerException if icon is null.
        this.text = text;
        this.icon = icon;
    }

    /**
     * Returns the text alone so adapters that call toString show the label.
     */
    @Override
    public String toString() {
        return text;
    }
}
