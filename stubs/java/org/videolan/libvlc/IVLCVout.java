package org.videolan.libvlc;

import android.view.SurfaceView;

/**
 * Stand-in for libVLC's video output interface (nothing is drawn here): it takes the view, the window
 * size and the callbacks; attaching the views tells the callbacks that the surfaces are created
 * (nothing is drawn, so detaching them has nothing to undo).
 */
public interface IVLCVout {

    interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    void setVideoView(SurfaceView videoSurfaceView);

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    void attachViews();

    void detachViews();

    void setWindowSize(int width, int height);
}
