/*
 * Holds a video string, a time and a link_type under data. Both the outer and inner classes are
 * Serializable, so the whole object can be passed as one Serializable value.
 */
package com.ys.ysm.bean;

import java.io.Serializable;

public class SplashVideoBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String video;
        /**
         * time and link_type are ints that read as 0 when absent.
         */
        private int time;
        private int link_type;

        public String getVideo() {
            return video;
        }

        public int getTime() {
            return time;
        }

        public int getLink_type() {
            return link_type;
        }
    }
}
