/*
 * Holds a data object with an order object and an ah object. Every class in the file implements
 * Serializable, and all fields are strings, ints, longs or these nested classes, so the whole tree
 * can pass through Java serialization in one piece. The order carries status ints, price strings,
 * doctor contact text and an im_account, plus create_at and time as longs. The ah part holds name,
 * mobile and address.
 */
package com.ys.ysm.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * This resolves to the nested OrderDetailBean.DataBean.OrderBean, which shadows the
         * top-level com.ys.ysm.bean.OrderBean inside this class; code elsewhere must qualify the
         * name to tell the two apart.
         */
        private OrderBean order;
        private AhBean ah;

        public OrderBean getOrder() {
            return order;
        }

        public AhBean getAh() {
            return ah;
        }

        public static class OrderBean implements Serializable {
            private String nu;
            private int status;
            private int type_hc;
            private int is_service;
            private String title;
            private String describe;
            private String image;
            private String tips;
            /**
             * price, price_cope and coupon are all strings, and no arithmetic links them in this
             * class.
             */
            private String price;
            private String price_cope;
            private String coupon;
            private String doctor_name;
            private String doctor_mobile;
            private String im_account;
            /**
             * create_at is a long here, while MediaOrderDetailBean keeps its create_at as a
             * string. Both longs in this class read 0 when unset.
             */
            private long create_at;
            private long time;

            public String getNu() {
                return nu;
            }

            public int getStatus() {
                return status;
            }

            public int getType_hc() {
                return type_hc;
            }

            public int getIs_service() {
                return is_service;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getImage() {
                return image;
            }

            public String getTips() {
                return tips;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice_cope() {
                return price_cope;
            }

            public String getCoupon() {
                return coupon;
            }

            public String getDoctor_name() {
                return doctor_name;
            }

            public String getDoctor_mobile() {
                return doctor_mobile;
            }

            public String getIm_account() {
                return im_account;
            }

            public long getCreate_at() {
                return create_at;
            }

            public long getTime() {
                return time;
            }
        }

        public static class AhBean implements Serializable {
            private String name;
            private String mobile;
            private String address;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
