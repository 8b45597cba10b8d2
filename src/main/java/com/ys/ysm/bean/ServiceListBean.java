/*
 * Paged list of service orders wrapped in two levels that are both named data, so
 * getData().getData() returns the row list. Each row carries ids, status codes, the patient's
 * name, sex, age, photo and mobile, and the service title, description, price and time. Rows have
 * getters only.
 */
package com.ys.ysm.bean;

import java.util.List;

public class ServiceListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * order_id is an int while an_id is a String, so the two ids cannot be compared
             * without converting one of them.
             */
            private int order_id;
            private String an_id;
            private int type_hc;
            /**
             * status, is_service and type_hc are raw ints. Each reads as 0 when unset, and no
             * meaning is attached to their values here.
             */
            private int status;
            private int is_service;
            private String im_account;
            private String name;
            private int sex;
            private int age;
            private String photo;
            private String mobile;
            private String title;
            private String describe;
            /**
             * The price is kept as text, as in the other beans here.
             */
            private String price_cope;
            /**
             * A boxed Long, so it is null when absent. Unboxing it into a long, as in long t =
             * getTime(), throws NullPointerException in that case.
             */
            private Long time;

            public int getOrder_id() {
                return order_id;
            }

            public String getAn_id() {
                return an_id;
            }

            public int getType_hc() {
                return type_hc;
            }

            public int getStatus() {
                return status;
            }

            public int getIs_service() {
                return is_service;
            }

            public String getIm_account() {
                return im_account;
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

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getPrice_cope() {
                return price_cope;
            }

            public Long getTime() {
                return time;
            }
        }
    }
}
