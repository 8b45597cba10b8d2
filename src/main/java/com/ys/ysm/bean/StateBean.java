/*
 * One int status under data. getData is null when data is absent, so check it first.
 */
package com.ys.ysm.bean;

public class StateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
