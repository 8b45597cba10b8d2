/*
 * Holds a data object with four lists: region, hospital, cate and dpt entries. Each element pairs
 * a key with a display text. RegionBean is keyed by a string path instead of an int id, and
 * DptBean is labelled by title instead of name. HospitalBean is the only class with a mutable
 * field, its select flag.
 */
package com.ys.ysm.bean;

import java.util.List;

public class MedicalDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RegionBean> region;
        private List<HospitalBean> hospital;
        private List<CateBean> cate;
        private List<DptBean> dpt;

        public List<RegionBean> getRegion() {
            return region;
        }

        public List<HospitalBean> getHospital() {
            return hospital;
        }

        public List<CateBean> getCate() {
            return cate;
        }

        public List<DptBean> getDpt() {
            return dpt;
        }

        public static class RegionBean {
            private String title;
            private String path;

            public String getTitle() {
                return title;
            }

            public String getPath() {
                return path;
            }
        }

        public static class HospitalBean {
            private int id;
            private String name;
            /**
             * Defaults to false. setSelect is the only setter in this file, so this is the one
             * value other code can change without reflection.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        public static class CateBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class DptBean {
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
