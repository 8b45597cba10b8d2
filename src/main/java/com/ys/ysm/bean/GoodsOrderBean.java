/*
 * Holds one goods order's details under a data object: recipient, item, amounts, integral usage,
 * creation time and remarks, all read-only through getters. Amounts are Strings and counts are
 * ints, so no total is computed or checked here.
 */
package com.ys.ysm.bean;

public class GoodsOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nu;
        /**
         * status is an int with no mapping in this class; a missing key reads as 0.
         */
        private int status;
        private String name;
        private String mobile;
        private String address;
        private String image;
        private String title;
        private String specs;
        private int num;
        private String tips;
        /**
         * freight, money_total, integral_price, coupon_price and price are all Strings, so any
         * check that they add up must parse each one first.
         */
        private String freight;
        private String money_total;
        /**
         * integral_num is an int count while integral_price is a String amount; the two are stored
         * independently.
         */
        private int integral_num;
        private String integral_price;
        private String coupon_price;
        private String price;
        /**
         * create_at is kept as a String and is not parsed into a date here.
         */
        private String create_at;
        private String remarks;

        public String getNu() {
            return nu;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getSpecs() {
            return specs;
        }

        public int getNum() {
            return num;
        }

        public String getTips() {
            return tips;
        }

        public String getFreight() {
            return freight;
        }

        public String getMoney_total() {
            return money_total;
        }

        public int getIntegral_num() {
            return integral_num;
        }

        public String getIntegral_price() {
            return integral_price;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getPrice() {
            return price;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
