/*
 * Holds one detail page under a data object: an InfoBean profile, a list of ServiceBean offers, a
 * list of TagsBean labels and a certificate text. InfoBean.collection and the select flags on
 * services and tags have setters, so a screen can change them in place after loading and redraw
 * from the same objects. Every other field is read-only. Nothing here enforces single selection,
 * so several entries may have select set to true at once.
 */
package com.ys.ysm.bean;

import java.util.List;

public class HospitalDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;
        private List<ServiceBean> service;
        private List<TagsBean> tags;
        private String certificate_describe;

        public InfoBean getInfo() {
            return info;
        }

        public List<ServiceBean> getService() {
            return service;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public String getCertificate_describe() {
            return certificate_describe;
        }

        public static class InfoBean {
            private int id;
            private String name;
            private String title;
            private String hospital;
            private String dpt;
            private String photo;
            private String describe;
            private String heat;
            private String satisfied;
            private String active;
            /**
             * collection is an int, not a boolean, so toggling it means writing numeric values
             * through setCollection; it reads as 0 when absent.
             */
            private int collection;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getHospital() {
                return hospital;
            }

            public String getDpt() {
                return dpt;
            }

            public String getPhoto() {
                return photo;
            }

            public String getDescribe() {
                return describe;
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

            public int getCollection() {
                return collection;
            }

            public void setCollection(int collection) {
                this.collection = collection;
            }
        }

        public static class ServiceBean {
            private int service_id;
            private int type;
            /**
             * price is a String and must be parsed before any arithmetic.
             */
            private String price;
            /**
             * select starts false unless the payload sets it; a caller that wants a single choice
             * must clear the other entries itself.
             */
            private boolean select;

            public int getService_id() {
                return service_id;
            }

            public int getType() {
                return type;
            }

            public String getPrice() {
                return price;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        public static class TagsBean {
            private int tags_id;
            private String title;
            /**
             * Same rule as ServiceBean.select: this flag is independent per tag, so multi-select
             * is allowed unless the caller clears the others.
             */
            private boolean select;

            public int getTags_id() {
                return tags_id;
            }

            public String getTitle() {
                return title;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
