/*
 * Title and an int up value for one topic under data. When unset, the title is null and up is 0.
 */
package com.ys.ysm.bean;

public class TopicDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private int up;

        public String getTitle() {
            return title;
        }

        public int getUp() {
            return up;
        }
    }
}
