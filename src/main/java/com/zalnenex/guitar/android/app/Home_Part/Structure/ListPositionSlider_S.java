/*
 * Carries a single int position, fixed at construction and read back through getPosition.
 */
package com.zalnenex.guitar.android.app.Home_Part.Structure;

public class ListPositionSlider_S {
    int position;

    public ListPositionSlider_S(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
