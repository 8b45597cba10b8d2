/*
 * Declares a type with no fields or methods of its own.
 */
package com.ys.ysm.bean;

public class WxPayBean {
}
