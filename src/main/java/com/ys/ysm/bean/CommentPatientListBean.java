/*
 * Holds a page of patient comments. The outer data wraps a count and an inner data list, so
 * reaching a row takes getData().getData(). Each row has an id, a name, a title, content, a
 * creation time and a satisfied value kept as text.
 */
package com.ys.ysm.bean;

import java.util.List;

public class CommentPatientListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * The count is a field separate from the list, and nothing here makes it equal the list's
         * size.
         */
        private int count;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String name;
            private String title;
            private String content;
            private String create_at;
            private String satisfied;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getSatisfied() {
                return satisfied;
            }
        }
    }
}
