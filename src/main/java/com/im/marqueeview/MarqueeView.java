package com.im.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A ViewFlipper that shows the item views of a MarqueeFactory one after the other (every 3 s once
 * startFlipping is called). Items slide in from below and out at the top unless other
 * animations are set with setInAndOutAnim.
 */
public class MarqueeView<V extends View, E> extends ViewFlipper {

    private MarqueeFactory<V, E> mFactory;
    private boolean mFlipRequested;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setMarqueeFactory(MarqueeFactory<V, E> factory) {
        mFactory = factory;
        factory.attachToMarqueeView(this);
        refreshViews();
    }

    /**
     * Animations (anim resources) for the item coming in and the item going out.
     */
    public void setInAndOutAnim(int inAnimResId, int outAnimResId) {
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
    }

    /**
     * Flips only when there are at least two items; a single item just stays.
     */
    @Override
    public void startFlipping() {
        mFlipRequested = true;
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }

    @Override
    public void stopFlipping() {
        mFlipRequested = false;
        super.stopFlipping();
    }

    void refreshViews() {
        removeAllViews();
        if (mFactory == null) {
            return;
        }
        List<V> views = mFactory.getMarqueeViews();
        if (views == null) {
            return;
        }
        for (V view : views) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setDisplayedChild(0);
        if (mFlipRequested && getChildCount() > 1) {
            super.startFlipping();
        }
    }
}
