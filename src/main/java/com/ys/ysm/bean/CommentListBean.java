/*
 * Lists comments, each with its content, a mobile number, a satisfaction value and a time, all
 * kept as strings. getData is null when the reply has no data.
 */
package com.ys.ysm.bean;

import java.util.List;

public class CommentListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String mobile;
        /**
         * Satisfaction is text rather than a number, so compare or parse it as a string.
         */
        private String satisfaction;
        private String time;

        public String getContent() {
            return content;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public String getTime() {
            return time;
        }
    }
}
