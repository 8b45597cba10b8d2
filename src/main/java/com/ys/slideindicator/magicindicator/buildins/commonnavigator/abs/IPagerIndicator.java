package com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs;

import com.ys.slideindicator.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark of a CommonNavigator (a View laid over the titles) that shows the selected page.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The positions of the titles, one per page, in page order. Given after every layout.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
