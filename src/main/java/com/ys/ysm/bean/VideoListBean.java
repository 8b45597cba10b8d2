/*
 * Paged list of videos under two levels named data, so getData().getData() gives the rows. Each
 * row adds look_time, cate_id and collection_num to the fields of VideoDataListBean rows.
 */
package com.ys.ysm.bean;

import java.util.List;

public class VideoListBean {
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
            /**
             * look_time is an int that defaults to 0 when absent.
             */
            private int look_time;
            private String title;
            private String images;
            private String name;
            private String create_at;
            /**
             * cate_id is a String, while category ids in VideoCateBean are ints, so comparing them
             * needs conversion.
             */
            private String cate_id;
            private int view;
            private int up_num;
            private int collection_num;

            public int getId() {
                return id;
            }

            public int getLook_time() {
                return look_time;
            }

            public String getTitle() {
                return title;
            }

            public String getImages() {
                return images;
            }

            public String getName() {
                return name;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getCate_id() {
                return cate_id;
            }

            public int getView() {
                return view;
            }

            public int getUp_num() {
                return up_num;
            }

            public int getCollection_num() {
                return collection_num;
            }
        }
    }
}
