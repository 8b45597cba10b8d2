/*
 * Holds a time text and a time length as public String fields; reading the fields directly skips
 * the getters' null-to-empty mapping.
 */
package com.ys.ysm.bean;

public class TimeSelectBean {
    public String time;//原文本内容
    public String timeLong;//原时间长度 string类型

    public String getTimeLong() {
        return timeLong == null ? "" : timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
