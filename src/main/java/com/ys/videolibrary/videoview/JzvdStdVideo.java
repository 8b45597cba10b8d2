package com.ys.videolibrary.videoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A standard player of the module (see JzvdStd); screens also use this name for the players'
 * statics such as releaseAllVideos().
 */
public class JzvdStdVideo extends JzvdStd {

    public JzvdStdVideo(Context context) {
        super(context);
    }

    public JzvdStdVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
