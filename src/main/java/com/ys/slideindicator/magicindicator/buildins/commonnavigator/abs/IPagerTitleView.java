package com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of a CommonNavigator (a View). The navigator tells it whether its page is the
 * selected one.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
