/*
 * Pairs a week string with a list of upTime/downTime string pairs, and each getter replaces null
 * with an empty value.
 */
package com.ys.ysm.bean;

import java.util.ArrayList;
import java.util.List;

public class ServiceSetBean {

    private List<TimeBean> timeBeanList;
    private String week;

    public List<TimeBean> getTimeBeanList() {
        // When no list is set, this returns a fresh empty ArrayList that is not stored, so items
        // added to it are lost; attach a list with setTimeBeanList first.
        return timeBeanList == null ? new ArrayList<>() : timeBeanList;
    }

    public void setTimeBeanList(List<TimeBean> timeBeanList) {
        this.timeBeanList = timeBeanList;
    }

    public String getWeek() {
        return week == null ? "" : week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public static class TimeBean {
        private String upTime;
        private String downTime;

        public String getUpTime() {
            return upTime == null ? "" : upTime;
        }

        public void setUpTime(String upTime) {
            this.upTime = upTime;
        }

        public String getDownTime() {
            return downTime == null ? "" : downTime;
        }

        public void setDownTime(String downTime) {
            this.downTime = downTime;
        }
    }
}
