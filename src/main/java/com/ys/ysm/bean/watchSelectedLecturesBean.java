/*
 * Holds an ID string and a time string, and each getter returns an empty string instead of null.
 */
package com.ys.ysm.bean;

public class watchSelectedLecturesBean {

    private String ID;
    private String time;

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getID() {
        return ID == null ? "" : ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
