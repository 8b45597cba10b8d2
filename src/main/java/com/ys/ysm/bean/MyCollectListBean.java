/*
 * Holds items two levels down. The outer data is a DataBeanX, and its own data is the List of
 * DataBean, so an item is reached through getData().getData(). Either level reads null when unset.
 * Each item has an int id; every other field is a string, including km, heat, satisfied and
 * active.
 */
package com.ys.ysm.bean;

import java.util.List;

public class MyCollectListBean {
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
            private String photo;
            private String name;
            private String title;
            private String hospital_name;
            /**
             * heat, satisfied and active are strings, not numbers, so any comparison or sort needs
             * parsing first.
             */
            private String heat;
            private String satisfied;
            private String active;
            private String describe;
            private String km;

            public int getId() {
                return id;
            }

            public String getPhoto() {
                return photo;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getHospital_name() {
                return hospital_name;
            }

            public String getHeat() {
                return heat;
            }

            public String getSatisfied() {
                return satisfied;
            }

            public String getActive() {
                return active;
            }

            public String getDescribe() {
                return describe;
            }

            public String getKm() {
                return km;
            }
        }
    }
}
