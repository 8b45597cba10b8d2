/*
 * Holds a category's id and display name as public strings.
 */
package com.ys.ysm.ui.service.bean;

public class EventClassfyBean {

    public String cateId;
    public String cateName;

}
