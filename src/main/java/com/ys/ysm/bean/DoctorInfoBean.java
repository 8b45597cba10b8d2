/*
 * Wraps one doctor's profile under a data object: identity, contact, workplace and three int
 * counters, all read-only through getters. The String fields are null when absent, while the
 * counters fall back to 0, so a real zero cannot be told apart from a missing value.
 */
package com.ys.ysm.bean;

public class DoctorInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String photo;
        private String tel;
        private String title;
        private String hospital;
        /**
         * hospital and hospital_name are separate fields, and each getter returns its own value as
         * received; nothing here links the two.
         */
        private String hospital_name;
        private String im_account;
        private String dpt;
        private int integral;
        private int service_num;
        private int deal_num;

        public int getIntegral() {
            return integral;
        }

        public int getService_num() {
            return service_num;
        }

        public int getDeal_num() {
            return deal_num;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTel() {
            return tel;
        }

        public String getTitle() {
            return title;
        }

        public String getHospital() {
            return hospital;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getIm_account() {
            return im_account;
        }

        public String getDpt() {
            return dpt;
        }
    }
}
