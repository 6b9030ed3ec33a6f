package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for libVLC's LibVLC instance (the native video renderer is not available here): it only
 * ties together the Media and MediaPlayer stand-ins; the options are for the native library and are
 * not read.
 */
public class LibVLC {
    public LibVLC(Context context, ArrayList<String> options) {
    }

    public void release() {
    }
}
