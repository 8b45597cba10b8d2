/*
 * Holds one health-profile record under a data object. Gson fills it, and @SerializedName maps the
 * key default onto defaultX because default is a Java keyword. Flags and codes such as sex,
 * is_smoke and relationship are ints, while height, weight and the coordinates are Strings that
 * must be parsed before any arithmetic. Every field is read-only through getters.
 */
package com.ys.ysm.bean;

import com.google.gson.annotations.SerializedName;

public class HealthyInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String id_card;
        private int sex;
        private String birthday;
        private String height;
        private String weight;
        private String mobile;
        private String address;
        /**
         * Without this annotation Gson would look for a key named defaultX, and the field would
         * stay 0.
         */
        @SerializedName("default")
        private int defaultX;
        private String pmh;
        private String ah;
        private String fh;
        private String medication;
        /**
         * is_dw, is_rm and is_smoke are ints rather than booleans, so callers compare them against
         * numeric codes; a missing key reads as 0.
         */
        private int is_dw;
        private int is_rm;
        private int is_smoke;
        private int relationship;
        /**
         * latitude and longitude are Strings: parse them before use, and expect null when they are
         * absent.
         */
        private String latitude;
        private String longitude;
        private String citycode;

        public String getName() {
            return name;
        }

        public String getId_card() {
            return id_card;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public String getPmh() {
            return pmh;
        }

        public String getAh() {
            return ah;
        }

        public String getFh() {
            return fh;
        }

        public String getMedication() {
            return medication;
        }

        public int getIs_dw() {
            return is_dw;
        }

        public int getIs_rm() {
            return is_rm;
        }

        public int getIs_smoke() {
            return is_smoke;
        }

        public int getRelationship() {
            return relationship;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getCitycode() {
            return citycode;
        }
    }
}
