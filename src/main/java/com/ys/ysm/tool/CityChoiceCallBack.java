package com.ys.ysm.tool;

/**
 * Answer of the region picker (ui/city/AreaUtils): callBackPath gets the chosen region's path (or
 * the city id when it has no regions) and its "city/region" label. Both methods do nothing unless
 * overridden, so a caller implements the one it needs; getChoiceCity is the province/city/area
 * form, which AreaUtils does not call.
 */
public interface CityChoiceCallBack {

    default void callBackPath(String path, String title) {
    }

    default void getChoiceCity(String provice_id, String city_id, String area_id) {
    }
}
