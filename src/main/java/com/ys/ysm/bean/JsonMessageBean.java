/*
 * Holds a list of message entries directly under data, each with an int order_id, a name, an int
 * num, a time string, a raw im_data string and two im_account strings, all read-only.
 */
package com.ys.ysm.bean;

import java.util.List;

public class JsonMessageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int order_id;
        private String name;
        private int num;
        private String head_user;
        /**
         * im_data is kept as a raw String, and any structure inside it is not parsed here.
         */
        private String im_data;
        private String time;
        /**
         * im_account_doctor and im_account_user are stored side by side; which one is the local
         * side is left to the caller.
         */
        private String im_account_doctor;
        private String im_account_user;

        public int getOrder_id() {
            return order_id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getHead_user() {
            return head_user;
        }

        public String getIm_data() {
            return im_data;
        }

        public String getTime() {
            return time;
        }

        public String getIm_account_doctor() {
            return im_account_doctor;
        }

        public String getIm_account_user() {
            return im_account_user;
        }
    }
}
