/*
 * An Area that also holds its list of cities.
 */
package com.ys.ysm.area;

import java.util.List;

public class Province extends Area {
    public List<City> city;

}
