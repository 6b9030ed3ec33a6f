/*
 * Hides or shows controls from RecyclerView scroll deltas: dy accumulates toward the current
 * direction, and past 20 pixels onHide or onShow fires once, flipping state and resetting the
 * total.
 */
package com.zalnenex.guitar.android.app;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HideShowScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private boolean controlsVisible = true;
    private int scrolledDistance = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The threshold is tested before the current dy is added, so the switch happens on the
        // following scroll event.
        if(scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        }else if(scrolledDistance < -HIDE_THRESHOLD && !controlsVisible){
            onShow();
            controlsVisible = true;
            scrolledDistance=0;
        }

        if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();
    public abstract void onShow();
}
