package com.ys.ysm.area;

/**
 * A city: its name, its city code and the index letter of the city list.
 */
public class CityData {
    public String name;
    public String city_id;
    public String alphabet;

    public CityData(String name, String city_id) {
        this.name = name;
        this.city_id = city_id;
    }
}
