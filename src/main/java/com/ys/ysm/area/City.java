package com.ys.ysm.area;

/**
 * A city of a Province's city list.
 */
public class City {
}
