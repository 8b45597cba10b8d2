/*
 * The data field is a bare list of records. Each record has int type and status codes, string
 * money and service_charge, and a string create_at.
 */
package com.ys.ysm.bean;

import java.util.List;

public class PayDetailListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * type and status read 0 when unset.
         */
        private int type;
        private int status;
        private String money;
        private String service_charge;
        private String create_at;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getService_charge() {
            return service_charge;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
