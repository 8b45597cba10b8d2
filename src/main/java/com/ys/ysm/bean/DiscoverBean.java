/*
 * Holds the discover reply: a list of doctors, each with an id, an image and a title, and a list
 * of categories, each with an id and a title. Only CateBean implements Serializable, so a category
 * can go into an Intent extra or a Bundle as a Serializable, but a DoctorBean cannot be passed
 * that way.
 */
package com.ys.ysm.bean;

import java.io.Serializable;
import java.util.List;

public class DiscoverBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DoctorBean> doctor;
        private List<CateBean> cate;

        public List<DoctorBean> getDoctor() {
            return doctor;
        }

        public List<CateBean> getCate() {
            return cate;
        }

        public static class DoctorBean {
            private int id;
            private String image;
            private String title;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class CateBean implements Serializable {
            /**
             * An int id, so a missing one reads as 0.
             */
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
