/*
 * Paged list of topic rows under two levels named data, so getData().getData() yields the rows.
 * Each row has an id, title, description, image, creation time, view count and up_num, all
 * read-only.
 */
package com.ys.ysm.bean;

import java.util.List;

public class TopicDetailListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String title;
            private String describe;
            private String image;
            /**
             * The creation time stays as text, and nothing here parses it into a date.
             */
            private String create_at;
            /**
             * view and up_num are ints that default to 0 when absent.
             */
            private int view;
            private int up_num;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getImage() {
                return image;
            }

            public String getCreate_at() {
                return create_at;
            }

            public int getView() {
                return view;
            }

            public int getUp_num() {
                return up_num;
            }
        }
    }
}
