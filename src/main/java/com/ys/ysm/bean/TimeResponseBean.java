/*
 * A single int check under data, which reads as 0 when unset.
 */
package com.ys.ysm.bean;

public class TimeResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int check;

        public int getCheck() {
            return check;
        }
    }
}
