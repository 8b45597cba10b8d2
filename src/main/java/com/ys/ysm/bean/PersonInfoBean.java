/*
 * Holds a data object with three parts: a user object, an examine_data object with one int status,
 * and a red_dot object with two ints. Each part is reached through its own getter and reads null
 * if it was left unset. A chained call such as getData().getRed_dot().getDoor() therefore throws
 * NullPointerException at the first missing level.
 */
package com.ys.ysm.bean;

public class PersonInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;
        private ExamineDataBean examine_data;
        private RedDotBean red_dot;

        public UserBean getUser() {
            return user;
        }

        public ExamineDataBean getExamine_data() {
            return examine_data;
        }

        public RedDotBean getRed_dot() {
            return red_dot;
        }

        public static class UserBean {
            private String name;
            private String headimg;
            private String mobile;
            private String email;
            /**
             * balance and amount are strings while coupon is an int, so they can't be compared
             * directly without parsing.
             */
            private String balance;
            private int coupon;
            private String amount;
            private String code;
            private String id_card_name;
            private String id_card;
            /**
             * is_real_name and type are int codes that read 0 when unset; this class does not name
             * their values.
             */
            private int is_real_name;
            private int type;

            public String getName() {
                return name;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getMobile() {
                return mobile;
            }

            public String getEmail() {
                return email;
            }

            public String getBalance() {
                return balance;
            }

            public int getCoupon() {
                return coupon;
            }

            public String getAmount() {
                return amount;
            }

            public String getCode() {
                return code;
            }

            public String getId_card_name() {
                return id_card_name;
            }

            public String getId_card() {
                return id_card;
            }

            public int getIs_real_name() {
                return is_real_name;
            }

            public int getType() {
                return type;
            }
        }

        public static class ExamineDataBean {
            private int status;

            public int getStatus() {
                return status;
            }
        }

        /**
         * service and door are ints, and each reads 0 when the object is present but that value is
         * absent.
         */
        public static class RedDotBean {
            private int service;
            private int door;

            public int getService() {
                return service;
            }

            public int getDoor() {
                return door;
            }
        }
    }
}
