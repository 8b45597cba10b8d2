/*
 * Holds a list of banner entries under one data object, each with an image string, a value_id
 * string and an int type, all read-only.
 */
package com.ys.ysm.bean;

import java.util.List;

public class DoorServerBanner {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerBean> banner;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public static class BannerBean {
            private String images;
            private String value_id;
            /**
             * type carries no mapping in this class and reads as 0 when absent; value_id is kept
             * as a String.
             */
            private int type;

            public String getImages() {
                return images;
            }

            public String getValue_id() {
                return value_id;
            }

            public int getType() {
                return type;
            }
        }
    }
}
