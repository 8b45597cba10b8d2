/*
 * Process-wide singleton that keeps the user's location in the private "ysm_location" preferences:
 * city name, city id, longitude and latitude, all as strings. Each getter returns an empty string
 * when nothing is saved, and hasSavedLocation counts a location as saved only when a non-empty
 * city name exists. Writes use apply.
 */
package com.ys.ysm.area;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ys.ysm.tool.BaseApplication;

public class UserLocationManager {
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_CITY_CODE = "city_code";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_CITY_ID = "key_city_id";

    private final SharedPreferences sharedPreferences;

    /**
     * Built when the class loads, so BaseApplication.context must already be set at first use.
     */
    private static final UserLocationManager instance = new UserLocationManager();

    private UserLocationManager() {
        sharedPreferences = BaseApplication.context.getSharedPreferences("ysm_location", Context.MODE_PRIVATE);
    }

    public static UserLocationManager instance() {
        return instance;
    }


    /*返回是否存有定位*/
    public boolean hasSavedLocation() {
        // Only the name decides; an id or coordinates saved without a name still return false.
        String cityName = sharedPreferences.getString(KEY_CITY_NAME, "");
        return !TextUtils.isEmpty(cityName);
    }


    /*存储定位*/
    public void saveUserLocation(CityData cityData) {
        // city_id goes under KEY_CITY_ID, where getCityId reads it. apply saves in the background,
        // but reads right after already see the new values.
        sharedPreferences.edit().putString(KEY_CITY_NAME, cityData.name)
                .putString(KEY_CITY_ID, cityData.city_id).apply();
    }

    /*保存经纬度*/
    public void saveLonLat(String lon, String lat) {
        // Both coordinates are written in one edit, so they change together.
        sharedPreferences.edit().putString(KEY_LONGITUDE, lon).putString(KEY_LATITUDE, lat).apply();
    }

    /*保存城市id*/
    public void saveCityId(String cityId) {
        // Same key that saveUserLocation writes, so whichever call runs last wins.
        sharedPreferences.edit().putString(KEY_CITY_ID, cityId).apply();
    }

    /*获取城市id*/
    public String getCityId() {
        return sharedPreferences.getString(KEY_CITY_ID, "");
    }


    /*保存城市名称*/
    public void saveCityName(String cityName) {
        sharedPreferences.edit().putString(KEY_CITY_NAME, cityName).apply();
    }

    /*获取城市名称*/
    public String getCityName() {
        return sharedPreferences.getString(KEY_CITY_NAME, "");
    }


    /*获取经度*/
    public String getLon() {
        return sharedPreferences.getString(KEY_LONGITUDE, "");
    }


    /*获取纬度*/
    public String getLat() {
        return sharedPreferences.getString(KEY_LATITUDE, "");
    }

    /*返回用户定位*/
    public CityData getUserLocation() {
        String cityName = sharedPreferences.getString(KEY_CITY_NAME, "");
        // Builds the city from the stored name and the id under KEY_CITY_ID; with nothing saved
        // both are empty strings, so this never returns null.
        String cityCode = sharedPreferences.getString(KEY_CITY_ID, "");
        return new CityData(cityName, cityCode);
    }


}
