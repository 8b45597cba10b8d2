/*
 * Flat list of entries under data, each with a time string, a money string and an int status that
 * reads 0 when unset.
 */
package com.ys.ysm.bean;

import java.util.List;

public class VipDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        private String money;
        private int status;

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }
    }
}
