package org.videolan.libvlc;

import android.net.Uri;

/**
 * Stand-in for libVLC's Media: a video at a URI, which is not fetched or decoded here. Its length is
 * the one a test's own call to setTestLength has set (0 or less puts the default back), else a default
 * of three minutes.
 */
public class Media {
    static final long DEFAULT_LENGTH = 3 * 60 * 1000;
    private static long testLength;

    final long length;

    public Media(LibVLC libVLC, Uri uri) {
        this.length = testLength > 0 ? testLength : DEFAULT_LENGTH;
    }

    /** Lets go of the caller's hold; nothing native is held here, and a player keeps its media. */
    public void release() {
    }

    /** For tests only: the length in ms of the Media made from now on. */
    public static void setTestLength(long lengthMs) {
        testLength = lengthMs;
    }
}
