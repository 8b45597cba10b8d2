/*
 * Extends the module's standard player with a one-time start notice. setUp clears the started
 * flag, and the first onStatePlaying after it sets the flag and calls the ContainerListener.
 */
package com.ys.videolibrary.videoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video-detail player: a standard player that tells its ContainerListener when the video
 * set by setUp first starts playing.
 */
public class MyJzvdStdNewVideo extends JzvdStd {

    public interface ContainerListener {
        void onStartPlay();
    }

    private ContainerListener containerListener;
    /**
     * Stays true until the next setUp, so pausing and resuming the same video does not report a
     * start again.
     */
    private boolean started;

    public MyJzvdStdNewVideo(Context context) {
        super(context);
    }

    public MyJzvdStdNewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContainerListner(ContainerListener containerListener) {
        this.containerListener = containerListener;
    }

    @Override
    public void setUp(String url, String title, int screen) {
        started = false;
        super.setUp(url, title, screen);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Runs after the parent has handled the playing state, so the listener sees the player
        // already playing.
        if (!started) {
            started = true;
            if (containerListener != null) {
                containerListener.onStartPlay();
            }
        }
    }
}
