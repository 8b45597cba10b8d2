/*
 * Shows an empty-state view: each of the three constructors calls initView, which inflates the
 * shared empty layout into this frame and keeps references to its image and text views.
 */
package com.ys.ysm.ui.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.ysm.R;

/**
 * 空布局
 */
public class LayoutCommonEmpty extends FrameLayout {

    private ImageView layoutEmptyImage;
    private TextView layoutText;

    public LayoutCommonEmpty(Context context) {
        super(context);
        initView(context);
    }

    public LayoutCommonEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LayoutCommonEmpty(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }



    /**
     * Inflating with this frame as root attaches the layout and returns the frame itself, so the
     * lookups below search the newly added children; calling it again would add a second copy.
     */
    public void initView(final Context context) {
        LayoutInflater layoutInflaterNoNet = LayoutInflater.from(context);
        View viewNoNet = layoutInflaterNoNet.inflate(R.layout.common_rv_empty_layout, this);
        layoutEmptyImage = (ImageView) viewNoNet.findViewById(R.id.layoutEmptyImage);
        layoutText = (TextView) viewNoNet.findViewById(R.id.layoutText);
    }

}
