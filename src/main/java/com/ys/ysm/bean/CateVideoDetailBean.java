/*
 * Holds a video-detail reply: one video with its address, cover image, duration, title and
 * category id, plus a list of categories, each with an id and a title. The fields are private and
 * have only getters, so their values can only come from reflection-based parsing. Any part the
 * reply leaves out stays null, or 0 for the ints.
 */
package com.ys.ysm.bean;

import java.util.List;

public class CateVideoDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private VideoBean video;
        private List<CateBean> cate;

        public VideoBean getVideo() {
            return video;
        }

        public List<CateBean> getCate() {
            return cate;
        }

        public static class VideoBean {
            private String video;
            private String image;
            /**
             * The duration is a string, so it must be parsed before any arithmetic.
             */
            private String duration;
            private int cate_id;
            private String title;

            public String getVideo() {
                return video;
            }

            public String getImage() {
                return image;
            }

            public String getDuration() {
                return duration;
            }

            public int getCate_id() {
                return cate_id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class CateBean {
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
}
