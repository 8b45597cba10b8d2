/*
 * Holds a data object with identity, photo, evaluate, hospital, cate, dpt, region, location,
 * service and image fields. It has the same shape as MidicalCertificationBean's data, plus photo
 * and evaluate. Here cate_id is a string and the dpt id is named dpt_id, so values can't be copied
 * field for field between the two without conversion. No class in this file implements
 * Serializable.
 */
package com.ys.ysm.bean;

public class PersonDoctorInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String photo;
        private String id_card;
        private String title;
        private String describe;
        private String evaluate;
        /**
         * hospital_id is an int that reads 0 when unset; its display text is hospital_name.
         */
        private int hospital_id;
        private String hospital_name;
        /** One category id, or several comma-separated ("1,3"). */
        private String cate_id;
        private String cate_name;
        /**
         * This is an int that reads 0 when unset; its text form is dptName.
         */
        private int dpt_id;
        private String dptName;
        private String path;
        private String pathName;
        private String address;
        /**
         * The coordinates stay strings, so a missing one is null and numeric use needs parsing.
         */
        private String longitude;
        private String latitude;
        /**
         * service_ids is one string beside service_name, not a list.
         */
        private String service_ids;
        private String service_name;
        private String practice_img;
        private String title_img;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getId_card() {
            return id_card;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public int getHospital_id() {
            return hospital_id;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public int getDpt_id() {
            return dpt_id;
        }

        public String getDptName() {
            return dptName;
        }

        public String getPath() {
            return path;
        }

        public String getPathName() {
            return pathName;
        }

        public String getAddress() {
            return address;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getService_ids() {
            return service_ids;
        }

        public String getService_name() {
            return service_name;
        }

        public String getPractice_img() {
            return practice_img;
        }

        public String getTitle_img() {
            return title_img;
        }
    }
}
