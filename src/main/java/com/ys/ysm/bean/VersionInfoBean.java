/*
 * Holds an edition string, a link, a description and an is_force flag under data. All of them are
 * read-only.
 */
package com.ys.ysm.bean;

public class VersionInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String edition;
        private String link;
        private String describe;
        /**
         * is_force is an int rather than a boolean, so callers compare numbers. An absent value
         * reads as 0.
         */
        private int is_force;

        public String getEdition() {
            return edition;
        }

        public String getLink() {
            return link;
        }

        public String getDescribe() {
            return describe;
        }

        public int getIs_force() {
            return is_force;
        }
    }
}
