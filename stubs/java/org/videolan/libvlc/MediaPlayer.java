/*
 * Only a clock is kept, where libVLC decodes the media: the time is timeAtMark plus the uptime
 * since mark times rate, capped at the length, and a posted endCheck stands in for libVLC's own
 * end of stream.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * Stand-in for libVLC's MediaPlayer: nothing is decoded or drawn, but it keeps the playback timeline
 * of its Media on SystemClock.uptimeMillis() (play, pause, stop, time, position, rate) and sends the
 * Playing, Paused, Stopped and EndReached events to its listener on the main looper, EndReached when
 * the time reaches the Media's length while playing. Once released it plays no more and sends nothing.
 */
public class MediaPlayer {

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        /**
         * This stub never sends it, unlike libVLC, which sends PositionChanged events again and
         * again during playback.
         */
        public static final int PositionChanged = 0x10c;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Vout vout = new Vout();
    private EventListener listener;
    private Media media;
    private boolean playing;
    private long timeAtMark;
    private long mark;
    private float rate = 1f;

    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (playing && getTime() >= media.length) {
                playing = false;
                timeAtMark = media.length;
                send(Event.EndReached);
            } else if (playing) {
                scheduleEndCheck();
            }
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
        playing = false;
        timeAtMark = 0;
        mainHandler.removeCallbacks(endCheck);
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void play() {
        if (media == null || playing) {
            return;
        }
        if (timeAtMark >= media.length) {
            timeAtMark = 0;
        }
        mark = SystemClock.uptimeMillis();
        playing = true;
        send(Event.Playing);
        scheduleEndCheck();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        timeAtMark = getTime();
        playing = false;
        mainHandler.removeCallbacks(endCheck);
        send(Event.Paused);
    }

    public void stop() {
        playing = false;
        timeAtMark = 0;
        mainHandler.removeCallbacks(endCheck);
        send(Event.Stopped);
    }

    public void release() {
        playing = false;
        mainHandler.removeCallbacks(endCheck);
        listener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getLength() {
        return media == null ? -1 : media.length;
    }

    public long getTime() {
        if (media == null) {
            return -1;
        }
        if (!playing) {
            return timeAtMark;
        }
        return Math.min(media.length, timeAtMark + (long) ((SystemClock.uptimeMillis() - mark) * rate));
    }

    public void setTime(long time) {
        if (media == null) {
            return;
        }
        timeAtMark = Math.max(0, Math.min(media.length, time));
        mark = SystemClock.uptimeMillis();
        if (playing) {
            scheduleEndCheck();
        }
    }

    public float getPosition() {
        return media == null ? -1f : (float) getTime() / media.length;
    }

    public void setPosition(float position) {
        if (media != null) {
            setTime((long) (position * media.length));
        }
    }

    public void setRate(float rate) {
        timeAtMark = Math.max(0, getTime());
        mark = SystemClock.uptimeMillis();
        this.rate = rate;
        if (playing) {
            scheduleEndCheck();
        }
    }

    private void scheduleEndCheck() {
        mainHandler.removeCallbacks(endCheck);
        mainHandler.postDelayed(endCheck, Math.max(1, (long) ((media.length - getTime()) / rate)));
    }

    private void send(final int type) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEvent(new Event(type));
                }
            }
        });
    }

    private class Vout implements IVLCVout {
        private final ArrayList<Callback> callbacks = new ArrayList<>();

        /**
         * The view is dropped here, whereas libVLC draws the video into it.
         */
        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void attachViews() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Callback callback : callbacks) {
                        callback.onSurfacesCreated(vout);
                    }
                }
            });
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void detachViews() {
        }

        /**
         * The size is ignored here, whereas libVLC uses it to fit the video to the window.
         */
        @Override
        public void setWindowSize(int width, int height) {
        }
    }
}
