package com.im.marqueeview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the item views a MarqueeView flips through: one view per data item, built by
 * generateMarqueeItemView. Setting new data rebuilds the views and refreshes the MarqueeView
 * showing them.
 */
public abstract class MarqueeFactory<V extends View, E> {

    protected Context mContext;
    protected List<E> datas;
    protected List<V> mViews = new ArrayList<>();
    private MarqueeView<V, E> mMarqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public abstract V generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        this.datas = datas;
        mViews = new ArrayList<>();
        if (datas != null) {
            for (E data : datas) {
                mViews.add(generateMarqueeItemView(data));
            }
        }
        if (mMarqueeView != null) {
            mMarqueeView.refreshViews();
        }
    }

    public List<V> getMarqueeViews() {
        return mViews;
    }

    void attachToMarqueeView(MarqueeView<V, E> marqueeView) {
        if (mMarqueeView != null && mMarqueeView != marqueeView) {
            mMarqueeView.removeAllViews();
        }
        mMarqueeView = marqueeView;
    }
}
