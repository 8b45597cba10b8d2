/*
 * Holds a data object that wraps a list of orders. Each order has status ints, text, an image, a
 * price_cope string, a time and a nested doctor_id object. Only the order class and its doctor
 * class implement Serializable. That is enough for a single order to be serialized on its own,
 * because a static nested class doesn't need its outer class to be serializable.
 */
package com.ys.ysm.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderBean> order;

        public List<OrderBean> getOrder() {
            return order;
        }

        /**
         * This shadows the top-level OrderBean within DataBean, as in OrderDetailBean.
         */
        public static class OrderBean implements Serializable {
            private int order_id;
            private String nu;
            private int status;
            private int type_hc;
            private int is_service;
            private String title;
            private String describe;
            private String image;
            private String price_cope;
            /**
             * This is a boxed Long, unlike the primitive time fields of the other order classes.
             * getTime returns null when the value is absent, and unboxing that null into a long
             * throws NullPointerException.
             */
            private Long time;
            /**
             * This holds an object with name, mobile and im_account, not a number.
             */
            private DoctorIdBean doctor_id;

            public int getOrder_id() {
                return order_id;
            }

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

            public String getPrice_cope() {
                return price_cope;
            }

            public Long getTime() {
                return time;
            }

            public DoctorIdBean getDoctor_id() {
                return doctor_id;
            }

            public static class DoctorIdBean implements Serializable {
                private String name;
                private String mobile;
                private String im_account;

                public String getName() {
                    return name;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getIm_account() {
                    return im_account;
                }
            }
        }
    }
}
