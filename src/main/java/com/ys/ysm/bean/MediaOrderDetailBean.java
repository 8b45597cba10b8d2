/*
 * Holds a data object with flat order, person and price fields and two string lists. Nothing here
 * computes or validates; each getter returns its stored field as is. price and km are strings,
 * time and remaining_time are longs, and create_at is a string, so any date or arithmetic work
 * happens in the caller after parsing. With no setters, unset ints and longs read 0, and unset
 * strings and lists read null.
 */
package com.ys.ysm.bean;

import java.util.List;

public class MediaOrderDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int order_id;
        private int doctor_id;
        private int ah_id;
        private int status;
        private int type_hc;
        private int grab_status;
        private int is_case;
        private int is_service;
        private String name;
        private int sex;
        private int age;
        private String photo;
        private String mobile;
        private String address;
        private String title;
        private String describe;
        private String price;
        private String km;
        private List<String> tags;
        /**
         * This field has the same name as the outer data field, so the outer getData returns this
         * DataBean, while this class's getData returns the string list.
         */
        private List<String> data;
        private String alert_msg;
        private long time;
        private String create_at;
        /**
         * This is a primitive long, so a missing value reads 0, not null; the same holds for time.
         */
        private long remaining_time;
        private String config_service_time;

        public int getOrder_id() {
            return order_id;
        }

        public int getDoctor_id() {
            return doctor_id;
        }

        public int getAh_id() {
            return ah_id;
        }

        public int getStatus() {
            return status;
        }

        public int getType_hc() {
            return type_hc;
        }

        public int getGrab_status() {
            return grab_status;
        }

        public int getIs_case() {
            return is_case;
        }

        public int getIs_service() {
            return is_service;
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

        public String getPhoto() {
            return photo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getPrice() {
            return price;
        }

        public String getKm() {
            return km;
        }

        public List<String> getTags() {
            return tags;
        }

        public List<String> getData() {
            return data;
        }

        public String getAlert_msg() {
            return alert_msg;
        }

        public long getTime() {
            return time;
        }

        public String getCreate_at() {
            return create_at;
        }

        public long getRemaining_time() {
            return remaining_time;
        }

        public String getConfig_service_time() {
            return config_service_time;
        }
    }
}
