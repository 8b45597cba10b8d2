/*
 * Flat list of play entries under data. Each entry has a title, description, image, view and up
 * counts, and a money value.
 */
package com.ys.ysm.bean;

import java.util.List;

public class VideoPlayListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String describe;
        private String image;
        private int view;
        private int up;
        /**
         * Money is text, like the other prices here.
         */
        private String money;

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getImage() {
            return image;
        }

        public int getView() {
            return view;
        }

        public int getUp() {
            return up;
        }

        public String getMoney() {
            return money;
        }
    }
}
