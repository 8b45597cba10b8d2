/*
 * Holds a data object with an int id, text fields and a list of image strings; images reads null,
 * not empty, when absent.
 */
package com.ys.ysm.bean;

import java.util.List;

public class OrderPatientBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * age is a string here, while MediaOrderDetailBean and OrderBalanceListBean keep age as an
         * int.
         */
        private String age;
        private String time;
        private String dpt;
        private String remarks;
        private String describe;
        private String diagnosis;
        private List<String> images;

        public int getId() {
            return id;
        }

        public String getAge() {
            return age;
        }

        public String getTime() {
            return time;
        }

        public String getDpt() {
            return dpt;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getDescribe() {
            return describe;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
