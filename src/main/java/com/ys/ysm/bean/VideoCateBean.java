/*
 * Holds two lists under data. cate holds id, title and image entries, and banner holds entries
 * with images, a type and value_id. The two lists are independent and either may be null.
 */
package com.ys.ysm.bean;

import java.util.List;

public class VideoCateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CateBean> cate;
        private List<BannerBean> banner;

        public List<CateBean> getCate() {
            return cate;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public static class CateBean {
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

        public static class BannerBean {
            private String images;
            /**
             * A raw int that reads as 0 when unset. Its values have no meaning attached in this
             * file.
             */
            private int type;
            /**
             * value_id is a String while CateBean.id is an int, so matching a banner to a category
             * requires parsing.
             */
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
    }
}
