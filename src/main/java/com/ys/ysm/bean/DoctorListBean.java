/*
 * Holds a page of doctor entries nested two levels deep: the outer data object, then a DataBeanX
 * whose own data field is the list. Each entry has an int id, display strings and a list of
 * ServiceBean, each of which carries only an int type. All getters return the stored references,
 * so an entry's service list may be null or empty and callers should check before indexing.
 */
package com.ys.ysm.bean;

import java.util.List;

public class DoctorListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * The list sits at data.data in the payload, so callers reach it with getData().getData(), and
     * either level may be null.
     */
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
            private String dpt_id;
            private String describe;
            private String km;
            private String hospital_name;
            /**
             * heat, satisfied and active are kept as Strings, so any sorting or arithmetic on them
             * needs parsing first.
             */
            private String heat;
            private String satisfied;
            private String active;
            private List<ServiceBean> service;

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

            public String getDpt_id() {
                return dpt_id;
            }

            public String getDescribe() {
                return describe;
            }

            public String getKm() {
                return km;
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

            public List<ServiceBean> getService() {
                return service;
            }

            /**
             * type is an int with no range check here; a missing key reads as 0.
             */
            public static class ServiceBean {
                private int type;

                public int getType() {
                    return type;
                }
            }
        }
    }
}
