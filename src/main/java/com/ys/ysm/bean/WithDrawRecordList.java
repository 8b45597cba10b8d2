/*
 * Flat list of records under data, each with a creation time, a money amount as text and an int
 * status that reads 0 when unset.
 */
package com.ys.ysm.bean;

import java.util.List;

public class WithDrawRecordList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String create_at;
        private String money;
        private int status;

        public String getCreate_at() {
            return create_at;
        }

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }
    }
}
