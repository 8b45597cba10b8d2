/*
 * One url string under data. getUrl returns null when it is absent.
 */
package com.ys.ysm.bean;

public class UploadPicBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
