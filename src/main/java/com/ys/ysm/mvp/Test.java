/*
 * Declares an empty public class with no members.
 */
package com.ys.ysm.mvp;

public class Test {
}
