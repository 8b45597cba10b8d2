/*
 * Models the service-time picker's days. A DayBean fixes its date, num label and show flag in its
 * constructor and gets its slot list later through setData. Each TimeChildBean slot is fully
 * mutable and holds its own id, date, time, an int show code, and select and aft flags.
 */
package com.ys.ysm.bean;

import java.util.List;

/**
 * One day of the service-time picker: its date, its week-day label (num) and its two time slots.
 */
public class DayBean {
    private String date;
    private String num;
    private boolean show;
    /**
     * Null until setData is called, so the slots must be set before getData is read.
     */
    private List<TimeChildBean> data;

    public DayBean(String date, String num, boolean show) {
        this.date = date;
        this.num = num;
        this.show = show;
    }

    public String getNum() {
        return num;
    }

    public List<TimeChildBean> getData() {
        return data;
    }

    public void setData(List<TimeChildBean> data) {
        this.data = data;
    }

    /**
     * One time slot of a day (morning or afternoon); select marks it chosen.
     */
    public static class TimeChildBean {
        private String id;
        private String date;
        private String time;
        /**
         * An int, while DayBean's show is a boolean; they are separate fields.
         */
        private int show;
        /**
         * Starts false, and nothing here clears other slots, so a picker that allows one chosen
         * slot must unset the rest itself.
         */
        private boolean select;
        /**
         * Defaults to false until setAft is called.
         */
        private boolean aft;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isAft() {
            return aft;
        }

        public void setAft(boolean aft) {
            this.aft = aft;
        }
    }
}
