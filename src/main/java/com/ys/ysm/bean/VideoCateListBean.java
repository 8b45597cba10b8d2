/*
 * Flat list of id–title pairs under data, with the same shape as SubjectListBean but a separate
 * type.
 */
package com.ys.ysm.bean;

import java.util.List;

public class VideoCateListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
