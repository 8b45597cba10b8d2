/*
 * Declares an empty class with no fields or methods.
 */
package com.ys.ysm.ui.service.bean;

public class ServiceDetailBean {
}
