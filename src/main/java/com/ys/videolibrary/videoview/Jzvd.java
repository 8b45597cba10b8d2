package com.ys.videolibrary.videoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the module's players, i.e. jiaozi's cn.jzvd.Jzvd; its statics
 * (clearSavedProgress, releaseAllVideos …) are reached through this name.
 */
public abstract class Jzvd extends cn.jzvd.Jzvd {

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
