package com.ys.slideindicator.magicindicator.abs;

/**
 * What a MagicIndicator shows: a view that follows the pages of a ViewPager.
 */
public interface IPagerNavigator {

    /**
     * Called when the navigator has been put into a MagicIndicator.
     */
    void onAttachToMagicIndicator();

    /**
     * Called when the MagicIndicator drops this navigator.
     */
    void onDetachFromMagicIndicator();

    /**
     * Rebuilds the navigator from its data.
     */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
