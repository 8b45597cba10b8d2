/*
 * Holds a home page payload under one data object: a banner list, an int default_city, a video
 * list, newest entries, and info_serve, which is a list of lists. The nested list delivers
 * services in groups, so consumers index first by group and then by item, and either level may be
 * null or empty. Every field is read-only through getters.
 */
package com.ys.ysm.bean;

import java.util.List;

public class HomeIndexBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerBean> banner;
        /**
         * default_city is an int with no lookup in this class; a missing key reads as 0.
         */
        private int default_city;
        private List<VideoBean> video;
        /**
         * The outer list holds groups and each inner list holds entries:
         * getInfo_serve().get(1).get(0) is the first entry of the second group.
         */
        private List<List<InfoServeBean>> info_serve;
        private List<NewestBean> newest;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public int getDefault_city() {
            return default_city;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public List<List<InfoServeBean>> getInfo_serve() {
            return info_serve;
        }

        public List<NewestBean> getNewest() {
            return newest;
        }

        public static class BannerBean {
            private String images;
            /**
             * type is an int chosen by the payload, and value_id is a String kept beside it; this
             * class attaches no meaning to either.
             */
            private int type;
            private String value_id;

            public String getImages() {
                return images;
            }

            public int getType() {
                return type;
            }

            public String getValue_id() {
                return value_id;
            }
        }

        /**
         * One video of the home page's video pager (shown by HotMusicVpAdapter).
         */
        public static class VideoBean {
            private int id;
            private String title;
            private String image;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }
        }

        public static class InfoServeBean {
            private int service_id;
            private String title;
            private String describe;
            private String homeimgurl;
            private String price;
            private String o_price;
            private int num;

            public int getService_id() {
                return service_id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getHomeimgurl() {
                return homeimgurl;
            }

            public String getPrice() {
                return price;
            }

            public String getO_price() {
                return o_price;
            }

            public int getNum() {
                return num;
            }
        }

        public static class NewestBean {
            private int id;
            private String title;
            /**
             * time is a long, so it holds values beyond the int range; this class does not fix its
             * unit.
             */
            private long time;
            private int type;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public long getTime() {
                return time;
            }

            public int getType() {
                return type;
            }
        }
    }
}
