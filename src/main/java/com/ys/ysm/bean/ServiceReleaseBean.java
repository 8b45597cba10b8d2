/*
 * Form data for a service: data holds info (read-only service fields), a list of tags and the
 * patient ah. Unlike most beans in this package, some parts can be changed. Tags can be toggled
 * through setSelect, every AhBean field has a setter, and DataBean.setAh replaces the whole
 * patient. The client can therefore edit tag choices and patient details on the same object it
 * received.
 */
package com.ys.ysm.bean;

import java.util.List;

public class ServiceReleaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;
        private List<TagsBean> tags;
        private AhBean ah;

        public InfoBean getInfo() {
            return info;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public AhBean getAh() {
            return ah;
        }

        /**
         * Stores the given reference as is, so later changes made to that AhBean are seen through
         * getAh.
         */
        public void setAh(AhBean ah) {
            this.ah = ah;
        }

        /**
         * The service fields have getters only and cannot be changed on the client.
         */
        public static class InfoBean {
            private int service_id;
            private int type;
            private String title;
            private String describe;
            private String detail;
            /**
             * price and price_y are both text. Nothing here relates one to the other.
             */
            private String price;
            private String price_y;

            public int getService_id() {
                return service_id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getDetail() {
                return detail;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice_y() {
                return price_y;
            }
        }

        public static class TagsBean {
            private int id;
            private String name;
            /**
             * Defaults to false. setSelect is the only thing that changes it, and the getter uses
             * the boolean isSelect form.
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

        /**
         * The patient of the order; also posted on EventBus when one is picked from the record
         * list.
         */
        public static class AhBean {
            private int id;
            private String name;
            private String mobile;
            private String address;
            /**
             * Age and birthday are stored independently, and nothing here keeps them consistent.
             */
            private int age;
            private String birthday;
            private String pmh;
            private String fh;
            /**
             * A String field named ah inside the class AhBean. Here getAh returns this String,
             * while DataBean.getAh returns the AhBean itself.
             */
            private String ah;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getPmh() {
                return pmh;
            }

            public void setPmh(String pmh) {
                this.pmh = pmh;
            }

            public String getFh() {
                return fh;
            }

            public void setFh(String fh) {
                this.fh = fh;
            }

            public String getAh() {
                return ah;
            }

            public void setAh(String ah) {
                this.ah = ah;
            }
        }
    }
}
