/*
 * Holds an income summary under a data object: five totals kept as Strings and four breakdown
 * objects. OrderBean, CommissionBean and UserBean share one shape, an int order_num and a String
 * price, while VideoBean pairs an int view count with a String income. Every field is read-only,
 * and amounts must be parsed before any sum; nothing here checks that the parts add up to the
 * totals.
 */
package com.ys.ysm.bean;

public class IncomeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String income_all;
        private String money_all;
        private String unsettled;
        private String all_service_charge;
        /**
         * withdraw_integral is a String, like the money totals, not an int.
         */
        private String withdraw_integral;
        /**
         * Any of the four breakdowns may be null when its key is absent, so a chained call such as
         * getOrder().getPrice() needs a null check first.
         */
        private OrderBean order;
        private VideoBean video;
        private CommissionBean commission;
        private UserBean user;

        public String getIncome_all() {
            return income_all;
        }

        public String getMoney_all() {
            return money_all;
        }

        public String getUnsettled() {
            return unsettled;
        }

        public String getAll_service_charge() {
            return all_service_charge;
        }

        public String getWithdraw_integral() {
            return withdraw_integral;
        }

        public OrderBean getOrder() {
            return order;
        }

        public VideoBean getVideo() {
            return video;
        }

        public CommissionBean getCommission() {
            return commission;
        }

        public UserBean getUser() {
            return user;
        }

        public static class OrderBean {
            private int order_num;
            private String price;

            public int getOrder_num() {
                return order_num;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class VideoBean {
            private int view;
            private String income;

            public int getView() {
                return view;
            }

            public String getIncome() {
                return income;
            }
        }

        /**
         * CommissionBean has the same shape as OrderBean and UserBean but is a separate class, so
         * code written for one of them does not accept the others without conversion.
         */
        public static class CommissionBean {
            private int order_num;
            private String price;

            public int getOrder_num() {
                return order_num;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class UserBean {
            private int order_num;
            private String price;

            public int getOrder_num() {
                return order_num;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
