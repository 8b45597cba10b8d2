/*
 * Holds a list of entries at data.data, each with an int id, a title, an image, a cate_id and two
 * int counts, all read-only.
 */
package com.ys.ysm.bean;

import java.util.List;

public class FengCaiListBean {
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
            /**
             * comment and up_num are ints, so a missing value reads as 0; cate_id, unlike id, is
             * kept as a String.
             */
            private int comment;
            private String cate_id;
            private int up_num;
            private String image;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getComment() {
                return comment;
            }

            public String getCate_id() {
                return cate_id;
            }

            public int getUp_num() {
                return up_num;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
