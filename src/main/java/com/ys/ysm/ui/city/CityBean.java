package com.ys.ysm.ui.city;

/**
 * Element type of the city screen's (unused) city list.
 */
public class CityBean {
}
