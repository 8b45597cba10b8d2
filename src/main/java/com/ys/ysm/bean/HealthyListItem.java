/*
 * A mutable holder with a getter and setter for each of its six fields and no logic between them.
 */
package com.ys.ysm.bean;

/**
 * One tile of the health-record grids: item title, icon, last value and time, and whether a value
 * exists.
 */
public class HealthyListItem {
    private String title;
    /**
     * resId stays 0 until setResId is called.
     */
    private int resId;
    private String data;
    private String time;
    /**
     * record is kept apart from data, so a caller must set both; nothing here derives one from the
     * other.
     */
    private boolean record;
    /**
     * isViewsAdd is a String rather than a boolean, so callers compare its text, and it is null
     * until set.
     */
    private String isViewsAdd;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public String getIsViewsAdd() {
        return isViewsAdd;
    }

    public void setIsViewsAdd(String isViewsAdd) {
        this.isViewsAdd = isViewsAdd;
    }
}
