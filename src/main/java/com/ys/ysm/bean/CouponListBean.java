/*
 * Holds a coupon list split into three lists: not_used, used and expire. Their row classes declare
 * the same eleven fields and getters but share no type, so code written for one row class has to
 * be repeated for the others. Each row has two int ids, a title, price and condition as text, four
 * more int codes, and the two times stop_at and used_at as boxed Longs.
 */
package com.ys.ysm.bean;

import java.util.List;

public class CouponListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The three lists are filled independently, and each one is null when the reply lacks its
         * key, so check for null before iterating.
         */
        private List<NotUsedBean> not_used;
        private List<UsedBean> used;
        private List<ExpireBean> expire;

        public List<NotUsedBean> getNot_used() {
            return not_used;
        }

        public List<UsedBean> getUsed() {
            return used;
        }

        public List<ExpireBean> getExpire() {
            return expire;
        }

        public static class NotUsedBean {
            private int id;
            private int coupon_id;
            private String title;
            /**
             * Price and condition are strings, so parse them before computing or comparing.
             */
            private String price;
            private String condition;
            private int status;
            /**
             * An int rather than a boolean, so any test of it must compare numbers.
             */
            private int is_available;
            private int type;
            private int type_id;
            /**
             * These are boxed Longs, so unlike the int fields they can be null; unboxing a null
             * one to long throws NullPointerException.
             */
            private Long stop_at;
            private Long used_at;

            public int getId() {
                return id;
            }

            public int getCoupon_id() {
                return coupon_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getCondition() {
                return condition;
            }

            public int getStatus() {
                return status;
            }

            public int getIs_available() {
                return is_available;
            }

            public int getType() {
                return type;
            }

            public int getType_id() {
                return type_id;
            }

            public Long getStop_at() {
                return stop_at;
            }

            public Long getUsed_at() {
                return used_at;
            }
        }

        /**
         * Same fields as NotUsedBean; a change to one row shape needs the same change in the other
         * two and in CouponsNewBean, which declares these eleven fields too.
         */
        public static class UsedBean {
            private int id;
            private int coupon_id;
            private String title;
            private String price;
            private String condition;
            private int status;
            private int is_available;
            private int type;
            private int type_id;
            private Long stop_at;
            private Long used_at;

            public int getId() {
                return id;
            }

            public int getCoupon_id() {
                return coupon_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getCondition() {
                return condition;
            }

            public int getStatus() {
                return status;
            }

            public int getIs_available() {
                return is_available;
            }

            public int getType() {
                return type;
            }

            public int getType_id() {
                return type_id;
            }

            public Long getStop_at() {
                return stop_at;
            }

            public Long getUsed_at() {
                return used_at;
            }
        }

        /**
         * The fields repeat again, and nothing in the row itself marks a coupon expired; only the
         * list it came from does.
         */
        public static class ExpireBean {
            private int id;
            private int coupon_id;
            private String title;
            private String price;
            private String condition;
            private int status;
            private int is_available;
            private int type;
            private int type_id;
            private Long stop_at;
            private Long used_at;

            public int getId() {
                return id;
            }

            public int getCoupon_id() {
                return coupon_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getCondition() {
                return condition;
            }

            public int getStatus() {
                return status;
            }

            public int getIs_available() {
                return is_available;
            }

            public int getType() {
                return type;
            }

            public int getType_id() {
                return type_id;
            }

            public Long getStop_at() {
                return stop_at;
            }

            public Long getUsed_at() {
                return used_at;
            }
        }
    }
}
