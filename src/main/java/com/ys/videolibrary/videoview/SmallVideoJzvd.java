package com.ys.videolibrary.videoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The splash advertisement player: a standard player that reports to its OnVideoListener when
 * the video first starts playing (with its duration in ms), when it plays to the end, and when
 * it fails.
 */
public class SmallVideoJzvd extends JzvdStd {

    public interface OnVideoListener {
        void startTime(Long duration);

        void complete();

        void error();
    }

    private OnVideoListener onVideoListener;
    private boolean started;

    public SmallVideoJzvd(Context context) {
        super(context);
    }

    public SmallVideoJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    @Override
    public void setUp(String url, String title, int screen) {
        started = false;
        super.setUp(url, title, screen);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (!started) {
            started = true;
            if (onVideoListener != null) {
                onVideoListener.startTime(getDuration());
            }
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (onVideoListener != null) {
            onVideoListener.complete();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (onVideoListener != null) {
            onVideoListener.error();
        }
    }
}
