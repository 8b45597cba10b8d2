package com.ys.videolibrary.videoview;

import android.content.Context;
import android.util.AttributeSet;

import com.ys.videolibrary.R;

/**
 * The module's standard player: jiaozi's JzvdStd (cn.jzvd 6.4.1) on the module's own layout
 * (R.layout.jz_layout_standard, which carries every view id JzvdStd looks up).
 */
public class JzvdStd extends cn.jzvd.JzvdStd {

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }
}
