/*
 * Lists commission and subsidy entries, each with an image, a time, a title, an int type and two
 * amounts, price and money, both kept as strings.
 */
package com.ys.ysm.bean;

import java.util.List;

public class CommissionSubsidBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String time;
        private String title;
        private int type;
        /**
         * Both amounts are strings, so sums or comparisons need parsing first.
         */
        private String price;
        private String money;

        public String getImage() {
            return image;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getMoney() {
            return money;
        }
    }
}
