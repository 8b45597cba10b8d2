/*
 * Declares an empty class with no fields or methods.
 */
package com.ys.ysm.tool;

public class AsnyTaskUtils {

}
