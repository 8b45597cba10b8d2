package com.ys.ysm.area;

/**
 * Base of the region classes (Province).
 */
public class Area {
}
