/*
 * Holds four lists of selectable entries under one data object, plus a RegionBean type that no
 * list refers to. No setter exists for any list, so the lists are only filled by writing fields
 * directly, as a reflection-based JSON mapper does. Each entry type carries a click flag that
 * starts false and can be changed through setClick. Every getter returns the stored reference as
 * it is, so a list may be null and callers must check before iterating.
 */
package com.ys.ysm.bean;

import java.util.List;

public class DoctorCateListBean {
    /**
     * Null until filled from outside; getData() returns this reference without a check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The four lists are independent of each other: any of them may be null when its key is
     * absent, and their sizes are unrelated.
     */
    public static class DataBean {
        private List<CateBean> cate;
        private List<DptBean> dpt;
        private List<KmBean> km;
        private List<TypeBean> type;

        public List<CateBean> getCate() {
            return cate;
        }

        public List<DptBean> getDpt() {
            return dpt;
        }

        public List<KmBean> getKm() {
            return km;
        }

        public List<TypeBean> getType() {
            return type;
        }

        /**
         * CateBean's id is an int, while DptBean, KmBean and TypeBean keep their ids as Strings,
         * so code that matches ids across these lists must convert one side.
         */
        public static class CateBean {
            private int id;
            private String name;
            private String image;
            /**
             * CateBean has setClick but no getter for click, so the flag can be set on these
             * entries but cannot be read back through this class.
             */
            private boolean click;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }

        public static class DptBean {
            private String id;
            private String title;
            private boolean click;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }

        /**
         * KmBean has setId but no getId, so an id stored here cannot be read back through this
         * class.
         */
        public static class KmBean {
            private String id;
            private String km;
            private boolean click;

            public void setId(String id) {
                this.id = id;
            }

            public String getKm() {
                return km;
            }

            public void setKm(String km) {
                this.km = km;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }

        public static class TypeBean {
            private String id;
            private String name;
            private boolean click;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }

        /**
         * No field of DataBean holds a RegionBean, and it has no setters, so its title and click
         * only change through direct field writes.
         */
        public static class RegionBean {
            private String title;
            private boolean click;

            public String getTitle() {
                return title;
            }

            public boolean isClick() {
                return click;
            }
        }
    }
}
