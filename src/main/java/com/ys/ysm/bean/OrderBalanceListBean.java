/*
 * The data field is itself a list of entries with no wrapping object, so getData returns the list
 * directly, or null when absent. Each entry has name, sex, age and image, then a title, describe,
 * money, time and an int status.
 */
package com.ys.ysm.bean;

import java.util.List;

public class OrderBalanceListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int sex;
        private int age;
        private String image;
        private String title;
        private String describe;
        /**
         * money and time are strings, so numeric or date use needs parsing.
         */
        private String money;
        private String time;
        private int status;

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }
    }
}
