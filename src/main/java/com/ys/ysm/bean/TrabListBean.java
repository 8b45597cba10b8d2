/*
 * Flat list of order rows, with data holding the list directly rather than through a DataBeanX
 * wrapper as in ServiceListBean. Each row carries order and account ids, the person's head image,
 * name, sex and age, and the gap, price, description, title and time, all read-only.
 */
package com.ys.ysm.bean;

import java.util.List;

public class TrabListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int order_id;
        private int type_hc;
        private String im_account;
        /**
         * The image is named headimg here, whereas ServiceListBean names the same kind of field
         * photo.
         */
        private String headimg;
        private String name;
        private int sex;
        private int age;
        /**
         * gap is kept as text, and its format is not interpreted here.
         */
        private String gap;
        private String price_cope;
        private String describe;
        private String title;
        /**
         * time is a String here but a Long in ServiceListBean, so the two row types cannot share
         * time-handling code directly.
         */
        private String time;

        public int getOrder_id() {
            return order_id;
        }

        public int getType_hc() {
            return type_hc;
        }

        public String getIm_account() {
            return im_account;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getGap() {
            return gap;
        }

        public String getPrice_cope() {
            return price_cope;
        }

        public String getDescribe() {
            return describe;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}
