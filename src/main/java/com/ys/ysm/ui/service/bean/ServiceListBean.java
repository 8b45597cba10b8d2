/*
 * Holds a list of service entries with read-only getters. Each entry has its id, texts, image URL,
 * category, two prices kept as strings, and two integer status codes.
 */
package com.ys.ysm.ui.service.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only the entry type is Serializable, so a single entry can be put in an Intent or Bundle;
     * the outer wrapper cannot.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String describe;
        private String imgurl;
        /**
         * The category id is a String here, while id is an int.
         */
        private String cate_id;
        private String cate_name;
        /**
         * Both prices are strings, so any arithmetic needs parsing first.
         */
        private String o_price;
        private String price;
        private int status;
        private int examine_status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getO_price() {
            return o_price;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public int getExamine_status() {
            return examine_status;
        }
    }
}
