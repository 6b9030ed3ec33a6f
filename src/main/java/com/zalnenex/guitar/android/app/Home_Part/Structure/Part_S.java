package com.zalnenex.guitar.android.app.Home_Part.Structure;

/**
 * A title row of the home or settings list; button tells whether tapping the row does something.
 */
public class Part_S {

    private String name;
    /**
     * false rows only label the list, and a tap on them does nothing.
     */
    private boolean button;

    public Part_S(String name, boolean button) {
        this.name = name;
        this.button = button;
    }

    public String getName() {
        return name;
    }

    public boolean getButton() {
        return button;
    }
}
